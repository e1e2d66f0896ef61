/*
 * Provides the shared base for the SIP conformance cases. It holds the result handler, looks up
 * the remote SIP monitor at construction, reads connection settings from the SIPConformanceConfig
 * singleton, and offers local or remote session start and a timed test end. Subclasses implement
 * runTest, configure the monitors, call triggerLocal or triggerRemote, and then call setTestEnded.
 */
package com.appium.XTE.SIPConformanceTest;

import com.appium.Basement.Statistics.Sampler;
import com.appium.CorbaWrapper.TheOrb;
import com.appium.Log.__;
import com.appium.TAS.Def.TriggedSessionData;
import com.appium.TAS.SessionContainer.ObjectPool;
import com.appium.TAS.SessionContainer.RootSessionHandler;
import com.appium.TAS.SessionTransport.SessionContext;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteSIPMonitorInterface;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteSIPMonitorInterfaceHelper;
import com.appium.XTE.SessionInitiators.SIPConformanceConfig;

public abstract class SIPTest {
	
	protected XTEResultHandlerClient resultHandler;
	protected RemoteSIPMonitorInterface remoteSIPMonitor;
	/**
	 * Counter for local session ids. Each triggerLocal call uses the current value and then
	 * increments it, so the first session id is "0".
	 */
	protected int id = 0;
	
	public SIPTest(XTEResultHandlerClient resultHandler) {
		this.resultHandler = resultHandler;
		try {
			// The monitor object is looked up at the remote host on the monitor port and narrowed
			// to the remote interface. If the lookup fails, the error is passed on and
			// remoteSIPMonitor stays null.
			remoteSIPMonitor = RemoteSIPMonitorInterfaceHelper.narrow( TheOrb.findObject(getRemoteRequestHost(), getMonitorPort()));
		} catch (Exception e) {
			__.error(this, "Cannot find remote host", e);
		}
	}

	public abstract void runTest(int index);
	
	public String getRequestUser() {
		return SIPConformanceConfig.getInstance().getRequestUser();
	}

	public String getRemoteRequestHost() {
		return SIPConformanceConfig.getInstance().getRemoteRequestHost();
	}
	
	public String getLocalRequestHost() {
		return SIPConformanceConfig.getInstance().getLocalRequestHost();
	}

	public int getLocalRequestPort() {
		return SIPConformanceConfig.getInstance().getLocalRequestPort();
	}

	public int getRemoteRequestPort() {
		return SIPConformanceConfig.getInstance().getRemoteRequestPort();
	}

	public int getMonitorPort() {
		return SIPConformanceConfig.getInstance().getMonitorPort();
	}


	protected void triggerLocal(String type) {
		SessionContext ctx = new SessionContext(id++ + "", "", "", "", type);
		// The deadline is the current time plus 3600*24*1000 = 86,400,000 ms, that is 24 hours.
		ctx.setLong("timeout", System.currentTimeMillis() + 3600*24*1000);
	
		TriggedSessionData tsd = new TriggedSessionData();
		tsd.noData(0);
		ctx.setTriggedSessionData(tsd);
		
		try {
			RootSessionHandler instance = ObjectPool.getInstance().getSessionHandler();
			instance.setSessionContext(ctx);
			try {
				// Any Throwable from handling is passed to the handler's current state. The
				// success count is recorded only when handling returns normally.
				instance.getCurrentState().handleSession();
				Sampler.count("SessionRequester.getSession: Succeeded");
			} catch (Throwable e) {
				instance.getCurrentState().exceptionThrown(e);
			}
		} catch (Exception e) {
			__.error(this, "Failed to get session from the object pool", e);
		}
	}
	
	protected void triggerRemote(String type) {
		remoteSIPMonitor.initiateSession(type);
	}

	protected void setTestEnded() {
		// the test stopping logic 
		try {
			// Sleeps on the calling thread, so runTest returns only after 15 seconds. An
			// interruption skips the resultHandler call.
			Thread.sleep(15000);
			resultHandler.setTestEnded();
		} catch (Exception e) {
			__.error(this, "Error while setting test ended", e);
		}
	}
        
    protected void setTestEnded(long waitTime) {
            // the test stopping logic 
            try {
                    Thread.sleep(waitTime);
                    resultHandler.setTestEnded();
            } catch (Exception e) {
                    __.error(this, "Error while setting test ended", e);
            }
    }

}
