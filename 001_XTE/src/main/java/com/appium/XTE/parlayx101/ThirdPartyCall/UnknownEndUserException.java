/*
 * Checked exception that holds the unknown end user as a string field, separate from the message.
 * The field is filled by the constructors or the setter and read back by the getter.
 */
package com.appium.XTE.parlayx101.ThirdPartyCall;

public class UnknownEndUserException extends java.lang.Exception {
	
	private java.lang.String UnknownEndUserException;

	public UnknownEndUserException() {
		super();
	}

	public UnknownEndUserException(java.lang.String UnknownEndUserException2) {
		super();
		this.UnknownEndUserException = UnknownEndUserException2;
	}
	
	/**
	 * Only the first argument reaches getMessage.
	 */
	public UnknownEndUserException(String message, String UnknownEndUserException2) {
		super(message);
		this.UnknownEndUserException = UnknownEndUserException2;
	}

	
	public void setUnknownEndUserException(java.lang.String UnknownEndUserException2) {
		this.UnknownEndUserException = UnknownEndUserException2;
	}
	
	public java.lang.String getUnknownEndUserException() {
		return UnknownEndUserException;
	}

}
