package com.appium.XTE.parlayx21.CallNotification;

import java.util.HashMap;
import java.util.Map;

/** Values for the tel call actions */
public class ActionValues {
	private String value;
	/**
	 * Must stay above the constants, because static initializers run in text order and the static
	 * block fills this map.
	 */
	private static Map<String, ActionValues> values = new HashMap<String, ActionValues>();
	public static final String _Route = "Route";
	public static final ActionValues Route = new ActionValues(_Route);
	public static final String _Continue = "Continue";
	public static final ActionValues Continue = new ActionValues(_Continue);
	public static final String _EndCall = "EndCall";
	public static final ActionValues EndCall = new ActionValues(_EndCall);

	static {
		// Only these three are registered; keys come from toString, e.g. EndCall under "EndCall".
		values.put(String.valueOf(Route), Route);
		values.put(String.valueOf(Continue), Continue);
		values.put(String.valueOf(EndCall), EndCall);
	}

	protected ActionValues(String value) {
		this.value = value;
	}

	/** Get string value
	 * @return	String value
	 */
	public String getValue() {
		return value;
	}

	/** Get value from enum
	 * @param value
	 * 			enum key
	 */
	public static ActionValues fromValue(String value) {
		// Null becomes "null" and is rejected. Matching is case-sensitive.
		ActionValues enumValue = values.get(String.valueOf(value));
		if (enumValue == null) {
			throw new IllegalArgumentException("Invalid value: " + value);
		}
		return enumValue;
	}

	/** Get string value
	 * @return	String value
	 */
	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
