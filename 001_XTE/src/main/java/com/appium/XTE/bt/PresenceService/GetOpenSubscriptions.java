/*
 * Request holder with requestor and target URIs; each setter stores its argument unchanged, and
 * unset fields stay null.
 */
package com.appium.XTE.bt.PresenceService;

import java.net.URI;

public class GetOpenSubscriptions {
	private URI requestor;
	private URI target;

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

}
