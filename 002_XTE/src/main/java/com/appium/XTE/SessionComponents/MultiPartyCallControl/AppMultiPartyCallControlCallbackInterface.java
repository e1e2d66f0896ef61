/*
 * Declares the operations an application-side component offers on a multi-party call, in two
 * groups: call-wide requests that act on the whole call, and per-leg requests that name their leg
 * by an int callLegSessionID. Overloads such as release, setChargePlan, superviseReq, getInfoReq
 * and setAdviceOfCharge come in both forms, and the leg form takes the session ID first. Every
 * method declares throws Exception, so callers must handle or pass on any checked failure from an
 * implementation.
 */
package com.appium.XTE.SessionComponents.MultiPartyCallControl;

import org.csapi.IpInterface;
import org.csapi.TpAddress;
import org.csapi.TpAoCInfo;
import org.csapi.cc.TpCallAppInfo;
import org.csapi.cc.TpCallChargePlan;
import org.csapi.cc.TpCallEventRequest;
import org.csapi.cc.TpCallLegConnectionProperties;
import org.csapi.cc.TpReleaseCause;
import org.csapi.cc.mpccs.IpAppCallLeg;
import org.csapi.cc.mpccs.TpCallLegIdentifier;

public interface AppMultiPartyCallControlCallbackInterface
{
  public abstract void setCallback(IpInterface appInterface)
    throws Exception;

  /**
   * Leg-scoped form of setCallback: the extra callLegSessionID picks which leg the callback
   * interface is registered for.
   */
  public abstract void setCallLegCallback(IpInterface appInterface, int callLegSessionID)
    throws Exception;

  public abstract TpCallLegIdentifier[] getCallLegs()
    throws Exception;

  /**
   * Returns the identifier of the new leg. The event requests, addresses and app info all go in
   * this one call, while createCallLeg takes only the application leg callback.
   */
  public abstract TpCallLegIdentifier createAndRouteCallLegReq(TpCallEventRequest[] eventsRequested, TpAddress targetAddress, TpAddress originatingAddress, TpCallAppInfo[] appInfo, IpAppCallLeg appCallLeg)
    throws Exception;

  public abstract TpCallLegIdentifier createCallLeg(IpAppCallLeg appCallLeg)
    throws Exception;

  public abstract void release(TpReleaseCause cause)
    throws Exception;

  public abstract void setChargePlan(TpCallChargePlan callChargePlan)
    throws Exception;

  public abstract void superviseReq(int time, int treatment)
    throws Exception;

  public abstract void getInfoReq(int callInfoRequested)
    throws Exception;

  public abstract void deassignCall()
    throws Exception;

  public abstract void setAdviceOfCharge(TpAoCInfo aocInfo, int tariffSwitch)
    throws Exception;

  /**
   * From here down, each method takes callLegSessionID as its first argument to select the leg,
   * and where a call-wide form exists above, the remaining arguments match it.
   */
  public abstract void routeReq(int callLegSessionID, TpAddress targetAddress, TpAddress originatingAddress, TpCallAppInfo[] appInfo, TpCallLegConnectionProperties connectionProperties)
    throws Exception;

  public abstract void deassign(int callLegSessionID)
    throws Exception;

  public abstract void release(int callLegSessionID, TpReleaseCause cause)
    throws Exception;

  public abstract void setChargePlan(int callLegSessionID, TpCallChargePlan callChargePlan)
    throws Exception;

  public abstract void eventReportReq(int callLegSessionID, TpCallEventRequest[] eventsRequested)
    throws Exception;

  public abstract void attachMediaReq(int callLegSessionID)
    throws Exception;

  public abstract void superviseReq(int callLegSessionID, int time, int treatment)
    throws Exception;

  public abstract void getInfoReq(int callLegSessionID, int callLegInfoRequested)
    throws Exception;

  public abstract TpAddress getCurrentDestinationAddress(int callLegSessionID)
    throws Exception;

  public abstract void continueProcessing(int callLegSessionID)
    throws Exception;

  public abstract void detachMediaReq(int callLegSessionID)
    throws Exception;

  public abstract void setAdviceOfCharge(int callLegSessionID, TpAoCInfo aocInfo, int tariffSwitch)
    throws Exception;
}
