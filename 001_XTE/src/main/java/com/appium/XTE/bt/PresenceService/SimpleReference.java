/*
 * Holds an endpoint URI, an interface name and a correlator string. StartPresenceNotification and
 * SubscribePresence each carry one as their reference.
 */
package com.appium.XTE.bt.PresenceService;

import java.net.URI;

public class SimpleReference
{
	private URI endpoint;
	private String interfaceName;
	private String correlator;

	public void setEndpoint(URI endpoint) { this.endpoint = endpoint; }

	public URI getEndpoint() { return this.endpoint; }

	public void setInterfaceName(String interfaceName) { this.interfaceName = interfaceName; }

	public String getInterfaceName() { return this.interfaceName; }

	public void setCorrelator(String correlator) { this.correlator = correlator; }

	public String getCorrelator() { return this.correlator; }
}
