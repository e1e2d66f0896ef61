package com.appium.TAS.SessionContainer;

/**
 * Stand-in for the maker's session container: what an application's createNewSessionHandler
 * makes; its initial state is entered when a session starts.
 */
public abstract class AbstractSessionHandler {

  public abstract SessionState getInitialState(String applicationID, String state);
}
