/*
 * Holds one process-wide set of configurable results for user-interaction requests in static
 * fields, so every caller sees the same settings. A driver stores outcome codes, a report, an
 * error, a delay and text through the setters. Request handling reads them back and calls the
 * *Exception methods, which throw the exception matching the stored code or return normally. Every
 * method is static synchronized, so all reads and writes serialize on the class lock.
 * initiateMonitor restores the defaults, both when the class loads and on every construction.
 */
package com.appium.XTE.Monitors;

import org.csapi.P_INVALID_CRITERIA;
import org.csapi.P_INVALID_NETWORK_STATE;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.TpCommonExceptions;
import org.csapi.ui.P_ID_NOT_FOUND;
import org.csapi.ui.P_ILLEGAL_ID;
import org.csapi.ui.P_ILLEGAL_RANGE;
import org.csapi.ui.P_INVALID_COLLECTION_CRITERIA;
import org.csapi.ui.TpUIError;
import org.csapi.ui.TpUIReport;

public class UserInteractionMonitor {
	
	/**
	 * error and response start as the UNDEFINED members of their enums. Their setters assign
	 * whatever they are given, including null.
	 */
	private static TpUIError error;
	private static TpUIReport response; 
	private static long responseDelay;
	/**
	 * Outcome fields hold codes from the M_ constants below. Only the send-info,
	 * send-info-and-collect and release outcomes are checked by an *Exception method here. The
	 * abort, record and delete outcomes are only stored and returned.
	 */
	private static int sendInfoReqOutcome;
	private static int sendInfoAndCollectReqOutcome;
	private static int releaseOutcome;
	private static int abortActionReqOutcome;
	private static int recordMessageReqOutcome;
	private static int deleteMessageReqOutcome;
	private static int dataTypeIndication;
	private static String collectedInfo;
	private static String dataString;
	private static String originatingAddress;
	private static String destinationAddress;
	private static String serviceCode;
	private static boolean randomTrigger;

		
	/**
	 * Codes 0 to 22 form one numbering shared by the send-info, send-info-and-collect and release
	 * outcomes. The *Exception methods switch on literal numbers rather than these names, so
	 * changing a value here does not change which exception is thrown.
	 */
	public static final int M_SEND_INFO_RES = 0;
	public static final int M_SEND_INFO_ERR = 1;
	public static final int M_P_INVALID_SESSION_ID = 2;
	public static final int M_P_INVALID_NETWORK_STATE = 3;
	public static final int M_P_ILLEGAL_ID = 4;
	public static final int M_P_ID_NOT_FOUND = 5;
	public static final int M_TP_COMMON_EXCEPTIONS = 6;
	public static final int M_SEND_INFO_AND_COLLECT_RES = 7;
	public static final int M_SEND_INFO_AND_COLLECT_ERR = 8;
	public static final int M_P_INVALID_CRITERIA = 9;
	public static final int M_P_ILLEGAL_RANGE = 10;
	public static final int M_P_INVALID_COLLECTION_CRITERIA = 11;
	public static final int M_RELEASE_SUCCESSFUL = 12;
	public static final int M_USER_INTERACTION_FAULT_DETECTED = 13;
	public static final int M_P_UI_REPORT_INFO_COLLECTED = 14;
	public static final int M_P_UI_REPORT_INFO_SENT = 15;
	public static final int M_P_UI_REPORT_MESSAGE_DELETED = 16;
	public static final int M_P_UI_REPORT_MESSAGE_NOT_DELETED = 17;
	public static final int M_P_UI_REPORT_MESSAGE_NOT_STORED = 18;
	public static final int M_P_UI_REPORT_MESSAGE_STORED = 19;
	public static final int M_P_UI_REPORT_NO_INPUT = 20;
	public static final int M_P_UI_REPORT_TIMEOUT = 21;
	public static final int M_P_UI_REPORT_UNDEFINED = 22;
	/**
	 * Record, delete and abort codes reuse 0 and 1, so M_P_UI_RECORD_MESSAGE_RES equals
	 * M_SEND_INFO_RES. A code only has meaning together with the field it is stored in.
	 */
	public static final int M_P_UI_RECORD_MESSAGE_RES = 0;
	public static final int M_P_UI_RECORD_MESSAGE_ERR = 1;
	public static final int M_P_UI_DELETE_MESSAGE_RES = 0;
	public static final int M_P_UI_DELETE_MESSAGE_ERR = 1;
	public static final int M_P_UI_ABORT_ACTION_RES = 0;
	public static final int M_P_UI_ABORT_ACTION_ERR = 1;
	
	/**
	 * The class has no instance fields, so constructing an object resets the shared state for
	 * every user of the class, not just for this instance.
	 */
	public UserInteractionMonitor(){
		initiateMonitor();
	}

	static {
		// Runs at class load, so the defaults are in place before any instance is made or any
		// getter is called.
		initiateMonitor();
	}

	
	
	/**
	 * Resets every field, including collectedInfo to empty and randomTrigger to false. The outcome
	 * defaults are 0 (M_SEND_INFO_RES), 7 (M_SEND_INFO_AND_COLLECT_RES) and 12
	 * (M_RELEASE_SUCCESSFUL), and none of them makes an *Exception method throw.
	 */
	public synchronized static void initiateMonitor(){
		dataTypeIndication = 0;
		dataString = "dataString";
		originatingAddress = "44000001";
		destinationAddress = "44006001";
		serviceCode = "09";
		randomTrigger = false;
		responseDelay = 500;
		sendInfoReqOutcome = (int) 0;
		sendInfoAndCollectReqOutcome = (int) 7;
		releaseOutcome = (int) 12;
		abortActionReqOutcome = (int) 0;
		deleteMessageReqOutcome = (int) 0;
		recordMessageReqOutcome = (int) 0;
		error = TpUIError.P_UI_ERROR_UNDEFINED;
		response = TpUIReport.P_UI_REPORT_UNDEFINED;
		collectedInfo = "";
	}

	/**
	 * Throws a new exception for codes 2 to 5. Any other code, such as 0, 1 or 6, returns
	 * normally.
	 */
	public synchronized static void sendInfoReqException() throws TpCommonExceptions,P_INVALID_SESSION_ID,P_INVALID_NETWORK_STATE,P_ILLEGAL_ID,P_ID_NOT_FOUND {
		switch (sendInfoReqOutcome) {
		case 2:
			throw new P_INVALID_SESSION_ID();
		case 3:
			throw new P_INVALID_NETWORK_STATE();
		case 4:
			throw new P_ILLEGAL_ID();
		case 5:
			throw new P_ID_NOT_FOUND();
		}
	}
	
	/**
	 * Handles the same codes 2 to 5 as sendInfoReqException, plus 9 to 11 for criteria and range
	 * errors. With the default code 7 it returns normally.
	 */
	public synchronized static void sendInfoAndCollectReqException() throws TpCommonExceptions,P_INVALID_SESSION_ID,P_INVALID_NETWORK_STATE,P_ILLEGAL_ID,P_ID_NOT_FOUND,P_INVALID_CRITERIA,P_ILLEGAL_RANGE,P_INVALID_COLLECTION_CRITERIA{
		switch (sendInfoAndCollectReqOutcome) {
		case 2:
			throw new P_INVALID_SESSION_ID();
		case 3:
			throw new P_INVALID_NETWORK_STATE();
		case 4:
			throw new P_ILLEGAL_ID();
		case 5:
			throw new P_ID_NOT_FOUND();
		case 9:
			throw new P_INVALID_CRITERIA();
		case 10:
			throw new P_ILLEGAL_RANGE();
		case 11:
			throw new P_INVALID_COLLECTION_CRITERIA();
		}
	}
	
	/**
	 * Only code 2 throws. The default 12 and every other value return normally.
	 */
	public synchronized static void releaseException() throws TpCommonExceptions,P_INVALID_SESSION_ID{
		switch (releaseOutcome) {
		case 2:
			throw new P_INVALID_SESSION_ID();
		}
	}
	
	public synchronized static void setSendInfoReqOutcome(int outcome){
		sendInfoReqOutcome = outcome;
	}

	public synchronized static int getSendInfoReqOutcome() {
		return sendInfoReqOutcome;
	}
	
	public synchronized static void setSendInfoAndCollectReqOutcome(int outcome){
		sendInfoAndCollectReqOutcome=outcome;
	}
	
	public synchronized static int getSendInfoAndCollectReqOutcome() {
		return sendInfoAndCollectReqOutcome;
	}
	
	public synchronized static void setReleaseOutcome(int outcome){
		releaseOutcome = outcome;
	}
	
	public synchronized static int getReleaseOutcome(){
		return releaseOutcome;
	}
	
	public synchronized static void setAbortActionReqOutcome(int outcome){
		abortActionReqOutcome = outcome;
	}
	
	public synchronized static int getAbortActionReqOutcome(){
		return abortActionReqOutcome;
	}
	
	public synchronized static void setRecordMessageReqOutcome(int outcome){
		recordMessageReqOutcome = outcome;
	}
	
	public synchronized static int getRecordMessageReqOutcome(){
		return recordMessageReqOutcome;
	}
	
	public synchronized static void setDeleteMessageReqOutcome(int outcome){
		deleteMessageReqOutcome = outcome;
	}
	
	public synchronized static int getDeleteMessageReqOutcome(){
		return deleteMessageReqOutcome;
	}
	
	
	
	/**
	 * Stored and handed back as given. It starts as the empty string after every reset.
	 */
	public synchronized static void setCollectedInfo(String info){
		collectedInfo = info;
	}
	
	public synchronized static String getCollectedInfo(){
		return collectedInfo;
	}
	
	
	public synchronized static long getResponseDelay(){
		return responseDelay;
	}

	/**
	 * Stored as given with no range check, so zero or negative values reach whatever code reads
	 * the delay.
	 */
	public synchronized static void setResponseDelay(long responseDelay){
		UserInteractionMonitor.responseDelay = responseDelay;
	}
	
	public synchronized static void setUIError(TpUIError error){
		UserInteractionMonitor.error = error;
	}
	
	public synchronized static TpUIError getUIError(){
		return error;
	}
	
	public synchronized static void setUIReport(TpUIReport response){
		UserInteractionMonitor.response = response;
	}
	
	public synchronized static TpUIReport getUIReport(){
		return response;
	}
	
	public synchronized static void setDataString(String dataString){
		UserInteractionMonitor.dataString=dataString;
	}
	
	public synchronized static String getDataString(){
		return dataString;
	}
	
	public synchronized static void setOriginatingAddress(String originatingAddress){
		UserInteractionMonitor.originatingAddress=originatingAddress;
	}

	public synchronized static String getOriginatingAddress(){
		return originatingAddress;
	}
	
	public synchronized static void setDestinationAddress(String destinationAddress){
		UserInteractionMonitor.destinationAddress=destinationAddress;
	}

	
	public synchronized static String getDestinationAddress(){
		return destinationAddress;
	}
	
	public synchronized static void setServiceCode(String serviceCode){
		UserInteractionMonitor.serviceCode=serviceCode;
	}
	
	public synchronized static String getServiceCode(){
		return serviceCode;
	}
	
	public synchronized static void setDataTypeIndication(int dataTypeIndication){
		UserInteractionMonitor.dataTypeIndication=dataTypeIndication;
	}
	
	public synchronized static int getDataTypeIndication(){
		return dataTypeIndication;
	}
	
	public synchronized static void setRandomTrigger(boolean randomTrigger){
		UserInteractionMonitor.randomTrigger=randomTrigger;
	}
	
	public synchronized static boolean getRandomTrigger(){
		return randomTrigger;
	}
	

}
