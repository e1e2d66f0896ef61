/*
 * Exercises a user-location service and its HOSA variant, both hosted by an XTE instance
 * configured in start(). The tests call the service over CORBA and check the callbacks it sends
 * back to application objects that the test serves itself. start() builds the configuration and
 * binds the service and the callback object once, and every test shares them along with one Calls
 * recorder. clear() empties that recorder before each test. Tests that change the configuration
 * through set() restore the default in a finally block, because later tests rely on the position
 * 11.5/48.25 and on the default outcomes.
 */
package com.appium.XTE.parlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.appium.XTE.XTERun;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.csapi.P_INVALID_ASSIGNMENT_ID;
import org.csapi.P_INVALID_INTERFACE_TYPE;
import org.csapi.P_UNKNOWN_SUBSCRIBER;
import org.csapi.TpAddress;
import org.csapi.mm.P_INVALID_REPORTING_INTERVAL;
import org.csapi.mm.P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED;
import org.csapi.mm.TpLocationPriority;
import org.csapi.mm.TpLocationRequest;
import org.csapi.mm.TpLocationResponseIndicator;
import org.csapi.mm.TpLocationResponseTime;
import org.csapi.mm.TpLocationTrigger;
import org.csapi.mm.TpLocationTriggerCriteria;
import org.csapi.mm.TpLocationType;
import org.csapi.mm.TpMobilityDiagnostic;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpMobilityStopAssignmentData;
import org.csapi.mm.TpMobilityStopScope;
import org.csapi.mm.TpTerminalType;
import org.csapi.mm.TpUserLocation;
import org.csapi.mm.TpUserLocationExtended;
import org.csapi.mm.ul.IpAppTriggeredUserLocationHelper;
import org.csapi.mm.ul.IpAppTriggeredUserLocationOperations;
import org.csapi.mm.ul.IpAppTriggeredUserLocationPOATie;
import org.csapi.mm.ul.IpAppUserLocation;
import org.csapi.mm.ul.IpAppUserLocationHelper;
import org.csapi.mm.ul.IpAppUserLocationOperations;
import org.csapi.mm.ul.IpAppUserLocationPOATie;
import org.csapi.mm.ul.IpTriggeredUserLocation;
import org.csapi.mm.ul.IpTriggeredUserLocationHelper;
import org.csapi.TpTimeInterval;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import se.ericsson.hosa.hmm.TpHosaLocationRequest;
import se.ericsson.hosa.hmm.TpHosaUserLocationExtended;
import se.ericsson.hosa.hmm.hul.IpAppHosaUserLocation;
import se.ericsson.hosa.hmm.hul.IpAppHosaUserLocationHelper;
import se.ericsson.hosa.hmm.hul.IpAppHosaUserLocationOperations;
import se.ericsson.hosa.hmm.hul.IpAppHosaUserLocationPOATie;
import se.ericsson.hosa.hmm.hul.IpHosaUserLocation;
import se.ericsson.hosa.hmm.hul.IpHosaUserLocationHelper;

/** User location (P_UL_TCTESTGW) and HOSA user location (SP_HOSA_UL_TCTESTGW) answered from the "User Location" page. */
public class UserLocationTest {

    /**
     * Prefix for every configuration path under callback configuration entry 0, which start() sets
     * to User Location; start() and set() append a page path to it.
     */
    static final String UL = "Parlay Callback Configuration: 0/User Location/";
    static XTERun xte;
    /**
     * Service reference narrowed once in start() and shared by all tests.
     */
    static IpTriggeredUserLocation ul;
    /**
     * Application object whose incoming callbacks are recorded in calls; it is passed as the
     * application in each request.
     */
    static IpAppUserLocation app;
    /**
     * The tests expect await to return the arguments of the named callback within the timeout,
     * with element 1 being the assignment id, and expect next to return null when no such callback
     * comes.
     */
    static final Calls calls = new Calls();
    /**
     * The single user, address 1001, which each report is checked to carry back as UserID.
     */
    static final TpAddress[] USER = { Peer.address("1001") };
    /**
     * Request with every field undefined, zero, false or empty; used where only a well-formed
     * request is needed, and wrapped by the HOSA request.
     */
    static final TpLocationRequest REQUEST = new TpLocationRequest(0f,
            new TpLocationResponseTime(TpLocationResponseIndicator.P_M_RESPONSE_TIME_UNDEFINED, 0), false,
            TpLocationType.P_M_LOCATION_TYPE_UNDEFINED, TpLocationPriority.P_M_LOCATION_PRIORITY_UNDEFINED, "");

    @BeforeClass
    public static void start() throws Exception {
        // Each string is one configuration command; a path ending in + adds a list entry, and
        // entry 0 is then filled. Longitude 11.5, latitude 48.25 and terminal type P_M_MOBILE are
        // the values the tests assert, and a response delay of 0 keeps the awaits short.
        xte = new XTERun("ParlayModule.client = XResultHandlerClient",
                "h323_framework.server_framework.menu: h323_framework.ior_port.name = 14797",
                "Parlay Callback Configuration: +",
                "Parlay Callback Configuration: 0 = User Location",
                UL + "GeographicalPositions/+",
                UL + "GeographicalPositions/0/Longitude = 11.5",
                UL + "GeographicalPositions/0/Latitude = 48.25",
                UL + "ExtendedData/+",
                UL + "ExtendedData/0/TerminalType = P_M_MOBILE",
                UL + "Users/+",
                UL + "General/Response delay (ms) = 0");
        // The service is looked up by name on the ior port 14797 that is configured just above.
        ul = IpTriggeredUserLocationHelper.narrow(Peer.service(14797, "P_UL_TCTESTGW"));
        app = IpAppUserLocationHelper.narrow(Peer.serve(new IpAppUserLocationPOATie(calls.of(IpAppUserLocationOperations.class))));
    }

    @Before
    public void clear() {
        // Stops a callback left over from an earlier test from satisfying this test's await.
        calls.clear();
    }

    private static void set(String path, String value) {
        // The test takes XTE echoing the command back unchanged as the sign that the setting was
        // accepted.
        assertEquals(UL + path + " = " + value, xte.run(UL + path + " = " + value));
    }

    @Test
    public void locationAndExtendedLocationAreTheConfiguredOnes() throws Exception {
        // The id returned by the call must match the one in the later callback, which ties the
        // response to this request.
        int id = ul.locationReportReq(app, USER);
        Object[] res = calls.await("locationReportRes", 5000);
        assertEquals(id, res[1]);
        // One entry per user in USER, so index 0 is user 1001.
        TpUserLocation location = ((TpUserLocation[]) res[2])[0];
        assertEquals("1001", location.UserID.AddrString);
        assertEquals(11.5f, location.GeographicalPosition.Longitude, 0f);
        assertEquals(48.25f, location.GeographicalPosition.Latitude, 0f);

        id = ul.extendedLocationReportReq(app, USER, REQUEST);
        res = calls.await("extendedLocationReportRes", 5000);
        assertEquals(id, res[1]);
        TpUserLocationExtended extended = ((TpUserLocationExtended[]) res[2])[0];
        // The extended report carries the configured terminal type as well as the same position.
        assertEquals(TpTerminalType.P_M_MOBILE, extended.Locations[0].TerminalType);
        assertEquals(11.5f, extended.Locations[0].GeographicalPosition.Longitude, 0f);
    }

    /**
     * Setting an outcome to a callback name makes the service answer with that callback, while
     * setting it to an exception name makes the request itself throw.
     */
    @Test
    public void errorOutcomesAnswerWithTheConfiguredErrorOrThrow() throws Exception {
        set("General/locationReportReqOutcome", "locationReportErr");
        set("Error configuration/cause (TpMobilityError)", "P_M_ABSENT_SUBSCRIBER");
        set("Error configuration/diagnostic (TpMobilityDiagnostic)", "P_M_CONGESTION");
        // The finally block resets all four outcomes to their normal callbacks, so a failed
        // assertion cannot leave later tests receiving errors.
        try {
            int id = ul.locationReportReq(app, USER);
            Object[] err = calls.await("locationReportErr", 5000);
            assertEquals(id, err[1]);
            // err[2] and err[3] must be the cause and diagnostic configured just above.
            assertEquals(TpMobilityError.P_M_ABSENT_SUBSCRIBER, err[2]);
            assertEquals(TpMobilityDiagnostic.P_M_CONGESTION, err[3]);

            set("General/locationReportReqOutcome", "P_UNKNOWN_SUBSCRIBER");
            try {
                ul.locationReportReq(app, USER);
                fail();
            } catch (P_UNKNOWN_SUBSCRIBER expected) {
            }
            set("General/locationReportReqOutcome", "locationReportRes");
            set("General/extendedLocationReportReqOutcome", "P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED");
            try {
                ul.extendedLocationReportReq(app, USER, REQUEST);
                fail();
            } catch (P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED expected) {
            }
            set("General/periodicLocationReportingStartReqOutcome", "P_INVALID_REPORTING_INTERVAL");
            try {
                ul.periodicLocationReportingStartReq(app, USER, REQUEST, 1);
                fail();
            } catch (P_INVALID_REPORTING_INTERVAL expected) {
            }
            set("General/triggeredLocationReportingStartReqOutcome", "P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED");
            try {
                // A fresh, unchecked recorder is served here because the call is expected to throw
                // before any callback is made.
                ul.triggeredLocationReportingStartReq(IpAppTriggeredUserLocationHelper.narrow(Peer.serve(
                        new IpAppTriggeredUserLocationPOATie(new Calls().of(IpAppTriggeredUserLocationOperations.class)))),
                        USER, REQUEST, new TpLocationTrigger[] { new TpLocationTrigger(30f, 48.25f, 1f, 1f, 0, TpLocationTriggerCriteria.P_UL_ENTERING_AREA, 1) });
                fail();
            } catch (P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED expected) {
            }
        } finally {
            set("General/locationReportReqOutcome", "locationReportRes");
            set("General/extendedLocationReportReqOutcome", "extendedLocationReportRes");
            set("General/periodicLocationReportingStartReqOutcome", "periodicLocationReport");
            set("General/triggeredLocationReportingStartReqOutcome", "triggeredLocationReport");
        }
        // Runs after the outcomes are restored, so the P_INVALID_INTERFACE_TYPE it expects comes
        // from the null application and not from a configured outcome.
        try {
            ul.locationReportReq(null, USER);
            fail();
        } catch (P_INVALID_INTERFACE_TYPE expected) {
        }
    }

    @Test
    public void periodicReportsComeUntilStopped() throws Exception {
        // Passes reporting interval 1; the test then allows 5000 ms for the first report and 2500
        // ms for a second one.
        int id = ul.periodicLocationReportingStartReq(app, USER, REQUEST, 1);
        Object[] report = calls.await("periodicLocationReport", 5000);
        assertEquals(id, report[1]);
        assertEquals("1001", ((TpUserLocationExtended[]) report[2])[0].UserID.AddrString);
        calls.await("periodicLocationReport", 2500);
        // Scope P_M_STOP_ALL_USERS with an empty address list stops the whole assignment.
        TpMobilityStopAssignmentData stop = new TpMobilityStopAssignmentData(id, TpMobilityStopScope.P_M_STOP_ALL_USERS, new TpAddress[0]);
        ul.periodicLocationReportingStop(stop);
        // Clearing after the stop drops any report already in flight, so only a report sent after
        // the stop can fail the null check.
        calls.clear();
        assertNull(calls.next("periodicLocationReport", 1500));
        try {
            // A second stop with the same id must throw, which shows that the first stop removed
            // the assignment.
            ul.periodicLocationReportingStop(stop);
            fail();
        } catch (P_INVALID_ASSIGNMENT_ID expected) {
        }
    }

    @Test
    public void triggeredReportComesWhenTheUserEntersTheArea() throws Exception {
        Calls triggered = new Calls();
        // The test expects the configured longitude 11.5 to lie outside this trigger's area and
        // longitude 30.5 to lie inside it, both at latitude 48.25.
        TpLocationTrigger area = new TpLocationTrigger(30f, 48.25f, 1f, 1f, 0, TpLocationTriggerCriteria.P_UL_ENTERING_AREA, 1);
        int id = ul.triggeredLocationReportingStartReq(IpAppTriggeredUserLocationHelper.narrow(Peer.serve(
                new IpAppTriggeredUserLocationPOATie(triggered.of(IpAppTriggeredUserLocationOperations.class)))),
                USER, REQUEST, new TpLocationTrigger[] { area });
        try {
            // No report may arrive within 1500 ms while the user is still at 11.5.
            assertNull(triggered.next("triggeredLocationReport", 1500));
            set("GeographicalPositions/0/Longitude", "30.5");
            // Moving the configured position is what produces the report; report[3] is the
            // criterion that fired.
            Object[] report = triggered.await("triggeredLocationReport", 3000);
            assertEquals(id, report[1]);
            assertEquals(30.5f, ((TpUserLocationExtended) report[2]).Locations[0].GeographicalPosition.Longitude, 0f);
            assertEquals(TpLocationTriggerCriteria.P_UL_ENTERING_AREA, report[3]);
        } finally {
            set("GeographicalPositions/0/Longitude", "11.5");
        }
        // Ends the assignment so it does not keep reporting after this test; this is skipped if an
        // assertion above fails.
        ul.triggeredLocationReportingStop(new TpMobilityStopAssignmentData(id, TpMobilityStopScope.P_M_STOP_ALL_USERS, new TpAddress[0]));
    }

    @Test
    public void hosaReportsTheConfiguredLocationsWithinTheTimeInterval() throws Exception {
        // Same ior port, different service name. Its callbacks go to the shared calls, so clear()
        // covers them as well.
        IpHosaUserLocation hosa = IpHosaUserLocationHelper.narrow(Peer.service(14797, "SP_HOSA_UL_TCTESTGW"));
        IpAppHosaUserLocation hosaApp = IpAppHosaUserLocationHelper.narrow(
                Peer.serve(new IpAppHosaUserLocationPOATie(calls.of(IpAppHosaUserLocationOperations.class))));
        // Wraps REQUEST, with an empty string and 0 for the HOSA-specific fields.
        TpHosaLocationRequest request = new TpHosaLocationRequest(REQUEST, "", 0);
        int id = hosa.hosaExtendedLocationReportReq(hosaApp, USER, request);
        Object[] res = calls.await("hosaExtendedLocationReportRes", 5000);
        assertEquals(id, res[1]);
        TpHosaUserLocationExtended location = ((TpHosaUserLocationExtended[]) res[2])[0];
        assertEquals(48.25f, location.UserLocationExtended.Locations[0].GeographicalPosition.Latitude, 0f);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long now = System.currentTimeMillis();
        // Period 300 with a window from now+500 ms to now+1300 ms, 800 ms long. The test expects
        // nothing in the first 300 ms, then exactly three reports each within 1000 ms, then 1000
        // ms of silence. Both times use the local-time format, and only the end time has Z
        // appended.
        id = hosa.hosaPeriodicLocationReportingStartReq(hosaApp, USER, request, 300,
                new TpTimeInterval(format.format(new Date(now + 500)), format.format(new Date(now + 1300)) + "Z"));
        assertNull(calls.next("hosaPeriodicLocationReport", 300));
        for (int i = 0; i < 3; i++)
            assertEquals(id, calls.await("hosaPeriodicLocationReport", 1000)[1]);
        assertNull(calls.next("hosaPeriodicLocationReport", 1000));
    }
}
