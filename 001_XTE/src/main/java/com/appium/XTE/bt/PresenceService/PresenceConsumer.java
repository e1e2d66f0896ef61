package com.appium.XTE.bt.PresenceService;

import com.appium.core.ws.WebService;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This is presence consumer, that lists the methods needed to
 * subscribe to and query presence and to manage presence notifications.
 */
@WebService(wsdl = "presence_consumer_service_2_0.wsdl")
public interface PresenceConsumer extends Remote {

	/**
	 * As methods of a Remote interface, each declares RemoteException. Each also declares
	 * ServiceException and PolicyException, so callers must handle all three.
	 */
	public SubscribePresenceResponse subscribePresence(SubscribePresence request) throws RemoteException, ServiceException, PolicyException;
	
	public GetPresenceResponse getPresence(GetPresence getPresenceReq) throws RemoteException, ServiceException, PolicyException;
	public StartPresenceNotificationResponse startPresenceNotification(StartPresenceNotification parameters) throws RemoteException, ServiceException, PolicyException;
	/**
	 * The response class has no fields, so a normal return is the only result.
	 */
	public EndPresenceNotificationResponse endPresenceNotification(EndPresenceNotification parameters) throws RemoteException, ServiceException, PolicyException;
}
