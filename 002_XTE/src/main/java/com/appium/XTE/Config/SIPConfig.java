/*
 * Base class for the SIP configs: it holds the monitor and the last tree seen by configUpdated.
 * initiate starts that monitor and then replays the stored tree.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XNode;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.XTE.Monitors.SIPMonitor;

public abstract class SIPConfig extends XNodeConfigObject {

	protected XNode      rootXNode = null;
	protected SIPMonitor monitor   = null;
	
	public SIPConfig(SIPMonitor monitor)
	{
		this.monitor = monitor;
	}	
	
	public void initiate() {
		monitor.initiateMonitor();
		// Re-apply the last received configuration, if any.
		if (rootXNode != null) {
			configUpdated(rootXNode);
		}
	}
}
