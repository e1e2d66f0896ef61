/*
 * Carries a correlator string, a URI address and a Status value in a mutable bean whose setters
 * store values unchecked.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotification;

import java.net.URI;

public class StatusNotification {
	private String correlator;
	private URI address;
	private Status currentStatus;

	public void setCorrelator(String value) {
		this.correlator = value;
	}

	public String getCorrelator() {
		return this.correlator;
	}

	public void setAddress(URI value) {
		this.address = value;
	}

	public URI getAddress() {
		return this.address;
	}

	public void setCurrentStatus(Status value) {
		this.currentStatus = value;
	}

	public Status getCurrentStatus() {
		return this.currentStatus;
	}

}
