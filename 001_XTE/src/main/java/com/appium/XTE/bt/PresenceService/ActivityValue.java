/*
 * Builds a closed set of activity constants, each one shared instance wrapping its name, plus a
 * static map from name to instance. Class initialization creates and registers every constant
 * once. After that, fromValue only reads the map to turn text into a constant, and getValue and
 * toString turn a constant back into its name.
 */
package com.appium.XTE.bt.PresenceService;

import java.util.HashMap;
import java.util.Map;

public class ActivityValue {
	private String value;

	/**
	 * Must stay declared above the constants and the static block, because Java runs static
	 * initializers in source order. Moved below the block, the block's reads of it would be an
	 * illegal forward reference and would not compile.
	 */
	private static Map<String, ActivityValue> values = new HashMap<>();
	public static final String _ActivityNone = "ActivityNone";
	/**
	 * Built in its field initializer rather than in the static block, but still registered,
	 * because the block's first put adds it after this line has run.
	 */
	public static final ActivityValue ActivityNone = new ActivityValue(_ActivityNone);
	public static final String _Available = "Available";
	public static final ActivityValue Available;
	public static final String _Busy = "Busy";
	public static final ActivityValue Busy;
	public static final String _DoNotDisturb = "DoNotDisturb";
	public static final ActivityValue DoNotDisturb;
	public static final String _OnThePhone = "OnThePhone";
	public static final ActivityValue OnThePhone;
	public static final String _Steering = "Steering";
	public static final ActivityValue Steering;
	public static final String _Meeting = "Meeting";
	public static final ActivityValue Meeting;
	public static final String _Away = "Away";
	public static final ActivityValue Away;
	public static final String _Meal = "Meal";
	public static final ActivityValue Meal;
	public static final String _PermanentAbsence = "PermanentAbsence";
	public static final ActivityValue PermanentAbsence;
	public static final String _Holiday = "Holiday";
	public static final ActivityValue Holiday;
	public static final String _Performance = "Performance";
	public static final ActivityValue Performance;
	public static final String _InTransit = "InTransit";
	public static final ActivityValue InTransit;
	public static final String _Travel = "Travel";
	public static final ActivityValue Travel;
	public static final String _Sleeping = "Sleeping";
	public static final ActivityValue Sleeping;
	public static final String _ActivityOther = "ActivityOther";
	public static final ActivityValue ActivityOther;

	static {
		// Each key is String.valueOf(instance), which calls toString and yields the bare name, so
		// Available is stored under "Available". Every assignment comes before its put, so no null
		// is registered.
		values.put(String.valueOf(ActivityNone), ActivityNone);
		Available = new ActivityValue(_Available);
		values.put(String.valueOf(Available), Available);
		Busy = new ActivityValue(_Busy);
		values.put(String.valueOf(Busy), Busy);
		DoNotDisturb = new ActivityValue(_DoNotDisturb);
		values.put(String.valueOf(DoNotDisturb), DoNotDisturb);
		OnThePhone = new ActivityValue(_OnThePhone);
		values.put(String.valueOf(OnThePhone), OnThePhone);
		Steering = new ActivityValue(_Steering);
		values.put(String.valueOf(Steering), Steering);
		Meeting = new ActivityValue(_Meeting);
		values.put(String.valueOf(Meeting), Meeting);
		Away = new ActivityValue(_Away);
		values.put(String.valueOf(Away), Away);
		Meal = new ActivityValue(_Meal);
		values.put(String.valueOf(Meal), Meal);
		PermanentAbsence = new ActivityValue(_PermanentAbsence);
		values.put(String.valueOf(PermanentAbsence), PermanentAbsence);
		Holiday = new ActivityValue(_Holiday);
		values.put(String.valueOf(Holiday), Holiday);
		Performance = new ActivityValue(_Performance);
		values.put(String.valueOf(Performance), Performance);
		InTransit = new ActivityValue(_InTransit);
		values.put(String.valueOf(InTransit), InTransit);
		Travel = new ActivityValue(_Travel);
		values.put(String.valueOf(Travel), Travel);
		Sleeping = new ActivityValue(_Sleeping);
		values.put(String.valueOf(Sleeping), Sleeping);
		ActivityOther = new ActivityValue(_ActivityOther);
		values.put(String.valueOf(ActivityOther), ActivityOther);
	}

	/**
	 * Protected, so subclasses and same-package code can make more instances. Those are never put
	 * in the map, so fromValue cannot return them and they are not == to any listed constant.
	 */
	protected ActivityValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Exact, case-sensitive lookup: "Busy" returns Busy, while "busy" throws
	 * IllegalArgumentException. A null argument becomes the string "null" through String.valueOf,
	 * finds nothing and throws the same way. Each name has one instance, so results compare
	 * correctly with ==.
	 */
	public static ActivityValue fromValue(String value) {
		ActivityValue retVal = values.get(String.valueOf(value));
		if (retVal == null)
			throw new IllegalArgumentException("Invalid value: " + value);
		return retVal;
	}

	public String toString() {
		return String.valueOf(value);
	}

}
