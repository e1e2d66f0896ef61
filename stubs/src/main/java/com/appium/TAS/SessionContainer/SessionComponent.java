package com.appium.TAS.SessionContainer;

import com.appium.TAS.SessionTransport.SessionContext;

/**
 * Stand-in for the maker's session container: a per-session helper connected to a handler;
 * it is told when a session starts and ends on that handler.
 */
public interface SessionComponent {

  void setSessionContext(SessionContext context);

  void sessionEnded();

  void callAborted(String serviceIdentifier, int callReference);
}
