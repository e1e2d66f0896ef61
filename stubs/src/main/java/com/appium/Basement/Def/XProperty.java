package com.appium.Basement.Def;

/**
 * Stand-in for the maker's platform: one field of a config page node.
 */
public class XProperty {

  public String name = "";
  public String description = "";
  public XValue value = new XValue();
  public String error = "";
  public int viewLength;
  public int minValue;
  public int maxValue = Integer.MAX_VALUE;
  public XChoice[] choices;
  public boolean key;
  public boolean acceptDefaultValue;
}
