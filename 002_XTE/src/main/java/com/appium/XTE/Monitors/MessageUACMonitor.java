package com.appium.XTE.Monitors;

import com.appium.Log.__;
import com.appium.XTE.SessionHandlers.JainSIPRequest;

import java.net.InetAddress;

/**
 * The Monitor class for static fields relative to the MessageUACSession. <p>
 * <b>Features</b> <p>
 * Initiates requests for SIP MESSAGE messages over the X-TE. There are no MessageUACSession responses, so no response list. <p>
 *
 */
public class MessageUACMonitor extends SIPMonitor {
	/**
	 * Enumerated constant for each message request type : in this case only MESSAGE.
	 */
	public final static int MESSAGE_REQUEST = 0;
	/**
	 * There is one request slot, indexed by MESSAGE_REQUEST, and no response slots.
	 */
	private final static int requestListSize = 1;
	private final static int responseListSize = 0;
	
	/**MessageUACMonitor singleton*/
	private static MessageUACMonitor theObject = null;
	
	/**
	 * Constructor.
	 */
	private MessageUACMonitor(){
		super(requestListSize, responseListSize) ;
	}
	
	/**
	 * Creates a new static instance of the singleton if one does not already
	 * exist
	 */
	public static MessageUACMonitor getInstance() {
		if (theObject == null) {
			theObject = new MessageUACMonitor();
		}
		return theObject;
	}
	
	/**
	 * Initiates the MessageUACMonitor fields.
	 */
	public synchronized void initiateMonitor(){
		initiateRequest();
	}
	
	/**
	 * Initiates the MESSAGE request.
	 */
	public synchronized void initiateRequest(){
		JainSIPRequest notifyRequest = null;
		// Any exception, including a failed local host name lookup, is only logged; the slot then
		// keeps its earlier value.
		try{
			notifyRequest = new JainSIPRequest("MESSAGE");
			// The local host name is looked up separately for Contact and From.
			notifyRequest.setContactHeader("sip:service@" + InetAddress.getLocalHost().getHostName() + ":5060");
			notifyRequest.setCSeqHeader(1, "MESSAGE");
			notifyRequest.setFromHeader("sip:service@" + InetAddress.getLocalHost().getHostName() + ":5060");
			notifyRequest.setMaxForwardsHeader(70);
			notifyRequest.setToHeader("sip:service@172.31.0.249:5060");
			notifyRequest.setRequestURI("sipUser","172.31.0.78","udp",new Integer(5060),new Boolean(false));
			notifyRequest.setExpiresHeader("600");
			notifyRequest.setViaHeaderTransport("udp");
			// The slot is assigned only after every header is set, so a partly built request is
			// never stored.
			requestList[MESSAGE_REQUEST] = notifyRequest;
		}catch (Exception e) {
			__.critical(RegistrantMonitor.class,"Failed to createRequest",e);
			__.error(RegistrantMonitor.class,"Failed to createRequest", e);
		}
	}
}
