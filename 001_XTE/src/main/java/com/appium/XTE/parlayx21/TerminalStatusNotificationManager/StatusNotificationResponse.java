/*
 * Empty acknowledgement for a status-notification callback; it carries no data.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

public class StatusNotificationResponse
{
}
