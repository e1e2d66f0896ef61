package com.appium.Basement.Registry;

import java.net.InetAddress;

/**
 * Stand-in for the maker's platform: identity of this process.
 */
public class ProcessInfo {

  public static String getProcessID() {
    return Long.toString(ProcessHandle.current().pid());
  }

  public static String getHostName() {
    try {
      return InetAddress.getLocalHost().getHostName();
    } catch (Exception ex) {
      return "localhost";
    }
  }
}
