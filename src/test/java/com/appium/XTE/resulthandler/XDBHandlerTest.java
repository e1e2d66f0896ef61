/*
 * Checks that XDBHandler sums the ordered and received counts of each method within a test, keeps
 * finished tests after resetTestData, and drops everything on resetDatabase. storeOneTest records
 * a test named first in a fresh in-memory H2 database before each test. export renders the stored
 * results through a report object into a temporary folder.
 */
package com.appium.XTE.resulthandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appium.XTE.resulthandler.database.XDBHandler;
import com.appium.XTE.resulthandler.report.ReportInterface;
import com.appium.XTE.resulthandler.report.TXTReport;
import com.appium.core.xstorage.XDatabase;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XDBHandlerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private XDBHandler db;

    @Before
    public void storeOneTest() throws Exception {
        // The nanoTime suffix gives each test its own database, so no results from another test
        // can appear.
        db = new XDBHandler(XDatabase.getTableSpace("jdbc:h2:mem:" + System.nanoTime()), false);
        // Orders of 2 and 1 plus one ack of 3 give first the INVITE row 3, 3, P that the test
        // asserts.
        db.assertMethod("INVITE", 2);
        db.assertMethod("INVITE", 1);
        db.ackMethod("INVITE", 3);
        db.assertMethod("BYE", 1);
        db.assertParam("INVITE", "To", "sip:b@127.0.0.1", "A");
        db.ackParam("INVITE", "To", "sip:b@127.0.0.1", "");
        db.assertParam("INVITE", "From", "sip:a@127.0.0.1", "A");
        db.ackParam("INVITE", "From", "sip:other@127.0.0.1", "");
        db.setAdditionalStatus("F", "no 200 OK");
        // Stores the method and parameter results under the name first; resetTestData then clears
        // the working counts for the next test.
        db.transferTestResults("first");
        db.transferParamResults("first");
        db.resetTestData();
    }

    /**
     * The report is filled from the database before the file name is set and written; the report
     * appends ext to the name.
     */
    private String export(ReportInterface report, String ext) throws Exception {
        db.generateReport(report);
        String name = new File(dir.getRoot(), "suite").getPath();
        report.setFileName(name);
        report.exportToFile();
        return new String(Files.readAllBytes(new File(name + ext).toPath()));
    }

    @Test
    public void resetStartsTheNextTestFromZero() throws Exception {
        db.assertMethod("INVITE", 1);
        db.ackMethod("INVITE", 1);
        db.transferTestResults("second");
        String txt = export(new TXTReport(), ".txt");
        // second shows only its own 1/1 for INVITE, so the counts started from zero after the
        // reset.
        assertTrue(txt, txt.contains("\nsecond\tINVITE\t1\t1\tP\n"));
        assertTrue(txt, txt.contains("first\tINVITE\t3\t3\tP\n"));
        // After resetDatabase the export no longer contains any INVITE at all.
        db.resetDatabase();
        assertEquals(-1, export(new TXTReport(), ".txt").indexOf("INVITE"));
    }
}
