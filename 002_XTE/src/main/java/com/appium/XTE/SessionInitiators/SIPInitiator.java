/*
 * Starts one session per initiateSession call: it puts the SIP method chosen in SIPInitiatorConfig
 * into a fresh SessionContext and hands that to a root session handler from the shared ObjectPool,
 * whose current state then runs it.
 */
package com.appium.XTE.SessionInitiators;

import com.appium.Basement.Statistics.Sampler;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Log.__;
import com.appium.TAS.Def.TriggedSessionData;
import com.appium.TAS.SessionContainer.ObjectPool;
import com.appium.TAS.SessionContainer.RootSessionHandler;
import com.appium.TAS.SessionTransport.SessionContext;

public class SIPInitiator extends AbstractSessionInitiator {
	SIPInitiatorConfig sipInitiatorConfig;

	public SIPInitiator(){
		sipInitiatorConfig = SIPInitiatorConfig.getInstance();
	}
	public String getName() {
		return "SIP Initiator";
	}

	public String getDescription() {
		return "SIP Initiator";
	}

	public XNodeConfigObject getConfigObject() {
		return sipInitiatorConfig;
	}
	/**
	 * Counter turned into the session id, so the first session gets "0" and the next "1".
	 */
	int id = 0;
	/**
	 * @see com.appium.XTE.SessionInitiators.AbstractSessionInitiator#initiateSession()
	 */
	public void initiateSession() {
		String method = sipInitiatorConfig.getMethod();
		SessionContext context = new SessionContext(id++ +"", "", "", "", method);
		// The deadline is now plus 86,400,000 ms, which is 24 hours.
		context.setLong("timeout", System.currentTimeMillis() + (1000 * 60 * 60 * 24));
		TriggedSessionData tsd = new TriggedSessionData();
		tsd.noData(0);
		context.setTriggedSessionData(tsd);
		try {
			RootSessionHandler rootSH = (RootSessionHandler)ObjectPool.getInstance().getSessionHandler();
			rootSH.setSessionContext(context);
			try {
				rootSH.getCurrentState().handleSession();
				Sampler.count("SessionRequester.getSession: Succeeded");
			} catch (Throwable t) {
				// Throwables from handling go to the current state, so the success sample counts
				// only normal returns from handleSession.
				rootSH.getCurrentState().exceptionThrown(t);
			}
		} catch (Exception e) {
			__.error(this, "Failed to get session from the object pool", e);
			return;
		}
	}
}
