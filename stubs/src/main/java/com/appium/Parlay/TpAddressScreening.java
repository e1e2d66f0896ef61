package com.appium.Parlay;

/**
 * Stand-in for the maker's platform: the screening of a TpAddress.
 */
public enum TpAddressScreening { P_ADDRESS_SCREENING_USER_VERIFIED_PASSED }
