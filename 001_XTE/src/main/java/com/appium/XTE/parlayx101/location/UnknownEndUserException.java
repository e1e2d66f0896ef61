/*
 * Checked exception that getLocation declares for an unknown end user; it keeps a string field
 * apart from the exception message, settable by constructor or setter, and only the two-string
 * constructor also fills the message.
 */
package com.appium.XTE.parlayx101.location;

public class UnknownEndUserException extends Exception
{
	
	private String UnknownEndUserException;
     
    public UnknownEndUserException()
    {
    }     				
															
	public UnknownEndUserException(String UnknownEndUserException)
    {
		this.UnknownEndUserException=UnknownEndUserException;
	}
	
	public UnknownEndUserException(String message,String UnknownEndUserException)
    {
		super(message);
		this.UnknownEndUserException=UnknownEndUserException;
				
	}
		
	public void setUnknownEndUserException(String UnknownEndUserException)
	{
		this.UnknownEndUserException=UnknownEndUserException;
	}
		
	public String getUnknownEndUserException()
	{
		  return UnknownEndUserException;
	 }	
	
}
