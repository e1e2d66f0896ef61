/*
 * Exposes the user location emergency monitor's settings to remote callers by passing each remote
 * operation to the matching static method on UserLocationEmergencyMonitor. This class keeps no
 * state of its own, so every value set here goes into the monitor's static state and is seen by
 * whatever reads that monitor.
 */
package com.appium.XTE.Monitors.RemoteMonitors;

import com.appium.XTE.Monitors.RemoteInterfaces.RemoteUserLocationEmergencyMonitorInterfacePOA;
import com.appium.XTE.Monitors.UserLocationEmergencyMonitor;

import org.csapi.mm.TpMobilityDiagnostic;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpUserLocationEmergency;

/**
 * Implementation of the UserLocationEmergencyMonitor remote interface which
 * simply calls the corresponding methods on the monitor.
 */
public class RemoteUserLocationEmergencyMonitor extends RemoteUserLocationEmergencyMonitorInterfacePOA {

  public void setCause(final TpMobilityError cause) {
    UserLocationEmergencyMonitor.setCause(cause);
  }

  public void setDiagnostic(final TpMobilityDiagnostic diagnostic) {
    UserLocationEmergencyMonitor.setDiagnostic(diagnostic);
  }

  /**
   * The outcome arrives as a plain int and is passed on unchanged; any meaning or range check
   * belongs to the monitor.
   */
  public void setEmergencyLocationReportReqOutcome(final int outcome) {
    UserLocationEmergencyMonitor.setEmergencyLocationReportReqOutcome(outcome);
  }

  public void setSubscribeEmergencyLocationReportsOutcome(final int outcome) {
    UserLocationEmergencyMonitor.setSubscribeEmergencyLocationReportsOutcome(outcome);
  }

  public void setResponseDelay(final int responseDelay) {
    UserLocationEmergencyMonitor.setResponseDelay(responseDelay);
  }

  public void setReportingInterval(final int reportingInterval) {
    UserLocationEmergencyMonitor.setReportingInterval(reportingInterval);
  }

  public void setLocation(final TpUserLocationEmergency location) {
    UserLocationEmergencyMonitor.setLocation(location);
  }

  /**
   * The remote name is resetMonitor, but the work is done by initiateMonitor, so a remote reset
   * runs the monitor's own initialisation.
   */
  public void resetMonitor() {
    UserLocationEmergencyMonitor.initiateMonitor();
  }
}
