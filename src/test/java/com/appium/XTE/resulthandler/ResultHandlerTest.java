/*
 * Checks the result handler end to end. start() enables a server that stores results in an
 * in-memory H2 database and a client whose remote handler is that server, then fetches the client
 * from the repository. Each test drives the client the way a test run would, then reads back the
 * report file the server writes. Both tests share the REPORT base path, which the nanoTime suffix
 * makes distinct for each run.
 */
package com.appium.XTE.resulthandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.XTERun;
import com.appium.core.xee.directaccess.XRepository;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** The result handler as the start wires it: the client forwards to the server, which stores and reports. */
public class ResultHandlerTest {

    private static XTERun xte;
    private static XTEResultHandlerClient client;
    /**
     * Base path without extension; the report format's extension is appended when the file is
     * read.
     */
    private static final String REPORT = new File("target", "suite-" + System.nanoTime()).getPath();

    @BeforeClass
    public static void start() throws Exception {
        xte = new XTERun("XResultHandlerServer.enabled = Enabled", "XResultHandlerServer.database = jdbc:h2:mem:rh",
                "XResultHandlerClient.enabled = Enabled", "XResultHandlerClient.remoteXHandler = XResultHandlerServer");
        client = (XTEResultHandlerClient) XRepository.getXHandler(XTEResultHandlerClient.class, "XResultHandlerClient");
    }

    /**
     * Asks the client to generate the report and reads REPORT plus ext, so ext must match the
     * currently configured report type.
     */
    private static String report(String ext) throws Exception {
        client.generateTestSuiteReport(REPORT);
        return new String(Files.readAllBytes(new File(REPORT + ext).toPath()));
    }

    @Test
    public void aTestIsStoredAndReportedAsTheConfigSays() throws Exception {
        client.setTestSuiteTitle("Suite");
        client.setNewTestName("call");
        client.assignMethodsOfInterest(new String[] { "INVITE", "BYE" });
        client.assignParamsOfInterest(new String[] { "To" });
        client.assertMethod("INVITE", 1);
        client.ackMethod("INVITE", 1);
        client.assertMethod("BYE", 1);
        client.assertMethod("OPTIONS", 1);
        client.assertParam("INVITE", "To", "sip:b@127.0.0.1", "A");
        client.ackParam("INVITE", "To", "sip:b@127.0.0.1", "");
        client.additionalStatus(false, "no BYE answered");
        client.setTestEnded();
        String csv = report(".csv");
        // INVITE was ordered once and acked once, giving 1;1;P; BYE was ordered once and never
        // acked, giving 1;0;F. OPTIONS is absent because only INVITE and BYE were assigned as
        // methods of interest.
        assertTrue(csv, csv.startsWith("Suite\nTest name;Method;Ordered;Received;Status\n\ncall;INVITE;1;1;P\n;BYE;1;0;F\n"));
        assertTrue(csv, csv.contains(";no BYE answered;;;F\n") && csv.contains(";INVITE;To;sip:b@127.0.0.1;P\n"));
        assertFalse(csv, csv.contains("OPTIONS"));
        // Switching the type makes the next report an .html file.
        assertEquals("XResultHandlerServer.type = HTML", xte.run("XResultHandlerServer.type = HTML"));
        assertTrue(report(".html").contains("<td>call</td>"));
    }

    @Test
    public void aDisabledClientForwardsNothing() throws Exception {
        // Calls made while disabled must leave no trace, and the client is re-enabled before the
        // report is requested through it.
        xte.run("XResultHandlerClient.enabled = Disabled");
        client.setNewTestName("unseen");
        client.assignMethodsOfInterest(new String[] { "MESSAGE" });
        client.assertMethod("MESSAGE", 1);
        client.setTestEnded();
        xte.run("XResultHandlerClient.enabled = Enabled");
        assertFalse(report(".csv").contains("unseen"));
    }
}
