package com.appium.TAS.SessionContainer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's session container: maps session or assignment ids to the handler
 * that owns them. setSessionHandler keeps one id per handler; the AllowMultipleReferences form
 * adds an id beside the others.
 */
public class SessionIDMapper {

  private final Map<Integer, SessionComponentUser> handlers = new ConcurrentHashMap<Integer, SessionComponentUser>();

  public SessionComponentUser getSessionHandler(int id) {
    return handlers.get(id);
  }

  public synchronized void setSessionHandler(int id, SessionComponentUser handler) {
    sessionEnded(handler);
    handlers.put(id, handler);
  }

  public void setSessionHandlerAllowMultipleReferences(int id, SessionComponentUser handler) {
    handlers.put(id, handler);
  }

  public void sessionEnded(int id) {
    handlers.remove(id);
  }

  public synchronized void sessionEnded(SessionComponentUser handler) {
    handlers.values().removeIf(h -> h == handler);
  }
}
