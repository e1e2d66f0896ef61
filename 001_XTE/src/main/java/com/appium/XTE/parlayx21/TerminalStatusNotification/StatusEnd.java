/*
 * Carries one correlator string, set and read through a plain setter and getter with no checks.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotification;

public class StatusEnd {
	private String correlator;

	public void setCorrelator(String value) {
		this.correlator = value;
	}

	public String getCorrelator() {
		return this.correlator;
	}

}
