/*
 * Creates client ports for the terminal status notification interface through the port factory
 * inherited from ServiceEndpointFactory. One overload sends credentials and one does not. The
 * private constructor means only the static methods are used.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotification;

import com.appium.core.ws.portfactory.ServiceEndpointFactory;
import com.appium.core.ws.portfactory.WebServicePortFactory;

import java.net.URL;

/**
 * Factory class for TerminalStatusNotification ports
 */
public class TerminalStatusNotificationFactory extends ServiceEndpointFactory {
	private TerminalStatusNotificationFactory(WebServicePortFactory factory) {
		super(factory);
	}
	
	public static TerminalStatusNotification createPort(URL url) throws Exception {
		return (TerminalStatusNotification) getPortFactory().createPort(TerminalStatusNotification.class, url);
	}
	
	/**
	 * This is the overload the client uses, passing the configured user name and password along
	 * with the endpoint URL.
	 */
	public static TerminalStatusNotification createPort(URL url, String userName, String password) throws Exception {
		return (TerminalStatusNotification) getPortFactory().createPort(TerminalStatusNotification.class, url, userName, password);
	}
}
