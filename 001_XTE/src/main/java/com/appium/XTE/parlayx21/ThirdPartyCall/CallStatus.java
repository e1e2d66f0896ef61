/*
 * Defines the three call states as shared instances keyed by their labels. Static blocks register
 * them in declaration order, and fromValue turns a label back into its instance.
 */
package com.appium.XTE.parlayx21.ThirdPartyCall;

import java.util.HashMap;
import java.util.Map;

public class CallStatus  {
    private String value;

    protected CallStatus (String s) {
        value = s;
    }

    /**
     * Declared before the constants so it already exists when the static blocks below add to it;
     * it ends up holding three entries, keyed by label.
     */
    private static Map<String, CallStatus> values = new HashMap<String, CallStatus>();

    public static final String _CallInitial = "CallInitial";
    public static final CallStatus CallInitial = new CallStatus(_CallInitial);

    static {
        values.put(String.valueOf(CallInitial), CallInitial);
    }

    public static final String _CallConnected = "CallConnected";
    public static final CallStatus CallConnected = new CallStatus(_CallConnected);

    static {
        values.put(String.valueOf(CallConnected), CallConnected);
    }

    public static final String _CallTerminated = "CallTerminated";
    public static final CallStatus CallTerminated = new CallStatus(_CallTerminated);

    static {
        values.put(String.valueOf(CallTerminated), CallTerminated);
    }

    public String getValue() {
        return value;
    }

    public static CallStatus fromValue(String s) {
        // Only the exact labels CallInitial, CallConnected and CallTerminated resolve; any other
        // string, or null, throws IllegalArgumentException with the input in its message.
        CallStatus val = values.get(String. valueOf(s));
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
