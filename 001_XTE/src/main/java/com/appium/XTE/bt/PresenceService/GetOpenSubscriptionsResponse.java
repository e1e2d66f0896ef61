/*
 * Carries the result as an array of SubscriptionRequest, kept by reference exactly as the setter
 * received it.
 */
package com.appium.XTE.bt.PresenceService;

public class GetOpenSubscriptionsResponse {
	private SubscriptionRequest[] result;

	public void setResult(SubscriptionRequest[] result_) {
		this.result = result_;
	}

	public SubscriptionRequest[] getResult() {
		return result;
	}

}
