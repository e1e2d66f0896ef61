/*
 * Holds the IServiceFactory for one service.
 */
package com.appium.XTE.ParlayServerFramework;

public class Service
{
   public IServiceFactory	serviceFactory;

   public Service(IServiceFactory serviceFactoryParam)
   {
      serviceFactory = serviceFactoryParam;
   }
}
