package com.appium.XTE.bt.PresenceService;

import com.appium.core.ws.portfactory.ServiceEndpointFactory;
import com.appium.core.ws.portfactory.WebServicePortFactory;

import java.net.URL;

/**
 * Factory Class for {@link PresenceConsumer}
 */
public class PresenceConsumerFactory extends ServiceEndpointFactory {

	/**
	 * Private, so the class is used only through its static createPort methods.
	 */
	private PresenceConsumerFactory(WebServicePortFactory factory) {
		super(factory);
	}

	/**
	 * Creates presence consumer port
	 * 
	 * @param consumerURL url of presence consumer
	 */
	public static PresenceConsumer createPort(URL consumerURL) throws Exception {
		// Both overloads pass PresenceConsumer.class to the factory from getPortFactory. Any
		// failure reaches the caller as the declared Exception.
		return getPortFactory().createPort(PresenceConsumer.class,
				consumerURL);
	}

	/**
	 * Create a port for presence consumer that requires a username and
	 * password.
	 * 
	 * @param consumerURL URL to which the port should connect.
	 * @param username Username
	 * @param password Password
	 * @return port
	 */
	public static PresenceConsumer createPort(
			URL consumerURL, String username, String password)
			throws Exception {
		return getPortFactory().createPort(PresenceConsumer.class,
				consumerURL, username, password);
	}

}
