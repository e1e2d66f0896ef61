/*
 * Checked exception with its own text field, which can also be set after construction through
 * setUnknownEndUserException.
 */
package com.appium.XTE.parlayx101.MobileTerminalLocation;

public class UnknownEndUserException extends Exception {
	private String UnknownEndUserException;

	public UnknownEndUserException() {

	}

	public UnknownEndUserException(String s) {
		UnknownEndUserException = s;
	}

	/**
	 * Here s becomes the Exception message while nestedMessage goes only into the field, so the
	 * two texts are read separately.
	 */
	public UnknownEndUserException(String s, String nestedMessage) {
		super(s);
		UnknownEndUserException = nestedMessage;
	}

	public void setUnknownEndUserException(String s) {
		UnknownEndUserException = s;
	}

	public String getUnknownEndUserException() {
		return UnknownEndUserException;
	}
}
