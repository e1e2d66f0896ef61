/*
 * Declares the generic messaging mailbox operations as Java methods, at three levels: the mailbox
 * itself, a folder given by an integer folder ID, and a message given by a folder ID plus a
 * message ID string. Each method lists the service exceptions it may raise, so callers must handle
 * them as checked exceptions. Methods with the same name are told apart only by their parameter
 * lists.
 */
package com.appium.XTE.SessionComponents.Messaging;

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

public interface AppMessagingCallbackInterface {

    /**
     * Registers the application's callback interface. The broad throws clause lets an
     * implementation raise any checked exception.
     */
    public void setCallback( IpInterface appInterface )throws Exception;

    /**
     * Closes the mailbox session. The two-argument close further down closes a single folder
     * instead.
     */
    public void close()throws TpCommonExceptions, P_INVALID_SESSION_ID;

    public void lock()throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_LOCKING_LOCKED_MAILBOX;

    /**
     * Unlocking declares one error for a mailbox that is not locked and a separate one for a
     * mailbox that cannot be unlocked.
     */
    public void unlock()
        throws TpCommonExceptions,
        P_INVALID_SESSION_ID,
        P_GMS_UNLOCKING_UNLOCKED_MAILBOX,
        P_GMS_CANNOT_UNLOCK_MAILBOX;

    public int getInfoAmount()throws TpCommonExceptions, P_INVALID_SESSION_ID;

    /**
     * Property reads are paged: startIndex picks the first entry and howMany the number of
     * entries, and a non-positive count is reported with P_GMS_NUMBER_NOT_POSITIVE.
     */
    public TpMailboxInfoProperty[] getInfoProperties( int startIndex, int howMany )
        throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_NUMBER_NOT_POSITIVE;

    /**
     * Writes mailbox properties starting at infoIndex. The call can fail while the mailbox is
     * locked.
     */
    public void setInfoProperties( int infoIndex, TpMailboxInfoProperty properties[] )
        throws TpCommonExceptions,
        P_INVALID_SESSION_ID,
        P_GMS_PROPERTY_NOT_SET,
        P_GMS_MAILBOX_LOCKED;

    /**
     * Opens a folder by its string name. The folder and message methods below address folders by
     * an int folderId instead.
     */
    public TpMailboxFolderIdentifier openFolder( String folderId )
        throws TpCommonExceptions,
        P_INVALID_SESSION_ID,
        P_GMS_FOLDER_IS_OPEN,
        P_GMS_INVALID_FOLDER_ID,
        P_GMS_MAILBOX_LOCKED;

    public void createFolder( String folderId )
        throws TpCommonExceptions,
        P_INVALID_SESSION_ID,
        P_GMS_INVALID_FOLDER_ID,
        P_GMS_MAILBOX_LOCKED;

    /**
     * Removes a whole mailbox by address and password. Unlike the other calls, it declares no
     * invalid-session error.
     */
    public void remove( TpAddress address, String password )
        throws TpCommonExceptions,
        P_GMS_INSUFFICIENT_PRIVILEGE,
        P_GMS_INVALID_MAILBOX,
        P_GMS_MAILBOX_LOCKED,
        P_GMS_MAILBOX_OPEN,
        P_GMS_INVALID_AUTHENTICATION_INFORMATION;

    public int getInfoAmountMailboxFolder( int folderId )throws TpCommonExceptions, P_INVALID_SESSION_ID;

    public TpFolderInfoProperty[] getInfoPropertiesMailboxFolder( int sessionID, int startIndex, int howMany )
        throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_NUMBER_NOT_POSITIVE;

    /**
     * Overload of setInfoProperties for folder properties, chosen by the leading folderId
     * argument.
     */
    public void setInfoProperties( int folderId, int infoIndex, TpFolderInfoProperty properties[] )
        throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_PROPERTY_NOT_SET;

    public void putMessage( int folderId, String messageId, TpMessageInfoProperty properties[] )
        throws TpCommonExceptions, P_INVALID_SESSION_ID;

    public IpMessage getMessage( int folderId, String messageId )
        throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INVALID_MESSAGE_ID;

    /**
     * Closes one folder, as opposed to the no-argument close, which closes the mailbox.
     */
    public void close( int folderId, int sessionId )throws TpCommonExceptions, P_INVALID_SESSION_ID;

    public void remove( int folderId, String password )
        throws TpCommonExceptions,
        P_INVALID_SESSION_ID,
        P_GMS_INSUFFICIENT_PRIVILEGE,
        P_GMS_INVALID_FOLDER_ID,
        P_GMS_FOLDER_IS_OPEN;

    public int getInfoAmount( int folderId, String messageId )
        throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INVALID_MESSAGE_ID;

    /**
     * Uses the same paging rule as the mailbox property read, applied to one message.
     */
    public TpMessageInfoProperty[] getInfoProperties( int folderId, String messageId,
                                                      int startIndex, int howMany )
        throws TpCommonExceptions,
        P_INVALID_SESSION_ID,
        P_GMS_NUMBER_NOT_POSITIVE,
        P_GMS_INVALID_MESSAGE_ID;

    public void setInfoProperties( int folderId, String messageId,
                                   int infoIndex,
                                   TpMessageInfoProperty properties[] )
        throws TpCommonExceptions,
        P_INVALID_SESSION_ID,
        P_GMS_INVALID_MESSAGE_ID,
        P_GMS_PROPERTY_NOT_SET;

    /**
     * Deletes a message. A message that could not be removed is reported separately from the
     * insufficient-privilege error.
     */
    public void removeMessage( int folderId, String messageId )
        throws TpCommonExceptions,
        P_INVALID_SESSION_ID,
        P_GMS_INSUFFICIENT_PRIVILEGE,
        P_GMS_MESSAGE_NOT_REMOVED,
        P_GMS_INVALID_MESSAGE_ID;

    /**
     * Returns the whole message content as a single String.
     */
    public String getContent( int folderId, String messageId )
        throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INVALID_MESSAGE_ID;

}
