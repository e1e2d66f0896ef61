package com.appium.Basement.Def;

/**
 * Stand-in for the maker's platform: state of a process.
 */
public enum ProcessState { P_STATE_ACTIVE, P_STATE_INACTIVE }
