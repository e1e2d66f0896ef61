/*
 * Plain public-field holder for a service's name, type, login and server connection details.
 */
package com.appium.XTE.ParlayServerFramework;

public class ServiceParameters {
    public String serviceName;
    public String serviceType;
    public String userName;
    public String password;
    public String serverAddress;
    public int serverPort;
    public String serverType;
}
