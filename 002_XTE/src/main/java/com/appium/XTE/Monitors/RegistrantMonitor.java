package com.appium.XTE.Monitors;

import com.appium.Log.__;
import com.appium.XTE.SessionHandlers.JainSIPRequest;

/**
 * This class represents the Registrant test context parameters. All data
 * modifications are handled using the base class methods.
 */
public class RegistrantMonitor extends SIPMonitor {

    private static RegistrantMonitor theObject = null;

    public final static int REGISTER_REQUEST = 0;
    private final static int requestListSize = 1;
    
    /**
     * No responses are tracked, so responseList is empty and any response index throws.
     */
    private final static int responseListSize = 0;
    
    /**
     * Default constructor of Registrant test context
     */
    private RegistrantMonitor() {
        super(requestListSize, responseListSize);
    }

    /**
     * This method is used for retrieving the singleton object of this class
     * @return Registrant test context monitor object
     */
    public static RegistrantMonitor getInstance() {
        if (theObject == null) {
            theObject = new RegistrantMonitor();
        }
        return theObject;
    }

    /**
     * This method initializes the test context parameters
     */
    @Override
    public synchronized void initiateMonitor() {
        initiateRequest();
    }
    
    /**
     * This method is used reset request to default values.
     *
     */
    public synchronized void initiateRequest() {
        JainSIPRequest registerRequest = null;
        try {
            registerRequest = new JainSIPRequest("REGISTER");
            registerRequest.setContactHeader("sip:tester@sipdomain.example");
            registerRequest.setCSeqHeader(1, "REGISTER");
            registerRequest.setFromHeader("sip:service@172.31.0.73:5060");
            registerRequest.setMaxForwardsHeader(70);
            registerRequest.setToHeader("sip:service@172.31.0.249:5060");
            registerRequest.setRequestURI("sipUser", "172.31.0.78", "udp", new Integer(5060), new Boolean(false));
            // The expiry is passed as the string "600", not as a number.
            registerRequest.setExpiresHeader("600");
            registerRequest.setViaHeaderTransport("udp");
            // The request is stored only after all headers are set. On failure the slot keeps its
            // previous value, which is null right after resetMonitor.
            requestList[REGISTER_REQUEST] = registerRequest;
        } catch (Exception ex) {
            // The exception is reported and not rethrown, so callers see no failure.
            __.error(RegistrantMonitor.class, "Failed to createRequest", ex);
            __.critical(RegistrantMonitor.class, "Failed to createRequest", ex);
        }
    }
}
