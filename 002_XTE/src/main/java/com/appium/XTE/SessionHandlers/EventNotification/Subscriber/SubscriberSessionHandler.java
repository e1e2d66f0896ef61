/*
 * Plays the subscriber side of a SIP event subscription. The first state sends a SUBSCRIBE built
 * by SubscribeMonitor and keeps its dialog. On a 200 OK it arms an expiry timer from the
 * response's Expires header and moves to the state that receives NOTIFYs. That state can schedule
 * one refresh SUBSCRIBE in the same dialog, and it answers each NOTIFY with the configured
 * responses. Any other final response, a response to another method, a send failure or expiry of
 * the timer ends the session through hibernate.
 */
package com.appium.XTE.SessionHandlers.EventNotification.Subscriber;

import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Monitors.SubscribeMonitor;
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
import javax.sip.header.ExpiresHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;

public class SubscriberSessionHandler extends SessionHandler {

	private IMSJainSIP			jainSIP;

	/**
	 * Taken from the SUBSCRIBE's client transaction before sending, and reused for the refresh
	 * SUBSCRIBE.
	 */
	private Dialog				subscribeDialog;

	private SubscribeState		subscribeState		= new SubscribeState();
	private ReceiveNotifyState	receiveNotifyState	= new ReceiveNotifyState();
	private SubscribeMonitor	subscribeMonitor	= SubscribeMonitor.getInstance();

	private static MessageFactory			messageFactory;

	public SubscriberSessionHandler(SIPMainSessionHandler mSH, IMSJainSIP jSIP) {
		super(mSH);
		this.jainSIP = jSIP;

		try {
			messageFactory = jSIP.createMessageFactory();

		} catch (PeerUnavailableException ex) {
			__.critical(this, "Failed to create factories. The SIP parts will not run.",
					ex);
		}
	}

	public SessionState getInitialState(String context, String data) {
		return subscribeState;
	}

	class SubscribeState extends SessionState implements JainSIP.Callback {
		/**
		 * Any exception while building or sending the SUBSCRIBE ends the session at once.
		 */
		public void handleSession() {
			try {
				sendSUBSCRIBE();
			} catch (Exception ex) {
				__.error(this, "failed to send SUBSCRIBE", ex);
				hibernate();
			}
		}

		public void exceptionThrown(Throwable t) {
		}

		public void timeout() {
		}

		public void processRequest(RequestEvent requestEvent) {
			__.discarded(this, "processRequest");
		}

		public void processResponse(ResponseEvent responseEvent) {
			String requestMethod = responseEvent.getClientTransaction().getRequest().getMethod();
			int statusCode = responseEvent.getResponse().getStatusCode();

			if (requestMethod.equals(Request.SUBSCRIBE)) {

				// Provisional responses are logged and leave the state unchanged, so the session
				// waits for the final response.
				if (statusCode >= 100 && statusCode < 200) {
					__.debugClass(this, "Provisional response received...");
				} else if (statusCode == 200) {

					// Defaults to 60 seconds in milliseconds; for example, Expires: 3600 gives
					// 3600 * 1000 = 3600000 ms.
					int timeToExpire = 60 * 1000;

					ListIterator expiresIt = responseEvent.getResponse().getHeaders(ExpiresHeader.NAME);
					if (expiresIt.hasNext()) {
						ExpiresHeader e = (ExpiresHeader) expiresIt.next();
						timeToExpire = e.getExpires() * 1000;
					}

					// Armed before the state change; when it fires it hibernates the handler
					// whatever state is then active.
					getAsynchronizer().post(new ExpireMethodObject(), timeToExpire);

					enterState(receiveNotifyState);
				} else {
					__.debugClass(this, "Received non 200 final response, hibernating...");
					hibernate();
				}
			} else {
				__
						.debugClass(this, "Received response to non SUBSCRIBE request, hibernating...");
				hibernate();
			}
		}

		public void processTimeout(TimeoutEvent timeoutEvent) {
			__.discarded(this, "processTimeout");
		}
	};

	class ReceiveNotifyState extends SessionState implements JainSIP.Callback {
		public void start() {
			// A negative value disables the refresh; otherwise it is passed unchanged as the post
			// delay.
			int secondSubscribe = subscribeMonitor.getSecondSubscribeRequestTime();

			if (secondSubscribe > -1) {
				getAsynchronizer().post(new MethodObject() {
					public void exec() {
						try {
							// Uses the stored dialog; if it is missing, the exception is caught
							// and only logged.
							Request subscribe = subscribeDialog.createRequest(Request.SUBSCRIBE);
							ClientTransaction subscribeCT = jainSIP.getSipProvider()
									.getNewClientTransaction(subscribe);
							subscribeDialog.sendRequest(subscribeCT);
						} catch (Exception ex) {
							__.error(this, "failed to send subscribe", ex);
						}

					}
				}, secondSubscribe);
			}
		}

		public void exceptionThrown(Throwable t) {
		}

		public void timeout() {
		}

		public void processRequest(RequestEvent requestEvent) {
			String requestMethod = requestEvent.getRequest().getMethod();
			Request incomingrequest = requestEvent.getRequest();

			if (requestMethod.equals(Request.NOTIFY)) {
				// NOTIFY arrives inside the dialog, so the event must carry a server transaction,
				// or sendResponses logs and sends nothing.
				sendResponses(0, incomingrequest, requestEvent.getServerTransaction(), true);
			} else {
				__.debugClass(this, "Received non-NOTIFY request, no action taken...");
			}
		}

		public void processResponse(ResponseEvent responseEvent) {
			String requestMethod = responseEvent.getClientTransaction().getRequest().getMethod();
			int statusCode = responseEvent.getResponse().getStatusCode();

			// Responses to the refresh SUBSCRIBE are only logged; none of them changes state or
			// re-arms the expiry timer.
			if (requestMethod.equals(Request.SUBSCRIBE)) {
				if (statusCode >= 100 && statusCode < 200) {
					__.debugClass(this, "Provisional response received...");

				} else if (statusCode == 200) {
					__.debugClass(this, "Received 200 OK response");
				} else {
					__.debugClass(this, "Received non 200 final response");
				}
			} else {
				__
						.debugClass(this, "Received response to non SUBSCRIBE request, strange...");
			}
		}

		public void processTimeout(TimeoutEvent timeoutEvent) {
			__.discarded(this, "processTimeout");
		}

	}

	/**
	 * Sends the SUBSCRIBE request
	 */
	private void sendSUBSCRIBE() throws Exception {
		// Index 0 asks the monitor for the first configured SUBSCRIBE; failures propagate to
		// handleSession.
		Request subscribeRequest = subscribeMonitor.getRequest(jainSIP
				.getSipProvider(), 0);
		ClientTransaction subscribeCT = jainSIP.getSipProvider()
				.getNewClientTransaction(subscribeRequest);
		subscribeDialog = subscribeCT.getDialog();
		subscribeCT.sendRequest();
	}	

	/**
	 * Sets up the server transaction (a new one outside a dialog, the given one
	 * inside) and sends the configured responses
	 */
	private void sendResponses(int index, Request request,
			ServerTransaction serverTransaction, boolean isInsideDialog) {
		// Same flow as the notifier's version, except that no dialog is stored when a new server
		// transaction is created.
		ServerTransaction i_serverTransaction;

		// A server transaction must be supplied exactly when the request is inside a dialog; a
		// mismatch is logged and nothing is sent.
		if ((serverTransaction != null && isInsideDialog == false)
				|| (isInsideDialog && (serverTransaction == null))) {

			__.debugClass(this, "defaultServerTransaction: "
					+ serverTransaction + " insideDialog: " + isInsideDialog);
			__
					.error(this, "Must be considered a what?...THIS SHOULD NEVER HAPPEND");
			return;
		}

		if (isInsideDialog == false) {
			try {
				i_serverTransaction = jainSIP.getSipProvider()
						.getNewServerTransaction(request);
			} catch (TransactionAlreadyExistsException taeex) {
				// Must be considered a retransmission
				__.debugClass(this, "Must be considered a retransmission");
				return;
			} catch (TransactionUnavailableException ex) {
				__
						.error(this, "Transaction Unavailable Exception...", ex);
				return;
			}
		} else {
			i_serverTransaction = serverTransaction;
		}

		TreeSet responses = subscribeMonitor.getResponses(index);
		if (responses.size() > 0) {

			Iterator iter = responses.iterator();

			// The first response blocks the caller for its response time; later ones are posted
			// with their own delays, counted from when they are posted.
			JainSIPResponse jResponse = (JainSIPResponse) iter.next();
			try {
				Thread.sleep(jResponse.getResponseTime());
				i_serverTransaction.sendResponse(jResponse
						.getResponse(request));
			} catch (Exception ex) {
				__.error(this, "error while sending response...", ex);
			}

			while (iter.hasNext()) {

				final JainSIPResponse jResp = (JainSIPResponse) iter.next();
				final ServerTransaction serverTransaction2 = i_serverTransaction;
				final Request r = request;

				getAsynchronizer().post(new MethodObject() {
					public void exec() {
						try {
							serverTransaction2.sendResponse(jResp
									.getResponse(r));
						} catch (Exception ex) {
							__.error(this, "Error while sending response", ex);
						}
					}
				}, jResp.getResponseTime());
			}
		}
	}

	private class ExpireMethodObject extends MethodObject {
		public void exec() {
			__.debugClass(this, "Expiry timer has expired, hibernating...");
			// Ends the whole session whether or not the subscriber is still waiting for a final
			// SUBSCRIBE response.
			hibernate();
		}
	}

}
