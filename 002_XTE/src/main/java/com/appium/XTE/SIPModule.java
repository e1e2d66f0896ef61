/*
 * Wires SIP scenario handling into XTE. Construction at once adds a SIPInitiator to the session
 * initiators and stores the given JainSIPStack in a static field, which getJainSIPStack returns to
 * other code. Each stateChanged(true) seeds XTEModule's object pool with a new inner
 * TelecomApplicationMainBase that creates SIPMainSessionHandler sessions, and getXXX hands out a
 * further such instance.
 */
package com.appium.XTE;

import com.appium.Basement.Def.ConfigDescriptor;
import com.appium.Basement.Def.ConfigInterfaceOperations;
import com.appium.Basement.Startup.AbstractModule;
import com.appium.Log.__;
import com.appium.Statistics.Statistic;
import com.appium.TAS.SessionContainer.AbstractSessionHandler;
import com.appium.TAS.SessionContainer.StaticSessionHandler;
import com.appium.TAS.SessionContainer.TelecomApplicationMainBase;
import com.appium.XTE.Config.SIPScenariosConfig;
import com.appium.XTE.Interfaces.XTEModules;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.Interfaces.XTESIPInit;
import com.appium.XTE.SessionHandlers.SIPMainSessionHandler;
import com.appium.XTE.SessionInitiators.AbstractSessionInitiator;
import com.appium.XTE.SessionInitiators.SIPInitiator;
import com.appium.XTE.SessionInitiators.SessionInitiatorMain;
import com.appium.services.sip.JainSIPStack;
import com.appium.services.sip.SDP;
import com.appium.services.sip.ext.IMSJainSIP;

public class SIPModule extends AbstractModule implements XTEModules {

	private Config config;
	SIPScenariosConfig sipScenariosConfig = SIPScenariosConfig.getInstance();
	/**
	 * Static, so every construction overwrites it, and getJainSIPStack returns the stack from the
	 * most recent SIPModule.
	 */
	private static JainSIPStack jainSIPStack;

	public static class Config {

		/** The resulthandler client. */
		public XTEResultHandlerClient client;
		
		public JainSIPStack sipStack;

	}

	/**
	 * The stack stored is the jainStackServ argument, not config.sipStack; the other injected
	 * services are not kept.
	 */
	public SIPModule(Config config, XTESIPInit sipInitModule, SDP jainSdp,
			IMSJainSIP jainSIP, JainSIPStack jainStackServ) {
		this.config = config;
		uploadSessionInitiators();
		jainSIPStack = jainStackServ;

	}

	/**
	 * Gets the result handler.
	 * 
	 * @return the result handler used to access applications.
	 */
	public XTEResultHandlerClient getResultHandlerClient() {
		return config.client;
	}

	/**
	 * Offers only the shared SIPScenariosConfig singleton.
	 */
	public ConfigInterfaceOperations[] getConfigObjects() {
		ConfigInterfaceOperations[] configObjects = new ConfigInterfaceOperations[] { sipScenariosConfig };
		return configObjects;
	}

	private void uploadSessionInitiators() {
		SessionInitiatorMain.getInstance().addSessionInitiators(
				new AbstractSessionInitiator[] { new SIPInitiator() });
	}

	private class TelecomApplicationMainSubstitute extends
			TelecomApplicationMainBase {

		public AbstractSessionHandler createNewSessionHandler() {
			return new SIPMainSessionHandler();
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
			return "1.0";
		}

		public String getName() {
			return "XTE SIP Module";
		}

		public String getDescription() {
			return "XTE SIP Module";
		}

		public Statistic[] getStatistics() {
			return new Statistic[0];
		}
	}

	/**
	 * Builds a new substitute on each call, separate from any instance given to the object pool.
	 */
	public TelecomApplicationMainBase getXXX() {
		return new TelecomApplicationMainSubstitute();
	}

	public void stateChanged(boolean aState) {
		__.par("active", aState);
		__.arrive(this, "stateChanged");
		// Runs on every true call, each time with a new substitute, while a false call changes
		// nothing here.
		if (aState) {
			// Register the MainSession handler.
			XTEModule
					.initObjectPool(new TelecomApplicationMainSubstitute());
		}
		__.depart(this, "stateChanged");
	}

	public static JainSIPStack getJainSIPStack() {
		return jainSIPStack;
	}
}
