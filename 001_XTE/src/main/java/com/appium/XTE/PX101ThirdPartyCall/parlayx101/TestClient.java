/*
 * Builds a ThirdPartyCall port for an endpoint URL, places one makeACall between two fixed tel
 * URIs with the charging string "ABC123", and prints the returned call identifier to standard
 * output. The main method only chooses the endpoint.
 */
package com.appium.XTE.PX101ThirdPartyCall.parlayx101;

import java.net.URI;
import java.net.URL;

/**
 * Stand-alone client that places one call from its constructor against the given endpoint.
 */
public class TestClient {
	URL url;
	ThirdPartyCall proxy;

	public TestClient (String endpoint) {
		try
		{
	        // If the URL or the port cannot be created, the error is printed and proxy stays null.
	        // The later makeACall then throws, and the last catch prints that exception to
	        // standard error.
	        url = new URL(endpoint);
	        proxy = ThirdPartyCallFactory.createPort(url, "demo-user", "PASSWORD_PLACEHOLDER");
		} catch (Exception e) {
        	System.out.println("Failed to create call: "+e.getMessage());
        	e.printStackTrace();
        }

		EndUserIdentifier callerIdentifier = new EndUserIdentifier();
		EndUserIdentifier calleeIdentifier = new EndUserIdentifier();
        try {
            callerIdentifier.setValue(new URI("tel:+1001"));
            calleeIdentifier.setValue(new URI("tel:+1002"));
        } catch (Exception e) {
        	System.out.println("Failed to create call: "+e.getMessage());
        	e.printStackTrace();
        }

        try {
	        String callIdentifier = proxy.makeACall(callerIdentifier, calleeIdentifier, "ABC123");
	        System.out.println("Result: "+callIdentifier);
		}
        catch(Exception e)
        {
            System.err.println("Exception: " + e);
        }
	}

	/** The endpoint is the first argument, if any. */
	public static void main(String[] args) {
		new TestClient(args.length > 0 ? args[0] : "http://tpc-host.example:9099/ccx/parlayx_third_party_calling_service");
	}

}
