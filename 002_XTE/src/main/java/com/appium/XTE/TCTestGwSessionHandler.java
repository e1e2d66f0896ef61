/*
 * Routes each session to one of five per-API handlers (GCC, MPCC, UI, CHARGING, MESSAGING), chosen
 * by the triggering service string in the session context. The constructor builds an event
 * dispatcher and the five handlers. The App* interface objects are created on first request and
 * reused afterwards. Every session starts in the shared InitialState, whose handleSession reads
 * callType and calls the app- or net-initiated entry of the chosen handler's current state.
 * GeneralState forwards exceptions and timeouts to the same handler.
 */
package com.appium.XTE;

import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.SessionComponents.AbstractSessionHandlerState;
import com.appium.XTE.SessionComponents.CallControl.AppCallControl;
import com.appium.XTE.SessionComponents.CallControl.AppCallControlInterface;
import com.appium.XTE.SessionComponents.Charging.AppChargingSession;
import com.appium.XTE.SessionComponents.Charging.AppChargingSessionInterface;
import com.appium.XTE.SessionComponents.EventHandling.EventDispatcher;
import com.appium.XTE.SessionComponents.Messaging.AppMessaging;
import com.appium.XTE.SessionComponents.Messaging.AppMessagingInterface;
import com.appium.XTE.SessionComponents.MultiPartyCallControl.AppMultiPartyCallControl;
import com.appium.XTE.SessionComponents.MultiPartyCallControl.AppMultiPartyCallControlInterface;
import com.appium.XTE.SessionComponents.UserInteraction.AppUserInteraction;
import com.appium.XTE.SessionComponents.UserInteraction.AppUserInteractionInterface;
import com.appium.XTE.SessionHandlers.ChargingSessionHandler;
import com.appium.XTE.SessionHandlers.GCCSessionHandler;
import com.appium.XTE.SessionHandlers.MPCCSessionHandler;
import com.appium.XTE.SessionHandlers.MessagingSessionHandler;
import com.appium.XTE.SessionHandlers.UISessionHandler;

/**
 * Session handler for application testcase TCTestGw.
 */
public class TCTestGwSessionHandler extends SessionHandler {
  private EventDispatcher eventDispatcher;

  private AppCallControl appCallControl;
  private AppMultiPartyCallControlInterface appMultiPartyCallControl;
  private AppUserInteractionInterface appUserInteraction;
  private AppChargingSessionInterface appChargingSession;
  private AppMessagingInterface appMessaging;

  private InitialState initialState;

  private GCCSessionHandler gccSessionHandler;
  private MPCCSessionHandler mpccSessionHandler;
  private UISessionHandler uiSessionHandler;
  private ChargingSessionHandler chargingSessionHandler;
  private MessagingSessionHandler messagingSessionHandler;

  private String startState;
  private String applicationID;

  /**
   * Static, so a handler construction failure is logged only once across all instances in the
   * process.
   */
  private static boolean instantiationProblemReported = false;

  public TCTestGwSessionHandler() {
    eventDispatcher = new EventDispatcher(this);

    appCallControl = null;
    appMultiPartyCallControl = null;
    appUserInteraction = null;
    appChargingSession = null;
    appMessaging = null;

    initialState = new InitialState();

    gccSessionHandler = null;
    mpccSessionHandler = null;
    uiSessionHandler = null;
    chargingSessionHandler = null;
    messagingSessionHandler = null;

    // Handlers are built in order. If one throws, it and every later one stay null while earlier
    // ones remain set. For example, if MPCC fails, GCC is set and UI, CHARGING and MESSAGING stay
    // null.
    try {
      gccSessionHandler = new GCCSessionHandler(this);
      mpccSessionHandler = new MPCCSessionHandler(this);
      uiSessionHandler = new UISessionHandler(this);
      chargingSessionHandler = new ChargingSessionHandler(this);
      messagingSessionHandler = new MessagingSessionHandler(this);
    } catch (Exception ex) {
      if (!instantiationProblemReported) {
        __.error(this, "Failed to create a handler for one or more of the Parlay APIs. This API will be inactive...", ex);
        instantiationProblemReported = true;
      }
    }
  }

  /**
   * Ignores both arguments and returns the same InitialState instance for every session of this
   * handler.
   */
  public SessionState getInitialState(String applicationID, String state) {
    return initialState;
  }

  public EventDispatcher getEventDispather() {

    return eventDispatcher;
  }

  /**
   * Created on first call with this handler as owner; later calls return the same object. The
   * other four getters below follow the same pattern.
   */
  public AppCallControlInterface getAppCallControl() {

    if (appCallControl == null) {
      appCallControl = new AppCallControl(this);
    }
    return appCallControl;
  }

  public AppMultiPartyCallControlInterface getAppMultiPartyCallControl() {

    if (appMultiPartyCallControl == null) {
      appMultiPartyCallControl = new AppMultiPartyCallControl(this);
    }
    return appMultiPartyCallControl;
  }

  public AppUserInteractionInterface getAppUserInteraction() {

    if (appUserInteraction == null) {
      appUserInteraction = new AppUserInteraction(this);
    }
    return appUserInteraction;
  }

  public AppChargingSessionInterface getAppChargingSession() {

    if (appChargingSession == null) {
      appChargingSession = new AppChargingSession(this);
    }
    return appChargingSession;
  }

  public AppMessagingInterface getAppMessaging() {

    if (appMessaging == null) {
      appMessaging = new AppMessaging(this);
    }
    return appMessaging;
  }

  /**
   * Entry state: it does no work itself and dispatches to the per-API handler named by the
   * triggering service.
   */
  public class InitialState extends GeneralState {
    public void handleSession() throws Exception {

      // Only appInitiated and netInitiated are recognised. Any other value is reported and the
      // session hibernates.
      String callType = getSessionContext().getString("callType");
      try {
        if (callType.equals("appInitiated")) {
          if (getSessionContext().getTriggeringService().equals("GCC"))
            ((AbstractSessionHandlerState) gccSessionHandler.getCurrentState()).handleAppInitiatedSession();
          else if (getSessionContext().getTriggeringService().equals("MPCC"))
            ((AbstractSessionHandlerState) mpccSessionHandler.getCurrentState()).handleAppInitiatedSession();
          else if (getSessionContext().getTriggeringService().equals("UI"))
            ((AbstractSessionHandlerState) uiSessionHandler.getCurrentState()).handleAppInitiatedSession();
          else if (getSessionContext().getTriggeringService().equals("CHARGING"))
            ((AbstractSessionHandlerState) chargingSessionHandler.getCurrentState()).handleAppInitiatedSession();
          else if (getSessionContext().getTriggeringService().equals("MESSAGING"))
            ((AbstractSessionHandlerState) messagingSessionHandler.getCurrentState()).handleAppInitiatedSession();
          else {
            __.error(this, "Got an unknown session. Hibernating...");
            hibernate();
          }
        } else if (callType.equals("netInitiated")) {
          // The net-initiated branch has no CHARGING case. A net-initiated CHARGING session
          // therefore falls to the unknown-session branch and hibernates.
          if (getSessionContext().getTriggeringService().equals("GCC"))
            ((AbstractSessionHandlerState) gccSessionHandler.getCurrentState()).handleNetInitiatedSession();
          else if (getSessionContext().getTriggeringService().equals("MPCC"))
            ((AbstractSessionHandlerState) mpccSessionHandler.getCurrentState()).handleNetInitiatedSession();
          else if (getSessionContext().getTriggeringService().equals("UI"))
            ((AbstractSessionHandlerState) uiSessionHandler.getCurrentState()).handleNetInitiatedSession();
          else if (getSessionContext().getTriggeringService().equals("MESSAGING"))
            ((AbstractSessionHandlerState) messagingSessionHandler.getCurrentState()).handleNetInitiatedSession();
          else {
            __.error(this, "Got an unknown session. Hibernating...");
            hibernate();
          }
        } else {
          __.bug(this, "Unknown call type: " + callType);
          hibernate();
        }
      } catch (ClassCastException ex) {
        __.bug(this, "The implementations current state is not of type AbstractSessionHandlerState");
        hibernate();
      }
    }
  }

  /**
   * Shared base for this handler's states. It supplies exception and timeout forwarding, so
   * subclasses only implement handleSession.
   */
  public abstract class GeneralState extends AbstractSessionHandlerState {
    /**
     * Logs the warning, then passes the exception to the current state of the triggering service's
     * handler. For an unrecognised service only the warning is logged.
     */
    public void exceptionThrown(Throwable ex) {

      __.warning(this, "Exception causing session shutdown", ex);
      if (getSessionContext().getTriggeringService().equals("GCC"))
        ((AbstractSessionHandlerState) gccSessionHandler.getCurrentState()).exceptionThrown(ex);
      else if (getSessionContext().getTriggeringService().equals("MPCC"))
        ((AbstractSessionHandlerState) mpccSessionHandler.getCurrentState()).exceptionThrown(ex);
      else if (getSessionContext().getTriggeringService().equals("UI"))
        ((AbstractSessionHandlerState) uiSessionHandler.getCurrentState()).exceptionThrown(ex);
      else if (getSessionContext().getTriggeringService().equals("CHARGING"))
        ((AbstractSessionHandlerState) chargingSessionHandler.getCurrentState()).exceptionThrown(ex);
      else if (getSessionContext().getTriggeringService().equals("MESSAGING"))
        ((AbstractSessionHandlerState) messagingSessionHandler.getCurrentState()).exceptionThrown(ex);
    }

    /**
     * Same dispatch as exceptionThrown. For an unrecognised service the timeout is ignored.
     */
    public void timeout() {

      if (getSessionContext().getTriggeringService().equals("GCC"))
        ((AbstractSessionHandlerState) gccSessionHandler.getCurrentState()).timeout();
      else if (getSessionContext().getTriggeringService().equals("MPCC"))
        ((AbstractSessionHandlerState) mpccSessionHandler.getCurrentState()).timeout();
      else if (getSessionContext().getTriggeringService().equals("UI"))
        ((AbstractSessionHandlerState) uiSessionHandler.getCurrentState()).timeout();
      else if (getSessionContext().getTriggeringService().equals("CHARGING"))
        ((AbstractSessionHandlerState) chargingSessionHandler.getCurrentState()).timeout();
      else if (getSessionContext().getTriggeringService().equals("MESSAGING"))
        ((AbstractSessionHandlerState) messagingSessionHandler.getCurrentState()).timeout();
    }
  }
}
