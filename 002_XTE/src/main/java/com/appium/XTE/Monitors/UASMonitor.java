package com.appium.XTE.Monitors;

/**
 * This class represents the UAS test context parameters.All data modifications
 * are handled using the base class methods.
 */
public class UASMonitor extends SIPMonitor {

    private static UASMonitor theObject = null;

    /**
     * No requests are kept, so any request index throws ArrayIndexOutOfBoundsException.
     */
    private final static int requestListSize = 0;
    
    /**
     * These indexes into responseList must stay below responseListSize, which is 5.
     */
    public final static int INVITE_RESPONSE = 0, CANCEL_RESPONSE = 1,
                         RE_INVITE_RESPONSE = 2, BYE_RESPONSE = 3,
                         OPTIONS_RESPONSE = 4;
    private final static int responseListSize = 5;

    /**
     * These values are static and shared by every reference to the monitor.
     */
    private static boolean uasTermination;
    private static long callLength;
    /**
     * Default constructor for the UAS test context
     */
    private UASMonitor() {
        super(requestListSize, responseListSize);
    }

    /**
     * This method is used for retrieving the singleton object of this class
     *
     * @return UAS test context object
     */
    public static UASMonitor getInstance() {
        if (theObject == null) {
            theObject = new UASMonitor();
        }
        return theObject;
    }

    /**
     * This method resets the UAS call termination setting
     */
    private void initiateResponses() {
        // Only uasTermination is reset here. callLength keeps its last value, and it is 0 until
        // first set.
        uasTermination = false;
    }

    @Override
    public synchronized void initiateMonitor() {
        initiateResponses();
    }

    /**
     * This method returns whether UAS shall perform call termination
     *
     * @return If UAS shall perform call termination
     */
    public boolean getUASTermination() {
        return uasTermination;
    }

    /**
     * This method sets whether UAS shall perform call termination
     *
     * @param uasTermination
     */
    public void setUASTermination(Boolean uasTermination) {
        UASMonitor.uasTermination = uasTermination;
    }

    /**
     * This method returns the length of the session
     *
     * @return Call Length
     */
    public long getCallLength() {
        return callLength;
    }

    /**
     * This method sets the length of the session
     *
     * @param callLength
     */
    public void setCallLength(Integer callLength) {
        // The Integer value is widened to long. A null argument throws NullPointerException.
        UASMonitor.callLength = callLength.intValue();
    }

}
