package com.appium.XTE.parlayx101.location;

import com.appium.core.ws.portfactory.ServiceEndpointFactory;
import com.appium.core.ws.portfactory.WebServicePortFactory;

import java.net.URL;

/**
 * Factory for portDefinition with url and password
 * It includes createport methods
 *
 */
public class MobileTerminalLocationFactory extends ServiceEndpointFactory
{
    /**
     * Private; only the static createPort methods are meant to be used.
     */
    private MobileTerminalLocationFactory(WebServicePortFactory portFactory)
    {
		super(portFactory);
	}

	/**
     * Returns a new port for the given URL using the default factory.
     */
    public static MobileTerminalLocation createPort(URL url) throws Exception
    {
		// Creates a port without credentials. The cast expects the factory to return an object
		// that implements the requested interface.
		return (MobileTerminalLocation) getPortFactory().createPort(MobileTerminalLocation.class, url);
	}

	/**
     * Returns a new port for the given URL using the default factory.
     * This method needs username and password
     */
    public static MobileTerminalLocation createPort(URL url, String username, String password) throws Exception
    {
		// Same as above, but the username and password are passed to the port factory.
		return (MobileTerminalLocation) getPortFactory().createPort(MobileTerminalLocation.class, url, username, password);
	}
}
