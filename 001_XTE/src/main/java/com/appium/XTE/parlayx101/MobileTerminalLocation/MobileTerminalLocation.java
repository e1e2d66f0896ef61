/*
 * Remote interface for the terminal location web service, described by the named WSDL; getLocation
 * asks for one end user's location on behalf of a requestor at a given accuracy.
 */
package com.appium.XTE.parlayx101.MobileTerminalLocation;

import com.appium.core.ws.WebService;

import java.rmi.Remote;
import java.rmi.RemoteException;

@WebService(wsdl="parlayx_terminal_location_service.wsdl")
public interface MobileTerminalLocation extends Remote {
    LocationInfo getLocation(EndUserIdentifier aEndUserIdentifier, 
            EndUserIdentifier requestor, LocationAccuracy accuracy)
            throws RemoteException, InvalidArgumentException,
            UnknownEndUserException, ServiceException, PolicyException;
}
