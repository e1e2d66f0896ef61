package com.appium.XTE.parlayx101.location;

/**
 * 
 * By default each service contains the following exceptions: <br><br>
 * 
 * · ServiceException: A general service exception.<br>
 * · PolicyException: A service specific error.<br>
 * · InvalidArgumentException: Thrown in case of an invalid method argument.<br>
 *
 */
public class InvalidArgumentException extends Exception
{
	
	/**
	 * Extra detail string kept apart from the Throwable message; the field has the same name as
	 * the class.
	 */
	private String InvalidArgumentException;
     
	/**
	 * Default constructor
	 */
    public InvalidArgumentException()
    {
    }     				
															
    /**
     * Constructor with parameter String
     * @param InvalidArgumentException
     */
	public InvalidArgumentException(String InvalidArgumentException)
    {
		// Only the detail field is set here; super() gets no message, so getMessage() returns
		// null.
		this.InvalidArgumentException=InvalidArgumentException;
	}
	
	/**
	 * Constructor with message and parameter String
	 * @param message
	 * @param InvalidArgumentException
	 */
	public InvalidArgumentException(String message,String InvalidArgumentException)
    {
		// The message goes to Exception; the second argument is only held in the detail field.
		super(message);
		this.InvalidArgumentException=InvalidArgumentException;
				
	}
		
    /**
     * Set method for InvalidArgumentException  
     * @param InvalidArgumentException
     */
	public void setInvalidArgumentException(String InvalidArgumentException)
	{
		this.InvalidArgumentException=InvalidArgumentException;
	}
	
    /**
     * Get method for InvalidArgumentException  
     * 
     */
	public String getInvalidArgumentException()
	{
		  return InvalidArgumentException;
	 }	
	
}
