/*
 * Relays call-control callbacks from the session side to an application's remote multi-party call
 * object and call-leg object, with a check and a failure rule around each relay. setSessionContext
 * and the setCallback family keep the remote references both in fields and in the shared
 * SessionContext under "IpAppMultiPartyCall" and "IpAppCallLeg". setSessionContext has to run
 * before any relay or setter, because each of them reads these fields or that context. Call-level
 * relays forward to appMultiPartyCall with callSessionID, and leg-level relays forward to
 * appCallLeg with the caller's callLegSessionID; each first records the expected method and
 * parameters with the result handler, and on any exception bans its target through
 * BannedObjectsList. reportNotification builds a notification from session-context addresses and
 * the trigger's notification request, then tries the registered manager interface and after that
 * any fallback interfaces, while sessionEnded clears the per-session state.
 */
package com.appium.XTE.SessionComponents.MultiPartyCallControl;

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
import com.appium.XTE.Monitors.MultiPartyCallControlMonitor;
import com.appium.XTE.ParlayModule;
import com.appium.XTE.Report.StatisticsAPI;
import com.appium.XTE.ServiceManagers.MultiPartyCallControlManager;
import com.appium.XTE.TriggerHandler;
import com.appium.XTE.Util.BannedObjectsList;
import com.appium.core.xee.directaccess.XRepository;

import java.util.Date;
import java.util.Iterator;

import org.csapi.IpInterface;
import org.csapi.TpAddress;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressPresentation;
import org.csapi.TpAddressRange;
import org.csapi.TpAddressScreening;
import org.csapi.cc.TpCallAdditionalErrorInfo;
import org.csapi.cc.TpCallAdditionalEventInfo;
import org.csapi.cc.TpCallAppInfo;
import org.csapi.cc.TpCallEndedReport;
import org.csapi.cc.TpCallError;
import org.csapi.cc.TpCallErrorType;
import org.csapi.cc.TpCallEventInfo;
import org.csapi.cc.TpCallEventType;
import org.csapi.cc.TpCallInfoReport;
import org.csapi.cc.TpCallLegInfoReport;
import org.csapi.cc.TpCallMonitorMode;
import org.csapi.cc.TpCallNotificationInfo;
import org.csapi.cc.TpCallNotificationReportScope;
import org.csapi.cc.TpCallNotificationRequest;
import org.csapi.cc.TpReleaseCause;
import org.csapi.cc.mpccs.IpAppCallLeg;
import org.csapi.cc.mpccs.IpAppCallLegHelper;
import org.csapi.cc.mpccs.IpAppMultiPartyCall;
import org.csapi.cc.mpccs.IpAppMultiPartyCallControlManager;
import org.csapi.cc.mpccs.IpAppMultiPartyCallControlManagerHelper;
import org.csapi.cc.mpccs.IpAppMultiPartyCallHelper;
import org.csapi.cc.mpccs.TpAppMultiPartyCallBack;
import org.csapi.cc.mpccs.TpCallLegIdentifier;
import org.csapi.cc.mpccs.TpMultiPartyCallIdentifier;

/**
 * Holds one call session's application-side callback references. An instance is bound to a session
 * handler when it is built and to a session context through setSessionContext.
 */
public class AppMultiPartyCallControl implements
         AppMultiPartyCallControlInterface,SessionComponent,CallbackControl {

 	/**
 	 * Target of every call-level relay and the object passed to BannedObjectsList for those
 	 * relays; sessionEnded sets it to null.
 	 */
 	private IpAppMultiPartyCall appMultiPartyCall;
 	/**
 	 * Only one leg callback is held per component, so the latest setCallLegCallback call decides
 	 * the target for every leg-level relay, whatever callLegSessionID is passed.
 	 */
 	private IpAppCallLeg appCallLeg;
    private SessionComponentUser sessionHandler;
    /**
     * Starts as the handler given to the public constructor and is replaced by
     * setCallbackReceiver; stays null after the protected constructor until it is set.
     */
    private SessionComponentUser callbackReceiver;
 	/**
 	 * Null until setSessionContext runs, so setCallback, setCallLegCallback, setAppCall and
 	 * reportNotification all depend on that call having happened first.
 	 */
 	private SessionContext sessionContext;
 	
 	/**
 	 * Loaded once from the context key "callSessionID" in setSessionContext. It is passed to every
 	 * call-level callback, keys the statistics reports and the mapper entry, and is reset to 0 by
 	 * sessionEnded.
 	 */
 	private int callSessionID;
 	/**
 	 * Counts setCallback calls in the current session, so the first call reports a different
 	 * statistics event than the later ones; sessionEnded resets it so the next session starts
 	 * again at the first event.
 	 */
 	private int noOfSetCallbacks = 0;
 	/**
 	 * Fetched once per instance, when the instance is built, from the repository's "ParlayModule"
 	 * handler; every relay method records its assertMethod and assertParam expectations here
 	 * before it forwards.
 	 */
 	private XTEResultHandlerClient resultHandler = ((ParlayModule)XRepository.getXHandler(Object.class,"ParlayModule")).getResultHandlerClient();
  	 
  	/**
  	 * Connects to nothing and leaves callbackReceiver null.
  	 */
  	protected AppMultiPartyCallControl()
 	{
 	}
 	
    /**
     * Connects this component to the given session handler, which also becomes the callback receiver.
     * @param sessionHandler
     */
 	public AppMultiPartyCallControl(SessionComponentUser sessionHandler)
 	{
        // The same handler takes this component through connectComponent and also serves as the
        // first callback receiver.
        sessionHandler.connectComponent(this);
        this.callbackReceiver = sessionHandler;
    }

    public void setSessionContext(SessionContext sessionContext)
 	{
 		this.sessionContext = sessionContext;
 		// unchecked_narrow casts without a remote type check, so a wrong object type only shows up
 		// when a relay first calls it. callSessionID is copied here once, and later changes to the
 		// context key do not reach the field.
 		appMultiPartyCall = IpAppMultiPartyCallHelper.unchecked_narrow(sessionContext.getObjectNoWrap("IpAppMultiPartyCall"));
 		callSessionID = sessionContext.getInt("callSessionID");
 	}
 	
    /*****
     * Implements CallbackControl
     */

    public void callAborted(String serviceIdentifier,int callReference)
    {
        // Ignores both arguments; aborts are acted on only by the no-argument overload.
        __.debugComponent(this,"CallAborted discarded");
    }

    public void callAborted()
    {
        // Walks every active session handler in the object pool, not just this component's
        // session. Handlers whose triggering service is "MPCC" are notified by callType:
        // app-initiated ones asynchronously through the manager callback, net-initiated ones
        // synchronously through the interface registered for their assignment.
        __.arrive(this,"callAborted");
        // Recorded once per abort, however many sessions are then notified.
        resultHandler.assertMethod("callAborted", 1);

        Iterator iter =
                ObjectPool.getInstance().getActiveSessionHandlers().iterator();
        while (iter.hasNext()) {
            RootSessionHandler item = (RootSessionHandler) iter.next();
            // Handlers with no session context or another triggering service are skipped, and so
            // is a callType other than "appInitiated" or "netInitiated".
            if (item.getSessionContext() != null &&
                    item.getSessionContext().getTriggeringService().
                    equals("MPCC")) {
                if (item.getSessionContext().getString("callType").
                        equals("appInitiated")) {
                    // The work is posted to each handler's own asynchronizer so it runs in that
                    // handler's context; the handler travels in the MethodObject and is read back
                    // from obj1 inside exec.
                    item.getAsynchronizer().post(new MethodObject(item) {
                        public void exec() {
                            RootSessionHandler item = (RootSessionHandler) obj1;

                            __.warning(this,
                                    "Invoking callAborted on all active MPCC SessionHandlers");

                            // Read when the posted task runs, not when it is posted, so it
                            // reflects the handler's context at that time.
                            int callSessionID = item.getSessionContext().
                                    getInt("callSessionID");
                            // A failure here is only recorded; it does not stop the notification
                            // of the other handlers, which happens outside this task.
                            try {
                            org.omg.CORBA.Object appMultiPartyCallControl =
                                    MultiPartyCallControlManager.getCallback();
                            __.info(this, "appInterface fetched");
                            IpAppMultiPartyCallControlManagerHelper.
                                    unchecked_narrow(appMultiPartyCallControl).
                                    callAborted(callSessionID);
                    
                            } catch (Exception ex) {
                                __.error(this, "No callback available", ex);
                            }
                        }
                    });
                } else if (item.getSessionContext().getString("callType").equals(
                        "netInitiated")) {
                    // This branch runs on the caller's thread with no catch of its own, so an
                    // exception from narrow or callAborted ends the loop, skips the remaining
                    // handlers and propagates out of callAborted.
                    int assignmentID = item.getSessionContext().getInt("assignmentID");
                    IpAppMultiPartyCallControlManager appInterface =
                            IpAppMultiPartyCallControlManagerHelper.narrow(
                            TriggerHandler.getAppInterface(assignmentID));
                    appInterface.callAborted(item.getSessionContext().getInt("callSessionID"));
                }
            }
        }
        __.depart(this, "callAborted");
    }

    public void sessionEnded()
    {
        // The mapper is told first, because it needs the current callSessionID before that field
        // is reset to 0 below.
        MultiPartyCall.getInstance().mapper.sessionEnded(callSessionID);
        appMultiPartyCall = null;
        appCallLeg = null;
        callSessionID = 0;
        noOfSetCallbacks = 0;
    }

    public void setCallbackReceiver(SessionComponentUser sessionHandler)
    {
        this.callbackReceiver = sessionHandler;
        // The mapper entry is keyed by the current callSessionID, so this should follow
        // setSessionContext; before that, or after sessionEnded, the receiver is registered under
        // 0.
        MultiPartyCall.getInstance().mapper.setSessionHandler(callSessionID,callbackReceiver);
    }

    public SessionComponentUser getCallbackReceiver()
    {
        return callbackReceiver;
    }

    public void setDefaultCallbackReceiver() {
        throw new RuntimeException("Not implemented");
    }

    public int getCallSessionID()
    {
        // Returns 0 before setSessionContext and after sessionEnded.
        return callSessionID;
    }
 	    

 	/**
 	 * Set the call back interface of an application 
 	 * @param appInterface
 	 */
 	public void setCallback(IpInterface appInterface) throws Exception
 	{
 		// The first call in a session reports event 176 and every later call reports 177; three
 		// calls in a row give 176, 177, 177.
 		if (noOfSetCallbacks == 0) {
            StatisticsAPI.addEventReport(String.valueOf(callSessionID), 176);
        }
        else{
            StatisticsAPI.addEventReport(String.valueOf(callSessionID), 177);
        }
        // The counter rises before narrow, so a narrow that throws still counts as a call for the
        // next report.
        noOfSetCallbacks++;		
 		// narrow performs a checked cast, unlike the unchecked_narrow in setSessionContext. The
 		// new reference is written back into the context so that other readers of
 		// "IpAppMultiPartyCall" see it.
 		appMultiPartyCall = IpAppMultiPartyCallHelper.narrow (appInterface);
 		sessionContext.setObject("IpAppMultiPartyCall",appMultiPartyCall);
 	}

 	/**
 	 * Set the callLeg call back interface of an application.
 	 * @param appInterface
 	 */
 	public void setCallLegCallback(IpInterface appInterface) throws Exception
 	{
 		// No statistics report here, unlike the two-argument overload; the previous leg reference
 		// is simply replaced.
 		appCallLeg = IpAppCallLegHelper.narrow (appInterface);
 		sessionContext.setObject("IpAppCallLeg",appCallLeg);
 	}

    /**
 	 * Set the callLeg call back interface of an application and report it to the statistics.
 	 * @param appInterface
     * @param callLegSessionID
 	 */
 	public void setCallLegCallback(IpInterface appInterface, int callLegSessionID) throws Exception
 	{
        // The report is made before narrowing, so it is recorded with the leg ID text even if
        // narrow then throws.
        StatisticsAPI.addEventReport(String.valueOf(callSessionID),
                178,
                "callLegSessionID: " + callLegSessionID);
 		appCallLeg = IpAppCallLegHelper.narrow (appInterface);
 		sessionContext.setObject("IpAppCallLeg",appCallLeg);
 	}

 	
	public void setAppCall(IpInterface appInterface) throws Exception {
		// A null argument leaves the current reference in place; unlike setCallback, this neither
		// reports statistics nor counts.
		if (appInterface != null)
		{
			appMultiPartyCall = IpAppMultiPartyCallHelper.narrow (appInterface); 	
			sessionContext.setObject("IpAppMultiPartyCall",appMultiPartyCall);
		}
	}
	
	public TpAppMultiPartyCallBack reportNotification(
			TpMultiPartyCallIdentifier callReference,
			TpCallLegIdentifier[] legs,
			TpCallNotificationInfo notificationInfo, int assignmentID)
			throws Exception {
		throw new Exception("Not implemented");
	}

    public void reportNotification(TpCallLegIdentifier[] legs)
            throws Exception
    {
        // Gathers the notification data from the session context, builds the notification, then
        // delivers it to the primary interface and on failure to fallbacks. Failures while
        // building and delivery failures are handled differently.
        try {

            int assignmentID = sessionContext.getInt("assignmentID");
            // Read from the context here rather than from the field, so a context changed after
            // setSessionContext is still followed.
            int callSessionID = sessionContext.getInt("callSessionID");
            String originatingAddress = sessionContext.getString("originatingAddress");
            String destinationAddress = sessionContext.getString("destinationAddress");

            TpCallNotificationRequest callNotificationRequest = TriggerHandler.getCallNotificationRequest(assignmentID);
            // Pairs the shared MultiPartyCall reference with this session's ID; every session
            // notified by this component uses the same call reference.
            TpMultiPartyCallIdentifier multiPartyCallIdentifier = new TpMultiPartyCallIdentifier(MultiPartyCall.getInstance().
                    ipMultiPartyCallReference,callSessionID);

            // Sits outside the inner try, so a failure while building the notification goes
            // straight to the outer catch and no fallback is tried.
            TpCallNotificationInfo notificationInfo = createCallNotificationInfo(originatingAddress,destinationAddress,callNotificationRequest);
            try {

                __.par("originatingAddress", notificationInfo.
                        CallNotificationReportScope.OriginatingAddress.
                        AddrString);
                __.par("destinationAddress", notificationInfo.
                       CallNotificationReportScope.DestinationAddress.
                       AddrString);
                __.par("originatingAddress.Plan", notificationInfo.
                       CallNotificationReportScope.OriginatingAddress.Plan);
                __.par("destinationAddress.Plan", notificationInfo.
                       CallNotificationReportScope.DestinationAddress.Plan);
                __.par("callEventType", notificationInfo.CallEventInfo.
                       CallEventType);
                __.par("additionalCallEventInfo", notificationInfo.
                       CallEventInfo.AdditionalCallEventInfo.discriminator());

                // Only the union member that matches the discriminator is read, because reading
                // another branch of an IDL union throws BAD_OPERATION.
                if (notificationInfo.CallEventInfo.AdditionalCallEventInfo.
                    discriminator() == TpCallEventType.
                    P_CALL_EVENT_TERMINATING_RELEASE) {
                    __.par("terminatingReleaseCause", notificationInfo.CallEventInfo.AdditionalCallEventInfo.TerminatingReleaseCause());
                }
                else
                if (notificationInfo.CallEventInfo.AdditionalCallEventInfo.
                        discriminator()
                        == TpCallEventType.P_CALL_EVENT_ORIGINATING_RELEASE) {
                    __.par("originatingReleaseCause", notificationInfo.CallEventInfo.AdditionalCallEventInfo.OriginatingReleaseCause());
                }
                __.pre(this, "reportNotification");
                // The primary interface is the one the trigger registered for this assignmentID;
                // any failure in narrowing or delivery moves on to the fallback search.
                IpAppMultiPartyCallControlManager appInterface = IpAppMultiPartyCallControlManagerHelper.
                            narrow(TriggerHandler.
                                   getAppInterface(assignmentID));
                appInterface.reportNotification(multiPartyCallIdentifier,
                        legs, notificationInfo,
                        assignmentID);
                __.post(this, "reportNotification");
            }
            catch (Exception ex) {
                __.warning(this,
                            "reportNotification failed. Looking for fallback interfaces...",
                            ex);

                // The loop ends only when a fallback delivery succeeds or fallbackInterfaceExists
                // returns false, and each pass asks getFallbackInterface again. A null interface
                // skips the attempt but does not end the loop.
                boolean fallbackInterfaceFound = false;
                while (TriggerHandler.fallbackInterfaceExists(assignmentID) &&
                       !fallbackInterfaceFound) {

                    // narrow sits outside the inner try, so a narrowing failure leaves the loop
                    // for the outer catch, which throws CallbackFailedException.
                    IpAppMultiPartyCallControlManager appInterface = IpAppMultiPartyCallControlManagerHelper.
                            narrow(TriggerHandler.
                                   getFallbackInterface(assignmentID));

                    if (appInterface != null) {
                        try {
                            __.pre(this, "reportNotification");
                            appInterface.reportNotification(multiPartyCallIdentifier,
                                    legs, notificationInfo,
                                    assignmentID);
                            fallbackInterfaceFound = true;
                            __.post(this, "reportNotification");
                        }
                        catch (Exception ex2) {
                            // A failed fallback is only recorded and the loop goes on. If no
                            // fallback succeeds, the method returns normally and the caller does
                            // not see the failure.
                            __.
                                    warning(this,
                                            "reportNotification failed when using fallback interface...",
                                            ex2);
                        }
                    }

                }
            }
        }
        catch (Exception ex) {
            // Any failure before delivery, or in the fallback lookup, becomes
            // CallbackFailedException; the original exception is recorded but not chained.
            __.error(this, "Something in reportNotification failed.",ex);
            throw new CallbackFailedException();
        }
    }

    public void reportNotification()
            throws Exception {
        throw new Exception("Not implemented");
    }

    private TpCallNotificationInfo createCallNotificationInfo(String originatingAddress,
            String destinationAddress,TpCallNotificationRequest callNotificationRequest)
    {
        // Create the report scope from the addresses and the plans of the notification request
        TpCallNotificationReportScope callNotificationReportScope = new
                TpCallNotificationReportScope(
                createTpAddress(destinationAddress,
                                callNotificationRequest.CallNotificationScope.
                                DestinationAddress),
                createTpAddress(originatingAddress,
                                callNotificationRequest.CallNotificationScope.
                                OriginatingAddress));

        // Create an array of TpCallAppInfo
        TpCallAppInfo[] callAppInfo = new TpCallAppInfo[1];

        // Create TpCallAppInfo
        callAppInfo[0] = new TpCallAppInfo();

        // Set fields of TpCallAppInfo to something appropriate
        callAppInfo[0].Dummy((short) 0);

        // Create TpCallAdditionalEventinfo
        TpCallAdditionalEventInfo callAdditionalEventInfo = new
                TpCallAdditionalEventInfo();

        // Set the release cause matching the requested event type
        if (callNotificationRequest.CallEventsRequested[0].CallEventType.value() ==
            11) {
            // For event type value 11 the cause comes from the context key
            // "terminatingReleaseCause"; from_int throws BAD_PARAM for an integer outside the
            // enum's range.
            callAdditionalEventInfo.TerminatingReleaseCause(TpReleaseCause.
                    from_int(sessionContext.getInt("terminatingReleaseCause")));
        }
        else if (callNotificationRequest.CallEventsRequested[0].CallEventType.
                 value() == 6) {
            // For event type value 6 the cause comes from "originatingReleaseCause"; for example,
            // a context value of 0 yields TpReleaseCause.from_int(0).
            callAdditionalEventInfo.OriginatingReleaseCause(TpReleaseCause.
                    from_int(sessionContext.getInt("originatingReleaseCause")));
        }
        else {
            // Any other event type carries no release cause, so the union is set to its Dummy
            // branch.
            callAdditionalEventInfo.Dummy((short) 0);
        }

        // Create TpCallEventInfo
        TpCallEventInfo callEventInfo = new TpCallEventInfo(
                callNotificationRequest.CallEventsRequested[0].CallEventType,
                callAdditionalEventInfo,
                callNotificationRequest.CallEventsRequested[0].CallMonitorMode,
                new Date().
                toString());

        // Create TpCallNotificationInfo
        TpCallNotificationInfo callNotificationInfo = new
                TpCallNotificationInfo(callNotificationReportScope, callAppInfo, callEventInfo);

        // The event time is the current Date's default text and the monitor mode is copied from
        // the request, so a notification reports the mode the application asked for.
        return callNotificationInfo;
    }

    private TpAddress createTpAddress(String addressString,
            TpAddressRange addressRange)
    {
        // Name, plan and subaddress come from the requested range, while presentation and
        // screening are fixed. The address string is used exactly as stored in the context,
        // without being checked against the range.
        TpAddress address = new TpAddress();
        address.AddrString = addressString;
        address.Name = addressRange.Name;
        // use plan that was given in the call notification request
        address.Plan = addressRange.Plan;
        address.Presentation = TpAddressPresentation.P_ADDRESS_PRESENTATION_ALLOWED;
        address.Screening =
                TpAddressScreening.P_ADDRESS_SCREENING_USER_VERIFIED_PASSED;
        address.SubAddressString = addressRange.SubAddressString;
        return address;
    }

    /**
     * Returns an E.164 TpAddress with empty name and subaddress.
     *
     * @param addressString String
     * @return TpAddress
     */
    private TpAddress createTpAddress(String addressString)
    {
        // Leaves Name and SubAddressString empty.
        TpAddress address = new TpAddress();
        address.AddrString = addressString;
        address.Name = "";
        // The plan is fixed to E.164 here, unlike the other overload, which copies it from the
        // requested range.
        address.Plan = TpAddressPlan.P_ADDRESS_PLAN_E164;
        address.Presentation = TpAddressPresentation.P_ADDRESS_PRESENTATION_ALLOWED;
        address.Screening =
                TpAddressScreening.P_ADDRESS_SCREENING_USER_VERIFIED_PASSED;
        address.SubAddressString = "";
        return address;
    }

 	
 	public void getInfoRes(TpCallInfoReport callInfoReport) throws Exception {
 		// Call-level relay pattern. If appMultiPartyCall is banned, it throws
 		// ObjectBannedException without asserting or forwarding. Otherwise it asserts and then
 		// forwards with callSessionID, and any exception, including one from the assertion calls
 		// or from a null Cause, bans the callback and throws CallbackFailedException.
 		__.par("callSessionID", callSessionID);
 		__.pre(this,"getInfoRes");
 		if (!BannedObjectsList.isObjectBanned(appMultiPartyCall)) {
  		try {
 			resultHandler.assertMethod("getInfoRes",1);
 			// CallInfoType is an int, so concatenation turns it into its decimal text, for example
 			// 3 becomes "3".
 			resultHandler.assertParam("getInfoReq","callInfoType",callInfoReport.CallInfoType+"","");
 			resultHandler.assertParam("getInfoReq","releaseCause",callInfoReport.Cause.toString(),"");
 			appMultiPartyCall.getInfoRes(callSessionID, callInfoReport);
 		} catch (Exception ex) {
 			__.error(this,"getInfoRes failed.",ex);
 			// The ban comes before the throw, so the next relay's isObjectBanned check sees this
 			// reference already handed to BannedObjectsList.
 			BannedObjectsList.banObject(appMultiPartyCall);
 			throw new CallbackFailedException();	 			
 		}
 		__.post(this,"getInfoRes");
 		return;
  		}
  		throw new ObjectBannedException();
  	 		      
 	}

 	public void getInfoErr(TpCallError errorIndication) throws Exception {
 		// Same ban-check, assert and forward pattern as getInfoRes; ErrorTime is already a string
 		// and is asserted unchanged.
 		__.par("callSessionID", callSessionID);
 		__.pre(this,"getInfoErr");
 		if (!BannedObjectsList.isObjectBanned(appMultiPartyCall)) {
 		try {
 			resultHandler.assertMethod("getInfoErr",1);
 			resultHandler.assertParam("getInfoErr","errorType",errorIndication.ErrorType.toString(),"");
 			resultHandler.assertParam("getInfoErr","errorTime",errorIndication.ErrorTime,"");
 			appMultiPartyCall.getInfoErr(callSessionID, errorIndication);
 		} catch (Exception ex) {
 			__.error(this,"getInfoErr failed.",ex);
 			BannedObjectsList.banObject(appMultiPartyCall);
 			throw new CallbackFailedException();	 			
 		}
 		__.post(this,"getInfoErr");
 		return;
  		}
 		throw new ObjectBannedException();
  	
 	}

 	/**
 	 * Only usedTime is asserted, as text (usedTime 30 gives "30"); report is forwarded without
 	 * being checked, unlike the leg-level superviseRes.
 	 */
 	public void superviseRes(int report, int usedTime) throws Exception {
 		__.par("callSessionID", callSessionID);
 		__.pre(this,"superviseRes");
 		if (!BannedObjectsList.isObjectBanned(appMultiPartyCall)) {
 		try {
 			resultHandler.assertMethod("superviseRes",1);
 			resultHandler.assertParam("superviseRes","usedTime",usedTime+"","");
 			appMultiPartyCall.superviseRes(callSessionID,report,usedTime);
 		} catch (Exception ex) {
 			__.error(this,"superviseRes failed.",ex);
 			BannedObjectsList.banObject(appMultiPartyCall);
 			throw new CallbackFailedException();	 			
 		}
 		__.post(this,"superviseRes");
 		return;
 		}
 		throw new ObjectBannedException();
 	}

 		 	
 	public void superviseErr(TpCallError errorIndication) throws Exception {
 		// Follows the call-level pattern, asserting errorType and errorTime before forwarding to
 		// appMultiPartyCall.
 		__.par("callSessionID", callSessionID);
 		__.pre(this,"superviseErr");
 		if (!BannedObjectsList.isObjectBanned(appMultiPartyCall)) {
  		try {
 			resultHandler.assertMethod("superviseErr",1);
 			resultHandler.assertParam("superviseErr","errorType",errorIndication.ErrorType.toString(),"");
 			resultHandler.assertParam("superviseErr","errorTime",errorIndication.ErrorTime,"");
 			appMultiPartyCall.superviseErr(callSessionID, errorIndication);
 		} catch (Exception ex) {
 			__.error(this,"superviseErr failed.",ex);
 			BannedObjectsList.banObject(appMultiPartyCall);
 			throw new CallbackFailedException();	 			
 		}
 		__.post(this,"superviseErr");
 		return;
  		}
 		throw new ObjectBannedException();
  	
 	}
 	
 	/**
 	 * Default report for callEnded(): leg session 0 with cause P_UNDEFINED. It is static, so every
 	 * component shares this one object and a change to its fields affects all of them.
 	 */
 	private static TpCallEndedReport callEndedReport = new TpCallEndedReport(0,TpReleaseCause.P_UNDEFINED);
 	
 	public void callEnded(TpCallEndedReport report) throws Exception {
 		// Asserts the release cause text before forwarding; a failure bans appMultiPartyCall, so
 		// later call-level relays on that reference are refused.
 		__.par("callSessionID", callSessionID);
 		__.pre(this,"callEnded");
 		if (!BannedObjectsList.isObjectBanned(appMultiPartyCall)) {
  		try {
 			resultHandler.assertMethod("callEnded",1);
 			resultHandler.assertParam("callEnded","releaseCause",report.Cause.toString(),"");
 			appMultiPartyCall.callEnded(callSessionID, report);
 		} catch (Exception ex) {
 			__.error(this,"callEnded failed.",ex);
 			BannedObjectsList.banObject(appMultiPartyCall);
 			throw new CallbackFailedException();	 			
 		}
 		__.post(this,"callEnded");
 		return;
  		}
 		throw new ObjectBannedException();
 	}

 	public void callEnded() throws Exception {
 		// Ends the call using the shared default report described above.
 		callEnded(callEndedReport);
 	}
 	
 	
 	public void createAndRouteCallLegErr(TpCallLegIdentifier callLegIdentifier, TpCallError errorIndication) throws Exception {
 		// Reports a leg creation failure through the call-level callback, so a failure bans
 		// appMultiPartyCall rather than appCallLeg. Its parameters are asserted under the name
 		// "createAndRouteErr".
 		__.par("callSessionID", callSessionID);
 		__.pre(this,"createAndRouteCallLegErr");
 		if (!BannedObjectsList.isObjectBanned(appMultiPartyCall)) {
  		try {
 			resultHandler.assertMethod("createAndRouteCallLegErr",1);
 			resultHandler.assertParam("createAndRouteErr","errorType",errorIndication.ErrorType.toString(),"");
 			resultHandler.assertParam("createAndRouteErr","errorTime",errorIndication.ErrorTime,"");
 			appMultiPartyCall.createAndRouteCallLegErr(callSessionID, callLegIdentifier, errorIndication);
 		} catch (Exception ex) {
 			__.error(this,"callEnded failed.",ex);
 			BannedObjectsList.banObject(appMultiPartyCall);
 			throw new CallbackFailedException();	 			
 		}
 		__.post(this,"createAndRouteCallLegErr");
 		return;
  		}
 		throw new ObjectBannedException();
 	}

 	
 	
 	public void eventReportRes(int callLegSessionID,TpCallEventInfo eventInfo) throws Exception {
 		// Leg-level relay pattern: the ban check, assertions and forwarding all use appCallLeg and
 		// the given callLegSessionID. A failure bans only the leg callback, so call-level relays
 		// keep working.
 		__.par("callLegSessionID", callLegSessionID);
 		__.par("CallEventType", eventInfo.CallEventType);
 		__.pre(this,"eventReportRes");
 		if (!BannedObjectsList.isObjectBanned(appCallLeg)) {
  		try {
 			resultHandler.assertMethod("eventReportRes",1);
 			resultHandler.assertParam("eventReportRes","callEventType",eventInfo.CallEventType.toString(),"");
 			resultHandler.assertParam("eventReportRes","callEventTime",eventInfo.CallEventTime,"");
 			appCallLeg.eventReportRes(callLegSessionID, eventInfo);
 		} catch (Exception ex) {
 			__.error(this,"eventReportRes failed.",ex);
 			BannedObjectsList.banObject(appCallLeg);
 			throw new CallbackFailedException();	 			
 		}
 		__.post(this,"eventReportRes");
 		return;
  		}
 		throw new ObjectBannedException();
 	}
 	
 	public void eventReportRes_answer(int callLegSessionID,TpCallMonitorMode monitorMode) throws Exception {
 		// An answer event carries no release cause, so null is passed and createEventInfo uses the
 		// Dummy branch.
 		eventReportRes(callLegSessionID,createEventInfo(TpCallEventType.P_CALL_EVENT_ANSWER,null,monitorMode));
 	}

    public void eventReportRes_busy(int callLegSessionID, TpCallMonitorMode monitorMode,boolean originating) throws
            Exception {
        // The flag picks the release side; for example, originating=false sends
        // TERMINATING_RELEASE with TerminatingReleaseCause P_BUSY.
        if (originating)
            eventReportRes(callLegSessionID,
                    createEventInfo(TpCallEventType.
                                    P_CALL_EVENT_ORIGINATING_RELEASE,
                                    TpReleaseCause.P_BUSY, monitorMode));
        else
            eventReportRes(callLegSessionID,
                    createEventInfo(TpCallEventType.P_CALL_EVENT_TERMINATING_RELEASE,
                                    TpReleaseCause.P_BUSY, monitorMode));
    }

    public void eventReportRes_disconnected(int callLegSessionID, TpCallMonitorMode monitorMode,boolean originating) throws
            Exception {
        // Same shape as the busy case with cause P_DISCONNECTED.
        if (originating)
            eventReportRes(callLegSessionID,
                    createEventInfo(TpCallEventType.
                                    P_CALL_EVENT_ORIGINATING_RELEASE,
                                    TpReleaseCause.P_DISCONNECTED, monitorMode));
        else
            eventReportRes(callLegSessionID,
                    createEventInfo(TpCallEventType.P_CALL_EVENT_TERMINATING_RELEASE,
                                    TpReleaseCause.P_DISCONNECTED, monitorMode));
    }

    public void eventReportRes_prematureDisconnect(int callLegSessionID, TpCallMonitorMode monitorMode,boolean originating)
            throws
            Exception {
        // Same shape with cause P_PREMATURE_DISCONNECT; originating=true fills
        // OriginatingReleaseCause.
        if (originating)
            eventReportRes(callLegSessionID,
                    createEventInfo(TpCallEventType.
                                    P_CALL_EVENT_ORIGINATING_RELEASE,
                                    TpReleaseCause.P_PREMATURE_DISCONNECT,
                                    monitorMode));
        else
            eventReportRes(callLegSessionID,
                    createEventInfo(TpCallEventType.
                                    P_CALL_EVENT_TERMINATING_RELEASE,
                                    TpReleaseCause.P_PREMATURE_DISCONNECT,
                                    monitorMode));
    }

    public void eventReportRes_noAnswer(int callLegSessionID, TpCallMonitorMode monitorMode,boolean originating) throws
            Exception {
        // Same shape with cause P_NO_ANSWER.
        if (originating)
            eventReportRes(callLegSessionID,
                    createEventInfo(TpCallEventType.
                                    P_CALL_EVENT_ORIGINATING_RELEASE,
                                    TpReleaseCause.P_NO_ANSWER, monitorMode));
        else
            eventReportRes(callLegSessionID,
                    createEventInfo(TpCallEventType.P_CALL_EVENT_TERMINATING_RELEASE,
                                    TpReleaseCause.P_NO_ANSWER, monitorMode));
    }

    public void eventReportRes_notReachable(int callLegSessionID, TpCallMonitorMode monitorMode,boolean originating) throws
            Exception {
        // Same shape with cause P_NOT_REACHABLE.
        if (originating)
            eventReportRes(callLegSessionID,
                    createEventInfo(TpCallEventType.
                                    P_CALL_EVENT_ORIGINATING_RELEASE,
                                    TpReleaseCause.P_NOT_REACHABLE, monitorMode));
        else
            eventReportRes(callLegSessionID,
                    createEventInfo(TpCallEventType.
                                    P_CALL_EVENT_TERMINATING_RELEASE,
                                    TpReleaseCause.P_NOT_REACHABLE, monitorMode));
    }

    public void eventReportRes_routingFailure(int callLegSessionID, TpCallMonitorMode monitorMode,boolean originating) throws
            Exception {
        // Same shape with cause P_ROUTING_FAILURE.
        if (originating)
            eventReportRes(callLegSessionID,
                    createEventInfo(TpCallEventType.
                                    P_CALL_EVENT_ORIGINATING_RELEASE,
                                    TpReleaseCause.P_ROUTING_FAILURE,
                                    monitorMode));
        else
            eventReportRes(callLegSessionID,
                    createEventInfo(TpCallEventType.P_CALL_EVENT_TERMINATING_RELEASE,
                                    TpReleaseCause.P_ROUTING_FAILURE,
                                    monitorMode));
 	}

 	private TpCallEventInfo createEventInfo(TpCallEventType callEventType, TpReleaseCause releaseCause,TpCallMonitorMode monitorMode)
	{
		// The event time is left empty, so each helper above ends up asserting callEventTime "" in
		// eventReportRes. The release cause goes into the union branch that matches the event
		// type, and other types get the Dummy branch.
		TpCallEventInfo eventInfo = new  TpCallEventInfo();
		TpCallAdditionalEventInfo additionalEventInfo= new TpCallAdditionalEventInfo();
		
		eventInfo.CallMonitorMode = monitorMode;
		eventInfo.CallEventTime = "";
		eventInfo.CallEventType = callEventType;
		
		if(callEventType.equals(TpCallEventType.P_CALL_EVENT_ORIGINATING_RELEASE))
		{
			additionalEventInfo.OriginatingReleaseCause(releaseCause);		
		} 
		else if (callEventType.equals(TpCallEventType.P_CALL_EVENT_TERMINATING_RELEASE))
		{
			additionalEventInfo.TerminatingReleaseCause(releaseCause);		
		}
        else
        {
            additionalEventInfo.Dummy((short)0);
        }
			
		eventInfo.AdditionalCallEventInfo = additionalEventInfo;
		
		return eventInfo;
	}
	
 	
 	
 		
 	public void eventReportErr(int callLegSessionID,TpCallError errorIndication) throws Exception {
 		// Follows the leg-level pattern: asserts errorType and errorTime, then forwards to
 		// appCallLeg.
 		__.par("callLegSessionID", callLegSessionID);
 		__.pre(this,"eventReportErr");
 		if (!BannedObjectsList.isObjectBanned(appCallLeg)) {
  		try {
 			resultHandler.assertMethod("eventReportErr",1);
 			resultHandler.assertParam("eventReportErr","errorType",errorIndication.ErrorType.toString(),"");
 			resultHandler.assertParam("eventReportErr","errorTime",errorIndication.ErrorTime,"");
 			appCallLeg.eventReportErr(callLegSessionID, errorIndication);
 		} catch (Exception ex) {
 			__.error(this,"eventReportErr failed.",ex);
 			BannedObjectsList.banObject(appCallLeg);
 			throw new CallbackFailedException();	 			
 		}
 		__.post(this,"eventReportErr");
 		return;
  		}
 		throw new ObjectBannedException();
 	}

 		
 	public void attachMediaRes(int callLegSessionID) throws Exception {
 		// Only the method is asserted; there are no parameters to check.
 		__.par("callLegSessionID", callLegSessionID);
 		__.pre(this,"attachMediaRes");
 		if (!BannedObjectsList.isObjectBanned(appCallLeg)) {
 		try {
 			resultHandler.assertMethod("attachMediaRes",1);
 			appCallLeg.attachMediaRes(callLegSessionID);
 		} catch (Exception ex) {
 			__.error(this,"attachMediaRes failed.",ex);
 			BannedObjectsList.banObject(appCallLeg);
 			throw new CallbackFailedException();	 			
 		}
 		__.post(this,"attachMediaRes");
 		return;
 		}
 		throw new ObjectBannedException();
 	}
 	
 	public void attachMediaErr(int callLegSessionID,TpCallError errorIndication) throws Exception {
 		// Follows the leg-level pattern with errorType and errorTime assertions.
 		__.par("callLegSessionID", callLegSessionID);
 		__.pre(this,"attachMediaErr");
 		if (!BannedObjectsList.isObjectBanned(appCallLeg)) {
 		try {
 			resultHandler.assertMethod("attachMediaErr",1);
 			resultHandler.assertParam("attachMediaErr","errorType",errorIndication.ErrorType.toString(),"");
 			resultHandler.assertParam("attachMediaErr","errorTime",errorIndication.ErrorTime,"");
 			appCallLeg.attachMediaErr(callLegSessionID, errorIndication);
 		} catch (Exception ex) {
 			__.error(this,"attachMediaErr failed.",ex);
 			BannedObjectsList.banObject(appCallLeg);
 			throw new CallbackFailedException();	 			
 		}
 		__.post(this,"attachMediaErr");
 		return;
 		}
 		throw new ObjectBannedException();
 	}

 		 	
 	public void attachMediaErr(int callLegSessionID) throws Exception 
 	{
 		
 		// Builds a default error with an empty ErrorTime and the error type currently set in
 		// MultiPartyCallControlMonitor. from_int throws BAD_PARAM if that integer is outside
 		// TpCallErrorType's range.
 		TpCallAdditionalErrorInfo callAdditionalErrorInfo = new TpCallAdditionalErrorInfo();
 		callAdditionalErrorInfo.Dummy((short)0);		
		
		TpCallError callError = new TpCallError("",TpCallErrorType.from_int(MultiPartyCallControlMonitor.getCallLegCallError()),callAdditionalErrorInfo);
 		
 		attachMediaErr(callLegSessionID,callError);
 		
 		return;
 	}

 	public void detachMediaRes(int callLegSessionID) throws Exception {
 		// Only the method is asserted before forwarding to appCallLeg.
 		__.par("callLegSessionID", callLegSessionID);
 		__.pre(this,"detachMediaRes");
 		if (!BannedObjectsList.isObjectBanned(appCallLeg)) {
  		try {
 			resultHandler.assertMethod("detachMediaRes",1);
 			appCallLeg.detachMediaRes(callLegSessionID);
 		} catch (Exception ex) {
 			__.error(this,"detachMediaRes failed.",ex);
 			BannedObjectsList.banObject(appCallLeg);
 			throw new CallbackFailedException();	 			
 		}
 		__.post(this,"detachMediaRes");
 		return;
 		}
 		throw new ObjectBannedException();
 	}

 		 	
 	public void detachMediaErr(int callLegSessionID,TpCallError errorIndication) throws Exception {
 		// Follows the leg-level pattern with errorType and errorTime assertions.
 		__.par("callLegSessionID", callLegSessionID);
 		__.pre(this,"detachMediaErr");
 		if (!BannedObjectsList.isObjectBanned(appCallLeg)) {
  		try {
 			resultHandler.assertMethod("detachMediaErr",1);
 			resultHandler.assertParam("detachMediaErr","errorType",errorIndication.ErrorType.toString(),"");
 			resultHandler.assertParam("detachMediaErr","errorTime",errorIndication.ErrorTime,"");
 			appCallLeg.detachMediaErr(callLegSessionID, errorIndication);
 		} catch (Exception ex) {
 			__.error(this,"detachMediaErr failed.",ex);
 			BannedObjectsList.banObject(appCallLeg);
 			throw new CallbackFailedException();	 			
 		}
 		__.post(this,"detachMediaErr");
 		return;
 		}
 		throw new ObjectBannedException();
 		
 	}
 	
 	public void detachMediaErr(int callLegSessionID) throws Exception 
 	{
 		
 		// Same default error construction as attachMediaErr(int), with the type taken from the
 		// monitor.
 		TpCallAdditionalErrorInfo callAdditionalErrorInfo = new TpCallAdditionalErrorInfo();
 		callAdditionalErrorInfo.Dummy((short)0);		
		
		TpCallError callError = new TpCallError("",TpCallErrorType.from_int(MultiPartyCallControlMonitor.getCallLegCallError()),callAdditionalErrorInfo);
 		
 		detachMediaErr(callLegSessionID,callError);
 		
 		return;
 	}


 		 	
 	public void getInfoRes(int callLegSessionID,TpCallLegInfoReport callLegInfoReport) throws Exception {
 		// Leg-level getInfoRes. CallAppInfo is an array, so its toString gives Java's
 		// type-and-hash text rather than the element contents. CallLegInfoType is turned into
 		// decimal text.
 		__.par("callLegSessionID", callLegSessionID);
 		__.pre(this,"getInfoRes");
 		if (!BannedObjectsList.isObjectBanned(appCallLeg)) {
  		try {
 			resultHandler.assertMethod("getInfoRes",1);
 			resultHandler.assertParam("getInfoRes","callAppInfo",callLegInfoReport.CallAppInfo.toString(),"");
 			resultHandler.assertParam("getInfoRes","callLegInfoType",callLegInfoReport.CallLegInfoType+"","");
 			resultHandler.assertParam("getInfoRes","releaseCause",callLegInfoReport.CallLegReleaseCause.toString(),"");
 			appCallLeg.getInfoRes(callLegSessionID, callLegInfoReport);
 		} catch (Exception ex) {
 			__.error(this,"getInfoRes failed.",ex);
 			BannedObjectsList.banObject(appCallLeg);
 			throw new CallbackFailedException();	 			
 		}
 		__.post(this,"getInfoRes");
 		return;
 		}
 		throw new ObjectBannedException();
 	}

 		 	
 	public void getInfoErr(int callLegSessionID,TpCallError errorIndication) throws Exception {
 		// Follows the leg-level pattern with errorType and errorTime assertions.
 		__.par("callLegSessionID", callLegSessionID);
 		__.pre(this,"getInfoErr");
 		if (!BannedObjectsList.isObjectBanned(appCallLeg)) {
  		try {
 			resultHandler.assertMethod("getInfoErr",1);
 			resultHandler.assertParam("getInfoErr","errorType",errorIndication.ErrorType.toString(),"");
 			resultHandler.assertParam("getInfoErr","errorTime",errorIndication.ErrorTime,"");
 			appCallLeg.getInfoErr(callLegSessionID, errorIndication);
 		} catch (Exception ex) {
 			__.error(this,"getInfoErr failed.",ex);
 			BannedObjectsList.banObject(appCallLeg);
 			throw new CallbackFailedException();	 			
 		}
 		__.post(this,"getInfoErr");
 		return;
 		}
 		throw new ObjectBannedException();
 	}
 		
 	public void routeErr(int callLegSessionID,TpCallError errorIndication) throws Exception{
 		// Follows the leg-level pattern; a failure bans appCallLeg.
 		__.par("callLegSessionID", callLegSessionID);
 		__.pre(this,"routeErr");
 		if (!BannedObjectsList.isObjectBanned(appCallLeg)) {
  		try {
 			resultHandler.assertMethod("routeErr",1);
 			resultHandler.assertParam("routeErr","errorType",errorIndication.ErrorType.toString(),"");
 			resultHandler.assertParam("routeErr","errorTime",errorIndication.ErrorTime,"");
 			appCallLeg.routeErr(callLegSessionID, errorIndication);
 		} catch (Exception ex) {
 			__.error(this,"routeErr failed.",ex);
 			BannedObjectsList.banObject(appCallLeg);
 			throw new CallbackFailedException();	 			
 		}
 		__.post(this,"routeErr");
 		return;
 		}
 		throw new ObjectBannedException();
 	}
 		
 	public void routeErr(int callLegSessionID) throws Exception 
 	{
 		
 		// Same default error construction as attachMediaErr(int); the error type comes from the
 		// monitor at call time.
 		TpCallAdditionalErrorInfo callAdditionalErrorInfo = new TpCallAdditionalErrorInfo();
 		callAdditionalErrorInfo.Dummy((short)0);		
		
		TpCallError callError = new TpCallError("",TpCallErrorType.from_int(MultiPartyCallControlMonitor.getCallLegCallError()),callAdditionalErrorInfo);
 		
 		routeErr(callLegSessionID,callError);
 		
 		return;
 	}


 		 	
 	public void superviseRes(int callLegSessionID,int report, int usedTime) throws Exception {
 		// Unlike the call-level overload, this asserts both report and usedTime, each as decimal
 		// text.
 		__.par("callLegSessionID", callLegSessionID);
 		__.pre(this,"superviseRes");
 		if (!BannedObjectsList.isObjectBanned(appCallLeg)) {
  		try {
 			resultHandler.assertMethod("superviseRes",1);
 			resultHandler.assertParam("superviseRes","report",report+"","");
 			resultHandler.assertParam("superviseRes","usedTime",usedTime+"","");
 			appCallLeg.superviseRes(callLegSessionID, report, usedTime);
 		} catch (Exception ex) {
 			__.error(this,"superviseRes failed.",ex);
 			BannedObjectsList.banObject(appCallLeg);
 			throw new CallbackFailedException();	 			
 		}
 		__.post(this,"superviseRes");
 		return;
 		}
 		throw new ObjectBannedException();
  	
 	}
 		 	
 	
 	public void superviseErr(int callLegSessionID,TpCallError errorIndication) throws Exception {
 		// Follows the leg-level pattern with errorType and errorTime assertions.
 		__.par("callLegSessionID", callLegSessionID);
 		__.pre(this,"superviseErr");
 		if (!BannedObjectsList.isObjectBanned(appCallLeg)) {
 		try {
 			resultHandler.assertMethod("superviseErr",1);
 			resultHandler.assertParam("superviseErr","errorType",errorIndication.ErrorType.toString(),"");
 			resultHandler.assertParam("superviseErr","errorTime",errorIndication.ErrorTime,"");
 			appCallLeg.superviseErr(callLegSessionID, errorIndication);
 		} catch (Exception ex) {
 			__.error(this,"superviseErr failed.",ex);
 			BannedObjectsList.banObject(appCallLeg);
 			throw new CallbackFailedException();	 			
 		}
 		__.post(this,"superviseErr");
 		return;
 		}	
 		throw new ObjectBannedException();
 	
 	}

 	
 	public void callLegEnded(int callLegSessionID,TpReleaseCause cause) throws Exception {
 		// Asserts the release cause text and then forwards to appCallLeg; a null cause throws
 		// inside the try, which bans the leg callback.
 		__.par("callLegSessionID", callLegSessionID);
 		__.pre(this,"callLegEnded");
 		if (!BannedObjectsList.isObjectBanned(appCallLeg)) {
  		try {
 			resultHandler.assertMethod("callLegEnded",1);
 			resultHandler.assertParam("callLegEnded","releaseCause",cause.toString(),"");
 			appCallLeg.callLegEnded(callLegSessionID, cause);
 		} catch (Exception ex) {
 			__.error(this,"callLegEnded failed.",ex);
 			BannedObjectsList.banObject(appCallLeg);
 			throw new CallbackFailedException();	 			
 		}
 		__.post(this,"callLegEnded");
 		return;
  		}
 		throw new ObjectBannedException();
  	 		      
 	}



}
