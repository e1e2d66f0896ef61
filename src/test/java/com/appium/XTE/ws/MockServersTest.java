package com.appium.XTE.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.appium.XTE.XTERun;
import com.appium.XTE.parlayx21.CallDirection.ActionValues;
import com.appium.XTE.parlayx21.CallDirection.CallDirection;
import com.appium.XTE.parlayx21.CallDirection.HandleBusy;
import com.appium.XTE.parlayx21.CallDirection.HandleCalledNumber;
import com.appium.XTE.parlayx21.CallDirection.HandleNoAnswer;
import com.appium.XTE.parlayx21.CallDirection.HandleNotReachable;
import com.appium.XTE.parlayx21.CallDirection.Action;
import com.appium.XTE.parlayx21.CallNotification.CallNotification;
import com.appium.XTE.parlayx21.CallNotification.NotifyBusy;
import com.appium.XTE.parlayx21.CallNotification.NotifyCalledNumber;
import com.appium.XTE.parlayx21.CallNotification.NotifyNoAnswer;
import com.appium.XTE.parlayx21.CallNotification.NotifyNotReachable;
import com.appium.XTE.parlayx21.TerminalStatusNotification.StatusEnd;
import com.appium.XTE.parlayx21.TerminalStatusNotification.StatusEndResponse;
import com.appium.XTE.parlayx21.TerminalStatusNotification.StatusError;
import com.appium.XTE.parlayx21.TerminalStatusNotification.StatusErrorResponse;
import com.appium.XTE.parlayx21.TerminalStatusNotification.StatusNotification;
import com.appium.XTE.parlayx21.TerminalStatusNotification.StatusNotificationResponse;
import com.appium.XTE.parlayx21.TerminalStatusNotification.TerminalStatusNotification;
import com.appium.XTE.parlayx21.TerminalStatusNotificationManager.EndNotification;
import com.appium.XTE.parlayx21.TerminalStatusNotificationManager.PolicyException;
import com.appium.XTE.parlayx21.TerminalStatusNotificationManager.ServiceException;
import com.appium.XTE.parlayx21.TerminalStatusNotificationManager.SimpleReference;
import com.appium.XTE.parlayx21.TerminalStatusNotificationManager.StartNotification;
import com.appium.XTE.parlayx21.TerminalStatusNotificationManager.Status;
import com.appium.XTE.parlayx21.TerminalStatusNotificationManager.TerminalStatusNotificationManager;
import com.appium.XTE.parlayx21.TerminalStatusNotificationManager.TimeMetric;
import com.appium.XTE.parlayx21.TerminalStatusNotificationManager.TimeMetrics;
import com.appium.core.ws.portfactory.WebServicePortFactory;

import java.net.URI;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The mock Parlay X 2.1 servers, published by XTEStartup and called as the network would call
 * them; the notification manager's callbacks go to a receiver of the test's own.
 * The notification manager's tests run in name order: the refusals change its config.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MockServersTest {

    /**
     * The receiver and the three servers share one host and port and are told apart by path.
     */
    private static final String AT = "http://127.0.0.1:9099/";
    private static final WebServicePortFactory ports = new WebServicePortFactory();
    /**
     * The queue is unbounded and thread-safe: callbacks are added on web service threads while the
     * test thread polls.
     */
    private static final BlockingQueue<String> callbacks = new LinkedBlockingQueue<String>();
    private static XTERun xte;
    private static TerminalStatusNotificationManager manager;

    /** The application's side of the notifications: each callback as one line. */
    public static class Receiver implements TerminalStatusNotification {
        public StatusNotificationResponse statusNotification(StatusNotification n) {
            // The line format is "notification correlator address status", for example
            // "notification n1 tel:+4610 Busy".
            callbacks.add("notification " + n.getCorrelator() + " " + n.getAddress() + " " + n.getCurrentStatus());
            return new StatusNotificationResponse();
        }

        public StatusErrorResponse statusError(StatusError e) {
            // errors() matches only the "error correlator" prefix, so the address and the reason
            // text vary freely.
            callbacks.add("error " + e.getCorrelator() + " " + e.getAddress() + " " + e.getReason().getText());
            return new StatusErrorResponse();
        }

        public StatusEndResponse statusEnd(StatusEnd e) {
            callbacks.add("end " + e.getCorrelator());
            return new StatusEndResponse();
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // The receiver is published before XTE starts, so it is reachable once the manager begins
        // sending callbacks.
        ports.publish(new Receiver(), AT + "receiver");
        // hostName and context set the manager's callback host and the /receiver path under which
        // the receiver was published above.
        xte = new XTERun("publish CallDirectionServer " + AT + "calldirection",
                "publish CallNotificationServer " + AT + "callnotification",
                "publish TerminalStatusNotificationClient " + AT + "manager",
                "TerminalStatusNotificationClient.hostName = 127.0.0.1",
                "TerminalStatusNotificationClient.context = /receiver");
        manager = ports.createPort(TerminalStatusNotificationManager.class, new URL(AT + "manager"));
    }

    @Test
    public void callDirectionAnswersWithTheActionDrawnByWeightOrConfiguredPerEvent() throws Exception {
        // This port is created with a user name and password, unlike the other two ports.
        CallDirection port = ports.createPort(CallDirection.class, new URL(AT + "calldirection"), "user", "secret");
        // With route and continue weights at 0, end call gets all the weight. Each of the three
        // draws must therefore be EndCall, and "show" reports 100 % and 0 %.
        xte.run("CallDirectionServer.routeActionProbability = 0");
        xte.run("CallDirectionServer.continueActionProbability = 0");
        xte.run("CallDirectionServer.routingAddress = tel:+4711");
        for (int i = 0; i < 3; i++) {
            Action action = port.handleBusy(new HandleBusy()).getResult();
            assertEquals(ActionValues.EndCall, action.getActionToPerform());
            // Even an EndCall carries the routing address set above and a charging of SEK 10,
            // which is not set in this test.
            assertEquals(new URI("tel:+4711"), action.getRoutingAddress());
            assertEquals("SEK", action.getCharging().getCurrency());
            assertEquals(10, action.getCharging().getAmount().intValue());
        }
        String shown = xte.run("show CallDirectionServer");
        assertTrue(shown, shown.contains("endCallActionProbabilityValue (info) = 100 %")
                && shown.contains("routeActionProbabilityValue (info) = 0 %"));
        // In Configured mode, each event's action comes from its own setting. Busy and no-answer
        // are set here; the other two events are expected to answer Route.
        xte.run("CallDirectionServer.mode = Configured");
        xte.run("CallDirectionServer.busyAction = Continue");
        xte.run("CallDirectionServer.noAnswerAction = EndCall");
        assertEquals(ActionValues.Continue, port.handleBusy(new HandleBusy()).getResult().getActionToPerform());
        assertEquals(ActionValues.EndCall, port.handleNoAnswer(new HandleNoAnswer()).getResult().getActionToPerform());
        assertEquals(ActionValues.Route, port.handleNotReachable(new HandleNotReachable()).getResult().getActionToPerform());
        assertEquals(ActionValues.Route, port.handleCalledNumber(new HandleCalledNumber()).getResult().getActionToPerform());
    }

    @Test
    public void callNotificationAcceptsAndLogsTheFourNotifications() throws Exception {
        CallNotification port = ports.createPort(CallNotification.class, new URL(AT + "callnotification"));
        NotifyBusy busy = new NotifyBusy();
        busy.setCallingParty(new URI("tel:+461"));
        busy.setCalledParty(new URI("tel:+462"));
        assertNotNull(port.notifyBusy(busy));
        assertNotNull(port.notifyNotReachable(new NotifyNotReachable()));
        assertNotNull(port.notifyNoAnswer(new NotifyNoAnswer()));
        assertNotNull(port.notifyCalledNumber(new NotifyCalledNumber()));
        // XTERun.count must find each logged notification once. The busy line names tel:+461 after
        // "for:" and tel:+462 after "calling".
        assertEquals(1, XTERun.count("notifyBusy received for: tel:+461 ,named null ,calling tel:+462"));
        assertEquals(1, XTERun.count("notifyNotReachable received for:"));
        assertEquals(1, XTERun.count("notifyNoAnswer received for:"));
        assertEquals(1, XTERun.count("notifyCalledNumber received for:"));
    }

    /**
     * Builds a start request with one criterion and check-immediate on. With count 3 and 300 ms,
     * it yields notifications at about 0, 300 and 600 ms.
     */
    private static StartNotification request(String correlator, int count, int frequencyMs, Status criterion, String... addresses)
            throws Exception {
        StartNotification request = new StartNotification();
        SimpleReference reference = new SimpleReference();
        reference.setCorrelator(correlator);
        request.setReference(reference);
        URI[] uris = new URI[addresses.length];
        for (int i = 0; i < uris.length; i++)
            uris[i] = new URI(addresses[i]);
        request.setAddresses(uris);
        request.setCriteria(new Status[] { criterion });
        TimeMetric frequency = new TimeMetric();
        frequency.setMetric(TimeMetrics.Millisecond);
        frequency.setUnits(frequencyMs);
        request.setFrequency(frequency);
        request.setCheckImmediate(true);
        request.setCount(count);
        return request;
    }

    private static String next() throws InterruptedException {
        // poll returns null after 3 s, so an assertEquals on a missing callback fails by comparing
        // with null.
        return callbacks.poll(3, TimeUnit.SECONDS);
    }

    /** The fault that refuses the request, and the statusError each address got. */
    private static String refused(StartNotification request) throws Exception {
        try {
            manager.startNotification(request);
        } catch (ServiceException ex) {
            // The result is the fault id and the number of error callbacks. For example, two
            // addresses that each get a statusError give "POL0003 2".
            return ex.getMessageId() + " " + errors(request);
        } catch (PolicyException ex) {
            return ex.getMessageId() + " " + errors(request);
        }
        // fail throws, so the return below is reached only by the compiler's flow rules.
        fail("accepted " + request.getReference().getCorrelator());
        return null;
    }

    private static int errors(StartNotification request) throws InterruptedException {
        // One callback is read per address. If one does not arrive within 3 s, next() gives null
        // and startsWith throws, failing the test.
        int n = 0;
        for (int i = 0; i < request.getAddresses().length; i++)
            if (next().startsWith("error " + request.getReference().getCorrelator()))
                n++;
        return n;
    }

    @Test
    public void notificationManagerNotifiesAtTheFrequencyThenEnds() throws Exception {
        // Leftover callbacks from earlier tests are dropped so that the first next() sees n1's.
        callbacks.clear();
        long t0 = System.currentTimeMillis();
        assertNotNull(manager.startNotification(request("n1", 3, 300, Status.Busy, "tel:+4610")));
        for (int i = 0; i < 3; i++)
            assertEquals("notification n1 tel:+4610 Busy", next());
        assertEquals("end n1", next());
        long took = System.currentTimeMillis() - t0;
        // The immediate check plus two 300 ms waits puts the third notification at 600 ms or
        // later; 2000 ms bounds it from above.
        assertTrue("took " + took, took >= 600 && took < 2000);
        // count 0: unlimited, until endNotification
        manager.startNotification(request("n2", 0, 100, Status.Reachable, "tel:+4611"));
        // Count 0 keeps n2 running until ended; three notifications at 100 ms show that it
        // repeats.
        for (int i = 0; i < 3; i++)
            assertEquals("notification n2 tel:+4611 Reachable", next());
        EndNotification end = new EndNotification();
        end.setCorrelator("n2");
        manager.endNotification(end);
        // The first sleep lets in-flight callbacks, and any end callback, arrive before the clear.
        // The second sleep then shows that nothing more is sent after endNotification.
        Thread.sleep(300);
        callbacks.clear();
        Thread.sleep(300);
        assertNull(callbacks.poll());
    }

    @Test
    public void notificationManagerRefusesEachBadRequestWithItsFault() throws Exception {
        callbacks.clear();
        // The 60 s frequency leaves only the immediate notification within this test, while d1
        // stays active until it is ended at the end.
        manager.startNotification(request("d1", 2, 60000, Status.Busy, "tel:+1"));
        assertEquals("notification d1 tel:+1 Busy", next());
        // Reusing the active correlator d1 is refused with SVC0005 and one statusError.
        assertEquals("SVC0005 1", refused(request("d1", 2, 60000, Status.Busy, "tel:+1")));
        // Each switch changes the manager's configuration and stays in effect unless set back, as
        // the address limit is two lines later.
        xte.run("TerminalStatusNotificationClient.setMaxNbrOfAddressesInRequests = true");
        assertEquals("POL0003 2", refused(request("r1", 1, 1000, Status.Busy, "tel:+1", "tel:+2")));
        xte.run("TerminalStatusNotificationClient.setMaxNbrOfAddressesInRequests = false");
        xte.run("TerminalStatusNotificationClient.allowInfiniteRequestedNotifications = false");
        // With infinite notifications disallowed, count 0 is refused with POL0004.
        assertEquals("POL0004 1", refused(request("r2", 0, 1000, Status.Busy, "tel:+1")));
        xte.run("TerminalStatusNotificationClient.setMaxNbrOfRequestedNotificataions = true");
        assertEquals("POL0005 1", refused(request("r3", 3, 1000, Status.Busy, "tel:+1")));
        xte.run("TerminalStatusNotificationClient.setMinTimeBetweenNotifications = true");
        // The later requests keep count 1 and 60000 ms, which pass the count and frequency limits
        // switched on above, as the accepted r4 shows.
        assertEquals("POL0009 1", refused(request("r4", 1, 1000, Status.Busy, "tel:+1")));
        xte.run("TerminalStatusNotificationClient.useTableOfValidTerminals = true");
        xte.run("TerminalStatusNotificationClient.terminals.0.address = tel:+1");
        // tel:+9 is not in the terminal table, which holds tel:+1, so the request is refused with
        // SVC0004. The mixed pair that follows is refused with SVC0006, and both addresses get a
        // statusError.
        assertEquals("SVC0004 1", refused(request("r4", 1, 60000, Status.Busy, "tel:+9")));
        assertEquals("SVC0006 2", refused(request("r4", 1, 60000, Status.Busy, "tel:+1", "tel:+9")));
        xte.run("TerminalStatusNotificationClient.allowBusyCriteriaRequests = false");
        // With Busy criteria disallowed, the same request as the accepted one below, except for
        // its criterion, is refused with POL0200.
        assertEquals("POL0200 1", refused(request("r4", 1, 60000, Status.Busy, "tel:+1")));
        // a refused request sent nothing more and left its correlator free
        assertNull(callbacks.poll(300, TimeUnit.MILLISECONDS));
        // The correlator r4, refused five times above, is accepted here with the Reachable
        // criterion.
        assertNotNull(manager.startNotification(request("r4", 1, 60000, Status.Reachable, "tel:+1")));
        assertEquals("notification r4 tel:+1 Reachable", next());
        EndNotification end = new EndNotification();
        end.setCorrelator("d1");
        manager.endNotification(end);
        try {
            // Ending d1 a second time must fault with SVC0002, because the first end removed it.
            manager.endNotification(end);
            fail();
        } catch (ServiceException ex) {
            assertEquals("SVC0002", ex.getMessageId());
        }
    }
}
