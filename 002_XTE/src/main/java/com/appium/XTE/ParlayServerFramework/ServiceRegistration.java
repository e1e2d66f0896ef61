/*
 * Servant for the registration interface: each incoming registerService call is logged and handed
 * straight to ServiceStorage, which files the factory under a generated ID.
 */
package com.appium.XTE.ParlayServerFramework;

import com.appium.Log.__;

public class ServiceRegistration extends IServiceRegistrationPOA {
	public void registerService(java.lang.String serviceName, IServiceFactory serviceFactory) {
    __.par("externally");
	  __.arrive("Gateway", "registerService");
    ServiceStorage.registerService(serviceName, serviceFactory);    
    __.depart("Gateway", "registerService");
	}
}
