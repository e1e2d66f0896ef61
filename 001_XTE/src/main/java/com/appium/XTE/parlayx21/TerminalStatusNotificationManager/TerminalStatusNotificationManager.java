package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

import com.appium.core.ws.WebService;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * <p>
 * Defines the operations that can be invoked on a provider of the <b>
 * Terminal Status Notification Manager</b> service.
 * </p>
 */
@WebService(wsdl = "parlayx_terminal_status_notification_manager_service_2_1.wsdl")
public interface TerminalStatusNotificationManager extends Remote
{
  /**
   * Initiates the sending of statuses of the terminals provided in the request 
   * to the application. 
   * 
   */
  public StartNotificationResponse startNotification(StartNotification request)
  throws RemoteException, ServiceException, PolicyException;


  /**
   * Used by the application to end the ongoing request identified by the correlator 
   * provided in the request. 
   */
  public EndNotificationResponse endNotification(EndNotification request)
  throws RemoteException, ServiceException, PolicyException;
}
