/*
 * Checked exception with a separate text field; the default and one-argument constructors leave
 * getMessage() null, storing any text only in the field.
 */
package com.appium.XTE.parlayx101.MobileTerminalLocation;

public class ServiceException extends Exception {
	private String ServiceException;

	public ServiceException() {

	}

	public ServiceException(String s) {
		ServiceException = s;
	}

	public ServiceException(String s, String nestedMessage) {
		super(s);
		ServiceException = nestedMessage;
	}

	public void setServiceException(String s) {
		ServiceException = s;
	}

	public String getServiceException() {
		return ServiceException;
	}
}
