package com.appium.XTE.parlayx21.CallDirection;

import java.util.HashMap;
import java.util.Map;

/**
* Available values for the action to perform.
* 
* 
*
*/
public class ActionValues 
{
	/**
	 * The string form, one of "Route", "Continue" or "EndCall".
	 */
	private String value;

	/**
	 * Declared before the constants so it exists when the static block runs.
	 */
	private static Map<String, ActionValues> values = new HashMap<String, ActionValues>();

	/** Describes that the call is to be routed to a specified destination. */
	public static final String _Route = "Route";

	public static final ActionValues Route = new ActionValues(_Route);
	
	/** Describes that the call is continued towards the original called party. */
	public static final String _Continue = "Continue";

	public static final ActionValues Continue = new ActionValues(_Continue);
	
	/**  Describes that the call is to be rejected. */
	public static final String _EndCall = "EndCall";

	public static final ActionValues EndCall = new ActionValues(_EndCall);

	
	/**
	 * Keys come from toString, so lookup is by the exact strings "Route", "Continue" and
	 * "EndCall".
	 */
	static 
	{

		values.put(String.valueOf(Route), Route);
		values.put(String.valueOf(Continue), Continue);
		values.put(String.valueOf(EndCall), EndCall);
	}

	/**
	 * Protected, so code in this package can create instances that fromValue cannot return.
	 */
	protected ActionValues(String value) 
	{
		this.value = value;
	}

	/**
	 * @Value get method
	 * 
	 * @return
	 */
	public String getValue() 
	{
		return value;
	}

	/**
	 * @fromValue get method
	 * 
	 * @param value
	 * @return
	 */
	public static ActionValues fromValue(String value) 
	{
		// A null argument becomes "null" and is rejected, and matching is case-sensitive.
		ActionValues v = values.get(String.valueOf(value));
		if (v == null)
			throw new IllegalArgumentException("Invalid value: " + value);
		return v;
	}

	@Override
	public String toString() 
	{

		// Returns the held string; a null value gives "null".
		return String.valueOf(value);
	}
	
  
}
