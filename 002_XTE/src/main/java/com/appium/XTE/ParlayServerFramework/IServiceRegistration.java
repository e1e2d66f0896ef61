package com.appium.XTE.ParlayServerFramework;

/**
 * The service registration interface, used to register service factories.
 */
public interface IServiceRegistration extends IServiceRegistrationOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity {
} // interface IServiceRegistration
