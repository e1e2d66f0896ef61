/*
 * Wraps one URI naming an end user, such as the tel: URIs given to makeACall.
 */
package com.appium.XTE.parlayx101.ThirdPartyCall;

import java.net.URI;

public class EndUserIdentifier
{

    private URI value;

    public void setValue(URI value)
    {
        this.value = value;
    }

    public URI getValue()
    {
        return this.value;
    }

}
