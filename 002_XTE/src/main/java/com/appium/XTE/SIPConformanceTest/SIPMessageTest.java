/*
 * Runs SIP MESSAGE conformance scenarios for test cases 24 to 27, each pairing TE or OE mode with
 * TCP or UDP. In TE mode the local MessageUACMonitor sends a MESSAGE to the remote host and port,
 * and the remote SIP_MESSAGE_UAS monitor answers with 200. In OE mode the remote SIP_MESSAGE_UAC
 * sends to the local host and port, and the local MessageUASMonitor answers. Each path names the
 * test and registers MESSAGE and 200, resets both monitors, asserts and scripts, then triggers the
 * send.
 */
package com.appium.XTE.SIPConformanceTest;

import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.Monitors.MessageUACMonitor;
import com.appium.XTE.Monitors.MessageUASMonitor;

public class SIPMessageTest extends SIPTest {

    public SIPMessageTest(XTEResultHandlerClient resultHandler) {
        super(resultHandler);
    }



     /*
     24        TE - TCP
     25        TE - UDP
     26        OE - TCP
     27        OE - UDP
     */
    @Override
    public void runTest(int testCase)
    {

        // Cases 24 and 25 are TE and 26 and 27 are OE, with even numbers picking TCP. Any other
        // index, including the INVITE range 0 to 11, only logs a warning.
        switch (testCase){
            case 24:
                standardMessageScenario("TE", "TCP");
                break;
            case 25:
                standardMessageScenario("TE", "UDP");
                break;
            case 26:
                standardMessageScenario("OE", "TCP");
                break;
            case 27:
                standardMessageScenario("OE", "UDP");
                break;
            default:
                __.warning(this, "Test case with index " + testCase + " not supported");
                return;
        }
    }


    /**
     * A single request and response exchange: one MESSAGE and one 200, each asserted once.
     */
    private void standardMessageScenario(String mode, String transport){

        String testName = "SIP_";


        if("TE".equals(mode)){

            __.debugClass(this, "-------------- " + testName + transport + "_MG_" + mode + "_MP_V_001" + " --------------");


            try {
                // For case 25 this yields SIP_UDP_MG_TE_MP_V_001.
                this.resultHandler.setNewTestName(testName + transport + "_MG_" + mode + "_MP_V_001");
                this.resultHandler.clearAssignedMethodsOfInterest();
                this.resultHandler.assignMethodsOfInterest(new String[]{
                        "MESSAGE", "200"});
            } catch (Exception e) {
                // A failure here logs at critical level and returns without signalling the test
                // end to the handler.
                __.critical(this, "standardMessageScenarioUAS test terminated", e);
                return;
            }

            //reset the test environment
            MessageUACMonitor.getInstance().resetMonitor();
            // Both monitors are reset before any setter so that no state from an earlier case
            // remains.
            remoteSIPMonitor.resetMonitor("SIP_MESSAGE_UAS");

            //set the test environment
            try {
                this.resultHandler.assertMethod("MESSAGE", 1);
                MessageUACMonitor.getInstance().setRequestSIPURI(0, "RequestURI", getRequestUser(), getRemoteRequestHost(), transport, getRemoteRequestPort(), false);
                MessageUACMonitor.getInstance().setRequestHeaderString(0, "ViaHeaderTransport", transport);
                this.resultHandler.assertMethod("200", 1);

                // The remote UAS holds a single entry under index 0: a 200 with value 100 and the
                // true flag.
                remoteSIPMonitor.setResponse("SIP_MESSAGE_UAS", 0, new int[]{200}, new int[]{100}, true);

            } catch (Exception e) {
                __.warning(this, "standardMessageScenarioUAS test terminated", e);
                return;
            }


            triggerLocal("MESSAGE");

        }else if("OE".equals(mode)) {

            __.debugClass(this, "-------------- " + testName + transport + "_MG_" + mode + "_MP_V_001" + " --------------");


            try {
                this.resultHandler.setNewTestName(testName + transport + "_MG_" + mode + "_MP_V_001");
                this.resultHandler.clearAssignedMethodsOfInterest();
                this.resultHandler.assignMethodsOfInterest(new String[]{
                        "MESSAGE", "200"});
            } catch (Exception e) {
                __.critical(this, "standardMessageScenarioUAC test terminated", e);
                return;
            }

            //reset the test environment
            MessageUASMonitor.getInstance().resetMonitor();
            remoteSIPMonitor.resetMonitor("SIP_MESSAGE_UAC");


            //set the test environment
            try {
                this.resultHandler.assertMethod("MESSAGE", 1);
                remoteSIPMonitor.setRequestSIPURI("SIP_MESSAGE_UAC", 0, "RequestURI", getRequestUser(), getLocalRequestHost(), transport, getLocalRequestPort(), false);
                remoteSIPMonitor.setRequestHeaderString("SIP_MESSAGE_UAC", 0, "ViaHeaderTransport", transport);
                this.resultHandler.assertMethod("200", 1);

                // The same single 200 entry is scripted on the local singleton, because the local
                // side answers in OE mode.
                MessageUASMonitor.getInstance().setResponse(0, new int[]{200}, new int[]{100}, true);

            } catch (Exception e) {
                __.critical(this, "standardMessageScenarioUAC test terminated", e);
                return;
            }

            triggerRemote("MESSAGE");

        }

        // A mode other than TE or OE skips both branches and still reaches this call, though
        // runTest only ever passes TE or OE.
        this.setTestEnded();

    }
}
