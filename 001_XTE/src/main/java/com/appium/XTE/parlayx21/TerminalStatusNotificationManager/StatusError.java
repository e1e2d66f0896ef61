/*
 * Callback body reporting that status for one terminal address under a correlator could not be
 * obtained. The client shows the reason's text in that terminal's row.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

import java.net.URI;

public class StatusError
{
	private String correlator;
	
	private URI address;
	
	private ServiceError reason;

	public void setCorrelator(String correlator)
	{
		this.correlator = correlator;
	}

	public String getCorrelator()
	{
		return correlator;
	}

	public void setAddress(URI address)
	{
		this.address = address;
	}

	public URI getAddress()
	{
		return address;
	}

	public void setReason(ServiceError reason)
	{
		this.reason = reason;
	}

	public ServiceError getReason()
	{
		return reason;
	}
}
