/*
 * Type-safe enumeration of three call states. Each state is a shared instance registered in a
 * static map keyed by its string value, so fromValue turns a received string back into that same
 * instance.
 */
package com.appium.XTE.PX101ThirdPartyCall.parlayx101;

import java.util.HashMap;
import java.util.Map;

public class CallStatus
{
	/* Properties */
	public String getValue()
	{
		return this.value;
	}

	public static CallStatus fromValue(String value)
	{

		// String.valueOf turns null into "null", so a null argument misses the map and throws
		// IllegalArgumentException; for example, fromValue("CallConnected") returns
		// _CallConnected.
		CallStatus ret = (CallStatus)values.get(String.valueOf(value));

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
	protected CallStatus(String value)
	{
		this.value = value;
	}

	/* Properties */
	private String value;

	/* Variables */
	private static Map<String,CallStatus> values = new HashMap();

	/* Values */
	public static final String __CallInitial = "CallInitial";
	public static final CallStatus _CallInitial = new CallStatus(__CallInitial);
	public static final String __CallConnected = "CallConnected";
	public static final CallStatus _CallConnected;
	public static final String __CallTerminated = "CallTerminated";
	public static final CallStatus _CallTerminated;

	/**
	 * Static initializers run in textual order, so values already exists when _CallInitial is
	 * built and when it is registered here.
	 */
	static
	{
		values.put(String.valueOf(_CallInitial), _CallInitial);
		_CallConnected = new CallStatus(__CallConnected);
		values.put(String.valueOf(_CallConnected), _CallConnected);
		_CallTerminated = new CallStatus(__CallTerminated);
		values.put(String.valueOf(_CallTerminated), _CallTerminated);
	}

}
