/*
 * Pairs a TimeMetrics unit with an integer count of units; StartPresenceNotification uses it for
 * frequency and duration.
 */
package com.appium.XTE.bt.PresenceService;

public class TimeMetric
{
	private TimeMetrics metric;
	private int units;

	public void setMetric(TimeMetrics metric) { this.metric = metric; }

	public TimeMetrics getMetric() { return this.metric; }

	public void setUnits(int units) { this.units = units; }

	public int getUnits() { return this.units; }
}
