/*
 * Empty reply object returned for an end-notification request; it carries no data.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

public class EndNotificationResponse
{
}
