/*
 * Forwards remote settings for the CAMEL user-location monitor to static methods of the same name
 * on UserLocationCamelMonitor, with resetMonitor mapping to initiateMonitor. No validation is done
 * and no state is kept here.
 */
package com.appium.XTE.Monitors.RemoteMonitors;

import com.appium.XTE.Monitors.RemoteInterfaces.RemoteUserLocationCamelMonitorInterfacePOA;
import com.appium.XTE.Monitors.UserLocationCamelMonitor;

import org.csapi.mm.TpMobilityDiagnostic;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpUserLocationCamel;

public class RemoteUserLocationCamelMonitor extends
		RemoteUserLocationCamelMonitorInterfacePOA {

	/**
	 * Cause and diagnostic are set by separate calls; each method forwards only its own value.
	 */
	public void setCause(TpMobilityError cause) {
		UserLocationCamelMonitor.setCause(cause);
	}
	public void setDiagnostic(TpMobilityDiagnostic diagnostic) {
		UserLocationCamelMonitor.setDiagnostic(diagnostic);
	}

	public void setLocationReportReqOutcome(int locationReportReqOutcome) {
		UserLocationCamelMonitor
				.setLocationReportReqOutcome(locationReportReqOutcome);
	}

	public void setPeriodicLocationReportReqOutcome(
			int periodicLocationReportReqOutcome) {
		UserLocationCamelMonitor
				.setPeriodicLocationReportReqOutcome(periodicLocationReportReqOutcome);
	}

	public void setTriggeredLocationReportReqOutcome(
			int triggeredLocationReportReqOutcome) {
		UserLocationCamelMonitor
				.setTriggeredLocationReportReqOutcome(triggeredLocationReportReqOutcome);
	}

	public void setResponseDelay(int responseDelay) {
		UserLocationCamelMonitor.setResponseDelay(responseDelay);
	}

	/**
	 * The array from the remote caller is passed on as received; this method does not copy it.
	 */
	public void setLocations(TpUserLocationCamel[] locations) {
		UserLocationCamelMonitor.setLocations(locations);
	}

	@Override
	public void resetMonitor() {
		UserLocationCamelMonitor.initiateMonitor();
	}
}
