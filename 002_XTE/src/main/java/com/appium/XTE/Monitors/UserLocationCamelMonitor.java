/*
 * Keeps shared, configurable results for CAMEL user-location requests in static fields: outcome
 * codes that decide whether a request throws, a cause and diagnostic, a delay and a table of
 * per-user locations. A driver sets these values. Request handling calls the *Exception methods
 * before answering and calls getLocations to find the reply for a given user. All methods are
 * static synchronized on the class lock. There is no static initializer, so the fields hold Java
 * defaults (0 and null) until initiateMonitor runs, either directly or through the constructor.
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
import org.csapi.mm.TpMobilityDiagnostic;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpUserLocationCamel;

public class UserLocationCamelMonitor {
	
	private static long responseDelay;
					   
	private static TpMobilityError cause;
					   
	private static TpMobilityDiagnostic diagnostic;
	
	/**
	 * Null until setLocations is called. initiateMonitor does not touch it, so a reset keeps the
	 * last table.
	 */
	private static TpUserLocationCamel[] locations;
	
	/**
	 * Each outcome field holds one of the M_ codes. A value that its *Exception method's switch
	 * does not list, including the result codes 1 to 6, makes that method return without throwing.
	 */
	private static int locationReportReqOutcome;
	
	private static int periodicLocationReportingStartReqOutcome;
	private static int triggeredLocationReportingStartReqOutcome;
	
	public static final int M_LOCATION_REPORT_RES = 1;
	public static final int M_LOCATION_REPORT_ERR = 2;
	
	public static final int M_PERIODIC_LOCATION_REPORT = 3;
	public static final int M_PERIODIC_LOCATION_REPORT_ERR = 4;
	public static final int M_TRIGGERED_LOCATION_REPORT = 5;
	public static final int M_TRIGGERED_LOCATION_REPORT_ERR = 6;
	
	/**
	 * Codes 7 and 8 map to TpCommonExceptions built with the numbers 17 and 13. The other error
	 * codes map to dedicated exception classes.
	 */
	public static final int M_P_NO_CALLBACK_ADDRESS_SET = 7;
	public static final int M_P_RESOURCES_UNAVAILABLE = 8;
	public static final int M_P_UNKNOWN_SUBSCRIBER = 9;
	public static final int M_P_APPLICATION_NOT_ACTIVATED = 10;
	public static final int M_P_INFORMATION_NOT_AVAILABLE = 11;
	public static final int M_P_INVALID_INTERFACE_TYPE = 12;
	
	public static final int M_P_INVALID_REPORTING_INTERVAL = 13;
	public static final int M_P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED = 14;
	public static final int M_P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED = 15;
					   
	public UserLocationCamelMonitor(){		
		initiateMonitor();
	}
	
	/**
	 * Sets every field except locations. The triggered outcome defaults to
	 * M_TRIGGERED_LOCATION_REPORT_ERR (6), which, like the other defaults 1 and 3, is not a
	 * throwing case, so after a reset no request throws.
	 */
	public synchronized static void initiateMonitor(){
		cause = TpMobilityError.P_M_OK;
		diagnostic = TpMobilityDiagnostic.P_M_NO_INFORMATION;
		locationReportReqOutcome = M_LOCATION_REPORT_RES;
		periodicLocationReportingStartReqOutcome = M_PERIODIC_LOCATION_REPORT;
		triggeredLocationReportingStartReqOutcome = M_TRIGGERED_LOCATION_REPORT_ERR;
		responseDelay = 1000;		
	}

	/**
	 * Switches on the named constants, so it follows any change to their values. It throws for
	 * codes 7 to 12 only.
	 */
	public synchronized static void locationReportReqException() throws TpCommonExceptions, P_UNKNOWN_SUBSCRIBER, P_APPLICATION_NOT_ACTIVATED, P_INFORMATION_NOT_AVAILABLE, P_INVALID_INTERFACE_TYPE {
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
	
	/**
	 * Handles the same six codes as locationReportReqException, plus 13 to 15 for interval,
	 * accuracy and response-time errors. The default 3 returns normally.
	 */
	public synchronized static void periodicReportReqException() throws TpCommonExceptions, P_UNKNOWN_SUBSCRIBER, P_APPLICATION_NOT_ACTIVATED, P_INFORMATION_NOT_AVAILABLE, P_INVALID_INTERFACE_TYPE, P_INVALID_REPORTING_INTERVAL, P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED, P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED {
		switch (periodicLocationReportingStartReqOutcome) {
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
		case M_P_INVALID_REPORTING_INTERVAL:
			throw new P_INVALID_REPORTING_INTERVAL();
		case M_P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED:
			throw new P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED();
		case M_P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED:
			throw new P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED();
		}
	}
	
	/**
	 * Handles codes 7 to 12 like the location request, but builds three of the exceptions with an
	 * empty-string argument instead of the no-argument constructor.
	 */
	public synchronized static void triggeredReportReqException() throws TpCommonExceptions, P_UNKNOWN_SUBSCRIBER, P_APPLICATION_NOT_ACTIVATED, P_INVALID_INTERFACE_TYPE, P_INFORMATION_NOT_AVAILABLE {
		switch (triggeredLocationReportingStartReqOutcome) {
		case M_P_NO_CALLBACK_ADDRESS_SET:
			throw new TpCommonExceptions(17, "");
		case M_P_RESOURCES_UNAVAILABLE:
			throw new TpCommonExceptions(13, "");
		case M_P_UNKNOWN_SUBSCRIBER:
			throw new P_UNKNOWN_SUBSCRIBER("");
		case M_P_APPLICATION_NOT_ACTIVATED:
			throw new P_APPLICATION_NOT_ACTIVATED("");
		case M_P_INFORMATION_NOT_AVAILABLE:
			throw new P_INFORMATION_NOT_AVAILABLE("");
		case M_P_INVALID_INTERFACE_TYPE:
			throw new P_INVALID_INTERFACE_TYPE();
		}
	}
	
	public synchronized static long getResponseDelay(){
		return responseDelay;
	}

	public synchronized static void setResponseDelay(long responseDelay){
		UserLocationCamelMonitor.responseDelay = responseDelay;
	}

	
	public synchronized static int getLocationReportReqOutcome() {
		return locationReportReqOutcome;
	}

	public synchronized static void setLocationReportReqOutcome(int outcome) {
		UserLocationCamelMonitor.locationReportReqOutcome = outcome;
	}
	
	public synchronized static int getPeriodicLocationReportReqOutcome(){
		return periodicLocationReportingStartReqOutcome;
	}
	
	public synchronized static void setPeriodicLocationReportReqOutcome(int outcome){
		UserLocationCamelMonitor.periodicLocationReportingStartReqOutcome = outcome;
	}
	
	public synchronized static int getTriggeredLocationReportReqOutcome(){
		return triggeredLocationReportingStartReqOutcome;
	}
	
	public synchronized static void setTriggeredLocationReportReqOutcome(int outcome){
		UserLocationCamelMonitor.triggeredLocationReportingStartReqOutcome = outcome;
	}
	
	public synchronized static void setCause(TpMobilityError cause){
		UserLocationCamelMonitor.cause = cause;
	}
	
	public synchronized static TpMobilityError getCause() {
		return cause;
	}

	public synchronized static void setDiagnostic(TpMobilityDiagnostic diagnostic){
		UserLocationCamelMonitor.diagnostic = diagnostic;
	}
	
	public synchronized static TpMobilityDiagnostic getDiagnostic() {
		return diagnostic;
	}

	/**
	 * Keeps a reference to the caller's array, so later changes the caller makes to its elements
	 * show through getLocations.
	 */
	public synchronized static void setLocations(TpUserLocationCamel[] locations){
		UserLocationCamelMonitor.locations = locations;		
	}
	
	/**
	 * Scans linearly and returns the first entry whose UserID.AddrString equals the user's, or
	 * null when none matches. For example, with entries for X and Y, asking for Y returns the
	 * second entry after two comparisons. setLocations must have run first, and user, its
	 * AddrString and each entry's UserID must be non-null, since all of them are dereferenced
	 * directly.
	 */
	public synchronized static TpUserLocationCamel getLocations(TpAddress user) {
		int length = locations.length;
		for (int i = 0;i < length; i++) {
			if (user.AddrString.equals(locations[i].UserID.AddrString)) {
				return locations[i];
			}
		}
		return null;
	}
		
}
