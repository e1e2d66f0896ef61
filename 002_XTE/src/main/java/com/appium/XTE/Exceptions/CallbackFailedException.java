package com.appium.XTE.Exceptions;

/**
 * This exception is thrown when a callback failed.
 */

public class CallbackFailedException extends Exception {
		/**
		 * Constructor for the CallbackFailedException.
		 */
		public CallbackFailedException() {
			// The message is fixed, so callers cannot add a cause or any detail.
			super("Callback failed.");
		}	
	}
