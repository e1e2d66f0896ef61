/*
 * Runs a service-number call through the media server scenario, with the VoiceXML pages served by
 * an in-process HTTP server. The handler records each requested path in fetched. It answers
 * start.vxml with a page that plays a prompt and submits to next.vxml, and any other path with a
 * page that only exits. The sipp caller must see XTE's BYE, and the two fetches must arrive in
 * order, with the submitted fields in the second one's query.
 */
package com.appium.XTE.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appium.XTE.XTERun;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** An INVITE to a service number runs the VoiceXML application, whose exit ends the call. */
public class MediaServerTest {

    private static final String MS = "SIP Scenarios Configuration: SIP Scenarios/0/Media Server Config/General settings/";
    /**
     * The submit lists processId and question_result, so the second fetch carries both as query
     * parameters; the test expects them as empty and 1234.
     */
    private static final String START = "<vxml version=\"2.0\"><form><block><prompt><audio src=\"hello.wav\"/></prompt>"
            + "<submit next=\"next.vxml\" namelist=\"processId question_result\"/></block></form></vxml>";
    private static final String NEXT = "<vxml version=\"2.0\"><form><block><exit/></block></form></vxml>";
    /**
     * Handler threads add to this list while the test thread reads it, hence a concurrent list.
     */
    private static final List<String> fetched = new CopyOnWriteArrayList<String>();
    private static HttpServer http;
    private static XTERun xte;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress().getPort() reads back to
        // build the start page URL.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/TAS/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            fetched.add(uri);
            // The prefix test, rather than equality, still serves the start page if a query
            // follows start.vxml; every other path gets the exit page.
            byte[] page = (uri.startsWith("/TAS/start.vxml") ? START : NEXT).getBytes("UTF-8");
            // The length sent is the byte count of the UTF-8 encoding, which the body write must
            // match.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        http.start();
        xte = SipTests.start("SIP Scenarios Configuration: Service Numbers/+",
                "SIP Scenarios Configuration: Service Numbers/0/Service Number = 4711",
                "SIP Scenarios Configuration: SIP Scenarios/+",
                "SIP Scenarios Configuration: SIP Scenarios/0 = Media Server Config", MS + "Use Voice XML = true",
                MS + "Start Page = http://127.0.0.1:" + http.getAddress().getPort() + "/TAS/start.vxml");
    }

    @AfterClass
    public static void stop() {
        http.stop(0);
    }

    @Test
    public void serviceNumberCallRunsTheVoiceXmlPagesAndExitSendsBye() throws Exception {
        // "-s 4711" makes the called user the service number configured in setup.
        try (Sipp caller = new Sipp("uas_call", 5070, "127.0.0.1:5060", "-s", "4711")) {
            assertEquals(caller.messages(), 0, caller.exit(15));
            assertTrue(caller.messages(), caller.messages().contains("BYE sip:caller@127.0.0.1:5070 SIP/2.0"));
            assertEquals(0, SipTests.awaitNoSessions());
        }
        // This is checked after the try block, once sipp has ended, so both fetches are done. For
        // example, a missing submit would leave only "[/TAS/start.vxml]".
        assertEquals("[/TAS/start.vxml, /TAS/next.vxml?processId=&question_result=1234]", fetched.toString());
    }
}
