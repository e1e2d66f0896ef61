package com.appium.XTE.parlayx101.location;

import java.net.URI;

/**
* <b>end</b> User Identifier for use with <b>parlayx101</b> <b>location</b> <b>identity</b>
* plugin.
* The EndUserIdentifier is used to identify a single user by a URI.
*/
public class EndUserIdentifier
{
	/**
	 * Stays null until setValue is called; getValue then returns null.
	 */
	private URI value;
	
	/**
	 * Set method for uri  
	 * @param value
	 */
	public void setValue(URI value)
	{
          this.value=value;
    }
	
	/**
	 * Get method for uri
	 * @return
	 */
	public URI getValue()
	{
          return value;
    }
}
