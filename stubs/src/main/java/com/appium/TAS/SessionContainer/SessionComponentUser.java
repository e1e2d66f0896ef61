package com.appium.TAS.SessionContainer;

import com.appium.TAS.SessionTransport.SessionContext;

/**
 * Stand-in for the maker's session container: a handler as its components see it.
 */
public interface SessionComponentUser {

  void connectComponent(SessionComponent component);

  SessionState getCurrentState();

  SessionContext getSessionContext();

  SessionState getUndefinedState();
}
