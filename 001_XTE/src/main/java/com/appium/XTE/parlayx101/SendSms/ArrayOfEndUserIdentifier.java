/*
 * Wraps the receiver addresses passed to each of the three SendSms send calls;
 * SmsSender.reconfigure fills it with one identifier per configured receiver.
 */
package com.appium.XTE.parlayx101.SendSms;

public class ArrayOfEndUserIdentifier {

    private EndUserIdentifier[] ArrayOfEndUserIdentifier;

    public void setArrayOfEndUserIdentifier(EndUserIdentifier[] ArrayOfEndUserIdentifier) {
        this.ArrayOfEndUserIdentifier = ArrayOfEndUserIdentifier;
    }

    public EndUserIdentifier[] getArrayOfEndUserIdentifier() {
        return this.ArrayOfEndUserIdentifier;
    }
}
