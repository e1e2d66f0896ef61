/*
 * Exposes call-control monitor settings over CORBA by forwarding each call, with its arguments
 * unchanged, to the static method of the same name on CallControlMonitor. The servant has no
 * fields, so every setting lands in CallControlMonitor's static members. resetMonitor is the only
 * call whose target has a different name.
 */
package com.appium.XTE.Monitors.RemoteMonitors;

import com.appium.XTE.Monitors.CallControlMonitor;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteGCCMonitorInterfacePOA;

public class RemoteGCCMonitor extends RemoteGCCMonitorInterfacePOA {
	/**
	 * The remote reset maps to CallControlMonitor.initiateMonitor.
	 */
	public void resetMonitor() {
		CallControlMonitor.initiateMonitor();
	}

	public void setRouteReqOutcome(int state, int outcome) {
		CallControlMonitor.setRouteReqOutcome(state, outcome);
	}

	public void setSendCallReportType(int state, int callReportType,
			boolean send) {
		CallControlMonitor.setSendCallReportType(state, callReportType, send);
	}

	public void setCallReportTypeTime(int state, int callReportType, int time) {
		CallControlMonitor.setCallReportTypeTime(state, callReportType, time);
	}

	public void setRandom(boolean random) {
		CallControlMonitor.setRandom(random);
	}

	public void setGetMoreDialledDigitsReqOutcome(int outcome) {
		CallControlMonitor.setGetMoreDialledDigitsReqOutcome(outcome);
	}

	public void setSuperviseCallReqOutcome(int superviseCallReqOutcome) {
		CallControlMonitor
				.setSuperviseCallReqOutcome(superviseCallReqOutcome);
	}

	public void setGetCallInfoReqOutcome(int getCallInfoReqOutcome) {
		CallControlMonitor.setGetCallInfoReqOutcome(getCallInfoReqOutcome);
	}

	/**
	 * Despite the verb-style name, this takes a boolean flag and forwards it as is.
	 */
	public void sendCallFaultDetected(boolean sendCallFaultDetected) {
		CallControlMonitor.sendCallFaultDetected(sendCallFaultDetected);
	}

	public void setCallLength(int callLength) {
		CallControlMonitor.setCallLength(callLength);
	}
}
