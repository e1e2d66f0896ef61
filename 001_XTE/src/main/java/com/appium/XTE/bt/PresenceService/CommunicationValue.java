/*
 * Wraps an array of CommunicationMeans; the setter keeps the caller's array itself rather than a
 * copy, so later edits to it show through getMeans.
 */
package com.appium.XTE.bt.PresenceService;

public class CommunicationValue {
	private CommunicationMeans[] means;

	public void setMeans(CommunicationMeans[] means_) {
		this.means = means_;
	}

	public CommunicationMeans[] getMeans() {
		return means;
	}

}
