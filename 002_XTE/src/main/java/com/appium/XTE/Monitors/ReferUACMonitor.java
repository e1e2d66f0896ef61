package com.appium.XTE.Monitors;

import com.appium.Log.__;
import com.appium.XTE.SessionHandlers.JainSIPRequest;

import java.net.InetAddress;

/**
 * This class represents the Refer UAC test context parameters. All data
 * modifications are handled using the base class methods.
 */
public class ReferUACMonitor extends SIPMonitor{

    private static ReferUACMonitor theObject = null;
    
    /**
     * This index into requestList must stay below requestListSize.
     */
    public final static int REFER_REQUEST = 0;
    private final static int requestListSize = 1;
    
    public final static int NOTIFY_RESPONSE = 0;
    private final static int responseListSize = 1;

    /**
     * Default constructor of Refer UAC test context
     */
    private ReferUACMonitor() {
        super(requestListSize, responseListSize);
    }

    /**
     * This method is used for retrieving the singleton object of this class
     * @return Refer UAC test context monitor object
     */
    public static ReferUACMonitor getInstance() {
        if (theObject == null) {
            theObject = new ReferUACMonitor();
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
        JainSIPRequest referRequest = null;
        try {
            referRequest = new JainSIPRequest("REFER");
            referRequest.setRequestURI("sipUser", "172.31.0.76", "udp", new Integer(5060), new Boolean(false));
            // Contact, From, To and Refer-To all use the local host name at port 5060. A failed
            // host lookup jumps to the catch below.
            referRequest.setContactHeader("sip:service@" + InetAddress.getLocalHost().getHostName() + ":5060");
            referRequest.setCSeqHeader(1, "REFER");
            referRequest.setFromHeader("sip:service@" + InetAddress.getLocalHost().getHostName() + ":5060;tag=193402342");
            referRequest.setToHeader("sip:service@" + InetAddress.getLocalHost().getHostName() + ":5060");
            referRequest.setMaxForwardsHeader(70);
            referRequest.setReferToHeader("sip:service@" + InetAddress.getLocalHost().getHostName() + ":5060");
            referRequest.setViaHeaderTransport("udp");
            // The request is stored only after every header is set, so a failure partway leaves
            // this slot with its previous value, which is null right after resetMonitor.
            requestList[REFER_REQUEST] = referRequest;
        } catch (Exception ex) {
            // The exception is reported at both error and critical level and not rethrown, so
            // callers see no failure.
            __.error(ReferUACMonitor.class, "Failed to createRequest", ex);
            __.critical(ReferUACMonitor.class, "Failed to createRequest", ex);
        }
    }
}
