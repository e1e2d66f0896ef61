/*
 * Builds and applies the editor's messaging configuration tree. getRootTemplate creates two
 * sections. The first is a read-only view listing the mailboxes, mailbox folders and messages held
 * by the shared MessagingMonitor. The second is an editable section with one add field and one
 * delete field. On save, configUpdated parses those fields as slash-separated paths and asks the
 * monitor to create or delete the item. It then clears both fields and calls refreshReadOnlyInfo,
 * so the view lists the monitor's current contents. The section and property index constants must
 * match the order in which the templates fill their arrays.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.XTE.Monitors.MessagingMonitor;

/**
 * Properties that can be configured shown or removed in the Messaging view of the editor
 */
public class MessagingConfig extends XNodeConfigObject {
	
	// the rootXNode
	private static MessagingConfig theObject;
	private static XNode rootXNode;
	/**
	 * Shared by every call: both the read-only refresh and the add/delete handling talk to this
	 * one monitor object.
	 */
	private static MessagingMonitor messagingMonitor = MessagingMonitor.getInstance();
	
	// some description texts
	private static final String 
	ROOT_TEMPLATE_DESCRIPTION = "The Messaging System section displays a view over the system. The Messaging System Configuration makes it possible to add/delete mailboxes, mailboxFolders or messages";
	
	// XNode indexes
	private static final int 
	MESSAGING_SYSTEM 				= 0,
	MESSAGING_SYSTEM_CONFIGURATION 	= 1;
	
	// messaging system properties indexes
	private static final int
	MESSAGING_SYSTEM_MAILBOXES_VIEW 		= 0,
	MESSAGING_SYSTEM_MAILBOX_FOLDERS_VIEW 	= 1,
	MESSAGING_SYSTEM_MESSAGES_VIEW 	= 2,
	MESSAGING_SYSTEM_TEMPLATE_SIZE = 3;

	// messaging system configuration properties indexes
	private static final int
	MESSAGING_SYSTEM_CONFIGURATION_ADD 			= 0,
	MESSAGING_SYSTEM_CONFIGURATION_DELETE 		= 1,
	MESSAGING_SYSTEM_CONFIGURATION_TEMPLATE_SIZE = 2;
	
	/**
	 * Creates the single instance on the first call and returns that same object afterwards; the
	 * constructor is private, so this is the only way to obtain one.
	 */
	public static MessagingConfig getInstance() {
		if (theObject == null) {
			theObject = new MessagingConfig();
		}
		return theObject;
	}
	
	private MessagingConfig() {
		
	}
	
	public String getRootTemplateDescription() {
		return ROOT_TEMPLATE_DESCRIPTION;
	}
	
	/**
	 * Rebuilds each of the three read-only lists from the monitor. Every item is followed by ", ",
	 * so mailboxes {"a", "b"} give "a, b, " and an empty array gives an empty string. The text is
	 * handed to XNodeUtils.appendInfo for the matching property of the Messaging System section.
	 */
	protected void refreshReadOnlyInfo(XNode rootXNode) {
		// messaging system : mailboxes
		String[] mailboxes = messagingMonitor.getAllMailboxes();
		StringBuffer mailboxBuffer = new StringBuffer();
		int length = mailboxes.length;
		for (int i = 0; i < length; i++) {
			 mailboxBuffer.append(mailboxes[i] + ", ");
		} // for  (int i = 0; i < length; i++)
		XNodeUtils.appendInfo(rootXNode.children[MESSAGING_SYSTEM].properties[MESSAGING_SYSTEM_MAILBOXES_VIEW], mailboxBuffer.toString());
		// messaging system : mailboxFolders
		String[] mailboxFolders = messagingMonitor.getAllMailboxFolders();
		StringBuffer mailboxFolderBuffer = new StringBuffer();
		int length1 = mailboxFolders.length;
		for (int i = 0; i < length1; i++) {
			mailboxFolderBuffer.append(mailboxFolders[i] + ", ");
		} // for  (int i = 0; i < length1; i++)
		XNodeUtils.appendInfo(rootXNode.children[MESSAGING_SYSTEM].properties[MESSAGING_SYSTEM_MAILBOX_FOLDERS_VIEW], mailboxFolderBuffer.toString());
		// messaging system : messages
		String[] messages = messagingMonitor.getAllMessages();
		StringBuffer messagesBuffer = new StringBuffer();
		int messagesLength = messages.length;
		for (int i = 0; i < messagesLength; i++) {
			messagesBuffer.append(messages[i] + ", ");
		} // for  (int i = 0; i < messagesLength; i++)
		XNodeUtils.appendInfo(rootXNode.children[MESSAGING_SYSTEM].properties[MESSAGING_SYSTEM_MESSAGES_VIEW], messagesBuffer.toString());
	}
	
	protected String getId() {
		return "Messaging";
	}
	
	protected String getDescription() {
		return "";
	}
	
	/**
	 * Section names are listed in the same order as the MESSAGING_SYSTEM and
	 * MESSAGING_SYSTEM_CONFIGURATION indexes, so each child template lands under the heading at
	 * the same position.
	 */
	protected XNode getRootTemplate() {
		XNode template = newSectionsXNode(new String[] {"Messaging System", "Messaging System Configuration"});
		template.description = ROOT_TEMPLATE_DESCRIPTION;
		template.childTemplates[MESSAGING_SYSTEM] = getMessagingSystemTemplate();
		template.childTemplates[MESSAGING_SYSTEM_CONFIGURATION] = getMessagingSystemConfigurationTemplate();
		return template;
	}
	
	/**
	 * Applies the add request first and the delete request second, and handles the delete even if
	 * the add failed. Any failure sets a status text and makes the method return false. Whatever
	 * the outcome, both fields are emptied afterwards, so a request is not applied again on the
	 * next save.
	 */
	protected boolean configUpdated(XNode rootXNode) {
		// messaging system configuration : add
		boolean result = true;
		String add = rootXNode.children[MESSAGING_SYSTEM_CONFIGURATION].properties[MESSAGING_SYSTEM_CONFIGURATION_ADD].value.aString();
		// An empty field means no add was requested; the configuration template initialises the
		// field to "" so that this check holds on a fresh tree.
		if (!add.equals("")) {
			// String.split drops trailing empty parts, so "box/" counts as one component and "/"
			// yields zero, which falls through to the syntax error. "box//msg" keeps its empty
			// middle part and counts as three.
			String[] components = add.split("/");
			int length = components.length;
			// mailbox
			if (length == 1) {
				// The monitor's return value is not checked for a mailbox, so a one-component
				// request never makes this method return false.
				messagingMonitor.createOrDeleteMailbox(components[0], true);
			}	// if (length == 1)
			// mailboxFolder
			else if (length == 2) {
				// Two components are taken as mailbox and folder; a false return from the monitor
				// sets a status and fails the update.
				if (!messagingMonitor.createOrDeleteMailboxFolder(components[0], components[1], true)) {
					// status
					setStatusDescription("Could not create mailboxFolder, is the mailbox created?");
					result = false;
				}
			} // if (length == 2)
			// message
			else if (length == 3) {
				if (!messagingMonitor.createOrDeleteMessage(components[0], components[1], components[2], true)) {
					// status
					setStatusDescription("Could not create message, is the mailbox and mailboxFolders created?");
					result = false;
				}
			}	// if (length == 3)
			else {
				setStatusDescription("Incorrect syntax, when trying to add component");
				result = false;
			}
		}	// if (!add.equals(""))
		// messaging system configuration : delete
		String delete = rootXNode.children[MESSAGING_SYSTEM_CONFIGURATION].properties[MESSAGING_SYSTEM_CONFIGURATION_DELETE].value.aString();
		// Same parsing and branching as the add field, with false telling the monitor to delete
		// instead of create.
		if (!delete.equals("")) {
			String[] components = delete.split("/");
			int length = components.length;
			// mailbox
			if (length == 1) {
				messagingMonitor.createOrDeleteMailbox(components[0], false);
			}	// if (length == 1)
			// mailboxFolder
			else if (length == 2) {
				if (!messagingMonitor.createOrDeleteMailboxFolder(components[0], components[1], false)) {
					// status
					setStatusDescription("Could not delete mailboxFolder, is the mailbox created?");
					result = false;
				}
			} // if (length == 2)
			// message
			else if (length == 3) {
				if (!messagingMonitor.createOrDeleteMessage(components[0], components[1], components[2], false)) {
					// status
					setStatusDescription("Could not delete message, is the mailbox and mailboxFolders created?");
					result = false;
				}
			}	// if (length == 3)
			else {
				setStatusDescription("Incorrect syntax, when trying to delete component");
				result = false;
			}
		}	// if (!delete.equals(""))
		// clear text fields
		rootXNode.children[MESSAGING_SYSTEM_CONFIGURATION].properties[MESSAGING_SYSTEM_CONFIGURATION_ADD].value.aString("");
		rootXNode.children[MESSAGING_SYSTEM_CONFIGURATION].properties[MESSAGING_SYSTEM_CONFIGURATION_DELETE].value.aString("");
		
		// refresh
		refreshReadOnlyInfo(rootXNode);
		return result;
	}
	
	/**
	 * Each of the three properties gets a string-list info object, which refreshReadOnlyInfo later
	 * fills through XNodeUtils.appendInfo.
	 */
	protected XNode getMessagingSystemTemplate() {
		XNode template = newXNode(MESSAGING_SYSTEM_TEMPLATE_SIZE);
		XProperty prop = XNodeUtils.newXProperty("Mailboxes", "A comma seperated list of Mailboxes", true);
		prop.value.info(XNodeUtils.newXInfoStringList());
		template.properties[MESSAGING_SYSTEM_MAILBOXES_VIEW] = prop;
		prop = XNodeUtils.newXProperty("Mailbox Folders", "A comma seperated list of Mailbox Folders, syntax: mailbox/mailboxFolder", true);
		prop.value.info(XNodeUtils.newXInfoStringList());
		template.properties[MESSAGING_SYSTEM_MAILBOX_FOLDERS_VIEW] = prop;
		prop = XNodeUtils.newXProperty("Messages", "A comma seperated list of Messages, syntax: mailbox/mailboxFolder/message", true);
		prop.value.info(XNodeUtils.newXInfoStringList());
		template.properties[MESSAGING_SYSTEM_MESSAGES_VIEW] = prop;
		return template;
	}
	
	/**
	 * Both properties start as empty strings; configUpdated treats an empty value as no request
	 * and resets both to empty after each save.
	 */
	protected XNode getMessagingSystemConfigurationTemplate() {
		XNode template = newXNode(MESSAGING_SYSTEM_CONFIGURATION_TEMPLATE_SIZE);
		XProperty prop = XNodeUtils.newXProperty("Add mailbox, mailboxFolder or message", "Add mailbox, mailboxFolder or message. The following syntax must be used: mailbox to add a mailbox, mailbox/mailboxFolder to add a mailboxFolder, mailbox/mailboxFolder/message to add a message. For example: print 255.255.255.255/Inbox/test to add the message test to the Inbox folder of the 255.255.255.255 mailbox. Note: the mailbox and mailboxFolder must be existing when a message is added and the mailbox must be existing when a mailboxFolder is added to it", true);
		prop.value.aString("");
		template.properties[MESSAGING_SYSTEM_CONFIGURATION_ADD] = prop;
		prop = XNodeUtils.newXProperty("Delete mailbox, mailboxFolder or message", "Delete mailbox, mailboxFolder or message. The following syntax must be used: mailbox to delete a mailbox, mailbox/mailboxFolder to delete a mailboxFolder, mailbox/mailboxFolder/message to delete a message. For example: print 255.255.255.255/Inbox/test to delete the message test of the Inbox folder of the 255.255.255.255 mailbox. Note: the mailbox and mailboxFolder must be existing when a message is deleted and the mailbox must be existing when a mailboxFolder is deleted", true);
		prop.value.aString("");
		template.properties[MESSAGING_SYSTEM_CONFIGURATION_DELETE] = prop;
 		return template;
	}

}
