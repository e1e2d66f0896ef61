package com.appium.XTE.parlayx21.CallNotification;

import com.appium.Log.__;

import java.rmi.RemoteException;

/**
 * Implementation class for the CallNotificationService interface
 * The code prints a single line to the logs.
 * 
 */
public class CallNotificationServer implements org.csapi.www.parlayx21.callnotification.CallNotification {

	/**
	 * Implements the org.csapi CallNotification interface, not the one in this package, so
	 * parameters and results are the org.csapi types.
	 */
	@Override
	public org.csapi.www.parlayx21.callnotification.NotifyBusyResponse notifyBusy(org.csapi.www.parlayx21.callnotification.NotifyBusy notifyBusy) throws RemoteException {
		// A null notifyBusy argument throws NullPointerException here. Null fields print as "null"
		// in the log line.
		__.info(this, "notifyBusy received for: " + notifyBusy.getCallingParty() + " ,named " + notifyBusy.getCallingPartyName() + " ,calling " + notifyBusy.getCalledParty());
		// Always replies with a new empty response; this body never throws the declared
		// RemoteException.
		return new org.csapi.www.parlayx21.callnotification.NotifyBusyResponse();
	}

	@Override
	public org.csapi.www.parlayx21.callnotification.NotifyNotReachableResponse notifyNotReachable(org.csapi.www.parlayx21.callnotification.NotifyNotReachable notifyNotReachable) throws RemoteException {
		// Same logging and empty reply as notifyBusy.
		__.info(this, "notifyNotReachable received for: " + notifyNotReachable.getCallingParty() + " ,named " + notifyNotReachable.getCallingPartyName() + " ,calling " + notifyNotReachable.getCalledParty());
		return new org.csapi.www.parlayx21.callnotification.NotifyNotReachableResponse();
	}

	@Override
	public org.csapi.www.parlayx21.callnotification.NotifyNoAnswerResponse notifyNoAnswer(org.csapi.www.parlayx21.callnotification.NotifyNoAnswer notifyNoAnswer) throws RemoteException {
		__.info(this, "notifyNoAnswer received for: " + notifyNoAnswer.getCallingParty() + " ,named " + notifyNoAnswer.getCallingPartyName() + " ,calling " + notifyNoAnswer.getCalledParty());
		return new org.csapi.www.parlayx21.callnotification.NotifyNoAnswerResponse();
	}

	@Override
	public org.csapi.www.parlayx21.callnotification.NotifyCalledNumberResponse notifyCalledNumber(org.csapi.www.parlayx21.callnotification.NotifyCalledNumber notifyCalledNumber) throws RemoteException {
		__.info(this, "notifyCalledNumber received for: " + notifyCalledNumber.getCallingParty() + " ,named " + notifyCalledNumber.getCallingPartyName() + " ,calling " + notifyCalledNumber.getCalledParty());
		return new org.csapi.www.parlayx21.callnotification.NotifyCalledNumberResponse();
	}
}
