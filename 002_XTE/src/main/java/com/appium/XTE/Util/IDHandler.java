/*
 * Hands out increasing integer IDs from static counters and keeps two lookup tables: mailbox IDs
 * by address and folder IDs by session ID. Every method is static synchronized, so they all share
 * one class lock.
 */
package com.appium.XTE.Util;

import com.appium.XTE.Config.ParlayMainConfig;

import java.util.HashMap;

public class IDHandler {
	
	private static ParlayMainConfig parlayMainConfig = ParlayMainConfig.getInstance();
	
	/**
	 * Starts at the configured first ID. This relies on parlayMainConfig being initialised first,
	 * which its earlier declaration ensures.
	 */
	static int nextCallSessionID = parlayMainConfig.getFirstCallSessionID();
	
	static int nextCallLegSessionID = 0;
	
	static int nextAssignmentID = 0;
	
	static int nextTASSessionID = 0;
	
	static int requestNumber = 0;
	
	static HashMap mailboxes = new HashMap();
	
	static HashMap folders = new HashMap();
	
	synchronized public static int getCallSessionID() {
		// Post-increment returns the current value and then advances, so with a first ID of 100
		// the calls yield 100, 101 and so on.
		return nextCallSessionID++;
	}
	
	synchronized public static int getCallLegSessionID() {
		return nextCallLegSessionID++;
	}
	
	synchronized public static int getTASSessionID() {
		return nextTASSessionID++;
	}
	
	synchronized public static int getAssignmentID() {
		return nextAssignmentID++;
	}
	
	synchronized public static int getRequestNumber() {
		return requestNumber++;
	}
	
	synchronized public static void setMailboxId(String addrString,int mailboxID) {
		mailboxes.put(addrString,new Integer(mailboxID));
	}
	
	synchronized public static int getMailboxId(String addrString) {
		// For an address that was never set, the map returns null and unboxing it throws
		// NullPointerException.
		return ((Integer)mailboxes.get(addrString)).intValue();
	}
	
	synchronized public static void setFolderSessionID(int sessionID,String folderID) {
		folders.put(new Integer(sessionID),folderID);
	}
	
	synchronized public static String getFolderIDFromSessionID(int sessionID) {
		return (String)folders.get(new Integer(sessionID));
	}

	synchronized public static void cleanUp() {
		// Only the call session counter is restarted; the other counters and both maps keep their
		// contents.
		nextCallSessionID = parlayMainConfig.getFirstCallSessionID();
	}
}
