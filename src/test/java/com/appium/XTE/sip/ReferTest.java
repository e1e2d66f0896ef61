/*
 * Tests REFER in both directions. Row 0 sends a REFER to bob at the sipp peer when a single shot
 * of traffic runs with the initiator method set to REFER. Row 1 answers an incoming REFER with 202
 * and then, after the configured delay, sends a NOTIFY whose body reports the configured status
 * line. Each test requires that sipp finishes its scenario and that no session is left running.
 */
package com.appium.XTE.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appium.XTE.XTERun;

import org.junit.BeforeClass;
import org.junit.Test;

/** A REFER sent from the SIP initiator with its NOTIFY answered, and a REFER answered with a NOTIFY. */
public class ReferTest {

    private static final String SCENARIOS = "SIP Scenarios Configuration: SIP Scenarios/";
    private static final String URI = SCENARIOS
            + "0/Refer UAC Config/REFER Configuration/REQUEST/REQUEST Message SIPURIs Configuration/";
    private static final String UAS = SCENARIOS + "1/Refer UAS Config/";
    private static XTERun xte;

    @BeforeClass
    public static void start() throws Exception {
        // The UAS settings chain three effects: a 202 on REFER, a NOTIFY sent 200 ms after that
        // acceptance, and the NOTIFY body set to a 503 status line, which the second test finds as
        // a sipfrag.
        xte = SipTests.start(SCENARIOS + "+", SCENARIOS + "0 = Refer UAC Config", URI + "+", URI + "0/User = bob",
                URI + "0/Host = 127.0.0.1", URI + "0/Transport = udp", URI + "0/Port = 5070", URI + "0/Commit = true",
                SCENARIOS + "+", SCENARIOS + "1 = Refer UAS Config",
                UAS + "REFER Response Sequence/0/0/0/Final Response code (0) = 202: Accepted",
                UAS + "General Settings/Send NOTIFY on accepted REFER = true", UAS + "General Settings/Notify delay = 200",
                UAS + "General Settings/NOTIFY Content = SIP/2.0 503 Service Unavailable",
                "Session Initiators Config: SIP Initiator/Methods/SIP = REFER");
    }

    @Test
    public void referIsSentAndTheNotifyAfterThe202IsAnswered() throws Exception {
        try (Sipp peer = new Sipp("refer_uas", 5070, null)) {
            xte.run("Generate Traffic: Options/Generate Single Shot = true");
            assertEquals(0, peer.exit(10));
            // Only the REFER request line is checked here; the 202 and the NOTIFY answer are
            // handled by the sipp scenario, so its exit code of 0 covers them.
            assertTrue(peer.messages(), peer.messages().contains("REFER sip:bob@127.0.0.1:5070;transport=udp SIP/2.0"));
            assertEquals(0, SipTests.awaitNoSessions());
        }
    }

    @Test
    public void referIsAcceptedAndReportedInANotify() throws Exception {
        try (Sipp peer = new Sipp("refer_uac", 5070, "127.0.0.1:5060")) {
            assertEquals(0, peer.exit(10));
            String m = peer.messages();
            // (?s) lets "." cross line breaks, so the pattern requires the 202 to appear earlier
            // in the trace than the NOTIFY request line.
            assertTrue(m, m.matches("(?s).*SIP/2.0 202 Accepted.*NOTIFY sip:alice@127.0.0.1:5070 SIP/2.0.*"));
            assertTrue(m, m.contains("Subscription-State: terminated"));
            assertTrue(m, m.contains("Content-Type: message/sipfrag"));
            // The configured NOTIFY content appears verbatim in the trace as the sipfrag body.
            assertTrue(m, m.contains("SIP/2.0 503 Service Unavailable"));
            assertEquals(0, SipTests.awaitNoSessions());
        }
    }
}
