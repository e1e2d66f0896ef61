/*
 * Resolves a requested Parlay service name to a CORBA object reference. createObject tests the
 * name against prefixes in a fixed order, usually one standard name and one TCTESTGW alias per
 * service, with P_TERMCAP and P_ACCOUNT having just one prefix. The first match picks the manager.
 * Each manager is held in its own field, created and activated on TheOrb on the first matching
 * request, and reused afterwards, so every later request for that service gets a reference to the
 * same servant. ParlayModule registers a single instance of this factory for all its gateway
 * names.
 */
package com.appium.XTE;

import com.appium.CorbaWrapper.TheOrb;
import com.appium.Log.__;
import com.appium.XTE.ParlayServerFramework.IServiceFactoryPOA;
import com.appium.XTE.ParlayServerFramework.ServerFrameworkConfig;
import com.appium.XTE.ServiceManagers.CallControlManager;
import com.appium.XTE.ServiceManagers.ChargingManager;
import com.appium.XTE.ServiceManagers.HosaUIManager;
import com.appium.XTE.ServiceManagers.MessagingManager;
import com.appium.XTE.ServiceManagers.MultiPartyCallControlManager;
import com.appium.XTE.ServiceManagers.UIManager;
import com.appium.XTE.ServiceManagers.UIManagerMulticast;
import com.appium.XTE.SessionComponents.AccountManagement.AccountManager;
import com.appium.XTE.SessionComponents.TerminalCapabilities.TerminalCapabilities;
import com.appium.XTE.SessionComponents.UserLocation.HosaUserLocation;
import com.appium.XTE.SessionComponents.UserLocation.UserLocation;
import com.appium.XTE.SessionComponents.UserLocationCamel.UserLocationCamel;
import com.appium.XTE.SessionComponents.UserLocationEmergency.UserLocationEmergency;
import com.appium.XTE.SessionComponents.UserStatus.UserStatus;

/**
 * Creates and caches the service manager matching a requested service name.
 */
public class ServiceFactory extends IServiceFactoryPOA {

	private static ServerFrameworkConfig serverFrameworkConfig = ServerFrameworkConfig.getInstance();
	/**
	 * Every manager field stays null until its first request. Nothing here clears them, so a
	 * manager lives as long as the factory does.
	 */
	CallControlManager callControlManager = null;
	MultiPartyCallControlManager multiPartyCallControlManager = null;
	UIManager uiManager = null;
	UIManagerMulticast uiManagerMulticast = null;
	UserLocation userLocation = null;
	UserLocationCamel userLocationCamel = null;
	UserLocationEmergency userLocationEmergency = null;
	UserStatus userStatus = null;
	TerminalCapabilities terminalCapabilities = null;
	ChargingManager chargingManager = null;
	AccountManager accountManager = null;
	MessagingManager messagingManager = null;
	HosaUIManager hosaUIManager = null;
	HosaUserLocation hosaUserLocation = null;

	public ServiceFactory() {
		__.enter(this, "new ServiceFactory");
		__.leave(this, "new ServiceFactory");
	}

	/**
	 * Matching uses startsWith, so extra text after a prefix is allowed: P_CALL_CONTROL_2 still
	 * reaches the call control manager. A null name throws NullPointerException at the first test,
	 * and a name that matches no prefix returns null.
	 */
	public org.omg.CORBA.Object createObject(String serviceName) {
		__.par("serviceName", serviceName);
		__.enter(this, "createObject");
		if (serviceName.startsWith("P_CALL_CONTROL")
				|| serviceName.startsWith("P_CC_TCTESTGW")) {
			// Activation happens only together with creation, so the servant is activated on the
			// ORB once per factory; _this() then yields its reference on every call.
			if (callControlManager == null) {
				callControlManager = new CallControlManager();
				TheOrb.activateObject(callControlManager);
			}
			org.omg.CORBA.Object result = callControlManager._this();
			__.par("CallControlManager");
			__.leave(this, "createObject");
			return result;
		} else if (serviceName.startsWith("P_MULTI_PARTY_CALL_CONTROL")
				|| serviceName.startsWith("P_MPCC_TCTESTGW")) {
			if (multiPartyCallControlManager == null) {
				multiPartyCallControlManager = new MultiPartyCallControlManager();
				TheOrb.activateObject(multiPartyCallControlManager);
			}
			org.omg.CORBA.Object result = multiPartyCallControlManager._this();
			__.par("MultiPartyCallControlManager");
			__.leave(this, "createObject");
			return result;
		} else if (serviceName.startsWith("P_USER_INTERACTION")
				|| serviceName.startsWith("P_UI_TCTESTGW")) {
			if (uiManager == null) {
				uiManager = new UIManager();
				TheOrb.activateObject(uiManager);
			}
			org.omg.CORBA.Object result = uiManager._this();
			__.par("UIManager");
			__.leave(this, "createObject");
			return result;
		} else if (serviceName.startsWith("SP_CW_USER_INTERACTION")
				|| serviceName.startsWith("SP_CW_UI_TCTESTGW")) {
			if (uiManagerMulticast == null) {
				uiManagerMulticast = new UIManagerMulticast();
				TheOrb.activateObject(uiManagerMulticast);
			}
			org.omg.CORBA.Object result = uiManagerMulticast._this();
			__.par("UIManagerMulticast");
			__.leave(this, "createObject");
			return result;
		} else if ((serviceName.startsWith("P_USER_LOCATION")
				&& !serviceName.startsWith("P_USER_LOCATION_CAMEL")
				&& !serviceName.startsWith("P_USER_LOCATION_EMERGENCY"))
				|| serviceName.startsWith("P_UL_TCTESTGW")) {
			if (userLocation == null) {
				userLocation = new UserLocation();
				TheOrb.activateObject(userLocation);
			}
			org.omg.CORBA.Object result = userLocation._this();
			__.par("UserLocation");
			__.leave(this, "createObject");
			return result;
		} else if (serviceName.startsWith("P_USER_LOCATION_CAMEL")
				|| serviceName.startsWith("P_ULC_TCTESTGW")) {
			if (userLocationCamel == null) {
				userLocationCamel = new UserLocationCamel();
				TheOrb.activateObject(userLocationCamel);
			}
			org.omg.CORBA.Object result = userLocationCamel._this();
			__.par("UserLocationCamel");
			__.leave(this, "createObject");
			return result;
		} else if (serviceName.startsWith("P_USER_LOCATION_EMERGENCY")
				|| serviceName.startsWith("P_ULE_TCTESTGW")) {
			if (userLocationEmergency == null) {
				userLocationEmergency = new UserLocationEmergency();
				TheOrb.activateObject(userLocationEmergency);
			}
			org.omg.CORBA.Object result = userLocationEmergency._this();
			return result;
		} else if (serviceName.startsWith("P_USER_STATUS")
				|| serviceName.startsWith("P_US_TCTESTGW")) {
			if (userStatus == null) {
				userStatus = new UserStatus();
				TheOrb.activateObject(userStatus);
			}
			org.omg.CORBA.Object result = userStatus._this();
			return result;
		} else if (serviceName.startsWith("P_TERMCAP")) {
			if (terminalCapabilities == null) {
				terminalCapabilities = new TerminalCapabilities();
				TheOrb.activateObject(terminalCapabilities);
			}
			org.omg.CORBA.Object result = terminalCapabilities._this();
			__.par("TerminalCapabilities");
			__.leave(this, "createObject");
			return result;
		} else if (serviceName.startsWith("P_ACCOUNT")) {
			if (accountManager == null) {
				accountManager = new AccountManager();
				TheOrb.activateObject(accountManager);
			}
			org.omg.CORBA.Object result = accountManager._this();
			__.par("AccountManager");
			__.leave(this, "createObject");
			return result;
		} else if (serviceName.startsWith("P_CHARGING")
				|| serviceName.startsWith("P_CS_TCTESTGW")) {
			if (chargingManager == null) {
				chargingManager = new ChargingManager();
				TheOrb.activateObject(chargingManager);
			}
			org.omg.CORBA.Object result = chargingManager._this();
			__.par("ChargingManager");
			__.leave(this, "createObject");
			return result;
		} else if (serviceName.startsWith("P_MESSAGING")
				|| serviceName.startsWith("P_GMS_TCTESTGW")) {
			if (messagingManager == null) {
				messagingManager = new MessagingManager();
				TheOrb.activateObject(messagingManager);
			}
			org.omg.CORBA.Object result = messagingManager._this();
			__.par("MessagingManager");
			__.leave(this, "createObject");
			return result;
			
		} else if (serviceName.startsWith("SP_HOSA_USER_INTERACTION") 
				|| serviceName.startsWith("SP_HOSA_UI_TCTESTGW")) { 
			// HOSA user interaction gets its own HosaUIManager, separate from the UIManager above.
			if (hosaUIManager == null) {
				hosaUIManager = new HosaUIManager ();
				TheOrb.activateObject(hosaUIManager);
			}
			org.omg.CORBA.Object result = hosaUIManager._this();
			__.par ("hosaUIManager");
			__.leave(this, "createObject");
			return result;			
		} else if (serviceName.startsWith("SP_HOSA_USER_LOCATION") 
				|| serviceName.startsWith("SP_HOSA_UL_TCTESTGW")) { 
			if (hosaUserLocation == null) {
				hosaUserLocation = new HosaUserLocation ();
				TheOrb.activateObject(hosaUserLocation);
			}
			org.omg.CORBA.Object result = hosaUserLocation._this();
			__.par ("hosaUserLocation");
			__.leave(this, "createObject");
			return result;			
		} else {
			__.error(this,
					"Unknown kind of object was requested: " + serviceName);
			return null;
		}
	}
}
