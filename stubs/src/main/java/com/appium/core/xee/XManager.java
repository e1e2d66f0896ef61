package com.appium.core.xee;

/**
 * Stand-in for the maker's platform: the XEE manager; only its configuration veto is used.
 */
public class XManager {

  /** Thrown by a module's verify(config) to refuse a configuration. */
  public static class CONFIGURATION_FAILED extends Exception {

    public CONFIGURATION_FAILED(String reason) {
      super(reason);
    }
  }
}
