package com.appium.XTE.ParlayServerFramework;

/**
 * Operations of the service registration interface.
 */
public interface IServiceRegistrationOperations {
  /**
   * Registers an IServiceFactory under the given name.
   */
  void registerService (
    /**
     * Specifies the name the factory is registered under.
     */
    String FrameworkInterface  ,
    /**
     * The factory being registered.
     */
    com.appium.XTE.ParlayServerFramework.IServiceFactory sf   )

  ;
} // interface IServiceRegistrationOperations
