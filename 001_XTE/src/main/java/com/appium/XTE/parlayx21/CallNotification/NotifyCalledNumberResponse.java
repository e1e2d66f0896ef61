package com.appium.XTE.parlayx21.CallNotification;

/**
 * Response of the notifyCalledNumber webservice.
 * 
 * The class contains no fields.
 * 
 */
public class NotifyCalledNumberResponse {

	/**
	 * Carries no state, so every instance is interchangeable.
	 */
	public NotifyCalledNumberResponse(){		
	}	
}
