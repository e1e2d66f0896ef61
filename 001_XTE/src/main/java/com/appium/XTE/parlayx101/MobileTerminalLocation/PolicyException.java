/*
 * Checked exception holding an extra text field; the two-argument constructor passes s to
 * Exception as the message and keeps nestedMessage in the field.
 */
package com.appium.XTE.parlayx101.MobileTerminalLocation;

public class PolicyException extends Exception {
    private String PolicyException;

    public PolicyException() {

    }

    public PolicyException(String s) {
        PolicyException = s;
    }

    public PolicyException(String s, String nestedMessage) {
        super(s);
        PolicyException = nestedMessage;
    }

    public void setPolicyException(String s) {
        PolicyException = s;
    }

    public String getPolicyException() {
        return PolicyException;
    }
}
