/*
 * Static helpers get a port factory from the inherited getPortFactory and ask it for a
 * MobileTerminalLocation proxy bound to a URL, with or without credentials. The private
 * constructor keeps callers outside the class from instantiating it.
 */
package com.appium.XTE.parlayx101.MobileTerminalLocation;

import com.appium.core.ws.portfactory.ServiceEndpointFactory;
import com.appium.core.ws.portfactory.WebServicePortFactory;

import java.net.URL;

public class MobileTerminalLocationFactory extends ServiceEndpointFactory {

    private MobileTerminalLocationFactory(WebServicePortFactory portFactory) {
        super(portFactory);
    }

    public static MobileTerminalLocation createPort(URL url)
            throws Exception {
        WebServicePortFactory portFactory = getPortFactory();
        return (MobileTerminalLocation) portFactory.createPort(
                MobileTerminalLocation.class, url);
    }

    public static MobileTerminalLocation createPort(URL url,
            String username, String password) throws Exception {
        WebServicePortFactory portFactory = getPortFactory();
        return (MobileTerminalLocation) portFactory.createPort(
                MobileTerminalLocation.class, url, username, password);
    }
}
