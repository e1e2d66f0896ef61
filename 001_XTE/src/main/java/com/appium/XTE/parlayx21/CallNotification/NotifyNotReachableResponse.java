package com.appium.XTE.parlayx21.CallNotification;

/**
 * Response of the notifyNotReachable webservice.
 * 
 * The class contains no fields.
 * 
 */
public class NotifyNotReachableResponse {

	/**
	 * Carries no state, so every instance is interchangeable.
	 */
	public NotifyNotReachableResponse(){		
	}	
}
