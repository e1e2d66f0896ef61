/*
 * Request wrapper naming, by identifier, the call whose information getCallInformation should
 * return.
 */
package com.appium.XTE.parlayx21.ThirdPartyCall;

public class GetCallInformation{
    private java.lang.String callIdentifier;

    public void setCallIdentifier(java.lang.String callIdentifier) {
        this.callIdentifier = callIdentifier;
    }

    public java.lang.String getCallIdentifier() {
        return this.callIdentifier;
    }
}
