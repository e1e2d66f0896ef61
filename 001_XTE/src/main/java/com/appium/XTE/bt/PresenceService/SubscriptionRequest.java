/*
 * Bean naming a watcher URI, the presence attribute types it asks for and an application string.
 * Each field is null until its setter runs.
 */
package com.appium.XTE.bt.PresenceService;

import java.net.URI;

public class SubscriptionRequest
{
	private URI watcher;
	private PresenceAttributeType[] attributes;
	private String application;

	public void setWatcher(URI watcher) { this.watcher = watcher; }

	public URI getWatcher() { return this.watcher; }

	public void setAttributes(PresenceAttributeType[] attributes) { this.attributes = attributes; }

	public PresenceAttributeType[] getAttributes() { return this.attributes; }

	public void setApplication(String application) { this.application = application; }

	public String getApplication() { return this.application; }
}
