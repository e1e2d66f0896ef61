/*
 * Models a timestamped call-simulation event and holds the integer event-type codes, along with a
 * table of padded, readable labels for them. An Event is built against an EventReceiver and copies
 * that receiver's session ID. sendEvent then hands the event back to the same receiver's doEvent.
 * Events are ordered by time, then by their toString text, then by type code, and equals uses the
 * same three keys, so an ascending sort puts the earliest event first. The static label table is
 * filled once at class initialization and is read through getEventString. Two static predicates
 * classify call-leg type codes, one by a list of values and one by a range.
 */
package com.appium.XTE.SessionComponents.EventHandling;

import com.appium.Log.__;

/**
 * Uses the raw Comparable, so compareTo takes Object and casts it; comparing against anything that
 * is not an Event throws ClassCastException.
 */
public class Event implements Comparable {
	/**
	 * Timestamp or scheduled time. It is the primary sort key in compareTo and one of the three
	 * keys in equals, and it is compared with explicit tests, so any long value orders correctly.
	 */
	public long time;
	/**
	 * Captured once from the receiver at construction rather than looked up when the event is
	 * sent.
	 */
	public String tasSessionID;
	/**
	 * Also serves as the index into eventStrings, so it must lie in 0..1999 for getEventString to
	 * accept it; it is the last tiebreaker in compareTo.
	 */
	public int eventType; // Event type value, see list of event types below.
	/**
	 * if > 0, this is a session specific Event if < 0, this is an assignment 
	 * specific Event
	 */
	public int sessionOrAssignmentID; 
	/**
	 * Stays 0 unless the constructor whose last argument is an int monitorMode sets it.
	 */
	public int monitorMode = 0;
	/**
	 * Starts false; sendEvent delivers the event without consulting this flag.
	 */
	public boolean isCancelled = false;
	/**
	 * Set only by the constructors; sendEvent uses it as the delivery target.
	 */
	private EventReceiver eventReceiver; // the TAS session (ReportEvent)
	
	/**
	 * The two constructors without a collectedInfo argument set this to the empty string; the
	 * other constructor stores its argument unchanged, null included.
	 */
	public String collectedInfo; // only info we've been waiting for...
	
	/**
	 * Event:
	 * 
	 * @param evtRcv
	 *            the TAS session (ReportEvent)
	 * @param eventType
	 *            Event type value, see list of event types below.
	 * @param time
	 *            time/scheduled time of the event
	 * @param sessionID
	 *            if > 0, this is a session specific ReportEvent if < 0, this is
	 *            an assignment specific ReportEvent
	 * @param collectedInfo
	 *            only info we've been waiting for...
	 */
	public Event(EventReceiver evtRcv, int eventType, long time, int sessionID,
			String collectedInfo) {
		// evtRcv must not be null: it is stored and then dereferenced for the session ID, so a
		// null receiver throws NullPointerException at this point.
		this.eventReceiver = evtRcv;
		this.tasSessionID = evtRcv.getTASSessionID();
		this.eventType = eventType;
		this.time = time;
		this.sessionOrAssignmentID = sessionID;
		this.collectedInfo = collectedInfo;
	}

	/**
	 * Event:
	 * 
	 * @param evtRcv
	 *            the TAS session (ReportEvent)
	 * @param eventType
	 *            Event type value, see list of event types below.
	 * @param time
	 *            time/scheduled time of the event
	 * @param sessionID
	 *            if > 0, this is a session specific ReportEvent if < 0, this is
	 *            an assignment specific ReportEvent
	 */
	public Event(EventReceiver evtRcv, int eventType, long time, int sessionID) {
		// Same as the constructor above, except that collectedInfo becomes "" so readers get an
		// empty string rather than null; monitorMode stays 0.
		this.eventReceiver = evtRcv;
		this.tasSessionID = evtRcv.getTASSessionID();
		this.eventType = eventType;
		this.time = time;
		this.collectedInfo = "";
		this.sessionOrAssignmentID = sessionID;
	}

	/**
	 * Event:
	 * 
	 * @param evtRcv
	 *            the TAS session (ReportEvent)
	 * @param eventType
	 *            Event type value, see list of event types below.
	 * @param time
	 *            time/scheduled time of the event
	 * @param sessionID
	 *            if > 0, this is a session specific ReportEvent if < 0, this is
	 *            an assignment specific ReportEvent
	 * @param monitorMode
	 *            the monitor mode of the event
	 */
	public Event(EventReceiver evtRcv, int eventType, long time, int sessionID,
			int monitorMode) {
		// Adds monitorMode; collectedInfo is empty, as in the four-argument form.
		this.eventReceiver = evtRcv;
		this.tasSessionID = evtRcv.getTASSessionID();
		this.eventType = eventType;
		this.time = time;
		this.collectedInfo = "";
		this.sessionOrAssignmentID = sessionID;
		this.monitorMode = monitorMode;
	}

	/**
	 * Passes this instance to the stored receiver's doEvent. If no receiver is stored, it calls
	 * __.error with a message instead, and the event is not delivered.
	 */
	public void sendEvent() {
		if (eventReceiver != null)
			eventReceiver.doEvent(this);
		else
			__.error(this, "CallProcessor instance was null!");
	}

	/**
	 * Orders by time, then by toString text, then by eventType. Example: times 100 and 250 give -1
	 * at once. Equal times fall through to the string comparison, and only if the strings also
	 * match does the type difference decide, e.g. type 141 against 140 gives 1.
	 */
	public int compareTo(Object y) {
		Event e = (Event) y;
		int timeCompare, objectCompare;
		// The sign is derived by comparison instead of subtraction, because casting a long
		// difference to int can lose its sign.
		if ((timeCompare = (time < e.time) ? -1 : ((time == e.time) ? 0 : 1)) != 0)
			return timeCompare;
		// Relies on whatever toString returns; this class does not override it, so by default the
		// text is Object's class name and hash code form.
		if ((objectCompare = toString().compareTo(e.toString())) != 0)
			return objectCompare;
		// For the defined codes (0 to 1011) this int subtraction cannot overflow, so its sign
		// gives the order.
		return eventType - e.eventType;
	}

	/**
	 * Checks the same three keys as compareTo, so equals is true exactly when compareTo returns 0;
	 * the argument must be an Event because of the cast.
	 */
	public boolean equals(Object y) {
		Event e = (Event) y;
		if (time == e.time && toString().equals(y.toString())
				&& eventType == e.eventType)
			return true;
		else
			return false;
	}

	// received values
	public final static int P_GCC_ROUTERES_UNDEFINED = 0;
	/**
	 * Codes 0 to 11 are route results; 0, 1, 2, 7, 8, 10 and 11 receive no label in the static
	 * block and keep the default Undefined text.
	 */
	public final static int P_GCC_ROUTERES_PROGRESS = 1; // Call is progressing.
	public final static int P_GCC_ROUTERES_ALERTING = 2; // Call is alerting.
	public final static int P_GCC_ROUTERES_ANSWER = 3;
	public final static int P_GCC_ROUTERES_BUSY = 4; // The called party was
														// busy.
	public final static int P_GCC_ROUTERES_NO_ANSWER = 5; // The endpoint did
															// not answer in
															// time...
	public final static int P_GCC_ROUTERES_DISCONNECT = 6;
	public final static int P_GCC_ROUTERES_REDIRECTED = 7; // The call
															// redirected to a
															// new destination
															// address.
	public final static int P_GCC_ROUTERES_SERVICE_CODE = 8;
	public final static int P_GCC_ROUTERES_ROUTING_FAILURE = 9; // A routing
																	// failure
																	// occured.
	public final static int P_GCC_ROUTERES_QUEUED = 10;
	public final static int P_GCC_ROUTERES_NOT_REACHABLE = 11; // The called
																// party is not
																// reachable

	// sent value
	public final static int P_GCC_CREATE_CALL = 12;
	/**
	 * The labels in the static block mark 13, 17 and 18 as SIM callbacks and the rest of 12 to 18
	 * as APP actions.
	 */
	public final static int P_GCC_CALL_EVENT_NOTIFY = 13;
	public final static int P_GCC_ROUTEREQ = 14;
	public final static int P_GCC_RELEASE = 15;
	public final static int P_GCC_DEASIGN_CALL = 16;
	public final static int P_GCC_CALL_ENDED = 17;
	public final static int P_GCC_CALL_FAULT_DETECTED = 18;
	// errors
	
	public final static int P_GCC_ROUTE_ERR = 19;
	/**
	 * Codes 20 to 30 form request, result and error groups (20-22, 25-27, 28-30), with 23 and 24
	 * as single settings; 26, 27, 29 and 30 get no label.
	 */
	public final static int P_GCC_GET_CALL_INFO_REQ = 20;
	public final static int P_GCC_GET_CALL_INFO_RES = 21;
	public final static int P_GCC_GET_CALL_INFO_ERR = 22;
	public final static int P_GCC_SET_CALL_CHARGE_PLAN = 23;
	public final static int P_GCC_SET_ADVICE_OF_CHARGE = 24;
	public final static int P_GCC_GET_MORE_DIALLED_DIGITS = 25;
	public final static int P_GCC_GET_MORE_DIALLED_DIGITS_RES = 26;
	public final static int P_GCC_GET_MORE_DIALLED_DIGITS_ERR = 27;
	public final static int P_GCC_SUPERVISE_CALL_REQ = 28;
	public final static int P_GCC_SUPERVISE_CALL_RES = 29;
	public final static int P_GCC_SUPERVISE_CALL_ERR = 30;
	public final static int P_GCC_SETCALLBACK = 31; // set CallBack value
	public final static int P_GCC_SETCALLBACK_2 = 32; // set CallBack value (2nd
														// time)

	// call aborted
	public final static int P_GCC_CALL_ABORTED = 33;

	// route errors
	public final static int P_GCC_ROUTE_ERR_UNDEFINED = 34;
	/**
	 * Codes 34 to 37 refine the generic route error 19 with a specific cause, and each label names
	 * that cause.
	 */
	public final static int P_GCC_ROUTE_ERR_INVALID_ADDRESS = 35;
	public final static int P_GCC_ROUTE_ERR_INVALID_STATE = 36;
	public final static int P_GCC_ROUTE_ERR_RESOURCE_UNAVAILABLE = 37;

	// UI Manager Events
	
	// sent value
	// this concerns Methods of UIManager Interface
	public final static int P_UI_CREATE_UI = 50; // create UIManager
	public final static int P_UI_CREATE_UI_CALL = 51; // create UICall
															// Object

	// this concerns Methods of UICall Interface
	public final static int P_UI_SEND_INFO_REQ = 52; // UICall.sendInfoReq()
	/**
	 * UI codes 52 to 66 come in request, result and error triples: 52/53/54 sendInfo, 55/56/57
	 * sendInfoAndCollect, 58/59/60 abortAction, 61/62/63 recordMessage and 64/65/66 deleteMessage.
	 */
	public final static int P_UI_SEND_INFO_AND_COLLECT_REQ = 55; // UICall.sendInfoAndCollectReq()
	public final static int P_UI_ABORT_ACTION_REQ = 58; // UICall.abortActionReq()
	public final static int P_UI_RECORD_MESSAGE_REQ = 61; // UICall.recordMessageReq()
	public final static int P_UI_DELETE_MESSAGE_REQ = 64; // UICall.deleteMessageReq()
	public final static int P_UI_UI_FAULT_DETECTED = 67; // UICall.userInteractionFaultDetected()
	public final static int P_UI_RELEASE = 68; // UICall.release()
	/**
	 * Follows the first and second setCallback pattern of 31 and 32; only 69 receives a label, so
	 * 70 shows the default text.
	 */
	public final static int P_UI_SETCALLBACK = 69;
	public final static int P_UI_SETCALLBACK_2 = 70;

	// received Values
	// these are reactions on methods
	// method send info request method
	public final static int P_UI_SEND_INFO_RES = 53; // UICall.sendInfoRes()
	public final static int P_UI_SEND_INFO_ERR = 54; // UICall.sendInfoErr()
	// method send info and collect method
	public final static int P_UI_SEND_INFO_AND_COLLECT_RES = 56; // UICall.sendInfoAndCollectRes()
	public final static int P_UI_SEND_INFO_AND_COLLECT_ERR = 57; // UICall.sendInfoAndCollectErr()
	// method abort action method
	public final static int P_UI_ABORT_ACTION_RES = 59; // UICall.abortActionRes()
	public final static int P_UI_ABORT_ACTION_ERR = 60; // UICall.abortActionErr()

	// method record message
	public final static int P_UI_RECORD_MESSAGE_RES = 62; // UICall.recordMessageRes()
	/**
	 * None of the record and delete message codes, 61 to 66, is given a label in the static block.
	 */
	public final static int P_UI_RECORD_MESSAGE_ERR = 63; // UICall.recordMessageErr()
	// method delete message
	public final static int P_UI_DELETE_MESSAGE_RES = 65; // UICall.deleteMessageRes()
	public final static int P_UI_DELETE_MESSAGE_ERR = 66; // UICall.deleteMessageErr()

	// report notification
	public final static int P_UI_REPORT_NOTIFICATION = 71; // UICall.reportNotification()
	
	// possible report notification methods
	public final static int P_UI_REPORT_INFO_COLLECTED = 72;
	/**
	 * Codes 72 to 80 are the outcomes carried by a report notification (71); none of 71 to 83 is
	 * labelled.
	 */
	public final static int P_UI_REPORT_INFO_SENT = 73;
	public final static int P_UI_REPORT_MESSAGE_DELETED = 74;
	public final static int P_UI_REPORT_MESSAGE_NOT_DELETED = 75;
	public final static int P_UI_REPORT_MESSAGE_NOT_STORED = 76;
	public final static int P_UI_REPORT_MESSAGE_STORED = 77;
	public final static int P_UI_REPORT_NO_INPUT = 78;
	public final static int P_UI_REPORT_TIMEOUT = 79;
	public final static int P_UI_REPORT_UNDEFINED = 80;

	public final static int P_UI_HOSA_SEND_MESSAGE_RES = 81;
	public final static int P_UI_HOSA_SEND_MESSAGE_ERR = 82;
	public final static int P_UI_HOSA_MESSAGE_DELIVERY_NOTIFICATION = 83;

	// MPCC Events
	// sent Values
	// concerns MPCCManager Interface
	public final static int P_MPCC_CREATE_CALL = 100; // create MultiPartyCall on MPCCManager
	/**
	 * MPCC codes start at 100. Codes 100 to 105 are manager calls made by the application and 106
	 * to 111 are manager callbacks, all labelled.
	 */
	public final static int P_MPCC_CREATE_NOTIFICATION = 101; // create Notification on MPCCManager
	public final static int P_MPCC_DESTROY_NOTIFICATION = 102;
	public final static int P_MPCC_CHANGE_NOTIFICATION = 103;
	public final static int P_MPCC_GET_NOTIFICATION = 104;
	public final static int P_MPCC_SET_LOAD_CONTROL = 105;
	
	// received Values
	// concerns AppMPCCManager Interface
	public final static int P_MPCC_REPORT_NOTIFICATION = 106;
	public final static int P_MPCC_CALL_ABORTED = 107;
	public final static int P_MPCC_MANAGER_INTERUPTED = 108;
	public final static int P_MPCC_MANAGER_RESUMED = 109;
	public final static int P_MPCC_CALL_OVERLOAD_ENCOUNTERED = 110;
	public final static int P_MPCC_CALL_OVERLOAD_CEASED = 111;

	// concerns MutliPartyCall Interface
	// sent Values
	public final static int P_MPCC_GET_CALL_LEGS = 112;
	/**
	 * Codes 112 to 120 are MultiPartyCall actions and 121 to 126 are its callbacks; every code in
	 * both ranges has a label.
	 */
	public final static int P_MPCC_CREATE_CALL_LEG = 113;
	// createAndRouteCallLeg(addr, p, e, cn);
	public final static int P_MPCC_CREATE_AND_ROUTE_CALL_LEG = 114;
	public final static int P_MPCC_RELEASE = 115;
	public final static int P_MPCC_DEASIGN_CALL = 116;
	public final static int P_MPCC_GET_INFO_REQ = 117;
	public final static int P_MPCC_SET_CHARGE_PLAN = 118;
	public final static int P_MPCC_SET_ADVICE_OF_CHARGE = 119;
	public final static int P_MPCC_SUPERVISE_REQ = 120;
	
	// received Values
	public final static int P_MPCC_GET_INFO_RES = 121;
	public final static int P_MPCC_GET_INFO_ERR = 122;
	public final static int P_MPCC_SUPERVISE_RES = 123;
	public final static int P_MPCC_SUPERVISE_ERR = 124;
	public final static int P_MPCC_CALL_ENDED = 125;
	public final static int P_MPCC_CREATE_AND_ROUTE_CALL_LEG_ERR = 126;
	
	// concerns CallLeg Interface
	// sent Values
	public final static int P_MPCC_LEG_ROUTE_REQ = 127;
	/**
	 * Codes 127 to 139 are CallLeg actions, each labelled with the callLeg prefix.
	 */
	public final static int P_MPCC_LEG_EVENT_REPORT_REQ = 128;
	public final static int P_MPCC_LEG_RELEASE = 129;
	public final static int P_MPCC_LEG_GET_INFO_REQ = 130;
	public final static int P_MPCC_LEG_GET_CALL = 131;
	public final static int P_MPCC_LEG_ATTACH_MEDIA_REQ = 132;
	public final static int P_MPCC_LEG_DETACH_MEDIA_REQ = 133;
	public final static int P_MPCC_LEG_GET_CURRENT_DESTINATION_ADDRESS = 134;
	public final static int P_MPCC_LEG_CONTINUE_PROCESSING = 135;
	public final static int P_MPCC_LEG_SET_CHARGE_PLAN = 136;
	public final static int P_MPCC_LEG_SET_ADVISE_OF_CHARGE = 137;
	public final static int P_MPCC_LEG_SUPERVISE_REQ = 138;
	public final static int P_MPCC_LEG_DEASIGN = 139;
	
	// received Values
	public final static int P_MPCC_LEG_EVENT_REPORT_RES_ANSWER = 140;
	/**
	 * Leg report results run from 140 to 146, and other leg results and errors run from 150 to
	 * 160, leaving 147 to 149 unassigned; isCallLegReleaseEvent picks out 141 to 146.
	 */
	public final static int P_MPCC_LEG_EVENT_REPORT_RES_BUSY = 141;
	public final static int P_MPCC_LEG_EVENT_REPORT_RES_DISCONNECTED = 142;
	public final static int P_MPCC_LEG_EVENT_REPORT_RES_PREMATURE_DISCONNECT = 143;
	public final static int P_MPCC_LEG_EVENT_REPORT_RES_NO_ANSWER = 144;
	public final static int P_MPCC_LEG_EVENT_REPORT_RES_NOT_REACHABLE = 145;
	public final static int P_MPCC_LEG_EVENT_REPORT_RES_ROUTING_FAILURE = 146;
	public final static int P_MPCC_LEG_EVENT_REPORT_ERR = 150;
	public final static int P_MPCC_LEG_ATTACH_MEDIA_RES = 151;
	public final static int P_MPCC_LEG_ATTACH_MEDIA_ERR = 152;
	public final static int P_MPCC_LEG_DETACH_MEDIA_RES = 153;
	public final static int P_MPCC_LEG_DETACH_MEDIA_ERR = 154;
	public final static int P_MPCC_LEG_GET_INFO_RES = 155;
	public final static int P_MPCC_LEG_GET_INFO_ERR = 156;
	public final static int P_MPCC_LEG_ROUTE_ERR = 157;
	public final static int P_MPCC_LEG_SUPERVISE_RES = 158;
	public final static int P_MPCC_LEG_SUPERVISE_ERR = 159;
	public final static int P_MPCC_LEG_CALL_LEG_ENDED = 160;
	
	// call event types
	public final static int P_MPCC_P_CALL_EVENT_UNDEFINED = 161;
	/**
	 * Call event types 161 to 175 get no label. Codes 167 and 172 count as release events in
	 * isCallLegReleaseEvent, and the whole range falls inside isAppCallLegEvent.
	 */
	public final static int P_MPCC_P_CALL_EVENT_ORIGINATING_CALL_ATTEMPT = 162;
	public final static int P_MPCC_P_CALL_EVENT_ORIGINATING_CALL_ATTEMPT_AUTHORISED = 163;
	public final static int P_MPCC_P_CALL_EVENT_ADDRESS_COLLECTED = 164;
	public final static int P_MPCC_P_CALL_EVENT_ADDRESS_ANALYSED = 165;
	public final static int P_MPCC_P_CALL_EVENT_ORIGINATING_SERVICE_CODE = 166;
	public final static int P_MPCC_P_CALL_EVENT_ORIGINATING_RELEASE = 167;
	public final static int P_MPCC_P_CALL_EVENT_TERMINATING_CALL_ATTEMPT = 168;
	public final static int P_MPCC_P_CALL_EVENT_TERMINATING_CALL_ATTEMPT_AUTHORISED = 169;
	public final static int P_MPCC_P_CALL_EVENT_ALERTING = 170;
	public final static int P_MPCC_P_CALL_EVENT_ANSWER = 171;
	public final static int P_MPCC_P_CALL_EVENT_TERMINATING_RELEASE = 172;
	public final static int P_MPCC_P_CALL_EVENT_REDIRECTED = 173;
	public final static int P_MPCC_P_CALL_EVENT_TERMINATING_SERVICE_CODE = 174;
	public final static int P_MPCC_P_CALL_EVENT_QUEUED = 175;
	
	// set MPCC CallBack Value (1st and 2nd time)
	public final static int P_MPCC_SET_CALLBACK = 176;
	/**
	 * Codes 176 to 179 repeat the first and second setCallback pattern for MultiPartyCall and
	 * CallLeg, and all four are labelled.
	 */
	public final static int P_MPCC_SET_CALLBACK_2 = 177;
	// set CallLeg CallBack Value (1st and 2nd time)
	public final static int P_MPCC_LEG_SET_CALLBACK = 178;
	public final static int P_MPCC_LEG_SET_CALLBACK_2 = 179;

	// CHARGING Events
	public final static int P_CHARGING_CREATE_CHARGING_SESSION = 200;
	
	//sent Values
	public final static int P_CHARGING_CREDIT_AMOUNT_REQ = 201;
	/**
	 * Charging codes mostly form request, result and error triples, from 201/202/203 for credit
	 * amount up to 238/239/240 for reserve unit. The queries 228 to 230 and release 234 stand
	 * alone, and no code from 200 to 241 is labelled.
	 */
	public final static int P_CHARGING_CREDIT_UNIT_REQ = 204;
	public final static int P_CHARGING_DEBIT_AMOUNT_REQ = 207;
	public final static int P_CHARGING_DEBIT_UNIT_REQ = 210;
	public final static int P_CHARGING_DIRECT_CREDIT_AMOUNT_REQ = 213;
	public final static int P_CHARGING_DIRECT_CREDIT_UNIT_REQ = 216;
	public final static int P_CHARGING_DIRECT_DEBIT_AMOUNT_REQ = 219;
	public final static int P_CHARGING_DIRECT_DEBIT_UNIT_REQ = 222;
	public final static int P_CHARGING_EXTEND_LIFE_TIME_REQ = 225;
	public final static int P_CHARGING_GET_AMOUNT_LEFT = 228;
	public final static int P_CHARGING_GET_LIFE_TIME_LEFT = 229;
	public final static int P_CHARGING_GET_UNIT_LEFT = 230;
	public final static int P_CHARGING_RATE_REQ = 231;
	public final static int P_CHARGING_RELEASE = 234;
	public final static int P_CHARGING_RESERVE_AMOUNT_REQ = 235;
	public final static int P_CHARGING_RESERVE_UNIT_REQ = 238;
	
	//received Values
	public final static int P_CHARGING_CREDIT_AMOUNT_RES = 202;
	public final static int P_CHARGING_CREDIT_AMOUNT_ERR = 203;
	public final static int P_CHARGING_CREDIT_UNIT_RES = 205;
	public final static int P_CHARGING_CREDIT_UNIT_ERR = 206;
	public final static int P_CHARGING_DEBIT_AMOUNT_RES = 208;
	public final static int P_CHARGING_DEBIT_AMOUNT_ERR = 209;
	public final static int P_CHARGING_DEBIT_UNIT_RES = 211;
	public final static int P_CHARGING_DEBIT_UNIT_ERR = 212;
	public final static int P_CHARGING_DIRECT_CREDIT_AMOUNT_RES = 214;
	public final static int P_CHARGING_DIRECT_CREDIT_AMOUNT_ERR = 215;
	public final static int P_CHARGING_DIRECT_CREDIT_UNIT_RES = 217;
	public final static int P_CHARGING_DIRECT_CREDIT_UNIT_ERR = 218;
	public final static int P_CHARGING_DIRECT_DEBIT_AMOUNT_RES = 220;
	public final static int P_CHARGING_DIRECT_DEBIT_AMOUNT_ERR = 221;
	public final static int P_CHARGING_DIRECT_DEBIT_UNIT_RES = 223;
	public final static int P_CHARGING_DIRECT_DEBIT_UNIT_ERR = 224;
	public final static int P_CHARGING_EXTEND_LIFE_TIME_RES = 226;
	public final static int P_CHARGING_EXTEND_LIFE_TIME_ERR = 227;
	public final static int P_CHARGING_RATE_RES = 232;
	public final static int P_CHARGING_RATE_ERR = 233;
	public final static int P_CHARGING_RESERVE_AMOUNT_RES = 236;
	public final static int P_CHARGING_RESERVE_AMOUNT_ERR = 237;
	public final static int P_CHARGING_RESERVE_UNIT_RES = 239;
	public final static int P_CHARGING_RESERVE_UNIT_ERR = 240;
	public final static int P_CHARGING_LIFE_TIME_ENDED = 241;

	/**
	 * T_ codes start at 1000, clear of every P_ range, and still fit inside the 2000-slot label
	 * table.
	 */
	public final static int T_SIM_STOPPED = 1000; // sim stopped
	public final static int T_NO_REPLY = 1001; // no reply received
	public final static int T_GAPPED = 1002;
	public final static int T_TIMEOUT = 1003;
	public final static int T_SESSION_ENDED = 1004;
	public final static int T_RELEASE_NORMAL = 1005;
	public final static int T_RELEASE_TIMEOUT = 1006;
	public final static int T_RELEASE_SESSION_EXPIRED = 1007;
	public final static int T_RELEASE_UNKNOWN_ERROR = 1008;
	public final static int T_RELEASE_CALLBACK_FAILED = 1009;
	public final static int T_HIBERNATE = 1010;
	public final static int T_NOTIFICATION_FAILED = 1011;
	

	/**
	 * Indexed directly by event type, so its length of 2000 bounds every code that getEventString
	 * accepts; the highest defined code is 1011.
	 */
	public static String[] eventStrings = new String[2000];

	// must be initialized before the static block below, which uses format()
	private static String space = "                                                                      ";

	static {
		// Fills every slot first, so any type without a named label still maps to a non-null
		// string. Example: index 1 becomes "??? -> Undefined: 1", which is 19 characters padded
		// with 9 spaces to 28, and it stays that way because no named label replaces it.
		for (int i = 0; i < eventStrings.length; i++)
			eventStrings[i] = format("??? -> Undefined: " + i, 28);
		// CCManager
		eventStrings[P_GCC_CALL_EVENT_NOTIFY] = format(
				"SIM -> appCCMgr.callEventNotify()", 55);
		// Named labels use width 55, so labelled entries are 55 characters while undefined ones
		// are 28.
		eventStrings[P_GCC_CREATE_CALL] = format(
				"APP -> ccMgr.createCall()", 55);

		// Call
		eventStrings[P_GCC_SETCALLBACK] = format(
				"APP -> call.setCallback()", 55);
		eventStrings[P_GCC_SETCALLBACK_2] = format(
				"APP -> call.setCallback(2nd)", 55);
		eventStrings[P_GCC_ROUTEREQ] = format(
				"APP -> call.routeReq()", 55);
		eventStrings[P_GCC_RELEASE] = format(
				"APP -> call.release()", 55);
		eventStrings[P_GCC_DEASIGN_CALL] = format(
				"APP -> call.deasign()", 55);
		eventStrings[P_GCC_GET_CALL_INFO_REQ] = format(
				"APP -> call.getCallInfoReq()", 55);
		eventStrings[P_GCC_SET_CALL_CHARGE_PLAN] = format(
				"APP -> call.setCallChargePlan()", 55);
		eventStrings[P_GCC_SET_ADVICE_OF_CHARGE] = format(
				"APP -> call.setAdviceOfCharge()", 55);
		eventStrings[P_GCC_GET_MORE_DIALLED_DIGITS] = format(
				"APP -> call.getMoreDialledDigits()", 55);
		eventStrings[P_GCC_SUPERVISE_CALL_REQ] = format(
				"APP -> call.superviseCallReq()", 55);

		// AppCall
		eventStrings[P_GCC_GET_CALL_INFO_RES] = format(
				"SIM -> appCall.getCallInfoRes()", 55);
		eventStrings[P_GCC_GET_CALL_INFO_ERR] = format(
				"SIM -> appCall.getCallInfoErr()", 55);
		eventStrings[P_GCC_ROUTERES_ANSWER] = format(
				"SIM -> appCall.routeRes(ANSWER)", 55);
		eventStrings[P_GCC_ROUTERES_BUSY] = format(
				"SIM -> appCall.routeRes(BUSY)", 55);
		eventStrings[P_GCC_ROUTERES_NO_ANSWER] = format(
				"SIM -> appCall.routeRes(NO_ANSWER)", 55);
		eventStrings[P_GCC_ROUTERES_DISCONNECT] = format(
				"SIM -> appCall.routeRes(DISCONNECT)", 55);
		eventStrings[P_GCC_ROUTERES_ROUTING_FAILURE] = format(
				"SIM -> appCall.routeRes(ROUTING_FAILURE)", 55);
		eventStrings[P_GCC_ROUTE_ERR] = format(
				"SIM -> appCall.routeErr()", 55);
		eventStrings[P_GCC_ROUTE_ERR_UNDEFINED] = format(
				"SIM -> appCall.routeErr(P_CALL_ERROR_UNDEFINED)", 55);
		eventStrings[P_GCC_ROUTE_ERR_INVALID_ADDRESS] = format(
				"SIM -> appCall.routeErr(P_CALL_ERROR_INVALID_ADDRESS)", 55);
		eventStrings[P_GCC_ROUTE_ERR_INVALID_STATE] = format(
				"SIM -> appCall.routeErr(P_CALL_ERROR_INVALID_STATE)", 55);
		// This label is 58 characters, which is at least 55, so format keeps its first 51
		// characters and appends "... ", giving exactly 55.
		eventStrings[P_GCC_ROUTE_ERR_RESOURCE_UNAVAILABLE] = format(
				"SIM -> appCall.routeErr(P_CALL_ERROR_RESOURCE_UNAVAILABLE)", 55);
		eventStrings[P_GCC_CALL_ENDED] = format(
				"SIM -> appCall.callEnded()", 55);
		eventStrings[P_GCC_CALL_FAULT_DETECTED] = format(
				"SIM -> appCall.callFaultDetected()", 55);

		// UIManager
		eventStrings[P_UI_CREATE_UI] = format(
				"APP -> uiMgr.createUI()", 55);
		eventStrings[P_UI_CREATE_UI_CALL] = format(
				"APP -> uiMgr.createUICall()", 55);		
		
		// UICall		
		eventStrings[P_UI_SETCALLBACK] = format(
				"APP -> uiCall.setCallback()", 55);
		eventStrings[P_UI_SEND_INFO_REQ] = format(
				"APP -> uiCall.sendInfoReq()", 55);
		// Each UI request label is followed by its SIM result and error labels, mirroring the
		// numeric triples.
		eventStrings[P_UI_SEND_INFO_RES] = format(
				"SIM -> appUICall.sendInfoRes()", 55);
		eventStrings[P_UI_SEND_INFO_ERR] = format(
				"SIM -> appUICall.sendInfoErr()", 55);
		eventStrings[P_UI_SEND_INFO_AND_COLLECT_REQ] = format(
				"APP -> uiCall.sendInfoAndCollectReq()", 55);
		eventStrings[P_UI_SEND_INFO_AND_COLLECT_RES] = format(
				"SIM -> appUICall.sendInfoAndCollectRes()", 55);
		eventStrings[P_UI_SEND_INFO_AND_COLLECT_ERR] = format(
				"SIM -> appUICall.sendInfoAndCollectErr()", 55);
		eventStrings[P_UI_ABORT_ACTION_REQ] = format(
				"APP -> uiCall.abortActionReq()", 55);
		eventStrings[P_UI_ABORT_ACTION_RES] = format(
				"SIM -> appUICall.abortActionRes()", 55);
		eventStrings[P_UI_ABORT_ACTION_ERR] = format(
				"SIM -> appUICall.abortActionErr()", 55);
		
		eventStrings[P_UI_UI_FAULT_DETECTED] = format(
				"SIM -> appUICall.userInteractionFaultDetected()", 55);
		eventStrings[P_UI_RELEASE] = format(
				"APP -> uiCall.release()", 55);

		
		// MPCCManager
		eventStrings[P_MPCC_CREATE_CALL] = format(
				"APP -> mpccMgr.createCall()", 55);
		eventStrings[P_MPCC_CREATE_NOTIFICATION] = format(
				"APP -> mpccMgr.createNotification()", 55);
		eventStrings[P_MPCC_DESTROY_NOTIFICATION] = format(
				"APP -> mpccMgr.destroyNotification()", 55);
		eventStrings[P_MPCC_CHANGE_NOTIFICATION] = format(
				"APP -> mpccMgr.changeNotification()", 55);
		eventStrings[P_MPCC_GET_NOTIFICATION] = format(
				"APP -> mpccMgr.getNotification()", 55);
		eventStrings[P_MPCC_SET_LOAD_CONTROL] = format(
				"APP -> mpccMgr.setLoadControl()", 55);
		
		eventStrings[P_MPCC_REPORT_NOTIFICATION] = format(
				"SIM -> appMPCCMgr.reportNotification()", 55);
		
		eventStrings[P_MPCC_CALL_ABORTED] = format(
				"SIM -> appMPCCMgr.callAborted()", 55);
		eventStrings[P_MPCC_MANAGER_INTERUPTED] = format(
				"SIM -> appMPCCMgr.managerInterupted()", 55);
		
		eventStrings[P_MPCC_MANAGER_RESUMED] = format(
				"SIM -> appMPCCMgr.managerResumed()", 55);
		eventStrings[P_MPCC_CALL_OVERLOAD_ENCOUNTERED] = format(
				"SIM -> appMPCCMgr.callOverloadEncountered()", 55);
		eventStrings[P_MPCC_CALL_OVERLOAD_CEASED] = format(
				"SIM -> appMPCCMgr.callOverloadCeased()", 55);
		
		//MultiPartyCall
		eventStrings[P_MPCC_GET_CALL_LEGS] = format(
				"APP -> multiPartyCall.getCallLegs()", 55);
		eventStrings[P_MPCC_CREATE_CALL_LEG] = format(
				"APP -> multiPartyCall.createCallLeg()", 55);
		eventStrings[P_MPCC_CREATE_AND_ROUTE_CALL_LEG] = format(
				"APP -> multiPartyCall.createAndRouteCallLeg()", 55);
		eventStrings[P_MPCC_RELEASE] = format(
				"APP -> multiPartyCall.release()", 55);
		eventStrings[P_MPCC_DEASIGN_CALL] = format(
				"APP -> multiPartyCall.deasignCall()", 55);
		eventStrings[P_MPCC_GET_INFO_REQ] = format(
				"APP -> multiPartyCall.getInfoReq()", 55);
		eventStrings[P_MPCC_SET_CHARGE_PLAN] = format(
				"APP -> multiPartyCall.setChargePlan()", 55);
		eventStrings[P_MPCC_SET_ADVICE_OF_CHARGE] = format(
				"APP -> multiPartyCall.setAdviceOfCharge()", 55);
		eventStrings[P_MPCC_SUPERVISE_REQ] = format(
				"APP -> multiPartyCall.superviseReq()", 55);		
		
		eventStrings[P_MPCC_GET_INFO_RES] = format(
				"SIM -> appMultiPartyCall.getInfoRes()", 55);
		eventStrings[P_MPCC_GET_INFO_ERR] = format(
				"SIM -> appMultiPartyCall.getInfoErr()", 55);
		eventStrings[P_MPCC_SUPERVISE_RES] = format(
				"SIM -> appMultiPartyCall.superviseRes()", 55);
		eventStrings[P_MPCC_SUPERVISE_ERR] = format(
				"SIM -> appMultiPartyCall.superviseErr()", 55);
		eventStrings[P_MPCC_CALL_ENDED] = format(
				"SIM -> appMultiPartyCall.callEnded()", 55);
		eventStrings[P_MPCC_CREATE_AND_ROUTE_CALL_LEG_ERR] = format(
				"SIM -> appMultiPartyCall.createAndRouteCallLegErr()", 55);	
		
		//CallLeg
		eventStrings[P_MPCC_LEG_ROUTE_REQ] = format(
				"APP -> callLeg.routeReq()", 55);
		eventStrings[P_MPCC_LEG_EVENT_REPORT_REQ] = format(
				"APP -> callLeg.eventReportReq()", 55);
		eventStrings[P_MPCC_LEG_RELEASE] = format(
				"APP -> callLeg.release()", 55);
		eventStrings[P_MPCC_LEG_GET_INFO_REQ] = format(
				"APP -> callLeg.getInfoReq()", 55);
		eventStrings[P_MPCC_LEG_GET_CALL] = format(
				"APP -> callLeg.getCall()", 55);
		eventStrings[P_MPCC_LEG_ATTACH_MEDIA_REQ] = format(
				"APP -> callLeg.attachMediaReq()", 55);
		eventStrings[P_MPCC_LEG_DETACH_MEDIA_REQ] = format(
				"APP -> callLeg.detachMediaReq()", 55);
		
		eventStrings[P_MPCC_LEG_GET_CURRENT_DESTINATION_ADDRESS] = format(
				"APP -> callLeg.getCurrentDestinationAddress()", 55);
		eventStrings[P_MPCC_LEG_CONTINUE_PROCESSING] = format(
				"APP -> callLeg.continueProcessing()", 55);
		eventStrings[P_MPCC_LEG_SET_CHARGE_PLAN] = format(
				"APP -> callLeg.setChargePlan()", 55);
		eventStrings[P_MPCC_LEG_SET_ADVISE_OF_CHARGE] = format(
				"APP -> callLeg.setAdviceOfCharge()", 55);
		eventStrings[P_MPCC_LEG_SUPERVISE_REQ] = format(
				"APP -> callLeg.superviseReq()", 55);		
		
		eventStrings[P_MPCC_LEG_DEASIGN] = format(
				"APP -> callLeg.deasign()", 55);
		
		eventStrings[P_MPCC_LEG_EVENT_REPORT_RES_ANSWER] = format(
				"SIM -> appCallLeg.eventReportRes(ANSWER)", 55);
		eventStrings[P_MPCC_LEG_EVENT_REPORT_RES_BUSY] = format(
				"SIM -> appCallLeg.eventReportRes(BUSY)", 55);
		eventStrings[P_MPCC_LEG_EVENT_REPORT_RES_DISCONNECTED] = format(
				"SIM -> appCallLeg.eventReportRes(DISCONNECTED)", 55);
		// This label is 54 characters, one short of 55, so format pads it with a single space.
		eventStrings[P_MPCC_LEG_EVENT_REPORT_RES_PREMATURE_DISCONNECT] = format(
				"SIM -> appCallLeg.eventReportRes(PREMATURE_DISCONNECT)", 55);
		
		
		eventStrings[P_MPCC_LEG_EVENT_REPORT_RES_NO_ANSWER] = format(
				"SIM -> appCallLeg.eventReportRes(NO_ANSWER)", 55);
		eventStrings[P_MPCC_LEG_EVENT_REPORT_RES_NOT_REACHABLE] = format(
				"SIM -> appCallLeg.eventReportRes(NOT_REACHABLE)", 55);
		eventStrings[P_MPCC_LEG_EVENT_REPORT_RES_ROUTING_FAILURE] = format(
				"SIM -> appCallLeg.eventReportRes(ROUTING_FAILURE)", 55);
		
		eventStrings[P_MPCC_LEG_EVENT_REPORT_ERR] = format(
				"SIM -> appCallLeg.eventReportErr()", 55);
		eventStrings[P_MPCC_LEG_ATTACH_MEDIA_RES] = format(
				"SIM -> appCallLeg.attachMediaRes()", 55);
		eventStrings[P_MPCC_LEG_ATTACH_MEDIA_ERR] = format(
				"SIM -> appCallLeg.attachMediaErr()", 55);
		eventStrings[P_MPCC_LEG_DETACH_MEDIA_RES] = format(
				"SIM -> appCallLeg.detachMediaRes()", 55);
		eventStrings[P_MPCC_LEG_DETACH_MEDIA_ERR] = format(
				"SIM -> appCallLeg.detachMediaErr()", 55);
		eventStrings[P_MPCC_LEG_GET_INFO_RES] = format(
				"SIM -> appCallLeg.getInfoRes()", 55);
		eventStrings[P_MPCC_LEG_GET_INFO_ERR] = format(
				"SIM -> appCallLeg.getInfoErr()", 55);
		
		eventStrings[P_MPCC_LEG_ROUTE_ERR] = format(
				"SIM -> appCallLeg.routeErr()", 55);
		eventStrings[P_MPCC_LEG_SUPERVISE_RES] = format(
				"SIM -> appCallLeg.superviseRes()", 55);
		eventStrings[P_MPCC_LEG_SUPERVISE_ERR] = format(
				"SIM -> appCallLeg.superviseErr()", 55);
		eventStrings[P_MPCC_LEG_CALL_LEG_ENDED] = format(
				"SIM -> appCallLeg.callLegEnded()", 55);
		
		//MultiPartyCall
		eventStrings[P_MPCC_SET_CALLBACK] = format(
				"APP -> multiPartyCall.setCallback()", 55);
		eventStrings[P_MPCC_SET_CALLBACK_2] = format(
				"APP -> multiPartyCall.setCallback(2nd)", 55);
		
		//CallLeg
		eventStrings[P_MPCC_LEG_SET_CALLBACK] = format(
				"APP -> callLeg.setCallback()", 55);
		eventStrings[P_MPCC_LEG_SET_CALLBACK_2] = format(
				"APP -> callLeg.setCallback(2nd)", 55);
		
		
		// Only codes 1000, 1001, 1011 and 1002 get labels; the timeout, session-ended, release and
		// hibernate codes keep the default text.
		eventStrings[T_SIM_STOPPED] = format("SIM -> [sim stopped]", 55);
		eventStrings[T_NO_REPLY] = format("SIM -> [no reply]", 55);
		eventStrings[T_NOTIFICATION_FAILED] = format("SIM -> [notification failed]", 55);
		
		eventStrings[T_GAPPED] = format("SIM -> [gapped]", 55);
		

	}

	/**
	 * Returns the label with no range check, so a negative code or one of 2000 or more throws
	 * ArrayIndexOutOfBoundsException. Any code in range returns a non-null string because of the
	 * fill loop.
	 */
	public static String getEventString(int eventType) {
		return eventStrings[eventType];
	}

	/**
	 * True for the six leg report outcomes other than answer (141 to 146) and for the originating
	 * and terminating release call events (167 and 172). Example: 141 busy gives true, 140 answer
	 * gives false and 150 report error gives false.
	 */
	public static boolean isCallLegReleaseEvent(int evtType) {
		return ((evtType == Event.P_MPCC_LEG_EVENT_REPORT_RES_BUSY)
				|| (evtType == Event.P_MPCC_LEG_EVENT_REPORT_RES_DISCONNECTED)
				|| (evtType == Event.P_MPCC_LEG_EVENT_REPORT_RES_PREMATURE_DISCONNECT)
				|| (evtType == Event.P_MPCC_LEG_EVENT_REPORT_RES_NO_ANSWER)
				|| (evtType == Event.P_MPCC_LEG_EVENT_REPORT_RES_NOT_REACHABLE)
				|| (evtType == Event.P_MPCC_LEG_EVENT_REPORT_RES_ROUTING_FAILURE)
				|| (evtType == Event.P_MPCC_P_CALL_EVENT_ORIGINATING_RELEASE) 
				|| (evtType == Event.P_MPCC_P_CALL_EVENT_TERMINATING_RELEASE)) ? true
				: false;
	}

	/**
	 * Inclusive range test from 140 to 175, covering leg report outcomes, leg results and errors,
	 * and the call event types; the unassigned 147 to 149 also pass. Example: 160 gives true and
	 * 176 gives false.
	 */
	public static boolean isAppCallLegEvent(int eventType) {
		return (eventType >= Event.P_MPCC_LEG_EVENT_REPORT_RES_ANSWER && eventType <= Event.P_MPCC_P_CALL_EVENT_QUEUED) ? true
				: false;
	}

	/**
	 * Returns s padded with spaces or cut to exactly len characters, while null gives the literal
	 * "null" without padding. Padding is taken from the space field, so len must not exceed that
	 * field's length.
	 */
	private static String format(String s, int len) {
		StringBuffer sb = new StringBuffer();
		if (s != null) {
			// A string exactly len long takes the else branch and is shortened too: with len 28, a
			// 28-character input keeps 24 characters plus "... ".
			if (s.length() < len) {
				sb.append(s);
				sb.append(space.substring(0, len - s.length()));
			} else {
				// len must be at least 4 here, or substring receives a negative end index; every
				// call in this class passes 28 or 55.
				sb.append(s.substring(0, len - 4));
				sb.append("... ");
			}
		} else
			sb.append("null");
		return sb.toString();
	}

}
