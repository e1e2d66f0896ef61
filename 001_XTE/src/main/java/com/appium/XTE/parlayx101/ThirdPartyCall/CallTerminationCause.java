/*
 * Fixed set of eight reasons a call ended, built the same way as CallStatus. Each reason is a
 * shared constant, the static block registers all eight in a map keyed by their string, and
 * fromValue turns text back into the matching constant, so values from it compare equal with ==.
 * CallInformationType holds one of these as its termination cause.
 */
package com.appium.XTE.parlayx101.ThirdPartyCall;

import java.util.HashMap;
import java.util.Map;

public class CallTerminationCause
{

    private String value;
    private static Map<String, CallTerminationCause> values =
        new HashMap<String, CallTerminationCause>();

    public final static String _CallingPartyNoAnswer = "CallingPartyNoAnswer";
    public final static CallTerminationCause CallingPartyNoAnswer =
        new CallTerminationCause(_CallingPartyNoAnswer);
    public final static String _CalledPartyNoAnswer = "CalledPartyNoAnswer";
    public final static CallTerminationCause CalledPartyNoAnswer =
        new CallTerminationCause(_CalledPartyNoAnswer);
    public final static String _CallingPartyBusy = "CallingPartyBusy";
    public final static CallTerminationCause CallingPartyBusy =
        new CallTerminationCause(_CallingPartyBusy);
    public final static String _CalledPartyBusy = "CalledPartyBusy";
    public final static CallTerminationCause CalledPartyBusy =
        new CallTerminationCause(_CalledPartyBusy);
    public final static String _CallingPartyNotReachable =
        "CallingPartyNotReachable";
    public final static CallTerminationCause CallingPartyNotReachable =
        new CallTerminationCause(_CallingPartyNotReachable);
    public final static String _CalledPartyNotReachable =
        "CalledPartyNotReachable";
    public final static CallTerminationCause CalledPartyNotReachable =
        new CallTerminationCause(_CalledPartyNotReachable);
    public final static String _CallHangUp = "CallHangUp";
    public final static CallTerminationCause CallHangUp =
        new CallTerminationCause(_CallHangUp);
    public final static String _CallAborted = "CallAborted";
    public final static CallTerminationCause CallAborted =
        new CallTerminationCause(_CallAborted);

    /**
     * Protected, so subclasses can make further instances, but those are never put in the lookup
     * map and fromValue will not return them.
     */
    protected CallTerminationCause(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Lookup is exact and case-sensitive: "CallHangUp" yields CallHangUp, while "callhangup", an
     * empty string or null (which String.valueOf makes "null") throws IllegalArgumentException
     * with the text in its message.
     */
    public static CallTerminationCause fromValue(String value)
    {
        CallTerminationCause result = values.get(String.valueOf(value));
        if (result == null)
        {
            throw new IllegalArgumentException("Invalid value: " + value);
        }
        else
        {
            return result;
        }
    }

    /**
     * Returns the string value, which the static block uses to build the map keys.
     */
    public String toString()
    {
        return String.valueOf(value);
    }

    /**
     * Runs after every constant initializer above it because static initialization follows textual
     * order; placed earlier, it would read null fields and register null under the key "null". A
     * new constant needs its own put here, or fromValue rejects its text.
     */
    static
    {
        values.put(String.valueOf(CallingPartyNoAnswer), CallingPartyNoAnswer);
        values.put(String.valueOf(CalledPartyNoAnswer), CalledPartyNoAnswer);
        values.put(String.valueOf(CallingPartyBusy), CallingPartyBusy);
        values.put(String.valueOf(CalledPartyBusy), CalledPartyBusy);
        values.put(String.valueOf(CallingPartyNotReachable),
            CallingPartyNotReachable);
        values.put(String.valueOf(CalledPartyNotReachable),
            CalledPartyNotReachable);
        values.put(String.valueOf(CallHangUp), CallHangUp);
        values.put(String.valueOf(CallAborted), CallAborted);
    }
}
