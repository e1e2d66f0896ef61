/*
 * Defines the attribute kinds Activity, Place, Privacy, Sphere, Communication and Other as shared
 * instances registered by name in a static map, so fromValue maps text to the single matching
 * instance. AttributeTypeAndValue uses one as its tag, and GetPresence,
 * GetSubscribedAttributesResponse and PresencePermission carry them as well.
 */
package com.appium.XTE.bt.PresenceService;

import java.util.HashMap;
import java.util.Map;

public class PresenceAttributeType {
	private String value;

	/**
	 * Has to be initialized before the static block writes to it; initializers run top to bottom,
	 * so keep it above the constants.
	 */
	private static Map<String, PresenceAttributeType> values = new HashMap<>();
	public static final String _Activity = "Activity";
	public static final PresenceAttributeType Activity = new PresenceAttributeType(_Activity);
	public static final String _Place = "Place";
	public static final PresenceAttributeType Place;
	public static final String _Privacy = "Privacy";
	public static final PresenceAttributeType Privacy;
	public static final String _Sphere = "Sphere";
	public static final PresenceAttributeType Sphere;
	public static final String _Communication = "Communication";
	public static final PresenceAttributeType Communication;
	public static final String _Other = "Other";
	public static final PresenceAttributeType Other;

	static {
		// Activity comes from its field initializer and is only registered here, keyed by its
		// toString, which is "Activity".
		values.put(String.valueOf(Activity), Activity);
		Place = new PresenceAttributeType(_Place);
		values.put(String.valueOf(Place), Place);
		Privacy = new PresenceAttributeType(_Privacy);
		values.put(String.valueOf(Privacy), Privacy);
		Sphere = new PresenceAttributeType(_Sphere);
		values.put(String.valueOf(Sphere), Sphere);
		Communication = new PresenceAttributeType(_Communication);
		values.put(String.valueOf(Communication), Communication);
		Other = new PresenceAttributeType(_Other);
		values.put(String.valueOf(Other), Other);
	}

	protected PresenceAttributeType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Case-sensitive exact match: "Sphere" returns Sphere, "sphere" throws, and null becomes
	 * "null" and also throws IllegalArgumentException.
	 */
	public static PresenceAttributeType fromValue(String value) {
		PresenceAttributeType retVal = values.get(String.valueOf(value));
		if (retVal == null)
			throw new IllegalArgumentException("Invalid value: " + value);
		return retVal;
	}

	public String toString() {
		return String.valueOf(value);
	}

}
