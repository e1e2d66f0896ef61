/*
 * Wraps one receiver address as a URI, built by SmsSender.reconfigure from configured strings.
 */
package com.appium.XTE.parlayx101.SendSms;

import java.net.URI;

public class EndUserIdentifier {

    private URI value;

    public void setValue(URI value) {
        this.value = value;
    }

    public URI getValue() {
        return this.value;
    }
}
