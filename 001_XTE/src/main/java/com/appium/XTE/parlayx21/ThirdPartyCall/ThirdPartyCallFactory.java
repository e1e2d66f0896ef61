/*
 * Builds ThirdPartyCall ports by passing the interface class, the service URL and optional
 * credentials to the inherited shared port factory and casting what it returns.
 */
package com.appium.XTE.parlayx21.ThirdPartyCall;

import com.appium.core.ws.portfactory.ServiceEndpointFactory;
import com.appium.core.ws.portfactory.WebServicePortFactory;

import java.net.URL;

public class ThirdPartyCallFactory extends ServiceEndpointFactory {
  /**
   * Private, so this class is only used through its static methods.
   */
  private ThirdPartyCallFactory(WebServicePortFactory portFactory) {
    super(portFactory);
  }

  public static ThirdPartyCall createPort(URL wsdlServiceLocation) throws Exception {
    return (ThirdPartyCall) getPortFactory().createPort(ThirdPartyCall.class, wsdlServiceLocation);
  }

  public static ThirdPartyCall createPort(URL wsdlServiceLocation, String usr, String pwd) throws Exception {
    return (ThirdPartyCall) getPortFactory().createPort(ThirdPartyCall.class, wsdlServiceLocation, usr, pwd);
  }
}
