/*
 * Declares an empty package-private class that has no members or behavior.
 */
package com.appium.XTE.bt.PresenceService;

class PresenceServiceClient$1 {}
