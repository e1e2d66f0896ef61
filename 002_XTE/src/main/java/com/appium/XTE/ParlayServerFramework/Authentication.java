/*
 * Starts the access handshake. requestAccess waits for a configurable delay, accepts only the
 * access type P_OSA_ACCESS, and then has the session create the Access object bound to the
 * client's callback.
 */
package com.appium.XTE.ParlayServerFramework;

import com.appium.Log.__;

import org.csapi.fw.fw_access.trust_and_security.IpAuthenticationPOA;

public class Authentication extends IpAuthenticationPOA
{
    private FrameworkSession frameworkSession;

    public Authentication(FrameworkSession frameworkSession)
    {
        this.frameworkSession = frameworkSession;
    }

    public org.csapi.IpInterface requestAccess(String accessType,
            org.csapi.IpInterface callback) throws
            org.csapi.TpCommonExceptions, org.csapi.fw.P_ACCESS_DENIED,
            org.csapi.fw.P_INVALID_ACCESS_TYPE,
            org.csapi.P_INVALID_INTERFACE_TYPE
    {
        __.par("accessType", accessType);
        __.arrive("Gateway", "requestAccess");

        // Sleep if asked to
        try
        {
            // Read from the config singleton on every call; an interrupt only ends the wait early.
            Thread.sleep(ServerFrameworkConfig.getInstance()
                    .getDelayRequestAccess());
        }
        catch (InterruptedException ex)
        {}

        // Exact, case-sensitive match. A null accessType throws NullPointerException here, and any
        // other value, such as "P_OSA_access", throws P_INVALID_ACCESS_TYPE.
        if (accessType.equals("P_OSA_ACCESS"))
        {
            __.depart("Gateway", "requestAccess");
            return frameworkSession.createAccess(callback);
        }
        else
        {
            throw new org.csapi.fw.P_INVALID_ACCESS_TYPE(
                "Access type must be P_OSA_ACCESS");
        }
    }
}
