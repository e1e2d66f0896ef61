package com.appium.XTE.SessionComponents.EventHandling;

import java.util.TreeSet;

/**
 * EventQueue - a priority queue of Event objects. Events are sorted based on their submission time. The
 * Event object with the earliest time has priority.
 */
public class EventQueue extends TreeSet {

  /**
   * Removes the event with the highest priority from the ordered list.
   * 
   * @return The first event in the list.
   */
  public Event removeFirstEvent() {
    // Returns null when empty, whereas firstEvent throws NoSuchElementException.
    if( this.size() == 0 )
      return null;
    Event e = (Event)first();
    remove( e );
    return e;
  }

  /**
   * Returns the event with the highest priority
   */
  public Event firstEvent() {
    // Ordering comes from Event's compareTo, and events that compare equal are kept only once,
    // since TreeSet drops duplicates.
    return (Event)super.first();
  }
}
