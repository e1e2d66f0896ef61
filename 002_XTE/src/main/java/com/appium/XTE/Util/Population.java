/*
 * Turns the outcomes configured in four monitor classes (call control, multi-party call control,
 * user interaction and charging) into events scheduled on an EventDispatcher, or into thrown
 * exceptions. Most public methods read one outcome code from a monitor and pick an event id and a
 * delay from it. They then call requestEvent with the delay and, where given, the call leg session
 * id, assignment id or request number. Some outcome codes throw CSAPI exceptions instead of
 * scheduling anything, and codes that no branch handles schedule nothing. The class holds no
 * per-call state; every choice comes from the static monitors at the moment of the call.
 */
package com.appium.XTE.Util;

import com.appium.Log.__;
import com.appium.XTE.Config.ParlayMainConfig;
import com.appium.XTE.Monitors.CallControlMonitor;
import com.appium.XTE.Monitors.ChargingMonitor;
import com.appium.XTE.Monitors.MultiPartyCallControlMonitor;
import com.appium.XTE.Monitors.UserInteractionMonitor;
import com.appium.XTE.SessionComponents.EventHandling.EventDispatcher;
import com.appium.XTE.SessionComponents.MultiPartyCallControl.Leg;

import org.csapi.P_INVALID_ADDRESS;
import org.csapi.P_INVALID_CRITERIA;
import org.csapi.P_INVALID_EVENT_TYPE;
import org.csapi.P_INVALID_INTERFACE_TYPE;
import org.csapi.P_INVALID_NETWORK_STATE;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.P_UNSUPPORTED_ADDRESS_PLAN;
import org.csapi.TpCommonExceptions;
import org.csapi.cc.TpCallEventRequest;
import org.csapi.cc.gccs.TpCallReportRequest;
import org.csapi.cc.gccs.TpCallReportType;
import org.csapi.ui.P_ID_NOT_FOUND;
import org.csapi.ui.P_ILLEGAL_ID;
import org.csapi.ui.P_ILLEGAL_RANGE;
import org.csapi.ui.P_INVALID_COLLECTION_CRITERIA;
import org.csapi.ui.TpUICollectCriteria;
import org.csapi.ui.TpUIInfo;

public class Population {

	/**
	 * The only state the class holds, fetched once from the ParlayMainConfig singleton when the
	 * class is initialised and shared by all calls.
	 */
	private static ParlayMainConfig mainConfig = ParlayMainConfig
			.getInstance();

	/**
	 * Generate the outcome of routeReq from the GCC Call, including the
	 * call report events that are to be sent.
	 * 
	 * @param eventDispatcher
	 */
	public static void requestGCCRouteReqOutcome(
			EventDispatcher eventDispatcher, int monitorMode,
			int callLegSessionID) throws Exception {
		// Runs before any outcome is chosen, so if it throws, the exception leaves through the
		// throws Exception clause and no event has been requested.
		CallControlMonitor.routeReqException(monitorMode);
		// The fault check applies only in monitor mode 1; in every other mode control goes
		// straight to the route outcome. A detected fault schedules event 18 at once with no leg
		// session id.
		if (monitorMode == 1
				&& CallControlMonitor.sendCallFaultDetected()) {
			eventDispatcher.requestEvent(18, 0L);

		} else if (CallControlMonitor.getRouteReqOutcome(monitorMode) == 1) {
			// Error types 0 to 3 map to events 34 to 37 (event id = type + 34, so type 2 gives
			// 36); any other type gives event 19. Each is scheduled with delay 100 for the leg.
			switch (CallControlMonitor.getRouteErrCallErrorType()) {
			case 0:
				eventDispatcher.requestEvent(34, 100L, callLegSessionID);
				break;
			case 1:
				eventDispatcher.requestEvent(35, 100L, callLegSessionID);
				break;
			case 2:
				eventDispatcher.requestEvent(36, 100L, callLegSessionID);
				break;
			case 3:
				eventDispatcher.requestEvent(37, 100L, callLegSessionID);
				break;
			default:
				eventDispatcher.requestEvent(19, 100L, callLegSessionID);
			}
		} else if (CallControlMonitor.getRouteReqOutcome(monitorMode) == 7) {
			// Outcome 7 schedules event 33 for the leg with no delay and skips the report events.
			eventDispatcher.requestEvent(33, 0L, callLegSessionID);
		} else {

			// Called once per successful route, before any report event is scheduled.
			CallControlMonitor.generateNewRouteRes();
			// The report type index doubles as the event id: each index i from 0 to 11 that is
			// enabled for this monitor mode schedules event i at its own configured time. If only
			// indexes 2 and 5 are enabled, exactly events 2 and 5 are requested.
			for (int i = 0; i < 12; i++) {
				if (CallControlMonitor.sendCallReportType(monitorMode,
						i)) {
					eventDispatcher.requestEvent(i,
							CallControlMonitor.getCallReportTypeTime(
									monitorMode, i), callLegSessionID);
				}
			}
		}
	}

	/**
	 * Generate the answer events, preceded by a B-party disconnect when
	 * that is configured.
	 * 
	 * @param eventDispatcher
	 */
	public static void requestGCCAnswerOutcome(
			EventDispatcher eventDispatcher, int callLegSessionID)
			throws TpCommonExceptions {

		// The configured call length is used directly as the event delay.
		long callLength = CallControlMonitor.getCallLength();
		// With a B-party disconnect, event 6 fires at the call length and event 17 fires 1000
		// later, so 17 always follows 6. A call length of 60000 gives 6 at 60000 and 17 at 61000.
		if (CallControlMonitor.isBPartyDisconnect()) {
			eventDispatcher.requestEvent(6, callLength, callLegSessionID);

			eventDispatcher.requestEvent(17, callLength + 1000L, callLegSessionID);
		} else {
			// Without a disconnect, only event 17 is scheduled, at the call length itself.
			eventDispatcher.requestEvent(17, callLength, callLegSessionID);
		}
	}

	/**
	 * Generate the outcome of getCallInfoReq.
	 * 
	 * @param eventDispatcher
	 */
	public static void requestGetCallInfoReqOutcome(
			EventDispatcher eventDispatcher) {

		// Only outcome 0 counts as success; any other value, not just 1, schedules the failure
		// event. Both fire with no delay.
		if (CallControlMonitor.getCallInfoReqOutcome() == 0) {
			eventDispatcher.requestEvent(21, // CallInfoSuccess
					0L);
		} else {
			eventDispatcher.requestEvent(22, // CallInfoFailure
					0L);
		}
	}

	/**
	 * Generate getMoreDialledDigitsReq / Res event
	 * 
	 * @param eventDispatcher
	 */
	public static void requestGetMoreDialledDigitsReqOutcome(
			EventDispatcher eventDispatcher) {
		// As with call info, every nonzero outcome selects the failure event.
		if (CallControlMonitor.getMoreDialledDigitsReqOutcome() == 0) {
			eventDispatcher.requestEvent(26, // GetMoreDialledDigitsSuccess
					0L);
		} else {
			eventDispatcher.requestEvent(27, // GetMoreDialledDigitsFailure
					0L);
		}
	}

	/**
	 * Generate the outcome of
	 * gccSuperviseCall. setGCCSuperviseRes.
	 * 
	 * @param eventDispatcher
	 */
	public static void requestSuperviseCallReqOutcome(
			EventDispatcher eventDispatcher, int time) {
		// The caller's time, widened from int to long, is the delay for both events in place of a
		// monitor response delay.
		if (CallControlMonitor.getSuperviseCallReqOutcome() == 0) {
			eventDispatcher.requestEvent(29, // SuperviseCallSuccess
					time);
		} else {
			eventDispatcher.requestEvent(30, // SuperviseCallFailure
					time);
		}
	}

	/**
	 * Generate the outcome of createAndRouteCallLegReq from MPCC Manager
	 * 
	 * @param eventDispatcher
	 */
	public static void requestMPCCCreateAndRouteCallLegReqOutcome(
			EventDispatcher eventDispatcher, int monitorMode,
			int callLegSessionID) throws TpCommonExceptions,
			P_INVALID_SESSION_ID, P_INVALID_INTERFACE_TYPE,
			P_INVALID_ADDRESS, P_UNSUPPORTED_ADDRESS_PLAN,
			P_INVALID_NETWORK_STATE, P_INVALID_EVENT_TYPE,
			P_INVALID_CRITERIA {
		// Logs the leg session id and the entry before the outcome is read.
		__.par("callLegSessionID", callLegSessionID);
		__.arrive(null, "requestMPCCCreateAndRouteCallLegReqOutcome");
		// Outcomes 0 and 1 schedule an event at the monitor's response delay, and 3 to 9 throw.
		// Outcome 2, a negative value or any value above 9 matches no case, so the method returns
		// normally without scheduling anything.
		switch (MultiPartyCallControlMonitor
				.getCreateAndRouteCallLegReqOutcome(monitorMode)) {
		case 0:
			eventDispatcher.requestEvent(114, // createAndRouteReqSuccess
					MultiPartyCallControlMonitor.getResponseDelay(),
					callLegSessionID);

			break;

		case 1:
			eventDispatcher.requestEvent(126, // createAndRouteCallLegReqIdle
					MultiPartyCallControlMonitor
							.getResponseDelay(),
					callLegSessionID);
			break;
		case 3:
			// The message carries the leg session id so the failing session can be identified.
			throw new P_INVALID_SESSION_ID("callSessionID "
					+ callLegSessionID + " not found.");
		case 4:
			throw new P_INVALID_INTERFACE_TYPE();
		case 5:
			throw new P_INVALID_ADDRESS();
		case 6:
			throw new P_UNSUPPORTED_ADDRESS_PLAN();
		case 7:
			throw new P_INVALID_NETWORK_STATE();
		case 8:
			throw new P_INVALID_EVENT_TYPE();
		case 9:
			throw new P_INVALID_CRITERIA();
		}
		// Reached only on the non-throwing paths, so an exception exit logs an arrival with no
		// matching departure.
		__.depart(null, "requestMPCCCreateAndRouteCallLegReqOutcome");
	}

	/**
	 * Generate the outcome of routeReq from MPCC Call Leg Manager
	 * 
	 * @param eventDispatcher
	 */
	public static void requestMPCCRouteReqOutcome(
			EventDispatcher eventDispatcher, int monitorMode,
			int callLegSessionID, Leg leg) throws TpCommonExceptions,
			P_INVALID_SESSION_ID, P_INVALID_NETWORK_STATE,
			P_INVALID_ADDRESS, P_UNSUPPORTED_ADDRESS_PLAN {
		// Outcomes 2, 4, 8, 9 and any value outside the listed cases match nothing, so no event is
		// scheduled and nothing is thrown.
		switch (MultiPartyCallControlMonitor.getRouteReqOutcome(monitorMode)) {
		case 0:
			// Each of the 15 call event indexes that is enabled for this monitor mode becomes one
			// event. The id comes from mapMPCCCallEventType (index 3 gives 164), the delay comes
			// from the index's own configured time, and the leg's monitor mode for that index is
			// passed as an int.
			for (int i = 0; i < 15; i++) {
				if (MultiPartyCallControlMonitor.sendCallEventType(
						monitorMode, i)) {
					int tmpType = mapMPCCCallEventType(i);
					eventDispatcher.requestEvent(tmpType,
							MultiPartyCallControlMonitor
									.getCallEventTypeTime(
											monitorMode, i),
							callLegSessionID, leg
									.getMonitorModeNoMap(i).value());
				}
			}
			break;

		case 1:
			eventDispatcher.requestEvent(157, // callLegRouteReqIdleEvent
					MultiPartyCallControlMonitor
							.getResponseDelay(),
					callLegSessionID);
			break;
		case 3:
			throw new P_INVALID_SESSION_ID("callSessionID "
					+ callLegSessionID + " not found.");
		case 5:
			throw new P_INVALID_ADDRESS();
		case 6:
			throw new P_UNSUPPORTED_ADDRESS_PLAN();
		case 7:
			throw new P_INVALID_NETWORK_STATE();
		// Outcome 10 reports the routing failure as event 107 for the leg rather than throwing.
		case 10:
			eventDispatcher.requestEvent(107, // routeErrCallDisconnect
					MultiPartyCallControlMonitor
							.getResponseDelay(),
					callLegSessionID);
			break;

		}

	}

	public static void requestMPCCAnswerOutcome(
			EventDispatcher eventDispatcher, int monitorMode, Leg leg)
			throws TpCommonExceptions {

		// The call length becomes the delay for event 142. The leg supplies both the session id
		// and the monitor mode, looked up by the event id through getMonitorMode rather than by a
		// raw index through getMonitorModeNoMap.
		long callLength = MultiPartyCallControlMonitor.getCallLength();
		eventDispatcher.requestEvent(142, callLength, leg
				.getCallLegSessionID(),
				leg.getMonitorMode(142).value());
	}

	/**
	 * Generate the outcome of getInfoReq from MPCC Manager
	 * 
	 * @param eventDispatcher
	 */
	public static void requestMPCCGetInfoReqOutcome(
			EventDispatcher eventDispatcher) {
		// Any nonzero outcome selects the failure event; both use the monitor's response delay and
		// carry no session id.
		if (MultiPartyCallControlMonitor.getGetInfoReqOutcome() == 0) {
			eventDispatcher.requestEvent(121, // mpccGetInfoReqSuccess
					MultiPartyCallControlMonitor.getResponseDelay());
		} else {
			eventDispatcher.requestEvent(122, // mpccGetInfoReqFailure
					MultiPartyCallControlMonitor.getResponseDelay());
		}
	}

	/**
	 * Generate the outcome of callLegGetInfoReq from MPCC Call Leg Manager
	 * 
	 * @param eventDispatcher
	 */
	public static void requestMPCCCallLegGetInfoReqOutcome(
			EventDispatcher eventDispatcher, int callLegSessionID) {
		// No branch here throws, so the arrival and the departure are both always logged.
		__.arrive(null, "requestMPCCCallLegGetInfoReqOutcome");
		if (MultiPartyCallControlMonitor
				.getCallLegGetInfoReqOutcome() == 0) {
			eventDispatcher.requestEvent(155, // callLegGetInfoReqSuccessEvent
					MultiPartyCallControlMonitor
							.getResponseDelay(),
					callLegSessionID);
		} else {
			eventDispatcher.requestEvent(156, // callLegGetInfoReqFailureEvent
					MultiPartyCallControlMonitor
							.getResponseDelay(),
					callLegSessionID);
		}
		__.depart(null, "requestMPCCCallLegGetInfoReqOutcome");
	}

	/**
	 * Generate the outcome of eventReportReq from MPCC Call Leg Manager
	 * 
	 * @param eventDispatcher
	 */
	public static void requestMPCCEventReportReqOutcome(
			EventDispatcher eventDispatcher, int callLegSessionID,
			TpCallEventRequest[] requestedEvents) {
		// Only outcome 1 schedules anything; every other outcome returns without requesting an
		// event.
		switch (MultiPartyCallControlMonitor.getEventReportReqOutcome()) {
		case 1:
			eventDispatcher
					.requestEvent(
							150, // callLegEventReportFailureEvent
							MultiPartyCallControlMonitor
									.getResponseDelay(),
							callLegSessionID);
			break;

		// TODO Implement other outcomes.
		}
	}

	/**
	 * Generate the outcome of superviseReq from MPCC Manager.
	 * 
	 * @param eventDispatcher
	 */
	public static void requestMPCCSuperviseReqOutcome(
			EventDispatcher eventDispatcher, int superviseReqTime,
			int superviseReqTreatment) {
		// The supervise time is the delay for both events; the treatment argument does not affect
		// which event is chosen.
		if (MultiPartyCallControlMonitor.getSuperviseReqOutcome() == 0) {
			eventDispatcher.requestEvent(123,
					superviseReqTime);
		} else {
			eventDispatcher.requestEvent(124,
					superviseReqTime);
		}
	}

	/**
	 * Generate the outcome of superviseReq from MPCC Call Leg Manager.
	 * 
	 * @param eventDispatcher
	 */
	public static void requestCallLegSuperviseReqOutcome(
			EventDispatcher eventDispatcher, int superviseReqTime,
			int superviseReqTreatment) {
		// The same pattern as the manager-level supervise, but with the leg-level outcome and
		// events 158 and 159.
		if (MultiPartyCallControlMonitor.getCallLegSuperviseReqOutcome() == 0) {
			eventDispatcher.requestEvent(
					158, // callLegSuperviseReqSuccessEvent
					superviseReqTime);
		} else {
			eventDispatcher.requestEvent(
					159, // callLegSuperviseReqFailureEvent
					superviseReqTime);
		}
	}

	/**
	 * Generate the outcome of attachMediaReq from MPCC Call Leg Manager.
	 * 
	 * @param eventDispatcher
	 */
	public static void requestCallLegAttachMediaReqOutcome(
			EventDispatcher eventDispatcher, int callLegSessionID) {
		// Nonzero outcomes select the failure event; both carry the leg session id and the
		// monitor's response delay.
		if (MultiPartyCallControlMonitor.getAttachMediaReqOutcome() == 0) {
			eventDispatcher.requestEvent(
					151, // callLegAttachMediaReqSuccessEvent
					MultiPartyCallControlMonitor
							.getResponseDelay(),
					callLegSessionID);
		} else {
			eventDispatcher.requestEvent(
					152, // callLegAttachMediaReqFailureEvent
					MultiPartyCallControlMonitor
							.getResponseDelay(),
					callLegSessionID);
		}
	}

	/**
	 * Generate the outcome of detachMediaReq from MPCC Call Leg Manager.
	 * 
	 * @param eventDispatcher
	 */
	public static void requestCallLegDetachMediaReqOutcome(
			EventDispatcher eventDispatcher, int callLegSessionID) {
		// Mirrors attach media, with its own outcome getter and events 153 and 154.
		if (MultiPartyCallControlMonitor.getDetachMediaReqOutcome() == 0) {
			eventDispatcher.requestEvent(
					153, // callLegDetachMediaReqSuccessEvent
					MultiPartyCallControlMonitor
							.getResponseDelay(),
					callLegSessionID);
		} else {
			eventDispatcher.requestEvent(
					154, // callLegDetachMediaReqFailureEvent
					MultiPartyCallControlMonitor
							.getResponseDelay(),
					callLegSessionID);
		}
	}

	/**
	 * The function will make a request of event occured for the following
	 * methods in the User Interaction Manager.
	 * 
	 * sendInfoReq. sendInfoRes. sendInfoErr. reportNotificationUIRes
	 * reportNotificationUIErr.
	 * 
	 * @param assignmentID
	 *            / reportRequestID
	 * 
	 * @param eventDispatcher
	 * 
	 * @throws P_ID_NOT_FOUND
	 * @throws P_ILLEGAL_ID
	 */
	public static void requestSendInfoReqOutcome(
			EventDispatcher eventDispatcher, int assignmentID,
			int responseRequested) throws TpCommonExceptions,
			P_INVALID_SESSION_ID, P_INVALID_NETWORK_STATE,
			P_ID_NOT_FOUND, P_ILLEGAL_ID {

		// Outcomes 0 and 1 schedule the result or error event, and 2 to 5 throw. Outcomes 14 to 22
		// map to events 72 to 80 (event = outcome + 58, so 18 gives 76). Outcome 13 and every
		// other value give event 67.
		switch (UserInteractionMonitor.getSendInfoReqOutcome()) {
		case 0:
			eventDispatcher.requestEvent(53, // sendInfoResEvent
					UserInteractionMonitor.getResponseDelay(),
					assignmentID, responseRequested);
			break;
		case 1:
			eventDispatcher.requestEvent(54, // sendInfoErrEvent
					UserInteractionMonitor.getResponseDelay(),
					assignmentID, responseRequested);
			break;
		case 2:
			throw new P_INVALID_SESSION_ID();
		case 3:
			throw new P_INVALID_NETWORK_STATE();
		case 4:
			throw new P_ILLEGAL_ID();
		case 5:
			throw new P_ID_NOT_FOUND();
		// Unlike the default branch, outcome 13 sends event 67 without the assignment id and the
		// response flag.
		case 13:
			eventDispatcher.requestEvent(67, // reportNotificationUIErr
					UserInteractionMonitor.getResponseDelay());
			break;
		case 14:
			eventDispatcher.requestEvent(72, // SendInfoOutcome
					UserInteractionMonitor.getResponseDelay(),
					assignmentID, responseRequested);
			break;

		case 15:
			eventDispatcher.requestEvent(73, // gotDigitsResEvent
					UserInteractionMonitor.getResponseDelay(),
					assignmentID, responseRequested);
			break;

		case 16:
			eventDispatcher.requestEvent(74, // gotDigitsErrEvent
					UserInteractionMonitor.getResponseDelay(),
					assignmentID, responseRequested);
			break;

		case 17:
			eventDispatcher.requestEvent(75, // gotDigitsCollectErrEvent
					UserInteractionMonitor.getResponseDelay(),
					assignmentID, responseRequested);
			break;

		case 18:
			eventDispatcher.requestEvent(76, // gotDigitsCollectTimeoutEvent
					UserInteractionMonitor.getResponseDelay(),
					assignmentID, responseRequested);
			break;

		case 19:
			eventDispatcher.requestEvent(77, // gotDigitsIllegalScrIDEvent
					UserInteractionMonitor.getResponseDelay(),
					assignmentID, responseRequested);
			break;

		case 20:
			eventDispatcher.requestEvent(78, // gotDigitsIllegalIDEvent
					UserInteractionMonitor.getResponseDelay(),
					assignmentID, responseRequested);
			break;

		case 21:
			eventDispatcher.requestEvent(79, // gotDigitIllegalRangEvent
					UserInteractionMonitor.getResponseDelay(),
					assignmentID, responseRequested);
			break;

		case 22:
			eventDispatcher
					.requestEvent(
							80, // gotDigitsInvalidCollectionCriteriaEvent
							UserInteractionMonitor
									.getResponseDelay(),
							assignmentID, responseRequested);
			break;

		// Catches outcomes 6 to 12, negative values and anything above 22, all reported as event
		// 67 with the full argument list.
		default:
			eventDispatcher.requestEvent(67, // reportNotificationUIErr
					UserInteractionMonitor.getResponseDelay(),
					assignmentID, responseRequested);
			break;
		}
	}

	/**
	 * The function will make a request of event occured for the following
	 * methods in the User Interaction Manager.
	 * 
	 * sendInfoAndCollectReq. sendInfoAndCollectRes. gotDigitsRes. gotDigitsErr.
	 * reportNotificationUIRes reportNotificationUIErr.
	 * 
	 * @param assignmentID
	 *            / reportRequestID
	 * 
	 * @param eventDispatcher
	 * 
	 * @throws P_ID_NOT_FOUND
	 * @throws P_ILLEGAL_ID
	 */
	public static void requestSendInfoAndCollectReqOutcome(
			EventDispatcher eventDispatcher, int assignmentID,
			TpUIInfo info, TpUICollectCriteria criteria,
			int responseRequested) throws TpCommonExceptions,
			P_INVALID_SESSION_ID, P_INVALID_NETWORK_STATE,
			P_ILLEGAL_ID, P_ID_NOT_FOUND, P_INVALID_CRITERIA,
			P_ILLEGAL_RANGE, P_INVALID_COLLECTION_CRITERIA {

		// Only outcomes 2, 3, 4, 5, 7, 8, 9, 10, 11 and 13 are handled. Outcomes 0, 1, 6, 12 and
		// any others return without an event or an exception.
		switch (UserInteractionMonitor.getSendInfoAndCollectReqOutcome()) {
		case 2:
			throw new P_INVALID_SESSION_ID();
		case 3:
			throw new P_INVALID_NETWORK_STATE();
		case 4:
			throw new P_ILLEGAL_ID();
		case 5:
			throw new P_ID_NOT_FOUND();
		case 7:
			// The collected info is read from the monitor when the event is requested, not from
			// the criteria passed in.
			eventDispatcher.requestEvent(
					56, // sendInfoAndCollectResEvent
					UserInteractionMonitor.getResponseDelay(),
					assignmentID, UserInteractionMonitor
							.getCollectedInfo());
			break;
		case 8:
			// The error event carries only the assignment id, with no collected info.
			eventDispatcher.requestEvent(
					57, // sendInfoAndCollectErrEvent
					UserInteractionMonitor.getResponseDelay(),
					assignmentID);
			break;
		case 9:
			throw new P_INVALID_CRITERIA();
		case 10:
			throw new P_ILLEGAL_RANGE();
		case 11:
			throw new P_INVALID_COLLECTION_CRITERIA();
		case 13:
			eventDispatcher.requestEvent(67, // reportNotificationUIErr
					UserInteractionMonitor.getResponseDelay());
			break;

		}
	}

	/**
	 * The function will make a request of event occured for the following
	 * methods in the User Interaction Manager.
	 * 
	 * release.
	 * 
	 * @param assignmentID
	 * 
	 * @param eventDispatcher
	 */
	public static void requestReleaseOutcome(
			EventDispatcher eventDispatcher, int assigmentID)
			throws TpCommonExceptions, P_INVALID_SESSION_ID {

		// Only outcome 2 has an effect, throwing; every other outcome returns without scheduling a
		// release event.
		switch (UserInteractionMonitor.getReleaseOutcome()) {
		case 2:
			throw new P_INVALID_SESSION_ID();

		}
	}

	/**
	 * The function will make a request of event occured for the following
	 * methods in the User Interaction Manager.
	 * 
	 * abortActionReq. abortActionRes. abortActionErr.
	 * 
	 * @param assignmentID
	 * 
	 * @param eventDispatcher
	 */
	public static void requestAbortActionReqOutcome(
			EventDispatcher eventDispatcher, int assignmentID)
			throws TpCommonExceptions {

		// Any nonzero outcome schedules the error event for the assignment.
		if (UserInteractionMonitor.getAbortActionReqOutcome() == 0) {
			eventDispatcher.requestEvent(59, // abortActionResEvent
					UserInteractionMonitor.getResponseDelay(),
					assignmentID);
		} else {
			eventDispatcher.requestEvent(60, // abortActionErrEvent
					UserInteractionMonitor.getResponseDelay(),
					assignmentID);
		}
	}

	/**
	 * The function will make a request of event occured for the following
	 * methods in the User Interaction Manager.
	 * 
	 * recordMessageReq. recordMessageRes. recordMessageErr.
	 * 
	 * @param eventDispatcher
	 */
	public static void requestRecordMessageReqOutcome(
			EventDispatcher eventDispatcher) {
		// Neither event carries an id; only the outcome and the response delay are used.
		if (UserInteractionMonitor.getRecordMessageReqOutcome() == 0) {
			eventDispatcher.requestEvent(62, // recordMessageResEvent
					UserInteractionMonitor.getResponseDelay());
		} else {
			eventDispatcher.requestEvent(63, // recordMessageErrEvent
					UserInteractionMonitor.getResponseDelay());
		}
	}

	/**
	 * The function will make a request of event occured for the following
	 * methods in the User Interaction Manager.
	 * 
	 * maDeleteMessageReq. maDeleteMessageRes. maDeleteMessageErr.
	 * 
	 * @param assignmentID
	 *            / reportRequestID
	 * 
	 * @param eventDispatcher
	 */
	public static void requestDeleteMessageReqOutcome(
			EventDispatcher eventDispatcher, int assignmentID) {
		// Any nonzero outcome schedules the error event for the assignment.
		if (UserInteractionMonitor.getDeleteMessageReqOutcome() == 0) {
			eventDispatcher.requestEvent(65, // DeleteMessageResEvent
					UserInteractionMonitor.getResponseDelay(),
					assignmentID);
		} else {
			eventDispatcher.requestEvent(66, // DeleteMessageErrEvent
					UserInteractionMonitor.getResponseDelay(),
					assignmentID);
		}
	}

	/**
	 * Generate a sendInfoRes event after a fixed delay.
	 * 
	 * @param eventDispatcher
	 */
	public static void requestCCausewaySendInfoReqOutcome(
			EventDispatcher eventDispatcher, int assignmentID,
			int responseRequested) throws TpCommonExceptions {
		// Only the assignment id is passed, and the delay is fixed at 5000 instead of the
		// monitor's response delay.
		eventDispatcher.requestEvent(53, // sendInfoResEvent
				5000L, assignmentID);

	}

	/**
	 * Generate the getMessage / Error / Async for hosa tests.
	 * 
	 * @param eventDispatcher
	 */
	public static void getHosaSendMessageReqOutcome(
			EventDispatcher eventDispatcher, int assignmentID) {
		// Shares the send-info outcome with requestSendInfoReqOutcome, but only 0 versus nonzero
		// matters here.
		if (UserInteractionMonitor.getSendInfoReqOutcome() == 0) {
			// The delay is read once so both events use the same base. A delay of 1500 gives event
			// 81 at 1500 and event 83 at 3000.
			long rDelay = UserInteractionMonitor.getResponseDelay();
			eventDispatcher.requestEvent(81,
					rDelay, assignmentID);
			// the second event follows at twice the response delay
			eventDispatcher.requestEvent(83,
					rDelay << 1, assignmentID);
		} else {
			// Any nonzero outcome gives the single event 82 with a fresh read of the response
			// delay.
			eventDispatcher.requestEvent(82,
					UserInteractionMonitor.getResponseDelay(),
					assignmentID);
		}
	}

	public static void requestReserveAmountReqOutcome(
			EventDispatcher eventDispatcher, int requestNumber) {
		// In each charging method below, the argument to getOutcome picks which configured outcome
		// is read. Outcome 0 schedules the result event, 1 schedules the error event whose id is
		// the result id plus one, and any other value only logs.
		int outcome = ChargingMonitor
				.getOutcome(10);
		if (outcome == 0) {
			eventDispatcher.requestEvent(236, // reserveAmountRes
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else if (outcome == 1) {
			eventDispatcher.requestEvent(237, // reserveAmountErr
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else {
			// An undefined outcome logs a warning and requests no event, so the caller gets no
			// response for this request number.
			__
					.warning(
							Population.class,
							"Undefined outcome in: requestReserveAmountReqOutcome, outcom: "
									+ outcome);
		}
	}

	public static void requestExtendLifeTimeReqOutcome(
			EventDispatcher eventDispatcher, int requestNumber) {
		// Follows the same 0, 1 and warning pattern, with result event 226 and error event 227.
		int outcome = ChargingMonitor
				.getOutcome(8);
		if (outcome == 0) {
			eventDispatcher.requestEvent(226, // extendLifeTimeRes
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else if (outcome == 1) {
			eventDispatcher.requestEvent(227, // extendLifeTimeErr
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else {
			__
					.warning(
							Population.class,
							"Undefined outcome in: requestExtendLifeTimeReqOutcome, outcom: "
									+ outcome);
		}
	}

	public static void requestDebitAmountReqOutcome(
			EventDispatcher eventDispatcher, int requestNumber) {
		// Debit amount uses result event 208 and error event 209 and follows the same pattern.
		int outcome = ChargingMonitor
				.getOutcome(2);
		if (outcome == 0) {
			eventDispatcher.requestEvent(208, // debitAmountRes
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else if (outcome == 1) {
			eventDispatcher.requestEvent(209, // debitAmountErr
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else {
			__
					.warning(
							Population.class,
							"Undefined outcome in: requestDebitAmountReqOutcome, outcom: "
									+ outcome);
		}
	}

	public static void requestCreditAmountReqOutcome(
			EventDispatcher eventDispatcher, int requestNumber) {
		// Credit amount uses result event 202 and error event 203.
		int outcome = ChargingMonitor
				.getOutcome(0);
		if (outcome == 0) {
			eventDispatcher.requestEvent(202, // creditAmountRes
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else if (outcome == 1) {
			eventDispatcher.requestEvent(203, // creditAmountErr
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else {
			__
					.warning(
							Population.class,
							"Undefined outcome in: requestCreditAmountReqOutcome, outcom: "
									+ outcome);
		}
	}

	public static void requestDirectDebitAmountReqOutcome(
			EventDispatcher eventDispatcher, int requestNumber) {
		// Direct debit amount uses result event 220 and error event 221.
		int outcome = ChargingMonitor
				.getOutcome(6);
		if (outcome == 0) {
			eventDispatcher.requestEvent(220, // directDebitAmountRes
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else if (outcome == 1) {
			eventDispatcher.requestEvent(221, // directDebitAmountErr
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else {
			__
					.warning(
							Population.class,
							"Undefined outcome in: requestDirectDebitAmountReqOutcome, outcom: "
									+ outcome);
		}
	}

	public static void requestDirectCreditAmountReqOutcome(
			EventDispatcher eventDispatcher, int requestNumber) {
		// Direct credit amount uses result event 214 and error event 215.
		int outcome = ChargingMonitor
				.getOutcome(4);
		if (outcome == 0) {
			eventDispatcher.requestEvent(214, // directCreditAmountRes
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else if (outcome == 1) {
			eventDispatcher.requestEvent(215, // directCreditAmountErr
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else {
			__
					.warning(
							Population.class,
							"Undefined outcome in: requestDirectCreditAmountReqOutcome, outcom: "
									+ outcome);
		}
	}

	public static void requestRateReqOutcome(
			EventDispatcher eventDispatcher, int requestNumber) {
		// Rate uses result event 232 and error event 233.
		int outcome = ChargingMonitor
				.getOutcome(9);
		if (outcome == 0) {
			eventDispatcher.requestEvent(232, // rateRes
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else if (outcome == 1) {
			eventDispatcher.requestEvent(233, // rateErr
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else {
			__
					.warning(
							Population.class,
							"Undefined outcome in: requestRateReqOutcome, outcom: "
									+ outcome);
		}
	}

	/**
	 * Returns the monitor's rate time directly, with no dispatcher involved.
	 */
	public static int requestRateTime() {
		return ChargingMonitor.getRateTime();
	}

	public static void requestReserveUnitReqOutcome(
			EventDispatcher eventDispatcher, int requestNumber) {
		// Reserve unit uses result event 239 and error event 240.
		int outcome = ChargingMonitor
				.getOutcome(11);
		if (outcome == 0) {
			eventDispatcher.requestEvent(239, // reserveUnitRes
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else if (outcome == 1) {
			eventDispatcher.requestEvent(240, // reserveUnitErr
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else {
			__
					.warning(
							Population.class,
							"Undefined outcome in: requestReserveUnitReqOutcome, outcom: "
									+ outcome);
		}
	}

	public static void requestDebitUnitReqOutcome(
			EventDispatcher eventDispatcher, int requestNumber) {
		// Debit unit uses result event 211 and error event 212.
		int outcome = ChargingMonitor
				.getOutcome(3);
		if (outcome == 0) {
			eventDispatcher.requestEvent(211, // debitUnitRes
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else if (outcome == 1) {
			eventDispatcher.requestEvent(212, // debitUnitErr
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else {
			__
					.warning(
							Population.class,
							"Undefined outcome in: requestDebitUnitReqOutcome, outcom: "
									+ outcome);
		}
	}

	public static void requestCreditUnitReqOutcome(
			EventDispatcher eventDispatcher, int requestNumber) {
		// Credit unit uses result event 205 and error event 206.
		int outcome = ChargingMonitor
				.getOutcome(1);
		if (outcome == 0) {
			eventDispatcher.requestEvent(205, // creditUnitRes
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else if (outcome == 1) {
			eventDispatcher.requestEvent(206, // creditUnitErr
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else {
			__
					.warning(
							Population.class,
							"Undefined outcome in: requestCreditUnitReqOutcome, outcom: "
									+ outcome);
		}
	}

	public static void requestDirectDebitUnitReqOutcome(
			EventDispatcher eventDispatcher, int requestNumber) {
		// Direct debit unit uses result event 223 and error event 224.
		int outcome = ChargingMonitor
				.getOutcome(7);
		if (outcome == 0) {
			eventDispatcher.requestEvent(223, // directDebitUnitRes
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else if (outcome == 1) {
			eventDispatcher.requestEvent(224, // directDebitUnitErr
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else {
			__
					.warning(
							Population.class,
							"Undefined outcome in: requestDirectDebitUnitReqOutcome, outcom: "
									+ outcome);
		}
	}

	public static void requestDirectCreditUnitReqOutcome(
			EventDispatcher eventDispatcher, int requestNumber) {
		// Direct credit unit uses result event 217 and error event 218.
		int outcome = ChargingMonitor
				.getOutcome(5);
		if (outcome == 0) {
			eventDispatcher.requestEvent(217, // directCreditUnitRes
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else if (outcome == 1) {
			eventDispatcher.requestEvent(218, // directCreditUnitErr
					ChargingMonitor.getResponseDelay(),
					requestNumber);
		} else {
			__
					.warning(
							Population.class,
							"Undefined outcome in: requestDirectCreditUnitReqOutcome, outcom: "
									+ outcome);
		}
	}

	/*
	 * Gets the no answer duration of the last no-answer report request,
	 * 30000 if there is none.
	 */
	private static int getNoAnswerTimeOut(
			TpCallReportRequest[] responseRequested) {
		// Kept when the array is empty or has no no-answer entry. A null array throws
		// NullPointerException on its length, and each element's report type must be non-null
		// because equals is called on it.
		int noAnswerDuration = 30000;
		for (int i = 0; i < responseRequested.length; i++) {
			if (responseRequested[i].CallReportType
					.equals(TpCallReportType.P_CALL_REPORT_NO_ANSWER)) {
				// Later matches overwrite earlier ones: entries with durations 10000 then 20000
				// return 20000.
				noAnswerDuration = responseRequested[i].AdditionalReportCriteria
						.NoAnswerDuration();
			}
		}
		return noAnswerDuration;
	}

	/*
	 * Checks if the user supplied an answer of valid length.
	 */
	private static boolean isValidAnswer(String response, int minLength,
			int maxLength) {
		// Both bounds are inclusive. With a minimum of 4 and a maximum of 6, "12345" (length 5)
		// passes and "123" fails; a null response throws NullPointerException.
		if ((response.length() >= minLength)
				&& (response.length() <= maxLength)) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * Maps an MPCC call event type index to its event id.
	 */
	private static int mapMPCCCallEventType(int type) {
		// Stays -1 for any index outside 0 to 14; the only caller here passes loop indexes 0 to
		// 14.
		int mappedType = -1;
		// Each index maps to 161 plus the index, so 0 gives 161 and 14 gives 175.
		switch (type) {
		case 0:
			mappedType = 161;
			break;
		case 1:
			mappedType = 162;
			break;
		case 2:
			mappedType = 163;
			break;
		case 3:
			mappedType = 164;
			break;
		case 4:
			mappedType = 165;
			break;
		case 5:
			mappedType = 166;
			break;
		case 6:
			mappedType = 167;
			break;
		case 7:
			mappedType = 168;
			break;
		case 8:
			mappedType = 169;
			break;
		case 9:
			mappedType = 170;
			break;
		case 10:
			mappedType = 171;
			break;
		case 11:
			mappedType = 172;
			break;
		case 12:
			mappedType = 173;
			break;
		case 13:
			mappedType = 174;
			break;
		case 14:
			mappedType = 175;
			break;
		default:
			break;
		}
		return mappedType;
	}
}// End of Population
