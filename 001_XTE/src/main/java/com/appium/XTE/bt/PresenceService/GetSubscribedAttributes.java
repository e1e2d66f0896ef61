/*
 * Request holder for requestor, target and watcher URIs, the same three fields as
 * BlockSubscription; setters store values unchanged, and unset fields read as null.
 */
package com.appium.XTE.bt.PresenceService;

import java.net.URI;

public class GetSubscribedAttributes {
	private URI requestor;
	private URI target;
	private URI watcher;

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

	public void setWatcher(URI watcher_) {
		this.watcher = watcher_;
	}

	public URI getWatcher() {
		return watcher;
	}

}
