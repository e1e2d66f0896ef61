/*
 * Drives one user-interaction session through three states, Active, ReleasePending and Released,
 * which share the interaction and dispatcher objects plus three counters held by the outer
 * handler. Active sets up the session, accepts send requests, asks Population to schedule their
 * outcome events on the dispatcher, and turns each dispatched event number into a result callback
 * on appUserInteraction. A request with p_response_requested of 4 or more makes ReleasePending the
 * next state, where the first final outcome releases the session. Released cancels pending events,
 * records statistics by release cause, then waits for event 1010 to end the statistics and
 * hibernate.
 */
package com.appium.XTE.SessionHandlers;

import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.TAS.SessionContainer.StatefulObject;
import com.appium.XTE.Exceptions.CallbackFailedException;
import com.appium.XTE.Exceptions.ObjectBannedException;
import com.appium.XTE.Report.StatisticsAPI;
import com.appium.XTE.SessionComponents.AbstractSessionHandlerState;
import com.appium.XTE.SessionComponents.CallControl.AppCallControlCallbackInterface;
import com.appium.XTE.SessionComponents.EventHandling.Event;
import com.appium.XTE.SessionComponents.EventHandling.EventDispatcher;
import com.appium.XTE.SessionComponents.UserInteraction.AppUserInteractionInterface;
import com.appium.XTE.TCTestGwSessionHandler;
import com.appium.XTE.Util.IDHandler;
import com.appium.XTE.Util.Population;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_NETWORK_STATE;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.TpCommonExceptions;
import org.csapi.ui.IpAppUIHelper;
import org.csapi.ui.P_ID_NOT_FOUND;
import org.csapi.ui.P_ILLEGAL_ID;
import org.csapi.ui.TpUICollectCriteria;
import org.csapi.ui.TpUIError;
import org.csapi.ui.TpUIFault;
import org.csapi.ui.TpUIInfo;
import org.csapi.ui.TpUIReport;
import org.csapi.ui.TpUIVariableInfo;

import se.ericsson.hosa.hui.IpAppHosaUIManagerHelper;

public class UISessionHandler extends SessionHandler {

    /**
     * Both collaborators come from the gateway handler in the constructor, and every state works
     * through these same instances.
     */
    private AppUserInteractionInterface appUserInteraction = null;
    private EventDispatcher eventDispatcher = null;

    /**
     * One instance of each state is created per handler and reused, and enterState hands Released
     * an Integer release cause as its start argument.
     */
    private Active active = new Active();
    private ReleasePending releasePending = new ReleasePending();
    private Released released = new Released();

    /**
     * Set from the context entry "multicastUsers" at session start, with 0 replaced by 1.
     */
    private int multicastUsers = 0;
    /**
     * Counts setUICallCallback calls since the session started and is reset to 0 in both
     * handle*Session methods; Released passes it to the StatisticsAPI report for the release
     * cause.
     */
    private int noOfCallbacks = 0;
    /**
     * True from a send request until an outcome event or uiRelease clears it; if it is still true
     * on release cause 1005 or 1006, Released reports event 67 and a UI fault to the application.
     */
    private boolean uiPending = false;


    public UISessionHandler(TCTestGwSessionHandler s) {
        super(s);
        this.appUserInteraction = s.getAppUserInteraction();
        eventDispatcher = s.getEventDispather();
    }

    /**
     * Ignores both arguments, so every session starts in Active.
     */
    public SessionState getInitialState(String ServiceName, String SLPAddress) {
        return active;
    }

    class CommonState extends AbstractSessionHandlerState {

        /**
         * Forwards the application's callback interface and counts it for the release statistics.
         */
        public void setUICallCallback(IpInterface pAgentInterface) throws Exception {
            appUserInteraction.setCallback(pAgentInterface);
            noOfCallbacks++;
        }

        /**
         * Shared by Active and ReleasePending: a timeout releases with cause 1006, which reports
         * no reply; Released overrides this with an empty method.
         */
        public void timeout() {
            __.warning(this, "Timeout causing release on callSessionID " + UISessionHandler.this.getSessionContext().getTASSessionID());
            UISessionHandler.this.enterState(released, new Integer(1006));
        }

        /**
         * Callback failures and banned objects go through the normal release with cause 1009,
         * while any other exception hibernates directly, so no release statistics or 1010 event
         * follow.
         */
        public void exceptionThrown(Throwable ex) {
            if (ex instanceof CallbackFailedException || ex instanceof ObjectBannedException) {
                UISessionHandler.this.enterState(released, new Integer(1009));
            } else {
                __.error(this, "Unknown exception causing session shutdown...", ex);
                UISessionHandler.this.hibernate();
            }
        }

    }

    class Active extends CommonState implements AppCallControlCallbackInterface {


        /**
         * Registers this handler as callback receiver on both the dispatcher and the interaction
         * object before choosing which application interface to narrow.
         */
        public void handleAppInitiatedSession() throws Exception {
            __.info(this, "handleAppInitiatedSession invoked");

            eventDispatcher.setCallbackReceiver(UISessionHandler.this);
            appUserInteraction.setCallbackReceiver(UISessionHandler.this);

            String hosaSession = UISessionHandler.this.getSessionContext().getString("Hosa");
            // A missing "Hosa" entry or any other value selects the plain IpAppUI interface.
            if (hosaSession != null && hosaSession.equals("Hosa")) {
                appUserInteraction.setAppHosaUIManager(IpAppHosaUIManagerHelper.narrow(UISessionHandler.this.getSessionContext().getObjectNoWrap("IpAppHosaUIManager")));


                final int callSessionID = UISessionHandler.this.getSessionContext().getInt("callSessionID");
                // Uses the callSessionID from the context to ask Population to schedule the
                // outcome of a Hosa send-message on the dispatcher.
                Population.getHosaSendMessageReqOutcome(eventDispatcher, callSessionID);

            } else {
                appUserInteraction.setAppUI(IpAppUIHelper.narrow(UISessionHandler.this.getSessionContext().getObjectNoWrap("IpAppUI")));
            }
            noOfCallbacks = 0;

            multicastUsers = UISessionHandler.this.getSessionContext().getInt("multicastUsers");
            // A value of 0 from the context is treated as a single user.
            if (multicastUsers == 0) multicastUsers = 1;

            uiPending = false;
        }

        /**
         * Like the app-initiated path, it registers the receivers and resets the counters, but it
         * narrows no application interface and starts by queuing a notification.
         */
        public void handleNetInitiatedSession() throws Exception {
            __.info(this, "handleAppInitiatedSession invoked");

            eventDispatcher.setCallbackReceiver(UISessionHandler.this);
            appUserInteraction.setCallbackReceiver(UISessionHandler.this);

            multicastUsers = 1;
            noOfCallbacks = 0;

            multicastUsers = UISessionHandler.this.getSessionContext().getInt("multicastUsers");
            if (multicastUsers == 0) multicastUsers = 1;

            uiPending = false;

            // network initiated notification event
            eventDispatcher.requestEvent(71, 0L);
        }

        /**
         * Every handled outcome clears uiPending before its callback, so a later release does not
         * report a fault for it; only 82 and 83 end the session here (cause 1005), and unknown
         * events end it with cause 1008.
         */
        public void doEvent(Event e) throws Exception {
            switch (e.eventType) {
                case 71:
                    appUserInteraction.reportNotification();
                    break;
                case 53:
                    uiPending = false;
                    // Only this outcome logs an exception from the application callback before
                    // passing it on. Like the other cases, it then reaches exceptionThrown.
                    try {
                        appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_INFO_SENT);
                    } catch (Exception ex) {
                        __.error(this, "sendInfoRes throwed exception...", ex);
                        throw ex;
                    }
                    break;
                case 54:
                    uiPending = false;
                    appUserInteraction.sendInfoErr(e.sessionOrAssignmentID, TpUIError.P_UI_ERROR_UNDEFINED);
                    break;
                case 56:
                    uiPending = false;
                    // Non-empty collected input, for example "123", is reported as INFO_COLLECTED,
                    // and an empty string as NO_INPUT; the string itself is passed through either
                    // way.
                    if (e.collectedInfo.length() > 0) {
                        appUserInteraction.sendInfoAndCollectRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_INFO_COLLECTED, e.collectedInfo);
                    } else {
                        appUserInteraction.sendInfoAndCollectRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_NO_INPUT, e.collectedInfo);
                    }
                    break;
                case 57:
                    uiPending = false;
                    appUserInteraction.sendInfoAndCollectErr(e.sessionOrAssignmentID, TpUIError.P_UI_ERROR_UNDEFINED);
                    break;
                case 67:
                    uiPending = false;
                    appUserInteraction.userInteractionFaultDetected(TpUIFault.P_UI_FAULT_UNDEFINED);
                    break;
                case 79:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_TIMEOUT);
                    break;
                case 78:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_NO_INPUT);
                    break;
                case 72:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_INFO_COLLECTED);
                    break;
                case 73:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_INFO_SENT);
                    break;
                case 77:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_MESSAGE_STORED);
                    break;
                case 76:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_MESSAGE_NOT_STORED);
                    break;
                case 74:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_MESSAGE_DELETED);
                    break;
                case 75:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_MESSAGE_NOT_DELETED);
                    break;
                case 80:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_UNDEFINED);
                    break;
                case 81:
                    uiPending = false;
                    appUserInteraction.hosaSendMessageRes(e.sessionOrAssignmentID);
                    break;
                case 82:
                    uiPending = false;
                    appUserInteraction.hosaSendMessageErr(e.sessionOrAssignmentID);
                    // A Hosa send error, like a delivery notification, ends the session as a
                    // normal release.
                    UISessionHandler.this.enterState(released, new Integer(1005));
                    break;
                case 83:
                    uiPending = false;
                    appUserInteraction.hosaMessageDeliveryNotification(e.sessionOrAssignmentID);
                    UISessionHandler.this.enterState(released, new Integer(1005));
                    break;
                default:
                    // An event with no case here is logged as a bug and ends the session with
                    // cause 1008.
                    __.bug(this, "Unexpected event received in state active: " + e.eventType + "   (tasSessionID " + UISessionHandler.this.getSessionContext().getTASSessionID() + ")");
                    UISessionHandler.this.enterState(released, new Integer(1008));
            }
        }


        /**
         * Returns a fresh assignment ID from IDHandler, and the application matches later outcome
         * callbacks to it through e.sessionOrAssignmentID. A positive p_response_requested
         * schedules an outcome event, and a value of 4 or more also makes ReleasePending the next
         * state. For example, with 4 the outcome is scheduled and its event 53 then arrives in
         * ReleasePending, which reports INFO_SENT and releases with cause 1005. With 0 nothing is
         * scheduled, but uiPending stays true until release.
         */
        public int sendInfoReq(TpUIInfo p_info, String p_language, TpUIVariableInfo[] p_user_variable_info, int p_reportRequest, int p_response_requested) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_NETWORK_STATE, P_ID_NOT_FOUND, P_ILLEGAL_ID {
            uiPending = true;
            int assignmentID = IDHandler.getAssignmentID();
            if (p_response_requested > 0) {
                Population.requestSendInfoReqOutcome(eventDispatcher, assignmentID, p_response_requested);
            }
            if (p_response_requested >= 4) {
                UISessionHandler.this.setNextState(releasePending);
            }
            return assignmentID;
        }

        public int sendInfoAndCollectReq(TpUIInfo p_prompt, String p_language, TpUIVariableInfo[] p_user_variable_info, TpUICollectCriteria p_collect_criteria, int p_response_requested) throws Exception {
            uiPending = true;
            int assignmentID = IDHandler.getAssignmentID();
            // The test here is != 0 and not > 0, so a negative value schedules an outcome for this
            // request but not for sendInfoReq.
            if (p_response_requested != 0) {
                Population.requestSendInfoAndCollectReqOutcome(eventDispatcher, assignmentID, p_prompt, p_collect_criteria, p_response_requested);
            }
            if (p_response_requested >= 4) {
                UISessionHandler.this.setNextState(releasePending);
            }

            return assignmentID;
        }


        /**
         * Clearing uiPending first means a release requested by the application reports no UI
         * fault.
         */
        public void uiRelease() throws Exception {
            uiPending = false;
            UISessionHandler.this.enterState(released, new Integer(1005));
        }

    }


    /**
     * Reached only through a send request with p_response_requested of 4 or more. Events 53, 54,
     * 56, 57 and 67 send their callback and then release with cause 1005, while 72 to 80 only send
     * their report and stay here. Events 71 and 81 to 83 have no case and fall to the default
     * release with cause 1008.
     */
    class ReleasePending extends CommonState {


        public void doEvent(Event e) throws Exception {
            switch (e.eventType) {
                case 53:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_INFO_SENT);
                    UISessionHandler.this.enterState(released, new Integer(1005));
                    break;
                case 54:
                    uiPending = false;
                    appUserInteraction.sendInfoErr(e.sessionOrAssignmentID, TpUIError.P_UI_ERROR_UNDEFINED);
                    UISessionHandler.this.enterState(released, new Integer(1005));
                    break;
                case 56:
                    uiPending = false;
                    if (e.collectedInfo.length() > 0) {
                        appUserInteraction.sendInfoAndCollectRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_INFO_COLLECTED, e.collectedInfo);
                    } else {
                        appUserInteraction.sendInfoAndCollectRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_NO_INPUT, e.collectedInfo);
                    }
                    UISessionHandler.this.enterState(released, new Integer(1005));
                    break;
                case 57:
                    uiPending = false;
                    appUserInteraction.sendInfoAndCollectErr(e.sessionOrAssignmentID, TpUIError.P_UI_ERROR_UNDEFINED);
                    UISessionHandler.this.enterState(released, new Integer(1005));
                    break;
                case 67:
                    uiPending = false;
                    appUserInteraction.userInteractionFaultDetected(TpUIFault.P_UI_FAULT_UNDEFINED);
                    UISessionHandler.this.enterState(released, new Integer(1005));
                    break;
                case 79:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_TIMEOUT);
                    break;
                case 78:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_NO_INPUT);
                    break;
                case 72:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_INFO_COLLECTED);
                    break;
                case 73:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_INFO_SENT);
                    break;
                case 77:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_MESSAGE_STORED);
                    break;
                case 76:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_MESSAGE_NOT_STORED);
                    break;
                case 74:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_MESSAGE_DELETED);
                    break;
                case 75:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_MESSAGE_NOT_DELETED);
                    break;
                case 80:
                    uiPending = false;
                    appUserInteraction.sendInfoRes(e.sessionOrAssignmentID, TpUIReport.P_UI_REPORT_UNDEFINED);
                    break;
                default:
                    __.bug(this, "Unexpected event received in state release pending: " + e.eventType + "   (tasSessionID " + UISessionHandler.this.getSessionContext().getTASSessionID() + ")");
                    UISessionHandler.this.enterState(released, new Integer(1008));
            }
        }

        public void uiRelease() throws Exception {
            uiPending = false;
            UISessionHandler.this.enterState(released, new Integer(1005));
        }

    }

    /**
     * Terminal state: it cancels pending events, reports statistics once in release, and waits
     * only for event 1010.
     */
    class Released extends CommonState {

        // override default behaviour
        public void timeout() {
        }

        /**
         * The argument must be an Integer, as passed by enterState. Cancelling comes before
         * release, so the 1010 event that release schedules is requested after the cancellation.
         */
        public void start(Object arg) throws Exception {
            int cause = ((Integer) arg).intValue();
            eventDispatcher.cancelRemainingEvents();
            release(cause);
        }

        // 1005: normal release, 1006: timeout, 1008: unexpected event, 1009: callback failure
        public void release(int cause) throws Exception {
            if (cause == 1005) {
                StatisticsAPI.reportSuccessful(noOfCallbacks);
                if (uiPending) {
                    StatisticsAPI.addEventReport(UISessionHandler.this.getSessionContext().getTASSessionID(), 67);
                    appUserInteraction.userInteractionFaultDetected(TpUIFault.P_UI_FAULT_UNDEFINED);
                }
                eventDispatcher.requestEvent(1010, 5000L);
            } else if (cause == 1006) {
                if (uiPending) {
                    StatisticsAPI.addEventReport(UISessionHandler.this.getSessionContext().getTASSessionID(), 67);
                    appUserInteraction.userInteractionFaultDetected(TpUIFault.P_UI_FAULT_UNDEFINED);
                }
                StatisticsAPI.addEventReport(UISessionHandler.this.getSessionContext().getTASSessionID(), 1001);
                StatisticsAPI.reportNoReply(noOfCallbacks);
                eventDispatcher.requestEvent(1010, 0L);
            } else if (cause == 1009) {
                // For callback failure no fault is sent to the application, only event 1011 and a
                // failed-notification report.
                StatisticsAPI.addEventReport(eventDispatcher.getTASSessionID(), 1011);
                StatisticsAPI.reportNotificationFailed(noOfCallbacks);
                eventDispatcher.requestEvent(1010, 5000L);
            } else if (cause == 1008) {
                // An unexpected event only schedules the 1010 event, with no statistics report.
                eventDispatcher.requestEvent(1010, 5000L);
            }
        }

        /**
         * Only 1010 is acted on, and any other event is logged by its name from Event.eventStrings
         * and discarded.
         */
        public void doEvent(Event e) throws Exception {
            switch (e.eventType) {
                case 1010:
                    // A NullPointerException from sessionEnded is logged at info level and does
                    // not stop the hibernate that follows.
                    try {
                        StatisticsAPI.sessionEnded(eventDispatcher.getTASSessionID());
                    } catch (NullPointerException npe) {
                        __.info(this, "reportThread not created, but thats ok...");
                    }
                    UISessionHandler.this.hibernate();
                    break;
                default:
                    __.discarded(this, Event.eventStrings[e.eventType] + " in state released");

            }
        }

        /**
         * Only clears the flag, so a release request after release has no further effect.
         */
        public void uiRelease() throws Exception {
            uiPending = false;
        }

    }

}
