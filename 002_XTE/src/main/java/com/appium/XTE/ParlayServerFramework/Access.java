/*
 * Serves one client's access session. It hands out framework interfaces by name, leaving their
 * creation to the FrameworkSession it was built with, and it can send a signed termination notice
 * to the client's access callback. The constructor narrows the client callback and registers this
 * object with the shared ServerFrameworkConfig singleton. That singleton also supplies the delay
 * applied before each interface lookup and the signing switches read by sendTerminateAccess.
 * P_DISCOVERY can be obtained only without a callback, and each of the other six listed names only
 * with one.
 */
package com.appium.XTE.ParlayServerFramework;

import com.appium.Basement.Util.FrameworkCrypto;
import com.appium.Log.__;

import java.util.List;
import java.util.Vector;

import org.csapi.fw.fw_access.trust_and_security.IpAccessPOA;
import org.csapi.fw.fw_access.trust_and_security.IpClientAccess;

public class Access extends IpAccessPOA
{
    /**
     * Sent as the termination reason; in NULL signing mode its raw bytes also serve as the
     * signature, otherwise it is the signed content.
     */
    private static final String ACCESS_TERMINATE_TEXT = "This is the access termination text";

    /**
     * Returned unchanged by listInterfaces; each name here is accepted by exactly one of
     * obtainInterface or obtainInterfaceWithCallback.
     */
    private static final String[] interfacesTest = { "P_DISCOVERY",
            "P_SERVICE_AGREEMENT_MANAGEMENT", "P_HEARTBEAT_MANAGEMENT",
            "P_FAULT_MANAGER", "P_LOAD_MANAGER", "P_EVENT_NOTIFICATION",
            "P_OAM" };

    /**
     * Read for the lookup delay and for the signing mode switches and key aliases.
     */
    private ServerFrameworkConfig cfg = ServerFrameworkConfig.getInstance();

    private FrameworkSession frameworkSession;

    private IpClientAccess callback;

    public Access(FrameworkSession frameworkSession,
            org.csapi.IpInterface callback)
    {
        this.frameworkSession = frameworkSession;
        // unchecked_narrow casts the generic reference to the client access type without a remote
        // type check, so a reference of the wrong type surfaces only when terminateAccess is later
        // invoked on it.
        this.callback = org.csapi.fw.fw_access.trust_and_security.IpClientAccessHelper
                .unchecked_narrow(callback);
        // Registration happens inside the constructor, so the config holds this object before the
        // caller receives it.
        ServerFrameworkConfig.getInstance().registerAccess(this);
    }

    /**
     * Accepts any name, including unknown ones, and releases nothing.
     */
    public void releaseInterface(String interfaceName)
            throws org.csapi.TpCommonExceptions,
            org.csapi.fw.P_ACCESS_DENIED,
            org.csapi.P_INVALID_INTERFACE_NAME
    {}

    /**
     * interfaceName must be non-null because equals is called on it. Example: "P_LOAD_MANAGER"
     * returns whatever the session's createLoadManager(callback) builds. "P_DISCOVERY" throws
     * TpCommonExceptions, because discovery is served by obtainInterface. Any name outside the
     * list is logged and throws P_INVALID_INTERFACE_NAME.
     */
    public org.csapi.IpInterface obtainInterfaceWithCallback(
            String interfaceName, org.csapi.IpInterface callback)
            throws org.csapi.TpCommonExceptions,
            org.csapi.fw.P_ACCESS_DENIED,
            org.csapi.P_INVALID_INTERFACE_NAME,
            org.csapi.P_INVALID_INTERFACE_TYPE
    {
        __.par("interfaceName", interfaceName);
        __.arrive("Gateway", "obtainInterfaceWithCallback");

        // Sleep if asked to
        try
        {
            // The delay is configured in milliseconds; an interrupt only ends the wait early, and
            // the lookup still goes ahead.
            Thread.sleep(cfg.getDelayObtainInterface());
        }
        catch (InterruptedException ex)
        {}

        org.csapi.IpInterface result = null;

        if (interfaceName.equals("P_DISCOVERY"))
        {
            throw new org.csapi.TpCommonExceptions(0,
                    "Discovery object has no callback!");
        }
        else if (interfaceName.equals("P_SERVICE_AGREEMENT_MANAGEMENT"))
        {
            result = frameworkSession
                    .createServiceAgreementManagement(callback);
        }
        else if (interfaceName.equals("P_HEARTBEAT_MANAGEMENT"))
        {
            result = frameworkSession.createHeartBeatManagement(callback);
        }
        else if (interfaceName.equals("P_FAULT_MANAGER"))
        {
            result = frameworkSession.createFaultManager(callback);
        }
        else if (interfaceName.equals("P_LOAD_MANAGER"))
        {
            result = frameworkSession.createLoadManager(callback);
        }
        else if (interfaceName.equals("P_EVENT_NOTIFICATION"))
        {
            result = frameworkSession.createEventNotification(callback);
        }
        else if (interfaceName.equals("P_OAM"))
        {
            result = frameworkSession.createOAM(callback);
        }
        else
        {
            __.error("Gateway", "Unknown interface requested: "
                    + interfaceName);
            throw new org.csapi.P_INVALID_INTERFACE_NAME(
                    "Unknown interface: " + interfaceName);
        }

        // Reached only after a create call has returned; every throwing branch leaves without the
        // depart trace.
        __.depart("Gateway", "obtainInterfaceWithCallback");
        return result;
    }

    public void endAccess(org.csapi.fw.TpProperty[] endAccessProperties)
            throws org.csapi.TpCommonExceptions,
            org.csapi.fw.P_ACCESS_DENIED,
            org.csapi.fw.P_INVALID_PROPERTY
    {
        __.arrive("Gateway", "endAccess");
        // Only traces the caller's client application ID; nothing in the session is torn down
        // here.
        __.debugClass("Gateway", "endAccess called from client domain ID: "
                + frameworkSession.clientDomain.DomainID.ClientAppID());
        __.depart("Gateway", "endAccess");
    }

    public String[] listInterfaces() throws org.csapi.TpCommonExceptions,
            org.csapi.fw.P_ACCESS_DENIED
    {
        __.arrive("Gateway", "listInterfaces");

        __.depart("Gateway", "listInterfaces");
        return interfacesTest; // Return the list
    }

    /**
     * Only P_DISCOVERY succeeds, returning the session's service discovery object. Each of the six
     * names that need a callback throws TpCommonExceptions whose message names that requirement.
     * Unknown names are logged and throw P_INVALID_INTERFACE_NAME.
     */
    public org.csapi.IpInterface obtainInterface(String interfaceName)
            throws org.csapi.TpCommonExceptions,
            org.csapi.fw.P_ACCESS_DENIED,
            org.csapi.P_INVALID_INTERFACE_NAME
    {
        __.par(interfaceName);
        __.arrive("Gateway", "obtainInterface");

        // Sleep if asked to
        try
        {
            Thread.sleep(cfg.getDelayObtainInterface());
        }
        catch (InterruptedException ex)
        {}

        org.csapi.IpInterface result = null;

        if (interfaceName.equals("P_DISCOVERY"))
        {
            result = frameworkSession.createServiceDiscovery();

            __.depart("Gateway", "obtainInterface");
            return result;
        }
        else if (interfaceName.equals("P_SERVICE_AGREEMENT_MANAGEMENT"))
        {
            throw new org.csapi.TpCommonExceptions(0,
                    "Service Agreement Management object needs a callback!");
        }
        else if (interfaceName.equals("P_HEARTBEAT_MANAGEMENT"))
        {
            throw new org.csapi.TpCommonExceptions(0,
                    "Heartbeat management object needs a callback!");
        }
        else if (interfaceName.equals("P_FAULT_MANAGER"))
        {
            throw new org.csapi.TpCommonExceptions(0,
                    "Fault manager object needs a callback!");
        }
        else if (interfaceName.equals("P_LOAD_MANAGER"))
        {
            throw new org.csapi.TpCommonExceptions(0,
                    "Load manager object needs a callback!");
        }
        else if (interfaceName.equals("P_OAM"))
        {
            throw new org.csapi.TpCommonExceptions(0,
                    "OAM object needs a callback!");
        }
        else if (interfaceName.equals("P_EVENT_NOTIFICATION"))
        {
            throw new org.csapi.TpCommonExceptions(0,
                    "Event notification object needs a callback!");
        }
        else
        {
            __.error("Gateway", "Unknown interface requested: "
                    + interfaceName);
            throw new org.csapi.P_INVALID_INTERFACE_NAME(
                    "Unknown interface: " + interfaceName);
        }
    }

    /**
     * Sends the terminateAccess message.
     */
    void sendTerminateAccess()
    {
        String signingAlgorithm = "";
        String keyAlias = null;
        // The checks run in priority order, RSA-1024 before RSA-512 before NULL. For example, with
        // both RSA-512 and NULL enabled the notice is signed with the 512-bit framework key alias.
        // With none enabled, nothing is sent.
        if (cfg.isRSA1024On())
        {
            signingAlgorithm = "P_MD5_RSA_1024";
            keyAlias = cfg.getRSA1024FrameworkKeyAlias();
        }
        else if (cfg.isRSA512On())
        {
            signingAlgorithm = "P_MD5_RSA_512";
            keyAlias = cfg.getRSA512FrameworkKeyAlias();
        }
        else if (cfg.isNullOn())
            signingAlgorithm = "NULL";
        else
        {
            __.error("Gateway",
                    "No encryption capability valid for signing enabled.");
            return;
        }

        byte[] signature;
        // In NULL mode the signature is the text encoded with the platform default charset.
        // Otherwise the text is wrapped in a one-element list and signed with MD5withRSA under the
        // chosen alias, and a signing failure is logged and sending is skipped.
        if (signingAlgorithm.equals("NULL"))
            signature = ACCESS_TERMINATE_TEXT.getBytes();
        else
            try
            {
                List stringL = new Vector();
                stringL.add(ACCESS_TERMINATE_TEXT);
                signature = FrameworkCrypto.sign(stringL, keyAlias,
                    "MD5withRSA");
            }
            catch (Exception ex)
            {
                __.error("Gateway", "Signing of access termination failed", ex);
                return;
            }

        try
        {
            __.par("terminationText", ACCESS_TERMINATE_TEXT);
            __.par("signingAlgorithm", signingAlgorithm);
            __.pre("Gateway", "terminateAccess");
            // Any exception from the remote call is logged here and not propagated, so callers of
            // sendTerminateAccess never see a delivery failure.
            callback.terminateAccess(ACCESS_TERMINATE_TEXT, signingAlgorithm,
                    signature);
            __.post("Gateway", "terminateAccess");
        }
        catch (Exception ex)
        {
            __.error(this, "terminateAccess failed", ex);
        }
    }
}
