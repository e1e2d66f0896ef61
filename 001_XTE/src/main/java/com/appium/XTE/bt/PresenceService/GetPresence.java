/*
 * Request holder naming a requestor URI, a target URI and the wanted attribute kinds as
 * PresenceAttributeType values.
 */
package com.appium.XTE.bt.PresenceService;

import java.net.URI;

public class GetPresence {
	private URI requestor;
	private URI target;
	/**
	 * Stores the caller's array, not a copy; null and empty arrays are both accepted without
	 * checks.
	 */
	private PresenceAttributeType[] attributes;

	public void setRequestor(URI r) {
		this.requestor = r;
	}

	public URI getRequestor() {
		return requestor;
	}

	public void setTarget(URI target_) {
		this.target = target_;
	}

	public URI getTarget() {
		return target;
	}

	public void setAttributes(PresenceAttributeType[] attributes_) {
		this.attributes = attributes_;
	}

	public PresenceAttributeType[] getAttributes() {
		return attributes;
	}

}
