/*
 * Carries the result as an array of PresenceAttribute, stored by reference as passed to the
 * setter.
 */
package com.appium.XTE.bt.PresenceService;

public class GetPresenceResponse {
	private PresenceAttribute[] result;

	public void setResult(PresenceAttribute[] result_) {
		this.result = result_;
	}

	public PresenceAttribute[] getResult() {
		return result;
	}

}
