/*
 * Passes remote calls for the user location monitor to the static methods of UserLocationMonitor
 * and holds no state itself. Separate outcome setters cover the plain, extended, periodic and
 * triggered report requests, and each passes its int straight through; resetMonitor maps to
 * initiateMonitor.
 */
package com.appium.XTE.Monitors.RemoteMonitors;

import com.appium.XTE.Monitors.RemoteInterfaces.RemoteUserLocationMonitorInterfacePOA;
import com.appium.XTE.Monitors.UserLocationMonitor;

import org.csapi.mm.TpMobilityDiagnostic;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpUserLocationExtended;

/**
 * Implementation of the UserLocationMonitor remote interface which
 * simply calls the corresponding methods on the monitor.
 */
public class RemoteUserLocationMonitor extends RemoteUserLocationMonitorInterfacePOA {

  public void setCause(final TpMobilityError cause) {
    UserLocationMonitor.setCause(cause);
  }

  public void setDiagnostic(final TpMobilityDiagnostic diagnostic) {
    UserLocationMonitor.setDiagnostic(diagnostic);
  }

  public void setLocationReportReqOutcome(final int outcome) {
    UserLocationMonitor.setLocationReportReqOutcome(outcome);
  }

  public void setExtendedLocationReportReqOutcome(final int outcome) {
    UserLocationMonitor.setExtendedLocationReportReqOutcome(outcome);
  }

  public void setPeriodicReportReqOutcome(final int outcome) {
    UserLocationMonitor.setPeriodicReportReqOutcome(outcome);
  }

  public void setTriggeredReportReqOutcome(final int outcome) {
    UserLocationMonitor.setTriggeredReportReqOutcome(outcome);
  }

  public void setResponseDelay(final int responseDelay) {
    UserLocationMonitor.setResponseDelay(responseDelay);
  }

  /**
   * The array is handed over as received, with no copy or check here, so a null or empty array
   * reaches the monitor unchanged.
   */
  public void setLocations(final TpUserLocationExtended[] locations) {
    UserLocationMonitor.setLocations(locations);
  }

  /**
   * A reset reuses the monitor's initialisation routine.
   */
  public void resetMonitor() {
    UserLocationMonitor.initiateMonitor();
  }
}
