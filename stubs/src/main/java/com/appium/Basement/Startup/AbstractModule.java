package com.appium.Basement.Startup;

/**
 * Stand-in for the maker's platform: base of the modules that the start creates and tells of
 * state changes (stateChanged, reconfigure and verify are found on the subclass by reflection).
 */
public abstract class AbstractModule {
}
