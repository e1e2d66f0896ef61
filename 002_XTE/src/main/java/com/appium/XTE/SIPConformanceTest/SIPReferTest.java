/*
 * Runs the SIP REFER conformance cases 16 to 19, pairing TE or OE with TCP or UDP transport.
 * standardReferScenario names the test, lists REFER, NOTIFY, 200 and 202 as methods of interest,
 * and then configures one sending and one answering monitor, with assertMethod calls interleaved,
 * before triggering REFER. For TE the local ReferUACMonitor sends to the remote host and the
 * remote monitor keyed SIP_REFER_UAS answers with 202 and a delayed NOTIFY. For OE the remote
 * monitor keyed SIP_REFER_UAC sends and the local ReferUASMonitor answers, with the From, To,
 * Contact and Refer-To headers mirrored. Setup exceptions are logged as warnings and return before
 * the trigger.
 */
package com.appium.XTE.SIPConformanceTest;

import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.Monitors.ReferUACMonitor;
import com.appium.XTE.Monitors.ReferUASMonitor;

public class SIPReferTest extends SIPTest
{

    public SIPReferTest(XTEResultHandlerClient resultHandler)
    { super(resultHandler); }

    @Override
    public void runTest(int testCaseIndex)
    {

        // Indices other than 16 to 19 are only logged and end the call without a test name or
        // setTestEnded.
        switch (testCaseIndex)
        {

            case 16:
                standardReferScenario("TE", "TCP");
                break;
            case 17:
                standardReferScenario("TE", "UDP");
                break;
            case 18:
                standardReferScenario("OE", "TCP");
                break;
            case 19:
                standardReferScenario("OE", "UDP");
                break;
            default:
                __.warning(this, "Test case with index " + testCaseIndex + " not supported");

        }

    }

    private void standardReferScenario(String callControlPoint, String protocol)
    {

        //protocol TCP or UDP
        //callControlPoint TE or OE

        String testCaseID = "SIP_";

        // A value other than TE or OE configures nothing and goes directly to setTestEnded.
        if ("TE".equals(callControlPoint))
        {

            // With TCP this gives SIP_TCP_CC_TE_MP_V_001; both branches share the MP_V_001 suffix
            // and differ only in the TE or OE part.
            __.debugClass(this, "-------------- " + testCaseID + protocol + "_CC_" + callControlPoint + "_MP_V_001" + " --------------");

            //Pre-assertions
            try
            {

                resultHandler.setNewTestName(testCaseID + protocol + "_CC_" + callControlPoint + "_MP_V_001");
                resultHandler.clearAssignedMethodsOfInterest();
                // All four message types asserted later in this branch are listed: REFER, 200, 202
                // and NOTIFY.
                String[] methods = {"REFER", "NOTIFY", "200", "202"};
                resultHandler.assignMethodsOfInterest(methods);

            } catch (Exception e)
            {
                String testFailureString = "standardReferScenarioUAS test terminated";
                __.warning(this, testFailureString, e);
                return;

            }

            //Setting
            try
            {

                //SIP Refer UAC
                ReferUACMonitor.getInstance().setRequestSIPURI(0, "RequestURI", getRequestUser(), getRemoteRequestHost(), protocol, getRemoteRequestPort(), false);
                ReferUACMonitor.getInstance().setRequestHeaderString(0, "ViaHeaderTransport", protocol);
                //Assertions
                //Method assert
                resultHandler.assertMethod("REFER", 1);
                //Setting
                ReferUACMonitor.getInstance().setResponse(0, new int[]{200}, new int[]{100}, true);
                //Assertions
                //Method assert
                resultHandler.assertMethod("200", 1);
                //Setting
                ReferUACMonitor.getInstance().setRequestHeaderString(0, "FromHeader", "sip" + ":" + getRequestUser() + "@" + getLocalRequestHost() + ":" + getLocalRequestPort());
                // With user U, local host and port L:P and remote host and port R:Q, From becomes
                // sip:U@L:P and To becomes sip:U@R:Q, so To names the same remote side the request
                // URI targets.
                ReferUACMonitor.getInstance().setRequestHeaderString(0, "ToHeader", "sip" + ":" + getRequestUser() + "@" + getRemoteRequestHost() + ":" + getRemoteRequestPort());
                ReferUACMonitor.getInstance().setRequestHeaderString(0, "ContactHeader", "sip" + ":" + getRequestUser() + "@" + getLocalRequestHost() + ":" + getLocalRequestPort());
                // Refer-To is built from the local host and port, the same value as From and
                // Contact.
                ReferUACMonitor.getInstance().setRequestHeaderString(0, "ReferToHeader", "sip" + ":" + getRequestUser() + "@" + getLocalRequestHost() + ":" + getLocalRequestPort());

                //SIP Refer UAS
                remoteSIPMonitor.setResponse("SIP_REFER_UAS", 0, new int[]{202}, new int[]{0}, true);
                //Assertions
                //Method assert
                resultHandler.assertMethod("202", 1);
                //Operation
                remoteSIPMonitor.reflectToMonitor("SIP_REFER_UAS", "setSendNotify", new String[]{"Boolean"}, new String[]{"true"});
                // The remote answering monitor was set to 202 through its key SIP_REFER_UAS; its
                // NOTIFY settings go through reflectToMonitor, so the delay 1000 arrives as the
                // string 1000 typed Integer, matching the direct setNotifyDelay(new Integer(1000))
                // call in the OE branch.
                remoteSIPMonitor.reflectToMonitor("SIP_REFER_UAS", "setNotifyDelay", new String[]{"Integer"}, new String[]{"1000"});
                //Assertions
                //Method assert
                resultHandler.assertMethod("NOTIFY", 1);
                //Setting
                remoteSIPMonitor.reflectToMonitor("SIP_REFER_UAS", "setNotifyContent", new String[]{"String"}, new String[]{"SIP/2.0 200 OK"});

            } catch (Exception e)
            {
                String testFailureString = "standardReferScenarioUAS test terminated";
                __.warning(this, testFailureString, e);
                return;

            }

            // Reached only when every setting succeeded; a failure in either try block returns
            // before REFER is triggered and before setTestEnded.
            triggerLocal("REFER");

        } else if ("OE".equals(callControlPoint))
        {

            __.debugClass(this, "-------------- " + testCaseID + protocol + "_CC_" + callControlPoint + "_MP_V_001" + " --------------");

            //Pre-assertions
            try
            {

                // With UDP this gives SIP_UDP_CC_OE_MP_V_001.
                resultHandler.setNewTestName(testCaseID + protocol + "_CC_" + callControlPoint + "_MP_V_001");
                resultHandler.clearAssignedMethodsOfInterest();
                String[] methods = {"REFER", "NOTIFY", "200", "202"};
                resultHandler.assignMethodsOfInterest(methods);

            } catch (Exception e)
            {
                String testFailureString = "standardReferScenarioUAC test terminated";
                __.warning(this, testFailureString, e);
                return;

            }

            try
            {

                //SIP Refer UAC
                remoteSIPMonitor.setRequestSIPURI("SIP_REFER_UAC", 0, "RequestURI", getRequestUser(), getLocalRequestHost(), protocol, getLocalRequestPort(), false);
                remoteSIPMonitor.setRequestHeaderString("SIP_REFER_UAC", 0, "ViaHeaderTransport", protocol);
                //Assertions
                //Method assert
                resultHandler.assertMethod("REFER", 1);
                //Setting
                remoteSIPMonitor.setRequestHeaderString("SIP_REFER_UAC", 0, "FromHeader", "sip" + ":" + getRequestUser() + "@" + getRemoteRequestHost() + ":" + getRemoteRequestPort());
                // Here the remote UAC sends, so From, Contact and Refer-To use the remote host and
                // port, while To and the request URI use the local ones: the mirror of the TE
                // headers.
                remoteSIPMonitor.setRequestHeaderString("SIP_REFER_UAC", 0, "ToHeader", "sip" + ":" + getRequestUser() + "@" + getLocalRequestHost() + ":" + getLocalRequestPort());
                remoteSIPMonitor.setRequestHeaderString("SIP_REFER_UAC", 0, "ContactHeader", "sip" + ":" + getRequestUser() + "@" + getRemoteRequestHost() + ":" + getRemoteRequestPort());
                remoteSIPMonitor.setRequestHeaderString("SIP_REFER_UAC", 0, "ReferToHeader", "sip" + ":" + getRequestUser() + "@" + getRemoteRequestHost() + ":" + getRemoteRequestPort());
                // The response setting with 200 and 100 goes to the sending UAC monitor in both
                // branches: the remote one here, the local ReferUACMonitor in TE.
                remoteSIPMonitor.setResponse("SIP_REFER_UAC", 0, new int[]{200}, new int[]{100}, true);
                //Assertions
                //Method assert
                resultHandler.assertMethod("200", 1);

                //SIP Refer UAS
                ReferUASMonitor.getInstance().setResponse(0, new int[]{202}, new int[]{0}, true);
                //Assertions
                //Method assert
                resultHandler.assertMethod("202", 1);
                //Setting
                ReferUASMonitor.getInstance().setSendNotify(new Boolean(true));
                //Delay the NOTIFY sending
                ReferUASMonitor.getInstance().setNotifyDelay(new Integer(1000));
                //Assertions
                //Method assert
                resultHandler.assertMethod("NOTIFY", 1);
                //Setting
                ReferUASMonitor.getInstance().setNotifyContent("SIP/2.0 200 OK");

            } catch (Exception e)
            {
                String testFailureString = "standardReferScenarioUAC test terminated";
                __.warning(this, testFailureString, e);
                return;

            }

            // Like triggerLocal in TE, this is reached only when both try blocks finished without
            // an exception.
            triggerRemote("REFER");

        }

        // Reached after either branch triggers, or directly when callControlPoint is neither TE
        // nor OE.
        setTestEnded();

    }


}
