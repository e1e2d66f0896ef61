package com.appium.XTE.ParlayServerFramework;

import com.appium.CorbaWrapper.TheOrb;
import com.appium.Log.__;

import org.csapi.IpInterface;
import org.csapi.TpCommonExceptions;
import org.csapi.fw.fw_application.integrity.IpAppHeartBeat;
import org.csapi.fw.fw_application.integrity.IpAppHeartBeatMgmt;
import org.csapi.fw.fw_application.integrity.IpAppHeartBeatMgmtHelper;
import org.csapi.fw.fw_application.integrity.IpHeartBeatMgmtPOA;
import org.csapi.fw.fw_application.integrity.IpHeartBeatPOA;

/**
 * As soon as the Application calls enableHeartBeat, the Framwork starts serving the Application with pulses every interval ms.
 * The calls are interrupted by calling disableHeartBeat or changeInterval.
 * The thread that serves the pulses runs from enableHeartBeat to disableHeartBeat.
 */
public class HeartBeatMgmt extends IpHeartBeatMgmtPOA implements Runnable {

	private ServerFrameworkConfig cfg = ServerFrameworkConfig.getInstance();
	private IpAppHeartBeatMgmt callback;
	private boolean isEnabled = false;
	private int interval = 0;
	private IpAppHeartBeat appHeartBeat = null;
	private int appInterval = 0;
	private HeartBeat heartBeat = null;
	private Thread heartBeatThread = null;

	public HeartBeatMgmt(FrameworkSession frameworkSession, IpInterface callback) {
		this.callback = IpAppHeartBeatMgmtHelper.unchecked_narrow(callback);
		cfg.registerHeartBeatMgmt(this);
	}
	
	/**
	 * Implements the enablation of the heartbeat.
	 * @param interval
	 * @param appInterface
	 * @throws TpCommonExceptions 
	 */
	public synchronized void enableHeartBeat(int interval, IpAppHeartBeat appInterface) throws TpCommonExceptions {
		__.par("interval",interval);
		__.arrive("Gateway","enableHeartBeat");
		if (!isEnabled) {
			isEnabled = true;
			this.interval = interval;
			appHeartBeat = appInterface;
			heartBeatThread = new Thread(this);
			heartBeatThread.start();
		} else {
			throw new TpCommonExceptions(14, "HeartBeat is already enabled!");
		}
		__.depart("Gateway","enableHeartBeat");
	}

	/**
	 * Implements the disablation of the heartbeat.
	 * @throws TpCommonExceptions
	 */
	public synchronized void disableHeartBeat() throws TpCommonExceptions {
		__.arrive("Gateway","disableHeartBeat");
		if (isEnabled) {
			isEnabled = false;
			interval = 0;
			heartBeatThread.interrupt();
		} else {
			throw new TpCommonExceptions(14, "HeartBeat is not enabled!");
		}
		__.depart("Gateway","disableHeartBeat");
	}

	/**
	 * Implements the change of the heartbeat interval.
	 * @param interval 
	 * @throws TpCommonExceptions
	 */
	public synchronized void changeInterval(int interval) throws TpCommonExceptions {
		__.par("interval",interval);
		__.arrive("Gateway","changeInterval");
		if (isEnabled) {
			this.interval = interval;
			heartBeatThread.interrupt();
		} else {
			throw new TpCommonExceptions(14, "HeartBeat is not enabled!");
		}
		__.depart("Gateway","changeInterval");
	}

	/**
	 * Internal call from within the hbt service to the application to change its heartbeat interval. 
	 * @param appInterval 
	 */
	void setAppHeartBeatInterval(int appInterval) {
		if (appInterval != this.appInterval) {
			if (appInterval == 0) {
				__.pre("Gateway","disableAppHeartBeat");
				callback.disableAppHeartBeat();
				__.post("Gateway","disableAppHeartBeat");
			} else {
				if (heartBeat == null) {
					heartBeat = new HeartBeat();
					TheOrb.activateObject(heartBeat);
				}
				if (this.appInterval == 0) {
					__.par("interval",appInterval);
					__.pre("Gateway","enableAppHeartBeat");
					callback.enableAppHeartBeat(appInterval, heartBeat._this());
					__.post("Gateway","enableAppHeartBeat");
				} else {
					__.par("interval",appInterval);
					__.pre("Gateway","changeInterval");
					callback.changeInterval(appInterval); 
					__.post("Gateway","changeInterval");
				}
			}
			this.appInterval = appInterval;
		}
	}

	synchronized int getSendInterval() {
		return interval;
	}

	/**
	 * Implements the IpHeartBeat interface.
	 */
	public class HeartBeat extends IpHeartBeatPOA {

		/**
		 * Handling of the heartbeat pulse from the application.
		 */
		public void pulse() throws TpCommonExceptions {
			__.arrive("Gateway","pulse");
			__.depart("Gateway","pulse");
		}

	}

	public synchronized void run() {
		while (isEnabled && heartBeatThread == Thread.currentThread()) {
			try {
				// an interval of 0 waits until the next interrupt
				wait(interval);

				__.pre("Gateway","pulse");
				appHeartBeat.pulse();
				__.post("Gateway","pulse");
			} catch (InterruptedException e) {
			} catch (RuntimeException e) {
				// the application could not be reached; keep serving pulses
			}
		}
	}

}
