package com.appium.XTE.SessionComponents.EventHandling;

import java.util.Iterator;

/**
 * Generates Parlay events
 */
public class EventGenerator extends Thread {

  /**
   * Created lazily by getInstance, and the constructor starts the thread, so the first call also
   * starts dispatching.
   */
  private static EventGenerator  theObject;                             // Singleton
  private EventQueue       events    = new EventQueue(); // Time ordered set
  /**
   * Set by flush so that a waiting waitForEvent restarts, because the queue it was reading may now
   * be empty.
   */
  boolean cleared = false;

  private EventGenerator() {
    setName( "Event Generator" );
    start();
  }

  /**
   * Returns the EventGenerator object. This is a singleton, only one EventGenerator object per virtual
   * machine.
   */
  public static EventGenerator getInstance() {
    if( theObject == null ) {
      theObject = new EventGenerator();
    }
    return theObject;
  }

  /**
   * The main loop, waiting for events and then forwarding them.
   */
  public void run() {
    while( true ) {
      // sendEvent runs after waitForEvent has released the monitor, so requests and cancels are
      // not blocked during delivery.
      waitForEvent().sendEvent();
    }
  }

  /**
   * Waits for the next event. If no event exists, or no event is ready yet, this thread sleeps until the
   * event is flushed, submitted or the time expires.
   */
  private synchronized Event waitForEvent() {
    long waitTime;

    mainLoop: while( true ) {
      cleared = false;
      // wait releases the monitor, and the notifyAll in requestEvent ends it.
      while( events.isEmpty() ) {
        try {
          wait();
        } catch( InterruptedException e ) {
        }
      }

      do {
        // After a flush the queue may be empty and firstEvent would throw, so start over.
        if( cleared ) {
          continue mainLoop;
        }
        waitTime = events.firstEvent().time - System.currentTimeMillis();
        // Events due within 10 ms are released early; the check also keeps the argument positive,
        // since wait(0) would block with no limit.
        if( waitTime > 10 ) {
          try {
            // A notifyAll from a new request wakes this early, and the loop then re-reads the
            // first event, which may now be an earlier one.
            wait( waitTime );
          } catch( InterruptedException e ) {
          }
        }
        if( cleared ) {
          continue mainLoop;
        }
      } while( events.firstEvent().time - System.currentTimeMillis() > 10 );
      return events.removeFirstEvent();
    }
  }

  /**
   * Submits the specified event type to the specified EventReceiver object after eventDelay milliseconds.
   * This method returns immediately.
   */
  public synchronized void requestEvent( EventReceiver eventReceiver, int eventType, long eventDelay ) {
    // Due time is now plus eventDelay, so 5000 means now + 5 s; a zero or negative delay is due at
    // once.
    events.add( new Event( eventReceiver, eventType, System.currentTimeMillis() + eventDelay, 0, "" ) );
    notifyAll();
  }

  /**
   * Same as above, but then an additional information String is also added
   */
  public synchronized void requestEvent( EventReceiver eventReceiver, int eventType, long eventDelay,
                                         int sessionOrAssignmentID, String collectedInfo ) {
    events.add( new Event( eventReceiver, eventType, System.currentTimeMillis() + eventDelay,
                           sessionOrAssignmentID, collectedInfo ) );
    notifyAll();
  }

  /**
   * Same as above, but without the information String
   */
  public synchronized void requestEvent( EventReceiver eventReceiver, int eventType, long eventDelay,
                                         int sessionOrAssignmentID ) {
    events.add( new Event( eventReceiver, eventType, System.currentTimeMillis() + eventDelay,
                           sessionOrAssignmentID ) );
    notifyAll();
  }

  public synchronized void requestEvent( EventReceiver eventReceiver, int eventType, long eventDelay,
                                         int sessionOrAssignmentID, int monitorMode ) {
    events.add( new Event( eventReceiver, eventType, System.currentTimeMillis() + eventDelay,
                           sessionOrAssignmentID, monitorMode ) );
    notifyAll();
  }

  /**
   * Cancels all events for a specific session or assignment ID
   */
  public synchronized void cancelEvents( int sessionOrAssignmentID ) {
    // Events are flagged, not removed, and still wake the generator at their time. The
    // three-argument requestEvent stores ID 0, so cancelEvents(0) also flags those events.
    for( Iterator it = events.iterator(); it.hasNext(); ) {
      Event e = (Event)it.next();
      if( e.sessionOrAssignmentID == sessionOrAssignmentID ) {
        e.isCancelled = true;
      }
    }
  }

  /**
   * Cancels all events for a specific TAS session ID
   */
  public synchronized void cancelEvents( String tasSessionID ) {
    for( Iterator it = events.iterator(); it.hasNext(); ) {
      Event e = (Event)it.next();
      if( e.tasSessionID == tasSessionID ) {
        e.isCancelled = true;
      }
    }
  }

  /**
   * Flushes all unsubmitted events.
   */
  public synchronized void flush() {
    cleared = true;
    events.clear();
    notifyAll();
  }
}
