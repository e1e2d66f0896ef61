/*
 * Request bean for a presence subscription: requestor and target URIs, the attribute types wanted,
 * an application string and a SimpleReference. All fields start as null.
 */
package com.appium.XTE.bt.PresenceService;

import java.net.URI;

public class SubscribePresence
{
	private URI requestor;
	private URI target;
	private PresenceAttributeType[] attributes;
	private String application;
	private SimpleReference reference;

	public void setRequestor(URI requestor) { this.requestor = requestor; }

	public URI getRequestor() { return this.requestor; }

	public void setTarget(URI target) { this.target = target; }

	public URI getTarget() { return this.target; }

	/**
	 * Keeps the caller's array rather than a copy, so later changes to that array show through.
	 */
	public void setAttributes(PresenceAttributeType[] attributes) { this.attributes = attributes; }

	public PresenceAttributeType[] getAttributes() { return this.attributes; }

	public void setApplication(String application) { this.application = application; }

	public String getApplication() { return this.application; }

	public void setReference(SimpleReference reference) { this.reference = reference; }

	public SimpleReference getReference() { return this.reference; }
}
