package com.appium.XTE.parlayx21.CallNotification;

/**
 * Response of the notifyNoAnswer webservice.
 * 
 * The class contains no fields.
 * 
 */
public class NotifyNoAnswerResponse {

	/**
	 * Carries no state, so every instance is interchangeable.
	 */
	public NotifyNoAnswerResponse(){		
	}	
}
