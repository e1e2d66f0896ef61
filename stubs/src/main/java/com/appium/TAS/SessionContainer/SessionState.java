package com.appium.TAS.SessionContainer;

/**
 * Stand-in for the maker's session container: one state of a session handler.
 */
public abstract class SessionState {

  public SessionState() {
  }

  /** Starts work on a newly triggered session. */
  public void handleSession() throws Exception {
  }

  /** Called by enterState(state). */
  public void start() throws Exception {
  }

  /** Called by enterState(state, userObject). */
  public void start(Object userObject) throws Exception {
  }

  public abstract void exceptionThrown(Throwable t);

  public abstract void timeout();
}
