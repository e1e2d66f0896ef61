package com.appium.TAS.Def;

/**
 * Stand-in for the maker's session container: what triggered a session; only the "no data"
 * branch is used.
 */
public class TriggedSessionData {

  private int discriminator;

  public void noData(int discriminator) {
    this.discriminator = discriminator;
  }

  public int discriminator() {
    return discriminator;
  }
}
