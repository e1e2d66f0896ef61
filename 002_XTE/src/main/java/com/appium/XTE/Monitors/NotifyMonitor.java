package com.appium.XTE.Monitors;

/**
 * Holds the SUBSCRIBE/NOTIFY simulator settings as a single shared instance.
 */
public class NotifyMonitor extends SIPMonitor {

	private static NotifyMonitor theObject = null;

	// How many different events. One event or many events at the same time.
	private static final int requestListSize = 0;
	private static final int responseListSize = 1;

	// Network events (identifiers shall start on zero and end on responseListSize - 1)
	public static final int SUBSCRIBE_RESPONSE = 0;

	// Other
	private int notifyRequestInterval;

	//////////////// METHOD ////////////////

	private NotifyMonitor() {
		
		super(requestListSize, responseListSize);
		// Sets the interval default after the SIPMonitor constructor has run.
		initiateMonitor();
	}
	
	public static NotifyMonitor getInstance() {
		
		// Created on the first call; every later call returns the same object.
		if (theObject == null) theObject = new NotifyMonitor();
		
		return theObject; 
	}

	@Override
	public synchronized void initiateMonitor() {
		
		notifyRequestInterval = 60;
		
	}
	
	//////////////// SOLE METHOD ////////////////

	// Simulator
	public synchronized int getNotifyRequestInterval() {
		
		return notifyRequestInterval;
	}
	
	public synchronized void setNotifyRequestInterval(Integer notifyRequestInterval) {
	
		// The Integer is unboxed here, so null throws NullPointerException.
		this.notifyRequestInterval = notifyRequestInterval;
	}
}
