/*
 * Checks the generic scenario in both directions against a sipp peer on port 5070. A session
 * started through the remote SIP monitor must send the configured APPIUM method to the configured
 * request URI. A request that sipp sends must get the configured 207 final response. Both tests
 * then require that no session is still running.
 */
package com.appium.XTE.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appium.XTE.Monitors.RemoteInterfaces.RemoteSIPMonitorInterfaceHelper;
import com.appium.XTE.XTERun;
import com.appium.XTE.parlay.Peer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The generic method APPIUM sent (started by a controller through the remote SIP monitor), and
 * an unlisted method answered.
 */
public class GenericTest {

    private static final String SCENARIOS = "SIP Scenarios Configuration: SIP Scenarios/";
    private static final String GENERIC = SCENARIOS + "0/Generic Config/";
    /**
     * Setting lines are slash paths into the configuration pages. The URI rows are added with "+",
     * filled in field by field, and closed with "Commit = true", so row 0 only takes effect after
     * its last line.
     */
    private static final String URI = GENERIC + "Generic request Configuration/REQUEST/REQUEST Message SIPURIs Configuration/";

    @BeforeClass
    public static void start() throws Exception {
        SipTests.start(SCENARIOS + "+", SCENARIOS + "0 = Generic Config", URI + "+", URI + "0/User = bob",
                URI + "0/Host = 127.0.0.1", URI + "0/Transport = udp", URI + "0/Port = 5070", URI + "0/Commit = true",
                GENERIC + "Generic response Configuration/0/0/0/Final Response code (0) = 207: Generic Response OK");
    }

    @Test
    public void genericRequestIsSentWhenTheControllerStartsAGenericSession() throws Exception {
        try (Sipp peer = new Sipp("generic_uas", 5070, null)) {
            // The peer was started first, and Sipp sleeps 300 ms in its constructor, so it is
            // already listening when the request goes out. Peer.ior(2037) is narrowed to the
            // monitor stub, and "GENERIC" names the scenario to start.
            RemoteSIPMonitorInterfaceHelper.narrow(Peer.ior(2037)).initiateSession("GENERIC");
            // An exit code of 0 means the sipp scenario finished within 10 s; Sipp.exit returns -1
            // if it was still running.
            assertEquals(0, peer.exit(10));
            // Passing the whole trace as the assertion message shows every exchanged message when
            // the check fails.
            assertTrue(peer.messages(), peer.messages().contains("APPIUM sip:bob@127.0.0.1:5070;transport=udp SIP/2.0"));
            assertEquals(0, SipTests.awaitNoSessions());
        }
    }

    @Test
    public void unlistedMethodIsAnsweredWithTheConfiguredResponse() throws Exception {
        // The remote argument makes sipp the caller, sending from 5070 to XTE on 5060, where row
        // 0's generic response answers.
        try (Sipp peer = new Sipp("generic_uac", 5070, "127.0.0.1:5060")) {
            assertEquals(0, peer.exit(10));
            assertTrue(peer.messages(), peer.messages().contains("SIP/2.0 207 Generic Response OK"));
            assertEquals(0, SipTests.awaitNoSessions());
        }
    }
}
