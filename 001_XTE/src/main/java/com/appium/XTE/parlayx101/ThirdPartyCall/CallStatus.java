/*
 * Fixed set of three call states, each a shared constant that fromValue finds by its string, so
 * values obtained from it can be compared with ==. The static block fills the lookup map once the
 * constants exist.
 */
package com.appium.XTE.parlayx101.ThirdPartyCall;

import java.util.HashMap;
import java.util.Map;

public class CallStatus
{

    private String value;
    private static Map<String, CallStatus> values =
        new HashMap<String, CallStatus>();

    public final static String _CallInitial = "CallInitial";
    public final static CallStatus CallInitial = new CallStatus(_CallInitial);
    public final static String _CallConnected = "CallConnected";
    public final static CallStatus CallConnected =
        new CallStatus(_CallConnected);
    public final static String _CallTerminated = "CallTerminated";
    public final static CallStatus CallTerminated =
        new CallStatus(_CallTerminated);

    protected CallStatus(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * String.valueOf turns null into "null", which matches no key, so null throws
     * IllegalArgumentException like unknown or wrongly cased text: "CallConnected" returns
     * CallConnected, but "callconnected" throws.
     */
    public static CallStatus fromValue(String value)
    {
        CallStatus result = values.get(String.valueOf(value));
        if (result == null)
        {
            throw new IllegalArgumentException("Invalid value: " + value);
        }
        else
        {
            return result;
        }
    }

    public String toString()
    {
        return String.valueOf(value);
    }

    /**
     * Must stay below the constants, because static initializers run in textual order and earlier
     * the fields would still be null; keys come from toString(), so each key is the constant's
     * value.
     */
    static
    {
        values.put(String.valueOf(CallInitial), CallInitial);
        values.put(String.valueOf(CallConnected), CallConnected);
        values.put(String.valueOf(CallTerminated), CallTerminated);
    }
}
