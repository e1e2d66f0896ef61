/*
 * Runs one XTE, configured at start with a "User Location Camel" page and a "User Location
 * Emergency" page, then calls its two gateway services as a Parlay application would. The
 * callbacks XTE makes come back through Calls proxies and are checked there. XTE, its pages and
 * the recorded calls are shared by all tests, so a test that changes a page setting puts it back
 * in finally, and the record is cleared before each test.
 */
package com.appium.XTE.parlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.appium.XTE.Monitors.RemoteInterfaces.InitialMonitorInterfaceHelper;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteUserLocationEmergencyMonitorInterface;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteUserLocationEmergencyMonitorInterfaceHelper;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.XTERun;
import com.appium.core.xee.directaccess.XRepository;

import java.io.File;
import java.nio.file.Files;

import org.csapi.P_INVALID_ASSIGNMENT_ID;
import org.csapi.P_UNKNOWN_SUBSCRIBER;
import org.csapi.TpAddress;
import org.csapi.mm.P_INVALID_REPORTING_INTERVAL;
import org.csapi.mm.TpLocationTriggerCamel;
import org.csapi.mm.TpMobilityDiagnostic;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpMobilityStopAssignmentData;
import org.csapi.mm.TpMobilityStopScope;
import org.csapi.mm.TpUserLocationCamel;
import org.csapi.mm.TpUserLocationEmergency;
import org.csapi.mm.TpUserLocationEmergencyRequest;
import org.csapi.mm.ulc.IpAppUserLocationCamel;
import org.csapi.mm.ulc.IpAppUserLocationCamelHelper;
import org.csapi.mm.ulc.IpAppUserLocationCamelOperations;
import org.csapi.mm.ulc.IpAppUserLocationCamelPOATie;
import org.csapi.mm.ulc.IpUserLocationCamel;
import org.csapi.mm.ulc.IpUserLocationCamelHelper;
import org.csapi.mm.ule.IpAppUserLocationEmergency;
import org.csapi.mm.ule.IpAppUserLocationEmergencyHelper;
import org.csapi.mm.ule.IpAppUserLocationEmergencyOperations;
import org.csapi.mm.ule.IpAppUserLocationEmergencyPOATie;
import org.csapi.mm.ule.IpUserLocationEmergency;
import org.csapi.mm.ule.IpUserLocationEmergencyHelper;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * User location CAMEL (P_ULC_TCTESTGW) and emergency user location (P_ULE_TCTESTGW), answered from
 * the "User Location Camel" and "User Location Emergency" pages.
 */
public class LocationCamelEmergencyTest {

    /**
     * Every page setting starts with P; ULC and ULE address the pages created as entries 0 and 1
     * in the start lines.
     */
    static final String P = "Parlay Callback Configuration: ";
    static final String ULC = P + "0/User Location Camel/", ULE = P + "1/User Location Emergency/";
    static XTERun xte;
    /**
     * Serves both callback objects, so every test takes its callbacks by name from this one
     * record.
     */
    static final Calls calls = new Calls();
    static IpUserLocationCamel ulc;
    static IpAppUserLocationCamel camelApp;
    static IpUserLocationEmergency ule;
    static IpAppUserLocationEmergency emergencyApp;
    static final TpAddress[] USER = { Peer.address("1001") };

    @BeforeClass
    public static void start() throws Exception {
        // Each "+" line adds an entry that the following lines address by index. Both pages get
        // two users, a 59.3 latitude and no response delay; the emergency page also gets IMEI
        // 35000 and a 300 ms reporting interval, the value later tests restore. The IOR port 14796
        // is the one the Peer.service calls below use.
        xte = new XTERun("ParlayModule.client = XResultHandlerClient", "XResultHandlerServer.enabled = Enabled",
                "XResultHandlerServer.database = jdbc:h2:mem:ule", "XResultHandlerClient.enabled = Enabled",
                "XResultHandlerClient.remoteXHandler = XResultHandlerServer",
                "h323_framework.server_framework.menu: h323_framework.ior_port.name = 14796",
                P + "+", P + "0 = User Location Camel", P + "+", P + "1 = User Location Emergency",
                ULC + "GeographicalPositions/+", ULC + "GeographicalPositions/0/Latitude = 59.3",
                ULC + "ExtendedData/+", ULC + "Users/+", ULC + "Users/+", ULC + "Users/1/User address = 1002",
                ULC + "General/Response delay (ms) = 0",
                ULE + "GeographicalPositions/+", ULE + "GeographicalPositions/0/Latitude = 59.3",
                ULE + "ExtendedData/+", ULE + "ExtendedData/0/Imei = 35000", ULE + "Users/+", ULE + "Users/+",
                ULE + "General/Response delay (ms) = 0", ULE + "General/Reporting interval (ms) = 300");
        ulc = IpUserLocationCamelHelper.narrow(Peer.service(14796, "P_ULC_TCTESTGW"));
        // The proxy records each callback made on camelApp in calls instead of handling it.
        camelApp = IpAppUserLocationCamelHelper.narrow(Peer.serve(new IpAppUserLocationCamelPOATie(calls.of(IpAppUserLocationCamelOperations.class))));
        ule = IpUserLocationEmergencyHelper.narrow(Peer.service(14796, "P_ULE_TCTESTGW"));
        emergencyApp = IpAppUserLocationEmergencyHelper.narrow(
                Peer.serve(new IpAppUserLocationEmergencyPOATie(calls.of(IpAppUserLocationEmergencyOperations.class))));
    }

    @Before
    public void clear() {
        calls.clear();
    }

    /**
     * XTE answers a setting line by echoing it, so a rejected or altered setting fails the test at
     * this point.
     */
    private static void set(String line) {
        assertEquals(line, xte.run(line));
    }

    /**
     * Stops an assignment for all users, so no address list is needed.
     */
    private static TpMobilityStopAssignmentData stopAll(int id) {
        return new TpMobilityStopAssignmentData(id, TpMobilityStopScope.P_M_STOP_ALL_USERS, new TpAddress[0]);
    }

    @Test
    public void camelLocationAndPeriodicReportsAreTheConfiguredOnes() throws Exception {
        // Calls puts the operation name at index 0, so the assignment id is res[1] and the
        // location array res[2]. "2222" is the VLR number the triggered test puts back.
        int id = ulc.locationReportReq(camelApp, USER);
        Object[] res = calls.await("locationReportRes", 5000);
        assertEquals(id, res[1]);
        TpUserLocationCamel location = ((TpUserLocationCamel[]) res[2])[0];
        assertEquals("1001", location.UserID.AddrString);
        assertEquals("2222", location.VlrNumber.AddrString);
        assertEquals(59.3f, location.GeographicalPosition.Latitude, 0f);

        id = ulc.periodicLocationReportingStartReq(camelApp, USER, 1);
        assertEquals(id, calls.await("periodicLocationReport", 3000)[1]);
        // The second stop must throw P_INVALID_ASSIGNMENT_ID, which shows the first one removed
        // the assignment.
        ulc.periodicLocationReportingStop(stopAll(id));
        try {
            ulc.periodicLocationReportingStop(stopAll(id));
            fail();
        } catch (P_INVALID_ASSIGNMENT_ID expected) {
        }
    }

    @Test
    public void camelTriggeredReportComesWhenTheUserLeavesTheVlr() throws Exception {
        int id = ulc.triggeredLocationReportingStartReq(camelApp, USER, new TpLocationTriggerCamel(false, true));
        try {
            // No report may come in 1.5 s while nothing changes; changing the page's VLR number
            // must then bring one that carries the new number.
            assertNull(calls.next("triggeredLocationReport", 1500));
            set(ULC + "ExtendedData/0/VlrNumber = 4444");
            Object[] report = calls.await("triggeredLocationReport", 3000);
            assertEquals(id, report[1]);
            assertEquals("4444", ((TpUserLocationCamel) report[2]).VlrNumber.AddrString);
        } finally {
            // Stops the reporting and restores 2222 even if an assertion failed, so later tests
            // see the original number.
            ulc.triggeredLocationReportingStop(stopAll(id));
            set(ULC + "ExtendedData/0/VlrNumber = 2222");
        }
    }

    @Test
    public void camelErrorOutcomes() throws Exception {
        set(ULC + "General/locationReportReqOutcome = locationReportErr");
        set(ULC + "Error configuration/cause (TpMobilityError) = P_M_SYSTEM_FAILURE");
        set(ULC + "General/periodicLocationReportingStartReqOutcome = P_INVALID_REPORTING_INTERVAL");
        set(ULC + "General/triggeredLocationReportingStartReqOutcome = P_UNKNOWN_SUBSCRIBER");
        // Each outcome set above swaps the normal answer: the plain request is answered by an
        // error callback, while both start requests throw their exception directly to the caller.
        try {
            int id = ulc.locationReportReq(camelApp, USER);
            Object[] err = calls.await("locationReportErr", 5000);
            assertEquals(id, err[1]);
            // err[2] is the configured cause, P_M_SYSTEM_FAILURE.
            assertEquals(TpMobilityError.P_M_SYSTEM_FAILURE, err[2]);
            try {
                ulc.periodicLocationReportingStartReq(camelApp, USER, 1);
                fail();
            } catch (P_INVALID_REPORTING_INTERVAL expected) {
            }
            try {
                ulc.triggeredLocationReportingStartReq(camelApp, USER, new TpLocationTriggerCamel(false, true));
                fail();
            } catch (P_UNKNOWN_SUBSCRIBER expected) {
            }
        } finally {
            set(ULC + "General/locationReportReqOutcome = locationReportRes");
            set(ULC + "General/periodicLocationReportingStartReqOutcome = periodicLocationReport");
            set(ULC + "General/triggeredLocationReportingStartReqOutcome = triggeredLocationReport");
        }
    }

    @Test
    public void emergencyReportAndSubscription() throws Exception {
        TpUserLocationEmergencyRequest request = new TpUserLocationEmergencyRequest(true, USER[0], false, "", false, "", false, "",
                UserLocationTest.REQUEST);
        // The IMEI and latitude checked below are the ones the start lines put on the emergency
        // page.
        int id = ule.emergencyLocationReportReq(emergencyApp, request);
        Object[] report = calls.await("emergencyLocationReport", 5000);
        assertEquals(id, report[1]);
        assertEquals("35000", ((TpUserLocationEmergency) report[2]).Imei);
        assertEquals(59.3f, ((TpUserLocationEmergency) report[2]).GeographicalPosition.Latitude, 0f);

        id = ule.subscribeEmergencyLocationReports(emergencyApp);
        // With the 300 ms interval, each of two reports must come within 2 s and carry the
        // subscription's id.
        for (int i = 0; i < 2; i++)
            assertEquals(id, calls.await("emergencyLocationReport", 2000)[1]);
        ule.unSubscribeEmergencyLocationReports(id);
        try {
            // Unsubscribing an id already removed must throw P_INVALID_ASSIGNMENT_ID.
            ule.unSubscribeEmergencyLocationReports(id);
            fail();
        } catch (P_INVALID_ASSIGNMENT_ID expected) {
        }
    }

    @Test
    public void emergencyErrorOutcome() throws Exception {
        set(ULE + "General/emergencyLocationReportReqOutcomes = emergencyLocationReportErr");
        set(ULE + "Error configuration/diagnostic (TpMobilityDiagnostic) = P_M_QOS_NOT_ATTAINABLE");
        try {
            int id = ule.emergencyLocationReportReq(emergencyApp,
                    new TpUserLocationEmergencyRequest(true, USER[0], false, "", false, "", false, "", UserLocationTest.REQUEST));
            Object[] err = calls.await("emergencyLocationReportErr", 5000);
            assertEquals(id, err[1]);
            // The diagnostic is err[3], after the id at err[1].
            assertEquals(TpMobilityDiagnostic.P_M_QOS_NOT_ATTAINABLE, err[3]);
        } finally {
            set(ULE + "General/emergencyLocationReportReqOutcomes = emergencyLocationReport");
        }
    }

    /** Subscribed errors are recorded as errors, and they stop with the subscription. */
    @Test
    public void subscribedErrorsStopWithTheSubscription() throws Exception {
        // The result handler client records the two methods of interest under the test name
        // "subscription", for the report checked at the end.
        XTEResultHandlerClient client = (XTEResultHandlerClient) XRepository.getXHandler(XTEResultHandlerClient.class,
                "XResultHandlerClient");
        client.setNewTestName("subscription");
        client.assignMethodsOfInterest(new String[] { "emergencyLocationReport", "emergencyLocationReportErr" });
        set(ULE + "General/subscribeEmergencyLocationReportsOutcome = emergencyLocationReportErr");
        set(ULE + "General/Reporting interval (ms) = 100");
        try {
            // With a 100 ms interval the 1.5 s wait can bring up to about fifteen error reports
            // before unsubscribing.
            int id = ule.subscribeEmergencyLocationReports(emergencyApp);
            Thread.sleep(1500);
            ule.unSubscribeEmergencyLocationReports(id);
            // The 300 ms wait lets reports already on their way arrive before the record is
            // cleared; a further second without any then shows the subscription's errors stopped.
            Thread.sleep(300);
            calls.clear();
            assertNull(calls.next("emergencyLocationReportErr", 1000));
        } finally {
            set(ULE + "General/subscribeEmergencyLocationReportsOutcome = emergencyLocationReport");
            set(ULE + "General/Reporting interval (ms) = 300");
        }
        client.setTestEnded();
        // nanoTime gives each run its own report name; the report is read back from that name plus
        // ".csv".
        String report = new File("target", "ule-" + System.nanoTime()).getPath();
        client.generateTestSuiteReport(report);
        String csv = new String(Files.readAllBytes(new File(report + ".csv").toPath()));
        // The semicols bound each method name, so an emergencyLocationReportErr row cannot match
        // the shorter name; the subscribed errors must appear only as errors.
        assertTrue(csv, csv.contains(";emergencyLocationReportErr;") && !csv.contains(";emergencyLocationReport;"));
    }

    /** The remote monitor's reporting interval is the interval of the subscribed reports. */
    @Test
    public void remoteReportingIntervalSetsTheSubscriptionPeriod() throws Exception {
        // The remote monitor is reached through the IOR on port 2036.
        RemoteUserLocationEmergencyMonitorInterface monitor = RemoteUserLocationEmergencyMonitorInterfaceHelper.narrow(
                InitialMonitorInterfaceHelper.narrow(Peer.ior(2036)).getMonitor("USER_LOCATION_EMERGENCY"));
        set(ULE + "General/Reporting interval (ms) = 5000");
        try {
            // Set before subscribing, so the new subscription uses 200 ms: three reports then take
            // about 600 ms, while the page's 5000 ms would need well over the 2 s allowed.
            monitor.setReportingInterval(200);
            long t0 = System.currentTimeMillis();
            int id = ule.subscribeEmergencyLocationReports(emergencyApp);
            for (int i = 0; i < 3; i++)
                calls.await("emergencyLocationReport", 2000);
            assertTrue(System.currentTimeMillis() - t0 < 2000);
            ule.unSubscribeEmergencyLocationReports(id);
        } finally {
            set(ULE + "General/Reporting interval (ms) = 300");
        }
    }
}
