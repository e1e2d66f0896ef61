package com.appium.Basement.Def;

/**
 * Stand-in for the maker's platform: out parameter holding a config tree.
 */
public class XNodeHolder {

  public XNode value;
}
