package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

import com.appium.core.ws.portfactory.ServiceEndpointFactory;
import com.appium.core.ws.portfactory.WebServicePortFactory;

import java.net.URL;

/**
 * Creates TerminalStatusNotificationManager ports by deferring the call to the
 * underlying PortFactory.
 */
public class TerminalStatusNotificationManagerFactory
    extends ServiceEndpointFactory
{
    /**
     * Constructor.
     */
    private TerminalStatusNotificationManagerFactory(WebServicePortFactory portFactory)
    {
        // Private because the class is used only through the static createPort methods.
        super(portFactory);
    }

    /**
     * Method to create the TerminalStatusNotificationManager web service port.
     *
     * @param endpoint The endpoint URL of the provider implementing the
     * TerminalStatusNotificationManager interface.
     *
     * @return TerminalStatusNotificationManager web service endpoint.
     */
    public static TerminalStatusNotificationManager createPort(
        URL endpoint)
        throws Exception
    {
        // Uses the shared port factory and passes no credentials.
        return (TerminalStatusNotificationManager)getPortFactory().createPort(
            TerminalStatusNotificationManager.class,
            endpoint);
    }

    /**
     * Method to create the web service port.
     *
     * @param endpoint The endpoint URL of the provider implementing the
     * TerminalStatusNotificationManager interface.
     *
     * @return TerminalStatusNotificationManager web service endpoint.
     */
    public static TerminalStatusNotificationManager createPort(
        URL endpoint,
        String username,
        String password)
        throws Exception
    {
        // The client uses this variant. userName and password come straight from config and are
        // null when not set.
        return (TerminalStatusNotificationManager)getPortFactory().createPort(
            TerminalStatusNotificationManager.class,
            endpoint,
            username,
            password);
    }
}
