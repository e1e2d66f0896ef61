package com.appium.Statistics;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the maker's platform: a named counter, increased or set. setRelative(false)
 * marks a gauge (an absolute value) rather than a count of events.
 */
public class CounterStatistic extends Statistic {

  private final AtomicLong value = new AtomicLong();
  private volatile boolean relative = true;

  public CounterStatistic(String name) {
    super(name);
  }

  public void increase() {
    value.incrementAndGet();
  }

  public void setValue(long v) {
    value.set(v);
  }

  public void setRelative(boolean relative) {
    this.relative = relative;
  }

  public long getValue() {
    return value.get();
  }

  public String toString() {
    return getName() + "=" + value.get() + (relative ? "" : " (absolute)");
  }
}
