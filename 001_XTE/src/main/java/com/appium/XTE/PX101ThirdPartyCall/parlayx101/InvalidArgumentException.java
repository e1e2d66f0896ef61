/*
 * Checked exception declared by makeACall. It keeps a string field of the same name apart from the
 * Throwable message; only the two-argument constructor sets both, while the one-argument form sets
 * just the field.
 */
package com.appium.XTE.PX101ThirdPartyCall.parlayx101;

public class InvalidArgumentException extends java.lang.Exception
{
	/* Constructors */
	public InvalidArgumentException()
	{
		super();
	}

	public InvalidArgumentException(String InvalidArgumentException)
	{
		this.InvalidArgumentException = InvalidArgumentException;
	}

	public InvalidArgumentException(String message, String InvalidArgumentException)
	{
		super(message);
		this.InvalidArgumentException = InvalidArgumentException;
	}

	/* Properties */
	public void setInvalidArgumentException(String InvalidArgumentException)
	{
		this.InvalidArgumentException = InvalidArgumentException;
	}

	public String getInvalidArgumentException()
	{
		return this.InvalidArgumentException;
	}

	private String InvalidArgumentException;
}
