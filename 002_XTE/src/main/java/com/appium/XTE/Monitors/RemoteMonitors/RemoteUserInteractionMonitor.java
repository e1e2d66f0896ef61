/*
 * Forwards each remote user-interaction setting to the static method of the same name on
 * UserInteractionMonitor, except resetMonitor, which maps to initiateMonitor. The servant keeps no
 * state, and the error and report structures and the collected-info string are passed on as
 * received.
 */
package com.appium.XTE.Monitors.RemoteMonitors;

import com.appium.XTE.Monitors.RemoteInterfaces.RemoteUserInteractionMonitorInterfacePOA;
import com.appium.XTE.Monitors.UserInteractionMonitor;

import org.csapi.ui.TpUIError;
import org.csapi.ui.TpUIReport;

public class RemoteUserInteractionMonitor extends
		RemoteUserInteractionMonitorInterfacePOA {

	public RemoteUserInteractionMonitor() {
	}

	/**
	 * The TpUIError value comes already unmarshalled by the CORBA skeleton and is handed over
	 * without any check.
	 */
	public void setUIError(TpUIError error) {
		UserInteractionMonitor.setUIError(error);
	}

	public void setUIReport(TpUIReport response) {
		UserInteractionMonitor.setUIReport(response);
	}

	public void setResponseDelay(int responseDelay) {
		UserInteractionMonitor.setResponseDelay(responseDelay);
	}

	public void setSendInfoReqOutcome(int outcome) {
		UserInteractionMonitor.setSendInfoReqOutcome(outcome);
	}

	public void setSendInfoAndCollectReqOutcome(int outcome) {
		UserInteractionMonitor.setSendInfoAndCollectReqOutcome(outcome);
	}

	public void setReleaseOutcome(int outcome) {
		UserInteractionMonitor.setReleaseOutcome(outcome);
	}

	public void setAbortActionReqOutcome(int outcome) {
		UserInteractionMonitor.setAbortActionReqOutcome(outcome);
	}

	public void setRecordMessageReqOutcome(int outcome) {
		UserInteractionMonitor.setRecordMessageReqOutcome(outcome);
	}

	public void setDeleteMessageReqOutcome(int outcome) {
		UserInteractionMonitor.setDeleteMessageReqOutcome(outcome);
	}

	public void setCollectedInfo(String collectedInfo) {
		UserInteractionMonitor.setCollectedInfo(collectedInfo);
	}

	/**
	 * The remote reset name maps to initiateMonitor; nothing else is cleared in this class.
	 */
	@Override
	public void resetMonitor() {
		UserInteractionMonitor.initiateMonitor();

	}
}
