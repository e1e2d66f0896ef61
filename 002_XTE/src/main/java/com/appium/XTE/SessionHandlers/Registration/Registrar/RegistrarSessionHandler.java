/*
 * Acts as a SIP registrar that answers an incoming REGISTER with the responses configured in the
 * shared RegistrarMonitor. The constructor creates a message factory held in a static field, so it
 * is shared by all instances. getInitialState hands out the handler's single RegistrarState, whose
 * callbacks receive SIP events. processRequest passes a REGISTER to sendResponses with response
 * set 0 and then hibernates; any other method is logged and also hibernates. sendResponses obtains
 * a server transaction and sends the first configured response after sleeping for its response
 * time. It then posts each remaining response to the asynchronizer with its own delay.
 */
package com.appium.XTE.SessionHandlers.Registration.Registrar;

import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Monitors.RegistrarMonitor;
import com.appium.XTE.SessionHandlers.JainSIPResponse;
import com.appium.XTE.SessionHandlers.SIPMainSessionHandler;
import com.appium.services.sip.JainSIP;
import com.appium.services.sip.ext.IMSJainSIP;

import java.util.Iterator;
import java.util.TreeSet;

import javax.sip.PeerUnavailableException;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionAlreadyExistsException;
import javax.sip.TransactionUnavailableException;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;

/**
 * This is registrar specific, reads REGISTER and answers it with the
 * responses configured in the registrar monitor.
 */
public class RegistrarSessionHandler extends SessionHandler {

	private SIPMainSessionHandler owner;
	private IMSJainSIP jainSIP;
	private static MessageFactory messageFactory;
	private RegistrarState registrarState = new RegistrarState();
	private RegistrarMonitor registrarMonitor;

	/**
	 * @param owner
	 * @param jainSIP
	 */
	public RegistrarSessionHandler(SIPMainSessionHandler owner, IMSJainSIP jainSIP) {
		super(owner);

		this.owner = owner;
		this.jainSIP = jainSIP;

		registrarMonitor = RegistrarMonitor.getInstance();

		// Create the message factory
		try {
			// A failure here is only logged, and the handler is still constructed.
			messageFactory = jainSIP.createMessageFactory();
		} catch (PeerUnavailableException ex) {
			__.critical(this, "Failed to create factories. The SIP parts will not run.", ex);
		}
	}

	public SessionState getInitialState(String applicationID, String state) {

		return registrarState;
	}

	class RegistrarState extends SessionState implements JainSIP.Callback {

		public void exceptionThrown(Throwable ex) {

		}

		public void timeout() {

		}

		/**
		 * Answers a REGISTER request, any other method is only logged.
		 *
		 * @param requestEvent
		 */
		public void processRequest(RequestEvent requestEvent) {
			Request registerRequest = requestEvent.getRequest();

			String requestMethod = requestEvent.getRequest().getMethod();
			if (requestMethod.equals(Request.REGISTER)) {
				// Because insideDialog is false, sendResponses accepts only a null transaction
				// from the event and creates a new one. A non-null transaction from the event
				// makes it log an error and return without answering.
				sendResponses(0, registerRequest, requestEvent.getServerTransaction(), false);

				// Hibernation follows whether or not a response was actually sent.
				RegistrarSessionHandler.this.hibernate();
			} else {
				__.warning(this, "Unexpected request method: " + requestMethod);
				RegistrarSessionHandler.this.hibernate();
			}
		}

		public void processResponse(ResponseEvent responseEvent) {
			// A registrar does not expect responses here.
			__.discarded(this, "processResponse");
		}

		/**
		 * Hibernates on a transaction time-out (timeout value 1).
		 *
		 * @param timeoutEvent
		 */
		public void processTimeout(TimeoutEvent timeoutEvent) {
			// Any other timeout value leaves the handler running.
			if (timeoutEvent.getTimeout().getValue() == 1) {
				__.info(this, "Transaction time-out, hibernating...");
				RegistrarSessionHandler.this.hibernate();
			}

		}

	}

	private void sendResponses(int defIndex, final Request incomingRequest,
			ServerTransaction defaultServerTransaction, boolean insideDialog) {
		final ServerTransaction serverTransaction;

		// Only two combinations pass: outside a dialog with no transaction yet, or inside a dialog
		// with an existing one. For example, a non-null transaction with insideDialog false is
		// rejected here.
		if (defaultServerTransaction != null && !insideDialog || insideDialog && defaultServerTransaction == null) {
			__.debugClass(this, "defaultServerTransaction: " + defaultServerTransaction + "insideDialog: "
					+ insideDialog);
			__.error(this, "Must be considered a what?...THIS SHOULD NEVER HAPPEND");
			return;
		}

		if (!insideDialog) {
			// Create a new transaction if originator is outside of dialog
			try {
				// TransactionAlreadyExistsException marks a retransmitted request, which is
				// dropped without answering it again.
				serverTransaction = jainSIP.getSipProvider().getNewServerTransaction(
						incomingRequest);
			} catch (TransactionAlreadyExistsException taeex) {
				// Must be considered a retransmission.
				__.info(this, "Must be considered a retransmission");
				return;
			} catch (TransactionUnavailableException ex) {
				__.error(this, "Transaction Unavailable Exception...", ex);
				return;
			}
		} else {
			// It is inside a dialog. This should have already created
			// a transaction
			serverTransaction = defaultServerTransaction;
		}

		// Get the configured responses
		TreeSet<JainSIPResponse> toSend = registrarMonitor.getResponses(defIndex);

		// Responses go out in the TreeSet's iteration order, so the first element is sent
		// synchronously. An empty set sends nothing and leaves the transaction unanswered.
		if (toSend.size() > 0) {
			Iterator iter = toSend.iterator();
			JainSIPResponse jResponse = (JainSIPResponse) iter.next();

			// Send out the response
			try {
				// Thread.sleep blocks the callback thread for the first response's delay. A send
				// failure is only logged, and the remaining responses are still scheduled.
				Thread.sleep(jResponse.getResponseTime());
				serverTransaction.sendResponse(jResponse.getResponse(incomingRequest));
			} catch (Exception ex) {
				__.error(this, "error while sending response...", ex);
			}

			while (iter.hasNext()) {
				// A final copy is needed because the anonymous MethodObject captures it. For
				// example, with response times 0, 500 and 2000, the first response is sent after a
				// 0 ms sleep and the other two are posted with delays of 500 and 2000.
				final JainSIPResponse jResp = (JainSIPResponse) iter.next();

				// Remaining responses are sent asynchronously after their response time
				this.getAsynchronizer().post(new MethodObject() {
					public void exec() {
						try {
							// All posted responses reuse the same server transaction and incoming
							// request; a failure is logged per response.
							serverTransaction.sendResponse(jResp.getResponse(incomingRequest));
						} catch (Exception ex) {
							__.error(this, "Error while sending response", ex);
						}
					}
				}, jResp.getResponseTime());
			}
		}
	}
}
