/*
 * Carries the result as an array of PresenceAttributeType constants, kept by reference as the
 * setter received it.
 */
package com.appium.XTE.bt.PresenceService;

public class GetSubscribedAttributesResponse {
	private PresenceAttributeType[] result;

	public void setResult(PresenceAttributeType[] result_) {
		this.result = result_;
	}

	public PresenceAttributeType[] getResult() {
		return result;
	}

}
