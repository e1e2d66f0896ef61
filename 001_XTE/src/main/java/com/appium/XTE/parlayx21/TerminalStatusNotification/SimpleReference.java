/*
 * Groups an endpoint URI, an interface name and a correlator string into one mutable bean, and its
 * setters store values as given without validation.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotification;

import java.net.URI;

public class SimpleReference {
	private URI endpoint;
	private String interfaceName;
	private String correlator;

	public void setEndpoint(URI value) {
		this.endpoint = value;
	}

	public URI getEndpoint() {
		return this.endpoint;
	}

	public void setInterfaceName(String value) {
		this.interfaceName = value;
	}

	public String getInterfaceName() {
		return this.interfaceName;
	}

	public void setCorrelator(String value) {
		this.correlator = value;
	}

	public String getCorrelator() {
		return this.correlator;
	}

}
