/*
 * Keeps a process-wide list of banned CORBA object references that can be added to, tested and
 * removed from. Matching uses each reference's _is_equivalent check rather than equals, so every
 * operation scans the list. All three methods are static synchronized and share the one list, so
 * they lock on the class.
 */
package com.appium.XTE.Util;

import com.appium.Log.__;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BannedObjectsList {
	/**
	 * Used only as the subject of the debug log calls.
	 */
	private static BannedObjectsList theObject = new BannedObjectsList();
	
	private static List bannedObjects = new LinkedList();
	
	synchronized public static void banObject(org.omg.CORBA.Object obj) {
		__.debugClass(theObject,"Banning object...");
		
		if (obj == null) return;
		Iterator iter = bannedObjects.iterator();
		while (iter.hasNext()) {
			org.omg.CORBA.Object item = (org.omg.CORBA.Object)iter.next();
			if (item._is_equivalent(obj)) {
                __.debugClass(theObject,"Object allready banned!...");
				return;
			}
		}
		// Reached only when no equivalent reference is already listed, so each reference is stored
		// at most once; null was ignored above.
		bannedObjects.add(obj);
	}

	synchronized public static boolean isObjectBanned(org.omg.CORBA.Object obj) {
		if (obj == null) {
			__.debugClass(theObject,"isObjectBanned called with null...");
			return false;
		}
		Iterator iter = bannedObjects.iterator();
		while (iter.hasNext()) {
			org.omg.CORBA.Object item = (org.omg.CORBA.Object)iter.next();
			if (item._is_equivalent(obj)) {
				return true;
			}
		}
		return false;
	}
	
	synchronized public static void unban(org.omg.CORBA.Object obj) {
			
		if (obj == null) return;
		Iterator iter = bannedObjects.iterator();
		while (iter.hasNext()) {
			org.omg.CORBA.Object item = (org.omg.CORBA.Object)iter.next();
			if (item._is_equivalent(obj)) {
				iter.remove();
                __.debugClass(theObject,"Object unbanned!...");
				break;
			}
		}
	}
}
