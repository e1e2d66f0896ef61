/*
 * Checked fault declared only by sendSmsLogo and sendSmsRingTone, the two calls that take an
 * SmsFormat. The one-argument constructor stores its text only in the extra field, leaving
 * getMessage() null; the two-argument one sets both.
 */
package com.appium.XTE.parlayx101.SendSms;

public class UnsupportedFormatException extends Exception {

    private String UnsupportedFormatException;

    public UnsupportedFormatException() {
        super();
    }

    public UnsupportedFormatException(String message) {
        UnsupportedFormatException = message;
    }

    public UnsupportedFormatException(String message, String type) {
        super(message);
        UnsupportedFormatException = type;
    }

    public void setUnsupportedFormatException(String UnsupportedFormatException) {
        this.UnsupportedFormatException = UnsupportedFormatException;
    }

    public String getUnsupportedFormatException() {
        return this.UnsupportedFormatException;
    }
}
