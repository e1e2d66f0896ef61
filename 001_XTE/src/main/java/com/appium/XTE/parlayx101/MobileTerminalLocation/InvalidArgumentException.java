/*
 * Checked exception carrying an extra text field next to the standard message.
 */
package com.appium.XTE.parlayx101.MobileTerminalLocation;

public class InvalidArgumentException extends Exception {
	private String InvalidArgumentException;

	public InvalidArgumentException() {

	}

	/**
	 * Only fills the field, so getMessage() stays null; the two-argument form passes s on as the
	 * message.
	 */
	public InvalidArgumentException(String s) {
		InvalidArgumentException = s;
	}

	public InvalidArgumentException(String s, String nestedMessage) {
		super(s);
		InvalidArgumentException = nestedMessage;
	}

	public void setInvalidArgumentException(String s) {
		InvalidArgumentException = s;
	}

	public String getInvalidArgumentException() {
		return InvalidArgumentException;
	}
}
