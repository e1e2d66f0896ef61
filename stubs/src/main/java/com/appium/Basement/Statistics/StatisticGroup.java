package com.appium.Basement.Statistics;

import com.appium.Statistics.Statistic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's platform: a named group of statistics.
 */
public class StatisticGroup {

  private final String name;
  private final List<Statistic> statistics = new CopyOnWriteArrayList<Statistic>();

  public StatisticGroup(String name) {
    this.name = name;
  }

  public void addStatistic(Statistic s) {
    statistics.add(s);
  }

  public String toString() {
    return name + " " + statistics;
  }
}
