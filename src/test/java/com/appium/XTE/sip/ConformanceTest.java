/*
 * Runs chosen SIP conformance cases from this XTE against a peer XTE started as a separate Java
 * process, and checks the verdicts in the text report the suite writes. start() writes the peer's
 * settings to a temporary file and launches the peer with the test classpath. It then starts this
 * XTE from sip.settings plus a result handler server on remote port 7001 that the peer's client
 * reports to, and waits for the peer's log to show it has started. run() selects the cases on the
 * initiator page, triggers one single shot and returns the newest report's text, and stop() kills
 * the peer.
 */
package com.appium.XTE.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.appium.XTE.XTERun;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SIP conformance suite, run by this XTE against a second XTE (another process, SIP port 5062,
 * remote SIP monitor on 2038) that reports to this XTE's result handler.
 */
public class ConformanceTest {

    private static final String CONFIG = "Session Initiators Config: SIP Conformance Test Initiator/";
    private static XTERun xte;
    private static Process peer;

    @BeforeClass
    public static void start() throws Exception {
        File settings = File.createTempFile("peer", ".settings");
        settings.deleteOnExit();
        Files.write(settings.toPath(), Arrays.asList(
                "XTEStartup.sessions = SIPModule", "JainSIPStackImpl.address = 127.0.0.1", "JainSIPStackImpl.port = 5062",
                "SIPInitModule.remoteSipMonitorPort = 2038", "h323_framework.server_framework.menu: h323_framework.ior_port.name = 14703",
                "XResultHandlerClient.enabled = Enabled", "XResultHandlerClient.remoteXHandler = XResultHandlerServer@127.0.0.1:7001",
                "SIPModule.client = XResultHandlerClient", "ParlayModule.client = XResultHandlerClient", "TestModule.client = XResultHandlerClient"));
        // Output and errors both go to target/peer-xte.log, which start() polls for the started
        // message.
        peer = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "-DOAIAddr=127.0.0.1",
                "com.appium.XTE.XTEStartup", settings.getPath()).redirectErrorStream(true)
                .redirectOutput(new File("target/peer-xte.log")).start();
        // sip.settings in the working directory is the base; the added lines point the initiator
        // at the peer's SIP port 5062 and monitor port 2038.
        List<String> lines = new ArrayList<String>(Files.readAllLines(Paths.get("sip.settings")));
        lines.addAll(Arrays.asList("XTEStartup.remotePort = 7001", "XResultHandlerServer.enabled = Enabled",
                "XResultHandlerServer.database = jdbc:h2:mem:conformance", "XResultHandlerServer.type = TXT",
                "XResultHandlerClient.enabled = Enabled", "XResultHandlerClient.remoteXHandler = XResultHandlerServer",
                CONFIG + "General Settings/Local Host = 127.0.0.1", CONFIG + "General Settings/Remote Host = 127.0.0.1",
                CONFIG + "General Settings/Remote SIP Port = 5062", CONFIG + "General Settings/Remote Monitor Port = 2038",
                "Generate Traffic: Run settings/+", "Generate Traffic: Run settings/0/Session Initiator = SIP Conformance Test Initiator"));
        xte = new XTERun(lines.toArray(new String[0]));
        // Polls every 200 ms at most 300 times, about 60 seconds; the assert after the loop fails
        // start() if the message never appeared.
        for (int i = 0; i < 300 && !new String(Files.readAllBytes(Paths.get("target/peer-xte.log"))).contains("XTE started"); i++)
            Thread.sleep(200);
        assertTrue(new String(Files.readAllBytes(Paths.get("target/peer-xte.log"))).contains("XTE started"));
    }

    @AfterClass
    public static void stop() {
        // Forced kill, so the peer process does not outlive the test run.
        peer.destroyForcibly();
    }

    /** Runs the cases chosen on the page and returns the suite's report. */
    private static String run(String... cases) throws Exception {
        // Each case is added with + and then filled at index i, so the entries follow the order of
        // the arguments.
        for (int i = 0; i < cases.length; i++) {
            xte.run(CONFIG + "SIP Test cases/+");
            xte.run(CONFIG + "SIP Test cases/" + i + "/Test case = " + cases[i]);
        }
        // Counting first lets await wait for exactly one more finish than already logged, allowing
        // 40 seconds per case.
        int before = XTERun.count("Tests finished");
        xte.run("Generate Traffic: Options/Generate Single Shot = true");
        assertEquals(before + 1, XTERun.await("Tests finished", before + 1, 40000L * cases.length));
        // The suite logs that it finished, then has the result handler write the report.
        File report = null;
        // Polls up to 100 times at 100 ms until the most recently modified
        // SIPConformanceTest_*.txt in the working directory is non-empty.
        for (int i = 0; i < 100 && (report == null || report.length() == 0); i++, Thread.sleep(100))
            for (File f : new File(".").listFiles((d, n) -> n.startsWith("SIPConformanceTest_") && n.endsWith(".txt")))
                if (report == null || f.lastModified() > report.lastModified())
                    report = f;
        assertNotNull(report);
        // Extra pause so that a report still being written is read in full.
        Thread.sleep(500);
        String text = new String(Files.readAllBytes(report.toPath()));
        // Deleting the file keeps a later run from picking up this report as the newest.
        report.delete();
        return text;
    }

    @Test
    public void chosenCasesRunAgainstThePeerAndGetAVerdictEach() throws Exception {
        String report = run("SIP_UDP_QC_TE_RC_V_001", "SIP_UDP_CC_OE_CE_V_001", "SIP_SDP_DC_AP_OR_V_001");
        assertTrue(report, report.contains("SIP_UDP_QC_TE_RC_V_001\tOPTIONS\t1\t1\tP\n\t200\t1\t1\tP"));
        assertTrue(report, report.matches("(?s).*SIP_UDP_CC_OE_CE_V_001\tINVITE\t1\t1\tP\n.*"));
        assertTrue(report, report.contains("Decode failed as expected since order of lines was incorrect\t\t\tP"));
        // Every case row must carry P, and the report must contain no F verdict anywhere.
        assertTrue(report, !report.contains("\tF\n"));
    }
}
