/*
 * Drives one outgoing REFER through three states as a SIP client. The session starts in the
 * sending state: handleSession builds the REFER from the ReferUACMonitor request at index 0 and
 * sends it on a new client transaction. A 202 response moves the session to the waiting state.
 * There, a NOTIFY is answered with every response the monitor holds at index 0, and the finished
 * state is entered, which hibernates the session at once. In every state a transaction timeout
 * (value 1) hibernates the session, while exceptions and state timeouts are ignored.
 */
package com.appium.XTE.SessionHandlers.Refer.ReferUAC;

import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Monitors.ReferUACMonitor;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteSIPMonitorInterface;
import com.appium.XTE.SessionHandlers.JainSIPResponse;
import com.appium.XTE.SessionHandlers.SIPMainSessionHandler;
import com.appium.services.sip.JainSIP;
import com.appium.services.sip.ext.IMSJainSIP;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.Iterator;
import java.util.TreeSet;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.InvalidArgumentException;
import javax.sip.PeerUnavailableException;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.SipException;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionUnavailableException;
import javax.sip.address.AddressFactory;
import javax.sip.header.HeaderFactory;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

/**
 * Sends a REFER, waits for the NOTIFY, answers it with the configured responses
 * and then hibernates.
 */
public class ReferUACSessionHandler extends SessionHandler{

    private IMSJainSIP jainSIP;
    /**
     * Obtained from ReferUACMonitor.getInstance; supplies both the REFER request and the NOTIFY
     * responses, each read at index 0.
     */
    private ReferUACMonitor referUACMonitor;
    private RemoteSIPMonitorInterface remoteSIPMonitor;

    /**
     * The three states are built once per handler and reused; enterState switches among them.
     */
    private SendReferState sendReferState;
    private WaitForNotifyState waitForNotifyState;
    private FinishedState finishedState;
    /**
     * Taken from the REFER's client transaction in sendREFER.
     */
    private Dialog dialog;

    /**
     * Static, so each new handler overwrites the factory seen by every instance.
     */
    private static MessageFactory messageFactory;
    private static HeaderFactory headerFactory;
    private static AddressFactory addressFactory;

    /**
     * The states are created before jainSIP is stored. If the message factory cannot be created,
     * the failure is logged as critical and construction still completes.
     */
    public ReferUACSessionHandler(SIPMainSessionHandler owner, IMSJainSIP jainSIP){
        super(owner);
        this.referUACMonitor = ReferUACMonitor.getInstance();
        this.sendReferState = new SendReferState();
        this.waitForNotifyState = new WaitForNotifyState();
        this.finishedState = new FinishedState();
        this.jainSIP = jainSIP;
        try {
            messageFactory = jainSIP.createMessageFactory();
        } catch (PeerUnavailableException ex){
            __.critical(this, "Failed to create factories. The SIP parts will not run.", ex);
        }
    }

    /**
     * Both arguments are ignored; every session starts by sending the REFER.
     */
    public SessionState getInitialState(String applicationID, String state) {
        return this.sendReferState;
    }

    class SendReferState extends SessionState implements JainSIP.Callback {

        /**
         * Errors are logged rather than rethrown, so the state never passes an exception to the
         * session container.
         */
        @Override
        public void handleSession() throws Exception {
            try{
                sendREFER();
            }catch (Exception ex){
                __.error(this, "failed to sendREFER", ex);
            }
        }

        @Override
        public void exceptionThrown(Throwable ex){
            return;
        }

        @Override
        public void timeout(){
            return;
        }

        public void processRequest(RequestEvent requestEvent) {
            return;
        }

        public void processResponse(ResponseEvent responseEvent) {
            int statusCode = responseEvent.getResponse().getStatusCode();
            // Only 202 Accepted moves on to waiting for the NOTIFY. A final error status hibernates
            // the session; any other status leaves this state in place until a transaction timeout
            // hibernates the session.
            if (statusCode == Response.ACCEPTED){
                enterState(waitForNotifyState);
            } else if (statusCode >= 300){
                hibernate();
            }
            return ;
        }

        public void processTimeout(TimeoutEvent timeoutEvent) {
            // 1 is the transaction timeout
            if(timeoutEvent.getTimeout().getValue() == 1)
                hibernate();
            return;
        }
    }

    class WaitForNotifyState extends SessionState implements JainSIP.Callback {

        /**
         * Does nothing on entry; the state only reacts to incoming NOTIFY requests and timeouts.
         */
        public void start() throws Exception {
            return;
        }

        @Override
        public void exceptionThrown(Throwable ex){
            return;
        }

        @Override
        public void timeout(){
            return;
        }

        public void processRequest(RequestEvent requestEvent) {

            // Any method other than NOTIFY is only logged and leaves the state unchanged.
            String requestMethod = requestEvent.getRequest().getMethod();

            if(requestMethod.equals(Request.NOTIFY)){

                try{
                    Request notifyRequest = requestEvent.getRequest();
                    // The NOTIFY comes inside the REFER's dialog, where the stack has already made
                    // its server transaction.
                    ServerTransaction serverTransaction = requestEvent.getServerTransaction() != null
                            ? requestEvent.getServerTransaction()
                            : jainSIP.getSipProvider().getNewServerTransaction(notifyRequest);
                    // Responses go out in the set's sort order, all on the same server transaction
                    // and with no delay between them. An empty set sends nothing but still enters
                    // the finished state.
                    TreeSet responses = referUACMonitor.getResponses(0);
                    Iterator iter = responses.iterator();

                    while(iter.hasNext()){
                        JainSIPResponse resp = (JainSIPResponse)iter.next();
                        serverTransaction.sendResponse(resp.getResponse(notifyRequest));
                    }
                    // Reached only when every send succeeds. An exception from any send skips it,
                    // so the session keeps waiting for another NOTIFY or a transaction timeout.
                    enterState(finishedState);
                }catch (Exception ex){
                    __.error(this, "failed to send response", ex);
                }
            } else {
                __.info(this, "received non NOTIFY request");
            }
            return;
        }

        public void processTimeout(TimeoutEvent timeoutEvent) {
            if(timeoutEvent.getTimeout().getValue() == 1)
                hibernate();
            return;
        }

        public void processResponse(ResponseEvent responseEvent) {
            return;
        }
    }

    /**
     * Terminal state: start hibernates the session, and late requests and responses are logged as
     * discarded.
     */
    class FinishedState extends SessionState implements JainSIP.Callback {

        public void start() throws Exception {
            hibernate();
            return;
        }

        @Override
        public void exceptionThrown(Throwable ex){
            return;
        }

        @Override
        public void timeout(){
            return;
        }

        public void processRequest(RequestEvent requestEvent) {
            __.discarded(this, "processRequest");
            return;
        }

        public void processResponse(ResponseEvent responseEvent) {
            __.discarded(this, "processResponse");
            return;
        }

        public void processTimeout(TimeoutEvent timeoutEvent) {
            if(timeoutEvent.getTimeout().getValue() == 1)
                hibernate();
            return;
        }
    }

    /**
     * Every failure is caught and logged here, so none of the declared exceptions reach the caller
     * and the session hibernates.
     */
    private void sendREFER() throws ParseException, InvalidArgumentException, UnknownHostException {

        try {
            // The request comes fully formed from the monitor; nothing here adds or changes
            // headers before it is sent.
            Request request = this.referUACMonitor.getRequest(this.jainSIP.getSipProvider(), 0);
            // The transaction is created before sendRequest so that its dialog can be read and
            // stored first.
            ClientTransaction referCT = this.jainSIP.getSipProvider().getNewClientTransaction(request);
            this.dialog = referCT.getDialog();
            referCT.sendRequest();
        } catch (TransactionUnavailableException tuex) {
            __.error(this, "Sending refer", tuex);
            hibernate();
        } catch (SipException sipex) {
            __.error(this, "Sending refer", sipex);
            hibernate();
        } catch (Exception ex) {
            __.error(this, "exception handling needs to be improved...", ex);
            hibernate();
        }
    }

}
