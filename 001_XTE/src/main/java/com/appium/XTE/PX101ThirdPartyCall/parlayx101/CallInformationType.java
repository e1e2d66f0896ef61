/*
 * Plain data holder for what getCallInformation returns: the call's status, its start time as a
 * Calendar, an int duration and a termination cause. The setters and getters only store and return
 * fields, with no checks.
 */
package com.appium.XTE.PX101ThirdPartyCall.parlayx101;

import java.util.Calendar;

public class CallInformationType
{
	/* Properties */
	public void setCallStatus(CallStatus callStatus)
	{
		this.callStatus = callStatus;
	}

	public CallStatus getCallStatus()
	{
		return this.callStatus;
	}

	public void setStartTime(Calendar startTime)
	{
		this.startTime = startTime;
	}

	public Calendar getStartTime()
	{
		return this.startTime;
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}

	public int getDuration()
	{
		return this.duration;
	}

	public void setTerminationCause(CallTerminationCause terminationCause)
	{
		this.terminationCause = terminationCause;
	}

	public CallTerminationCause getTerminationCause()
	{
		return this.terminationCause;
	}

	private CallStatus callStatus;
	private Calendar startTime;
	private int duration;
	private CallTerminationCause terminationCause;
}
