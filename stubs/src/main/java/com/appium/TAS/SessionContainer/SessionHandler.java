package com.appium.TAS.SessionContainer;

import com.appium.Basement.Synchronization.Asynchronizer;
import com.appium.Log.__;
import com.appium.TAS.SessionTransport.SessionContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's session container: a state machine that runs sessions. A root
 * handler (made by the application for the pool) owns the session: its context and its serial
 * asynchronizer. A sub-handler, made with its owner, shares the owner's session and has states
 * of its own. When a session starts every handler of the tree enters its initial state and the
 * connected components get the context; hibernate ends it, tells the components, puts every
 * handler back in the undefined state and the root back in the pool.
 */
public abstract class SessionHandler extends RootSessionHandler implements SessionComponentUser, StatefulObject {

  private static final SessionState undefinedState = new SessionState() {
    public void exceptionThrown(Throwable t) {
      __.discarded(this, "exception outside a session: " + t);
    }

    public void timeout() {
      __.discarded(this, "timeout outside a session");
    }
  };

  private final SessionHandler owner;
  private final List<SessionHandler> handlers = new CopyOnWriteArrayList<SessionHandler>();
  private final List<SessionComponent> components = new CopyOnWriteArrayList<SessionComponent>();
  private final Asynchronizer asynchronizer;
  private volatile SessionContext context;
  private volatile SessionState currentState = undefinedState;
  private boolean ending;

  public SessionHandler() {
    owner = this;
    asynchronizer = new Asynchronizer();
    handlers.add(this);
  }

  public SessionHandler(SessionHandler owner) {
    this.owner = owner.owner;
    asynchronizer = null;
    this.owner.handlers.add(this);
  }

  public SessionContext getSessionContext() {
    return owner.context;
  }

  public Asynchronizer getAsynchronizer() {
    return owner.asynchronizer;
  }

  public SessionState getCurrentState() {
    return currentState;
  }

  public SessionState getUndefinedState() {
    return undefinedState;
  }

  public void setSessionContext(SessionContext context) {
    owner.context = context;
    for (SessionHandler h : owner.handlers)
      h.currentState = h.getInitialState("", "");
    ObjectPool.getInstance().activate(owner);
    for (SessionHandler h : owner.handlers)
      for (SessionComponent c : h.components)
        c.setSessionContext(context);
  }

  public void connectComponent(SessionComponent component) {
    components.add(component);
  }

  public void enterState(SessionState state) {
    currentState = state;
    try {
      state.start();
    } catch (Exception ex) {
      state.exceptionThrown(ex);
    }
  }

  public void enterState(SessionState state, Object userObject) {
    currentState = state;
    try {
      state.start(userObject);
    } catch (Exception ex) {
      state.exceptionThrown(ex);
    }
  }

  /** The state takes over at once, without start(): the running callback ends in its own code. */
  public void setNextState(SessionState state) {
    currentState = state;
  }

  /** The components are told while the context is still there, since they write their last values into it. */
  public void hibernate() {
    synchronized (owner) {
      if (owner.context == null || owner.ending)
        return;
      owner.ending = true;
    }
    for (SessionHandler h : owner.handlers) {
      h.currentState = undefinedState;
      for (SessionComponent c : h.components)
        c.sessionEnded();
    }
    owner.context = null;
    owner.ending = false;
    ObjectPool.getInstance().release(owner);
  }
}
