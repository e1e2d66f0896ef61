/*
 * Acts as a scripted SIP media server inside a session container, answering each request with the
 * response lists that MediaServerMonitor holds by index: 0 for the first INVITE, 1 for CANCEL, 2
 * for re-INVITE, 3 for BYE and 4 for OPTIONS. For each list, the first response is sent on the
 * calling thread after its delay, and the rest are posted to the asynchronizer, each with its own
 * delay. The handler starts in IdleState, moves to DialogState when an ACK follows an accepted
 * INVITE, and reaches FinishingState, which hibernates, after its own BYE is answered with 200.
 * The INVITE request, dialog and the cancelled and inviteAccepted flags are shared between the
 * states and the posted callbacks.
 */
package com.appium.XTE.SessionHandlers.MediaServer;

import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.TAS.SessionContainer.StatefulObject;
import com.appium.XTE.Monitors.MediaServerMonitor;
import com.appium.XTE.SessionHandlers.JainSIPResponse;
import com.appium.XTE.SessionHandlers.SIPMainSessionHandler;
import com.appium.XTE.Util.VoiceServerApplication;
import com.appium.services.sip.JainSIP;
import com.appium.services.sip.ext.IMSJainSIP;

import java.util.Iterator;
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
import javax.sip.address.SipURI;
import javax.sip.header.HeaderFactory;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

/**
 * SIP session handler that answers requests as a media server,
 * using the responses configured in the MediaServerMonitor.
 */
public class MediaServerSessionHandler extends SessionHandler {

	/**
	 * Supplies the SIP provider for new transactions and the listening port used in Contact
	 * headers.
	 */
	private IMSJainSIP jainSIP;
	private SIPMainSessionHandler owner;
	/**
	 * Static, so every constructor call overwrites the factories shared by all instances; a failed
	 * creation leaves whatever an earlier instance set, or null.
	 */
	private static MessageFactory messageFactory;
	private static HeaderFactory headerFactory;
	private Dialog dialog;
	/**
	 * cancelled is set by CANCEL in IdleState and checked before every INVITE response, including
	 * delayed ones; inviteAccepted is set when a 200 is sent and gates the move into DialogState
	 * on ACK.
	 */
	private boolean cancelled = false, inviteAccepted = false;
	/**
	 * Taken from the INVITE Request-URI user part: annc, dialog, or nbr for a numeric user; any
	 * other user keeps the previous value.
	 */
	private String mode = "annc";
	/**
	 * Kept so delayed responses and the VoiceXML application work from the original INVITE.
	 */
	private Request inviteRequest;	
	/**
	 * The last three are filled only when the INVITE Request-URI carries a voicexml parameter.
	 */
	private String dnis = "", ani = "", voiceAppAddress = "", processId = "", tasSessionId = "";
	private MediaServerMonitor mediaServerMonitor;

	/**
	 * Constructor
	 * 
	 * @param owner SIPMainSessionHandler
	 */
	public MediaServerSessionHandler (SIPMainSessionHandler owner, IMSJainSIP JainSIP) {
		super(owner);
		mediaServerMonitor = MediaServerMonitor.getInstance();
		this.owner = owner;
		this.jainSIP = JainSIP;
		// A PeerUnavailableException is only logged, and the handler is still constructed.
		try {
			messageFactory = JainSIP.createMessageFactory();
			headerFactory = JainSIP.createHeaderFactory();
		} catch (PeerUnavailableException ex) {
			__.critical(this, "Failed to create factories. The SIP parts will not run.", ex);
		}
	}
	

	/**
	 * One instance per state is reused on every entry, which is why DialogState resets receivedBye
	 * in start.
	 */
	private IdleState idleState = new IdleState();
	private DialogState dialogState = new DialogState();
	private WaitForAckState waitForAckState = new WaitForAckState();
	private FinishingState finishingState = new FinishingState();

	/**
	 * Every session begins idle, whatever the application ID or key.
	 */
	public SessionState getInitialState (String applicationID, String keyFieldValue) {
		return idleState;
	}

	class IdleState extends SessionState implements JainSIP.Callback {
		/**
		 * Holds the most recently taken INVITE response; processTimeout retransmits it, so after
		 * the loop below it is the last configured response.
		 */
		JainSIPResponse jResponse;
		
		public void exceptionThrown (Throwable ex) {
			__.error(this, "ExceptionThrown", ex);
		}

		public void timeout() {
		}

		public void processRequest (RequestEvent requestEvent) {
			String method = requestEvent.getRequest().getMethod();
			// Incoming INVITE
			if (method.equals("INVITE")) {
				
				SipURI u = (SipURI) requestEvent.getRequest().getRequestURI();
				java.lang.String user = u.getUser();
				
				// MS can be called with annc, dialog or a number
				if (user.equals("annc")) {
					mode = "annc";
				} else if (user.equals("dialog")) {
					mode = "dialog";
				} else {
					// testing what we got
					try { 
						// For example, a user of 4711 parses and gives nbr, while 99999999999
						// overflows int, throws, and leaves mode unchanged.
						Integer.parseInt(user);
						mode = "nbr";
					}
					catch (Exception ex) { 
						// not a number, mode stays unchanged
					}
				}					
				// Cleared so that an ACK is accepted only for an INVITE that received a 200.
				inviteAccepted = false;
				try {
					inviteRequest = requestEvent.getRequest();
					SipURI requestURI = (SipURI)inviteRequest.getRequestURI();
					__.info(this, "RequestURI: " + requestURI.toString());
					// For each parameter named voicexml, copies its value and the processId and
					// tasSessionId URI headers; a later match overwrites an earlier one.
					Iterator paramNames = requestURI.getParameterNames();
					String paramName = "";
					while (paramNames.hasNext()) {
						paramName = (String)paramNames.next().toString();
						if ("voicexml".equals(paramName)) {
							voiceAppAddress = (String)requestURI.getParameter(paramName);
							processId = requestURI.getHeader("processId");
							tasSessionId = requestURI.getHeader("tasSessionId");
						}
					}
					ServerTransaction serverTransaction = requestEvent.getServerTransaction();
					// If the event already carries a server transaction, it is only logged and no
					// response is sent; otherwise a new one is made, and
					// TransactionAlreadyExistsException marks a retransmitted INVITE, which is
					// dropped.
					if (serverTransaction != null) {
						__.info(this, "Must be considered a what?...");
					} else{
						try {
							serverTransaction = jainSIP.getSipProvider().getNewServerTransaction(inviteRequest);
						} catch (TransactionAlreadyExistsException taeex) {
							__.info(this, "Must be considered a retransmission");
							return;
						}
						TreeSet responses = mediaServerMonitor.getResponses(0);
						if (responses.size() > 0) {
							Iterator iter = responses.iterator();
								
							jResponse = (JainSIPResponse)iter.next();
							
							// Blocks the calling thread for the response delay; cancelled is read
							// only after it, so a CANCEL recorded meanwhile turns this send into a
							// 487.
							Thread.sleep(jResponse.getResponseTime());
							if (!cancelled) {
								if (jResponse.responseType == 200) {
									java.lang.String localAddress = java.net.InetAddress.getLocalHost().getHostAddress();
									jResponse.addContactHeader("sip:XTE@" + localAddress + ":" + jainSIP.getSipProvider().getListeningPoint().getPort());
									inviteAccepted = true;
								} else if (jResponse.responseType >= 300) {
									hibernate();
								} 
								serverTransaction.sendResponse(jResponse.getResponse(inviteRequest));
							} else {
								// 487 with delay 0 answers the cancelled INVITE itself.
								JainSIPResponse cancelResponse = new JainSIPResponse(487, 0);
								serverTransaction.sendResponse(cancelResponse.getResponse(inviteRequest));
								hibernate();
							}
							
							// Each remaining response is posted with its own response time as
							// delay and checks cancelled again when it runs; inviteRequest is read
							// from the field at run time, not captured.
							while (iter.hasNext()) {
								jResponse = (JainSIPResponse)iter.next();
								getAsynchronizer().post(new MethodObject(jResponse, serverTransaction, inviteRequest) {
									public void exec() {
										try {
											if (!cancelled) {
												if (((JainSIPResponse)obj1).responseType == 200) {
													java.lang.String localAddress = java.net.InetAddress.getLocalHost().getHostAddress();
													((JainSIPResponse)obj1).addContactHeader("sip:XTE@" + localAddress + ":" + jainSIP.getSipProvider().getListeningPoint().getPort());
													inviteAccepted = true;
												} 
												((ServerTransaction)obj2).sendResponse(((JainSIPResponse)obj1).getResponse(inviteRequest));
												// Unlike the first response, these hibernate only
												// after the send.
												if (((JainSIPResponse)obj1).getResponseType() >= 300) {
													__.debugClass(this, "Non 200 OK final response sent, hibernating...");
													hibernate();
												}
											} else {
												JainSIPResponse cancelResponse = new JainSIPResponse(487, 0);
												((ServerTransaction)obj2).sendResponse(cancelResponse.getResponse(inviteRequest));
												hibernate();
											}
										} catch (java.text.ParseException pex) {
											__.error(this, "Error while parsing", pex);
										} catch (java.net.UnknownHostException uhex) {
											__.error(this, "Host unknown", uhex);
										} catch (javax.sip.SipException | javax.sip.InvalidArgumentException sipex) {
											__.error(this, "Error while sending response", sipex);
										} 
									}
								}, jResponse.getResponseTime());
							}
						} else {
							// With an empty list the INVITE gets no answer at all.
							__.warning(this, "No responses configured for INVITE, hibernating...");
							hibernate();
						}
					} 
				} catch (Exception ex) {
					// Covers failures such as an interrupted sleep or an unresolvable local host.
					__.error(this, "Error while processing INVITE request, hibernating...", ex);
					hibernate();	
				}
			// Incoming CANCEL
			} else if (method.equals("CANCEL")) {
				// The flag is set before answering; because insideDialog is false, sendResponses
				// answers only when the event carries no server transaction, and it creates a new
				// one.
				cancelled = true;
				sendResponses(1, requestEvent.getRequest(), requestEvent.getServerTransaction(), false);
			// Incoming ACK
			} else if (method.equals("ACK")) {
				// The dialog comes from the ACK's server transaction and is later used to build
				// the BYE.
				if (inviteAccepted) {
					dialog = requestEvent.getServerTransaction().getDialog();
					((StatefulObject) MediaServerSessionHandler.this).enterState(dialogState);
				} else {
					__.info(this, "Invite was apparently not accepted... why is that?");
				}
			// Incoming OPTIONS
			} else if (method.equals("OPTIONS")) {
				// The first OPTIONS response is sent before hibernate; further responses are only
				// posted.
				sendResponses(4, requestEvent.getRequest(), requestEvent.getServerTransaction(), false);
				hibernate();
			}
		}

		public void processResponse (ResponseEvent responseEvent) {
			 __.discarded(this, "processResponse");			
		}

		public void processTimeout (TimeoutEvent timeoutEvent) {
			__.arrive(this, "processTimeout");
			// 1: transaction time-out
			if (timeoutEvent.getTimeout().getValue() == 1) {
				__.info(this, "Transaction time-out, hibernating...");
				hibernate();
			} else {
				try {
					__.debugClass(this, "Retransmitting...");
					ServerTransaction s = timeoutEvent.getServerTransaction();
					s.sendResponse(jResponse.getResponse(s.getDialog().getFirstTransaction().getRequest()));
				} catch (Exception ex) {
					__.error(this, "failed to retransmit response", ex);
				}
			}
		}
	}
	
	/**
	 * Handles the established call after ACK: it can end the call itself with a BYE, or answer a
	 * BYE, CANCEL or re-INVITE from the peer.
	 */
	class DialogState extends SessionState implements JainSIP.Callback {
		boolean receivedBye;
		private MethodObject byeMethodObject;
		public void start() {
			// The BYE callback is also passed to the VoiceXML application, so either the
			// call-length timer or the application can end the call.
			byeMethodObject = new MethodObject() {
				public void exec() {
					// Skipped when the peer has already sent BYE.
					if (!receivedBye) {
						try{
							Request byeRequest = dialog.createRequest("BYE");
							ClientTransaction clientTransaction = jainSIP.getSipProvider().getNewClientTransaction(byeRequest);
							dialog.sendRequest(clientTransaction);
						}catch (Exception ex) {
							__.error(this, "Error while sending bye-request", ex);
							hibernate();
						}
					}
				}
			};
			// Needed because this state object is reused across calls.
			receivedBye = false;
			
			// When termination is enabled, the BYE fires after the configured call length.
			if (mediaServerMonitor.getMediaServerTermination()) {
				getAsynchronizer().post(byeMethodObject, mediaServerMonitor.getCallLength());
			}
			
			if (mediaServerMonitor.getUseVoiceXML()) {
				final VoiceServerApplication voiceServerApp = new VoiceServerApplication (owner, mediaServerMonitor.getStartPage(), inviteRequest, byeMethodObject, getAsynchronizer(), mediaServerMonitor.getSimulateVoiceXMLFault());
				// Started through the asynchronizer with delay 0, not inline in start.
				getAsynchronizer().post( new MethodObject () {
					public void exec () {
						voiceServerApp.exec();						
					}
				}, 0);
			}
		}

		public void exceptionThrown (Throwable ex) {
		}

		public void timeout() {
		}

		public void processRequest (RequestEvent requestEvent) {
			java.lang.String method = requestEvent.getRequest().getMethod();
			// Incoming BYE
			if (method.equals("BYE")) {
				// receivedBye stops a pending BYE callback from sending a BYE on a dialog that is
				// already ending.
				sendResponses(3, requestEvent.getRequest(), requestEvent.getServerTransaction(), true);
				receivedBye = true;
				hibernate();
			} else if (method.equals("CANCEL")) {
				// Answered on the existing transaction; unlike IdleState, cancelled is not set
				// here.
				sendResponses(1, requestEvent.getRequest(), requestEvent.getServerTransaction(), true);
			// Incoming INVITE
			} else if (method.equals("INVITE")) {
				// Only the first entry of list 2 gets the Contact header before sendResponses
				// replays the list; with an empty list the re-INVITE goes unanswered.
				TreeSet responses = mediaServerMonitor.getResponses(2);
				if (responses.size() > 0) {
					try {
						JainSIPResponse response = ((JainSIPResponse)responses.first());
						java.lang.String localAddress = java.net.InetAddress.getLocalHost().getHostAddress();
						response.addContactHeader("sip:XTE@" + localAddress + ":" + jainSIP.getSipProvider().getListeningPoint().getPort());
						sendResponses(2, requestEvent.getRequest(), requestEvent.getServerTransaction(), true);
					} catch (Exception ex) {
						__.error(this, "failed to add contact header", ex);
					}
				}
			// Incoming ACK
			} else if (method.equals("ACK")) {
				__.debugClass(this, "ACK received in dialogState");
			} else {
				__.error(this, "received a request that is not supported in dialogState, request: " + method);
			}
		}

		public void processResponse (ResponseEvent responseEvent) {
			int statusCode = responseEvent.getResponse().getStatusCode();
			String method = responseEvent.getClientTransaction().getRequest().getMethod();
			// Only responses to the handler's own BYE matter: 200 moves to FinishingState, which
			// hibernates, and any other status hibernates directly.
			if (method.equals("BYE")) {
				if (statusCode == Response.OK) {
					__.info(this, "ending session...");
					((StatefulObject) MediaServerSessionHandler.this).enterState(finishingState);
				} else {
					__.info(this, "received non OK response, hibernating...");
					hibernate();
				}
			}
		}

		public void processTimeout (TimeoutEvent timeoutEvent) {
			 // Only transaction timeouts (value 1) act here; retransmit timeouts are ignored.
			 if (timeoutEvent.getTimeout().getValue() == 1) {
				__.info(this, "Transaction time-out, hibernating...");
				hibernate();
			}
		}

		
	}

	/**
	 * Holds one final response and resends it on retransmit timeouts until an ACK moves the
	 * session to FinishingState.
	 */
	class WaitForAckState extends SessionState implements JainSIP.Callback {
		private Response response;
		
		public void start (Object jResponse) {
			// Callers must pass a javax.sip Response, or the cast throws.
			response = (Response)jResponse;
		}

		public void exceptionThrown (Throwable ex) {
		}

		public void timeout() {
		}

		public void processRequest (RequestEvent requestEvent) {
			java.lang.String method = requestEvent.getRequest().getMethod();
					
			if (method.equals("ACK")) { // Incoming ACK
				((StatefulObject) MediaServerSessionHandler.this).enterState(finishingState);
			} else {
				__.debugClass (this, "Received unexpected: " + method);
			}
		}

		public void processResponse (ResponseEvent responseEvent) {
			__.discarded(this, "processResponse");			
		}

		public void processTimeout (TimeoutEvent timeoutEvent) {
			// 1: transaction time-out, 0: retransmit
			if (timeoutEvent.getTimeout().getValue() == 1) {
				__.info(this, "Transaction time-out, hibernating...");
				hibernate();

			} else if (timeoutEvent.getTimeout().getValue() == 0) {
				try {
					timeoutEvent.getServerTransaction().sendResponse(response);
				} catch (Exception ex) {
					__.error(this, "Unable to re-send response, hibernating...", ex);
					hibernate();
				}
			}
		}
	}

	/**
	 * Hibernates at once on entry; any later request is only logged.
	 */
	class FinishingState extends SessionState implements JainSIP.Callback {

		public void start() {
			hibernate();
		}

		public void exceptionThrown (Throwable ex) {
		}

		public void timeout() {
		}

		public void processRequest (RequestEvent requestEvent) {
			__.debugClass(this, "Received a " + requestEvent.getRequest().getMethod() +" when in state finishing...");
		}

		public void processResponse (ResponseEvent responseEvent) {
			__.discarded(this, "processResponse");			
		}

		public void processTimeout (TimeoutEvent timeoutEvent) {
			 if (timeoutEvent.getTimeout().getValue() == 1) {
				__.info(this, "Transaction time-out, hibernating...");
				hibernate();
			}
		}
	}
	
	/**
	 * Outside a dialog, a new server transaction is created and a supplied one is rejected; inside
	 * a dialog, the supplied one is required. For example, insideDialog false with a non-null
	 * transaction logs and returns without sending anything.
	 */
	private void sendResponses (int responseIndex, Request incomingRequest, ServerTransaction defaultServerTransaction, boolean insideDialog) {
		// a transaction must be given inside a dialog and only there
		if (defaultServerTransaction != null && !insideDialog || insideDialog && defaultServerTransaction == null) {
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
				return;
			} catch (TransactionUnavailableException ex) {
				__.error(this, "Transaction Unavailable Exception", ex);
				return;
			}
		} else {
			serverTransaction = defaultServerTransaction;
		}
		// The first response is sent synchronously after its delay, with errors only logged; the
		// rest are posted to the same transaction, each with its own delay.
		TreeSet responses = mediaServerMonitor.getResponses(responseIndex);
		if (responses.size() > 0) {
			Iterator iter = responses.iterator();
			JainSIPResponse jResponse = (JainSIPResponse)iter.next();
			try {
				Thread.sleep(jResponse.getResponseTime());
				serverTransaction.sendResponse(jResponse.getResponse(incomingRequest));
			} catch (Exception ex) {
				__.error(this, "error while sending response...", ex);
			}
			
			while (iter.hasNext()) {
				// A fresh final variable on each iteration lets every posted callback send its own
				// response.
				final JainSIPResponse jResp = (JainSIPResponse)iter.next();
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
