/*
 * Simulates the network side of a multi-party call control session as a three-state machine: idle,
 * active and released. The nested state classes take application requests and dispatcher events.
 * Requests such as routeReq or eventReportReq record data on per-leg Leg objects in the shared
 * legs map, then ask Population to schedule outcome events. Those events come back through
 * doEvent, which builds call-control or user-interaction reports and sends them to the application
 * interfaces. Idle must first run handleAppInitiatedSession or handleNetInitiatedSession, because
 * legs is null until then. Released reports statistics by exit code and, on event 1010,
 * unregisters the handler and hibernates.
 */
package com.appium.XTE.SessionHandlers;

import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.TAS.SessionContainer.StatefulObject;
import com.appium.XTE.Exceptions.CallbackFailedException;
import com.appium.XTE.Exceptions.InvalidSessionIDException;
import com.appium.XTE.Exceptions.ObjectBannedException;
import com.appium.XTE.Monitors.MultiPartyCallControlMonitor;
import com.appium.XTE.Report.StatisticsAPI;
import com.appium.XTE.SessionComponents.AbstractSessionHandlerState;
import com.appium.XTE.SessionComponents.EventHandling.Event;
import com.appium.XTE.SessionComponents.EventHandling.EventDispatcher;
import com.appium.XTE.SessionComponents.MultiPartyCallControl.AppMultiPartyCallControlInterface;
import com.appium.XTE.SessionComponents.MultiPartyCallControl.CallLeg;
import com.appium.XTE.SessionComponents.MultiPartyCallControl.Leg;
import com.appium.XTE.SessionComponents.UserInteraction.AppUserInteractionInterface;
import com.appium.XTE.SessionComponents.UserInteraction.UICall;
import com.appium.XTE.TCTestGwSessionHandler;
import com.appium.XTE.Util.IDHandler;
import com.appium.XTE.Util.Population;
import com.appium.XTE.Util.SimpleMPCCHelper;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

import org.csapi.IpInterface;
import org.csapi.TpAddress;
import org.csapi.TpAddressError;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressPresentation;
import org.csapi.TpAddressScreening;
import org.csapi.TpAoCInfo;
import org.csapi.cc.TpCallAdditionalErrorInfo;
import org.csapi.cc.TpCallAdditionalEventInfo;
import org.csapi.cc.TpCallAppInfo;
import org.csapi.cc.TpCallAppInfoType;
import org.csapi.cc.TpCallChargePlan;
import org.csapi.cc.TpCallEndedReport;
import org.csapi.cc.TpCallError;
import org.csapi.cc.TpCallErrorType;
import org.csapi.cc.TpCallEventInfo;
import org.csapi.cc.TpCallEventRequest;
import org.csapi.cc.TpCallEventType;
import org.csapi.cc.TpCallInfoReport;
import org.csapi.cc.TpCallLegAttachMechanism;
import org.csapi.cc.TpCallLegConnectionProperties;
import org.csapi.cc.TpCallLegInfoReport;
import org.csapi.cc.TpCallMonitorMode;
import org.csapi.cc.TpCallServiceCode;
import org.csapi.cc.TpCallServiceCodeType;
import org.csapi.cc.TpReleaseCause;
import org.csapi.cc.mpccs.IpAppCallLeg;
import org.csapi.cc.mpccs.TpCallLegIdentifier;
import org.csapi.ui.IpAppUICall;
import org.csapi.ui.TpUICallIdentifier;
import org.csapi.ui.TpUICollectCriteria;
import org.csapi.ui.TpUIError;
import org.csapi.ui.TpUIFault;
import org.csapi.ui.TpUIInfo;
import org.csapi.ui.TpUIReport;
import org.csapi.ui.TpUIVariableInfo;

public class MPCCSessionHandler extends SessionHandler {
    /**
     * Application-side call control interface taken from the owner; the call-level and leg-level
     * results and errors built by the states are delivered through it.
     */
    private AppMultiPartyCallControlInterface appMultiPartyCallControl = null;

    /**
     * Application-side user-interaction interface; it receives the UI results produced in Active
     * and the UI fault raised by Released when a UI request is still pending.
     */
    private AppUserInteractionInterface appUserInteraction = null;

    /**
     * Dispatcher that schedules events by type, delay in milliseconds and optional session or
     * assignment ID; once this handler is set as its callback receiver, those events return as
     * Event objects handled by the current state's doEvent.
     */
    private EventDispatcher eventDispatcher = null;

    /**
     * Time from the last call-level superviseReq; it is only used when Active starts supervision
     * on answer event 171.
     */
    private int superviseReqMPCCTime;

    /**
     * Treatment bits from the last call-level superviseReq; the session-start methods set it to
     * -1, and Active starts call supervision on answer only when it differs from -1.
     */
    private int superviseReqMPCCTreatment;

    /**
     * Leg ID from the last leg-level superviseReq; it is the leg against which leg supervision
     * results and errors are reported.
     */
    private int superviseReqCallLegID;

    /**
     * Time and treatment from the last leg-level superviseReq, used like the call-level pair; the
     * treatment also starts as -1, meaning not requested.
     */
    private int superviseReqCallLegTime;

    private int superviseReqCallLegTreatment;

    /**
     * System time in milliseconds of the latest answer in Active; supervision results report the
     * milliseconds elapsed since this moment.
     */
    private long connectTime;

    /**
     * Last charge plan received, whether given at call or leg level; each new setChargePlan in
     * Idle or Active overwrites it.
     */
    private org.csapi.cc.TpCallChargePlan callChargePlan;

    /**
     * Last advice-of-charge info received at call or leg level, overwritten by each
     * setAdviceOfCharge in Idle or Active.
     */
    private org.csapi.TpAoCInfo adviceOfChargeInfo;

    /**
     * Tariff switch that came with the last advice-of-charge info, stored together with it.
     */
    private int tariffSwitch;

    /**
     * One instance of each state is created with the handler and reused for every transition into
     * that state during the session.
     */
    private Idle idle = new Idle();

    private Active active = new Active();

    private Released released = new Released();

    /**
     * Legs keyed by Integer call-leg session ID. It stays null until a session-start handler in
     * Idle creates a synchronized TreeMap, so leg IDs iterate in ascending order and any leg
     * operation before that start fails.
     */
    protected SortedMap legs = null;

    /**
     * Maps a new leg's Integer session ID to the SimpleMPCCHelper saved by
     * createAndRouteCallLegReq; event 114 reads and removes the entry to continue with
     * eventReportReq and routeReq, and event 126 in Idle drops it.
     */
    protected HashMap createAndRouteCallLegHelper = new HashMap();

    /**
     * Counts setCallback calls since the session started; Released passes it to the statistics
     * reports and, for exit code 1006, uses it to choose no-reply over gapped-call reporting.
     */
    private int noOfCallbacks = 0;

    /**
     * True while a UI call or UI request is outstanding; if the session is released with exit code
     * 1005 or 1006 while it is set, an event report is added and the application gets a UI fault.
     */
    private boolean uiPending = false;

    /**
     * Constructor for SessionHandler
     */
    public MPCCSessionHandler(TCTestGwSessionHandler owner) {
        // Only the collaborators are fetched here; they do not deliver callbacks to this handler
        // until a session-start method in Idle makes it their callback receiver.
        super(owner);
        appMultiPartyCallControl = owner.getAppMultiPartyCallControl();
        appUserInteraction = owner.getAppUserInteraction();
        eventDispatcher = owner.getEventDispather();
    }

    /**
     * Get the initial state in the state machine.
     * 
     * @return SessionState the initial state.
     */
    public SessionState getInitialState(String applicationID, String state) {
        // Both arguments are ignored; every session starts in the shared Idle instance, whatever
        // application or state string is given.
        return idle;
    }

    /**
     * Checks if this event should be sent to the application.
     * 
     * @param callLegSessionID The session id tied to a leg in the call.
     * @param eventType The type of event to check for.
     * @return true if the application should be sent this event on based on how it has been subscribed to,
     *         otherwise false.
     */
    private boolean sendResponse(int callLegSessionID, int eventType) {
        // Returns true for event 106 unconditionally; for other events it maps the type to a
        // TpCallEventType value and looks for it among the leg's requested events. For example,
        // event 171 maps to 10, so it is sent only if one of the leg's TpCallEventRequest entries
        // has a CallEventType value of 10.
        __.par("callLegSessionID", callLegSessionID);
        __.par("eventType", Event.getEventString(eventType));
        __.arrive(this, "sendResponse");

        if (eventType == 106) {
            // the call creation event is always reported
            __.depart(this, "sendResponse");
            return true;
        }

        try {
            // checking if the event has been requested on this call leg
            TpCallEventRequest[] events = getCallLeg(callLegSessionID).getRequestedEvents();
            __.debugClass(this, "nbr of requested events on call leg: " + (events == null ? 0 : events.length));
            if (events != null) {
                for (int i = 0, n = events.length; i < n; i++) {// this for-loop goes through all the requested
                    // events
                    if (mapMPCCCallEventType(eventType) == events[i].CallEventType.value()) {
                        __.depart(this, "sendResponse");
                        return true;
                    }
                }
            }

            __.depart(this, "sendResponse");
            return false;
        } catch (InvalidSessionIDException ex) {
            __.depart(this, "sendResponse");
            return false;
        }
    }

    /**
     * Maps the MPCC event ids to the corresponding TpCallEventType values
     * 
     * @param eventType The MPCC event
     * @return The mapped event id, or -1 if there is none
     */
    private int mapMPCCCallEventType(int eventType) {
        // Events 161 to 175 map to 0 to 14, which is eventType minus 161; for instance, 167 gives
        // 6. Every other event returns -1. A new reportable event must be added as a case here
        // before sendResponse can match it against subscriptions.
        int mappedType = -1;

        switch (eventType) {
        case 161:
            mappedType = 0;
            break;
        case 162:
            mappedType = 1;
            break;
        case 163:
            mappedType = 2;
            break;
        case 164:
            mappedType = 3;
            break;
        case 165:
            mappedType = 4;
            break;
        case 166:
            mappedType = 5;
            break;
        case 167:
            mappedType = 6;
            break;
        case 168:
            mappedType = 7;
            break;
        case 169:
            mappedType = 8;
            break;
        case 170:
            mappedType = 9;
            break;
        case 171:
            mappedType = 10;
            break;
        case 172:
            mappedType = 11;
            break;
        case 173:
            mappedType = 12;
            break;
        case 174:
            mappedType = 13;
            break;
        case 175:
            mappedType = 14;
            break;
        default:
            break;
        }

        return mappedType;
    }

    /**
     * Represents the idle state of the multi-party call control session.
     */
    class Idle extends CommonState {

        /**
         * Sets up an application-initiated session. This handler becomes the callback receiver of
         * the dispatcher and of both application interfaces, the callback count and UI flag are
         * reset, and an empty leg map is created. No event is requested, so the session advances
         * only when the application calls a request method.
         */
        public void handleAppInitiatedSession() throws Exception {
            eventDispatcher.setCallbackReceiver(MPCCSessionHandler.this);
            appMultiPartyCallControl.setCallbackReceiver(MPCCSessionHandler.this);
            appUserInteraction.setCallbackReceiver(MPCCSessionHandler.this);
            noOfCallbacks = 0;
            uiPending = false;
            // The map must exist before any leg operation, because createNewCallLeg, getCallLeg,
            // legExists and removeCallLeg all use it.
            legs = Collections.synchronizedSortedMap(new TreeMap());

            // -1 marks both supervision kinds as not requested; answer event 171 in Active checks
            // for this value before starting supervision.
            superviseReqMPCCTreatment = -1;
            superviseReqCallLegTreatment = -1;
        }

        /**
         * Same setup as the application-initiated case, but it also schedules event 106 with no
         * delay; handling that event creates the originating leg and reports the notification.
         */
        public void handleNetInitiatedSession() throws Exception {
            eventDispatcher.setCallbackReceiver(MPCCSessionHandler.this);
            appMultiPartyCallControl.setCallbackReceiver(MPCCSessionHandler.this);
            appUserInteraction.setCallbackReceiver(MPCCSessionHandler.this);
            noOfCallbacks = 0;
            uiPending = false;

            legs = Collections.synchronizedSortedMap(new TreeMap());
            // The request follows the creation of the legs map because handling event 106 puts the
            // first leg into it.
            eventDispatcher.requestEvent(106, 0L);

            superviseReqMPCCTreatment = -1;
            superviseReqCallLegTreatment = -1;
        }

        /**
         * Handles dispatcher events before the call is answered. Each case builds the matching
         * report and sends it to the application; cases that address a leg usually check legExists
         * first and skip deassigned legs. After the switch, leg release events are either ended
         * after a delay or held until continueProcessing.
         */
        public void doEvent(Event e) throws Exception {
            TpCallLegIdentifier legIdentifier = null;
            Leg leg = null;

            // Check if event should be sent to the application
            int eventType = e.eventType;
            __.debugClass(this, "eventTypeString: " + Event.getEventString(eventType));
            TpCallMonitorMode monitorMode = TpCallMonitorMode.from_int(e.monitorMode);
            // Computed once for every event before the switch, but only the cases for events 161
            // to 175 consult it.
            boolean sendResponse = sendResponse(e.sessionOrAssignmentID, eventType);
            __.debugClass(this, "send this event: " + sendResponse);

            switch (e.eventType) {
            case 106:
                // Event 106 selects Active as the next state, creates a leg, marks it originating,
                // reports it to the application in a one-element array and only then asks
                // Population for the answer outcome on that leg.
                setNextState(active);
                TpCallLegIdentifier[] legIdentifiers = new TpCallLegIdentifier[1];
                legIdentifiers[0] = createNewCallLeg();
                // createNewCallLeg already marks a leg originating when the map is empty; this
                // explicit call also covers a leg created while other legs already exist.
                getCallLeg(legIdentifiers[0].CallLegSessionID).setOriginating(true);

                appMultiPartyCallControl.reportNotification(legIdentifiers);

                Population.requestMPCCAnswerOutcome(eventDispatcher, e.sessionOrAssignmentID,
                        getCallLeg(legIdentifiers[0].CallLegSessionID));
                break;
            case 107:
                // The application is told of the abort before the state change; Released then runs
                // with exit code 1005, the same as a normal end.
                appMultiPartyCallControl.callAborted();
                enterState(released, new Integer(1005));
                break;
            case 114:
                // Consumes the data stored by createAndRouteCallLegReq. The stored event requests
                // are registered on the new leg first, so sendResponse sees them, and then the leg
                // is routed with the stored originating address and app info, attached implicitly.
                SimpleMPCCHelper smpcch = (SimpleMPCCHelper) createAndRouteCallLegHelper.get(new Integer(
                        e.sessionOrAssignmentID));
                createAndRouteCallLegHelper.remove(new Integer(e.sessionOrAssignmentID));

                leg = getCallLeg(e.sessionOrAssignmentID);
                eventReportReq(leg.getCallLegSessionID(), smpcch.requestedEvents);
                routeReq(leg.getCallLegSessionID(), leg.getDestinationAddress(), smpcch.originatingAddress,
                        smpcch.appInfo, new TpCallLegConnectionProperties(
                                TpCallLegAttachMechanism.P_CALLLEG_ATTACH_IMPLICITLY));
                break;
            case 121:
                // Answers a call-level getInfoReq with a fixed report of info type 1, constant
                // timestamp strings and cause P_DISCONNECTED, whatever information was requested.
                TpCallInfoReport callInfoReport = new TpCallInfoReport();
                callInfoReport.CallInfoType = 1;
                callInfoReport.CallInitiationStartTime = "2005-01-01 00:00:000Z";
                callInfoReport.CallConnectedToDestinationTime = "2005-01-01 00:00:000Z";
                callInfoReport.CallConnectedToResourceTime = "2005-01-01 00:00:000Z";
                callInfoReport.CallEndTime = "2005-01-01 00:00:000Z";
                callInfoReport.Cause = TpReleaseCause.P_DISCONNECTED;
                appMultiPartyCallControl.getInfoRes(callInfoReport);
                break;
            case 122:
                // Call-level getInfoReq failure, reported as resource unavailable, stamped with
                // the current time and carrying an undefined invalid-address detail.
                TpCallError errorIndication1 = new TpCallError();
                errorIndication1.ErrorType = TpCallErrorType.P_CALL_ERROR_RESOURCE_UNAVAILABLE;
                errorIndication1.ErrorTime = getCurrentTpDateAndTime();
                errorIndication1.AdditionalErorInfo = new TpCallAdditionalErrorInfo();
                errorIndication1.AdditionalErorInfo
                        .CallErrorInvalidAddress(TpAddressError.P_ADDRESS_INVALID_UNDEFINED);
                appMultiPartyCallControl.getInfoErr(errorIndication1);
                break;
            case 125:
                // Ends the whole call. The report carries the event's ID and the release cause
                // configured in MultiPartyCallControlMonitor, not a cause taken from the event,
                // and Released then runs with exit code 1005.
                appMultiPartyCallControl.callEnded(new TpCallEndedReport(e.sessionOrAssignmentID, TpReleaseCause
                        .from_int(MultiPartyCallControlMonitor.getCallLegReleaseCause())));
                enterState(released, new Integer(1005));
                break;
            case 126:
                // The create-and-route error is sent with a freshly created leg identifier, and
                // the stored helper for the original ID is dropped so a later event 114 cannot use
                // it.
                legIdentifier = createNewCallLeg();
                TpCallError callError = new TpCallError();
                TpCallAdditionalErrorInfo cAEI = new TpCallAdditionalErrorInfo();
                cAEI.CallErrorInvalidAddress(TpAddressError.P_ADDRESS_INVALID_UNDEFINED);
                callError.AdditionalErorInfo = cAEI;
                callError.ErrorTime = getCurrentTpDateAndTime();
                callError.ErrorType = TpCallErrorType.P_CALL_ERROR_UNDEFINED;
                createAndRouteCallLegHelper.remove(new Integer(e.sessionOrAssignmentID));
                appMultiPartyCallControl.createAndRouteCallLegErr(legIdentifier, callError);
                break;
            case 140:
                // An answer in Idle selects Active as the next state; the application hears of it
                // only when the event is monitored and the leg is still assigned.
                setNextState(active);
                if (!monitorMode.equals(TpCallMonitorMode.P_CALL_MONITOR_MODE_DO_NOT_MONITOR)) {
                    if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                        appMultiPartyCallControl.eventReportRes_answer(e.sessionOrAssignmentID, monitorMode);
                    }
                }
                break;
            case 141:
                // Leg events may arrive after an earlier event 160 or release removed the leg.
                // Returning here also skips the release handling after the switch, which would
                // otherwise throw in getCallLeg.
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                if (!monitorMode.equals(TpCallMonitorMode.P_CALL_MONITOR_MODE_DO_NOT_MONITOR)) {
                    if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                        // The busy report also carries the leg's originating flag, taken from the
                        // Leg object.
                        appMultiPartyCallControl.eventReportRes_busy(e.sessionOrAssignmentID, monitorMode,
                                getCallLeg(e.sessionOrAssignmentID).isOriginating());
                    }
                }
                break;
            case 144:
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                if (!monitorMode.equals(TpCallMonitorMode.P_CALL_MONITOR_MODE_DO_NOT_MONITOR)) {
                    if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                        appMultiPartyCallControl.eventReportRes_noAnswer(e.sessionOrAssignmentID, monitorMode,
                                getCallLeg(e.sessionOrAssignmentID).isOriginating());
                    }
                }
                break;
            case 146:
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                if (!monitorMode.equals(TpCallMonitorMode.P_CALL_MONITOR_MODE_DO_NOT_MONITOR)) {
                    if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                        appMultiPartyCallControl.eventReportRes_routingFailure(e.sessionOrAssignmentID,
                                monitorMode, getCallLeg(e.sessionOrAssignmentID).isOriginating());
                    }
                }
                break;
            case 150:
                // Error outcome for an eventReportReq, always of undefined type with an undefined
                // invalid-address detail and the current time.
                TpCallError eventReportError = new TpCallError();
                TpCallAdditionalErrorInfo eventReportAdditionalErrorInfo = new TpCallAdditionalErrorInfo();
                eventReportAdditionalErrorInfo
                        .CallErrorInvalidAddress(TpAddressError.P_ADDRESS_INVALID_UNDEFINED);
                eventReportError.AdditionalErorInfo = eventReportAdditionalErrorInfo;
                eventReportError.ErrorTime = getCurrentTpDateAndTime();
                eventReportError.ErrorType = TpCallErrorType.P_CALL_ERROR_UNDEFINED;
                appMultiPartyCallControl.eventReportErr(e.sessionOrAssignmentID, eventReportError);
                break;
            case 151:
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                // Deassigned legs stay in the map and their events still run, but the application
                // no longer receives their media results.
                if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                    appMultiPartyCallControl.attachMediaRes(e.sessionOrAssignmentID);
                }
                break;
            case 152:
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                    appMultiPartyCallControl.attachMediaErr(e.sessionOrAssignmentID);
                }
                break;
            case 153:
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                    appMultiPartyCallControl.detachMediaRes(e.sessionOrAssignmentID);
                }
                break;
            case 154:
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                    appMultiPartyCallControl.detachMediaErr(e.sessionOrAssignmentID);
                }
                break;
            case 155:
                // Answers a leg-level getInfoReq with a fixed report: info type 4, constant
                // timestamp strings, a fixed connected address and one app info entry holding a
                // fixed additional address.
                TpCallLegInfoReport callLegInfoReport = new TpCallLegInfoReport();
                TpCallAppInfo callAppInfo = new TpCallAppInfo();
                callAppInfo.CallAppAdditionalAddress(createTpAddress("1003"));
                callLegInfoReport.CallAppInfo = new TpCallAppInfo[] { callAppInfo };
                callLegInfoReport.CallLegConnectedToAddressTime = "2005-01-01 00:00:000Z";
                callLegInfoReport.CallLegInfoType = 4;
                callLegInfoReport.CallLegConnectedToResourceTime = "2005-01-01 00:00:000Z";
                callLegInfoReport.CallLegEndTime = "2005-01-01 00:00:000Z";
                callLegInfoReport.CallLegReleaseCause = TpReleaseCause.P_UNDEFINED;
                callLegInfoReport.CallLegStartTime = "2005-01-01 00:00:000Z";
                callLegInfoReport.ConnectedAddress = createTpAddress("1002");
                appMultiPartyCallControl.getInfoRes(e.sessionOrAssignmentID, callLegInfoReport);
                break;
            case 156:
                // Leg-level getInfoReq failure, with the same content as the call-level error but
                // addressed to the leg ID in the event.
                TpCallError errorIndication2 = new TpCallError();
                errorIndication2.ErrorType = TpCallErrorType.P_CALL_ERROR_RESOURCE_UNAVAILABLE;
                errorIndication2.ErrorTime = getCurrentTpDateAndTime();
                errorIndication2.AdditionalErorInfo = new TpCallAdditionalErrorInfo();
                errorIndication2.AdditionalErorInfo
                        .CallErrorInvalidAddress(TpAddressError.P_ADDRESS_INVALID_UNDEFINED);
                appMultiPartyCallControl.getInfoErr(e.sessionOrAssignmentID, errorIndication2);
                break;
            case 157:
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                // After the route error is reported, the leg is ended by scheduling event 160 for
                // it after 100 ms; Active uses the configured response delay instead.
                appMultiPartyCallControl.routeErr(e.sessionOrAssignmentID);
                eventDispatcher.requestEvent(160, 100L, e.sessionOrAssignmentID);
                break;
            case 160:
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                // The leg is read before removal so its originating flag can still be checked once
                // it is gone from the map.
                leg = getCallLeg(e.sessionOrAssignmentID);
                if (!leg.isDeassigned()) {
                    appMultiPartyCallControl.callLegEnded(e.sessionOrAssignmentID, TpReleaseCause
                            .from_int(MultiPartyCallControlMonitor.getCallLegReleaseCause()));
                }
                // Removal also unregisters the ID from the CallLeg mapper, so later events for
                // this ID stop at their legExists checks.
                removeCallLeg(e.sessionOrAssignmentID);
                int size = legs.size();
                // If this is the originating leg, or no legs are left, then do normal release.
                if (leg.isOriginating() || (size == 0)) {
                    // Event 125 with no delay ends the whole call. Example: with legs 1
                    // (originating) and 2, ending leg 2 leaves size 1 and the call continues,
                    // while ending leg 1 ends the call however many legs remain.
                    eventDispatcher.requestEvent(125, 0L, e.sessionOrAssignmentID);
                }
                break;
            case 161:
                // Events 161 to 175 each build a TpCallEventInfo with the matching event type, the
                // event's monitor mode and the current time, and send it only when sendResponse
                // found a matching subscription on the leg.
                TpCallEventInfo callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_UNDEFINED;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 162:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_ORIGINATING_CALL_ATTEMPT;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 163:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_ORIGINATING_CALL_ATTEMPT_AUTHORISED;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 164:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                // Address-collected and address-analysed reports carry fixed E.164 addresses built
                // by createTpAddress, not addresses from the call.
                callEventInfo.AdditionalCallEventInfo.CollectedAddress(createTpAddress("1001"));
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_ADDRESS_COLLECTED;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 165:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.AdditionalCallEventInfo.CalledAddress(createTpAddress("1002"));
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_ADDRESS_ANALYSED;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 166:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                // Service-code events carry the fixed undefined-type service code from
                // createCallServiceCode.
                callEventInfo.AdditionalCallEventInfo.OriginatingServiceCode(createCallServiceCode());
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_ORIGINATING_SERVICE_CODE;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 167:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                // The reported release cause is the one configured in the monitor. If its value is
                // 7, the hang-up statistic grows whether or not the report was sent.
                callEventInfo.AdditionalCallEventInfo.OriginatingReleaseCause(TpReleaseCause
                        .from_int(MultiPartyCallControlMonitor.getCallLegReleaseCause()));
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_ORIGINATING_RELEASE;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                if (callEventInfo.AdditionalCallEventInfo.OriginatingReleaseCause().value() == 7) {
                    StatisticsAPI.increaseCallHangUpStatistic();
                }
                break;
            case 168:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_TERMINATING_CALL_ATTEMPT;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 169:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_TERMINATING_CALL_ATTEMPT_AUTHORISED;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 170:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.AdditionalCallEventInfo.Dummy((short) 0);
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_ALERTING;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 171:
                // Event 171 selects Active as the next state. The answer is reported only if the
                // leg subscribed to it, the event is monitored and the leg is still assigned.
                setNextState(active);
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.AdditionalCallEventInfo.Dummy((short) 0);
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_ANSWER;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    if (!monitorMode.equals(TpCallMonitorMode.P_CALL_MONITOR_MODE_DO_NOT_MONITOR)) {
                        // Because sendResponse is false for unknown legs, this getCallLeg call is
                        // only reached for a leg that exists.
                        if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                            appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                        }
                    }
                }
                break;
            case 172:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.AdditionalCallEventInfo.TerminatingReleaseCause(TpReleaseCause
                        .from_int(MultiPartyCallControlMonitor.getCallLegReleaseCause()));
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_TERMINATING_RELEASE;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                // Same hang-up counting as for the originating release, based on the configured
                // terminating cause.
                if (callEventInfo.AdditionalCallEventInfo.TerminatingReleaseCause().value() == 7) {
                    StatisticsAPI.increaseCallHangUpStatistic();
                }
                break;
            case 173:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                // Redirect reports carry a fixed forward address built by createTpAddress.
                callEventInfo.AdditionalCallEventInfo.ForwardAddress(createTpAddress("1003"));
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_REDIRECTED;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 174:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.AdditionalCallEventInfo.TerminatingServiceCode(createCallServiceCode());
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_TERMINATING_SERVICE_CODE;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 175:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_QUEUED;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            default:
                // Any other event is logged as a bug together with the TAS session ID and releases
                // the session with exit code 1008, which ends it after 5 seconds.
                __.bug(this, "Unexpected event received: " + e.eventType + "   (tasSessionID "
                        + getSessionContext().getTASSessionID() + ")");
                enterState(released, new Integer(1008));
                break;
            }

            // For a call leg release event, either end the leg after the response delay or
            // wait for continueProcessing
            if (Event.isCallLegReleaseEvent(e.eventType)) {
                // NOTIFY and DO_NOT_MONITOR expect no reply from the application, so the leg ends
                // by itself through event 160 after the monitor's response delay. Any other mode
                // flags the leg, so that continueProcessing can restart the release.
                if (monitorMode.equals(TpCallMonitorMode.P_CALL_MONITOR_MODE_NOTIFY)
                        || monitorMode.equals(TpCallMonitorMode.P_CALL_MONITOR_MODE_DO_NOT_MONITOR)) {
                    eventDispatcher.requestEvent(160, MultiPartyCallControlMonitor
                            .getResponseDelay(), e.sessionOrAssignmentID);
                } else {
                    // getCallLeg throws InvalidSessionIDException here if a release event names a
                    // leg that no longer exists.
                    getCallLeg(e.sessionOrAssignmentID).setPendingRelease(true);
                }
            }
        } // end of doEvent

        /**
         * Creates and registers a new leg, saves the requested events, originating address and app
         * info under its ID, and asks Population for the create-and-route outcome; that outcome
         * later arrives as an event handled by doEvent. Idle passes 0 as the second outcome
         * argument, where Active passes 1.
         */
        public TpCallLegIdentifier createAndRouteCallLegReq(TpCallEventRequest[] requestedEvents,
                org.csapi.TpAddress targetAddress, org.csapi.TpAddress originatingAddress,
                TpCallAppInfo[] appInfo, IpAppCallLeg appCallLeg) throws Exception {
            // The leg identifier is returned to the application at once, even though subscription
            // and routing only happen when the outcome event arrives.
            TpCallLegIdentifier callLegIdentifier = createCallLeg(appCallLeg);

            createAndRouteCallLegHelper.put(new Integer(callLegIdentifier.CallLegSessionID),
                    new SimpleMPCCHelper(requestedEvents, originatingAddress, appInfo));

            Population.requestMPCCCreateAndRouteCallLegReqOutcome(eventDispatcher, 0,
                    callLegIdentifier.CallLegSessionID);
            return callLegIdentifier;
        }

        public TpCallLegIdentifier createCallLeg(IpAppCallLeg appCallLeg) throws Exception {
            // The application's leg callback is installed before the leg is created and added to
            // the map.
            appMultiPartyCallControl.setCallLegCallback(appCallLeg);
            return createNewCallLeg();
        }

        public void deassignCall() throws Exception {
            // Deassigning or releasing the whole call in Idle ends the session the same way, with
            // exit code 1005.
            enterState(released, new Integer(1005));
        }

        public void release(org.csapi.cc.TpReleaseCause cause) throws Exception {
            enterState(released, new Integer(1005));
        }

        public void getInfoReq(int callInfoRequested) throws Exception {
            __.par("callInfoRequested", callInfoRequested);
            __.arrive(this, "getInfoRequest");
            // Nothing is answered directly; Population schedules an outcome event that doEvent
            // turns into getInfoRes or getInfoErr.
            Population.requestMPCCGetInfoReqOutcome(eventDispatcher);
            __.depart(this, "getInfoRequest");
        }

        /**
         * Leg-level variant; the leg ID is passed to Population so the outcome event addresses
         * that leg, and the requested info value is only logged.
         */
        public void getInfoReq(int callLegSessionID, int callInfoRequested) throws Exception {
            __.par("callInfoRequested", callInfoRequested);
            __.arrive(this, "getInfoRequest");
            Population.requestMPCCCallLegGetInfoReqOutcome(eventDispatcher, callLegSessionID);
            __.depart(this, "getInfoRequest");
        }

        public void setChargePlan(org.csapi.cc.TpCallChargePlan callChargePlan) throws Exception {
            // callChargePlan must be non-null, because its ChargePlan field is logged before
            // anything is saved.
            __.par("callChargePlan.ChargePlan", callChargePlan.ChargePlan);
            __.arrive(this, "setChargePlan");
            saveChargePlan(callChargePlan);
            __.depart(this, "setChargePlan");
        }

        public void setAdviceOfCharge(TpAoCInfo aOCInfo, int tariffSwitch) throws Exception {
            // aOCInfo must be non-null, because toString is called on it for logging before it is
            // saved.
            __.par("aOCInfo", aOCInfo.toString());
            __.par("tariffSwitch", tariffSwitch);
            __.arrive(this, "setAdviceOfCharge");
            saveAdviceOfCharge(aOCInfo, tariffSwitch);
            __.depart(this, "setAdviceOfCharge");
        }

        /**
         * Logs every requested event and, for release events, their release-cause sets. It then
         * either reports an event report error at once or stores the requests on the leg for
         * sendResponse and asks Population for the outcome.
         */
        public void eventReportReq(int callLegSessionID, org.csapi.cc.TpCallEventRequest[] requestedEvents)
                throws Exception {
            __.par("callLegSessionID", callLegSessionID);

            TpReleaseCause[] set = null;
            for (int i = 0; i < requestedEvents.length; i++) {
                __.par("requestedEvents[" + i + "].CallEventType", requestedEvents[i].CallEventType.toString());
                if (requestedEvents[i].CallEventType.equals(TpCallEventType.P_CALL_EVENT_ORIGINATING_RELEASE)) {
                    // For originating or terminating release requests, the criteria union must
                    // hold the matching release-cause set; the set is only logged, not checked.
                    set = requestedEvents[i].AdditionalCallEventCriteria.OriginatingReleaseCauseSet();
                    for (int j = 0; j < set.length; j++) {
                        __.par("OriginatingReleaseCauseSet[" + j + "]", set[j].toString());
                    }
                } else if (requestedEvents[i].CallEventType
                        .equals(TpCallEventType.P_CALL_EVENT_TERMINATING_RELEASE)) {
                    set = requestedEvents[i].AdditionalCallEventCriteria.TerminatingReleaseCauseSet();
                    for (int j = 0; j < set.length; j++) {
                        __.par("TerminatingReleaseCauseSet[" + j + "]", set[j].toString());
                    }
                }
            }
            __.arrive(this, "eventReportReq");
            // When the monitor's configured outcome is 4, the request fails at once through
            // eventReportErr and the leg's stored subscriptions are left unchanged; Active checks
            // for 5 instead.
            if (MultiPartyCallControlMonitor.getEventReportReqOutcome() == 4) {
                TpCallError eventReportError = new TpCallError();
                TpCallAdditionalErrorInfo eventReportAdditionalErrorInfo = new TpCallAdditionalErrorInfo();
                eventReportAdditionalErrorInfo
                        .CallErrorInvalidAddress(TpAddressError.P_ADDRESS_INVALID_UNDEFINED);
                eventReportError.AdditionalErorInfo = eventReportAdditionalErrorInfo;
                eventReportError.ErrorTime = getCurrentTpDateAndTime();
                eventReportError.ErrorType = TpCallErrorType.P_CALL_ERROR_UNDEFINED;
                appMultiPartyCallControl.eventReportErr(callLegSessionID, eventReportError);
            } else {
                Leg leg = getCallLeg(callLegSessionID);
                // The stored requests are what sendResponse checks for this leg from now on.
                leg.setRequestedEvents(requestedEvents);
                Population.requestMPCCEventReportReqOutcome(eventDispatcher, callLegSessionID, requestedEvents);
            }
            __.depart(this, "eventReportReq");
        }

        /**
         * Logs the target and each app info entry by its discriminator, records the destination
         * and attach mode on the leg, disables the dispatcher timer and asks Population for the
         * route outcome.
         */
        public void routeReq(int callLegSessionID, org.csapi.TpAddress targetAddress,
                org.csapi.TpAddress originatingAddress, org.csapi.cc.TpCallAppInfo[] appInfo,
                TpCallLegConnectionProperties connectionProperties) throws Exception {
            TpCallAppInfoType type = null;
            __.par("callLegSessionID", callLegSessionID);
            __.par("targetAddress", targetAddress.AddrString);
            __.par("targetAddress.plan", targetAddress.Plan.toString());
            __.par("targetAddress.presentation", targetAddress.Presentation.toString());
            __.par("originatingAddress", originatingAddress.AddrString);
            // Each entry is logged by its discriminator value; discriminator values outside 0 to
            // 10 are not logged. appInfo must be non-null, and so must the target and originating
            // addresses logged above.
            for (int i = 0; i < appInfo.length; i++) {
                type = appInfo[i].discriminator();
                switch (type.value()) {
                case 1:
                    __.par("callAppInfo[" + i + "].alertingMechanism", appInfo[i]
                            .CallAppAlertingMechanism());
                    break;
                case 2:
                    __.par("callAppInfo[" + i + "].networkAccessType", appInfo[i]
                            .CallAppNetworkAccessType());
                    break;
                case 3:
                    __.par("callAppInfo[" + i + "].teleService", appInfo[i].CallAppTeleService());
                    break;
                case 4:
                    __.par("callAppInfo[" + i + "].bearerService", appInfo[i].CallAppBearerService());
                    break;
                case 5:
                    __.par("callAppInfo[" + i + "].partyCategory", appInfo[i].CallAppPartyCategory());
                    break;
                case 6:
                    __.par("callAppInfo[" + i + "].presentationAddress", appInfo[i]
                            .CallAppPresentationAddress());
                    break;
                case 7:
                    __.par("callAppInfo[" + i + "].genericInfo", appInfo[i].CallAppGenericInfo());
                    break;
                case 8:
                    __.par("callAppInfo[" + i + "].additionalAddress", appInfo[i]
                            .CallAppAdditionalAddress().AddrString);
                    break;
                case 9:
                    __.par("callAppInfo[" + i + "].originalDestinationAddress", appInfo[i]
                            .CallAppOriginalDestinationAddress());
                    break;
                case 10:
                    __.par("callAppInfo[" + i + "].redirectingAddress", appInfo[i]
                            .CallAppRedirectingAddress());
                    break;
                case 0:
                    __.par("callAppInfo[" + i + "].undefined", appInfo[i].toString());
                    break;
                }
            }

            __.arrive(this, "routeReq");
            Leg leg = getCallLeg(callLegSessionID);
            // The stored destination is what getCurrentDestinationAddress returns and what event
            // 114 routes the leg to.
            leg.setDestinationAddress(targetAddress);
            // The leg counts as attached only for the implicit attach mechanism; any other
            // mechanism stores false.
            leg.setAttached(connectionProperties.AttachMechanism
                    .equals(TpCallLegAttachMechanism.P_CALLLEG_ATTACH_IMPLICITLY));

            eventDispatcher.disableTimer();

            // The second argument is 0 here, while the same request in Active passes 1.
            Population.requestMPCCRouteReqOutcome(eventDispatcher, 0, callLegSessionID, leg);
            __.depart(this, "routeReq");
        }

        public void deassign(int callLegSessionID) throws Exception {
            // Deassigning only flags the leg: it stays in the map and its events still run, but
            // the results meant for the application are suppressed.
            getCallLeg(callLegSessionID).setDeassigned(true);
        }

        public void release(int callLegSessionID, org.csapi.cc.TpReleaseCause cause) throws Exception {
            // Pending events for the leg are cancelled first, so none fire for the leg once it is
            // removed.
            eventDispatcher.cancelEvents(callLegSessionID);
            removeCallLeg(callLegSessionID);
            // The call ends only when the last leg goes, through event 125 after the configured
            // response delay; otherwise the remaining legs continue.
            if (legs.size() == 0) {
                // No legs left, so end the call.
                eventDispatcher.requestEvent(125, MultiPartyCallControlMonitor
                        .getResponseDelay(), callLegSessionID);
            }
        }

        public void attachMediaReq(int callLegSessionID) throws Exception {
            // Media attach and detach outcomes arrive later as leg events and are reported only if
            // the leg still exists and is assigned.
            Population.requestCallLegAttachMediaReqOutcome(eventDispatcher, callLegSessionID);
        }

        public void detachMediaReq(int callLegSessionID) throws Exception {
            Population.requestCallLegDetachMediaReqOutcome(eventDispatcher, callLegSessionID);
        }

        /**
         * Leg-level charge plans are logged with the leg ID but stored in the same single field as
         * the call-level plan.
         */
        public void setChargePlan(int callLegSessionID, org.csapi.cc.TpCallChargePlan callChargePlan)
                throws Exception {
            __.par("callLegSessionID", callLegSessionID);
            __.par("callChargePlan.ChargePlan", callChargePlan.ChargePlan);
            __.arrive(this, "setChargePlan");
            saveChargePlan(callChargePlan);
            __.depart(this, "setChargePlan");
        }

        /**
         * Leg-level advice of charge shares the call-level fields, so the latest request wins
         * regardless of leg.
         */
        public void setAdviceOfCharge(int callLegSessionID, TpAoCInfo aOCInfo, int tariffSwitch)
                throws Exception {
            __.par("callLegSessionID", callLegSessionID);
            __.par("aOCInfo", aOCInfo.toString());
            __.par("tariffSwitch", tariffSwitch);
            __.arrive(this, "setAdviceOfCharge");
            saveAdviceOfCharge(aOCInfo, tariffSwitch);
            __.depart(this, "setAdviceOfCharge");
        }

        /**
         * Call supervision is only stored here; Active starts it when answer event 171 arrives,
         * using these values.
         */
        public void superviseReq(int time, int treatment) throws Exception {
            __.par("time", time);
            __.par("treatment", treatment);
            __.arrive(this, "superviseReq");
            superviseReqMPCCTime = time;
            superviseReqMPCCTreatment = treatment;
            __.depart(this, "superviseReq");
        }

        public void superviseReq(int callLegSessionID, int time, int treatment) {
            __.par("callLegSessionID", callLegSessionID);
            __.par("time", time);
            __.par("treatment", treatment);
            __.arrive(this, "superviseReq");
            // Only one leg-level supervision is kept; a second request overwrites the leg ID, time
            // and treatment.
            superviseReqCallLegID = callLegSessionID;
            superviseReqCallLegTime = time;
            superviseReqCallLegTreatment = treatment;
            __.depart(this, "superviseReq");
        }
    }

    /**
     * Represents the active state of the multi-party call control session.
     */
    class Active extends CommonState {

        /**
         * Handles events once the session is active. Besides the Idle cases, it handles
         * user-interaction results, supervision outcomes and answer, busy and no-answer
         * statistics, and on answer it starts any supervision requested earlier. Release events
         * get the same handling after the switch as in Idle.
         */
        public void doEvent(Event e) throws Exception {
            TpCallLegIdentifier legIdentifier = null;
            Leg leg = null;
            int cause = -1;

            // Check if event should be sent to the application
            int eventType = e.eventType;
            __.debugClass(this, "eventTypeString: " + Event.getEventString(eventType));
            TpCallMonitorMode monitorMode = TpCallMonitorMode.from_int(e.monitorMode);
            boolean sendResponse = sendResponse(e.sessionOrAssignmentID, eventType);

            switch (e.eventType) {
            case 53:
                // Every UI result or fault clears uiPending first, so Released will not raise a UI
                // fault for an action that has already finished.
                uiPending = false;
                appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_INFO_SENT);
                break;
            case 54:
                uiPending = false;
                appUserInteraction.sendInfoErr(e.sessionOrAssignmentID, TpUIError.P_UI_ERROR_UNDEFINED);
                break;
            case 56:
                uiPending = false;
                // Empty collected input is reported as P_UI_REPORT_NO_INPUT and anything else as
                // P_UI_REPORT_INFO_COLLECTED, both with the collected string, which must be
                // non-null.
                if (e.collectedInfo.length() > 0) {
                    appUserInteraction.sendInfoAndCollectRes(e.sessionOrAssignmentID,
                            TpUIReport.P_UI_REPORT_INFO_COLLECTED, e.collectedInfo);
                } else {
                    appUserInteraction.sendInfoAndCollectRes(e.sessionOrAssignmentID,
                            TpUIReport.P_UI_REPORT_NO_INPUT, e.collectedInfo);
                }
                break;
            case 57:
                uiPending = false;
                appUserInteraction.sendInfoAndCollectErr(e.sessionOrAssignmentID, TpUIError.P_UI_ERROR_UNDEFINED);
                break;
            case 59:
                uiPending = false;
                appUserInteraction.abortActionRes(e.sessionOrAssignmentID);
                break;
            case 60:
                uiPending = false;
                appUserInteraction.abortActionErr(e.sessionOrAssignmentID, TpUIError.P_UI_ERROR_UNDEFINED);
                break;
            case 67:
                uiPending = false;
                appUserInteraction.userInteractionFaultDetected(TpUIFault.P_UI_FAULT_UNDEFINED);
                break;
            case 107:
                // Abort ends the session through Released with exit code 1005, as it does in Idle.
                appMultiPartyCallControl.callAborted();
                enterState(released, new Integer(1005));
                break;
            case 114:
                SimpleMPCCHelper smpcch = (SimpleMPCCHelper) createAndRouteCallLegHelper.get(new Integer(
                        e.sessionOrAssignmentID));
                createAndRouteCallLegHelper.remove(new Integer(e.sessionOrAssignmentID));
                leg = getCallLeg(e.sessionOrAssignmentID);
                eventReportReq(leg.getCallLegSessionID(), smpcch.requestedEvents);
                routeReq(leg.getCallLegSessionID(), leg.getDestinationAddress(), smpcch.originatingAddress,
                        smpcch.appInfo, new TpCallLegConnectionProperties(
                                TpCallLegAttachMechanism.P_CALLLEG_ATTACH_IMPLICITLY));
                break;
            case 121:
                TpCallInfoReport callInfoReport = new TpCallInfoReport();
                callInfoReport.CallInfoType = 1;
                callInfoReport.CallInitiationStartTime = "2005-01-01 00:00:000Z";
                callInfoReport.CallConnectedToDestinationTime = "2005-01-01 00:00:000Z";
                callInfoReport.CallConnectedToResourceTime = "2005-01-01 00:00:000Z";
                callInfoReport.CallEndTime = "2005-01-01 00:00:000Z";
                callInfoReport.Cause = TpReleaseCause.P_DISCONNECTED;
                appMultiPartyCallControl.getInfoRes(callInfoReport);
                break;
            case 122:
                TpCallError errorIndication1 = new TpCallError();
                errorIndication1.ErrorType = TpCallErrorType.P_CALL_ERROR_RESOURCE_UNAVAILABLE;
                errorIndication1.ErrorTime = getCurrentTpDateAndTime();
                errorIndication1.AdditionalErorInfo = new TpCallAdditionalErrorInfo();
                errorIndication1.AdditionalErorInfo
                        .CallErrorInvalidAddress(TpAddressError.P_ADDRESS_INVALID_UNDEFINED);
                appMultiPartyCallControl.getInfoErr(errorIndication1);
                break;
            case 123:
                // Call supervision outcome events: true leads to superviseRes and false to
                // superviseErr, each subject to the stored treatment bits.
                sendSuperviseResMPCC(true);
                break;
            case 124:
                sendSuperviseResMPCC(false);
                break;
            case 125:
                appMultiPartyCallControl.callEnded(new TpCallEndedReport(e.sessionOrAssignmentID, TpReleaseCause
                        .from_int(MultiPartyCallControlMonitor.getCallLegReleaseCause())));
                enterState(released, new Integer(1005));
                break;
            case 126:
                // A freshly created leg identifier carries the create-and-route error to the
                // application.
                legIdentifier = createNewCallLeg();
                TpCallError callError = new TpCallError();
                TpCallAdditionalErrorInfo cAEI = new TpCallAdditionalErrorInfo();
                cAEI.CallErrorInvalidAddress(TpAddressError.P_ADDRESS_INVALID_UNDEFINED);
                callError.AdditionalErorInfo = cAEI;
                callError.ErrorTime = getCurrentTpDateAndTime();
                callError.ErrorType = TpCallErrorType.P_CALL_ERROR_UNDEFINED;
                appMultiPartyCallControl.createAndRouteCallLegErr(legIdentifier, callError);
                break;
            case 140:
                if (!legExists(e.sessionOrAssignmentID)) {
                    return;
                }
                // The answer time is recorded before the outcome request, so supervision results
                // measure from this answer.
                connectTime = System.currentTimeMillis();
                Population.requestMPCCAnswerOutcome(eventDispatcher, e.sessionOrAssignmentID,
                        getCallLeg(e.sessionOrAssignmentID));
                if (!monitorMode.equals(TpCallMonitorMode.P_CALL_MONITOR_MODE_DO_NOT_MONITOR)) {
                    if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                        appMultiPartyCallControl.eventReportRes_answer(e.sessionOrAssignmentID, monitorMode);
                    }
                }
                // The answer statistic grows whenever the leg exists, even if nothing was reported
                // because of the monitor mode or deassignment.
                StatisticsAPI.increaseAnswerStatistic();
                break;
            case 141:
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                if (!monitorMode.equals(TpCallMonitorMode.P_CALL_MONITOR_MODE_DO_NOT_MONITOR)) {
                    if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                        appMultiPartyCallControl.eventReportRes_busy(e.sessionOrAssignmentID, monitorMode,
                                getCallLeg(e.sessionOrAssignmentID).isOriginating());
                    }
                }
                // The busy statistic grows whenever the leg exists, independent of monitoring and
                // deassignment.
                StatisticsAPI.increaseBusyStatistic();
                break;
            case 142:
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                if (!monitorMode.equals(TpCallMonitorMode.P_CALL_MONITOR_MODE_DO_NOT_MONITOR)) {
                    if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                        // Idle treats event 142 as unexpected; only in Active is it reported as a
                        // disconnect, with the leg's originating flag.
                        appMultiPartyCallControl.eventReportRes_disconnected(e.sessionOrAssignmentID,
                                monitorMode, getCallLeg(e.sessionOrAssignmentID).isOriginating());
                    }
                }
                break;
            case 144:
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                if (!monitorMode.equals(TpCallMonitorMode.P_CALL_MONITOR_MODE_DO_NOT_MONITOR)) {
                    if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                        appMultiPartyCallControl.eventReportRes_noAnswer(e.sessionOrAssignmentID, monitorMode,
                                getCallLeg(e.sessionOrAssignmentID).isOriginating());
                    }
                }
                // The no-answer statistic is counted for every existing leg, like the busy
                // statistic.
                StatisticsAPI.increaseNoAnswerStatistic();
                break;
            case 146:
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                if (!monitorMode.equals(TpCallMonitorMode.P_CALL_MONITOR_MODE_DO_NOT_MONITOR)) {
                    if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                        appMultiPartyCallControl.eventReportRes_routingFailure(e.sessionOrAssignmentID,
                                monitorMode, getCallLeg(e.sessionOrAssignmentID).isOriginating());
                    }
                }
                break;
            case 150:
                TpCallError eventReportError = new TpCallError();
                TpCallAdditionalErrorInfo eventReportAdditionalErrorInfo = new TpCallAdditionalErrorInfo();
                eventReportAdditionalErrorInfo
                        .CallErrorInvalidAddress(TpAddressError.P_ADDRESS_INVALID_UNDEFINED);
                eventReportError.AdditionalErorInfo = eventReportAdditionalErrorInfo;
                eventReportError.ErrorTime = getCurrentTpDateAndTime();
                eventReportError.ErrorType = TpCallErrorType.P_CALL_ERROR_UNDEFINED;
                // Same undefined-type error as in Idle, addressed to the event's leg or session
                // ID.
                appMultiPartyCallControl.eventReportErr(e.sessionOrAssignmentID, eventReportError);
                break;
            case 151:
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                    appMultiPartyCallControl.attachMediaRes(e.sessionOrAssignmentID);
                }
                break;
            case 152:
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                    appMultiPartyCallControl.attachMediaErr(e.sessionOrAssignmentID);
                }
                break;
            case 153:
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                    appMultiPartyCallControl.detachMediaRes(e.sessionOrAssignmentID);
                }
                break;
            case 154:
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                    appMultiPartyCallControl.detachMediaErr(e.sessionOrAssignmentID);
                }
                break;
            case 155:
                TpCallLegInfoReport callLegInfoReport = new TpCallLegInfoReport();
                TpCallAppInfo callAppInfo = new TpCallAppInfo();
                callAppInfo.CallAppAdditionalAddress(createTpAddress("1003"));
                callLegInfoReport.CallAppInfo = new TpCallAppInfo[] { callAppInfo };
                callLegInfoReport.CallLegConnectedToAddressTime = "2005-01-01 00:00:000Z";
                callLegInfoReport.CallLegInfoType = 4;
                callLegInfoReport.CallLegConnectedToResourceTime = "2005-01-01 00:00:000Z";
                callLegInfoReport.CallLegEndTime = "2005-01-01 00:00:000Z";
                callLegInfoReport.CallLegReleaseCause = TpReleaseCause.P_UNDEFINED;
                callLegInfoReport.CallLegStartTime = "2005-01-01 00:00:000Z";
                callLegInfoReport.ConnectedAddress = createTpAddress("1002");
                // Same fixed leg info report as in Idle, sent for the event's leg ID.
                appMultiPartyCallControl.getInfoRes(e.sessionOrAssignmentID, callLegInfoReport);
                break;
            case 156:
                TpCallError errorIndication2 = new TpCallError();
                errorIndication2.ErrorType = TpCallErrorType.P_CALL_ERROR_RESOURCE_UNAVAILABLE;
                errorIndication2.ErrorTime = getCurrentTpDateAndTime();
                errorIndication2.AdditionalErorInfo = new TpCallAdditionalErrorInfo();
                errorIndication2.AdditionalErorInfo
                        .CallErrorInvalidAddress(TpAddressError.P_ADDRESS_INVALID_UNDEFINED);
                appMultiPartyCallControl.getInfoErr(e.sessionOrAssignmentID, errorIndication2);
                break;
            case 157:
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                appMultiPartyCallControl.routeErr(e.sessionOrAssignmentID);
                // Here the leg ends after the configured response delay instead of Idle's fixed
                // 100 ms.
                eventDispatcher.requestEvent(160, MultiPartyCallControlMonitor.getResponseDelay(),
                        e.sessionOrAssignmentID);
                break;
            case 158:
                // Leg supervision outcome events use the leg-level treatment and the stored
                // supervised leg ID.
                sendSuperviseResCallLeg(true);
                break;
            case 159:
                sendSuperviseResCallLeg(false);
                break;
            case 160:
                if (!legExists(e.sessionOrAssignmentID)) {
                    // call leg already deleted
                    return;
                }
                // The leg is read before removal, because its originating flag decides below
                // whether the whole call ends.
                leg = getCallLeg(e.sessionOrAssignmentID);
                if (!leg.isDeassigned()) {
                    appMultiPartyCallControl.callLegEnded(e.sessionOrAssignmentID, TpReleaseCause
                            .from_int(MultiPartyCallControlMonitor.getCallLegReleaseCause()));
                }
                removeCallLeg(e.sessionOrAssignmentID);
                int size = legs.size();
                // If this is the originating leg, or at most one leg is left, then do normal release.
                if (leg.isOriginating() || (size <= 1)) {
                    eventDispatcher.requestEvent(125, 0L, e.sessionOrAssignmentID);
                }
                break;
            case 161:
                TpCallEventInfo callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_UNDEFINED;
                callEventInfo.CallMonitorMode = monitorMode;
                // Reports built from here on follow the same pattern as in Idle; only the
                // statistics and the answer handling differ.
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 162:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_ORIGINATING_CALL_ATTEMPT;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 163:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_ORIGINATING_CALL_ATTEMPT_AUTHORISED;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 164:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.AdditionalCallEventInfo.CollectedAddress(createTpAddress("1001"));
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_ADDRESS_COLLECTED;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 165:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.AdditionalCallEventInfo.CalledAddress(createTpAddress("1002"));
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_ADDRESS_ANALYSED;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 166:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.AdditionalCallEventInfo.OriginatingServiceCode(createCallServiceCode());
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_ORIGINATING_SERVICE_CODE;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 167:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.AdditionalCallEventInfo.OriginatingReleaseCause(TpReleaseCause
                        .from_int(MultiPartyCallControlMonitor.getCallLegReleaseCause()));
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_ORIGINATING_RELEASE;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                // Release causes 2, 3 and 4 feed the busy, no-answer and not-reachable statistics,
                // and other values are not counted; the counting happens even if the report was
                // not sent.
                cause = callEventInfo.AdditionalCallEventInfo.OriginatingReleaseCause().value();
                switch (cause) {
                case 2:
                    StatisticsAPI.increaseBusyStatistic();
                    break;
                case 3:
                    StatisticsAPI.increaseNoAnswerStatistic();
                    break;
                case 4:
                    StatisticsAPI.increaseNotReachableStatistic();
                    break;
                default:
                    break;
                }
                break;
            case 168:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_TERMINATING_CALL_ATTEMPT;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 169:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_TERMINATING_CALL_ATTEMPT_AUTHORISED;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 170:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.AdditionalCallEventInfo.Dummy((short) 0);
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_ALERTING;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 171:
                // Supervision requested earlier starts only now, on answer, with the stored time
                // and treatment; a treatment of -1 means none was requested, so nothing is
                // scheduled.
                if (superviseReqMPCCTreatment != -1) {
                    Population.requestMPCCSuperviseReqOutcome(eventDispatcher, superviseReqMPCCTime,
                            superviseReqMPCCTreatment);
                }
                if (superviseReqCallLegTreatment != -1) {
                    Population.requestCallLegSuperviseReqOutcome(eventDispatcher, superviseReqCallLegTime,
                            superviseReqCallLegTreatment);
                }
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.AdditionalCallEventInfo.Dummy((short) 0);
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_ANSWER;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                // The connect time is reset on every answer event, so supervision results count
                // from the latest answer.
                connectTime = System.currentTimeMillis();
                // getCallLeg throws InvalidSessionIDException if no leg has this ID, which ends
                // doEvent before any answer is reported.
                Population.requestMPCCAnswerOutcome(eventDispatcher, e.sessionOrAssignmentID,
                        getCallLeg(e.sessionOrAssignmentID));
                if (sendResponse) {
                    if (!monitorMode.equals(TpCallMonitorMode.P_CALL_MONITOR_MODE_DO_NOT_MONITOR)) {
                        if (!getCallLeg(e.sessionOrAssignmentID).isDeassigned()) {
                            appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                            // Unlike event 140, the answer statistic here counts only answers that
                            // were actually reported to the application.
                            StatisticsAPI.increaseAnswerStatistic();
                        }
                    }
                }
                break;
            case 172:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.AdditionalCallEventInfo.TerminatingReleaseCause(TpReleaseCause
                        .from_int(MultiPartyCallControlMonitor.getCallLegReleaseCause()));
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_TERMINATING_RELEASE;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                // Terminating release causes feed the same three statistics as originating ones,
                // whether or not the report was sent.
                cause = callEventInfo.AdditionalCallEventInfo.TerminatingReleaseCause().value();
                switch (cause) {
                case 2:
                    StatisticsAPI.increaseBusyStatistic();
                    break;
                case 3:
                    StatisticsAPI.increaseNoAnswerStatistic();
                    break;
                case 4:
                    StatisticsAPI.increaseNotReachableStatistic();
                    break;
                default:
                    break;
                }
                break;
            case 173:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.AdditionalCallEventInfo.ForwardAddress(createTpAddress("1003"));
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_REDIRECTED;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 174:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.AdditionalCallEventInfo.TerminatingServiceCode(createCallServiceCode());
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_TERMINATING_SERVICE_CODE;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            case 175:
                callEventInfo = new TpCallEventInfo();
                callEventInfo.AdditionalCallEventInfo = new TpCallAdditionalEventInfo();
                callEventInfo.CallEventType = TpCallEventType.P_CALL_EVENT_QUEUED;
                callEventInfo.CallMonitorMode = monitorMode;
                callEventInfo.CallEventTime = getCurrentTpDateAndTime();
                if (sendResponse) {
                    appMultiPartyCallControl.eventReportRes(e.sessionOrAssignmentID, callEventInfo);
                }
                break;
            default:
                __.bug(this, "Unexpected event received: " + e.eventType + "   (tasSessionID "
                        + getSessionContext().getTASSessionID() + ")");
                // As in Idle, unknown events release the session with exit code 1008.
                enterState(released, new Integer(1008));
                break;
            }

            // For a call leg release event, either end the leg after the response delay or
            // wait for continueProcessing
            if (Event.isCallLegReleaseEvent(e.eventType)) {
                // The monitor-mode rule for ending the leg is the same as in Idle, including the
                // wait for continueProcessing in other modes.
                if (monitorMode.equals(TpCallMonitorMode.P_CALL_MONITOR_MODE_NOTIFY)
                        || monitorMode.equals(TpCallMonitorMode.P_CALL_MONITOR_MODE_DO_NOT_MONITOR)) {
                    eventDispatcher.requestEvent(160, MultiPartyCallControlMonitor
                            .getResponseDelay(), e.sessionOrAssignmentID);
                } else {
                    getCallLeg(e.sessionOrAssignmentID).setPendingRelease(true);
                }
            }
        }

        /**
         * The treatment bits decide the action. Example: treatment 3 releases the call with exit
         * code 1005 and then sends superviseRes with the milliseconds elapsed since connectTime;
         * treatment 2 only responds; treatment 1 only releases.
         */
        private void sendSuperviseResMPCC(boolean result) {
            // bit 1: release the call, bit 2: respond to the application
            if ((superviseReqMPCCTreatment & 1) == 1) {
                enterState(released, new Integer(1005));
            }
            if ((superviseReqMPCCTreatment & 2) == 2) {
                try {
                    if (result) {
                        // The elapsed time is cast to int; for example, an answer 2500 ms ago
                        // gives 2500.
                        appMultiPartyCallControl.superviseRes(superviseReqMPCCTreatment,
                                (int) (System.currentTimeMillis() - connectTime));
                    } else {
                        appMultiPartyCallControl.superviseErr(new TpCallError(new Date(System
                                .currentTimeMillis()).toString(),
                                TpCallErrorType.P_CALL_ERROR_UNDEFINED, new TpCallAdditionalErrorInfo()));
                    }

                } catch (Exception e) {
                    // A failing callback is logged and swallowed, so a release already requested
                    // above still goes ahead.
                    __.error(this, "failed to invoke superviseCallRes/Err", e);
                }
            }
        }

        /**
         * Leg-level counterpart of sendSuperviseResMPCC. It reports against the stored supervised
         * leg ID and tests the leg-level treatment bits, with the same bit meanings and
         * elapsed-time calculation.
         */
        private void sendSuperviseResCallLeg(boolean result) {
            // bit 1: release the call, bit 2: respond to the application
            if ((superviseReqCallLegTreatment & 1) == 1) {
                enterState(released, new Integer(1005));
            }
            if ((superviseReqCallLegTreatment & 2) == 2) {
                try {
                    if (result) {
                        appMultiPartyCallControl.superviseRes(superviseReqCallLegID,
                                superviseReqCallLegTreatment, (int) (System.currentTimeMillis() - connectTime));
                    } else {
                        appMultiPartyCallControl.superviseErr(superviseReqCallLegID, new TpCallError(new Date(
                                System.currentTimeMillis()).toString(),
                                TpCallErrorType.P_CALL_ERROR_UNDEFINED, new TpCallAdditionalErrorInfo()));
                    }

                } catch (Exception e) {
                    __.error(this, "failed to invoke superviseCallRes/Err");
                }
            }
        }

        /**
         * Same flow as in Idle, but 1 is passed as the second outcome argument.
         */
        public TpCallLegIdentifier createAndRouteCallLegReq(TpCallEventRequest[] requestedEvents,
                org.csapi.TpAddress targetAddress, org.csapi.TpAddress originatingAddress,
                TpCallAppInfo[] appInfo, IpAppCallLeg appCallLeg) throws Exception {
            TpCallLegIdentifier callLegIdentifier = createCallLeg(appCallLeg);

            createAndRouteCallLegHelper.put(new Integer(callLegIdentifier.CallLegSessionID),
                    new SimpleMPCCHelper(requestedEvents, originatingAddress, appInfo));

            Population.requestMPCCCreateAndRouteCallLegReqOutcome(eventDispatcher, 1,
                    callLegIdentifier.CallLegSessionID);
            return callLegIdentifier;
        }

        public TpCallLegIdentifier createCallLeg(IpAppCallLeg appCallLeg) throws Exception {
            // As in Idle, the application's leg callback is set before the new leg is created.
            appMultiPartyCallControl.setCallLegCallback(appCallLeg);
            return createNewCallLeg();
        }

        public void deassignCall() throws Exception {
            // In Active too, deassigning or releasing the whole call ends the session with exit
            // code 1005.
            enterState(released, new Integer(1005));
        }

        public void release(org.csapi.cc.TpReleaseCause cause) throws Exception {
            enterState(released, new Integer(1005));
        }

        public void setChargePlan(org.csapi.cc.TpCallChargePlan callChargePlan) throws Exception {
            __.par("callChargePlan.ChargePlan", callChargePlan.ChargePlan);
            __.arrive(this, "setChargePlan");
            saveChargePlan(callChargePlan);
            __.depart(this, "setChargePlan");
        }

        public void setChargePlan(int callLegSessionID, org.csapi.cc.TpCallChargePlan callChargePlan)
                throws Exception {
            __.par("callLegSessionID", callLegSessionID);
            __.par("callChargePlan.ChargePlan", callChargePlan.ChargePlan);
            __.arrive(this, "setChargePlan");
            saveChargePlan(callChargePlan);
            __.depart(this, "setChargePlan");
        }

        /**
         * The second argument is the tariff switch despite its name here; it is logged and stored
         * as such.
         */
        public void setAdviceOfCharge(TpAoCInfo aOCInfo, int count) throws Exception {
            __.par("aOCInfo", aOCInfo.toString());
            __.par("tariffSwitch", count);
            __.arrive(this, "setAdviceOfCharge");
            saveAdviceOfCharge(aOCInfo, count);
            __.depart(this, "setAdviceOfCharge");
        }

        public void setAdviceOfCharge(int callLegSessionID, TpAoCInfo aOCInfo, int tariffSwitch)
                throws Exception {
            __.par("callLegSessionID", callLegSessionID);
            __.par("aOCInfo", aOCInfo.toString());
            __.par("tariffSwitch", tariffSwitch);
            __.arrive(this, "setAdviceOfCharge");
            saveAdviceOfCharge(aOCInfo, tariffSwitch);
            __.depart(this, "setAdviceOfCharge");
        }

        public void getInfoReq(int callInfoRequested) throws Exception {
            __.par("callInfoRequested", callInfoRequested);
            __.arrive(this, "getInfoRequest");
            // Call-level information outcomes are scheduled by Population and answered in doEvent.
            Population.requestMPCCGetInfoReqOutcome(eventDispatcher);
            __.depart(this, "getInfoRequest");
        }

        public void getInfoReq(int callLegSessionID, int callInfoRequested) throws Exception {
            __.par("callInfoRequested", callInfoRequested);
            __.arrive(this, "getInfoRequest");
            Population.requestMPCCCallLegGetInfoReqOutcome(eventDispatcher, callLegSessionID);
            __.depart(this, "getInfoRequest");
        }

        /**
         * Same logging and error path as in Idle, except that the immediate error is triggered by
         * a configured outcome of 5. A successful request on the originating leg restarts its
         * answer outcome instead of requesting an event report outcome.
         */
        public void eventReportReq(int callLegSessionID, org.csapi.cc.TpCallEventRequest[] requestedEvents)
                throws Exception {
            __.par("callLegSessionID", callLegSessionID);

            TpReleaseCause[] set = null;
            for (int i = 0; i < requestedEvents.length; i++) {
                __.par("requestedEvents[" + i + "].CallEventType", requestedEvents[i].CallEventType
                        .toString());
                if (requestedEvents[i].CallEventType.equals(TpCallEventType.P_CALL_EVENT_ORIGINATING_RELEASE)) {
                    set = requestedEvents[i].AdditionalCallEventCriteria.OriginatingReleaseCauseSet();
                    for (int j = 0; j < set.length; j++) {
                        __.par("OriginatingReleaseCauseSet[" + j + "]", set[j].toString());
                    }
                } else if (requestedEvents[i].CallEventType
                        .equals(TpCallEventType.P_CALL_EVENT_TERMINATING_RELEASE)) {
                    set = requestedEvents[i].AdditionalCallEventCriteria.TerminatingReleaseCauseSet();
                    for (int j = 0; j < set.length; j++) {
                        __.par("TerminatingReleaseCauseSet[" + j + "]", set[j].toString());
                    }
                }
            }
            __.arrive(this, "eventReportReq");
            if (MultiPartyCallControlMonitor.getEventReportReqOutcome() == 5) {
                TpCallError eventReportError = new TpCallError();
                TpCallAdditionalErrorInfo eventReportAdditionalErrorInfo = new TpCallAdditionalErrorInfo();
                eventReportAdditionalErrorInfo
                        .CallErrorInvalidAddress(TpAddressError.P_ADDRESS_INVALID_UNDEFINED);
                eventReportError.AdditionalErorInfo = eventReportAdditionalErrorInfo;
                eventReportError.ErrorTime = getCurrentTpDateAndTime();
                eventReportError.ErrorType = TpCallErrorType.P_CALL_ERROR_UNDEFINED;
                appMultiPartyCallControl.eventReportErr(callLegSessionID, eventReportError);
            } else {
                Leg leg = getCallLeg(callLegSessionID);
                leg.setRequestedEvents(requestedEvents);
                // Events queued for the originating leg are cancelled and its answer outcome is
                // requested again with the updated leg; other legs get a normal event report
                // outcome.
                if (getCallLeg(callLegSessionID).isOriginating()) {
                    eventDispatcher.cancelEvents(callLegSessionID);
                    Population.requestMPCCAnswerOutcome(eventDispatcher, callLegSessionID,
                            getCallLeg(callLegSessionID));
                } else {
                    Population.requestMPCCEventReportReqOutcome(eventDispatcher, callLegSessionID,
                            requestedEvents);
                }
            }
            __.depart(this, "eventReportReq");
        }

        /**
         * Same logging and leg updates as routeReq in Idle; it also disables the dispatcher timer
         * before requesting the outcome.
         */
        public void routeReq(int callLegSessionID, org.csapi.TpAddress targetAddress,
                org.csapi.TpAddress originatingAddress, org.csapi.cc.TpCallAppInfo[] appInfo,
                TpCallLegConnectionProperties connectionProperties) throws Exception {
            TpCallAppInfoType type = null;
            __.par("callLegSessionID", callLegSessionID);
            __.par("targetAddress", targetAddress.AddrString);
            __.par("targetAddress.plan", targetAddress.Plan.toString());
            __.par("targetAddress.presentation", targetAddress.Presentation.toString());
            __.par("originatingAddress", originatingAddress.AddrString);
            for (int i = 0; i < appInfo.length; i++) {
                type = appInfo[i].discriminator();
                switch (type.value()) {
                case 1:
                    __.par("callAppInfo[" + i + "].alertingMechanism", appInfo[i]
                            .CallAppAlertingMechanism());
                    break;
                case 2:
                    __.par("callAppInfo[" + i + "].networkAccessType", appInfo[i]
                            .CallAppNetworkAccessType());
                    break;
                case 3:
                    __.par("callAppInfo[" + i + "].teleService", appInfo[i].CallAppTeleService());
                    break;
                case 4:
                    __.par("callAppInfo[" + i + "].bearerService", appInfo[i].CallAppBearerService());
                    break;
                case 5:
                    __.par("callAppInfo[" + i + "].partyCategory", appInfo[i].CallAppPartyCategory());
                    break;
                case 6:
                    __.par("callAppInfo[" + i + "].presentationAddress", appInfo[i]
                            .CallAppPresentationAddress());
                    break;
                case 7:
                    __.par("callAppInfo[" + i + "].genericInfo", appInfo[i].CallAppGenericInfo());
                    break;
                case 8:
                    __.par("callAppInfo[" + i + "].additionalAddress", appInfo[i]
                            .CallAppAdditionalAddress().AddrString);
                    break;
                case 9:
                    __.par("callAppInfo[" + i + "].originalDestinationAddress", appInfo[i]
                            .CallAppOriginalDestinationAddress());
                    break;
                case 10:
                    __.par("callAppInfo[" + i + "].redirectingAddress", appInfo[i]
                            .CallAppRedirectingAddress());
                    break;
                case 0:
                    __.par("callAppInfo[" + i + "].undefined", appInfo[i].toString());
                    break;
                }
            }

            __.arrive(this, "routeReq");
            Leg leg = getCallLeg(callLegSessionID);
            leg.setDestinationAddress(targetAddress);
            leg.setAttached(connectionProperties.AttachMechanism
                    .equals(TpCallLegAttachMechanism.P_CALLLEG_ATTACH_IMPLICITLY));

            eventDispatcher.disableTimer();

            // The second argument is 1 here, while Idle passes 0 for the same request.
            Population.requestMPCCRouteReqOutcome(eventDispatcher, 1, callLegSessionID, leg);
            __.depart(this, "routeReq");
        }

        public void deassign(int callLegSessionID) throws Exception {
            // As in Idle, deassigning only flags the leg and suppresses its reports to the
            // application.
            getCallLeg(callLegSessionID).setDeassigned(true);
        }

        public void release(int callLegSessionID, org.csapi.cc.TpReleaseCause cause) throws Exception {
            // Pending events for the leg are cancelled before removal, so no queued event targets
            // a leg that has gone.
            eventDispatcher.cancelEvents(callLegSessionID);
            removeCallLeg(callLegSessionID);
            if (legs.size() == 0) {
                // No legs left, so end the call.
                eventDispatcher.requestEvent(125, 100L, callLegSessionID);
            }
        }

        public void attachMediaReq(int callLegSessionID) throws Exception {
            // Media requests on a leg are answered by outcome events 151 to 154, each checked for
            // leg existence and deassignment.
            Population.requestCallLegAttachMediaReqOutcome(eventDispatcher, callLegSessionID);
        }

        public void detachMediaReq(int callLegSessionID) throws Exception {
            Population.requestCallLegDetachMediaReqOutcome(eventDispatcher, callLegSessionID);
        }

        public void superviseReq(int time, int treatment) throws Exception {
            __.par("time", time);
            __.par("treatment", treatment);
            __.arrive(this, "superviseReq");
            // Stored call supervision only takes effect at the next answer event 171.
            superviseReqMPCCTime = time;
            superviseReqMPCCTreatment = treatment;
            __.depart(this, "superviseReq");
        }

        public void superviseReq(int callLegSessionID, int time, int treatment) {
            __.par("callLegSessionID", callLegSessionID);
            __.par("time", time);
            __.par("treatment", treatment);
            __.arrive(this, "superviseReq");
            // As in Idle, a newer leg supervision request replaces the previous leg ID, time and
            // treatment.
            superviseReqCallLegTime = time;
            superviseReqCallLegID = callLegSessionID;
            superviseReqCallLegTreatment = treatment;
            __.depart(this, "superviseReq");
        }

        public int sendInfoReq(org.csapi.ui.TpUIInfo info, String language, org.csapi.ui.TpUIVariableInfo[]
        variableInfo, int repeatIndicator, int responseRequested) throws Exception {
            // The pending flag is set before the outcome is scheduled, so a release before the
            // result still reports a UI fault.
            uiPending = true;
            // The new assignment ID is returned to the application; later UI result events carry
            // it as sessionOrAssignmentID.
            int assignmentID = IDHandler.getAssignmentID();
            Population
            .requestSendInfoReqOutcome(eventDispatcher, assignmentID, responseRequested);
            return assignmentID;
        }

        public int sendInfoAndCollectReq(org.csapi.ui.TpUIInfo info, String language,
                org.csapi.ui.TpUIVariableInfo[] variableInfo, org.csapi.ui.TpUICollectCriteria criteria,
                int responseRequested) throws Exception {
            uiPending = true;
            int assignmentID = IDHandler.getAssignmentID();
            // Collection requests follow the same pattern, passing the info and criteria to
            // Population, which decides the outcome and any collected string.
            Population.requestSendInfoAndCollectReqOutcome(eventDispatcher, assignmentID, info, criteria,
                    responseRequested);
            return assignmentID;
        }

        public void abortActionReq(int assignmentID) throws Exception {
            // Events scheduled for the assignment are cancelled first, so a result for the aborted
            // action cannot arrive after the abort outcome.
            uiPending = false;
            eventDispatcher.cancelEvents(assignmentID);
            Population.requestAbortActionReqOutcome(eventDispatcher, assignmentID);
        }
    }

    /**
     * Represents the released state of the multi-party call control session.
     */
    class Released extends CommonState {
        /**
         * Overrides CommonState.timeout so that a timeout here does nothing instead of re-entering
         * Released with exit code 1006.
         */
        public void timeout() {
        }

        public void start(Object param) throws Exception {
            // Every enterState call in this class passes an Integer exit code; any other parameter
            // type would fail this cast.
            int exitCode = ((Integer) param).intValue();
            // All still-queued events are dropped before reporting, so the end event 1010
            // requested by release is the one left to arrive.
            eventDispatcher.cancelRemainingEvents();
            release(exitCode);
        }

        public void release(int cause) throws Exception {
            // Exit code 1005 comes from normal ends and supervision releases, 1006 from timeouts,
            // 1009 from callback failures and 1008 from unexpected events. Any other code requests
            // no end event, so the session would not reach event 1010 through this method.
            if (cause == 1005) {
                StatisticsAPI.reportSuccessful(noOfCallbacks);
                if (uiPending) {
                    StatisticsAPI.addEventReport(getSessionContext().getTASSessionID(), 67);
                    appUserInteraction.userInteractionFaultDetected(TpUIFault.P_UI_FAULT_UNDEFINED);
                }

                // 5 second delay before the call ended event, so that the last
                // requested event occurs before the session is ended.
                eventDispatcher.requestEvent(1010, 5000L);
            } else if (cause == 1006) {
                if (uiPending) {
                    StatisticsAPI.addEventReport(getSessionContext().getTASSessionID(), 67);
                    appUserInteraction.userInteractionFaultDetected(TpUIFault.P_UI_FAULT_UNDEFINED);
                }
                // With at least one callback registered, the no-reply path ends the session at
                // once; with none, it is counted as a gapped call and ends after 5 seconds.
                if (noOfCallbacks > 0) {
                    StatisticsAPI.addEventReport(getSessionContext().getTASSessionID(), 1001);
                    StatisticsAPI.reportNoReply(noOfCallbacks);
                    eventDispatcher.requestEvent(1010, 0L);
                } else {
                    StatisticsAPI.addEventReport(getSessionContext().getTASSessionID(), 1002);
                    StatisticsAPI.reportGappedCall();
                    eventDispatcher.requestEvent(1010, 5000L);
                }
            } else if (cause == 1009) {
                // Callback failures add a 1011 event report and report notification failure with
                // the callback count before the delayed end.
                StatisticsAPI.addEventReport(eventDispatcher.getTASSessionID(), 1011);
                StatisticsAPI.reportNotificationFailed(noOfCallbacks);
                eventDispatcher.requestEvent(1010, 5000L);
            } else if (cause == 1008) {
                // 5 second delay before the call ended event, so that the last
                // requested event occurs before the session is ended.
                eventDispatcher.requestEvent(1010, 5000L);
            }
        }

        public void doEvent(Event e) throws Exception {
            int eventType = e.eventType;
            switch (e.eventType) {
            case 1010:
                try {
                    // Remove this session handler from the call leg mapping.
                    CallLeg.getInstance().mapper.sessionEnded(MPCCSessionHandler.this);
                    StatisticsAPI.sessionEnded(eventDispatcher.getTASSessionID());
                } catch (java.lang.NullPointerException npe) {
                }
                hibernate();
                break;
            default:
                // Other events in Released are only logged as discarded; the event type indexes
                // eventStrings directly.
                __.discarded(this, Event.eventStrings[e.eventType] + " in state " + "released");
                break;
            }
        }
    }

    /**
     * Implementation class for all states that are common to all other states.
     */
    class CommonState extends AbstractSessionHandlerState {
        /**
         * Defaults shared by the three states; Idle and Active override what they support.
         * setCallback passes the application interface on and counts the call in noOfCallbacks for
         * the statistics in Released.
         */
        public void setCallback(IpInterface appInterface) throws Exception {
            appMultiPartyCallControl.setCallback(appInterface);
            noOfCallbacks++;
        }

        public void setCallLegCallback(IpInterface appInterface, int callLegSessionID) throws Exception {
            // A leg callback for an existing leg ID is forwarded unchanged to the call control
            // interface, in every state.
            appMultiPartyCallControl.setCallLegCallback(appInterface, callLegSessionID);
        }

        /**
         * Whole-call deassign and release are ignored by default, so they have no effect in
         * Released.
         */
        public void deassignCall() throws Exception {
            // Do nothing
        }

        public void release(org.csapi.cc.TpReleaseCause cause) throws Exception {
            // Do nothing
        }

        /**
         * Returns identifiers in ascending leg ID order because legs is a sorted map; with no legs
         * the array is empty, but the map must already have been created by a session-start
         * method.
         */
        public TpCallLegIdentifier[] getCallLegs() throws Exception {
            Leg[] leg = (Leg[]) legs.values().toArray(new Leg[0]);

            TpCallLegIdentifier[] legIds = new TpCallLegIdentifier[leg.length];
            for (int i = 0; i < leg.length; i++) {
                legIds[i] = leg[i].getCallLegIdentifier();
            }

            return legIds;
        }

        /**
         * Charging, supervision and call-level info requests only log a warning unless a state
         * overrides them, which Released does not.
         */
        public void setChargePlan(org.csapi.cc.TpCallChargePlan callChargePlan) throws Exception {
            __.warning(this, "setChargePlan is not supported");
        }

        public void setAdviceOfCharge(TpAoCInfo aOCInfo, int tariffSwitch) throws Exception {
            __.warning(this, "setAdviceOfCharge is not supported");
        }

        public void superviseReq(int time, int treatment) throws Exception {
            __.warning(this, "superviseReq is not supported");
        }

        public void getInfoReq(int callInfoRequested) throws Exception {
            __.warning(this, "getInfoReq is not supported");
        }

        /**
         * Leg deassign and release are ignored by default, so legs cannot be changed through these
         * calls in Released.
         */
        public void deassign(int callLegSessionID) throws Exception {
            // Do nothing
        }

        public void release(int callLegSessionID, org.csapi.cc.TpReleaseCause cause) throws Exception {
            // Do nothing
        }

        public org.csapi.TpAddress getCurrentDestinationAddress(int callLegSessionID) throws Exception {
            // Throws InvalidSessionIDException for an unknown leg; otherwise returns the
            // destination last stored by routeReq.
            return getCallLeg(callLegSessionID).getDestinationAddress();
        }

        /*
         * Restart the leg release event if the call leg was waiting for continueProcessing.
         */
        public void continueProcessing(int callLegSessionID) throws Exception {
            // Pairs with the release handling after the switch in doEvent: only a leg flagged as
            // pending release gets event 160 after 100 ms, and an unknown leg ID throws.
            if (getCallLeg(callLegSessionID).hasPendingRelease()) {
                eventDispatcher.requestEvent(160, 100L, callLegSessionID);
            }
        }

        public void setChargePlan(int callLegSessionID, org.csapi.cc.TpCallChargePlan callChargePlan)
                throws Exception {
            __.warning(this, "setChargePlan is not supported");
        }

        public void superviseReq(int callLegSessionID, int time, int treatment) throws Exception {
            __.warning(this, "superviseReq is not supported");
        }

        public void getInfoReq(int callLegSessionID, int callLegInfoRequested) throws Exception {
            __.par("callLegSessionID", callLegSessionID);

            // Only the log text depends on the requested info; values other than 0, 1 and 2 log no
            // name, and the request goes to Population in every case, including in Released.
            if (callLegInfoRequested == 2) {
                __.par("callLegInfoRequested", "P_CALL_INFO_RELEASE_CAUSE");
            } else if (callLegInfoRequested == 1) {
                __.par("callLegInfoRequested", "P_CALL_INFO_TIMES");
            } else if (callLegInfoRequested == 0) {
                __.par("callLegInfoRequested", "P_CALL_INFO_UNDEFINED");
            }

            __.arrive(this, "getInfoReq");
            Population.requestMPCCCallLegGetInfoReqOutcome(eventDispatcher, callLegSessionID);
            __.depart(this, "getInfoReq");
        }

        public void setAdviceOfCharge(int callLegSessionID, TpAoCInfo aOCInfo, int tariffSwitch)
                throws Exception {
            __.warning(this, "setAdviceOfCharge is not supported");
        }

        public void setUICallCallback(IpInterface iUICallObject) throws Exception {
            // Installs the application's UI call callback on the user-interaction interface.
            appUserInteraction.setCallback(iUICallObject);
        }

        public org.csapi.ui.TpUICallIdentifier createUICall(IpAppUICall appuiCallObject) throws Exception {
            // Creating a UI call counts as pending UI until uiRelease or a UI result clears the
            // flag.
            uiPending = true;
            // The identifier pairs the UICall singleton's reference with the call session ID from
            // the call control interface.
            TpUICallIdentifier uiCallIdentifier = new TpUICallIdentifier(UICall.getInstance().ipUICallReference,
                    appMultiPartyCallControl.getCallSessionID());
            appUserInteraction.setAppUICall(appuiCallObject);
            return uiCallIdentifier;
        }

        public void uiRelease() throws Exception {
            // Clearing the flag here keeps Released from reporting a UI fault for a UI call the
            // application has released.
            uiPending = false;
        }

        public void timeout() {
            // A timeout outside Released logs the TAS session ID and releases the session with
            // exit code 1006, which then chooses between no-reply and gapped-call statistics.
            __.warning(this, "Timeout causing release on callSessionID "
                    + getSessionContext().getTASSessionID());
            enterState(released, new Integer(1006));
        }

        public void exceptionThrown(Throwable e) {
            // Callback failures and banned objects go through Released with exit code 1009 for
            // statistics; any other throwable is printed and logged, and the handler hibernates at
            // once without entering Released.
            if (e instanceof CallbackFailedException || e instanceof ObjectBannedException) {
                enterState(released, new Integer(1009));
            } else {
                e.printStackTrace();
                __.error(this, "Unknown exception causing session shutdown...", e);
                hibernate();
            }
        }
    }

    /**
     * Allocates a new leg ID, maps it to this handler in the CallLeg mapper and stores the leg;
     * the first leg in an empty map becomes the originating leg. Example: in a fresh session the
     * first leg is originating, and a second one created by createCallLeg is not.
     */
    protected TpCallLegIdentifier createNewCallLeg() {
        Leg leg = new Leg(IDHandler.getCallLegSessionID());
        // The mapper entry lets events and requests for this leg ID find this handler, alongside
        // the other legs of the same call.
        CallLeg.getInstance().mapper.setSessionHandlerAllowMultipleReferences(leg.getCallLegSessionID(), this);
        if (legs.size() == 0) {
            leg.setOriginating(true);
        }
        legs.put(new Integer(leg.getCallLegSessionID()), leg);
        return leg.getCallLegIdentifier();
    }

    /**
     * Removes the leg from the map and unregisters its ID from the mapper together; removing an
     * absent ID leaves the map unchanged.
     */
    protected void removeCallLeg(int callLegSessionID) {
        legs.remove(new Integer(callLegSessionID));
        CallLeg.getInstance().mapper.sessionEnded(callLegSessionID);
    }

    /**
     * Signals a missing leg by throwing InvalidSessionIDException with the ID, where legExists
     * returns false; the doEvent cases check legExists first to avoid the exception.
     */
    protected Leg getCallLeg(int callLegSessionID) throws InvalidSessionIDException {
        Leg leg = (Leg) legs.get(new Integer(callLegSessionID));
        if (leg != null) {
            return leg;
        } else {
            throw new InvalidSessionIDException(callLegSessionID);
        }
    }

    protected boolean legExists(int callLegSessionID) {
        // A plain key test on the synchronized map, with no exception for unknown IDs.
        return legs.containsKey(new Integer(callLegSessionID));
    }

    /**
     * Builds a fully populated E.164 address with an empty name and subaddress, presentation
     * allowed and screening passed; it is used for the fixed addresses in the simulated reports.
     */
    private org.csapi.TpAddress createTpAddress(String addrString) {
        org.csapi.TpAddress tpAddress = new org.csapi.TpAddress();
        tpAddress.AddrString = addrString;
        tpAddress.Name = "";
        tpAddress.Plan = TpAddressPlan.P_ADDRESS_PLAN_E164;
        tpAddress.Presentation = TpAddressPresentation.P_ADDRESS_PRESENTATION_ALLOWED;
        tpAddress.Screening = TpAddressScreening.P_ADDRESS_SCREENING_USER_VERIFIED_PASSED;
        tpAddress.SubAddressString = "";

        return tpAddress;
    }

    /**
     * Service code of undefined type with a fixed descriptive value, shared by the originating and
     * terminating service-code events.
     */
    private org.csapi.cc.TpCallServiceCode createCallServiceCode() {
        org.csapi.cc.TpCallServiceCode callServiceCode = new org.csapi.cc.TpCallServiceCode();
        callServiceCode.CallServiceCodeType = TpCallServiceCodeType.P_CALL_SERVICE_CODE_UNDEFINED;
        callServiceCode.ServiceCodeValue = "Operator specific service code";
        return callServiceCode;
    }

    /**
     * Formats the current time as a date, a space, then the time with milliseconds and a numeric
     * zone offset, following the pattern yyyy-MM-dd HH:mm:ss.SSS plus an offset such as +0000. A
     * new formatter is made on each call because SimpleDateFormat is not thread-safe.
     */
    private String getCurrentTpDateAndTime() {
        SimpleDateFormat sDF = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss.SSSZ");
        return sDF.format(new java.util.Date(System.currentTimeMillis()));
    }

    /**
     * Overwrites any earlier plan; call-level and leg-level requests share this one field.
     */
    private void saveChargePlan(org.csapi.cc.TpCallChargePlan callChargePlan)
    {
        // Save the call charge plan
        this.callChargePlan = callChargePlan;
    }

    private void saveAdviceOfCharge(TpAoCInfo aocInfo, int tariffSwitch)
    {
        // Save the advice of charge info and tariff switch
        this.adviceOfChargeInfo = aocInfo;
        // The tariff switch is stored together with the advice-of-charge info and is likewise
        // shared by call-level and leg-level requests.
        this.tariffSwitch = tariffSwitch;
    }

}
