package com.appium.Util;

import com.appium.Log.__;

/**
 * Stand-in for the maker's platform: registry of component versions; here they are logged.
 */
public class Versions {

  public static void registerVersion(String component, String version) {
    __.info(Versions.class, component + " version " + version);
  }
}
