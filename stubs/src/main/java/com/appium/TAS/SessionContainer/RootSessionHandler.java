package com.appium.TAS.SessionContainer;

import com.appium.Basement.Synchronization.Asynchronizer;
import com.appium.TAS.SessionTransport.SessionContext;

/**
 * Stand-in for the maker's session container: a pooled handler; a session starts on it with
 * setSessionContext and all its events run on its asynchronizer.
 */
public abstract class RootSessionHandler extends AbstractSessionHandler {

  public abstract SessionContext getSessionContext();

  public abstract void setSessionContext(SessionContext context);

  public abstract SessionState getCurrentState();

  public abstract Asynchronizer getAsynchronizer();
}
