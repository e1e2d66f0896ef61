package com.appium.core.xee.directaccess;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's platform: the live modules (XHandlers) of this process by instance
 * name. The start registers each module it creates.
 */
public class XRepository {

  private static final Map<String, Object> handlers = new ConcurrentHashMap<String, Object>();

  public static void register(String name, Object handler) {
    handlers.put(name, handler);
  }

  public static Object getXHandler(Class<?> type) {
    for (Object handler : handlers.values())
      if (type.isInstance(handler))
        return handler;
    return null;
  }

  public static Object getXHandler(Class<?> type, String name) {
    Object handler = handlers.get(name);
    return type.isInstance(handler) ? handler : null;
  }
}
