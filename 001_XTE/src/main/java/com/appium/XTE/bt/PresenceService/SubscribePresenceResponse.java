/*
 * Empty response type for a presence subscription, with no fields.
 */
package com.appium.XTE.bt.PresenceService;

public class SubscribePresenceResponse {}
