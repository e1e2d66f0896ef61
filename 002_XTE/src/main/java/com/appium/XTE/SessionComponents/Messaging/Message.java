/*
 * Serves the message CORBA interface through one shared servant, routing each call by session ID
 * to the current state of the matching SessionComponentUser. Every message call is keyed by
 * folderSessionID plus a messageID string, and each is logged and acknowledged before the mapper
 * lookup. Only states implementing AppMessagingCallbackInterface receive events; any other state
 * makes scuToState discard the call. Most failures end in a default value such as 0, null-free
 * empty content or a normal return. getInfoProperties is the one call that turns them into
 * exceptions.
 */
package com.appium.XTE.SessionComponents.Messaging;

import com.appium.CorbaWrapper.TheOrb;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionComponentUser;
import com.appium.TAS.SessionContainer.SessionIDMapper;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.ParlayModule;
import com.appium.XTE.Util.BannedObjectsList;
import com.appium.core.xee.directaccess.XRepository;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.TpCommonExceptions;
import org.csapi.gms.IpMessage;
import org.csapi.gms.IpMessagePOA;
import org.csapi.gms.P_GMS_INSUFFICIENT_PRIVILEGE;
import org.csapi.gms.P_GMS_INVALID_MESSAGE_ID;
import org.csapi.gms.P_GMS_MESSAGE_NOT_REMOVED;
import org.csapi.gms.P_GMS_NUMBER_NOT_POSITIVE;
import org.csapi.gms.P_GMS_PROPERTY_NOT_SET;
import org.csapi.gms.TpMessageInfoProperty;

/**
 * The CORBA object that handles message calls and forwards them to the
 * current session state.
 */
public class Message extends IpMessagePOA {

	/**
	 * Built during class initialization, which runs the ORB activation and the ParlayModule lookup
	 * in the constructor.
	 */
	private static Message theMessage = new Message();

	public static Message getMessage() {
		return theMessage;
	}

	public IpMessage ipMessageReference;
	/**
	 * Session registry consulted by every call; an ID missing here becomes P_INVALID_SESSION_ID
	 * for the caller.
	 */
	public SessionIDMapper mapper = new SessionIDMapper();

	private XTEResultHandlerClient resultHandler;

	private Message() {
		TheOrb.activateObject(this);
		// _this() only works once activateObject has registered the servant with the ORB.
		ipMessageReference = this._this();
		resultHandler = ((ParlayModule) XRepository.getXHandler(Object.class,
				"ParlayModule")).getResultHandlerClient();

	}

	/**
	 * Returns 0 if the event is discarded or the state throws, including the declared
	 * P_GMS_INVALID_MESSAGE_ID.
	 */
	public int getInfoAmount(int folderSessionID, String messageID)
			throws TpCommonExceptions, P_INVALID_SESSION_ID,
			P_GMS_INVALID_MESSAGE_ID {
		__.arrive(this, "getInfoAmount");
		resultHandler.ackMethod("getInfoAmount", 1);
		SessionComponentUser sessionHandler = mapper
				.getSessionHandler(folderSessionID);

		if (sessionHandler != null) {
			try {
				// Logged before the state call, so a departure appears even when the call is then
				// discarded.
				__.depart(this, "getInfoAmount");
				return (scuToState(sessionHandler).getInfoAmount(
						folderSessionID, messageID));

			} catch (EventDiscardedException e) {
				__.discarded(this, "getInfoAmount");
			} catch (Throwable e) {
				sessionHandler.getCurrentState().exceptionThrown(e);
			}
			return 0;
		} else {
			__.error(this, "folderSessionID " + folderSessionID
					+ " was not found.");
			throw new P_INVALID_SESSION_ID("folderSessionID "
					+ folderSessionID + " not found.");
		}

	}

	/**
	 * Throws TpCommonExceptions when the event is discarded, and passes on the state's declared
	 * exceptions.
	 */
	public TpMessageInfoProperty[] getInfoProperties(int folderSessionID,
			String messageID, int firstProperty, int numberOfProperties)
			throws TpCommonExceptions, P_INVALID_SESSION_ID,
			P_GMS_NUMBER_NOT_POSITIVE, P_GMS_INVALID_MESSAGE_ID {
		__.arrive(this, "getInfoProperties");
		resultHandler.ackMethod("getInfoProperties", 1);
		SessionComponentUser sessionHandler = mapper
				.getSessionHandler(folderSessionID);

		if (sessionHandler != null) {
			try {
				__.depart(this, "getInfoProperties");
				return (scuToState(sessionHandler).getInfoProperties(
						folderSessionID, messageID, firstProperty,
						numberOfProperties));
			} catch (EventDiscardedException e) {
				__.discarded(this, "getInfoProperties");
			} catch (Throwable e) {
				// After informing the state, the four declared exception types are rethrown as
				// they are; anything else falls through.
				sessionHandler.getCurrentState().exceptionThrown(e);
				if (e instanceof TpCommonExceptions) throw (TpCommonExceptions)e;
				if (e instanceof P_INVALID_SESSION_ID) throw (P_INVALID_SESSION_ID)e;
				if (e instanceof P_GMS_NUMBER_NOT_POSITIVE) throw (P_GMS_NUMBER_NOT_POSITIVE)e;
				if (e instanceof P_GMS_INVALID_MESSAGE_ID) throw (P_GMS_INVALID_MESSAGE_ID)e;
			}
			// For example, a discard in scuToState lands here and the caller receives code 14
			// instead of an array.
			throw new TpCommonExceptions(14, "getInfoProperties could not be completed.");
		} else {
			__.error(this, "folderSessionID " + folderSessionID
					+ " was not found.");
			throw new P_INVALID_SESSION_ID("folderSessionID "
					+ folderSessionID + " not found.");
		}

	}

	/**
	 * Discards and state failures, including P_GMS_PROPERTY_NOT_SET, are swallowed; the caller
	 * always gets a normal return once the session exists.
	 */
	public void setInfoProperties(int folderSessionID, String messageID,
			int firstProperty, TpMessageInfoProperty[] messageInfoProperties)
			throws TpCommonExceptions, P_INVALID_SESSION_ID,
			P_GMS_INVALID_MESSAGE_ID, P_GMS_PROPERTY_NOT_SET {
		__.arrive(this, "setInfoProperties");
		resultHandler.ackMethod("setInfoProperties", 1);
		SessionComponentUser sessionHandler = mapper
				.getSessionHandler(folderSessionID);

		if (sessionHandler != null) {
			try {
				scuToState(sessionHandler).setInfoProperties(folderSessionID,
						messageID, firstProperty, messageInfoProperties);
			} catch (EventDiscardedException e) {
				__.discarded(this, "setInfoProperties");
			} catch (Throwable e) {
				sessionHandler.getCurrentState().exceptionThrown(e);
			}

			__.depart(this, "setInfoProperties");
			return;

		} else {
			__.error(this, "folderSessionID " + folderSessionID
					+ " was not found.");
			throw new P_INVALID_SESSION_ID("folderSessionID "
					+ folderSessionID + " not found.");
		}
	}

	/**
	 * Forwards to the state's removeMessage; P_GMS_MESSAGE_NOT_REMOVED thrown there is swallowed
	 * like any other throwable, so a failed removal still returns normally.
	 */
	public void remove(int folderSessionID, String messageID)
			throws TpCommonExceptions, P_INVALID_SESSION_ID,
			P_GMS_INSUFFICIENT_PRIVILEGE, P_GMS_MESSAGE_NOT_REMOVED,
			P_GMS_INVALID_MESSAGE_ID {
		__.arrive(this, "remove");
		resultHandler.ackMethod("remove", 1);
		SessionComponentUser sessionHandler = mapper
				.getSessionHandler(folderSessionID);

		if (sessionHandler != null) {
			try {
				scuToState(sessionHandler).removeMessage(folderSessionID, messageID);
			} catch (EventDiscardedException e) {
				__.discarded(this, "remove");
			} catch (Throwable e) {
				sessionHandler.getCurrentState().exceptionThrown(e);
			}

			__.depart(this, "remove");
			return;

		} else {
			__.error(this, "folderSessionID " + folderSessionID
					+ " was not found.");
			throw new P_INVALID_SESSION_ID("folderSessionID "
					+ folderSessionID + " not found.");
		}
	}

	public String getContent(int folderSessionID, String messageID)
			throws TpCommonExceptions, P_INVALID_SESSION_ID,
			P_GMS_INVALID_MESSAGE_ID {
		__.arrive(this, "getContent");
		resultHandler.ackMethod("getContent", 1);
		SessionComponentUser sessionHandler = mapper
				.getSessionHandler(folderSessionID);

		if (sessionHandler != null) {
			try {
				__.depart(this, "getContent");
				// The state's content is returned directly; departure is logged before the state
				// call runs.
				return scuToState(sessionHandler).getContent(folderSessionID, messageID);
			} catch (EventDiscardedException e) {
				__.discarded(this, "getContent");
			} catch (Throwable e) {
				sessionHandler.getCurrentState().exceptionThrown(e);
			}
			// An empty string stands for a discarded or failed request, so callers cannot tell it
			// apart from genuinely empty content.
			return "";

		} else {
			__.error(this, "folderSessionID " + folderSessionID
					+ " was not found.");
			throw new P_INVALID_SESSION_ID("folderSessionID "
					+ folderSessionID + " not found.");
		}
	}

	// callback
	public void setCallback(IpInterface appInterface)
			throws TpCommonExceptions {
		__.arrive(this, "setCallback");
		__.depart(this, "setCallback");
		// Always rejects with code 22; a callback must be tied to a session through
		// setCallbackWithSessionID.
		throw new TpCommonExceptions(22, "Use setCallbackWithSessionID.");
	}

	public void setCallbackWithSessionID(IpInterface appInterface,
			int callSessionID) throws TpCommonExceptions,
			P_INVALID_SESSION_ID {
		__.arrive(this, "setCallbackWithSessionID");
		SessionComponentUser sessionHandler = mapper
				.getSessionHandler(callSessionID);

		if (sessionHandler != null) {
			// Unbanning happens before the state is checked, so it takes effect even when the
			// event is discarded; this call sends no ackMethod.
			BannedObjectsList.unban(appInterface);
			try {
				scuToState(sessionHandler).setCallback(appInterface);
			} catch (EventDiscardedException e) {
				__.discarded(this, "setCallbackWithSessionID");
			} catch (Throwable e) {
				sessionHandler.getCurrentState().exceptionThrown(e);
			}

			__.depart(this, "setCallbackWithSessionID");
			return;
		} else {
			__.error(this, "callSessionID " + callSessionID
					+ " was not found.");
			throw new P_INVALID_SESSION_ID("callSessionID not found.");
		}
	}

	/**
	 * Same routing rule as for folders: the handler's undefined state is discarded quietly, and
	 * other non-messaging states are discarded after a warning.
	 */
	private AppMessagingCallbackInterface scuToState(
			SessionComponentUser sessionHandler)
			throws EventDiscardedException {
		SessionState aSessionState = sessionHandler.getCurrentState();
		if (aSessionState instanceof AppMessagingCallbackInterface) {
			return ((AppMessagingCallbackInterface) aSessionState);
		} else if (aSessionState.equals(sessionHandler.getUndefinedState())) {
			// event must be discarded
			throw new EventDiscardedException();
		} else {
			__.warning(this,
					"Current state can not receive this Call Control event:"
							+ aSessionState);

			// event must be discarded
			throw new EventDiscardedException();
		}
	}

	/**
	 * Private checked marker; every public method catches it, so it stays inside this servant.
	 */
	private class EventDiscardedException extends Exception {
		EventDiscardedException() {
			super();
		}
	}
}
