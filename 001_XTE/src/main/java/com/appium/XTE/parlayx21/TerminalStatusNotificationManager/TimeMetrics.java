/*
 * Defines a closed set of eight time units as shared instances, each wrapping its label, plus a
 * registry that maps each label back to its instance. Static initializers run top to bottom, so
 * each constant is built and then registered before the next one. fromValue looks labels up in
 * that registry, while getValue and toString return the label.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

import java.util.HashMap;
import java.util.Map;

public class TimeMetrics  {
    /**
     * Fixed at construction, since there is no setter.
     */
    private String value;

    protected TimeMetrics (String s) {
        value = s;
    }

    /**
     * Must be declared above the first static block: initializers run in textual order, and a
     * registration made before this map existed would fail on a null map.
     */
    private static Map<String, TimeMetrics> values = new HashMap<String, TimeMetrics>();

    public static final String _Millisecond = "Millisecond";
    public static final TimeMetrics Millisecond = new TimeMetrics(_Millisecond);

    static {
        // String.valueOf(Millisecond) calls toString, so the key is the label "Millisecond"
        // itself.
        values.put(String.valueOf(Millisecond), Millisecond);
    }

    public static final String _Second = "Second";
    public static final TimeMetrics Second = new TimeMetrics(_Second);

    static {
        values.put(String.valueOf(Second), Second);
    }

    public static final String _Minute = "Minute";
    public static final TimeMetrics Minute = new TimeMetrics(_Minute);

    static {
        values.put(String.valueOf(Minute), Minute);
    }

    public static final String _Hour = "Hour";
    public static final TimeMetrics Hour = new TimeMetrics(_Hour);

    static {
        values.put(String.valueOf(Hour), Hour);
    }

    public static final String _Day = "Day";
    public static final TimeMetrics Day = new TimeMetrics(_Day);

    static {
        values.put(String.valueOf(Day), Day);
    }

    public static final String _Week = "Week";
    public static final TimeMetrics Week = new TimeMetrics(_Week);

    static {
        values.put(String.valueOf(Week), Week);
    }

    public static final String _Month = "Month";
    public static final TimeMetrics Month = new TimeMetrics(_Month);

    static {
        values.put(String.valueOf(Month), Month);
    }

    public static final String _Year = "Year";
    public static final TimeMetrics Year = new TimeMetrics(_Year);

    static {
        values.put(String.valueOf(Year), Year);
    }

    public String getValue() {
        return value;
    }

    /**
     * Exact, case-sensitive lookup: "Second" returns the shared Second instance, while "second"
     * throws. A null argument is looked up as "null", which is not registered, so it throws too.
     */
    public static TimeMetrics fromValue(String s) {
        TimeMetrics val = values.get(String.valueOf(s));
        if (val == null) {
            throw new IllegalArgumentException("Invalid value: " + s);
        } else {
            return val;
        }
    }

    public String toString() {
        return String.valueOf(value);
    }
}
