/*
 * Tests the UAS scenario answering INVITE and OPTIONS from a sipp caller that targets the user
 * callee. The UAS sends its own BYE after the call length, answers after 1000 ms with a 180
 * provisional, and answers OPTIONS with body v=0. Tests share this configuration and run in name
 * order: the re-INVITE test, last by name, raises the call length for good. call() runs one
 * scenario, requires exit 0 and no session left, and returns the trace.
 */
package com.appium.XTE.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appium.XTE.XTERun;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The UAS answers INVITE and OPTIONS as the "UAS Config" page sets them (the last test lengthens the call). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UasTest {

    private static final String UAS = "SIP Scenarios Configuration: SIP Scenarios/0/UAS Config/";
    private static final String FINAL = UAS + "INVITE Final Response Sequence/0/0/0/";
    private static final String PROVISIONAL = UAS + "INVITE Provisional Response Sequence/0/Provisional Response Configuration/";
    private static XTERun xte;

    @BeforeClass
    public static void start() throws Exception {
        // The final code is not set here, so each INVITE test sets its own code before calling.
        xte = SipTests.start("SIP Scenarios Configuration: SIP Scenarios/+",
                "SIP Scenarios Configuration: SIP Scenarios/0 = UAS Config",
                UAS + "General settings/UAS Terminates Dialog (Sends BYE request) = true",
                UAS + "General settings/Call length = 300", FINAL + "Final Response delay (0) = 1000",
                PROVISIONAL + "+", PROVISIONAL + "0/Response code = 180: Ringing",
                UAS + "OPTIONS Response Sequence/0/0/ContentType Configuration/0/Header value = v=0");
    }

    private static String call(String scenario) throws Exception {
        // "-s callee" makes callee the user in the request URI.
        try (Sipp peer = new Sipp(scenario, 5070, "127.0.0.1:5060", "-s", "callee")) {
            assertEquals(peer.messages(), 0, peer.exit(15));
            assertEquals(0, SipTests.awaitNoSessions());
            return peer.messages();
        }
    }

    @Test
    public void callIsAnsweredAsConfiguredAndEndedByTheUasAfterTheCallLength() throws Exception {
        xte.run(FINAL + "Final Response code (0) = 200: OK");
        String m = call("uas_call");
        assertTrue(m, m.contains("SIP/2.0 180 Ringing"));
        // Checking from the 200 OK onward keeps earlier messages, such as the 180, from satisfying
        // the Contact and SDP checks.
        String ok = m.substring(m.indexOf("SIP/2.0 200 OK"));
        assertTrue(ok, ok.contains("Contact: <sip:XTE@127.0.0.1:5060>") && ok.contains("Content-Type: application/sdp"));
        assertTrue(m, m.contains("BYE sip:caller@127.0.0.1:5070 SIP/2.0"));
    }

    @Test
    public void optionsAreAnsweredWithTheConfiguredContent() throws Exception {
        String m = call("uas_options");
        // The configured body "v=0" is 3 bytes long, hence Content-Length: 3.
        assertTrue(m, m.contains("Content-Type: application/sdp") && m.contains("Content-Length: 3"));
    }

    @Test
    public void cancelBeforeTheAnswerGives487AndTheNextCallIsAnsweredAgain() throws Exception {
        xte.run(FINAL + "Final Response code (0) = 200: OK");
        // The cancel call's trace is dropped; call() already requires exit 0 and no session left.
        // The next call shows that the UAS still answers with 200.
        call("uas_cancel");
        assertTrue(call("uas_call").contains("SIP/2.0 200 OK"));
    }

    @Test
    public void nonOkFinalResponseEndsTheSession() throws Exception {
        xte.run(FINAL + "Final Response code (0) = 486: Busy Here");
        // Only the checks inside call() apply: sipp finishes uas_busy and the session ends.
        call("uas_busy");
    }

    @Test
    public void reInviteAndByeOfTheCallerAreAnsweredFromTheConfiguredSets() throws Exception {
        xte.run(FINAL + "Final Response code (0) = 200: OK");
        // A 10 s call length keeps the UAS's own BYE from being sent before the caller's BYE.
        // Since this test runs last by name, the change affects no other test.
        xte.run(UAS + "General settings/Call length = 10000");
        // The 488 is placed in response column 2 of the re-INVITE set, and the test expects it in
        // the trace.
        xte.run(UAS + "RE_INVITE Response Sequence/0/0/0/Final Response code (2) = 488: Not Acceptable Here");
        String m = call("uas_reinvite");
        assertTrue(m, m.contains("SIP/2.0 488 "));
        assertTrue(m, !m.contains("BYE sip:caller"));
    }
}
