/*
 * Checked exception with one fixed message, signalling that a callback object is banned.
 */
package com.appium.XTE.Exceptions;

public class ObjectBannedException extends Exception {
		/**
		 * Constructor for the ObjectBannedException.
		 */
		public ObjectBannedException() {
			super("The callback object could not be used. It is banned.");
		}
		
	}
