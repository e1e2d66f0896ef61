/*
 * Keeps one shared list of session initiators: arrays of them are appended in order, and they are
 * read by index or as a fresh array, or removed singly.
 */
package com.appium.XTE.SessionInitiators;

import java.util.LinkedList;

public class SessionInitiatorMain {
	private static SessionInitiatorMain theObject = new SessionInitiatorMain();
	static LinkedList sessionInitiators = new LinkedList();
	public static SessionInitiatorMain getInstance () {
		return theObject;
	}
	private SessionInitiatorMain () {
	}
	public AbstractSessionInitiator[] getSessionInitiators() {
		// Returns a new array, so changes to it leave the list untouched.
		return (AbstractSessionInitiator[])sessionInitiators.toArray(new AbstractSessionInitiator[0]);
	}
	public void addSessionInitiators(AbstractSessionInitiator[] si) {
		for (int i = 0; i < si.length; i++) {
			sessionInitiators.add(si[i]);
		}
	}
	public void removeSessionInitiators(AbstractSessionInitiator si) {
		sessionInitiators.remove(si);
	}
	public AbstractSessionInitiator getSessionInitiator(int i) {
		// An index outside 0 to size-1 throws IndexOutOfBoundsException.
		return (AbstractSessionInitiator)sessionInitiators.get(i);
	}
	public int getNoOfSessionInitiators() {
		return sessionInitiators.size();
	}
}
