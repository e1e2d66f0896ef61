/*
 * Bean pairing an SMS text with its sender address; both fields are set and read directly, without
 * checks.
 */
package com.appium.XTE.parlayx101.SendSms;

public class SmsType {

    private String message;
    private EndUserIdentifier senderAddress;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public void setSenderAddress(EndUserIdentifier senderAddress) {
        this.senderAddress = senderAddress;
    }

    public EndUserIdentifier getSenderAddress() {
        return this.senderAddress;
    }
}
