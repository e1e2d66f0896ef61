/*
 * Runs the eight generic SIP conformance cases, 37 to 44. runTest maps each UAS case to mode TE
 * and each UAC case to mode OE, each with TCP or UDP, and calls either the plain generic scenario
 * or the generic-header scenario. Both scenarios take the same steps: name the test in the result
 * handler, replace its methods (and for headers its params) of interest, reset the local
 * GenericMonitor and the remote SIP monitor, declare the expected assertions, and program one side
 * to send request 0 and the other to answer with 207. In TE the local monitor sends to the remote
 * host and the remote monitor answers; OE swaps the two roles. Only then do they trigger the
 * sending side and call setTestEnded.
 */
package com.appium.XTE.SIPConformanceTest;

import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.Monitors.GenericMonitor;

/**
 * One class for all 8 test cases.
 * 
 */
public class SIPGenericTest extends SIPTest {
    /**
     * resultHandler and remoteSIPMonitor, used below, are inherited from SIPTest.
     */
    public SIPGenericTest(XTEResultHandlerClient resultHandler) {
        super(resultHandler);
    }

    @Override
    public void runTest(int nTestCase) {
        // An unknown number only logs a warning, so no test name is set and setTestEnded is not
        // called.
        switch (nTestCase) {
            case SIPConformanceApp.GENERIC_UAS_TCP:
                standardGenericScenario("TE", "TCP");
                break;

            case SIPConformanceApp.GENERIC_UAS_UDP:
                standardGenericScenario("TE", "UDP");
                break;

            case SIPConformanceApp.GENERIC_UAC_TCP:
                standardGenericScenario("OE", "TCP");
                break;

            case SIPConformanceApp.GENERIC_UAC_UDP:
                standardGenericScenario("OE", "UDP");
                break;

            case SIPConformanceApp.GENERIC_HEADER_UAS_TCP:
                standardGenericHeaderScenario("TE", "TCP");
                break;

            case SIPConformanceApp.GENERIC_HEADER_UAS_UDP:
                standardGenericHeaderScenario("TE", "UDP");
                break;

            case SIPConformanceApp.GENERIC_HEADER_UAC_TCP:
                standardGenericHeaderScenario("OE", "TCP");
                break;

            case SIPConformanceApp.GENERIC_HEADER_UAC_UDP:
                standardGenericHeaderScenario("OE", "UDP");
                break;

            default:
                __.warning(this, "Test case with index " + nTestCase + " not supported");
        }
    }

    /**
     * Scenario for testing generic messages.
     * 
     * @param sMode
     *            - TE, OE
     * @param sTransport
     *            - TCP, UDP
     */
    private void standardGenericScenario(String sMode, String sTransport) {
        // The name is built from the prefix, transport, "_GR_", mode and a suffix; for example UDP
        // with TE gives SIP_UDP_GR_TE_TR_V_001.
        final String GENERIC_TEST_NAME = "SIP_";

        // A mode other than TE or OE skips both branches and goes straight to setTestEnded, with
        // no setup and no trigger.
        if ("TE".equals(sMode)) {
            __.debugClass(this, "-------------- " + GENERIC_TEST_NAME + sTransport + "_GR_" + sMode + "_TR_V_001" + " --------------");
            try {
                resultHandler.setNewTestName(GENERIC_TEST_NAME + sTransport + "_GR_" + sMode + "_TR_V_001");
                // Clearing first means methods and params from the previous case do not carry into
                // this one; the two methods then assigned are the ones asserted below.
                resultHandler.clearAssignedMethodsOfInterest();
                resultHandler.clearAssignedParamsOfInterest();
                resultHandler.assignMethodsOfInterest(new String[] {"APPIUM", "207"});
            } catch (Exception ex) {
                // Any failure in setup returns before the monitors are touched, so the test is
                // neither triggered nor ended.
                __.warning(this, "standardGenericScenarioUAS test terminated", ex);
                return;
            }
            GenericMonitor.getInstance().resetMonitor();
            // In TE, a failed remote reset is logged and the scenario goes on.
            try {
                remoteSIPMonitor.resetMonitor("SIP_GENERIC");
            } catch (Exception ex) {
                __.error(this, "Error while resetting remote-sip-monitor", ex);
            }
            try {
                // SEQ1
                resultHandler.assertMethod("APPIUM", 1);
                // Request 0 is addressed to the remote request host and port with the chosen
                // transport, and its Via transport is set to the same value, so both match the
                // case.
                GenericMonitor.getInstance().setRequestSIPURI(0, "RequestURI", getRequestUser(), getRemoteRequestHost(), sTransport, getRemoteRequestPort(),
                        false);
                GenericMonitor.getInstance().setRequestHeaderString(0, "ViaHeaderTransport", sTransport);

                // ASSERT 1 - monitor check
                resultHandler.assertMethod("207", 1);
                remoteSIPMonitor.setResponse("SIP_GENERIC", 0, new int[] {207}, new int[] {100}, true);
            } catch (Exception ex) {
                __.warning(this, "standardGenericScenarioUAS test terminated", ex);
                return;
            }
            // The trigger is reached only if every setup step succeeded; any earlier exception
            // returns without sending anything.
            triggerLocal("GENERIC");
        } else if ("OE".equals(sMode)) {
            /* UAC */
            __.debugClass(this, "-------------- " + GENERIC_TEST_NAME + sTransport + "_GR_" + sMode + "_TR_V_001" + " --------------");
            try {
                resultHandler.setNewTestName(GENERIC_TEST_NAME + sTransport + "_GR_" + sMode + "_TR_V_001");
                resultHandler.clearAssignedMethodsOfInterest();
                resultHandler.clearAssignedParamsOfInterest();
                resultHandler.assignMethodsOfInterest(new String[] {"APPIUM", "207"});
            } catch (Exception ex) {
                __.critical(this, "standardGenericScenarioUAC test terminated", ex);
                return;
            }
            GenericMonitor.getInstance().resetMonitor();
            // In OE this reset is outside any try, so an exception from it leaves the method;
            // runAllTests logs it if it is a RuntimeException.
            remoteSIPMonitor.resetMonitor("SIP_GENERIC");
            try {
                // SEQ1
                resultHandler.assertMethod("APPIUM", 1);
                // Here the remote monitor builds request 0 toward the local request host and port,
                // and the local GenericMonitor answers with 207.
                remoteSIPMonitor.setRequestSIPURI("SIP_GENERIC", 0, "RequestURI", getRequestUser(), getLocalRequestHost(), sTransport, getLocalRequestPort(),
                        false);
                remoteSIPMonitor.setRequestHeaderString("SIP_GENERIC", 0, "ViaHeaderTransport", sTransport);

                // ASSERT 1 - Send response
                resultHandler.assertMethod("207", 1);
                GenericMonitor.getInstance().setResponse(0, new int[] {207}, new int[] {100}, true);
            } catch (Exception ex) {
                __.warning(this, "standardGenericScenarioUAC test terminated", ex);
                return;
            }
            triggerRemote("GENERIC");
        }
        // Reached after either trigger, and also when the mode is not recognised, but never after
        // an early return.
        setTestEnded();
    }

    /**
     * Scenario for testing generic header messages.
     * 
     * @param sMode
     *            - TE, OE
     * @param sTransport
     *            - TCP, UDP
     */
    private void standardGenericHeaderScenario(String sMode, String sTransport) {
        // Same naming as the plain scenario, but with "_GH_"; for example TCP with OE gives
        // SIP_TCP_GH_OE_TR_V_001.
        final String GENERIC_TEST_NAME = "SIP_";

        if ("TE".equals(sMode)) {
            __.debugClass(this, "-------------- " + GENERIC_TEST_NAME + sTransport + "_GH_" + sMode + "_TR_V_001" + " --------------");
            try {
                resultHandler.setNewTestName(GENERIC_TEST_NAME + sTransport + "_GH_" + sMode + "_TR_V_001");
                resultHandler.clearAssignedMethodsOfInterest();
                resultHandler.clearAssignedParamsOfInterest();
                resultHandler.assignMethodsOfInterest(new String[] {"APPIUM", "207"});
                // A-Info is the only param of interest, and it matches the header added to request
                // 0 below.
                resultHandler.assignParamsOfInterest(new String[] {"A-Info"});
            } catch (Exception ex) {
                __.warning(this, "standardGenericHeaderScenarioUAS test terminated", ex);
                return;
            }
            GenericMonitor.getInstance().resetMonitor();
            try {
                remoteSIPMonitor.resetMonitor("SIP_GENERIC");
            } catch (Exception ex) {
                __.error(this, "Error while resetting remote-sip-monitor", ex);
            }
            try {
                // SEQ1
                resultHandler.assertMethod("APPIUM", 1);
                GenericMonitor.getInstance().setRequestSIPURI(0, "RequestURI", getRequestUser(), getRemoteRequestHost(), sTransport, getRemoteRequestPort(),
                        false);
                GenericMonitor.getInstance().setRequestHeaderString(0, "ViaHeaderTransport", sTransport);
                // The local monitor adds the A-Info header with the text that the next assertParam
                // expects to find on the APPIUM request.
                GenericMonitor.getInstance().setGenericHeader(new Integer(0), "A-Info", "Conformance test");

                // ASSERT 1
                resultHandler.assertParam("APPIUM", "A-Info", "Conformance test", "");
                resultHandler.assertMethod("207", 1);
                remoteSIPMonitor.setResponse("SIP_GENERIC", 0, new int[] {207}, new int[] {100}, true);
            } catch (Exception ex) {
                __.warning(this, "standardGenericHeaderScenarioUAS test terminated", ex);
                return;
            }
            __.info(this, "TRIGGERING LOCAL");
            triggerLocal("GENERIC");
        } else if ("OE".equals(sMode)) {
            __.debugClass(this, "-------------- " + GENERIC_TEST_NAME + sTransport + "_GH_" + sMode + "_TR_V_001" + " --------------");
            try {
                resultHandler.setNewTestName(GENERIC_TEST_NAME + sTransport + "_GH_" + sMode + "_TR_V_001");
                resultHandler.clearAssignedMethodsOfInterest();
                resultHandler.clearAssignedParamsOfInterest();
                resultHandler.assignMethodsOfInterest(new String[] {"APPIUM", "207"});
                resultHandler.assignParamsOfInterest(new String[] {"A-Info"});
            } catch (Exception ex) {
                __.critical(this, "standardGenericHeaderScenarioUAC test terminated", ex);
                return;
            }
            GenericMonitor.getInstance().resetMonitor();
            remoteSIPMonitor.resetMonitor("SIP_GENERIC");
            try {
                // SEQ1
                resultHandler.assertMethod("APPIUM", 1);
                remoteSIPMonitor.setRequestSIPURI("SIP_GENERIC", 0, "RequestURI", getRequestUser(), getLocalRequestHost(), sTransport, getLocalRequestPort(),
                        false);
                remoteSIPMonitor.setRequestHeaderString("SIP_GENERIC", 0, "ViaHeaderTransport", sTransport);

                // ASSERT1
                resultHandler.assertParam("APPIUM", "A-Info", "Conformance test", "");
                // The remote monitor gets the same A-Info header by naming setGenericHeader, its
                // parameter types and its arguments as strings, matching the local call made in TE
                // mode.
                remoteSIPMonitor.reflectToMonitor("SIP_GENERIC", "setGenericHeader", new String[] {"Integer", "String", "String"}, new String[] {"0", "A-Info", "Conformance test"});
                resultHandler.assertMethod("207", 1);
                GenericMonitor.getInstance().setResponse(0, new int[] {207}, new int[] {100}, true);
            } catch (Exception ex) {
                __.warning(this, "standardGenericHeaderScenarioUAC test terminated", ex);
                return;
            }
            triggerRemote("GENERIC");
        }
        setTestEnded();
    }
}
