/*
 * Declares the inbound side of multi-party call control: the result, error and event notifications
 * an application object receives for a call and its legs, plus setters that attach callback
 * interfaces and the application call object. It extends CallbackControl, so implementations also
 * take on that contract. Most notifications come as Res/Err pairs that match the requests in
 * AppMultiPartyCallControlCallbackInterface. Leg-level forms carry a callLegSessionID first, so
 * one implementation can serve every leg. Several notifications also have a shorter overload
 * without the error or report argument. Every method except getCallSessionID declares throws
 * Exception.
 */
package com.appium.XTE.SessionComponents.MultiPartyCallControl;

import com.appium.TAS.SessionContainer.CallbackControl;

import org.csapi.IpInterface;
import org.csapi.cc.TpCallEndedReport;
import org.csapi.cc.TpCallError;
import org.csapi.cc.TpCallEventInfo;
import org.csapi.cc.TpCallInfoReport;
import org.csapi.cc.TpCallLegInfoReport;
import org.csapi.cc.TpCallMonitorMode;
import org.csapi.cc.TpCallNotificationInfo;
import org.csapi.cc.TpReleaseCause;
import org.csapi.cc.mpccs.TpAppMultiPartyCallBack;
import org.csapi.cc.mpccs.TpCallLegIdentifier;
import org.csapi.cc.mpccs.TpMultiPartyCallIdentifier;

public abstract interface AppMultiPartyCallControlInterface extends CallbackControl
{
  public abstract void setCallback(IpInterface appInterface)
    throws Exception;

  /**
   * This form takes no ID, while the overload below adds callLegSessionID to bind the callback to
   * a single leg.
   */
  public abstract void setCallLegCallback(IpInterface appInterface)
    throws Exception;

  public abstract void setCallLegCallback(IpInterface appInterface, int callLegSessionID)
    throws Exception;

  public abstract void setAppCall(IpInterface appCall)
    throws Exception;

  /**
   * Returns the call's session ID as an int. Unlike every other member, it declares no checked
   * exception.
   */
  public abstract int getCallSessionID();

  /**
   * The full form receives the call and leg identifiers, the notification info and the assignment
   * ID, and returns a TpAppMultiPartyCallBack. The two overloads below take only the leg
   * identifiers, or nothing at all, and return void.
   */
  public abstract TpAppMultiPartyCallBack reportNotification(TpMultiPartyCallIdentifier callReference, TpCallLegIdentifier[] callLegReferences, TpCallNotificationInfo notificationInfo, int assignmentID)
    throws Exception;

  public abstract void reportNotification(TpCallLegIdentifier[] callLegReferences)
    throws Exception;

  public abstract void reportNotification()
    throws Exception;

  public abstract void callAborted()
    throws Exception;

  public abstract void getInfoRes(TpCallInfoReport callInfoReport)
    throws Exception;

  public abstract void getInfoErr(TpCallError errorIndication)
    throws Exception;

  public abstract void superviseRes(int report, int usedTime)
    throws Exception;

  public abstract void superviseErr(TpCallError errorIndication)
    throws Exception;

  public abstract void callEnded(TpCallEndedReport report)
    throws Exception;

  public abstract void callEnded()
    throws Exception;

  public abstract void createAndRouteCallLegErr(TpCallLegIdentifier callLegReference, TpCallError errorIndication)
    throws Exception;

  public abstract void eventReportRes(int callLegSessionID, TpCallEventInfo eventInfo)
    throws Exception;

  /**
   * The eventReportRes_ variants split the generic eventReportRes by event outcome, and each
   * receives the leg's TpCallMonitorMode. Every variant except the answer form adds a boolean
   * flag.
   */
  public abstract void eventReportRes_answer(int callLegSessionID, TpCallMonitorMode monitorMode)
    throws Exception;

  public abstract void eventReportRes_busy(int callLegSessionID, TpCallMonitorMode monitorMode, boolean flag)
    throws Exception;

  public abstract void eventReportRes_disconnected(int callLegSessionID, TpCallMonitorMode monitorMode, boolean flag)
    throws Exception;

  public abstract void eventReportRes_prematureDisconnect(int callLegSessionID, TpCallMonitorMode monitorMode, boolean flag)
    throws Exception;

  public abstract void eventReportRes_noAnswer(int callLegSessionID, TpCallMonitorMode monitorMode, boolean flag)
    throws Exception;

  public abstract void eventReportRes_notReachable(int callLegSessionID, TpCallMonitorMode monitorMode, boolean flag)
    throws Exception;

  public abstract void eventReportRes_routingFailure(int callLegSessionID, TpCallMonitorMode monitorMode, boolean flag)
    throws Exception;

  public abstract void eventReportErr(int callLegSessionID, TpCallError errorIndication)
    throws Exception;

  public abstract void attachMediaRes(int callLegSessionID)
    throws Exception;

  public abstract void attachMediaErr(int callLegSessionID, TpCallError errorIndication)
    throws Exception;

  /**
   * Overload without the TpCallError argument, in the same pattern as detachMediaErr and routeErr
   * below.
   */
  public abstract void attachMediaErr(int callLegSessionID)
    throws Exception;

  public abstract void detachMediaRes(int callLegSessionID)
    throws Exception;

  public abstract void detachMediaErr(int callLegSessionID, TpCallError errorIndication)
    throws Exception;

  public abstract void detachMediaErr(int callLegSessionID)
    throws Exception;

  public abstract void getInfoRes(int callLegSessionID, TpCallLegInfoReport callLegInfoReport)
    throws Exception;

  public abstract void getInfoErr(int callLegSessionID, TpCallError errorIndication)
    throws Exception;

  public abstract void routeErr(int callLegSessionID, TpCallError errorIndication)
    throws Exception;

  public abstract void routeErr(int callLegSessionID)
    throws Exception;

  public abstract void superviseRes(int callLegSessionID, int report, int usedTime)
    throws Exception;

  public abstract void superviseErr(int callLegSessionID, TpCallError errorIndication)
    throws Exception;

  /**
   * Leg-level end notification that carries a TpReleaseCause. It is separate from callEnded, which
   * reports on the whole call.
   */
  public abstract void callLegEnded(int callLegSessionID, TpReleaseCause cause)
    throws Exception;
}
