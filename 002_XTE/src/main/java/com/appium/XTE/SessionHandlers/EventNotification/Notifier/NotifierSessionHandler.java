/*
 * Plays the notifier side of a SIP event subscription. The handler starts in the user-agent-server
 * state, which accepts a SUBSCRIBE, answers it with the responses configured in NotifyMonitor, and
 * moves to the notifier state with the subscription length in milliseconds. The notifier state
 * sends a NOTIFY after a short pause. It sends another every configured interval until its expiry
 * timer fires and the session hibernates. sendResponses stores the dialog when it creates a new
 * server transaction, and sendNOTIFY reads it, so the first SUBSCRIBE must be answered before any
 * NOTIFY can go out.
 */
package com.appium.XTE.SessionHandlers.EventNotification.Notifier;

import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Monitors.NotifyMonitor;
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
import javax.sip.address.AddressFactory;
import javax.sip.header.ExpiresHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.SubscriptionStateHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;

public class NotifierSessionHandler extends SessionHandler {

	private IMSJainSIP						jainSIP;
	private NotifyMonitor					notifyMonitor = NotifyMonitor.getInstance();
	/**
	 * Set only when sendResponses creates a new server transaction; every NOTIFY is built from it,
	 * so it stays null if that creation failed.
	 */
	private Dialog							dialog;

	private UserAgentServer					userAgentServer = new UserAgentServer();
	private Notifier						notifier = new Notifier();

	/**
	 * Static, so every instance shares these factories and each constructor overwrites them; only
	 * headerFactory is read, by sendNOTIFY.
	 */
	private static MessageFactory			messageFactory;
	private static HeaderFactory			headerFactory;
	private static AddressFactory			addressFactory;

	public NotifierSessionHandler(SIPMainSessionHandler mSH, IMSJainSIP jSIP) {
		super(mSH);
		this.jainSIP = jSIP;

		try {
			messageFactory = jSIP.createMessageFactory();
			headerFactory = jSIP.createHeaderFactory();
			addressFactory = jSIP.createAddressFactory();

		} catch (PeerUnavailableException ex) {
			// On failure the factories keep their previous values; a later NOTIFY then fails
			// inside sendNOTIFY's try block and is only logged.
			__.critical(this, "Failded to create factories. The SIP parts will not run.", ex);
		}
	}

	/**
	 * Always starts in the user-agent-server state, whatever context and data are given.
	 */
	public SessionState getInitialState(String context, String data) {
		return userAgentServer;
	}

	class UserAgentServer extends SessionState implements JainSIP.Callback {
		public void start() {
		}

		public void exceptionThrown(Throwable t) {
		}

		public void timeout() {
		}

		public void processRequest(RequestEvent requestEvent) {
			String requestMethod = requestEvent.getRequest().getMethod();
			Request incomingrequest = requestEvent.getRequest();

			if (requestMethod.equals(Request.SUBSCRIBE)) {
				// Index 0 selects the first configured response set; with isInsideDialog false,
				// sendResponses refuses to run if the event already carries a server transaction.
				sendResponses(0, incomingrequest, requestEvent.getServerTransaction(), false);

				// Defaults to 60 seconds without an Expires header; for example, Expires: 300
				// yields 300 * 1000 = 300000 ms for the notifier.
				int expires = 60;
				ListIterator expiresIt = incomingrequest.getHeaders(ExpiresHeader.NAME);
				if (expiresIt.hasNext()) {
					ExpiresHeader e = (ExpiresHeader) expiresIt.next();
					expires = e.getExpires();
				}
				// Notifier.start casts its user object back to Integer and uses it as the expiry
				// delay, so this must stay an Integer of milliseconds.
				enterState(notifier, new Integer(expires * 1000));
			} else {
				__.info(this, "Received a non supported method, hibernating...");
				hibernate();
			}
		}

		public void processResponse(ResponseEvent responseEvent) {
			__.discarded(this, "processResponse");
		}

		public void processTimeout(TimeoutEvent timeoutEvent) {
			// Value 0 marks a retransmit timeout and is only logged; any other timeout ends the
			// session.
			if (timeoutEvent.getTimeout().getValue() == 0) {
				__.info(this, "Transaction layer retransmits...");
			} else {
				__.info(this, "The clientTransaction: " + timeoutEvent.getClientTransaction() + " has timeout; hibernating...");
				hibernate();
			}
		}
	}

	class Notifier extends SessionState implements JainSIP.Callback {
		/**
		 * Set by the expiry timer; the periodic NOTIFY task checks it so that it stops
		 * rescheduling itself once the subscription is over.
		 */
		private boolean hasExpired;

		public void start(Object userObject) {
			hasExpired = false;

			// sleep to make sure SUBSCRIBE 200 is sent before NOTIFY, will
			// otherwise be a race condition
			try {
				Thread.sleep(50);
			} catch (Exception ex) {
				__.error(this, "Error while sleeping", ex);
			}

			sendNOTIFY();

			// Arms the expiry timer with the millisecond value handed over from the SUBSCRIBE's
			// Expires header.
			getAsynchronizer().post(new ExpireMethodObject(), ((Integer) userObject).intValue());

			// Self-rescheduling task: with an interval of 10 it sends a NOTIFY every 10000 ms,
			// reading the interval again each time, until hasExpired is true when it runs.
			getAsynchronizer().post(new MethodObject() {
				public void exec() {
					if (hasExpired == false) {
						sendNOTIFY();
						getAsynchronizer().post(this,
											notifyMonitor.getNotifyRequestInterval() * 1000);
					}
				}
			}, notifyMonitor.getNotifyRequestInterval() * 1000);
		}

		public void exceptionThrown(Throwable t) {
		}

		public void timeout() {
		}

		public void processRequest(RequestEvent requestEvent) {
			requestEvent.getRequest().getMethod();
			Request incomingrequest = requestEvent.getRequest();

			if (requestEvent.getRequest().getMethod().equals(Request.SUBSCRIBE)) {
				// A SUBSCRIBE arriving in this state belongs to the dialog, so it is answered on
				// its own server transaction with response set 0; the expiry timer is not
				// re-armed.
				sendResponses(0, incomingrequest, requestEvent.getServerTransaction(), true);
			} else {
				__.info(this, "Received a non supported method...");
			}
		}

		public void processResponse(ResponseEvent responseEvent) {
			int statusCode = responseEvent.getResponse().getStatusCode();
			String requestMethod = responseEvent.getClientTransaction().getRequest().getMethod();

			if (requestMethod.equals(Request.NOTIFY)) {
				// Responses to NOTIFY are only logged by class; none of them changes state.
				if (statusCode >= 100 && statusCode < 200) {
					__.info(this, "Provisional Response received");
				} else if (statusCode >= 200 && statusCode < 300) {
					__.debugClass(this, "2xx response received");
				} else {
					__.debugClass(this, "3xx, 4xx, 5xx or 6xx response received");
				}
			} else {
				__.debugClass(this, "Response to unexpected request received");
			}

		}

		public void processTimeout(TimeoutEvent timeoutEvent) {
			// Same rule as the first state: a retransmit timeout (value 0) is only logged, while
			// any other timeout hibernates.
			if (timeoutEvent.getTimeout().getValue() == 0)
				__.debugClass(this, "Transaction layer retransmits...");
			else {
				__.debugClass(this, "The clientTransaction: " + timeoutEvent.getClientTransaction() + " has timeout; hibernating...");
				hibernate();
			}
			__.depart(this, "processTimeout");
		}

		private class ExpireMethodObject extends MethodObject {
			public void exec() {
				__.debugClass(this, "Expiry timer has expired, hibernating...");
				// Set before hibernating so that a pending periodic task sends no further NOTIFY.
				hasExpired = true;
				hibernate();
			}
		}

	};
	
	/**
	 * Send NOTIFY request
	 */
	private void sendNOTIFY() {
		try {
			// Builds the NOTIFY inside the stored dialog and marks the subscription active; any
			// failure, including a null dialog or factory, is caught and logged.
			Request notifyRequest = dialog.createRequest(Request.NOTIFY);
			SubscriptionStateHeader subState = headerFactory
					.createSubscriptionStateHeader(SubscriptionStateHeader.ACTIVE);
			notifyRequest.addHeader(subState);
			ClientTransaction notifyCT = jainSIP.getSipProvider()
					.getNewClientTransaction(notifyRequest);
			dialog.sendRequest(notifyCT);
		} catch (Exception ex) {
			__.error(this, "failed to send notify", ex);
		}
	}

	/**
	 * Sets up the server transaction (a new one outside a dialog, the given one
	 * inside) and sends the configured responses
	 */
	private void sendResponses(int index, Request request,
			ServerTransaction serverTransaction, boolean isInsideDialog) {
		// Rule kept here: a server transaction must be supplied exactly when the request is inside
		// a dialog; any other combination is logged and nothing is sent.
		if ((serverTransaction != null && isInsideDialog == false)
				|| (isInsideDialog && (serverTransaction == null))) {

			__.debugClass(this, "defaultServerTransaction: "
					+ serverTransaction + "insideDialog: " + isInsideDialog);
			__.error(this, "THIS SHOULD NEVER HAPPEN");
			return;
		}

		ServerTransaction i_serverTransaction;

		if (isInsideDialog == false) {
			try {
				i_serverTransaction = jainSIP.getSipProvider()
						.getNewServerTransaction(request);
				// Only the first, out-of-dialog request stores the dialog; in-dialog calls keep
				// the existing one.
				dialog = i_serverTransaction.getDialog();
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

		// The first response is sent synchronously after sleeping its response time, so the caller
		// blocks; each later one is posted with its own response time. For example, times 100 and
		// 500 send at about 100 ms and 600 ms after the call.
		TreeSet responses = notifyMonitor.getResponses(index);
		if (responses.size() > 0) {

			Iterator iter = responses.iterator();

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
				// Final copies so the anonymous task can capture the transaction and request.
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
}
