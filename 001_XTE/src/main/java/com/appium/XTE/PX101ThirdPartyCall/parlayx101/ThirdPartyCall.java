/*
 * Service interface for the web service described by the WSDL named in the annotation;
 * ThirdPartyCallFactory builds proxies for it. makeACall returns a call identifier string, which
 * the other three operations take to refer to that call. Each operation declares its own checked
 * faults besides RemoteException.
 */
package com.appium.XTE.PX101ThirdPartyCall.parlayx101;

import com.appium.core.ws.WebService;

import java.rmi.Remote;
import java.rmi.RemoteException;

@WebService(wsdl="parlayx_third_party_calling_service.wsdl")
public interface ThirdPartyCall extends Remote
{
	public String makeACall(
	   EndUserIdentifier				caller
	  ,EndUserIdentifier				callee
	  ,String							calledSubscriberParam
	) throws java.rmi.RemoteException
	        ,UnknownEndUserException
			,InvalidArgumentException
			,ServiceException
	;

	public CallInformationType getCallInformation(
	   String						callIdentifier
	) throws java.rmi.RemoteException
			,UnknownCallIdentifierException
			,ServiceException
	;

	public void endCall(
	   String						callIdentifier
	) throws java.rmi.RemoteException
			,CallTerminatedException
			,UnknownCallIdentifierException
			,ServiceException
	;

	public void cancelCallRequest(
	   String						callIdentifier
	) throws java.rmi.RemoteException
			,CallConnectedException
			,UnknownCallIdentifierException
			,ServiceException
	;
}
