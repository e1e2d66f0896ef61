/*
 * Tests one XTE run's messaging store from two sides and checks that both sides agree. start()
 * launches XTERun with Messaging in callback row 0 and the framework IOR on port 14799. It then
 * narrows the messaging manager and the remote messaging monitor, which every test shares as
 * static state. The first test fills the store through the configuration page, reads and changes
 * it over the manager, and checks the page shows the change. The second fills the store through
 * the monitor and then empties it.
 */
package com.appium.XTE.parlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.appium.XTE.Monitors.RemoteInterfaces.InitialMonitorInterfaceHelper;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteMessagingMonitorInterface;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteMessagingMonitorInterfaceHelper;
import com.appium.XTE.XTERun;

import org.csapi.TpAddress;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressPresentation;
import org.csapi.TpAddressScreening;
import org.csapi.gms.IpAppMessagingManagerHelper;
import org.csapi.gms.IpAppMessagingManagerOperations;
import org.csapi.gms.IpMessage;
import org.csapi.gms.IpMessagingManager;
import org.csapi.gms.IpMessagingManagerHelper;
import org.csapi.gms.P_GMS_INVALID_FOLDER_ID;
import org.csapi.gms.P_GMS_INVALID_MAILBOX;
import org.csapi.gms.TpMailboxFolderIdentifier;
import org.csapi.gms.TpMailboxIdentifier;
import org.csapi.gms.TpMessageInfoProperty;
import org.junit.BeforeClass;
import org.junit.Test;

/** Mailboxes, folders and messages of the messaging store, as the application sees them over the ORB. */
public class MessagingTest {

    /**
     * Configuration path of callback row 0's messaging system; add() appends an add command to it.
     */
    static final String PAGE = "Parlay Callback Configuration: 0/Messaging/Messaging System Configuration/";
    static XTERun xte;
    static IpMessagingManager messaging;
    static RemoteMessagingMonitorInterface monitor;

    @BeforeClass
    public static void start() throws Exception {
        xte = new XTERun("ParlayModule.client = XResultHandlerClient",
                "h323_framework.server_framework.menu: h323_framework.ior_port.name = 14799",
                "Parlay Callback Configuration: +", "Parlay Callback Configuration: 0 = Messaging");
        messaging = IpMessagingManagerHelper.narrow(Peer.service(14799, "P_GMS_TCTESTGW"));
        // The monitor comes from the initial monitor interface on port 2036, looked up by the name
        // MESSAGING.
        monitor = RemoteMessagingMonitorInterfaceHelper.narrow(
                InitialMonitorInterfaceHelper.narrow(Peer.ior(2036)).getMonitor("MESSAGING"));
    }

    static TpAddress address(String a) {
        return new TpAddress(TpAddressPlan.P_ADDRESS_PLAN_E164, a, "", TpAddressPresentation.P_ADDRESS_PRESENTATION_ALLOWED,
                TpAddressScreening.P_ADDRESS_SCREENING_USER_VERIFIED_PASSED, "");
    }

    /**
     * Components are slash-separated paths, mailbox/folder/message, so a parent is added before
     * anything below it.
     */
    static String add(String component) {
        return xte.run(PAGE + "Add mailbox, mailboxFolder or message = " + component);
    }

    @Test
    public void aMailboxFilledOnThePageIsOpenedAndItsMessagesRead() throws Exception {
        add("4600001");
        add("4600001/Inbox");
        add("4600001/Inbox/m1");
        add("4600001/Sent");
        TpMailboxIdentifier box = messaging.openMailbox(address("4600001"), "secret");
        // A mailbox, folder or message filled only from the page carries no info properties, so
        // each amount checked here is 0.
        assertEquals(0, box.Mailbox.getInfoAmount(box.SessionID));
        TpMailboxFolderIdentifier inbox = box.Mailbox.openFolder(box.SessionID, "Inbox");
        assertEquals(0, inbox.MailboxFolder.getInfoAmount(inbox.SessionID));
        IpMessage message = inbox.MailboxFolder.getMessage(inbox.SessionID, "m1");
        assertEquals(0, message.getInfoAmount(inbox.SessionID, "m1"));
        TpMessageInfoProperty id = new TpMessageInfoProperty();
        id.MessagingMessageID("m2");
        // The new message gets its ID m2 from the MessagingMessageID branch of its only property,
        // not from the call itself.
        inbox.MailboxFolder.putMessage(inbox.SessionID, "hello", new TpMessageInfoProperty[] { id });
        // The IpMessage obtained for m1 also reads m2, because every read names its message ID.
        assertEquals("hello", message.getContent(inbox.SessionID, "m2"));
        // m1 was added from the page with no content, so it reads as an empty string.
        assertEquals("", message.getContent(inbox.SessionID, "m1"));
        assertEquals("m2", message.getInfoProperties(inbox.SessionID, "m2", 0, 1)[0].MessagingMessageID());
        message.remove(inbox.SessionID, "m1");
        // The page listing reflects the ORB changes: m2 now shows under Inbox and m1 is gone.
        String shown = xte.run("show Parlay Callback Configuration");
        assertTrue(shown, shown.contains("4600001/Inbox/m2"));
        assertFalse(shown, shown.contains("4600001/Inbox/m1"));
        inbox.MailboxFolder.close(box.SessionID, inbox.SessionID);
        TpMailboxFolderIdentifier sent = box.Mailbox.openFolder(box.SessionID, "Sent");
        sent.MailboxFolder.close(box.SessionID, sent.SessionID);
        box.Mailbox.close(box.SessionID);
    }

    @Test
    public void theRemoteMonitorFillsAndEmptiesTheStore() throws Exception {
        monitor.createOrDeleteMailbox("4700001", true);
        monitor.createOrDeleteMailboxFolder("4700001", "Saved", true);
        TpMailboxIdentifier box = messaging.openMailbox(address("4700001"), "secret");
        box.Mailbox.setCallbackWithSessionID(IpAppMessagingManagerHelper.narrow(
                new Callbacks().serve(IpAppMessagingManagerOperations.class)), box.SessionID);
        box.Mailbox.createFolder(box.SessionID, "Drafts");
        // The test expects the folder opened here to carry the same SessionID as its mailbox.
        assertEquals(box.SessionID, box.Mailbox.openFolder(box.SessionID, "Drafts").SessionID);
        try {
            box.Mailbox.openFolder(box.SessionID, "NoSuch");
            fail();
        } catch (P_GMS_INVALID_FOLDER_ID expected) {
        }
        monitor.cleanMessagingStructure();
        try {
            messaging.openMailbox(address("4700001"), "secret");
            fail();
        } catch (P_GMS_INVALID_MAILBOX cleaned) {
        }
        monitor.resetMonitor();
    }
}
