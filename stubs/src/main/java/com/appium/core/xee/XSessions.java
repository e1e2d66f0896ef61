package com.appium.core.xee;

/**
 * Stand-in for the maker's platform: session services of the XEE host.
 */
public class XSessions {

  public interface SessionIDHandler {
    String generateGlobalEncryptedSessionID();
  }
}
