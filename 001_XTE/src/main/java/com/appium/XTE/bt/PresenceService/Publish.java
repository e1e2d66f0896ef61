/*
 * Carries a publish request: requestor and target URIs and the presence attributes to publish. The
 * client fills it before calling supplierPort.publish.
 */
package com.appium.XTE.bt.PresenceService;

import java.net.URI;

public class Publish
{
	private URI requestor;
	private URI target;
	private PresenceAttribute[] presence;

	public void setRequestor(URI requestor) { this.requestor = requestor; }

	public URI getRequestor() { return this.requestor; }

	public void setTarget(URI target) { this.target = target; }

	public URI getTarget() { return this.target; }

	/**
	 * Stores the array as given; the client passes a new one-element array each time.
	 */
	public void setPresence(PresenceAttribute[] presence) { this.presence = presence; }

	public PresenceAttribute[] getPresence() { return this.presence; }
}
