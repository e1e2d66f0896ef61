/*
 * Serves the generic messaging manager interface. openMailbox checks the mailbox with
 * MessagingMonitor, binds its address to a new TAS session ID and starts a "MESSAGING" session
 * through a pooled session handler; it returns the Mailbox reference paired with that ID. Enabling
 * and disabling notifications are passed to TriggerHandler, whose trigger ID serves as the
 * assignment ID. The callback setters only log an error.
 */
package com.appium.XTE.ServiceManagers;

import com.appium.Basement.Statistics.Sampler;
import com.appium.Log.__;
import com.appium.TAS.Def.TriggedSessionData;
import com.appium.TAS.SessionContainer.ObjectPool;
import com.appium.TAS.SessionContainer.RootSessionHandler;
import com.appium.TAS.SessionTransport.SessionContext;
import com.appium.XTE.Config.ParlayMainConfig;
import com.appium.XTE.Monitors.MessagingMonitor;
import com.appium.XTE.ParlayModule;
import com.appium.XTE.Report.StatisticsAPI;
import com.appium.XTE.SessionComponents.Messaging.Mailbox;
import com.appium.XTE.TriggerHandler;
import com.appium.XTE.Util.IDHandler;
import com.appium.core.xee.directaccess.XRepository;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_ASSIGNMENT_ID;
import org.csapi.P_INVALID_CRITERIA;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.TpAddress;
import org.csapi.TpCommonExceptions;
import org.csapi.gms.IpAppMessagingManager;
import org.csapi.gms.IpMessagingManagerPOA;
import org.csapi.gms.P_GMS_INVALID_AUTHENTICATION_INFORMATION;
import org.csapi.gms.P_GMS_INVALID_MAILBOX;
import org.csapi.gms.TpMailboxIdentifier;
import org.csapi.gms.TpMessagingEventCriteria;

public class MessagingManager extends IpMessagingManagerPOA
{	
	private static ParlayMainConfig parlayMainConfig = ParlayMainConfig.getInstance();

	public MessagingManager() {
		__.arrive(this,"new MessagingManager");
		__.depart(this,"new MessagingManager");
	}

	//BEGIN IMPLEMENTATION: IpMessagingManager
	public void setCallback(IpInterface appInterface)
		throws TpCommonExceptions
	{
		// Logs an error and returns normally: nothing is stored and no exception reaches the
		// caller.
		__.error(this,"setCallback should not be called on this interface");
			}

	public void setCallbackWithSessionID(IpInterface appInterface, int sessionID)
		throws TpCommonExceptions, P_INVALID_SESSION_ID
	{
    	__.error(this,"setCallbackWithSessionID should not be called on this interface");
	}

	/**
	 * Returns a mailbox identifier made of the Mailbox reference and a new session ID.
	 * Authentication info appears in the log only as a mask.
	 */
	public TpMailboxIdentifier openMailbox(TpAddress mailboxID, String authenticationInfo)
		throws TpCommonExceptions,
			P_GMS_INVALID_MAILBOX,
			P_GMS_INVALID_AUTHENTICATION_INFORMATION
	{
		__.par("mailboxID.AddrString",mailboxID.AddrString);
		__.par("authenticationInfo","***");
		__.arrive(this,"openMailbox");
		/*
		*      Get the ParlayModule as we want to inform it that the method was called
		*/
		ParlayModule moduleImpl = (ParlayModule)XRepository.getXHandler(Object.class,"ParlayModule");
		moduleImpl.getResultHandlerClient().ackMethod("openMailbox",1);

		// An unknown mailbox is rejected before a session ID is taken or anything is registered.
		if (MessagingMonitor.getInstance().validMailbox(mailboxID.AddrString) == false) {
			throw new P_GMS_INVALID_MAILBOX("Mailbox not part of the messaging system");
		}

		int tasSessionID = IDHandler.getTASSessionID();

		// The mailbox address is mapped to the session ID and opened in the monitor before the
		// session starts; the catch below does not reverse either step.
		IDHandler.setMailboxId(mailboxID.AddrString, tasSessionID);
        MessagingMonitor.getInstance().openMailbox(tasSessionID,mailboxID.AddrString);
		TpMailboxIdentifier id_New_MBX = new TpMailboxIdentifier(
			Mailbox.getMailbox().ipMailboxReference,
			tasSessionID);
		
		SessionContext sessionContext = new SessionContext(tasSessionID + "", "", "", "" ,"MESSAGING");
		TriggedSessionData sessionData = new TriggedSessionData();
		sessionData.noData(0);
		sessionContext.setTriggedSessionData(sessionData);
		sessionContext.setInt("callSessionID", tasSessionID);
		// The session timeout is fixed at one hour (3 600 000 ms) from now.
		sessionContext.setLong("timeout", System.currentTimeMillis() + 3600000);

		sessionContext.setString("callType", "appInitiated");
		/*
		*		"Requests" a Session
		*/
		try {
			RootSessionHandler sh = ObjectPool.getInstance().getSessionHandler();
			sh.setSessionContext(sessionContext);
			// Throwables from handleSession go to the state's exceptionThrown, while Exceptions
			// raised outside it become TpCommonExceptions code 13.
			try {
				sh.getCurrentState().handleSession();
			} catch (Throwable t) {
				sh.getCurrentState().exceptionThrown(t);
			}
			Sampler.count("SessionRequester.getSession: Succeeded");
			// Raises the recorded maximum of ongoing sessions when the current active count
			// exceeds it.
			if (ObjectPool.getInstance().getNumberOfActiveSessions() > StatisticsAPI.getMaxNoOfOngoingSessions()) {
				StatisticsAPI.setMaxNoOfOngoingSessions(ObjectPool.getInstance().getNumberOfActiveSessions());
			}
		} catch (Exception e) {
			e.printStackTrace();
			__.depart(this,"openMailbox");
			throw new TpCommonExceptions(13, e.getMessage());
		}
		__.depart(this,"openMailbox");
		return id_New_MBX;
	}

	/**
	 * The criteria must hold the new-message-arrived variant, because its mailbox address is read
	 * during logging and again at registration. The trigger is registered with an empty
	 * originating address and the mailbox address as destination.
	 */
	public int enableMessagingNotification(
		IpAppMessagingManager appMessagingManager,
		TpMessagingEventCriteria eventCriteria)
		throws TpCommonExceptions, P_INVALID_CRITERIA
	{
		__.par("MailboxID.AddrString",eventCriteria.EventGMSNewMessageArrived().MailboxID.AddrString);
		__.par("AuthenticationInfo","***");
		__.arrive(this,"enableMessagingNotification");
		/*
		*      Get the ParlayModule as we want to inform it that the method was called
		*/
		ParlayModule moduleImpl = (ParlayModule)XRepository.getXHandler(Object.class,"ParlayModule");
		moduleImpl.getResultHandlerClient().ackMethod("enableMessagingNotification",1);

		// A null callback is rejected with code 14, after the call has already been acknowledged.
		if (appMessagingManager == null) {
			throw new TpCommonExceptions(14, "IppAppMessagingManager was null.");
		}		
		__.depart(this,"enableMessagingNotification");
		return TriggerHandler.registerTrigger(appMessagingManager,"", eventCriteria.EventGMSNewMessageArrived().MailboxID.AddrString, eventCriteria);
	}
	/**
	 * The assignment ID is passed straight to TriggerHandler with no lookup here.
	 */
	public void disableMessagingNotification(int assignmentID)
		throws TpCommonExceptions, P_INVALID_ASSIGNMENT_ID 
	{
		__.par("assignmentID",assignmentID);
		__.arrive(this,"disableMessagingNotification");
		/*
		*      Get the ParlayModule as we want to inform it that the method was called
		*/
		ParlayModule moduleImpl = (ParlayModule)XRepository.getXHandler(Object.class,"ParlayModule");
		moduleImpl.getResultHandlerClient().ackMethod("disableMessagingNotification",1);

		TriggerHandler.unregisterCallNotification(assignmentID);
		
		__.depart(this,"disableMessagingNotification");
	}


	//END IMPLEMENTATION: IpMessagingManager
	
}
