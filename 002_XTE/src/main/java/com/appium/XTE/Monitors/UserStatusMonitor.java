/*
 * Holds static, shared settings that script a simulated user-status service. Outcome codes decide
 * whether status and triggered-status requests throw, and a response delay, error cause,
 * diagnostic and table of user statuses are stored with them. The single instance from getInstance
 * adds two blocking points. getUserStatusChangeInterval waits until a nonzero interval is set, and
 * waitForStatusToChange waits until setStatus or setStatusForAll flags a change. Those setters
 * call notifyAll on the same instance, so blocked threads wake up and check their condition again.
 */
package com.appium.XTE.Monitors;

import org.csapi.P_APPLICATION_NOT_ACTIVATED;
import org.csapi.P_INFORMATION_NOT_AVAILABLE;
import org.csapi.P_INVALID_INTERFACE_TYPE;
import org.csapi.P_UNKNOWN_SUBSCRIBER;
import org.csapi.TpAddress;
import org.csapi.TpCommonExceptions;
import org.csapi.mm.TpMobilityDiagnostic;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpUserStatus;
import org.csapi.mm.TpUserStatusIndicator;

public class UserStatusMonitor {

	private static TpMobilityError cause;
	private static TpMobilityDiagnostic diagnostic;
	private static long responseDelay;
	private static TpUserStatus[] status;
	private static int statusReportReqOutcome;
	private static int triggeredStatusReportOutcome;
	/**
	 * Works as a one-shot change signal. setStatus and setStatusForAll set it, and
	 * waitForStatusToChange and initiateMonitor clear it.
	 */
	private static boolean hasStatusChanged;
	private static UserStatusMonitor theObject;
	/**
	 * Zero means the interval is unset, and getUserStatusChangeInterval waits while it is zero.
	 * initiateMonitor does not reset it.
	 */
	private static int userStatusChangeInterval;

	public final static int M_STATUS_REPORT_RES = 1;
	public final static int M_STATUS_REPORT_ERR = 2;
	public final static int M_TRIGGERED_STATUS_REPORT = 3;
	public final static int M_TRIGGERED_STATUS_REPORT_ERR = 4;
	public final static int M_P_NO_CALLBACK_ADDRESS_SET = 5;
	public final static int M_P_RESOURCES_UNAVAILABLE = 6;
	public final static int M_P_UNKNOWN_SUBSCRIBER = 7;
	public final static int M_P_APPLICATION_NOT_ACTIVATED = 8;
	public final static int M_P_INFORMATION_NOT_AVAILABLE = 9;
	public final static int M_P_INVALID_INTERFACE_TYPE = 10;

	/**
	 * The constructor is private, so the object from getInstance is the one whose monitor the
	 * waiting methods and their notifiers share. Creating that object on the first getInstance
	 * call also resets the static settings.
	 */
	private UserStatusMonitor() {
		initiateMonitor();
	}

	public static synchronized UserStatusMonitor getInstance() {
		if (theObject == null) {
			theObject = new UserStatusMonitor();
		}
		return theObject;
	}

	public static synchronized void initiateMonitor() {
		cause = TpMobilityError.P_M_OK;
		diagnostic = TpMobilityDiagnostic.P_M_NO_INFORMATION;
		statusReportReqOutcome = M_STATUS_REPORT_RES;
		triggeredStatusReportOutcome = M_TRIGGERED_STATUS_REPORT;
		responseDelay = 1000; // 1 second
		hasStatusChanged = false;
	}

	/**
	 * Follows the same mapping as the plain location request but uses this class's codes.
	 * M_STATUS_REPORT_RES (1) and the _ERR codes throw nothing.
	 */
	public static synchronized void statusReportReqException() throws TpCommonExceptions, P_UNKNOWN_SUBSCRIBER, P_APPLICATION_NOT_ACTIVATED, P_INFORMATION_NOT_AVAILABLE, P_INVALID_INTERFACE_TYPE {
		switch (statusReportReqOutcome) {
		case M_P_NO_CALLBACK_ADDRESS_SET:
			throw new TpCommonExceptions(17, "");
		case M_P_RESOURCES_UNAVAILABLE:
			throw new TpCommonExceptions(13, "");
		case M_P_UNKNOWN_SUBSCRIBER:
			throw new P_UNKNOWN_SUBSCRIBER();
		case M_P_APPLICATION_NOT_ACTIVATED:
			throw new P_APPLICATION_NOT_ACTIVATED();
		case M_P_INFORMATION_NOT_AVAILABLE:
			throw new P_INFORMATION_NOT_AVAILABLE();
		case M_P_INVALID_INTERFACE_TYPE:
			throw new P_INVALID_INTERFACE_TYPE();
		}

	}

	public static synchronized void triggeredStatusReportException() throws TpCommonExceptions, P_UNKNOWN_SUBSCRIBER, P_APPLICATION_NOT_ACTIVATED, P_INFORMATION_NOT_AVAILABLE, P_INVALID_INTERFACE_TYPE {
		switch (triggeredStatusReportOutcome) {
		case M_P_NO_CALLBACK_ADDRESS_SET:
			throw new TpCommonExceptions(17, "");
		case M_P_RESOURCES_UNAVAILABLE:
			throw new TpCommonExceptions(13, "");
		case M_P_UNKNOWN_SUBSCRIBER:
			throw new P_UNKNOWN_SUBSCRIBER();
		case M_P_APPLICATION_NOT_ACTIVATED:
			throw new P_APPLICATION_NOT_ACTIVATED();
		case M_P_INFORMATION_NOT_AVAILABLE:
			throw new P_INFORMATION_NOT_AVAILABLE();
		case M_P_INVALID_INTERFACE_TYPE:
			throw new P_INVALID_INTERFACE_TYPE();
		}
	}

	public static synchronized long getResponseDelay() {
		return responseDelay;
	}

	public static synchronized void setResponseDelay(long delay) {
		responseDelay = delay;
	}

	/**
	 * Loops instead of waiting once, because the status setters also notify this object and a
	 * wake-up does not mean the interval is set. Any exception thrown during wait, including an
	 * interruption, is ignored and waiting resumes.
	 */
	public synchronized long getUserStatusChangeInterval() {
		while (userStatusChangeInterval == 0) {
			try {
				wait();
			} catch (Exception e) {
			}
		}
		return userStatusChangeInterval;

	}

	/**
	 * Setting 0 wakes any waiters, but they find the interval still zero and wait again.
	 */
	public synchronized void setUserStatusChangeInterval(int userStatusChangeInterval) {
		UserStatusMonitor.userStatusChangeInterval = userStatusChangeInterval;
		notifyAll();
	}

	public static synchronized int getStatusReportReqOutcome() {
		return statusReportReqOutcome;
	}

	public static synchronized void setStatusReportReqOutcome(int outcome) {
		statusReportReqOutcome = outcome;
	}

	public static synchronized int getTriggeredStatusReportOutcome() {
		return triggeredStatusReportOutcome;
	}

	public static synchronized void setTriggeredStatusReportOutcome(int outcome) {
		triggeredStatusReportOutcome = outcome;
	}

	public static synchronized void setCause(TpMobilityError cause) {
		UserStatusMonitor.cause = cause;
	}

	public static synchronized TpMobilityError getCause() {
		return cause;
	}

	public static synchronized void setDiagnostic(TpMobilityDiagnostic diagnostic) {
		UserStatusMonitor.diagnostic = diagnostic;
	}

	public static synchronized TpMobilityDiagnostic getDiagnostic() {
		return diagnostic;
	}

	public synchronized void setStatus(TpUserStatus[] status) {
		UserStatusMonitor.status = status;
		hasStatusChanged = true;
		notifyAll();
	}

	/**
	 * Overwrites the Status of each existing entry in place and keeps the same array, so setStatus
	 * must have been called first. statusValue is converted through
	 * TpUserStatusIndicator.from_int.
	 */
	public synchronized void setStatusForAll(int statusValue) {

		int size = status.length;
		for (int i = 0; i < size; i++) {
			status[i].Status = TpUserStatusIndicator.from_int(statusValue);
		}

		hasStatusChanged = true;
		notifyAll();

	}

	/**
	 * Copies the static reference into a local variable before searching. The search matches the
	 * first entry by AddrString and returns null when there is none, the same as
	 * UserLocationMonitor.getLocations.
	 */
	public static synchronized TpUserStatus getStatus(TpAddress user) {
		TpUserStatus[] status = UserStatusMonitor.status;
		int size = status.length;
		for (int i = 0; i < size; i++) {
			if (user.AddrString.equals(status[i].UserID.AddrString)) {
				return status[i];
			}
		}
		return null;
	}

	/**
	 * Consumes the flag on return. With several waiters, the first thread to reacquire the lock
	 * clears the flag and the others wait for the next change. A change made before this call is
	 * still seen, because the flag stays set until something consumes it.
	 */
	public synchronized void waitForStatusToChange() {
		while (!hasStatusChanged) {
			try {
				wait();
			} catch (InterruptedException e) {
				// Interrupted; keep waiting for a change.
			}
		}
		hasStatusChanged = false;
	}

}
