package com.appium.TAS.SessionTransport;

import com.appium.TAS.Def.TriggedSessionData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's session container: the data of one session, typed values by key. A
 * missing int or long reads as 0, a missing string or object as null.
 */
public class SessionContext {

  private final String tasSessionID;
  private final String triggeringService;
  private TriggedSessionData triggedSessionData;
  private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

  public SessionContext(String tasSessionID, String applicationID, String state, String user, String triggeringService) {
    this.tasSessionID = tasSessionID;
    this.triggeringService = triggeringService;
  }

  public String getTASSessionID() {
    return tasSessionID;
  }

  public String getTriggeringService() {
    return triggeringService;
  }

  public void setTriggedSessionData(TriggedSessionData data) {
    triggedSessionData = data;
  }

  public void setInt(String key, int value) {
    values.put(key, value);
  }

  public int getInt(String key) {
    Object v = values.get(key);
    return v instanceof Integer ? (Integer) v : 0;
  }

  public void setLong(String key, long value) {
    values.put(key, value);
  }

  public long getLong(String key) {
    Object v = values.get(key);
    return v instanceof Long ? (Long) v : 0;
  }

  public void setString(String key, String value) {
    values.put(key, value);
  }

  public String getString(String key) {
    Object v = values.get(key);
    return v instanceof String ? (String) v : null;
  }

  public void setObject(String key, org.omg.CORBA.Object value) {
    values.put(key, value);
  }

  public org.omg.CORBA.Object getObjectNoWrap(String key) {
    Object v = values.get(key);
    return v instanceof org.omg.CORBA.Object ? (org.omg.CORBA.Object) v : null;
  }
}
