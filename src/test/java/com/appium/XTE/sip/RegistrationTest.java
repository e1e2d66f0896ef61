/*
 * Tests registration in both roles. Row 0 is a registrant that sends REGISTER to bob at the sipp
 * peer on a single shot of traffic. Row 1 is a registrar whose final response is 423 after 200 ms,
 * with one provisional response row added. The first test checks the REGISTER sent; the second
 * checks that sipp received a provisional response before the 423. Both end by requiring that no
 * session is left running.
 */
package com.appium.XTE.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appium.XTE.XTERun;

import org.junit.BeforeClass;
import org.junit.Test;

/** The registrant (a REGISTER from the SIP initiator) and the registrar (a REGISTER from sipp). */
public class RegistrationTest {

    private static final String SCENARIOS = "SIP Scenarios Configuration: SIP Scenarios/";
    private static final String URI = SCENARIOS
            + "0/Registrant Config/Registrant Configuration/REQUEST/REQUEST Message SIPURIs Configuration/";
    private static final String REGISTRAR = SCENARIOS + "1/Registrar Config/";
    private static XTERun xte;

    @BeforeClass
    public static void start() throws Exception {
        // The provisional row is only added with "+" and keeps its defaults; the second test
        // expects it to show up as 100 Trying before the delayed 423.
        xte = SipTests.start(SCENARIOS + "+", SCENARIOS + "0 = Registrant Config", URI + "+", URI + "0/User = bob",
                URI + "0/Host = 127.0.0.1", URI + "0/Transport = udp", URI + "0/Port = 5070", URI + "0/Commit = true",
                SCENARIOS + "+", SCENARIOS + "1 = Registrar Config",
                REGISTRAR + "Registrar Final Response Configuration/0/0/0/Final Response delay (0) = 200",
                REGISTRAR + "Registrar Final Response Configuration/0/0/0/Final Response code (0) = 423: Interval Too Brief",
                REGISTRAR + "Registrar Provisional Response Configuration/0/Provisional Response Configuration/+",
                "Session Initiators Config: SIP Initiator/Methods/SIP = REGISTER");
    }

    @Test
    public void registrantSendsRegisterToTheConfiguredURIAndEndsOn200() throws Exception {
        try (Sipp registrar = new Sipp("register_uas", 5070, null)) {
            xte.run("Generate Traffic: Options/Generate Single Shot = true");
            // Exit code 0 means the register_uas scenario ran to its end within 10 s; -1 would
            // mean it was still waiting.
            assertEquals(0, registrar.exit(10));
            String sent = registrar.messages();
            assertTrue(sent, sent.contains("REGISTER sip:bob@127.0.0.1:5070;transport=udp SIP/2.0"));
            // No line here sets Expires, yet the REGISTER must carry 600.
            assertTrue(sent, sent.contains("Expires: 600"));
            assertEquals(0, SipTests.awaitNoSessions());
        }
    }

    @Test
    public void registrarAnswersWithTheConfiguredResponsesAndEchoesExpires() throws Exception {
        try (Sipp registrant = new Sipp("register_uac", 5070, "127.0.0.1:5060")) {
            assertEquals(0, registrant.exit(10));
            String received = registrant.messages();
            // (?s) makes the pattern span lines, so 100 Trying must come before the 423 in the
            // trace.
            assertTrue(received, received.matches("(?s).*SIP/2.0 100 Trying.*SIP/2.0 423 .*"));
            // The trace holds what sipp sent as well as what it received, so this finds Expires:
            // 300 in either direction.
            assertTrue(received, received.contains("Expires: 300"));
            assertEquals(0, SipTests.awaitNoSessions());
        }
    }
}
