/*
 * Remote Terminal Location port bound to its WSDL: its one call returns the LocationInfo for
 * address, given a requester and the wanted accuracy.
 */
package com.appium.XTE.parlayx101.location;

import com.appium.core.ws.WebService;

import java.rmi.Remote;
import java.rmi.RemoteException;

@WebService(wsdl = "parlayx_terminal_location_service.wsdl")
	public interface MobileTerminalLocation extends Remote 
{
	LocationInfo getLocation (EndUserIdentifier address, EndUserIdentifier requester, LocationAccuracy accuracy) throws RemoteException, InvalidArgumentException, UnknownEndUserException, ServiceException, PolicyException;
}
