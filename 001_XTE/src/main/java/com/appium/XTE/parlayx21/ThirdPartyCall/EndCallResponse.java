/*
 * Empty response returned by endCall; it carries no data.
 */
package com.appium.XTE.parlayx21.ThirdPartyCall;

public class EndCallResponse{
}
