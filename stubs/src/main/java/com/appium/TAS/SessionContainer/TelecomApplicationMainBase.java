package com.appium.TAS.SessionContainer;

import com.appium.Basement.Def.ConfigDescriptor;
import com.appium.Statistics.Statistic;

/**
 * Stand-in for the maker's session container: the application that the session pool serves.
 */
public abstract class TelecomApplicationMainBase {

  public abstract AbstractSessionHandler createNewSessionHandler();

  public abstract StaticSessionHandler[] getStaticSessionHandlers();

  public abstract String[] getSupportedApplicationIDs();

  public abstract ConfigDescriptor[] getConfigObjects();

  public abstract String getSoftwareVersion();

  public abstract String getName();

  public abstract String getDescription();

  public abstract Statistic[] getStatistics();
}
