/*
 * Acts as a scripted SIP user agent server that answers incoming requests with responses
 * configured in the UASMonitor, chosen by an index: 0 for the first INVITE, 1 for CANCEL, 2 for an
 * INVITE inside a dialog, 3 for BYE and 4 for OPTIONS. The session moves from idleState to
 * dialogState once a 200-accepted INVITE is ACKed, and to finishingState on CANCEL or a 200 to its
 * own BYE. The cancelled and inviteAccepted flags and the dialog field are shared by the states.
 * In each response sequence the first response is sent after blocking for its response time, and
 * the rest are posted to the asynchronizer with their own response times as delays.
 */
package com.appium.XTE.SessionHandlers.UA.UAS;

import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.TAS.SessionContainer.StatefulObject;
import com.appium.XTE.Monitors.UASMonitor;
import com.appium.XTE.SessionHandlers.JainSIPResponse;
import com.appium.XTE.SessionHandlers.SIPMainSessionHandler;
import com.appium.services.sip.JainSIP;
import com.appium.services.sip.ext.IMSJainSIP;

import java.net.InetAddress;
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
import javax.sip.TransactionAlreadyExistsException;
import javax.sip.TransactionUnavailableException;
import javax.sip.header.HeaderFactory;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;

public class UASSessionHandler extends SessionHandler {
    private IMSJainSIP jainSIP;
    private SIPMainSessionHandler owner;

    /**
     * Static, so each constructed handler replaces the factories for every instance.
     */
    private static MessageFactory messageFactory;
    private static HeaderFactory headerFactory;
    
    /**
     * Set by a CANCEL and read when INVITE responses are sent, so a cancelled INVITE gets a 487
     * instead of its scripted response.
     */
    private boolean cancelled = false;
    /**
     * Set only when a 200 is built for the INVITE; an ACK moves the session to dialogState only if
     * this is true.
     */
    private boolean inviteAccepted = false;
    
    private Dialog dialog;
    
    private UASMonitor uasMonitor = UASMonitor.getInstance();

    public UASSessionHandler(SIPMainSessionHandler owner, IMSJainSIP jainSIP) {
    	super(owner);
    	this.owner = owner;
        this.jainSIP = jainSIP;

        try {
            // If factory creation fails, the error is only logged and the handler is still built.
            messageFactory = jainSIP.createMessageFactory();
            headerFactory = jainSIP.createHeaderFactory();
        } catch (PeerUnavailableException ex) {
            __.critical(this, "Failed to create factories. The SIP parts will not run.", ex);
        }
    }


    public SessionState getInitialState(String applicationID, String state) {
    	return idleState;
    }

    private IdleState idleState = new IdleState();

    class IdleState extends SessionState implements JainSIP.Callback {
    	
    	/**
    	 * Holds the last response read from the INVITE sequence, because the loop below reassigns
    	 * it; processTimeout resends this response on a retransmission timeout.
    	 */
    	JainSIPResponse jResponse;
    	
        public void exceptionThrown(Throwable ex) {
            __.error(this, "ExceptionThrown", ex);
        }

		public void timeout() {
		}
		
		@Override
		public void processRequest(RequestEvent requestEvent) {
			String method = requestEvent.getRequest().getMethod();
			
			if (method.equals("INVITE")) {
				// Both flags are reset so that a new INVITE does not inherit state from an earlier
				// call.
				inviteAccepted = false;
				cancelled = false;
				
				try{
					Request inviteRequest = requestEvent.getRequest();
					ServerTransaction serverTransaction = requestEvent.getServerTransaction();
					
					// A request that arrives with a server transaction already attached is not
					// answered here.
					if (serverTransaction != null) {
						__.info(this, "Must be considered a what?...");
						return;
					} else {
						try {
							serverTransaction = jainSIP.getSipProvider().getNewServerTransaction(inviteRequest);
						} catch (TransactionAlreadyExistsException taeex) {
                            __.info(this, "Must be considered a retransmission");
                            return;
						}
					}
					
					TreeSet<JainSIPResponse> responses = uasMonitor.getResponses(0);
					
					if (responses.size() > 0) {
						
						Iterator<JainSIPResponse> iter = responses.iterator();
						jResponse = iter.next();
						
						// Blocks this callback for the first response's time; the cancelled flag
						// is checked only after the wait.
						Thread.sleep(jResponse.getResponseTime());
						
						if (!cancelled) {
							if (jResponse.responseType == 200) {
								// The Contact header carries the local host address and the
								// provider's listening port, giving the caller a target for the
								// ACK and later in-dialog requests.
								jResponse.addContactHeader("sip:XTE@" + InetAddress.getLocalHost().getHostAddress() + ":" + jainSIP.getSipProvider().getListeningPoint().getPort());
								inviteAccepted = true; // we need an ack if we create a response 200 OK invite
							} else if (jResponse.responseType >= 300) {
								__.debugClass(this, "Non 200 OK final response sent, hibernating...");
								// For a final error response the session hibernates before the
								// response is sent.
								UASSessionHandler.this.hibernate();
							}
							serverTransaction.sendResponse(jResponse.getResponse(inviteRequest));
						} else {
							// A 487 with a response time of 0 replaces the scripted response once
							// a CANCEL has been seen.
							JainSIPResponse cancelResponse = new JainSIPResponse(487, 0);
							serverTransaction.sendResponse(cancelResponse.getResponse(inviteRequest));
							UASSessionHandler.this.hibernate();
						}
						
						while (iter.hasNext()) {
							jResponse = iter.next();
							
							// Each later response is posted with its own response time as the
							// delay. For example, with a sequence of 100 then 500, the method
							// sleeps 100, sends the first, and posts the second with a delay of
							// 500. The posted task reads cancelled when it runs, not when it is
							// posted.
							getAsynchronizer().post(new MethodObject(jResponse,serverTransaction,inviteRequest) {

								public void exec() {
									try{
										if (!cancelled) {
											if (((JainSIPResponse)obj1).responseType == 200) {
												((JainSIPResponse)obj1).addContactHeader("sip:XTE@" + InetAddress.getLocalHost().getHostAddress() + ":" + jainSIP.getSipProvider().getListeningPoint().getPort());
												inviteAccepted = true; // we need an ack if we create a response 200 OK invite
											}
											((ServerTransaction)obj2).sendResponse(((JainSIPResponse)obj1).getResponse(inviteRequest));
											// Here hibernation happens after the final error
											// response has been sent.
											if (((JainSIPResponse)obj1).getResponseType() >= 300) {
												__.debugClass(this, "Non 200 OK final response sent, hibernating...");
												UASSessionHandler.this.hibernate();
											}
										} else {
											JainSIPResponse cancelResponse = new JainSIPResponse(487, 0);
											((ServerTransaction)obj2).sendResponse(cancelResponse.getResponse(inviteRequest));
											UASSessionHandler.this.hibernate();
										}
									} catch (ParseException pex) {
										__.error(this, "Error while parsing", pex);
									} catch (UnknownHostException uhex) {
										__.error(this, "Host unknown", uhex);
									} catch (SipException | InvalidArgumentException sipex) {
										__.error(this, "Error while sending response", sipex);
									}
								}
							}, jResponse.getResponseTime());
						}
					} else {
						__.warning(this, "No responses configured for INVITE, hibernating...");
						hibernate();
					}
				} catch (Exception ex) {
					__.error(this, "Error while processing INVITE request, hibernating...", ex);
					hibernate();
				}				
			} else if (method.equals("CANCEL")) {
				cancelled = true;
				// The stack gives a CANCEL that matches the INVITE its own server transaction.
				sendResponses(1, requestEvent.getRequest(), requestEvent.getServerTransaction(), true);
				// finishingState hibernates as soon as it starts.
				enterState(finishingState);
			} else if (method.equals("ACK")) {
				if (inviteAccepted) {
					// The dialog is taken from the ACK's server transaction; dialogState needs it
					// to send its own BYE.
					dialog = requestEvent.getServerTransaction().getDialog();
					enterState(dialogState);					
				} else {
					__.info(this, "Invite was apparently not accepted... why is that?");
				}
			} else if (method.equals("OPTIONS")) {
				// Passes false because OPTIONS arrives outside any dialog, so sendResponses must
				// create the server transaction itself.
				sendResponses(4, requestEvent.getRequest(), requestEvent.getServerTransaction(), false);
				hibernate();
			} else if (method.equals("BYE")) {
				// is this requested inside a dialog without an ACK?
				sendResponses(3, requestEvent.getRequest(), requestEvent.getServerTransaction(), true);
				hibernate();
			}
		}

		@Override
		public void processResponse(ResponseEvent responseEvent) {
			__.discarded(this, "processResponse");
		}

		@Override
		public void processTimeout(TimeoutEvent timeoutEvent) {
			__.arrive(this, "processTimeout");
			// In javax.sip a Timeout value of 1 is a transaction timeout; any other value is
			// handled as a retransmission timer.
			if (timeoutEvent.getTimeout().getValue() == 1) {
				__.info(this, "Transaction time-out, hibernating...");
				hibernate();
			} else {
				try {
					__.debugClass(this, "Retransmitting...");
					ServerTransaction s = timeoutEvent.getServerTransaction();
					// The response is rebuilt against the request of the dialog's first
					// transaction, which is the original INVITE.
					s.sendResponse(jResponse.getResponse(s.getDialog().getFirstTransaction().getRequest()));
				} catch (Exception ex) {
					__.error(this, "failed to retransmit response", ex);
				}
			}			
		}
    }

    private DialogState dialogState = new DialogState();

    class DialogState extends SessionState implements JainSIP.Callback {
    	
    	/**
    	 * Lets the scheduled BYE be skipped when the remote side has already ended the call.
    	 */
    	boolean receivedBye;

        @Override
        public void start() {
        	receivedBye = false;
        	// The handler sends its own BYE only when the monitor enables UAS termination, after
        	// the monitor's call length.
        	if (uasMonitor.getUASTermination()) {
                getAsynchronizer().post(new MethodObject() {
                	public void exec() {
                		if (!receivedBye) {
	                		try {
		            			// Send request...
		            			Request bye = dialog.createRequest("BYE");
		            			ClientTransaction ct = jainSIP.getSipProvider().getNewClientTransaction(bye);
		            			dialog.sendRequest(ct);
		            		} catch (Exception ex) {
		            			__.error(this, "Error while sending bye-request", ex);
	                            // If the BYE cannot be sent, the session ends instead of waiting
	                            // for a response that will not come.
	                            hibernate();
		            		}        	
                		}
	                }
                }, uasMonitor.getCallLength());
        	}
        }

        @Override
        public void exceptionThrown(Throwable ex) {
        }

        @Override
        public void timeout() {
        }

		@Override
		public void processRequest(RequestEvent requestEvent) {
			String method = requestEvent.getRequest().getMethod();
			
			if (method.equals("BYE")) {
				sendResponses(3, requestEvent.getRequest(), requestEvent.getServerTransaction(), true);
				receivedBye = true;
				// The 200 to the BYE is sent before hibernating because sendResponses blocks on
				// its first response.
				hibernate();
			} else if (method.equals("CANCEL")) {
				// In this state a CANCEL is passed with insideDialog false, so sendResponses
				// proceeds only when the event carries no server transaction.
				sendResponses(1, requestEvent.getRequest(), requestEvent.getServerTransaction(), false);
			} else if (method.equals("INVITE")) {
				TreeSet<JainSIPResponse> responses = uasMonitor.getResponses(2);
				if (responses.size() > 0) {
					try {
						// The Contact header is added only to the first response in the index-2
						// set, which is the one sendResponses sends first.
						responses.first().addContactHeader("sip:XTE@" + InetAddress.getLocalHost().getHostAddress() 
								+ ":" + jainSIP.getSipProvider().getListeningPoint().getPort());
						sendResponses(2, requestEvent.getRequest(), requestEvent.getServerTransaction(), true);
					} catch (Exception ex) {
						__.error(this, "failed to add contact header", ex);
					}		
				}
			} else if (method.equals("ACK")) {
				// acks, nothing to do
				__.debugClass(this, "ACK received in dialogState");
			} else {
				__.error(this, "received a request that is not supported in dialogState, request: " + method);
			}
			
		}

		@Override
		public void processResponse(ResponseEvent responseEvent) {
			int statusCode = responseEvent.getResponse().getStatusCode();
			// The method of the request on the client transaction tells which request this
			// response answers; only responses to this handler's BYE are acted on.
			String requestMethod = responseEvent.getClientTransaction().getRequest().getMethod();
			
			if (requestMethod.equals("BYE")) {
				if (statusCode == 200) {
					__.info(this, "ending session...");
					// finishingState hibernates as soon as it starts, so a 200 to the BYE ends the
					// session.
					enterState(finishingState);
				} else {
					__.info(this, "received non OK response, hibernating...");
					hibernate();
				}
			}
		}

		@Override
		public void processTimeout(TimeoutEvent timeoutEvent) {
			// Retransmission timeouts are ignored here; only a transaction timeout ends the
			// session.
			if (timeoutEvent.getTimeout().getValue() == 1) {
				__.info(this, "Transaction time-out, hibernating...");
				hibernate();
			}			
		}
    }
    
    private FinishingState finishingState = new FinishingState();
    
    /**
     * Absorbs any events that arrive after the session has decided to end, and hibernates once
     * when it is entered.
     */
    class FinishingState extends SessionState implements JainSIP.Callback {
    	
        public void start() {
        	hibernate();
        }

        @Override
        public void exceptionThrown(Throwable ex) {
        }

        @Override
        public void timeout() {
        }

		@Override
		public void processRequest(RequestEvent requestEvent) {
			
			// Late requests are only logged and get no response.
			__.debugClass(this, "Received a " + requestEvent.getRequest().getMethod() + " when in state finishing...");
			
		}

		@Override
		public void processResponse(ResponseEvent responseEvent) {
			__.discarded(this, "processResponse");
		}

		@Override
		public void processTimeout(TimeoutEvent timeoutEvent) {
			if (timeoutEvent.getTimeout().getValue() == 1) {
				__.info(this, "Transaction time-out, hibernating...");
				hibernate();
            }			
		}
    }
    
    /**
     * Sends the response sequence stored at responseIndex for one request. insideDialog means the
     * stack already supplied a server transaction; otherwise a new one is created here. The first
     * response is sent on the calling thread after sleeping its response time, and the others are
     * posted with their own delays.
     */
    private void sendResponses(int responseIndex, Request incomingRequest, ServerTransaction defaultServerTransaction, boolean insideDialog) {
    	
    	// are we where we're supposed to be?
    	if ((defaultServerTransaction != null && !insideDialog) || (insideDialog && defaultServerTransaction == null)) {
    		__.error(this, "defaultServerTransaction: " + defaultServerTransaction + " insideDialog: " + insideDialog);
    		return;
    	}
    	
    	ServerTransaction serverTransaction;
    	
    	if (!insideDialog) {
    		try {
        		serverTransaction = jainSIP.getSipProvider().getNewServerTransaction(incomingRequest);
    			__.info(this, "Not inside dialog");
    		} catch (TransactionAlreadyExistsException taeex) {
    			__.info(this, "Must be considered a retransmission");
    			// An existing transaction marks a retransmitted request, which gets no fresh
    			// response sequence.
    			return;
    		} catch (TransactionUnavailableException ex) {
    			__.error(this, "Transaction Unavailable Exception", ex);
    			return;
    		}
    	} else {
    		serverTransaction = defaultServerTransaction;
    	}

    	TreeSet<JainSIPResponse> responses = uasMonitor.getResponses(responseIndex);
    	// An empty set sends nothing, leaving the request unanswered by this method.
    	if (responses.size() > 0) {
    		Iterator<JainSIPResponse> iter = responses.iterator();
    		// Responses are sent in the TreeSet's iteration order.
    		final JainSIPResponse jResponse = iter.next();
        	
        	try {
        		Thread.sleep(jResponse.getResponseTime());
            	serverTransaction.sendResponse(jResponse.getResponse(incomingRequest));
        	} catch (Exception ex) {
        		// A failure on the first response is only logged; the later responses are still
        		// scheduled.
        		__.error(this, "error while sending response...", ex);
        	}
        	while (iter.hasNext()) {
        		final JainSIPResponse jResp = iter.next();
        		
        		// The server transaction is handed to the task as obj1, while jResp and
        		// incomingRequest are captured from this call.
        		getAsynchronizer().post(new MethodObject(serverTransaction) {

					public void exec() {
	                	try {
	    	            	((ServerTransaction)obj1).sendResponse(jResp.getResponse(incomingRequest));	                		
	                	} catch (Exception ex) {
	                		__.error(this, "Error while sending response", ex);
	                	}
					}
        		}, jResp.getResponseTime());
        	}
    	}
	}
}
