/*
 * Wraps one end user's URI, such as tel:+1001, for makeACall's caller and callee.
 */
package com.appium.XTE.PX101ThirdPartyCall.parlayx101;

import java.net.URI;

public class EndUserIdentifier
{
	/* Properties */
	public void setValue(URI value)
	{
		this.value = value;
	}

	public URI getValue()
	{
		return this.value;
	}

	private URI value;
}
