/*
 * Exercises a user-status service hosted by an XTE instance configured in start(), calling it over
 * CORBA and checking the callbacks delivered to a served application object. All tests share the
 * service, the callback object and one Calls recorder, which clear() empties before each test so
 * that only the current test's callbacks are seen. Tests that change the configuration through
 * set() restore the default in a finally block. This way later tests still see status
 * P_US_REACHABLE and the statusReportRes outcome.
 */
package com.appium.XTE.parlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.appium.XTE.XTERun;

import org.csapi.P_APPLICATION_NOT_ACTIVATED;
import org.csapi.P_INVALID_ASSIGNMENT_ID;
import org.csapi.TpAddress;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpMobilityStopAssignmentData;
import org.csapi.mm.TpMobilityStopScope;
import org.csapi.mm.TpTerminalType;
import org.csapi.mm.TpUserStatus;
import org.csapi.mm.TpUserStatusIndicator;
import org.csapi.mm.us.IpAppUserStatus;
import org.csapi.mm.us.IpAppUserStatusHelper;
import org.csapi.mm.us.IpAppUserStatusOperations;
import org.csapi.mm.us.IpAppUserStatusPOATie;
import org.csapi.mm.us.IpUserStatus;
import org.csapi.mm.us.IpUserStatusHelper;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** User status (P_US_TCTESTGW) answered from the "User Status" page. */
public class UserStatusTest {

    static final String US = "Parlay Callback Configuration: 0/User Status/";
    static XTERun xte;
    static final Calls calls = new Calls();
    static IpUserStatus us;
    static IpAppUserStatus app;
    static final TpAddress[] USER = { Peer.address("1001") };

    @BeforeClass
    public static void start() throws Exception {
        // Adds one user entry with terminal type P_M_IP and no status setting;
        // statusIsTheConfiguredOne expects that user to be reported as P_US_REACHABLE.
        xte = new XTERun("ParlayModule.client = XResultHandlerClient",
                "h323_framework.server_framework.menu: h323_framework.ior_port.name = 14795",
                "Parlay Callback Configuration: +", "Parlay Callback Configuration: 0 = User Status",
                US + "Users/+", US + "Users/0/TerminalType = P_M_IP", US + "General/Response delay (ms) = 0");
        us = IpUserStatusHelper.narrow(Peer.service(14795, "P_US_TCTESTGW"));
        app = IpAppUserStatusHelper.narrow(Peer.serve(new IpAppUserStatusPOATie(calls.of(IpAppUserStatusOperations.class))));
    }

    @Before
    public void clear() {
        calls.clear();
    }

    private static void set(String path, String value) {
        // Echo of the exact command is taken as acceptance, as in the other configuration tests.
        assertEquals(US + path + " = " + value, xte.run(US + path + " = " + value));
    }

    @Test
    public void statusIsTheConfiguredOne() throws Exception {
        int id = us.statusReportReq(app, USER);
        Object[] res = calls.await("statusReportRes", 5000);
        // The synchronous id must match the id in the callback.
        assertEquals(id, res[1]);
        TpUserStatus status = ((TpUserStatus[]) res[2])[0];
        assertEquals("1001", status.UserID.AddrString);
        assertEquals(TpUserStatusIndicator.P_US_REACHABLE, status.Status);
        assertEquals(TpTerminalType.P_M_IP, status.TerminalType);
    }

    @Test
    public void triggeredReportComesWhenTheStatusChanges() throws Exception {
        int id = us.triggeredStatusReportingStartReq(app, USER);
        try {
            // No report may arrive in 500 ms before the status changes; the configuration change
            // itself is what triggers the report.
            assertNull(calls.next("triggeredStatusReport", 500));
            set("Users/0/Status", "P_US_BUSY");
            Object[] report = calls.await("triggeredStatusReport", 3000);
            assertEquals(id, report[1]);
            assertEquals(TpUserStatusIndicator.P_US_BUSY, ((TpUserStatus) report[2]).Status);
        } finally {
            set("Users/0/Status", "P_US_REACHABLE");
        }
        // A second stop with the same id must throw P_INVALID_ASSIGNMENT_ID, which shows that the
        // first stop removed the assignment.
        TpMobilityStopAssignmentData stop = new TpMobilityStopAssignmentData(id, TpMobilityStopScope.P_M_STOP_ALL_USERS, new TpAddress[0]);
        us.triggeredStatusReportingStop(stop);
        try {
            us.triggeredStatusReportingStop(stop);
            fail();
        } catch (P_INVALID_ASSIGNMENT_ID expected) {
        }
    }

    @Test
    public void errorOutcomes() throws Exception {
        set("General/statusReportReqOutcome", "statusReportErr");
        set("Error configuration/cause (TpMobilityError)", "P_UNAUTHORIZED_APPLICATION");
        try {
            // With the error outcome configured, the request returns an id and the error arrives
            // as a callback carrying that id.
            int id = us.statusReportReq(app, USER);
            Object[] err = calls.await("statusReportErr", 5000);
            assertEquals(id, err[1]);
            assertEquals(TpMobilityError.P_M_UNAUTHORIZED_APPLICATION, err[2]);
            set("General/statusReportReqOutcome", "P_APPLICATION_NOT_ACTIVATED");
            try {
                us.statusReportReq(app, USER);
                fail();
            } catch (P_APPLICATION_NOT_ACTIVATED expected) {
            }
        } finally {
            set("General/statusReportReqOutcome", "statusReportRes");
        }
    }
}
