/*
 * Serves the mailbox-folder CORBA interface through one shared servant. Each incoming call is
 * logged and acknowledged to the result handler, then routed by session ID through the mapper to
 * that session's SessionComponentUser. scuToState passes the call on only if the handler's current
 * state implements AppMessagingCallbackInterface; otherwise the event is dropped through the
 * private EventDiscardedException. An unknown session ID raises P_INVALID_SESSION_ID. Discards and
 * throwables raised by the state mostly end in a default result, except in getInfoProperties.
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
import org.csapi.gms.IpMailboxFolder;
import org.csapi.gms.IpMailboxFolderPOA;
import org.csapi.gms.IpMessage;
import org.csapi.gms.P_GMS_FOLDER_IS_OPEN;
import org.csapi.gms.P_GMS_INSUFFICIENT_PRIVILEGE;
import org.csapi.gms.P_GMS_INVALID_FOLDER_ID;
import org.csapi.gms.P_GMS_INVALID_MESSAGE_ID;
import org.csapi.gms.P_GMS_NUMBER_NOT_POSITIVE;
import org.csapi.gms.P_GMS_PROPERTY_NOT_SET;
import org.csapi.gms.TpFolderInfoProperty;
import org.csapi.gms.TpMessageInfoProperty;

/**
 * The CORBA object that handles mailbox folder calls and forwards them to the
 * current session state.
 */
public class MailboxFolder extends IpMailboxFolderPOA {

	/**
	 * Created when the class is initialized, so the constructor's ORB activation and ParlayModule
	 * lookup run at that time; every caller shares this instance and its mapper.
	 */
	private static MailboxFolder theMailboxFolder = new MailboxFolder();

	public static MailboxFolder getMailboxFolder() {
		return theMailboxFolder;
	}

	/**
	 * CORBA reference taken from _this() after activation; it points at this same servant.
	 */
	public IpMailboxFolder ipMailboxFolderReference;
	/**
	 * Maps session IDs to their SessionComponentUser; a forwarded call reaches a state only if its
	 * ID is present here.
	 */
	public SessionIDMapper mapper = new SessionIDMapper();

	private XTEResultHandlerClient resultHandler;

	private MailboxFolder() {
		// Activation comes before _this(), which needs the servant to be known to the ORB.
		TheOrb.activateObject(this);
		ipMailboxFolderReference = this._this();
		// The ParlayModule handler is looked up by name in XRepository and cast; its result
		// handler client gets an ackMethod call from each forwarded operation except the callback
		// ones.
		resultHandler = ((ParlayModule) XRepository.getXHandler(Object.class,
				"ParlayModule")).getResultHandlerClient();

	}

	/**
	 * Returns the state's info count, or 0 when the event is discarded or the state throws,
	 * because those paths only log or report and then fall through.
	 */
	public int getInfoAmount(int folderSessionID)
			throws TpCommonExceptions, P_INVALID_SESSION_ID {
		__.arrive(this, "getInfoAmount");
		resultHandler.ackMethod("getInfoAmount", 1);

		SessionComponentUser sessionHandler = mapper
				.getSessionHandler(folderSessionID);

		if (sessionHandler != null) {
			try {
				// Departure is logged before the state call runs, so it is recorded even for a
				// call that is then discarded or fails.
				__.depart(this, "getInfoAmount");
				return (scuToState(sessionHandler)
						.getInfoAmountMailboxFolder(folderSessionID));
			} catch (EventDiscardedException e) {
				__.discarded(this, "getInfoAmount");
			} catch (Throwable e) {
				// Any throwable from the state, declared ones included, is handed to the current
				// state and not passed to the caller.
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
	public TpFolderInfoProperty[] getInfoProperties(int folderSessionID,
			int firstProperty, int numberOfProperties)
			throws TpCommonExceptions, P_INVALID_SESSION_ID,
			P_GMS_NUMBER_NOT_POSITIVE {
		__.arrive(this, "getInfoProperties");
		resultHandler.ackMethod("getInfoProperties", 1);

		SessionComponentUser sessionHandler = mapper
				.getSessionHandler(folderSessionID);

		if (sessionHandler != null) {
			try {
				__.depart(this, "getInfoProperties");
				return (scuToState(sessionHandler)
						.getInfoPropertiesMailboxFolder(folderSessionID,
								firstProperty, numberOfProperties));
			} catch (EventDiscardedException e) {
				__.discarded(this, "getInfoProperties");
			} catch (Throwable e) {
				// The state is told of the failure first; only the three declared types are then
				// rethrown unchanged, so a runtime exception falls through to the code-14 failure
				// below.
				sessionHandler.getCurrentState().exceptionThrown(e);
				if (e instanceof TpCommonExceptions) throw (TpCommonExceptions)e;
				if (e instanceof P_INVALID_SESSION_ID) throw (P_INVALID_SESSION_ID)e;
				if (e instanceof P_GMS_NUMBER_NOT_POSITIVE) throw (P_GMS_NUMBER_NOT_POSITIVE)e;
			}
			// Reached on a discard or an undeclared throwable; for example, when the current state
			// is not an AppMessagingCallbackInterface the caller gets TpCommonExceptions code 14
			// rather than a null array.
			throw new TpCommonExceptions(14, "getInfoProperties could not be completed.");

		} else {
			__.error(this, "folderSessionID " + folderSessionID
					+ " was not found.");
			throw new P_INVALID_SESSION_ID("folderSessionID "
					+ folderSessionID + " not found.");
		}

	}

	/**
	 * Forwards the properties starting at firstProperty; a P_GMS_PROPERTY_NOT_SET thrown by the
	 * state is swallowed with the rest, so this call returns normally after any discard or
	 * failure.
	 */
	public void setInfoProperties(int folderSessionID, int firstProperty,
			TpFolderInfoProperty[] folderInfoProperties)
			throws TpCommonExceptions, P_INVALID_SESSION_ID,
			P_GMS_PROPERTY_NOT_SET {
		__.arrive(this, "setInfoProperties");
		resultHandler.ackMethod("setInfoProperties", 1);

		SessionComponentUser sessionHandler = mapper
				.getSessionHandler(folderSessionID);

		if (sessionHandler != null) {
			try {
				scuToState(sessionHandler).setInfoProperties(folderSessionID,
						firstProperty, folderInfoProperties);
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
	 * Hands the message text and its properties to the state; problems are reported to the state,
	 * not to the caller.
	 */
	public void putMessage(int folderSessionID, String message,
			TpMessageInfoProperty[] messageInfoProperties)
			throws TpCommonExceptions, P_INVALID_SESSION_ID {
		__.arrive(this, "putMessage");
		resultHandler.ackMethod("putMessage", 1);

		SessionComponentUser sessionHandler = mapper
				.getSessionHandler(folderSessionID);

		if (sessionHandler != null) {
			try {
				scuToState(sessionHandler).putMessage(folderSessionID,
						message, messageInfoProperties);
			} catch (EventDiscardedException e) {
				__.discarded(this, "putMessage");
			} catch (Throwable e) {
				sessionHandler.getCurrentState().exceptionThrown(e);
			}

			__.depart(this, "putMessage");
			return;
		} else {
			__.error(this, "folderSessionID " + folderSessionID
					+ " was not found.");
			throw new P_INVALID_SESSION_ID("folderSessionID "
					+ folderSessionID + " not found.");
		}
	}

	/**
	 * Returns the state's IpMessage, or null after a discard or failure; departure is logged only
	 * on that fallback path.
	 */
	public IpMessage getMessage(int folderSessionID, String messageID)
			throws TpCommonExceptions, P_INVALID_SESSION_ID,
			P_GMS_INVALID_MESSAGE_ID {
		__.arrive(this, "getMessage");
		resultHandler.ackMethod("getMessage", 1);

		SessionComponentUser sessionHandler = mapper
				.getSessionHandler(folderSessionID);

		if (sessionHandler != null) {
			try {
				return (scuToState(sessionHandler).getMessage(folderSessionID,
						messageID));
			} catch (EventDiscardedException e) {
				__.discarded(this, "getMessage");
			} catch (Throwable e) {
				sessionHandler.getCurrentState().exceptionThrown(e);
			}
			__.depart(this, "getMessage");
			return null;
		} else {
			__.error(this, "folderSessionID " + folderSessionID
					+ " was not found.");
			throw new P_INVALID_SESSION_ID("folderSessionID "
					+ folderSessionID + " not found.");
		}
	}

	/**
	 * The handler is found by folderSessionID; mailboxSessionID is only passed through to the
	 * state.
	 */
	public void close(int mailboxSessionID, int folderSessionID)
			throws TpCommonExceptions, P_INVALID_SESSION_ID {
		__.arrive(this, "close");
		resultHandler.ackMethod("close", 1);

		SessionComponentUser sessionHandler = mapper
				.getSessionHandler(folderSessionID);

		if (sessionHandler != null) {
			try {
				scuToState(sessionHandler).close(mailboxSessionID,
						folderSessionID);
			} catch (EventDiscardedException e) {
				__.discarded(this, "close");
			} catch (Throwable e) {
				sessionHandler.getCurrentState().exceptionThrown(e);
			}

			__.depart(this, "close");
			return;
		} else {
			__.error(this, "folderSessionID " + folderSessionID
					+ " was not found.");
			throw new P_INVALID_SESSION_ID("folderSessionID "
					+ folderSessionID + " not found.");
		}
	}

	/**
	 * This is the one folder call that looks the handler up by mailboxSessionID, because the
	 * folder is named only by the folderID string; the declared folder exceptions from the state
	 * are swallowed like any other throwable.
	 */
	public void remove(int mailboxSessionID, String folderID)
			throws TpCommonExceptions, P_INVALID_SESSION_ID,
			P_GMS_INSUFFICIENT_PRIVILEGE, P_GMS_INVALID_FOLDER_ID,
			P_GMS_FOLDER_IS_OPEN {
		__.arrive(this, "remove");
		resultHandler.ackMethod("remove", 1);

		SessionComponentUser sessionHandler = mapper
				.getSessionHandler(mailboxSessionID);

		if (sessionHandler != null) {
			try {
				scuToState(sessionHandler)
						.remove(mailboxSessionID, folderID);
			} catch (EventDiscardedException e) {
				__.discarded(this, "remove");
			} catch (Throwable e) {
				sessionHandler.getCurrentState().exceptionThrown(e);
			}

			__.depart(this, "remove");
			return;
		} else {
			__.error(this, "mailboxSessionID " + mailboxSessionID
					+ " was not found.");
			throw new P_INVALID_SESSION_ID("mailboxSessionID "
					+ mailboxSessionID + " not found.");
		}
	}

	// callback
	public void setCallback(IpInterface appInterface)
			throws TpCommonExceptions {
		__.arrive(this, "setCallback");
		__.depart(this, "setCallback");
		// Always fails with code 22, because callbacks are bound per session through
		// setCallbackWithSessionID.
		throw new TpCommonExceptions(22, "Use setCallbackWithSessionID.");
	}

	/**
	 * The interface is removed from BannedObjectsList before forwarding, so it stays unbanned even
	 * if the state then discards the event.
	 */
	public void setCallbackWithSessionID(IpInterface appInterface,
			int callSessionID) throws TpCommonExceptions,
			P_INVALID_SESSION_ID {
		__.arrive(this, "setCallbackWithSessionID");
		SessionComponentUser sessionHandler = mapper
				.getSessionHandler(callSessionID);

		if (sessionHandler != null) {
			BannedObjectsList.unban(appInterface);
			try {
				scuToState(sessionHandler).setCallback(appInterface);
			} catch (EventDiscardedException e) {
				__.discarded(this, "setCallbackWithSessionID");
			} catch (Throwable e) {
				sessionHandler.getCurrentState().exceptionThrown(e);
			}

			__.depart(this, "setCallbackWithSessionID");
		} else {
			__.error(this, "callSessionID " + callSessionID
					+ " was not found.");
			throw new P_INVALID_SESSION_ID("callSessionID not found.");
		}
	}

	/**
	 * Picks the target for an event: a state implementing AppMessagingCallbackInterface is
	 * returned. The handler's undefined state causes a silent discard, and any other state causes
	 * a discard with a warning.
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
	 * Private checked marker that carries a discard from scuToState to the public methods; each of
	 * them catches it, so it never leaves this class.
	 */
	private class EventDiscardedException extends Exception {
		EventDiscardedException() {
			super();
		}
	}
}
