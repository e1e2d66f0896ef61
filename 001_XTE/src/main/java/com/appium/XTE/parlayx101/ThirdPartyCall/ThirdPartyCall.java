package com.appium.XTE.parlayx101.ThirdPartyCall;

import com.appium.core.ws.WebService;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * WebService interface definition for: ThirdPartyCall
 * 
 * Comments:
 * 
 * This interface describes the Third Party Call operations. This interface
 * defines three actions (makeACall, cancelCallRequest and endCall) for initiate
 * a call, terminate a call or cancel a call.
 * 
 */
@WebService(wsdl = "parlayx_third_party_calling_service.wsdl")
public interface ThirdPartyCall
    extends Remote
{

    /**
     * Operation makeACall
     * 
     * Comments:
     * 
     * This operation is used to create a new call. The makeACall operation
     * should establish the call -- calling the originator and then forwarding
     * to the terminator. (The operation is synchronous and may take some time
     * to complete.) The invocation of this operation guarantees the call is
     * initiated. The operation returns immediately with callRequestIdentifier.
     * 
     * Parameters:
     * 
     * originator [in] A URI identifying the end-user who should be securely
     * called first. The Sending Software indicates that billing is to be
     * debited to this end-user. Note that the operator hosting this interface
     * must be able to identify the end-user by this URI. The URI may be in any
     * format. For the avoidance of doubt, this field is not restricted to MSISDN
     * format particular to one network, but may be GT, MSISDN or X.509.
     * terminator [in] A URI identifying the end-user who should normally be
     * called second (the party who receives the call).
     * chargingInformation [in] Optional information relating to the
     * transaction. Used by the server (network) to populate the billing record
     * of the requesting Sending Software service provider. If this parameter is
     * not provided, no charging will be applied for this operation.
     * 
     * Result:
     * 
     * callRequestIdentifier A string passed back after the establishment of a
     * session with the Network Server.
     * 
     * Exceptions:
     * 
     * UnknownEndUserUnknownEndUser is a server exception thrown when either of
     * the two end-users specified for the call are not known to this
     * implementation. InvalidArgumentInvalidArgument is a server exception
     * thrown in HTTP protocol binding only. ServiceExceptionThrown if it is not
     * possible to deliver a request to the server, the server should throw a
     * ServiceException, with a more specific exception encoded in text.
     * 
     * Detail:
     * 
     * The makeACall operation normally means that call is setup between A-Party
     * the caller (originator) and B-Party(terminator). More specifically, the
     * call is setup in two steps. When A party (originator) answers the call,
     * then the system makes an automatic outbound call to B party (terminator),
     * and connect the call to B party.
     * 
     * Preconditions:
     * 
     * The networks exists at least two end users (A party and B party) for this
     * service. And the A party is the originator an B party is the terminator.
     * 
     * PostConditions:
     * 
     * If the makeACall operation can run successfully, an outbound call will be
     * made and connected between A party and B party successfully. In addition,
     * makeACall function returns the immediate with the call request
     * identifier.
     */
    String makeACall(EndUserIdentifier originator,
        EndUserIdentifier terminator, String chargingInformation)
        throws RemoteException, UnknownEndUserException,
        InvalidArgumentException, ServiceException;

    /**
     * Operation getCallInformation
     * 
     * 
     * Comments:
     * 
     * This operation is used to retrieve information about the call.
     * 
     * Parameters:
     * 
     * callIdentifier [in] The identifier of the call in which the information is
     * requested. This should be the "correlator" value given by the
     * implementation in makeACall and CallDirection. Result:
     * callInformation. The returned data structure CallInformation carries the
     * following information: 1. call status; 2. call start time; 3. call
     * duration(minutes); 4. termination cause of the call;
     * 
     * Exceptions:
     * 
     * UnknownCallIdentifierUnknownCallIdentifier is a server exception thrown
     * when the call identifier is not recognized by the server.
     * ServiceExceptionThrown if it is not possible to deliver a request to the
     * server, the server should throw a ServiceException, with a more specific
     * exception encoded in text.
     * 
     * Detail:
     * 
     * Preconditions:
     * 
     * None.
     * 
     * PostConditions:
     * 
     * Return the call information or throw the error exception, eg
     * unknownCallIdentifier and ServiceException
     * 
     */
    CallInformationType getCallInformation(String callIdentifier)
        throws RemoteException, UnknownCallIdentifierException,
        ServiceException;

    /**
     * Operation endCall
     * 
     * 
     * Comments:
     * 
     * This operation is used for ending a call.
     * 
     * 
     * Parameters:
     * 
     * callIdentifier [in] The identifier of the call to be ended. This should
     * be the "correlator" value given by the implementation in makeACall and
     * CallDirection. Result: None.
     * 
     * 
     * Exceptions:
     * 
     * UnknownCallIdentifierUnknownCallIdentifier is a server exception thrown
     * when the call identifier is not recognized by the server.
     * CallTerminatedExceptionCallTerminatedException is a server exception
     * thrown if the call has already been terminated.
     * ServiceExceptionThrown if it is not possible to deliver a request to the
     * server, the server should throw a ServiceException, with a more specific
     * exception encoded in text.
     * 
     * Detail:
     * 
     * Preconditions:
     * 
     * The call must be established successfully.
     * 
     * PostConditions:
     * 
     * If endcall operation can run successfully, the call will be terminated
     * successfully.
     * 
     */
    void endCall(String callIdentifier) throws RemoteException,
        CallTerminatedException, UnknownCallIdentifierException,
        ServiceException;

    /**
     * Operation cancelCallRequest
     * 
     * Comments:
     * 
     * This operation is used to cancel a call request.
     * 
     * Parameters:
     * 
     * callIdentifier [in] The identifier of a call. This should be the
     * correlator value given by the implementation in makeACall and
     * CallDirection. Result: None.
     * 
     * Exceptions:
     * 
     * UnknownCallIdentifierUnknownCallIdentifier is a server exception thrown
     * when the call identifier is not recognized by the server.
     * CallConnectedExceptionCallConnectedException is a server exception thrown
     * if the call has already been connected.
     * ServiceExceptionThrown if it is not possible to deliver a request to the
     * server, the server should throw a ServiceException, with a more specific
     * exception encoded in text.
     * 
     * Detail:
     * 
     * Preconditions: This operation (cancelCallRequest) can only be used during
     * the following phases:
     * 
     * i) A valid call request is sent from the client to the server. ii) A
     * timeout is triggered in the server (the time length is configurable), but
     * the client does not receive any reply.
     * 
     */
    void cancelCallRequest(String callIdentifier) throws RemoteException,
        CallConnectedException, UnknownCallIdentifierException,
        ServiceException;

}
