/*
 * Serves the messaging mailbox operations for remote callers as a single servant object, routing
 * each call to the per-session state machine that handles it. Each operation logs its arrival and
 * reports itself to the result handler. It then resolves the mailbox session ID through the shared
 * mapper and uses scuToState to get the current state as an AppMessagingCallbackInterface, to
 * which the call is delegated. Unknown IDs are rejected with an exception. A state that cannot
 * take the event causes the call to be logged as discarded. Other failures are passed to the
 * current state's exceptionThrown and, for some methods, rethrown to the caller.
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
import com.appium.XTE.Util.IDHandler;
import com.appium.core.xee.directaccess.XRepository;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.TpAddress;
import org.csapi.TpCommonExceptions;
import org.csapi.gms.IpMailbox;
import org.csapi.gms.IpMailboxPOA;
import org.csapi.gms.P_GMS_CANNOT_UNLOCK_MAILBOX;
import org.csapi.gms.P_GMS_FOLDER_IS_OPEN;
import org.csapi.gms.P_GMS_INSUFFICIENT_PRIVILEGE;
import org.csapi.gms.P_GMS_INVALID_AUTHENTICATION_INFORMATION;
import org.csapi.gms.P_GMS_INVALID_FOLDER_ID;
import org.csapi.gms.P_GMS_INVALID_MAILBOX;
import org.csapi.gms.P_GMS_LOCKING_LOCKED_MAILBOX;
import org.csapi.gms.P_GMS_MAILBOX_LOCKED;
import org.csapi.gms.P_GMS_MAILBOX_OPEN;
import org.csapi.gms.P_GMS_NUMBER_NOT_POSITIVE;
import org.csapi.gms.P_GMS_PROPERTY_NOT_SET;
import org.csapi.gms.P_GMS_UNLOCKING_UNLOCKED_MAILBOX;
import org.csapi.gms.TpMailboxFolderIdentifier;
import org.csapi.gms.TpMailboxInfoProperty;

public class Mailbox extends IpMailboxPOA 
{
	/**
	 * Created eagerly when the class is initialized, so the constructor's ORB activation and
	 * repository lookup run the first time the class is used.
	 */
	private static Mailbox theMailbox = new Mailbox();
	/**
	 * Every operation looks up its session handler here by ID; a null result is treated as an
	 * unknown session.
	 */
	public SessionIDMapper mapper  = new SessionIDMapper();
	private XTEResultHandlerClient resultHandler;
	/**
	 * Filled in by the constructor right after activation, giving callers a reference to pass out
	 * instead of the servant itself.
	 */
	public IpMailbox ipMailboxReference; // CORBA reference to this

	/**
	 * Returns the single mailbox instance.
	 * 
	 * @return: the single instance of the mailbox
	 */
	public static Mailbox getMailbox() {
		return theMailbox;
	}

	private Mailbox() {	
		// Activation must come before _this(), which obtains the reference of the already
		// activated servant.
		TheOrb.activateObject(this);
		ipMailboxReference = _this();      

		// A ParlayModule must already be registered under this key, because the constructor
		// immediately asks it for the result handler client.
		ParlayModule module = (ParlayModule)XRepository.getXHandler(Object.class, "ParlayModule");
		resultHandler = module.getResultHandlerClient();
	}
	
	public void close(int mailboxSessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID { 
		__.arrive(this,"close");
		// The acknowledgement is sent before the session lookup, so calls with an unknown ID are
		// acknowledged too.
		resultHandler.ackMethod("close",1);
		
 		//Get the MailBox session handler.
		SessionComponentUser theMailboxSessionHandler = mapper.getSessionHandler(mailboxSessionID);
		
		// A null handler means the ID was never mapped or is no longer mapped.
		if ( theMailboxSessionHandler != null ) {
			try{
				// When the state cannot take this event, scuToState throws
				// EventDiscardedException; the call is only logged and returns normally.
				AppMessagingCallbackInterface callbackinterface = scuToState(theMailboxSessionHandler);
				callbackinterface.close();                
			}catch(EventDiscardedException ede){
				__.discarded(this,"close");
			}catch(Throwable t) {
				// Any other failure is handed to the current state and not rethrown, so the caller
				// sees a normal return.
				theMailboxSessionHandler.getCurrentState().exceptionThrown(t);
			}
			// Departure is logged only on the found path, after either a completed or a failed
			// delegation.
			__.depart(this,"close");
		}
		else{
			__.error(this, "mailboxSessionID " + mailboxSessionID + " was not found.");

			throw new P_INVALID_SESSION_ID("mailboxSessionID "+mailboxSessionID+ " not found.");
		}
	}
	
	public void lock(int mailboxSessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_LOCKING_LOCKED_MAILBOX {
		__.arrive(this,"lock");
		resultHandler.ackMethod("lock",1);

		//Get the MailBox session handler.
		SessionComponentUser theMailboxSessionHandler = mapper.getSessionHandler(mailboxSessionID);
		
		// Follows the same lookup, delegate and catch pattern as close.
		if ( theMailboxSessionHandler != null ) {
			try{
				AppMessagingCallbackInterface callbackinterface = scuToState(theMailboxSessionHandler);
				callbackinterface.lock();                
			}catch(EventDiscardedException ede){
				__.discarded(this,"lock");
			}catch(Throwable t) {
				theMailboxSessionHandler.getCurrentState().exceptionThrown(t);
			}
			__.depart(this,"lock");
		}
		else{
			__.error(this, "mailboxSessionID " + mailboxSessionID + " was not found.");

			throw new P_INVALID_SESSION_ID("mailboxSessionID "+mailboxSessionID+ " not found.");
		}
	}

	public void unlock(int mailboxSessionID)    throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_UNLOCKING_UNLOCKED_MAILBOX, P_GMS_CANNOT_UNLOCK_MAILBOX {
		__.arrive(this,"unlock");
		resultHandler.ackMethod("unlock",1);

		//Get the MailBox session handler.
		SessionComponentUser theMailboxSessionHandler = mapper.getSessionHandler(mailboxSessionID);
		
		// Follows the same lookup, delegate and catch pattern as close.
		if ( theMailboxSessionHandler != null ) {
			try{
				AppMessagingCallbackInterface callbackinterface = scuToState(theMailboxSessionHandler);
				callbackinterface.unlock();                
			}catch(EventDiscardedException ede){
				__.discarded(this,"unlock");
			}catch(Throwable t) {
				theMailboxSessionHandler.getCurrentState().exceptionThrown(t);
			}
			__.depart(this,"unlock");
		}
		else{
			__.error(this, "mailboxSessionID " + mailboxSessionID + " was not found.");

			throw new P_INVALID_SESSION_ID("mailboxSessionID "+mailboxSessionID+ " not found.");
		}
	}

	
	public int getInfoAmount(int mailboxSessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {
		__.arrive(this,"getInfoAmount");
		resultHandler.ackMethod("getInfoAmount",1);

		//Get the MailBox session handler.
		SessionComponentUser theMailboxSessionHandler = mapper.getSessionHandler(mailboxSessionID);
		
		if ( theMailboxSessionHandler != null ) {
			try{
				AppMessagingCallbackInterface callbackinterface = scuToState(theMailboxSessionHandler);
				// Departure is logged before the state is asked, so it is recorded even if
				// getInfoAmount then throws.
				__.depart(this,"getInfoAmount");
				return callbackinterface.getInfoAmount();                
			}catch(EventDiscardedException ede){
				__.discarded(this,"getInfoAmount");
			}catch(Throwable t) {
				theMailboxSessionHandler.getCurrentState().exceptionThrown(t);
			}
		}
		else{
			__.error(this, "mailboxSessionID " + mailboxSessionID + " was not found.");

			throw new P_INVALID_SESSION_ID("mailboxSessionID "+mailboxSessionID+ " not found.");
		}
		// Reached only when the event was discarded or the state threw, so the caller receives 0
		// in those cases.
		return 0;
	}
   
	public TpMailboxInfoProperty[] getInfoProperties(int mailboxSessionID, int firstProperty, int numberOfProperties) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_NUMBER_NOT_POSITIVE { 
		__.arrive(this,"getInfoProperties");
		resultHandler.ackMethod("getInfoProperties",1);

		//Get the MailBox session handler.
		SessionComponentUser theMailboxSessionHandler = mapper.getSessionHandler(mailboxSessionID);
		
		if ( theMailboxSessionHandler != null ) {
			try{
				AppMessagingCallbackInterface callbackinterface = scuToState(theMailboxSessionHandler);
				__.depart(this,"getInfoProperties");
				return callbackinterface.getInfoProperties(firstProperty, numberOfProperties);
			}catch(EventDiscardedException ede){
				__.discarded(this,"getInfoProperties");
			}catch(Throwable t) {
				theMailboxSessionHandler.getCurrentState().exceptionThrown(t);
				// After the state has been told about the failure, declared exception types are
				// rethrown unchanged so the remote caller sees them.
				if (t instanceof TpCommonExceptions) throw (TpCommonExceptions)t;
				if (t instanceof P_GMS_NUMBER_NOT_POSITIVE) throw (P_GMS_NUMBER_NOT_POSITIVE)t;
			}
		}
		else{
			__.error(this, "mailboxSessionID " + mailboxSessionID + " was not found.");

			throw new P_INVALID_SESSION_ID("mailboxSessionID "+mailboxSessionID+ " not found.");
		}
		// Reached after a discarded event or an undeclared throwable, which both become a
		// TpCommonExceptions with code 14.
		throw new TpCommonExceptions(14, "getInfoProperties could not be completed.");
	}

	
	public void setInfoProperties(int mailboxSessionID, int firstProperty, TpMailboxInfoProperty[] mailboxInfoProperties) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_PROPERTY_NOT_SET, P_GMS_MAILBOX_LOCKED { 
		__.arrive(this,"setInfoProperties");
		resultHandler.ackMethod("setInfoProperties",1);

		//Get the MailBox session handler.
		SessionComponentUser theMailboxSessionHandler = mapper.getSessionHandler(mailboxSessionID);
		
		if ( theMailboxSessionHandler != null ) {
			try{
				AppMessagingCallbackInterface callbackinterface = scuToState(theMailboxSessionHandler);
				// Departure is logged before delegation; exceptions from the state are reported to
				// it but not rethrown, so the caller sees success either way.
				__.depart(this,"setInfoProperties");
				callbackinterface.setInfoProperties(firstProperty,mailboxInfoProperties);
			}catch(EventDiscardedException ede){
				__.discarded(this,"setInfoProperties");
			}catch(Throwable t) {
				theMailboxSessionHandler.getCurrentState().exceptionThrown(t);
			}
		}
		else{
			__.error(this, "mailboxSessionID " + mailboxSessionID + " was not found.");

			throw new P_INVALID_SESSION_ID("mailboxSessionID "+mailboxSessionID+ " not found.");
		}
	}

	
	public TpMailboxFolderIdentifier openFolder(int mailboxSessionID, String folderID) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_FOLDER_IS_OPEN, P_GMS_INVALID_FOLDER_ID, P_GMS_MAILBOX_LOCKED { 
		__.arrive(this,"openFolder");
		resultHandler.ackMethod("openFolder",1);

		//Get the MailBox session handler.
		SessionComponentUser theMailboxSessionHandler = mapper.getSessionHandler(mailboxSessionID);
		
		if ( theMailboxSessionHandler != null ) {
			try{
				AppMessagingCallbackInterface callbackinterface = scuToState(theMailboxSessionHandler);
				__.depart(this,"openFolder");
				// Returns the folder identifier produced by the current state.
				return callbackinterface.openFolder(folderID);
			}catch(EventDiscardedException ede){
				__.discarded(this,"openFolder");
			}catch(Throwable t) {
				theMailboxSessionHandler.getCurrentState().exceptionThrown(t);
				// Each exception type the method declares is rethrown after being reported to the
				// state; anything else falls through to the code 14 exception below.
				if (t instanceof TpCommonExceptions) throw (TpCommonExceptions)t;
				if (t instanceof P_GMS_FOLDER_IS_OPEN) throw (P_GMS_FOLDER_IS_OPEN)t;
				if (t instanceof P_GMS_INVALID_FOLDER_ID) throw (P_GMS_INVALID_FOLDER_ID)t;
				if (t instanceof P_GMS_MAILBOX_LOCKED) throw (P_GMS_MAILBOX_LOCKED)t;
			}
		}
		else{
			__.error(this, "mailboxSessionID " + mailboxSessionID + " was not found.");

			throw new P_INVALID_SESSION_ID("mailboxSessionID "+mailboxSessionID+ " not found.");
		}
		throw new TpCommonExceptions(14, "openFolder could not be completed.");
	}

	
	public void createFolder(int mailboxSessionID, String folderID) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INVALID_FOLDER_ID, P_GMS_MAILBOX_LOCKED { 
		__.arrive(this,"createFolder");
		resultHandler.ackMethod("createFolder",1);

		//Get the MailBox session handler.
		SessionComponentUser theMailboxSessionHandler = mapper.getSessionHandler(mailboxSessionID);
		
		if ( theMailboxSessionHandler != null ) {
			try{
				AppMessagingCallbackInterface callbackinterface = scuToState(theMailboxSessionHandler);
				// Follows the pattern of close: failures are reported to the state and not
				// rethrown.
				callbackinterface.createFolder(folderID);
			}catch(EventDiscardedException ede){
				__.discarded(this,"createFolder");
			}catch(Throwable t) {
				theMailboxSessionHandler.getCurrentState().exceptionThrown(t);
			}
			__.depart(this,"createFolder");
		}
		else{
			__.error(this, "mailboxSessionID " + mailboxSessionID + " was not found.");

			throw new P_INVALID_SESSION_ID("mailboxSessionID "+mailboxSessionID+ " not found.");
		}
	}

	
	public void remove(TpAddress mailboxID, String authenticationInfo) throws TpCommonExceptions, P_GMS_INSUFFICIENT_PRIVILEGE, P_GMS_INVALID_MAILBOX, P_GMS_MAILBOX_LOCKED, P_GMS_MAILBOX_OPEN, P_GMS_INVALID_AUTHENTICATION_INFORMATION { 
		__.arrive(this,"remove");
		resultHandler.ackMethod("remove",1);

		//Get the MailBox session handler.
		SessionComponentUser theMailboxSessionHandler = mapper.getSessionHandler(IDHandler.getMailboxId( mailboxID.AddrString ));
		
		if ( theMailboxSessionHandler != null ) {
			try{
				AppMessagingCallbackInterface callbackinterface = scuToState(theMailboxSessionHandler);
				callbackinterface.remove(mailboxID,authenticationInfo);
			}catch(EventDiscardedException ede){
				__.discarded(this,"remove");
			}catch(Throwable t) {
				theMailboxSessionHandler.getCurrentState().exceptionThrown(t);
			}
			__.depart(this,"remove");
		}
		else{
			__.error(this, "mailboxSessionID was not found.");

			// The method does not declare P_INVALID_SESSION_ID, so an unresolved mailbox is
			// reported as TpCommonExceptions code 14.
			throw new TpCommonExceptions(14, "mailboxSessionID was not found.");
		}
	}
	
    /**
     * Unlike the mailbox operations, this method sends no acknowledgement to the result handler.
     */
    public void setCallbackWithSessionID(IpInterface appInterface, int callSessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {		
		__.arrive(this,"setCallbackWithSessionID");
		//Get the Call session handler.
		SessionComponentUser theCallSessionHandler = mapper.getSessionHandler(callSessionID);
		
		if ( theCallSessionHandler != null ) {
			// The application interface is removed from the banned list before the state receives
			// it, and only when the session ID resolves.
			BannedObjectsList.unban(appInterface);

			try{
				AppMessagingCallbackInterface callbackinterface = scuToState(theCallSessionHandler);
				callbackinterface.setCallback(appInterface);
			}catch(EventDiscardedException ede){
				__.discarded(this,"setCallbackWithSessionID");
			}catch(Throwable t) {
				theCallSessionHandler.getCurrentState().exceptionThrown(t);
			}
			__.depart(this,"setCallbackWithSessionID");
		}else{
			__.error(this, "callSessionID " + callSessionID + " was not found.");

			// The message here omits the ID value, unlike the logged error above.
			throw new P_INVALID_SESSION_ID("callSessionID not found.");
		}

    }
   
	/**
	 * Callbacks without a session ID are rejected with code 22, which directs callers to
	 * setCallbackWithSessionID.
	 */
	public void setCallback(org.csapi.IpInterface appInterface) throws TpCommonExceptions
	{
		__.arrive(this,"setCallback");
		__.depart(this,"setCallback");
		throw new TpCommonExceptions(22, "Use setCallbackWithSessionID.");
	}
	
	
	/**
	 * Used only inside this class to signal that the current state cannot take an event, so each
	 * operation can log it as discarded.
	 */
	private class EventDiscardedException extends Exception{	
	}

	/**
	 * Converts the handler's current state in one of three ways: it returns the state if it
	 * implements AppMessagingCallbackInterface, throws silently if the state is the handler's
	 * undefined state, and otherwise logs a warning before throwing.
	 */
	private AppMessagingCallbackInterface scuToState(	SessionComponentUser theHandler) throws EventDiscardedException {	
		SessionState state = theHandler.getCurrentState();
		if (state instanceof AppMessagingCallbackInterface)
		{
			return (AppMessagingCallbackInterface)state;	
		}
		else if(state.equals(theHandler.getUndefinedState()))
		{
			throw new EventDiscardedException();	
		}
		else
		{			
			__.warning(this, "Current state can not receive this Call Control event:" + state);

			throw new EventDiscardedException();
		}

	}

}
