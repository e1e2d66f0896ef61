/*
 * Runs one SIP user agent client session as a state machine whose steps, delays and messages come
 * from the UACMonitor configuration. InitialState picks the path: an OPTIONS query in
 * QueryingState, an INVITE in SetUpConnectionState, or hibernation. Responses to the INVITE can
 * schedule delayed PRACK, CANCEL and UPDATE requests, and a 200 is acknowledged before moving to
 * ConnectedState. ConnectedState schedules INFO and BYE and may pass to ModifyingSessionState for
 * a re-INVITE, which returns to it when answered. All states share the handler's dialog, initial
 * INVITE transaction and CANCEL flags, and answer incoming requests through sendResponses with
 * preconfigured response sets.
 */
package com.appium.XTE.SessionHandlers.UA.UAC;

import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.TAS.SessionContainer.StatefulObject;
import com.appium.XTE.Monitors.UACMonitor;
import com.appium.XTE.SessionHandlers.JainSIPResponse;
import com.appium.XTE.SessionHandlers.SIPMainSessionHandler;
import com.appium.services.sip.JainSIP;
import com.appium.services.sip.ext.IMSJainSIP;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.TreeSet;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.PeerUnavailableException;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionAlreadyExistsException;
import javax.sip.TransactionUnavailableException;
import javax.sip.header.CSeqHeader;
import javax.sip.header.RequireHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

/**
 * Each state is one object per handler that is re-entered as the same instance, so per-entry flags
 * are reset in each state's start().
 */
public class UACSessionHandler extends SessionHandler  {
    
    
    /**
     * Supplies the SIP provider behind every client and server transaction created here.
     */
    private IMSJainSIP jainSIP;
    
    /**
     * Static, so one value is shared by all handler instances and overwritten each time any
     * InitialState runs.
     */
    private static MessageFactory messageFactory;
     
    /**
     * Set when SetUpConnectionState sends the first INVITE; the delayed CANCEL is created from
     * this transaction.
     */
    private ClientTransaction initialInviteCT;
    
    
    private SetUpConnectionState setUpConnectionState = new SetUpConnectionState();
    private InitialState initialState = new InitialState();
    private QueryingState queryingState = new QueryingState();
    private ConnectedState connectedState = new ConnectedState();
    private ModifyingSessionState modifyingSessionState = new ModifyingSessionState();
    
    
    
    /**
     * Dialog of the last OPTIONS or INVITE sent; sendINVITE replaces the one from sendOPTIONS, and
     * ACK, PRACK, UPDATE, INFO, BYE and re-INVITE all go through it.
     */
    private Dialog uaDialog;
    
    
    /**
     * Source of the whole configuration: which requests to send, request templates by index (0 for
     * the first request, 1 for ACK headers, 2 for BYE headers), response sets by index, and delays
     * in ms where -1 turns a step off.
     */
    private UACMonitor uacMonitor = UACMonitor.getInstance();
    
    /**
     * True once the INVITE got a 487 final response; read on a later 200 and on each further final
     * response.
     */
    private boolean transactionTerminated = false;
    /**
     * Set when any response to the CANCEL arrives, whatever its status; a 487 only hibernates the
     * setup once this is true.
     */
    private boolean cancelOk = false;
    
    public UACSessionHandler(SIPMainSessionHandler owner, IMSJainSIP jainSIP) {
        super(owner);
        this.jainSIP = jainSIP;
    }

    
    /**
     * Both arguments are ignored; every session starts in the same InitialState instance.
     */
    @Override
    public SessionState getInitialState(String applicationID, String state) {
        return initialState;
    }
    
    /**
     * Entry state: it creates the message factory and then routes to querying, call setup or
     * hibernation.
     */
    class InitialState extends UACState implements JainSIP.Callback {
    
        @Override
        public void handleSession() throws Exception {
            __.arrive(this, "handleSession");
            try {
                // If this throws PeerUnavailableException the session hibernates before any
                // request goes out.
                messageFactory = jainSIP.createMessageFactory();
            } catch (PeerUnavailableException ex) {
                __.error(this, "Failed to create factories. The SIP parts will not run.", ex);
                __.critical(this, "Failed to create factories. The SIP parts will not run.", ex);
                hibernate();
                return;
            }
            
            // OPTIONS takes precedence when both are configured; the INVITE then follows from
            // QueryingState once the OPTIONS is answered.
            if (uacMonitor.sendOptions()) {
                enterState(queryingState);
            } else if (uacMonitor.sendInvite()) {
                    enterState(setUpConnectionState);
            } else {
                __.info(this, "UAC is configured to neither send options nor invite, hibernating...");
                hibernate();
            }
            
            
            __.depart(this, "handleSession");
            
        }

        
    
}
    
    /**
     * Sends one OPTIONS and leaves this state on the first response it gets.
     */
    class QueryingState extends UACState implements JainSIP.Callback {

        @Override
        public void start() {
            try {
                sendOPTIONS();
            } catch (Exception ex) {
                // A failed send is only logged; this state is not left here.
                __.error(this, "", ex);
            }
        }
        
        @Override
        public void processResponse(ResponseEvent responseEvent) {
            // The method check only chooses the log line; any response, of any method or status
            // code, provisional ones included, leads to the transition below.
            String requestMethod = responseEvent.getClientTransaction().getRequest().getMethod();
            if (requestMethod.equals(Request.OPTIONS)) {
               __.info(this, "OPTIONS response received");
            }
            
            if (uacMonitor.sendInvite()) {
                enterState(setUpConnectionState);
            } else {
            hibernate();
            }
        
   }
 
    
   

}

    
    /**
     * Sends the initial INVITE and handles its responses until a 200 is acknowledged or the setup
     * ends.
     */
    class SetUpConnectionState extends UACState implements JainSIP.Callback {
            
  
        /**
         * Guards so that UPDATE and CANCEL are each scheduled at most once per setup, on the first
         * provisional response.
         */
        private boolean updateSent;
        private boolean cancelSent;
        
        @Override
        public void start() {
            __.arrive(this, "start");
            // Reset here because the same state object may be entered again.
            this.updateSent = false;
            this.cancelSent = false;
            try {
                // The transaction is kept for the delayed CANCEL; sendINVITE has already stored
                // its dialog in uaDialog.
                initialInviteCT = sendINVITE();
            } catch (Exception ex) {
                __.info(this, "Failed to send INVITE, hibernating... ", ex);
                hibernate();
            }
            __.depart(this, "start");
        }

        
        
       
        
        @Override
        public void processResponse(ResponseEvent responseEvent) {
        Response response = responseEvent.getResponse();
        int statusCode = response.getStatusCode();
        String requestMethod = responseEvent.getClientTransaction().getRequest().getMethod();
        
        if (requestMethod.equals(Request.INVITE)) {
            // Each 1xx runs the three blocks below, but the cancelSent and updateSent guards let
            // only the first one schedule CANCEL and UPDATE.
            if ((statusCode >= 100)&&(statusCode<200)) {
                __.info(this, "Provisional response received");
                int prackRequestTime = uacMonitor.getPrackRequestTime();
                // PRACK is only for reliable provisionals: 100 Trying is skipped, and only a
                // response with a Require header tagged 100rel gets one, prackRequestTime ms
                // later. Example: a 180 with Require 100rel and prackRequestTime 500 gets a PRACK
                // about 500 ms later; a 183 without it gets none.
                if (prackRequestTime > -1 
                        && statusCode != 100) {
                        ListIterator iter = response.getHeaders("Require");
                        RequireHeader r = null;
                        while (iter.hasNext()) {
                            r = (RequireHeader)iter.next();
                            if (r.getOptionTag().equals("100rel")) { 
                                // The task keeps a reference to this response, and sendPRACK
                                // builds the PRACK from it through uaDialog.
                                getAsynchronizer().post(new MethodObject() {

                                @Override
                                public void exec() {
                                    try {
                                        sendPRACK(response);
                                    } catch (Exception ex) {
                                        __.error(this, "failed to send prack", ex);
                                    }
                                }
                            }, prackRequestTime);
                        }
                    } 
            }
                
                if (!cancelSent) {
                    // Set before the cancelTime check, so a disabled CANCEL still counts as
                    // handled and is never looked at again in this setup.
                    cancelSent = true;
                    int cancelTime = uacMonitor.getCancelTime();
                    if (cancelTime > -1) {
                        // The CANCEL goes out cancelTime ms after the first provisional response.
                        getAsynchronizer().post(new MethodObject() {

                            @Override
                            public void exec() {
                                try {
                                    // Built from the stored INVITE transaction and sent in a new
                                    // client transaction of its own, not through uaDialog.
                                    Request cancelRequest = initialInviteCT.createCancel();
                                    ClientTransaction ct = jainSIP.getSipProvider().getNewClientTransaction(cancelRequest);
                                    ct.sendRequest();
                                    // give up if the CANCEL has not ended the setup within 32 s
                                    getAsynchronizer().post(new MethodObject() {

                                        @Override
                                        public void exec() {
                                            // Hibernates only if the setup is still pending; once
                                            // a 200 has moved the handler to connectedState, the
                                            // check fails and nothing happens.
                                            if (getCurrentState() == setUpConnectionState) {
                                                hibernate();
                                            }
                                        }
                                    }, 32000L);
                                    
                                } catch (Exception ex) {
                                    __.error(this, "failed to send cancel", ex);
                                }
                            }
                        }, cancelTime);
                    }
                }
                
                if (!updateSent) {
                    // Set before the delay check, so a disabled UPDATE is also not looked at
                    // again.
                    updateSent = true;
                    final int updateRequestTime = uacMonitor.getUpdateRequestTime();
                    if (updateRequestTime>-1) {
                        // The UPDATE goes out updateRequestTime ms after the first provisional
                        // response, inside the early dialog.
                        getAsynchronizer().post(new MethodObject() {

                        @Override
                        public void exec() {
                                try {
                                    sendUPDATE();
                                } catch (Exception ex) {
                                    __.error(this, "failed to send update", ex);
                                }
                            }
                        }, updateRequestTime);
                    }
                }
               
                
            } else if (statusCode == 200) {
               
                // A 200 after a sent CANCEL and a recorded 487 ends the session, but execution
                // continues below, so that 200 is still acknowledged.
                if (cancelSent && transactionTerminated) {
                    hibernate();
                }
                
                
                
                try {
                    // createAck takes its CSeq from this INVITE transaction; headers the ACK lacks
                    // are then copied from monitor request 1.
                    Request ack = responseEvent.getClientTransaction().createAck();
                    
                    Request monitorRequest = uacMonitor.getRequest(jainSIP.getSipProvider(), 1);
                    ListIterator<String> itr = monitorRequest.getHeaderNames();
                    while (itr.hasNext()) {
                        String headerString = itr.next();
                        // Headers already present in the ACK are kept, so the template only adds
                        // names the generated ACK does not have.
                        if (ack.getHeader(headerString) == null) {
                            __.info(this, new StringBuilder("adding header to byeRequest ").append(headerString).toString());
                            ack.addHeader(monitorRequest.getHeader(headerString));
                        }
                    }
                    
                    // The ACK for a 2xx is sent through the dialog, because in JAIN SIP the INVITE
                    // client transaction does not send it.
                    uaDialog.sendAck(ack);
                 
                    
                    // Reached only when building and sending the ACK succeeded; an exception is
                    // logged and leaves the handler in this state.
                    enterState(connectedState);
                    
                } catch (Exception ex) {
                    __.error(this, "failed to sendAck...", ex);
                }
            } else if ((statusCode >= 300) && (statusCode<700)) {
                
                __.info(this, "Received non OK final response, hibernating...");
                // Any final status other than 487 clears the flag again, so only the latest final
                // response counts.
                transactionTerminated = (statusCode==487);
                // Hibernation needs both the CANCEL response and the 487; if the 487 comes before
                // the CANCEL response, nothing here ends the setup and the 32 s task posted with
                // the CANCEL does it.
                if (cancelOk && transactionTerminated) {
                    hibernate();
                }
                
            } else {
                // Covers statuses below 100, from 700 up, and 2xx codes other than 200.
                __.info(this, "received non recognizable response, no action taken");
            } 
        } else if (requestMethod.equals(Request.UPDATE)) {
            __.info(this, new StringBuilder("UPDATE response: ").append(statusCode).append(" received, no action taken").toString());
            
        } else if (requestMethod.equals(Request.PRACK)) {
            __.info(this, new StringBuilder("PRACK response: ").append(statusCode).append(" received, no action taken").toString());
        } else if (requestMethod.equals(Request.CANCEL)) {
            __.info(this, new StringBuilder("CANCEL response: ").append(statusCode).append(" received, no action taken").toString());
            // Any status counts, so even an error response to the CANCEL allows a later 487 to
            // hibernate.
            cancelOk = true;
        }
        
        
    }
        
        /**
         * Only an UPDATE from the peer is answered in this state, with response set 0; other
         * requests are logged and get no answer here.
         */
        @Override
        public void processRequest(RequestEvent requestEvent) {
            
            String method = requestEvent.getRequest().getMethod();
            final Request incomingRequest = requestEvent.getRequest();
            __.par("getMethod()", method);
            __.arrive(this, "processRequest",incomingRequest);
            
            
            if (method.equals(Request.UPDATE)) {
                    // Passed as inside the dialog, so the event must carry a server transaction or
                    // sendResponses sends nothing.
                    sendResponses(0, incomingRequest, requestEvent.getServerTransaction(), true);
                    
                }
        }
        
          
    }
    
    /**
     * Established call: schedules optional INFO and BYE, answers a peer's BYE, re-INVITE and INFO,
     * and hands over to ModifyingSessionState when a re-INVITE is configured.
     */
    class ConnectedState extends UACState implements JainSIP.Callback {

        /**
         * Set when the peer sends BYE, so that the pending BYE task does not send a second one.
         */
        private boolean receivedBye;
        
        @Override
        public void start() {
            receivedBye = false;
            final int infoTime = uacMonitor.getInfoRequestTime();
            // Example: infoTime 2000 sends one INFO about 2 s after this state starts; -1 turns it
            // off.
            if (infoTime>-1) {
                        getAsynchronizer().post(new MethodObject() {

                    @Override
                    public void exec() {
                        try {
                            final Request info = uaDialog.createRequest(Request.INFO);
                            ClientTransaction ct = jainSIP.getSipProvider().getNewClientTransaction(info);
                            uaDialog.sendRequest(ct);
                        } catch (Exception ex) {
                            __.error(this, "failed to send info", ex);
                        }
                    }
}, infoTime);
                
               
                
            }
        
            
            final int byeTime = uacMonitor.getByeTime();
            // For an int, >= 0 is the same test as the > -1 used for the other delays.
            if (byeTime>=0) {
                __.info(this, new StringBuilder("waiting ").append(byeTime).append(" ms before sending bye...").toString());
                        getAsynchronizer().post(new MethodObject() {

                    @Override
                    public void exec() {
                        // Checked when the task runs, not when it is posted, so a BYE received
                        // from the peer in the meantime suppresses ours.
                        if (!receivedBye) {
                            try {
                                Request bye = uaDialog.createRequest(Request.BYE);
                                
                                // Monitor request 2 adds missing headers to the BYE, the way
                                // request 1 does for the ACK.
                                Request monitorRequest = uacMonitor.getRequest(jainSIP.getSipProvider(), 2);
                                ListIterator<String> itr = monitorRequest.getHeaderNames();
                                while (itr.hasNext()) {
                                    String headerString = itr.next();
                                    if (bye.getHeader(headerString) == null) {
                                        __.info(this, new StringBuilder("adding header to byeRequest ").append(headerString).toString());
                                        bye.addHeader(monitorRequest.getHeader(headerString));
                                    }
                                }
                                
                                ClientTransaction ct = jainSIP.getSipProvider().getNewClientTransaction(bye);
                                uaDialog.sendRequest(ct);
                                
                            } catch (Exception ex) {
                                __.error(this, "failed to send bye", ex);
                            }
                        }
                    }
                }, byeTime);
                
              
            }
            
            int reInviteRequestTime = uacMonitor.getReInviteRequestTime();
            if (reInviteRequestTime>-1) {
                // Entered at once; the re-INVITE delay is applied inside ModifyingSessionState,
                // and the INFO and BYE tasks posted above stay scheduled.
                enterState(modifyingSessionState);
            }
        }
        
        @Override
        public void processResponse(ResponseEvent responseEvent) {
             Response response = responseEvent.getResponse();
        int statusCode = response.getStatusCode();
        String requestMethod = responseEvent.getClientTransaction().getRequest().getMethod();
        
        // Any response to our BYE ends the session, whatever its status; the two branches differ
        // only in the log line.
        if (requestMethod.equals(Request.BYE)) {
            if(statusCode==200) {
                __.info(this, "ending session...");
                hibernate();
            } else {
                __.info(this, "received non OK response, hibernating...");
                hibernate();
            }
        } else if (requestMethod.equals(Request.INFO)) {
            __.info(this, "INFO response received");
        
        } else if (requestMethod.equals(Request.PRACK)) {
            __.info(this, new StringBuilder("PRACK response: ").append(statusCode).append(" received, no action taken").toString());
        }
            
       
    }
        
        @Override
        public void processRequest(RequestEvent requestEvent) {
        
        String method = requestEvent.getRequest().getMethod();
        ServerTransaction serverTransaction = requestEvent.getServerTransaction();
        Request incomingRequest = requestEvent.getRequest();
        
        if (method.equals(Request.BYE)) {
            __.info(this, "received BYE, hibernating");
            receivedBye = true;
            // The first response of set 3 is sent on this thread before hibernate() runs; any
            // further ones in the set are posted to the asynchronizer.
            sendResponses(3, incomingRequest, serverTransaction, true);
            
            
            hibernate();
        } else if (method.equals(Request.INVITE)) {
            __.info(this, "The session has been modified");
            // A peer re-INVITE comes inside the dialog, with its server transaction. It is
            // answered with response set 1.
            sendResponses(1, incomingRequest, serverTransaction, true);
        } else if (method.equals(Request.INFO)) {
            // INFO is answered with set 2; requests of other methods get no answer in this state.
            sendResponses(2, incomingRequest, serverTransaction, true);
        }
    }
      
    }

    
    
    /**
     * Sends one re-INVITE in the dialog, goes back to ConnectedState once it is answered, and ends
     * the session if the dialog or transaction is gone.
     */
    class ModifyingSessionState extends UACState implements JainSIP.Callback {

        
        
        @Override
        public void start() {
            
        __.info(this, "Trying to modify the session...");
        // The delay is reInviteRequestTime, which ConnectedState only lets in here when it is
        // above -1.
        getAsynchronizer().post(new MethodObject() {

            @Override
            public void exec() {
                try {
                    sendREINVITE();
                } catch (Exception ex) {
                    __.error(this, "failed to send re-INVITE", ex);
                }
            }
        }, uacMonitor.getReInviteRequestTime());
        
                        
        }
        
        
        @Override
        public void processResponse(ResponseEvent responseEvent) {
        Response response = responseEvent.getResponse();
        int statusCode = response.getStatusCode();
        String requestMethod = responseEvent.getClientTransaction().getRequest().getMethod();
        
        if (requestMethod.equals(Request.INVITE)) {
            // Provisional handling matches SetUpConnectionState's PRACK logic, but no CANCEL or
            // UPDATE is scheduled for a re-INVITE.
            if ((statusCode >= 100)&&(statusCode<200)) {
                __.info(this, "Provisional response received");
                int prackRequestTime = uacMonitor.getPrackRequestTime();
                if (prackRequestTime > -1 
                        && statusCode != 100) {
                        ListIterator iter = response.getHeaders("Require");
                        RequireHeader r = null;
                        while (iter.hasNext()) {
                            r = (RequireHeader)iter.next();
                            if (r.getOptionTag().equals("100rel")) { 
                                          getAsynchronizer().post(new MethodObject() {

                                    @Override
                                    public void exec() {
                                        try {
                                            sendPRACK(response);
                                        } catch (Exception ex) {
                                            __.error(this, "failed to send prack", ex);
                                        }
                                    }
                                }, prackRequestTime);
                        }
                    } 
                }
                
            } else if (statusCode == 200) {
                __.info(this, "The session has been modified");
                try {
                    // A failed ACK is only logged; the state still returns to connectedState
                    // below.
                    uaDialog.sendAck(responseEvent.getClientTransaction().createAck());
                } catch (Exception ex) {
                    __.error(this, "failed to sendAck...", ex);
                }
                setNextState(connectedState);
            } else if ((statusCode == 481) || (statusCode == 408)) {
                
                // 481 means the dialog no longer exists and 408 that the request timed out, so
                // both end the call.
                __.info(this, "The re-INVITE failed, the session will be terminated");
                hibernate();
            } else {
                // Any other status from 201 up, such as 488 or 491, keeps the old session and
                // returns to connectedState.
                __.info(this, "The re-INVITE failed, the session has not been modified");
                setNextState(connectedState);
            }
        } else if (requestMethod.equals(Request.PRACK)) {
            
            __.info(this, new StringBuilder("PRACK response: ").append(statusCode).append(" received, no action taken").toString());
        }
        
        
    }
        
        /**
         * Replaces the UACState handling: only a timeout of value 1 hibernates here, and
         * retransmission timeouts are not logged in this state.
         */
        @Override
        public void processTimeout(TimeoutEvent timeoutEvent) {
            // 1 = transaction timeout
            if (timeoutEvent.getTimeout().getValue() == 1) {
               __.info(this, "re-Invite failed, the session will be terminated");
               hibernate();
            }
        }
            
        
    }


    


/**
 * Base for every state: logs stack exceptions, ignores requests and responses unless a state
 * overrides them, and hibernates on a session timeout or a transaction timeout.
 */
class UACState extends SessionState implements JainSIP.Callback {

    @Override
    public void exceptionThrown(Throwable ex) {
        __.arrive(this, "exceptionThrown");
        __.error(this, "exceptionThrown: ", ex);
        __.depart(this, "exceptionThrown");
    }

    /**
     * Empty by default, so requests arriving in InitialState or QueryingState get no answer.
     */
    @Override
    public void processRequest(RequestEvent requestEvent) {
    
    }
    
    @Override
    public void processResponse(ResponseEvent responseEvent) {
        
    }
   
    
    /**
     * Session-level timeout from the SessionState framework; each state that does not override it
     * ends the session here.
     */
    @Override
    public void timeout() {
        __.arrive(this, "timeout");
        hibernate();
        __.depart(this, "timeout");
    }

    @Override
    public void processTimeout(TimeoutEvent timeoutEvent) {
        // 0 = retransmission timer, anything else ends the transaction
        if (timeoutEvent.getTimeout().getValue() == 0) {
            __.info(this, "Transaction layer retransmits...");
        } else {
        // Logs the timed-out client transaction before ending the session.
        __.info(this, new StringBuilder("The clientTransaction: ").append(timeoutEvent.getClientTransaction()).append(" has timeout; hibernating...").toString());
               hibernate(); 
        }
    }
}


/**
 * Builds the INVITE from monitor request 0 with only the request method changed; the CSeq method
 * stays as the template has it. uaDialog is read from the new transaction before sending, so it is
 * ready when the first response arrives.
 */
private ClientTransaction sendINVITE() throws Exception {
        Request request = uacMonitor.getRequest(jainSIP.getSipProvider(), 0);
        
        request.setMethod("INVITE");
        
        ClientTransaction inviteCT = jainSIP.getSipProvider().getNewClientTransaction(request);
        uaDialog = inviteCT.getDialog();
        __.pre(this, "sendRequest", request);
        inviteCT.sendRequest();
        __.post(this, "sendRequest");
        return inviteCT;
        
    }

    private void sendREINVITE() throws Exception {
        
        // Built by the dialog, so it carries the dialog's Call-ID, tags and next CSeq number.
        Request inviteRequest = uaDialog.createRequest(Request.INVITE);
        ClientTransaction ct = jainSIP.getSipProvider().getNewClientTransaction(inviteRequest);
        __.pre(this, "sendRequest",inviteRequest);
        uaDialog.sendRequest(ct);
         __.post(this, "sendRequest");
    }
    
    private ClientTransaction sendOPTIONS() throws Exception {
       // Request 0 is shared with sendINVITE, so both the request method and the CSeq method are
       // switched to OPTIONS to keep them matching.
       Request request = uacMonitor.getRequest(jainSIP.getSipProvider(), 0);
       
        request.setMethod("OPTIONS");
        
        CSeqHeader cseq = (CSeqHeader) request.getHeader(CSeqHeader.NAME);
        cseq.setMethod("OPTIONS");
        request.setHeader(cseq);
        
        ClientTransaction optionsCT = jainSIP.getSipProvider().getNewClientTransaction(request);
        
        // Replaced later if sendINVITE runs.
        uaDialog = optionsCT.getDialog();
        __.pre(this, "sendRequest", request);
        optionsCT.sendRequest();
         __.post(this, "sendRequest");
        return optionsCT;
        
    }    

    
 private void sendPRACK(Response reliableProvisional) throws Exception {
        
        // JAIN SIP builds the PRACK in the dialog with an RAck header matching the reliable
        // provisional passed in.
        Request prack = uaDialog.createPrack(reliableProvisional);
        ClientTransaction ct = jainSIP.getSipProvider().getNewClientTransaction(prack);
        
        uaDialog.sendRequest(ct);
       
        
          
    }
 
 private void sendUPDATE() throws Exception {
        
        // During setup this goes into the early dialog created by the INVITE.
        Request update = uaDialog.createRequest(Request.UPDATE);
        ClientTransaction ct = jainSIP.getSipProvider().getNewClientTransaction(update);
        
        uaDialog.sendRequest(ct);
       
        
          
    } 
 
 
 
 /**
  * Answers one incoming request with every response of set responseIndex: the first is sent on the
  * calling thread after sleeping its delay, the rest are posted with their own delays.
  * insideDialog says whether the request must already carry a server transaction or still needs a
  * new one.
  */
 private void sendResponses(int responseIndex,final Request incomingRequest, ServerTransaction defaultServerTransaction, boolean insideDialog) {
     final ServerTransaction serverTransaction;
                // requests outside a dialog must not have a server transaction yet, those inside must
                if ((defaultServerTransaction!=null&&(!insideDialog))||
                        (insideDialog && defaultServerTransaction == null)) {
                    // A mismatch between insideDialog and the presence of a server transaction is
                    // logged and nothing is sent.
                    __.debugClass(this, new StringBuilder("defaultServerTransaction: ").append(defaultServerTransaction).append("insideDialog: ").append(insideDialog).toString());
                    __.error(this, "Must be considered a what?...THIS SHOULD NEVER HAPPEND");
                    return;
                } else {
                    if (!insideDialog) {
                        try {
                            // Outside a dialog a new server transaction is created; an existing
                            // one means the request is a retransmission, which is ignored.
                            serverTransaction = jainSIP.getSipProvider().getNewServerTransaction(incomingRequest);
                        } catch (TransactionAlreadyExistsException taeex) {
                            __.info(this, "Must be considered a retransmission");
                            return;
                        } catch (TransactionUnavailableException ex) {
                            __.error(this, "Transaction Unavailable Exception...", ex);
                            return;
                        }
                    } else {
                        serverTransaction = defaultServerTransaction;
                    }
                }
                
                
                // An empty set means the request is not answered at all.
                TreeSet responses = uacMonitor.getResponses(responseIndex);
                if (responses.size() > 0) {
                    final Iterator iter = responses.iterator();
                    JainSIPResponse jResponse = (JainSIPResponse) iter.next();
                    try {
                        // Sleeps on the caller's thread, so the callback is blocked for the first
                        // response's delay; a failure here is logged and the rest are still
                        // scheduled.
                        Thread.sleep(jResponse.getResponseTime());
                        serverTransaction.sendResponse(jResponse.getResponse(incomingRequest));
                    } catch (Exception ex) {
                        __.error(this, "error while sending response...", ex);
                    }

                    // Later responses are posted only after the sleep, so their delays count from
                    // then: with delays of 100 ms and 300 ms in set order, they go out about 100
                    // ms and 400 ms after the request.
                    while (iter.hasNext()) {
                        final JainSIPResponse jResp = (JainSIPResponse) iter.next();
                        getAsynchronizer().post(new MethodObject() {

                            @Override
                            public void exec() {
                                try {
                                    // Every response uses the same server transaction and is built
                                    // from the same incoming request.
                                    serverTransaction.sendResponse(jResp.getResponse(incomingRequest));

                                } catch (Exception ex) {
                                    __.error(this, "Error while sending response", ex);
                                }
                            }
                        },jResp.getResponseTime());
                    }
                }
        
        
 }
 
}
