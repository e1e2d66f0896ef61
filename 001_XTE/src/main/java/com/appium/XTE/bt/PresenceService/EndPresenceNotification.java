/*
 * Request holder for a single correlator string, stored as given and null until set.
 */
package com.appium.XTE.bt.PresenceService;

public class EndPresenceNotification {
	private String correlator;

	public void setCorrelator(String correlator_) {
		this.correlator = correlator_;
	}

	public String getCorrelator() {
		return correlator;
	}


}
