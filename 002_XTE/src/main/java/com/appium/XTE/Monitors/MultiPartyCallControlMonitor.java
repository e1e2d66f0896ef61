/*
 * Holds one shared set of static settings that tell a multi-party call control simulator how to
 * answer each request. Each answer is either a fixed outcome or, in random mode, a draw from
 * Randomizer using configurable probabilities. initiateMonitor restores every default and runs
 * from the static initializer and from each constructor, so values set through the setters last
 * only until the next reset or new instance. Route results come from a per-state table of event
 * flags and times, except in random mode, where generateNewRouteRes picks one event and release
 * cause that sendCallEventType and getCallEventTypeTime then report. getCallEventRequest builds
 * event-request structures with release-cause or service-code criteria.
 */
package com.appium.XTE.Monitors;

import com.appium.Log.__;
import com.appium.XTE.Util.Randomizer;

import org.csapi.P_INVALID_ADDRESS;
import org.csapi.P_INVALID_CRITERIA;
import org.csapi.P_INVALID_EVENT_TYPE;
import org.csapi.P_INVALID_INTERFACE_TYPE;
import org.csapi.P_INVALID_NETWORK_STATE;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.P_UNSUPPORTED_ADDRESS_PLAN;
import org.csapi.TpCommonExceptions;
import org.csapi.cc.TpAdditionalCallEventCriteria;
import org.csapi.cc.TpCallEventRequest;
import org.csapi.cc.TpCallEventType;
import org.csapi.cc.TpCallMonitorMode;
import org.csapi.cc.TpCallServiceCode;
import org.csapi.cc.TpCallServiceCodeType;
import org.csapi.cc.TpReleaseCause;

/**
 * Every field is static and every accessor is static synchronized, so all callers share one
 * configuration and each read or write holds the class lock.
 */
public class MultiPartyCallControlMonitor {

	// General
	private static int[] createAndRouteCallLegReqOutcome;
	/**
	 * Manager-level outcomes are returned exactly as stored; random mode has no effect on them.
	 */
	private static int getInfoReqOutcome,superviseReqOutcome;
	
	// TpCallLegConnection
	private static int[] routeReqOutcome;
	/**
	 * Per-leg outcomes are plain stored codes; the random flag does not affect their getters.
	 */
	private static int detachMediaReqOutcome, 
	attachMediaReqOutcome, legSuperviseReqOutcome, eventReportReqOutcome,
	legGetInfoReqOutcome;
	/**
	 * Indexed as [state][event][info]: state is M_NO_PARTIES_STATE or M_ONE_PARTY_STATE, event
	 * runs from 0 to M_NBR_EVENTS - 1, and info 0 is the send flag (non-zero means send) while
	 * info 1 is the time for that event.
	 */
	private static int[][][] routeCallLegResStruct;
	/**
	 * initiateMonitor never assigns legCallError, and it changes legReleaseCause only when
	 * generateNewRouteRes picks busy or no answer; otherwise both keep their previous values,
	 * starting from Java's default of 0.
	 */
	private static int legReleaseCause, legCallError;
	
	// CallLeg
	private static int createCallOutcome;
	
	////////////// TIME-KNOBS //////////////
	// Event chosen for the random route response
	private static int randomRouteRes;
	
	// For simple time measuring
	private static int callLength, responseDelay;
	
	// For answer/no answer/busy scenario time measuring
	private static int answerTime, noAnswerTime, busyTime;
	
	// Probabilities used in random mode
	private static double exceptionProbability, errorProbability, busyProbability,
	answerProbability, superviseErrProbability;
	
	// Set to deterministic (= true) callLength time measuring as default.
	private static boolean deterministicTimeLength;
	
	// How many different states and events. One event or many events at the same time.
	private static final int M_NBR_STATES = 2, M_NBR_EVENTS = 15,
	M_NBR_EVENT_INFO = 2; // M_NBR_EVENT_INFO: send flag and time
							
	// States Multi Party Call Control
	public static final int M_NO_PARTIES_STATE = 0,  M_ONE_PARTY_STATE = 1,
	
	// Event types
	// IpMultiPartyCallControlManager
	M_CREATE_AND_ROUTE_RES = 0, M_CREATE_AND_ROUTE_ERR = 1,
	M_MPCC_GET_INFO_RES = 0,	M_MPCC_GET_INFO_ERR = 1,
	M_MPCC_SUPERVISE_RES = 0, 	M_MPCC_SUPERVISE_ERR = 1,
	
	// IpCallLeg
	M_CREATE_CALL_OK = 0,		M_CREATE_CALL_RESOURCES_UNAVAILABLE = 1,
	
	// Event types
	// IpCallLegConnection 
	M_CALL_LEG_ROUTE_RES = 0, 	M_CALL_LEG_ROUTE_ERR = 1, 
	M_CALL_LEG_EVENT_REPORT_RES = 0, M_CALL_LEG_EVENT_REPORT_ERR = 1,
	
	M_CALL_LEG_EVENT_REPORT_ERR_PRIOR_TO_ROUTE_REQ_A_LEG = 4,
	M_CALL_LEG_EVENT_REPORT_ERR_PRIOR_TO_ROUTE_REQ_B_LEG = 5,
	
	M_CALL_LEG_GET_INFO_RES = 0,  M_CALL_LEG_GET_INFO_ERR = 1,
	M_CALL_LEG_ATTACH_MEDIA_RES = 0, M_CALL_LEG_ATTACH_MEDIA_ERR = 1,
	M_CALL_LEG_DETACH_MEDIA_RES = 0, M_CALL_LEG_DETACH_MEDIA_ERR = 1,
	M_CALL_LEG_SUPERVISE_RES = 0, M_CALL_LEG_SUPERVISE_ERR = 1,
	M_CALL_LEG_CALL_ERROR_UNDEFINED = 0, M_CALL_LEG_CALL_ERROR_INVALID_ADDRESS = 1,
	M_CALL_LEG_CALL_ERROR_INVALID_STATE = 2, M_CALL_LEG_CALL_ERROR_RESOURCE_UNAVAILABLE = 3,
	
	// Exceptions
	M_TP_COMMON_EXCEPTIONS = 2,
	M_P_INVALID_SESSION_ID = 3,		M_P_INVALID_INTERFACE_TYPE = 4,
	M_P_INVALID_ADDRESS = 5, 		M_P_UNSUPPORTED_ADDRESS_PLAN = 6,
	M_P_INVALID_NETWORK_STATE = 7,  M_P_INVALID_EVENT_TYPE = 8,
	M_P_INVALID_CRITERIA = 9,
	M_CALL_ABORTED = 10,
	
	// TpReleaseCause
	M_P_UNDEFINED = 0, M_P_USER_NOT_AVAILABLE = 1,
	M_P_BUSY = 2, M_P_NO_ANSWER = 3,
	M_P_NOT_REACHABLE = 4, M_P_ROUTING_FAILURE = 5,
	M_P_PREMATURE_DISCONNECT = 6,  M_P_DISCONNECTED = 7,
	M_P_CALL_RESTRICTED = 8, M_P_UNAVAILABLE_RESOURCE = 9,
	M_P_GENERAL_FAILURE = 10, M_P_TIMER_EXPIRY = 11;	

	/**
	 * Chooses between probability draws (true) and the fixed outcome fields and event table
	 * (false); several getters branch on it.
	 */
	private static boolean random = false;
	
	static {
		// Runs before any static method, so the outcome arrays and the event table exist; without
		// it the first indexed getter would throw NullPointerException.
		initiateMonitor();
	}
	
	//////////////// METHOD ////////////////
	
	public MultiPartyCallControlMonitor() {
		// Creating an instance resets the shared static configuration, discarding anything set
		// earlier through the setters.
		initiateMonitor();
	}

	/**
	 * Restores every default. The busy and answer probabilities must be assigned before
	 * generateNewRouteRes runs, because that method reads them to pick the random route event.
	 */
	public synchronized static void initiateMonitor() {
		
		// For simulator
		random = false;

		// Response delay
		responseDelay = 500;

		// Answer time
		answerTime = 5000;

		// No answer time
		noAnswerTime = 10000; 

		// Busy time
		busyTime = 5000; 
		
		// Probability for an error response
		errorProbability = 0.0;

		// Probability for an exception
		exceptionProbability = 0.0; 
		
		// Probability for a busy response
		busyProbability = 0.0; 
		
		// Probability for a prompt answer response
		answerProbability = 1.0; 
		
		superviseErrProbability = 0.0;
		
		// Generate new response
		generateNewRouteRes();

		// Voice conversation length
		callLength = 10000;
		
		// Set event type to deterministic time length as default 
		deterministicTimeLength = true;
		
		// Simulator settings
		// ==================
		
		createCallOutcome = M_CREATE_CALL_OK;

		// For asynchronous calling of
		/////
		// CallLeg.createAndRouteCallLegReq
		/////
		createAndRouteCallLegReqOutcome = new int[M_NBR_STATES];
		// Both party states default to a successful create-and-route result.
		createAndRouteCallLegReqOutcome[M_NO_PARTIES_STATE] = M_CREATE_AND_ROUTE_RES;
		createAndRouteCallLegReqOutcome[M_ONE_PARTY_STATE] = M_CREATE_AND_ROUTE_RES;

		// For asynchronous calling of
		/////
		// MultiPartyCallControlManager.getInfoReq
		////
		getInfoReqOutcome = M_MPCC_GET_INFO_RES;
		
		// For asynchronous calling of
		/////
		// MultiPartyCallControlManager.superviseReq
		////
		superviseReqOutcome = M_MPCC_SUPERVISE_RES;

		// For asynchronous calling of
		/////
		// CallLegConnection.routeReq
		/////
		routeReqOutcome = new int[M_NBR_STATES];
		// Both party states default to a successful route result.
		routeReqOutcome[M_NO_PARTIES_STATE] = M_CALL_LEG_ROUTE_RES;
		routeReqOutcome[M_ONE_PARTY_STATE] = M_CALL_LEG_ROUTE_RES;
		

		// For specifying of what event to send for the
		// asynchronous call of
		/////
		// CallLegConnection.eventReportReq
		/////
		eventReportReqOutcome = M_CALL_LEG_EVENT_REPORT_RES;
		
		// For asynchronous calling of
		/////
		// CallLegConnection.getInfoReq
		/////
		legGetInfoReqOutcome = M_CALL_LEG_GET_INFO_RES;
		
		// For asynchronous calling of
		/////
		// CallLegConnection.attachMediaReq
		/////
		attachMediaReqOutcome = M_CALL_LEG_ATTACH_MEDIA_RES;
		
		// For asynchronous calling of
		/////
		// CallLegConnection.detachMediaReq
		/////
		detachMediaReqOutcome = M_CALL_LEG_DETACH_MEDIA_RES;
		
		// For asynchronous calling of
		/////
		// CallLegConnection.superviseReq
		/////
		legSuperviseReqOutcome = M_CALL_LEG_SUPERVISE_RES;

		// Init
		// ====

		// Arm events for generations of CallLegConnection.eventReportReq
		//             parties                 Event                            send,  time
		routeCallLegResStruct = new int[M_NBR_STATES][M_NBR_EVENTS][M_NBR_EVENT_INFO];

		// M_NO_PARTIES_STATE
		routeCallLegResStruct[M_NO_PARTIES_STATE][0][0] = 0;
		// The no-parties row arms only events 4, 9 and 10 (flag 1); every other event has flag 0
		// and is not sent, even though it has a time.
		routeCallLegResStruct[M_NO_PARTIES_STATE][0][1] = 100;

		routeCallLegResStruct[M_NO_PARTIES_STATE][1][0] = 0;
		routeCallLegResStruct[M_NO_PARTIES_STATE][1][1] = 100;

		routeCallLegResStruct[M_NO_PARTIES_STATE][2][0] = 0;
		routeCallLegResStruct[M_NO_PARTIES_STATE][2][1] = 200;

		routeCallLegResStruct[M_NO_PARTIES_STATE][3][0] = 0;
		routeCallLegResStruct[M_NO_PARTIES_STATE][3][1] = 100;

		// Event 4 is armed with time 200, so in deterministic mode sendCallEventType(0, 4) is true
		// and getCallEventTypeTime(0, 4) returns 200.
		routeCallLegResStruct[M_NO_PARTIES_STATE][4][0] = 1;
		routeCallLegResStruct[M_NO_PARTIES_STATE][4][1] = 200;

		routeCallLegResStruct[M_NO_PARTIES_STATE][5][0] = 0;
		routeCallLegResStruct[M_NO_PARTIES_STATE][5][1] = 500;
		
		routeCallLegResStruct[M_NO_PARTIES_STATE][6][0] = 0;
		routeCallLegResStruct[M_NO_PARTIES_STATE][6][1] = 2000;

		routeCallLegResStruct[M_NO_PARTIES_STATE][7][0] = 0;
		routeCallLegResStruct[M_NO_PARTIES_STATE][7][1] = 1000;

		routeCallLegResStruct[M_NO_PARTIES_STATE][8][0] = 0;
		routeCallLegResStruct[M_NO_PARTIES_STATE][8][1] = 1200;

		// Events 9 and 10 are armed too, with times 100 and 1000.
		routeCallLegResStruct[M_NO_PARTIES_STATE][9][0] = 1;
		routeCallLegResStruct[M_NO_PARTIES_STATE][9][1] = 100;

		routeCallLegResStruct[M_NO_PARTIES_STATE][10][0] = 1;
		routeCallLegResStruct[M_NO_PARTIES_STATE][10][1] = 1000;

		routeCallLegResStruct[M_NO_PARTIES_STATE][11][0] = 0;
		routeCallLegResStruct[M_NO_PARTIES_STATE][11][1] = 2000;

		routeCallLegResStruct[M_NO_PARTIES_STATE][12][0] = 0;
		routeCallLegResStruct[M_NO_PARTIES_STATE][12][1] = 500;

		routeCallLegResStruct[M_NO_PARTIES_STATE][13][0] = 0;
		routeCallLegResStruct[M_NO_PARTIES_STATE][13][1] = 2000;

		routeCallLegResStruct[M_NO_PARTIES_STATE][14][0] = 0;
		routeCallLegResStruct[M_NO_PARTIES_STATE][14][1] = 2000;

		// M_ONE_PARTY_STATE
		routeCallLegResStruct[M_ONE_PARTY_STATE][0][0] = 0;
		// The one-party state repeats the no-parties values entry for entry, so editing one row
		// here makes the two states behave differently.
		routeCallLegResStruct[M_ONE_PARTY_STATE][0][1] = 100;
		
		routeCallLegResStruct[M_ONE_PARTY_STATE][1][0] = 0;
		routeCallLegResStruct[M_ONE_PARTY_STATE][1][1] = 100;

		routeCallLegResStruct[M_ONE_PARTY_STATE][2][0] = 0;
		routeCallLegResStruct[M_ONE_PARTY_STATE][2][1] = 200;
		
		routeCallLegResStruct[M_ONE_PARTY_STATE][3][0] = 0;
		routeCallLegResStruct[M_ONE_PARTY_STATE][3][1] = 100;
		
		routeCallLegResStruct[M_ONE_PARTY_STATE][4][0] = 1;
		routeCallLegResStruct[M_ONE_PARTY_STATE][4][1] = 200;
		
		routeCallLegResStruct[M_ONE_PARTY_STATE][5][0] = 0;
		routeCallLegResStruct[M_ONE_PARTY_STATE][5][1] = 500;
		
		routeCallLegResStruct[M_ONE_PARTY_STATE][6][0] = 0;
		routeCallLegResStruct[M_ONE_PARTY_STATE][6][1] = 2000;
		
		routeCallLegResStruct[M_ONE_PARTY_STATE][7][0] = 0;
		routeCallLegResStruct[M_ONE_PARTY_STATE][7][1] = 1000;

		routeCallLegResStruct[M_ONE_PARTY_STATE][8][0] = 0;
		routeCallLegResStruct[M_ONE_PARTY_STATE][8][1] = 1200;

		routeCallLegResStruct[M_ONE_PARTY_STATE][9][0] = 1;
		routeCallLegResStruct[M_ONE_PARTY_STATE][9][1] = 100;

		routeCallLegResStruct[M_ONE_PARTY_STATE][10][0] = 1;
		routeCallLegResStruct[M_ONE_PARTY_STATE][10][1] = 1000;

		routeCallLegResStruct[M_ONE_PARTY_STATE][11][0] = 0;
		routeCallLegResStruct[M_ONE_PARTY_STATE][11][1] = 2000;

		routeCallLegResStruct[M_ONE_PARTY_STATE][12][0] = 0;
		routeCallLegResStruct[M_ONE_PARTY_STATE][12][1] = 500;

		routeCallLegResStruct[M_ONE_PARTY_STATE][13][0] = 0;
		routeCallLegResStruct[M_ONE_PARTY_STATE][13][1] = 2000;

		routeCallLegResStruct[M_ONE_PARTY_STATE][14][0] = 0;
		routeCallLegResStruct[M_ONE_PARTY_STATE][14][1] = 2000;
		
	}

	//////////////// SOLE METHOD ////////////////
	
	public synchronized static boolean getRandom() {
		return random;
	}
	
	public synchronized static void setRandom(boolean random) {
		MultiPartyCallControlMonitor.random = random;
	}

	// Simulator

	// CallLegManager
	public synchronized static int getCreateCallOutcome() {
		return createCallOutcome;
	}

	public synchronized static void setCreateCallOutcome(int createCallOutcome) {
		MultiPartyCallControlMonitor.createCallOutcome = createCallOutcome;
	}
	
	// MultiPartyCallControl
	public synchronized static void createAndRouteCallLegReqException() 
		throws TpCommonExceptions, P_INVALID_SESSION_ID, 
	P_INVALID_INTERFACE_TYPE, P_INVALID_ADDRESS, P_UNSUPPORTED_ADDRESS_PLAN, 
	P_INVALID_NETWORK_STATE, P_INVALID_EVENT_TYPE, P_INVALID_CRITERIA {

		boolean excp;
		
		// Outside random mode this never throws; in random mode the only exception that can come
		// out is TpCommonExceptions, despite the wider throws clause.
		if (random) {
			
			// The draw uses exceptionProbability, which initiateMonitor sets to 0.0.
			excp = Randomizer.getRandomBoolean(exceptionProbability);
			
			if (excp) throw new TpCommonExceptions(13, "");
		
		}
	}

	/**
	 * state must be 0 or 1 in deterministic mode, or the array lookup throws
	 * ArrayIndexOutOfBoundsException; in random mode state is ignored.
	 */
	public synchronized static int getCreateAndRouteCallLegReqOutcome(int state) {
		
		boolean error;
		
		if (random) {
			
			// In random mode the result depends only on the errorProbability draw, never on the
			// stored per-state outcome.
			error = Randomizer.getRandomBoolean(errorProbability);
			
			if (error) return M_CREATE_AND_ROUTE_ERR; else return M_CREATE_AND_ROUTE_RES;
		
		} else {
		
			__.info(null, "getCreateAndRouteCallLegReqOutcome(state=" + state + ") = " + createAndRouteCallLegReqOutcome[state]);
		
			return createAndRouteCallLegReqOutcome[state];
		}
	}
	
	public synchronized static void setCreateAndRouteCallLegReqOutcome(int state, int outcome) {
		
		__.par("state", state); __.par("outcome", outcome);
		__.arrive(null, "setCreateAndRouteCallLegReqOutcome");
		
		// Neither state nor outcome is checked; an index outside 0..1 throws, and any int is
		// stored as the outcome.
		createAndRouteCallLegReqOutcome[state] = outcome;
		
		__.depart(null, "setCreateAndRouteCallLegReqOutcome");
	}
	
	public synchronized static int getGetInfoReqOutcome() {
		return getInfoReqOutcome;
	}

	public synchronized static void setGetInfoReqOutcome(int outcome) {
		MultiPartyCallControlMonitor.getInfoReqOutcome = outcome;
	}
	
	public synchronized static int getSuperviseReqOutcome() {
			return superviseReqOutcome;
	}

	public synchronized static void setSuperviseReqOutcome(int outcome) {
		MultiPartyCallControlMonitor.superviseReqOutcome = outcome;
	}
	
	// CallLegConnection
	public synchronized static int getRouteReqOutcome(int state) {
		// Unlike the create-and-route getter, this ignores random mode and always returns the
		// stored per-state value.
		return routeReqOutcome[state];
	}

	public synchronized static void setRouteReqOutcome(int state, int outcome) {
		// The outcome is stored unchecked; state must be 0 or 1.
		MultiPartyCallControlMonitor.routeReqOutcome[state] = outcome;
	}

	public synchronized static int getEventReportReqOutcome() {
		return eventReportReqOutcome;
	}

	/**
	 * The value is stored as given, whether it is a result code or one of the constants outside
	 * the 0/1 range.
	 */
	public synchronized static void setEventReportReqOutcome(int errorCode) {
		MultiPartyCallControlMonitor.eventReportReqOutcome = errorCode;
	}

	public synchronized static int getCallLegGetInfoReqOutcome() {
		return legGetInfoReqOutcome;
	}

	public synchronized static void setCallLegGetInfoReqOutcome(int legGetInfoReqOutcome) {
		MultiPartyCallControlMonitor.legGetInfoReqOutcome = legGetInfoReqOutcome;
	}
	
	public synchronized static int getAttachMediaReqOutcome() {
		return attachMediaReqOutcome;
	}

	public synchronized static void setAttachMediaReqOutcome(int attachMediaReqOutcome) {
		MultiPartyCallControlMonitor.attachMediaReqOutcome = attachMediaReqOutcome;
	}
	
	public synchronized static int getDetachMediaReqOutcome() {
		return detachMediaReqOutcome;
	}
	
	public synchronized static void setDetachMediaReqOutcome(int detachMediaReqOutcome) {
		MultiPartyCallControlMonitor.detachMediaReqOutcome = detachMediaReqOutcome;
	}
	
	public synchronized static int getCallLegSuperviseReqOutcome() {
		return legSuperviseReqOutcome;
	}
	
	public synchronized static void setCallLegSuperviseReqOutcome(int legSuperviseReqOutcome) {
		MultiPartyCallControlMonitor.legSuperviseReqOutcome = legSuperviseReqOutcome;
	}
	
	public synchronized static int getCallLegReleaseCause() {
		return legReleaseCause;
	}
	
	public synchronized static void setCallLegReleaseCause(int legReleaseCause) {
		MultiPartyCallControlMonitor.legReleaseCause = legReleaseCause;
	}
	
	public synchronized static int getCallLegCallError() {
		return legCallError;
	}

	public synchronized static void setCallLegCallError(int legCallError) {
		MultiPartyCallControlMonitor.legCallError = legCallError;
	}

	// Others
	public synchronized static boolean sendCallEventType(int state, int callEventType) {
		// In random mode the state is ignored and exactly one event, the one chosen by
		// generateNewRouteRes, reports true; e.g. if it picked 10, only callEventType 10 is sent.
		if (random) {
			return (randomRouteRes == callEventType);
		}
		else {
			// Deterministic mode reads the send flag for that state and event.
			return (routeCallLegResStruct[state][callEventType][0] != 0);
		}
	}

	public synchronized static void setSendCallEventType(int state, int callEventType, boolean send) {
		// The flag is stored as 1 or 0, which matches the non-zero test in sendCallEventType.
		routeCallLegResStruct[state][callEventType][0] = send ? 1 : 0;
	}

	public synchronized static long getCallEventTypeTime(int state, int callEventType) {
		if (random) { // only the route events chosen by generateNewRouteRes
			// (10 = answer, 11 = busy/no answer) get a time here
			if (callEventType == 11) {
				// Busy or no answer is told apart by legReleaseCause, which generateNewRouteRes
				// sets whenever it picks 11; with the default busyTime of 5000, busy returns
				// Randomizer.getTime(5000).
				if (legReleaseCause == M_P_BUSY) {
					return Randomizer.getTime(busyTime); 
				} else if (legReleaseCause == M_P_NO_ANSWER) {
					return Randomizer.getTime(noAnswerTime);
				}
			} else if (callEventType == 10) {
				return Randomizer.getTime(answerTime);	
			}
			// Reached for any other event, and for 11 when legReleaseCause is neither busy nor no
			// answer, e.g. after setCallLegReleaseCause stored another cause.
			return 0;
		}
		else {
			// Deterministic mode returns the stored time as a long, regardless of whether the
			// event's send flag is set.
			return routeCallLegResStruct[state][callEventType][1];
		}
	}

	public synchronized static void setCallEventTypeTime(int state, int callEventType, int time) {
		// Only the time slot changes; the send flag stays as it was.
		routeCallLegResStruct[state][callEventType][1] = time;
	}

	public synchronized static double getAnswerProbability() {
		return answerProbability;
	}

	public synchronized static void setAnswerProbability(double answerProbability) {
		MultiPartyCallControlMonitor.answerProbability = answerProbability;
	}

	public synchronized static double getBusyProbability() {
		return busyProbability;
	}

	public synchronized static void setBusyProbability(double busyProbability) {
		MultiPartyCallControlMonitor.busyProbability = busyProbability;
	}

	public synchronized static double getExceptionProbability() {
		return exceptionProbability;
	}

	public synchronized static void setExceptionProbability(
			double scenariosExceptionProbability) {
		exceptionProbability = scenariosExceptionProbability;
	}

	public synchronized static double getErrorProbability() {
		return errorProbability;
	}

	public synchronized static void setErrorProbability(
			double scenariosErrorProbability) {
		errorProbability = scenariosErrorProbability;
	}
	
	public synchronized static double getSuperviseErrProbability() {
		return superviseErrProbability;
	}
	
	public synchronized static void setSuperviseErrProbability(
			double superviseErrProbability) {
		MultiPartyCallControlMonitor.superviseErrProbability = superviseErrProbability;
	}
	
	/**
	 * Needs to run again after the probabilities change, since the choice is made once and kept in
	 * randomRouteRes until the next call.
	 */
	public synchronized static void generateNewRouteRes() {

		// Busy is drawn first, so a busy draw wins even when answerProbability is 1.0; answer is
		// drawn only when busy fails.
		if (Randomizer.getRandomBoolean(busyProbability)) {
			randomRouteRes = 11;
			legReleaseCause = M_P_BUSY;
		} else if (Randomizer.getRandomBoolean(answerProbability)) {
			// Answer leaves legReleaseCause unchanged, so it keeps whatever cause was stored
			// before.
			randomRouteRes = 10;
		} else {
			// No answer is chosen only when both the busy and the answer draws fail.
			randomRouteRes = 11;
			legReleaseCause = M_P_NO_ANSWER;
		}
	}

	public synchronized static int getCallLength() {
		// Because initiateMonitor sets deterministicTimeLength to true, even random mode returns
		// the fixed callLength (10000 by default) until setDeterministicTimeLength(false) is
		// called.
		if (random && !deterministicTimeLength)
			return Randomizer.getTime(callLength);
		else
			return callLength;
	}

	public synchronized static void setCallLength(int scenariosCallLength) {
		callLength = scenariosCallLength;
	}

	public synchronized static int getResponseDelay() {
		return responseDelay;
	}

	public synchronized static void setResponseDelay(int scenariosResponseDelay) {
		responseDelay = scenariosResponseDelay;
	}
	
	public synchronized static void setDeterministicTimeLength(boolean deterministicTimeLength) {
		MultiPartyCallControlMonitor.deterministicTimeLength = deterministicTimeLength;
	}
	
	public synchronized static int getAnswerTime() {
		return answerTime;
	}
	
	public synchronized static void setAnswerTime(int answerTime) {
		MultiPartyCallControlMonitor.answerTime = answerTime;
	}
	
	public synchronized static int getNoAnswerTime() {
		return noAnswerTime;
	}
	
	public synchronized static void setNoAnswerTime(int noAnswerTime) {
		MultiPartyCallControlMonitor.noAnswerTime = noAnswerTime;
	}
	
	public synchronized static int getBusyTime() {
		return busyTime;
	}
	
	public synchronized static void setBusyTime(int busyTime) {
		MultiPartyCallControlMonitor.busyTime = busyTime;
	}
	
	public synchronized static void clearEventArmingForAllStates() {
		
		// Clears both the send flags and the times for both party states, so afterwards
		// deterministic mode sends no route events and reports time 0 until events are armed
		// again.
		for (int i = 0; i < M_NBR_EVENTS; i++) {
			routeCallLegResStruct[0][i][0] = 0;
			routeCallLegResStruct[1][i][0] = 0;
			routeCallLegResStruct[0][i][1] = 0;
			routeCallLegResStruct[1][i][1] = 0;
		}
	}
	
	public synchronized static TpCallEventRequest getCallEventRequest(TpCallEventType eventType,
			int callMonitorMode) {
		
		TpCallEventRequest responseRequest = new TpCallEventRequest();
          
		responseRequest.CallEventType = eventType;
          
		// Only the value 1 gives notify mode; any other value, including 0 or a negative number,
		// gives interrupt mode.
		responseRequest.CallMonitorMode = (callMonitorMode == 1 ? TpCallMonitorMode.P_CALL_MONITOR_MODE_NOTIFY : TpCallMonitorMode.P_CALL_MONITOR_MODE_INTERRUPT);
          
		// The criteria object is an IDL union; each branch below sets exactly one member, which
		// also fixes its discriminator, so it is never sent with no member set.
		responseRequest.AdditionalCallEventCriteria = new TpAdditionalCallEventCriteria();
          
		if (eventType.equals(TpCallEventType.P_CALL_EVENT_ORIGINATING_RELEASE)) {
			// Originating release lists five causes: disconnected, general failure, routing
			// failure, timer expiry and undefined.
			TpReleaseCause[] releaseCause = new TpReleaseCause[5];
			releaseCause[0] = TpReleaseCause.P_DISCONNECTED;
			releaseCause[1] = TpReleaseCause.P_GENERAL_FAILURE;
			releaseCause[2] = TpReleaseCause.P_ROUTING_FAILURE;
			releaseCause[3] = TpReleaseCause.P_TIMER_EXPIRY;
			releaseCause[4] = TpReleaseCause.P_UNDEFINED;
			responseRequest.AdditionalCallEventCriteria.OriginatingReleaseCauseSet(releaseCause);
		} else 
			if (eventType.equals(TpCallEventType.P_CALL_EVENT_TERMINATING_RELEASE)) {
			// Terminating release lists every release cause that M_P_ constants name here, twelve
			// in all.
			TpReleaseCause[] releaseCause = new TpReleaseCause[12];
			releaseCause[0] = TpReleaseCause.P_BUSY;
			releaseCause[1] = TpReleaseCause.P_CALL_RESTRICTED;
			releaseCause[2] = TpReleaseCause.P_DISCONNECTED;
			releaseCause[3] = TpReleaseCause.P_GENERAL_FAILURE;
			releaseCause[4] = TpReleaseCause.P_NO_ANSWER;
			releaseCause[5] = TpReleaseCause.P_NOT_REACHABLE;
			releaseCause[6] = TpReleaseCause.P_PREMATURE_DISCONNECT;
			releaseCause[7] = TpReleaseCause.P_ROUTING_FAILURE;
			releaseCause[8] = TpReleaseCause.P_TIMER_EXPIRY;
			releaseCause[9] = TpReleaseCause.P_UNAVAILABLE_RESOURCE;
			releaseCause[10] = TpReleaseCause.P_UNDEFINED;
			releaseCause[11] = TpReleaseCause.P_USER_NOT_AVAILABLE;
			responseRequest.AdditionalCallEventCriteria.TerminatingReleaseCauseSet(releaseCause);
		} else 
			if (eventType.equals(TpCallEventType.P_CALL_EVENT_ORIGINATING_SERVICE_CODE)) {
			// Both service-code branches build one hookflash service code, differing only in which
			// union member receives it.
			TpCallServiceCode[] serviceCodes = new TpCallServiceCode[1];
			String mscID = "";
			
			TpCallServiceCodeType scType = TpCallServiceCodeType.P_CALL_SERVICE_CODE_HOOKFLASH;
			
			TpCallServiceCode serviceCode = new TpCallServiceCode(scType, mscID);
			
			serviceCodes[0] = serviceCode;
			
			responseRequest.AdditionalCallEventCriteria.OriginatingServiceCode(serviceCodes);
		} else 
			if (eventType.equals(TpCallEventType.P_CALL_EVENT_TERMINATING_SERVICE_CODE)) {
			TpCallServiceCode[] serviceCodes = new TpCallServiceCode[1];
			String mscID = "";
			
			TpCallServiceCodeType scType = TpCallServiceCodeType.P_CALL_SERVICE_CODE_HOOKFLASH;
			
			TpCallServiceCode serviceCode = new TpCallServiceCode(scType, mscID);
			
			serviceCodes[0] = serviceCode;
			
			responseRequest.AdditionalCallEventCriteria.TerminatingServiceCode(serviceCodes);
		} else {
			// Any other event type uses the Dummy member, which records eventType as the
			// discriminator with a short value of 0.
			responseRequest.AdditionalCallEventCriteria.Dummy(eventType, (short) 0);
		}
		return responseRequest;
	}
}
