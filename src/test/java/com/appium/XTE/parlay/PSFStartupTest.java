/*
 * Runs the standalone framework on a daemon thread and drives it over CORBA, first as a service
 * host and then as an application. The host registers a factory for P_HOSTED on the registration
 * port, and the application discovers that type, selects it and signs the agreement with the text
 * the framework sent to its callback. Signing must lead the framework to the host's factory, and
 * the returned manager must reach the host's servant, each step checked through FrameworkTest's
 * call records.
 */
package com.appium.XTE.parlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appium.XTE.ParlayServerFramework.IServiceFactoryHelper;
import com.appium.XTE.ParlayServerFramework.IServiceFactoryPOA;
import com.appium.XTE.ParlayServerFramework.IServiceRegistrationHelper;
import com.appium.XTE.ParlayServerFramework.PSFStartup;

import org.csapi.IpInterface;
import org.csapi.IpServicePOA;
import org.csapi.fw.TpService;
import org.csapi.fw.TpServiceProperty;
import org.csapi.fw.fw_access.trust_and_security.IpAccess;
import org.csapi.fw.fw_access.trust_and_security.IpInitialHelper;
import org.csapi.fw.fw_application.discovery.IpServiceDiscoveryHelper;
import org.csapi.fw.fw_application.service_agreement.IpServiceAgreementManagement;
import org.csapi.fw.fw_application.service_agreement.IpServiceAgreementManagementHelper;
import org.junit.Test;

/**
 * The standalone framework (PSFStartup.main) in this JVM; the test plays both the outside
 * service host, which registers its service factory, and the application, which then reaches the
 * host's service through the framework.
 */
public class PSFStartupTest {

    @Test
    public void applicationReachesAServiceThatAHostRegistered() throws Exception {
        // Set before the framework thread starts, so the framework's ORB and Peer's both work on
        // the loopback address.
        System.setProperty("OAIAddr", "127.0.0.1");
        // Daemon, so the framework left running does not keep the JVM alive after the test.
        Thread framework = new Thread(() -> PSFStartup.main(new String[0]));
        framework.setDaemon(true);
        framework.start();
        IpServicePOA service = new IpServicePOA() {
            public void setCallback(IpInterface appInterface) {
                FrameworkTest.called("setCallback");
            }

            public void setCallbackWithSessionID(IpInterface appInterface, int sessionID) {
            }
        };
        IServiceFactoryPOA factory = new IServiceFactoryPOA() {
            // The framework calls this once the agreement is signed; it records the service ID and
            // returns a reference to the one servant above, wrapping the checked exception because
            // createObject declares none.
            public org.omg.CORBA.Object createObject(String serviceID) {
                FrameworkTest.called("createObject " + serviceID);
                try {
                    return Peer.serve(service);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            }
        };
        // Registration must finish before discovery, or there would be no P_HOSTED service to
        // find.
        IServiceRegistrationHelper.narrow(ior(7700)).registerService("P_HOSTED", IServiceFactoryHelper.narrow(Peer.serve(factory)));

        IpAccess access = FrameworkTest.access(IpInitialHelper.narrow(ior(14800)));
        TpService[] found = IpServiceDiscoveryHelper.narrow(access.obtainInterface("P_DISCOVERY"))
                .discoverService("P_HOSTED", new TpServiceProperty[0], 5);
        assertEquals(1, found.length);
        IpServiceAgreementManagement sam = IpServiceAgreementManagementHelper.narrow(access.obtainInterfaceWithCallback(
                "P_SERVICE_AGREEMENT_MANAGEMENT", FrameworkTest.ref(FrameworkTest.appServiceAgreement)));
        String token = sam.selectService(found[0].ServiceID);
        sam.initiateSignServiceAgreement(token);
        // With a split limit of 4 the fourth piece keeps spaces in the agreement text:
        // "signServiceAgreement t1 NULL some text" gives "some text".
        String text = FrameworkTest.await("signServiceAgreement " + token + " NULL ").split(" ", 4)[3];
        // The manager returned is the object the host's factory created, so this setCallback lands
        // on the host's servant.
        sam.signServiceAgreement(token, text, "NULL").ServiceMgrInterface.setCallback(null);
        assertEquals("createObject " + found[0].ServiceID, FrameworkTest.await("createObject"));
        FrameworkTest.await("setCallback");
    }

    /** The IOR on a port of the framework, once it serves one. */
    private static org.omg.CORBA.Object ior(int port) throws Exception {
        // Polls until the framework listens: each refused connection waits 100 ms, and the
        // assertion fails on the 101st refusal, about 10 seconds in.
        for (int i = 0;; i++)
            try {
                return Peer.ior(port);
            } catch (java.net.ConnectException ex) {
                assertTrue("no IOR on port " + port, i < 100);
                Thread.sleep(100);
            }
    }
}
