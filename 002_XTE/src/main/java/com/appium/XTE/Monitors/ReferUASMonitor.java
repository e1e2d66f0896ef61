package com.appium.XTE.Monitors;

/**
 * This class represents the Refer UAS test context parameters. All data
 * modifications are handled using the base class methods.
 */
public class ReferUASMonitor extends SIPMonitor {

    private static ReferUASMonitor theObject = null;

    /**
     * These settings are static, so every reference to the monitor shares them until
     * initiateMonitor resets them.
     */
    private static boolean sendNotify = false;
    
    private static int notifyDelay = 0;
    
    /**
     * initiateMonitor never resets notifyContent. It stays null until first set and then keeps its
     * last value across resets.
     */
    private static String notifyContent;
    
    /**
     * No requests are kept here, so any request index throws ArrayIndexOutOfBoundsException.
     */
    private final static int requestListSize = 0;
    
    public final static int REFER_RESPONSE = 0;
    private final static int responseListSize = 1;

    /**
     * Default constructor of Refer UAS test context
     */
    private ReferUASMonitor() {
        super(requestListSize, responseListSize);
    }

    /**
     * This method is used for retrieving the singleton object.
     *
     * @return Refer UAS test context object
     */
    public static ReferUASMonitor getInstance() {
        if (theObject == null) {
            theObject = new ReferUASMonitor();
        }
        return theObject;
    }
    
    /**
     * This method initializes the parameters
     */
    @Override
    public synchronized void initiateMonitor() {
        sendNotify = false;
        notifyDelay = 0;
    }
    
    /**
     * This method returns whether to send a NOTIFY request
     * @return If NOTIFY request is to be sent
     */
    public synchronized boolean getSendNotify() {
        return sendNotify;
    }

    /**
     * This method sets whether to send a NOTIFY request
     * @param sendNotify
     */
    public synchronized void setSendNotify(Boolean sendNotify) {
        // The Boolean is unboxed on assignment, so null throws NullPointerException.
        ReferUASMonitor.sendNotify = sendNotify;
    }
    
    /**
     * This method returns the delay to send a NOTIFY request
     * @return Time delay value
     */
    public synchronized int getSendNotifyDelay() {
        return notifyDelay;
    }
    
    /**
     * This method sets the delay to send a NOTIFY request
     * @param delay Time delay value
     */
    public synchronized void setNotifyDelay(Integer delay) {
        // The Integer is unboxed on assignment, so null throws NullPointerException.
        ReferUASMonitor.notifyDelay = delay;
    }
    
    /**
     * This method returns content to be used as the body of the NOTIFY messages.
     * @return notifyContent
     */
    public synchronized String getNotifyContent() {
        return notifyContent;
    }
    
    /**
     * This method sets the content to be used as the body of the NOTIFY messages.
     * @param content notifyContent
     */
    public synchronized void setNotifyContent(String content) {
        ReferUASMonitor.notifyContent = content;
    }
}
