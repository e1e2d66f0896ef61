/*
 * Runs SDP conformance cases picked by index. runTest maps indices 32 to 36 onto either the encode
 * routine or the decode routine, each with a two-letter mode. Each mode names a test on the result
 * handler and registers the one method it watches ("encode" or "decode"). It then either builds
 * session descriptions through the SDP service or feeds it raw SDP text. For each scenario it
 * announces one expected call with assertMethod, acknowledges that call only when the outcome
 * matches the expectation, and records a pass or fail message with additionalStatus. The shared
 * state is the host address and the SDP handler field, and every path that gets past test
 * registration ends by marking the test ended.
 */
package com.appium.XTE.SIPConformanceTest;

import com.appium.IMS.SDPImpl.SDPImplMain;
import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.SessionInitiators.SIPConformanceConfig;
import com.appium.core.xee.directaccess.XRepository;
import com.appium.services.sip.SDP;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Conformance test for the SDP service; reporting goes through the resultHandler that the
 * constructor passes to SIPTest.
 */
public class SIPSDPTest
	extends SIPTest
	{
	/**
	 * Local IP address in text form, used as the unicast address of every Origin that the encode
	 * scenarios build; it holds "localhost" when the address lookup fails.
	 */
	private String host;
	/**
	 * SDP handler looked up from XRepository inside each mode, never in the constructor, so any
	 * new scenario must fetch it before calling it.
	 */
	private SDP	 	sdp;

	public SIPSDPTest ( XTEResultHandlerClient resultHandler )
		{
		// The superclass keeps the handler, which is then used as this.resultHandler for test
		// names, asserts, acks and status.
		super ( resultHandler );

		try
			{
			// Retrieve the current IP of the host
			this.host = InetAddress.getLocalHost().getHostAddress();
			}
		catch ( final UnknownHostException uhex )
			{
			// Fallback so that Origin construction still receives a non-null address when the
			// local host cannot be resolved.
			this.host = "localhost";
			}
		// Initialize the SDP service
		new SDPImplMain();
		}

	/**
	 * Dispatches a numeric test index to a scenario; the comment on each case gives that case's
	 * test name.
	 */
	@Override
	public void runTest(int index)
		{
		// Indices 32 and 33 select encode modes and 34 to 36 select decode modes; any other index
		// only logs a warning and never marks a test ended.
		switch ( index )
			{
			case 32 : // "sdpEncodeMandatory"
				sdpEncode ( "MA" );
				break;
			case 33 : // "sdpEncodeValidation"
				sdpEncode ( "VA" );
				break;
			case 34 : // "sessionDescriptionDecodeOrderValidation"
				sdpDecode ( "OR" );
				break;
			case 35 : // "sessionDescriptionDecodeTypeValidation"
				sdpDecode ( "TY" );
				break;
			case 36 : // "sessionDescriptionDecodeTypeMultipleTypes"
				sdpDecode ( "MT" );
				break;
			default:
				__.warning ( this, "Test case with index " + index + " not supported" );
			} /* switch */
		}

	/**
	 * Verify encoding behaviour of sdp service.
	 * Exchanged messages: 	none
	 */
	private void sdpEncode ( final String mode )
		{
		// The test name is the template plus the mode plus "_V_001", e.g. "MA" gives
		// "SIP_SDP_EC_AP_MA_V_001".
		String 						testNameTemplate     	= "SIP_SDP_EC_AP_";
		SDP.SessionDescription 		sessionDescription 		= null;
		SDP.TimeDescription   		td        			= null;
		SDP.MediaDescription  		md 						= null;

		// A mode other than "MA" or "VA" runs no scenario but still reaches the pause and
		// setTestEnded at the end.
		if ( "MA".equals ( mode) )
			{
			__.debugClass ( this, "--------------- " + testNameTemplate + mode + "_V_001" + " ---------------" );

			try
				{
				// Name, clear and assign run in this order so that only "encode" is tracked for
				// the new test; if any of them throws, the mode is abandoned.
				this.resultHandler.setNewTestName ( testNameTemplate + mode + "_V_001" );
				this.resultHandler.clearAssignedMethodsOfInterest();
				this.resultHandler.assignMethodsOfInterest ( new String[] { "encode" } );
				}
			catch ( final Exception ex )
				{
				__.warning ( this, "sdpEncodeMandatory test terminated", ex );
				// Ending the test is wrapped in its own try so that a second failure is swallowed,
				// and the return skips every scenario.
				try
					{
					this.resultHandler.setTestEnded();
					}
				catch ( final Exception exx ) { }
				return;
				}

			// The handler is fetched only after registration has succeeded.
			this.sdp =  (SDP) XRepository.getXHandler(SDP.class);

			// first scenario - mandatory fields missing
			sessionDescription = sdp.newSessionDescription();
			// Only the version and origin are set; session name, time and media are left out, so
			// encode is expected to reject the description.
			sessionDescription.setProtocolVersion ( 0 );

			sessionDescription.setOrigin ( new SDP.Origin ( SIPConformanceConfig.getInstance().getRequestUser(),
															"1234", "5678",
			 					         					"IN", "IP4", this.host ) );
			try
				{
				// One encode call is announced before it runs; it is acknowledged only in the
				// catch, because here a thrown ENCODING_FAILED is the correct outcome.
				this.resultHandler.assertMethod ( "encode", 1 );
				sessionDescription.encode ();
				// Reached only when encode returns normally, which this scenario counts as a
				// failure.
				this.resultHandler.additionalStatus ( false, "Encoding succeeded but should fail since mandatory field was missing" );
				}
			catch ( SDP.ENCODING_FAILED ex )
				{
				this.resultHandler.ackMethod ( "encode", 1 );
				this.resultHandler.additionalStatus ( true, "Encoding failed since mandatory field was missing" );
				}

			// second scenario - all mandatory fields set
			sessionDescription = sdp.newSessionDescription();
			sessionDescription.setProtocolVersion ( 0 );
			sessionDescription.setOrigin ( new SDP.Origin ( SIPConformanceConfig.getInstance().getRequestUser(),
															"1234", "5678",
															"IN", "IP4", this.host ) );
			sessionDescription.setSessionName ( "ConformanceTest" );
			td = sessionDescription.addNewTimeDescription ();
			// Start and stop are both converted from the same NTP seconds value 2873397496.
			td.setTimes ( sdp.getDateFromNtp( 2873397496L ), sdp.getDateFromNtp( 2873397496L ) );
			md = sessionDescription.addNewMediaDescription();
			// One audio stream on port 49170 over RTP/AVP with the single format "0".
			md.setMediaAnnouncement ( new SDP.MediaAnnouncement ( "audio", 49170,  "RTP/AVP", new String[] { "0" } ) );
			try
				{
				this.resultHandler.assertMethod ( "encode", 1 );
				sessionDescription.encode ();
				// In this positive case the ack comes only after encode returns; the catch records
				// a failure without acking.
				this.resultHandler.ackMethod ( "encode", 1 );
				this.resultHandler.additionalStatus ( true, "Encoding succeeded as expected" );
				}
			catch ( SDP.ENCODING_FAILED ex )
				{
				this.resultHandler.additionalStatus ( false, "Encoding failed but should succeed" );
				}
			} // MA mode
		else if ( "VA".equals ( mode ) )
			{
			__.debugClass ( this, "--------------- " + testNameTemplate + mode + "_V_001" + " ---------------" );

			try
				{
				this.resultHandler.setNewTestName ( testNameTemplate + mode + "_V_001" );
				this.resultHandler.clearAssignedMethodsOfInterest();
				this.resultHandler.assignMethodsOfInterest ( new String[] { "encode" } );
				}
			catch ( final Exception ex )
				{
				__.warning ( this, "sdpEncodeValidation test terminated", ex );
				try
					{
					this.resultHandler.setTestEnded();
					}
				catch ( final Exception exx ) { }
				return;
				}

			this.sdp =  (SDP) XRepository.getXHandler(SDP.class);

			// first scenario
			sessionDescription = sdp.newSessionDescription();
			sessionDescription.setProtocolVersion ( 0 );

			// When null was used to set session name
			sessionDescription.setOrigin ( new SDP.Origin ( SIPConformanceConfig.getInstance().getRequestUser(),
															"1234", "5678",
															"IN", "IP4", this.host ) );
			// The session name is passed as null while every other mandatory field is filled, so
			// only the null name can make encode fail.
			sessionDescription.setSessionName ( null );

			td = sessionDescription.addNewTimeDescription ();
			td.setTimes ( sdp.getDateFromNtp( 2873397496L ), sdp.getDateFromNtp( 2873397496L ) );
			md = sessionDescription.addNewMediaDescription();
			md.setMediaAnnouncement ( new SDP.MediaAnnouncement ( "audio", 49170,  "RTP/AVP", new String[] { "0" } ) );
			try
				{
				this.resultHandler.assertMethod ( "encode", 1 );
				sessionDescription.encode ();
				this.resultHandler.additionalStatus ( false, "Encoding succeeded but should fail since null session name was used" );
				}
			catch ( SDP.ENCODING_FAILED ex )
				{
				this.resultHandler.ackMethod ( "encode", 1 );
				this.resultHandler.additionalStatus ( true, "Encoding failed since null session name was used" );
				}


			// When a Username which contains extra spaces
			sessionDescription = sdp.newSessionDescription();
			sessionDescription.setProtocolVersion ( 0 );
			// Appends a string that contains spaces to the configured user name; the scenario
			// expects encode to reject the resulting origin.
			sessionDescription.setOrigin ( new SDP.Origin ( SIPConformanceConfig.getInstance().getRequestUser() + "  + extra spaces   ",
															"1234", "5678",
															"IN", "IP4", this.host ) );
			sessionDescription.setSessionName ( "sdp-Test" );
			td = sessionDescription.addNewTimeDescription ();
			td.setTimes ( sdp.getDateFromNtp(2873397496L), sdp.getDateFromNtp(2873397496L) );
			md = sessionDescription.addNewMediaDescription();
			md.setMediaAnnouncement ( new SDP.MediaAnnouncement ( "audio", 49170,  "RTP/AVP", new String[] { "0" } ) );
			try
				{
				this.resultHandler.assertMethod ( "encode", 1 );
				sessionDescription.encode ();
				this.resultHandler.additionalStatus ( false, "Encoding succeeded but should fail since extra spaces in Origin.UserName was used" );
				}
			catch ( SDP.ENCODING_FAILED ex )
				{
				this.resultHandler.ackMethod ( "encode", 1 );
				this.resultHandler.additionalStatus ( true, "Encoding failed as expected since extra spaces in Origin.UserName was used" );
				}


			// When empty string is used in Origin.UserName and in the SessionName
			sessionDescription = sdp.newSessionDescription();
			sessionDescription.setProtocolVersion ( 0 );
			// Both the origin user name and the session name are empty strings, and encode is
			// expected to throw.
			sessionDescription.setOrigin ( new SDP.Origin ( "", "1234", "5678", "IN", "IP4", this.host ) );
			sessionDescription.setSessionName ( "" );
			td = sessionDescription.addNewTimeDescription();
			td.setTimes ( sdp.getDateFromNtp(2873397496L), sdp.getDateFromNtp(2873397496L) );
			md = sessionDescription.addNewMediaDescription();
			md.setMediaAnnouncement ( new SDP.MediaAnnouncement ( "audio", 49170,  "RTP/AVP", new String[] { "0" } ) );
			try
				{
				this.resultHandler.assertMethod ( "encode", 1 );
				sessionDescription.encode ();
				this.resultHandler.additionalStatus ( false, "Encoding succeeded but should fail since empty string in Origin.UserName was used" );
				}
			catch ( SDP.ENCODING_FAILED ex )
				{
				this.resultHandler.ackMethod ( "encode", 1 );
				this.resultHandler.additionalStatus ( true, "Encoding failed as expected since empty string in Origin.UserName was used" );
				}
			} // VA mode

		try
			{
			// Pauses 5000 ms before ending the test; if the sleep is interrupted, the catch logs
			// it and setTestEnded is skipped.
			Thread.sleep ( 5000 );
			this.resultHandler.setTestEnded();
			}
		catch ( final Exception ex )
			{
			__.error ( this, "Error while setting test ended", ex );
			}
		} // sdpEncode

	private void sdpDecode ( final String mode )
		{
		// Decode test names follow the same scheme, e.g. "OR" gives "SIP_sdp_DC_AP_OR_V_001".
		String  					testNameTemplate     	= "SIP_sdp_DC_AP_";
		SDP.SessionDescription 		sessionDescription 		= null;
		StringBuffer				simulsdp           		= null;
		byte[]						rawContent				= null;
		// Each SDP line of text is terminated with CR LF.
		final String                CRLF              		= "\r\n";

		if ( "OR".equals(mode) )
			{
			__.debugClass ( this, "--------------- " + testNameTemplate + mode + "_V_001" + " ---------------" );

			try
				{
				this.resultHandler.setNewTestName ( testNameTemplate + mode + "_V_001" );
				this.resultHandler.clearAssignedMethodsOfInterest();
				this.resultHandler.assignMethodsOfInterest ( new String[] { "decode" } );
				}
			catch ( final Exception ex )
				{
				__.warning ( this, "sessionDescriptionDecodeOrderValidation test terminated", ex );
				try
					{
					this.resultHandler.setTestEnded();
					}
				catch ( final Exception exx ) { }
				return;
				}

			// First scenario - wrong order of fields
			simulsdp = new StringBuffer ();
			simulsdp.append ( "v=0" + CRLF );
			// The s= line is placed before the o= line, so the expected field order is broken.
			simulsdp.append ( "s=sdp Test" + CRLF ); // should be o= field
			simulsdp.append ( "o=conf-test 2890844526 2890842807 IN IP4 203.0.113.4" + CRLF ); // should be s=
			simulsdp.append ( "t=2873397496 2873404696" + CRLF );
			simulsdp.append ( "m=audio 49170 RTP/AVP 0" + CRLF );
			// getBytes uses the platform default charset; the text here is plain ASCII.
			rawContent = simulsdp.toString().getBytes();
			sessionDescription = null;
			try
				{
				this.resultHandler.assertMethod ( "decode", 1 );
				// The handler is fetched inside the try in this mode, and the second scenario
				// relies on the field already being set here.
				this.sdp = (SDP) XRepository.getXHandler ( SDP.class );
				sessionDescription = this.sdp.decode ( rawContent );
				this.resultHandler.additionalStatus ( false, "Decode succeeded but should fail since order of lines is incorrect" );
				}
			catch ( SDP.DECODING_FAILED e )
				{
				// Only a DECODING_FAILED exception counts as the expected rejection; any other
				// exception leaves this method.
				this.resultHandler.ackMethod ( "decode", 1 );
				this.resultHandler.additionalStatus ( true, "Decode failed as expected since order of lines was incorrect" );
				}


			// Second scenario - correct order of fields
			simulsdp = new StringBuffer ();
			// Same lines as the first scenario but in v, o, s, t, m order, which the scenario
			// expects to decode.
			simulsdp.append ( "v=0" + CRLF );
			simulsdp.append ( "o=conf-test 2890844526 2890842807 IN IP4 203.0.113.4" + CRLF );
			simulsdp.append ( "s=sdp Test" + CRLF );
			simulsdp.append ( "t=2873397496 2873404696" + CRLF );
			simulsdp.append ( "m=audio 49170 RTP/AVP 0" + CRLF );
			rawContent = simulsdp.toString().getBytes();
			sessionDescription = null;
			try
				{
				this.resultHandler.assertMethod ( "decode", 1 );
				// Reuses the handler fetched in the first scenario of this mode.
				sessionDescription = this.sdp.decode ( rawContent );
				this.resultHandler.ackMethod ( "decode", 1 );
				this.resultHandler.additionalStatus ( true, "Decode succeeded as expected since order of lines is correct");
				}
			catch ( SDP.DECODING_FAILED e )
				{
				this.resultHandler.additionalStatus ( false, "Decode failed but should pass since order of lines was correct" );
				}
			} // OR mode
		else if ("TY".equals ( mode ) )
			{
			__.debugClass ( this, "--------------- " + testNameTemplate + mode + "_V_001" + " ---------------" );

			try
				{
				this.resultHandler.setNewTestName ( testNameTemplate + mode + "_V_001" );
				this.resultHandler.clearAssignedMethodsOfInterest();
				this.resultHandler.assignMethodsOfInterest ( new String[] { "decode" } );
				}
			catch ( final Exception ex )
				{
				__.warning ( this, "sessionDescriptionDecodeTypeValidation test terminated", ex );
				try
					{
					this.resultHandler.setTestEnded();
					}
				catch ( final Exception exx ) { }
				return;
				}

			// When an unknown field is used with a valid order
			simulsdp = new StringBuffer ();
			simulsdp.append ( "v=0" + CRLF );
			simulsdp.append ( "o=conf-test 2890844526 2890842807 IN IP4 203.0.113.4" + CRLF );
			simulsdp.append ( "s=sdp Test" + CRLF );
			simulsdp.append ( "t=2873397496 2873404696" + CRLF );
			simulsdp.append ( "m=audio 49170 RTP/AVP 0" + CRLF );
			// The g= line follows the media line and is the only change from a valid description,
			// so it alone should cause the rejection.
			simulsdp.append ( "g=alpha" + CRLF );
			rawContent = simulsdp.toString().getBytes();
			sessionDescription = null;
			this.sdp = (SDP) XRepository.getXHandler( SDP.class );
			try
				{
				this.resultHandler.assertMethod ( "decode", 1 );
				sessionDescription = this.sdp.decode ( rawContent );
				this.resultHandler.additionalStatus ( false, "Decode succeeded but should fail since invalid type was used" );
				}
			catch ( SDP.DECODING_FAILED e )
				{
				this.resultHandler.ackMethod ( "decode", 1 );
				this.resultHandler.additionalStatus ( true, "Decode failed as expected since invalid type was used" );
				}


			// When only valid types are used
			simulsdp = new StringBuffer ();
			simulsdp.append ( "v=0" + CRLF );
			simulsdp.append ( "o=conf-test 2890844526 2890842807 IN IP4 203.0.113.4" + CRLF );
			simulsdp.append ( "s=sdp Test" + CRLF );
			// Adds the optional i, u, e and c lines between s and t, a session-level a line before
			// the media, and an attribute after the last media line.
			simulsdp.append ( "i=A test to prove the sessionDescription grammar validation" + CRLF );
			simulsdp.append ( "u=http://www.sdp-vendor.example" + CRLF );
			simulsdp.append ( "e=anyUser@anyHost.com (All Users)" + CRLF );
			simulsdp.append ( "c=IN IP4 203.0.113.111" + CRLF );
			simulsdp.append ( "t=2873397496 2873404696" + CRLF );
			simulsdp.append ( "a=recvonly" + CRLF );
			simulsdp.append ( "m=audio 49170 RTP/AVP 0" + CRLF );
			simulsdp.append ( "m=video 51372 RTP/AVP 31" + CRLF );
			simulsdp.append ( "m=application 32416 udp wb" + CRLF );
			simulsdp.append ( "a=orient:portrait" + CRLF );
			rawContent = simulsdp.toString().getBytes();
			sessionDescription = null;
			try
				{
				this.resultHandler.assertMethod ( "decode", 1 );
				sessionDescription = this.sdp.decode ( rawContent );
				this.resultHandler.ackMethod ( "decode", 1 );
				this.resultHandler.additionalStatus ( true, "Decode succeeded as expected since only valid types was used" );
				}
			catch ( SDP.DECODING_FAILED e )
				{
				this.resultHandler.additionalStatus ( false, "Decode failed but should pass since only valid types was used" );
				}
			} // TY mode
		else if ("MT".equals ( mode ) )
			{
			__.debugClass ( this, "--------------- " + testNameTemplate + mode + "_V_001" + " ---------------" );

			try
				{
				this.resultHandler.setNewTestName ( testNameTemplate + mode + "_V_001" );
				this.resultHandler.clearAssignedMethodsOfInterest();
				this.resultHandler.assignMethodsOfInterest ( new String[] { "decode" } );
				}
			catch ( final Exception ex )
				{
				__.warning ( this, "sessionDescriptionDecodeTypeMultipleTypes test terminated", ex );
				try
					{
					this.resultHandler.setTestEnded();
					}
				catch ( final Exception exx ) { }
				return;
				}

			// When the "o" field is used more than once
			StringBuffer simulSDP = new StringBuffer ();
			simulSDP.append ( "v=0" + CRLF );
			simulSDP.append ( "o=conf-test 2890844526 2890842807 IN IP4 203.0.113.4" + CRLF );
			// The o= line is repeated verbatim, and the rest matches the valid description from
			// the "TY" mode, so only the duplicate should cause the failure.
			simulSDP.append ( "o=conf-test 2890844526 2890842807 IN IP4 203.0.113.4" + CRLF );
			simulSDP.append ( "s=SDP Test" + CRLF );
			simulSDP.append ( "i=A test to prove the sessionDescription grammar validation" + CRLF );
			simulSDP.append ( "u=http://www.sdp-vendor.example" + CRLF );
			simulSDP.append ( "e=anyUser@anyHost.com (All Users)" + CRLF );
			simulSDP.append ( "c=IN IP4 203.0.113.111" + CRLF );
			simulSDP.append ( "t=2873397496 2873404696" + CRLF );
			simulSDP.append ( "a=recvonly" + CRLF );
			simulSDP.append ( "m=audio 49170 RTP/AVP 0" + CRLF );
			simulSDP.append ( "m=video 51372 RTP/AVP 31" + CRLF );
			simulSDP.append ( "m=application 32416 udp wb" + CRLF );
			simulSDP.append ( "a=orient:portrait" + CRLF );
			rawContent = simulSDP.toString().getBytes();
			sessionDescription = null;
			this.sdp = (SDP) XRepository.getXHandler ( SDP.class );
			try
				{
				this.resultHandler.assertMethod ( "decode", 1 );
				sessionDescription = this.sdp.decode ( rawContent );
				// Reached only when decode accepts the duplicate origin, which this scenario
				// reports as a failure.
				this.resultHandler.additionalStatus ( false, "Decode succeeded but should fail since multiple \"o\" types was used" );
				}
			catch ( SDP.DECODING_FAILED e )
				{
				this.resultHandler.ackMethod ( "decode", 1 );
				this.resultHandler.additionalStatus ( true, "Decode failed as expected since multiple \"o\" types was used" );
				}
			}

		// Unlike sdpEncode, this ends the test with no pause and no catch; it is also reached for
		// an unrecognised mode, but not after a registration failure, which returns early.
		setTestEnded();
		}
	}
