package com.appium.TAS.SessionContainer;

/**
 * Stand-in for the maker's session container: a component whose callbacks go to the current
 * state of a chosen handler.
 */
public interface CallbackControl {

  void setCallbackReceiver(SessionComponentUser receiver);
}
