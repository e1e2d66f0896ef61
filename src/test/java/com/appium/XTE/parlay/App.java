package com.appium.XTE.parlay;

import java.util.ArrayList;
import java.util.List;

import org.csapi.IpService;
import org.csapi.TpAddress;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressPresentation;
import org.csapi.TpAddressScreening;
import org.csapi.fw.TpAuthDomain;
import org.csapi.fw.TpDomainID;
import org.csapi.fw.TpService;
import org.csapi.fw.TpServiceProperty;
import org.csapi.fw.fw_access.trust_and_security.IpAccess;
import org.csapi.fw.fw_access.trust_and_security.IpAccessHelper;
import org.csapi.fw.fw_access.trust_and_security.IpAuthenticationHelper;
import org.csapi.fw.fw_access.trust_and_security.IpInitialHelper;
import org.csapi.fw.fw_application.discovery.IpServiceDiscoveryHelper;
import org.csapi.fw.fw_application.service_agreement.IpServiceAgreementManagement;
import org.csapi.fw.fw_application.service_agreement.IpServiceAgreementManagementHelper;

/**
 * The Parlay application's side of a test: what its callback servants heard from XTE, one line
 * per callback ("routeRes 7 P_CALL_REPORT_ANSWER 12"), and the service managers it calls.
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

    /**
     * A service manager as the application reaches it: IpInitial on the framework's IOR port,
     * authentication, access, discovery of the service type, then the signed service agreement.
     */
    public static IpService service(int iorPort, String type) throws Exception {
        TpDomainID app = new TpDomainID();
        app.ClientAppID("app");
        TpAuthDomain fw = IpInitialHelper.narrow(Peer.ior(iorPort))
                .initiateAuthentication(new TpAuthDomain(app, null), "P_AUTHENTICATION");
        IpAccess access = IpAccessHelper.narrow(
                IpAuthenticationHelper.narrow(fw.AuthInterface).requestAccess("P_OSA_ACCESS", null));
        TpService[] services = IpServiceDiscoveryHelper.narrow(access.obtainInterface("P_DISCOVERY"))
                .discoverService(type, new TpServiceProperty[0], 1);
        IpServiceAgreementManagement sam = IpServiceAgreementManagementHelper.narrow(
                access.obtainInterfaceWithCallback("P_SERVICE_AGREEMENT_MANAGEMENT", null));
        String token = sam.selectService(services[0].ServiceID);
        return sam.signServiceAgreement(token, "This is the service agreement text", "NULL").ServiceMgrInterface;
    }

    public static TpAddress address(String digits) {
        return new TpAddress(TpAddressPlan.P_ADDRESS_PLAN_E164, digits, "", TpAddressPresentation.P_ADDRESS_PRESENTATION_ALLOWED,
                TpAddressScreening.P_ADDRESS_SCREENING_USER_VERIFIED_PASSED, "");
    }
}
