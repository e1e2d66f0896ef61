/*
 * Implements a fixed set of time units as shared constants. A static map links each unit's name to
 * its constant, so fromValue turns a string such as "Hour" back into the same instance, and
 * callers can compare units with ==. An unknown name throws IllegalArgumentException.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotification;

import java.util.HashMap;
import java.util.Map;

public class TimeMetrics
{
  private String value;

  /**
   * Filled by the static block below, which must stay after the constant declarations because
   * static initializers run in textual order.
   */
  static private Map<String, TimeMetrics> values = new HashMap<String, TimeMetrics>();

  static public final String _Millisecond = "Millisecond";

  static public final TimeMetrics Millisecond = new TimeMetrics(_Millisecond);

  static public final String _Second = "Second";

  static public final TimeMetrics Second = new TimeMetrics(_Second);

  static public final String _Minute = "Minute";

  static public final TimeMetrics Minute = new TimeMetrics(_Minute);

  static public final String _Hour = "Hour";

  static public final TimeMetrics Hour = new TimeMetrics(_Hour);

  static public final String _Day = "Day";

  static public final TimeMetrics Day = new TimeMetrics(_Day);

  static public final String _Week = "Week";

  static public final TimeMetrics Week = new TimeMetrics(_Week);

  static public final String _Month = "Month";

  static public final TimeMetrics Month = new TimeMetrics(_Month);

  static public final String _Year = "Year";

  static public final TimeMetrics Year = new TimeMetrics(_Year);

  static
  {
    // toString returns the stored name, so each key is the unit name itself, such as
    // "Millisecond".
    values.put(String.valueOf(Millisecond), Millisecond);

    values.put(String.valueOf(Second), Second);

    values.put(String.valueOf(Minute), Minute);

    values.put(String.valueOf(Hour), Hour);

    values.put(String.valueOf(Day), Day);

    values.put(String.valueOf(Week), Week);

    values.put(String.valueOf(Month), Month);

    values.put(String.valueOf(Year), Year);
  }

  /**
   * New instances made through this protected constructor are not added to the map, so fromValue
   * never returns them.
   */
  protected TimeMetrics(final String value2)
  {
    this.value = value2;
  }

  public String getValue()
  {
    return this.value;
  }

  static public TimeMetrics fromValue(final String value2)
  {
    // String.valueOf turns a null argument into the string "null", which is not a key, so a null
    // input also ends in IllegalArgumentException.
    final TimeMetrics obj = values.get(String.valueOf(value2));
    if (obj == null)
    {
      throw new IllegalArgumentException("Invalid value: " + value2);
    }
    return obj;
  }

  @Override
  public String toString()
  {
    return String.valueOf(this.value);
  }
}
