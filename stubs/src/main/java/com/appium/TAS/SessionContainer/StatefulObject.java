package com.appium.TAS.SessionContainer;

/**
 * Stand-in for the maker's session container: something that moves between states.
 */
public interface StatefulObject {

  void enterState(SessionState state);
}
