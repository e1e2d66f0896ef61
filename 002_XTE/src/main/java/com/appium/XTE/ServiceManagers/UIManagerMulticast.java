/*
 * Serves UI-manager requests by opening application-initiated user-interaction sessions and by
 * managing notification triggers. createUI and createUIMulticast build a "UI" session context with
 * a fresh session ID, a 48-hour timeout and the application's callback, then hand it to a pooled
 * root session handler whose current state runs it. The returned identifier pairs the shared
 * UICall reference with that session ID. The notification methods check addresses, register
 * triggers through TriggerHandler and keep each assignment ID in a static map, so
 * destroyNotification can reject unknown IDs before it unregisters them.
 */
package com.appium.XTE.ServiceManagers;

import com.aepona.causeway.ui.IpUIManagerMulticastPOA;
import com.appium.Basement.Statistics.Sampler;
import com.appium.Log.__;
import com.appium.TAS.Def.TriggedSessionData;
import com.appium.TAS.SessionContainer.ObjectPool;
import com.appium.TAS.SessionContainer.RootSessionHandler;
import com.appium.TAS.SessionContainer.SessionComponentUser;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.TAS.SessionTransport.SessionContext;
import com.appium.XTE.Config.ParlayMainConfig;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.ParlayModule;
import com.appium.XTE.Report.StatisticsAPI;
import com.appium.XTE.SessionComponents.UserInteraction.AppUserInteractionCallbackInterface;
import com.appium.XTE.SessionComponents.UserInteraction.UICall;
import com.appium.XTE.TriggerHandler;
import com.appium.XTE.Util.IDHandler;
import com.appium.core.xee.directaccess.XRepository;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_ASSIGNMENT_ID;
import org.csapi.P_INVALID_CRITERIA;
import org.csapi.P_INVALID_INTERFACE_TYPE;
import org.csapi.P_INVALID_NETWORK_STATE;
import org.csapi.TpAddress;
import org.csapi.TpCommonExceptions;
import org.csapi.ui.IpAppUI;
import org.csapi.ui.IpAppUICall;
import org.csapi.ui.IpAppUIManager;
import org.csapi.ui.IpAppUIManagerHelper;
import org.csapi.ui.TpUICallIdentifier;
import org.csapi.ui.TpUIEventCriteria;
import org.csapi.ui.TpUIEventCriteriaResult;
import org.csapi.ui.TpUIIdentifier;
import org.csapi.ui.TpUITargetObject;

public class UIManagerMulticast extends IpUIManagerMulticastPOA {
	private static ParlayMainConfig parlayMainConfig = ParlayMainConfig.getInstance();
	/**
	 * Shared by every instance, so access goes through the synchronized wrapper. Keys are Integer
	 * assignment IDs and values are criteria built in createNotification; destroyNotification only
	 * checks whether a key is present.
	 */
	private static Map notificationRequested = Collections.synchronizedMap(new HashMap());
	/**
	 * Each instance looks up the ParlayModule handler once, when it is constructed; both create
	 * methods acknowledge their call through it.
	 */
	private XTEResultHandlerClient resultHandler = ((ParlayModule) XRepository.getXHandler( Object.class, "ParlayModule" ) ).getResultHandlerClient();
    /**
     * Set by either setCallback variant, and each call replaces the previous value.
     */
    public IpAppUIManager appUIManager;

	/**
	 * Serves a single address, so multicastUsers is fixed at 1 and the event report records that
	 * address string. Any exception raised while getting the handler, setting its context or
	 * updating statistics is printed and rethrown as TpCommonExceptions with code 13.
	 */
	public TpUIIdentifier createUI(IpAppUI appInterface, TpAddress userInteractionAddress) throws TpCommonExceptions {
		__.arrive(this, "createUI");
		resultHandler.ackMethod("createUI", 1);
		int userInteractionSessionID = IDHandler.getTASSessionID();
		TpUIIdentifier tpUIIdentifier = new TpUIIdentifier();
		// Every session gets the same UIRef from the UICall singleton, so sessions are told apart
		// only by UserInteractionSessionID.
		tpUIIdentifier.UIRef = UICall.getInstance().ipUICallReference;
		tpUIIdentifier.UserInteractionSessionID = userInteractionSessionID;
		SessionContext userInteractionSessionContext =
				new SessionContext(""+userInteractionSessionID,"","","","UI");
		TriggedSessionData tsd = new TriggedSessionData();
		tsd.noData(0);
		userInteractionSessionContext.setTriggedSessionData(tsd);
		// The call session ID is the same number as the UI session ID, because this session has no
		// separate call behind it.
		userInteractionSessionContext.setInt("callSessionID", userInteractionSessionID);
		userInteractionSessionContext.setInt("multicastUsers",1);
		// The timeout is the current time plus 172800000 ms, which is 48 hours.
		userInteractionSessionContext.setLong("timeout",System.currentTimeMillis()+172800000L);
		userInteractionSessionContext.setString("callType", "appInitiated");
		userInteractionSessionContext.setObject("IpAppUI", appInterface);
		StatisticsAPI.addEventReport(""+userInteractionSessionID,50,userInteractionAddress.AddrString);
		try {
			RootSessionHandler sessionHandler = ObjectPool.getInstance().getSessionHandler() ;
			sessionHandler.setSessionContext(userInteractionSessionContext);
			// Errors from handleSession go to the current state's exceptionThrown instead of the
			// outer catch, so the identifier is still returned unless exceptionThrown itself
			// throws.
			try{sessionHandler.getCurrentState().handleSession();}catch (Throwable e) 
			{sessionHandler.getCurrentState().exceptionThrown(e);}
			Sampler.count("SessionRequester.getSession: Succeeded");
			// Keeps a high-water mark: with 7 active sessions and a recorded maximum of 5, the
			// maximum becomes 7; an equal count leaves it unchanged.
			if (ObjectPool.getInstance().getNumberOfActiveSessions() >
					StatisticsAPI.getMaxNoOfOngoingSessions()){
				StatisticsAPI.setMaxNoOfOngoingSessions(
						ObjectPool.getInstance().getNumberOfActiveSessions());
			}
		}catch (Exception e) {
			e.printStackTrace();
			__.depart(this, "createUI");
			throw new TpCommonExceptions(13,e.getMessage());
		}
		__.depart(this, "createUI");
		return tpUIIdentifier;
	}
	
	/**
	 * Builds the same session as createUI, except that multicastUsers is the number of addresses
	 * and the event report records the method name. A null array fails at length before any
	 * session is made, and an empty array still creates a session with multicastUsers set to 0.
	 */
	public TpUIIdentifier createUIMulticast(IpAppUI appInterface,TpAddress[] userInteractionAddresses) throws TpCommonExceptions, P_INVALID_NETWORK_STATE, P_INVALID_INTERFACE_TYPE {
		String methodName = "createUIMulticast";
		resultHandler.ackMethod(methodName, 1);
		__.par(appInterface);
		int userInteractionAddressesLength = userInteractionAddresses.length;
		for(int i = 0; i < userInteractionAddressesLength; i++){
			__.par(userInteractionAddresses[i].AddrString);
			// With three addresses the acknowledged parameter names run from
			// userAddress[0].AddrString to userAddress[2].AddrString.
			resultHandler.ackParam(methodName, "userAddress[" + i + "].AddrString", userInteractionAddresses[i].AddrString, "");
		}
		__.arrive(this, methodName);
		int userInteractionSessionID = IDHandler.getTASSessionID();
		TpUIIdentifier tpUIIdentifier = new TpUIIdentifier();
		tpUIIdentifier.UIRef = UICall.getInstance().ipUICallReference;
		tpUIIdentifier.UserInteractionSessionID = userInteractionSessionID;
		SessionContext userInteractionSessionContext =
				new SessionContext(""+userInteractionSessionID,"","","","UI");
		TriggedSessionData tsd = new TriggedSessionData();
		tsd.noData(0);
		userInteractionSessionContext.setTriggedSessionData(tsd);
		userInteractionSessionContext.setInt("callSessionID", userInteractionSessionID);
		userInteractionSessionContext.setInt("multicastUsers",userInteractionAddresses.length);
		userInteractionSessionContext.setLong("timeout",System.currentTimeMillis()+172800000L);
		userInteractionSessionContext.setString("callType", "appInitiated");
		userInteractionSessionContext.setObject("IpAppUI", appInterface);
		StatisticsAPI.addEventReport(""+userInteractionSessionID,50,methodName);
		try {
			RootSessionHandler sessionHandler = ObjectPool.getInstance().getSessionHandler() ;
			sessionHandler.setSessionContext(userInteractionSessionContext);
			try{sessionHandler.getCurrentState().handleSession();}catch (Throwable e) 
			{sessionHandler.getCurrentState().exceptionThrown(e);}
			Sampler.count("SessionRequester.getSession: Succeeded");
			if (ObjectPool.getInstance().getNumberOfActiveSessions() >
					StatisticsAPI.getMaxNoOfOngoingSessions()){
				StatisticsAPI.setMaxNoOfOngoingSessions(
						ObjectPool.getInstance().getNumberOfActiveSessions());
			}
		}catch (Exception e) {
			e.printStackTrace();
			__.depart(this, methodName);
			throw new TpCommonExceptions(13,e.getMessage());
		}
		__.depart(this, methodName);
		return tpUIIdentifier;
	}
	
    /**
     * Code 22 is the "Method not supported" error, which is also used by changeNotification and
     * getNotification.
     */
    public TpUICallIdentifier createUICall(IpAppUICall appInterface, TpUITargetObject targetObject) throws TpCommonExceptions {
        throw new TpCommonExceptions(22, "Method not supported");
    }
    
	public void setCallback(IpInterface appInterface) throws TpCommonExceptions {
		__.arrive(this,"setCallback");
		// unchecked_narrow casts the reference without a remote type check, so a wrong interface
		// type shows up only when the callback is first used.
		appUIManager = IpAppUIManagerHelper.unchecked_narrow(appInterface);
		__.depart(this, "setCallback");			
	}

	/**
	 * The assignmentID is ignored, so this behaves exactly like setCallback.
	 */
	public void setCallbackWithSessionID(IpInterface appInterface, int assignmentID) throws TpCommonExceptions {
		__.arrive(this,"setCallbackWithSessionID");
		appUIManager = IpAppUIManagerHelper.unchecked_narrow(appInterface);
		__.depart(this, "setCallbackWithSessionID");
	}

	/**
	 * Parameters are traced before any check, so a null eventCriteria or a null address fails with
	 * a NullPointerException first. After that, a null appInterface gives
	 * P_INVALID_INTERFACE_TYPE, and an invalid destination or originating address gives
	 * P_INVALID_CRITERIA.
	 */
	public int createNotification(IpAppUIManager appInterface, TpUIEventCriteria eventCriteria) throws TpCommonExceptions, P_INVALID_INTERFACE_TYPE, P_INVALID_CRITERIA {
		__.par("orig.addr",eventCriteria.OriginatingAddress.AddrString);
		__.par("orig.plan",eventCriteria.OriginatingAddress.Plan);
		__.par("dest.addr",eventCriteria.DestinationAddress.AddrString);
		__.par("dest.plan",eventCriteria.DestinationAddress.Plan);
		__.par("service.code",eventCriteria.ServiceCode);
		__.arrive(this,"createNotification");
		if (appInterface == null) throw new P_INVALID_INTERFACE_TYPE("Appinterface was null.");
		if(!TriggerHandler.isValidAddress(eventCriteria.DestinationAddress.AddrString) ||
				!TriggerHandler.isValidAddress(eventCriteria.OriginatingAddress.AddrString)){
			throw new P_INVALID_CRITERIA("Address format not correct.");
		}
		__.depart(this, "createNotification");

		int assignmentID = TriggerHandler.registerTrigger(appInterface, eventCriteria.OriginatingAddress.AddrString, eventCriteria.DestinationAddress.AddrString, eventCriteria);
		// Stores a new criteria object built from the same address objects and service code, keyed
		// by the ID that TriggerHandler returned. If the same ID is returned again, the earlier
		// entry is replaced.
		notificationRequested.put(new Integer(assignmentID), new TpUIEventCriteria(eventCriteria.OriginatingAddress, eventCriteria.DestinationAddress, eventCriteria.ServiceCode));

		return assignmentID;
	}


	/**
	 * An ID that is not in the map throws P_INVALID_ASSIGNMENT_ID before anything changes, so
	 * destroying the same ID twice fails the second time.
	 */
	public void destroyNotification(int assignmentID) throws TpCommonExceptions, P_INVALID_ASSIGNMENT_ID {
		__.par("assignmentID",assignmentID);
		__.arrive(this,"destroyNotification");
		Object notificationInfo = notificationRequested.get(new Integer(assignmentID));
		if (notificationInfo == null)
			throw new P_INVALID_ASSIGNMENT_ID("Assignment id not found");
		
		// Clean up from the notificationRequested map.
		notificationRequested.remove(new Integer(assignmentID));
		// Remove from the Trigger Handler.
		TriggerHandler.unregisterCallNotification(assignmentID);

		__.depart(this, "destroyNotification");

	}



	/**
	 * Criteria cannot be changed in place; a caller has to destroy the notification and create a
	 * new one.
	 */
	public void changeNotification(int assignmentID, TpUIEventCriteria newCriteria) throws TpCommonExceptions {
		throw new TpCommonExceptions(22,"Method not supported");
	}
	
	/**
	 * Registered criteria are not reported back, even though notificationRequested holds them.
	 */
	public TpUIEventCriteriaResult[] getNotification() throws TpCommonExceptions {
        throw new TpCommonExceptions(22, "Method not supported");
    }
	
	// //////////////////////////////////   Internal help     /////////////////////////////////////
	private class EventDiscardedException extends Exception{
		
	}

	/**
	 * Returns the current state as a UI callback target when it implements the callback interface.
	 * An undefined state discards the event without a warning, and any other state logs a warning
	 * and then discards it, so callers must catch EventDiscardedException.
	 */
	private AppUserInteractionCallbackInterface scuToState(SessionComponentUser sessionComponentUser) 
	throws EventDiscardedException{
		SessionState sessionState = sessionComponentUser.getCurrentState();
		if(sessionState instanceof AppUserInteractionCallbackInterface){
			return (AppUserInteractionCallbackInterface)sessionState;
		}else if(sessionState.equals(sessionComponentUser.getUndefinedState())){
			throw new EventDiscardedException();
		}else{
			__.warning(this, "Current state can not receive this Call Control event:"+sessionState);
			throw new EventDiscardedException();
		}
	}
}
