package com.appium.XTE.SessionComponents.EventHandling;

import com.appium.Basement.Synchronization.Asynchronizer;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionComponent;
import com.appium.TAS.SessionContainer.SessionComponentUser;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.TAS.SessionTransport.SessionContext;
import com.appium.XTE.Config.ParlayMainConfig;
import com.appium.XTE.Report.StatisticsAPI;
import com.appium.XTE.SessionComponents.AbstractSessionHandlerState;

import org.csapi.cc.TpCallMonitorMode;

/**
 * Dispatches Parlay events
 */
public class EventDispatcher implements SessionComponent, EventReceiver {

  /**
   * doEvent only posts here, and exec runs later on the asynchronizer, so the checks in exec see
   * the state at delivery time, not at request time.
   */
  private Asynchronizer       asynchronizer       = new Asynchronizer();
  private SessionComponentUser callbackReceiver;
  private SessionHandler      sessionHandler;
  private String              tasSessionID;
  /**
   * Resolved when the class loads, so loading EventDispatcher creates the generator and starts its
   * thread.
   */
  private static EventGenerator  eventGenerator  = EventGenerator.getInstance();
  private static ParlayMainConfig parlayMainConfig = ParlayMainConfig.getInstance();
  /**
   * Once true, updateTimeoutTime stops changing "timeout"; only setSessionContext sets it back to
   * false.
   */
  private boolean            sessionStable       = false;

  /**
   * Creates a new event dispatcher connected to the specified session handler, which is also used as
   * the default callback receiver. The event dispatcher connects itself to the specified session handler.
   */
  public EventDispatcher( SessionHandler sessionHandler ) {
    // The handler is also the default callback receiver until setCallbackReceiver replaces it.
    sessionHandler.connectComponent( this );
    this.sessionHandler = sessionHandler;
    this.callbackReceiver = sessionHandler;
  }

  public String getSessionID() {
      return this.tasSessionID;
  }

  public String getTASSessionID() {
    return tasSessionID;
  }

  /**
   * The current session context is set.
   */
  public void setSessionContext( SessionContext sessionContext ) {
    // A new context re-arms the timeout logic, so the next event writes "timeout" again.
    this.tasSessionID = sessionContext.getTASSessionID();
    sessionStable = false;
  }

  /**
   * Notifies that the current session has ended.
   */
  public void sessionEnded() {
    // After this, getTASSessionID returns null and cancelRemainingEvents matches by a null session
    // ID.
    tasSessionID = null;
    // 1004 is not in the stable list, so unless the session is already stable the timeout becomes
    // now plus the no-reply timeout; "lastEvent" becomes 1004 either way.
    updateTimeoutTime( 1004 );
  }

  public void callAborted(String serviceIdentifier, int callReference) {
    __.debugComponent( this, "CallAborted discarded" );
  }

  /**
   * Sets the callback receiver to the specified session component user (for this event dispatcher).
   */
  public void setCallbackReceiver( SessionComponentUser callbackReceiver ) {
    this.callbackReceiver = callbackReceiver;
  }

  /**
   * Resets the session component user to the default receiver.
   */
  public void setDefaultCallbackReceiver() {
    callbackReceiver = sessionHandler;
  }

  /**
   * Submits an event request to submit an event for the current session after the specified time.
   */
  public void requestEvent( int eventType, long eventTime ) {
    eventGenerator.requestEvent( this, eventType, eventTime );
  }

  /**
   * Same as above, but requests that additional information about the event is included in the message.
   */
  public void requestEvent( int eventType, long eventTime, int sessionOrAssignmentID, String collectedInfo ) {
    eventGenerator.requestEvent( this, eventType, eventTime, sessionOrAssignmentID, collectedInfo );
  }

  /**
   * Same as above, but any additional information about the event is not specified.
   */
  public void requestEvent( int eventType, long eventTime, int sessionOrAssignmentID ) {
    eventGenerator.requestEvent( this, eventType, eventTime, sessionOrAssignmentID );
  }

  public void requestEvent( int eventType, long eventTime, int sessionOrAssignmentID, int monitorMode ) {
    eventGenerator.requestEvent( this, eventType, eventTime, sessionOrAssignmentID, monitorMode );
  }

  /**
   * Cancels events for the specified sessionOrAssignmentID.
   */
  public void cancelEvents( int sessionOrAssignmentID ) {
    eventGenerator.cancelEvents( sessionOrAssignmentID );
  }

  /**
   * Cancels all outstanding events for the current session.
   */
  public void cancelRemainingEvents() {
    // Events are only flagged here; they stay queued and are dropped in exec when due.
    eventGenerator.cancelEvents( tasSessionID );
  }

  /**
   * Updates the timeout time that indicates how long the server will wait for an event if the current event
   * (usually the last one) is submitted.
   */
  public void updateTimeoutTime( int eventType ) {
    // "timeout" is written only before the session turns stable, while "lastEvent" below is
    // written every time.
    if (!this.sessionStable) {
      switch( eventType ) {
        case 3:
        case 140:
        case 151:
        case 171:
        case 53:
        case 236:
        case 239:
          sessionStable = true;
          // 1000 * 60 * 60 * 48 = 172,800,000 ms, which is 48 hours from now.
          callbackReceiver.getSessionContext().setLong( "timeout",
                                                        System.currentTimeMillis()
                                                        + 1000L * 60 * 60 * 48 );
          break;
        case 1010:
          // Leaves sessionStable false, so a later event can set a finite timeout again.
          disableTimer();
          break;
        default:
          callbackReceiver.getSessionContext().setLong( "timeout",
                                                        System.currentTimeMillis()
                                                        + parlayMainConfig.getNoReplyTimeout() );
          break;
      }
    }

    callbackReceiver.getSessionContext().setInt( "lastEvent", eventType );
  }

  /**
   * Disables the timer so that we don't time out if the server is just a bit slow.
   */
  public void disableTimer() {
    // Long.MAX_VALUE works as a deadline the current time never reaches.
    callbackReceiver.getSessionContext().setLong( "timeout", Long.MAX_VALUE );
  }

  /**
   * Sends the specified Event to the the current session.
   */
  public void doEvent( Event e ) {
    // Returns at once; a cancel that lands before exec still suppresses the event.
    asynchronizer.post( new DoEventMethodObject( this, e ) );
  }

  /**
   * Handle an event received from the Event Generator.
   */
  private class DoEventMethodObject extends MethodObject {

    EventReceiver eventReceiver;
    Event         e;

    /**
     * Creates a new DoEvent MethodObject connected to the specified EventReceiver.
     */
    public DoEventMethodObject( EventReceiver eventReceiver, Event e ) {
      this.eventReceiver = eventReceiver;
      this.e = e;
    }

    /**
     * Executes this MethodObject. That is, sends this DoEvent event to the session for processing.
     */
    public void exec() {
      // Cancelling only sets this flag, so cancelled events still arrive here and are dropped
      // silently.
      if( e.isCancelled ) {
        return;
      }
      int eventType = e.eventType;
      // Read at exec time, so a receiver switched after posting is the one that gets the event.
      if( callbackReceiver != null ) {
        AbstractSessionHandlerState state;

        try {
          // Resolved before any bookkeeping, so an event for a destroyed state changes neither the
          // timeout nor the statistics.
          state = scuToState( callbackReceiver );
          updateTimeoutTime( eventType );
          // Any exception while building a report goes to the Throwable handler, and state.doEvent
          // is then skipped.
          if (e.eventType == 13 || e.eventType == 106) {
            StatisticsAPI.addEventReport( tasSessionID, e.eventType, "A: " + callbackReceiver.getSessionContext().getString("originatingAddress") + " B: " + callbackReceiver.getSessionContext().getString("destinationAddress") );
          } else if (eventType == 140 || eventType == 141 || eventType == 142 || eventType == 144 || eventType == 145 || eventType == 143) {
            // monitorMode must be a valid TpCallMonitorMode value for from_int.
            StatisticsAPI.addEventReport( tasSessionID, e.eventType, "callLegSessionID: " + e.sessionOrAssignmentID + ", Mode: " + TpCallMonitorMode.from_int( e.monitorMode ).toString() );
          } else if (Event.isAppCallLegEvent( eventType )) {
            StatisticsAPI.addEventReport( tasSessionID, e.eventType, "callLegSessionID: " + e.sessionOrAssignmentID );
          } else if (eventType == 56) {
            StatisticsAPI.addEventReport( tasSessionID, e.eventType, e.collectedInfo );
          } else if (eventType == 1010) {
            // Ikke noe å skrive ut
          } else {
            StatisticsAPI.addEventReport( tasSessionID, e.eventType );
          }
          // Runs last, after the timeout and statistics are updated.
          state.doEvent( e );
        } catch( EventDiscardedException ex ) {
          // Expected once the state has gone, and nothing is reported to the session.
          __.discarded( this, "doEvent" );
          // The event was discarded and should be ignored
        } catch( Throwable ex ) {
          ((SessionComponentUser)sessionHandler).getCurrentState().exceptionThrown( ex );
        }
      } else {
        // With no receiver the event is logged as discarded and lost.
        __.discarded( this, "doEvent" );
      }
    }

    /**
     * Returns the current session state associated with the specified session component user. If the
     * session component user has no state associated, this method raises the EventDiscardedException.
     */
    private AbstractSessionHandlerState scuToState( SessionComponentUser sessionHandler )throws EventDiscardedException {
      // The parameter shadows the outer sessionHandler field, so every check here uses the
      // receiver passed in.
      SessionState undefinedState = sessionHandler.getCurrentState();
      if( undefinedState instanceof AbstractSessionHandlerState ) {
        return (AbstractSessionHandlerState)undefinedState;
      }
      // The undefined state is the normal state after destruction, so it is discarded without the
      // warning below.
      if( undefinedState.equals( sessionHandler.getUndefinedState() ) ) {
        // The state has been destroyed but the event has not been discarded
        throw new EventDiscardedException();
      }
      __.warning( this, "Current state can not receive this event: " + undefinedState );
      throw new EventDiscardedException();
    }

    /**
     * Exception indicating that the event has been discarded due to some internal processing (i.e. the
     * current state has been destroyed).
     */
    private class EventDiscardedException extends Exception {
    }
  }

}
