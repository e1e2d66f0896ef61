/*
 * Wraps a single URI value, which is set and read through a setter and getter.
 */
package com.appium.XTE.parlayx101.MobileTerminalLocation;

import java.net.URI;

public class EndUserIdentifier {
    private URI value;

	public void setValue( URI newValue ) {
		value = newValue;
	}

	public URI getValue() 	{ 		
		return value;
	}
}
