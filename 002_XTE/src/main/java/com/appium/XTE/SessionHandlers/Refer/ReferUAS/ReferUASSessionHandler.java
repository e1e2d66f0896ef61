/*
 * Answers an incoming REFER as a SIP server and, depending on configuration, follows it with a
 * NOTIFY. In the receiving state, a REFER gets the responses the ReferUASMonitor holds at index 0,
 * sent on a new server transaction whose dialog is stored; any other method hibernates the
 * session. If the monitor asks for a NOTIFY, the notify state posts sendNOTIFY after the
 * configured delay. sendNOTIFY builds a terminated sipfrag NOTIFY in that dialog, and a final
 * response to it finishes the session. Otherwise the session goes straight to the finished state,
 * which hibernates. A transaction timeout hibernates the session in every state.
 */
package com.appium.XTE.SessionHandlers.Refer.ReferUAS;

import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Monitors.ReferUASMonitor;
import com.appium.XTE.SessionHandlers.JainSIPResponse;
import com.appium.XTE.SessionHandlers.SIPMainSessionHandler;
import com.appium.services.sip.JainSIP;
import com.appium.services.sip.ext.IMSJainSIP;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.Iterator;
import java.util.Random;
import java.util.TreeSet;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.InvalidArgumentException;
import javax.sip.PeerUnavailableException;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionAlreadyExistsException;
import javax.sip.TransactionUnavailableException;
import javax.sip.address.AddressFactory;
import javax.sip.header.FromHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

public class ReferUASSessionHandler extends SessionHandler {

    /**
     * SIP stack wrapper supplying the provider, the transactions and the factories used to build
     * the NOTIFY.
     */
    private IMSJainSIP jainSIP;

    /**
     * Static, so each new handler overwrites the factory seen by every instance.
     */
    private static MessageFactory messageFactory;
    private static HeaderFactory headerFactory;
    private static AddressFactory addressFactory;

    private Request referRequest;
    /**
     * Stored from the REFER's server transaction in sendResponses and read by sendNOTIFY; while it
     * is null, no NOTIFY can be sent and the session hibernates instead.
     */
    private Dialog dialog;

    private ReferUASMonitor referUASMonitor;

    private ReceiveReferState receiveReferState;
    private NotifyState notifyState;
    private FinishedState finishedState;

    /**
     * If the message factory cannot be created, the failure is logged as critical and construction
     * still completes.
     */
    public ReferUASSessionHandler(SIPMainSessionHandler owner, IMSJainSIP jainSIP){
        super(owner);
        this.referUASMonitor = ReferUASMonitor.getInstance();
        this.receiveReferState = new ReceiveReferState();
        this.notifyState = new NotifyState();
        this.finishedState = new FinishedState();
        this.jainSIP = jainSIP;
        try {
            messageFactory = jainSIP.createMessageFactory();
        } catch (PeerUnavailableException ex){
            __.critical(this, "Failed to create factories. The SIP parts will not run.", ex);
        }
    }

    /**
     * Both arguments are ignored; every session begins by waiting for a REFER.
     */
    public SessionState getInitialState(String applicationID, String state) {
        return this.receiveReferState;
    }

    class ReceiveReferState extends SessionState implements JainSIP.Callback {

        /**
         * Nothing to do on entry until a request arrives.
         */
        public void start(){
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

            Request request = requestEvent.getRequest();
            String requestMethod = request.getMethod();

            if(requestMethod.equals(Request.REFER)){
                sendResponses(0, request, requestEvent.getServerTransaction(), false);

                // The state changes right after sendResponses returns, whatever it managed to
                // send, so a failed or skipped response still leads to the NOTIFY or to the
                // finished state.
                if(referUASMonitor.getSendNotify()){
                    enterState(notifyState);
                } else {
                    enterState(finishedState);
                }
            } else {
                // A request other than REFER ends the session instead of being ignored.
                hibernate();
            }
            return;
        }

        public void processResponse(ResponseEvent responseEvent) {
            return;
        }

        public void processTimeout(TimeoutEvent timeoutEvent) {
            // 1 is the transaction timeout
            if(timeoutEvent.getTimeout().getValue() == 1)
                hibernate();
            return;
        }
    }

    class NotifyState extends SessionState implements JainSIP.Callback {

        public void start(){
            // The NOTIFY is posted after the configured delay, so start returns at once; a failure
            // is logged and hibernates the session.
            getAsynchronizer().post(new MethodObject() {

                public void exec() {
                    try {
                        sendNOTIFY();
                    } catch (Exception ex) {
                        __.error(this, "Error while sending response", ex);
                    }
                }

            }, referUASMonitor.getSendNotifyDelay());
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
            return;
        }

        public void processResponse(ResponseEvent responseEvent) {
            int statusCode = responseEvent.getResponse().getStatusCode();
            // Any final status finishes. Provisional statuses leave this state until a transaction
            // timeout hibernates it.
            if (statusCode >= Response.OK){
                enterState(finishedState);
            }
        }

        public void processTimeout(TimeoutEvent timeoutEvent) {
            if(timeoutEvent.getTimeout().getValue() == 1)
                hibernate();
            return;
        }
    }

    class FinishedState extends SessionState implements JainSIP.Callback {

        /**
         * Terminal state: hibernates as soon as it is entered, and later requests and responses
         * are dropped silently.
         */
        public void start(){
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
            return;
        }

        public void processResponse(ResponseEvent responseEvent) {
            return;
        }

        public void processTimeout(TimeoutEvent timeoutEvent) {
            if(timeoutEvent.getTimeout().getValue() == 1)
                hibernate();
            return;
        }
    }

    /**
     * Dialog.createRequest takes Call-ID, CSeq, From and To from the REFER's dialog. The body is
     * the monitor's notify content as message/sipfrag, and Subscription-State terminated ends the
     * implicit subscription in this single NOTIFY. Every failure is caught, logged and hibernates
     * the session, so none of the declared exceptions reach the caller.
     */
    private void sendNOTIFY() throws ParseException, InvalidArgumentException, UnknownHostException {
        try {
            if(this.dialog != null){
                Request r = this.dialog.createRequest(Request.NOTIFY);
                // A new header factory is fetched for each header that is built.
                r.setContent(this.referUASMonitor.getNotifyContent(), this.jainSIP.createHeaderFactory()
                                                                              .createContentTypeHeader("message", "sipfrag"));
                r.addHeader(this.jainSIP.createHeaderFactory().createSubscriptionStateHeader("terminated"));
                // The From tag must be the dialog's own (the To tag of the REFER's response); a new
                // random tag is drawn only when the dialog has none.
                FromHeader header = (FromHeader) r.getHeader(FromHeader.NAME);
                if (header.getTag() == null)
                    header.setTag(createTag());
                r.setHeader(header);
                // Sending through the dialog on a new client transaction keeps the NOTIFY in
                // dialog state; its response reaches NotifyState.processResponse.
                ClientTransaction clientTransaction = this.jainSIP.getSipProvider()
                                                                      .getNewClientTransaction(r);
                this.dialog.sendRequest(clientTransaction);
            } else {
                __.warning(this, "There is no dialog available"); hibernate();
            }
        } catch (Exception ex){
            __.error(this, "exception handling needs to be improved...", ex);
            hibernate();
        }
    }

    /**
     * Draws a number from 0 to 32766 and returns it in hex, so tags are one to four hex digits;
     * for example, 4095 gives "fff".
     */
    private String createTag(){
        int randomnum = new Random().nextInt(32767); //short random number
        return Long.toHexString(randomnum);
    }

    /**
     * Sends the monitor's responses at responseIndex. The first goes out synchronously after its
     * response time; each later one is posted to the asynchronizer with its own delay. Outside a
     * dialog, a new server transaction is made and its dialog stored. A
     * TransactionAlreadyExistsException is taken as a retransmission and nothing is sent.
     */
    private void sendResponses(int responseIndex, final Request incomingRequest,
                               final ServerTransaction defaultServerTransaction, boolean insideDialog){

        // The transaction passed in must be null outside a dialog and non-null inside one; any
        // other pairing is logged and nothing is sent.
        if((defaultServerTransaction != null && !insideDialog) || (insideDialog && defaultServerTransaction == null)){
            __.debugClass(this, "defaultServerTransaction: " + defaultServerTransaction + "insideDialog: " + insideDialog);
            __.error(this, "Must be considered a what?...THIS SHOULD NEVER HAPPEN"); return;
        }

        final ServerTransaction serverTransaction;
        if(!insideDialog){
            try {
                serverTransaction = this.jainSIP.getSipProvider().getNewServerTransaction(incomingRequest);
                this.dialog = serverTransaction.getDialog();
            } catch(TransactionAlreadyExistsException taeex){
                __.info(this, "Must be considered a retransmission"); return;
            } catch (TransactionUnavailableException ex) {
                __.error(this, "Transaction Unavailable Exception...", ex); return;
            }
        } else {
            serverTransaction = defaultServerTransaction;
        }

        TreeSet responses = this.referUASMonitor.getResponses(responseIndex);
        if(responses.size() > 0){
            Iterator iter = responses.iterator();
            final JainSIPResponse jResponse = (JainSIPResponse)iter.next();
            try {
                // Thread.sleep blocks the calling thread, so a response time of 500 ms delays
                // processRequest's state change by the same 500 ms.
                Thread.sleep(jResponse.getResponseTime());
                serverTransaction.sendResponse(jResponse.getResponse(incomingRequest));
            } catch(Exception ex){
                __.error(this, "error while sending response...", ex);
            }

            while(iter.hasNext()){
                final JainSIPResponse jResp = (JainSIPResponse)iter.next();

                // Each later response is posted with its own response time as the delay and is not
                // chained to the others. A failure of the first response does not stop these.
                getAsynchronizer().post(new MethodObject() {
                    public void exec() {
                        try {
                            serverTransaction.sendResponse(jResp.getResponse(incomingRequest));
                        } catch (Exception ex) {
                            __.error(this, "Error while sending response", ex);
                        }
                    }
                }, jResp.getResponseTime());

            }
        } else {
            // With an empty set nothing is sent, and the caller still changes state.
            __.warning(this, "No responses configured...");
        }
    }
}
