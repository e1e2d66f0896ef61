/*
 * Runs the SIP REGISTER conformance cases 20 to 23, pairing a registering side (RR or RT) with TCP
 * or UDP transport. standardRegisterScenario names the test, lists REGISTER and 200 as methods of
 * interest and resets the two monitors it uses. It then registers assertMethod expectations and
 * configures a request URI on the registrant and a response on the registrar before triggering
 * REGISTER. Local monitors are reached through getInstance and remote ones by the keys
 * SIP_REGISTRAR and SIP_REGISTRANT. Any setup exception is logged and returns before the trigger
 * and setTestEnded.
 */
package com.appium.XTE.SIPConformanceTest;

import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.Monitors.RegistrantMonitor;
import com.appium.XTE.Monitors.RegistrarMonitor;

public class SIPRegisterTest extends SIPTest
{

    public SIPRegisterTest(XTEResultHandlerClient resultHandler) { super(resultHandler); }

    @Override
    public void runTest(int testCaseIndex)
    {

        // Indices other than 20 to 23 are only logged, with no test name set and no setTestEnded
        // call.
        switch (testCaseIndex)
        {

            case 20:
                standardRegisterScenario("RR", "TCP");
                break;
            case 21:
                standardRegisterScenario("RR", "UDP");
                break;
            case 22:
                standardRegisterScenario("RT", "TCP");
                break;
            case 23:
                standardRegisterScenario("RT", "UDP");
                break;
            default:
                __.warning(this, "Test case with index " + testCaseIndex + " not supported");

        }
    }

    /**
     * RR makes the local RegistrantMonitor register at the remote monitor keyed SIP_REGISTRAR; RT
     * makes the remote monitor keyed SIP_REGISTRANT register at the local RegistrarMonitor.
     */
    private void standardRegisterScenario(String registerPoint, String protocol)
    {

        //protocol TCP or UDP
        //registerPoint RR or RT

        String testCaseID = "SIP_";

        if ("RR".equals(registerPoint))
        {

            __.debugClass(this, "-------------- " + testCaseID + protocol + "_RG_" + registerPoint + "_TR_V_001" + " --------------");

            //Pre-assertions
            try
            {

                // With TCP this gives SIP_TCP_RG_RR_TR_V_001; the RT branch differs only in RT
                // replacing RR.
                resultHandler.setNewTestName(testCaseID + protocol + "_RG_" + registerPoint + "_TR_V_001");
                resultHandler.clearAssignedMethodsOfInterest();
                String[] methods = {"REGISTER", "200"};
                resultHandler.assignMethodsOfInterest(methods);

            } catch (Exception e)
            {
                String testFailureString = "standardRegisterScenarioUAS test terminated";
                __.warning(this, testFailureString, e);
                return;
            }

            //Setting
            //UAC Monitor
            RegistrantMonitor.getInstance().resetMonitor();
            //UAS Monitor
            remoteSIPMonitor.resetMonitor("SIP_REGISTRAR");

            // Here assertMethod for REGISTER comes before the request URI and Via settings, unlike
            // the OPTIONS scenario where the URI is set first; each assertion still precedes the
            // trigger.
            try
            {

                //Assertions
                //Method assert
                resultHandler.assertMethod("REGISTER", 1);
                //Setting
                RegistrantMonitor.getInstance().setRequestSIPURI(0, "RequestURI", getRequestUser(), getRemoteRequestHost(), protocol, getRemoteRequestPort(), false);
                // The request URI targets the remote host and port, and protocol serves as both
                // the URI transport and the Via transport.
                RegistrantMonitor.getInstance().setRequestHeaderString(0, "ViaHeaderTransport", protocol);
                //Assertions
                //Method assert
                resultHandler.assertMethod("200", 1);
                //Setting
                remoteSIPMonitor.setResponse("SIP_REGISTRAR", 0, new int[]{200}, new int[]{100}, true);


            } catch (Exception e)
            {
                String testFailureString = "standardRegisterScenarioUAS test terminated";
                __.warning(this, testFailureString, e);
                return;

            }

            triggerLocal("REGISTER");

        } else if ("RT".equals(registerPoint))
        {

            __.debugClass(this, "-------------- " + testCaseID + protocol + "_RG_" + registerPoint + "_TR_V_001" + " --------------");

            //Pre-assertions
            try
            {

                resultHandler.setNewTestName(testCaseID + protocol + "_RG_" + registerPoint + "_TR_V_001");
                resultHandler.clearAssignedMethodsOfInterest();
                String[] methods = {"REGISTER", "200"};
                resultHandler.assignMethodsOfInterest(methods);

            } catch (Exception e)
            {
                String testFailureString = "standardRegisterScenarioUAC test terminated";
                __.critical(this, testFailureString, e);
                return;
            }

            //Setting
            //UAS Monitor
            RegistrarMonitor.getInstance().resetMonitor();
            //UAC Monitor
            remoteSIPMonitor.resetMonitor("SIP_REGISTRANT");

            try
            {

                //Assertions
                //Method assert
                resultHandler.assertMethod("REGISTER", 1);
                //Setting
                remoteSIPMonitor.setRequestSIPURI("SIP_REGISTRANT", 0, "RequestURI", getRequestUser(), getLocalRequestHost(), protocol, getLocalRequestPort(), false);
                // Mirror of the RR branch: the remote registrant targets the local host and port,
                // and the local RegistrarMonitor answers.
                remoteSIPMonitor.setRequestHeaderString("SIP_REGISTRANT", 0, "ViaHeaderTransport", protocol);
                //Assertions
                //Method assert
                resultHandler.assertMethod("200", 1);
                //Setting
                RegistrarMonitor.getInstance().setResponse(0, new int[]{200}, new int[]{100}, true);


            } catch (Exception e)
            {
                String testFailureString = "standardRegisterScenarioUAC test terminated";
                __.warning(this, testFailureString, e);
                return;

            }

            // Reached only when both setup blocks succeeded; otherwise the method has already
            // returned.
            triggerRemote("REGISTER");

        }

        // Also reached directly when registerPoint is neither RR nor RT.
        setTestEnded();

    }


}
