/*
 * Starts the SIP scenarios configuration and publishes a RemoteSIPMonitor through TheOrb. The
 * monitor and the monitorsInitialized flag are static, so every instance shares them, and the
 * constructor replaces the monitor and clears the flag. The first active stateChanged initializes
 * SIPScenariosConfig and exposes the monitor once, and reconfigure exposes it again on the new
 * port.
 */
package com.appium.XTE;

import com.appium.Basement.Startup.AbstractModule;
import com.appium.CorbaWrapper.TheOrb;
import com.appium.Log.__;
import com.appium.XTE.Config.SIPScenariosConfig;
import com.appium.XTE.Interfaces.XTESIPInit;
import com.appium.XTE.Monitors.RemoteMonitors.RemoteSIPMonitor;
import com.appium.services.sip.JainSIPStack;
import com.appium.services.sip.ext.IMSJainSIP;

public class SIPInitModule extends AbstractModule implements XTESIPInit {

	private SIPInitModuleConfig config;
	public static boolean monitorsInitialized;
	private SIPScenariosConfig sipScenariosConfig = SIPScenariosConfig
			.getInstance();

	public static RemoteSIPMonitor remoteSIPMonitor;

	public static class SIPInitModuleConfig {

		public int remoteSipMonitorPort = 2037;
	}

	public SIPInitModule(SIPInitModuleConfig config, IMSJainSIP jainSIP,
			JainSIPStack jainStackService) {
		this.config = config;
		monitorsInitialized = false;
		remoteSIPMonitor = new RemoteSIPMonitor();
	}

	/**
	 * Stores the new configuration and exposes the remote SIP monitor on the configured port.
	 */
	public void reconfigure(SIPInitModuleConfig config) {
		this.config = config;
		try {
			TheOrb.activateObject(remoteSIPMonitor);
			TheOrb.exposeObjectIOR(config.remoteSipMonitorPort, remoteSIPMonitor._this_object());
		} catch (Exception e) {
			__.error(SIPModule.class,
					"Unable to expose remote monitor IOR on "
							+ config.remoteSipMonitorPort, e);
		}
		__.debugClass(this, "Remote SIP Monitor activated");
	}

	/**
	 * Called whenever the module state changes
	 */
	public void stateChanged(boolean aState) {

		// The flag is set before initialize runs, so even if a later step fails, a second start-up
		// is still prevented.
		if ((aState == true) && (monitorsInitialized == false)) {

			monitorsInitialized = true;

			sipScenariosConfig.initialize();

			// Activate and expose the remote SIP monitor
			TheOrb.activateObject(remoteSIPMonitor);
			try {
				TheOrb.exposeObjectIOR(config.remoteSipMonitorPort,
						remoteSIPMonitor._this_object());
			} catch (Exception e) {
				__.error(SIPModule.class,
						"Unable to expose remote monitor IOR on "
								+ config.remoteSipMonitorPort, e);
			}
			__.debugClass(this, "Remote SIP Monitor activated");
		}
	}
}
