package com.appium.XTE.parlayx21.ThirdPartyCall;

/**
 * Wraps the call identifier that makeCall returns; null until setResult is called.
 */
public class MakeCallResponse{
    private java.lang.String result;

    public void setResult(java.lang.String result) {
        this.result = result;
    }

    public java.lang.String getResult() {
        return this.result;
    }
}
