/*
 * Empty response type returned by the supplier publish operation; the client ignores it.
 */
package com.appium.XTE.bt.PresenceService;

public class PublishResponse {}
