/*
 * Runs the SIP OPTIONS conformance cases 12 to 15, each pairing a sending side (TE or OE) with TCP
 * or UDP transport. runTest maps the index to standardOptionsScenario. That method names the test
 * on the inherited resultHandler, lists OPTIONS and 200 as methods of interest and resets both
 * monitors, then configures them with assertMethod calls placed in between before triggering. For
 * TE the local UACMonitor sends to the remote host and the remote monitor keyed SIP_UAS answers;
 * for OE the remote monitor keyed SIP_UAC sends and the local UASMonitor answers. An exception in
 * any setup block is logged and returns before the trigger and setTestEnded.
 */
package com.appium.XTE.SIPConformanceTest;

import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.Monitors.UACMonitor;
import com.appium.XTE.Monitors.UASMonitor;

public class SIPOptionsTest extends SIPTest
{

    public SIPOptionsTest(XTEResultHandlerClient resultHandler)
    { super(resultHandler); }

    @Override
    public void runTest(int testCaseIndex)
    {

        // Only indices 12 to 15 run a scenario; any other index is just logged, so no test name is
        // set and setTestEnded is not reached.
        switch (testCaseIndex)
        {

            case 12:
                standardOptionsScenario("TE", "TCP");
                break;
            case 13:
                standardOptionsScenario("TE", "UDP");
                break;
            case 14:
                standardOptionsScenario("OE", "TCP");
                break;
            case 15:
                standardOptionsScenario("OE", "UDP");
                break;
            default:
                __.warning(this, "Test case with index " + testCaseIndex + " not supported");

        }

    }

    /**
     * callControlPoint picks which side sends OPTIONS, and protocol goes both into the test name
     * and into the transport of the request URI and Via header.
     */
    private void standardOptionsScenario(String callControlPoint, String protocol)
    {

        //protocol TCP or UDP
        //callControlPoint TE or OE

        String testCaseID = "SIP_";

        // A value other than TE or OE matches neither branch and falls straight through to
        // setTestEnded with nothing configured.
        if ("TE".equals(callControlPoint))
        {

            __.debugClass(this, "-------------- " + testCaseID + protocol + "_QC_" + callControlPoint + "_RC_V_001" + " --------------");


            //Pre-assertions
            try
            {

                // For TE over UDP the name becomes SIP_UDP_QC_TE_RC_V_001; the OE branch uses the
                // suffix AC_V_001 instead.
                resultHandler.setNewTestName(testCaseID + protocol + "_QC_" + callControlPoint + "_RC_V_001");
                resultHandler.clearAssignedMethodsOfInterest();
                String[] methods = {"OPTIONS", "200"};
                resultHandler.assignMethodsOfInterest(methods);


            } catch (Exception e)
            {
                String testFailureString = "standardOptionsScenarioUAS test terminated";
                __.critical(this, testFailureString, e);
                return;
            }

            //Setting
            //UAC Monitor
            UACMonitor.getInstance().resetMonitor();
            //UAS Monitor
            remoteSIPMonitor.resetMonitor("SIP_UAS");

            try
            {

                //UAC Monitor
                UACMonitor.getInstance().setRequestSIPURI(0, "RequestURI", getRequestUser(), getRemoteRequestHost(), protocol, getRemoteRequestPort(), false);
                UACMonitor.getInstance().setRequestHeaderString(0, "ViaHeaderTransport", protocol);
                // INVITE sending is switched off here and OPTIONS sending switched on below, with
                // an assertMethod call placed ahead of each of those settings.
                UACMonitor.getInstance().setSendInvite(new Boolean(false));

                //Assertions
                //Method assert
                resultHandler.assertMethod("OPTIONS", 1);
                //Operation
                UACMonitor.getInstance().setSendOptions(new Boolean(true));
                //Assertions
                resultHandler.assertMethod("200", 1);
                //Setting
                remoteSIPMonitor.setResponse("SIP_UAS", 4, new int[]{200}, new int[]{100}, true);

            } catch (Exception e)
            {
                String testFailureString = "standardOptionsScenarioUAS test terminated";
                __.warning(this, testFailureString, e);
                return;
            }

            // Reached only when both try blocks completed; an exception in either returns first,
            // skipping this trigger and setTestEnded.
            triggerLocal("INVITE");

        } else if ("OE".equals(callControlPoint))
        {

            __.debugClass(this, "-------------- " + testCaseID + protocol + "_QC_" + callControlPoint + "_AC_V_001" + " --------------");

            try
            {

                resultHandler.setNewTestName(testCaseID + protocol + "_QC_" + callControlPoint + "_AC_V_001");
                resultHandler.clearAssignedMethodsOfInterest();
                String[] methods = {"OPTIONS", "200"};
                resultHandler.assignMethodsOfInterest(methods);

            } catch (Exception e)
            {
                String testFailureString = "standardOptionsScenarioUAS test terminated";
                __.critical(this, testFailureString, e);
                return;
            }

            //UAC Monitor
            remoteSIPMonitor.resetMonitor("SIP_UAC");
            //UAS Monitor
            UASMonitor.getInstance().resetMonitor();

            try
            {

                //UAC Monitor
                remoteSIPMonitor.setRequestSIPURI("SIP_UAC", 0, "RequestURI", getRequestUser(), getLocalRequestHost(), protocol, getLocalRequestPort(), false);
                remoteSIPMonitor.setRequestHeaderString("SIP_UAC", 0, "ViaHeaderTransport", protocol);
                // The remote monitor is driven through reflectToMonitor by key and setter name,
                // with argument types and values given as strings; this mirrors the direct
                // setSendInvite and setSendOptions calls made on the local monitor in the TE
                // branch.
                remoteSIPMonitor.reflectToMonitor("SIP_UAC", "setSendInvite", new String[]{"Boolean"}, new String[]{"false"});
                //Assertions
                //Method assert
                resultHandler.assertMethod("OPTIONS", 1);
                //Operation
                remoteSIPMonitor.reflectToMonitor("SIP_UAC", "setSendOptions", new String[]{"Boolean"}, new String[]{"true"});

                //Assertions
                //Method assert
                resultHandler.assertMethod("200", 1);
                //Setting
                UASMonitor.getInstance().setResponse(4, new int[]{200}, new int[]{100}, true);

            } catch (Exception e)
            {

                String testFailureString = "standardOptionsScenarioUAC test terminated";
                __.critical(this, testFailureString, e);
                return;

            }

            triggerRemote("INVITE");

        }

        setTestEnded();

    }

}
