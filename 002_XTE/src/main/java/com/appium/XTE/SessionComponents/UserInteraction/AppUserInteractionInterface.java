/*
 * Declares the operations through which user-interaction results, errors and notifications reach
 * an implementing object, on top of the CallbackControl contract. The setters attach the client
 * callback and the UI, UI call and HOSA UI manager objects. The other methods report the outcome
 * of send-info, send-and-collect, abort, record, delete and HOSA send requests, mostly keyed by an
 * assignment ID. Several result and error methods also have an overload that takes an extra cbID.
 */
package com.appium.XTE.SessionComponents.UserInteraction;

import com.appium.TAS.SessionContainer.CallbackControl;

import org.csapi.IpInterface;
import org.csapi.ui.IpAppUI;
import org.csapi.ui.IpAppUICall;
import org.csapi.ui.TpUIError;
import org.csapi.ui.TpUIEventInfo;
import org.csapi.ui.TpUIFault;
import org.csapi.ui.TpUIIdentifier;
import org.csapi.ui.TpUIReport;

import se.ericsson.hosa.hui.IpAppHosaUIManager;

public interface AppUserInteractionInterface extends CallbackControl{
	public abstract void setCallback(IpInterface clientInterface)
	throws Exception;

	public abstract void setAppUICall(IpAppUICall appICall)
	throws Exception;

	public abstract void setAppUI(IpAppUI appUI)
	throws Exception;	
	
	public abstract void setAppHosaUIManager(IpAppHosaUIManager appHosaUIManager)
			throws Exception;

	/**
	 * There are two forms: one takes the UI reference, the event info and an int tag, and the
	 * other takes no arguments; both return an IpAppUI.
	 */
	public abstract IpAppUI reportNotification(TpUIIdentifier ipUIRef,TpUIEventInfo report, int tag)
	throws Exception;

	public abstract IpAppUI reportNotification()
	throws Exception;

	public abstract void abortActionRes(int assignmentID)
	throws Exception;
	
	public abstract void abortActionRes(int assignmentID, int cbID)
	throws Exception;

	public abstract void abortActionErr(int assignmentID, TpUIError errorIndication)
	throws Exception;

	public abstract void abortActionErr(int assignmentID, int cbID, TpUIError errorIndication)
	throws Exception;

	public abstract void sendInfoRes(int assignmentID, TpUIReport report)
	throws Exception;

	public abstract void sendInfoRes(int assignmentID, int cbID, TpUIReport report)
	throws Exception;

	public abstract void sendInfoErr(int assignmentID, TpUIError errorIndication)
	throws Exception;

	public abstract void sendInfoErr(int assignmentID, int cbID, TpUIError errorIndication)
	throws Exception;

	public abstract void sendInfoAndCollectRes(int assignmentID, TpUIReport report, String collectedInfo)
	throws Exception;

	public abstract void sendInfoAndCollectRes(int assignmentID, int cbID, TpUIReport report, String collectedInfo)
	throws Exception;

	public abstract void sendInfoAndCollectErr(int assignmentID, TpUIError errorIndication)
	throws Exception;

	public abstract void sendInfoAndCollectErr(int assignmentID, int cbID, TpUIError errorIndication)
	throws Exception;

	public abstract void userInteractionFaultDetected(TpUIFault fault)
	throws Exception;

	public abstract void userInteractionFaultDetected(int cbID, TpUIFault fault)
	throws Exception;
	
	public abstract void recordMessageRes(final int assignmentID,final TpUIReport report,final int messageID)
	throws Exception;

	public abstract void recordMessageErr(final int assignmentID,final TpUIError error)
	throws Exception;

	/**
	 * Unlike the other result methods, the report comes first and the int is named callID rather
	 * than assignmentID, so callers must keep this argument order.
	 */
	public abstract void deleteMessageRes(final TpUIReport report, final int callID)
	throws Exception;

	/**
	 * The error comes before the assignment ID here, which is the reverse of recordMessageErr and
	 * the other error methods.
	 */
	public abstract void deleteMessageErr(final TpUIError error, final int assignmentID)
	throws Exception;
	
	/**
	 * The three HOSA methods take only the assignment ID, with no report or error object.
	 */
	public abstract void hosaSendMessageRes(int assignmentID)
			throws Exception;

	public abstract void hosaSendMessageErr(int assignmentID)
		throws Exception;

	public abstract void hosaMessageDeliveryNotification(int assignmentID)
		throws Exception;

	
}
