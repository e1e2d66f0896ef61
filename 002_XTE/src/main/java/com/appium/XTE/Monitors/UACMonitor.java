package com.appium.XTE.Monitors;

import com.appium.Log.__;
import com.appium.XTE.SIPModule;
import com.appium.XTE.SessionHandlers.JainSIPRequest;

import java.net.InetAddress;

/**
 * This class represents the INVITE test context parameters. All data
 * modifications are handled using the base class methods.
 */
public class UACMonitor extends SIPMonitor {

    private static UACMonitor theObject = null;

    /**
     * These indexes into requestList must stay below requestListSize, which is 3.
     */
    public final static int INVITE_REQUEST = 0,
                            ACK_REQUEST = 1,
                            BYE_REQUEST = 2;
    private final static int requestListSize = 3;
    
    /**
     * These indexes into responseList must stay below responseListSize, which is 4.
     */
    public final static int UPDATE_RESPONSE = 0,
                            RE_INVITE_RESPONSE = 1,
                            INFO_RESPONSE = 2,
                            BYE_RESPONSE = 3;
    private final static int responseListSize = 4;

    /**
     * These values are static and shared until initiateRequest resets them.
     */
    private static boolean sendInvite, sendOptions;

    private static int byeTime, cancelTime, reInviteRequestTime,
            updateRequestTime, infoRequestTime, prackRequestTime;
    
    /**
     * Default constructor of INVITE test context
     */
    private UACMonitor() {
        super(requestListSize, responseListSize);
    }

    /**
     * This method is used for retrieving the singleton object of this class
     * @return INVITE test context monitor object
     */
    public static UACMonitor getInstance() {
        if (theObject == null) {
            theObject = new UACMonitor();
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
        JainSIPRequest inviteRequest = new JainSIPRequest("INVITE");

        /* By default an 'INVITE' request is sent and an 'OPTIONS' request
         * is not:
         */
        sendInvite = true;
        sendOptions = false;

        /* These parameters define the time point after the beginning of the
         * 'INVITE' steps where a specific request will be sent by the UAC.
         */
        byeTime = 15000;
        // After each reset, CANCEL, re-INVITE, UPDATE, INFO and PRACK default to -1, while BYE
        // defaults to 15000.
        cancelTime = -1;
        reInviteRequestTime = -1;
        updateRequestTime = -1;
        infoRequestTime = -1;
        prackRequestTime = -1;

        // The flags and timings above are reset even if building the requests below fails.
        try {
            inviteRequest = new JainSIPRequest("INVITE");
            inviteRequest.setStandardContentHeader("");
            inviteRequest.setAcceptHeader("application", "sdp");

            // Local host name and listening port of the SIP provider are used
            // for the 'Contact' and 'From' headers
            inviteRequest.setContactHeader("sip:service@" + InetAddress.getLocalHost().getHostName() + ":" + SIPModule.getJainSIPStack().getSipProvider().getListeningPoint().getPort());
            inviteRequest.setCSeqHeader(1, "INVITE");
            // The host name and the port of the SIP stack's listening point are read for each
            // request. The stack from SIPModule must be running before initiateRequest, or the
            // catch is reached and no request is stored.
            inviteRequest.setFromHeader("sip:service@" + InetAddress.getLocalHost().getHostName() + ":" + SIPModule.getJainSIPStack().getSipProvider().getListeningPoint().getPort());
            inviteRequest.setToHeader("sip:service@xxx.xxx.xxx.xxx:5060");
            inviteRequest.setMaxForwardsHeader(70);
            inviteRequest.addSupportedHeader("sdp");
            // Supported 100rel is paired with PRACK in the Allow headers below.
            inviteRequest.addSupportedHeader("100rel");
            inviteRequest.setRequestURI("sipUser", "xxx.xxx.xxx.xxx", "udp", new Integer(5060), new Boolean(false));
            inviteRequest.addAllowHeader("CANCEL");
            inviteRequest.addAllowHeader("BYE");
            inviteRequest.addAllowHeader("UPDATE");
            inviteRequest.addAllowHeader("PRACK");
            inviteRequest.setViaHeaderTransport("udp");
            // Each request is stored as soon as it is built. A failure while building ACK leaves
            // INVITE already replaced, while ACK and BYE keep their previous values.
            requestList[INVITE_REQUEST] = inviteRequest;


            JainSIPRequest ackRequest = new JainSIPRequest("ACK");
            // ACK reuses CSeq number 1 of the INVITE, as SIP requires for an ACK to an INVITE.
            ackRequest.setCSeqHeader(1, "ACK");
            ackRequest.setFromHeader("sip:service@" + InetAddress.getLocalHost().getHostName() + ":" + SIPModule.getJainSIPStack().getSipProvider().getListeningPoint().getPort());
            ackRequest.setToHeader("sip:service@xxx.xxx.xxx.xxx:5060");
            ackRequest.setMaxForwardsHeader(70);
            ackRequest.setRequestURI("sipUser", "xxx.xxx.xxx.xxx", "udp", new Integer(5060), new Boolean(false));
            ackRequest.setViaHeaderTransport("udp");
            requestList[ACK_REQUEST] = ackRequest;

            JainSIPRequest byeRequest = new JainSIPRequest("BYE");
            // BYE takes the next CSeq number, 2.
            byeRequest.setCSeqHeader(2, "BYE");
            byeRequest.setFromHeader("sip:service@" + InetAddress.getLocalHost().getHostName() + ":" + SIPModule.getJainSIPStack().getSipProvider().getListeningPoint().getPort());
            byeRequest.setToHeader("sip:service@xxx.xxx.xxx.xxx:5060");
            byeRequest.setMaxForwardsHeader(70);
            byeRequest.setRequestURI("sipUser", "xxx.xxx.xxx.xxx", "udp", new Integer(5060), new Boolean(false));
            byeRequest.setViaHeaderTransport("udp");
            requestList[BYE_REQUEST] = byeRequest;

        } catch (Exception ex) {
            // The exception is reported and not rethrown, so callers see no failure.
            __.critical(UACMonitor.class, "Failed to createRequest", ex);
            __.error(UACMonitor.class, "Failed to createRequest", ex);
        }
    }

    /**
     * This method turns on/off 'INVITE' request to be send
     * @param sendInvite
     */
    public synchronized void setSendInvite(Boolean sendInvite) {
        // The Boolean is unboxed, so null throws NullPointerException.
        UACMonitor.sendInvite = sendInvite;
    }

    /**
     * This method returns if 'INVITE' request must be send
     * @return sendInvite
     */
    public synchronized boolean sendInvite() {
        return sendInvite;
    }

    /**
     * This method turns on/off 'OPTIONS' request to be send
     * @param sendOptions
     */
    public synchronized void setSendOptions(Boolean sendOptions) {
        UACMonitor.sendOptions = sendOptions;
    }

    /**
     * This method returns if 'OPTIONS' request must be send
     * @return sendOptions
     */
    public synchronized boolean sendOptions() {
        return sendOptions;
    }

    /**
     * This method returns the time point
     * when the 'BYE' request will be send.
     * @return byeTime
     */
    public synchronized int getByeTime() {
        return byeTime;
    }

    /**
     * This method sets the time when the 'BYE' request will be send.
     * @param byeTime
     */
    public synchronized void setByeTime(Integer byeTime) {
        // The Integer is unboxed, so null throws NullPointerException.
        UACMonitor.byeTime = byeTime;
    }

    /**
     * This method returns the time point
     * when the 'CANCEL' request will be send.
     * @return cancelTime
     */
    public synchronized int getCancelTime() {
        return cancelTime;
    }

    /**
     * This method sets the time when the 'CANCEL' request will be send.
     * @param cancelTime
     */
    public synchronized void setCancelTime(Integer cancelTime) {
        UACMonitor.cancelTime = cancelTime;
    }

    /**
     * This method returns the time point
     * when the 're-INVITE' request will be send.
     * @return reInviteRequestTime
     */
    public synchronized int getReInviteRequestTime() {
        return reInviteRequestTime;
    }

    /**
     * This method sets the time when the 're-INVITE' request will be send.
     * @param reInviteRequestTime
     */
    public synchronized void setReInviteTime(int reInviteRequestTime) {
        // This setter is named setReInviteTime, while its getter is getReInviteRequestTime.
        UACMonitor.reInviteRequestTime = reInviteRequestTime;
    }

    /**
     * This method returns the time point
     * when the 'UPDATE' request will be send.
     * @return updateRequestTime
     */
    public synchronized int getUpdateRequestTime() {
        return updateRequestTime;
    }

    /**
     * This method sets the time when the 'UPDATE' request will be send.
     * @param updateRequestTime
     */
    public synchronized void setUpdateRequestTime(int updateRequestTime) {
        UACMonitor.updateRequestTime = updateRequestTime;
    }

    /**
     * This method returns the time point
     * when the 'INFO' request will be send.
     * @return infoRequestTime
     */
    public synchronized int getInfoRequestTime() {
        return infoRequestTime;
    }

    /**
     * This method sets the time when the 'INFO' request will be send.
     * @param infoRequestTime
     */
    public synchronized void setInfoRequestTime(int infoRequestTime) {
        UACMonitor.infoRequestTime = infoRequestTime;
    }

    /**
     * This method returns the time point
     * when the 'PRACK' request will be send.
     * @return prackRequestTime
     */
    public synchronized int getPrackRequestTime() {
        return prackRequestTime;
    }

    /**
     * This method sets the time when the 'PRACK' request will be send.
     * @param prackRequestTime
     */
    public synchronized void setPrackRequestTime(int prackRequestTime) {
        UACMonitor.prackRequestTime = prackRequestTime;
    }   
}
