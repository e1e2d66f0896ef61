package com.appium.XTE.SessionHandlers.IM.MessageUAC;

import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Monitors.MessageUACMonitor;
import com.appium.XTE.SessionHandlers.SIPMainSessionHandler;
import com.appium.services.sip.JainSIP;
import com.appium.services.sip.ext.IMSJainSIP;

import javax.sip.ClientTransaction;
import javax.sip.PeerUnavailableException;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.TimeoutEvent;
import javax.sip.address.AddressFactory;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;

/**
 * Sends one SIP MESSAGE built by the shared MessageUACMonitor and hibernates once an answer or a
 * transaction timeout arrives. handleSession creates the factories, then sendMessage opens a
 * client transaction and sends the request. The stack's later callbacks land in processResponse or
 * processTimeout on the same state object.
 */
public class MessageUACSessionHandler extends SessionHandler {

	public MessageUACSessionHandler(SIPMainSessionHandler owner, IMSJainSIP jainSIP) {
		super(owner);

		this.jainSIP = jainSIP;

	}


	/**
	 * Get initial state - MESSAGE_UAC
	 */
	public SessionState getInitialState(String applicationID, String state) {

		// Arguments are ignored; every call returns the one MessageState instance.
		return MessageState;
	}
	/**
	 * MessageUAC's internal states
	 */
	private MessageState MessageState = new MessageState();
	// Factories
	private static MessageFactory messageFactory;
	private static AddressFactory addressFactory;
	private IMSJainSIP jainSIP;
	// The MESSAGE_UAC monitor
	private MessageUACMonitor messageUACMonitor = MessageUACMonitor.getInstance();

	/**
	 * Sends a MESSAGE request and hibernates once a final response or timeout arrives.
	 */
	class MessageState extends SessionState implements JainSIP.Callback{
		@Override
		public void handleSession() throws Exception{
			__.arrive(this, "handleSession");

			try {
				// Factories are recreated on each entry into the state and stored in static fields
				// shared by all instances. A failure is only logged, and sendMessage still runs.
				messageFactory = jainSIP.createMessageFactory();	
				addressFactory = jainSIP.createAddressFactory();			
			}
			catch (PeerUnavailableException ex) {
				__.critical(this, "Failed to create factories. The SIP parts will not run.", ex);
			}	

			//MESSAGE
			try {
				sendMessage();

			} catch (Exception ex) {
				// A failed send hibernates at once instead of waiting for a callback.
				__.warning(this, "Send MESSAGE failed", ex);
				MessageUACSessionHandler.this.hibernate();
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
			__.discarded(this, "processRequest");
		}
		public void processResponse(ResponseEvent responseEvent){

			responseEvent.getResponse().getStatusCode();
			responseEvent.getResponse().getReasonPhrase();
			// Hibernates on the first response of any status code, provisional ones included.
			MessageUACSessionHandler.this.hibernate();
		}

		public void processTimeout(TimeoutEvent timeoutEvent){
			// Value 0 is a retransmit timeout, logged while the stack resends; value 1 is a
			// transaction timeout and ends the session.
			if (timeoutEvent.getTimeout().getValue() == 0){
				__.info(this, "Request shall be sent again automatically");
			}	
			else if (timeoutEvent.getTimeout().getValue() == 1){
				MessageUACSessionHandler.this.hibernate();
			}
		}
	}



	private void sendMessage() throws Exception{
		// Index 0 selects the monitor's request, and the client transaction is created on the same
		// provider before sendRequest.
		Request request = messageUACMonitor.getRequest(jainSIP.getSipProvider(),0);
		ClientTransaction registerTid = jainSIP.getSipProvider().getNewClientTransaction(request);
		__.pre(this, "sendRequest", request);
		registerTid.sendRequest();	
		__.post(this, "sendRequest");

	}
}
