/*
 * Implemented by objects that accept events and report their session ID.
 */
package com.appium.XTE.SessionComponents.EventHandling;

/**
 * Receives Parlay events
 */
public interface EventReceiver {
  
  public void doEvent(Event e);
  
  public String getTASSessionID();

}
