/*
 * Declares the remote Call Direction port with four handlers, one per call event (busy, not
 * reachable, no answer, called number); each takes its own request object and returns a matching
 * response type, and CallDirectionServer answers all four.
 */
package com.appium.XTE.parlayx21.CallDirection;

import com.appium.core.ws.WebService;

import java.rmi.Remote;
import java.rmi.RemoteException;

@WebService(wsdl = "parlayx_call_direction_service_2_1.wsdl")
public interface CallDirection extends Remote {
	HandleBusyResponse handleBusy(HandleBusy handleBusy) throws RemoteException, ServiceException, PolicyException;
	HandleNotReachableResponse handleNotReachable(HandleNotReachable handleNotReachable) throws RemoteException, ServiceException, PolicyException;
	HandleNoAnswerResponse handleNoAnswer(HandleNoAnswer handleNoAnswer) throws RemoteException, ServiceException, PolicyException;
	HandleCalledNumberResponse handleCalledNumber(HandleCalledNumber handleCalledNumber) throws RemoteException, ServiceException, PolicyException;
}
