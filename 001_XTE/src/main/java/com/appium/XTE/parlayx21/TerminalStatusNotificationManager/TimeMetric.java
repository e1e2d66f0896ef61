/*
 * An amount of time given as a unit kind plus a count; the client always uses Millisecond.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

public class TimeMetric
{
	private TimeMetrics metric;
	
	private int units;

	public void setMetric(TimeMetrics metric)
	{
		this.metric = metric;
	}

	public TimeMetrics getMetric()
	{
		return metric;
	}

	public void setUnits(int units)
	{
		this.units = units;
	}

	public int getUnits()
	{
		return units;
	}
}
