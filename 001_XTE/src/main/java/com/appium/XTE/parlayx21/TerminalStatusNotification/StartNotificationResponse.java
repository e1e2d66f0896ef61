/*
 * An empty response type with only a no-argument constructor and no fields.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotification;

public class StartNotificationResponse {

	public StartNotificationResponse() {
	}
}
