/*
 * Runs TestTCPClient's main in a separate JVM against the XTE UAS on 5060. The combined output
 * goes to a file. The test requires the process to end within 20 s with exit value 1, and the
 * printed lines to show a UDP send from port 5045, the 200 OK received there, and a TCP send.
 */
package com.appium.XTE.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appium.XTE.Util.TestTCPClient;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/** Util/TestTCPClient main against the XTE UAS: its INVITE over UDP and TCP, and what it receives. */
public class TestTCPClientTest {

    @BeforeClass
    public static void start() throws Exception {
        SipTests.start("SIP Scenarios Configuration: SIP Scenarios/+",
                "SIP Scenarios Configuration: SIP Scenarios/0 = UAS Config");
    }

    @Test
    public void mainSendsItsInviteAndPrintsTheAnswer() throws Exception {
        File out = new File("target/TestTCPClient.out");
        // The child uses the current JVM's executable and class path, so it loads the same classes
        // as the test; get() throws if the command cannot be determined.
        Process client = new ProcessBuilder(ProcessHandle.current().info().command().get(), "-cp",
                System.getProperty("java.class.path"), TestTCPClient.class.getName(), "127.0.0.1:5060")
                        .redirectErrorStream(true).redirectOutput(out).start();
        try {
            assertTrue(client.waitFor(20, TimeUnit.SECONDS));
            // The exit value is read only after waitFor returned true; before that it would throw.
            assertEquals(1, client.exitValue());
            String printed = new String(Files.readAllBytes(out.toPath()));
            assertTrue(printed, printed.contains("Sending UDP message to 127.0.0.1:5060 from port 5045"));
            assertTrue(printed, printed.contains("Received on 5045: SIP/2.0 200 OK"));
            // The TCP line is matched up to the address with its leading slash, which is how
            // InetSocketAddress prints; the local port varies.
            assertTrue(printed, printed.contains("Sending TCP message to /127.0.0.1:"));
        } finally {
            // destroyForcibly in finally keeps the client from outliving a failed assertion.
            client.destroyForcibly();
        }
    }
}
