/*
 * Checked exception for a general service error in a location request; its string field is
 * separate from the message, and only the two-string constructor sets both, so the one-string form
 * leaves getMessage null.
 */
package com.appium.XTE.parlayx101.location;

public class ServiceException extends Exception
{
	
	private String ServiceException;
     
    public ServiceException()
    {
    }     				
															
	public ServiceException(String ServiceException)
    {
		this.ServiceException=ServiceException;
	}
	
	public ServiceException(String message,String ServiceException)
    {
		super(message);
		this.ServiceException=ServiceException;
				
	}
		
	public void setServiceException(String ServiceException)
	{
		this.ServiceException=ServiceException;
	}
		
	public String getServiceException()
	{
		  return ServiceException;
	 }	
	
}
