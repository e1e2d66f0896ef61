/*
 * Drives generic call control through IpCallControlManager as a Parlay application would, with the
 * test's own servants as the callback objects. start boots XTE with call-control report timings
 * and a one-second traffic run, and fetches the manager once for all tests. AppCall and AppManager
 * write each callback as a line to App, and the tests wait for those lines by prefix and call
 * session ID. Tests change initiator methods, page outcomes or remote monitor settings of the one
 * shared XTE; the page and monitor tests restore theirs in a finally block. finalReport reads the
 * statistics file that a traffic run writes when it ends.
 */
package com.appium.XTE.parlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.appium.XTE.Monitors.RemoteInterfaces.InitialMonitorInterfaceHelper;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteGCCMonitorInterface;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteGCCMonitorInterfaceHelper;
import com.appium.XTE.XTERun;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.csapi.P_INVALID_ADDRESS;
import org.csapi.P_INVALID_CRITERIA;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressRange;
import org.csapi.TpCommonExceptions;
import org.csapi.cc.TpCallError;
import org.csapi.cc.TpCallMonitorMode;
import org.csapi.cc.gccs.IpAppCall;
import org.csapi.cc.gccs.IpAppCallControlManager;
import org.csapi.cc.gccs.IpAppCallControlManagerHelper;
import org.csapi.cc.gccs.IpAppCallControlManagerPOA;
import org.csapi.cc.gccs.IpAppCallHelper;
import org.csapi.cc.gccs.IpAppCallPOA;
import org.csapi.cc.gccs.IpCallControlManager;
import org.csapi.cc.gccs.IpCallControlManagerHelper;
import org.csapi.cc.gccs.TpCallAdditionalReportCriteria;
import org.csapi.cc.gccs.TpCallAppInfo;
import org.csapi.cc.gccs.TpCallEndedReport;
import org.csapi.cc.gccs.TpCallEventCriteria;
import org.csapi.cc.gccs.TpCallEventInfo;
import org.csapi.cc.gccs.TpCallFault;
import org.csapi.cc.gccs.TpCallIdentifier;
import org.csapi.cc.gccs.TpCallInfoReport;
import org.csapi.cc.gccs.TpCallNotificationType;
import org.csapi.cc.gccs.TpCallReleaseCause;
import org.csapi.cc.gccs.TpCallReport;
import org.csapi.cc.gccs.TpCallReportRequest;
import org.csapi.cc.gccs.TpCallReportType;
import org.junit.BeforeClass;
import org.junit.Test;

/** Generic call control (GCC): the application's calls on IpCallControlManager and IpCall. */
public class CallControlTest {

    /**
     * Settings path of the Call Control page under callback entry 0; start and the last test set
     * report timings and outcomes below it.
     */
    private static final String PAGE = "Parlay Callback Configuration: 0/Call Control/Configured/";
    /**
     * Settings path of the initiator whose methods the traffic tests switch on and off.
     */
    private static final String INITIATOR = "Session Initiators Config: Net Initiated Parlay Initiator/";
    private static XTERun xte;
    private static IpCallControlManager manager;

    @BeforeClass
    public static void start() throws Exception {
        // Answer reports come 300 ms after a route for calls with no party or one party, and a
        // one-party call lasts 600 ms. The traffic run uses the network-initiated Parlay initiator
        // with intensity 1 for 1 s.
        xte = new XTERun("ParlayModule.client = XResultHandlerClient",
                "h323_framework.server_framework.menu: h323_framework.ior_port.name = 14797",
                "Parlay Callback Configuration: +", "Parlay Callback Configuration: 0 = Call Control",
                PAGE + "No Parties/Report configuration/P_CALL_REPORT_ANSWER time (ms) = 300",
                PAGE + "One Party/Report configuration/P_CALL_REPORT_ANSWER time (ms) = 300",
                PAGE + "One Party/General/Call length (ms) = 600", "Generate Traffic: Run settings/+",
                "Generate Traffic: Run settings/0/Session Initiator = Net Initiated Parlay Initiator",
                "Generate Traffic: Run settings/0/Call Intensity = 1", "Generate Traffic: Run settings/0/Simulation Length (s) = 1");
        manager = IpCallControlManagerHelper.narrow(Peer.service(14797, "P_CC_TCTESTGW"));
    }

    /** The application's IpAppCall: every report is heard with the call session it names. */
    static class AppCall extends IpAppCallPOA {
        /**
         * Each line names the call session, so tests with several calls open can tell their
         * callbacks apart.
         */
        public void routeRes(int call, TpCallReport report, int leg) {
            App.heard("routeRes " + call + " " + report.CallReportType + " " + leg);
        }

        public void routeErr(int call, TpCallError error, int leg) {
            App.heard("routeErr " + call + " " + error.ErrorType + " " + leg);
        }

        public void callEnded(int call, TpCallEndedReport report) {
            App.heard("callEnded " + call);
        }

        public void callFaultDetected(int call, TpCallFault fault) {
            App.heard("callFaultDetected " + call);
        }

        public void getMoreDialledDigitsRes(int call, String digits) {
            App.heard("getMoreDialledDigitsRes " + call + " " + digits);
        }

        public void getMoreDialledDigitsErr(int call, TpCallError error) {
            App.heard("getMoreDialledDigitsErr " + call + " " + error.ErrorType);
        }

        public void getCallInfoRes(int call, TpCallInfoReport report) {
            App.heard("getCallInfoRes " + call);
        }

        public void getCallInfoErr(int call, TpCallError error) {
            App.heard("getCallInfoErr " + call + " " + error.ErrorType);
        }

        public void superviseCallRes(int call, int report, int usedTime) {
            App.heard("superviseCallRes " + call + " " + report);
        }

        public void superviseCallErr(int call, TpCallError error) {
            App.heard("superviseCallErr " + call + " " + error.ErrorType);
        }
    }

    /** The application's IpAppCallControlManager: takes every notified call with an IpAppCall of its own. */
    static class AppManager extends IpAppCallControlManagerPOA {
        final String name;
        /**
         * Written on the thread that delivers callEventNotify and read by the test after it awaits
         * the line, hence volatile.
         */
        volatile TpCallIdentifier call;

        AppManager(String name) {
            this.name = name;
        }

        public void callAborted(int call) {
            App.heard("callAborted " + name + " " + call);
        }

        public IpAppCall callEventNotify(TpCallIdentifier call, TpCallEventInfo info, int assignmentID) {
            // Stored before the line is heard, so a test that has seen the line also finds the
            // call here.
            this.call = call;
            App.heard("callEventNotify " + name + " " + assignmentID + " " + info.OriginatingAddress.AddrString + " "
                    + info.DestinationAddress.AddrString);
            try {
                // Each notified call gets its own AppCall servant. Checked exceptions are wrapped
                // because callEventNotify may not throw them.
                return appCall();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }

        IpAppCallControlManager ref() throws Exception {
            return IpAppCallControlManagerHelper.narrow(Peer.serve(this));
        }
    }

    static TpCallEventCriteria criteria(String from, String to) {
        // The criteria take the destination range before the origin, so from and to swap places
        // here. In the traffic test, 4670* matches origins and 4680?? matches destinations.
        return new TpCallEventCriteria(range(to), range(from), 2, TpCallNotificationType.P_CALL_NOTIFICATION_UNDEFINED,
                TpCallMonitorMode.P_CALL_MONITOR_MODE_INTERRUPT);
    }

    static TpAddressRange range(String pattern) {
        // An E.164 range whose pattern carries the wildcards; the last test shows that 1?2 is
        // refused as invalid criteria.
        return new TpAddressRange(TpAddressPlan.P_ADDRESS_PLAN_E164, pattern, "", "");
    }

    static IpAppCall appCall() throws Exception {
        return IpAppCallHelper.narrow(Peer.serve(new AppCall()));
    }

    /** The reports the application asks routeReq for. */
    static TpCallReportRequest[] reports(TpCallReportType... types) {
        TpCallReportRequest[] requests = new TpCallReportRequest[types.length];
        for (int i = 0; i < types.length; i++) {
            TpCallAdditionalReportCriteria criteria = new TpCallAdditionalReportCriteria();
            // A generated IDL union needs a branch chosen before it can be sent, and the Dummy
            // branch with 0 is that choice.
            criteria.Dummy((short) 0);
            requests[i] = new TpCallReportRequest(TpCallMonitorMode.P_CALL_MONITOR_MODE_NOTIFY, types[i], criteria);
        }
        return requests;
    }

    static int route(TpCallIdentifier call, String to) throws Exception {
        // Asks only for answer reports, in notify mode, with a fixed originating address. The
        // returned leg ID reappears in the routeRes line.
        return call.CallReference.routeReq(call.CallSessionID, reports(TpCallReportType.P_CALL_REPORT_ANSWER),
                Peer.address(to), Peer.address("4670000"), Peer.address(to), Peer.address(""), new TpCallAppInfo[0]);
    }

    @Test
    public void appInitiatedCallIsRoutedAnsweredSupervisedAndEnded() throws Exception {
        TpCallIdentifier call = manager.createCall(appCall());
        int id = call.CallSessionID;
        int first = route(call, "4671111");
        // Awaiting with n = 1 returns the last routeRes for this call, which must carry the first
        // leg.
        assertEquals("routeRes " + id + " P_CALL_REPORT_ANSWER " + first,
                App.await("routeRes " + id + " P_CALL_REPORT_ANSWER", 1, 3000));
        call.CallReference.getMoreDialledDigitsReq(id, 4);
        // Four digits for a call routed to 4671111 are expected as 1111.
        assertEquals("getMoreDialledDigitsRes " + id + " 1111", App.await("getMoreDialledDigitsRes " + id, 1, 3000));
        // Supervision and call info are requested now but awaited only after the second route,
        // once the call has ended.
        call.CallReference.superviseCallReq(id, 200, 2);
        call.CallReference.getCallInfoReq(id, 1);
        int second = route(call, "4672222");
        // With n = 2, the await returns the last of two answer reports, so it must carry the
        // second leg.
        assertEquals("routeRes " + id + " P_CALL_REPORT_ANSWER " + second,
                App.await("routeRes " + id + " P_CALL_REPORT_ANSWER", 2, 3000));
        assertEquals("superviseCallRes " + id + " 2", App.await("superviseCallRes " + id, 1, 3000));
        assertNotNull(App.await("callEnded " + id, 1, 3000));
        assertNotNull(App.await("getCallInfoRes " + id, 1, 3000));
        call.CallReference.deassignCall(id);
    }

    @Test
    public void simulatedCallIsNotifiedToTheMatchingTriggerOnlyAndCountedInTheReport() throws Exception {
        // Notification on and abort off for this run of the initiator.
        xte.run(INITIATOR + "Methods/Invoke GCC - callEventNotify = true");
        xte.run(INITIATOR + "Methods/Invoke GCC - callAborted (All) = false");
        AppManager matching = new AppManager("m"), disabled = new AppManager("d");
        int assignment = manager.enableCallNotification(matching.ref(), criteria("4670*", "46800?"));
        // Changing the destination from 46800? to 4680?? widens the match to two trailing digits,
        // which the regex below checks.
        manager.changeCallNotification(assignment, criteria("4670*", "4680??"));
        // This manager's assignment is enabled and at once disabled, so it must never be notified.
        manager.disableCallNotification(manager.enableCallNotification(disabled.ref(), criteria("55*", "66*")));
        // A call held over the start keeps the run from reporting before its one session has begun.
        TpCallIdentifier held = manager.createCall(appCall());
        // Taken before the run starts, so that finalReport ignores the reports of earlier runs.
        long started = System.currentTimeMillis();
        xte.run("Generate Traffic: Options/Start Simulations = true");
        String notified = App.await("callEventNotify m", 1, 3000);
        assertNotNull(notified);
        // The line must carry this assignment, an origin of 4670 plus six digits, and a
        // destination of 4680 plus two digits.
        assertTrue(notified, notified.matches("callEventNotify m " + assignment + " 4670\\d{6} 4680\\d\\d"));
        TpCallIdentifier call = matching.call;
        // Routes the notified call to a number within the criteria, then waits for its answer
        // report and for the call to end.
        int leg = route(call, "4680123");
        assertEquals("routeRes " + call.CallSessionID + " P_CALL_REPORT_ANSWER " + leg,
                App.await("routeRes " + call.CallSessionID + " ", 1, 3000));
        assertNotNull(App.await("callEnded " + call.CallSessionID, 1, 3000));
        call.CallReference.release(call.CallSessionID, new TpCallReleaseCause(16, 0));
        assertEquals(0, App.count("callEventNotify d"));
        manager.disableCallNotification(assignment);
        held.CallReference.deassignCall(held.CallSessionID);
        // Read only after every call of this test is released or deassigned; the report is then
        // expected to count one initiated and two successful sessions.
        String report = finalReport(started);
        assertTrue(report, report.contains("Number of initiated sessions:             1\n"));
        assertTrue(report, report.contains("Successful sessions:                      2\n"));
    }

    /**
     * The final statistics report of the newest run under sim/, once written after the given time:
     * the run writes it when its sessions have ended (5 s after release) and the pool is empty.
     */
    static String finalReport(long since) throws Exception {
        // Polls up to 300 times every 50 ms, about 15 s. Directories under sim are sorted by name,
        // and the last one is taken as the newest.
        for (int i = 0; i < 300; i++) {
            File[] runs = new File("sim").listFiles(File::isDirectory);
            Arrays.sort(runs);
            File report = new File(runs[runs.length - 1], "Statistics_final.txt");
            // An empty file, or one written before since, is waited past.
            if (report.exists() && report.length() > 0 && report.lastModified() >= since)
                return new String(Files.readAllBytes(report.toPath()));
            Thread.sleep(50);
        }
        // Returning an empty string makes the caller's contains assertions fail.
        return "";
    }

    @Test
    public void initiatorOptionAbortsAnAppInitiatedCallToTheManagerGivenBySetCallback() throws Exception {
        xte.run(INITIATOR + "Methods/Invoke GCC - callEventNotify = false");
        // The initiator now only aborts, so the single shot below aborts the call made by
        // createCall toward the manager registered by setCallback.
        xte.run(INITIATOR + "Methods/Invoke GCC - callAborted (All) = true");
        manager.setCallback(new AppManager("c").ref());
        TpCallIdentifier call = manager.createCall(appCall());
        xte.run("Generate Traffic: Options/Generate Single Shot = true");
        assertEquals("callAborted c " + call.CallSessionID, App.await("callAborted c", 1, 3000));
        call.CallReference.deassignCall(call.CallSessionID);
    }

    static RemoteGCCMonitorInterface gcc() throws Exception {
        // The call-control monitor, reached through the monitor IOR fetched from port 2036.
        return RemoteGCCMonitorInterfaceHelper.narrow(InitialMonitorInterfaceHelper.narrow(Peer.ior(2036)).getMonitor("CALL_CONTROL"));
    }

    @Test
    public void remoteMonitorTurnsTheNextRouteIntoRouteErrOrAnException() throws Exception {
        TpCallIdentifier call = manager.createCall(appCall());
        int id = call.CallSessionID;
        try {
            // Outcome 1 makes the next route answer with routeErr; outcome 8 below makes it throw
            // P_INVALID_ADDRESS instead, as the assertions check.
            gcc().setRouteReqOutcome(0, 1);
            int leg = route(call, "4673333");
            assertEquals("routeErr " + id + " P_CALL_ERROR_UNDEFINED " + leg, App.await("routeErr " + id, 1, 3000));
            gcc().setRouteReqOutcome(0, 8);
            try {
                route(call, "4673333");
                fail();
            } catch (P_INVALID_ADDRESS expected) {
            }
        } finally {
            // Outcome 0 is put back even when the test fails, since the monitor is shared by every
            // later route.
            gcc().setRouteReqOutcome(0, 0);
        }
        call.CallReference.release(id, new TpCallReleaseCause(16, 0));
    }

    @Test
    public void remoteMonitorGivesErrOutcomesForDigitsSupervisionAndCallInfo() throws Exception {
        TpCallIdentifier call = manager.createCall(appCall());
        int id = call.CallSessionID;
        try {
            // Outcome 1 on each of these requests turns its Res into an Err with
            // P_CALL_ERROR_UNDEFINED, as awaited below.
            gcc().setGetMoreDialledDigitsReqOutcome(1);
            gcc().setSuperviseCallReqOutcome(1);
            gcc().setGetCallInfoReqOutcome(1);
            route(call, "4674444");
            // The route itself still succeeds.
            assertNotNull(App.await("routeRes " + id, 1, 3000));
            call.CallReference.getMoreDialledDigitsReq(id, 2);
            assertEquals("getMoreDialledDigitsErr " + id + " P_CALL_ERROR_UNDEFINED", App.await("getMoreDialledDigitsErr " + id, 1, 3000));
            call.CallReference.superviseCallReq(id, 100, 2);
            call.CallReference.getCallInfoReq(id, 1);
            // The answered leg disconnects 1000 ms after the route; the application holds its
            // callbacks until then, so the call ends in two parties and its info outcome comes in one.
            gcc().setSendCallReportType(1, 6, true);
            gcc().setCallReportTypeTime(1, 6, 1000);
            synchronized (App.class) {
                route(call, "4675555");
                // App.heard is static synchronized, so holding App.class blocks every servant's
                // line. The 1500 ms wait outlasts the 1000 ms report time.
                Thread.sleep(1500);
            }
            assertEquals("superviseCallErr " + id + " P_CALL_ERROR_UNDEFINED", App.await("superviseCallErr " + id, 1, 3000));
            assertEquals("getCallInfoErr " + id + " P_CALL_ERROR_UNDEFINED", App.await("getCallInfoErr " + id, 1, 3000));
        } finally {
            gcc().setGetMoreDialledDigitsReqOutcome(0);
            gcc().setSuperviseCallReqOutcome(0);
            gcc().setGetCallInfoReqOutcome(0);
            // Restores each monitor setting this test changed, including the report type.
            gcc().setSendCallReportType(1, 6, false);
        }
        call.CallReference.deassignCall(id);
    }

    @Test
    public void managerAndCallRefuseWhatThePageAndTheRulesRefuse() throws Exception {
        // With this page outcome, createCall throws TpCommonExceptions, expected with type 13; the
        // finally block restores Successful for later tests.
        xte.run(PAGE + "Common/createCall outcome = P_RESOURCES_UNAVAILABLE");
        try {
            manager.createCall(appCall());
            fail();
        } catch (TpCommonExceptions expected) {
            assertEquals(13, expected.ExceptionType);
        } finally {
            xte.run(PAGE + "Common/createCall outcome = Successful");
        }
        try {
            // Pattern 1?2 is refused as invalid criteria.
            manager.enableCallNotification(new AppManager("x").ref(), criteria("1?2", "2*"));
            fail();
        } catch (P_INVALID_CRITERIA expected) {
        }
        TpCallIdentifier call = manager.createCall(appCall());
        try {
            // Session ID -1 names no call, so routeReq throws P_INVALID_SESSION_ID.
            call.CallReference.routeReq(-1, reports(), Peer.address("1"), Peer.address("2"), Peer.address(""), Peer.address(""), new TpCallAppInfo[0]);
            fail();
        } catch (P_INVALID_SESSION_ID expected) {
        }
        call.CallReference.deassignCall(call.CallSessionID);
    }
}
