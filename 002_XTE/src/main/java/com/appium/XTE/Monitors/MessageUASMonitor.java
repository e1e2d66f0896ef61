package com.appium.XTE.Monitors;

import javax.sip.address.AddressFactory;
import javax.sip.header.HeaderFactory;
import javax.sip.message.MessageFactory;

/**
 * The Monitor class for static fields relative to the MessageUASSession. <p>
 * <b>Features</b> <p>
 * Handles requests for SIP MESSAGE messages received by the X-TE. There are no MessageUASSession requests, so no request list. <p>
 *
 */
public class MessageUASMonitor extends SIPMonitor{
	private final static int requestListSize = 0;
	/**
	 * Enumerated constant for each response type.
	 */
	public final static int MESSAGE_RESPONSE = 0;
	/**
	 * There is one response slot, indexed by MESSAGE_RESPONSE, and no request slots.
	 */
	private final static int responseListSize = 1;
	
	/**
	 * The various message header factories required for message creation.
	 */
	private static AddressFactory addressFactory;
    private static MessageFactory messageFactory;
    private static HeaderFactory headerFactory;
    
	/**MessageUASMonitor singleton*/
	private static MessageUASMonitor theObject = null;	   
	
	/**
	 * Constructor.
	 */
	private MessageUASMonitor(){
		super(requestListSize, responseListSize);
	}
	
	/**
	 * Creates a new static instance of the singleton if one does not already
	 * exist
	 */
	public static MessageUASMonitor getInstance() {
		// The instance is created on the first call with no lock; initiateMonitor sets nothing
		// here, so the response slot is not filled by this class.
		if (theObject == null) {
			theObject = new MessageUASMonitor();
		}
		return theObject;
	}
	
	/**
	 * Initiates the MessageUASMonitor fields.
	 */
	public synchronized void initiateMonitor(){
	}
}
