/*
 * Declares the ten remote operations shared by the servant base class and the client stub. Each
 * one takes a session ID string first, and all but reflectToMonitor, initiateSession and
 * resetMonitor also take an int status code. Only setResponse returns a value; the others return
 * nothing to the caller.
 */
package com.appium.XTE.Monitors.RemoteInterfaces;

public interface RemoteSIPMonitorInterfaceOperations {

    void setRequestHeaderString(String sessID,
                                int statCode,
                                String headerName,
                                String value);

    void addRequestHeaderString(String sessID,
                                int statCode,
                                String headerName,
                                String value);

    void removeRequestHeaderString(String sessID,
                                   int statCode,
                                   String headerName,
                                   String value);

    /**
     * statCode and portNumber are IDL long values, carried on the wire as 32-bit ints.
     */
    void setRequestSIPURI(String sessID,
                          int statCode,
                          String scheme,
                          String username,
                          String host,
                          String fullURI,
                          int portNumber,
                          boolean secure);

    /**
     * responseCodes and delaysInSeconds are sent as two separate sequences, each with its own
     * length. The int result is read back by the stub from the reply.
     */
    int setResponse(String sessID,
                    int statCode,
                    int[] responseCodes,
                    int[] delaysInSeconds,
                    boolean randomResponse);

    void addResponseHeaderString(String sessID,
                                 int statCode,
                                 String headerName,
                                 String value);

    void addResponseContent(String sessID,
                            int statCode,
                            String headerName,
                            String value);

    /**
     * names and values are sent as two separate string sequences, each with its own length.
     */
    void reflectToMonitor(String sessID,
                          String endpointType,
                          String[] names,
                          String[] values);

    void initiateSession(String sessID);

    void resetMonitor(String sessID);

} // interface RemoteSIPMonitorInterfaceOperations
