package com.appium.XTE.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appium.XTE.XTERun;

import org.junit.BeforeClass;
import org.junit.Test;

/** The UAC call started from a "Generate Traffic" row with the SIP initiator. */
public class UacTest {

    private static final String UAC = "SIP Scenarios Configuration: SIP Scenarios/0/UAC Config/";
    private static final String URI = UAC + "INVITE Configuration/REQUEST/REQUEST Message SIPURIs Configuration/";
    private static XTERun xte;

    @BeforeClass
    public static void start() throws Exception {
        xte = SipTests.start("SIP Scenarios Configuration: SIP Scenarios/+",
                "SIP Scenarios Configuration: SIP Scenarios/0 = UAC Config", URI + "+", URI + "0/User = callee",
                URI + "0/Host = 127.0.0.1", URI + "0/Transport = udp", URI + "0/Port = 5070", URI + "0/Commit = true");
    }

    /**
     * The calls count is passed after Sipp's own arguments as an extra "-m"; the first call test
     * passes "2", the others "1".
     */
    private static String call(String scenario, String calls) throws Exception {
        try (Sipp peer = new Sipp(scenario, 5070, "127.0.0.1:5060", "-m", calls)) {
            xte.run("Generate Traffic: Options/Generate Single Shot = true");
            // The trace is the assertion message, so a failed exit shows what was exchanged.
            assertEquals(peer.messages(), 0, peer.exit(15));
            assertEquals(0, SipTests.awaitNoSessions());
            return peer.messages();
        }
    }

    @Test
    public void theRequestUriCanOnlyBeSet() throws Exception {
        xte.run(URI + "+");
        xte.run(URI + "1/User = other");
        xte.run(URI + "1/Host = 127.0.0.1");
        xte.run(URI + "1/Operation = remove");
        // Only the Commit line's answer is checked. A row whose operation is remove must be
        // answered with a text starting with "Refused".
        String answer = xte.run(URI + "1/Commit = true");
        assertTrue(answer, answer.startsWith("Refused"));
    }

    @Test
    public void callSendsEveryConfiguredRequestInTurn() throws Exception {
        // Every timing this test depends on is set here, because another test may have run first
        // and left its own values. CANCEL at -1 keeps the cancel out of this call.
        for (String line : new String[] {"General UAC Configuration/Send OPTIONS = true",
                "PRACK Response Configuration/Order PRACK = true", "PRACK Request Configuration/PRACK request time (ms) = 0",
                "UPDATE Request Configuration/UPDATE request time (ms) = 200",
                "CANCEL Request Configuration/CANCEL request time (ms) = -1",
                "INFO Request Configuration/INFO request time (ms) = 0",
                "Re-INVITE Request Configuration/Re-INVITE request time (ms) = 300",
                "BYE Request Configuration/BYE request time (ms) = 1000"})
            xte.run(UAC + line);
        String m = call("uac_call", "2");
        assertTrue(m, m.contains("OPTIONS sip:callee@127.0.0.1:5070;transport=udp SIP/2.0"));
        // The 100rel requirement follows from Order PRACK = true; the RAck of "1 1 INVITE" shows
        // the PRACK answered the first reliable provisional.
        assertTrue(m, m.contains("Require: 100rel"));
        assertTrue(m, m.contains("Content-Type: application/sdp"));
        assertTrue(m, m.contains("RAck: 1 1 INVITE"));
        for (String method : new String[] {"UPDATE", "ACK", "INFO", "BYE"})
            assertTrue(method, m.contains(method + " sip:127.0.0.1:5070;transport=UDP SIP/2.0"));
        // Counts request lines by splitting. For example, the initial INVITE plus the re-INVITE at
        // 300 ms give two occurrences, three pieces, and a result of 2.
        assertEquals(m, 2, m.split("INVITE sip:").length - 1);
    }

    @Test
    public void cancelBeforeTheAnswerEndsTheCallOnThe487() throws Exception {
        // Options, PRACK and UPDATE are turned off, and CANCEL is set to 100 ms, so the cancel is
        // sent before uac_cancel answers and the call ends on its 487.
        for (String line : new String[] {"General UAC Configuration/Send OPTIONS = false",
                "PRACK Response Configuration/Order PRACK = false", "UPDATE Request Configuration/UPDATE request time (ms) = -1",
                "CANCEL Request Configuration/CANCEL request time (ms) = 100"})
            xte.run(UAC + line);
        String m = call("uac_cancel", "1");
        assertTrue(m, m.contains("CANCEL sip:callee@127.0.0.1:5070;transport=udp SIP/2.0"));
        // No BYE may appear, because the call never reached the answered state.
        assertTrue(m, !m.contains("BYE sip:"));
    }

    @Test
    public void requestsOfTheCalledSideAreAnsweredFromTheConfiguredSets() throws Exception {
        // Every request of the calling side is switched off, and BYE is pushed to 10 s. The
        // re-INVITE from uac_peer then meets the 488 configured in response column 1.
        for (String line : new String[] {"General UAC Configuration/Send OPTIONS = false",
                "CANCEL Request Configuration/CANCEL request time (ms) = -1",
                "Re-INVITE Request Configuration/Re-INVITE request time (ms) = -1",
                "INFO Request Configuration/INFO request time (ms) = -1",
                "UPDATE Request Configuration/UPDATE request time (ms) = -1",
                "BYE Request Configuration/BYE request time (ms) = 10000",
                "Re-INVITE Response Configuration/0/0/0/Final Response code (1) = 488: Not Acceptable Here"})
            xte.run(UAC + line);
        String m = call("uac_peer", "1");
        assertTrue(m, m.contains("SIP/2.0 488 "));
        // The absence of "BYE sip:callee" shows that the call ended before XTE's own BYE was due.
        assertTrue(m, !m.contains("BYE sip:callee"));
    }
}
