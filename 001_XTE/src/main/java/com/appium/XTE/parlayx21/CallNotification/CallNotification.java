package com.appium.XTE.parlayx21.CallNotification;

import com.appium.core.ws.WebService;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface to communicate with the XTE server
 *
 */
@WebService(wsdl="parlayx_call_notification_service_2_1.wsdl")
public interface CallNotification extends Remote {

	  /**
	 * CallNotification webservice notifyBusy()
	 *
	 * @param <b>notifyBusy</b> with parameters:
	 * 			callingParty
	 * 				(URI) the party which initiated the call
	 * 			callingPartyName
	 * 				(String) the name of the calling party as presented by network
	 * 			calledParty
	 * 				(URI) party which was initially called
	 *
	 */
  NotifyBusyResponse notifyBusy(NotifyBusy notifyBusy) throws RemoteException,ServiceException,PolicyException;

  /**
	 * CallNotification webservice notifyNotReachable()
	 *
	 * @param <b>notifyNotReachable</b> with parameters:
	 * 			callingParty
	 * 				(URI) the party which initiated the call
	 * 			callingPartyName
	 * 				(String) the name of the calling party as presented by network
	 * 			calledParty
	 * 				(URI) party which was initially called
	 *
	 */
  NotifyNotReachableResponse notifyNotReachable(NotifyNotReachable notifyNotReachable) throws RemoteException,ServiceException,PolicyException;

  /**
	 * CallNotification webservice notifyNoAnswer()
	 *
	 * @param <b>notifyNoAnswer</b> with parameters:
	 * 			callingParty
	 * 				(URI) the party which initiated the call
	 * 			callingPartyName
	 * 				(String) the name of the calling party as presented by network
	 * 			calledParty
	 * 				(URI) party which was initially called
	 *
	 */
  NotifyNoAnswerResponse notifyNoAnswer(NotifyNoAnswer notifyNoAnswer) throws RemoteException,ServiceException,PolicyException;

  /**
	 * CallNotification webservice notifyCalledNumber()
	 *
	 * @param <b>notifyCalledNumber</b> with parameters:
	 * 			callingParty
	 * 				(URI) the party which initiated the call
	 * 			callingPartyName
	 * 				(String) the name of the calling party as presented by network
	 * 			calledParty
	 * 				(URI) party which was initially called
	 *
	 */
  NotifyCalledNumberResponse notifyCalledNumber(NotifyCalledNumber notifyCalledNumber) throws RemoteException,ServiceException,PolicyException;

}
