/*
 * Request body that names, by correlator, the notification request to end.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

public class EndNotification 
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
