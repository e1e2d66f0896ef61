package com.appium.XTE.parlayx21.CallDirection;

import com.appium.core.ws.portfactory.ServiceEndpointFactory;
import com.appium.core.ws.portfactory.WebServicePortFactory;

import java.net.URL;

/**
 *  Factory for portDefinition with url and password
 * 
 * 
 *
 */
public class CallDirectionFactory extends ServiceEndpointFactory 
{
	private CallDirectionFactory(WebServicePortFactory portFactory) 
	{
		super(portFactory);
	}

	/**
	 * Returns a new port for the given URL using the default factory.
	 */
	public static CallDirection createPort(URL url) throws Exception 
	{
		return (CallDirection) getPortFactory().createPort(CallDirection.class,
				url);
	}

	/**
	 * Returns a new port for the given URL using the default factory.
	 * 
	 * This method needs url username and password for creating connections and bindings
	 */
	public static CallDirection createPort(URL url, String username,
			String password) throws Exception 
	{
		return (CallDirection) getPortFactory().createPort(CallDirection.class,
				url, username, password);
	}
	
  
}
