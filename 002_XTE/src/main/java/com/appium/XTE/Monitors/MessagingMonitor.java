package com.appium.XTE.Monitors;

import java.util.HashMap;
import java.util.LinkedList;

import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.TpCommonExceptions;
import org.csapi.gms.P_GMS_FOLDER_IS_OPEN;
import org.csapi.gms.P_GMS_INSUFFICIENT_PRIVILEGE;
import org.csapi.gms.P_GMS_INVALID_FOLDER_ID;
import org.csapi.gms.P_GMS_INVALID_MESSAGE_ID;
import org.csapi.gms.P_GMS_MAILBOX_LOCKED;
import org.csapi.gms.P_GMS_MESSAGE_NOT_REMOVED;
import org.csapi.gms.P_GMS_NUMBER_NOT_POSITIVE;
import org.csapi.gms.P_GMS_PROPERTY_NOT_SET;
import org.csapi.gms.TpFolderInfoProperty;
import org.csapi.gms.TpMailboxInfoProperty;
import org.csapi.gms.TpMessageInfoProperty;
import org.csapi.gms.TpMessageInfoPropertyName;

public class MessagingMonitor {
	
	//an object containing all messaging stored
	private MessagingStruct messagingStruct;
	//a HashMap of all active mailbox folders. The folders that
	//are open from a session id's perspective (one folder / id)
	private HashMap allActiveMailboxFolders;
	//a HashMap of all active mailboxes. The mailboxes that has been
	//opened from a session id's perspective (one mailbox / id)
	private HashMap allActiveMailboxes;

	//Singleton 
	private static final MessagingMonitor theObject = new MessagingMonitor();

	private MessagingMonitor() {

		initiateMonitor();
	}

	public static MessagingMonitor getInstance() {
		return theObject;
	}

	//to make sure messaging structure is like expected
	public synchronized void initiateMonitor() {
		messagingStruct = new MessagingStruct();
		messagingStruct.mailboxes = new HashMap();
		allActiveMailboxFolders = new HashMap();
		allActiveMailboxes = new HashMap();
		createDefaultMessagingStructure();
	}

	//to clean
	public synchronized void cleanMessagingStructure() {
		messagingStruct = new MessagingStruct();
		messagingStruct.mailboxes = new HashMap();
		allActiveMailboxFolders = new HashMap();
		allActiveMailboxes = new HashMap();
	}

	//creates the default structure
	public synchronized void createDefaultMessagingStructure() {
		createOrDeleteMailbox("255.255.255.255", true);
		createOrDeleteMailbox("0.0.0.0", true);
		createOrDeleteMailboxFolder("255.255.255.255", "Inbox", true);
		createOrDeleteMailboxFolder("255.255.255.255", "Outbox", true);
		createOrDeleteMessage("255.255.255.255", "Inbox", "MessageID1", true);
		createOrDeleteMessage("255.255.255.255", "Inbox", "MessageID2", true);
	}

	//creates or deletes the structure correspondning a 
	//mailbox having the parameter value addrString
	public synchronized void createOrDeleteMailbox(String addrString, boolean create) {
		
		//check if exists
		boolean exist = messagingStruct.mailboxes.containsKey(addrString);
		
		//if we should create and not exists -> create a struct and put it into messagingStruct
		if (!exist && create) {
			MailboxStruct newMailbox = new MailboxStruct();
			newMailbox.addrString = addrString;
			newMailbox.locked = false;
			newMailbox.mailboxFolders = new HashMap();
			newMailbox.mailboxProperties = null;
			messagingStruct.mailboxes.put(addrString,newMailbox);
		} else 
			//or if we shall delete and this structure exists -> remove it
			if (exist && !create) {
				messagingStruct.mailboxes.remove(addrString);
			}
	}

	//creates or deletes the structure correspondninga 
	//mailbox folder with the parameter value folderID
	public synchronized boolean createOrDeleteMailboxFolder(String mailboxAddrString, String folderID, boolean create) {

		//a possible mailbox struct
		MailboxStruct mailbox = (MailboxStruct)messagingStruct.mailboxes.get(mailboxAddrString);

		//if not empty -> continue
		if (mailbox!=null) {
			//get the possible folder
			MailboxFolderStruct mF = (MailboxFolderStruct)mailbox.mailboxFolders.get(folderID);

			//if we shall create and not exists -> create new and put it into HashMap
			if ((mF==null)&&create) {
				mF = new MailboxFolderStruct();
				mF.folderProperties = null;
				mF.folderID = folderID;
				mF.messages = new HashMap();
				mF.open = false;
				mailbox.mailboxFolders.put(folderID, mF);
				return true;
			} else
				//or if we shall delete and the folder exists -> remove it
				if ((mF !=null) && !create) {
					mailbox.mailboxFolders.remove(folderID);
					return true;
				}
		}
		//folder already exists or some other error
		return false;
	}

	//creates or deletes the structure correspondninga 
	//message with the parameter value messageID
	public synchronized boolean createOrDeleteMessage(String mailboxAddrString, String folderID, String messageID, boolean create) {

		//possible mailbox
		MailboxStruct mailbox = (MailboxStruct)messagingStruct.mailboxes.get(mailboxAddrString);
		if (mailbox!=null) {
			//possible folder
			MailboxFolderStruct mF = (MailboxFolderStruct)mailbox.mailboxFolders.get(folderID);
			if (mF!=null) {
				
				//possible message
				MessageStruct m = (MessageStruct)mF.messages.get(messageID);
				
				//if we shall create and not exists -> create and put to messages
				if ((m==null)&&create) {
					m = new MessageStruct();
					m.messageID = messageID;
					m.messageProperties = null;
					m.messageContent = "";
					mF.messages.put(messageID, m);
					return true;
				} else
					//or if we shall delete and exists -> remove it
					if ((m!=null)&& !create) {
						mF.messages.remove(messageID);
						return true;
					}
			}
		}
		return false;
	}

	//retrieves all mailboxes
	public synchronized String[] getAllMailboxes() {
		return createStringArray(messagingStruct.mailboxes.keySet().toArray());
	}

	//retrieves all mailbox folders
	public synchronized String[] getAllMailboxFolders() {

		LinkedList list = new LinkedList();
		String[] keys = createStringArray(messagingStruct.mailboxes.keySet().toArray());
		int length = keys.length;
		for (int i = 0;i<length;i++) {

			String parentMailbox = keys[i]+"/";
			String[] folders = createStringArray(((MailboxStruct)messagingStruct.mailboxes.get(keys[i])).mailboxFolders.keySet().toArray());		
			int length2 = folders.length;
			for (int j = 0;j<length2;j++) {
				list.add(parentMailbox+folders[j]);
			}
		}
		return createStringArray(list.toArray());
	}

	//retireves all messages
	public synchronized String[] getAllMessages() {
		LinkedList list = new LinkedList();
		String[] keys = createStringArray(messagingStruct.mailboxes.keySet().toArray());
		int length = keys.length;
		for (int i = 0;i<length;i++) {
			String parentMailbox = keys[i]+"/";
			MailboxStruct mailbox = (MailboxStruct)messagingStruct.mailboxes.get(keys[i]);
			String[] folders = createStringArray(mailbox.mailboxFolders.keySet().toArray());		
			int length2 = folders.length;
			for (int j = 0;j<length2;j++) {
				String parentFolder = parentMailbox+folders[j]+"/";
				String[] messages = createStringArray(
						((MailboxFolderStruct)mailbox.mailboxFolders.get(folders[j])).messages.keySet().toArray());
				int length3 = messages.length;
				for (int k = 0;k<length3;k++) {
					//long message ids are shortened for display
					if (messages[k].length()>10) {						
						list.add(parentFolder+messages[k].substring(0, 9)+"...");
					} else {
						list.add(parentFolder+messages[k]);						
					}
				
				}
			}
		}
		return createStringArray(list.toArray());
	}

	//check if this addrstring is valid (not necessarily open or active)
	public synchronized boolean validMailbox(String mailboxAddrString) {
		return messagingStruct.mailboxes.containsKey(mailboxAddrString);
	}

	//closes a mailox, by removing it from the active structure
	public synchronized void closeMailbox(int mailboxSessionID, boolean open) {
		if (allActiveMailboxes.containsKey(new Integer(mailboxSessionID))) {
			allActiveMailboxes.remove(new Integer(mailboxSessionID));
		}
	}

	//opens a mailox, by putting it into the active structure
	public synchronized void openMailbox(int mailboxSessionID, String mailboxAddrString) {
		MailboxStruct m = (MailboxStruct)messagingStruct.mailboxes.get(mailboxAddrString);
		allActiveMailboxes.put(new Integer(mailboxSessionID), m);
	}

	//checks if opened
	public synchronized boolean isOpen(int mailboxSessionID) {
		return allActiveMailboxes.containsKey(new Integer(mailboxSessionID));
	}

	//locks or unlocks the mailbox
	public synchronized void lockOrUnlockMailbox(int mailboxSessionID, boolean lock) {
		MailboxStruct m = (MailboxStruct)allActiveMailboxes.get(new Integer(mailboxSessionID));
		if (m!=null) {
			m.locked = lock;
		}
	}

	//check if it is locked
	public synchronized boolean isLocked(int mailboxSessionID) {
		MailboxStruct m = (MailboxStruct)allActiveMailboxes.get(new Integer(mailboxSessionID));
		if (m!=null) {
			return m.locked;
		} else
			return true;
	}

	//checks how many properties this mailbox has
	public synchronized int getInfoAmount(int mailboxSessionID) {
		MailboxStruct m = (MailboxStruct)allActiveMailboxes.get(new Integer(mailboxSessionID));
		if (m!=null) {
			if (m.mailboxProperties == null) {
				return 0;
			} else {
				return m.mailboxProperties.length;
			}
		}
		//every mailbox has 0 props when being created. But here it can not be found (not open)
		return 0;
	}
	
	//get the properties
	public synchronized TpMailboxInfoProperty[] getInfoProperties(int mailboxSessionID, int firstProperty, int numberOfProperties) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_NUMBER_NOT_POSITIVE {
		MailboxStruct m = (MailboxStruct)allActiveMailboxes.get(new Integer(mailboxSessionID));
		if (m!=null) {

			if (numberOfProperties<1) {
				throw new P_GMS_NUMBER_NOT_POSITIVE("numberOfPeoperties: "+numberOfProperties+", it must be non-negative");
			} else
				if (numberOfProperties==0) {
					return m.mailboxProperties;
				}
			if (m.mailboxProperties == null || firstProperty < 0 || firstProperty > m.mailboxProperties.length - numberOfProperties) {
				throw new TpCommonExceptions();
			}
			TpMailboxInfoProperty[] prop = new TpMailboxInfoProperty[numberOfProperties];
			int i = 0;
			int j = firstProperty;
			while (i<numberOfProperties) {
				prop[i] = m.mailboxProperties[j];
				i++;j++;
			}
			return prop;
		} 
		return null;
	}
	
	//sets the properties, growing the array when needed
	public synchronized void setInfoProperties(int mailboxSessionID, int firstProperty, TpMailboxInfoProperty[] mailboxInfoProperties) 
	throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_PROPERTY_NOT_SET , P_GMS_MAILBOX_LOCKED{
		MailboxStruct m = (MailboxStruct)allActiveMailboxes.get(new Integer(mailboxSessionID));
		if (m!=null) {
			
			if (m.locked) {
				throw new P_GMS_MAILBOX_LOCKED("Mailbox locked");
			}
			
			int length = mailboxInfoProperties.length;
			
			if (m.mailboxProperties == null) {
				if (firstProperty == 0 ) {
					m.mailboxProperties = mailboxInfoProperties;
				} else {
					throw new P_GMS_PROPERTY_NOT_SET("firstProperty != 0");
				}
			} else {
			
				int totalLength = firstProperty + length;

				if (m.mailboxProperties.length<totalLength) {
					TpMailboxInfoProperty[] tmpMailboxProperties = m.mailboxProperties;
					m.mailboxProperties = new TpMailboxInfoProperty[totalLength];
					int oldLength = tmpMailboxProperties.length;
					for (int i = 0; i<oldLength;i++) {
						m.mailboxProperties[i] = tmpMailboxProperties[i];
					}
				}
	
				int i = firstProperty;
				for (int j = 0;j<length;j++) {
					m.mailboxProperties[i] = mailboxInfoProperties[j];
					i++;
				}
			}
		}
	}

	//opens a folder, also advisible by putting it in the active structure
	public synchronized void openFolder(int mailboxSessionID, String folderID, int folderSessionID) 
	throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_FOLDER_IS_OPEN , P_GMS_INVALID_FOLDER_ID, P_GMS_MAILBOX_LOCKED {
		
		MailboxStruct m = (MailboxStruct)allActiveMailboxes.get(new Integer(mailboxSessionID));
		if (m!=null) {
			
			if (m.locked) {
				throw new P_GMS_MAILBOX_LOCKED("Mailbox is locked");
			}

			if (!m.mailboxFolders.containsKey(folderID)) {
				throw new P_GMS_INVALID_FOLDER_ID("Invalid folderID");
			}
			
			MailboxFolderStruct mF = (MailboxFolderStruct)m.mailboxFolders.get(folderID);
			
			if (allActiveMailboxFolders.containsKey(new Integer(folderSessionID))) {
				throw new P_GMS_FOLDER_IS_OPEN("Folder is open");
			}
			
			mF.open = true;
			allActiveMailboxFolders.put(new Integer(folderSessionID), mF);
		}
	}
	
	//creates a folder
	public synchronized void createFolder(int mailboxSessionID, String folderID) throws P_GMS_MAILBOX_LOCKED , P_GMS_INVALID_FOLDER_ID {
		
		MailboxStruct m = (MailboxStruct)allActiveMailboxes.get(new Integer(mailboxSessionID));
		if (m!=null) {
			
			if (m.locked) {
				throw new P_GMS_MAILBOX_LOCKED("Mailbox locked");
			}

			if (m.mailboxFolders.containsKey(folderID)) {
				throw new P_GMS_INVALID_FOLDER_ID("Folder already created");
			}
			
			MailboxFolderStruct newFolder = new MailboxFolderStruct();
			newFolder.folderID = folderID;
			newFolder.folderProperties = null;
			newFolder.messages = new HashMap();
			m.mailboxFolders.put(folderID, newFolder);
		}
	}
	
	//removes a mailbox
	public synchronized void remove(String addrString, int mailboxSessionID) {
	
		if (messagingStruct.mailboxes.containsKey(addrString)) {
			messagingStruct.mailboxes.remove(addrString);
			if (allActiveMailboxes.containsKey(new Integer(mailboxSessionID))) {
				allActiveMailboxes.remove(new Integer(mailboxSessionID));
			}
		}
	}
	
	/*
	 * Start of interfaces for a "MailboxFolder"
	 */
	
	//check how mayn props the folder has
	public synchronized int getInfoAmountMailboxFolder(int folderSessionID) 
	throws TpCommonExceptions, P_INVALID_SESSION_ID {
		MailboxFolderStruct mF = activeFolder(folderSessionID);
		if (mF.folderProperties == null) {
			return 0;
		} else {
			return mF.folderProperties.length;
		}
	}
	
	//the folder of an open folder session
	private MailboxFolderStruct activeFolder(int folderSessionID) throws P_INVALID_SESSION_ID {
		MailboxFolderStruct mF = (MailboxFolderStruct)allActiveMailboxFolders.get(new Integer(folderSessionID));
		if (mF == null) {
			throw new P_INVALID_SESSION_ID("Invalid session id");
		}
		return mF;
	}
	
	//get the props
	public synchronized TpFolderInfoProperty[] getInfoPropertiesMailboxFolder(int folderSessionID, int firstProperty, int numberOfProperties) 
		throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_NUMBER_NOT_POSITIVE {

		if (numberOfProperties<1) {
			throw new P_GMS_NUMBER_NOT_POSITIVE("numberOfPeoperties: "+numberOfProperties+", it must be positive");
		} 
		MailboxFolderStruct mF = activeFolder(folderSessionID);
		if (mF.folderProperties == null || firstProperty < 0 || firstProperty > mF.folderProperties.length - numberOfProperties) {
			throw new TpCommonExceptions();
		}
		TpFolderInfoProperty[] prop = new TpFolderInfoProperty[numberOfProperties];
		int i = 0;
		int j = firstProperty;
		while (i<numberOfProperties) {
			prop[i] = mF.folderProperties[j];
			i++;j++;
		}
		return prop;
	}
	
	//set the props
	public synchronized void setInfoProperties(int folderSessionID, int firstProperty, TpFolderInfoProperty[] folderInfoProperties) 
		throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_PROPERTY_NOT_SET {
		
		MailboxFolderStruct mF = activeFolder(folderSessionID);
		
			int length = folderInfoProperties.length;
			
			if (mF.folderProperties == null) {
				if (firstProperty == 0 ) {
					mF.folderProperties = folderInfoProperties;
				} else {
					throw new P_GMS_PROPERTY_NOT_SET("firstProperty != 0");
				}
			} else {
			
				int totalLength = firstProperty + length;

				if (mF.folderProperties.length<totalLength) {
					TpFolderInfoProperty[] tmpFolderProperties = mF.folderProperties;
					mF.folderProperties = new TpFolderInfoProperty[totalLength];
					int oldLength = tmpFolderProperties.length;
					for (int i = 0; i<oldLength;i++) {
						mF.folderProperties[i] = tmpFolderProperties[i];
					}
				}
	
				int i = firstProperty;
				for (int j = 0;j<length;j++) {
					mF.folderProperties[i] = folderInfoProperties[j];
					i++;
				}
			}
	}
	
	//add a parameter message into the messaging structure
	public synchronized void putMessage(int folderSessionID, String message, TpMessageInfoProperty[] messageInfoProperties ) 
		throws TpCommonExceptions,P_INVALID_SESSION_ID {
		

		MailboxFolderStruct mF = activeFolder(folderSessionID);
	
		MessageStruct newMessage = new MessageStruct();
		newMessage.messageContent = message;
		newMessage.messageID = message;

		int length = messageInfoProperties.length;
		for (int i=0; i<length; i++) {
			if (messageInfoProperties[i].discriminator().value() == TpMessageInfoPropertyName.P_MESSAGING_MESSAGE_ID.value()) {
				newMessage.messageID = messageInfoProperties[i].MessagingMessageID();
			}
		}
		
		newMessage.messageProperties = messageInfoProperties;
		mF.messages.put(newMessage.messageID, newMessage);
		
	}
	
	//get a message (does nothing)
	public synchronized void getMessage(int folderSessionID, 
			String messageID) throws 
			TpCommonExceptions,P_INVALID_SESSION_ID,	P_GMS_INVALID_MESSAGE_ID {
	}

	//close the folder (ending its folder session, marking it as not open when no other session holds it)
	public synchronized void close(int mailboxSessionID, int folderSessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {
		MailboxFolderStruct mF = (MailboxFolderStruct)allActiveMailboxFolders.remove(new Integer(folderSessionID));
		if (mF!=null) {
			mF.open = allActiveMailboxFolders.containsValue(mF);
		}
	}
	
	//removes a folder from the mailbox, unless it is open
	public synchronized void remove(int mailboxSessionID, String folderID) 
		throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INSUFFICIENT_PRIVILEGE, P_GMS_INVALID_FOLDER_ID, P_GMS_FOLDER_IS_OPEN {
		
		try {
			MailboxStruct mailbox = ((MailboxStruct)allActiveMailboxes.get(new Integer(mailboxSessionID)));
			MailboxFolderStruct mF = (MailboxFolderStruct)mailbox.mailboxFolders.get(folderID);
			if (mF == null) {
				throw new P_GMS_INVALID_FOLDER_ID("Invalid folderID");
			}
			if (mF.open) {
				throw new P_GMS_FOLDER_IS_OPEN("Folder is open");
			} else {
				((MailboxStruct)allActiveMailboxes.get(new Integer(mailboxSessionID))).mailboxFolders.remove(folderID);
			}
		} catch (P_GMS_FOLDER_IS_OPEN ex1) {
			throw ex1;
		} catch (P_GMS_INVALID_FOLDER_ID ex2) {
			throw ex2;
		} catch (Throwable ex) {
			throw new P_INVALID_SESSION_ID("Invalid session id");
		}
	}
	
	/*
	 * Start of interfaces for a "Message"
	 */
	
	//get the number of props a message has
	public synchronized int getInfoAmount(int folderSessionID, String messageID) 
		throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INVALID_MESSAGE_ID {
		MessageStruct message = (MessageStruct)activeFolder(folderSessionID).messages.get(messageID);
		if (message == null) {
			throw new P_GMS_INVALID_MESSAGE_ID("Invalid messageID");
		}
		if (message.messageProperties == null) {
			return 0;
		} else {
			return message.messageProperties.length;
		}
	}
	
	//get the props
	public synchronized TpMessageInfoProperty[] getInfoProperties(int folderSessionID, String messageID, 
			int firstProperty, int numberOfProperties) 
		throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_NUMBER_NOT_POSITIVE 
		,P_GMS_INVALID_MESSAGE_ID {
		
		if (numberOfProperties<1) {
			throw new P_GMS_NUMBER_NOT_POSITIVE("numberOfPeoperties: "+numberOfProperties+", it must be positive");
		} 
		MessageStruct message = (MessageStruct)activeFolder(folderSessionID).messages.get(messageID);
		if (message == null) {
			throw new P_GMS_INVALID_MESSAGE_ID("Invalid messageID");
		}
		if (message.messageProperties == null || firstProperty < 0 || firstProperty > message.messageProperties.length - numberOfProperties) {
			throw new TpCommonExceptions();
		}
		TpMessageInfoProperty[] prop = new TpMessageInfoProperty[numberOfProperties];
		int i = 0;
		int j = firstProperty;
		while (i<numberOfProperties) {
			prop[i] = message.messageProperties[j];
			i++;j++;
		}
		return prop;
	}
	
	//set the props 
	public synchronized void setInfoProperties(int folderSessionID, String messageID, int firstProperty, TpMessageInfoProperty[] messageInfoProperties ) 
	throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INVALID_MESSAGE_ID,	P_GMS_PROPERTY_NOT_SET {
			
		MessageStruct message = (MessageStruct)activeFolder(folderSessionID).messages.get(messageID);
		if (message == null) {
			throw new P_GMS_INVALID_MESSAGE_ID("Invalid messageID");
		}
		
		int length = messageInfoProperties.length;
		
		if (message.messageProperties == null) {
			if (firstProperty == 0 ) {
				message.messageProperties = messageInfoProperties;
			} else {
				throw new P_GMS_PROPERTY_NOT_SET("firstProperty != 0");
			}
		} else {
		
			int totalLength = firstProperty + length;

			if (message.messageProperties.length<totalLength) {
				TpMessageInfoProperty[] tmpFolderProperties = message.messageProperties;
				message.messageProperties = new TpMessageInfoProperty[totalLength];
				int oldLength = tmpFolderProperties.length;
				for (int i = 0; i<oldLength;i++) {
					message.messageProperties[i] = tmpFolderProperties[i];
				}
			}

			int i = firstProperty;
			for (int j = 0;j<length;j++) {
				message.messageProperties[i] = messageInfoProperties[j];
				i++;
			}
		}
	}

	//remove message
	public synchronized void removeMessage(int folderSessionID, String messageID) 
	throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INSUFFICIENT_PRIVILEGE, P_GMS_MESSAGE_NOT_REMOVED ,	P_GMS_INVALID_MESSAGE_ID {
		activeFolder(folderSessionID).messages.remove(messageID);
	}
	
	//get the contents
	public synchronized String getContent(int folderSessionID, String messageID) 
	throws TpCommonExceptions, P_INVALID_SESSION_ID, P_GMS_INVALID_MESSAGE_ID  {
		MessageStruct message = (MessageStruct)activeFolder(folderSessionID).messages.get(messageID);
		if (message == null) {
			throw new P_GMS_INVALID_MESSAGE_ID("Invalid messageID");
		}
		return message.messageContent;
	}
		
	/*
	 * Inner classes (structural representations)
	 */
	
	private class MessagingStruct {
		private HashMap mailboxes;
	}

	private class MailboxStruct {

		private HashMap mailboxFolders;
		private boolean locked;
		private TpMailboxInfoProperty[] mailboxProperties;
		private String addrString;
	}

	private class MailboxFolderStruct {

		private HashMap messages;
		private TpFolderInfoProperty[] folderProperties;
		private String folderID;
		private boolean open;
	}

	private class MessageStruct {
		private TpMessageInfoProperty[] messageProperties;
		private String messageID;
		private String messageContent;
	}
	
	//creates an array of strings out of an Obects array
	private synchronized String[] createStringArray(Object[] o) {
		int length = o.length;
		String[] s = new String[length];
		for (int i = 0;i<length;i++) {
			s[i] = (String)o[i];
		}
		return s;
	}

}
