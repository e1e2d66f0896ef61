/*
 * Pairs a correlator string and a URI address with a ServiceError reason in a mutable bean whose
 * setters store values unchecked.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotification;

import java.net.URI;

public class StatusError {
	private String correlator;
	private URI address;
	private ServiceError reason;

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

	public void setReason(ServiceError value) {
		this.reason = value;
	}

	public ServiceError getReason() {
		return this.reason;
	}

}
