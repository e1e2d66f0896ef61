/*
 * Module that, when constructed, adds a SIPConformanceInitiator to the SessionInitiatorMain
 * singleton. It also exposes the result handler client from its current config.
 */
package com.appium.XTE;

import com.appium.Basement.Startup.AbstractModule;
import com.appium.XTE.Interfaces.XTEModules;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.SessionInitiators.AbstractSessionInitiator;
import com.appium.XTE.SessionInitiators.SIPConformanceInitiator;
import com.appium.XTE.SessionInitiators.SessionInitiatorMain;
import com.appium.core.xee.XManager.CONFIGURATION_FAILED;

/**
 * Test module that registers the SIP conformance session initiator.
 */
public class TestModule extends AbstractModule implements XTEModules {

    private Config config;

    public static class Config {
        public XTEResultHandlerClient client;
    }

    public TestModule(Config config) {
        this.config = config;
        // Each construction calls addSessionInitiators again with a new initiator instance.
        uploadSessionInitiators();
    }

    /**
     * Swaps only the config; the initiator registration is not repeated.
     */
    public void reconfigure(Config config) {
        this.config = config;
    }

    /**
     * Body is empty, so any config passes.
     */
    public void verify(Config config) throws CONFIGURATION_FAILED
    {
        // Do other logic needed for configuration approval before module is created
    }

    /**
     * Reads the current config, so the result reflects the latest reconfigure.
     */
    public XTEResultHandlerClient getResultHandlerClient() {
        return config.client;
    }

    private void uploadSessionInitiators()
    {
        SessionInitiatorMain.getInstance().addSessionInitiators(new AbstractSessionInitiator[] {
            new SIPConformanceInitiator() }
        );
    }

}
