/*
 * Defines the TCTestGw performance statistics as static counters plus one response-time statistic.
 * The static initializer puts them all into one group and adds that group to the performance
 * category. Registration happens when the class is loaded, which is why the empty init exists:
 * calling it forces that load. clear resets the counters to zero between runs.
 */
package com.appium.XTE;

import com.appium.Basement.Statistics.StatisticCategory;
import com.appium.Basement.Statistics.StatisticGroup;
import com.appium.Statistics.CounterStatistic;
import com.appium.Statistics.TimeStatistic;

/**
 * Class to help clients with statistics definitions.
 */
public class TCTestGwStatistics {
  public static StatisticGroup TCTestGwGroup = new StatisticGroup("TCTestGw");
  public static CounterStatistic SIMULATION_LENGTH = new CounterStatistic("Simulation length (s)");
  public static CounterStatistic INTENSITY = new CounterStatistic("Intensity (sessions/s)");
  public static CounterStatistic SIMULATED_SESSIONS = new CounterStatistic("Number of simulated sessions");
  public static CounterStatistic MAX_ONGOING_SESSIONS = new CounterStatistic("Max no of ongoing sessions");
  public static CounterStatistic TRANSACTIONS = new CounterStatistic("Number of transactions");
  public static TimeStatistic RESPONSE_TIME = new TimeStatistic("Response time");
  public static CounterStatistic MIN_RESPONSE_TIME = new CounterStatistic("Min response time (ms)");
  public static CounterStatistic MAX_RESPONSE_TIME = new CounterStatistic("Max response time (ms)");
  public static CounterStatistic MEAN_RESPONSE_TIME = new CounterStatistic("Mean response time (ms)");
  public static CounterStatistic MEDIAN_RESPONSE_TIME = new CounterStatistic("Median response time (ms)");
  public static CounterStatistic NINTY_PERCENTIL = new CounterStatistic("90% percentil (ms)");
  public static CounterStatistic NINTYFIVE_PERCENTIL = new CounterStatistic("95% percentil (ms)");
  public static CounterStatistic NINTYSEVEN_PERCENTIL = new CounterStatistic("97.5% percentil (ms)");
  public static CounterStatistic NINTYNINE_PERCENTIL = new CounterStatistic("99% percentil (ms)");
  public static CounterStatistic SUCCESSFUL_SESSIONS = new CounterStatistic("Successful sessions");
  public static CounterStatistic GAPPED_SESSIONS = new CounterStatistic("Gapped/Dropped sessions (Distributor)");
  public static CounterStatistic FAILED_SESSIONS = new CounterStatistic("Failed/Lost sessions (Session Container)");

  static {
    // The eleven counters that hold settings, a maximum or response-time figures are set
    // non-relative. The session and transaction counts keep their default setting.
    SIMULATION_LENGTH.setRelative(false);
    INTENSITY.setRelative(false);
    MAX_ONGOING_SESSIONS.setRelative(false);
    MIN_RESPONSE_TIME.setRelative(false);
    MAX_RESPONSE_TIME.setRelative(false);
    MEAN_RESPONSE_TIME.setRelative(false);
    MEDIAN_RESPONSE_TIME.setRelative(false);
    NINTY_PERCENTIL.setRelative(false);
    NINTYFIVE_PERCENTIL.setRelative(false);
    NINTYSEVEN_PERCENTIL.setRelative(false);
    NINTYNINE_PERCENTIL.setRelative(false);

    // All seventeen statistics, including RESPONSE_TIME, go into the one group.
    TCTestGwGroup.addStatistic(SIMULATION_LENGTH);
    TCTestGwGroup.addStatistic(INTENSITY);
    TCTestGwGroup.addStatistic(SIMULATED_SESSIONS);
    TCTestGwGroup.addStatistic(MAX_ONGOING_SESSIONS);
    TCTestGwGroup.addStatistic(TRANSACTIONS);
    TCTestGwGroup.addStatistic(RESPONSE_TIME);
    TCTestGwGroup.addStatistic(MIN_RESPONSE_TIME);
    TCTestGwGroup.addStatistic(MAX_RESPONSE_TIME);
    TCTestGwGroup.addStatistic(MEAN_RESPONSE_TIME);
    TCTestGwGroup.addStatistic(MEDIAN_RESPONSE_TIME);
    TCTestGwGroup.addStatistic(NINTY_PERCENTIL);
    TCTestGwGroup.addStatistic(NINTYFIVE_PERCENTIL);
    TCTestGwGroup.addStatistic(NINTYSEVEN_PERCENTIL);
    TCTestGwGroup.addStatistic(NINTYNINE_PERCENTIL);
    TCTestGwGroup.addStatistic(SUCCESSFUL_SESSIONS);
    TCTestGwGroup.addStatistic(GAPPED_SESSIONS);
    TCTestGwGroup.addStatistic(FAILED_SESSIONS);

    // Runs once per class load, so the group is added to the performance category a single time.
    StatisticCategory.getPerformance().add(TCTestGwGroup);
  }

  /**
   * The body is empty. Calling it triggers class initialisation, and with it the static
   * registration block, if that has not already run.
   */
  public static void init() {
  }

  /**
   * Sets the sixteen counters to 0. RESPONSE_TIME is not reset here.
   */
  public static void clear() {
    SIMULATION_LENGTH.setValue(0);
    INTENSITY.setValue(0);
    SIMULATED_SESSIONS.setValue(0);
    MAX_ONGOING_SESSIONS.setValue(0);
    TRANSACTIONS.setValue(0);
    MIN_RESPONSE_TIME.setValue(0);
    MAX_RESPONSE_TIME.setValue(0);
    MEAN_RESPONSE_TIME.setValue(0);
    MEDIAN_RESPONSE_TIME.setValue(0);
    NINTY_PERCENTIL.setValue(0);
    NINTYFIVE_PERCENTIL.setValue(0);
    NINTYSEVEN_PERCENTIL.setValue(0);
    NINTYNINE_PERCENTIL.setValue(0);
    SUCCESSFUL_SESSIONS.setValue(0);
    GAPPED_SESSIONS.setValue(0);
    FAILED_SESSIONS.setValue(0);
  }
}
