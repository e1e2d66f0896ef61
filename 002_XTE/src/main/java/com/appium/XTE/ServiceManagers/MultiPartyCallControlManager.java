/*
 * Implements the multi-party call control manager that applications call to watch for calls and to
 * start calls of their own. Notification requests are checked, registered as triggers through
 * TriggerHandler and stored in a static map under the assignment id that TriggerHandler returns;
 * getNotification, changeNotification and destroyNotification then work from that id. createCall
 * builds a session context and hands it to a pooled session handler, but only when the monitor's
 * configured outcome is 0. The callback set by setCallback is kept in a static field that
 * getCallback reads, so every instance shares it. Most calls also log arrival and departure and
 * acknowledge the method to the result handler.
 */
package com.appium.XTE.ServiceManagers;

import com.appium.Basement.Statistics.Sampler;
import com.appium.Log.__;
import com.appium.TAS.Def.TriggedSessionData;
import com.appium.TAS.SessionContainer.ObjectPool;
import com.appium.TAS.SessionContainer.RootSessionHandler;
import com.appium.TAS.SessionTransport.SessionContext;
import com.appium.XTE.Config.ParlayMainConfig;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.Monitors.MultiPartyCallControlMonitor;
import com.appium.XTE.ParlayModule;
import com.appium.XTE.Report.StatisticsAPI;
import com.appium.XTE.SessionComponents.MultiPartyCallControl.MultiPartyCall;
import com.appium.XTE.TriggerHandler;
import com.appium.XTE.Util.IDHandler;
import com.appium.core.xee.directaccess.XRepository;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_ADDRESS;
import org.csapi.P_INVALID_ASSIGNMENT_ID;
import org.csapi.P_INVALID_CRITERIA;
import org.csapi.P_INVALID_EVENT_TYPE;
import org.csapi.P_INVALID_INTERFACE_TYPE;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.P_UNSUPPORTED_ADDRESS_PLAN;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressRange;
import org.csapi.TpCommonExceptions;
import org.csapi.cc.TpCallLoadControlMechanism;
import org.csapi.cc.TpCallNotificationRequest;
import org.csapi.cc.TpCallTreatment;
import org.csapi.cc.TpNotificationRequested;
import org.csapi.cc.mpccs.IpAppMultiPartyCall;
import org.csapi.cc.mpccs.IpAppMultiPartyCallControlManager;
import org.csapi.cc.mpccs.IpMultiPartyCallControlManagerPOA;
import org.csapi.cc.mpccs.TpMultiPartyCallIdentifier;

public class MultiPartyCallControlManager extends IpMultiPartyCallControlManagerPOA
{
	/**
	 * Static, so a callback set through any instance replaces the one held for all others;
	 * getCallback reads it.
	 */
	private static IpInterface appInterface;
	private static ParlayMainConfig parlayMainConfig = ParlayMainConfig.getInstance();
	
	/**
	 * Static and shared by every instance, maps each boxed assignment id to its notification
	 * request; createNotification adds entries, destroyNotification removes them and
	 * getNotification reads them.
	 */
	private static Map/*<Integer assignmentID, TpNotificationRequested notificationRequested>*/ notificationRequested = Collections.synchronizedMap(new HashMap());
	/**
	 * Resolved when each instance is built, so a ParlayModule handler must already be registered
	 * in XRepository under that name.
	 */
	private XTEResultHandlerClient resultHandler = ((ParlayModule) XRepository.getXHandler(Object.class, "ParlayModule")).getResultHandlerClient();
	
	public MultiPartyCallControlManager()
	{
	}
	
	/**
	 * Only logs and acknowledges the call, then returns 0 for any arguments; nothing is applied.
	 * loadControlMechanism is read for logging first, so a null value fails before the
	 * acknowledgement.
	 */
	public int setCallLoadControl(int duration, TpCallLoadControlMechanism loadControlMechanism, TpCallTreatment tpCallTreatment, TpAddressRange addrRange) throws TpCommonExceptions, P_INVALID_ADDRESS, P_UNSUPPORTED_ADDRESS_PLAN
	{
		__.par("duration", duration);
		__.par("interval", loadControlMechanism.CallLoadControlPerInterval());
		__.arrive(this, "setCallLoadControl");
		__.warning(this, "setCallLoadControl() received but is not supported by TCTestGw");
	
		resultHandler.ackMethod("setCallLoadControl", 1);
		
		__.depart(this, "setCallLoadControl"); 
		return 0;	
	}

	public int createNotification(IpAppMultiPartyCallControlManager appInterface, TpCallNotificationRequest notificationRequest) 
					throws TpCommonExceptions, P_INVALID_CRITERIA, P_INVALID_INTERFACE_TYPE, P_INVALID_EVENT_TYPE
	{
		__.par("orig.addr", notificationRequest.CallNotificationScope.OriginatingAddress.AddrString);
		__.par("orig.plan", notificationRequest.CallNotificationScope.OriginatingAddress.Plan);
		__.par("orig.Name", notificationRequest.CallNotificationScope.OriginatingAddress.Name);
		__.par("orig.SubAddressString", notificationRequest.CallNotificationScope.OriginatingAddress.SubAddressString);
		
		__.par("dest.addr", notificationRequest.CallNotificationScope.DestinationAddress.AddrString);
		__.par("dest.plan", notificationRequest.CallNotificationScope.DestinationAddress.Plan);
		__.par("dest.Name", notificationRequest.CallNotificationScope.DestinationAddress.Name);
		__.par("dest.SubAddressString", notificationRequest.CallNotificationScope.DestinationAddress.SubAddressString);
		
		// Only the first requested event is logged, so an empty CallEventsRequested array fails
		// here, before any acknowledgement or check.
		__.par("eventType", notificationRequest.CallEventsRequested[0].CallEventType);
		__.par("monMode", notificationRequest.CallEventsRequested[0].CallMonitorMode);
	   	__.arrive(this, "createNotification");
	  	
		// The acknowledgement is sent before the checks below, so a request that is then rejected
		// has still been acknowledged.
		resultHandler.ackMethod("createNotification", 1);
	   	
		if(appInterface == null) 
		{
		    throw new P_INVALID_INTERFACE_TYPE("Appinterface was null.");
		}
		
		// The caller's request is changed in place, and the value "*" is what gets validated,
		// registered, stored and acknowledged. For example, plan not present with address "12345"
		// continues as "*".
		if(notificationRequest.CallNotificationScope.OriginatingAddress.Plan == TpAddressPlan.P_ADDRESS_PLAN_NOT_PRESENT)
		{
		    __.info(this, "originatingAddress.Plan == P_ADDRESS_PLAN_NOT_PRESENT ,  addrString will be treated as *");
		    notificationRequest.CallNotificationScope.OriginatingAddress.AddrString = "*";
		}
		
		if(notificationRequest.CallNotificationScope.DestinationAddress.Plan == TpAddressPlan.P_ADDRESS_PLAN_NOT_PRESENT)
		{
		    __.info(this, "destinationAddress.Plan == P_ADDRESS_PLAN_NOT_PRESENT , addrString will be treated as *");
		    notificationRequest.CallNotificationScope.DestinationAddress.AddrString = "*";
		}
		
		// Both addresses must pass TriggerHandler's check; a failure of either one rejects the
		// whole request before anything is registered.
		if(!TriggerHandler.isValidAddress(notificationRequest.CallNotificationScope.DestinationAddress.AddrString) ||
		   !TriggerHandler.isValidAddress(notificationRequest.CallNotificationScope.OriginatingAddress.AddrString))
		{
		    throw new P_INVALID_CRITERIA("Adress format not correct.");
		}
		
		// TriggerHandler assigns the id; it becomes the map key and the return value, and is the
		// handle later passed to change or destroy the notification.
		int assignmentID = TriggerHandler.registerTrigger(appInterface,
				  										  notificationRequest.CallNotificationScope.OriginatingAddress.AddrString,
		                                                  notificationRequest.CallNotificationScope.DestinationAddress.AddrString,
		                                                  notificationRequest);

		// If TriggerHandler returns an id that is already present, the new entry replaces the old
		// one.
		notificationRequested.put(new Integer(assignmentID), new TpNotificationRequested(notificationRequest, assignmentID));
		
		// Reports the address strings after any "*" substitution, not the strings the caller sent.
		resultHandler.ackParam("createNotification",
							  "notificationRequest.CallNotificationScope.OriginatingAddress.AddrString",
							   notificationRequest.CallNotificationScope.OriginatingAddress.AddrString,
							   "");
		resultHandler.ackParam("createNotification",
							   "notificationRequest.CallNotificationScope.DestinationAddress.AddrString",
							   notificationRequest.CallNotificationScope.DestinationAddress.AddrString,
							   "");
		
		__.depart(this, "createNotification");
		return assignmentID;
	}

	public TpNotificationRequested[] getNotification() throws TpCommonExceptions
	{
		__.arrive(this, "getNotification");
		resultHandler.ackMethod("getNotification", 1);
		__.depart(this, "getNotification");
		// Copies the current values into a new array; with no notifications it returns an empty
		// array.
		return (TpNotificationRequested[]) notificationRequested.values().toArray(new TpNotificationRequested[0]);
	}

	public void destroyNotification(int assignmentID) throws TpCommonExceptions, P_INVALID_ASSIGNMENT_ID
	{
		__.par("assignementID", assignmentID);
		__.arrive(this, "destroyNotification");
		resultHandler.ackMethod("destroyNotification", 1);
		// The map entry is removed before the trigger is unregistered, so it is gone even when
		// unregistering fails. Any exception from TriggerHandler is reported as
		// P_INVALID_ASSIGNMENT_ID, and its original message is dropped.
		notificationRequested.remove(new Integer(assignmentID));
		try
		{
			TriggerHandler.unregisterCallNotification(assignmentID);
		}
		catch (Exception ex)
		{
			throw new P_INVALID_ASSIGNMENT_ID("Assignment id not found");
		}
		__.depart(this, "destroyNotification");
	}

	public TpMultiPartyCallIdentifier createCall(IpAppMultiPartyCall appCall) throws TpCommonExceptions, P_INVALID_INTERFACE_TYPE
	{
		__.arrive(this, "createCall");
		
		// The monitor decides the result. Only outcome 0 builds a session; any other value throws
		// TpCommonExceptions with code 13 and an empty message, and sends no acknowledgement.
		if(MultiPartyCallControlMonitor.getCreateCallOutcome() == 0)
		{
	
			// One id serves as the session part of the returned identifier, the context's id
			// string and the "callSessionID" value, so all three match.
			int tasSessionID = IDHandler.getTASSessionID();
			
			resultHandler.ackMethod("createCall", 1);
			
			// Every identifier carries the same shared MultiPartyCall reference; only the session
			// id tells calls apart.
			TpMultiPartyCallIdentifier multiPartyCallIdentifier = new TpMultiPartyCallIdentifier(MultiPartyCall.getInstance().ipMultiPartyCallReference, tasSessionID);
			SessionContext context = new SessionContext(tasSessionID+"", "", "", "", "MPCC");
	    	TriggedSessionData trigData = new TriggedSessionData();
	    	trigData.noData(0);
	    	context.setTriggedSessionData(trigData);
			context.setInt("callSessionID", tasSessionID);
			// Stores an absolute deadline: current time plus the configured no-reply timeout. For
			// example, a clock of 1,000,000 and a timeout of 30,000 gives 1,030,000.
			context.setLong("timeout", System.currentTimeMillis() + parlayMainConfig.getNoReplyTimeout());
			context.setString("callType", "appInitiated");
			context.setObject("IpAppMultiPartyCall", appCall);
			StatisticsAPI.addEventReport(tasSessionID+"", 100);
	
			try
			{
				// The handler must receive the context before its current state runs. Errors
				// raised by handleSession go to that state's exceptionThrown and are not rethrown,
				// so createCall still returns the identifier.
				RootSessionHandler sessionHandler = ObjectPool.getInstance().getSessionHandler();
				sessionHandler.setSessionContext(context);
			
				try
				{	
					// Sending method to SessionHandler
					sessionHandler.getCurrentState().handleSession();
		 		
				}
				catch (Throwable th)
				{
					// Unknown error sending method to SessionHandler
					sessionHandler.getCurrentState().exceptionThrown(th);
				}
		
				Sampler.count("SessionRequester.getSession: Succeeded");
		
				// Keeps the statistics high-water mark: the stored maximum only ever rises to the
				// current active-session count.
				if (ObjectPool.getInstance().getNumberOfActiveSessions() > StatisticsAPI.getMaxNoOfOngoingSessions())
				{
					StatisticsAPI.setMaxNoOfOngoingSessions(ObjectPool.getInstance().getNumberOfActiveSessions());
				}
			}
			catch (Exception ex)
			{
				// Failures in getting the handler, setting its context or updating statistics
				// become TpCommonExceptions code 13. The departure is logged here because the
				// normal departure below is skipped.
				ex.printStackTrace();
				__.depart(this, "createCall");
				throw new TpCommonExceptions(13, ex.getMessage());
			}
			 
		
			__.par("callSessionID", tasSessionID);
			__.depart(this, "createCall");
			
			return multiPartyCallIdentifier;
		}
		
		if(MultiPartyCallControlMonitor.getCreateCallOutcome() == 1)
		{
			 throw new TpCommonExceptions(13, "");
		}
		
		throw new TpCommonExceptions(13, "");

	}

	/**
	 * Nothing is checked here, and the stored map entry is not updated; only the trigger changes.
	 * Any exception from changeTrigger is reported as P_INVALID_ASSIGNMENT_ID.
	 */
	public void changeNotification(int assignmentID, TpCallNotificationRequest notificationRequested) 
					throws TpCommonExceptions, P_INVALID_ASSIGNMENT_ID, P_INVALID_CRITERIA, P_INVALID_EVENT_TYPE
	{
		__.par("assignmentID", assignmentID);
		__.arrive(this, "changeNotification");
		resultHandler.ackMethod("changeNotification", 1);
		try
		{
			TriggerHandler.changeTrigger(assignmentID,
									 notificationRequested.CallNotificationScope.OriginatingAddress.AddrString,
									 notificationRequested.CallNotificationScope.DestinationAddress.AddrString,
									 notificationRequested);
		}
		catch (Exception ex)
		{
			throw new P_INVALID_ASSIGNMENT_ID("Assignment id not found");
		}
		
		__.depart(this, "changeNotification");
	}

	public void setCallback(IpInterface appInterface) throws TpCommonExceptions
	{
		__.arrive(this, "setCallback");
		
		resultHandler.ackMethod("setCallback", 1);
		
		// Writes the static field, so the latest call from any instance wins. Passing null makes
		// getCallback throw again.
		MultiPartyCallControlManager.appInterface = appInterface;
		__.depart(this, "setCallback");
	}
	
	public void setCallbackWithSessionID(IpInterface appInterface, int sessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID
	{
		__.arrive(this, "setCallbackWithSessionID");
		// Only logs and acknowledges; both appInterface and sessionID are ignored.
		__.warning(this, "setCallbackWithSessionID() will not have any effect. Supply the appInterface with enableCallNotification.");
		
    	resultHandler.ackMethod("setCallbackWithSessionID", 1);
    	
		__.depart(this, "setCallbackWithSessionID");
	}

	/**
	 * Throws a plain Exception until setCallback has stored a non-null interface.
	 */
	public static IpInterface getCallback() throws Exception
	{
	    if(appInterface != null)
		    return appInterface;
	    throw new Exception("callBack not available");
	}
}
