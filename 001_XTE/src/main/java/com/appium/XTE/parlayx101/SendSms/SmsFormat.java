/*
 * Type-safe enum of the two formats used by logo and ring-tone sends, built like DeliveryStatus:
 * each constant is registered under its string value, so fromValue maps "Ems" or "SmartMessaging"
 * back to the shared instance.
 */
package com.appium.XTE.parlayx101.SendSms;

import java.util.HashMap;
import java.util.Map;

public class SmsFormat {

    private String value;
    private static Map<String, SmsFormat> values = new HashMap<String, SmsFormat>();

    public final static String _Ems = "Ems";
    public final static SmsFormat Ems = new SmsFormat(_Ems);

    public final static String _SmartMessaging = "SmartMessaging";
    public final static SmsFormat SmartMessaging = new SmsFormat(_SmartMessaging);

    static {
        values.put(Ems + "", Ems);
        values.put(SmartMessaging + "", SmartMessaging);
    }

    protected SmsFormat(String enumValue) {
        value = enumValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Case-sensitive; null becomes "null" through the appended "", so it and any unknown name
     * throw IllegalArgumentException.
     */
    public static SmsFormat fromValue(String value) {
        SmsFormat enumValue = (SmsFormat) values.get(value + "");
        if (enumValue == null) {
            throw new IllegalArgumentException("Invalid value: " + value);
        }
        return enumValue;
    }

    public String toString() {
        return value + "";
    }
}
