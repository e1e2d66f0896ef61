package com.appium.XTE.Monitors;

/**
 * The Monitor class for statics relative to the LoadControlSession.
 * 
 */
public class LoadControlMonitor {
	
	/**
	 * Way in which the destroyLoadLevelNotification should respond. For future use, just
	 * SUCCESSFUL for now.
	 */
	private static int destroyLoadLevelNotificationOutcome;
	
	/**
	 * Kind of reaction the method should have - SUCCESSFUL, FAIL_NOT_RESPOND, FAIL_EXCEPTION.
	 */
	public static final int M_SUCCESSFUL = 0;
	public static final int M_FAIL_NOT_RESPOND = 1;
	public static final int M_FAIL_EXCEPTION = 2;
	
	/**
	 * How long the destroyLoadLevelNotification should wait before responding.
	 */
	private static long destroyLoadLevelNotificationResponseDelay;

	static {
		// The static block resets the fields, so the getters return defaults even before any
		// instance exists.
		initiateMonitor();
	}

	/**
	 * Constructor - calls initiateMonitor.
	 */
	public LoadControlMonitor()
	{
		// Each new instance resets the shared statics, discarding any outcome or delay set
		// earlier.
		initiateMonitor();
	}
	
	/**
	 * Sets the value of the various handler methods.
	 */
	public synchronized static void initiateMonitor(){
		destroyLoadLevelNotificationOutcome = M_SUCCESSFUL;
		
		// The default delay is 5000; the boxing cast is unboxed straight back into the primitive
		// field.
		destroyLoadLevelNotificationResponseDelay = (Long) 5000l;
	}
	
	/**
	 * Gets how the X-TE should respond to a destroyLoadLevelNotification call.
	 * @return
	 */
	public synchronized static int getDestroyLoadLevelNotificationOutcome()
	{
		return destroyLoadLevelNotificationOutcome;
	}
	
	/**
	 * Sets how the X-TE should respond to a destroyLoadLevelNotification call-
	 * SUCCESSFUL, FAIL_NOT_RESPOND, FAIL_EXCEPTION.
	 * @param outcome
	 */
	public synchronized static void setDestroyLoadLevelNotificationOutcome(int outcome)
	{
		// Any int is stored; no check limits it to the three M_ constants.
		destroyLoadLevelNotificationOutcome = outcome;
	}
	
	/**
	 * Gets how long a destroyLoadLevelNotification call should take to respond.
	 * @return
	 */
	public synchronized static long getDestroyLoadLevelNotificationResponseDelay()
	{
		return destroyLoadLevelNotificationResponseDelay;
	}
	
	/**
	 * Sets how long a destroyLoadLevelNotification call should take to respond.
	 * @param delay
	 */
	public synchronized static void setDestroyLoadLevelNotificationResponseDelay(long delay)
	{
		destroyLoadLevelNotificationResponseDelay = delay;
	}

}
