/*
 * Empty reply object returned for a start-notification request; it carries no data.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

public class StartNotificationResponse
{
}
