/*
 * Builds TerminalStatus client proxies for an endpoint URL through the port factory inherited from
 * ServiceEndpointFactory, with or without credentials. The constructor is private, so callers use
 * only the static createPort methods.
 */
package com.appium.XTE.parlayx21.TerminalStatus;

import com.appium.core.ws.portfactory.ServiceEndpointFactory;
import com.appium.core.ws.portfactory.WebServicePortFactory;

import java.net.URL;

public class TerminalStatusFactory extends ServiceEndpointFactory{

    private TerminalStatusFactory(WebServicePortFactory portFactory) {
		super(portFactory);
	}

	public static TerminalStatus createPort(URL hostUrl) throws Exception{
		return (TerminalStatus)getPortFactory().createPort(TerminalStatus.class, hostUrl);
	}
	
	public static TerminalStatus createPort(URL hostUrl,String username,String password)throws Exception{
		return (TerminalStatus)getPortFactory().createPort(TerminalStatus.class, hostUrl,username,password);
		
	}
	
}
