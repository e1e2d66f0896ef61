package com.appium.XTE.ParlayServerFramework;

/**
 * The service factory interface, used to create service objects by interface name.
 */
public interface IServiceFactory extends IServiceFactoryOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity {
} // interface IServiceFactory
