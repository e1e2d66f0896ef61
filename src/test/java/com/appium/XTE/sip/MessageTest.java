/*
 * Tests the MESSAGE scenarios in both directions. Scenario row 0 is a MESSAGE client whose request
 * URI and two header rows are set at startup. Row 1 answers incoming MESSAGE requests with 202.
 * Because the SIP initiator method is MESSAGE, one single shot of traffic sends one request to the
 * sipp peer. In the other test, sipp sends and the answer is checked.
 */
package com.appium.XTE.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appium.XTE.XTERun;

import org.junit.BeforeClass;
import org.junit.Test;

/** A MESSAGE sent from the SIP initiator, and a MESSAGE answered. */
public class MessageTest {

    private static final String SCENARIOS = "SIP Scenarios Configuration: SIP Scenarios/";
    private static final String REQUEST = SCENARIOS + "0/Message UAC Config/Message UAC Configuration/REQUEST/";
    private static final String URI = REQUEST + "REQUEST Message SIPURIs Configuration/";
    /**
     * Each header row names a header and its value. Row 0 sets the subject, and row 1 names
     * Content, whose value the first test finds as a text/plain body.
     */
    private static final String HEADER = REQUEST + "REQUEST Message Configuration/";
    private static XTERun xte;

    @BeforeClass
    public static void start() throws Exception {
        // Both scenario rows and the initiator method are set once for the class, so each test
        // relies only on its own peer.
        xte = SipTests.start(SCENARIOS + "+", SCENARIOS + "0 = Message UAC Config", URI + "+", URI + "0/User = bob",
                URI + "0/Host = 127.0.0.1", URI + "0/Transport = udp", URI + "0/Port = 5070", URI + "0/Commit = true",
                HEADER + "+", HEADER + "0/Header = SubjectHeader", HEADER + "0/Header value = lunch",
                HEADER + "0/Commit = true", HEADER + "+", HEADER + "1/Header = Content", HEADER + "1/Header value = at noon",
                HEADER + "1/Commit = true", SCENARIOS + "+", SCENARIOS + "1 = Message UAS Config",
                SCENARIOS + "1/Message UAS Config/Message Response/0/0/0/Final Response code (0) = 202: Accepted",
                "Session Initiators Config: SIP Initiator/Methods/SIP = MESSAGE");
    }

    @Test
    public void messageGoesToTheConfiguredURIWithTheConfiguredHeaderAndEndsOnTheResponse() throws Exception {
        try (Sipp peer = new Sipp("message_uas", 5070, null)) {
            // The single shot starts one session from the Generate Traffic row that SipTests.start
            // added with the SIP initiator. The peer was started first so it is ready.
            xte.run("Generate Traffic: Options/Generate Single Shot = true");
            assertEquals(0, peer.exit(10));
            String sent = peer.messages();
            assertTrue(sent, sent.contains("MESSAGE sip:bob@127.0.0.1:5070;transport=udp SIP/2.0"));
            assertTrue(sent, sent.contains("Subject: lunch"));
            // The Content row is checked as a text/plain body type plus the text "at noon"
            // anywhere in the trace.
            assertTrue(sent, sent.contains("Content-Type: text/plain") && sent.contains("at noon"));
            assertEquals(0, SipTests.awaitNoSessions());
        }
    }

    @Test
    public void messageIsAnsweredWithTheConfiguredResponse() throws Exception {
        // Here sipp sends from 5070 to XTE on 5060, where row 1 answers with the configured 202.
        try (Sipp peer = new Sipp("message_uac", 5070, "127.0.0.1:5060")) {
            assertEquals(0, peer.exit(10));
            assertTrue(peer.messages(), peer.messages().contains("SIP/2.0 202 Accepted"));
            assertEquals(0, SipTests.awaitNoSessions());
        }
    }
}
