package com.appium.Basement.Def;

/**
 * Stand-in for the maker's platform: what a registered object can do and whether it is active.
 */
public class ObjectCapabilities {

  public String[] capabilities;
  public boolean active;
  public long timestamp;

  public ObjectCapabilities(String[] capabilities, boolean active, long timestamp) {
    this.capabilities = capabilities;
    this.active = active;
    this.timestamp = timestamp;
  }
}
