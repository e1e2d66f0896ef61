package com.appium.XTE.parlay;

import java.util.ArrayList;
import java.util.List;

/**
 * The Parlay application's side of a test: what its callback servants heard from XTE, one line
 * per callback ("routeRes 7 P_CALL_REPORT_ANSWER 12").
 */
public class App {

    private static final List<String> heard = new ArrayList<String>();

    public static synchronized void heard(String line) {
        heard.add(line);
        App.class.notifyAll();
    }

    /** How many callbacks heard so far start with prefix. */
    public static synchronized int count(String prefix) {
        int n = 0;
        for (String l : heard)
            if (l.startsWith(prefix))
                n++;
        return n;
    }

    /** Waits up to ms for at least n callbacks starting with prefix; returns the last of them, or null. */
    public static synchronized String await(String prefix, int n, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (count(prefix) < n && System.currentTimeMillis() < end)
            App.class.wait(Math.max(1, end - System.currentTimeMillis()));
        String last = null;
        for (String l : heard)
            if (l.startsWith(prefix))
                last = l;
        return count(prefix) >= n ? last : null;
    }
}
