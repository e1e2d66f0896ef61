/*
 * Has no fields or methods; an instance carries no data.
 */
package com.appium.XTE.bt.PresenceService;

public class EndPresenceNotificationResponse {
}
