/*
 * String constant class for Low, Medium and High accuracy, with a static map from each value
 * string to its shared instance for lookup through fromValue.
 */
package com.appium.XTE.parlayx101.MobileTerminalLocation;

import java.util.HashMap;
import java.util.Map;

public class LocationAccuracy {
    private String value;

    /**
     * Declared before the constants so the map exists when each static block below runs, because
     * static initializers execute in text order.
     */
    private static Map<String, LocationAccuracy> values
            = new HashMap<String, LocationAccuracy>();

    public static final String _Low = "Low";
    public static final LocationAccuracy Low = new LocationAccuracy(_Low);

    static {
        // String.valueOf calls toString, so the key is the value string, here "Low".
        values.put(String.valueOf(Low), Low);
    }

    public static final String _Medium = "Medium";
    public static final LocationAccuracy Medium = new LocationAccuracy(_Medium);

    static {
        values.put(String.valueOf(Medium), Medium);
    }

    public static final String _High = "High";
    public static final LocationAccuracy High = new LocationAccuracy(_High);

    static {
        values.put(String.valueOf(High), High);
    }

    protected LocationAccuracy(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static LocationAccuracy fromValue(String s) {
        // Lookup is exact and case-sensitive: "Medium" returns Medium, "medium" throws, and a null
        // s becomes "null" and also throws.
        LocationAccuracy enum_ = (LocationAccuracy) values.get(String.valueOf(s));
        if (enum_ == null) {
            throw new IllegalArgumentException("Invalid value: " + s);
        }
        return enum_;
    }

    public String toString() {
        return String.valueOf(value);
    }
}
