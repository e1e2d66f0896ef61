package com.appium.Parlay;

/**
 * Stand-in for the maker's platform: the presentation of a TpAddress.
 */
public enum TpAddressPresentation { P_ADDRESS_PRESENTATION_ALLOWED }
