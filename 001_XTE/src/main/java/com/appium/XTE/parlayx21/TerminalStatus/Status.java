package com.appium.XTE.parlayx21.TerminalStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * The terminal states a query can report, kept as a fixed set of string-backed values.
 */
public class Status {

    /**
     * The value of the parameter describes the MT status.
     */
    private String value;

    /**
     * Stores the possible values.
     */
    private static Map<String, Status> values = new HashMap<String, Status>();

    /**
     * Terminal status is reachable.
     */
    public final static String _Reachable = "Reachable";

    /**
     * Terminal status is reachable.
     */
    public final static Status Reachable = new Status(_Reachable);

    static {

        // This must run after both the map and Reachable are initialised, which source order
        // guarantees.
        values.put(String.valueOf(Reachable), Reachable);
    }

    /**
     * Terminal status is unreachable.
     */
    public final static String _Unreachable = "Unreachable";

    /**
     * Terminal status is unreachable.
     */
    public final static Status Unreachable = new Status(_Unreachable);

    static {

        values.put(String.valueOf(Unreachable), Unreachable);
    }

    /**
     * Terminal status is busy.
     */
    public final static String _Busy = "Busy";

    /**
     * Terminal status is busy.
     */
    public final static Status Busy = new Status(_Busy);

    static {

        values.put(String.valueOf(Busy), Busy);
    }


    /**
     * Fresh instances with the same text are not identical to Reachable, Unreachable or Busy.
     */
    protected Status(String value) {
        this.value = value;
    }


    public String getValue() {
        return value;
    }


    /**
     * Matching is exact and case-sensitive: "busy" throws, while "Busy" returns the shared
     * constant.
     */
    public static Status fromValue(String value) {
        Status result = (Status) values.get(String.valueOf(value));

        if (result == null) {
            throw new IllegalArgumentException("Invalid value: " + value);
        }

        return result;
    }


    public String toString() {
        return String.valueOf(value);
    }

}
