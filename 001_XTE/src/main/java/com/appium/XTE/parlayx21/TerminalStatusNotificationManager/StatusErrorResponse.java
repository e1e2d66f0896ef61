/*
 * Empty acknowledgement for a status-error callback; it carries no data.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

public class StatusErrorResponse
{
}
