/*
 * Entry point of the framework: each initiateAuthentication call builds a new FrameworkSession and
 * hands back an authentication interface chosen by authType. Depending on the configured delay, it
 * may also call authenticationSucceeded on the client's interface, either at once or later, and
 * then waits a configured time before returning.
 */
package com.appium.XTE.ParlayServerFramework;

import com.appium.Basement.Synchronization.Asynchronizer;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;

import org.csapi.P_INVALID_INTERFACE_TYPE;
import org.csapi.TpCommonExceptions;
import org.csapi.fw.P_INVALID_AUTH_TYPE;
import org.csapi.fw.P_INVALID_DOMAIN_ID;
import org.csapi.fw.TpAuthDomain;
import org.csapi.fw.TpDomainID;
import org.csapi.fw.fw_access.trust_and_security.IpClientAPILevelAuthenticationHelper;
import org.csapi.fw.fw_access.trust_and_security.IpInitialPOA;

/**
 * The Framework's entry point.
 */
public class Initial extends IpInitialPOA {

	public Initial() {
		VERSION.register();
	}
	
	/**
	 * Starts the authentication of a client and creates its framework session.
	 * @param clientDomain
	 * @param authType
	 * @return The Framework's authentication domain.
	 * @throws TpCommonExceptions
	 * @throws P_INVALID_DOMAIN_ID
	 * @throws P_INVALID_INTERFACE_TYPE
	 * @throws P_INVALID_AUTH_TYPE
	 */
	public TpAuthDomain initiateAuthentication(TpAuthDomain clientDomain, String authType) throws TpCommonExceptions, P_INVALID_DOMAIN_ID, P_INVALID_INTERFACE_TYPE, P_INVALID_AUTH_TYPE {

		__.par("DomainID.ClientAppID",clientDomain.DomainID.ClientAppID());
		__.par("AuthInterface",clientDomain.AuthInterface);
		__.arrive( "Gateway", "initiateAuthentication" );

		// A fresh session per call, so repeated calls from one client create separate sessions.
		FrameworkSession frameworkSession = new FrameworkSession(clientDomain);

		// AuthInterface stays null only until the branch below sets it; an unsupported authType
		// throws first, so null is never returned.
		TpAuthDomain authDomain = new TpAuthDomain(new TpDomainID(), null);
		authDomain.DomainID.FwID("Sample Parlay 3.1 Framework");
		// A null authType throws NullPointerException here; for example "P_OSA_AUTHENTICATION"
		// selects the APILevelAuthentication object.
		if (authType.equals("P_OSA_AUTHENTICATION")) {	
			authDomain.AuthInterface = frameworkSession.createAPILevelAuthentication();
		}
		else if (authType.equals("P_AUTHENTICATION")) {
			authDomain.AuthInterface = frameworkSession.createAuthentication();
		}
		else {
			throw new P_INVALID_AUTH_TYPE ("AuthType not supported: "+authType);
		}

		ServerFrameworkConfig cfg = ServerFrameworkConfig.getInstance();
		int delayPrematureAuthSucceeded = cfg.getDelayPrematureAuthSucceeded();
		// A delay of 0 calls back synchronously before this method returns; a positive delay posts
		// the call; a negative delay makes no callback at all.
		if (delayPrematureAuthSucceeded == 0) {
			// Immediate authenticationSucceeded as soon as the AuthenticationInterface has been exported
			try {
				__.pre(this,"authenticationSucceeded");
				// Narrowing fails if the client's interface is not an
				// IpClientAPILevelAuthentication; the catch only logs, so the domain is still
				// returned.
				IpClientAPILevelAuthenticationHelper.narrow(clientDomain.AuthInterface).authenticationSucceeded();
				__.post(this,"authenticationSucceeded");				
			} catch (Exception ex) {
				__.error(this, "authenticationSucceeded failed", ex);
			}
		} else if (delayPrematureAuthSucceeded > 0) {
			// Asynchronous authenticationSucceeded after the specified delay
			new Asynchronizer().post(new MethodObject(clientDomain.AuthInterface) {
				public void exec() {
					try {
						__.pre(this,"authenticationSucceeded");
						// Runs later on the asynchronizer, so failures here are only logged and
						// never reach the caller.
						IpClientAPILevelAuthenticationHelper.narrow((org.omg.CORBA.Object)obj1).authenticationSucceeded();
						__.post(this,"authenticationSucceeded");						
					} catch (Exception ex) {
						__.error(this, "authenticationSucceeded failed", ex);
					}
				}
			}, delayPrematureAuthSucceeded);
		} 
		
        // An interrupt ends the wait early without an error.
        try {
        	// Configured delay before returning from initiateAuthentication.
        	Thread.sleep(cfg.getDelayInitAuth());
        } catch (InterruptedException e) {}
 
        __.depart("Gateway","initiateAuthentication");
		return authDomain;
	}

}
