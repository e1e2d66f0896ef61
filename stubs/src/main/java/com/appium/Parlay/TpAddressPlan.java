package com.appium.Parlay;

/**
 * Stand-in for the maker's platform: the numbering plan of a TpAddress.
 */
public enum TpAddressPlan { P_ADDRESS_PLAN_E164 }
