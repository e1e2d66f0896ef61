/*
 * Checked exception declared by cancelCallRequest. Besides the usual message it carries a separate
 * string field with the class's name, and the one-argument constructor sets only that field,
 * leaving the message null.
 */
package com.appium.XTE.PX101ThirdPartyCall.parlayx101;

public class CallConnectedException extends java.lang.Exception
{
	/* Constructors */
	public CallConnectedException()
	{
		super();
	}

	public CallConnectedException(String CallConnectedException)
	{
		this.CallConnectedException = CallConnectedException;
	}

	public CallConnectedException(String message, String CallConnectedException)
	{
		super(message);
		this.CallConnectedException = CallConnectedException;
	}

	/* Properties */
	public void setCallConnectedException(String CallConnectedException)
	{
		this.CallConnectedException = CallConnectedException;
	}

	public String getCallConnectedException()
	{
		return this.CallConnectedException;
	}

	private String CallConnectedException;
}
