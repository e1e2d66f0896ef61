/*
 * Checked exception for a call that is already connected, and ThirdPartyCall.cancelCallRequest
 * declares it. It carries a free-text detail string that is kept apart from the standard exception
 * message.
 */
package com.appium.XTE.parlayx101.ThirdPartyCall;

@SuppressWarnings("serial")
public class CallConnectedException
    extends Exception
{

    private String CallConnectedException;

    public CallConnectedException()
    {
    }

    /**
     * Stores only the detail, so getMessage() stays null.
     */
    public CallConnectedException(String CallConnectedException)
    {
        this.CallConnectedException = CallConnectedException;
    }

    /**
     * The first argument, named cause, becomes the getMessage() text and is not a Throwable cause;
     * the second becomes the detail.
     */
    public CallConnectedException(String cause, String CallConnectedException)
    {
        super(cause);
        this.CallConnectedException = CallConnectedException;
    }

    public void setCallConnectedException(String CallConnectedException)
    {
        this.CallConnectedException = CallConnectedException;
    }

    public String getCallConnectedException()
    {
        return this.CallConnectedException;
    }

}
