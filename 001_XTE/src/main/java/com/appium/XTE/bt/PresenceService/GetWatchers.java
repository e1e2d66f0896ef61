/*
 * Request holder with requestor and target URIs, the same shape as GetOpenSubscriptions; no field
 * is checked or given a default beyond null.
 */
package com.appium.XTE.bt.PresenceService;

import java.net.URI;

public class GetWatchers {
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
