package com.appium.Basement.Def;

/**
 * Stand-in for the maker's platform: one alternative of a choice property; the property holds
 * the chosen one's value (its number in an int property, its text in a string property).
 */
public class XChoice {

  public String label;
  public String value;

  public XChoice(String label, String value) {
    this.label = label;
    this.value = value;
  }
}
