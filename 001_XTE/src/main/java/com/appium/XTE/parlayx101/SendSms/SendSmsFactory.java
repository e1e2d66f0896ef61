/*
 * Static entry point for SendSms ports: both createPort variants hand SendSms.class and the
 * endpoint URL, optionally with credentials, to the inherited port factory and cast the result.
 * The private constructor keeps the class from being instantiated elsewhere.
 */
package com.appium.XTE.parlayx101.SendSms;

import com.appium.core.ws.portfactory.ServiceEndpointFactory;
import com.appium.core.ws.portfactory.WebServicePortFactory;

import java.net.URL;

public class SendSmsFactory extends ServiceEndpointFactory {


    private SendSmsFactory(WebServicePortFactory portFactory) {
        super(portFactory);
    }

    public static SendSms createPort(URL url) throws Exception {
        return (SendSms) getPortFactory().createPort(SendSms.class, url);
    }

    public static SendSms createPort(URL url, String username, String password) throws Exception {
        return (SendSms) getPortFactory().createPort(SendSms.class, url, username, password);
    }
}
