package com.appium.XTE.SessionHandlers.Generic.UAC;

import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Monitors.GenericMonitor;
import com.appium.XTE.SessionHandlers.SIPMainSessionHandler;
import com.appium.services.sip.JainSIP;
import com.appium.services.sip.ext.IMSJainSIP;

import javax.sip.ClientTransaction;
import javax.sip.PeerUnavailableException;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.TimeoutEvent;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;

/**
 * Client side of a generic exchange. It sends one request from GenericMonitor when the session
 * starts, then hibernates on the first response or on a transaction timeout.
 */
public class GenericUACSessionHandler extends SessionHandler {
	private IMSJainSIP jainSIP;
	private GenericMonitor genericMonitor= GenericMonitor.getInstance();	
	
	
	// Factories
	private static MessageFactory messageFactory;

	public GenericUACSessionHandler(SIPMainSessionHandler owner, IMSJainSIP jainSIP) {
		super(owner);

		this.jainSIP = jainSIP;

		try {
			// messageFactory is static, so each new handler overwrites the factory shared by every
			// instance. A failure here is only logged.
			messageFactory = jainSIP.createMessageFactory();	
		}
		catch (PeerUnavailableException ex) {
			__.critical(this, "Failed to create factories. The SIP parts will not run.", ex);
		}		
	}

	/**
	 * Get the initial state of the GenericUACSessionHandler
	 * @param applicationID the application identifier
	 * @param state initial state...nothing
	 */
	public SessionState getInitialState(String applicationID, String state) {
		// Both arguments are ignored; every call returns the same InitialState instance.
		return initialState;
	}

	/**
	 * GenericUACSessionHandler's internal states
	 */
	private InitialState initialState = new InitialState();


	/**
	 * Initial state: sends the initial request and waits for responses.
	 */
	private class InitialState extends SessionState implements JainSIP.Callback {
		@Override
		public void handleSession() {
			__.arrive(this, "handleSession");


			try {
				messageFactory = jainSIP.createMessageFactory();
			} 
			catch (PeerUnavailableException ex) {
				__.error(this, "Failed to create factories. The SIP parts will not run.", ex);
				__.critical(this, "Failed to create factories. The SIP parts will not run.", ex);
				// hibernate() does not leave this method, so return before sendRequest() below
				// can run after a factory failure.
				GenericUACSessionHandler.this.hibernate();
				return;

			}

			try {		
				sendRequest();				
			} catch (Exception e) {
				// A failed send is logged and the handler hibernates, since no response will come.
				__.error(this, "", e);
				GenericUACSessionHandler.this.hibernate();
			}
			__.depart(this, "handleSession");
		}

		@Override
		public void exceptionThrown(Throwable cause) {
		}
		@Override
		public void timeout() {
		}

		public void processRequest(RequestEvent requestEvent){
			// we shouldn't receive any request
			requestEvent.getServerTransaction().getRequest().getMethod();
		}
		/**
		 * Any response, provisional or final, ends the session.
		 */
		public void processResponse(ResponseEvent responseEvent){
			// get request
			responseEvent.getClientTransaction().getRequest().getMethod();
			//get response
			responseEvent.getResponse().getStatusCode();

			// hibernate this user session handler
			GenericUACSessionHandler.this.hibernate();

		}
		public void processTimeout(TimeoutEvent timeoutEvent) {
			// In JAIN SIP, value 1 is Timeout.TRANSACTION. Retransmission timeouts (value 0) are
			// ignored.
			if (timeoutEvent.getTimeout().getValue() == 1){
				GenericUACSessionHandler.this.hibernate();
			}
		}	
	}


	/**
	 * Sends the initial request built by the monitor.
	 * @throws Exception
	 */
	private void sendRequest() throws Exception {
		Request request = genericMonitor.getRequest(jainSIP.getSipProvider(),0);
		ClientTransaction genericCT = jainSIP.getSipProvider().getNewClientTransaction(request);
		__.pre(this, "sendRequest");
		genericCT.sendRequest();	
		__.post(this, "sendRequest");		

	}

	/**
	 * Call expiry timer.
	 */
	private class ExpireMethodObject extends MethodObject {

		/**
		 * Hibernates whatever state the session is in.
		 */
		public void exec() {
			__.info(this, "expiry timer has expired, hibernating...");					
			GenericUACSessionHandler.this.hibernate();
		}
	}
}
