package com.appium.TAS.SessionContainer;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the maker's session container: the pool of root session handlers. The
 * application given to init makes them, as many as the size allows, when they are first
 * needed; a handler is active from getSessionHandler until its session hibernates.
 */
public class ObjectPool {

  private static final ObjectPool theObject = new ObjectPool();

  private TelecomApplicationMainBase app;
  private int size;
  private int created;
  private final Deque<RootSessionHandler> free = new ArrayDeque<RootSessionHandler>();
  private final Set<RootSessionHandler> active = new HashSet<RootSessionHandler>();

  public static ObjectPool getInstance() {
    return theObject;
  }

  public synchronized void init(TelecomApplicationMainBase app, int size) {
    this.app = app;
    this.size = size;
  }

  /** A smaller size drops free handlers; size 0 also forgets the application. */
  public synchronized void setSize(int size) {
    this.size = size;
    while (created > size && !free.isEmpty()) {
      free.pop();
      created--;
    }
    if (size == 0)
      app = null;
  }

  public synchronized RootSessionHandler getSessionHandler() {
    RootSessionHandler handler = free.poll();
    if (handler == null) {
      if (app == null || created >= size)
        throw new IllegalStateException("No free session handler in the pool (size " + size + ")");
      handler = (RootSessionHandler) app.createNewSessionHandler();
      created++;
    }
    active.add(handler);
    return handler;
  }

  synchronized void activate(RootSessionHandler handler) {
    active.add(handler);
  }

  synchronized void release(RootSessionHandler handler) {
    if (active.remove(handler)) {
      if (created <= size)
        free.push(handler);
      else
        created--;
    }
  }

  public synchronized int getNumberOfActiveSessions() {
    return active.size();
  }

  public synchronized HashSet getActiveSessionHandlers() {
    return new HashSet<RootSessionHandler>(active);
  }
}
