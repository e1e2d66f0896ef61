/*
 * Checked exception declared by every ThirdPartyCall operation. It carries a string field named
 * like the class alongside the message, and the one-argument constructor leaves the message null.
 */
package com.appium.XTE.PX101ThirdPartyCall.parlayx101;

public class ServiceException extends java.lang.Exception
{
	/* Constructors */
	public ServiceException()
	{
		super();
	}

	public ServiceException(String ServiceException)
	{
		this.ServiceException = ServiceException;
	}

	public ServiceException(String message, String ServiceException)
	{
		super(message);
		this.ServiceException = ServiceException;
	}

	/* Properties */
	public void setServiceException(String ServiceException)
	{
		this.ServiceException = ServiceException;
	}

	public String getServiceException()
	{
		return this.ServiceException;
	}

	private String ServiceException;
}
