package com.appium.XTE.Monitors;

/**
 * This class represents the Registrar test context parameters. All data
 * modifications are handled using the base class methods.
 */
public class RegistrarMonitor extends SIPMonitor {

    private static RegistrarMonitor theObject = null;

    /**
     * No requests are kept, so request indexes always throw. Only the single response set is
     * configurable.
     */
    private final static int requestListSize = 0;
    
    /**
     * This is the only valid response index, because responseList holds one TreeSet.
     */
    public final static int REGISTER_RESPONSE = 0;
    private final static int responseListSize = 1;
    
    /**
     * Default constructor of Registrar test context
     */
    private RegistrarMonitor() {
        super(requestListSize, responseListSize);
    }

    /**
     * This method is used for retrieving the singleton object of this class
     * @return Registrar test context monitor object
     */
    public static RegistrarMonitor getInstance() {
        if (theObject == null) {
            theObject = new RegistrarMonitor();
        }
        return theObject;
    }

    /**
     * This method initializes the test context parameters
     */
    @Override
    public synchronized void initiateMonitor() {
        
    }
}
