/*
 * Drives the Parlay X 2.1 third party call and terminal status initiators through one XTERun. Call
 * and status requests go to a ParlayXGateway on 9098, and notifications go between XTE's own
 * notification client and manager published on 9099. The class also holds the shot and showUntil
 * helpers that ParlayX101ClientsTest imports. Tests run in name order and share state: call
 * identifiers count up across a1 and a2, and settings changed in one test remain for the next.
 * Checks use log lines via XTERun.await and count, the "show" output of a module, and the report
 * files written under sim.
 */
package com.appium.XTE.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appium.XTE.XTERun;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.parlayx.ParlayXGateway;

/**
 * The Parlay X 2.1 clients, each started by a "Generate Traffic" row, against the gateway
 * stand-in (third party call, terminal status) or XTE's own notification manager.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ParlayX21ClientsTest {

    /**
     * Shared by every test and created once in start.
     */
    private static XTERun xte;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("xte.debug", "true");
        ParlayXGateway.start("http://127.0.0.1:9098");
        // The two notification modules are published crosswise: each one's context names the path
        // the other was published at (/manager and /receiver on 9099). The manager client checks
        // immediately, waits 200 between notifications, stops after 2 and watches tel:+461 for
        // Busy; c1 relies on that cap of 2.
        xte = new XTERun("ThirdPartyCallClient.hostName = 127.0.0.1", "ThirdPartyCallClient.portNumber = 9098",
                "ThirdPartyCallClient.useDeterministicCallLength = true", "ThirdPartyCallClient.callLength = 1",
                "ThirdPartyCallClient.numberOfGetCallInformation = 1",
                "TerminalStatusClient.hostName = 127.0.0.1", "TerminalStatusClient.portNumber = 9098",
                "TerminalStatusClient.terminalAddress = tel:+46700000007",
                "publish TerminalStatusNotificationClient http://127.0.0.1:9099/manager",
                "TerminalStatusNotificationClient.hostName = 127.0.0.1", "TerminalStatusNotificationClient.context = /receiver",
                "publish TerminalStatusNotificationManagerClient http://127.0.0.1:9099/receiver",
                "TerminalStatusNotificationManagerClient.hostName = 127.0.0.1",
                "TerminalStatusNotificationManagerClient.context = /manager",
                "TerminalStatusNotificationManagerClient.checkImmediate = true",
                "TerminalStatusNotificationManagerClient.minTimeBetweenNotifications_ms = 200",
                "TerminalStatusNotificationManagerClient.setMaxNumberOfNotifications = true",
                "TerminalStatusNotificationManagerClient.amount = 2",
                "TerminalStatusNotificationManagerClient.groupConfig.0.terminalAddress = tel:+461",
                "TerminalStatusNotificationManagerClient.groupConfig.0.criteria = Busy",
                "Generate Traffic: Run settings/+");
    }

    /** One session of the initiator, from row 0 of "Generate Traffic". */
    static void shot(XTERun xte, String initiator) {
        // The initiator may be a display name or, as in ParlayX101ClientsTest.c1, an index given
        // as text.
        xte.run("Generate Traffic: Run settings/0/Session Initiator = " + initiator);
        // An accepted setting is echoed back unchanged, so this assertion fails if the single shot
        // was rejected.
        assertEquals("Generate Traffic: Options/Generate Single Shot = true", xte.run("Generate Traffic: Options/Generate Single Shot = true"));
    }

    /** Waits up to 3 s until show module contains text; returns what it showed last. */
    static String showUntil(XTERun xte, String module, String text) throws InterruptedException {
        String shown = xte.run("show " + module);
        // 60 tries of 50 give the 3 s cap. A timeout is not signalled, so callers still assert on
        // the returned text.
        for (int i = 0; i < 60 && !shown.contains(text); i++) {
            Thread.sleep(50);
            shown = xte.run("show " + module);
        }
        return shown;
    }

    @Test
    public void a1ThirdPartyCallRandomPollsThenEndsOrCancels() throws Exception {
        // endCall probability 1 makes the first random session end call-1.
        xte.run("ThirdPartyCallClient.sendEndCallProbability = 1");
        shot(xte, "Parlay X 2.1 - Third Party Call Initiator");
        assertEquals(1, XTERun.await("[ThirdPartyCallServer] endCall call-1", 1, 3000));
        assertEquals(1, XTERun.count("[ThirdPartyCallServer] makeCall tel:+46"));
        // 10 SEK is the charge used until a1 changes the amount.
        assertEquals(1, XTERun.count("charging 10 SEK: call-1"));
        assertEquals(1, XTERun.count("Retrieved call status for callIdentifier call-1: CallInitial"));
        // Cancel probability 1 with amount 0.1 makes the second session cancel call-2, charged 0.1
        // SEK.
        xte.run("ThirdPartyCallClient.sendCancelCallProbability = 1");
        xte.run("ThirdPartyCallClient.amount = 0.1");
        shot(xte, "Parlay X 2.1 - Third Party Call Initiator");
        assertEquals(1, XTERun.await("[ThirdPartyCallServer] cancelCallRequest call-2", 1, 3000));
        // Reset right after the cancel is seen so a2's makeCall lines again match "charging 10
        // SEK".
        xte.run("ThirdPartyCallClient.amount = 10");
        assertEquals(1, XTERun.count("charging 0.1 SEK: call-2"));
        Thread.sleep(200);
        // After the cancel, no status poll and no endCall may follow for call-2.
        assertEquals(0, XTERun.count("call-2: CallInitial") + XTERun.count("endCall call-2"));
    }

    @Test
    public void a2ThirdPartyCallConfiguredRunsTheTableAndReportsResponseTimes() throws Exception {
        // Table: getCallInformation, endCall at 100, a second endCall at 200; the second endCall
        // on the same call is refused by the gateway, giving one "Failed to invoke endCall()" per
        // call.
        xte.run("ThirdPartyCallClient.mode = Configured");
        xte.run("ThirdPartyCallClient.configuredConfig.0.operation = getCallInformation");
        xte.run("ThirdPartyCallClient.configuredConfig.1.operation = endCall");
        xte.run("ThirdPartyCallClient.configuredConfig.1.time = 100");
        xte.run("ThirdPartyCallClient.configuredConfig.2.operation = endCall");
        xte.run("ThirdPartyCallClient.configuredConfig.2.time = 200");
        // Instead of a single shot, a 2 s simulation at intensity 1 runs and then writes its
        // reports; two calls are expected.
        xte.run("Generate Traffic: Run settings/0/Call Intensity = 1");
        xte.run("Generate Traffic: Run settings/0/Simulation Length (s) = 2");
        xte.run("Generate Traffic: Options/Start Simulations = true");
        assertEquals(1, XTERun.await("reports have been written", 1, 5000));
        assertEquals(2, XTERun.await("makeCall tel:+1001 tel:+1002 charging 10 SEK", 2, 3000));
        assertEquals(2, XTERun.await("[ThirdPartyCallServer] refused call-", 2, 3000));
        assertEquals(2, XTERun.await("Failed to invoke endCall()", 2, 3000));
        // Takes the last directory under sim in name order as this run's report directory.
        File[] runs = new File("sim").listFiles(File::isDirectory);
        Arrays.sort(runs);
        String report = new String(Files.readAllBytes(new File(runs[runs.length - 1], "WS_ResponseDistribution_FINAL.txt").toPath()));
        // Pulls the number after "Nbr of Calls:"; the range 3 to 6 leaves slack for timing.
        int calls = Integer.parseInt(report.replaceAll("(?s).*Nbr of Calls: (\\d+).*", "$1"));
        assertTrue(report, calls >= 3 && calls <= 6);
        assertTrue(new File(runs[runs.length - 1], "WS_TrafficDistribution_FINAL.txt").exists());
    }

    @Test
    public void b1TerminalStatusSingleAndGroupAreShownAsReadOnlyInfo() throws Exception {
        shot(xte, "Terminal Status Initiator");
        // The configured terminal tel:+46700000007 is reported Busy.
        String shown = showUntil(xte, "TerminalStatusClient", "status (info) = Terminal status: Busy");
        assertTrue(shown, shown.contains("status (info) = Terminal status: Busy"));
        // An unknown sip address yields Retrieval status: Error instead of a terminal status.
        xte.run("TerminalStatusClient.terminalAddress = sip:nobody@example");
        shot(xte, "Terminal Status Initiator");
        shown = showUntil(xte, "TerminalStatusClient", "Retrieval status: Error");
        assertTrue(shown, shown.contains("status (info) = Retrieval status: Error"));
        // Group mode with three addresses; rows [0] to [2] must read Reachable, Unreachable and
        // Error, in that order.
        xte.run("TerminalStatusClient.getTerminalStatusFor = Group");
        xte.run("TerminalStatusClient.groupConfig.0.terminalAddress = tel:+4611");
        xte.run("TerminalStatusClient.groupConfig.1.terminalAddress = tel:+4619");
        xte.run("TerminalStatusClient.groupConfig.2.terminalAddress = sip:nobody@example");
        shot(xte, "Terminal Status Initiator");
        shown = showUntil(xte, "TerminalStatusClient", "Terminal status: Unreachable");
        assertTrue(shown, shown.matches("(?s).*\\[0\\].*Terminal status: Reachable.*\\[1\\].*Terminal status: Unreachable"
                + ".*\\[2\\].*Retrieval status: Error.*"));
    }

    @Test
    public void c1NotificationManagerClientStartsShowsCallbacksAndEndsAll() throws Exception {
        String client = "TerminalStatusNotificationManagerClient";
        shot(xte, "Terminal Status Notification Initiator");
        // The cap of 2 set in start ends the request after two notifications.
        String shown = showUntil(xte, client, "Request ended");
        assertTrue(shown, shown.contains("nbrOfNotifications (info) = Request ended, totaly 2 notifications recieved"));
        // refused by the manager: its statusError shows in the row
        xte.run("TerminalStatusNotificationClient.setMaxNbrOfAddressesInRequests = true");
        xte.run(client + ".groupConfig.1.terminalAddress = tel:+462");
        shot(xte, "Terminal Status Notification Initiator");
        shown = showUntil(xte, client, "Error, reason");
        assertTrue(shown, shown.contains("nbrOfNotifications (info) = Error, reason: Too many addresses"));
        assertEquals(1, XTERun.await("startNotification threw exception: com.appium.XTE.parlayx21.TerminalStatusNotificationManager.PolicyException", 1, 3000));
        // unlimited notifications until all ongoing ones are ended
        xte.run("TerminalStatusNotificationClient.setMaxNbrOfAddressesInRequests = false");
        // Without the cap, a third notification can arrive, which is awaited before ending.
        xte.run(client + ".setMaxNumberOfNotifications = false");
        shot(xte, "Terminal Status Notification Initiator");
        showUntil(xte, client, "new notification #3");
        // A new shot with endAllOngoingNotifications ends every request this client started.
        xte.run(client + ".endAllOngoingNotifications = true");
        shot(xte, "Terminal Status Notification Initiator");
        assertEquals(1, XTERun.await("EndNotification successfull", 1, 3000));
        // the refused request's correlator was kept too, and the manager does not know it
        assertEquals(1, XTERun.await("EndNotification threw exception", 1, 3000));
        Thread.sleep(300);
        // Counts notifications once they settle, then checks that none are added in the next 500.
        int sent = XTERun.count("statusNotification successfull");
        Thread.sleep(500);
        assertEquals(sent, XTERun.count("statusNotification successfull"));
    }
}
