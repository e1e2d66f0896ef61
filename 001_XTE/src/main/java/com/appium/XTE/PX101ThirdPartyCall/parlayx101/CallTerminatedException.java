/*
 * Checked exception declared by endCall. It carries its own string field, named like the class and
 * kept apart from the Throwable message; the one-argument constructor fills only that field,
 * leaving the message null.
 */
package com.appium.XTE.PX101ThirdPartyCall.parlayx101;

public class CallTerminatedException extends java.lang.Exception
{
	/* Constructors */
	public CallTerminatedException()
	{
		super();
	}

	public CallTerminatedException(String CallTerminatedException)
	{
		this.CallTerminatedException = CallTerminatedException;
	}

	public CallTerminatedException(String message, String CallTerminatedException)
	{
		super(message);
		this.CallTerminatedException = CallTerminatedException;
	}

	/* Properties */
	public void setCallTerminatedException(String CallTerminatedException)
	{
		this.CallTerminatedException = CallTerminatedException;
	}

	public String getCallTerminatedException()
	{
		return this.CallTerminatedException;
	}

	private String CallTerminatedException;
}
