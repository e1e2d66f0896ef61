/*
 * Sets up the Parlay side of XTE. The constructor only records its config, and the real start-up
 * runs the first time stateChanged is called. That start-up registers every gateway service name
 * against one shared ServiceFactory, then activates and exposes the Initial framework object and
 * the InitialMonitor through TheOrb. It also adds a ParlayNetInitiator to the session initiators,
 * hooks up statistics, and seeds XTEModule's object pool with an inner TelecomApplicationMainBase
 * that creates TCTestGwSessionHandler sessions.
 */
package com.appium.XTE;

import com.appium.Basement.Def.ConfigDescriptor;
import com.appium.Basement.Def.ConfigInterfaceOperations;
import com.appium.Basement.Startup.AbstractModule;
import com.appium.CorbaWrapper.TheOrb;
import com.appium.Log.__;
import com.appium.Statistics.Statistic;
import com.appium.TAS.SessionContainer.AbstractSessionHandler;
import com.appium.TAS.SessionContainer.StaticSessionHandler;
import com.appium.TAS.SessionContainer.TelecomApplicationMainBase;
import com.appium.XTE.Config.ParlayCallbackConfig;
import com.appium.XTE.Config.ParlayLoadControlConfig;
import com.appium.XTE.Config.ParlayMainConfig;
import com.appium.XTE.Interfaces.XTEModules;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.Monitors.RemoteMonitors.InitialMonitor;
import com.appium.XTE.ParlayServerFramework.Initial;
import com.appium.XTE.ParlayServerFramework.ServerFrameworkConfig;
import com.appium.XTE.ParlayServerFramework.ServiceStorage;
import com.appium.XTE.Report.MainStatistics;
import com.appium.XTE.Report.StatisticsAPI;
import com.appium.XTE.SessionInitiators.AbstractSessionInitiator;
import com.appium.XTE.SessionInitiators.ParlayNetInitiator;
import com.appium.XTE.SessionInitiators.SessionInitiatorMain;
import com.appium.core.xee.XManager;

public class ParlayModule extends AbstractModule implements XTEModules {

	private static String logMessage = "";
	private Config config;
	/**
	 * The config fields hold shared singleton instances, so every ParlayModule reads the same
	 * settings.
	 */
	ParlayCallbackConfig parlayCallbackConfig = ParlayCallbackConfig
			.getInstance();
	ParlayMainConfig parlayMainConfig = ParlayMainConfig.getInstance();
	ParlayLoadControlConfig parlayLoadControlConfig = ParlayLoadControlConfig
			.getInstance();
	ServerFrameworkConfig serverFrameworkConfig = ServerFrameworkConfig
			.getInstance();
	InitialMonitor initialMonitor;
	/**
	 * Set only at the very end of initializeParlayModule, so if any step there throws, the next
	 * stateChanged call runs the whole start-up again, including service registration.
	 */
	boolean initialized;

	public static class Config {
		public XTEResultHandlerClient client;
	}

	public ParlayModule(Config config) {
		this.config = config;
		initialized = false;
		initialMonitor = new InitialMonitor();
		getConfigObjects();
	}

	/**
	 * Only swaps the stored config. Objects already exposed stay as they are, and
	 * getResultHandlerClient returns the new client from then on.
	 */
	public void reconfigure(Config config) {
		this.config = config;
	}

	public void verify(Config config) throws XManager.CONFIGURATION_FAILED {
	}

	private void uploadSessionInitiators() {
		SessionInitiatorMain.getInstance().addSessionInitiators(
				new AbstractSessionInitiator[] { new ParlayNetInitiator() });
	}

	/**
	 * The active flag is not checked. The first call starts the module whether it is true or
	 * false, and later calls do nothing once initialized is set.
	 */
	public void stateChanged(boolean active) {
		if (!initialized)
			initializeParlayModule();
	}

	public XTEResultHandlerClient getResultHandlerClient() {
		return config.client;
	}

	/**
	 * Builds a fresh array on each call, in the order main, callback, load control, server
	 * framework.
	 */
	public ConfigInterfaceOperations[] getConfigObjects() {
		ConfigInterfaceOperations[] configObjects = new ConfigInterfaceOperations[] {
				parlayMainConfig, parlayCallbackConfig,
				parlayLoadControlConfig, serverFrameworkConfig };
		return configObjects;
	}

	// Runs once, on the first state change of the module
	public void initializeParlayModule() {
		__.systemEvent(this, "Initializing the parlay module");
		// Register services
		registerServices();
		Initial initialParlayServerService = new Initial();
		TheOrb.activateObject(initialParlayServerService);
		// The Initial object is always exposed on the IOR port from ServerFrameworkConfig. With an
		// external gateway the last exposeObjectIOR argument is false, otherwise it is true.
		if (parlayMainConfig.getExternalGateway())
			TheOrb.exposeObjectIOR(serverFrameworkConfig.getIORPort(),
					initialParlayServerService._this_object(), false);
		else
			TheOrb.exposeObjectIOR(serverFrameworkConfig.getIORPort(),
					initialParlayServerService._this_object(), true);

		// The monitor is exposed on a fixed port, not on the configured IOR port.
		TheOrb.activateObject(initialMonitor);
		TheOrb.exposeObjectIOR(2036, initialMonitor._this_object());

		uploadSessionInitiators();
		MainStatistics.getInstance().addStatisticsAPI(
				StatisticsAPI.getInstance());
		// The substitute's createNewSessionHandler returns a new TCTestGwSessionHandler on every
		// call.
		XTEModule.initObjectPool(new TelecomApplicationMainSubstitute());
		initialized = true;
	}

	/**
	 * Registers each gateway name against the same ServiceFactory reference, so all of them
	 * resolve through ServiceFactory.createObject, which picks a manager by name prefix.
	 */
	private void registerServices() {
		__.arrive(this, "registerServices");
		ServiceFactory sf = new ServiceFactory();
		__.__(logMessage);

		TheOrb.activateObject(sf);
		ServiceStorage.registerService("P_CC_TCTESTGW", sf._this());
		// The three arrays are parallel: P_ADDRESSPLAN goes with 0 and INTEGER_SET, and
		// P_UI_CALL_BASED goes with 2 and BOOLEAN_SET.
		ServiceStorage.setServiceProperties("P_CC_TCTESTGW", new String[] {
				"P_ADDRESSPLAN", "P_UI_CALL_BASED" }, new int[] { 0, 2 },
				new String[] { "INTEGER_SET", "BOOLEAN_SET" });
		ServiceStorage.registerService("P_CC_TCTESTGW", sf._this());

		ServiceStorage.registerService("P_MPCC_TCTESTGW", sf._this());
		ServiceStorage.setServiceProperties("P_MPCC_TCTESTGW",
				new String[] { "P_MAX_CALLLEGS_PER_CALL" }, new int[] { 0 },
				new String[] { "INTEGER_SET" });
		ServiceStorage.registerService("P_MPCC_TCTESTGW", sf._this());

		ServiceStorage.registerService("P_UI_TCTESTGW", sf._this());
		ServiceStorage.registerService("P_UL_TCTESTGW", sf._this());
		ServiceStorage.registerService("P_ULC_TCTESTGW", sf._this());
		ServiceStorage.registerService("P_ULE_TCTESTGW", sf._this());
		ServiceStorage.registerService("P_US_TCTESTGW", sf._this());
		ServiceStorage.registerService("SP_CW_UI_TCTESTGW", sf._this());

		ServiceStorage.registerService("P_ACCOUNT", sf._this());
		ServiceStorage.registerService("P_TERMCAP", sf._this());
		ServiceStorage.registerService("P_CS_TCTESTGW", sf._this());
		ServiceStorage.registerService("P_GMS_TCTESTGW", sf._this());
		ServiceStorage.registerService("SP_HOSA_UI_TCTESTGW", sf._this());
		ServiceStorage.registerService("SP_HOSA_UL_TCTESTGW", sf._this());

		__.depart(this, "registerServices");
	}

	/**
	 * Supplies fixed metadata for the pool. It has no static handlers, application IDs, config
	 * descriptors or statistics, only a name, a version string and a description.
	 */
	private class TelecomApplicationMainSubstitute extends
			TelecomApplicationMainBase {
		public AbstractSessionHandler createNewSessionHandler() {
			return new TCTestGwSessionHandler();
		}

		public StaticSessionHandler[] getStaticSessionHandlers() {
			return new StaticSessionHandler[0];
		}

		public String[] getSupportedApplicationIDs() {
			return new String[0];
		}

		public ConfigDescriptor[] getConfigObjects() {
			return new ConfigDescriptor[0];
		}

		public String getSoftwareVersion() {
			return "2.1.x";
		}

		public String getName() {
			return "XTE";
		}

		public String getDescription() {
			return "No description available";
		}

		public Statistic[] getStatistics() {
			return new Statistic[0];
		}
	}
}
