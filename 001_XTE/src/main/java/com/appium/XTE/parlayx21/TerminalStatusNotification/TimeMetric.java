/*
 * Holds a time amount as a count of units plus the TimeMetrics unit;
 * TerminalStatusNotificationClient.toMillis converts it to milliseconds.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotification;

public class TimeMetric 
{
  private TimeMetrics metric;

  private int units;

  /**
   * @param aMetric
   */
  public void setMetric(TimeMetrics aMetric)
  {
    metric = aMetric;
  }

  /**
   * @return metric
   */
  public TimeMetrics getMetric()
  {
    return this.metric;
  }

  /**
   * @param aUnits
   */
  public void setUnits(int aUnits)
  {
    units = aUnits;
  }

  /**
   * @return units
   */
  public int getUnits()
  {
    return this.units;
  }
}
