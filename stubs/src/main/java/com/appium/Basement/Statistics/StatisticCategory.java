package com.appium.Basement.Statistics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's platform: a category of statistic groups ("performance").
 */
public class StatisticCategory {

  private static final StatisticCategory performance = new StatisticCategory();

  private final List<StatisticGroup> groups = new CopyOnWriteArrayList<StatisticGroup>();

  public static StatisticCategory getPerformance() {
    return performance;
  }

  public void add(StatisticGroup g) {
    groups.add(g);
  }

  public String toString() {
    return groups.toString();
  }
}
