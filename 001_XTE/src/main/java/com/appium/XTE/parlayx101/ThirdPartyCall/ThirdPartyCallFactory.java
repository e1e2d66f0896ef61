/*
 * Supplies ThirdPartyCall client ports. Both static createPort methods ask the port factory from
 * the ServiceEndpointFactory superclass for a port of the ThirdPartyCall interface at the given
 * URL, then cast the result.
 */
package com.appium.XTE.parlayx101.ThirdPartyCall;

import com.appium.core.ws.portfactory.ServiceEndpointFactory;
import com.appium.core.ws.portfactory.WebServicePortFactory;

import java.net.URL;

public class ThirdPartyCallFactory
    extends ServiceEndpointFactory
{

    /**
     * Private, so nothing outside this class can create an instance.
     */
    private ThirdPartyCallFactory(WebServicePortFactory portFactory)
    {
        super(portFactory);
    }

    public static ThirdPartyCall createPort(URL serviceEndpoint)
        throws Exception
    {
        return (ThirdPartyCall)getPortFactory().createPort(ThirdPartyCall.class,
            serviceEndpoint);
    }

    /**
     * Also hands a user name and password to the port factory; any failure surfaces as a checked
     * Exception.
     */
    public static ThirdPartyCall createPort(URL serviceEndpoint, String user,
        String password)
        throws Exception
    {
        return (ThirdPartyCall)getPortFactory().createPort(ThirdPartyCall.class,
            serviceEndpoint, user, password);
    }
}
