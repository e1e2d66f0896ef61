/*
 * Creates PresenceSupplier ports at a base URL through the inherited port factory, with or without
 * credentials. The private constructor leaves the static methods as the only way in.
 */
package com.appium.XTE.bt.PresenceService;

import com.appium.core.ws.portfactory.ServiceEndpointFactory;
import com.appium.core.ws.portfactory.WebServicePortFactory;

import java.net.URL;

public class PresenceSupplierFactory extends ServiceEndpointFactory
{

	private PresenceSupplierFactory(WebServicePortFactory factory)
	{
		super(factory);
	}
	public static PresenceSupplier createPort(URL baseURL)
	throws Exception
	{
		return (PresenceSupplier)getPortFactory().createPort(PresenceSupplier.class, baseURL);
	}
	/**
	 * The client uses this overload with the configured user name and password.
	 */
	public static PresenceSupplier createPort(URL baseURL, String userName, String password)
	throws Exception
	{
		return (PresenceSupplier)getPortFactory().createPort(PresenceSupplier.class, baseURL, userName, password);
	}
}
