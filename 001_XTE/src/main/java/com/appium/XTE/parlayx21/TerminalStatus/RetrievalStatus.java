package com.appium.XTE.parlayx21.TerminalStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * A fixed set of string-backed values that work like an enum, so they can be looked up by their
 * text with fromValue.
 */
public class RetrievalStatus {

    /**
     * The value of the parameter describes the MT location retrieval status.
     */
    private String value;

    /**
     * Stores the possible values.
     */
    private static Map<String, RetrievalStatus> values = new HashMap<String, RetrievalStatus>();

    /**
     * Location successfully retrieved.
     */
    public final static String _Retrieved = "Retrieved";

    /**
     * Location successfully retrieved.
     */
    public final static RetrievalStatus Retrieved = new RetrievalStatus(_Retrieved);

    static {

        // Static blocks run in source order, so the map must be declared above them, and each put
        // comes after the constant it registers.
        values.put(String.valueOf(Retrieved), Retrieved);
    }

    /**
     * Location not retrieved.
     */
    public final static String _NotRetrieved = "NotRetrieved";

    /**
     * Location not retrieved.
     */
    public final static RetrievalStatus NotRetrieved = new RetrievalStatus(_NotRetrieved);

    static {

        values.put(String.valueOf(NotRetrieved), NotRetrieved);
    }

    /**
     * Error occurred in location retrieval.
     */
    public final static String _Error = "Error";

    /**
     * Error occurred in location retrieval.
     */
    public final static RetrievalStatus Error = new RetrievalStatus(_Error);

    static {

        values.put(String.valueOf(Error), Error);
    }


    /**
     * Protected, so instances made outside the fixed set are never in the map and never identical
     * to the shared constants.
     */
    protected RetrievalStatus(String value) {
        this.value = value;
    }


    public String getValue() {
        return value;
    }


    /**
     * A null argument becomes "null", which is not a key, so null and unknown text both throw.
     */
    public static RetrievalStatus fromValue(String value) {
        RetrievalStatus result = (RetrievalStatus) values.get(String.valueOf(value));

        if (result == null) {
            throw new IllegalArgumentException("Invalid value: " + value);
        }

        return result;
    }


    /**
     * String.valueOf means a null value prints as "null" instead of throwing.
     */
    public String toString() {
        return String.valueOf(value);
    }

}
