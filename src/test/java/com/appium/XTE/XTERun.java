package com.appium.XTE;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts XTE as the README does, in this JVM (each test class runs in a JVM of its own), and
 * keeps what it logs to standard error so that tests can wait for log lines.
 */
public class XTERun {

    private static final StringBuffer log = new StringBuffer();

    public final XTEStartup xte = new XTEStartup();

    public XTERun(String... settings) throws Exception {
        System.setProperty("OAIAddr", "127.0.0.1");
        PrintStream err = System.err;
        System.setErr(new PrintStream(new OutputStream() {
            private final ByteArrayOutputStream line = new ByteArrayOutputStream();

            public void write(int b) {
                err.write(b);
                if (b == '\n') {
                    log.append(line.toString());
                    log.append('\n');
                    line.reset();
                } else
                    line.write(b);
            }
        }, true));
        List<String> lines = new ArrayList<String>(Arrays.asList(settings));
        xte.start(lines);
    }

    public String run(String line) {
        return xte.execute(line);
    }

    /** How many logged lines contain text. */
    public static int count(String text) {
        int n = 0;
        for (String l : log.toString().split("\n"))
            if (l.contains(text))
                n++;
        return n;
    }

    /** Waits up to ms for at least n logged lines containing text; returns the count. */
    public static int await(String text, int n, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (count(text) < n && System.currentTimeMillis() < end)
            Thread.sleep(50);
        return count(text);
    }
}
