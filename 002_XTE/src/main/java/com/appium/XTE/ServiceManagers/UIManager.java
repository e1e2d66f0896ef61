/*
 * Implements the user-interaction manager that applications call to open interaction sessions and
 * to attach interaction to existing calls. createUI builds a session context and hands it to a
 * pooled session handler, much like an application-started call. createUICall looks up the handler
 * of an existing call, multi-party call or call leg and lets its current state create the UI call,
 * when that state implements AppUserInteractionCallbackInterface. Notification criteria are
 * registered as triggers through TriggerHandler and recorded in a static map, which
 * destroyNotification and changeNotification check first. getNotification builds its results from
 * the map's keys, but reads the criteria back from TriggerHandler.
 */
package com.appium.XTE.ServiceManagers;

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
import com.appium.XTE.SessionComponents.CallControl.Call;
import com.appium.XTE.SessionComponents.MultiPartyCallControl.CallLeg;
import com.appium.XTE.SessionComponents.MultiPartyCallControl.MultiPartyCall;
import com.appium.XTE.SessionComponents.UserInteraction.AppUserInteractionCallbackInterface;
import com.appium.XTE.SessionComponents.UserInteraction.UICall;
import com.appium.XTE.TriggerHandler;
import com.appium.XTE.Util.IDHandler;
import com.appium.core.xee.directaccess.XRepository;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_ASSIGNMENT_ID;
import org.csapi.P_INVALID_CRITERIA;
import org.csapi.P_INVALID_INTERFACE_TYPE;
import org.csapi.TpAddress;
import org.csapi.TpCommonExceptions;
import org.csapi.ui.IpAppUI;
import org.csapi.ui.IpAppUICall;
import org.csapi.ui.IpAppUIManager;
import org.csapi.ui.IpAppUIManagerHelper;
import org.csapi.ui.IpUIManagerPOA;
import org.csapi.ui.TpUICallIdentifier;
import org.csapi.ui.TpUIEventCriteria;
import org.csapi.ui.TpUIEventCriteriaResult;
import org.csapi.ui.TpUIIdentifier;
import org.csapi.ui.TpUITargetObject;
import org.csapi.ui.TpUITargetObjectType;
import org.omg.CORBA.IntHolder;

public class UIManager extends IpUIManagerPOA
{
	/**
	 * Public, and overwritten by both setCallback methods; nothing in this class reads it.
	 */
	public IpAppUIManager appUIManager;

	private static ParlayMainConfig parlayMainConfig = ParlayMainConfig.getInstance();
	
	/**
	 * Static and shared by every instance, keyed by boxed assignment id; it is separate from the
	 * multi-party manager's map of the same name.
	 */
	private static Map/*<Integer assignmentID, TpUIEventCriteria eventCriteria>*/ notificationRequested = Collections.synchronizedMap(new HashMap());
	private XTEResultHandlerClient resultHandler = ((ParlayModule) XRepository.getXHandler(Object.class, "ParlayModule")).getResultHandlerClient();

	public TpUIIdentifier createUI(IpAppUI appUI,  TpAddress userAddress) throws TpCommonExceptions
	{
		__.par("userAddress.AddrString", userAddress.AddrString);
		__.arrive(this, "createUI");

		resultHandler.ackMethod("createUI", 1);
		resultHandler.ackParam("createUI",
								"userAddress.AddrString",
								userAddress.AddrString,
								"");
		
		// One id is used for the returned identifier, the context's id string and "callSessionID",
		// so the three match. Every identifier shares the single UICall reference and differs only
		// in this id.
		int tasSessionID = IDHandler.getTASSessionID();
		
		TpUIIdentifier uiIdentifier = new TpUIIdentifier();
		uiIdentifier.UIRef = UICall.getInstance().ipUICallReference;
		uiIdentifier.UserInteractionSessionID = tasSessionID;
		
		SessionContext context = new SessionContext(tasSessionID+"", "", "", "", "UI");
    	TriggedSessionData trigData = new TriggedSessionData();
    	trigData.noData(0);
    	context.setTriggedSessionData(trigData);
		context.setInt("callSessionID", tasSessionID);
		// Absolute deadline: current time plus the configured no-reply timeout. For example, 5,000
		// plus 20,000 gives 20,000 + 5,000 = 25,000.
		context.setLong("timeout", System.currentTimeMillis() + parlayMainConfig.getNoReplyTimeout());
		context.setString("callType", "appInitiated");
		context.setObject("IpAppUI", appUI);
		StatisticsAPI.addEventReport(tasSessionID+"", 50, userAddress.AddrString);

		try
		{
			// The context must be set before the current state runs. Errors from handleSession are
			// passed to exceptionThrown and are not rethrown, so the identifier is still returned.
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
	
			if (ObjectPool.getInstance().getNumberOfActiveSessions() > StatisticsAPI.getMaxNoOfOngoingSessions())
			{
				StatisticsAPI.setMaxNoOfOngoingSessions(ObjectPool.getInstance().getNumberOfActiveSessions());
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			__.depart(this, "createUI");
			throw new TpCommonExceptions(13, ex.getMessage());
		}
		 

		__.par("sessionID", uiIdentifier.UserInteractionSessionID);

		__.depart(this, "createUI");
		 
		return uiIdentifier;
	}

	public TpUICallIdentifier createUICall(IpAppUICall appUICall,  TpUITargetObject uiTargetObject) throws TpCommonExceptions
	{
		__.par("uiTargetObject", uiTargetObject.discriminator().toString());
		__.arrive(this, "createUICall");
        int sessionID;
        SessionComponentUser sessionHandler;

		// The target type picks which component's mapper is searched and which session id field is
		// read.
		if (uiTargetObject.discriminator() == TpUITargetObjectType.P_UI_TARGET_OBJECT_CALL)
		{
		    sessionID = uiTargetObject.Call().CallSessionID;
	     	sessionHandler = Call.getInstance().mapper.getSessionHandler(sessionID);
		}
		else if (uiTargetObject.discriminator() == TpUITargetObjectType.P_UI_TARGET_OBJECT_MULTI_PARTY_CALL)
		{
		    sessionID = uiTargetObject.MultiPartyCall().CallSessionID;
		     sessionHandler = MultiPartyCall.getInstance().mapper.getSessionHandler(sessionID);
		}
		else 
		{
		    sessionID = uiTargetObject.CallLeg().CallLegSessionID;
		     sessionHandler = CallLeg.getInstance().mapper.getSessionHandler(uiTargetObject.CallLeg().CallLegSessionID);
		}

		// Without a handler for that id, the request fails with code 14, and the message names the
		// id.
		if (sessionHandler != null)
		{
			// Collecting statistical data
			StatisticsAPI.addEventReport(sessionHandler.getSessionContext().getTASSessionID(), 51, uiTargetObject.discriminator().toString());
				 
			try
			{
				// The departure is logged before delegating, so it appears even when the
				// delegation below throws.
				__.depart(this, "createUICall");

				// scuToState throws EventDiscardedException when the current state cannot take
				// this event; that case is mapped to code 14.
				return scuToState(sessionHandler).createUICall(appUICall);
			}
			catch (EventDiscardedException e)
			{
				__.discarded(this, "createUICall");
				__.bug(this, "Method not overridden in current state", e);
				throw new TpCommonExceptions(14, "Method not overridden in current state.");
			}
			catch(Throwable e)
			{
				sessionHandler.getCurrentState().exceptionThrown(e);
				__.error(this, "Unknown error occured", e);
				throw new TpCommonExceptions(14, "Unknown error occured.");
			}

		}
		else
		{
			__.error(this, "sessionID "+sessionID +" was not found.");
		    throw new TpCommonExceptions(14, "sessionID "+sessionID +" not found.");
		}
	}

	/**
	 * Only logs: no trigger is registered, and uiAssignmentID is left as the caller passed it.
	 */
	public void enableUINotification(IpAppUIManager uiRef, TpUIEventCriteria eventCriteria, IntHolder uiAssignmentID) throws TpCommonExceptions
	{
		__.arrive(this, "enableUINotification");
		__.depart(this, "enableUINotification");
	}

	public void disableUINotification(int uiAssignmentID) throws TpCommonExceptions
	{
		__.arrive(this, "disableUINotification");
		__.depart(this, "disableUINotification"); 
	}

	public void setCallback(IpInterface appInterface) throws TpCommonExceptions
	{
		__.arrive(this, "setCallback");
		// unchecked_narrow converts the reference without asking the remote object whether it
		// really is a UI manager.
		appUIManager = IpAppUIManagerHelper.unchecked_narrow(appInterface);
		__.depart(this, "setCallback");
	}

	public void setCallbackWithSessionID(IpInterface appInterface, int sessionID) throws TpCommonExceptions
	{
		__.arrive(this, "setCallbackWithSessionID");
		// sessionID is ignored; this behaves the same as setCallback.
		appUIManager = IpAppUIManagerHelper.unchecked_narrow(appInterface);
		__.depart(this, "setCallbackWithSessionID");
	}

	public int createNotification(IpAppUIManager appInterface, TpUIEventCriteria eventCriteria) throws TpCommonExceptions, P_INVALID_CRITERIA, P_INVALID_INTERFACE_TYPE
	{
		__.par("orig.addr", eventCriteria.OriginatingAddress.AddrString);
		__.par("orig.plan", eventCriteria.OriginatingAddress.Plan);
		__.par("orig.Name", eventCriteria.OriginatingAddress.Name);
		__.par("orig.SubAddressString", eventCriteria.OriginatingAddress.SubAddressString);
		__.par("dest.addr", eventCriteria.DestinationAddress.AddrString);
		__.par("dest.plan", eventCriteria.DestinationAddress.Plan);
		__.par("dest.Name", eventCriteria.DestinationAddress.Name);
		__.par("dest.SubAddressString", eventCriteria.DestinationAddress.SubAddressString);
		__.par("service.code", eventCriteria.ServiceCode);
	   	__.arrive(this, "createNotification");
        
		// Unlike the multi-party manager, this sends no acknowledgement, does not replace
		// addresses whose plan is missing, and ignores the plan entirely.
		if(appInterface == null) 
		    throw new P_INVALID_INTERFACE_TYPE("Appinterface was null.");
		
		if(!TriggerHandler.isValidAddress(eventCriteria.DestinationAddress.AddrString) ||
		   !TriggerHandler.isValidAddress(eventCriteria.OriginatingAddress.AddrString))
		    throw new P_INVALID_CRITERIA("Address format not correct.");
	   	
		// The departure is logged before registration, so a failure in registerTrigger comes after
		// it in the log.
		__.depart(this, "createNotification");
		int assignmentID = TriggerHandler.registerTrigger(appInterface,
				  										  eventCriteria.OriginatingAddress.AddrString,
		                                                  eventCriteria.DestinationAddress.AddrString,
		                                                  eventCriteria);
		
		// Stores a new criteria object built from the three fields, not the object the caller
		// passed; an existing entry with the same id is replaced.
		notificationRequested.put(new Integer(assignmentID), new TpUIEventCriteria(eventCriteria.OriginatingAddress, eventCriteria.DestinationAddress, eventCriteria.ServiceCode));
		
		return assignmentID;
	}

	public void destroyNotification(int assignmentID) throws TpCommonExceptions, P_INVALID_ASSIGNMENT_ID
	{
		__.par("assignmentID", assignmentID);
		__.arrive(this, "destroyNotification");
		// The id is looked up first, so an unknown id throws before the map or TriggerHandler is
		// touched.
		Object notification = notificationRequested.get(new Integer(assignmentID));
		if(notification == null)
		    throw new P_INVALID_ASSIGNMENT_ID("Assignment id not found");
		notificationRequested.remove(new Integer(assignmentID));
		TriggerHandler.unregisterCallNotification(assignmentID);
		__.depart(this, "destroyNotification");
	}

	public void changeNotification(int assignmentID, TpUIEventCriteria eventCriteria) 
					throws TpCommonExceptions, P_INVALID_CRITERIA, P_INVALID_ASSIGNMENT_ID
	{
		__.par("orig.addr", eventCriteria.OriginatingAddress.AddrString); 
		__.par("orig.plan", eventCriteria.OriginatingAddress.Plan);
		__.par("dest.addr", eventCriteria.DestinationAddress.AddrString);
		__.par("dest.plan", eventCriteria.DestinationAddress.Plan);
		__.par("service.code", eventCriteria.ServiceCode);
		__.arrive(this, "changeNotification");
		// Only checks that the id exists. The stored map entry keeps its original criteria; only
		// the trigger is updated.
		Object notification = notificationRequested.get(new Integer(assignmentID));
		if(notification == null)
		    throw new P_INVALID_ASSIGNMENT_ID("Assignment id not found");
		TriggerHandler.changeTrigger(assignmentID,
							 eventCriteria.OriginatingAddress.AddrString,
							 eventCriteria.DestinationAddress.AddrString,
							 eventCriteria);
		__.depart(this, "changeNotification"); 
	}

	public TpUIEventCriteriaResult[] getNotification() throws TpCommonExceptions
	{
		__.arrive(this, "getNotification");

		TpUIEventCriteriaResult[] eventCriterias;
		// Holding the map's lock across size and iteration keeps the array length equal to the
		// number of keys visited. Iterating a synchronizedMap's key set needs this explicit lock.
		synchronized (notificationRequested)
		{
		int length = notificationRequested.size();
		eventCriterias = new TpUIEventCriteriaResult[length];
		Iterator iter = notificationRequested.keySet().iterator();
		int tmpAssignmentID = -1;
		int i = 0;
		while(iter.hasNext())
		{
			tmpAssignmentID = ((Integer)iter.next()).intValue();
			// Criteria are read from TriggerHandler, not from the map, and cast to
			// TpUIEventCriteria. For example, keys 3 and 7 give a two-element array pairing each
			// id with its registered criteria.
			eventCriterias[i] = new TpUIEventCriteriaResult((TpUIEventCriteria) TriggerHandler.getEventCriteria(tmpAssignmentID), tmpAssignmentID);
			i++;
		}
		}

		__.depart(this, "getNotification");

		return eventCriterias;
	}

	/**
	 * Private marker thrown by scuToState when the current state cannot take a UI event;
	 * createUICall turns it into code 14.
	 */
	private class EventDiscardedException extends Exception {}

	/**
	 * This method maps the current state to an AppUserInteractionCallbackInterface.
	 * State to use for mapping is decided by sessionHandler.
	 */
	private AppUserInteractionCallbackInterface scuToState(SessionComponentUser sessionHandler) throws EventDiscardedException
	{
		// Three outcomes: a state that implements the callback interface is returned; the
		// undefined state is discarded without a warning; any other state logs a warning and is
		// discarded.
		SessionState state = sessionHandler.getCurrentState();

		if(state instanceof AppUserInteractionCallbackInterface)
		{
			return (AppUserInteractionCallbackInterface)state;
		}
		else if(state.equals(sessionHandler.getUndefinedState()))
		{
			throw new EventDiscardedException();
		}
		else
		{
			__.warning(this, "Current state can not receive this Call Control event:"+state);
			throw new EventDiscardedException();
		}
	}
}
