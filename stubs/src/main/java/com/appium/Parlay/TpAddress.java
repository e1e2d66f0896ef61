package com.appium.Parlay;

/**
 * Stand-in for the maker's platform: an address as the TAS web bean takes it.
 */
public class TpAddress {

  public TpAddressPlan Plan;
  public String AddrString;
  public String Name;
  public TpAddressPresentation Presentation;
  public TpAddressScreening Screening;
  public String SubAddressString;
}
