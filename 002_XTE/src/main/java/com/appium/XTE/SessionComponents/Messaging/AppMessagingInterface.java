/*
 * Methods the messaging server calls back on the application: registering the callback interface,
 * plus mailbox and notification events. Each may throw any checked exception.
 */
package com.appium.XTE.SessionComponents.Messaging;

import com.appium.TAS.SessionContainer.CallbackControl;

import org.csapi.IpInterface;

/**
 * Callback interface to be used by server
 */
public interface AppMessagingInterface extends CallbackControl {
  
  public void setCallback( IpInterface appInterface )throws Exception;

  public void mailboxTermintated()throws Exception;

  public void mailboxFaultDetected()throws Exception;

  public void messagingEventNotify()throws Exception;

  public void messagingNotificationTerminated()throws Exception;

}
