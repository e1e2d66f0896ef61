/*
 * Checked exception for a policy error in a location request, holding a string field apart from
 * the message; the one-string constructor sets only that field, so getMessage stays null.
 */
package com.appium.XTE.parlayx101.location;

public class PolicyException extends Exception
{
	
	private String PolicyException;
     
    public PolicyException()
    {
    }     				
															
	public PolicyException(String PolicyException)
    {
		this.PolicyException=PolicyException;
	}
	
	public PolicyException(String message,String PolicyException)
    {
		super(message);
		this.PolicyException=PolicyException;
				
	}
		
	public void setPolicyException(String PolicyException)
	{
		this.PolicyException=PolicyException;
	}
		
	public String getPolicyException()
	{
		  return PolicyException;
	 }	
	
}
