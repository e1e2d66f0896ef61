/*
 * Starts XTE with default address patterns, an address length and one TASWebBean row, then fires
 * single shots and checks the createCall lines in the log.
 */
package com.appium.XTE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The "Session Initiators Config" page, the TASWebBean initiator and its "Traffic Config". */
public class SessionInitiatorsTest {

    private static final String DEFAULTS = "Session Initiators Config: Default numbers (for all initiators below)/";
    private static final String TRAFFIC = "Session Initiators Config: TASWebBean Initiator/";
    private static XTERun xte;

    @BeforeClass
    public static void start() throws Exception {
        // The row is added before its initiator is set, since settings apply in the given order.
        xte = new XTERun(DEFAULTS + "First address pattern = 46*", DEFAULTS + "Second address pattern = 4770*",
                DEFAULTS + "Address length = 8", "Generate Traffic: Run settings/+",
                "Generate Traffic: Run settings/0/Session Initiator = TASWebBean Initiator");
    }

    @Test
    public void patternsAndLengthReachTheInitiatorAndTrafficConfigPicksTheCall() throws Exception {
        xte.run(TRAFFIC + "Application ID to use = myApp");
        xte.run("Generate Traffic: Options/Generate Single Shot = true");
        // The first call is logged as "createCall myApp from 46… to 4770…", matching both
        // patterns.
        assertEquals(1, XTERun.await("createCall myApp from", 1, 3000));
        assertTrue(XTERun.count("createCall myApp from 46") == 1);
        assertEquals(1, XTERun.count(" to 4770"));
        // With this signature the log line has no "from" part.
        xte.run(TRAFFIC + "Signature to use = createCall(TpAddress address)");
        xte.run("Generate Traffic: Options/Generate Single Shot = true");
        assertEquals(1, XTERun.await("createCall myApp to 4770", 1, 3000));
        String shown = xte.run("show Session Initiators Config");
        // (?s) lets .* cross the line breaks of the page dump.
        assertTrue(shown, shown.matches("(?s).*Signature to use = createCall\\(TpAddress address\\).*"));
        // A leading zero of the pattern stays in the address.
        xte.run(DEFAULTS + "Second address pattern = 04770*");
        xte.run("Generate Traffic: Options/Generate Single Shot = true");
        assertEquals(1, XTERun.await("createCall myApp to 04770", 1, 3000));
    }

    @Test
    public void createCallGoesThroughTheWebBean() {
        // Its log line has no "myApp", so the other test's calls do not add to this count.
        new CallCreator().createCall("tel:+111", "tel:+222");
        assertEquals(1, XTERun.count("createCall from tel:+111 to tel:+222"));
    }
}
