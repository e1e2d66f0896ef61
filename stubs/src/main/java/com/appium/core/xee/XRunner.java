package com.appium.core.xee;

import com.appium.Basement.Synchronization.Asynchronizer;

/**
 * Stand-in for the maker's platform: an executor handed to modules. Each zone runs the work
 * posted to it one at a time, in order, each piece when its delay has passed.
 */
public class XRunner {

  public Zone newZone() {
    return new Zone();
  }

  public static class Zone {

    private final Asynchronizer asynchronizer = new Asynchronizer();

    public void post(MethodObject m) {
      post(m, 0);
    }

    public void post(MethodObject m, long delayMs) {
      asynchronizer.post(new com.appium.Basement.Synchronization.MethodObject() {
        public void exec() {
          m.exec();
        }
      }, delayMs);
    }
  }

  public abstract static class MethodObject {

    public MethodObject() {
    }

    public abstract void exec();
  }
}
