package com.appium.Basement.Def;

/**
 * Stand-in for the maker's platform: one alternative of a choice property; the property's
 * anInt() is the index of the chosen one.
 */
public class XChoice {

  public String label;
  public String value;

  public XChoice(String label, String value) {
    this.label = label;
    this.value = value;
  }
}
