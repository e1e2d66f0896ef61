/*
 * Drives the Parlay X 1.01 third party call, SMS, location and presence initiators through one
 * shared XTERun against a ParlayXGateway started on port 9098. The class-level start configures
 * every client and adds one "Generate Traffic" row. Each test points that row's initiator
 * somewhere new, fires one session through the shot helper, and then checks log lines with
 * XTERun.await and XTERun.count. Tests run in name order, and settings changed inside a test stay
 * in effect for later ones. The a-tests come first because the identifiers they assert (call-1,
 * call-2) depend on how many calls the gateway has handed out so far.
 */
package com.appium.XTE.ws;

import static com.appium.XTE.ws.ParlayX21ClientsTest.shot;
import static com.appium.XTE.ws.ParlayX21ClientsTest.showUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appium.XTE.SessionInitiators.AbstractSessionInitiator;
import com.appium.XTE.SessionInitiators.SessionInitiatorMain;
import com.appium.XTE.XTERun;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.parlayx.ParlayXGateway;

/**
 * The Parlay X 1.01 and presence clients, each started by a "Generate Traffic" row, against the
 * gateway stand-in (the third party call tests first: they count on the call identifiers).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ParlayX101ClientsTest {

    /**
     * Context path of the third party calling service on the gateway, used both in the
     * ThirdPartyCaller settings and in the URL passed to the two TestClient mains in a2.
     */
    private static final String TPC = "/ccx/parlayx_third_party_calling_service";
    /**
     * Single XTERun shared by every test, created once in start.
     */
    private static XTERun xte;

    @BeforeClass
    public static void start() throws Exception {
        // Set before the gateway and XTERun are created so both are built with debug on.
        System.setProperty("xte.debug", "true");
        ParlayXGateway.start("http://127.0.0.1:9098");
        // ThirdPartyCaller runs a configured table: getCallInformation first, cancelCall at time
        // 100, endCall at time 200. PresenceServiceClient runs publish, then getPresence at 200,
        // then getWatchers at 400. The two Location copies get different terminals and the second
        // has accuracy Low, so c1 can tell their results apart. The last string adds the row 0
        // that shot edits.
        xte = new XTERun("ThirdPartyCaller.hostName = 127.0.0.1", "ThirdPartyCaller.portNumber = 9098",
                "ThirdPartyCaller.context = " + TPC, "ThirdPartyCaller.mode = Configured",
                "ThirdPartyCaller.configuredConfig.0.operation = getCallInformation",
                "ThirdPartyCaller.configuredConfig.1.operation = cancelCall", "ThirdPartyCaller.configuredConfig.1.time = 100",
                "ThirdPartyCaller.configuredConfig.2.operation = endCall", "ThirdPartyCaller.configuredConfig.2.time = 200",
                "PX101ThirdPartyCall_ThirdPartyCaller.hostName = 127.0.0.1", "PX101ThirdPartyCall_ThirdPartyCaller.portNumber = 9098",
                "SmsSender.hostName = 127.0.0.1", "SmsSender.portNumber = 9098", "SmsSender.senderName = XTE",
                "SmsSender.sendSms = true", "SmsSender.sendSmsLogo = true", "SmsSender.sendSmsRingTone = true",
                "SmsSender.recievers.0.endUserIdentifier = tel:+461", "SmsSender.recievers.1.endUserIdentifier = sip:someone@example",
                "Location.webServiceHost = 127.0.0.1", "Location.webServicePort = 9098", "Location.webServiceContext = location",
                "Location.endUserIdentifierURI = tel:+46700000123", "Location.requesterEndUserIdentifierURI = tel:+4699",
                "location_Location.webServiceHost = 127.0.0.1", "location_Location.webServicePort = 9098",
                "location_Location.webServiceContext = location", "location_Location.accuracy = Low",
                "location_Location.endUserIdentifierURI = tel:+46700000456", "location_Location.requesterEndUserIdentifierURI = tel:+4699",
                "PresenceServiceClient.hostName = 127.0.0.1", "PresenceServiceClient.portNumber = 9098",
                "PresenceServiceClient.mode = Configured", "PresenceServiceClient.configuredConfig.0.operation = publish",
                "PresenceServiceClient.configuredConfig.1.operation = getPresence", "PresenceServiceClient.configuredConfig.1.time = 200",
                "PresenceServiceClient.configuredConfig.2.operation = getWatchers", "PresenceServiceClient.configuredConfig.2.time = 400",
                "Generate Traffic: Run settings/+");
    }

    @Test
    public void a1ThirdPartyCallRunsTheConfiguredTableOrRandomCalls() throws Exception {
        shot(xte, "Parlay X 1.01 - Third Party Call Initiator");
        // The table's endCall comes after cancelCall on the same call, and exactly one failed
        // endCall is expected; await waits up to 3000 for one matching line.
        assertEquals(1, XTERun.await("Failed to invoke endCall()", 1, 3000));
        assertEquals(1, XTERun.count("[ThirdPartyCallingServer] makeACall tel:+1001 tel:+1002 charging ABC123: call-"));
        assertEquals(1, XTERun.count("[ThirdPartyCallingServer] cancelCallRequest call-"));
        // call-1 is the gateway's first call, which is why this test must run before any other
        // third party call test.
        assertEquals(1, XTERun.count("Retrieved call status for callIdentifier call-1: CallInitial"));
        // Random mode with a fixed call length of 1, two status polls and endCall probability 1
        // makes the second session poll call-2 twice and then end it.
        xte.run("ThirdPartyCaller.mode = Random");
        xte.run("ThirdPartyCaller.useDeterministicCallLength = true");
        xte.run("ThirdPartyCaller.callLength = 1");
        xte.run("ThirdPartyCaller.numberOfGetCallInformation = 2");
        xte.run("ThirdPartyCaller.sendEndCallProbability = 1");
        shot(xte, "Parlay X 1.01 - Third Party Call Initiator");
        assertEquals(1, XTERun.await("[ThirdPartyCallingServer] endCall call-", 1, 3000));
        assertEquals(2, XTERun.count("[ThirdPartyCallingServer] getCallInformation call-2: CallInitial"));
    }

    @Test
    public void a2OlderThirdPartyCallCopyAndBothTestClientsMakeACall() throws Exception {
        // The older copy charges with "chargeMe", which tells its call apart from a1's ABC123
        // calls.
        shot(xte, "Third Party Call Initiator");
        assertEquals(1, XTERun.await("makeACall tel:+1001 tel:+1002 charging chargeMe: call-", 1, 3000));
        // Captures what the two TestClient mains print; the finally restores System.out even if a
        // client throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            com.appium.XTE.parlayx101.ThirdPartyCall.TestClient.main(new String[] { "http://127.0.0.1:9098" + TPC });
            com.appium.XTE.PX101ThirdPartyCall.parlayx101.TestClient.main(new String[] { "http://127.0.0.1:9098" + TPC });
        } finally {
            System.setOut(out);
        }
        // \R matches any line break, so each client must print exactly one "Result: call-<n>" line
        // and nothing else.
        assertTrue(printed.toString(), printed.toString().matches("Result: call-\\d+\\RResult: call-\\d+\\R"));
    }

    @Test
    public void b1SmsLogoAndRingToneThenDeliveryStatusPerReceiver() throws Exception {
        shot(xte, "Send SMS Initiator");
        // "to 2" matches the two receivers configured in start; each of the three send kinds is
        // awaited separately.
        assertEquals(1, XTERun.await("[SendSmsServer] sendSms XTE message to 2", 1, 3000));
        assertEquals(1, XTERun.await("[SendSmsServer] sendSmsLogo XTE appium.logo Ems to 2", 1, 3000));
        assertEquals(1, XTERun.await("[SendSmsServer] sendSmsRingTone XTE bipbopbopbop Ems to 2", 1, 3000));
        Thread.sleep(200);
        assertEquals("Pressed Update Delivery Status", xte.run("press SmsSender Update Delivery Status"));
        String shown = xte.run("show SmsSender");
        // (?s) lets .* span the lines of the show output; receiver [0] (tel:+461) must read
        // Delivered and receiver [1] (sip:someone@example) DeliveryImpossible, in that order.
        assertTrue(shown, shown.matches("(?s).*\\[0\\].*deliveryStatus \\(info\\) = Delivered"
                + ".*\\[1\\].*deliveryStatus \\(info\\) = DeliveryImpossible.*"));
    }

    @Test
    public void c1BothLocationCopiesGetTheTerminalsLocation() throws Exception {
        shot(xte, "Location");
        // Result of the first Location copy, configured for tel:+46700000123.
        assertEquals(1, XTERun.await("Latitude: 59.123 Longitude: 18.123 Accuracy: 10", 1, 3000));
        // Stays -1 if no registered initiator is a parlayx101 LocationInitiator.
        int second = -1;
        SessionInitiatorMain initiators = SessionInitiatorMain.getInstance();
        // Keeps the index of the last initiator of the parlayx101 location class; shot then
        // selects it by that number as text rather than by a name.
        for (int i = 0; i < initiators.getNoOfSessionInitiators(); i++) {
            AbstractSessionInitiator initiator = initiators.getSessionInitiator(i);
            if (initiator instanceof com.appium.XTE.parlayx101.location.Location.LocationInitiator)
                second = i;
        }
        shot(xte, Integer.toString(second));
        // The second copy has accuracy Low and terminal tel:+46700000456, so a different position
        // and accuracy 1000 are expected.
        assertEquals(1, XTERun.await("Latitude: 59.456 Longitude: 18.456 Accuracy: 1000", 1, 3000));
    }

    @Test
    public void d1PresenceConfiguredTablePublishesThenGetsPresenceAndWatchers() throws Exception {
        shot(xte, "Presence Service Initiator");
        String target = "sip:presence1@presence.example";
        // getWatchers is the table's last operation (time 400), so awaiting it first means publish
        // and getPresence have already been logged before they are counted.
        assertEquals(1, XTERun.await("[Supplier] getWatchers " + target + ": [" + target + "]", 1, 3000));
        assertEquals(1, XTERun.count("[Supplier] publish " + target + " by " + target + ": Activity=Available"));
        assertEquals(1, XTERun.count("[Consumer] getPresence " + target + " for " + target + " [Activity]: Activity=Available"));
        assertEquals(1, XTERun.count("Received PublishResponse in"));
        assertEquals(1, XTERun.count("Received getPresenceResponse in"));
    }
}
