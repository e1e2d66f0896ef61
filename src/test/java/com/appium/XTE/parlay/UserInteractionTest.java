package com.appium.XTE.parlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.appium.XTE.Monitors.RemoteInterfaces.InitialMonitorInterface;
import com.appium.XTE.Monitors.RemoteInterfaces.InitialMonitorInterfaceHelper;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteGCCMonitorInterface;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteGCCMonitorInterfaceHelper;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteUserInteractionMonitorInterface;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteUserInteractionMonitorInterfaceHelper;
import com.appium.XTE.XTERun;

import org.csapi.P_INVALID_NETWORK_STATE;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.TpAddress;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressPresentation;
import org.csapi.TpAddressScreening;
import org.csapi.cc.gccs.IpAppCallHelper;
import org.csapi.cc.gccs.IpAppCallOperations;
import org.csapi.cc.gccs.IpCallControlManagerHelper;
import org.csapi.cc.TpCallMonitorMode;
import org.csapi.cc.gccs.TpCallAdditionalReportCriteria;
import org.csapi.cc.gccs.TpCallAppInfo;
import org.csapi.cc.gccs.TpCallIdentifier;
import org.csapi.cc.gccs.TpCallReportRequest;
import org.csapi.cc.gccs.TpCallReportType;
import org.csapi.ui.IpAppUICallHelper;
import org.csapi.ui.IpAppUICallOperations;
import org.csapi.ui.IpUIManager;
import org.csapi.ui.IpUIManagerHelper;
import org.csapi.ui.TpUICallIdentifier;
import org.csapi.ui.TpUICollectCriteria;
import org.csapi.ui.TpUIIdentifier;
import org.csapi.ui.TpUIInfo;
import org.csapi.ui.TpUIMessageCriteria;
import org.csapi.ui.TpUIReport;
import org.csapi.ui.TpUITargetObject;
import org.csapi.ui.TpUIVariableInfo;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** User interaction (createUI and IpUICall) as the application sees it over the ORB. */
public class UserInteractionTest {

    static IpUIManager ui;
    static RemoteUserInteractionMonitorInterface monitor;
    static RemoteGCCMonitorInterface gcc;
    Callbacks app = new Callbacks();

    @BeforeClass
    public static void start() throws Exception {
        new XTERun("ParlayModule.client = XResultHandlerClient",
                "h323_framework.server_framework.menu: h323_framework.ior_port.name = 14799");
        ui = IpUIManagerHelper.narrow(SignedService.obtain(14799, "P_UI_TCTESTGW"));
        InitialMonitorInterface monitors = InitialMonitorInterfaceHelper.narrow(Peer.ior(2036));
        monitor = RemoteUserInteractionMonitorInterfaceHelper.narrow(monitors.getMonitor("USER_INTERACTION"));
        gcc = RemoteGCCMonitorInterfaceHelper.narrow(monitors.getMonitor("CALL_CONTROL"));
    }

    @After
    public void reset() {
        monitor.resetMonitor();
        gcc.resetMonitor();
    }

    static TpAddress address(String a) {
        return new TpAddress(TpAddressPlan.P_ADDRESS_PLAN_E164, a, "", TpAddressPresentation.P_ADDRESS_PRESENTATION_ALLOWED,
                TpAddressScreening.P_ADDRESS_SCREENING_USER_VERIFIED_PASSED, "");
    }

    static TpUIInfo info() {
        TpUIInfo info = new TpUIInfo();
        info.InfoID(7);
        return info;
    }

    static final TpUICollectCriteria CRITERIA = new TpUICollectCriteria(1, 4, "#", 5, 5);

    TpUIIdentifier createUI() throws Exception {
        return ui.createUI(IpAppUICallHelper.narrow(app.serve(IpAppUICallOperations.class)), address("4400001"));
    }

    @Test
    public void sendInfoIsAnsweredThroughIpAppUICall() throws Exception {
        TpUIIdentifier id = createUI();
        int a = id.UIRef.sendInfoReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], 1, 1);
        Object[] res = app.expect("sendInfoRes");
        assertEquals(id.UserInteractionSessionID, res[0]);
        assertEquals(a, res[1]);
        assertEquals(TpUIReport.P_UI_REPORT_INFO_SENT, res[2]);
    }

    @Test
    public void sendInfoAndCollectAnswersTheMonitorsCollectedInfo() throws Exception {
        monitor.setCollectedInfo("1234");
        TpUIIdentifier id = createUI();
        int a = id.UIRef.sendInfoAndCollectReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], CRITERIA, 1);
        Object[] res = app.expect("sendInfoAndCollectRes");
        assertEquals(a, res[1]);
        assertEquals(TpUIReport.P_UI_REPORT_INFO_COLLECTED, res[2]);
        assertEquals("1234", res[3]);
    }

    @Test
    public void errorOutcomesComeAsErrOrAsException() throws Exception {
        TpUIIdentifier id = createUI();
        monitor.setSendInfoReqOutcome(1);
        int a = id.UIRef.sendInfoReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], 1, 1);
        assertEquals(a, app.expect("sendInfoErr")[1]);
        monitor.setSendInfoAndCollectReqOutcome(8);
        a = id.UIRef.sendInfoAndCollectReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], CRITERIA, 1);
        assertEquals(a, app.expect("sendInfoAndCollectErr")[1]);
        monitor.setSendInfoReqOutcome(2);
        try {
            id.UIRef.sendInfoReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], 1, 1);
            fail();
        } catch (P_INVALID_SESSION_ID expected) {
        }
        try {
            id.UIRef.sendInfoReq(id.UserInteractionSessionID + 1000, info(), "en", new TpUIVariableInfo[0], 1, 1);
            fail();
        } catch (P_INVALID_SESSION_ID expected) {
        }
    }

    @Test
    public void releaseEndsTheSession() throws Exception {
        TpUIIdentifier id = createUI();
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
        TpCallIdentifier call = IpCallControlManagerHelper.narrow(SignedService.obtain(14799, "P_CC_TCTESTGW"))
                .createCall(IpAppCallHelper.narrow(callApp.serve(IpAppCallOperations.class)));
        TpCallAdditionalReportCriteria none = new TpCallAdditionalReportCriteria();
        none.Dummy((short) 0);
        call.CallReference.routeReq(call.CallSessionID, new TpCallReportRequest[] { new TpCallReportRequest(
                TpCallMonitorMode.P_CALL_MONITOR_MODE_NOTIFY, TpCallReportType.P_CALL_REPORT_ANSWER, none) },
                address("4400002"), address("4400001"), address("4400002"), address("4400001"), new TpCallAppInfo[0]);
        callApp.expect("routeRes");
        TpUITargetObject target = new TpUITargetObject();
        target.Call(call);
        TpUICallIdentifier id = ui.createUICall(IpAppUICallHelper.narrow(app.serve(IpAppUICallOperations.class)), target);
        assertEquals(call.CallSessionID, id.UserInteractionSessionID);
        int a = id.UICallRef.sendInfoReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], 1, 1);
        assertEquals(a, app.expect("sendInfoRes")[1]);
        id.UICallRef.recordMessageReq(id.UserInteractionSessionID, info(), new TpUIMessageCriteria("#", 10, 100));
        assertEquals(TpUIReport.P_UI_REPORT_MESSAGE_STORED, app.expect("recordMessageRes")[2]);
        id.UICallRef.deleteMessageReq(id.UserInteractionSessionID, 5);
        assertEquals(TpUIReport.P_UI_REPORT_MESSAGE_DELETED, app.expect("deleteMessageRes")[1]);
        a = id.UICallRef.sendInfoReq(id.UserInteractionSessionID, info(), "en", new TpUIVariableInfo[0], 1, 1);
        id.UICallRef.abortActionReq(id.UserInteractionSessionID, a);
        assertEquals(a, app.expect("abortActionRes")[1]);
        monitor.setRecordMessageReqOutcome(1);
        id.UICallRef.recordMessageReq(id.UserInteractionSessionID, info(), new TpUIMessageCriteria("#", 10, 100));
        app.expect("recordMessageErr");
    }
}
