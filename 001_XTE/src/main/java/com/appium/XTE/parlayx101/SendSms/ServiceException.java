/*
 * Checked service fault declared by all four SendSms calls. The one-argument constructor puts its
 * text only in the extra field, so getMessage() stays null; the two-argument one sets both.
 */
package com.appium.XTE.parlayx101.SendSms;

public class ServiceException extends Exception {

    private String ServiceException;

    public ServiceException() {
        super();
    }

    public ServiceException(String message) {
        ServiceException = message;
    }

    public ServiceException(String message, String type) {
        super(message);
        ServiceException = type;
    }

    public void setServiceException(String ServiceException) {
        this.ServiceException = ServiceException;
    }

    public String getServiceException() {
        return this.ServiceException;
    }
}
