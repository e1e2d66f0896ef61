/*
 * Checked exception for a call that has already ended, and ThirdPartyCall.endCall declares it. It
 * holds a free-text detail string apart from the standard exception message.
 */
package com.appium.XTE.parlayx101.ThirdPartyCall;

@SuppressWarnings("serial")
public class CallTerminatedException
    extends Exception
{

    private String CallTerminatedException;

    public CallTerminatedException()
    {
    }

    /**
     * Stores only the detail, so getMessage() stays null.
     */
    public CallTerminatedException(String CallTerminatedException)
    {
        this.CallTerminatedException = CallTerminatedException;
    }

    /**
     * The first argument, named cause, becomes the getMessage() text and is not a Throwable cause;
     * the second is the detail.
     */
    public CallTerminatedException(String cause, String CallTerminatedException)
    {
        super(cause);
        this.CallTerminatedException = CallTerminatedException;
    }

    public void setCallTerminatedException(String CallTerminatedException)
    {
        this.CallTerminatedException = CallTerminatedException;
    }

    public String getCallTerminatedException()
    {
        return this.CallTerminatedException;
    }

}
