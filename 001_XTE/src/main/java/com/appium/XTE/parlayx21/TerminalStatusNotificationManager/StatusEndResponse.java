/*
 * Empty acknowledgement for a status-end callback; it carries no data.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

public class StatusEndResponse
{
}
