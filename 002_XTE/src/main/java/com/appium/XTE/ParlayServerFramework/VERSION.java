package com.appium.XTE.ParlayServerFramework;

import com.appium.Util.Versions;

/**
 * Holds the version number of this module of source code.
 */
public class VERSION {

  /**
   * Register this version number for this source module.
   */
  public static void register() {
    // Each call registers this module name with version "3.2".
    Versions.registerVersion("ParlayServerFramework","3.2");
  }
  
}
