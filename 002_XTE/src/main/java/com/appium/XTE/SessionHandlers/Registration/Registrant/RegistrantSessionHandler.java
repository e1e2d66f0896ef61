/*
 * Sends one SIP REGISTER as a client and shuts the session down once it is answered.
 * getInitialState hands out the handler's single RegistrantState. Its handleSession builds the
 * factories, takes request 0 from the shared RegistrantMonitor and sends it in a new client
 * transaction. Replies come back through the state's JainSIP.Callback methods: every response's
 * headers are logged, and a final status, a transaction time-out or a failed send hibernates the
 * handler, while incoming requests are discarded.
 */
package com.appium.XTE.SessionHandlers.Registration.Registrant;

import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Monitors.RegistrantMonitor;
import com.appium.XTE.SessionHandlers.SIPMainSessionHandler;
import com.appium.services.sip.JainSIP;
import com.appium.services.sip.ext.IMSJainSIP;

import java.util.ListIterator;

import javax.sip.ClientTransaction;
import javax.sip.PeerUnavailableException;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.TimeoutEvent;
import javax.sip.address.AddressFactory;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;

/**
 * This is registrant specific, sends only REGISTER messages.
 */
public class RegistrantSessionHandler extends SessionHandler {

	private IMSJainSIP jainSIP;
	/**
	 * Both factories are static, so they are shared by every instance, and each handleSession call
	 * overwrites them.
	 */
	private static MessageFactory messageFactory;
	private static AddressFactory addressFactory;
	/**
	 * One state object per handler, returned for every applicationID and content.
	 */
	private RegistrantState registrantState = new RegistrantState();

	private RegistrantMonitor registrantMonitor;

	public RegistrantSessionHandler(SIPMainSessionHandler owner, IMSJainSIP jainSIP) {
		super(owner);

		this.jainSIP = jainSIP;

		registrantMonitor = RegistrantMonitor.getInstance();
	}

	public SessionState getInitialState(String applicationID,
			String content) {

		return registrantState;
	}

	class RegistrantState extends SessionState implements JainSIP.Callback {

		/**
		 * @throws Exception
		 */
		public void handleSession() throws Exception {

			__.arrive(this, "handleSession");

			try {
				messageFactory = jainSIP.createMessageFactory();
				addressFactory = jainSIP.createAddressFactory();
			} catch (PeerUnavailableException ex) {
				// A failed factory creation is only logged; execution still goes on to
				// sendRegister.
				__.critical(this, "Failed to create factories. The SIP parts will not run.", ex);
			}

			try {
				sendRegister();
			} catch (Exception ex) {
				__.warning(this, "Send register failed", ex);

				// A failed send hibernates the handler instead of leaving it waiting for a reply.
				RegistrantSessionHandler.this.hibernate();
			}
			__.depart(this, "handleSession");
		}

		public void exceptionThrown(Throwable ex) {
		}

		public void timeout() {
		}

		public void processRequest(RequestEvent requestEvent) {
			__.discarded(this, "processRequest");
		}

		/**
		 * Logs every header of the response and hibernates on a final response.
		 *
		 * @param responseEvent
		 */
		public void processResponse(ResponseEvent responseEvent) {
			String st = "";

			// Each header name is looked up again on the response and its toString form is logged;
			// st holds only the latest one.
			ListIterator iter = responseEvent.getResponse().getHeaderNames();

			while (iter.hasNext()) {
				st = responseEvent.getResponse().getHeader((String) iter.next()).toString();
				__.par(st);
			}

			// Provisional 1xx responses keep the handler alive. For example, 100 hibernates
			// nothing, while 200 or 401 hibernates it.
			if (responseEvent.getResponse().getStatusCode() >= 200) {
				RegistrantSessionHandler.this.hibernate();
			}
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
				RegistrantSessionHandler.this.hibernate();
			}
		}

	}

	private void sendRegister() throws Exception {
		Request request;
		// Index 0 selects the monitor's first configured request, built with this handler's SIP
		// provider.
		request = registrantMonitor.getRequest(jainSIP.getSipProvider(), 0);

		try {
			ClientTransaction registerTid = jainSIP.getSipProvider().getNewClientTransaction(request);

			__.pre(this, "sendRequest");
			registerTid.sendRequest();
			__.post(this, "sendRequest");

		} catch (Exception ex) {
			// The exception is rethrown after logging so that handleSession can hibernate the
			// handler.
			__.error(this, "exception: ", ex);
			throw ex;
		}
	}
}
