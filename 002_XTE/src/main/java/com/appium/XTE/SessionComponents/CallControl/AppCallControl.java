/*
 * Forwards call-control results for one call session to the application's IpAppCall callback, and
 * announces new calls to the application's IpAppCallControlManager through callEventNotify.
 * setSessionContext must run before the forwarding methods are used: it loads appCall,
 * callSessionID and resultHandler from the session context, and setCallback or setAppCall later
 * replace the callback and write it back to that context. Each forwarding method logs its
 * parameters and records the call with resultHandler. It then checks BannedObjectsList and invokes
 * the callback with callSessionID prepended. On failure it bans the callback and throws
 * CallbackFailedException. The static report and error objects serve as default arguments for the
 * no-argument overloads.
 */
package com.appium.XTE.SessionComponents.CallControl;

import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.CallbackControl;
import com.appium.TAS.SessionContainer.ObjectPool;
import com.appium.TAS.SessionContainer.RootSessionHandler;
import com.appium.TAS.SessionContainer.SessionComponent;
import com.appium.TAS.SessionContainer.SessionComponentUser;
import com.appium.TAS.SessionTransport.SessionContext;
import com.appium.XTE.Exceptions.CallbackFailedException;
import com.appium.XTE.Exceptions.ObjectBannedException;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.ParlayModule;
import com.appium.XTE.Report.StatisticsAPI;
import com.appium.XTE.TriggerHandler;
import com.appium.XTE.Util.BannedObjectsList;
import com.appium.core.xee.directaccess.XRepository;

import java.util.Iterator;

import org.csapi.IpInterface;
import org.csapi.TpAddress;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressPresentation;
import org.csapi.TpAddressRange;
import org.csapi.TpAddressScreening;
import org.csapi.cc.TpCallAdditionalErrorInfo;
import org.csapi.cc.TpCallError;
import org.csapi.cc.TpCallErrorType;
import org.csapi.cc.TpCallMonitorMode;
import org.csapi.cc.gccs.IpAppCall;
import org.csapi.cc.gccs.IpAppCallControlManager;
import org.csapi.cc.gccs.IpAppCallControlManagerHelper;
import org.csapi.cc.gccs.IpAppCallHelper;
import org.csapi.cc.gccs.TpCallAdditionalReportInfo;
import org.csapi.cc.gccs.TpCallAppInfo;
import org.csapi.cc.gccs.TpCallEndedReport;
import org.csapi.cc.gccs.TpCallEventCriteria;
import org.csapi.cc.gccs.TpCallEventInfo;
import org.csapi.cc.gccs.TpCallFault;
import org.csapi.cc.gccs.TpCallIdentifier;
import org.csapi.cc.gccs.TpCallInfoReport;
import org.csapi.cc.gccs.TpCallReleaseCause;
import org.csapi.cc.gccs.TpCallReport;
import org.csapi.cc.gccs.TpCallReportType;

/**
 * Forwards call-control events to the application's
 * org.csapi.cc.gccs.IpAppCall callback stored in the session context.
 */

public class AppCallControl implements AppCallControlInterface, SessionComponent, CallbackControl 
{
    /**
     * Callback that receives every forwarded result. It is loaded from the context in
     * setSessionContext, replaced by setCallback, setAppCall or a non-null callEventNotify return,
     * and cleared by sessionEnded.
     */
    private IpAppCall appCall;
    private SessionComponentUser sessionHandler;
    /**
     * Handler that receives this component's callbacks; set by the constructor and by
     * setCallbackReceiver.
     */
    private SessionComponentUser callbackReceiver;
    private SessionContext sessionContext;
    /**
     * Passed as the first argument of every callback invocation and used as the key into Call's
     * mapper; sessionEnded resets it to 0.
     */
    private int callSessionID;
    /**
     * Counts setCallback calls since construction or the last sessionEnded, which picks the
     * statistics event reported by setCallback.
     */
    private int noOfSetCallbacks = 0;
    
    /**
     * Null until setSessionContext runs, and every forwarding method calls assertMethod on it
     * first, so forwarding needs a context to have been set.
     */
    private XTEResultHandlerClient resultHandler;
    
    private static TpCallAdditionalReportInfo callAdditionalReportInfo = new TpCallAdditionalReportInfo();
    private static TpCallAdditionalErrorInfo callAdditionalErrorInfo = new TpCallAdditionalErrorInfo();
    /**
     * Default error sent by routeErr(int); built in the static block once callAdditionalErrorInfo
     * is initialised.
     */
    private static TpCallError callError; 
    /**
     * Per-instance report reused by all routeRes_ shortcuts, which overwrite CallReportType just
     * before forwarding it. It can embed callAdditionalReportInfo safely because the static block
     * has already run by the time any instance is created.
     */
    private TpCallReport callReport = new TpCallReport(
            TpCallMonitorMode.P_CALL_MONITOR_MODE_INTERRUPT,
            "", TpCallReportType.P_CALL_REPORT_UNDEFINED,
            callAdditionalReportInfo);
    
    /**
     * Default report sent by the no-argument callEnded.
     */
    private static TpCallEndedReport callEndedReport;
    private static TpCallInfoReport callInfoReport;
    private static TpCallReleaseCause defaultReleaseCause;
    private static TpCallAppInfo[] appInfo;
    
    private int noAnswerTimeout;
    
    private static TpAddress undefinedAddress;
    
    /**
     * Builds the shared defaults once, at class load. Dummy((short)0) is set on both
     * additional-info unions before they are embedded in callError here and in each instance's
     * callReport.
     */
    static
    {
        callAdditionalReportInfo.Dummy((short)0);
        callAdditionalErrorInfo.Dummy((short)0);
        callError = new TpCallError("", TpCallErrorType.P_CALL_ERROR_UNDEFINED, callAdditionalErrorInfo);
        callEndedReport = new TpCallEndedReport(0, new TpCallReleaseCause(0, 0));
        callInfoReport = new TpCallInfoReport(0, "2001-12-04 16:00:00.000", "2001-12-04 16:00:00.000", "2001-12-04 16:00:00.000", "2001-12-04 16:00:00.000", new TpCallReleaseCause(0, 0));
        defaultReleaseCause = new TpCallReleaseCause(16, 0);
        appInfo = new TpCallAppInfo[0];
        
        undefinedAddress = new TpAddress(TpAddressPlan.P_ADDRESS_PLAN_NOT_PRESENT,
                "",
                "",
                TpAddressPresentation.P_ADDRESS_PRESENTATION_UNDEFINED,
                TpAddressScreening.P_ADDRESS_SCREENING_UNDEFINED,
                "");
    }
    
    /**
     * Protected no-argument constructor. Do not allow to be called directly.
     */
    protected AppCallControl()
        { }
    
    /**
     * Constructor to be used when creating an instance. The sessionHandler will
     * receive callbacks from this object.
     * 
     * @param sessionHandler the session handler for which method calls will be
     *        directed.
     */
    public AppCallControl(SessionComponentUser sessionHandler)
        {
        // Registers this component with the given handler and makes that handler the callback
        // receiver. sessionContext, appCall and resultHandler stay unset until setSessionContext
        // is called.
        sessionHandler.connectComponent(this);
        callbackReceiver = sessionHandler;
        }
    
    /**
     * Sets the session context. Call by the respective instance whenever a new
     * context is available.
     * 
     * @param sessionContext the new session context.
     */
    public void setSessionContext(SessionContext sessionContext)
        {
        this.sessionContext = sessionContext;
        // unchecked_narrow skips the remote type check that narrow performs in setCallback, so
        // whatever object is stored under "IpAppCall" is used as is.
        this.appCall = IpAppCallHelper.unchecked_narrow(sessionContext.getObjectNoWrap("IpAppCall"));
        this.callSessionID = sessionContext.getInt("callSessionID");
        // The result handler is looked up again through XRepository on every context change, so a
        // new session picks up the current ParlayModule's client.
        this.resultHandler = ((ParlayModule)XRepository.getXHandler(Object.class, "ParlayModule")).getResultHandlerClient();
    
        }
       
    
    /**
     * Records the received callAborted and otherwise discards it.
     */
    public void callAborted(String serviceIdentifier, int callReference)
        {
        // The call is recorded for the result handler, but nothing is forwarded to the
        // application.
        resultHandler.assertMethod("callAborted", 1);
        
        __.debugComponent(this, "CallAborted discarded");
        }

    /**
     * Called by the session handler using this interface when the session using
     * this interface has ended.
     */
    public void sessionEnded()
        {
        // Call's mapper is told first because it needs callSessionID before the field is zeroed
        // below.
        Call.getInstance().mapper.sessionEnded(callSessionID);
        appCall = null;
        callSessionID = 0;
        // Resetting the counter makes the next setCallback in a reused instance report the
        // first-callback statistics event again.
        this.noOfSetCallbacks = 0;
        }
    
    /**
     * Sets the invocation target of this instance whenever it is moved to
     * another session.
     * 
     * @param sessionHandler the new invocation target.
     */
    public void setCallbackReceiver(SessionComponentUser sessionHandler)
        {
        callbackReceiver = sessionHandler;
        // The mapper entry is keyed by the current callSessionID, so this should follow
        // setSessionContext; before that the key would be 0.
        Call.getInstance().mapper.setSessionHandler(callSessionID, callbackReceiver);
        }
    
    /**
     * Gets the sessionHandler to which this instance will divert invocations.
     * 
     * @return the current invocation target.
     */
    public SessionComponentUser getCallbackReceiver()
        {
        
        return callbackReceiver;
        }
    
    /**
     * Sets this instance invocation target back to its default value. 
     */
    public void setDefaultCallbackReceiver()
        {
        throw new RuntimeException("Not implemented");
        }
    
    /**
     * Returns the session id for this call.
     */
    
    public int getCallSessionID()
    {
        return callSessionID;
    }

    /**
     * Sets the invocation target for this instance.
     * 
     * @param appInterface the invocation target.
     */
    public void setCallback(IpInterface appInterface) throws Exception
        {
        // The first setCallback since the session started reports event 31 and later ones report
        // 32. For example, with the counter at 0 it sends 31 and raises the counter to 1, so the
        // next call sends 32.
        if(noOfSetCallbacks == 0)
            StatisticsAPI.addEventReport(callSessionID + "", 31);
        else
            StatisticsAPI.addEventReport(callSessionID + "", 32);
        noOfSetCallbacks++;
        // narrow type-checks the interface before it is stored. Writing it back to the context
        // makes a later setSessionContext reload this same callback.
        appCall = IpAppCallHelper.narrow(appInterface);
        sessionContext.setObject("IpAppCall", appCall);
        }

    /**
     * Sets the appCall. 
     * 
     * @param appCall the invocation target.
     */
    public void setAppCall(IpInterface appCall) throws Exception
        {
        // A null argument is ignored so the current callback is kept; callEventNotify relies on
        // this by only calling when it got a non-null result.
        if(appCall != null)
        {
            this.appCall = IpAppCallHelper.narrow(appCall);
            sessionContext.setObject("IpAppCall", this.appCall);
        }
        }

    /**
     * Broadcasts an abort to the application for every active root session handler, not just this
     * instance's session.
     */
    public void callAborted()
    {
        __.arrive(this, "callAborted");
    
        resultHandler.assertMethod("callAborted", 1);
    
        Iterator iter = ObjectPool.getInstance().getActiveSessionHandlers().iterator();
        while (iter.hasNext())
        {
            RootSessionHandler item = (RootSessionHandler)iter.next();
            // Only handlers that have a context and were triggered by the GCC service are
            // notified; those without a context are skipped before getTriggeringService is read.
            if (item.getSessionContext() != null && item.getSessionContext().getTriggeringService().equals("GCC"))
            {
                // The notification is posted to each handler's own asynchronizer, so it runs on
                // that handler's queue rather than on the caller's thread. The handler given to
                // MethodObject is read back as obj1 inside exec.
                item.getAsynchronizer().post(new MethodObject(item) 
                {
                    public void exec()
                    {
                        RootSessionHandler item = (RootSessionHandler)obj1;
                        __.warning(this, "Invoking callAborted on all active GCC SessionHandlers");
                        // This local reads the target handler's own callSessionID and shadows this
                        // instance's field.
                        int callSessionID = item.getSessionContext().getInt("callSessionID");
                        
                        org.omg.CORBA.Object appCallControl = null;
                        // Application-initiated calls use the manager stored in that handler's
                        // context. All other calls use the interface registered for the assignment
                        // ID found in that handler's context.
                        if (item.getSessionContext().getString("callType").equals("appInitiated"))
                        {
                            appCallControl = item.getSessionContext().getObjectNoWrap("IpAppCallControlManager");
                        }
                        else
                        {
                            appCallControl = TriggerHandler.getAppInterface(item.getSessionContext().getInt("assignmentID"));
                        }
                        __.info(this, "appInterface fetched");
                        // When no manager interface is found for the handler, only an error is
                        // logged and that session is not notified.
                        if (appCallControl != null)
                            IpAppCallControlManagerHelper.unchecked_narrow(appCallControl).callAborted(callSessionID);
                        else
                            __.error(this, "No callback available, callAborted on app initiated calls not invoked");
                    }
                });
            }
        }
        
        __.depart(this, "callAborted");
    }
    
    /**
     * Not used; always returns null.
     * 
     * @param callReference the reference to the call on which the event
     *        triggered.
     * @param eventInfo the event information.
     * @param assignmentID the assignment identifier of the event.
     * 
     * @return null.
     */
    public IpAppCall callEventNotify(TpCallIdentifier callReference,
            TpCallEventInfo eventInfo, int assignmentID) throws Exception {
        return null;
    }
        
    /**
     * Builds the call identifier and event info from the context and the trigger's event criteria,
     * then offers the call to the IpAppCallControlManager registered for the assignment ID.
     * Fallback interfaces are tried if that call fails. Any IpAppCall the application returns
     * becomes this instance's callback, and the resulting callback is returned.
     */
    public IpAppCall callEventNotify() throws Exception
        {
        resultHandler.assertMethod("callEventNotify", 1);
        
        try
            {
            int assignmentID = sessionContext.getInt("assignmentID");
            int callSessionID = sessionContext.getInt("callSessionID");
            String originatingAddress = sessionContext.getString("originatingAddress");
            String destinationAddress = sessionContext.getString("destinationAddress");
            
            
            
            // The criteria registered for this assignment supply the event name, address
            // name/plan/subaddress, monitor mode and notification type that are copied into
            // eventInfo below.
            TpCallEventCriteria eventCriteria = (TpCallEventCriteria)TriggerHandler.getEventCriteria(assignmentID);
             
            TpCallIdentifier callReference = new TpCallIdentifier();
            // The call reference comes from the shared Call singleton, while the session ID comes
            // from this session's context.
            callReference.CallReference = Call.getInstance().ipCallReference;
            callReference.CallSessionID = callSessionID;
            
            TpCallEventInfo eventInfo = new TpCallEventInfo();
            
            eventInfo.CallEventName = eventCriteria.CallEventName;
            
            // Originating and destination addresses take their plan, name and subaddress from the
            // criteria ranges. The original destination uses a plain E.164 address, and the
            // redirecting address is an empty E.164 address.
            eventInfo.OriginatingAddress = createTpAddress(originatingAddress, eventCriteria.OriginatingAddress);
            
            eventInfo.DestinationAddress = createTpAddress(destinationAddress, eventCriteria.DestinationAddress);
            
            eventInfo.OriginalDestinationAddress = createTpAddress(destinationAddress);
            
            eventInfo.RedirectingAddress = createTpAddress("");
            
            // A single app-info entry is sent, carrying an empty additional address.
            eventInfo.CallAppInfo = new TpCallAppInfo[1];
            eventInfo.CallAppInfo[0] = new TpCallAppInfo();
            eventInfo.CallAppInfo[0].CallAppAdditionalAddress(createTpAddress(""));
            eventInfo.MonitorMode = eventCriteria.MonitorMode;
            eventInfo.CallNotificationType = eventCriteria.CallNotificationType;

            // Stays null if the primary interface and all fallbacks fail, in which case appCall is
            // left unchanged.
            IpAppCall tempAppCall = null;
            try {
                __.par("originatingAddress", eventInfo.OriginatingAddress.AddrString);
                __.par("destinationAddress", eventInfo.DestinationAddress.AddrString);
                __.par("originatingAddress.Plan", eventInfo.OriginatingAddress.Plan);
                __.par("destinationAddress.Plan", eventInfo.DestinationAddress.Plan);
                __.par("callEventName", eventInfo.CallEventName);
                __.par("callNotificationType", eventInfo.CallNotificationType);                
                
                __.pre(this, "callEventNotify");
                tempAppCall = IpAppCallControlManagerHelper.narrow(TriggerHandler.getAppInterface(assignmentID)).callEventNotify(callReference, eventInfo, assignmentID);
                
                __.post(this, "callEventNotify");
            } catch (Exception ex) {
                __.warning(this, "callEventNotify failed. Looking for fallback interfaces...", ex);
            
                //Look for a fallback IpAppCallControlManager callback interface as backup plan
                boolean fallbackInterfaceFound = false;
                // TriggerHandler is asked for a fallback for as long as it reports one exists and
                // none has answered yet. A null narrow result or a failing fallback leads to
                // another round of the loop.
                while(TriggerHandler.fallbackInterfaceExists(assignmentID) && !fallbackInterfaceFound) {
                    IpAppCallControlManager appInterface = IpAppCallControlManagerHelper.narrow(TriggerHandler.getFallbackInterface(assignmentID));
                    if(appInterface != null) {
                        try {
                            __.pre(this, "callEventNotify");
                            tempAppCall = appInterface.callEventNotify(callReference, eventInfo, assignmentID);
                            
                            fallbackInterfaceFound = true;
                            __.post(this, "callEventNotify");
                        } catch (Exception toSilence) {
                            //Log and try the next fallback interface
                            __.warning(this, "callEventNotify failed when using fallback interface...", toSilence);
                        }
                    }
                } 
            }
            
            // Only a non-null reply replaces the callback, so the method otherwise returns the
            // callback already loaded from the context.
            if(tempAppCall!=null) setAppCall(tempAppCall);
            
            return appCall;
            }
        catch (Exception ex)
            {
            __.error(this, "Something in callEventNotify failed.", ex);
            // Failures outside the notify calls, such as a missing context entry, missing criteria
            // or a setAppCall narrow error, end up here and become CallbackFailedException.
            throw new CallbackFailedException();
            }

        }
    
    /**
     * Takes the name, plan and subaddress from the range, and always marks presentation as allowed
     * and screening as user-verified-passed.
     */
    private TpAddress createTpAddress(String addressString, TpAddressRange addressRange)
        {
        TpAddress address = new TpAddress();
        
        address.AddrString = addressString;
        address.Name = addressRange.Name;
        address.Plan = addressRange.Plan;
        address.Presentation = TpAddressPresentation.P_ADDRESS_PRESENTATION_ALLOWED;
        address.Screening = TpAddressScreening.P_ADDRESS_SCREENING_USER_VERIFIED_PASSED;
        address.SubAddressString = addressRange.SubAddressString;
        
        return address;
        }
    
    /**
     * Builds an E.164 address with an empty name and subaddress, used where no criteria range
     * applies.
     */
    private TpAddress createTpAddress(String addressString)
        {
        TpAddress address = new TpAddress();
        
        address.AddrString = addressString;
        address.Name = "";
        address.Plan = TpAddressPlan.P_ADDRESS_PLAN_E164;
        address.Presentation = TpAddressPresentation.P_ADDRESS_PRESENTATION_ALLOWED;
        address.Screening = TpAddressScreening.P_ADDRESS_SCREENING_USER_VERIFIED_PASSED;
        address.SubAddressString = "";
        
        return address;
        }
    
    /**
     * Reports call progress to the application callback. Throws
     * ObjectBannedException if the callback is banned; a failing callback is
     * banned.
     * 
     * @param eventReport the report being sent.
     * @param callLegSessionID
     */
    public void routeRes(TpCallReport eventReport, int callLegSessionID) throws Exception
        {
        __.par("callSessionID", callSessionID);
        __.par("callReportType", eventReport.CallReportType);
        __.pre(this, "routeRes");
        
        // The call is recorded before the ban check, so it is counted even when
        // ObjectBannedException follows.
        resultHandler.assertMethod("routeRes", 1);
 
        // A callback banned after a failure in this or any sibling method is not invoked again;
        // the caller gets ObjectBannedException instead.
        if (!BannedObjectsList.isObjectBanned(appCall))
            {
            try
                {
                appCall.routeRes(callSessionID, eventReport, callLegSessionID);
                }
            catch(Exception ex)
                {
                __.error(this, "routeRes failed.", ex);
                // The callback is banned before the exception is thrown, so every later forward to
                // it fails fast through the ban check.
                BannedObjectsList.banObject(appCall);
                throw new CallbackFailedException();
                }
            
            __.post(this, "routeRes");
            }
        else
            {
            throw new ObjectBannedException();
            }
        }
    
    public void routeRes_answer(int callLegSessionID) throws Exception
        {
        // Each routeRes_ shortcut changes only the report type on the shared callReport. For
        // example, routeRes_busy(7) sends callReport with P_CALL_REPORT_BUSY for leg 7, and the
        // type stays BUSY until the next shortcut overwrites it.
        callReport.CallReportType = TpCallReportType.P_CALL_REPORT_ANSWER;
        routeRes(callReport, callLegSessionID);
        }
    
    public void routeRes_busy(int callLegSessionID) throws Exception
        {
        callReport.CallReportType = TpCallReportType.P_CALL_REPORT_BUSY;
        routeRes(callReport, callLegSessionID);
        }
    
    public void routeRes_noAnswer(int callLegSessionID) throws Exception
        {
        callReport.CallReportType = TpCallReportType.P_CALL_REPORT_NO_ANSWER;
        routeRes(callReport, callLegSessionID);
        }
    
    public void routeRes_disconnect(int callLegSessionID) throws Exception
        {
        callReport.CallReportType = TpCallReportType.P_CALL_REPORT_DISCONNECT;
        routeRes(callReport, callLegSessionID);
        }
    
    public void routeRes_routingFailure(int callLegSessionID) throws Exception
        {
        callReport.CallReportType = TpCallReportType.P_CALL_REPORT_ROUTING_FAILURE;
        routeRes(callReport, callLegSessionID);
        }
    public void routeRes_progress(int callLegSessionID) throws Exception
        {
        callReport.CallReportType = TpCallReportType.P_CALL_REPORT_PROGRESS;
        routeRes(callReport, callLegSessionID);
        }
    
    public void routeRes_alerting(int callLegSessionID) throws Exception
        {
        callReport.CallReportType = TpCallReportType.P_CALL_REPORT_ALERTING;
        routeRes(callReport, callLegSessionID);
        }
    
    public void routeRes_notReachable(int callLegSessionID) throws Exception
        {
        callReport.CallReportType = TpCallReportType.P_CALL_REPORT_NOT_REACHABLE;
        routeRes(callReport, callLegSessionID);
        }
    
    public void routeRes_undefined(int callLegSessionID) throws Exception
        {
        callReport.CallReportType = TpCallReportType.P_CALL_REPORT_UNDEFINED;
        routeRes(callReport, callLegSessionID);
        }
    
    public void routeRes_queued(int callLegSessionID) throws Exception
        {
        callReport.CallReportType = TpCallReportType.P_CALL_REPORT_QUEUED;
        routeRes(callReport, callLegSessionID);
        }
    
    public void routeRes_redirected(int callLegSessionID) throws Exception
        {
        callReport.CallReportType = TpCallReportType.P_CALL_REPORT_REDIRECTED;
        routeRes(callReport, callLegSessionID);
        }
    
    public void routeRes_serviceCode(int callLegSessionID) throws Exception
        {
        callReport.CallReportType = TpCallReportType.P_CALL_REPORT_SERVICE_CODE;
        // Same pattern as the other shortcuts, with the service-code report type.
        routeRes(callReport, callLegSessionID);
        }
    
    /**
     * Follows the same record, ban-check, invoke and ban-on-failure sequence as routeRes.
     */
    public void routeErr(TpCallError errorIndication, int callLegSessionID) throws Exception
        {
        __.par("callSessionID", callSessionID);
        __.pre(this, "routeErr");
        
        resultHandler.assertMethod("routeErr", 1);
        
        if (!BannedObjectsList.isObjectBanned(appCall))
            {
            try
                {
                appCall.routeErr(callSessionID, errorIndication, callLegSessionID);
                }
            catch(Exception ex)
                {
                __.error(this, "routeErr failed.", ex);
                BannedObjectsList.banObject(appCall);
                throw new CallbackFailedException();
                }
            
            __.post(this, "routeErr");
            }
        else
            {
            throw new ObjectBannedException();
            }
        }

    public void routeErr(int callLegSessionID) throws Exception
        {
        // Sends the static default error with an undefined error type.
        routeErr(callError, callLegSessionID);
        }
    
    /**
     * Notifies the application callback about the release of a call.
     * 
     * @param report the report being sent.
     */
    public void callEnded(TpCallEndedReport report) throws Exception
        {
        __.par("callSessionID", callSessionID);
        __.pre(this, "callEnded");
        
        resultHandler.assertMethod("callEnded", 1);
        
        if (!BannedObjectsList.isObjectBanned(appCall))
            {
            try
                {
                appCall.callEnded(callSessionID, report);
                }
            catch(Exception ex)
                {
                __.error(this, "callEnded failed.", ex);
                BannedObjectsList.banObject(appCall);
                throw new CallbackFailedException();
                }
            
            __.post(this, "callEnded");
            }
        else
            {
            throw new ObjectBannedException();
            }
        }
    
    public void callEnded() throws Exception
        {
        // Sends the static default ended report, whose fields are all zero.
        callEnded(callEndedReport);
        }
    
    /**
     * Reports a fault within the service to the application callback.
     * 
     * @param fault the fault being reported.
     */
    public void callFaultDetected(TpCallFault fault) throws Exception
        {
        __.par("callSessionID", callSessionID);
        __.pre(this, "callFaultDetected");
        
        resultHandler.assertMethod("callFaultDetected", 1);
        
        if (!BannedObjectsList.isObjectBanned(appCall))
            {
            try
                {
                appCall.callFaultDetected(callSessionID, fault);
                }
            catch(Exception ex)
                {
                __.error(this, "callFaultDetected failed.", ex);
                BannedObjectsList.banObject(appCall);
                throw new CallbackFailedException();
                }
            
            __.post(this, "callFaultDetected");
            }
        else
            {
            throw new ObjectBannedException();
            }
        }
    
    public void callFaultDetected() throws Exception
        {
        // Reports an undefined fault through the full overload, so the ban rules apply unchanged.
        callFaultDetected(TpCallFault.P_CALL_FAULT_UNDEFINED);
        }
    
    public void getMoreDialledDigitsRes(String digits) throws Exception
        {
        __.par("callSessionID", callSessionID);
        __.pre(this, "getMoreDialledDigitsRes");
        
        resultHandler.assertMethod("getMoreDialledDigitsRes", 1);
        
        if (!BannedObjectsList.isObjectBanned(appCall))
            {
            try
                {
                // The digits are passed to the application unchanged, along with this session's
                // ID.
                appCall.getMoreDialledDigitsRes(callSessionID, digits);
                }
            catch(Exception ex)
                {
                __.error(this, "getMoreDialledDigitsRes failed.", ex);
                BannedObjectsList.banObject(appCall);
                throw new CallbackFailedException();
                }

            
            __.post(this, "getMoreDialledDigitsRes");
            }
        else
            {
            throw new ObjectBannedException();
            }
        }
    
    public void getMoreDialledDigitsErr(TpCallError errorIndication) throws Exception
        {
        __.par("callSessionID", callSessionID);
        __.pre(this, "getMoreDialledDigitsErr");
        
        resultHandler.assertMethod("getMoreDialledDigitsErr", 1);
        
        if (!BannedObjectsList.isObjectBanned(appCall))
            {
            try
                {
                appCall.getMoreDialledDigitsErr(callSessionID, errorIndication);
                }
            catch(Exception ex)
                {
                __.error(this, "getMoreDialledDigitsErr failed.", ex);
                BannedObjectsList.banObject(appCall);
                throw new CallbackFailedException();
                }

            
            __.post(this, "getMoreDialledDigitsErr");
            }
        else
            {
            throw new ObjectBannedException();
            }
        }
    
    /**
     * The parameter shadows the static callInfoReport, so the caller's report is the one sent.
     */
    public void getCallInfoRes(TpCallInfoReport callInfoReport) throws Exception
        {
        __.par("callSessionID", callSessionID);
        __.pre(this, "getCallInfoRes");
        
        resultHandler.assertMethod("getCallInfoRes", 1);
        
        if (!BannedObjectsList.isObjectBanned(appCall))
            {
            try
                {
                appCall.getCallInfoRes(callSessionID, callInfoReport);
                }
            catch(Exception ex)
                {
                __.error(this, "getCallInfoRes failed.", ex);
                BannedObjectsList.banObject(appCall);
                throw new CallbackFailedException();
                }

            
            __.post(this, "getCallInfoRes");
            }
        else
            {
            throw new ObjectBannedException();
            }
        }
    
    public void getCallInfoErr(TpCallError errorIndication) throws Exception
        {
        __.par("callSessionID", callSessionID);
        __.pre(this, "getCallInfoErr");
        
        resultHandler.assertMethod("getCallInfoErr", 1);
        
        if (!BannedObjectsList.isObjectBanned(appCall))
            {
            try
                {
                appCall.getCallInfoErr(callSessionID, errorIndication);
                }
            catch(Exception ex)
                {
                __.error(this, "getCallInfoErr failed.", ex);
                BannedObjectsList.banObject(appCall);
                throw new CallbackFailedException();
                }

            
            __.post(this, "getCallInfoErr");
            }
        else
            {
            throw new ObjectBannedException();
            }
        }
    
    public void superviseCallRes(int report, int usedTime) throws Exception
        {
        __.par("callSessionID", callSessionID);
        __.pre(this, "superviseCallRes");
        
        resultHandler.assertMethod("superviseCallRes", 1);
        
        if (!BannedObjectsList.isObjectBanned(appCall))
            {
            try
                {
                // report and usedTime are passed through unchanged after the session ID.
                appCall.superviseCallRes(callSessionID, report, usedTime);
                }
            catch(Exception ex)
                {
                __.error(this, "superviseCallRes failed.", ex);
                BannedObjectsList.banObject(appCall);
                throw new CallbackFailedException();
                }

            
            __.post(this, "superviseCallRes");
            }
        else
            {
            throw new ObjectBannedException();
            }
        }
    
    public void superviseCallErr(TpCallError errorIndication) throws Exception
        {
        __.par("callSessionID", callSessionID);
        __.pre(this, "superviseCallErr");
        
        resultHandler.assertMethod("superviseCallErr", 1);
        
        if (!BannedObjectsList.isObjectBanned(appCall))
            {
            try
                {
                appCall.superviseCallErr(callSessionID, errorIndication);
                }
            catch(Exception ex)
                {
                __.error(this, "superviseCallErr failed.", ex);
                BannedObjectsList.banObject(appCall);
                throw new CallbackFailedException();
                }
            
            __.post(this, "superviseCallErr");
            }
        else
            throw new ObjectBannedException();
        
        }
    }
