/*
 * Checks how the XTE module manages pooled session handlers. The call pool size bounds how many
 * handlers can be taken at once, a setting times out every active session, and a watchdog times
 * out only sessions whose context timeout has passed. start boots XTE once with a pool of three
 * and hands initObjectPool an App whose factory yields Handler. session takes a Handler from the
 * shared ObjectPool and gives it a context, and await polls that handler's timeout count. The pool
 * and the XTE settings are shared by all tests, so each test gives its handlers back by
 * hibernating them, either directly or through a timeout.
 */
package com.appium.XTE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.appium.Basement.Def.ConfigDescriptor;
import com.appium.Statistics.Statistic;
import com.appium.TAS.SessionContainer.AbstractSessionHandler;
import com.appium.TAS.SessionContainer.ObjectPool;
import com.appium.TAS.SessionContainer.RootSessionHandler;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.TAS.SessionContainer.StaticSessionHandler;
import com.appium.TAS.SessionContainer.TelecomApplicationMainBase;
import com.appium.TAS.SessionTransport.SessionContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class XTEModuleTest {

    private static XTERun xte;

    /** A pooled handler whose only state counts its timeouts and then ends the session. */
    static class Handler extends SessionHandler {
        /**
         * Volatile so that the test thread polling in await sees increments made wherever
         * timeout() is called.
         */
        volatile int timeouts;
        final SessionState idle = new SessionState() {
            public void exceptionThrown(Throwable t) {
            }

            public void timeout() {
                timeouts++;
                // Hibernating here is what lets the tests find no active sessions after a timeout.
                hibernate();
            }
        };

        /**
         * Every session starts in idle, whatever application ID and state it is given.
         */
        public SessionState getInitialState(String applicationID, String state) {
            return idle;
        }
    }

    /**
     * A minimal application: only createNewSessionHandler matters to these tests, and the other
     * methods answer empty values.
     */
    static class App extends TelecomApplicationMainBase {
        public AbstractSessionHandler createNewSessionHandler() { return new Handler(); }
        public StaticSessionHandler[] getStaticSessionHandlers() { return new StaticSessionHandler[0]; }
        public String[] getSupportedApplicationIDs() { return new String[0]; }
        public ConfigDescriptor[] getConfigObjects() { return new ConfigDescriptor[0]; }
        public String getSoftwareVersion() { return ""; }
        public String getName() { return "test"; }
        public String getDescription() { return ""; }
        public Statistic[] getStatistics() { return new Statistic[0]; }
    }

    @BeforeClass
    public static void start() throws Exception {
        // The pool size is set here, before initObjectPool builds the pool from App.
        xte = new XTERun("XTEModule.callPoolSize = 3");
        XTEModule.initObjectPool(new App());
    }

    private static Handler session(long timeout) {
        // A handler taken from the pool may have served an earlier session, so its count is reset.
        // The nanoTime-based ID keeps each context distinct.
        Handler h = (Handler) ObjectPool.getInstance().getSessionHandler();
        h.timeouts = 0;
        SessionContext context = new SessionContext("s" + System.nanoTime(), "", "", "", "TEST");
        // The timeout is compared as a point in time: Long.MAX_VALUE never expires, and
        // currentTimeMillis() - 1 has already passed, which the watchdog test relies on.
        context.setLong("timeout", timeout);
        h.setSessionContext(context);
        return h;
    }

    private static void await(Handler h, int timeouts) throws InterruptedException {
        // Polls at most 100 times every 50 ms, about 5 s, then asserts the exact count, so an
        // extra timeout fails as surely as a missing one.
        for (int i = 0; i < 100 && h.timeouts < timeouts; i++)
            Thread.sleep(50);
        assertEquals(timeouts, h.timeouts);
    }

    @Test
    public void callPoolSizeBoundsTheSessions() throws Exception {
        List<Handler> sessions = new ArrayList<Handler>();
        for (int i = 0; i < 3; i++)
            sessions.add(session(Long.MAX_VALUE));
        try {
            // With three handlers out, the pool refuses a fourth with IllegalStateException.
            session(Long.MAX_VALUE);
            fail("a fourth session in a pool of three");
        } catch (IllegalStateException expected) {
        }
        // The run echoes the setting line back; at size four, one more handler can be taken.
        assertEquals("XTEModule.callPoolSize = 4", xte.run("XTEModule.callPoolSize = 4"));
        sessions.add(session(Long.MAX_VALUE));
        for (Handler h : sessions)
            h.hibernate();
        assertEquals(0, ObjectPool.getInstance().getNumberOfActiveSessions());
    }

    @Test
    public void timeOutAllSessionsEndsEveryActiveSession() throws Exception {
        Handler a = session(Long.MAX_VALUE), b = session(Long.MAX_VALUE);
        // Each active handler's timeout fires and hibernates it, which empties the pool.
        xte.run("XTEModule.timeoutSessionIntances = true");
        await(a, 1);
        await(b, 1);
        assertEquals(0, ObjectPool.getInstance().getNumberOfActiveSessions());
    }

    @Test
    public void watchDogTimesOutOnlyExpiredSessions() throws Exception {
        xte.run("XTEModule.watchDogTimer = 20");
        Handler expired = session(System.currentTimeMillis() - 1), alive = session(Long.MAX_VALUE);
        await(expired, 1);
        // The extra 200 ms gives the watchdog further passes in which it must leave alive alone.
        Thread.sleep(200);
        assertEquals(0, alive.timeouts);
        // The first active handler the pool reports is alive, since expired has already
        // hibernated.
        assertEquals(alive, (RootSessionHandler) ObjectPool.getInstance().getActiveSessionHandlers().iterator().next());
        alive.hibernate();
    }
}
