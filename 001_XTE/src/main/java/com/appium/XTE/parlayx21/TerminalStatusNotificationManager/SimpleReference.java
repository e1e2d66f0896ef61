/*
 * Tells the service where to send status callbacks: an endpoint URI, an interface name, and the
 * correlator that ties callbacks back to one start request. The client fills all three before each
 * start.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

import java.net.URI;

public class SimpleReference
{
	private URI endpoint;
	
	private String interfaceName;
	
	private String correlator;

	public void setEndpoint(URI endpoint)
	{
		this.endpoint = endpoint;
	}

	public URI getEndpoint()
	{
		return endpoint;
	}

	public void setInterfaceName(String interfaceName)
	{
		this.interfaceName = interfaceName;
	}

	public String getInterfaceName()
	{
		return interfaceName;
	}

	public void setCorrelator(String correlator)
	{
		this.correlator = correlator;
	}

	public String getCorrelator()
	{
		return correlator;
	}
}
