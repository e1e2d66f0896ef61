package com.appium.XTE.parlay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.appium.XTE.Monitors.RemoteInterfaces.InitialMonitorInterface;
import com.appium.XTE.Monitors.RemoteInterfaces.InitialMonitorInterfaceHelper;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteGCCMonitorInterface;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteGCCMonitorInterfaceHelper;
import com.appium.XTE.XTERun;

import org.csapi.fw.fw_access.trust_and_security.IpInitial;
import org.csapi.fw.fw_access.trust_and_security.IpInitialHelper;
import org.junit.BeforeClass;
import org.junit.Test;

public class ParlayStartTest {

    @BeforeClass
    public static void start() throws Exception {
        new XTERun("ParlayModule.client = XResultHandlerClient",
                "h323_framework.server_framework.menu: h323_framework.ior_port.name = 14799");
    }

    @Test
    public void frameworkIORIsServedOnTheConfiguredPort() throws Exception {
        IpInitial initial = IpInitialHelper.narrow(Peer.ior(14799));
        assertNotNull(initial);
        assertFalse(initial._non_existent());
    }

    @Test
    public void remoteMonitorsAreObtainedByName() throws Exception {
        InitialMonitorInterface monitors = InitialMonitorInterfaceHelper.narrow(Peer.ior(2036));
        RemoteGCCMonitorInterface gcc = RemoteGCCMonitorInterfaceHelper.narrow(monitors.getMonitor("CALL_CONTROL"));
        gcc.setCallLength(5);
        gcc.resetMonitor();
    }
}
