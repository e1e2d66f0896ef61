package com.appium.XTE.parlayx21.TerminalStatus;

import com.appium.core.ws.WebService;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The WSDL file is named by string, so a renamed file must be matched here.
 */
@WebService(wsdl="parlayx_terminal_status_service_2_1.wsdl")
public interface TerminalStatus extends Remote{

    /**
     * This operation is called to get status of a single terminal. 
     */
    GetStatusResponse getStatus(GetStatus getStatus) throws RemoteException, ServiceException, PolicyException;

    /**
     * This operation is called to get status of a group of terminals. 
     */
    GetStatusForGroupResponse getStatusForGroup(GetStatusForGroup getStatusForGroup) throws RemoteException, ServiceException, PolicyException;

}
