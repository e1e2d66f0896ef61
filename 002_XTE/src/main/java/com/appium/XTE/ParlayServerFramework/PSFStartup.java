/*
 * Starts the framework process: it creates and activates a ServiceRegistration and an Initial
 * servant with TheOrb, publishes both object references through TheOrb.exposeObjectIOR, and then
 * hands control to TheOrb.run().
 */
package com.appium.XTE.ParlayServerFramework;

import com.appium.CorbaWrapper.TheOrb;

public class PSFStartup
{
    private static PSFStartup instance = new PSFStartup();

    public static void main(String[] args)
    {
        /* do some chores when the framework is loaded */

        ServiceRegistration initService = new ServiceRegistration();
        TheOrb.activateObject(initService);
        Initial init = new Initial();
        TheOrb.activateObject(init);
        
        TheOrb.exposeObjectIOR(7700, initService._this());
        TheOrb.exposeObjectIOR(14800, init._this());
        
        TheOrb.run();
    }
}
