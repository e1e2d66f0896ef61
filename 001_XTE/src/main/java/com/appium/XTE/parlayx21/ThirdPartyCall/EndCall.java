/*
 * Request wrapper carrying only the identifier of the call that endCall should end.
 */
package com.appium.XTE.parlayx21.ThirdPartyCall;

public class EndCall{
    private java.lang.String callIdentifier;

    public void setCallIdentifier(java.lang.String callIdentifier) {
        this.callIdentifier = callIdentifier;
    }

    public java.lang.String getCallIdentifier() {
        return this.callIdentifier;
    }
}
