package com.appium.XTE.SessionComponents.UserInteraction;

import com.appium.Log.__;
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

import org.csapi.IpInterface;
import org.csapi.TpAddress;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressPresentation;
import org.csapi.TpAddressScreening;
import org.csapi.ui.IpAppUI;
import org.csapi.ui.IpAppUICall;
import org.csapi.ui.IpAppUICallHelper;
import org.csapi.ui.IpAppUIManager;
import org.csapi.ui.IpAppUIManagerHelper;
import org.csapi.ui.TpUIError;
import org.csapi.ui.TpUIEventInfo;
import org.csapi.ui.TpUIEventInfoDataType;
import org.csapi.ui.TpUIFault;
import org.csapi.ui.TpUIIdentifier;
import org.csapi.ui.TpUIReport;

import se.ericsson.hosa.TpHosaSendMessageError;
import se.ericsson.hosa.TpHosaSendMessageReport;
import se.ericsson.hosa.TpHosaUIMessageDeliveryStatus;
import se.ericsson.hosa.hui.IpAppHosaUIManager;

/**
 * This class mimics the IpAppUICall callback interface and redirects  events to the
 * IpAppUICall interface that was given when ReportNotification was called.
 */

public class AppUserInteraction implements SessionComponent, AppUserInteractionInterface {


	/**
	 * Target of every UI result and error forward. Set by setCallback, setAppUICall or setAppUI,
	 * and cleared when the session ends.
	 */
	private IpAppUICall appUICall;
	private IpAppHosaUIManager appHosaUIManager;

	private SessionComponentUser sessionHandler;

	/** The session handler to use for callbacks. */
	private SessionComponentUser callbackReceiver;

	private SessionContext sessionContext;
	/**
	 * Reset to 0 when the session ends, so the next session's first setCallback is again reported
	 * as the first.
	 */
	private int noOfSetCallbacks = 0;
	/**
	 * Taken from the "callSessionID" tag; 0 before setSessionContext and after sessionEnded. The
	 * short overloads forward with this value.
	 */
	private int userInteractionSessionID;

	private XTEResultHandlerClient resultHandler;

	protected AppUserInteraction() {
	}

	/**
	 * Registers this component with the handler, which also becomes the callback receiver. The
	 * result handler is fetched from the "ParlayModule" entry, and the cast fails if that entry is
	 * another type.
	 */
	public AppUserInteraction(SessionComponentUser sessionHandler) {

		sessionHandler.connectComponent(this);
		this.callbackReceiver = sessionHandler;
		resultHandler = ((ParlayModule)XRepository.getXHandler(Object.class, "ParlayModule")).getResultHandlerClient();

	}

	public void setSessionContext(SessionContext sessionContext) {

		this.sessionContext = sessionContext;
		// Must run before setCallbackReceiver or any short overload, which all rely on this ID.
		userInteractionSessionID = sessionContext.getInt("callSessionID");
	}

	public void sessionEnded() {

		// The mapper is told using the current ID, so this must run before the ID is reset to 0
		// below.
		UICall.getInstance().mapper.sessionEnded(userInteractionSessionID);
		appUICall = null;
		userInteractionSessionID = 0;
		noOfSetCallbacks = 0;
	}

	public void callAborted(String serviceIdentifier, int callReference) {

		// The application has aborted the call
		__.debugComponent(this, "CallAborted discarded");
	}

	public void setCallbackReceiver(SessionComponentUser sessionHandler) {

		this.callbackReceiver = sessionHandler;
		// The mapper is keyed by session ID; before setSessionContext this registers under 0.
		UICall.getInstance().mapper.setSessionHandler(userInteractionSessionID, callbackReceiver);
	}

	public SessionComponentUser getCallbackReceiver() {
		return callbackReceiver;
	}

	public void setDefaultCallbackReceiver() {

		throw new RuntimeException("Not implemented");
	}

	public int getUserInteractionSessionID() {

		return userInteractionSessionID;
	}


	/**
	 * The first call after construction or sessionEnded reports event 69; every later one reports
	 * 70.
	 */
	public void setCallback(IpInterface appInterface) throws Exception {

		// Report the first setCallback and any later ones as different events
		if (noOfSetCallbacks == 0) {
			StatisticsAPI.addEventReport(sessionContext.getTASSessionID(), 69);
		} else {
			StatisticsAPI.addEventReport(sessionContext.getTASSessionID(), 70);
		}

		// Counted before narrowing, so a call whose narrow fails still makes the next call report
		// as a later one.
		noOfSetCallbacks++;
		// Narrowing fails with a CORBA exception if the object is not an IpAppUICall; the field is
		// then left unchanged.
		appUICall = IpAppUICallHelper.narrow(appInterface);


		// Published under the key "IpAppUICall" so the session context holds the same callback as
		// this component.
		sessionContext.setObject("IpAppUICall", appUICall);
	}

	/**
	 * A null argument is ignored and the previous callback, if any, stays in use.
	 */
	public void setAppUICall(IpAppUICall appUICall) throws Exception {

		if (appUICall != null) {
			this.appUICall = appUICall;
			sessionContext.setObject("IpAppUICall", appUICall);
		}
	}


	/**
	 * unchecked_narrow does not check the remote type, and unlike setAppUICall this does not
	 * update the session context entry.
	 */
	public void setAppUI(IpAppUI appUI) throws Exception {
		if (appUI != null) {
			appUICall = IpAppUICallHelper.unchecked_narrow(appUI);
		}
	}


	/**
	 * A null argument is ignored; the hosa* methods forward only to this object.
	 */
	public void setAppHosaUIManager(IpAppHosaUIManager appHosaUIManager) throws Exception {
		if (appHosaUIManager != null) {
			this.appHosaUIManager = appHosaUIManager;
		}
	}

	/**
	 * Does nothing and returns null; the no-argument overload builds these arguments from the
	 * session context.
	 */
	public IpAppUI reportNotification(TpUIIdentifier ui, TpUIEventInfo eventInfo, int assignmentID) {

		return null;

	}



	/**
	 * Builds the event from tags in the session context and offers it to the application;
	 * setSessionContext must have been called first.
	 */
	public IpAppUI reportNotification() throws Exception {

		resultHandler.assertMethod("reportNotification", 1);

		// Any failure here, such as a missing session tag or a dataTypeIndication that from_int
		// rejects, is turned into CallbackFailedException.
		try {

			// Get tags from TAS session
			int assignmentID = sessionContext.getInt("assignmentID");


			String originatingAddress = sessionContext.getString("originatingAddress");
			String destinationAddress = sessionContext.getString("destinationAddress");
			String serviceCode = sessionContext.getString("serviceCode");
			int dataTypeIndication = sessionContext.getInt("dataTypeIndication");
			String dataString = sessionContext.getString("dataString");

			TpUIEventInfo uiEventInfo = new TpUIEventInfo();
			uiEventInfo.OriginatingAddress = createTpAddress(originatingAddress);
			uiEventInfo.DestinationAddress = createTpAddress(destinationAddress);
			uiEventInfo.ServiceCode = serviceCode;
			uiEventInfo.DataTypeIndication = TpUIEventInfoDataType.from_int(dataTypeIndication);
			uiEventInfo.DataString = dataString;

			TpUIIdentifier uiReference = new TpUIIdentifier();
			// UIRef is the same shared reference for every session; the session ID is what tells
			// sessions apart.
			uiReference.UIRef = UICall.getInstance().ipUICallReference;
			uiReference.UserInteractionSessionID = userInteractionSessionID;

			IpAppUI tempAppUI = null;

			try {
				__.par("OriginatingAddress", uiEventInfo.OriginatingAddress.AddrString);
				__.par("DestinationAddress", uiEventInfo.DestinationAddress.AddrString);
				__.par("ServiceCode", uiEventInfo.ServiceCode);
				__.par("DataTypeIndication", uiEventInfo.DataTypeIndication);
				__.par("DataString", uiEventInfo.DataString);
				
				__.pre(this, "reportNotification");

				// A null application interface narrows to null, so the call throws and the
				// fallback path below is taken.
				tempAppUI = IpAppUIManagerHelper.narrow(TriggerHandler.getAppInterface(assignmentID)).reportNotification(uiReference, uiEventInfo, assignmentID);

				__.post(this, "reportNotification");
			}
			catch (Exception ex) {
				__.warning(this, "reportNotification failed. Looking for fallback interfaces...", ex);

				boolean fallbackInterfaceFound = false;
				// The loop ends only when a fallback call returns normally or TriggerHandler
				// reports no further fallback for this assignment; a fallback that throws leads to
				// the next one.
				while (TriggerHandler.fallbackInterfaceExists(assignmentID) && !fallbackInterfaceFound) {
					IpAppUIManager appInterface = IpAppUIManagerHelper.narrow(TriggerHandler.getFallbackInterface(assignmentID));

					// A null fallback is skipped and does not end the search.
					if (appInterface != null) {
						try {
							__.pre(this, "reportNotification");

							tempAppUI = appInterface.reportNotification(uiReference, uiEventInfo, assignmentID);

							// Set only after the call returns, so a throwing fallback does not
							// stop the search.
							fallbackInterfaceFound = true;
							__.post(this, "reportNotification");
						}
						catch (Exception innerex) {
							__.warning(this, "reportNotification failed when using fallback interface...", innerex);
						}
					}
				}

			}
			// A null answer from the application leaves appUICall as it was.
			if (tempAppUI != null) {
				setAppUI(tempAppUI);
			}
			// Returns the field, not tempAppUI: it is the narrowed callback when the application
			// answered, otherwise whatever appUICall held before (possibly null).
			return appUICall;
		}
		catch (Exception ex) {
			__.error(this, "Something in reportNotification failed.", ex);
			throw new CallbackFailedException();
		}
	}






	/**
	 * This method abort an action started with a prior execution of a
	 * sendInformation method.
	 * @param	userInteractionSessionID	Session ID.
	 * @param	assignmentID				This parameter indicates which action should be cancelled.
	 */
	public void abortActionRes(int userInteractionSessionID, int assignmentID) throws Exception {


		// Every forwarding method follows the same order: log, check the assertion, refuse a
		// banned callback, forward, then ban on failure. The post log is written only when the
		// forward returns normally.
		__.par("userInteractionSessionID", userInteractionSessionID);
		__.par("assignmentID", assignmentID);
		__.pre(this, "abortActionRes");



		// Check if the assert allows the method to be called
		resultHandler.assertMethod("abortActionRes", 1);


		// Check if appUICall is banned
		if (!BannedObjectsList.isObjectBanned(appUICall)) {
			try {
				appUICall.abortActionRes(userInteractionSessionID, assignmentID);
			}catch (Exception ex) {
				__.error(this, "abortActionRes failed.", ex);

				// The callback is banned before the exception is raised, so every later forward to
				// this same appUICall, through any method, fails fast with ObjectBannedException
				// without a remote call.
				BannedObjectsList.banObject(appUICall);

				throw new CallbackFailedException();
			}
			__.post(this, "abortActionRes");
		} else {
			throw new ObjectBannedException();
		}
	}


	/**
	 * This method abort an action started with a prior execution of a
	 * sendInformation method.
	 * @param	assignmentID				This parameter indicates which action should be cancelled.
	 */
	public void abortActionRes(int assignmentID) throws Exception {

		// Uses the stored session ID, so after sessionEnded this forwards with 0.
		abortActionRes(userInteractionSessionID, assignmentID);
	}


	/**
	 * This method abort an action started with a prior execution of a
	 * sendInformation method.
	 * @param	userInteractionSessionID	Session ID.
	 * @param	assignmentID				This parameter indicates which action should be cancelled.
	 * @param	error						This parameter contains the error returned as a result of the
	 * initial abort action request.
	 */
	public void abortActionErr(int userInteractionSessionID, int assignmentID, TpUIError error) throws Exception {


		__.par("userInteractionSessionID", userInteractionSessionID);
		__.par("assignmentID", assignmentID);
		__.pre(this, "abortActionErr");


		// Check if the assert allows the method to be called
		resultHandler.assertMethod("abortActionErr", 1);


		// Check if appUICall is banned
		if (!BannedObjectsList.isObjectBanned(appUICall)) {
			try {
				appUICall.abortActionErr(userInteractionSessionID, assignmentID, error);
			}catch (Exception ex) {
				__.error(this, "abortActionErr failed.", ex);

				BannedObjectsList.banObject(appUICall);

				throw new CallbackFailedException();
			}
			__.post(this, "abortActionErr");
		} else {
			throw new ObjectBannedException();
		}
	}


	/**
	 * This method abort an action started with a prior execution of a
	 * sendInformation method.
	 * @param	assignmentID				This parameter indicates which action should be cancelled.
	 * @param	error						This parameter contains the error returned as a result of the
	 * initial abort action request.
	 */
	public void abortActionErr(int assignmentID, TpUIError error) throws Exception {

		abortActionErr(userInteractionSessionID, assignmentID, error);
	}


	/**
	 * This method delivers information about a successful (re)answer by the
	 * end-user to an earlier application interaction request.
	 * @param	userInteractionSessionID	Session ID.
	 * @param	assignmentID				This is the assignment ID.
	 * @param	response					This is the result returned to the application.
	 */
	public void sendInfoRes(int userInteractionSessionID, int assignmentID, TpUIReport response) throws Exception {


		__.par("userInteractionSessionID", userInteractionSessionID);
		__.par("assignmentID", assignmentID);
		__.pre(this, "sendInfoRes");


		// Check if the assert allows the method to be called
		resultHandler.assertMethod("sendInfoRes", 1);

		// Check if appUICall is banned
		if (!BannedObjectsList.isObjectBanned(appUICall)) {
			try {
				appUICall.sendInfoRes(userInteractionSessionID, assignmentID, response);
			}catch (Exception ex) {
				__.error(this, "sendInfoRes failed.", ex);

				BannedObjectsList.banObject(appUICall);

				throw new CallbackFailedException();
			}
			__.post(this, "sendInfoRes");
		} else {
			throw new ObjectBannedException();
		}
	}


	/**
	 * This method delivers information about a successful (re)answer by the
	 * end-user to an earlier application interaction request.
	 * @param	assignmentID				This is the assignment ID.
	 * @param	response					This is the result returned to the application.
	 */
	public void sendInfoRes(int assignmentID, TpUIReport response) throws Exception {

		sendInfoRes(userInteractionSessionID, assignmentID, response);
	}


	/**
	 * This method conveys information to the application about an unsuccessful
	 * action performed by the end-user, initiated by a sendInformation
	 * method.
	 * @param	userInteractionSessionID	Session ID.
	 * @param	assignmentID				This is the assignment ID.
	 * @param	error						This parameter contains the error returned as a result of the
	 * initial send information request. The P_UI_RONG_UI_IDENTIFIER
	 * and P_UI_WRONG_ASSIGNMENT_ID errors should not be returned as
	 * the reference information is contained in the reference node.
	 * The errors given back should only be the result of a Personal
	 * Alarming or questionnaire event.
	 */
	public void sendInfoErr(int userInteractionSessionID, int assignmentID, org.csapi.ui.TpUIError error) throws Exception {


		__.par("userInteractionSessionID", userInteractionSessionID);
		__.par("assignmentID", assignmentID);
		__.pre(this, "sendInfoErr");

		// Check if the assert allows the method to be called
		resultHandler.assertMethod("sendInfoErr", 1);


		// Check if appUICall is banned
		if (!BannedObjectsList.isObjectBanned(appUICall)) {
			try {
				appUICall.sendInfoErr(userInteractionSessionID, assignmentID, error);
			}catch (Exception ex) {
				__.error(this, "sendInfoErr failed.", ex);

				BannedObjectsList.banObject(appUICall);

				throw new CallbackFailedException();
			}
			__.post(this, "sendInfoErr");
		} else {
			throw new ObjectBannedException();
		}
	}


	/**
	 * This method conveys information to the application about an unsuccessful
	 * action performed by the end-user, initiated by a sendInformation
	 * method.
	 * @param	assignmentID				This is the assignment ID.
	 * @param	error						This parameter contains the error returned as a result of the
	 * initial send information request. The P_UI_RONG_UI_IDENTIFIER
	 * and P_UI_WRONG_ASSIGNMENT_ID errors should not be returned as
	 * the reference information is contained in the reference node.
	 * The errors given back should only be the result of a Personal
	 * Alarming or questionnaire event.
	 */
	public void sendInfoErr(int assignmentID, org.csapi.ui.TpUIError error) throws Exception {

		sendInfoErr(userInteractionSessionID, assignmentID, error);
	}


	/**
	 * This method delivers information about a successful  action performed by the
	 * end-user, and/or contains the collected information resulting from an earlier
	 * sendInfoAndCollectRequest by the end-user to an earlier application interaction request.
	 * @param	userInteractionSessionID	Session ID.
	 * @param	assignmentID				This is the assignment ID.
	 * @param	response					This is the result returned to the application.
	 * @param	collectedInfo				This parameter is returned as a result of an
	 * originally requested collection of information and contains the
	 * collected information.
	 */
	public void sendInfoAndCollectRes(int userInteractionSessionID, int assignmentID, TpUIReport response, java.lang.String collectedInfo) throws Exception {


		__.par("userInteractionSessionID", userInteractionSessionID);
		__.par("assignmentID", assignmentID);
		__.pre(this, "sendInfoAndCollectRes");

		// Check if the assert allows the method to be called
		resultHandler.assertMethod("sendInfoAndCollectRes", 1);


		// Check if appUICall is banned
		if (!BannedObjectsList.isObjectBanned(appUICall)) {
			// Forward sendInfoAndCollectRes to the SCF
			try {
				appUICall.sendInfoAndCollectRes(userInteractionSessionID, assignmentID, response, collectedInfo);
			}catch (Exception ex) {
				__.error(this, "sendInfoAndCollectRes failed.", ex);

				BannedObjectsList.banObject(appUICall);

				throw new CallbackFailedException();
			}
			__.post(this, "sendInfoAndCollectRes");
		} else {
			throw new ObjectBannedException();
		}
	}


	/**
	 * This method delivers information about a successful  action performed by the
	 * end-user, and/or contains the collected information resulting from an earlier
	 * sendInfoAndCollectRequest by the end-user to an earlier application interaction request.
	 * @param	assignmentID				This is the assignment ID.
	 * @param	response					This is the result returned to the application.
	 * @param	collectedInfo				This parameter is returned as a result of an
	 * originally requested collection of information and contains the
	 * collected information.
	 */
	public void sendInfoAndCollectRes(int assignmentID, TpUIReport response, java.lang.String collectedInfo) throws Exception {

		sendInfoAndCollectRes(userInteractionSessionID, assignmentID, response, collectedInfo);
	}


	/**
	 * This method delivers information about an unsuccessful action performed by the end-user.
	 * @param	userInteractionSessionID	Session ID.
	 * @param	assignmentID				This parameter corresponds to a unique request.
	 * @param	error						This parameter contains the error returned as a result of the
	 * initial send information request. The P_UI_WRONG_UI_IDENTIFIER
	 * and P_UI_WRONG_ASSIGNMENT_ID errors should not be returned as
	 * the reference information is contained in the reference node.
	 * The errors given back should only be the result of a call
	 * release, or the result of a Personal Alarming or Questionnaire event.
	 */
	public void sendInfoAndCollectErr(int userInteractionSessionID, int assignmentID, org.csapi.ui.TpUIError error) throws Exception {


		__.par("userInteractionSessionID", userInteractionSessionID);
		__.par("assignmentID", assignmentID);
		__.pre(this, "sendInfoAndCollectErr");

		// Check if the assert allows the method to be called
		resultHandler.assertMethod("sendInfoAndCollectErr", 1);


		// Check if appUICall is banned
		if (!BannedObjectsList.isObjectBanned(appUICall)) {
			try {
				appUICall.sendInfoAndCollectErr(userInteractionSessionID, assignmentID, error);
			}catch (Exception ex) {
				__.error(this, "sendInfoAndCollectErr failed.", ex);

				BannedObjectsList.banObject(appUICall);

				throw new CallbackFailedException();
			}
			__.post(this, "sendInfoAndCollectErr");

		} else {
			throw new ObjectBannedException();
		}
	}


	/**
	 * This method delivers information about an unsuccessful action performed by the end-user.
	 * @param	assignmentID				This parameter corresponds to a unique request.
	 * @param	error						This parameter contains the error returned as a result of the
	 * initial send information request. The P_UI_WRONG_UI_IDENTIFIER
	 * and P_UI_WRONG_ASSIGNMENT_ID errors should not be returned as
	 * the reference information is contained in the reference node.
	 * The errors given back should only be the result of a call
	 * release, or the result of a Personal Alarming or Questionnaire event.
	 */
	public void sendInfoAndCollectErr(int assignmentID, org.csapi.ui.TpUIError error) throws Exception {

		sendInfoAndCollectErr(userInteractionSessionID, assignmentID, error);
	}


	/**
	 * This method delivers information about an unsuccessful action performed by the end-user.
	 * @param	userInteractionSessionID	Session ID.
	 * @param	faultInfo					This parameter contains the error returned as a result of the
	 * initial send information/ send information and collect request.
	 * The P_UI_WRONG_UI_IDENTIFIER and P_UI_WRONG_ASSIGNMENT_ID errors
	 * should not be returned as the reference information is already
	 * contained in the reference node. The only errors given back
	 * should be the result of a call release and a Personal Alarming
	 * event or Questionnaire.
	 */
	public void userInteractionFaultDetected(int userInteractionSessionID, org.csapi.ui.TpUIFault faultInfo) throws Exception {


		__.par("userInteractionSessionID", userInteractionSessionID);
		__.pre(this, "userInteractionFaultDetected");

		// Check if the assert allows the method to be called
		resultHandler.assertMethod("userInteractionFaultDetected", 1);


		// Check if appUICall is banned
		if (!BannedObjectsList.isObjectBanned(appUICall)) {
			try {
				appUICall.userInteractionFaultDetected(userInteractionSessionID, faultInfo);
			}catch (Exception ex) {
				__.error(this, "userInteractionFaultDetected failed.", ex);

				BannedObjectsList.banObject(appUICall);

				throw new CallbackFailedException();
			}
			__.post(this, "userInteractionFaultDetected");
		} else {
			throw new ObjectBannedException();
		}
	}


	/**
	 * This method delivers information about an unsuccessful action performed by the end-user.
	 * @param	faultInfo					This parameter contains the error returned as a result of the
	 * initial send information/ send information and collect request.
	 * The P_UI_WRONG_UI_IDENTIFIER and P_UI_WRONG_ASSIGNMENT_ID errors
	 * should not be returned as the reference information is already
	 * contained in the reference node. The only errors given back
	 * should be the result of a call release and a Personal Alarming
	 * event or Questionnaire.
	 */
	public void userInteractionFaultDetected(org.csapi.ui.TpUIFault faultInfo) throws Exception {

		userInteractionFaultDetected(userInteractionSessionID, faultInfo);
	}


	/**
	 * This method delivers information about a successful recording
	 * @param	assignmentID				This parameter corresponds to a unique request.
	 * @param	response					This is the result returned to the application.
	 */
	public void recordMessageRes(int assignmentID, TpUIReport response, int messageID) throws Exception {

		// There is no variant taking a session ID; the stored one is always forwarded.
		__.par("assignmentID", assignmentID);
		__.pre(this, "recordMessageRes");

		// Check if the assert allows the method to be called
		resultHandler.assertMethod("recordMessageRes", 1);


		// Check if appUICall is banned
		if (!BannedObjectsList.isObjectBanned(appUICall)) {
			try {
				appUICall.recordMessageRes(userInteractionSessionID, assignmentID, response, messageID);
			}catch (Exception ex) {
				__.error(this, "recordMessageRes failed.", ex);

				BannedObjectsList.banObject(appUICall);

				throw new CallbackFailedException();
			}
			__.post(this, "recordMessageRes");
		} else {
			throw new ObjectBannedException();
		}
	}


	/**
	 * This method delivers information about an unsuccessful recording.
	 * @param	assignmentID				This parameter corresponds to a unique request.
	 * @param	error						This parameter contains the error returned as a result of the
	 * initial recordMessage request. . The P_UI_WRONG_UI_IDENTIFIER
	 * and P_UI_WRONG_ASSIGNMENT_ID errors should not be returned as
	 * the reference information is already contained in the reference
	 * node. The only errors given back should be the result of a call
	 * release, and a Personal Alarming event or Questionnaire.
	 */
	public void recordMessageErr(int assignmentID, org.csapi.ui.TpUIError error) throws Exception {

		__.par("assignmentID", assignmentID);
		__.pre(this, "recordMessageErr");

		// Check if the assert allows the method to be called
		resultHandler.assertMethod("recordMessageErr", 1);


		// Check if appUICall is banned
		if (!BannedObjectsList.isObjectBanned(appUICall)) {
			// Forward recordMessageErr to the SCF
			try {
				appUICall.recordMessageErr(userInteractionSessionID, assignmentID, error);
			}catch (Exception ex) {
				__.error(this, "recordMessageErr failed.", ex);

				BannedObjectsList.banObject(appUICall);

				throw new CallbackFailedException();
			}
			__.post(this, "recordMessageErr");
		} else {
			throw new ObjectBannedException();
		}
	}


	/**
	 * This method delivers information about a successful deletion.
	 * @param	response					This is the result returned to the application.
	 * @param	assignmentID				This parameter corresponds to a unique request.
	 */
	public void deleteMessageRes(TpUIReport response, int assignmentID) throws Exception {

		__.par("assignmentID", assignmentID);
		__.pre(this, "deleteMessageRes");

		// Check if the assert allows the method to be called
		resultHandler.assertMethod("deleteMessageRes", 1);


		// Check if appUICall is banned
		if (!BannedObjectsList.isObjectBanned(appUICall)) {
			try {
				// The callee takes response before assignmentID, the same order as this method.
				appUICall.deleteMessageRes(userInteractionSessionID, response, assignmentID);
			}catch (Exception ex) {
				__.error(this, "deleteMessageRes failed.", ex);

				BannedObjectsList.banObject(appUICall);

				throw new CallbackFailedException();
			}
			__.post(this, "deleteMessageRes");
		} else {
			throw new ObjectBannedException();
		}
	}


	/**
	 * This method delivers information about an unsuccessful deletion.
	 * @param	error						This parameter contains the error returned as a result of the
	 * initial deleteMessage request.<br>
	 * The P_UI_WRONG_UI_IDENTIFIER and P_UI_WRONG_ASSIGNMENT_ID,
	 * errors should not be returned as the reference information is
	 * already contained in the reference node.
	 * @param	assignmentID				This parameter corresponds to a unique request.
	 */
	public void deleteMessageErr(org.csapi.ui.TpUIError error, int assignmentID) throws Exception {

		__.par("assignmentID", assignmentID);
		__.pre(this, "deleteMessageErr");

		// Check if the assert allows the method to be called
		resultHandler.assertMethod("deleteMessageErr", 1);


		// Check if appUICall is banned
		if (!BannedObjectsList.isObjectBanned(appUICall)) {
			// Forward deleteMessageErr to the SCF
			try {
				appUICall.deleteMessageErr(userInteractionSessionID, error, assignmentID);
			}catch (Exception ex) {
				__.error(this, "deleteMessageErr failed.", ex);

				BannedObjectsList.banObject(appUICall);

				throw new CallbackFailedException();
			}
			__.post(this, "deleteMessageErr");
		} else {
			throw new ObjectBannedException();
		}
	}


	/**
	 * This method informs the application that sending of HOSA messages is
	 * completed.
	 * @param	assignmentID				Same as in hosaSendMessage, a reference supplied to the application when the service was initiated.
	 */
	public void hosaSendMessageRes(int assignmentID) throws Exception {

		// Only assignmentID comes from the caller; the single report entry is built from fixed
		// values. Banning applies to appHosaUIManager, not to appUICall.
		__.par("assignmentID", assignmentID);
		__.pre(this, "hosaSendMessageRes");


		// Check if the assert allows the method to be called
		resultHandler.assertMethod("hosaSendMessageRes", 1);


		// Check if appHosaUIManager is banned
		if (!BannedObjectsList.isObjectBanned(appHosaUIManager)) {


				TpHosaSendMessageReport report[] = new TpHosaSendMessageReport[1];
				TpAddress endUser = createTpAddress("1101");
				report[0] = new TpHosaSendMessageReport(endUser, TpUIReport.P_UI_REPORT_UNDEFINED, "test");

				try {
					appHosaUIManager.hosaSendMessageRes(assignmentID, report);
				}catch (Exception ex) {
					__.error(this, "hosaSendMessageRes failed.", ex);

					BannedObjectsList.banObject(appHosaUIManager);

					throw new CallbackFailedException();
				}
				__.post(this, "hosaSendMessageRes");
		} else {
			throw new ObjectBannedException();
		}
	}


	/**
	 * This method informs the application that a HOSA message could not be
	 * delivered.
	 * @param	assignmentID				Same as in hosaSendMessage, a reference supplied to the application when the service was initiated.
	 */
	public void hosaSendMessageErr(int assignmentID) throws Exception {

		__.par("assignmentID", assignmentID);
		__.pre(this, "hosaSendMessageErr");


		// Check if the assert allows the method to be called
		resultHandler.assertMethod("hosaSendMessageErr", 1);


		// Check if appHosaUIManager is banned
		if (!BannedObjectsList.isObjectBanned(appHosaUIManager)) {

			// One entry only; the address and error are fixed values, not taken from any request.
			TpHosaSendMessageError hosaSendMessageError[] = new TpHosaSendMessageError[1];
			TpAddress addressList = createTpAddress("1101");
			hosaSendMessageError[0] = new TpHosaSendMessageError(addressList, TpUIError.P_UI_ERROR_UNDEFINED);

			try {
				appHosaUIManager.hosaSendMessageErr(assignmentID, hosaSendMessageError);
			}catch (Exception ex) {
				__.error(this, "hosaSendMessageErr failed.", ex);

				BannedObjectsList.banObject(appHosaUIManager);

				throw new CallbackFailedException();
			}
			__.post(this, "hosaSendMessageErr");
		} else {
			throw new ObjectBannedException();
		}
	}


	/**
	 * This method informs the application about the status of a HOSA message.
	 * @param	assignmentID				Same as in hosaSendMessage, a reference supplied to the application when the service was initiated.
	 */
	public void hosaMessageDeliveryNotification(int assignmentID) throws Exception {

		__.par("assignmentID", assignmentID);
		__.pre(this, "hosaMessageDeliveryNotification");


		// Check if the assert allows the method to be called
		resultHandler.assertMethod("hosaMessageDeliveryNotification", 1);


		// Check if appHosaUIManager is banned
		if (!BannedObjectsList.isObjectBanned(appHosaUIManager)) {

			// Address and message ID are fixed; the status sent is always P_HUI_MESSAGE_DELIVERED.
			TpAddress endUser = createTpAddress("1101");
			String messageId = "2005";

			try {
				appHosaUIManager.hosaMessageDeliveryNotification(assignmentID, messageId, endUser, TpHosaUIMessageDeliveryStatus.P_HUI_MESSAGE_DELIVERED);
			} catch (Exception ex) {
				__.error(this, "hosaMessageDeliveryNotification failed.", ex);

				BannedObjectsList.banObject(appHosaUIManager);

				throw new CallbackFailedException();
			}
			__.post(this, "hosaMessageDeliveryNotification");
		} else {
			throw new ObjectBannedException();
		}
	}


	/**
	 * Every address is marked E.164, presentation allowed and screening passed, whatever the
	 * string holds.
	 */
	private TpAddress createTpAddress(String addressString) {
		TpAddress address = new TpAddress();
		address.AddrString = addressString;
		// Empty strings rather than null, because CORBA cannot marshal a null string field.
		address.Name = "";
		address.Plan = TpAddressPlan.P_ADDRESS_PLAN_E164;
		address.Presentation = TpAddressPresentation.P_ADDRESS_PRESENTATION_ALLOWED;
		address.Screening = TpAddressScreening.P_ADDRESS_SCREENING_USER_VERIFIED_PASSED;
		address.SubAddressString = "";
		return address;
	}
}
