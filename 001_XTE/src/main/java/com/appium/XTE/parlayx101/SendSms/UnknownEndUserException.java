/*
 * Checked fault declared by the three SendSms send calls for unknown end users. The one-argument
 * constructor stores its text only in the extra field, so getMessage() returns null; the
 * two-argument one sets message and field separately.
 */
package com.appium.XTE.parlayx101.SendSms;

public class UnknownEndUserException extends Exception {

    private String UnknownEndUserException;

    public UnknownEndUserException() {
        super();
    }

    public UnknownEndUserException(String message) {
        UnknownEndUserException = message;
    }

    public UnknownEndUserException(String message, String type) {
        super(message);
        UnknownEndUserException = type;
    }

    public void setUnknownEndUserException(String UnknownEndUserException) {
        this.UnknownEndUserException = UnknownEndUserException;
    }

    public String getUnknownEndUserException() {
        return this.UnknownEndUserException;
    }
}
