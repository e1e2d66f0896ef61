package com.appium.TAS.SessionContainer;

/**
 * Stand-in for the maker's session container: a handler outside the pool; none is used here.
 */
public class StaticSessionHandler {
}
