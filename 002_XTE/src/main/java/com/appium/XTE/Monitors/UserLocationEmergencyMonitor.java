/*
 * Keeps shared, configurable results for emergency user-location requests in static fields. These
 * are two outcome codes checked by the *Exception methods, a cause, a diagnostic, a response
 * delay, a reporting interval, and a per-user location table that can be replaced whole or updated
 * one entry at a time. All methods are static synchronized on the class lock, so table updates and
 * lookups never interleave. There is no static initializer; initiateMonitor, which the constructor
 * also runs, sets every field except the table.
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
import org.csapi.mm.TpUserLocationEmergency;

public class UserLocationEmergencyMonitor {
	
	private static long responseDelay;
				   
	private static TpMobilityError cause;
					   
	private static TpMobilityDiagnostic diagnostic;
	
	/**
	 * Null until setLocations runs. setLocation and the address lookup both need it set.
	 */
	private static TpUserLocationEmergency[] locations;
	
	private static int emergencyLocationReportReqOutcome;
	private static int subscribeEmergencyLocationReportsOutcome;
	
	public static final int M_EMERGENCY_LOCATION_REPORT = 1;
	public static final int M_EMERGENCY_LOCATION_REPORT_ERR = 2;
	
    /**
     * Codes 3 and 4 map to TpCommonExceptions built with 17 and 13 in both *Exception methods. The
     * subscribe check throws only for codes 3, 4 and 7.
     */
    public static final int M_P_NO_CALLBACK_ADDRESS_SET = 3;
	public static final int M_P_RESOURCES_UNAVAILABLE = 4;
	public static final int M_P_APPLICATION_NOT_ACTIVATED = 5;
	public static final int M_P_INFORMATION_NOT_AVAILABLE = 6;
	public static final int M_P_INVALID_INTERFACE_TYPE = 7;
	public static final int M_P_UNKNOWN_SUBSCRIBER = 8;
	
	private static long reportingInterval;

	
	public UserLocationEmergencyMonitor(){
		initiateMonitor();
	}
	
	/**
	 * Both outcomes default to M_EMERGENCY_LOCATION_REPORT (1), which neither switch lists, so no
	 * request throws after a reset.
	 */
	public synchronized static void initiateMonitor(){
		cause = TpMobilityError.P_M_OK;
		diagnostic = TpMobilityDiagnostic.P_M_NO_INFORMATION;
		emergencyLocationReportReqOutcome = M_EMERGENCY_LOCATION_REPORT;
		subscribeEmergencyLocationReportsOutcome = M_EMERGENCY_LOCATION_REPORT;
		responseDelay = 1000;
		reportingInterval = 1000;
	}

	public synchronized static void emergencyLocationReportReqException() throws TpCommonExceptions, P_UNKNOWN_SUBSCRIBER, P_APPLICATION_NOT_ACTIVATED, P_INFORMATION_NOT_AVAILABLE, P_INVALID_INTERFACE_TYPE {
		switch (emergencyLocationReportReqOutcome) {
		case M_P_NO_CALLBACK_ADDRESS_SET:
			throw new TpCommonExceptions(17, "");
		case M_P_RESOURCES_UNAVAILABLE:
			throw new TpCommonExceptions(13, "");
		case M_P_APPLICATION_NOT_ACTIVATED:
			throw new P_APPLICATION_NOT_ACTIVATED();
		case M_P_INFORMATION_NOT_AVAILABLE:
			throw new P_INFORMATION_NOT_AVAILABLE();
		case M_P_INVALID_INTERFACE_TYPE:
			throw new P_INVALID_INTERFACE_TYPE();
		case M_P_UNKNOWN_SUBSCRIBER:
			throw new P_UNKNOWN_SUBSCRIBER();
		}
	}
	
	public synchronized static void subscribeEmergencyLocationReportsException() throws TpCommonExceptions, P_INVALID_INTERFACE_TYPE {
		switch (subscribeEmergencyLocationReportsOutcome) {
		case M_P_NO_CALLBACK_ADDRESS_SET:
			throw new TpCommonExceptions(17, "");
		case M_P_RESOURCES_UNAVAILABLE:
			throw new TpCommonExceptions(13, "");
		case M_P_INVALID_INTERFACE_TYPE:
			throw new P_INVALID_INTERFACE_TYPE();
		}
	}
	
	public synchronized static long getResponseDelay(){
		return responseDelay;
	}

	public synchronized static void setResponseDelay(long responseDelay){
		UserLocationEmergencyMonitor.responseDelay = responseDelay;
	}
	
	public synchronized static long getReportingInterval(){
		return reportingInterval;
	}
	
	public synchronized static void setReportingInterval(long interval){
		UserLocationEmergencyMonitor.reportingInterval = interval;
	}
	
	public synchronized static int getEmergencyLocationReportReqOutcome(){
		return emergencyLocationReportReqOutcome;
	}
	
	public synchronized static void setEmergencyLocationReportReqOutcome(int outcome){
		UserLocationEmergencyMonitor.emergencyLocationReportReqOutcome = outcome;
	}
	
	public synchronized static int getSubscribeEmergencyLocationReportsOutcome(){
		return subscribeEmergencyLocationReportsOutcome;
	}
	
	public synchronized static void setSubscribeEmergencyLocationReportsOutcome(int outcome){
		UserLocationEmergencyMonitor.subscribeEmergencyLocationReportsOutcome = outcome;
	}
	
	public synchronized static void setCause(TpMobilityError cause){
		UserLocationEmergencyMonitor.cause = cause;
	}
	
	public synchronized static TpMobilityError getCause() {
		return cause;
	}

	public synchronized static void setDiagnostic(TpMobilityDiagnostic diagnostic){
		UserLocationEmergencyMonitor.diagnostic = diagnostic;
	}
	
	public synchronized static TpMobilityDiagnostic getDiagnostic() {
		return diagnostic;
	}

	public synchronized static void setLocations(TpUserLocationEmergency[] locations){
		UserLocationEmergencyMonitor.locations = locations;		
	}
	
	/**
	 * Replaces the entry with the same UserId.AddrString in place, or appends by copying into an
	 * array one longer. For example, with [A, B], setLocation(C) ends the loop at counter 2,
	 * writes C to tmp[2] and swaps in [A, B, C]. setLocation(B') stops at 1 and overwrites
	 * locations[1], leaving the length at 2 and discarding tmp.
	 */
	public synchronized static void setLocation(TpUserLocationEmergency location){
		int counter = 0;
		TpUserLocationEmergency[] tmp = new TpUserLocationEmergency[locations.length+1];
		while ((counter < locations.length)&&(!locations[counter].UserId.AddrString.equals(location.UserId.AddrString))){
			tmp[counter] = locations[counter];
			counter ++;
		}
		// counter equal to the length means no entry matched. The in-place branch writes into the
		// existing array, which a caller of setLocations or getLocations() may still hold.
		if (counter==locations.length) {
			tmp[locations.length] = location;
			locations = tmp;
			tmp = null;
		}
		else locations[counter] = location;
	}
	
	
	/**
	 * Returns the first entry whose UserId.AddrString matches the user's, or null when none does.
	 */
	public synchronized static TpUserLocationEmergency getLocations(TpAddress user) {
		int length = locations.length;
		for (int i = 0;i < length; i++) {
			if (user.AddrString.equals(locations[i].UserId.AddrString)) {
				return locations[i];
			}
		}
		return null;
	}

	/**
	 * Returns the live array, not a copy. A later append in setLocation swaps in a longer array,
	 * and a reference taken earlier no longer sees the new entries.
	 */
	public synchronized static TpUserLocationEmergency[] getLocations(){
		return locations;
	}
}
