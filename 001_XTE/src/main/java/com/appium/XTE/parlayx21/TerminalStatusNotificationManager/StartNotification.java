/*
 * Request body for starting status notifications. addresses and criteria are parallel arrays with
 * one entry per configured terminal, and criteria[i] is the status to watch for at addresses[i].
 * An entry the client could not build stays null. The client sets frequency on every request, but
 * duration stays null and count stays 0 unless the matching config flag is on.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

import java.net.URI;

public class StartNotification
{
	private SimpleReference reference;
	
	private URI[] addresses;
	
	private Status[] criteria;
	
	private boolean checkImmediate;
	
	private TimeMetric frequency;
	
	private TimeMetric duration;
	
	private int count;

	public void setReference(SimpleReference reference)
	{
		this.reference = reference;
	}

	public SimpleReference getReference()
	{
		return reference;
	}

	public void setAddresses(URI[] addresses)
	{
		this.addresses = addresses;
	}

	public URI[] getAddresses()
	{
		return addresses;
	}

	public void setCriteria(Status[] criteria)
	{
		this.criteria = criteria;
	}

	public Status[] getCriteria()
	{
		return criteria;
	}

	public void setCheckImmediate(boolean checkImmediate)
	{
		this.checkImmediate = checkImmediate;
	}

	public boolean isCheckImmediate()
	{
		return checkImmediate;
	}

	public void setFrequency(TimeMetric frequency)
	{
		this.frequency = frequency;
	}

	public TimeMetric getFrequency()
	{
		return frequency;
	}

	public void setDuration(TimeMetric duration)
	{
		this.duration = duration;
	}

	public TimeMetric getDuration()
	{
		return duration;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public int getCount()
	{
		return count;
	}
}
