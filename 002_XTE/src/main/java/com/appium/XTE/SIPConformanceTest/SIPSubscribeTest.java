/*
 * Runs the SIP SUBSCRIBE conformance cases 28 to 31, each pairing a side (TE or OE) with a
 * transport (TCP or UDP). runTest picks the pair, and standardSubscribeScenario then names the
 * test, assigns the methods of interest, resets and configures the local monitor singleton and the
 * inherited remote monitor, and starts the SUBSCRIBE from the matching side. In TE mode the local
 * SubscribeMonitor holds the request and triggerLocal starts it. In OE mode the remote monitor
 * holds the request and triggerRemote starts it, while the local NotifyMonitor answers. Both paths
 * then block in setTestEnded before the result handler is told the test is over.
 */
package com.appium.XTE.SIPConformanceTest;

import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.Monitors.NotifyMonitor;
import com.appium.XTE.Monitors.SubscribeMonitor;

public class SIPSubscribeTest extends SIPTest {

	public SIPSubscribeTest(XTEResultHandlerClient resultHandler) {
		super(resultHandler);
	}

	/**
	 * Maps the index to a mode and transport; for example 29 gives TE over UDP and the test name
	 * SIP_UDP_MG_TE_TR_V_001. Any other index starts nothing and never reaches setTestEnded.
	 */
	public void runTest(int index) {
		switch (index) {
			case 28:
				standardSubscribeScenario("TE", "TCP");
				break;
				
			case 29:
				standardSubscribeScenario("TE", "UDP");
				break;
				
			case 30:
				standardSubscribeScenario("OE", "TCP");
				break;
				
			case 31:
				standardSubscribeScenario("OE", "UDP");
				break;
				
			default:
				__.warning(this ,"Test case with index " + index + " not supported");
		}
	}
	
	/**
	 * Any setup exception returns early, so setTestEnded is skipped for that run. A mode other
	 * than TE or OE skips both branches yet still waits in setTestEnded.
	 */
	private void standardSubscribeScenario(String mode, String transport) {
		String testNameTemplate = "SIP_";
		if("TE".equals(mode)) {
			__.debugClass(this, "-------------- " + testNameTemplate + transport + "_MG_" + mode + "_TR_V_001" + " --------------");
			try {
				resultHandler.setNewTestName(testNameTemplate + transport + "_MG_" + mode + "_TR_V_001");
				resultHandler.clearAssignedMethodsOfInterest();
				resultHandler.assignMethodsOfInterest(new String[]{"SUBSCRIBE", "NOTIFY", "200"});
			} catch (Exception e) {
				__.warning(this,"standardSubscribeScenarioUAS test terminated", e);
				return;
			}
				
			// UAS
			SubscribeMonitor.getInstance().resetMonitor();
			// Both monitors are reset before any setter call, so the values set below start from a
			// reset monitor.
			remoteSIPMonitor.resetMonitor("SIP_NOFITY");
			
			try {
				resultHandler.assertMethod("SUBSCRIBE", 1);
				// The local request targets the remote host and port, while From and Contact carry
				// the local host and port. The OE branch mirrors this with the roles swapped.
				SubscribeMonitor.getInstance().setRequestSIPURI(0, "RequestURI", getRequestUser(), getRemoteRequestHost(), transport, getRemoteRequestPort(), false);
				SubscribeMonitor.getInstance().setRequestHeaderString(0, "ViaHeaderTransport", transport);
				SubscribeMonitor.getInstance().setRequestHeaderString(0, "FromHeader", "sip:"+getRequestUser()+"@"+getLocalRequestHost()+":"+getLocalRequestPort());
				SubscribeMonitor.getInstance().setRequestHeaderString(0, "ContactHeader", "sip:"+getRequestUser()+"@"+getLocalRequestHost()+":"+getLocalRequestPort());
				// The assertMethod calls name SUBSCRIBE, NOTIFY and then "200" twice, the same
				// three methods assigned as methods of interest above.
				resultHandler.assertMethod("NOTIFY", 1);
				SubscribeMonitor.getInstance().setRequestHeaderString(0, "ExpiresHeader", "10");
				resultHandler.assertMethod("200", 1);
				SubscribeMonitor.getInstance().setResponse(0, new int[]{200}, new int[]{0}, false);
				resultHandler.assertMethod("200", 1);
				
				// Instruct the remote client to respond to NOTIFY requests with 200
				remoteSIPMonitor.setResponse("SIP_NOFITY", 0, new int[]{200}, new int[]{0}, true);
				remoteSIPMonitor.reflectToMonitor("SIP_NOFITY", "setNotifyRequestInterval", new String[]{"Integer"}, new String[]{"60"});
			} catch (Exception e) {
				__.warning(this, "standardSubscribeScenarioUAS test terminated", e);
				return;
			}

			// The session starts only after both monitors are configured, so it runs with the
			// values set above.
			triggerLocal("SUBSCRIBE");
		
		} else if("OE".equals(mode)) {
			__.debugClass(this, "-------------- " + testNameTemplate + transport + "_MG_" + mode + "_TR_V_001" + " --------------");
			try {
				resultHandler.setNewTestName(testNameTemplate + transport + "_MG_" + mode + "_TR_V_001");
				resultHandler.clearAssignedMethodsOfInterest();
				resultHandler.assignMethodsOfInterest(new String[]{"SUBSCRIBE", "NOTIFY", "200"});
			} catch (Exception e) {
				__.warning(this,"standardSubscribeScenarioUAC test terminated", e);
				return;
			}
			
			// UAC
			NotifyMonitor.getInstance().resetMonitor();
			remoteSIPMonitor.resetMonitor("SIP_SUBSCRIBE");
			try {
				resultHandler.assertMethod("SUBSCRIBE", 1);
				remoteSIPMonitor.setRequestSIPURI("SIP_SUBSCRIBE", 0, "RequestURI", getRequestUser(), getLocalRequestHost(), transport, getLocalRequestPort(), false);
				remoteSIPMonitor.setRequestHeaderString("SIP_SUBSCRIBE", 0, "FromHeader", "sip:"+getRequestUser()+"@"+getRemoteRequestHost()+":"+getRemoteRequestPort());
				remoteSIPMonitor.setRequestHeaderString("SIP_SUBSCRIBE", 0, "ViaHeaderTransport", transport);
				remoteSIPMonitor.setRequestHeaderString("SIP_SUBSCRIBE", 0, "ContactHeader", "sip:"+getRequestUser()+"@"+getRemoteRequestHost()+":"+getRemoteRequestPort());
				resultHandler.assertMethod("NOTIFY", 1);
				remoteSIPMonitor.setRequestHeaderString("SIP_SUBSCRIBE", 0, "ExpiresHeader", "10");
				resultHandler.assertMethod("200", 1);
				remoteSIPMonitor.setResponse("SIP_SUBSCRIBE", 0, new int[]{200}, new int[]{0}, false);
				resultHandler.assertMethod("200", 1);
				// Instruct the local monitor how to respond to NOTIFY requests
				NotifyMonitor.getInstance().setResponse(0, new int[]{200}, new int[]{100}, true);
				NotifyMonitor.getInstance().setNotifyRequestInterval(new Integer(60));
			} catch (Exception e) {
				__.warning(this,"standardSubscribeScenarioUAC test terminated", e);
				return;
			}
			// Here the remote side sends the SUBSCRIBE, and the NotifyMonitor configured just
			// above answers the NOTIFY requests.
			triggerRemote("SUBSCRIBE");			
			
		}
			
		// close the test after fixed time interval
		setTestEnded();
	}
}
