/*
 * Starts sessions by calling a TAS web bean's createCall in one of three argument forms, picked by
 * the signature set in TASWebBeanInitiatorConfig. Each session takes a fresh destination address
 * from the inherited triggerInfo, and for the two richer forms also an originating address, each
 * wrapped in a TpAddress.
 */
package com.appium.XTE.SessionInitiators;

import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Log.__;
import com.appium.Parlay.TpAddress;
import com.appium.Parlay.TpAddressPlan;
import com.appium.Parlay.TpAddressPresentation;
import com.appium.Parlay.TpAddressScreening;
import com.appium.TAS.WebBase.TASWebBean;

public class TASWebBeanInitiator extends AbstractSessionInitiator {
	private TASWebBean tasWebBean;
    
	public TASWebBeanInitiator() {
		__.debugComponent(this, "Using default call creator implementation.");
		tasWebBean = new TASWebBean();
	}

	public String getName() {
		return "TASWebBean Initiator";
	}

	public String getDescription() {
		return "This implementation uses the TAS Web Bean to initiate sessions in a XWay Session Container.";
	}

	public XNodeConfigObject getConfigObject() {
		return (XNodeConfigObject) TASWebBeanInitiatorConfig.getInstance();
	}

	public void initiateSession() {
		// Signature and application id are read from the config singleton on every call, so config
		// changes take effect on the next session.
		switch (TASWebBeanInitiatorConfig.getInstance().getSignature()) {
			case TASWebBeanInitiatorConfig.SIGNATURE_SIMPLE :
				tasWebBean.createCall(
					TASWebBeanInitiatorConfig.getInstance().getAppID(),
					createTpAddress(triggerInfo.getNextDestinationAddress()));
				break;
			case TASWebBeanInitiatorConfig.SIGNATURE_NORMAL :
				// Arguments evaluate left to right, so the next originating address is taken
				// before the next destination.
				tasWebBean.createCall(
					TASWebBeanInitiatorConfig.getInstance().getAppID(),
					createTpAddress(triggerInfo.getNextOriginatingAddress()),
					createTpAddress(triggerInfo.getNextDestinationAddress()));
				break;
			case TASWebBeanInitiatorConfig.SIGNATURE_EXTENSIVE :
				// The originating address becomes element 0 and the destination element 1 of the
				// array.
				tasWebBean.createCall(
					TASWebBeanInitiatorConfig.getInstance().getAppID(),
					createTpAddressArray(
						triggerInfo.getNextOriginatingAddress(),
						triggerInfo.getNextDestinationAddress()));
				break;
			default :
				// An unknown value starts no call; it is only logged.
				__.bug(this, "Unknown signture type: "+TASWebBeanInitiatorConfig.getInstance().getSignature());
				break;
		}
	}

	/**
	 * Builds an E.164 address, presentation allowed and screening passed, with empty name and
	 * sub-address.
	 */
	private TpAddress createTpAddress(String addr) {
		TpAddress tpAddress = new TpAddress();
		tpAddress.AddrString = addr;
		tpAddress.Name = "";
		tpAddress.Plan = TpAddressPlan.P_ADDRESS_PLAN_E164;
		tpAddress.Presentation = TpAddressPresentation.P_ADDRESS_PRESENTATION_ALLOWED;
		tpAddress.Screening = TpAddressScreening.P_ADDRESS_SCREENING_USER_VERIFIED_PASSED;
		tpAddress.SubAddressString = "";
		return tpAddress;
	}
	
	private TpAddress[] createTpAddressArray(String first, String second) {
		TpAddress[] result = new TpAddress[2];
		result[0]= createTpAddress(first);
		result[1]= createTpAddress(second);
		return result;
	}

}
