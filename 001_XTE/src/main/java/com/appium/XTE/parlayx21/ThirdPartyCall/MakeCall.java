/*
 * Request passed to makeCall, naming the calling and called parties as URIs and carrying charging
 * information. Each field is set and read through plain accessors with no validation.
 */
package com.appium.XTE.parlayx21.ThirdPartyCall;

public class MakeCall{
    private java.net.URI callingParty;

    public void setCallingParty(java.net.URI callingParty) {
        this.callingParty = callingParty;
    }

    public java.net.URI getCallingParty() {
        return this.callingParty;
    }

    /**
     * Stored exactly as given; nothing here checks that it is non-null or that it differs from
     * callingParty.
     */
    private java.net.URI calledParty;

    public void setCalledParty(java.net.URI calledParty) {
        this.calledParty = calledParty;
    }

    public java.net.URI getCalledParty() {
        return this.calledParty;
    }

    private com.appium.XTE.parlayx21.ThirdPartyCall.ChargingInformation charging;

    public void setCharging(com.appium.XTE.parlayx21.ThirdPartyCall.ChargingInformation charging) {
        this.charging = charging;
    }

    public com.appium.XTE.parlayx21.ThirdPartyCall.ChargingInformation getCharging() {
        return this.charging;
    }
}
