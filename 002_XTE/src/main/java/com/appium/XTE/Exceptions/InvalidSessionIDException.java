package com.appium.XTE.Exceptions;

/**
 * This exeption is thrown when an invalid sessionID is used.
 */

public class InvalidSessionIDException extends Exception {
		/**
		 * Constructor for the InvalidSessionIDException.
		 */
		public InvalidSessionIDException(int sessionID) {
			// The rejected ID goes into the message, for example "Invalid session ID: 7".
			super("Invalid session ID: " + sessionID);
		}	
}
