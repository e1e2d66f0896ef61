/*
 * Gives each of the eight time unit names, Millisecond through Year, one shared TimeMetrics
 * instance, used like an enumeration. The static block registers every constant under the string
 * it was built with. fromValue turns a name back into that same instance, and getValue and
 * toString expose the name again, so a value survives a round trip through its text form.
 */
package com.appium.XTE.parlayx21.CallNotification;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to determine the time metrics
 */
public class TimeMetrics {
	private String value;
	/**
	 * This registry holds only the eight constants below. Objects created through the protected
	 * constructor in subclasses are never entered, so fromValue rejects their names.
	 */
	private static Map<String, TimeMetrics> values = new HashMap<String, TimeMetrics>();
	public static final String _Millisecond = "Millisecond";
	public static final TimeMetrics Millisecond = new TimeMetrics(_Millisecond);
	public static final String _Second = "Second";
	public static final TimeMetrics Second = new TimeMetrics(_Second);
	public static final String _Minute = "Minute";
	public static final TimeMetrics Minute = new TimeMetrics(_Minute);
	public static final String _Hour = "Hour";
	public static final TimeMetrics Hour = new TimeMetrics(_Hour);
	public static final String _Day = "Day";
	public static final TimeMetrics Day = new TimeMetrics(_Day);
	public static final String _Week = "Week";
	public static final TimeMetrics Week = new TimeMetrics(_Week);
	public static final String _Month = "Month";
	public static final TimeMetrics Month = new TimeMetrics(_Month);
	public static final String _Year = "Year";
	public static final TimeMetrics Year = new TimeMetrics(_Year);

	static {
		// This block must follow the constant declarations. Otherwise the constants would still be
		// null, and every entry would land under the key "null".
		values.put(String.valueOf(Millisecond), Millisecond);
		values.put(String.valueOf(Second), Second);
		values.put(String.valueOf(Minute), Minute);
		values.put(String.valueOf(Hour), Hour);
		values.put(String.valueOf(Day), Day);
		values.put(String.valueOf(Week), Week);
		values.put(String.valueOf(Month), Month);
		values.put(String.valueOf(Year), Year);
	}

	protected TimeMetrics(String value) {
		this.value = value;
	}

	/** Get String value
	 * @return	String value
	 */
	public String getValue() {
		return value;
	}

	/** Retrieve value with exception
	 * @param value
	 * 			enum key
	 */
	public static TimeMetrics fromValue(String value) {
		// Matching is exact: "Hour" succeeds, while "hour" or " Hour" throws
		// IllegalArgumentException. A null argument is looked up as "null" and throws too.
		TimeMetrics enumValue = values.get(String.valueOf(value));
		if (enumValue == null) {
			throw new IllegalArgumentException("Invalid value: " + value);
		}
		return enumValue;
	}

	/** Get String value
	 * @return	String value
	 */
	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
