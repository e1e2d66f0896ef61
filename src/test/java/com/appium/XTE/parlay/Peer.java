package com.appium.XTE.parlay;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.Properties;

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
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * The application under test, outside XTE: an ORB of its own on 127.0.0.1 that reads XTE's IORs
 * from their TCP ports and serves the application's callback objects.
 */
public class Peer {

    public static final ORB orb;
    public static final POA poa;

    static {
        System.setProperty("OAIAddr", "127.0.0.1");
        Properties props = new Properties();
        props.put("org.omg.CORBA.ORBClass", "org.jacorb.orb.ORB");
        props.put("org.omg.CORBA.ORBSingletonClass", "org.jacorb.orb.ORBSingleton");
        props.put("OAIAddr", "127.0.0.1");
        orb = ORB.init(new String[0], props);
        try {
            poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
            poa.the_POAManager().activate();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The object whose IOR XTE serves on that port of 127.0.0.1. */
    public static org.omg.CORBA.Object ior(int port) throws Exception {
        try (Socket s = new Socket("127.0.0.1", port);
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()))) {
            return orb.string_to_object(in.readLine());
        }
    }

    /** A reference to a callback servant of the application. */
    public static org.omg.CORBA.Object serve(org.omg.PortableServer.Servant servant) throws Exception {
        return poa.servant_to_reference(servant);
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

    /** An E.164 address. */
    public static TpAddress address(String digits) {
        return new TpAddress(TpAddressPlan.P_ADDRESS_PLAN_E164, digits, "", TpAddressPresentation.P_ADDRESS_PRESENTATION_ALLOWED,
                TpAddressScreening.P_ADDRESS_SCREENING_USER_VERIFIED_PASSED, "");
    }
}
