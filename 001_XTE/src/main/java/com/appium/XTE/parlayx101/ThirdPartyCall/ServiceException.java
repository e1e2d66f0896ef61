/*
 * Checked exception declared by all four ThirdPartyCall operations. It holds a detail string apart
 * from the standard message.
 */
package com.appium.XTE.parlayx101.ThirdPartyCall;

@SuppressWarnings("serial")
public class ServiceException
    extends Exception
{

    private String ServiceException;

    public ServiceException()
    {
    }

    /**
     * Stores only the detail, so getMessage() stays null.
     */
    public ServiceException(String ServiceException)
    {
        this.ServiceException = ServiceException;
    }

    /**
     * The first argument, named cause, becomes the getMessage() text, and the second becomes the
     * detail.
     */
    public ServiceException(String cause, String ServiceException)
    {
        super(cause);
        this.ServiceException = ServiceException;
    }

    public void setServiceException(String ServiceException)
    {
        this.ServiceException = ServiceException;
    }

    public String getServiceException()
    {
        return this.ServiceException;
    }

}
