/*
 * Exercises Parlay charging sessions over the ORB. Each test creates a session with create, whose
 * callback object is a Callbacks recorder, then checks the amounts and units XTE reports back
 * through it. start boots XTE serving IORs on port 14799, fetches the charging manager and the
 * charging remote monitor once, and sets the monitor's response delay. reset returns the monitor
 * to that state after each test, so an outcome one test sets does not leak into the next. JUnit
 * makes a new instance per test, so app, session, id and rn start fresh each time.
 */
package com.appium.XTE.parlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.appium.XTE.Monitors.RemoteInterfaces.InitialMonitorInterfaceHelper;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteChargingMonitorInterface;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteChargingMonitorInterfaceHelper;
import com.appium.XTE.XTERun;

import org.csapi.TpAddress;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressPresentation;
import org.csapi.TpAddressScreening;
import org.csapi.TpCommonExceptions;
import org.csapi.cs.IpAppChargingSessionHelper;
import org.csapi.cs.IpAppChargingSessionOperations;
import org.csapi.cs.IpChargingManager;
import org.csapi.cs.IpChargingManagerHelper;
import org.csapi.cs.IpChargingSession;
import org.csapi.cs.TpAmount;
import org.csapi.cs.TpAppInformation;
import org.csapi.cs.TpApplicationDescription;
import org.csapi.cs.TpChargingParameter;
import org.csapi.cs.TpChargingPrice;
import org.csapi.cs.TpChargingSessionID;
import org.csapi.cs.TpCorrelationID;
import org.csapi.cs.TpMerchantAccountID;
import org.csapi.cs.TpVolume;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Charging sessions (IpChargingManager, IpChargingSession) as the application sees them over the ORB. */
public class ChargingTest {

    static IpChargingManager charging;
    static RemoteChargingMonitorInterface monitor;
    static final TpApplicationDescription APP = new TpApplicationDescription("test", new TpAppInformation[0]);
    static final TpChargingParameter[] NONE = new TpChargingParameter[0];
    /**
     * One recorder per test instance, so callbacks of one test never queue up for another.
     */
    Callbacks app = new Callbacks();
    IpChargingSession session;
    /**
     * ID and first request number of the session last made by create; later requests reuse rn.
     */
    int id, rn;

    @BeforeClass
    public static void start() throws Exception {
        new XTERun("ParlayModule.client = XResultHandlerClient",
                "h323_framework.server_framework.menu: h323_framework.ior_port.name = 14799");
        charging = IpChargingManagerHelper.narrow(Peer.service(14799, "P_CS_TCTESTGW"));
        monitor = RemoteChargingMonitorInterfaceHelper.narrow(
                InitialMonitorInterfaceHelper.narrow(Peer.ior(2036)).getMonitor("CHARGING"));
        monitor.setResponseDelay(50);
    }

    @After
    public void reset() {
        // Clears whatever a test set, such as the outcome in the last test; the delay is then set
        // again as start set it.
        monitor.resetMonitor();
        monitor.setResponseDelay(50);
    }

    static TpChargingPrice price(int n) {
        // A price of n in EUR, which number reads back.
        return new TpChargingPrice("EUR", new TpAmount(n, 0));
    }

    static TpVolume[] units(int n) {
        // One volume holding n units.
        return new TpVolume[] { new TpVolume(new TpAmount(1, 0), n) };
    }

    void create() throws Exception {
        // Each call serves a new callback object; a test that calls create twice continues with
        // the second session.
        TpChargingSessionID sid = charging.createChargingSession(
                IpAppChargingSessionHelper.narrow(app.serve(IpAppChargingSessionOperations.class)), "session",
                new TpMerchantAccountID("merchant", 1), new TpAddress(TpAddressPlan.P_ADDRESS_PLAN_E164, "4400001", "",
                        TpAddressPresentation.P_ADDRESS_PRESENTATION_ALLOWED,
                        TpAddressScreening.P_ADDRESS_SCREENING_USER_VERIFIED_PASSED, ""),
                new TpCorrelationID(1, 0));
        session = sid.ChargingSessionReference;
        id = sid.ChargingSessionID;
        rn = sid.RequestNumberFirstRequest;
    }

    static int number(Object price) {
        return ((TpChargingPrice) price).Amount.Number;
    }

    @Test
    public void anAmountIsReservedDebitedCreditedAndReleased() throws Exception {
        create();
        session.reserveAmountReq(id, APP, NONE, price(10), price(20), rn);
        // Callbacks keeps only the arguments, so res[0] is the session ID, res[1] the request
        // number and res[2] the reserved amount.
        Object[] res = app.expect("reserveAmountRes");
        assertEquals(id, res[0]);
        assertEquals(rn, res[1]);
        assertEquals(10, number(res[2]));
        assertTrue(session.getLifeTimeLeft(id) > 0);
        // Debiting 4 of the 10 reserved reports 4 debited and 6 left. Crediting 1 back then leaves
        // 7, which getAmountLeft confirms.
        session.debitAmountReq(id, APP, price(4), false, rn);
        res = app.expect("debitAmountRes");
        assertEquals(4, number(res[2]));
        assertEquals(6, number(res[3]));
        session.creditAmountReq(id, APP, price(1), false, rn);
        assertEquals(7, number(app.expect("creditAmountRes")[3]));
        assertEquals(7, session.getAmountLeft(id).Amount.Number);
        session.extendLifeTimeReq(id);
        app.expect("extendLifeTimeRes");
        session.rateReq(id, NONE);
        app.expect("rateRes");
        session.release(id, rn);
        // Once the session is released, further debits are refused with TpCommonExceptions.
        try {
            session.debitAmountReq(id, APP, price(1), false, rn);
            fail();
        } catch (TpCommonExceptions released) {
        }
    }

    @Test
    public void aReservationUnderAnotherRequestNumberIsAnswered() throws Exception {
        create();
        // A request number other than the one create returned is still answered and echoed back.
        session.reserveAmountReq(id, APP, NONE, price(10), price(20), rn + 1000);
        Object[] res = app.expect("reserveAmountRes");
        assertEquals(rn + 1000, res[1]);
        assertEquals(10, number(res[2]));
        assertTrue(session.getLifeTimeLeft(id) > 0);
        session.directDebitAmountReq(id, APP, NONE, price(3), rn + 2000);
        assertEquals(3, number(app.expect("directDebitAmountRes")[2]));
    }

    @Test
    public void unitsAreReservedDebitedAndCredited() throws Exception {
        create();
        // Units follow the same arithmetic: 10 are reserved, debiting 3 leaves 7, and crediting 1
        // leaves 8.
        session.reserveUnitReq(id, APP, NONE, units(10), rn);
        assertEquals(10, ((TpVolume[]) app.expect("reserveUnitRes")[2])[0].Unit);
        session.debitUnitReq(id, APP, units(3), false, rn);
        assertEquals(7, ((TpVolume[]) app.expect("debitUnitRes")[3])[0].Unit);
        session.creditUnitReq(id, APP, units(1), false, rn);
        assertEquals(8, ((TpVolume[]) app.expect("creditUnitRes")[3])[0].Unit);
        assertEquals(8, session.getUnitLeft(id)[0].Unit);
    }

    @Test
    public void directChargingNeedsNoReservation() throws Exception {
        create();
        session.directDebitAmountReq(id, APP, NONE, price(3), rn);
        Object[] res = app.expect("directDebitAmountRes");
        assertEquals(rn, res[1]);
        assertEquals(3, number(res[2]));
        session.directCreditAmountReq(id, APP, NONE, price(2), rn);
        assertEquals(2, number(app.expect("directCreditAmountRes")[2]));
        // The unit requests run on a second session made here.
        create();
        session.directDebitUnitReq(id, APP, NONE, units(3), rn);
        assertEquals(3, ((TpVolume[]) app.expect("directDebitUnitRes")[2])[0].Unit);
        session.directCreditUnitReq(id, APP, NONE, units(2), rn);
        app.expect("directCreditUnitRes");
    }

    @Test
    public void errorOutcomesAndRequestsWithoutReservation() throws Exception {
        create();
        try {
            // A debit with nothing reserved throws, expected with exception type 14.
            session.debitAmountReq(id, APP, price(1), false, rn);
            fail();
        } catch (TpCommonExceptions noReservation) {
            assertEquals(14, noReservation.ExceptionType);
        }
        create();
        // With this monitor outcome, the reservation comes back as reserveAmountErr carrying the
        // request number; reset clears the outcome after the test.
        monitor.setOutcome(10, 1);
        session.reserveAmountReq(id, APP, NONE, price(10), price(20), rn);
        assertEquals(rn, app.expect("reserveAmountErr")[1]);
    }
}
