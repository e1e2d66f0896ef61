package com.appium.core.ws.portfactory;

/**
 * Stand-in for the maker's platform: the base of the generated XxxFactory classes, which create
 * their ports through the shared default port factory.
 */
public abstract class ServiceEndpointFactory {

  private static final WebServicePortFactory defaultFactory = new WebServicePortFactory();

  protected final WebServicePortFactory portFactory;

  protected ServiceEndpointFactory(WebServicePortFactory portFactory) {
    this.portFactory = portFactory;
  }

  protected static WebServicePortFactory getPortFactory() {
    return defaultFactory;
  }
}
