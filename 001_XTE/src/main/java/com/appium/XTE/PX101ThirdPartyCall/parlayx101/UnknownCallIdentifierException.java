/*
 * Checked exception declared by getCallInformation, endCall and cancelCallRequest, the three
 * operations that take a call identifier. It holds a string field named like the class, separate
 * from the message, and the one-argument constructor sets only that field.
 */
package com.appium.XTE.PX101ThirdPartyCall.parlayx101;

public class UnknownCallIdentifierException extends java.lang.Exception
{
	/* Constructors */
	public UnknownCallIdentifierException()
	{
		super();
	}

	public UnknownCallIdentifierException(String UnknownCallIdentifierException)
	{
		this.UnknownCallIdentifierException = UnknownCallIdentifierException;
	}

	public UnknownCallIdentifierException(String message, String UnknownCallIdentifierException)
	{
		super(message);
		this.UnknownCallIdentifierException = UnknownCallIdentifierException;
	}

	/* Properties */
	public void setUnknownCallIdentifierException(String UnknownCallIdentifierException)
	{
		this.UnknownCallIdentifierException = UnknownCallIdentifierException;
	}

	public String getUnknownCallIdentifierException()
	{
		return this.UnknownCallIdentifierException;
	}

	private String UnknownCallIdentifierException;
}
