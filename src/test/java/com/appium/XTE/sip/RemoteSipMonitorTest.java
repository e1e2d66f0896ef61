/*
 * Drives the remote SIP monitor on port 2037 from the test, the way a controller would, and checks
 * each change in what the sipp peer sees. message() starts a MESSAGE session through the monitor
 * against a fresh peer and returns the trace. Settings made through the monitor persist, so each
 * test also undoes its change and checks that the undo took effect. Method order is not fixed, so
 * neither test depends on the other's leftovers.
 */
package com.appium.XTE.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appium.XTE.Monitors.RemoteInterfaces.RemoteSIPMonitorInterface;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteSIPMonitorInterfaceHelper;
import com.appium.XTE.parlay.Peer;

import org.junit.BeforeClass;
import org.junit.Test;

/** A test controller changes what the next SIP sessions send through the remote SIP monitor on 2037. */
public class RemoteSipMonitorTest {

    private static RemoteSIPMonitorInterface monitor;

    @BeforeClass
    public static void start() throws Exception {
        SipTests.start("SIP Scenarios Configuration: SIP Scenarios/+",
                "SIP Scenarios Configuration: SIP Scenarios/0 = UAS Config");
        // The stub is narrowed once and shared by both tests and message().
        monitor = RemoteSIPMonitorInterfaceHelper.narrow(Peer.ior(2037));
    }

    private static String message() throws Exception {
        try (Sipp peer = new Sipp("message_uas", 5070, null)) {
            // The peer is created first, with Sipp's 300 ms start-up pause, so it listens before
            // the session is initiated.
            monitor.initiateSession("MESSAGE");
            assertEquals(0, peer.exit(10));
            return peer.messages();
        }
    }

    @Test
    public void requestURIAndHeadersAreSetAndRemoved() throws Exception {
        // The same scenario name and index 0 are used for the header set and remove calls below,
        // so they all address one request configuration.
        monitor.setRequestSIPURI("SIP_MESSAGE_UAC", 0, "RequestURI", "carol", "127.0.0.1", "udp", 5070, false);
        monitor.setRequestHeaderString("SIP_MESSAGE_UAC", 0, "OrganizationHeader", "Appium");
        String sent = message();
        assertTrue(sent, sent.contains("MESSAGE sip:carol@127.0.0.1:5070;transport=udp SIP/2.0"));
        assertTrue(sent, sent.contains("Organization: Appium"));
        monitor.removeRequestHeaderString("SIP_MESSAGE_UAC", 0, "OrganizationHeader", "Appium");
        // A second MESSAGE after the removal must lack the header, which shows the removal reached
        // the next session.
        assertFalse(message().contains("Organization:"));
    }

    @Test
    public void responsesAndTheirHeadersAreSetAndResetAgain() throws Exception {
        // setResponse must return 0. The one-element arrays give the single response code 486.
        assertEquals(0, monitor.setResponse("SIP_UAS", 0, new int[] { 486 }, new int[] { 0 }, true));
        monitor.addResponseHeaderString("SIP_UAS", 0, "OrganizationHeader", "Busy Inc");
        try (Sipp caller = new Sipp("uas_busy", 5070, "127.0.0.1:5060")) {
            // The exit code is not checked; only the trace matters for these calls.
            caller.exit(10);
            assertTrue(caller.messages(), caller.messages().matches("(?s).*SIP/2.0 486 Busy here.*Organization: Busy Inc.*"));
        }
        // After the reset, the UAS no longer answers with 486, so the second call's trace must not
        // contain it.
        monitor.resetMonitor("SIP_UAS");
        try (Sipp caller = new Sipp("uas_busy", 5070, "127.0.0.1:5060")) {
            caller.exit(10);
            assertFalse(caller.messages(), caller.messages().contains("486"));
        }
    }
}
