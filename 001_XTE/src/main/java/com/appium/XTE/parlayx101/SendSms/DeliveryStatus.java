/*
 * Fixed set of four delivery states, written as a type-safe enum: each constant is one shared
 * instance registered in a map under its string value, and fromValue looks a string up there, so
 * equal strings always yield the same instance.
 */
package com.appium.XTE.parlayx101.SendSms;

import java.util.HashMap;
import java.util.Map;

public class DeliveryStatus {

    private String value;
    /**
     * Declared before the constants so that it already exists when the static block below writes
     * into it, since static initializers run in textual order.
     */
    private static Map<String, DeliveryStatus> values = new HashMap<String, DeliveryStatus>();

    public final static String _Delivered = "Delivered";
    public final static DeliveryStatus Delivered = new DeliveryStatus(_Delivered);

    public final static String _DeliveryUncertain = "DeliveryUncertain";
    public final static DeliveryStatus DeliveryUncertain = new DeliveryStatus(_DeliveryUncertain);

    public final static String _DeliveryImpossible = "DeliveryImpossible";
    public final static DeliveryStatus DeliveryImpossible = new DeliveryStatus(_DeliveryImpossible);

    public final static String _MessageWaiting = "MessageWaiting";
    public final static DeliveryStatus MessageWaiting = new DeliveryStatus(_MessageWaiting);

    static {
        values.put(Delivered + "", Delivered);
        values.put(DeliveryUncertain + "", DeliveryUncertain);
        values.put(DeliveryImpossible + "", DeliveryImpossible);
        values.put(MessageWaiting + "", MessageWaiting);
    }

    protected DeliveryStatus(String enumValue) {
        value = enumValue;
    }

    public String getValue() {
        return value;
    }

    public static DeliveryStatus fromValue(String value) {
        // Case-sensitive lookup; appending "" turns a null argument into "null", so null, unknown
        // strings and other casings such as "delivered" all throw IllegalArgumentException.
        DeliveryStatus enumValue = (DeliveryStatus) values.get(value + "");
        if (enumValue == null) {
            throw new IllegalArgumentException("Invalid value: " + value);
        }
        return enumValue;
    }

    public String toString() {
        return value + "";
    }
}
