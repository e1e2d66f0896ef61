/*
 * Keeps one shared SIP monitor whose single request slot holds a prepared request, with contact
 * and from headers built from the local host name at port 5060. getInstance creates the instance
 * on first use; initiateMonitor builds the request, and setRequiredHeaderString then adds Require
 * headers to it, so the request must be built before headers are added.
 */
package com.appium.XTE.Monitors;

import com.appium.Log.__;
import com.appium.XTE.SessionHandlers.JainSIPRequest;

import java.net.InetAddress;

public class GenericMonitor extends SIPMonitor {

	public static final int GENERIC_REQUEST = 0;
	private static final int requestListSize = 1;
	
	public static final int GENERIC_RESPONSE = 0;
	private static final int responseListSize = 1;
	
		// Static data ...
	private static GenericMonitor theObject;
	
	/**
	 * Private, so instances come only from getInstance; passes requestListSize and
	 * responseListSize, both 1, to SIPMonitor.
	 */
	private GenericMonitor(){
		super(requestListSize, responseListSize);
	}
	
	public static GenericMonitor getInstance(){
		if(theObject == null)
			theObject = new GenericMonitor();
		
		return theObject;
	}
	
	@Override
	public synchronized void initiateMonitor() {
		initiateRequest();
	}
	
	public synchronized void initiateRequest() {
		JainSIPRequest genericRequest = null;
		
		try{
			
			genericRequest = new JainSIPRequest("APPIUM");
			
			genericRequest.setContactHeader("sip:service@" + InetAddress.getLocalHost().getHostName() + ":" + "5060");
			
			genericRequest.setCSeqHeader(1, "APPIUM");
			genericRequest.setFromHeader("sip:service@" + InetAddress.getLocalHost().getHostName() + ":" + "5060");
			genericRequest.setMaxForwardsHeader(70);
			genericRequest.setToHeader("sip:service@172.31.0.249:5060");
			genericRequest.setRequestURI("sipUser", "172.31.0.78", "udp", new Integer(5060), new Boolean(false));
			genericRequest.setExpiresHeader("600");
    		genericRequest.setViaHeaderTransport("udp");
			
				
		// The slot is filled only when every header call succeeds. On failure it is cleared and
		// the error is logged.
		requestList[GENERIC_REQUEST] = genericRequest;
		
		}catch(Exception ex){
			requestList[GENERIC_REQUEST] = null;
			__.error(GenericMonitor.class, "Failed to create request", ex);
		}
		
	}
	
	/* Adds a Require header with the given value to the given request.
		*/
	public void setRequiredHeaderString(Integer request, String value) throws Exception{
		// Needs a successful initiateRequest first; after a failed build the slot is null and this
		// call throws NullPointerException.
		requestList[request.intValue()].addRequireHeader(value);
	}
}
