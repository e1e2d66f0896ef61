package com.appium.XTE.parlayx21.CallNotification;

import com.appium.core.ws.portfactory.ServiceEndpointFactory;
import com.appium.core.ws.portfactory.WebServicePortFactory;

import java.net.URL;

/** Factory creating ports for the CallNotification interface.
 */
public class CallNotificationFactory extends ServiceEndpointFactory {

	/**
	 * Private constructor: callers use only the static createPort methods.
	 */
	private CallNotificationFactory(WebServicePortFactory factory) {
		super(factory);
	}

	/** Create a port for the CallNotification interface.
	 * @param url The url, e.g. http://localhost:port
	 */
	public static CallNotification createPort(URL url) throws Exception {
		// The created port is cast to CallNotification; a port of another type throws
		// ClassCastException.
		return (CallNotification) getPortFactory().createPort(CallNotification.class, url);
	}

	/** Create a port for the CallNotification interface with provided login/password.
	 * @param url The url, e.g. http://localhost:port
	 */
	public static CallNotification createPort(URL url, String login, String password) throws Exception {
		// Same as the url-only overload, with login and password passed on unchanged.
		return (CallNotification) getPortFactory().createPort(CallNotification.class, url, login, password);
	}
}
