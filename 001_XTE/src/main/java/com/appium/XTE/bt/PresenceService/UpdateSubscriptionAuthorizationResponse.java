/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.appium.XTE.bt.PresenceService;

public class UpdateSubscriptionAuthorizationResponse {
}
