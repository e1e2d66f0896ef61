package com.appium.TAS.SessionTransport;

import com.appium.Basement.Def.ObjectDescriptor;
import com.appium.Basement.Registry.ProcessInfo;
import com.appium.Basement.Registry.RegistryMain;

/**
 * Stand-in for the maker's session container: its queue of incoming sessions. Creating it
 * registers this process's SessionRegistry, which XTEModule waits for.
 */
public class SessionQueue {

  private static SessionQueue theObject;

  private SessionQueue() {
    RegistryMain.register(new ObjectDescriptor("SessionRegistry", ProcessInfo.getProcessID()));
  }

  public static synchronized SessionQueue getInstance() {
    if (theObject == null)
      theObject = new SessionQueue();
    return theObject;
  }
}
