/*
 * Forwards each remote charging call, with its arguments unchanged, to the static method of the
 * same name on ChargingMonitor. The servant holds no state of its own.
 */
package com.appium.XTE.Monitors.RemoteMonitors;

import com.appium.XTE.Monitors.ChargingMonitor;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteChargingMonitorInterfacePOA;

public class RemoteChargingMonitor extends RemoteChargingMonitorInterfacePOA {
	public RemoteChargingMonitor() {
	}

	public void setOutcome(int outcomeType, int outcome) {
		ChargingMonitor.setOutcome(outcomeType, outcome);
	}

	public void setResponseDelay(int responseDelay) {
		ChargingMonitor.setResponseDelay(responseDelay);
	}

	public void setRateTime(int rateTime) {
		ChargingMonitor.setRateTime(rateTime);
	}

	public void setErrProbability(int outcomeType, double probability) {
		ChargingMonitor.setErrProbability(outcomeType, probability);
	}

	/**
	 * The remote reset maps to initiateMonitor; nothing else is reset here.
	 */
	public void resetMonitor() {
		ChargingMonitor.initiateMonitor();
	}

	public void setRandom(boolean random) {
		ChargingMonitor.setRandom(random);
	}
}
