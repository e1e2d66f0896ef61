/*
 * Checked exception for a rejected argument, and ThirdPartyCall.makeACall declares it. It carries
 * a detail string apart from the standard exception message.
 */
package com.appium.XTE.parlayx101.ThirdPartyCall;

@SuppressWarnings("serial")
public class InvalidArgumentException
    extends Exception
{

    private String InvalidArgumentException;

    public InvalidArgumentException()
    {
    }

    /**
     * Stores only the detail, so getMessage() stays null.
     */
    public InvalidArgumentException(String InvalidArgumentException)
    {
        this.InvalidArgumentException = InvalidArgumentException;
    }

    /**
     * The first argument, named cause, becomes the getMessage() text and is not a Throwable cause;
     * the second is the detail.
     */
    public InvalidArgumentException(String cause,
        String InvalidArgumentException)
    {
        super(cause);
        this.InvalidArgumentException = InvalidArgumentException;
    }

    public void setInvalidArgumentException(String InvalidArgumentException)
    {
        this.InvalidArgumentException = InvalidArgumentException;
    }

    public String getInvalidArgumentException()
    {
        return this.InvalidArgumentException;
    }

}
