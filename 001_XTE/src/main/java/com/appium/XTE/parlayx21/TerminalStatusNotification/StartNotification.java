/*
 * Bundles the parameters of a start request: a SimpleReference, arrays of URI addresses and Status
 * criteria, an immediate-check flag, two TimeMetric values and an int count. Every field is a
 * plain mutable property with no validation.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotification;

import java.net.URI;

public class StartNotification {
	private SimpleReference reference;
	private URI[] addresses;
	private Status[] criteria;
	/**
	 * If their setters are never called, checkImmediate stays false and count stays 0, while the
	 * object fields stay null.
	 */
	private boolean checkImmediate;
	private TimeMetric frequency;
	private TimeMetric duration;
	private int count;

	public void setReference(SimpleReference value) {
		this.reference = value;
	}

	public SimpleReference getReference() {
		return this.reference;
	}

	public void setAddresses(URI[] value) {
		// The array is stored by reference, so later changes to the caller's array show through
		// getAddresses.
		this.addresses = value;
	}

	public URI[] getAddresses() {
		return this.addresses;
	}

	public void setCriteria(Status[] value) {
		// This array is also kept by reference rather than copied.
		this.criteria = value;
	}

	public Status[] getCriteria() {
		return this.criteria;
	}

	public void setCheckImmediate(boolean value) {
		this.checkImmediate = value;
	}

	public boolean isCheckImmediate() {
		return this.checkImmediate;
	}

	public void setFrequency(TimeMetric value) {
		this.frequency = value;
	}

	public TimeMetric getFrequency() {
		return this.frequency;
	}

	public void setDuration(TimeMetric value) {
		this.duration = value;
	}

	public TimeMetric getDuration() {
		return this.duration;
	}

	public void setCount(int value) {
		this.count = value;
	}

	public int getCount() {
		return this.count;
	}

}
