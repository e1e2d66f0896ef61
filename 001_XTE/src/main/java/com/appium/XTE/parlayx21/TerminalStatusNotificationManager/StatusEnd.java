/*
 * Callback body telling the client that the request with this correlator has ended.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

public class StatusEnd
{
	private String correlator;

	public void setCorrelator(String correlator)
	{
		this.correlator = correlator;
	}

	public String getCorrelator()
	{
		return correlator;
	}
}
