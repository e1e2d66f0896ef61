/*
 * Callback body carrying a terminal's new status. The client checks correlator against its latest
 * request and address against the configured terminals before recording currentStatus.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

import java.net.URI;

public class StatusNotification {
	private String correlator;
	
	private URI address;
	
	private Status currentStatus;

	public void setCorrelator(String correlator) {
		this.correlator = correlator;
	}

	public String getCorrelator() {
		return correlator;
	}

	public void setAddress(URI address) {
		this.address = address;
	}

	public URI getAddress() {
		return address;
	}

	public void setCurrentStatus(Status currentStatus) {
		this.currentStatus = currentStatus;
	}

	public Status getCurrentStatus() {
		return currentStatus;
	}
}
