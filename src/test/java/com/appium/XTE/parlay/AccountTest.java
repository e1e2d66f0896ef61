/*
 * Boots XTE with its Parlay framework serving IORs on port 14794 and one Terminal Capabilities
 * callback entry for +46701234567, then checks two Parlay services as the application sees them.
 * The terminal test asks P_TERMCAP about that terminal and about one that is not configured. The
 * account test registers a Calls recorder as its IpAppAccountManager callback and awaits the Res
 * and Err callbacks that follow each request.
 */
package com.appium.XTE.parlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.appium.XTE.XTERun;

import org.csapi.TpAddress;
import org.csapi.TpTimeInterval;
import org.csapi.am.IpAccountManager;
import org.csapi.am.IpAccountManagerHelper;
import org.csapi.am.IpAppAccountManagerHelper;
import org.csapi.am.IpAppAccountManagerOperations;
import org.csapi.am.IpAppAccountManagerPOATie;
import org.csapi.am.TpBalance;
import org.csapi.am.TpBalanceQueryError;
import org.csapi.am.TpTransactionHistory;
import org.csapi.am.TpTransactionHistoryStatus;
import org.csapi.termcap.IpTerminalCapabilities;
import org.csapi.termcap.IpTerminalCapabilitiesHelper;
import org.csapi.termcap.P_INVALID_TERMINAL_ID;
import org.csapi.termcap.TpTerminalCapabilities;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Terminal capabilities (P_TERMCAP) from the "Terminal Capabilities" page, and account management
 * (P_ACCOUNT).
 */
public class AccountTest {

    /**
     * Settings path of entry 0 of the Terminal Capabilities list; each "+" line in start precedes
     * settings on entry 0 of the list it names.
     */
    static final String TC = "Parlay Callback Configuration: 0/Terminal Capabilities/Terminal capabilities/";

    @BeforeClass
    public static void start() throws Exception {
        new XTERun("ParlayModule.client = XResultHandlerClient",
                "h323_framework.server_framework.menu: h323_framework.ior_port.name = 14794",
                "Parlay Callback Configuration: +", "Parlay Callback Configuration: 0 = Terminal Capabilities",
                TC + "+", TC + "0/Terminal id = +46701234567", TC + "0/Terminal Capabilities = WAP 2.0, MMS");
    }

    @Test
    public void knownTerminalHasTheConfiguredCapabilitiesAnUnknownOneIsRefused() throws Exception {
        // Fetched through the IOR port set in start.
        IpTerminalCapabilities termCap = IpTerminalCapabilitiesHelper.narrow(Peer.service(14794, "P_TERMCAP"));
        TpTerminalCapabilities capabilities = termCap.getTerminalCapabilities("+46701234567");
        assertEquals("WAP 2.0, MMS", capabilities.TerminalCapabilities);
        assertTrue(capabilities.StatusCode);
        try {
            // A number without a configured entry is refused with P_INVALID_TERMINAL_ID.
            termCap.getTerminalCapabilities("+46700000000");
            fail();
        } catch (P_INVALID_TERMINAL_ID expected) {
        }
    }

    @Test
    public void balanceAndTransactionHistoryAreAnsweredWithResultAndError() throws Exception {
        IpAccountManager account = IpAccountManagerHelper.narrow(Peer.service(14794, "P_ACCOUNT"));
        Calls calls = new Calls();
        // The callback must be set before any request, since results come back only through it.
        account.setCallback(IpAppAccountManagerHelper.narrow(Peer.serve(new IpAppAccountManagerPOATie(calls.of(IpAppAccountManagerOperations.class)))));
        int id = account.queryBalanceReq(new TpAddress[] { Peer.address("1001"), Peer.address("1002") });
        // Calls stores the operation name first, so res[1] is the request ID and res[2] the
        // balances.
        Object[] res = calls.await("queryBalanceRes", 5000);
        assertEquals(id, res[1]);
        TpBalance[] balances = (TpBalance[]) res[2];
        assertEquals(2, balances.length);
        assertEquals("1002", balances[1].UserID.AddrString);
        assertEquals("EUR", balances[1].BalanceInfo.Currency);
        assertEquals(100, balances[1].BalanceInfo.ValuePartA);
        // The same request is also answered with an Err callback, which the test awaits after the
        // Res.
        assertEquals(TpBalanceQueryError.P_BALANCE_QUERY_ERROR_UNDEFINED, calls.await("queryBalanceErr", 5000)[2]);

        id = account.retrieveTransactionHistoryReq(Peer.address("1001"), new TpTimeInterval("2006-01-01 00:00:00.000", "2006-02-01 00:00:00.000"));
        res = calls.await("retrieveTransactionHistoryRes", 5000);
        assertEquals(id, res[1]);
        assertEquals(2, ((TpTransactionHistory[]) res[2]).length);
        // Two entries are expected for this January interval, and the second must carry a
        // timestamp.
        assertFalse(((TpTransactionHistory[]) res[2])[1].TimeStamp.isEmpty());
        assertEquals(TpTransactionHistoryStatus.P_AM_TRANSACTION_ERROR_UNSPECIFIED, calls.await("retrieveTransactionHistoryErr", 5000)[2]);
    }
}
