package com.appium.Statistics;

/**
 * Stand-in for the maker's platform: base of the named statistics that the statistics groups
 * hold.
 */
public abstract class Statistic {

  private final String name;

  protected Statistic(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
