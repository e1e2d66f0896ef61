/*
 * Runs SIP INVITE conformance scenarios by mapping a numeric test case to one of three call flows,
 * each in TE or OE mode over TCP or UDP. In TE mode the local UAC monitor sends the INVITE to the
 * remote host and port, and the remote SIP_UAS monitor is scripted to answer. In OE mode the roles
 * swap: the remote SIP_UAC calls the local host and port, and the local UAS monitor answers. Every
 * scenario runs in the same order. It names the test and registers the methods of interest with
 * the result handler, resets both monitors, asserts the expected messages and scripts requests and
 * responses, then triggers the INVITE and marks the test ended. The result handler, the monitor
 * singletons and remoteSIPMonitor are shared across runs, so each reset must come before any
 * configuration.
 */
package com.appium.XTE.SIPConformanceTest;

import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteSIPMonitorInterface;
import com.appium.XTE.Monitors.UACMonitor;
import com.appium.XTE.Monitors.UASMonitor;

public class SIPInviteTest extends SIPTest {

    private static int id = 0;

    /**
     * Hands the handler to SIPTest; the scenarios reach it as this.resultHandler to name tests and
     * register assertions.
     */
    public SIPInviteTest(XTEResultHandlerClient resultHandler) {
        super(resultHandler);
    }



    /**
     0         TE - TCP
     1         TE - UDP
     2         OE - TCP
     3         OE - UDP
     4         Cancelled - TE - TCP
     5         Cancelled - TE - UDP
     6         Cancelled - OE - TCP
     7         Cancelled - OE - UDP
     8         Cancelled after Answer - TE - TCP
     9         Cancelled after Answer - TE - UDP
     10        Cancelled after Answer - OE - TCP
     11        Cancelled after Answer - OE - UDP
     **/
    @Override
    public void runTest(int testCase)
    {
        __.debugClass(this, "SIP Invite Test initiated...");


        // Within each group of four, the first two indices pick TE and the last two pick OE, and
        // even indices pick TCP while odd ones pick UDP. For example, 9 falls in the after-answer
        // group as TE over UDP.
        switch (testCase) {
            case 0:
                standardCallScenario("TE", "TCP");
                break;
            case 1:
                standardCallScenario("TE", "UDP");
                break;
            case 2:
                standardCallScenario("OE", "TCP");
                break;
            case 3:
                standardCallScenario("OE", "UDP");
                break;
            case 4:
                cancelledCallBeforeAnswerScenario("TE", "TCP");
                break;
            case 5:
                cancelledCallBeforeAnswerScenario("TE", "UDP");
                break;
            case 6:
                cancelledCallBeforeAnswerScenario("OE", "TCP");
                break;
            case 7:
                cancelledCallBeforeAnswerScenario("OE", "UDP");
                break;
            case 8:
                cancelledCallAfterAnswerScenario("TE", "TCP");
                break;
            case 9:
                cancelledCallAfterAnswerScenario("TE", "UDP");
                break;
            case 10:
                cancelledCallAfterAnswerScenario("OE", "TCP");
                break;
            case 11:
                cancelledCallAfterAnswerScenario("OE", "UDP");
                break;
            default:
                // Unknown indices, including the MESSAGE cases 24 to 27 that SIPMessageTest
                // handles, only log a warning: no test name is set and no test end is signalled.
                __.warning(this, "Test case with index " + testCase + " not supported");
                return;
        }
    }


    /**
     * Drives a normal call with INVITE, provisional 100 and 180, a 200 answer, ACK and BYE, and
     * all six are registered as methods of interest.
     */
    private void standardCallScenario(String mode, String transport) {

        String testName = "SIP_";


        // Putting the constant first in equals sends a null mode to the unsupported branch instead
        // of throwing.
        if ("TE".equals(mode)) {

            // For case 1 this prints SIP_UDP_CC_TE_CE_V_001, the same string that is set as the
            // test name just below.
            __.debugClass(this, "-------------- " + testName + transport + "_CC_" + mode + "_CE_V_001" + " --------------");


            try {
                this.resultHandler.setNewTestName(testName + transport + "_CC_" + mode + "_CE_V_001");
                // Clearing first keeps methods registered by an earlier test out of this test's
                // results.
                this.resultHandler.clearAssignedMethodsOfInterest();
                this.resultHandler.assignMethodsOfInterest(new String[]{
                        "INVITE", "100", "180", "200", "ACK", "BYE"});
            } catch (Exception e) {
                // If naming or registration fails, the handler is told the test ended (any error
                // from that call is swallowed) and the scenario returns before touching a monitor.
                __.warning(this, "Invite – Standard Call Scenario – SC UAS test terminated", e);
                try{
                    resultHandler.setTestEnded();
                }catch (Exception ex){}
                return;
            }

            //reset the test environment
            UACMonitor.getInstance().resetMonitor();
            // Both sides are reset before any setter runs, so scripts and state from an earlier
            // case do not carry over into this one.
            remoteSIPMonitor.resetMonitor("SIP_UAS");

            //set the test environment
            try {
                this.resultHandler.assertMethod("INVITE", 1);
                // The INVITE is aimed at the remote host and port with the case's transport, and
                // the Via header transport is set to the same value so both carry TCP or UDP.
                UACMonitor.getInstance().setRequestSIPURI(0, "RequestURI", getRequestUser(), getRemoteRequestHost(), transport, getRemoteRequestPort(), false);
                UACMonitor.getInstance().setRequestHeaderString(0, "ViaHeaderTransport", transport);
                this.resultHandler.assertMethod("BYE", 1);
                // The BYE timer is set on the local UAC because it is the caller here; the remote
                // side only responds.
                UACMonitor.getInstance().setByeTime(2000);
                this.resultHandler.assertMethod("100", 1);
                this.resultHandler.assertMethod("180", 1);
                this.resultHandler.assertMethod("200", 1);

                // The remote UAS gets two separate entries under index 0. The first holds the
                // provisional pair 100 and 180 with the false flag, and the second holds the 200
                // with true. The second array gives one value per code: 0 and 250, then 1000.
                remoteSIPMonitor.setResponse("SIP_UAS", 0, new int[]{100, 180}, new int[]{0, 250}, false);
                remoteSIPMonitor.setResponse("SIP_UAS", 0, new int[]{200}, new int[]{1000}, true);
                // 200 is asserted a second time because two 200s are scripted: one under index 0
                // and one under index 3 just below.
                this.resultHandler.assertMethod("200", 1);
                this.resultHandler.assertMethod("ACK", 1);
                remoteSIPMonitor.setResponse("SIP_UAS", 3, new int[]{200}, new int[]{1000}, true);
            } catch (Exception e) {
                __.warning(this, "standardCallScenarioUAS test terminated", e);
                return;
            }


            // The flow starts only after every assertion and script is in place, because the
            // remote UAS answers from the script it already holds.
            triggerLocal("INVITE");

        } else if ("OE".equals(mode)) {

            __.debugClass(this, "-------------- " + testName + transport + "_CC_" + mode + "_CE_V_001" + " --------------");

            try {
                this.resultHandler.setNewTestName(testName + transport + "_CC_" + mode + "_CE_V_001");
                this.resultHandler.clearAssignedMethodsOfInterest();
                this.resultHandler.assignMethodsOfInterest(new String[]{
                        "INVITE", "100", "180", "200", "ACK", "BYE"});
            } catch (Exception e) {
                __.warning(this, "standardCallScenarioUAC test terminated", e);
                try{
                    resultHandler.setTestEnded();
                }catch (Exception ex){}
                return;
            }

            //reset the test environment
            UASMonitor.getInstance().resetMonitor();
            // This mirrors the TE setup: the remote UAC is the caller and gets reset, and the
            // local UAS monitor is the answerer.
            remoteSIPMonitor.resetMonitor("SIP_UAC");

            //set the test environment
            try {
                this.resultHandler.assertMethod("INVITE", 1);
                // The remote caller targets the local host and port, the reverse of the TE branch.
                remoteSIPMonitor.setRequestSIPURI("SIP_UAC", 0, "RequestURI", getRequestUser(), getLocalRequestHost(), transport, getLocalRequestPort(), false);
                remoteSIPMonitor.setRequestHeaderString("SIP_UAC", 0, "ViaHeaderTransport", transport);
                this.resultHandler.assertMethod("BYE", 1);
                // The remote monitor's setter is called by name, with its parameter type and value
                // passed as parallel string arrays, here Integer and 2000.
                remoteSIPMonitor.reflectToMonitor("SIP_UAC", "setByeTime", new String[]{"Integer"}, new String[]{"2000"});
                this.resultHandler.assertMethod("100", 1);
                this.resultHandler.assertMethod("180", 1);

                // Responses are scripted directly on the local UAS singleton. Index 3 later gets
                // 200 with 100, where TE uses 1000.
                UASMonitor.getInstance().setResponse(0, new int[]{100, 180}, new int[]{0, 250}, false);
                this.resultHandler.assertMethod("200", 1);
                UASMonitor.getInstance().setResponse(0, new int[]{200}, new int[]{1000}, true);
                this.resultHandler.assertMethod("200", 1);
                this.resultHandler.assertMethod("ACK", 1);
                UASMonitor.getInstance().setResponse(3, new int[]{200}, new int[]{100}, true);
            } catch (Exception e) {
                // Setup failure in this branch logs at critical level and returns without telling
                // the handler the test ended.
                __.critical(this, "standardCallScenarioUAS test terminated", e);
                return;
            }


            triggerRemote("INVITE");
            __.info(this, "Invite triggered...");

        } else {
            // Unsupported modes return before setTestEnded, so only the TE and OE paths reach it.
            __.debugClass(this, "Mode " + mode + " not supported, test case terminated");
            return;
        }

        // Reached once the trigger call returns in either mode.
        this.setTestEnded();
    }


    /**
     * Cancels the call before it is answered. INVITE, 100, CANCEL, 487 and 200 are registered, but
     * 180, ACK and BYE are not, even though a 180 is still scripted.
     */
    private void cancelledCallBeforeAnswerScenario(String mode, String transport) {

        String testName = "SIP_";


        if ("TE".equals(mode)) {

            // For case 5 this gives SIP_UDP_CC_TE_CR_V_001.
            __.debugClass(this, "-------------- " + testName + transport + "_CC_" + mode + "_CR_V_001" + " --------------");


            try {
                this.resultHandler.setNewTestName(testName + transport + "_CC_" + mode + "_CR_V_001");
                this.resultHandler.clearAssignedMethodsOfInterest();
                this.resultHandler.assignMethodsOfInterest(new String[]{
                        "INVITE", "100", "CANCEL", "487", "200"});
            } catch (Exception e) {
                __.warning(this, "standardCallScenarioUAS test terminated", e);
                try{
                    resultHandler.setTestEnded();
                }catch (Exception ex){}
                return;
            }

            //reset the test environment
            UACMonitor.getInstance().resetMonitor();
            remoteSIPMonitor.resetMonitor("SIP_UAS");

            //set the test environment
            try {
                this.resultHandler.assertMethod("INVITE", 1);
                UACMonitor.getInstance().setRequestSIPURI(0, "RequestURI", getRequestUser(), getRemoteRequestHost(), transport, getRemoteRequestPort(), false);
                UACMonitor.getInstance().setRequestHeaderString(0, "ViaHeaderTransport", transport);
                this.resultHandler.assertMethod("487", 1);
                this.resultHandler.assertMethod("CANCEL", 1);
                // The cancel timer value of 500 is below the 1000 paired with the scripted 200
                // under index 0. The after-answer scenario instead uses 1000 against 300.
                UACMonitor.getInstance().setCancelTime(500);
                this.resultHandler.assertMethod("100", 1);

                remoteSIPMonitor.setResponse("SIP_UAS", 0, new int[]{100, 180}, new int[]{0, 50}, false);
                remoteSIPMonitor.setResponse("SIP_UAS", 0, new int[]{200}, new int[]{1000}, true);
                this.resultHandler.assertMethod("200", 1);
                // Index 1 gets its own 200 with value 2000. The scenario asserts 200 only once,
                // not twice as in the standard call.
                remoteSIPMonitor.setResponse("SIP_UAS", 1, new int[]{200}, new int[]{2000}, true);
            } catch (Exception e) {
                __.warning(this, "cancelledCallBeforeAnswerScenarioUAS test terminated", e);
                // In this branch a setup failure also signals the test end before returning.
                try{
                    resultHandler.setTestEnded();
                }catch (Exception ex){}
                return;
            }


            triggerLocal("INVITE");

        } else if ("OE".equals(mode)) {

            __.debugClass(this, "-------------- " + testName + transport + "_CC_" + mode + "_CR_V_001" + " --------------");


            try {
                this.resultHandler.setNewTestName(testName + transport + "_CC_" + mode + "_CR_V_001");
                this.resultHandler.clearAssignedMethodsOfInterest();
                this.resultHandler.assignMethodsOfInterest(new String[]{
                        "INVITE", "100", "CANCEL", "487", "200"});
            } catch (Exception e) {
                __.warning(this, "cancelledCallBeforeAnswerScenarioUAC test terminated", e);
                try{
                    resultHandler.setTestEnded();
                }catch (Exception ex){}
                return;
            }

            //reset the test environment
            UASMonitor.getInstance().resetMonitor();
            remoteSIPMonitor.resetMonitor("SIP_UAC");

            //set the test environment
            try {
                this.resultHandler.assertMethod("INVITE", 1);
                remoteSIPMonitor.setRequestSIPURI("SIP_UAC", 0, "RequestURI", getRequestUser(), getLocalRequestHost(), transport, getLocalRequestPort(), false);
                remoteSIPMonitor.setRequestHeaderString("SIP_UAC", 0, "ViaHeaderTransport", transport);
                // The remote caller's BYE timer is set to 10000, well above the cancel timer of
                // 500 set below.
                remoteSIPMonitor.reflectToMonitor("SIP_UAC", "setByeTime", new String[]{"Integer"}, new String[]{"10000"});
                this.resultHandler.assertMethod("CANCEL", 1);
                this.resultHandler.assertMethod("487", 1);
                remoteSIPMonitor.reflectToMonitor("SIP_UAC", "setCancelTime", new String[]{"Integer"}, new String[]{"500"});

                // This is the same script as in TE but on the local UAS: 100 and 180 with 0 and
                // 50, then 200 with 1000 under index 0, and 200 with 2000 under index 1.
                UASMonitor.getInstance().setResponse(0, new int[]{100, 180}, new int[]{0, 50}, false);
                this.resultHandler.assertMethod("100", 1);
                UASMonitor.getInstance().setResponse(0, new int[]{200}, new int[]{1000}, true);
                this.resultHandler.assertMethod("200", 1);
                UASMonitor.getInstance().setResponse(1, new int[]{200}, new int[]{2000}, true);
            } catch (Exception e) {
                __.warning(this, "cancelledCallBeforeAnswerScenarioUAC test terminated", e);
                return;
            }


            triggerRemote("INVITE");

        } else {
            __.debugClass(this, "Mode " + mode + " not supported, test case terminated");
            return;
        }

        this.setTestEnded();
    }


    /**
     * This follows the before-answer flow but lets the call be answered, so 180, 200, ACK and BYE
     * are registered along with CANCEL and a 481.
     */
    private void cancelledCallAfterAnswerScenario(String mode, String transport) {

        String testName = "SIP_";


           /*
            This scenario test case is similar to cancelledCallBeforeAnswerScenario,
            with the only difference that the CANCEL is sent by the UAC after the
            200 OK has reached it.
            */

        if ("TE".equals(mode)) {

            // For case 8 this gives SIP_TCP_CC_TE_CR_V_002.
            __.debugClass(this, "-------------- " + testName + transport + "_CC_" + mode + "_CR_V_002" + " --------------");


            try {
                this.resultHandler.setNewTestName(testName + transport + "_CC_" + mode + "_CR_V_002");
                this.resultHandler.clearAssignedMethodsOfInterest();
                this.resultHandler.assignMethodsOfInterest(new String[]{
                        "INVITE", "100", "180", "200", "481", "ACK", "BYE", "CANCEL"});
            } catch (Exception e) {
                __.warning(this, "cancelledCallAfterAnswerScenarioUAS test terminated", e);
                try{
                    resultHandler.setTestEnded();
                }catch (Exception ex){}
                return;
            }

            //reset the test environment
            UACMonitor.getInstance().resetMonitor();
            remoteSIPMonitor.resetMonitor("SIP_UAS");

            //set the test environment
            try {
                this.resultHandler.assertMethod("INVITE", 1);
                UACMonitor.getInstance().setRequestSIPURI(0, "RequestURI", getRequestUser(), getRemoteRequestHost(), transport, getRemoteRequestPort(), false);
                UACMonitor.getInstance().setRequestHeaderString(0, "ViaHeaderTransport", transport);
                this.resultHandler.assertMethod("BYE", 1);
                UACMonitor.getInstance().setByeTime(5000);
                this.resultHandler.assertMethod("CANCEL", 1);
                // The configured values rise in the order 150 (180), 300 (200), 1000 (CANCEL
                // timer) and 5000 (BYE timer), which matches the order the scenario comment
                // describes.
                UACMonitor.getInstance().setCancelTime(1000);
                this.resultHandler.assertMethod("100", 1);
                this.resultHandler.assertMethod("180", 1);

                remoteSIPMonitor.setResponse("SIP_UAS", 0, new int[]{100, 180}, new int[]{0, 150}, false);
                this.resultHandler.assertMethod("200", 1);
                remoteSIPMonitor.setResponse("SIP_UAS", 0, new int[]{200}, new int[]{300}, true);
                this.resultHandler.assertMethod("200", 1);
                // 200 is asserted twice here: once for the 200 under index 0 and once for the 200
                // under index 3.
                remoteSIPMonitor.setResponse("SIP_UAS", 3, new int[]{200}, new int[]{100}, true);
                this.resultHandler.assertMethod("481", 1);
                this.resultHandler.assertMethod("ACK", 1);
                // 481 takes the place of the 200 that index 1 gets in the before-answer scenario.
                remoteSIPMonitor.setResponse("SIP_UAS", 1, new int[]{481}, new int[]{100}, true);
            } catch (Exception e) {
                __.warning(this, "cancelledCallBeforeAnswerScenarioUAS test terminated", e);
                return;
            }


            triggerLocal("INVITE");

        } else if ("OE".equals(mode)) {

            // For case 10 this gives SIP_TCP_CC_OE_CR_V_002.
            __.debugClass(this, "-------------- " + testName + transport + "_CC_" + mode + "_CR_V_002" + " --------------");

            try {
                this.resultHandler.setNewTestName(testName + transport + "_CC_" + mode + "_CR_V_002");
                this.resultHandler.clearAssignedMethodsOfInterest();
                this.resultHandler.assignMethodsOfInterest(new String[]{
                        "INVITE", "100", "180", "200", "481", "ACK", "BYE", "CANCEL"});
            } catch (Exception e) {
                __.warning(this, "cancelledCallAfterAnswerScenarioUAC test terminated", e);
                try{
                    resultHandler.setTestEnded();
                }catch (Exception ex){}
                return;
            }

            //reset the test environment
            UASMonitor.getInstance().resetMonitor();
            remoteSIPMonitor.resetMonitor("SIP_UAC");

            //set the test environment
            try {
                this.resultHandler.assertMethod("INVITE", 1);
                remoteSIPMonitor.setRequestSIPURI("SIP_UAC", 0, "RequestURI", getRequestUser(), getLocalRequestHost(), transport, getLocalRequestPort(), false);
                remoteSIPMonitor.setRequestHeaderString("SIP_UAC", 0, "ViaHeaderTransport", transport);
                this.resultHandler.assertMethod("BYE", 1);
                // These are the same timers as in TE, 5000 for BYE and 1000 for CANCEL, passed as
                // strings through the reflective call.
                remoteSIPMonitor.reflectToMonitor("SIP_UAC", "setByeTime", new String[]{"Integer"}, new String[]{"5000"});
                this.resultHandler.assertMethod("CANCEL", 1);
                remoteSIPMonitor.reflectToMonitor("SIP_UAC", "setCancelTime", new String[]{"Integer"}, new String[]{"1000"});
                this.resultHandler.assertMethod("100", 1);
                this.resultHandler.assertMethod("180", 1);

                UASMonitor.getInstance().setResponse(0, new int[]{100, 180}, new int[]{0, 150}, false);
                this.resultHandler.assertMethod("200", 1);
                this.resultHandler.assertMethod("ACK", 1);
                UASMonitor.getInstance().setResponse(0, new int[]{200}, new int[]{300}, true);
                this.resultHandler.assertMethod("481", 1);
                UASMonitor.getInstance().setResponse(1, new int[]{481}, new int[]{100}, true);
                // The 481 under index 1 and the 200 under index 3 are both scripted locally. The
                // assertion order differs from TE, but each message is asserted once, except 200,
                // which is asserted twice.
                this.resultHandler.assertMethod("200", 1);
                UASMonitor.getInstance().setResponse(3, new int[]{200}, new int[]{100}, true);
            } catch (Exception e) {
                __.critical(this, "cancelledCallAfterAnswerScenarioUAC test terminated", e);
                return;
            }


            triggerRemote("INVITE");

        } else {
            __.debugClass(this, "Mode " + mode + " not supported, test case terminated");
            return;
        }

        // Reached only after a TE or OE trigger; a failed setup returns before this point.
        this.setTestEnded();
    }

}
