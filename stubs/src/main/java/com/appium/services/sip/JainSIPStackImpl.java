/*
 * Builds one JAIN SIP stack, with a single reader thread, listening on both UDP and TCP, and
 * routes its events through application data that each SessionProvider attaches to the
 * transactions and dialogs it creates. The constructor has to run before any view's getSipProvider
 * returns something other than null, because the provider is reached through the static theStack.
 * A Binding stays live only while its handler still holds the same SessionContext object, so
 * events arriving after a pooled handler takes a new context are dropped on the asynchronizer. A
 * request with no live binding gets a new pooled session, which is kept by Call-ID so a later
 * CANCEL can reach it, except an ACK, which is dropped.
 */
package com.appium.services.sip;

import com.appium.Log.__;
import com.appium.TAS.SessionContainer.ObjectPool;
import com.appium.TAS.SessionContainer.RootSessionHandler;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.TAS.SessionTransport.SessionContext;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.core.xee.directaccess.XRepository;
import com.appium.services.sip.ext.IMSJainSIP;
import com.appium.services.sip.ext.header.IMSHeaderFactory;
import com.appium.services.sip.ext.header.PrivacyHeader;

import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TooManyListenersException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.DialogTerminatedEvent;
import javax.sip.IOExceptionEvent;
import javax.sip.ListeningPoint;
import javax.sip.ObjectInUseException;
import javax.sip.PeerUnavailableException;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.SipException;
import javax.sip.SipFactory;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.SipStack;
import javax.sip.TimeoutEvent;
import javax.sip.Transaction;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.address.Address;
import javax.sip.address.AddressFactory;
import javax.sip.header.CallIdHeader;
import javax.sip.header.Header;
import javax.sip.header.HeaderFactory;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;

/**
 * Stand-in for the maker's SIP stack service, over the JAIN SIP reference implementation. It
 * listens on UDP and TCP at the address and port of its config and hands each SIP event to the
 * session it belongs to: a transaction or dialog that a session created (through its own view,
 * IMSJainSIP.Impl.newInstance(handler)) brings its responses, timeouts and in-dialog requests
 * back to that session, on the session's asynchronizer; a new out-of-dialog request starts a
 * fresh session from the object pool. It registers the process-wide IMSJainSIP (a view of no
 * session) that modules are given.
 */
public class JainSIPStackImpl implements JainSIPStack {

  public static class Config {
    public String address = "127.0.0.1";
    public int port = 5060;
  }

  private static JainSIPStackImpl theStack;
  private static final AtomicLong sessionIDs = new AtomicLong();

  private final SipProvider provider;
  /** Sessions started by incoming requests, by Call-ID, for a CANCEL that finds no dialog. */
  private final Map<String, Binding> incoming = new ConcurrentHashMap<String, Binding>();

  /** The session (handler and context) that a transaction or dialog belongs to. */
  private static class Binding {
    final SessionHandler owner;
    final SessionContext context;

    Binding(SessionHandler owner) {
      this.owner = owner;
      this.context = owner.getSessionContext();
    }

    boolean live() {
      return context != null && owner.getSessionContext() == context;
    }
  }

  public JainSIPStackImpl(Config config) throws Exception {
    Properties props = new Properties();
    props.setProperty("javax.sip.STACK_NAME", "XTE-" + config.port);
    props.setProperty("javax.sip.IP_ADDRESS", config.address);
    props.setProperty("javax.sip.AUTOMATIC_DIALOG_SUPPORT", "on");
    props.setProperty("gov.nist.javax.sip.TRACE_LEVEL", "0");
    // One thread reads incoming messages, so a session gets them in the order they arrive (an ACK
    // before the re-INVITE that follows it).
    props.setProperty("gov.nist.javax.sip.THREAD_POOL_SIZE", "1");
    SipFactory factory = SipFactory.getInstance();
    factory.setPathName("gov.nist");
    SipStack stack = factory.createSipStack(props);
    provider = stack.createSipProvider(stack.createListeningPoint(config.address, config.port, ListeningPoint.UDP));
    provider.addListeningPoint(stack.createListeningPoint(config.address, config.port, ListeningPoint.TCP));
    provider.addSipListener(new Dispatcher());
    stack.start();
    theStack = this;
    XRepository.register("IMSJainSIP", view(null));
    __.info(this, "SIP stack listening on " + config.address + ":" + config.port + " (UDP, TCP)");
  }

  public SipProvider getSipProvider() {
    return provider;
  }

  /** A session's view of the stack (owner null: factories and the plain provider). */
  public static IMSJainSIP view(SessionHandler owner) {
    return new SessionView(owner);
  }

  private static void bind(Transaction t, SessionHandler owner) {
    if (owner != null && owner.getSessionContext() != null) {
      Binding b = new Binding(owner);
      t.setApplicationData(b);
      if (t.getDialog() != null)
        t.getDialog().setApplicationData(b);
    }
  }

  private static Binding binding(Transaction t, Dialog d) {
    Object b = t != null && t.getApplicationData() != null ? t.getApplicationData() : d != null ? d.getApplicationData() : null;
    if (b instanceof Binding) {
      if (d != null && d.getApplicationData() == null)
        d.setApplicationData(b);
      return (Binding) b;
    }
    return null;
  }

  /** Runs the event on the session's asynchronizer, in the state the session is in then. */
  private static void deliver(Binding b, String what, java.util.function.Consumer<JainSIP.Callback> event) {
    b.owner.getAsynchronizer().post(new MethodObject() {
      public void exec() {
        SessionState state = b.owner.getCurrentState();
        if (!b.live() || !(state instanceof JainSIP.Callback)) {
          __.discarded(JainSIPStackImpl.class, what + " outside its session");
          return;
        }
        try {
          event.accept((JainSIP.Callback) state);
        } catch (Throwable t) {
          state.exceptionThrown(t);
        }
      }
    });
  }

  private class Dispatcher implements SipListener {

    public void processRequest(RequestEvent e) {
      Request request = e.getRequest();
      String callID = ((CallIdHeader) request.getHeader(CallIdHeader.NAME)).getCallId();
      Binding b = binding(e.getServerTransaction(), e.getDialog());
      if (b == null && request.getMethod().equals(Request.CANCEL))
        b = incoming.get(callID);
      if (b == null || !b.live()) {
        if (request.getMethod().equals(Request.ACK)) {
          __.discarded(JainSIPStackImpl.class, "ACK outside a session");
          return;
        }
        b = newSession(request, callID);
        if (b == null)
          return;
      }
      deliver(b, request.getMethod(), c -> c.processRequest(e));
    }

    /** A fresh session from the pool for a request that belongs to none. */
    private Binding newSession(Request request, String callID) {
      try {
        RootSessionHandler root = ObjectPool.getInstance().getSessionHandler();
        SessionContext context = new SessionContext("SIP-" + sessionIDs.incrementAndGet(), "", "", "", request.getMethod());
        context.setLong("timeout", System.currentTimeMillis() + 24 * 60 * 60 * 1000L);
        root.setSessionContext(context);
        Binding b = new Binding((SessionHandler) root);
        incoming.values().removeIf(old -> !old.live());
        incoming.put(callID, b);
        return b;
      } catch (Exception ex) {
        __.error(JainSIPStackImpl.class, "No session for an incoming " + request.getMethod(), ex);
        return null;
      }
    }

    public void processResponse(ResponseEvent e) {
      Binding b = binding(e.getClientTransaction(), e.getDialog());
      if (b != null)
        deliver(b, "response " + e.getResponse().getStatusCode(), c -> c.processResponse(e));
      else
        __.discarded(JainSIPStackImpl.class, "response outside a session: " + e.getResponse().getStatusCode());
    }

    public void processTimeout(TimeoutEvent e) {
      Transaction t = e.isServerTransaction() ? e.getServerTransaction() : e.getClientTransaction();
      Binding b = binding(t, null);
      if (b != null)
        deliver(b, "timeout", c -> c.processTimeout(e));
    }

    public void processIOException(IOExceptionEvent e) {
      __.warning(JainSIPStackImpl.class, "SIP I/O error towards " + e.getHost() + ":" + e.getPort());
    }

    public void processTransactionTerminated(TransactionTerminatedEvent e) {
    }

    public void processDialogTerminated(DialogTerminatedEvent e) {
    }
  }

  /** A session's view: the stack's provider, with new transactions bound to the session. */
  private static class SessionView implements IMSJainSIP {

    private final SessionHandler owner;

    SessionView(SessionHandler owner) {
      this.owner = owner;
    }

    public SipProvider getSipProvider() {
      return theStack == null ? null : new SessionProvider(theStack.provider, owner);
    }

    public MessageFactory createMessageFactory() throws PeerUnavailableException {
      return SipFactory.getInstance().createMessageFactory();
    }

    public HeaderFactory createHeaderFactory() throws PeerUnavailableException {
      return SipFactory.getInstance().createHeaderFactory();
    }

    public AddressFactory createAddressFactory() throws PeerUnavailableException {
      return SipFactory.getInstance().createAddressFactory();
    }

    public IMSHeaderFactory createIMSHeaderFactory() throws PeerUnavailableException {
      return new IMSHeaders(createHeaderFactory());
    }
  }

  private static class SessionProvider implements SipProvider {

    private final SipProvider p;
    private final SessionHandler owner;

    SessionProvider(SipProvider p, SessionHandler owner) {
      this.p = p;
      this.owner = owner;
    }

    public ClientTransaction getNewClientTransaction(Request request) throws javax.sip.TransactionUnavailableException {
      ClientTransaction t = p.getNewClientTransaction(request);
      bind(t, owner);
      return t;
    }

    public ServerTransaction getNewServerTransaction(Request request)
        throws javax.sip.TransactionAlreadyExistsException, javax.sip.TransactionUnavailableException {
      ServerTransaction t = p.getNewServerTransaction(request);
      bind(t, owner);
      return t;
    }

    public void addSipListener(SipListener l) throws TooManyListenersException { p.addSipListener(l); }
    public void removeSipListener(SipListener l) { p.removeSipListener(l); }
    public SipStack getSipStack() { return p.getSipStack(); }
    public ListeningPoint getListeningPoint() { return p.getListeningPoint(); }
    public ListeningPoint[] getListeningPoints() { return p.getListeningPoints(); }
    public void setListeningPoint(ListeningPoint lp) throws ObjectInUseException { p.setListeningPoint(lp); }
    public void addListeningPoint(ListeningPoint lp) throws ObjectInUseException, javax.sip.TransportAlreadySupportedException { p.addListeningPoint(lp); }
    public ListeningPoint getListeningPoint(String transport) { return p.getListeningPoint(transport); }
    public void removeListeningPoint(ListeningPoint lp) throws ObjectInUseException { p.removeListeningPoint(lp); }
    public CallIdHeader getNewCallId() { return p.getNewCallId(); }
    public void sendRequest(Request r) throws SipException { p.sendRequest(r); }
    public void sendResponse(javax.sip.message.Response r) throws SipException { p.sendResponse(r); }
    public Dialog getNewDialog(Transaction t) throws SipException { return p.getNewDialog(t); }
    public void setAutomaticDialogSupportEnabled(boolean b) { p.setAutomaticDialogSupportEnabled(b); }
  }

  /** The IMS private headers, built from their text by the stack's header parsers. */
  private static class IMSHeaders implements IMSHeaderFactory {

    private final HeaderFactory f;

    IMSHeaders(HeaderFactory f) {
      this.f = f;
    }

    private Header header(String name, String value) {
      try {
        return f.createHeader(name, value);
      } catch (ParseException ex) {
        throw new IllegalArgumentException(name + ": " + value, ex);
      }
    }

    public Header createPChargingVectorHeader(String icid, String genAt, String origIoi, String termIoi) throws ParseException {
      StringBuilder v = new StringBuilder("icid-value=").append(icid);
      if (genAt != null && !genAt.isEmpty())
        v.append(";icid-generated-at=").append(genAt);
      if (origIoi != null && !origIoi.isEmpty())
        v.append(";orig-ioi=").append(origIoi);
      if (termIoi != null && !termIoi.isEmpty())
        v.append(";term-ioi=").append(termIoi);
      return f.createHeader("P-Charging-Vector", v.toString());
    }

    public Header createPChargingFunctionAddressesHeader(List<String> ccf, List<String> ecf) throws ParseException {
      StringBuilder v = new StringBuilder();
      for (String a : ccf)
        v.append(v.length() > 0 ? ";" : "").append("ccf=").append(a);
      for (String a : ecf)
        v.append(v.length() > 0 ? ";" : "").append("ecf=").append(a);
      return f.createHeader("P-Charging-Function-Addresses", v.toString());
    }

    public Header createPAssertedIdentityHeader(String identity) {
      return header("P-Asserted-Identity", identity);
    }

    public Header createPrivacyHeader(PrivacyHeader.Value value) {
      return header("Privacy", value.name());
    }

    public Header createPVisitedNetworkIDHeader(String networkID) throws ParseException {
      return f.createHeader("P-Visited-Network-ID", networkID);
    }

    public Header createPAssociatedURIHeader(Address address) throws ParseException {
      return f.createHeader("P-Associated-URI", address.toString());
    }

    public Header createPCalledPartyIdHeader(Address address) throws ParseException {
      return f.createHeader("P-Called-Party-ID", address.toString());
    }

    public Header createPAccessNetworkInfoHeader(String accessType) throws ParseException {
      return f.createHeader("P-Access-Network-Info", accessType);
    }
  }
}
