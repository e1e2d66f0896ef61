package com.appium.XTE.parlay;

import org.csapi.IpService;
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
 * The application's way to a service manager of XTE: IpInitial on the framework's IOR port,
 * authentication, access, discovery of the service type, then the service agreement.
 */
public class SignedService {

    public static IpService obtain(int iorPort, String serviceType) throws Exception {
        TpDomainID app = new TpDomainID();
        app.ClientAppID("app");
        TpAuthDomain fw = IpInitialHelper.narrow(Peer.ior(iorPort))
                .initiateAuthentication(new TpAuthDomain(app, null), "P_AUTHENTICATION");
        IpAccess access = IpAccessHelper.narrow(
                IpAuthenticationHelper.narrow(fw.AuthInterface).requestAccess("P_OSA_ACCESS", null));
        TpService[] services = IpServiceDiscoveryHelper.narrow(access.obtainInterface("P_DISCOVERY"))
                .discoverService(serviceType, new TpServiceProperty[0], 1);
        IpServiceAgreementManagement sam = IpServiceAgreementManagementHelper.narrow(
                access.obtainInterfaceWithCallback("P_SERVICE_AGREEMENT_MANAGEMENT", null));
        String token = sam.selectService(services[0].ServiceID);
        return sam.signServiceAgreement(token, "This is the service agreement text", "NULL").ServiceMgrInterface;
    }
}
