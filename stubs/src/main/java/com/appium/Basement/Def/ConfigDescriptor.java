package com.appium.Basement.Def;

/**
 * Stand-in for the maker's platform: names a config page.
 */
public class ConfigDescriptor {

  public String id;
  public String description;

  public ConfigDescriptor(String id, String description) {
    this.id = id;
    this.description = description;
  }
}
