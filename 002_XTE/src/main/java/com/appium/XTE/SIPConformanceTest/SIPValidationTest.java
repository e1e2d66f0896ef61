/*
 * Runs two SIP validation cases that send deliberately malformed input and leave the verdict to a
 * manual check of the application logs. Case 45 (UR) writes an INVITE over a raw TCP socket on a
 * separate thread; its request-URI uses " at " in place of "@". Case 46 (HE) has the remote
 * monitor send a request whose From header is written the same way, and the local GenericMonitor
 * answers. Both cases then wait in setTestEnded.
 */
package com.appium.XTE.SIPConformanceTest;

import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.Monitors.GenericMonitor;

import java.io.DataInputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Random;

public class SIPValidationTest extends SIPTest {

	public SIPValidationTest(XTEResultHandlerClient resultHandler) {
		super(resultHandler);
	}

	/**
	 * Only indexes 45 and 46 start a test. Any other index starts nothing and never reaches
	 * setTestEnded.
	 */
	public void runTest(int index) {
		switch (index) {	
		
//			invalid request-URI
			case 45:
				standardValidationScenario("UR");
				break;
				
//			invalid header
			case 46:
				standardValidationScenario("HE");
				break;
	
			default:
				__.warning(this ,"Test case with index " + index + " not supported");
		}
	}
	
	/**
	 * A failed setup returns before setTestEnded. A mode other than UR or HE skips both branches
	 * but still waits the full 15 seconds.
	 */
	private void standardValidationScenario(String mode) {
		String testNameTemplate = "SIP_VAL_";
		if("UR".equals(mode)) {
			__.debugClass(this, "-------------- " + testNameTemplate + mode + "_AP_TR_V_001" + " --------------");
			try {
				resultHandler.setNewTestName(testNameTemplate + mode + "_AP_TR_V_001");
				resultHandler.clearAssignedMethodsOfInterest();
				resultHandler.clearAssignedParamsOfInterest();
				// no need to assign methods of interest
				resultHandler.assignMethodsOfInterest(new String[]{""});
			} catch (Exception e) {
				__.warning(this,"standardValidationURIScenario test terminated", e);
				return;
			}
			
			// make sure input result is Parse Error
			resultHandler.additionalStatus(true, "Verify Parse Error in application logs");
			
			// Test
			new Thread(new MalformedURITester()).start();
		} else if("HE".equals(mode)) {
			__.debugClass(this, "-------------- " + testNameTemplate + mode + "_AP_TR_V_001" + " --------------");
			try {
				resultHandler.setNewTestName(testNameTemplate + mode + "_AP_TR_V_001");
				resultHandler.clearAssignedMethodsOfInterest();
				resultHandler.clearAssignedParamsOfInterest();
				// no need to assign methods of interest
				resultHandler.assignMethodsOfInterest(new String[]{""});
			} catch (Exception e) {
				__.critical(this,"standardValidationHeaderScenario test terminated", e);
				return;
			}
			
			GenericMonitor.getInstance().resetMonitor();
			remoteSIPMonitor.resetMonitor("SIP_GENERIC");
			
			try {
				// Test
				remoteSIPMonitor.setRequestSIPURI("SIP_GENERIC", 0, "RequestURI", getRequestUser(), getLocalRequestHost(), "TCP", getLocalRequestPort(), false);
				remoteSIPMonitor.setRequestHeaderString("SIP_GENERIC", 0, "ViaHeaderTransport", "TCP");
				// The From header is set through reflectToMonitor, which names setGenericHeader,
				// its argument types Integer, String, String, and their values as strings. The
				// value uses " at " in place of "@", and that is what makes the header invalid.
				remoteSIPMonitor.reflectToMonitor("SIP_GENERIC", "setGenericHeader", new String[]{"Integer", "String", "String"}, 
							new String[]{"0", "From", "sip:"+getRequestUser()+" at "+getRemoteRequestHost()+":"+getRemoteRequestPort()});
				
				GenericMonitor.getInstance().setResponse(0, new int[]{200}, new int[]{100}, true);
				resultHandler.additionalStatus(true, "Verify Header Parse Error in logs");
			} catch (Exception e) {
				__.warning(this,"standardValidationHeaderScenario test terminated", e);
				return;
			}

			triggerRemote("GENERIC");
		}
			
		// close the test after fixed time interval
		setTestEnded();
	}
	
	/**
	 * Returns 2*size lowercase hex digits from random bytes, high nibble first. For example, byte
	 * 0x3A becomes "3a", and -1 masks to 0xF0 and 0x0F, which gives "ff".
	 */
	private String generateHEX(int size)
    {
        byte input[] = new byte[size];
        new Random().nextBytes(input);
        StringBuffer sb = new StringBuffer();
        char result[] = { 
                '0', '1', '2', '3', 
                '4', '5', '6', '7',
                '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f' };
        for(int i = 0; i < input.length; i++)
        {
            byte b = input[i];
            sb.append(result[(b & 0xf0) >> 4]);
            sb.append(result[b & 0xf]);
        }
        
        return sb.toString();
    }
	
	/**
	 * Runs on its own thread, so the 15-second wait in setTestEnded begins as soon as the thread
	 * starts, while this reader can poll for up to about 30 seconds.
	 */
	private class MalformedURITester implements Runnable {

		public void run() {
			
			DataInputStream input = null;
			PrintStream output = null;
			Socket socket = null;
			String inputLine;
			
			boolean cont = true;
			int i = 0;
			
			try {
				// The request goes straight over TCP to the remote host and port, without any
				// monitor. Any failure here clears cont, so the read loop is skipped.
				socket = new Socket(getRemoteRequestHost(), getRemoteRequestPort());
				output = new PrintStream(socket.getOutputStream());
				input = new DataInputStream(socket.getInputStream());

				// Call-ID, From tag and Via branch get fresh random hex on each run (32, 4 and 16
				// characters). The local host name and port come from the connected socket.
				String req = "INVITE sip:" + getRequestUser() + " at " + getRemoteRequestHost() + ":" + getRemoteRequestPort() +";transport=tcp" + " SIP/2.0" + "\r\n" +
						"Call-ID: " + generateHEX(16) + "@" + socket.getLocalAddress().getHostName() + "\r\n" +
						"CSeq: " + 1 + " " + "INVITE" + "\r\n" +
						"From: <sip:" + getRequestUser() + "@" + socket.getLocalAddress().getHostName() + ":" + socket.getLocalPort() + ">" + 
						";tag=" + generateHEX(2)	+ "\r\n" +
						"To: <sip:" + getRequestUser() + "@" + getRemoteRequestHost() + ":" + getRemoteRequestPort() + ">" + "\r\n" +
						"Via:SIP/2.0/TCP " + socket.getLocalAddress().getHostName() + ":" + socket.getLocalPort() + ";branch=z9hG4bK" + generateHEX(8) + "\r\n" +
						"Max-Forwards: 70" + "\r\n" + 
						"Contact:<sip:" + getRequestUser() + "@" + socket.getLocalAddress().getHostName() + ":" + socket.getLocalPort() + ">" + "\r\n" +
						"Expires: 600" + "\r\n" +
						"Content-Type: application/sdp" + "\r\n" +
						"Content-Length: 148" + "\r\n" +
						"\r\n" + 
						"v=0" + "\r\n" +
						"o=UserA 2890844526 2890844526 IN IP4 here.com" + "\r\n" +
						"s=Session SDP" + "\r\n" +
						"c=IN IP4 pc33.atlanta.com" + "\r\n" +
						"t=0 0" + "\r\n" +
						"m=audio 49172 RTP/AVP 0" + "\r\n" + 
						"a=rtpmap:0 PCMU/8000" + "\r\n";
				__.info(this, "Sending request: \r\n" + req);
				output.write(req.getBytes());
				output.flush();
			} catch (Exception e) {
				cont = false;
				__.error(this, "", e);
			}
			
			inputLine = "";
			// Polls once per second for at most 30 rounds and reads every line already available
			// in each round. Any read error or interruption stops the loop.
			while (cont && i < 30) {
				try {
					Thread.sleep(1000);
					while((input.available() > 0) && cont) {
						inputLine = input.readLine();
						__.info(this, "[Received]: " + inputLine);
					}
				} catch (Exception e) {
					cont = false;
				}
				i++;
			}
			
			try {
				// clean-up
				output.close();
				input.close();
				socket.close();
			} catch (Exception e) {}
		}
	}

}
