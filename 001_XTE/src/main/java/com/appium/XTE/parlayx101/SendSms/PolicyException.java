/*
 * Checked policy fault declared by the three SendSms send calls. The one-argument constructor
 * writes only the extra field, leaving getMessage() null; the two-argument one sets message and
 * field separately.
 */
package com.appium.XTE.parlayx101.SendSms;

public class PolicyException extends Exception {

    private String PolicyException;

    public PolicyException() {
        super();
    }

    public PolicyException(String message) {
        PolicyException = message;
    }

    public PolicyException(String message, String type) {
        super(message);
        PolicyException = type;
    }

    public void setPolicyException(String PolicyException) {
        this.PolicyException = PolicyException;
    }

    public String getPolicyException() {
        return this.PolicyException;
    }
}
