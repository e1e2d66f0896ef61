package com.appium.XTE.SessionComponents;

import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.SessionComponents.CallControl.AppCallControlCallbackInterface;
import com.appium.XTE.SessionComponents.Charging.AppChargingSessionCallbackInterface;
import com.appium.XTE.SessionComponents.EventHandling.Event;
import com.appium.XTE.SessionComponents.Messaging.AppMessagingCallbackInterface;
import com.appium.XTE.SessionComponents.MultiPartyCallControl.AppMultiPartyCallControlCallbackInterface;
import com.appium.XTE.SessionComponents.UserInteraction.AppUserInteractionCallbackInterface;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_NETWORK_STATE;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.TpAddress;
import org.csapi.TpAoCInfo;
import org.csapi.TpCommonExceptions;
import org.csapi.cc.TpCallChargePlan;
import org.csapi.cc.TpCallEventRequest;
import org.csapi.cc.TpCallLegConnectionProperties;
import org.csapi.cc.TpReleaseCause;
import org.csapi.cc.mpccs.IpAppCallLeg;
import org.csapi.cc.mpccs.TpCallLegIdentifier;
import org.csapi.cs.TpApplicationDescription;
import org.csapi.cs.TpChargingParameter;
import org.csapi.cs.TpChargingPrice;
import org.csapi.cs.TpVolume;
import org.csapi.gms.IpMessage;
import org.csapi.gms.P_GMS_CANNOT_UNLOCK_MAILBOX;
import org.csapi.gms.P_GMS_FOLDER_IS_OPEN;
import org.csapi.gms.P_GMS_INSUFFICIENT_PRIVILEGE;
import org.csapi.gms.P_GMS_INVALID_AUTHENTICATION_INFORMATION;
import org.csapi.gms.P_GMS_INVALID_FOLDER_ID;
import org.csapi.gms.P_GMS_INVALID_MAILBOX;
import org.csapi.gms.P_GMS_INVALID_MESSAGE_ID;
import org.csapi.gms.P_GMS_LOCKING_LOCKED_MAILBOX;
import org.csapi.gms.P_GMS_MAILBOX_LOCKED;
import org.csapi.gms.P_GMS_MAILBOX_OPEN;
import org.csapi.gms.P_GMS_MESSAGE_NOT_REMOVED;
import org.csapi.gms.P_GMS_NUMBER_NOT_POSITIVE;
import org.csapi.gms.P_GMS_PROPERTY_NOT_SET;
import org.csapi.gms.P_GMS_UNLOCKING_UNLOCKED_MAILBOX;
import org.csapi.gms.TpFolderInfoProperty;
import org.csapi.gms.TpMailboxFolderIdentifier;
import org.csapi.gms.TpMailboxInfoProperty;
import org.csapi.gms.TpMessageInfoProperty;
import org.csapi.ui.IpAppUICall;
import org.csapi.ui.TpUICallIdentifier;
import org.csapi.ui.TpUICollectCriteria;
import org.csapi.ui.TpUIInfo;
import org.csapi.ui.TpUIMessageCriteria;
import org.csapi.ui.TpUIVariableInfo;

/**
 * For each application specific state machine a 
 * new state must be written.
 * This is a base class for all states,
 * so all cc, uicall, charging session and mms are implemented.
 *
 */

public abstract class AbstractSessionHandlerState  extends SessionState implements
AppCallControlCallbackInterface,
AppMultiPartyCallControlCallbackInterface,
AppUserInteractionCallbackInterface,
AppChargingSessionCallbackInterface,
AppMessagingCallbackInterface
{

	// default implementations
	/**
	 *  for setting the callback interface
	 */
	public void setCallback(IpInterface callback) throws Exception{
		// Default for every void callback in this class: the request is only logged as discarded
		// and the state is left unchanged. A concrete state handles a request only by overriding
		// the method.
		__.discarded(this, "setCallback");
	};

	/**
	 *  for setting the callback interface for a callleg
	 */
	public void setCallLegCallback(IpInterface callback, int callLegSessionID) throws Exception{
		__.discarded(this, "setCallLegCallback");
	};


	/**
	 *  for setting the uicall callback interface
	 */
	public void setUICallCallback(IpInterface callback) throws Exception{
		__.discarded(this, "setUICallCallback");
	};

	/**
	 * This method should be overridden in all states.
	 * Events from TAS will be passed on to the doEvent method of current state,
	 * so it should be overwritten and handle the events in each state
	 */
	public void doEvent(Event event) throws Exception{
		// The log text indexes Event.eventStrings by event.eventType. A null event throws
		// NullPointerException, and an eventType outside that array throws
		// ArrayIndexOutOfBoundsException, both before anything is logged. A state that overrides
		// doEvent without calling super never reaches this lookup.
		__.discarded(this, "doEvent - " + Event.eventStrings[event.eventType]);

	};

	/**
	 * This method will be invoked when the state is entered
	 * after a session has been initiated by an application.
	 * Usually this will be implemented so a call is set up to a specified address.
	 * @throws Exception an exception if things go wrong, or just for signalling
	 */    
	public void handleAppInitiatedSession() throws Exception{
		// Entry hook for an application-initiated session. The default only logs, so a state
		// entered this way without overriding it sets up no call.
		__.discarded(this, "handleAppInitiatedSession");
	};

	/**
	 * This method will be invoked when the state is entered
	 * after a session has been initiated by the network (TAS).
	 * Usually this will be closed by invoking release.
	 * @throws Exception an exception if things go wrong, or just for signalling
	 */    
	public void handleNetInitiatedSession() throws Exception{
		// Entry hook for a network-initiated session. The default only logs and does not release
		// anything, so the session stays open unless the state overrides this.
		__.discarded(this, "handleNetInitiatedSession");
	};

	// call control iccs

	/**
	 *  implementation of the routeReq (org.csapi.cc.gccs) method
	 */
	public int routeReq( org.csapi.cc.gccs.TpCallReportRequest[] callEventRequested, org.csapi.TpAddress targetAddress, org.csapi.TpAddress originatingAddress, org.csapi.TpAddress originalDestinationAddress, org.csapi.TpAddress redirectingAddress, org.csapi.cc.gccs.TpCallAppInfo[] appInfo ) throws Exception{
		__.discarded(this, "routeReq");
		// Unlike the other value-returning defaults, this one does not throw. Callers get 0 and
		// cannot tell an unhandled routeReq from a handled one that returned 0.
		return 0;
	};

	/**
	 *  implementation of the release method
	 */
	public void release( org.csapi.cc.gccs.TpCallReleaseCause cause ) throws Exception{
		__.discarded(this, "release");
	};

	/**
	 *  implementation of the deassignCall method
	 */
	public void deassignCall(  ) throws Exception{
		__.discarded(this, "deassignCall");
	};

	/**
	 *  implementation of the getCallInfoReq method
	 */
	public void getCallInfoReq( int callInfoRequested ) throws Exception{
		__.discarded(this, "getCallInfoReq");
	};

	/**
	 *  implementation of the setCallChargePlan method
	 */
	public void setCallChargePlan( TpCallChargePlan callChargePlan ) throws Exception{
		__.discarded(this, "setCallChargePlan");
	};

	/**
	 *  implementation of the setAdviceOfCharge method
	 */
	public void setAdviceOfCharge( TpAoCInfo aOCInfo, int tariffSwitch ) throws Exception{
		__.discarded(this, "setAdviceOfCharge");
	};

	/**
	 *  implementation of the getMoreDialledDigitsReq method
	 */
	public void getMoreDialledDigitsReq( int length ) throws Exception{
		__.discarded(this, "getMoreDialledDigitsReq");
	};

	/**
	 *  implementation of the superviseCallReq method
	 */
	public void superviseCallReq( int time,  int treatment) throws Exception{
		__.discarded(this, "superviseCallReq");
	};

	// call control mpccs

	/** Gets a list of all call legs attached to the call
	 * @return a list of CallLegSessionID handles.
	 * @throws Exception an exception if things go wrong
	 */
	public TpCallLegIdentifier[] getCallLegs() throws Exception{
		// The call-leg getters and factories log a warning rather than a discard, and throw
		// P_INVALID_NETWORK_STATE because there is no TpCallLegIdentifier to return. A state that
		// supports multi-party calls must override getCallLegs, createAndRouteCallLegReq and
		// createCallLeg together.
		__.warning(this,"getCallLegs was not overridden in the session handler.");
		throw new P_INVALID_NETWORK_STATE();
	}

	/** Creates and routes a new call leg
	 * @param eventsRequested events to be reported
	 * @param targetAddress the requested address for the new leg
	 * @param originatingAddress the originating address for the new leg
	 * @param appInfo information from the application
	 * @param callBackInterface the IpAppCallLeg
	 * @return a CallLegSessionID handle
	 * @throws Exception an exception if things go wrong
	 */
	public TpCallLegIdentifier createAndRouteCallLegReq(TpCallEventRequest[] eventsRequested,
			TpAddress targetAddress, 
			TpAddress originatingAddress, 
			org.csapi.cc.TpCallAppInfo[] appInfo, 
			org.csapi.cc.mpccs.IpAppCallLeg callBackInterface) throws Exception{
		__.warning(this,"createAndRouteCallLegReq was not overridden in the session handler.");
		throw new P_INVALID_NETWORK_STATE();
	}

	/** Creates an empty call leg
	 * @param callBackInterface an IpAppCallLeg interface implemented by the application
	 * @return a CallLegSessionID handle
	 * @throws Exception an exception if things go wrong
	 */
	public TpCallLegIdentifier createCallLeg(IpAppCallLeg callBackInterface) throws Exception{
		__.warning(this,"createCallLeg was not overridden in the session handler.");
		throw new P_INVALID_NETWORK_STATE();
	}

	/**
	 *  implementation of the iaCallLegRelease method
	 */
	public void release() throws Exception{
		// Five release overloads write the same "release" log text. Java picks one from the
		// argument types: release(5) runs the charging release(int requestNum), while release(5,
		// cause) runs the call-leg release. The log alone does not show which one was discarded.
		__.discarded(this, "release");
	};

	/**
	 *  implementation of the iaCallLegRelease method
	 */
	public void release(TpReleaseCause cause) throws Exception{
		__.discarded(this, "release");
	};

	/**
	 *  implementation of the iaCallLegSetCharge method
	 */

	public void setChargePlan(TpCallChargePlan callChargePlan) throws Exception{
		__.discarded(this, "setChargePlan");
	};

	/**
	 *  implementation of the iaCallLegCallSuperRequest method
	 */

	public void superviseReq(int time, int treatment) throws Exception{
		__.discarded(this, "superviseReq");
	};	
	
	/**
	 *  implementation of the iaCallLegGetInfoRequest method
	 */
	public void getInfoReq(int callLegInfoReq) throws Exception{
		__.discarded(this, "getInfoReq");
	};	
		

	/**
	 *  implementation of the routeReq (org.csapi.cc.mpccs) method
	 */

	public void routeReq(int callLegSessionID, TpAddress targetAddress, TpAddress originatingAddress,
			org.csapi.cc.TpCallAppInfo[] appInfo, TpCallLegConnectionProperties connectionProperties)
	throws Exception{
		__.discarded(this, "routeReq");
	};	

	/**
	 *  implementation of the CallLeg_deassign method
	 */
	public void deassign(int callLegSessionID) throws Exception{
		__.discarded(this, "deassign");
	};

	/**
	 *  implementation of the callLegRelease method
	 */
	public void release(int callLegSessionID, TpReleaseCause cause) throws Exception{
		__.discarded(this, "release");
	};
	
	/**
	 *  implementation of the setChargePlan method
	 */
	public void setChargePlan(int callLegSessionID, TpCallChargePlan callChargePlan) throws Exception{
		__.discarded(this, "setChargePlan");
	};

	/**
	 *  implementation of the CallLeg_eventReport method
	 */
	public void eventReportReq(int callLegSessionID, TpCallEventRequest[] eventsRequested) throws Exception{
		__.discarded(this, "eventReportReq");
	};	

	/**
	 *  implementation of the attachMediaReq method
	 */
	public void attachMediaReq(int callLegSessionID) throws Exception{
		__.discarded(this, "attachMediaReq");
	};	

	/**
	 *  implementation of the iacallLegCallSuperRequest method
	 */
	public void superviseReq(int callLegSessionID, int time, int treatment) throws Exception{
		__.discarded(this, "superviseReq");
	};

	/**
	 *  implementation of the iaCallLegGetInfoRequest method
	 */
	public void getInfoReq(int callLegSessionID, int callLegInfoReq) throws Exception{
		__.discarded(this, "getInfoReq");
	};	
		

	/**
	 * returns the currents address
	 */
	public TpAddress getCurrentDestinationAddress(int callLegSessionID) throws Exception{
		// Logged as a discard like the void defaults, but it still throws P_INVALID_NETWORK_STATE,
		// as there is no address to return.
		__.discarded(this, "getCurrentDestinationAddress");
		throw new P_INVALID_NETWORK_STATE();
	}

	/**
	 * continues processing
	 */
	public void continueProcessing(int callLegSessionID) throws Exception{
		__.discarded(this, "continueProcessing");
	}

	/**
	 *  implementation of the detachMediaReq method
	 */
	public void detachMediaReq(int callLegSessionID) throws Exception{
		__.discarded(this, "detachMediaReq");
	};

	/**
	 *  implementation of the iaCallLegSetCharge method
	 */
	public void setAdviceOfCharge(int callLegSessionID, TpAoCInfo aOCInfo, int tariffSwitch) throws Exception{
		__.discarded(this, "setAdviceOfCharge");
	};
	
//	 user interaction (ui)

	public TpUICallIdentifier createUICall(IpAppUICall callBackInterface) throws Exception{
		// User-interaction methods that return an identifier or an assignment ID throw
		// P_INVALID_NETWORK_STATE by default. The void ones, uiRelease and abortActionReq, only
		// log.
		__.discarded(this, "createUICall");
		throw new P_INVALID_NETWORK_STATE();
	}
	
	public int sendInfoReq(TpUIInfo info, String language, TpUIVariableInfo[] variables, int repeatIndicator, int responseRequested) throws Exception{
		__.discarded(this, "sendInfoReq");
		throw new P_INVALID_NETWORK_STATE();
	}
	
	
	public int sendInfoAndCollectReq(TpUIInfo info, String language, 
				TpUIVariableInfo[] variables, TpUICollectCriteria criteria, int responseRequested) throws Exception{
		__.discarded(this, "sendInfoAndCollectReq");
		throw new P_INVALID_NETWORK_STATE();
	}
	
	
	public void uiRelease() throws Exception{
		// The log text names the UICall so this entry can be told apart from the call and call-leg
		// release entries.
		__.discarded(this, "release on UICall");
	}
		
	public void abortActionReq(int assignmentID) throws Exception{
		__.discarded(this, "abortActionReq");
	}
	
	public int recordMessageReq(TpUIInfo prompt, TpUIMessageCriteria criteria) throws Exception{
		__.discarded(this, "recordMessageReq");
		throw new P_INVALID_NETWORK_STATE();
	}
	
	public int deleteMessageReq(int messageID) throws Exception{
		__.discarded(this, "deleteMessageReq");
		throw new P_INVALID_NETWORK_STATE();
	}
	
	
	// charging session
	public void creditAmountReq(TpApplicationDescription applicationDescription, TpChargingPrice amount,
								boolean closeReservation, int requestNumber) throws Exception {
		__.discarded(this, "creditAmountReq");
	};
			
	public void creditUnitReq(TpApplicationDescription applicationDescription, TpVolume[] amount,
								boolean closeReservation, int requestNumber)	throws Exception {
		__.discarded(this, "creditUnitReq");
	};
	
	public void debitAmountReq(TpApplicationDescription applicationDescription,	TpChargingPrice amount,
								boolean closeReservation, int requestNumber) throws Exception {
		__.discarded(this, "debitAmountReq");
	};
	
	public void debitUnitReq(TpApplicationDescription applicationDescription,	TpVolume[] amount,
								boolean closeReservation, int requestNumber) throws Exception {
		__.discarded(this, "debitUnitReq");
	};
	
	public void directCreditAmountReq(TpApplicationDescription applicationDescription,
								TpChargingParameter[] chargingParameters, TpChargingPrice amount, int requestNumber) throws Exception {
		__.discarded(this, "directCreditAmountReq");
	};
	
	
	public void directCreditUnitReq(TpApplicationDescription applicationDescription,
									TpChargingParameter[] chargingParameters, TpVolume[] amount, int requestNumber) throws Exception {
		__.discarded(this, "directCreditUnitReq");
	};
	
	public void directDebitAmountReq(TpApplicationDescription applicationDescription,
									 TpChargingParameter[] chargingParameters, TpChargingPrice amount, int requestNumber) throws Exception {
		__.discarded(this, "directDebitAmountReq");
	};
	
	public void directDebitUnitReq(TpApplicationDescription applicationDescription,
										TpChargingParameter[] chargingParameters, TpVolume[] amount, int requestNumber) throws Exception {
		__.discarded(this, "directDebitUnitReq");
	};
	
	public void extendLifeTimeReq() throws Exception{
		__.discarded(this, "extendLifeTimeReq");
	};
	
	public TpChargingPrice getAmountLeft() throws Exception{
		__.discarded(this, "getAmountLeft");
		// The charging getters throw a plain Exception rather than P_INVALID_NETWORK_STATE. Code
		// that reacts to the exception type sees a different type here than from the call-control
		// and user-interaction defaults.
		throw new Exception("Method not implemented");
	};
	
	public int getLifeTimeLeft() throws Exception{
		__.discarded(this, "getLifeTimeLeft");
		throw new Exception("Method not implemented");
	};
	
	public TpVolume[] getUnitLeft() throws Exception{
		__.discarded(this, "getUnitLeft");
		throw new Exception("Method not implemented");
	};
	
	public void rateReq(TpChargingParameter[] chargingParameter) throws Exception {
		__.discarded(this, "rateReq");
	};
	
	
	public void reserveAmountReq(TpApplicationDescription applicationDescription, TpChargingParameter[] chargingParameters,
								 TpChargingPrice preferredAmount, TpChargingPrice minimumAmount, int requestNumber) throws Exception {
		__.discarded(this, "reserveAmountReq");
	};
			
	public void reserveUnitReq(TpApplicationDescription applicationDescription, TpChargingParameter[] chargingParameters,
								TpVolume[] volume, int requestNumber) throws Exception {
		__.discarded(this, "reserveUnitReq");
	};
	
	/**
	 * Charging-session release keyed by request number. The int parameter alone separates it from
	 * the call-control release overloads above.
	 */
	public void release(int requestNum) throws Exception {
		__.discarded(this, "release");
	}
	
// messaging
	//access
	/**
	 *  close method
	 */
	public void close() throws TpCommonExceptions, P_INVALID_SESSION_ID {
		// Messaging methods declare specific csapi exceptions instead of Exception. An overriding
		// state may throw only these or unchecked exceptions. The void messaging defaults log and
		// return.
		__.discarded(this, "close");
	}
	
	/**
	 *  lock method
	 */
	public void lock() throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_LOCKING_LOCKED_MAILBOX {
		__.discarded(this, "lock");
	}
		
	/**
	 *  unlock method
	 */
	public void unlock() throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_UNLOCKING_UNLOCKED_MAILBOX, P_GMS_CANNOT_UNLOCK_MAILBOX {
		__.discarded(this, "unlock");
	}
	
	/**
	 *  getInfoAmount method
	 */
	public int getInfoAmount() throws TpCommonExceptions, P_INVALID_SESSION_ID {
		__.discarded(this, "getInfoAmount");
		// Value-returning messaging defaults throw TpCommonExceptions with code 22 and a fixed
		// text, which stays within the narrower throws clause declared here.
		throw new TpCommonExceptions(22,"Method not implemented");
	}
	
	/**
	 *  getInfoProperties method
	 */
	public TpMailboxInfoProperty[] getInfoProperties(int firstProperty, int numberOfProperties) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_NUMBER_NOT_POSITIVE {
		__.discarded(this, "getInfoProperties");
		throw new TpCommonExceptions(22,"Method not implemented");
	}
	
	/**
	 *  setInfoProperties method
	 */
	public void setInfoProperties(int firstProperty, TpMailboxInfoProperty[] properties) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_PROPERTY_NOT_SET, P_GMS_MAILBOX_LOCKED {
		// Mailbox, folder and message properties each have their own setInfoProperties overload,
		// told apart by parameter count and types. All of them log the same text.
		__.discarded(this, "setInfoProperties");
	}
	
	/**
	 *  openFolder method
	 */
	public TpMailboxFolderIdentifier openFolder(String folderID) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_FOLDER_IS_OPEN, P_GMS_INVALID_FOLDER_ID, P_GMS_MAILBOX_LOCKED {
		__.discarded(this, "openFolder");
		throw new TpCommonExceptions(22,"Method not implemented");
	}
	
	/**
	 *  createFolder method
	 */
	public void createFolder(String folderID) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INVALID_FOLDER_ID, P_GMS_MAILBOX_LOCKED {
		__.discarded(this, "createFolder");
	}
	
	/**
	 *  remove method
	 */
	public void remove(org.csapi.TpAddress mailboxID, java.lang.String authenticationInfo) throws TpCommonExceptions, P_GMS_INSUFFICIENT_PRIVILEGE, P_GMS_INVALID_MAILBOX, P_GMS_MAILBOX_LOCKED, P_GMS_MAILBOX_OPEN, P_GMS_INVALID_AUTHENTICATION_INFORMATION {
		__.discarded(this, "remove");
	}
	
	/**
	 *  getInfoAmountMailboxFolder method
	 */
	public int getInfoAmountMailboxFolder(int folderSessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {
		__.discarded(this, "getInfoAmountMailboxFolder");
		throw new TpCommonExceptions(22,"Method not implemented");
		
	}
	
	/**
	 *  getInfoPropertiesMailboxFolder method
	 */
	public TpFolderInfoProperty[] getInfoPropertiesMailboxFolder(int folderSessionID,
																 int firstProperty, int numberOfProperties) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_NUMBER_NOT_POSITIVE {
		__.discarded(this, "getInfoPropertiesMailboxFolder");
		throw new TpCommonExceptions(22,"Method not implemented");
	}
	
	/**
	 *  setInfoProperties method
	 */
	public void setInfoProperties(int folderSessionID, int firstProperty, TpFolderInfoProperty[] properties) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_PROPERTY_NOT_SET {
		__.discarded(this, "setInfoProperties");
	}
	
	/**
	 *  putMessage method
	 */
	public void putMessage(int folderSessionID,	java.lang.String message, org.csapi.gms.TpMessageInfoProperty[] properties) throws TpCommonExceptions, P_INVALID_SESSION_ID {
		__.discarded(this, "putMessage");
	}

	/**
	 *  getMessage method
	 */
	public IpMessage getMessage(int folderSessionID, java.lang.String messageID) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INVALID_MESSAGE_ID {
		__.discarded(this, "getMessage");
		throw new TpCommonExceptions(22,"Method not implemented");
	}

	/**
	 * close method
	 */
	public void close(int mailboxSessionID, int folderSessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {
		// The two-int close is the folder close and the no-argument close is the mailbox close.
		// Both log "close", so the log does not show which one was discarded.
		__.discarded(this, "close");
	}
	
	/**
	 * remove method
	 */
	public void remove(int mailboxSessionID, java.lang.String folderID) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INSUFFICIENT_PRIVILEGE, P_GMS_INVALID_FOLDER_ID, P_GMS_FOLDER_IS_OPEN {
		// Folder removal is keyed by mailbox session ID and folder ID. It is a separate overload
		// from mailbox removal, which takes a TpAddress and authentication info. Both only log.
		__.discarded(this, "remove");
	}
	
	/**
	 * getInfoAmount method
	 */
	public int getInfoAmount(int folderSessionID, java.lang.String messageID) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INVALID_MESSAGE_ID {
		__.discarded(this, "getInfoAmount");
		// Message-level getInfoAmount throws the same code-22 TpCommonExceptions as the
		// mailbox-level one, so callers cannot tell from the exception which level was unhandled.
		throw new TpCommonExceptions(22,"Method not implemented");		
	}

	/**
	 * getInfoProperties method
	 */
	public TpMessageInfoProperty[] getInfoProperties(int folderSessionID, java.lang.String messageID, int firstProperty, int numberOfProperties) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_NUMBER_NOT_POSITIVE, P_GMS_INVALID_MESSAGE_ID {
		__.discarded(this, "getInfoProperties");
		throw new TpCommonExceptions(22,"Method not implemented");
	}
	
	/**
	 * setInfoProperties method
	 */
	public void setInfoProperties(int folderSessionID, java.lang.String messageID, int firstProperty, TpMessageInfoProperty[] properties) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INVALID_MESSAGE_ID, P_GMS_PROPERTY_NOT_SET {
		__.discarded(this, "setInfoProperties");
	}
	
	/**
	 * removeMessage method
	 */
	public void removeMessage(int folderSessionID, java.lang.String messageID) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INSUFFICIENT_PRIVILEGE, P_GMS_MESSAGE_NOT_REMOVED, P_GMS_INVALID_MESSAGE_ID {
		// Message removal only logs by default. A caller gets no P_GMS_MESSAGE_NOT_REMOVED, even
		// though the message is not removed.
		__.discarded(this, "removeMessage");
	}
	/**
	 * getContent method
	 */
	public java.lang.String getContent(int folderSessionID, java.lang.String messageID) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INVALID_MESSAGE_ID {
		__.discarded(this, "getContent");
		// The content getter throws rather than returning null or an empty string. Callers must
		// handle TpCommonExceptions unless the state overrides it.
		throw new TpCommonExceptions(22,"Method not implemented");		
	}
}
