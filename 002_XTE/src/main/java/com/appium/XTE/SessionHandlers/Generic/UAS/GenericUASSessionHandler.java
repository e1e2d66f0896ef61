/*
 * Answers an incoming SIP request with the responses that the shared GenericMonitor holds for
 * index 0, then hibernates the handler. The state returned by getInitialState waits for a request.
 * processRequest passes it to sendResponses, which opens a server transaction, sends the first
 * response inline after a sleep and posts the rest to the asynchronizer. A response or a
 * transaction timeout also hibernates the handler. The message factory is static, so each new
 * instance overwrites the one that all instances share.
 */
package com.appium.XTE.SessionHandlers.Generic.UAS;

import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Monitors.GenericMonitor;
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
import javax.sip.message.Response;

public class GenericUASSessionHandler extends SessionHandler {

	private IMSJainSIP jainSIP;
	private InitialState initialState = new InitialState();
	private GenericMonitor genericMonitor= GenericMonitor.getInstance();
	private static MessageFactory messageFactory;

	/**
	 * 
	 * @param owner the main session handler
	 * @param jainSIP the SIP stack
	 */
	public GenericUASSessionHandler(SIPMainSessionHandler owner, IMSJainSIP jainSIP) {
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
	 * Get the initial state of the GenericUASSessionHandler
	 * @param applicationID the application identifier
	 * @param state nothing
	 */
	public SessionState getInitialState(String applicationID, String state) {
		// Both arguments are ignored; every call returns the same state object.
		return initialState;
	}

	//the internal state machine, the default is a request stays in one state
	class InitialState extends SessionState implements JainSIP.Callback {



		/**
		 * Entering the state does nothing; all work waits for processRequest.
		 */
		@Override
		public void handleSession() {
		}


		@Override
		public void exceptionThrown(Throwable cause) {

		}		

		@Override
		public void timeout() {

		}		


		public void processRequest(RequestEvent requestEvent){
			__.arrive(this, "processRequest");
			try {
				requestEvent.getRequest().getMethod();
			} catch (Exception e) {
			    __.error(this, "ERROR1", e);
			}
			try {
				// Passes the event's server transaction with insideDialog false, so sendResponses
				// goes on only when that transaction is null. The handler hibernates once the call
				// returns; if it throws, ERROR2 is logged and the handler stays active.
				sendResponses(0, requestEvent.getRequest(), requestEvent.getServerTransaction(), false);
				GenericUASSessionHandler.this.hibernate();
			} catch (Exception e) {
			    __.error(this, "ERROR2", e);
			}
			__.depart(this, "processRequest");
		}



		public void processResponse(ResponseEvent responseEvent){
			// get request
			responseEvent.getClientTransaction().getRequest().getMethod();
			//get response
			responseEvent.getResponse().getStatusCode();

			// hibernate this user session handler
			GenericUASSessionHandler.this.hibernate();

		}
		public void processTimeout(TimeoutEvent timeoutEvent) {
			// Only a transaction timeout (value 1 in javax.sip.Timeout) hibernates; a retransmit
			// timeout (0) is ignored.
			if (timeoutEvent.getTimeout().getValue() == 1){
				GenericUASSessionHandler.this.hibernate();
			}
		}
	}


	private void sendResponses(int responseIndex, Request incomingRequest, ServerTransaction defaultServerTransaction, boolean insideDialog) {

		// Two combinations pass: no transaction outside a dialog, where a new one is created, or a
		// given transaction inside a dialog, which is reused. Any other pair is logged and nothing
		// is sent.
		if ((defaultServerTransaction != null && !insideDialog) || 
				(insideDialog && defaultServerTransaction== null)){
			__.debugClass(this, "defaultServerTransaction: " + defaultServerTransaction +" insideDialog: "+insideDialog);
			__.error(this, "Must be considered a what?...THIS SHOULD NEVER HAPPEND");		
			return;
		}


		//handle retrasmission
		ServerTransaction serverTransaction;
		if (!insideDialog) {		    
			try {
				serverTransaction = jainSIP.getSipProvider().getNewServerTransaction(incomingRequest);
			} catch (TransactionAlreadyExistsException taeex) {
				// An existing transaction for this request means the stack has already seen it, so
				// no responses are sent again.
				__.info(this, "Must be considered a retransmission");		
			
				return;
			} catch (TransactionUnavailableException ex) {
				__.error(this, "Transaction Unavailable Exception...", ex);		
				
				return;
			}
		} else {
			serverTransaction = defaultServerTransaction;
		}


		// Responses are taken in the TreeSet's order; an empty set sends nothing on the new
		// transaction.
		TreeSet responses = genericMonitor.getResponses(responseIndex);
		if (responses.size() > 0) {
			final ServerTransaction serverTransaction2 = serverTransaction;
			Iterator iter = responses.iterator();
			JainSIPResponse jResponse = (JainSIPResponse)iter.next();
			try {
				// The first response goes out on this thread after sleeping its response time, so
				// the caller blocks for that delay. A failure is logged, and the remaining
				// responses are still scheduled.
				Thread.sleep(jResponse.getResponseTime());
				Response resp = jResponse.getResponse(incomingRequest);
				// A 207 status gets the reason phrase below before sending; other codes keep their
				// own.
				if (resp.getStatusCode() == 207) {
					resp.setReasonPhrase("Generic Response OK");
				}
				serverTransaction.sendResponse(resp);
			}
			catch (Exception ex) {
				__.error(this, "error while sending response...", ex);		
			}

			// Each further response is posted to the asynchronizer with its own response time,
			// sending through serverTransaction2, the final copy that the anonymous class
			// captures. For example, a set of three sends one inline and schedules two.
			while (iter.hasNext()) {
				final JainSIPResponse jResp = (JainSIPResponse)iter.next();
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


	/**
	 * Call expiry timer.
	 */
	private class ExpireMethodObject extends MethodObject {

		public void exec() {
			__.info(this, "expiry timer has expired, hibernating...");	
			GenericUASSessionHandler.this.hibernate();

		}
	}
}
