/*
 * Tests SUBSCRIBE in both roles. Row 0 is a subscriber that sends a SUBSCRIBE with an Event header
 * to bob at the sipp peer and sends a second SUBSCRIBE 600 ms later. Row 1 is a notifier that
 * sends NOTIFY requests every 2 s. The subscriber tests check what the peer received and how the
 * session ends on a 200 or a non-200 final response. The notifier test checks both the order of
 * messages and the elapsed time.
 */
package com.appium.XTE.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appium.TAS.SessionContainer.ObjectPool;
import com.appium.XTE.XTERun;

import org.junit.BeforeClass;
import org.junit.Test;

/** The subscriber (SUBSCRIBE from the SIP initiator) and the notifier (SUBSCRIBE from sipp). */
public class SubscribeNotifyTest {

    private static final String SCENARIOS = "SIP Scenarios Configuration: SIP Scenarios/";
    private static final String REQUEST = SCENARIOS + "0/Subscribe Config/Subscribe Configuration/REQUEST/";
    private static final String URI = REQUEST + "REQUEST Message SIPURIs Configuration/";
    private static final String HEADER = REQUEST + "REQUEST Message Configuration/";
    private static XTERun xte;

    @BeforeClass
    public static void start() throws Exception {
        // The second SUBSCRIBE time of 600 ms produces the CSeq 2 refresh checked in the first
        // test. The notify interval of 2 s sets the timing window in the last test.
        xte = SipTests.start(SCENARIOS + "+", SCENARIOS + "0 = Subscribe Config", URI + "+", URI + "0/User = bob",
                URI + "0/Host = 127.0.0.1", URI + "0/Transport = udp", URI + "0/Port = 5070", URI + "0/Commit = true",
                HEADER + "+", HEADER + "0/Header = EventHeader", HEADER + "0/Header value = presence",
                HEADER + "0/Commit = true",
                SCENARIOS + "0/Subscribe Config/Second SUBSCRIBE request configuration/Second SUBSCRIBE request time (ms) = 600",
                SCENARIOS + "+", SCENARIOS + "1 = Notify Config",
                SCENARIOS + "1/Notify Config/Request/Notify Request interval (s) = 2",
                "Session Initiators Config: SIP Initiator/Methods/SIP = SUBSCRIBE");
    }

    @Test
    public void subscriberAnswersTheNotifyRefreshesAndEndsWhenTheGrantedTimeRunsOut() throws Exception {
        try (Sipp notifier = new Sipp("subscribe_uas", 5070, null)) {
            xte.run("Generate Traffic: Options/Generate Single Shot = true");
            // The notifier scenario must finish within 10 s; its own flow sends the NOTIFY that
            // the subscriber answers.
            assertEquals(0, notifier.exit(10));
            String m = notifier.messages();
            assertTrue(m, m.contains("SUBSCRIBE sip:bob@127.0.0.1:5070;transport=udp SIP/2.0"));
            assertTrue(m, m.contains("Event: presence"));
            assertTrue(m, m.contains("Expires: 600"));
            // CSeq 2 appears only if the second SUBSCRIBE, scheduled at 600 ms, was sent.
            assertTrue(m, m.contains("CSeq: 2 SUBSCRIBE"));
            // Right after sipp exits, one session must still be active. The following
            // awaitNoSessions gives it up to 5 s (100 polls of 50 ms) to end on its own.
            assertEquals(1, ObjectPool.getInstance().getNumberOfActiveSessions());
            assertEquals(0, SipTests.awaitNoSessions());
        }
    }

    @Test
    public void subscriberEndsOnANon200Final() throws Exception {
        try (Sipp notifier = new Sipp("subscribe_reject", 5070, null)) {
            xte.run("Generate Traffic: Options/Generate Single Shot = true");
            assertEquals(0, notifier.exit(10));
            // On the non-200 final response, sipp's exit code and the absence of any remaining
            // session are the only checks.
            assertEquals(0, SipTests.awaitNoSessions());
        }
    }

    @Test
    public void notifierAnswersNotifiesAtOnceAndEveryIntervalUntilExpiryAndAnswersARefresh() throws Exception {
        // t0 is taken before Sipp is constructed, so took includes the constructor's 300 ms pause.
        long t0 = System.currentTimeMillis();
        try (Sipp subscriber = new Sipp("subscribe_uac", 5070, "127.0.0.1:5060")) {
            assertEquals(0, subscriber.exit(10));
            long took = System.currentTimeMillis() - t0;
            // With NOTIFY sent at once and then after the 2 s interval, the scenario cannot finish
            // before about 2 s after start. The 1900 ms lower bound allows for timer jitter, and
            // 3500 ms leaves room for start-up and the final exchanges.
            assertTrue("took " + took, took > 1900 && took < 3500);
            String m = subscriber.messages();
            // (?s) lets "." cross lines. The pattern requires, in order: a 200, a NOTIFY with an
            // active state, the CSeq 2 refresh, its 200, and then a further NOTIFY.
            assertTrue(m, m.matches("(?s).*SIP/2.0 200 OK.*NOTIFY sip:alice@127.0.0.1:5070 SIP/2.0.*"
                    + "Subscription-State: active.*CSeq: 2 SUBSCRIBE.*SIP/2.0 200 OK.*NOTIFY sip:alice@127.0.0.1:5070 SIP/2.0.*"));
            assertEquals(0, SipTests.awaitNoSessions());
        }
    }
}
