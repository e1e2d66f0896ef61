package com.appium.Basement.Def;

/**
 * Stand-in for the maker's platform: a registered object, by name and owning process.
 */
public class ObjectDescriptor {

  public String name;
  public String process;

  public ObjectDescriptor(String name, String process) {
    this.name = name;
    this.process = process;
  }
}
