/*
 * Serves one messaging session by forwarding mailbox, folder and message requests to the shared
 * MessagingMonitor, keyed by the integer session ID taken from the session context. Its only
 * state, MainState, binds the handler when a session starts, whether app- or network-initiated: it
 * becomes the event dispatcher's callback receiver and registers itself with the Mailbox,
 * MailboxFolder and Message components under that ID. Mailbox calls pass the handler's own session
 * ID, while folder and message calls pass the folderSessionID given by the caller. Timeout and
 * close do not shut down directly; they post event 1003 or 1010, and doEvent answers both by
 * hibernating.
 */
package com.appium.XTE.SessionHandlers;

import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Exceptions.CallbackFailedException;
import com.appium.XTE.Exceptions.ObjectBannedException;
import com.appium.XTE.Monitors.MessagingMonitor;
import com.appium.XTE.SessionComponents.AbstractSessionHandlerState;
import com.appium.XTE.SessionComponents.EventHandling.Event;
import com.appium.XTE.SessionComponents.EventHandling.EventDispatcher;
import com.appium.XTE.SessionComponents.Messaging.AppMessagingInterface;
import com.appium.XTE.SessionComponents.Messaging.Mailbox;
import com.appium.XTE.SessionComponents.Messaging.MailboxFolder;
import com.appium.XTE.SessionComponents.Messaging.Message;
import com.appium.XTE.TCTestGwSessionHandler;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.TpAddress;
import org.csapi.TpCommonExceptions;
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

/**
 * Holds per-session values that MainState's start handlers fill in and that every later request
 * reads.
 */
public class MessagingSessionHandler extends SessionHandler {
	
	/**
	 * Taken from the owner in the constructor; MainState uses it to register as callback receiver
	 * and to post the 1003 and 1010 events that end the session.
	 */
	private EventDispatcher eventDispatcher = null;
	/**
	 * Raised by one on each successful setCallback call.
	 */
	private int noOfCallbacks = 0;
	/**
	 * Taken from the owner; setCallback hands the application's interface to it.
	 */
	private AppMessagingInterface appMessaging = null; 	
	/**
	 * Zero until a start handler reads callSessionID; used as the mailbox key and, after
	 * openFolder, also as the folder key.
	 */
	private int   sessionID;
	// The link to the MessagingMonitor
	private MessagingMonitor messagingMonitor;
	// The single state of this session handler
	private MainState mainState = new MainState();
	
	
	/**
	 * Only copies the dispatcher and messaging interface from the owner; the monitor and session
	 * ID stay unset until a start handler runs, so a mailbox call made before that would
	 * dereference a null monitor.
	 */
	public MessagingSessionHandler(TCTestGwSessionHandler owner) {
		super(owner);
		eventDispatcher = owner.getEventDispather();
		appMessaging = owner.getAppMessaging();
	}

	/**
	 * Ignores both arguments and always returns the same MainState, so every session starts and
	 * stays in this one state.
	 */
	public SessionState getInitialState(String applicationID, String state) {
		return mainState;
	}

	class MainState extends AbstractSessionHandlerState {
		
		/**
		 * Must run before any mailbox request, since it sets messagingMonitor and sessionID, which
		 * every other method reads.
		 */
		public void handleAppInitiatedSession() throws Exception {
			__.info(this, "handleAppInitiatedSession invoked");
			eventDispatcher.setCallbackReceiver(MessagingSessionHandler.this);
			
			// Every new session fetches a reference to the monitor
			messagingMonitor  = MessagingMonitor.getInstance();
			
			// SessionID is needed for monitor
			sessionID = getSessionContext().getInt("callSessionID");
			
			// Set the SessionHandler in the session components
			Mailbox.getMailbox().mapper.setSessionHandler(sessionID, MessagingSessionHandler.this);
			MailboxFolder.getMailboxFolder().mapper.setSessionHandler(sessionID, MessagingSessionHandler.this);
			Message.getMessage().mapper.setSessionHandler(sessionID, MessagingSessionHandler.this);	
		}
		
		/**
		 * Performs the same binding as handleAppInitiatedSession; the two differ only in their log
		 * line.
		 */
		public void handleNetInitiatedSession() throws Exception {			
			__.info(this, "handleNetInitiatedSession invoked");

			eventDispatcher.setCallbackReceiver(MessagingSessionHandler.this);
			
			// Every new session fetches a reference to the monitor
			messagingMonitor  = MessagingMonitor.getInstance();
			
			// SessionID is needed for monitor
			sessionID = getSessionContext().getInt("callSessionID");
			// Set the SessionHandler in the session components
			Mailbox.getMailbox().mapper.setSessionHandler(sessionID, MessagingSessionHandler.this);
			MailboxFolder.getMailboxFolder().mapper.setSessionHandler(sessionID, MessagingSessionHandler.this);
			Message.getMessage().mapper.setSessionHandler(sessionID, MessagingSessionHandler.this);	
		}
		
		

		/**
		 * Event 1003 is posted by timeout() and 1010 by close(); both end in hibernate(). Any
		 * other type is logged as a bug with the TAS session ID and otherwise ignored, leaving the
		 * session active.
		 */
		public void doEvent(Event e) throws Exception {
			
			switch (e.eventType) {
			
			case 1003:
				__.info(this, "Shutting down session handler due to timeout");
				hibernate();
				break;
			case 1010:
				hibernate();
				break;
			default:
				__.bug(this, "Unexpected event received in state active: " + e.eventType + "   (tasSessionID " + getSessionContext().getTASSessionID() + ")");
			}
		}
		
		/**
		 * The count is raised only after appMessaging.setCallback returns, so an exception from it
		 * leaves noOfCallbacks unchanged.
		 */
		public void setCallback(IpInterface appInterface)
				throws Exception {
			appMessaging.setCallback(appInterface);
			++ noOfCallbacks;
		}
		
		
		/**
		 * Does not hibernate here; it posts event 1003 so shutdown goes through doEvent the same
		 * way a close does.
		 */
		public void timeout() {
			__.warning(this, "Timeout causing release on callSessionID " + getSessionContext().getTASSessionID());
			eventDispatcher.requestEvent(1003 , 0);
		}

		/**
		 * Because instanceof is used, subclasses of the two exception types are ignored as well.
		 */
		public void exceptionThrown(Throwable ex) {
			if ((ex instanceof CallbackFailedException) || (ex instanceof ObjectBannedException)) {
				// Callback failures and banned objects are ignored
			} 
			else {
				// Any other exception shuts the session down
				__.error(this, "Unknown exception causing session shutdown...", ex);
				hibernate();
			}
			
		}
		
	    /**
	     * After the mailbox, closes the folder whose session ID equals the mailbox's, which is the
	     * ID openFolder assigns. Shutdown is then posted as event 1010 so doEvent hibernates; if
	     * either monitor call throws, the event is never posted.
	     */
	    public void close() throws TpCommonExceptions, P_INVALID_SESSION_ID {
	    	// Close mailbox
	    	messagingMonitor.closeMailbox(sessionID, false);
	    	messagingMonitor.close(sessionID, sessionID);
	    	
	    	eventDispatcher.requestEvent(1010 , 0);
	    }
	    
	    /**
	     * Checks the monitor's lock flag first, so a second lock fails with
	     * P_GMS_LOCKING_LOCKED_MAILBOX instead of reaching lockOrUnlockMailbox. Example: lock()
	     * then lock() throws on the second call.
	     */
	    public void lock() throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_LOCKING_LOCKED_MAILBOX {
	    	if( messagingMonitor.isLocked(sessionID) )
	    	{
	    		throw new P_GMS_LOCKING_LOCKED_MAILBOX("Mailbox already locked");
	    	}
			
	    	messagingMonitor.lockOrUnlockMailbox(sessionID, true);
	    }
	    
	    /**
	     * Mirrors lock: unlocking a mailbox the monitor reports as unlocked throws
	     * P_GMS_UNLOCKING_UNLOCKED_MAILBOX; otherwise false is passed to lockOrUnlockMailbox.
	     */
	    public void unlock() throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_UNLOCKING_UNLOCKED_MAILBOX, P_GMS_CANNOT_UNLOCK_MAILBOX {
	    	if( !messagingMonitor.isLocked(sessionID) )
	    	{
	    		throw new P_GMS_UNLOCKING_UNLOCKED_MAILBOX("Mailbox already unlocked");
	    	}
			
	    	messagingMonitor.lockOrUnlockMailbox(sessionID, false);
	    }

	    /**
	     * Mailbox-level reads and writes always use this handler's own sessionID, so the caller
	     * cannot address another mailbox through them.
	     */
	    public int getInfoAmount() throws TpCommonExceptions, P_INVALID_SESSION_ID {

	    	return messagingMonitor.getInfoAmount(sessionID);

	    }

	  public TpMailboxInfoProperty[] getInfoProperties(int firstProperty, int numberOfProperties) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_NUMBER_NOT_POSITIVE {
		    return messagingMonitor.getInfoProperties( sessionID , firstProperty, numberOfProperties);
	    }

	  public void setInfoProperties(int firstProperty, TpMailboxInfoProperty[] mailboxInfoProperties) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_PROPERTY_NOT_SET, P_GMS_MAILBOX_LOCKED {
		    messagingMonitor.setInfoProperties( sessionID , firstProperty, mailboxInfoProperties);
	    }

	    /**
	     * Example: with callSessionID 42 the folder is opened under 42 and the returned identifier
	     * carries 42, which the client then passes back as folderSessionID.
	     */
	    public TpMailboxFolderIdentifier openFolder(String folderID) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_FOLDER_IS_OPEN, P_GMS_INVALID_FOLDER_ID, P_GMS_MAILBOX_LOCKED {
		    // SessionID for mailbox folder is equal to the sessionID of the mailbox
	    	messagingMonitor.openFolder(sessionID , folderID ,sessionID);
	    	
	    	// Return the object reference to the Messaging Session Component which has been set up
	    	return new TpMailboxFolderIdentifier(MailboxFolder.getMailboxFolder().ipMailboxFolderReference,sessionID);
	    }

	    public void createFolder(String folderID) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INVALID_FOLDER_ID, P_GMS_MAILBOX_LOCKED {
	    	messagingMonitor.createFolder( sessionID , folderID);
	    }

	    /**
	     * Forwards the mailbox address as its AddrString together with this session's ID.
	     */
	    public void remove(TpAddress mailboxID, String authenticationInfo) throws TpCommonExceptions, P_GMS_INSUFFICIENT_PRIVILEGE, P_GMS_INVALID_MAILBOX, P_GMS_MAILBOX_LOCKED, P_GMS_MAILBOX_OPEN, P_GMS_INVALID_AUTHENTICATION_INFORMATION {
	    	messagingMonitor.remove(mailboxID.AddrString  , sessionID);
	    }
	    
		/**
		 * From here on, folder and message calls take the session ID from the caller instead of
		 * the handler's field; with openFolder as shown, that value equals sessionID.
		 */
		public int getInfoAmountMailboxFolder(int folderSessionID)
				throws TpCommonExceptions, P_INVALID_SESSION_ID {
			return messagingMonitor.getInfoAmountMailboxFolder(folderSessionID);
		}

		public TpFolderInfoProperty[] getInfoPropertiesMailboxFolder(
				int folderSessionID, int firstProperty,
				int numberOfProperties) 
						throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_NUMBER_NOT_POSITIVE {
			return messagingMonitor.getInfoPropertiesMailboxFolder(folderSessionID, firstProperty,numberOfProperties);
		}

		/**
		 * Overload for folder properties; the parameter types, not the name, choose between this
		 * and the mailbox and message versions.
		 */
		public void setInfoProperties(int folderSessionID, int firstProperty,
				TpFolderInfoProperty[] folderInfoProperties) 
						throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_PROPERTY_NOT_SET {
			messagingMonitor.setInfoProperties(folderSessionID, firstProperty, folderInfoProperties);
		}

		public void putMessage(int folderSessionID, String message,
				TpMessageInfoProperty[] messageInfoProperties) 
						throws TpCommonExceptions, P_INVALID_SESSION_ID {
			messagingMonitor.putMessage(folderSessionID, message, messageInfoProperties);
		}

		/**
		 * The monitor call is made first; the value returned is the Message component's
		 * ipMessageReference, read from the same field whatever messageID was passed.
		 */
		public IpMessage getMessage(int folderSessionID, String messageID)  throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INVALID_MESSAGE_ID {
			messagingMonitor.getMessage(folderSessionID, messageID);
			return Message.getMessage().ipMessageReference;

		}

		/**
		 * Unlike the no-argument close, this only closes the given folder and posts no event, so
		 * the session keeps running.
		 */
		public void close(int mailboxSessionID, int folderSessionID) 
		    	throws TpCommonExceptions, P_INVALID_SESSION_ID {
			messagingMonitor.close(mailboxSessionID, folderSessionID);
		}

		/**
		 * Removes a folder by its ID from the mailbox session the caller names, not necessarily
		 * this handler's own.
		 */
		public void remove(int mailboxSessionID, String folderID) 
		throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INSUFFICIENT_PRIVILEGE, P_GMS_INVALID_FOLDER_ID, P_GMS_FOLDER_IS_OPEN {
			messagingMonitor.remove(mailboxSessionID , folderID);
		}

	    /**
	     * Message-level overload: the extra messageID argument separates it from the mailbox
	     * getInfoAmount.
	     */
	    public int getInfoAmount(int folderSessionID, String messageID) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INVALID_MESSAGE_ID {
	    	return messagingMonitor.getInfoAmount(folderSessionID, messageID);
	    }

		public TpMessageInfoProperty[] getInfoProperties(int folderSessionID,
				String messageID, int firstProperty, int numberOfProperties) 
						throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_NUMBER_NOT_POSITIVE, P_GMS_INVALID_MESSAGE_ID {
			return messagingMonitor.getInfoProperties(folderSessionID, messageID, firstProperty, numberOfProperties);
		}

		public void setInfoProperties(int folderSessionID, String messageID,
				int firstProperty, TpMessageInfoProperty[] messageInfoProperties) 
						throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INVALID_MESSAGE_ID, P_GMS_PROPERTY_NOT_SET {
			messagingMonitor.setInfoProperties(folderSessionID, messageID, firstProperty, messageInfoProperties);
		}

		/**
		 * removeMessage and getContent forward their arguments unchanged; the monitor's
		 * exceptions, such as P_GMS_INVALID_MESSAGE_ID, pass straight through to the caller.
		 */
		public void removeMessage(int folderSessionID, String messageID) 
						throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INSUFFICIENT_PRIVILEGE, P_GMS_MESSAGE_NOT_REMOVED, P_GMS_INVALID_MESSAGE_ID {
			messagingMonitor.removeMessage(folderSessionID, messageID);
		}

		public String getContent(int folderSessionID, String messageID) 
				throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INVALID_MESSAGE_ID {
			return messagingMonitor.getContent(folderSessionID, messageID);
		}	    
	}
}
