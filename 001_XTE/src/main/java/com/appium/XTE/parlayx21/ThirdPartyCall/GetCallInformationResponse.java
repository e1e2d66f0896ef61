/*
 * Response to getCallInformation, holding one CallInformation as its result; the result stays null
 * until setResult is called.
 */
package com.appium.XTE.parlayx21.ThirdPartyCall;

public class GetCallInformationResponse{
    private com.appium.XTE.parlayx21.ThirdPartyCall.CallInformation result;

    public void setResult(com.appium.XTE.parlayx21.ThirdPartyCall.CallInformation result) {
        this.result = result;
    }

    public com.appium.XTE.parlayx21.ThirdPartyCall.CallInformation getResult() {
        return this.result;
    }
}
