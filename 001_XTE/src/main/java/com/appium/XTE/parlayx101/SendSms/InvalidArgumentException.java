/*
 * Checked fault declared by the three SendSms send calls for bad arguments, carrying an extra
 * string field. The one-argument constructor stores its text only in that field, leaving
 * getMessage() null, while the two-argument one sets message and field separately.
 */
package com.appium.XTE.parlayx101.SendSms;

public class InvalidArgumentException extends Exception {

    private String InvalidArgumentException;

    public InvalidArgumentException() {
        super();
    }

    public InvalidArgumentException(String message) {
        InvalidArgumentException = message;
    }

    public InvalidArgumentException(String message, String type) {
        super(message);
        InvalidArgumentException = type;
    }

    public void setInvalidArgumentException(String InvalidArgumentException) {
        this.InvalidArgumentException = InvalidArgumentException;
    }

    public String getInvalidArgumentException() {
        return this.InvalidArgumentException;
    }
}
