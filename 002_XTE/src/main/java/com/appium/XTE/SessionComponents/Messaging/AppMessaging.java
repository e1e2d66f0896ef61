/*
 * Session component for messaging callbacks: the constructor connects it to the given session
 * handler, which also becomes its first callback receiver, and the session later supplies the
 * context and may swap the receiver. Most callback methods are empty. A call-abort report is first
 * passed to the result handler as an assertion and then logged as discarded.
 */
package com.appium.XTE.SessionComponents.Messaging;

import com.appium.Log.__;
import com.appium.TAS.SessionContainer.CallbackControl;
import com.appium.TAS.SessionContainer.SessionComponent;
import com.appium.TAS.SessionContainer.SessionComponentUser;
import com.appium.TAS.SessionTransport.SessionContext;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.ParlayModule;
import com.appium.core.xee.directaccess.XRepository;

import org.csapi.IpInterface;

public class AppMessaging implements AppMessagingInterface, SessionComponent, CallbackControl {  

  private SessionComponentUser  callbackReceiver;
  private SessionComponentUser  sessionHandler;
  private SessionContext        sessionContext;
  private int                   noOfSetCallbacks = 0;
  private XTEResultHandlerClient resultHandler;
  
  private int sessionId;

  public AppMessaging( SessionComponentUser sessionHandler ) {
    sessionHandler.connectComponent( this );
    this.callbackReceiver = sessionHandler;

    // The result handler comes from the module registered under "ParlayModule". It must be
    // available when the component is built, because callAborted uses it without a null check.
    resultHandler = ((ParlayModule)XRepository.getXHandler(Object.class, "ParlayModule")).getResultHandlerClient();    
  }

  /**
   * Does nothing.
   */
  public void setCallback( IpInterface appInterface ) throws Exception {
  }

  /**
   * Sets the sessionContext.
   */
  public void setSessionContext( SessionContext sessionContext ) {
    this.sessionContext = sessionContext;
  }

  /**
   * Handle a callAborted report.
   */
  public void callAborted(String serviceIdentifier, int callReference) {
    resultHandler.assertMethod( "callAborted", 1 );
    __.debugComponent( this, "CallAborted discarded" );
  }

  /**
   * Called if a session terminated.
   */
  public void sessionEnded() {
    // Clears the per-session values so that the next session starts from zero.
    sessionId = 0;
    noOfSetCallbacks = 0;
  }

  /**
   * Set the callback receiver
   */
  public void setCallbackReceiver( SessionComponentUser sessionHandler ) {
    this.callbackReceiver = sessionHandler;
  }

  public SessionComponentUser getCallbackReceiver() {
    return this.callbackReceiver;
  }

  /**
   * Not implemented.
   */
  public void setDefaultCallbackReceiver() {
    // Unlike EventDispatcher, this component cannot fall back to a default receiver. Every call
    // throws, so callers must set a receiver explicitly.
    throw new RuntimeException( "Not implemented" );
  }

  /**
   * Does nothing.
   */
  public void mailboxTermintated() throws Exception {
  }

  /**
   * Does nothing.
   */
  public void mailboxFaultDetected() throws Exception {
  }

  /**
   * Does nothing.
   */
  public void messagingEventNotify() throws Exception {
  }

  /**
   * Does nothing.
   */
  public void messagingNotificationTerminated() throws Exception {
  }
}
