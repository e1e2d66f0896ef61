package com.appium.XTE.parlayx21.CallNotification;

/**
 * Response of the notifyBusy webservice.
 * 
 * The class contains no fields.
 * 
 */
public class NotifyBusyResponse {
	
	/**
	 * Carries no state, so every instance is interchangeable.
	 */
	public NotifyBusyResponse(){		
	}	
}
