/*
 * Checked exception declared only by makeACall, the one operation that takes end user identifiers.
 * Its string field shares the class name and is independent of the Throwable message, which only
 * the two-argument constructor sets.
 */
package com.appium.XTE.PX101ThirdPartyCall.parlayx101;

public class UnknownEndUserException extends java.lang.Exception
{
	/* Constructors */
	public UnknownEndUserException()
	{
		super();
	}

	public UnknownEndUserException(String UnknownEndUserException)
	{
		this.UnknownEndUserException = UnknownEndUserException;
	}

	public UnknownEndUserException(String message, String UnknownEndUserException)
	{
		super(message);
		this.UnknownEndUserException = UnknownEndUserException;
	}

	/* Properties */
	public void setUnknownEndUserException(String UnknownEndUserException)
	{
		this.UnknownEndUserException = UnknownEndUserException;
	}

	public String getUnknownEndUserException()
	{
		return this.UnknownEndUserException;
	}

	private String UnknownEndUserException;
}
