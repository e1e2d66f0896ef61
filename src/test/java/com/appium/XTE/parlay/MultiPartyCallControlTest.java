/*
 * Tests multi-party call control in one XTE run, with the application's side served locally over
 * the ORB. start() configures MPCC in callback row 0 on framework port 14796. In both the No Party
 * and One Party states it arms alerting and answer, and it picks the net-initiated Parlay
 * initiator for generated traffic. Servants AppCall, AppLeg and AppManager turn each callback into
 * a text line passed to App.heard. The tests then wait for those lines with App.await, matching by
 * prefix and the call or leg ID. Two tests switch remote-monitor outcomes to force error
 * callbacks, and restore them in finally so later tests route normally.
 */
package com.appium.XTE.parlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.appium.XTE.Monitors.RemoteInterfaces.InitialMonitorInterfaceHelper;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteMPCCMonitorInterface;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteMPCCMonitorInterfaceHelper;
import com.appium.XTE.XTERun;

import org.csapi.TpAddressPlan;
import org.csapi.TpAddressRange;
import org.csapi.cc.TpAdditionalCallEventCriteria;
import org.csapi.cc.TpCallAppInfo;
import org.csapi.cc.TpCallEndedReport;
import org.csapi.cc.TpCallError;
import org.csapi.cc.TpCallEventInfo;
import org.csapi.cc.TpCallEventRequest;
import org.csapi.cc.TpCallEventType;
import org.csapi.cc.TpCallInfoReport;
import org.csapi.cc.TpCallLegAttachMechanism;
import org.csapi.cc.TpCallLegConnectionProperties;
import org.csapi.cc.TpCallLegInfoReport;
import org.csapi.cc.TpCallMonitorMode;
import org.csapi.cc.TpCallNotificationInfo;
import org.csapi.cc.TpCallNotificationRequest;
import org.csapi.cc.TpCallNotificationScope;
import org.csapi.cc.TpReleaseCause;
import org.csapi.cc.mpccs.IpAppCallLeg;
import org.csapi.cc.mpccs.IpAppCallLegHelper;
import org.csapi.cc.mpccs.IpAppCallLegPOA;
import org.csapi.cc.mpccs.IpAppMultiPartyCall;
import org.csapi.cc.mpccs.IpAppMultiPartyCallControlManagerHelper;
import org.csapi.cc.mpccs.IpAppMultiPartyCallControlManagerPOA;
import org.csapi.cc.mpccs.IpAppMultiPartyCallHelper;
import org.csapi.cc.mpccs.IpAppMultiPartyCallPOA;
import org.csapi.cc.mpccs.IpMultiPartyCallControlManager;
import org.csapi.cc.mpccs.IpMultiPartyCallControlManagerHelper;
import org.csapi.cc.mpccs.TpAppMultiPartyCallBack;
import org.csapi.cc.mpccs.TpCallLegIdentifier;
import org.csapi.cc.mpccs.TpMultiPartyCallIdentifier;
import org.junit.BeforeClass;
import org.junit.Test;

/** Multi-party call control (MPCC): the application's calls on the manager, the call and its legs. */
public class MultiPartyCallControlTest {

    /**
     * Configured MPCC page of callback row 0; start() and its event-arming loop build paths
     * beneath it.
     */
    private static final String PAGE = "Parlay Callback Configuration: 0/Multi Party Call Control/Configured/";
    /**
     * Settings of the initiator that generates net-initiated calls; only the notification test
     * changes them.
     */
    private static final String INITIATOR = "Session Initiators Config: Net Initiated Parlay Initiator/";
    private static XTERun xte;
    private static IpMultiPartyCallControlManager manager;

    @BeforeClass
    public static void start() throws Exception {
        xte = new XTERun("ParlayModule.client = XResultHandlerClient",
                "h323_framework.server_framework.menu: h323_framework.ior_port.name = 14796",
                "Parlay Callback Configuration: +", "Parlay Callback Configuration: 0 = Multi Party Call Control",
                PAGE + "General/Call Length = 800", PAGE + "General/Response Delay = 100", "Generate Traffic: Run settings/+",
                "Generate Traffic: Run settings/0/Session Initiator = Net Initiated Parlay Initiator");
        // Both states arm alerting at 100 ms and answer at 300 ms.
        String[] armed = { "P_CALL_EVENT_ALERTING", "P_CALL_EVENT_ANSWER" };
        // Each pass first sends the table path with "+", then sets Event Type, Arm and Time on the
        // row index, so rows 0 and 1 are built in that order for each state.
        for (String state : new String[] { "No Party", "One Party" })
            for (int row = 0; row < armed.length; row++) {
                String table = PAGE + "State: " + state + "/Event arming - " + state + "/";
                xte.run(table + "+");
                xte.run(table + row + "/Event Type = " + armed[row]);
                xte.run(table + row + "/Arm = true");
                xte.run(table + row + "/Time = " + (100 + 200 * row));
            }
        manager = IpMultiPartyCallControlManagerHelper.narrow(Peer.service(14796, "P_MPCC_TCTESTGW"));
    }

    /** The application's IpAppMultiPartyCall. */
    static class AppCall extends IpAppMultiPartyCallPOA {
        /**
         * Each line starts with the callback name and the call session ID, so a test can await a
         * given call's report by that prefix.
         */
        public void getInfoRes(int call, TpCallInfoReport report) {
            App.heard("getInfoRes " + call);
        }

        public void getInfoErr(int call, TpCallError error) {
            App.heard("getInfoErr " + call + " " + error.ErrorType);
        }

        public void superviseRes(int call, int report, int usedTime) {
            App.heard("superviseRes " + call + " " + report);
        }

        public void superviseErr(int call, TpCallError error) {
            App.heard("superviseErr " + call + " " + error.ErrorType);
        }

        public void callEnded(int call, TpCallEndedReport report) {
            App.heard("callEnded " + call + " " + report.Cause);
        }

        public void createAndRouteCallLegErr(int call, TpCallLegIdentifier leg, TpCallError error) {
            App.heard("createAndRouteCallLegErr " + call + " " + error.ErrorType);
        }
    }

    /** The application's IpAppCallLeg: reports are heard with the leg they name. */
    static class AppLeg extends IpAppCallLegPOA {
        public void eventReportRes(int leg, TpCallEventInfo info) {
            App.heard("eventReportRes " + leg + " " + info.CallEventType);
        }

        public void eventReportErr(int leg, TpCallError error) {
            App.heard("eventReportErr " + leg + " " + error.ErrorType);
        }

        public void attachMediaRes(int leg) {
            App.heard("attachMediaRes " + leg);
        }

        public void attachMediaErr(int leg, TpCallError error) {
            App.heard("attachMediaErr " + leg + " " + error.ErrorType);
        }

        public void detachMediaRes(int leg) {
            App.heard("detachMediaRes " + leg);
        }

        public void detachMediaErr(int leg, TpCallError error) {
            App.heard("detachMediaErr " + leg + " " + error.ErrorType);
        }

        /**
         * Prefixed "leg" so a leg's info report never matches "getInfoRes <id>" awaited for a call
         * whose session ID has the same number.
         */
        public void getInfoRes(int leg, TpCallLegInfoReport report) {
            App.heard("legGetInfoRes " + leg);
        }

        public void getInfoErr(int leg, TpCallError error) {
            App.heard("legGetInfoErr " + leg + " " + error.ErrorType);
        }

        public void routeErr(int leg, TpCallError error) {
            App.heard("routeErr " + leg + " " + error.ErrorType);
        }

        /**
         * Prefixed "leg" for the same reason as legGetInfoRes, keeping leg reports apart from the
         * call's superviseRes.
         */
        public void superviseRes(int leg, int report, int usedTime) {
            App.heard("legSuperviseRes " + leg + " " + report);
        }

        public void superviseErr(int leg, TpCallError error) {
            App.heard("legSuperviseErr " + leg + " " + error.ErrorType);
        }

        public void callLegEnded(int leg, TpReleaseCause cause) {
            App.heard("callLegEnded " + leg + " " + cause);
        }
    }

    /** The application's IpAppMultiPartyCallControlManager: hears each notified call with its legs. */
    static class AppManager extends IpAppMultiPartyCallControlManagerPOA {
        /**
         * Written on the ORB thread in reportNotification and read by the test thread after the
         * await, so volatile makes the stored identifier visible there.
         */
        volatile TpMultiPartyCallIdentifier call;

        public void callAborted(int call) {
            App.heard("callAborted " + call);
        }

        public TpAppMultiPartyCallBack reportNotification(TpMultiPartyCallIdentifier call, TpCallLegIdentifier[] legs,
                TpCallNotificationInfo info, int assignmentID) {
            this.call = call;
            App.heard("reportNotification " + assignmentID + " " + legs.length + " " + info.CallNotificationReportScope.OriginatingAddress.AddrString
                    + " " + info.CallNotificationReportScope.DestinationAddress.AddrString + " " + info.CallEventInfo.CallEventType + " "
                    + info.CallEventInfo.AdditionalCallEventInfo.OriginatingReleaseCause());
            TpAppMultiPartyCallBack callback = new TpAppMultiPartyCallBack();
            // The callback union needs a branch chosen before it can be returned over the ORB;
            // Dummy is that branch here.
            callback.Dummy((short) 0);
            return callback;
        }
    }

    /**
     * Each call serves a fresh servant, so every call gets its own IpAppMultiPartyCall reference.
     */
    static IpAppMultiPartyCall appCall() throws Exception {
        return IpAppMultiPartyCallHelper.narrow(Peer.serve(new AppCall()));
    }

    static IpAppCallLeg appLeg() throws Exception {
        return IpAppCallLegHelper.narrow(Peer.serve(new AppLeg()));
    }

    /**
     * An E.164 range whose pattern may use Parlay wildcards, such as "4670*" or "4680??".
     */
    static TpAddressRange range(String pattern) {
        return new TpAddressRange(TpAddressPlan.P_ADDRESS_PLAN_E164, pattern, "", "");
    }

    static TpCallEventRequest[] events(TpCallEventType... types) {
        TpCallEventRequest[] requests = new TpCallEventRequest[types.length];
        for (int i = 0; i < types.length; i++) {
            TpAdditionalCallEventCriteria criteria = new TpAdditionalCallEventCriteria();
            criteria.Dummy((short) 0);
            // Every request uses notify mode, so the network reports each event without pausing
            // the call.
            requests[i] = new TpCallEventRequest(types[i], criteria, TpCallMonitorMode.P_CALL_MONITOR_MODE_NOTIFY);
        }
        return requests;
    }

    /**
     * Shared by every routeReq in the class; it holds only the attach mechanism.
     */
    static final TpCallLegConnectionProperties IMPLICIT = new TpCallLegConnectionProperties(TpCallLegAttachMechanism.P_CALLLEG_ATTACH_IMPLICITLY);

    @Test
    public void appInitiatedCallGetsTwoLegsAnsweredWithMediaSupervisionAndInfo() throws Exception {
        TpMultiPartyCallIdentifier call = manager.createCall(appCall());
        int id = call.CallSessionID;
        TpCallLegIdentifier a = call.CallReference.createCallLeg(id, appLeg());
        a.CallLegReference.eventReportReq(a.CallLegSessionID, events(TpCallEventType.P_CALL_EVENT_ALERTING, TpCallEventType.P_CALL_EVENT_ANSWER));
        a.CallLegReference.routeReq(a.CallLegSessionID, Peer.address("4671111"), Peer.address("4670000"), new TpCallAppInfo[0], IMPLICIT);
        // App.await is asked for the first and then the second report with this prefix; alerting
        // is expected before answer, following the arming times 100 and 300.
        assertEquals("eventReportRes " + a.CallLegSessionID + " P_CALL_EVENT_ALERTING", App.await("eventReportRes " + a.CallLegSessionID, 1, 3000));
        assertEquals("eventReportRes " + a.CallLegSessionID + " P_CALL_EVENT_ANSWER", App.await("eventReportRes " + a.CallLegSessionID, 2, 3000));
        call.CallReference.superviseReq(id, 200, 2);
        TpCallLegIdentifier b = call.CallReference.createAndRouteCallLegReq(id, events(TpCallEventType.P_CALL_EVENT_ALERTING, TpCallEventType.P_CALL_EVENT_ANSWER),
                Peer.address("4672222"), Peer.address("4670000"), new TpCallAppInfo[0], appLeg());
        assertEquals("eventReportRes " + b.CallLegSessionID + " P_CALL_EVENT_ALERTING", App.await("eventReportRes " + b.CallLegSessionID, 1, 3000));
        assertEquals("eventReportRes " + b.CallLegSessionID + " P_CALL_EVENT_ANSWER", App.await("eventReportRes " + b.CallLegSessionID, 2, 3000));
        // Both legs, the separately routed a and the combined b, belong to the call.
        assertEquals(2, call.CallReference.getCallLegs(id).length);
        assertEquals("superviseRes " + id + " 2", App.await("superviseRes " + id, 1, 3000));
        b.CallLegReference.attachMediaReq(b.CallLegSessionID);
        assertNotNull(App.await("attachMediaRes " + b.CallLegSessionID, 1, 3000));
        b.CallLegReference.detachMediaReq(b.CallLegSessionID);
        assertNotNull(App.await("detachMediaRes " + b.CallLegSessionID, 1, 3000));
        call.CallReference.getInfoReq(id, 1);
        assertNotNull(App.await("getInfoRes " + id, 1, 3000));
        call.CallReference.release(id, TpReleaseCause.P_UNDEFINED);
    }

    @Test
    public void eachCreateAndRouteCallLegReqKeepsItsOwnRequestedEvents() throws Exception {
        TpMultiPartyCallIdentifier call = manager.createCall(appCall());
        int id = call.CallSessionID;
        TpCallLegIdentifier b = call.CallReference.createAndRouteCallLegReq(id, events(TpCallEventType.P_CALL_EVENT_ALERTING),
                Peer.address("4673333"), Peer.address("4670000"), new TpCallAppInfo[0], appLeg());
        TpCallLegIdentifier c = call.CallReference.createAndRouteCallLegReq(id, events(TpCallEventType.P_CALL_EVENT_ANSWER),
                Peer.address("4674444"), Peer.address("4670000"), new TpCallAppInfo[0], appLeg());
        assertEquals("eventReportRes " + b.CallLegSessionID + " P_CALL_EVENT_ALERTING", App.await("eventReportRes " + b.CallLegSessionID, 1, 3000));
        assertEquals("eventReportRes " + c.CallLegSessionID + " P_CALL_EVENT_ANSWER", App.await("eventReportRes " + c.CallLegSessionID, 1, 3000));
        Thread.sleep(300);
        // The trailing space stops the prefix for leg 1, "eventReportRes 1 ", from also counting
        // reports of leg 12.
        assertEquals(1, App.count("eventReportRes " + b.CallLegSessionID + " "));
        assertEquals(1, App.count("eventReportRes " + c.CallLegSessionID + " "));
        call.CallReference.release(id, TpReleaseCause.P_UNDEFINED);
    }

    @Test
    public void netInitiatedCallIsReportedWithItsFirstLegAndTheInitiatorsReleaseCause() throws Exception {
        xte.run(INITIATOR + "Methods/Invoke GCC - callEventNotify = false");
        xte.run(INITIATOR + "Methods/Invoke MPCC - reportNotification = true");
        xte.run(INITIATOR + "Extra Parameters/MPCC - reportNotification - callAdditionalEventInfo.OriginatingReleaseCause = P_BUSY");
        AppManager app = new AppManager();
        TpCallEventRequest[] released = events(TpCallEventType.P_CALL_EVENT_ORIGINATING_RELEASE);
        // Replaces the Dummy branch so that only originating releases with cause P_BUSY are
        // reported.
        released[0].AdditionalCallEventCriteria.OriginatingReleaseCauseSet(new TpReleaseCause[] { TpReleaseCause.P_BUSY });
        int assignment = manager.createNotification(IpAppMultiPartyCallControlManagerHelper.narrow(Peer.serve(app)),
                new TpCallNotificationRequest(new TpCallNotificationScope(range("4680??"), range("4670*")), released));
        // Starts one call from the net-initiated initiator chosen in start(), and that call should
        // trigger the notification.
        xte.run("Generate Traffic: Options/Generate Single Shot = true");
        String reported = App.await("reportNotification ", 1, 3000);
        assertNotNull(reported);
        assertTrue(reported, reported.matches("reportNotification " + assignment + " 1 4670\\d{6} 4680\\d\\d P_CALL_EVENT_ORIGINATING_RELEASE P_BUSY"));
        // The notified call is expected to hold only its first leg.
        assertEquals(1, app.call.CallReference.getCallLegs(app.call.CallSessionID).length);
        app.call.CallReference.release(app.call.CallSessionID, TpReleaseCause.P_UNDEFINED);
    }

    /**
     * Looks up the MULTI_PARTY_CALL_CONTROL monitor through the initial monitor interface on port
     * 2036, fresh on each use.
     */
    static RemoteMPCCMonitorInterface mpcc() throws Exception {
        return RemoteMPCCMonitorInterfaceHelper.narrow(InitialMonitorInterfaceHelper.narrow(Peer.ior(2036)).getMonitor("MULTI_PARTY_CALL_CONTROL"));
    }

    @Test
    public void remoteMonitorTurnsTheNextLegRouteIntoRouteErrThatEndsTheCall() throws Exception {
        TpMultiPartyCallIdentifier call = manager.createCall(appCall());
        TpCallLegIdentifier a = call.CallReference.createCallLeg(call.CallSessionID, appLeg());
        try {
            // The outcome is set before routeReq so that this leg's route gets it; the finally
            // puts back 0, 0 so later tests route normally.
            mpcc().setRouteReqOutcome(0, 1);
            a.CallLegReference.routeReq(a.CallLegSessionID, Peer.address("4675555"), Peer.address("4670000"), new TpCallAppInfo[0], IMPLICIT);
            assertEquals("routeErr " + a.CallLegSessionID + " P_CALL_ERROR_UNDEFINED", App.await("routeErr " + a.CallLegSessionID, 1, 3000));
            assertEquals("callLegEnded " + a.CallLegSessionID + " P_UNDEFINED", App.await("callLegEnded " + a.CallLegSessionID, 1, 3000));
            assertNotNull(App.await("callEnded " + call.CallSessionID, 1, 3000));
        } finally {
            mpcc().setRouteReqOutcome(0, 0);
        }
    }

    @Test
    public void remoteMonitorGivesErrOutcomesForInfoMediaAndEventReports() throws Exception {
        TpMultiPartyCallIdentifier call = manager.createCall(appCall());
        int id = call.CallSessionID;
        TpCallLegIdentifier a = call.CallReference.createCallLeg(id, appLeg());
        try {
            // All three outcomes are set before any request is made, so each request meets its
            // error setting; the finally restores 0 even if an await fails.
            mpcc().setGetInfoReqOutcome(1);
            mpcc().setAttachMediaReqOutcome(1);
            mpcc().setEventReportReqOutcome(1);
            call.CallReference.getInfoReq(id, 1);
            a.CallLegReference.attachMediaReq(a.CallLegSessionID);
            a.CallLegReference.eventReportReq(a.CallLegSessionID, events(TpCallEventType.P_CALL_EVENT_ANSWER));
            // The call-level error arrives as getInfoErr, unprefixed, which distinguishes it from
            // a leg's legGetInfoErr.
            assertEquals("getInfoErr " + id + " P_CALL_ERROR_RESOURCE_UNAVAILABLE", App.await("getInfoErr " + id, 1, 3000));
            assertNotNull(App.await("attachMediaErr " + a.CallLegSessionID, 1, 3000));
            assertNotNull(App.await("eventReportErr " + a.CallLegSessionID, 1, 3000));
        } finally {
            mpcc().setGetInfoReqOutcome(0);
            mpcc().setAttachMediaReqOutcome(0);
            mpcc().setEventReportReqOutcome(0);
        }
        // The call is released after the outcomes are restored, and only if the awaits above all
        // passed.
        call.CallReference.release(id, TpReleaseCause.P_UNDEFINED);
    }
}
