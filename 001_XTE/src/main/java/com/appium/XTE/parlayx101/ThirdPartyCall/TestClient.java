/*
 * Command-line client that builds a ThirdPartyCall port for an endpoint, asks it to place one call
 * between two fixed tel: URIs, and prints the returned call reference. All work happens in the
 * constructor in three steps. A failure in any step is printed and then passed over, so the later
 * steps still run.
 */
package com.appium.XTE.parlayx101.ThirdPartyCall;

import java.net.URI;
import java.net.URL;

public class TestClient
{
    URL url;
    ThirdPartyCall proxy;

    public TestClient(String endpoint)
    {
        // create the port
        try
        {
            url = new URL(endpoint);

            // Authenticates with the fixed user name and password strings given here.
            proxy = ThirdPartyCallFactory.createPort(url, "USERNAME", "PASSWORD");

        }
        catch (Exception e)
        {
            System.out.println("Failed to create call: " + e.getMessage());
            e.printStackTrace();
        }

        // create the arguments for the makeACall operation
        EndUserIdentifier originator = new EndUserIdentifier();
        EndUserIdentifier terminator = new EndUserIdentifier();
        try
        {
            originator.setValue(new URI("tel:+1001"));
            terminator.setValue(new URI("tel:+1002"));
        }
        catch (Exception e)
        {
            System.out.println("Failed to create call: " + e.getMessage());
            e.printStackTrace();
        }

        // run the makeACall operation and display the result
        try
        {
            // The third argument goes out as charging information; any exception is printed to
            // standard error, and the constructor then returns normally.
            String callReference = proxy.makeACall(originator, terminator,
                "ABC123");
            System.out.println("Result: " + callReference);
        }
        catch (Exception ex)
        {
            System.err.println("Exception: " + ex);
        }
    }

    /** The endpoint is the first argument, if any. */
    public static void main(String[] args)
    {
        // Uses the built-in endpoint when no argument is given and ignores any extra arguments.
        new TestClient(args.length > 0 ? args[0]
            : "http://callserver.example:9099/ccx/parlayx_third_party_calling_service");
    }
}
