package com.appium.XTE.ParlayServerFramework;

/**
 * Operations of the service factory interface.
 */
public interface IServiceFactoryOperations {
  /**
   * Creates the object for the named interface.
   */
  org.omg.CORBA.Object createObject (
    /**
     * This is the interface that should be instantiated.
     */
    String INTERFACE_NAME  )
  ;
} // interface IServiceFactoryOperations
