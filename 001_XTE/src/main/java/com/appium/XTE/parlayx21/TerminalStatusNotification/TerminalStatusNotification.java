/*
 * Declares a remote interface with three operations, and each one takes a request bean from this
 * package and returns its matching empty response type. Every operation can throw RemoteException,
 * and the WebService annotation ties the interface to a WSDL file.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotification;

import com.appium.core.ws.WebService;

import java.rmi.RemoteException;

@WebService(wsdl = "parlayx_terminal_status_notification_service_2_1.wsdl")
public interface TerminalStatusNotification extends java.rmi.Remote {
	public StatusNotificationResponse statusNotification(
			StatusNotification statusNotification) throws RemoteException;

	public StatusErrorResponse statusError(StatusError statusError)
			throws RemoteException;

	public StatusEndResponse statusEnd(StatusEnd statusEnd)
			throws RemoteException;
}
