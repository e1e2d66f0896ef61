/*
 * Passes remote calls for the user status monitor on to UserStatusMonitor. Most setters and the
 * reset go to static methods, while setStatus goes through the instance obtained at construction.
 */
package com.appium.XTE.Monitors.RemoteMonitors;

import com.appium.XTE.Monitors.RemoteInterfaces.RemoteUserStatusMonitorInterfacePOA;
import com.appium.XTE.Monitors.UserStatusMonitor;

import org.csapi.mm.TpMobilityDiagnostic;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpUserStatus;

/**
 * Implementation of the UserStatusMonitor remote interface which
 * simply calls the corresponding methods on the monitor.
 */
public class RemoteUserStatusMonitor extends RemoteUserStatusMonitorInterfacePOA {

  /**
   * Set once in the constructor from getInstance and used only by setStatus.
   */
  private UserStatusMonitor userStatusMonitor;

  public RemoteUserStatusMonitor() {
    this.userStatusMonitor = UserStatusMonitor.getInstance();
  }

  public void setCause(final TpMobilityError cause) {
    UserStatusMonitor.setCause(cause);
  }

  public void setDiagnostic(final TpMobilityDiagnostic diagnostic) {
    UserStatusMonitor.setDiagnostic(diagnostic);
  }

  public void setStatusReportReqOutcome(final int outcome) {
    UserStatusMonitor.setStatusReportReqOutcome(outcome);
  }

  public void setTriggeredStatusReportOutcome(final int outcome) {
    UserStatusMonitor.setTriggeredStatusReportOutcome(outcome);
  }

  public void setResponseDelay(final int responseDelay) {
    UserStatusMonitor.setResponseDelay(responseDelay);
  }

  /**
   * Unlike the other setters, this is an instance call, so it acts on the object fetched when this
   * object was built, not on one looked up for each call.
   */
  public void setStatus(final TpUserStatus[] status) {
    this.userStatusMonitor.setStatus(status);
  }

  public void resetMonitor() {
    UserStatusMonitor.initiateMonitor();
  }
}
