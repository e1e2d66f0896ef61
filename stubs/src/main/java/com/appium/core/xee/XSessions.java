package com.appium.core.xee;

import java.util.UUID;

/**
 * Stand-in for the maker's platform: session services of the XEE host. The session ID handler
 * gives identifiers unique across processes (random UUIDs).
 */
public class XSessions {

  public interface SessionIDHandler {
    String generateGlobalEncryptedSessionID();
  }

  private static final SessionIDHandler sessionIDHandler = () -> UUID.randomUUID().toString();

  public static SessionIDHandler getSessionIDHandler() {
    return sessionIDHandler;
  }
}
