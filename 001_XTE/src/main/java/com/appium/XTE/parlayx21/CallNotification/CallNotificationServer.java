/*
 * Receives the four call notification callbacks. For each one, it passes the calling party, its
 * name and the called party to __.info, then returns a new empty response. The class holds no
 * state, so the calls are independent and need no particular order.
 */
package com.appium.XTE.parlayx21.CallNotification;

import com.appium.Log.__;

import java.rmi.RemoteException;

/**
 * Implementation class for the CallNotificationService interface
 * The code prints a single line to the logs.
 * 
 */
public class CallNotificationServer implements CallNotification {

	/**
	 * Implements the CallNotification interface of this package.
	 */
	@Override
	public NotifyBusyResponse notifyBusy(NotifyBusy notifyBusy) throws RemoteException {
		// String concatenation turns any unset field into the text "null". A null notifyBusy
		// argument, however, throws NullPointerException on the first getter, before any response
		// is built.
		__.info(this, "notifyBusy received for: " + notifyBusy.getCallingParty() + " ,named " + notifyBusy.getCallingPartyName() + " ,calling " + notifyBusy.getCalledParty());
		return new NotifyBusyResponse();
	}

	/**
	 * The three methods below repeat the same pattern. Each declares only RemoteException, a
	 * narrower list than the interface allows, so none of them can throw ServiceException or
	 * PolicyException.
	 */
	@Override
	public NotifyNotReachableResponse notifyNotReachable(NotifyNotReachable notifyNotReachable) throws RemoteException {
		__.info(this, "notifyNotReachable received for: " + notifyNotReachable.getCallingParty() + " ,named " + notifyNotReachable.getCallingPartyName() + " ,calling " + notifyNotReachable.getCalledParty());
		return new NotifyNotReachableResponse();
	}

	@Override
	public NotifyNoAnswerResponse notifyNoAnswer(NotifyNoAnswer notifyNoAnswer) throws RemoteException {
		__.info(this, "notifyNoAnswer received for: " + notifyNoAnswer.getCallingParty() + " ,named " + notifyNoAnswer.getCallingPartyName() + " ,calling " + notifyNoAnswer.getCalledParty());
		return new NotifyNoAnswerResponse();
	}

	@Override
	public NotifyCalledNumberResponse notifyCalledNumber(NotifyCalledNumber notifyCalledNumber) throws RemoteException {
		__.info(this, "notifyCalledNumber received for: " + notifyCalledNumber.getCallingParty() + " ,named " + notifyCalledNumber.getCallingPartyName() + " ,calling " + notifyCalledNumber.getCalledParty());
		return new NotifyCalledNumberResponse();
	}
}
