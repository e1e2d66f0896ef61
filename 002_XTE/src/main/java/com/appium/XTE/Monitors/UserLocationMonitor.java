/*
 * Holds static, process-wide settings that script how a simulated user-location service answers.
 * Each of four request kinds (plain, extended, periodic and triggered) has an outcome code. That
 * code makes the matching ...Exception method either throw one specific exception or return
 * normally. A response delay, a mobility error cause, a diagnostic and a table of user locations
 * are kept alongside the outcome codes, and getters and setters read and write them.
 * initiateMonitor restores the defaults, and every method synchronizes on the class so that a
 * value written by one thread is seen by another.
 */
package com.appium.XTE.Monitors;

import org.csapi.P_APPLICATION_NOT_ACTIVATED;
import org.csapi.P_INFORMATION_NOT_AVAILABLE;
import org.csapi.P_INVALID_INTERFACE_TYPE;
import org.csapi.P_UNKNOWN_SUBSCRIBER;
import org.csapi.TpAddress;
import org.csapi.TpCommonExceptions;
import org.csapi.mm.P_INVALID_REPORTING_INTERVAL;
import org.csapi.mm.P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED;
import org.csapi.mm.P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED;
import org.csapi.mm.P_TRIGGER_CONDITIONS_NOT_SUBSCRIBED;
import org.csapi.mm.TpMobilityDiagnostic;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpUserLocationExtended;

public class UserLocationMonitor {

	private static long responseDelay;
	private static TpMobilityError cause;
	private static TpMobilityDiagnostic diagnostic;
	/**
	 * Each of the four outcome fields holds one of the M_ codes below. Any code that the matching
	 * switch does not list leaves its ...Exception method without a throw, and that includes the
	 * _RES and REPORT defaults.
	 */
	private static int locationReportReqOutcome;
	private static int extendedLocationReportReqOutcome;
	private static int periodicReportOutcome;
	private static int triggeredReportOutcome;
	/**
	 * getLocations searches this table. initiateMonitor never assigns it, so it stays null until
	 * setLocations is called.
	 */
	private static TpUserLocationExtended[] locations;

	/**
	 * These codes are local to this class. UserStatusMonitor gives different numbers to codes with
	 * the same names (its M_P_UNKNOWN_SUBSCRIBER is 7, here it is 4), so the two sets can't be
	 * used in place of each other.
	 */
	public final static int M_LOCATION_REPORT_RES = 0;
	public final static int M_LOCATION_REPORT_ERR = 1;
	public final static int M_P_NO_CALLBACK_ADDRESS_SET = 2;
	public final static int M_P_RESOURCES_UNAVAILABLE = 3;
	public final static int M_P_UNKNOWN_SUBSCRIBER = 4;
	public final static int M_P_APPLICATION_NOT_ACTIVATED = 5;
	public final static int M_P_INFORMATION_NOT_AVAILABLE = 6;
	public final static int M_P_INVALID_INTERFACE_TYPE = 7;
	public final static int M_EXTENDED_LOCATION_REPORT_RES = 8;
	public final static int M_EXTENDED_LOCATION_REPORT_ERR = 9;
	public final static int M_P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED = 10;
	public final static int M_P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED = 11;
	public final static int M_P_INVALID_REPORTING_INTERVAL = 12;
	public final static int M_PERIODIC_LOCATION_REPORT = 13;
	public final static int M_PERIODIC_LOCATION_REPORT_ERR = 14;
	public final static int M_TRIGGERED_LOCATION_REPORT = 15;
	public final static int M_TRIGGERED_LOCATION_REPORT_ERR = 16;
	public final static int M_TP_COMMON_EXCEPTIONS = 17;
	public final static int M_P_TRIGGER_CONDITIONS_NOT_SUBSCRIBED = 18;

	/**
	 * Instances carry no state of their own. Constructing one only resets the shared static
	 * settings, which wipes out any outcomes set earlier.
	 */
	public UserLocationMonitor() {
		initiateMonitor();
	}

	/**
	 * Sets every outcome back to its success value, the delay to 1000, the cause to P_M_OK and the
	 * diagnostic to P_M_NO_INFORMATION. The locations table is left as it is.
	 */
	public static synchronized void initiateMonitor() {
		locationReportReqOutcome = M_LOCATION_REPORT_RES;
		extendedLocationReportReqOutcome = M_EXTENDED_LOCATION_REPORT_RES;
		periodicReportOutcome = M_PERIODIC_LOCATION_REPORT;
		triggeredReportOutcome = M_TRIGGERED_LOCATION_REPORT;
		responseDelay = 1000;
		cause = TpMobilityError.P_M_OK;
		diagnostic = TpMobilityDiagnostic.P_M_NO_INFORMATION;
	}

	public static synchronized void locationReportReqException() throws TpCommonExceptions, P_APPLICATION_NOT_ACTIVATED, P_INFORMATION_NOT_AVAILABLE, P_UNKNOWN_SUBSCRIBER, P_INVALID_INTERFACE_TYPE {
		// The no-callback and resources-unavailable cases both throw TpCommonExceptions and differ
		// only in the integer code passed. Any other value falls through and the method returns
		// normally, for example the default M_LOCATION_REPORT_RES (0) or M_LOCATION_REPORT_ERR
		// (1).
		switch (locationReportReqOutcome) {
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

	public static synchronized void extendedLocationReportReqException() throws TpCommonExceptions, P_APPLICATION_NOT_ACTIVATED, P_INFORMATION_NOT_AVAILABLE, P_UNKNOWN_SUBSCRIBER,
			P_INVALID_INTERFACE_TYPE, P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED, P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED {
		// Uses the same mapping as the plain request and adds the response-time and accuracy
		// cases.
		switch (extendedLocationReportReqOutcome) {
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
		case M_P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED:
			throw new P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED();
		case M_P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED:
			throw new P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED();
		}
	}

	public static synchronized void periodicReportReqException() throws TpCommonExceptions, P_APPLICATION_NOT_ACTIVATED, P_INFORMATION_NOT_AVAILABLE, P_UNKNOWN_SUBSCRIBER, P_INVALID_INTERFACE_TYPE,
			P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED, P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED, P_INVALID_REPORTING_INTERVAL {
		// Uses the extended-request mapping and adds an invalid-reporting-interval case.
		switch (periodicReportOutcome) {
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
		case M_P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED:
			throw new P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED();
		case M_P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED:
			throw new P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED();
		case M_P_INVALID_REPORTING_INTERVAL:
			throw new P_INVALID_REPORTING_INTERVAL();
		}
	}

	public static synchronized void triggeredReportReqException() throws TpCommonExceptions, P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED, P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED, P_TRIGGER_CONDITIONS_NOT_SUBSCRIBED, P_UNKNOWN_SUBSCRIBER,
			P_APPLICATION_NOT_ACTIVATED, P_INFORMATION_NOT_AVAILABLE, P_INVALID_INTERFACE_TYPE {
		// Unlike the other three methods, this one does not map no-callback or
		// resources-unavailable, so setting either of them returns normally. Here
		// TpCommonExceptions is thrown only for M_TP_COMMON_EXCEPTIONS (17).
		switch (triggeredReportOutcome) {
		case M_P_UNKNOWN_SUBSCRIBER:
			throw new P_UNKNOWN_SUBSCRIBER();
		case M_P_APPLICATION_NOT_ACTIVATED:
			throw new P_APPLICATION_NOT_ACTIVATED();
		case M_P_INFORMATION_NOT_AVAILABLE:
			throw new P_INFORMATION_NOT_AVAILABLE();
		case M_P_INVALID_INTERFACE_TYPE:
			throw new P_INVALID_INTERFACE_TYPE();
		case M_P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED:
			throw new P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED();
		case M_P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED:
			throw new P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED();
		case M_P_TRIGGER_CONDITIONS_NOT_SUBSCRIBED:
			throw new P_TRIGGER_CONDITIONS_NOT_SUBSCRIBED("");
		case M_TP_COMMON_EXCEPTIONS:
			throw new TpCommonExceptions(17, "");
		}
	}

	/**
	 * Any int is stored without a check, and a value outside the M_ codes behaves as success.
	 */
	public static synchronized void setLocationReportReqOutcome(int expectedOutcome) {
		locationReportReqOutcome = expectedOutcome;
	}

	public static synchronized int getLocationReportReqOutcome() {
		return locationReportReqOutcome;
	}

	public static synchronized void setExtendedLocationReportReqOutcome(int expectedOutcome) {
		extendedLocationReportReqOutcome = expectedOutcome;
	}

	public static synchronized int getExtendedLocationReportReqOutcome() {
		return extendedLocationReportReqOutcome;
	}

	public static synchronized void setPeriodicReportReqOutcome(int expectedOutcome) {
		periodicReportOutcome = expectedOutcome;
	}

	public static synchronized int getPeriodicReportReqOutcome() {
		return periodicReportOutcome;
	}

	public static synchronized void setTriggeredReportReqOutcome(int expectedOutcome) {
		triggeredReportOutcome = expectedOutcome;
	}

	public static synchronized int getTriggeredReportReqOutcome() {
		return triggeredReportOutcome;
	}

	public static synchronized long getResponseDelay() {
		return responseDelay;
	}

	public static synchronized void setResponseDelay(long delay) {
		responseDelay = delay;
	}

	public static synchronized TpMobilityDiagnostic getDiagnostic() {
		return diagnostic;
	}

	public static synchronized void setDiagnostic(TpMobilityDiagnostic diagnostic) {
		UserLocationMonitor.diagnostic = diagnostic;
	}

	public static synchronized TpMobilityError getCause() {
		return cause;
	}

	public static synchronized void setCause(TpMobilityError cause) {
		UserLocationMonitor.cause = cause;
	}

	/**
	 * Compares user.AddrString with each entry's UserID.AddrString in array order and returns the
	 * first match, or null when nothing matches. setLocations must have been called first. user,
	 * its AddrString and each entry's UserID must be non-null.
	 */
	public static synchronized TpUserLocationExtended getLocations(TpAddress user) {
		int size = locations.length;
		for (int i = 0; i < size; i++) {
			if (user.AddrString.equals(locations[i].UserID.AddrString)) {
				return locations[i];
			}
		}
		return null;
	}

	/**
	 * Stores the caller's array reference, so later changes the caller makes to its elements are
	 * seen by getLocations.
	 */
	public static synchronized void setLocations(TpUserLocationExtended[] locations) {
		UserLocationMonitor.locations = locations;
	}

}
