package com.appium.XTE.parlayx21.TerminalStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * The time units as fixed string-backed values. Each constant is paired with its raw text in a
 * field of the same name with a leading underscore.
 */
public class TimeMetrics {

    /**
     * The value of the element defines the time metric.
     */
    private String value;

    /**
     * Stores the possible values.
     */
    private static Map<String, TimeMetrics> values = new HashMap<String, TimeMetrics>();

    /**
     * Indicates time metric in millisecond.
     */
    public final static String _Millisecond = "Millisecond";

    /**
     * Indicates time metric in millisecond.
     */
    public final static TimeMetrics Millisecond = new TimeMetrics(_Millisecond);

    static {

        // The map must exist before this block runs; moving its declaration below the constants
        // would throw when the class loads.
        values.put(String.valueOf(Millisecond), Millisecond);
    }

    /**
     * Indicates time metric in second.
     */
    public final static String _Second = "Second";

    /**
     * Indicates time metric in second.
     */
    public final static TimeMetrics Second = new TimeMetrics(_Second);

    static {

        values.put(String.valueOf(Second), Second);
    }

    /**
     * Indicates time metric in minute.
     */
    public final static String _Minute = "Minute";

    /**
     * Indicates time metric in minute.
     */
    public final static TimeMetrics Minute = new TimeMetrics(_Minute);

    static {

        values.put(String.valueOf(Minute), Minute);
    }

    /**
     * Indicates time metric in hour.
     */
    public final static String _Hour = "Hour";

    /**
     * Indicates time metric in hour.
     */
    public final static TimeMetrics Hour = new TimeMetrics(_Hour);

    static {

        values.put(String.valueOf(Hour), Hour);
    }

    /**
     * Indicates time metric in day.
     */
    public final static String _Day = "Day";

    /**
     * Indicates time metric in day.
     */
    public final static TimeMetrics Day = new TimeMetrics(_Day);

    static {

        values.put(String.valueOf(Day), Day);
    }

    /**
     * Indicates time metric in week.
     */
    public final static String _Week = "Week";

    /**
     * Indicates time metric in week.
     */
    public final static TimeMetrics Week = new TimeMetrics(_Week);

    static {

        values.put(String.valueOf(Week), Week);
    }

    /**
     * Indicates time metric in month.
     */
    public final static String _Month = "Month";

    /**
     * Indicates time metric in month.
     */
    public final static TimeMetrics Month = new TimeMetrics(_Month);

    static {

        values.put(String.valueOf(Month), Month);
    }

    /**
     * Indicates time metric in year.
     */
    public final static String _Year = "Year";

    /**
     * Indicates time metric in year.
     */
    public final static TimeMetrics Year = new TimeMetrics(_Year);

    static {

        values.put(String.valueOf(Year), Year);
    }


    /**
     * Protected, so outside the fixed set an instance is neither registered nor identical to any
     * constant.
     */
    protected TimeMetrics(String value) {
        this.value = value;
    }


    public String getValue() {
        return value;
    }


    /**
     * Lookup is exact and case-sensitive: "Second" returns the shared constant, while "second", an
     * unknown unit or null throws IllegalArgumentException.
     */
    public static TimeMetrics fromValue(String value) {
        TimeMetrics result = (TimeMetrics) values.get(String.valueOf(value));

        if (result == null) {
            throw new IllegalArgumentException("Invalid value: " + value);
        }

        return result;
    }


    /**
     * Returns the raw text, which is also the key fromValue accepts.
     */
    public String toString() {
        return String.valueOf(value);
    }

}
