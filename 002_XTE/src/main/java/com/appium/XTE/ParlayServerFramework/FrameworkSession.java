package com.appium.XTE.ParlayServerFramework;

import com.appium.CorbaWrapper.TheOrb;

import org.csapi.IpInterface;
import org.csapi.fw.TpAuthDomain;
import org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthentication;
import org.csapi.fw.fw_access.trust_and_security.IpAccess;
import org.csapi.fw.fw_access.trust_and_security.IpAuthentication;
import org.csapi.fw.fw_application.discovery.IpServiceDiscovery;
import org.csapi.fw.fw_application.integrity.IpFaultManager;
import org.csapi.fw.fw_application.integrity.IpHeartBeatMgmt;
import org.csapi.fw.fw_application.integrity.IpLoadManager;
import org.csapi.fw.fw_application.integrity.IpOAM;
import org.csapi.fw.fw_application.notification.IpEventNotification;
import org.csapi.fw.fw_application.service_agreement.IpServiceAgreementManagement;

/**
 * Session of a client with the Framework.
 * Creates and activates the Framework interface objects for this session.
 */
public class FrameworkSession {

	public final TpAuthDomain clientDomain;
	private APILevelAuthentication apiLevelAuthentication;
	private Authentication authentication;
	private Access access;
	private ServiceDiscovery serviceDiscovery;

	public FrameworkSession(TpAuthDomain clientDomain) {
		this.clientDomain = clientDomain;
	}
	
	/**
	 * Implements the creation of a new APILevelAuthentication object.
	 * @return The CORBA reference to the new APILevelAuthentication.
	 */
	public IpAPILevelAuthentication createAPILevelAuthentication() {
		apiLevelAuthentication = new APILevelAuthentication(this);
		TheOrb.activateObject(apiLevelAuthentication);
		return apiLevelAuthentication._this();
	}

	/**
	 * Implements the creation of a new Authentication object.
	 * @return The CORBA reference to the new Authentication.
	 */
	public IpAuthentication createAuthentication() {
		authentication = new Authentication(this);
		TheOrb.activateObject(authentication);
		return authentication._this();
	}

	/**
	 * Implements the creation of a new Access object.
	 * @param callback
	 * @return The CORBA reference to the new Access.
	 */
	public IpAccess createAccess(IpInterface callback) {
		access = new Access(this, callback);
		TheOrb.activateObject(access);
		return access._this();
	}

	/**
	 * Implements the creation of a new ServiceDiscovery object.
	 * @return The CORBA reference to the new ServiceDiscovery.
	 */
	public IpServiceDiscovery createServiceDiscovery() {
		serviceDiscovery = new ServiceDiscovery(this);
		TheOrb.activateObject(serviceDiscovery);
		return serviceDiscovery._this();
	}

	/**
	 * Implements the creation of a new ServiceAgreementManagement object.
	 * @param callback
	 * @return The CORBA reference to the new ServiceAgreementManagement.
	 */
	public IpServiceAgreementManagement createServiceAgreementManagement(IpInterface callback) {
		ServiceAgreementManagement serviceAgreementManagement = new ServiceAgreementManagement(this, callback);
		TheOrb.activateObject(serviceAgreementManagement);
		return serviceAgreementManagement._this();
	}

	/**
	 * Implements the creation of a new HeartBeatMgmt object.
	 * @param callback
	 * @return The CORBA reference to the new HeartBeatMgmt.
	 */
	public IpHeartBeatMgmt createHeartBeatManagement(IpInterface callback) {
		HeartBeatMgmt heartBeatMgmt = new HeartBeatMgmt(this, callback);
		TheOrb.activateObject(heartBeatMgmt);
		return heartBeatMgmt._this();
	}

	/**
	 * Implements the creation of a new FaultManager object.
	 * @param callback
	 * @return The CORBA reference to the new FaultManager.
	 */
	public IpFaultManager createFaultManager(IpInterface callback) {
		FaultManager faultManager = new FaultManager(this, callback);
		TheOrb.activateObject(faultManager);
		return faultManager._this();
	}

	/**
	 * Implements the creation of a new LoadManager object.
	 * @param callback
	 * @return The CORBA reference to the new LoadManager.
	 */
	public IpLoadManager createLoadManager(IpInterface callback) {
		LoadManager loadManager = new LoadManager(this, callback);
		TheOrb.activateObject(loadManager);
		return loadManager._this();
	}

	/**
	 * Implements the creation of a new EventNotification object.
	 * @param callback
	 * @return The CORBA reference to the new EventNotification.
	 */
	public IpEventNotification createEventNotification(IpInterface callback) {
		EventNotification event = new EventNotification(this, callback);
		TheOrb.activateObject(event);
		return event._this();
	}

	/**
	 * Implements the creation of a new OAM object.
	 * @param callback
	 * @return The CORBA reference to the new OAM.
	 */
	public IpOAM createOAM(IpInterface callback) {
		OAM oam = new OAM(this, callback);
		TheOrb.activateObject(oam);
		return oam._this();
	}

}
