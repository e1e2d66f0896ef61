package com.appium.Basement.Def;

/**
 * Stand-in for the maker's platform: optional out parameter of setRootXNode2, unused here.
 */
public class OptionalXNodeHolder {

  public XNode value;
}
