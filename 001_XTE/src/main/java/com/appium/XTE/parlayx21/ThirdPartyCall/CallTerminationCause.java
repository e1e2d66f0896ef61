/*
 * Defines eight reasons a call can end as shared instances, one per label. They cover no answer,
 * busy and not reachable for each party, plus hang-up and abort. Each static block registers the
 * constant just built under its label, and fromValue maps a label back to that instance.
 */
package com.appium.XTE.parlayx21.ThirdPartyCall;

import java.util.HashMap;
import java.util.Map;

public class CallTerminationCause  {
    private String value;

    /**
     * Protected, so only subclasses and same-package code can construct instances. Instances made
     * outside the static blocks are not registered, so fromValue will not return them.
     */
    protected CallTerminationCause (String s) {
        value = s;
    }

    /**
     * Written only by the static blocks during class initialization; later calls only read it.
     */
    private static Map<String, CallTerminationCause> values = new HashMap<String, CallTerminationCause>();

    public static final String _CallingPartyNoAnswer = "CallingPartyNoAnswer";
    public static final CallTerminationCause CallingPartyNoAnswer = new CallTerminationCause(_CallingPartyNoAnswer);

    static {
        // The key is String.valueOf(CallingPartyNoAnswer), which resolves through toString to
        // "CallingPartyNoAnswer".
        values.put(String.valueOf(CallingPartyNoAnswer), CallingPartyNoAnswer);
    }

    public static final String _CalledPartyNoAnswer = "CalledPartyNoAnswer";
    public static final CallTerminationCause CalledPartyNoAnswer = new CallTerminationCause(_CalledPartyNoAnswer);

    static {
        values.put(String.valueOf(CalledPartyNoAnswer), CalledPartyNoAnswer);
    }

    public static final String _CallingPartyBusy = "CallingPartyBusy";
    public static final CallTerminationCause CallingPartyBusy = new CallTerminationCause(_CallingPartyBusy);

    static {
        values.put(String.valueOf(CallingPartyBusy), CallingPartyBusy);
    }

    public static final String _CalledPartyBusy = "CalledPartyBusy";
    public static final CallTerminationCause CalledPartyBusy = new CallTerminationCause(_CalledPartyBusy);

    static {
        values.put(String.valueOf(CalledPartyBusy), CalledPartyBusy);
    }

    public static final String _CallingPartyNotReachable = "CallingPartyNotReachable";
    public static final CallTerminationCause CallingPartyNotReachable = new CallTerminationCause(_CallingPartyNotReachable);

    static {
        values.put(String.valueOf(CallingPartyNotReachable), CallingPartyNotReachable);
    }

    public static final String _CalledPartyNotReachable = "CalledPartyNotReachable";
    public static final CallTerminationCause CalledPartyNotReachable = new CallTerminationCause(_CalledPartyNotReachable);

    static {
        values.put(String.valueOf(CalledPartyNotReachable), CalledPartyNotReachable);
    }

    public static final String _CallHangUp = "CallHangUp";
    public static final CallTerminationCause CallHangUp = new CallTerminationCause(_CallHangUp);

    static {
        values.put(String.valueOf(CallHangUp), CallHangUp);
    }

    public static final String _CallAborted = "CallAborted";
    public static final CallTerminationCause CallAborted = new CallTerminationCause(_CallAborted);

    static {
        values.put(String.valueOf(CallAborted), CallAborted);
    }

    public String getValue() {
        return value;
    }

    /**
     * The registry hands back the shared constants, so a result can be compared with == against,
     * for example, CallHangUp. An unknown label such as "HangUp" throws IllegalArgumentException.
     */
    public static CallTerminationCause fromValue(String s) {
        CallTerminationCause val = values.get(String.valueOf(s));
        if (val == null) {
            throw new IllegalArgumentException("Invalid value: " + s);
        } else {
            return val;
        }
    }

    /**
     * Returns the label, which is also the registry key and what fromValue accepts, so
     * fromValue(x.toString()) gives back x for each registered x.
     */
    public String toString() {
        return String.valueOf(value);
    }
}
