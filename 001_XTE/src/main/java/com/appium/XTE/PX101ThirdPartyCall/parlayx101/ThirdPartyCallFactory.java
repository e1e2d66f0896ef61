/*
 * Static helpers that ask the factory from getPortFactory for a ThirdPartyCall proxy at a given
 * endpoint, with or without a username and password. The private constructor keeps callers on the
 * static methods, and any failure surfaces as a checked Exception.
 */
package com.appium.XTE.PX101ThirdPartyCall.parlayx101;

import com.appium.core.ws.portfactory.ServiceEndpointFactory;
import com.appium.core.ws.portfactory.WebServicePortFactory;

import java.net.URL;

public class ThirdPartyCallFactory extends ServiceEndpointFactory
{
    /* Constructors */
    private ThirdPartyCallFactory(WebServicePortFactory portFactory)
    {
        super(portFactory);
    }

    public static ThirdPartyCall createPort(URL endPoint) throws Exception
    {
        return (ThirdPartyCall)getPortFactory().createPort(ThirdPartyCall.class, endPoint);
    }

    public static ThirdPartyCall createPort(URL endPoint, String username, String password) throws Exception
    {
        return (ThirdPartyCall)getPortFactory().createPort(ThirdPartyCall.class, endPoint, username, password);
    }
}
