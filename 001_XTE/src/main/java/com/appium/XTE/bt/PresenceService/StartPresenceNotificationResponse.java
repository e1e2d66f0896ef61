/*
 * Response bean holding the array of URIs returned when notifications start.
 */
package com.appium.XTE.bt.PresenceService;

import java.net.URI;

public class StartPresenceNotificationResponse
{
	private URI[] result;

	public void setResult(URI[] result) { this.result = result; }

	public URI[] getResult() { return this.result; }
}
