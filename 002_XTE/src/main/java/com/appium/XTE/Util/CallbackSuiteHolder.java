/*
 * Lazily created singleton that maps suite addresses to object IDs, filled one entry or one batch
 * at a time and emptied with clear.
 */
package com.appium.XTE.Util;

import com.appium.Log.__;

import java.util.HashMap;
import java.util.InputMismatchException;

public class CallbackSuiteHolder {

    private static CallbackSuiteHolder theObject;

	private HashMap<String, Long> suites;

	private CallbackSuiteHolder() {
		suites = new HashMap<String, Long>();
	}

	public static CallbackSuiteHolder getInstance() {
    	if (theObject==null) {
    		theObject = new CallbackSuiteHolder();
    	}
    	return theObject;
    }
	
	public void addTestSuite(String address, long oid) {
		__.info(this, "Adding Suite with name: " + address + " and Object ID: " + oid);
		// An existing address keeps its first ID: adding x with 5 and then with 7 leaves 5. The
		// batch method below overwrites instead.
		if (!suites.containsKey(address))
			suites.put(address, oid);
	}
	
	public void addTestSuites(String[] address, long[] oid) throws InputMismatchException {
		// The arrays are paired by index and must be the same length; on a mismatch nothing is
		// stored.
		if (address.length == oid.length)
			for (int i = 0;i<address.length;i++)
				suites.put(address[i],oid[i]);
		else
			throw new InputMismatchException("Input vectors must be of the same length");

	}
	
	public String[] getTestSuites() {
		return new String[] { "No callback suites configured" };
	}
	
	public void clear() {
		suites.clear();
	}

}
