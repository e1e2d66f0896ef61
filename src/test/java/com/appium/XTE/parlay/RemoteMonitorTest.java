/*
 * Starts XTE with its framework IOR on port 14793 and checks the remote monitors that
 * InitialMonitor hands out. Each name must yield an object of the matching IDL interface. The
 * user-location monitor's settings must then shape what the next locationReportReq over Parlay
 * returns, first a location and then an error.
 */
package com.appium.XTE.parlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.appium.XTE.Monitors.RemoteInterfaces.InitialMonitorInterface;
import com.appium.XTE.Monitors.RemoteInterfaces.InitialMonitorInterfaceHelper;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteUserLocationMonitorInterface;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteUserLocationMonitorInterfaceHelper;
import com.appium.XTE.XTERun;

import org.csapi.TpAddress;
import org.csapi.mm.TpGeographicalPosition;
import org.csapi.mm.TpLocationUncertaintyShape;
import org.csapi.mm.TpMobilityDiagnostic;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpTerminalType;
import org.csapi.mm.TpUlExtendedData;
import org.csapi.mm.TpUserLocation;
import org.csapi.mm.TpUserLocationExtended;
import org.csapi.mm.ul.IpAppUserLocation;
import org.csapi.mm.ul.IpAppUserLocationHelper;
import org.csapi.mm.ul.IpAppUserLocationOperations;
import org.csapi.mm.ul.IpAppUserLocationPOATie;
import org.csapi.mm.ul.IpUserLocation;
import org.csapi.mm.ul.IpUserLocationHelper;
import org.junit.BeforeClass;
import org.junit.Test;

/** The remote monitors: InitialMonitor on port 2036 hands out each monitor by name. */
public class RemoteMonitorTest {

    /**
     * Shared by all tests and obtained once in start.
     */
    static InitialMonitorInterface monitors;

    @BeforeClass
    public static void start() throws Exception {
        // The IOR port set here is the one Peer.service connects to when the test reaches the
        // user-location service.
        new XTERun("ParlayModule.client = XResultHandlerClient",
                "h323_framework.server_framework.menu: h323_framework.ior_port.name = 14793");
        monitors = InitialMonitorInterfaceHelper.narrow(Peer.ior(2036));
    }

    @Test
    public void eachMonitorIsHandedOutByItsName() {
        // Each pair is a name passed to getMonitor and the interface its result must implement.
        String[][] names = { { "USER_LOCATION", "RemoteUserLocationMonitorInterface" },
                { "USER_LOCATION_CAMEL", "RemoteUserLocationCamelMonitorInterface" },
                { "USER_LOCATION_EMERGENCY", "RemoteUserLocationEmergencyMonitorInterface" },
                { "USER_STATUS", "RemoteUserStatusMonitorInterface" }, { "USER_INTERACTION", "RemoteUserInteractionMonitorInterface" },
                { "CALL_CONTROL", "RemoteGCCMonitorInterface" }, { "CHARGING", "RemoteChargingMonitorInterface" },
                { "MULTI_PARTY_CALL_CONTROL", "RemoteMPCCMonitorInterface" }, { "MESSAGING", "RemoteMessagingMonitorInterface" } };
        // _is_a compares against a full repository ID, e.g.
        // IDL:com/appium/XTE/Monitors/RemoteInterfaces/RemoteGCCMonitorInterface:1.0 for
        // CALL_CONTROL.
        for (String[] name : names)
            assertTrue(name[0], monitors.getMonitor(name[0])._is_a("IDL:com/appium/XTE/Monitors/RemoteInterfaces/" + name[1] + ":1.0"));
        // A name one letter longer than a valid one gives null, so lookup is by the exact name.
        assertNull(monitors.getMonitor("USER_LOCATIONS"));
    }

    @Test
    public void userLocationSettingsChangeWhatTheNextRequestGets() throws Exception {
        RemoteUserLocationMonitorInterface monitor = RemoteUserLocationMonitorInterfaceHelper.narrow(monitors.getMonitor("USER_LOCATION"));
        TpAddress user = Peer.address("2002");
        // Longitude 18.06, latitude 59.33, no uncertainty shape; the report's latitude is compared
        // against 59.33 with no tolerance.
        TpGeographicalPosition position = new TpGeographicalPosition(18.06f, 59.33f, TpLocationUncertaintyShape.P_M_SHAPE_NONE, 0, 0, 0, 0, 0, 0, 0);
        // Reset first because the monitor is shared and settings from other tests would otherwise
        // carry over.
        monitor.resetMonitor();
        monitor.setResponseDelay(0);
        monitor.setLocations(new TpUserLocationExtended[] { new TpUserLocationExtended(user, TpMobilityError.P_M_OK,
                new TpUlExtendedData[] { new TpUlExtendedData(position, TpTerminalType.P_M_MOBILE, false, 0, 0, false, "", "") }) });

        // The service is reached only after the monitor is set, so the first request already sees
        // the configured location.
        IpUserLocation ul = IpUserLocationHelper.narrow(Peer.service(14793, "P_UL_TCTESTGW"));
        Calls calls = new Calls();
        // The servant's callbacks go to calls, which the test then waits on by method name with a
        // 5000 limit.
        IpAppUserLocation app = IpAppUserLocationHelper.narrow(Peer.serve(new IpAppUserLocationPOATie(calls.of(IpAppUserLocationOperations.class))));
        ul.locationReportReq(app, new TpAddress[] { user });
        // Index 2 of the recorded locationReportRes holds the location array; its first entry
        // belongs to the one user asked for.
        TpUserLocation location = ((TpUserLocation[]) calls.await("locationReportRes", 5000)[2])[0];
        assertEquals(59.33f, location.GeographicalPosition.Latitude, 0f);

        // Outcome 1 with this cause and diagnostic changes the next answer to locationReportErr,
        // which carries both back at indices 2 and 3.
        monitor.setLocationReportReqOutcome(1);
        monitor.setCause(TpMobilityError.P_M_POSITION_METHOD_FAILURE);
        monitor.setDiagnostic(TpMobilityDiagnostic.P_M_LOC_PROC_NOT_COMPLETED);
        ul.locationReportReq(app, new TpAddress[] { user });
        Object[] err = calls.await("locationReportErr", 5000);
        assertEquals(TpMobilityError.P_M_POSITION_METHOD_FAILURE, err[2]);
        assertEquals(TpMobilityDiagnostic.P_M_LOC_PROC_NOT_COMPLETED, err[3]);
    }
}
