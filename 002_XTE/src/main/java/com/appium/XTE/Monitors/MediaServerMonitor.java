package com.appium.XTE.Monitors;

import java.util.Vector;

/**
 * The Monitor class for statics relative to the MediaServerSession.
 * 
 */
public class MediaServerMonitor extends SIPMonitor {
	/**
	 * Size of the maximum array of each of MediaServerSession's request or response messages. 
	 * Change here for a universal alteration.
	 */
	private final static int requestListSize = 0;

	/**
	 * Enumerated constants for each response message.
	 */
	public final static int INVITE_RESPONSE = 0;
	public final static int CANCEL_RESPONSE = 1;
	public final static int RE_INVITE_RESPONSE = 2;
	public final static int BYE_RESPONSE = 3;
	/**
	 * Each constant indexes the response list, so it must stay below responseListSize, 5; adding
	 * one means raising that size.
	 */
	public final static int OPTIONS_RESPONSE = 4;
	/**
	 * Maximum size of the responseList array, determined by the number of static fields.
	 */
	private final static int responseListSize = 5;

	/**
	 * Whether VoiceXML should be used
	 */
	private static boolean useVoiceXML;
	
	/**
	 * How long each <mark> voiceXML tage should take.
	 */
	private static int promptLength;
	
	/**
	 * Whether the X-TE will encounter a fault in the VoiceXML when starting playback. 
	 * TODO: change this to TerminationMode (with JavaDoc for FAULT, NORMAL, NO_RECORDING)
	 */
	private static boolean simulateVoiceXMLFault;

	/**
	 * true if <disconnect> tags, or the equivalent, should be sent to terminate the 
	 * media application's VoiceXML session.
	 */
	private static boolean mediaServerTermination;
	
	/**
	 * URL of first page to be loaded for voiceXML applications.
	 */
	private static String startPage;
	
	/**
	 * DTMF response collected by the media server. This will be passed as a
	 * parameter in the collectMediaServerRequest, and then sent to the SBC in a
	 * SIP INFO.
	 */
	private static String collectedResult;

	/**
	 * Contains a list of all possible SPIRITS numbers.
	 */
	private static Vector<String> serviceNumbers;
	
	/**
	 * Length of call
	 */
	private static long callLength;

	/**
	 * MediaServerMonitor singleton
	 */
	private static MediaServerMonitor theObject = null;

	/**
	 * Constructor.
	 */
	private MediaServerMonitor() {
		// This gives no request slots and one response slot per constant above. The constructor
		// does not call initiateMonitor, so the statics keep Java defaults, including a null
		// serviceNumbers, until it runs.
		super(requestListSize, responseListSize);
	}

	/**
	 * Creates a new static instance of the singleton if one does not already
	 * exist
	 */
	public static MediaServerMonitor getInstance() {
		// The instance is created on the first call, with no lock held.
		if (theObject == null) {
			theObject = new MediaServerMonitor();
		}
		return theObject;
	}

	/**
	 * Sets the message responses; currently none are set.
	 */
	private void initiateResponses(){
	}

	/**
	 * Resets all the MediaServerMonitor fields to a default starting value.
	 */
	public synchronized void initiateMonitor() {
		// These fields are static and shared, while the methods lock only the instance.
		useVoiceXML = false;
		promptLength = 5;
		simulateVoiceXMLFault = false;
		startPage = "";
		collectedResult = "";
		// A new Vector is made on each reset, so a Vector returned earlier by getServiceNumbers no
		// longer belongs to the monitor.
		serviceNumbers = new Vector<String>();
		mediaServerTermination = false;
		callLength = 0;
		initiateResponses();
	}

	/**
	 * Retrieves the value of mediaServerTermination.
	 */
	public synchronized boolean getMediaServerTermination() {
		return mediaServerTermination;
	}

	/**
	 * Sets the value of mediaServerTermination.
	 */
	public synchronized void setMediaServerTermination(Boolean terminationMode) {
		// Unboxing a null Boolean throws NullPointerException; the same holds for the other boxed
		// setters.
		mediaServerTermination = terminationMode.booleanValue();
	}

	/**
	 * Retrieves the startPage supplied to MedaiServerSession
	 */
	public synchronized String getStartPage() {
		return startPage;
	}

	/**
	 * Sets the value of startPage.
	 */
	public synchronized void setStartPage(String address) {
		startPage = address;
	}

	/**
	 * Retrieves the useVoiceXML supplied to MedaiServerSession
	 */
	public synchronized boolean getUseVoiceXML() {
		return useVoiceXML;
	}

	/**
	 * Sets the value of useVoiceXML.
	 */
	public synchronized void setUseVoiceXML(Boolean status) {
		useVoiceXML = status.booleanValue();
	}

	/**
	 * Gets the value of simulatedPromptLength.
	 */
	public synchronized int getSimulatedPromptLength() {
		return promptLength;
	}

	/**
	 * Sets the value of simulatedPromptLength.
	 */
	public synchronized void setSimulatedPromptLength(Integer length) {
		promptLength = length.intValue();
	}

	/**
	 * Gets the value of simulateVoiceXMLFault.
	 */
	public synchronized boolean getSimulateVoiceXMLFault() {
		return simulateVoiceXMLFault;
	}
	
	/**
	 * Sets the value of simulateVoiceXMLFault.
	 */
	public synchronized void setSimulateVoiceXMLFault(Boolean fault) {
		simulateVoiceXMLFault = fault.booleanValue();
	}
	
	/**
	 * Gets the value of ServiceNumbers.
	 */
	public synchronized Vector<String> getServiceNumbers() {
		// This returns the stored Vector itself, so the caller's changes alter the monitor's list.
		return serviceNumbers;
	}

	/**
	 * Sets the value of ServiceNumbers.
	 */
	public synchronized void setServiceNumbers(Vector<String> numbers) {
		// The caller's Vector is stored without a copy; if it is null, addServiceNumber and
		// removeServiceNumber throw.
		serviceNumbers = numbers;
	}

	/**
	 * Adds the value of number to ServiceNumbers Vector.
	 * @param number
	 */
	public synchronized void addServiceNumber(String number) {
		serviceNumbers.add(number);
	}

	/**
	 * Removes the value of number from ServiceNumbers Vector.
	 * @param number
	 */
	public synchronized void removeServiceNumber(String number) {
		// Vector.remove drops only the first equal entry, so duplicates stay.
		serviceNumbers.remove(number);
	}

	/**
	 * Retrieves the collectResult supplied to MedaiServerSession
	 */
	public synchronized String getCollectedResult() {
		return collectedResult;
	}

	/**
	 * Sets the value of collectResult.
	 */
	public synchronized void setCollectedResult(String result) {
		collectedResult = result;
	}

	/**
	 * Retrieves the value of callLength.
	 */
	public synchronized long getCallLength() {
		return callLength;
	}
	
	/**
	 * Sets the value of callLength.
	 */
	public synchronized void setCallLength(Integer length) {
		// The Integer is widened into the long field, so values above the int range cannot be set.
		callLength = length.intValue();
	}
}
