/*
 * Models the sphere setting as fixed string-backed instances, each registered in a lookup map as
 * it is created. The client's sample attribute uses SphereHome.
 */
package com.appium.XTE.bt.PresenceService;

import java.util.HashMap;
import java.util.Map;

public class SphereValue
{
	private String value;

	/**
	 * Declared ahead of the constants so the map exists when the static blocks fill it.
	 */
	private static Map<String, SphereValue> values = new HashMap<String, SphereValue>();

	public static final String _SphereNone = "SphereNone";
	public static final SphereValue SphereNone = new SphereValue(_SphereNone);
	static { values.put(String.valueOf(_SphereNone), SphereNone); }
	public static final String _SphereWork = "SphereWork";
	public static final SphereValue SphereWork = new SphereValue(_SphereWork);
	static { values.put(String.valueOf(_SphereWork), SphereWork); }
	public static final String _SphereHome = "SphereHome";
	public static final SphereValue SphereHome = new SphereValue(_SphereHome);
	static { values.put(String.valueOf(_SphereHome), SphereHome); }
	public static final String _SphereOther = "SphereOther";
	public static final SphereValue SphereOther = new SphereValue(_SphereOther);
	static { values.put(String.valueOf(_SphereOther), SphereOther); }

	protected SphereValue(String value) { this.value = value; }

	public String getValue() { return this.value; }

	/**
	 * Returns the registered instance for an exact name such as "SphereWork". Any other string, or
	 * null, throws IllegalArgumentException.
	 */
	public static SphereValue fromValue(String value)
	{
		SphereValue enumValue = (SphereValue)values.get(String.valueOf(value));
		if(enumValue == null) throw new IllegalArgumentException("Invalid value: "+value);
		return enumValue;
	}

	public String toString() { return String.valueOf(this.value); }
}
