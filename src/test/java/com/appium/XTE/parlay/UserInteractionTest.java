/*
 * Runs XTE with its framework IOR on port 14799 and callback configuration entry 0 set to User
 * Interaction, then exercises Parlay user interaction as an application would. It covers plain UI
 * sessions, UI on GCC and MPCC calls and on a call leg, net-initiated sessions reported to a
 * notification, the multicast manager and HOSA messaging. Requests go out over the ORB and each
 * answer is awaited on a Callbacks servant. Outcomes are steered through the shared UI, GCC and
 * MPCC monitors, reset after every test, and through configuration commands run on xte.
 */
package com.appium.XTE.parlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.aepona.causeway.ui.IpUIManagerMulticast;
import com.aepona.causeway.ui.IpUIManagerMulticastHelper;
import com.appium.XTE.Monitors.RemoteInterfaces.InitialMonitorInterface;
import com.appium.XTE.Monitors.RemoteInterfaces.InitialMonitorInterfaceHelper;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteGCCMonitorInterface;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteGCCMonitorInterfaceHelper;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteMPCCMonitorInterface;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteMPCCMonitorInterfaceHelper;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteUserInteractionMonitorInterface;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteUserInteractionMonitorInterfaceHelper;
import com.appium.XTE.XTERun;

import org.csapi.P_INVALID_NETWORK_STATE;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.TpAddress;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressPresentation;
import org.csapi.TpAddressRange;
import org.csapi.TpAddressScreening;
import org.csapi.cc.TpCallEventRequest;
import org.csapi.cc.TpCallMonitorMode;
import org.csapi.cc.gccs.IpAppCallHelper;
import org.csapi.cc.gccs.IpAppCallOperations;
import org.csapi.cc.gccs.IpCallControlManagerHelper;
import org.csapi.cc.gccs.TpCallAdditionalReportCriteria;
import org.csapi.cc.gccs.TpCallAppInfo;
import org.csapi.cc.gccs.TpCallIdentifier;
import org.csapi.cc.gccs.TpCallReportRequest;
import org.csapi.cc.gccs.TpCallReportType;
import org.csapi.cc.mpccs.IpAppCallLegHelper;
import org.csapi.cc.mpccs.IpAppCallLegOperations;
import org.csapi.cc.mpccs.IpAppMultiPartyCallHelper;
import org.csapi.cc.mpccs.IpAppMultiPartyCallOperations;
import org.csapi.cc.mpccs.IpMultiPartyCallControlManagerHelper;
import org.csapi.cc.mpccs.TpCallLegIdentifier;
import org.csapi.cc.mpccs.TpMultiPartyCallIdentifier;
import org.csapi.ui.IpAppUICallHelper;
import org.csapi.ui.IpAppUICallOperations;
import org.csapi.ui.IpAppUIManagerHelper;
import org.csapi.ui.IpAppUIManagerOperations;
import org.csapi.ui.IpUIManager;
import org.csapi.ui.IpUIManagerHelper;
import org.csapi.ui.TpUICallIdentifier;
import org.csapi.ui.TpUICollectCriteria;
import org.csapi.ui.TpUIEventCriteria;
import org.csapi.ui.TpUIEventInfo;
import org.csapi.ui.TpUIIdentifier;
import org.csapi.ui.TpUIInfo;
import org.csapi.ui.TpUIMessageCriteria;
import org.csapi.ui.TpUIReport;
import org.csapi.ui.TpUITargetObject;
import org.csapi.ui.TpUIVariableInfo;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.IntHolder;

import se.ericsson.hosa.TpHosaDeliveryTime;
import se.ericsson.hosa.TpHosaMessage;
import se.ericsson.hosa.TpHosaTerminatingAddressList;
import se.ericsson.hosa.TpHosaUIMessageDeliveryStatus;
import se.ericsson.hosa.TpHosaUIMessageDeliveryType;
import se.ericsson.hosa.hui.IpAppHosaUIManagerHelper;
import se.ericsson.hosa.hui.IpAppHosaUIManagerOperations;
import se.ericsson.hosa.hui.IpHosaUIManager;
import se.ericsson.hosa.hui.IpHosaUIManagerHelper;

/** User interaction (createUI and IpUICall) as the application sees it over the ORB. */
public class UserInteractionTest {

    /**
     * Kept so tests can change configuration at run time with run, which returns the setting line
     * it applied.
     */
    static XTERun xte;
    /**
     * UI manager for the P_UI_TCTESTGW service, shared by all tests.
     */
    static IpUIManager ui;
    static RemoteUserInteractionMonitorInterface monitor;
    static RemoteGCCMonitorInterface gcc;
    static RemoteMPCCMonitorInterface mpcc;
    /**
     * JUnit makes a new instance per test, so each test gets a fresh Callbacks and answers left
     * from another test cannot be taken for its own.
     */
    Callbacks app = new Callbacks();

    @BeforeClass
    public static void start() throws Exception {
        // Entry 0 of the callback configuration is what a later test addresses as 0/User
        // Interaction when it changes the deleteMessage outcome.
        xte = new XTERun("ParlayModule.client = XResultHandlerClient",
                "h323_framework.server_framework.menu: h323_framework.ior_port.name = 14799",
                "Parlay Callback Configuration: +", "Parlay Callback Configuration: 0 = User Interaction");
        // Signs an agreement for the UI service through the framework on 14799, the port
        // configured just above.
        ui = IpUIManagerHelper.narrow(Peer.service(14799, "P_UI_TCTESTGW"));
        InitialMonitorInterface monitors = InitialMonitorInterfaceHelper.narrow(Peer.ior(2036));
        monitor = RemoteUserInteractionMonitorInterfaceHelper.narrow(monitors.getMonitor("USER_INTERACTION"));
        gcc = RemoteGCCMonitorInterfaceHelper.narrow(monitors.getMonitor("CALL_CONTROL"));
        mpcc = RemoteMPCCMonitorInterfaceHelper.narrow(monitors.getMonitor("MULTI_PARTY_CALL_CONTROL"));
    }

    @After
    public void reset() {
        // The monitors are static and shared, so outcomes set in one test, such as sendInfoReq
        // outcome 1, must not reach the next.
        monitor.resetMonitor();
        gcc.resetMonitor();
        mpcc.resetMonitor();
    }

    static TpAddress address(String a) {
        return new TpAddress(TpAddressPlan.P_ADDRESS_PLAN_E164, a, "", TpAddressPresentation.P_ADDRESS_PRESENTATION_ALLOWED,
                TpAddressScreening.P_ADDRESS_SCREENING_USER_VERIFIED_PASSED, "");
    }

    /**
     * TpUIInfo is a union; this picks the info-ID branch with ID 7.
     */
    static TpUIInfo info() {
        TpUIInfo info = new TpUIInfo();
        info.InfoID(7);
        return info;
    }

    /**
     * In Parlay field order: minimum length 1, maximum length 4, end sequence "#", start timeout 5
     * and inter-character timeout 5.
     */
    static final TpUICollectCriteria CRITERIA = new TpUICollectCriteria(1, 4, "#", 5, 5);

    /**
     * A new UI session for 4400001 whose responses come to this test's app.
     */
    TpUIIdentifier createUI() throws Exception {
        return ui.createUI(IpAppUICallHelper.narrow(app.serve(IpAppUICallOperations.class)), address("4400001"));
    }

    @Test
    public void sendInfoIsAnsweredThroughIpAppUICall() throws Exception {
        TpUIIdentifier id = createUI();
        // responseRequested 1 asks for a response; the returned assignment ID must come back in
        // sendInfoRes next to the session ID.
        int a = id.UIRef.sendInfoReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], 1, 1);
        Object[] res = app.expect("sendInfoRes");
        assertEquals(id.UserInteractionSessionID, res[0]);
        assertEquals(a, res[1]);
        assertEquals(TpUIReport.P_UI_REPORT_INFO_SENT, res[2]);
    }

    @Test
    public void sendInfoAndCollectAnswersTheMonitorsCollectedInfo() throws Exception {
        // Set before the request, since the monitor's collected info is what sendInfoAndCollectRes
        // carries back at index 3; "1234" is exactly the maximum length of 4 in CRITERIA.
        monitor.setCollectedInfo("1234");
        TpUIIdentifier id = createUI();
        int a = id.UIRef.sendInfoAndCollectReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], CRITERIA, 1);
        Object[] res = app.expect("sendInfoAndCollectRes");
        assertEquals(a, res[1]);
        assertEquals(TpUIReport.P_UI_REPORT_INFO_COLLECTED, res[2]);
        assertEquals("1234", res[3]);
        // The binary branch of the union must also be accepted; only the assignment ID is checked
        // for it.
        TpUIInfo binary = new TpUIInfo();
        binary.InfoBinData(new byte[] { 1, 2 });
        a = id.UIRef.sendInfoAndCollectReq(id.UserInteractionSessionID, binary, "en", new TpUIVariableInfo[0], CRITERIA, 1);
        assertEquals(a, app.expect("sendInfoAndCollectRes")[1]);
    }

    @Test
    public void errorOutcomesComeAsErrOrAsException() throws Exception {
        TpUIIdentifier id = createUI();
        // Outcome 1 makes the next sendInfoReq answer with sendInfoErr instead of sendInfoRes,
        // still for its assignment ID.
        monitor.setSendInfoReqOutcome(1);
        int a = id.UIRef.sendInfoReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], 1, 1);
        assertEquals(a, app.expect("sendInfoErr")[1]);
        // Outcome 8 on sendInfoAndCollectReq is expected to end in sendInfoAndCollectErr.
        monitor.setSendInfoAndCollectReqOutcome(8);
        a = id.UIRef.sendInfoAndCollectReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], CRITERIA, 1);
        assertEquals(a, app.expect("sendInfoAndCollectErr")[1]);
        // Outcome 2 is expected to turn the answer into a P_INVALID_SESSION_ID exception thrown by
        // the request itself.
        monitor.setSendInfoReqOutcome(2);
        try {
            id.UIRef.sendInfoReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], 1, 1);
            fail();
        } catch (P_INVALID_SESSION_ID expected) {
        }
        try {
            // A session ID 1000 past the real one is also expected to fail with
            // P_INVALID_SESSION_ID.
            id.UIRef.sendInfoReq(id.UserInteractionSessionID + 1000, info(), "en", new TpUIVariableInfo[0], 1, 1);
            fail();
        } catch (P_INVALID_SESSION_ID expected) {
        }
    }

    @Test
    public void releaseEndsTheSession() throws Exception {
        TpUIIdentifier id = createUI();
        // After release, a request on the same session ID is expected to fail with
        // P_INVALID_NETWORK_STATE.
        id.UIRef.release(id.UserInteractionSessionID);
        try {
            id.UIRef.sendInfoReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], 1, 1);
            fail();
        } catch (P_INVALID_NETWORK_STATE expected) {
        }
    }

    @Test
    public void aFinalRequestEndsTheSessionWithItsOutcome() throws Exception {
        TpUIIdentifier id = createUI();
        // responseRequested 4 marks the final request; its response is awaited so the next request
        // comes after the final one is answered.
        id.UIRef.sendInfoReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], 1, 4);
        app.expect("sendInfoRes");
        try {
            id.UIRef.sendInfoReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], 1, 1);
            fail();
        } catch (P_INVALID_NETWORK_STATE expected) {
        }
    }

    @Test
    public void uiOnAGccCallRecordsDeletesAndAborts() throws Exception {
        gcc.setCallReportTypeTime(0, 3, 100);
        Callbacks callApp = new Callbacks();
        TpCallIdentifier call = IpCallControlManagerHelper.narrow(Peer.service(14799, "P_CC_TCTESTGW"))
                .createCall(IpAppCallHelper.narrow(callApp.serve(IpAppCallOperations.class)));
        // The report criteria are a union, which needs a branch set before it can be sent; Dummy
        // sets the empty one.
        TpCallAdditionalReportCriteria none = new TpCallAdditionalReportCriteria();
        none.Dummy((short) 0);
        // Routes from 4400002 to 4400001 with a notify-mode answer report; routeRes is awaited
        // before UI is attached to the call.
        call.CallReference.routeReq(call.CallSessionID, new TpCallReportRequest[] { new TpCallReportRequest(
                TpCallMonitorMode.P_CALL_MONITOR_MODE_NOTIFY, TpCallReportType.P_CALL_REPORT_ANSWER, none) },
                address("4400002"), address("4400001"), address("4400002"), address("4400001"), new TpCallAppInfo[0]);
        callApp.expect("routeRes");
        TpUITargetObject target = new TpUITargetObject();
        target.Call(call);
        TpUICallIdentifier id = ui.createUICall(IpAppUICallHelper.narrow(app.serve(IpAppUICallOperations.class)), target);
        // UI on a call is expected to share the call's session ID.
        assertEquals(call.CallSessionID, id.UserInteractionSessionID);
        int a = id.UICallRef.sendInfoReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], 1, 1);
        assertEquals(a, app.expect("sendInfoRes")[1]);
        id.UICallRef.recordMessageReq(id.UserInteractionSessionID, info(), new TpUIMessageCriteria("#", 10, 100));
        assertEquals(TpUIReport.P_UI_REPORT_MESSAGE_STORED, app.expect("recordMessageRes")[2]);
        // Message ID 5 is deleted and reported as P_UI_REPORT_MESSAGE_DELETED at index 1.
        id.UICallRef.deleteMessageReq(id.UserInteractionSessionID, 5);
        assertEquals(TpUIReport.P_UI_REPORT_MESSAGE_DELETED, app.expect("deleteMessageRes")[1]);
        // The deleteMessage outcome lives in the callback configuration, not in a monitor, so it
        // is changed through xte, which echoes the applied line back.
        String outcome = "Parlay Callback Configuration: 0/User Interaction/General/deleteMessageReqOutcome = ";
        assertEquals(outcome + "deleteMessageErr", xte.run(outcome + "deleteMessageErr"));
        try {
            id.UICallRef.deleteMessageReq(id.UserInteractionSessionID, 5);
            app.expect("deleteMessageErr");
        } finally {
            xte.run(outcome + "deleteMessageRes");
        }
        a = id.UICallRef.sendInfoReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], 1, 1);
        // Aborting the sendInfo just issued is expected to report abortActionRes with that
        // assignment ID.
        id.UICallRef.abortActionReq(id.UserInteractionSessionID, a);
        assertEquals(a, app.expect("abortActionRes")[1]);
        // Outcome 1 on recordMessageReq turns the next recording into recordMessageErr; the
        // after-test reset clears it.
        monitor.setRecordMessageReqOutcome(1);
        id.UICallRef.recordMessageReq(id.UserInteractionSessionID, info(), new TpUIMessageCriteria("#", 10, 100));
        app.expect("recordMessageErr");
    }

    @Test
    public void uiOnAnMpccCallAndOnItsLeg() throws Exception {
        mpcc.setCallEventTypeTime(0, 10, 100);
        TpMultiPartyCallIdentifier call = IpMultiPartyCallControlManagerHelper.narrow(Peer.service(14799, "P_MPCC_TCTESTGW"))
                .createCall(IpAppMultiPartyCallHelper.narrow(new Callbacks().serve(IpAppMultiPartyCallOperations.class)));
        // The leg is routed from 4400002 to 4400001 with no event requests; its servant is not
        // kept because none of its callbacks are awaited.
        TpCallLegIdentifier leg = call.CallReference.createAndRouteCallLegReq(call.CallSessionID, new TpCallEventRequest[0],
                address("4400002"), address("4400001"), new org.csapi.cc.TpCallAppInfo[0],
                IpAppCallLegHelper.narrow(new Callbacks().serve(IpAppCallLegOperations.class)));
        TpUITargetObject target = new TpUITargetObject();
        target.MultiPartyCall(call);
        TpUICallIdentifier id = ui.createUICall(IpAppUICallHelper.narrow(app.serve(IpAppUICallOperations.class)), target);
        // -1 marks no assignment yet; the loop retries while the request fails with
        // P_INVALID_NETWORK_STATE, up to 41 tries with 40 sleeps of 50 ms, about 2 seconds, then
        // rethrows.
        int a = -1;
        for (int i = 0; a == -1; i++) // until the leg is answered (the call is active)
            try {
                a = id.UICallRef.sendInfoReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], 1, 1);
            } catch (P_INVALID_NETWORK_STATE notYet) {
                if (i == 40)
                    throw notYet;
                Thread.sleep(50);
            }
        assertEquals(a, app.expect("sendInfoRes")[1]);
        // The same target union is switched to its call-leg branch, so the second UI session is on
        // the leg rather than the whole call.
        target.CallLeg(leg);
        id = ui.createUICall(IpAppUICallHelper.narrow(app.serve(IpAppUICallOperations.class)), target);
        a = id.UICallRef.sendInfoAndCollectReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], CRITERIA, 1);
        assertEquals(a, app.expect("sendInfoAndCollectRes")[1]);
    }

    /**
     * E.164 address range; patterns such as 44* are used as prefixes, as the reported originating
     * address 44000001 shows.
     */
    static TpAddressRange range(String pattern) {
        return new TpAddressRange(TpAddressPlan.P_ADDRESS_PLAN_E164, pattern, "", "");
    }

    @Test
    public void aNetInitiatedSessionIsReportedToTheNotifiedApplication() throws Exception {
        // reportNotification on this manager is answered with a reference to app's IpAppUICall, so
        // the net-initiated session's responses reach app.
        Callbacks manager = new Callbacks().answer("reportNotification",
                IpAppUICallHelper.narrow(app.serve(IpAppUICallOperations.class)));
        // Originating 44*, destination 55*, service code 09; the assignment ID returned here is
        // expected back in the report at index 2.
        int assignment = ui.createNotification(IpAppUIManagerHelper.narrow(manager.serve(IpAppUIManagerOperations.class)),
                new TpUIEventCriteria(range("44*"), range("55*"), "09"));
        Callbacks enabled = new Callbacks();
        // A second application with ranges 66* and 77*; it must receive nothing, since the
        // generated session comes from a 44 number.
        ui.enableUINotification(IpAppUIManagerHelper.narrow(enabled.serve(IpAppUIManagerOperations.class)),
                new TpUIEventCriteria(range("66*"), range("77*"), "09"), new IntHolder());
        String methods = "Session Initiators Config: Net Initiated Parlay Initiator/Methods/";
        // The initiator is set to send UI reportNotification and not GCC callEventNotify before
        // any traffic runs; then a run setting using it is added and a single session is
        // generated.
        xte.run(methods + "Invoke GCC - callEventNotify = false");
        xte.run(methods + "Invoke UI - reportNotification = true");
        xte.run("Generate Traffic: Run settings/+");
        xte.run("Generate Traffic: Run settings/0/Session Initiator = Net Initiated Parlay Initiator");
        xte.run("Generate Traffic: Options/Generate Single Shot = true");
        Object[] report = manager.expect("reportNotification");
        TpUIIdentifier id = (TpUIIdentifier) report[0];
        // 44000001 falls within 44*, which is why the report goes to manager rather than enabled.
        assertEquals("44000001", ((TpUIEventInfo) report[1]).OriginatingAddress.AddrString);
        assertEquals(assignment, report[2]);
        int a = id.UIRef.sendInfoReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], 1, 1);
        assertEquals(a, app.expect("sendInfoRes")[1]);
        // next returning null after a 300 wait means no call reached the other application.
        assertEquals(null, enabled.next(300));
    }

    @Test
    public void theMulticastManagerCreatesUiForOneOrSeveralUsers() throws Exception {
        // Multicast UI service type; createUIMulticast gives one session for both addresses.
        IpUIManagerMulticast multicast = IpUIManagerMulticastHelper.narrow(Peer.service(14799, "SP_CW_UI_TCTESTGW"));
        TpUIIdentifier id = multicast.createUIMulticast(IpAppUICallHelper.narrow(app.serve(IpAppUICallOperations.class)),
                new TpAddress[] { address("4400001"), address("4400002") });
        int a = id.UIRef.sendInfoReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], 1, 1);
        assertEquals(a, app.expect("sendInfoRes")[1]);
        // The same manager also serves single-user createUI.
        id = multicast.createUI(IpAppUICallHelper.narrow(app.serve(IpAppUICallOperations.class)), address("4400003"));
        a = id.UIRef.sendInfoReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], 1, 1);
        assertEquals(a, app.expect("sendInfoRes")[1]);
    }

    /**
     * Sends "hello" from 4400001 with 4400002 as the only address, in the first of the three
     * address lists, and a delivery time set to its empty union branch; returns the assignment ID
     * the answers are matched by.
     */
    int hosaSendMessage(IpHosaUIManager hosa, Callbacks hosaApp) throws Exception {
        TpHosaMessage text = new TpHosaMessage();
        text.Text("hello");
        TpHosaDeliveryTime now = new TpHosaDeliveryTime();
        now.Dummy((short) 0);
        return hosa.hosaSendMessageReq(IpAppHosaUIManagerHelper.narrow(hosaApp.serve(IpAppHosaUIManagerOperations.class)),
                address("4400001"), new TpHosaTerminatingAddressList(new TpAddress[] { address("4400002") }, new TpAddress[0],
                        new TpAddress[0]), "subject", text, TpHosaUIMessageDeliveryType.P_HUI_DELIVERY_TYPE_UNNAMED_0, "bill", 1,
                true, now, "");
    }

    @Test
    public void aHosaMessageIsSentAndDeliveredOrFails() throws Exception {
        IpHosaUIManager hosa = IpHosaUIManagerHelper.narrow(Peer.service(14799, "SP_HOSA_UI_TCTESTGW"));
        Callbacks hosaApp = new Callbacks();
        int a = hosaSendMessage(hosa, hosaApp);
        // Index 0 of both the result and the delivery notification is the assignment ID; index 3
        // of the notification is the delivery status.
        assertEquals(a, hosaApp.expect("hosaSendMessageRes")[0]);
        Object[] delivered = hosaApp.expect("hosaMessageDeliveryNotification");
        assertEquals(a, delivered[0]);
        assertEquals(TpHosaUIMessageDeliveryStatus.P_HUI_MESSAGE_DELIVERED, delivered[3]);
        // The UI monitor's sendInfoReq outcome also governs HOSA messages: with 1 set, the next
        // send is expected to end in hosaSendMessageErr.
        monitor.setSendInfoReqOutcome(1);
        a = hosaSendMessage(hosa, hosaApp);
        assertEquals(a, hosaApp.expect("hosaSendMessageErr")[0]);
    }
}
