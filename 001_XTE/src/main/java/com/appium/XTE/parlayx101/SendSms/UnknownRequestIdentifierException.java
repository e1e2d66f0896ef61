/*
 * Checked fault declared only by getSmsDeliveryStatus, whose request identifier comes from an
 * earlier send. Like the other faults here, the one-argument constructor fills only the extra
 * field and leaves getMessage() null, while the two-argument one sets message and field
 * separately.
 */
package com.appium.XTE.parlayx101.SendSms;

public class UnknownRequestIdentifierException extends Exception {

    private String UnknownRequestIdentifierException;

    public UnknownRequestIdentifierException() {
        super();
    }

    public UnknownRequestIdentifierException(String message) {
        UnknownRequestIdentifierException = message;
    }

    public UnknownRequestIdentifierException(String message, String type) {
        super(message);
        UnknownRequestIdentifierException = type;
    }

    public void setUnknownRequestIdentifierException(String UnknownRequestIdentifierException) {
        this.UnknownRequestIdentifierException = UnknownRequestIdentifierException;
    }

    public String getUnknownRequestIdentifierException() {
        return this.UnknownRequestIdentifierException;
    }
}
