package com.appium.XTE.Monitors;

import com.appium.Log.__;
import com.appium.XTE.SessionHandlers.JainSIPRequest;

import java.net.InetAddress;

/**
 * This class represents the Subscribe test context parameters. All data
 * modifications are handled using the base class methods.
 */
public class SubscribeMonitor extends SIPMonitor {

    private static SubscribeMonitor theObject = null;

    /**
     * This index into requestList must stay below requestListSize.
     */
    public final static int SUBSCRIBE_REQUEST = 0;
    private final static int requestListSize = 1;
    
    public final static int NOTIFY_RESPONSE = 0;
    private final static int responseListSize = 1;

    /* This parameter defines the time point after the beginning of the
     * 'SUBSCRIBE' steps where a 2nd 'SUBSCRIBE' request will be sent.
     */
    private static int secondSubscribeRequestTime;
    
    /**
     * Default constructor of Subscribe test context
     */
    private SubscribeMonitor() {
        super(requestListSize, responseListSize);
    }

    /**
     * This method is used for retrieving the singleton object of this class
     * @return Subscribe test context monitor object
     */
    public static SubscribeMonitor getInstance() {
        if (theObject == null) {
            theObject = new SubscribeMonitor();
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
        JainSIPRequest subscribeRequest = null;
        // This is set before the try, so the reset to -1 applies even if building the request
        // fails. -1 is the value after every reset.
        secondSubscribeRequestTime = -1;
        try {
            subscribeRequest = new JainSIPRequest("SUBSCRIBE");
            // The 'Contact' header uses the local host name
            subscribeRequest.setContactHeader("sip:service@" + InetAddress.getLocalHost().getHostName() + ":5060");
            subscribeRequest.setCSeqHeader(1, "SUBSCRIBE");
            subscribeRequest.setFromHeader("sip:service@" + InetAddress.getLocalHost().getHostName() + ":5060");
            subscribeRequest.setMaxForwardsHeader(70);
            subscribeRequest.setToHeader("sip:service@172.31.0.249:5060");
            subscribeRequest.setRequestURI("sipUser", "172.31.0.78", "udp", new Integer(5060), new Boolean(false));
            subscribeRequest.setExpiresHeader("600");
            subscribeRequest.setViaHeaderTransport("udp");
            // The request is stored only after every header has been set.
            requestList[SUBSCRIBE_REQUEST] = subscribeRequest;
        } catch (Exception ex) {
            // The exception is reported only at error level and not rethrown. The request slot
            // keeps its previous value, which is null right after resetMonitor.
            __.error(SubscribeMonitor.class, "Failed to createRequest", ex);
        }
    }

    /**
     * This method returns the time point after the beginning of the
     * 'SUBSCRIBE' steps where a 2nd 'SUBSCRIBE' request will be sent.
     * @return secondSubscribeRequestTime
     */
    public synchronized int getSecondSubscribeRequestTime() {
        return secondSubscribeRequestTime;
    }

    /**
     * This method sets the time point after the beginning of the
     * 'SUBSCRIBE' steps where a 2nd 'SUBSCRIBE' request will be sent.
     * @param secondSubscribeRequestTime
     */
    public synchronized void setSecondSubscribeRequestTime(int secondSubscribeRequestTime) {
        // The field is static, so every reference to the monitor shares this value until the next
        // initiateRequest.
        SubscribeMonitor.secondSubscribeRequestTime = secondSubscribeRequestTime;
    }
}
