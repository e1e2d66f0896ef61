package com.appium.XTE.SessionComponents.CallControl;

import org.csapi.IpInterface;
import org.csapi.TpAddress;
import org.csapi.TpAoCInfo;
import org.csapi.cc.TpCallChargePlan;
import org.csapi.cc.gccs.TpCallAppInfo;
import org.csapi.cc.gccs.TpCallReleaseCause;
import org.csapi.cc.gccs.TpCallReportRequest;

/**
 * Defines the operations invoked by the GCC service on a call callback.
 * Failures are reported back to the caller using an exception.
 */
public interface AppCallControlCallbackInterface
    {
    /**
     * Called by the service to ask for the route through which to complete the
     * call.
     *
     * @param reportRequests requests to report
     * @param originatingAddress originating party, (A party)
     * @param destinationAddress destination party, (B party)
     * @param originalDestinationAddress original destination party (C party)
     * @param redirectingAddress redirecting party (D party)
     * @param callAppInfo application info for application to be invoked.
     */
    public int routeReq(TpCallReportRequest[] reportRequests,
                        TpAddress originatingAddress, TpAddress destinationAddress,
                        TpAddress originalDestinationAddress, TpAddress redirectingAddress,
                        TpCallAppInfo[] callAppInfo)  throws Exception;

    /**
     * Called by the service to release the call.
     *
     * @param cause the release cause.
     */
    public void release(TpCallReleaseCause cause)
        throws Exception;

    /**
     * Called by the service to deassign the call.
     */
    public void deassignCall()
        throws Exception;

    /**
     * Called by the service to request information about the call.
     */
    public void getCallInfoReq(int callLegSessionID)
        throws Exception;

    /**
     * Called by the service to change the charge plan during an active call.
     *@param callChargePlan the call charge plan.
     */
    public void setCallChargePlan(TpCallChargePlan callChargePlan)
        throws Exception;

    /**
     * Called by the service to change the charging information during a call.
     *@param callAoCInfo the charge information.
     */
    public void setAdviceOfCharge(TpAoCInfo callAoCInfo, int callLegSessionID)
        throws Exception;

    /**
     * Called by the service to request that the user(s) involved in the call
     * leg are prompted to enter digits that may be sent to the service.
     *
     */
    public void getMoreDialledDigitsReq(int callLegSessionID)
        throws Exception;

    /**
     * Neither time nor treatment is given a unit or code set by this interface, so both are passed
     * to the implementation as plain ints. As with every operation here, a failure reaches the
     * caller only as an exception, because nothing is returned.
     */
    public void superviseCallReq(int time, int treatment)
        throws Exception;

    /**
     * Sets the invocation target for this instance.
     *
     * @param appInterface the invocation target.
     */
    public void setCallback(IpInterface appInterface)
        throws Exception;
    }
