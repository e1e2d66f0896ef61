package com.appium.TAS.SessionTransport;

import com.appium.Log.__;

import java.util.Arrays;

/**
 * Stand-in for the maker's session container: session backup for fail-over between
 * processes, which a single process does not need; the request is logged.
 */
public class SessionFailoverMain {

  public static void startSessionBackupStore(String[] names) {
    __.info(SessionFailoverMain.class, "Session backup store (single process, not replicated): " + Arrays.toString(names));
  }
}
