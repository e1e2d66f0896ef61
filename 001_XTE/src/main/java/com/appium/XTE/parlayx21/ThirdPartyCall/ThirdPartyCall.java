/*
 * Service interface with four operations, each taking one request wrapper and returning its
 * matching response type. Because it extends Remote, every method declares RemoteException
 * alongside the two service-specific exceptions.
 */
package com.appium.XTE.parlayx21.ThirdPartyCall;

import com.appium.core.ws.WebService;

import java.rmi.Remote;

/**
 * The annotation names the WSDL file that describes this service.
 */
@WebService(wsdl = "parlayx_third_party_call_service_2_1.wsdl")
public interface ThirdPartyCall extends Remote {
    public MakeCallResponse makeCall(MakeCall parameters) throws java.rmi.RemoteException, ServiceException, PolicyException;
    public GetCallInformationResponse getCallInformation(GetCallInformation parameters) throws java.rmi.RemoteException, ServiceException, PolicyException;
    public EndCallResponse endCall(EndCall parameters) throws java.rmi.RemoteException, ServiceException, PolicyException;
    public CancelCallRequestResponse cancelCallRequest(CancelCallRequest parameters) throws java.rmi.RemoteException, ServiceException, PolicyException;
}
