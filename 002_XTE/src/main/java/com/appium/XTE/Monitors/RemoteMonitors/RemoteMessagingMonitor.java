/*
 * Forwards remote messaging calls to the MessagingMonitor instance. It fetches that instance with
 * getInstance on every call instead of caching it, so each call reaches whatever object
 * getInstance returns at that moment.
 */
package com.appium.XTE.Monitors.RemoteMonitors;

import com.appium.XTE.Monitors.MessagingMonitor;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteMessagingMonitorInterfacePOA;

public class RemoteMessagingMonitor extends RemoteMessagingMonitorInterfacePOA {

	@Override
	public void cleanMessagingStructure() {
		MessagingMonitor.getInstance().cleanMessagingStructure();
	}

	@Override
	public void createOrDeleteMailbox(String addrString, boolean create) {
		MessagingMonitor.getInstance().createOrDeleteMailbox(addrString, create);
	}

	@Override
	public void createOrDeleteMailboxFolder(String mailboxAddrString,
			String folderID, boolean create) {
		MessagingMonitor.getInstance().createOrDeleteMailboxFolder(mailboxAddrString, folderID, create);
	}

	@Override
	public void createOrDeleteMessage(String mailboxAddrString, String folderID,
			String messageID, boolean create) {
		MessagingMonitor.getInstance().createOrDeleteMessage(mailboxAddrString, folderID, messageID, create);
	}

	/**
	 * The remote reset maps to initiateMonitor on that instance.
	 */
	@Override
	public void resetMonitor() {
		MessagingMonitor.getInstance().initiateMonitor();

	}

}
