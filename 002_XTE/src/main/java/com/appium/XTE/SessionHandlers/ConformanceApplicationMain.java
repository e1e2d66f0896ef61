/*
 * Plugs a SIP test application into the telecom session container base. Each call to
 * createNewSessionHandler logs and then returns a new SIPMainSessionHandler, while the other
 * overrides return fixed metadata. The only configuration it exposes comes from the
 * SIPScenariosConfig singleton. It exposes no statistics and no static session handlers.
 */
package com.appium.XTE.SessionHandlers;

import com.appium.Basement.Def.ConfigDescriptor;
import com.appium.Log.__;
import com.appium.Statistics.Statistic;
import com.appium.TAS.SessionContainer.AbstractSessionHandler;
import com.appium.TAS.SessionContainer.StaticSessionHandler;
import com.appium.TAS.SessionContainer.TelecomApplicationMainBase;
import com.appium.XTE.Config.SIPScenariosConfig;
import com.appium.XTE.Interfaces.XTEResultHandler;
import com.appium.XTE.Interfaces.XTESIPInit;

/**
 * Conformance Application Main.
 */
public class ConformanceApplicationMain extends TelecomApplicationMainBase {

    /**
     * Constructor.
     *
     * @param resultHandler  result handler
     * @param sipInitModule  SIP init module
     */
    public ConformanceApplicationMain(final XTEResultHandler resultHandler,
                                final XTESIPInit sipInitModule) {
    }

    @Override
    public AbstractSessionHandler createNewSessionHandler() {

        __.info(this,"New session handler created");

        // Each call builds a separate handler instance rather than reusing one.
        return new SIPMainSessionHandler();
    }


    @Override
    public String[] getSupportedApplicationIDs() {

        // Two IDs are advertised, and the second one matches the value returned by getName.
        final String[] applicationIDs = {"createCall",
                "SIPTestApplications"};

        return applicationIDs;
    }

    @Override
    public ConfigDescriptor[] getConfigObjects() {

        // The single descriptor comes from the shared SIPScenariosConfig instance, not from a
        // per-application copy.
        return new ConfigDescriptor[]{
                SIPScenariosConfig.getInstance().getDescriptor()};
    }

    @Override
    public Statistic[] getStatistics() {

        // Returns an empty array rather than null, so callers can iterate over it without a null
        // check.
        return new Statistic[]{};
    }

    @Override
    public StaticSessionHandler[] getStaticSessionHandlers() {

        return new StaticSessionHandler[]{};
    }

    @Override
    public String getName() {

        return "SIPTestApplications";
    }

    @Override
    public String getSoftwareVersion() {

        return "3.3";
    }

    @Override
    public String getDescription() {

        return "SIP Test Applications";
    }


}
