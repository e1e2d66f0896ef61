package com.appium.XTE.SessionComponents.UserInteraction;

import org.csapi.IpInterface;
import org.csapi.ui.IpAppUICall;
import org.csapi.ui.TpUICallIdentifier;
import org.csapi.ui.TpUICollectCriteria;
import org.csapi.ui.TpUIInfo;
import org.csapi.ui.TpUIMessageCriteria;
import org.csapi.ui.TpUIVariableInfo;

/**
 * The interface for communicating the (real) callback to the UserInteraction server session
 */
public interface AppUserInteractionCallbackInterface {


	/**
	 * Sets the callback interface to be used.
	 * @param appInterface The client's UI interface.
	 */
	void setUICallCallback(IpInterface appInterface) throws Exception;


	/**
	 * The SCF calls this method to create a new User Interaction session in the SCF
	 * and retrieve a reference to the session interface.
	 * @param appUICall The client's callback interface.
	 * @return The result from the SCF.
	 */
	TpUICallIdentifier createUICall(IpAppUICall appUICall) throws Exception;


	/**
	 * This method is invoked by the application to allow the delivery of information
	 * to an end-user. The information may be in text or voice format. It can be played
	 * once or repeated. The message has to be selected from available resources
	 * at the IpUI or can be created using text to speech.
	 * @param uiInfo The message to send to the end user.
	 * @param language The language for the message.
	 * @param variableInfo Allows the addition of variable information to a predefined message.
	 * If EndUserInteractionType is set to P_UI_CUSTOMMESSAGE_REQ,
	 * this parameter contains text in the language and character set indicated.
	 * @param repeatIndication Indicates the number of message repetitions.
	 * Note: The value -1 is an exception to indicate all data at once.
	 * @param responseRequested Shall be used to request an answering report. Set to TRUE a response is requested.
	 * @return Either a reference to the response or a zero to indicate no response requested.
	 */
	int sendInfoReq(TpUIInfo uiInfo, String language, TpUIVariableInfo[] variableInfo, int repeatIndication, int responseRequested) throws Exception;

	/**
	 * The method is invoked by the application to allow sending and collection of information to an end-user in one operation.
	 * The information to send may be in the form of text (British Standard Character set) or a list
	 * of predefined alternatives. The message has to be selected from available resources
	 * at the IpUI or can be created using propriety text to speech, or ASR.
	 * @param uiInfo The message to send to the end user.
	 * @param language The language for the message.
	 * @param enumeratedInfo Allows the addition of variable information to a predefined message.
	 * If EndUserInteractionType is set to P_UI_CUSTOMMESSAGE_REQ,
	 * this parameter contains text in the language and character set indicated.
	 * @param collectCriteria Indicates the collect criteria.
	 * @param responseRequested Indicates whether or not a collection is required.
	 * @return Either a reference to the response or a zero to indicate no response requested.
	 */
	int sendInfoAndCollectReq(TpUIInfo uiInfo, String language, TpUIVariableInfo[] enumeratedInfo, TpUICollectCriteria collectCriteria, int responseRequested) throws Exception;

	/**
	 * This method indicates to the SCF that the application no longer needs to use the interface.
	 * Once this method has executed the interface reference is no longer required and the application
	 * shall not use this interface reference again for future requests.
	 * The SCF may free up any resources associated with this interface reference.
	 */
	void uiRelease() throws Exception;

	/**
	 * This method abort an action started with a prior execution of a sendInformation or a sendMessage method.
	 * @param responseRequested This parameter indicates which action should be cancelled.
	 */
	void abortActionReq(int responseRequested) throws Exception;

	/**
	 * This method invokes the recording of the message from an end-user.
	 * @param uiInfo Information that is sent to the end-user before ready to record mode is entered.
	 * @param recordMessageCriteria This parameter indicates the conditions under which the record is terminated.
	 * @return A unique reference for the request.
	 */
	int recordMessageReq(TpUIInfo uiInfo, TpUIMessageCriteria recordMessageCriteria) throws Exception;

	/**
	 * This method invokes the deleting of the last message recorded from an end-user.
	 * @param recordedMessageID This parameter indicates the message id for deletion
	 * @return A unique reference for the request.
	 */
	int deleteMessageReq(int recordedMessageID) throws Exception;

}
