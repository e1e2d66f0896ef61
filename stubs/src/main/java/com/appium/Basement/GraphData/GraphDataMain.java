package com.appium.Basement.GraphData;

import com.appium.Log.__;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's platform: the system graph where a process publishes its contact
 * ports. Here the ports are kept per id and kind and logged when the graph is refreshed.
 */
public class GraphDataMain {

  private static final Map<String, List<String>> ports = new ConcurrentHashMap<String, List<String>>();

  public static void clearMyProcessPorts(String id, String kind) {
    ports.remove(id + "/" + kind);
  }

  public static void addProcessPort(String id, String kind, String url, boolean primary) {
    ports.computeIfAbsent(id + "/" + kind, k -> new CopyOnWriteArrayList<String>()).add(url);
  }

  public static void triggerGraphRefresh() {
    __.info(GraphDataMain.class, "Published ports: " + ports);
  }
}
