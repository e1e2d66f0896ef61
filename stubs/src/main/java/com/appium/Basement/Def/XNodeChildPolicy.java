package com.appium.Basement.Def;

/**
 * Stand-in for the maker's platform: whether a user may add and remove a list node's children.
 */
public enum XNodeChildPolicy { VARIABLE_LENGTH, FIXED_LENGTH }
