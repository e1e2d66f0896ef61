/*
 * Answers an incoming SIP MESSAGE with the responses that the shared MessageUASMonitor holds for
 * index 0, then hibernates. processRequest filters on the method. sendResponses opens a new server
 * transaction, sends the first response inline after its delay, and posts each further response to
 * the asynchronizer. Responses and timeouts that reach this state are only logged as discarded.
 */
package com.appium.XTE.SessionHandlers.IM.MessageUAS;

import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Monitors.MessageUASMonitor;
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

public class MessageUASSessionHandler extends SessionHandler {

	private IMSJainSIP jainSIP;
	private MessageState messageState = new MessageState();
	private MessageUASMonitor messageUASMonitor = MessageUASMonitor.getInstance();
	/**
	 * Static, so each constructed handler replaces the factory that every instance sees.
	 */
	private static MessageFactory messageFactory;

	public MessageUASSessionHandler(SIPMainSessionHandler owner, IMSJainSIP jainSIP) {
		super(owner);

		this.jainSIP = jainSIP;

		try {
			messageFactory = jainSIP.createMessageFactory();	
		}
		catch (PeerUnavailableException ex) {
			__.critical(this, "Failed to create factories. The SIP parts will not run.", ex);
		}		
	}



	/**
	 * Get initial state - MESSAGE_UAS
	 */
	public SessionState getInitialState(String applicationID, String state) {
		// Arguments are ignored; every call returns the same state object.
		return messageState;
	}


	class MessageState extends SessionState implements JainSIP.Callback {

		@Override
		public void exceptionThrown(Throwable cause) {

		}

		@Override
		public void timeout() {
			
		}

		public void processRequest(RequestEvent requestEvent){

			Request incomingRequest = requestEvent.getRequest();
			ServerTransaction serverTransaction = requestEvent.getServerTransaction();
			String requestMethod = incomingRequest.getMethod();
			// Only MESSAGE is answered and hibernates the handler. Any other method is logged, and
			// the handler stays in this state waiting for the next request.
			if (requestMethod.equals(Request.MESSAGE)) {
				// Request: MESSAGE
				sendResponses(0, incomingRequest, serverTransaction, false);
				MessageUASSessionHandler.this.hibernate();			}
			else {
				__.error(this, "Unexpected request method");
			}
		}

		public void processResponse(ResponseEvent responseEvent){
			__.discarded(this, "processResponse");
		}

		public void processTimeout(TimeoutEvent timeoutEvent) {
			__.discarded(this, "processTimeout");
		}
	}


	private void sendResponses(int responseIndex, Request incomingRequest, ServerTransaction defaultServerTransaction, boolean insideDialog) {

		// Outside a dialog the event must carry no transaction, since a new one is created below;
		// inside a dialog one must be supplied. Any other pair logs an error and sends nothing,
		// and the caller still hibernates.
		if ((defaultServerTransaction != null && !insideDialog) || 
				(insideDialog && defaultServerTransaction== null)){
			__.debugClass(this, "defaultServerTransaction: " + defaultServerTransaction +"insideDialog: "+insideDialog);
			__.error(this, "Must be considered a what?...THIS SHOULD NEVER HAPPEND");		
			return;
		}


		//handle retrasmission
		ServerTransaction serverTransaction;
		if (!insideDialog) {		    
			try {
				serverTransaction = jainSIP.getSipProvider().getNewServerTransaction(incomingRequest);
			} catch (TransactionAlreadyExistsException taeex) {
				// An existing transaction marks this as a retransmission of a request the stack
				// has already seen, so nothing is sent twice.
				__.info(this, "Must be considered a retransmission");		
			
				return;
			} catch (TransactionUnavailableException ex) {
				__.error(this, "Transaction Unavailable Exception...", ex);		
				
				return;
			}
		} else {
			serverTransaction = defaultServerTransaction;
		}


		// An empty set sends nothing; otherwise the TreeSet's ordering decides which response goes
		// first.
		TreeSet responses = messageUASMonitor.getResponses(responseIndex);
		if (responses.size() > 0) {
			final ServerTransaction serverTransaction2 = serverTransaction;
			Iterator iter = responses.iterator();
			JainSIPResponse jResponse = (JainSIPResponse)iter.next();
			try {
				// Sleeping blocks the callback thread for the first response's delay. Any failure
				// is logged, and the later responses are still scheduled.
				Thread.sleep(jResponse.getResponseTime());
				serverTransaction.sendResponse(jResponse.getResponse(incomingRequest));
			}
			catch (Exception ex) {
				__.error(this, "error while sending response...", ex);		
			}

			while (iter.hasNext()) {
				final JainSIPResponse jResp = (JainSIPResponse)iter.next();
				// For example, with responses 100, 180 and 200 in set order, 100 is sent inline,
				// and 180 and 200 are posted, each with its own response time as the delay
				// argument.
				getAsynchronizer().post(new MethodObject() {
					public void exec() {
						try {
							serverTransaction2.sendResponse(jResp.getResponse(incomingRequest));
						}
						catch (Exception ex) {
							__.error(this, "Error while sending response", ex);		

						}
					}		
				}, jResp.getResponseTime());
			}
		}
	}
}
