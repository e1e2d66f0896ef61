/*
 * Hands out CORBA references to monitor servants by interface name, creating and activating each
 * servant the first time its name is requested. getMonitor compares the name against nine fixed
 * strings. On a match it builds the matching Remote*Monitor if needed, passes it once to
 * TheOrb.activateObject, and returns the reference from the servant's _this(). Later requests for
 * the same name reuse the servant cached in the matching field, so one InitialMonitor holds at
 * most one servant of each kind.
 */
package com.appium.XTE.Monitors.RemoteMonitors;

import com.appium.CorbaWrapper.TheOrb;
import com.appium.Log.__;
import com.appium.XTE.Monitors.RemoteInterfaces.InitialMonitorInterfacePOA;

import org.omg.CORBA.Object;

public class InitialMonitor extends InitialMonitorInterfacePOA {
	
	/**
	 * Each of these nine fields caches the single servant for one interface name; null means that
	 * kind has not yet been requested from this InitialMonitor.
	 */
	private RemoteUserLocationMonitor userLocationMonitor;
	private RemoteUserLocationCamelMonitor userLocationCamelMonitor;
	private RemoteUserLocationEmergencyMonitor userLocationEmergencyMonitor;
	private RemoteUserStatusMonitor userStatusMonitor;
	private RemoteUserInteractionMonitor userInteractionMonitor;
	private RemoteGCCMonitor gCCMonitor;
	private RemoteChargingMonitor chargingMonitor;
	private RemoteMPCCMonitor mpccMonitor;
	private RemoteMessagingMonitor messagingMonitor;

	public InitialMonitor() {
	}

	/**
	 * Names must match exactly, case included: "CHARGING" returns the charging servant, while
	 * "charging" falls through to the error branch. A null interfaceName throws
	 * NullPointerException at the first equals call.
	 */
	public Object getMonitor(String interfaceName) {
		if (interfaceName.equals("USER_LOCATION")) {
			// Creation and activation happen together and only on the first request, so a servant
			// is activated once rather than on every lookup.
			if (userLocationMonitor == null) {
				userLocationMonitor = new RemoteUserLocationMonitor();
				TheOrb.activateObject(userLocationMonitor);
			}

			Object obj = userLocationMonitor._this();
			return obj;
		}
		if (interfaceName.equals("USER_LOCATION_CAMEL")) {
			if (userLocationCamelMonitor == null) {
				userLocationCamelMonitor = new RemoteUserLocationCamelMonitor();
				TheOrb.activateObject(userLocationCamelMonitor);
			}

			Object obj = userLocationCamelMonitor._this();
			return obj;
		}
		if (interfaceName.equals("USER_LOCATION_EMERGENCY")) {
			if (userLocationEmergencyMonitor == null) {
				userLocationEmergencyMonitor = new RemoteUserLocationEmergencyMonitor();
				TheOrb.activateObject(userLocationEmergencyMonitor);
			}

			Object obj = userLocationEmergencyMonitor._this();
			return obj;
		}
		if (interfaceName.equals("USER_STATUS")) {
			if (userStatusMonitor == null) {
				userStatusMonitor = new RemoteUserStatusMonitor();
				TheOrb.activateObject(userStatusMonitor);
			}
			Object obj = userStatusMonitor._this();
			return obj;
		}
		if (interfaceName.equals("USER_INTERACTION")) {
			if (userInteractionMonitor == null) {
				userInteractionMonitor = new RemoteUserInteractionMonitor();
				TheOrb.activateObject(userInteractionMonitor);
			}
			Object obj = userInteractionMonitor._this();
			return obj;
		}
		if (interfaceName.equals("CALL_CONTROL")) {
			if (gCCMonitor == null) {
				gCCMonitor = new RemoteGCCMonitor();
				TheOrb.activateObject(gCCMonitor);
			}
			Object obj = gCCMonitor._this();
			return obj;
		}
		if (interfaceName.equals("CHARGING")) {
			if (chargingMonitor == null) {
				chargingMonitor = new RemoteChargingMonitor();
				TheOrb.activateObject(chargingMonitor);
			}
			Object obj = chargingMonitor._this();
			return obj;
		}
		if (interfaceName.equals("MULTI_PARTY_CALL_CONTROL")) {
			if (mpccMonitor == null) {
				mpccMonitor = new RemoteMPCCMonitor();
				TheOrb.activateObject(mpccMonitor);
			}
			Object obj = mpccMonitor._this();
			return obj;
		}
		if (interfaceName.equals("MESSAGING"))
		{
			if(messagingMonitor == null) 
			{
				messagingMonitor = new RemoteMessagingMonitor();
				TheOrb.activateObject(messagingMonitor);
			}

			Object obj = messagingMonitor._this();
			return obj;
		}
		// Reached only when no name matched; the caller gets null rather than an exception and
		// must check for it.
		__.error(this, "Unknown kind of object was requested: "
				+ interfaceName);
		return null;
	}
}
