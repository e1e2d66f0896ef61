/*
 * Type-safe enumeration of eight ways a call can end: no answer, busy and not reachable for both
 * the calling and the called party, plus hang-up and abort. Each constant is a shared instance
 * holding its name string. The static block builds the remaining seven and registers every
 * instance in a map, so fromValue returns the same object for a matching string. Callers receive a
 * value through CallInformationType's termination cause.
 */
package com.appium.XTE.PX101ThirdPartyCall.parlayx101;

import java.util.HashMap;
import java.util.Map;

public class CallTerminationCause
{
	/* Properties */
	public String getValue()
	{
		return this.value;
	}

	public static CallTerminationCause fromValue(String value)
	{

		// Lookup is exact and case-sensitive because the HashMap compares strings with equals.
		// "callhangup", or a null argument (which String.valueOf turns into "null"), misses the
		// map and throws IllegalArgumentException.
		CallTerminationCause ret = (CallTerminationCause)values.get(String.valueOf(value));

		if (ret == null)
		{
			throw new IllegalArgumentException("Invalid value: " + value);
		}

		return ret;
	}

	public String toString()
	{
		return String.valueOf(this.value);
	}

	/* Constructors */
	protected CallTerminationCause(String value)
	{
		this.value = value;
	}

	/* Properties */
	private String value;

	/* Variables */
	private static Map<String,CallTerminationCause> values = new HashMap();

	/* Values */
	public static final String __CallingPartyNoAnswer = "CallingPartyNoAnswer";
	/**
	 * Only this first constant is created at its declaration; the others are final fields assigned
	 * in the static block. Adding a constant therefore means declaring it here and also assigning
	 * and registering it there.
	 */
	public static final CallTerminationCause _CallingPartyNoAnswer = new CallTerminationCause(__CallingPartyNoAnswer);
	public static final String __CalledPartyNoAnswer = "CalledPartyNoAnswer";
	public static final CallTerminationCause _CalledPartyNoAnswer;
	public static final String __CallingPartyBusy = "CallingPartyBusy";
	public static final CallTerminationCause _CallingPartyBusy;
	public static final String __CalledPartyBusy = "CalledPartyBusy";
	public static final CallTerminationCause _CalledPartyBusy;
	public static final String __CallingPartyNotReachable = "CallingPartyNotReachable";
	public static final CallTerminationCause _CallingPartyNotReachable;
	public static final String __CalledPartyNotReachable = "CalledPartyNotReachable";
	public static final CallTerminationCause _CalledPartyNotReachable;
	public static final String __CallHangUp = "CallHangUp";
	public static final CallTerminationCause _CallHangUp;
	public static final String __CallAborted = "CallAborted";
	public static final CallTerminationCause _CallAborted;

	static
	{
		values.put(String.valueOf(_CallingPartyNoAnswer), _CallingPartyNoAnswer);
		_CalledPartyNoAnswer = new CallTerminationCause(__CalledPartyNoAnswer);
		values.put(String.valueOf(_CalledPartyNoAnswer), _CalledPartyNoAnswer);
		_CallingPartyBusy = new CallTerminationCause(__CallingPartyBusy);
		values.put(String.valueOf(_CallingPartyBusy), _CallingPartyBusy);
		_CalledPartyBusy = new CallTerminationCause(__CalledPartyBusy);
		values.put(String.valueOf(_CalledPartyBusy), _CalledPartyBusy);
		_CallingPartyNotReachable = new CallTerminationCause(__CallingPartyNotReachable);
		values.put(String.valueOf(_CallingPartyNotReachable), _CallingPartyNotReachable);
		_CalledPartyNotReachable = new CallTerminationCause(__CalledPartyNotReachable);
		values.put(String.valueOf(_CalledPartyNotReachable), _CalledPartyNotReachable);
		_CallHangUp = new CallTerminationCause(__CallHangUp);
		values.put(String.valueOf(_CallHangUp), _CallHangUp);
		_CallAborted = new CallTerminationCause(__CallAborted);
		values.put(String.valueOf(_CallAborted), _CallAborted);
	}

}
