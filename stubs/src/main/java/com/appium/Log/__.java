package com.appium.Log;

/**
 * Stand-in for the maker's platform logger (com.appium.Log.__), which is not available.
 * Writes "LEVEL [source] message" and any throwable to standard error. The trace and debug
 * calls (arrive, depart, enter, leave, pre, post, par, debug*, discarded) stay quiet unless
 * the system property xte.debug is true.
 */
public final class __ {

  private static final boolean debug = Boolean.getBoolean("xte.debug");

  private __() {
  }

  public static boolean isDebugLoggingOn() {
    return debug;
  }

  private static String source(Object src) {
    if (src == null)
      return "-";
    if (src instanceof String)
      return (String) src;
    if (src instanceof Class)
      return ((Class<?>) src).getSimpleName();
    return src.getClass().getSimpleName();
  }

  private static void log(String level, Object src, String msg, Throwable t) {
    StringBuilder sb = new StringBuilder(level).append(" [").append(source(src)).append("] ").append(msg);
    synchronized (System.err) {
      System.err.println(sb);
      if (t != null)
        t.printStackTrace(System.err);
    }
  }

  private static void trace(String level, Object src, String msg, Object extra) {
    if (debug)
      log(level, src, extra == null ? msg : msg + " " + extra, null);
  }

  public static void error(Object src, String msg) { log("ERROR", src, msg, null); }
  public static void error(Object src, String msg, Throwable t) { log("ERROR", src, msg, t); }
  public static void warning(Object src, String msg) { log("WARNING", src, msg, null); }
  public static void warning(Object src, String msg, Throwable t) { log("WARNING", src, msg, t); }
  public static void info(Object src, String msg) { log("INFO", src, msg, null); }
  public static void info(Object src, String msg, Throwable t) { log("INFO", src, msg, t); }
  public static void critical(Object src, String msg, Throwable t) { log("CRITICAL", src, msg, t); }
  public static void bug(Object src, String msg) { log("BUG", src, msg, null); }
  public static void bug(Object src, String msg, Throwable t) { log("BUG", src, msg, t); }
  public static void systemEvent(Object src, String msg) { log("SYSTEM", src, msg, null); }
  public static void __(String msg) { log("INFO", null, msg, null); }

  public static void debugClass(Object src, String msg) { trace("DEBUG", src, msg, null); }
  public static void debugClass(Object src, String msg, Object extra) { trace("DEBUG", src, msg, extra); }
  public static void debugComponent(Object src, String msg) { trace("DEBUG", src, msg, null); }
  public static void discarded(Object src, String what) { trace("DISCARDED", src, what, null); }
  public static void arrive(Object src, String method) { trace("ARRIVE", src, method, null); }
  public static void arrive(Object src, String method, Object extra) { trace("ARRIVE", src, method, extra); }
  public static void depart(Object src, String method) { trace("DEPART", src, method, null); }
  public static void enter(Object src, String method) { trace("ENTER", src, method, null); }
  public static void leave(Object src, String method) { trace("LEAVE", src, method, null); }
  public static void pre(Object src, String method) { trace("PRE", src, method, null); }
  public static void pre(Object src, String method, Object extra) { trace("PRE", src, method, extra); }
  public static void post(Object src, String method) { trace("POST", src, method, null); }
  public static void par(String name, Object value) { trace("PAR", null, name + "=", value); }
  public static void par(Object value) { trace("PAR", null, "", value); }
}
