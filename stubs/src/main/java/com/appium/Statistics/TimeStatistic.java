package com.appium.Statistics;

/**
 * Stand-in for the maker's platform: collects time periods in ms (count, mean, min, max).
 */
public class TimeStatistic extends Statistic {

  private long count;
  private long total;
  private int min = Integer.MAX_VALUE;
  private int max;

  public TimeStatistic(String name) {
    super(name);
  }

  public synchronized void addPeriod(int ms) {
    count++;
    total += ms;
    min = Math.min(min, ms);
    max = Math.max(max, ms);
  }

  public synchronized String toString() {
    if (count == 0)
      return getName() + ": no periods";
    return getName() + ": n=" + count + " mean=" + (total / count) + "ms min=" + min + "ms max=" + max + "ms";
  }
}
