/*
 * Declares the application-side call-control callbacks that a session component exposes, on top of
 * CallbackControl. Results of network requests come back as pairs, a Res method for success and an
 * Err method for failure, for routing, dialled digits, call info and call supervision. Several
 * events have one overload carrying the Parlay report, fault or error object and a second overload
 * without it. Routing results are also split into one method per outcome, each keyed by the call
 * leg's session id. All methods except getCallSessionID declare throws Exception, so callers must
 * handle any failure.
 */
package com.appium.XTE.SessionComponents.CallControl;

import com.appium.TAS.SessionContainer.CallbackControl;

import org.csapi.IpInterface;
import org.csapi.cc.TpCallError;
import org.csapi.cc.gccs.IpAppCall;
import org.csapi.cc.gccs.TpCallEndedReport;
import org.csapi.cc.gccs.TpCallEventInfo;
import org.csapi.cc.gccs.TpCallFault;
import org.csapi.cc.gccs.TpCallIdentifier;
import org.csapi.cc.gccs.TpCallInfoReport;
import org.csapi.cc.gccs.TpCallReport;

public interface AppCallControlInterface extends CallbackControl {

   public int getCallSessionID();

   public void setCallback( IpInterface callReference ) throws Exception;

   public void setAppCall( IpInterface callReference ) throws Exception;

   public void callAborted() throws Exception;

   /**
    * Returns an IpAppCall for the notified call; the no-argument overload returns one as well,
    * with no identifier, event data or assignment id supplied.
    */
   public IpAppCall callEventNotify( TpCallIdentifier callID , TpCallEventInfo eventInfo , int assignmentID ) throws Exception;

   public IpAppCall callEventNotify() throws Exception;

   /**
    * callLegSessionID names the leg the result belongs to; the routeRes_ methods below take the
    * same id but fix the outcome by method name instead of reading it from a TpCallReport.
    */
   public void routeRes( TpCallReport callReport , int callLegSessionID ) throws Exception;

   public void routeRes_answer( int callLegSessionID ) throws Exception;

   public void routeRes_busy( int callLegSessionID ) throws Exception;

   public void routeRes_noAnswer( int callLegSessionID ) throws Exception;

   public void routeRes_disconnect( int callLegSessionID ) throws Exception;

   public void routeRes_routingFailure( int callLegSessionID ) throws Exception;

   public void routeRes_undefined( int callLegSessionID ) throws Exception;

   public void routeRes_progress( int callLegSessionID ) throws Exception;

   public void routeRes_alerting( int callLegSessionID ) throws Exception;

   public void routeRes_serviceCode( int callLegSessionID ) throws Exception;

   public void routeRes_notReachable( int callLegSessionID ) throws Exception;

   public void routeRes_redirected( int callLegSessionID ) throws Exception;
   
   public void routeRes_queued( int callLegSessionID ) throws Exception;

   /**
    * Same pairing as routeRes: this form carries the TpCallError, the next one only the leg id.
    */
   public void routeErr( TpCallError errorIndication , int callLegSessionID ) throws Exception;

   public void routeErr( int callLegSessionID ) throws Exception;

   public void callEnded( TpCallEndedReport endedReport ) throws Exception;

   public void callEnded() throws Exception;

   public void callFaultDetected( TpCallFault fault ) throws Exception;

   public void callFaultDetected() throws Exception;

   public void getMoreDialledDigitsRes( java.lang.String collectedDigits ) throws Exception;

   public void getMoreDialledDigitsErr( TpCallError errorIndication ) throws Exception;

   public void getCallInfoRes( TpCallInfoReport callInfoReport ) throws Exception;

   public void getCallInfoErr( TpCallError errorIndication ) throws Exception;

   /**
    * Unlike the other Res methods, the supervision result arrives as two plain ints rather than a
    * report structure.
    */
   public void superviseCallRes( int report , int usedTime ) throws Exception;

   public void superviseCallErr( TpCallError errorIndication ) throws Exception;
}
