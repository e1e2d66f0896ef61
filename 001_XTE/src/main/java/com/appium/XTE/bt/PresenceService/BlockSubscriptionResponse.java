/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.appium.XTE.bt.PresenceService;

public class BlockSubscriptionResponse {
}
