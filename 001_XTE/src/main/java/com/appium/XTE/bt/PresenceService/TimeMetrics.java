/*
 * Typed constants for eight time units, each wrapping its name, with a static map from name to
 * constant so that a received string can be turned back into the same shared instance. Compare
 * constants with ==, since no other instance is ever registered.
 */
package com.appium.XTE.bt.PresenceService;

import java.util.HashMap;
import java.util.Map;

public class TimeMetrics {

  private String value;
  /**
   * Declared above the constants so it exists before they are built; the static block below then
   * fills it.
   */
  private static Map<String, TimeMetrics> values = new HashMap<String, TimeMetrics>();
  public static final String _Millisecond = "Millisecond";
  public static final TimeMetrics Millisecond = new TimeMetrics(_Millisecond);
  public static final String _Second = "Second";
  public static final TimeMetrics Second = new TimeMetrics(_Second);
  public static final String _Minute = "Minute";
  public static final TimeMetrics Minute = new TimeMetrics(_Minute);
  public static final String _Hour = "Hour";
  public static final TimeMetrics Hour = new TimeMetrics(_Hour);
  public static final String _Day = "Day";
  public static final TimeMetrics Day = new TimeMetrics(_Day);
  public static final String _Week = "Week";
  public static final TimeMetrics Week = new TimeMetrics(_Week);
  public static final String _Month = "Month";
  public static final TimeMetrics Month = new TimeMetrics(_Month);
  public static final String _Year = "Year";
  public static final TimeMetrics Year = new TimeMetrics(_Year);

  static {
    // String.valueOf(constant) calls toString, so each key is the constant's name, e.g. "Second".
    values.put(String.valueOf(Millisecond), Millisecond);
    values.put(String.valueOf(Second), Second);
    values.put(String.valueOf(Minute), Minute);
    values.put(String.valueOf(Hour), Hour);
    values.put(String.valueOf(Day), Day);
    values.put(String.valueOf(Week), Week);
    values.put(String.valueOf(Month), Month);
    values.put(String.valueOf(Year), Year);
  }

  protected TimeMetrics(String v) {
    this.value = v;
  }

  public String getValue() {
    return this.value;
  }

  /**
   * Looks the name up exactly as given: "Second" returns Second, while "second" and null (looked
   * up as "null") throw IllegalArgumentException.
   */
  public static TimeMetrics fromValue(String s) {
    TimeMetrics result = values.get(String.valueOf(s));
    if (result == null) {
      throw new IllegalArgumentException("Invalid value: " + s);
    } else {
      return result;
    }
  }

  @Override
  public String toString() {
    return String.valueOf(this.value);
  }
}
