/*
 * Checked exception that carries the unrecognised call identifier as a string beside the optional
 * message. The identifier is set by the constructors or the setter and read back by the getter.
 */
package com.appium.XTE.parlayx101.ThirdPartyCall;

public class UnknownCallIdentifierException extends java.lang.Exception {
	
	private java.lang.String UnknownCallIdentifierException;

	public UnknownCallIdentifierException() {
		super();
	}

	public UnknownCallIdentifierException(java.lang.String UnknownCallIdentifierException2) {
		super();
		this.UnknownCallIdentifierException = UnknownCallIdentifierException2;
	}
	
	/**
	 * The first argument becomes the Exception message, while the second only fills the field, so
	 * getMessage does not show it.
	 */
	public UnknownCallIdentifierException(String message, String UnknownCallIdentifierException2) {
		super(message);
		this.UnknownCallIdentifierException = UnknownCallIdentifierException2;
	}

	public void setUnknownCallIdentifierException(java.lang.String UnknownCallIdentifierException2) {
		this.UnknownCallIdentifierException = UnknownCallIdentifierException2;
	}
	
	public java.lang.String getUnknownCallIdentifierException() {
		return UnknownCallIdentifierException;
	}

}
