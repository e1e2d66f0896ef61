package com.appium.Basement.Def;

/**
 * Stand-in for the maker's platform: a config tree does not fit its page's template.
 */
public class XNodeSyntaxErrorException extends Exception {

  public XNodeSyntaxErrorException(String message) {
    super(message);
  }
}
