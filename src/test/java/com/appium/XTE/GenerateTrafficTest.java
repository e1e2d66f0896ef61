/*
 * Drives the "Generate Traffic" page through text commands sent to one shared XTERun and checks
 * the log lines and statistics reports that runs produce. Tests run in name order, and each relies
 * on state left by the ones before it: test2 creates row 0, test3 reuses it, and test4 adds row 1.
 * Counts of log lines are taken through XTERun.count and XTERun.await, so later expectations
 * include lines written by earlier tests.
 */
package com.appium.XTE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The "Generate Traffic" page; the tests build on the rows added before them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GenerateTrafficTest {

    /**
     * Commands have the form "page: path = value".
     */
    private static final String PAGE = "Generate Traffic: ";
    private static XTERun xte;

    @BeforeClass
    public static void start() throws Exception {
        // The demo type set here appears in the "External Session Initiated: demo" lines that
        // test2 waits for.
        xte = new XTERun("ExternalDemo.type = demo");
    }

    /** The final statistics report of the newest run under sim/, once it is written. */
    private static String finalReport() throws Exception {
        // Polls up to 100 times, 50 ms apart (about 5 s), and returns "" if no non-empty report
        // appears, so the calling assertion fails with an empty message. The newest run is the
        // last directory name in sorted order; a missing sim directory or an empty one throws
        // instead.
        for (int i = 0; i < 100; i++) {
            File[] runs = new File("sim").listFiles(File::isDirectory);
            Arrays.sort(runs);
            File report = new File(runs[runs.length - 1], "Statistics_final.txt");
            if (report.exists() && report.length() > 0)
                return new String(Files.readAllBytes(report.toPath()));
            Thread.sleep(50);
        }
        return "";
    }

    /**
     * For example, row(0, "Call Intensity", "5") sends "Generate Traffic: Run settings/0/Call
     * Intensity = 5".
     */
    private static String row(int row, String field, String value) {
        return xte.run(PAGE + "Run settings/" + row + "/" + field + " = " + value);
    }

    @Test
    public void test1StartWithoutActiveRowIsRefused() {
        // Runs first by name, while no row exists yet.
        assertEquals("Refused: No active simulations", xte.run(PAGE + "Options/Start Simulations = true"));
    }

    @Test
    public void test2ExternalDemoRunsAtTheSetRateForTheSetLength() throws Exception {
        // The first added row becomes row 0.
        xte.run(PAGE + "Run settings/+");
        row(0, "Session Initiator", "External Demo");
        row(0, "Call Intensity", "5");
        row(0, "Simulation Length (s)", "4");
        long t0 = System.currentTimeMillis();
        xte.run(PAGE + "Options/Start Simulations = true");
        // 5 sessions per second over 4 seconds gives the 20 sessions awaited below.
        assertEquals(1, XTERun.await("Simulation finished for simulation identifier: 0", 1, 10000));
        long took = System.currentTimeMillis() - t0;
        assertEquals(20, XTERun.await("External Session Initiated: demo", 20, 2000));
        // The 3500–6000 ms window brackets the 4 s simulation length.
        assertTrue("took " + took, took >= 3500 && took < 6000);
        String shown = xte.run("show Generate Traffic");
        // A finished run is expected to set the start flag back to false.
        assertTrue(shown, shown.contains("Start Simulations = false"));
        String report = finalReport();
        // The spacing must match the report's padding exactly.
        assertTrue(report, report.contains("Number of initiated sessions:             20"));
    }

    @Test
    public void test3StopEndsARunningSimulation() throws Exception {
        // A 100 s length keeps the run going until the stop command below.
        row(0, "Simulation Length (s)", "100");
        row(0, "Call Intensity", "2");
        row(0, "Traffic Generator", "Poisson");
        int before = XTERun.count("External Session Initiated");
        xte.run(PAGE + "Options/Start Simulations = true");
        Thread.sleep(1000);
        xte.run(PAGE + "Options/Stop Simulations = true");
        // The count is 2 because test2's run already wrote one "finished" line.
        assertEquals(2, XTERun.await("Simulation finished for simulation identifier: 0", 2, 3000));
        Thread.sleep(300); // the last session posted before the stop is seen
        int sessions = XTERun.count("External Session Initiated") - before;
        // About 1 s at 2 sessions per second gives at least one session, well under 20.
        assertTrue("sessions " + sessions, sessions >= 1 && sessions < 20);
    }

    @Test
    public void test4SingleShotStartsOneSessionPerActiveRow() throws Exception {
        // Row 1 uses the TASWebBean initiator while row 0 keeps External Demo, so one shot should
        // give one line of each kind.
        xte.run(PAGE + "Run settings/+");
        row(1, "Session Initiator", "TASWebBean Initiator");
        int demo = XTERun.count("External Session Initiated"), calls = XTERun.count("createCall");
        assertEquals("Generate Traffic: Options/Generate Single Shot = true", xte.run(PAGE + "Options/Generate Single Shot = true"));
        assertEquals(demo + 1, XTERun.await("External Session Initiated", demo + 1, 3000));
        assertEquals(calls + 1, XTERun.await("createCall", calls + 1, 3000));
        Thread.sleep(300);
        // The pause lets any extra demo session show up, so this checks for exactly one.
        assertEquals(demo + 1, XTERun.count("External Session Initiated"));
        xte.run(PAGE + "Options/Generate Single Shots Reports = true");
        String report = finalReport();
        // The trailing newline keeps "2" from matching the "20" of an earlier report.
        assertTrue(report, report.contains("Number of initiated sessions:             2\n"));
    }
}
