package com.appium.Basement.Statistics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the maker's platform: named event counters.
 */
public class Sampler {

  private static final Map<String, AtomicLong> counters = new ConcurrentHashMap<String, AtomicLong>();

  public static void count(String counterName) {
    counters.computeIfAbsent(counterName, k -> new AtomicLong()).incrementAndGet();
  }

  public static long getCount(String counterName) {
    AtomicLong c = counters.get(counterName);
    return c == null ? 0 : c.get();
  }
}
