/*
 * Implements a closed set of privacy constants as a class wrapping a string, plus a static map
 * from each string to its single instance. Each constant is created and then put into the map by
 * the static block after it, so fromValue returns the very same instance as the constant.
 */
package com.appium.XTE.bt.PresenceService;

import java.util.HashMap;
import java.util.Map;

public class PrivacyValue
{
	private String value;

	/**
	 * Must be declared before the constants, because static initializers run in text order and the
	 * blocks below put into it.
	 */
	private static Map<String, PrivacyValue> values = new HashMap<String, PrivacyValue>();

	public static final String _PrivacyNone = "PrivacyNone";
	public static final PrivacyValue PrivacyNone = new PrivacyValue(_PrivacyNone);
	static { values.put(String.valueOf(_PrivacyNone), PrivacyNone); }
	public static final String _PrivacyPublic = "PrivacyPublic";
	public static final PrivacyValue PrivacyPublic = new PrivacyValue(_PrivacyPublic);
	static { values.put(String.valueOf(_PrivacyPublic), PrivacyPublic); }
	public static final String _PrivacyPrivate = "PrivacyPrivate";
	public static final PrivacyValue PrivacyPrivate = new PrivacyValue(_PrivacyPrivate);
	static { values.put(String.valueOf(_PrivacyPrivate), PrivacyPrivate); }
	public static final String _PrivacyQuiet = "PrivacyQuiet";
	public static final PrivacyValue PrivacyQuiet = new PrivacyValue(_PrivacyQuiet);
	static { values.put(String.valueOf(_PrivacyQuiet), PrivacyQuiet); }
	public static final String _PrivacyOther = "PrivacyOther";
	public static final PrivacyValue PrivacyOther = new PrivacyValue(_PrivacyOther);
	static { values.put(String.valueOf(_PrivacyOther), PrivacyOther); }

	/**
	 * Protected, so only this class, its subclasses and the package can create values, and such
	 * values are not added to the map.
	 */
	protected PrivacyValue(String value) { this.value = value; }

	public String getValue() { return this.value; }

	/**
	 * Looks up an exact, case-sensitive match. A null argument becomes the string "null" through
	 * String.valueOf, finds nothing, and throws IllegalArgumentException like any unknown value.
	 */
	public static PrivacyValue fromValue(String value)
	{
		PrivacyValue enumValue = (PrivacyValue)values.get(String.valueOf(value));
		if(enumValue == null) throw new IllegalArgumentException("Invalid value: "+value);
		return enumValue;
	}

	public String toString() { return String.valueOf(this.value); }
}
