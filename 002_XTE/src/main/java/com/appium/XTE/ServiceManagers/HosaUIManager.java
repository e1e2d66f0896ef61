/*
 * Serves requests on the HOSA user-interaction manager interface. Sending a message and creating a
 * UI each start a new session, while a UI call is routed to a session that already exists for a
 * call, multi-party call or call leg. hosaSendMessageReq and createUI both take a fresh TAS
 * session ID and fill a SessionContext. They then take a session handler from the ObjectPool, run
 * its current state and raise the peak-active-session statistic if needed. createNotification,
 * changeNotification, destroyNotification and getNotification share the static
 * notificationRequested map, which is keyed by the assignment ID that TriggerHandler returns, so
 * change and destroy accept only IDs created here.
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
import org.csapi.P_INVALID_NETWORK_STATE;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.TpAddress;
import org.csapi.TpCommonExceptions;
import org.csapi.ui.IpAppUI;
import org.csapi.ui.IpAppUICall;
import org.csapi.ui.IpAppUIManager;
import org.csapi.ui.IpAppUIManagerHelper;
import org.csapi.ui.P_ID_NOT_FOUND;
import org.csapi.ui.P_ILLEGAL_ID;
import org.csapi.ui.TpUICallIdentifier;
import org.csapi.ui.TpUIEventCriteria;
import org.csapi.ui.TpUIEventCriteriaResult;
import org.csapi.ui.TpUIIdentifier;
import org.csapi.ui.TpUITargetObject;
import org.csapi.ui.TpUITargetObjectType;
import org.omg.CORBA.IntHolder;

import se.ericsson.hosa.P_HOSA_DELIVERY_TYPE_ADDRESS_TYPE_MISMATCH;
import se.ericsson.hosa.P_HOSA_DELIVERY_TYPE_MESSAGE_TYPE_MISMATCH;
import se.ericsson.hosa.P_HOSA_INVALID_DELIVERY_TIME;
import se.ericsson.hosa.P_HOSA_INVALID_VALIDITY_TIME;
import se.ericsson.hosa.P_HOSA_MAX_MESSAGE_SIZE_EXCEEDED;
import se.ericsson.hosa.P_HOSA_MAX_SUBJECT_SIZE_EXCEEDED;
import se.ericsson.hosa.TpHosaDeliveryTime;
import se.ericsson.hosa.TpHosaMessage;
import se.ericsson.hosa.TpHosaTerminatingAddressList;
import se.ericsson.hosa.TpHosaUIMessageDeliveryType;
import se.ericsson.hosa.hui.IpAppHosaUIManager;
import se.ericsson.hosa.hui.IpHosaUIManagerPOA;

public class HosaUIManager extends IpHosaUIManagerPOA
{
    /**
     * Application callback, replaced by each call to setCallback or setCallbackWithSessionID. It
     * is narrowed with unchecked_narrow, so the remote object's type is not verified when it is
     * stored.
     */
    public IpAppUIManager appUIManager;
    
    // The ParlayMainConfig
    private static ParlayMainConfig parlayMainConfig =
            ParlayMainConfig.getInstance();
    
    // The list with UINotifications requested by the Application.
    private static Map notificationRequested = Collections.synchronizedMap(new HashMap());

    /**
     * Starts a new UI session for the request and returns its TAS session ID. The session runs its
     * current state synchronously before this method returns, so the ID is returned only after
     * that step has finished or its failure has been handed to the state.
     */
    public int hosaSendMessageReq(IpAppHosaUIManager appHosaUIManager,
        TpAddress		originatingAddress,
        TpHosaTerminatingAddressList		terminatingAddressList,
        String		subject,
        TpHosaMessage		message,
        TpHosaUIMessageDeliveryType		deliveryType,
        String		billingID,	
        int		responseRequested,
        boolean		deliveryNotificationRequested,
        TpHosaDeliveryTime				deliveryTime,
        String		validityTime
       )
        throws
        TpCommonExceptions,
        P_INVALID_SESSION_ID,
        P_INVALID_NETWORK_STATE,
        P_ILLEGAL_ID,
        P_ID_NOT_FOUND,
        P_HOSA_INVALID_DELIVERY_TIME,
		P_HOSA_INVALID_VALIDITY_TIME,
		P_HOSA_MAX_MESSAGE_SIZE_EXCEEDED,
		P_HOSA_MAX_SUBJECT_SIZE_EXCEEDED,
		P_HOSA_DELIVERY_TYPE_ADDRESS_TYPE_MISMATCH,
		P_HOSA_DELIVERY_TYPE_MESSAGE_TYPE_MISMATCH
        {
		__.arrive(this,"hosaSendMessageReq");
        /*
         *      Get the ParlayModule as we want to inform it that the method was called 
         */
        ParlayModule moduleImpl = (ParlayModule)XRepository.getXHandler(Object.class,"ParlayModule");
        // The call is acknowledged to the module's result handler before any session work, so it
        // is counted even when session creation later fails.
        moduleImpl.getResultHandlerClient().ackMethod("hosaSendMessageReq",1);

        // This one ID serves as the session context ID, as the "callSessionID" value and as the
        // return value.
        int tasSessionID = IDHandler.getTASSessionID();
        SessionContext sessionContext = new SessionContext(tasSessionID + "", "", "", "" ,"UI");
        TriggedSessionData sessionData = new TriggedSessionData();
		sessionData.noData(0);
		sessionContext.setTriggedSessionData(sessionData);
        sessionContext.setInt("callSessionID", tasSessionID);
        // The timeout is fixed at one hour (3 600 000 ms) from now, whereas createUI uses the
        // configured no-reply timeout.
        sessionContext.setLong("timeout", System.currentTimeMillis() + 3600000);
        sessionContext.setString("callType", "appInitiated");
        // The application's HOSA callback and a "Hosa" marker string are put into the context so
        // the session can reach them.
        sessionContext.setObject("IpAppHosaUIManager", appHosaUIManager);
        sessionContext.setString("Hosa","Hosa");

        /*
    	 *		"Requests" a Session
    	 */
    	try {
    		// The context must be set on the pooled handler before its current state is asked to
    		// handle the session.
    		RootSessionHandler sh = ObjectPool.getInstance().getSessionHandler();
    		sh.setSessionContext(sessionContext);
            try {
    			sh.getCurrentState().handleSession();
    		} catch (Throwable t) {
    			sh.getCurrentState().exceptionThrown(t);
    		}
    		Sampler.count("SessionRequester.getSession: Succeeded");
    		// Keeps a high-water mark of active sessions: for example, with 12 active sessions and
    		// a recorded maximum of 10, the maximum becomes 12.
    		if (ObjectPool.getInstance().getNumberOfActiveSessions() > StatisticsAPI.getMaxNoOfOngoingSessions()) {
    			StatisticsAPI.setMaxNoOfOngoingSessions(ObjectPool.getInstance().getNumberOfActiveSessions());
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		__.depart(this,"hosaSendMessageReq");
    		throw new TpCommonExceptions(13, e.getMessage());
    	}
		__.depart(this,"hosaSendMessageReq");
        return tasSessionID;
    }

    /**
     * Returns a TpUIIdentifier that pairs the UICall reference with a new session ID, after
     * starting an application-initiated UI session bound to appUI.
     */
    public TpUIIdentifier createUI 
        (   IpAppUI appUI, 
            TpAddress targetAddress
        )
        throws TpCommonExceptions
        {

		__.arrive(this,"createUI");
        int tasSessionID = IDHandler.getTASSessionID();
        TpUIIdentifier id_New_UI = new TpUIIdentifier();
		// UIRef comes from the UICall singleton, so UI objects created here are told apart only by
		// UserInteractionSessionID.
		id_New_UI.UIRef = UICall.getInstance().ipUICallReference;
        id_New_UI.UserInteractionSessionID = tasSessionID;

        SessionContext sessionContext = new SessionContext(tasSessionID + "", "", "", "" ,"UI");
        TriggedSessionData sessionData = new TriggedSessionData();
		sessionData.noData(0);
		sessionContext.setTriggedSessionData(sessionData);
        sessionContext.setInt("callSessionID", tasSessionID);
        sessionContext.setLong("timeout", System.currentTimeMillis() + parlayMainConfig.getNoReplyTimeout());

        sessionContext.setString("callType", "appInitiated");
        sessionContext.setObject("IpAppUI", appUI);

        // Records event report type 50 with the target address string. A null targetAddress fails
        // here, before any session has been requested.
        StatisticsAPI.addEventReport(tasSessionID + "", 50, targetAddress.AddrString );


        /*
    	 *		"Requests" a Session
    	 */
    	try {
    		RootSessionHandler sh = ObjectPool.getInstance().getSessionHandler();
    		sh.setSessionContext(sessionContext);
            try {
    			sh.getCurrentState().handleSession();
    		} catch (Throwable t) {
    			sh.getCurrentState().exceptionThrown(t);
    		}
    		Sampler.count("SessionRequester.getSession: Succeeded");
    		if (ObjectPool.getInstance().getNumberOfActiveSessions() > StatisticsAPI.getMaxNoOfOngoingSessions()) {
    			StatisticsAPI.setMaxNoOfOngoingSessions(ObjectPool.getInstance().getNumberOfActiveSessions());
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		__.depart(this,"createUI");
    		throw new TpCommonExceptions(13, e.getMessage());
    	}
		__.depart(this,"createUI");
        return id_New_UI;
    }

    /**
     * Looks up the existing session handler for the target object's session ID through the mapper
     * of the matching kind. It then forwards the request to that session's current state.
     */
    public TpUICallIdentifier createUICall(IpAppUICall appUICall, TpUITargetObject uiTargetObject) throws TpCommonExceptions
    {

		__.par("uiTargetObject",uiTargetObject.discriminator().toString());
		__.arrive(this,"createUICall");
        int sessionID;

		SessionComponentUser suc;

		// Only CALL and MULTI_PARTY_CALL are tested explicitly; every other discriminator is
		// handled as a call leg.
		if (uiTargetObject.discriminator() == TpUITargetObjectType.P_UI_TARGET_OBJECT_CALL) {
			sessionID = uiTargetObject.Call().CallSessionID;
			suc = Call.getInstance().mapper.getSessionHandler(
							sessionID);
		} else if (uiTargetObject.discriminator() == TpUITargetObjectType.P_UI_TARGET_OBJECT_MULTI_PARTY_CALL)
		{
			sessionID = uiTargetObject.MultiPartyCall().CallSessionID;
			suc = MultiPartyCall.getInstance().mapper.getSessionHandler(
				sessionID);
		}
		else {
            sessionID = uiTargetObject.CallLeg().CallLegSessionID;
			suc = CallLeg.getInstance().mapper.getSessionHandler(
				uiTargetObject.CallLeg().CallLegSessionID);
		}
		
        // Reached only when a session exists for the ID; event report 51 records the target object
        // type against that session's TAS ID.
        if ( suc != null ) {
            StatisticsAPI.addEventReport(suc.getSessionContext().getTASSessionID(),
                                         51,
                                         uiTargetObject.discriminator().toString() );
            try {
				// The exit is logged before the state runs, so it also appears when the state
				// throws.
				__.depart(this, "createUICall");
                return (
                    scuToState(suc)
                        .createUICall(appUICall)
                    );
            } catch (EventDiscardedException eventDiscardedException) {
				__.discarded(this, "createUICall");
                __.bug(
                    this,
                    "Method not overridden in current state",
                    eventDiscardedException);
                throw new TpCommonExceptions(
                    14,
                    "Method not overridden in current state.");
            } catch (Throwable t) {
                suc.getCurrentState().exceptionThrown(t);
                __.error(this, "Unknown error occured", t);
                throw new TpCommonExceptions(
                    14,
                    "Unknown error occured.");
            }
        } 
        else {
            // An unknown session ID is reported as code 14, with the ID included in the message.
            __.error(this, "sessionID " + sessionID + " was not found.");
            throw new TpCommonExceptions(14,
			"sessionID " + sessionID + " not found.");

		}

    }

    /**
     * Logs only entry and exit; the assignmentID holder is returned without being set.
     */
    public void enableUINotification(
        IpAppUIManager appInterface,
        TpUIEventCriteria eventCriteria,
        IntHolder assignmentID)
        throws TpCommonExceptions
    {
		//BEGIN UNSUPPORTED 
		__.arrive(this,"enableUINotification");
		__.depart(this,"enableUINotification");
		//END UNSUPPORTED 
    }

    public void disableUINotification(int assignmentID)
        throws TpCommonExceptions
    {
		//BEGIN UNSUPPORTED 
		__.arrive(this,"disableUINotification");
		__.depart(this,"disableUINotification");
		//END UNSUPPORTED 
    }

    /**
     * Stores the application's UI manager callback, replacing any earlier one.
     */
    public void setCallback(IpInterface appInterface)
        throws TpCommonExceptions
    {
		__.arrive(this,"setCallback");
		appUIManager = IpAppUIManagerHelper.unchecked_narrow(appInterface);
		__.depart(this,"setCallback");
    }

    /**
     * Stores the callback in the same shared field as setCallback.
     */
    public void setCallbackWithSessionID(
        IpInterface appInterface,
        int sessionID)
        throws TpCommonExceptions
    {
		__.arrive(this,"setCallbackWithSessionID");
		appUIManager = IpAppUIManagerHelper.unchecked_narrow(appInterface);
		__.depart(this,"setCallbackWithSessionID");
    }

	/**
	 * Registers a trigger for the given originating and destination addresses and returns the
	 * assignment ID from TriggerHandler. A null eventCriteria or address fails in the parameter
	 * logging, before the callback null check runs.
	 */
	public int createNotification(IpAppUIManager appUIManager, TpUIEventCriteria eventCriteria) throws TpCommonExceptions, P_INVALID_CRITERIA, P_INVALID_INTERFACE_TYPE
					{
		__.par("orig.addr",eventCriteria.OriginatingAddress.AddrString);
		__.par("orig.plan",eventCriteria.OriginatingAddress.Plan);
		__.par("dest.addr",eventCriteria.DestinationAddress.AddrString);
		__.par("dest.plan",eventCriteria.DestinationAddress.Plan);
		__.par("service.code",eventCriteria.ServiceCode);
		__.arrive(this,"createNotification");
						// The -1 is never returned: each path either returns the registered ID or
						// throws.
						int tmpid = -1;	
		if (appUIManager == null) {
						throw new P_INVALID_INTERFACE_TYPE("Appinterface was null.");
					} 
					// Both addresses must pass TriggerHandler.isValidAddress; otherwise
					// P_INVALID_CRITERIA is thrown and nothing is registered.
					if (TriggerHandler.isValidAddress(eventCriteria.DestinationAddress.AddrString) && TriggerHandler.isValidAddress(eventCriteria.OriginatingAddress.AddrString)) {
						__.depart(this,"createNotification");
		    			tmpid = TriggerHandler.registerTrigger(
			    			appUIManager,
			    			eventCriteria.OriginatingAddress.AddrString,
			    			eventCriteria.DestinationAddress.AddrString,
				    		eventCriteria);
						// A new criteria object holding the originating address, destination
						// address and service code is kept under the assignment ID, so
						// destroyNotification and changeNotification can recognise the ID.
						notificationRequested.put(
							new Integer(tmpid),
							new TpUIEventCriteria(eventCriteria.OriginatingAddress,
							 eventCriteria.DestinationAddress,
							 eventCriteria.ServiceCode));
					} else {
						throw new P_INVALID_CRITERIA("Address format not correct.");
					}

					return tmpid;
				}

				/**
				 * Accepts only IDs present in notificationRequested. The entry is removed from the
				 * map before the trigger is unregistered.
				 */
				public void destroyNotification(int assignmentID) throws TpCommonExceptions, P_INVALID_ASSIGNMENT_ID
				{
					__.par("assignmentID",assignmentID);
					__.arrive(this,"destroyNotification");
					Object tmp = null;
			tmp = notificationRequested.get(new Integer(assignmentID));
			if (tmp == null) {
				throw new P_INVALID_ASSIGNMENT_ID("Assignment id not found");
			}
			notificationRequested.remove(new Integer(assignmentID));
			TriggerHandler.unregisterCallNotification(assignmentID);
			

					
					__.depart(this,"destroyNotification");
				}

				/**
				 * Rejects unknown IDs. The trigger is changed first and the map entry replaced
				 * afterwards, so if changeTrigger throws, the map keeps the old criteria.
				 */
				public void changeNotification(int assignmentID, TpUIEventCriteria eventCriteria) throws TpCommonExceptions, P_INVALID_CRITERIA, P_INVALID_ASSIGNMENT_ID
				{

					__.par("orig.addr",eventCriteria.OriginatingAddress.AddrString);
					__.par("orig.plan",eventCriteria.OriginatingAddress.Plan);
					__.par("dest.addr",eventCriteria.DestinationAddress.AddrString);
					__.par("dest.plan",eventCriteria.DestinationAddress.Plan);
					__.par("service.code",eventCriteria.ServiceCode);
					__.arrive(this,"changeNotification");
					Object tmp = null;
			tmp = notificationRequested.get(new Integer(assignmentID));
			if (tmp == null) {
				throw new P_INVALID_ASSIGNMENT_ID("Assignment id not found");
			}
			TriggerHandler.changeTrigger(assignmentID,
					eventCriteria.OriginatingAddress.AddrString,
					eventCriteria.DestinationAddress.AddrString,
					eventCriteria);
			
			notificationRequested.put(
				new Integer(assignmentID),
				new TpUIEventCriteria(eventCriteria.OriginatingAddress,
				 eventCriteria.DestinationAddress,
				 eventCriteria.ServiceCode));
					__.depart(this,"changeNotification");
				}
												
				/**
				 * Returns one result per assignment ID in notificationRequested, and an empty
				 * array when there are none.
				 */
				public TpUIEventCriteriaResult[] getNotification() throws TpCommonExceptions
				{
					__.arrive(this,"getNotification");
					int i = 0;
			TpUIEventCriteriaResult[] eventCriterias;
			// Holding the synchronized map's own lock keeps the size and the iteration consistent,
			// so the array length matches the number of keys visited.
			synchronized (notificationRequested) {
			int notificationRequestedSize = notificationRequested.size();
			eventCriterias = new TpUIEventCriteriaResult[notificationRequestedSize];
			Iterator iter = notificationRequested.keySet().iterator();
			int tmpAssignmentID = -1;
			while (iter.hasNext()) {
				tmpAssignmentID = ((Integer)iter.next()).intValue();
				// The criteria come from TriggerHandler for each ID, not from the copies stored in
				// the map.
				eventCriterias[i] =  new TpUIEventCriteriaResult(
					(TpUIEventCriteria)(TriggerHandler.getEventCriteria(tmpAssignmentID)),tmpAssignmentID);
				i++;
			}
			}
			
					__.depart(this,"getNotification");
			return eventCriterias;
																																}

					/**
					 * Signals that the session's current state cannot accept a UI call request;
					 * createUICall catches it.
					 */
					private class EventDiscardedException extends Exception {};
                    /**
                     * Returns the current state as the UI callback interface when it implements
                     * it. An undefined state is discarded without a warning, while any other
                     * unsuitable state logs a warning; both cases throw EventDiscardedException.
                     */
                    private AppUserInteractionCallbackInterface scuToState(
                        SessionComponentUser suc) throws EventDiscardedException {
						SessionState currentState = suc.getCurrentState();
                        if (currentState instanceof AppUserInteractionCallbackInterface)
    						return (AppUserInteractionCallbackInterface) currentState;
	    					else if (currentState.equals(suc.getUndefinedState())) {
	    						throw new EventDiscardedException();
	    					} else {
	    						__.warning(this, "Current state can not receive this Call Control event:" + currentState);
	    						throw new EventDiscardedException();
	    					}
	    				}
}
