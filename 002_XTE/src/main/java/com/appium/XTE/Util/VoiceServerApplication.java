package com.appium.XTE.Util;

import com.appium.Basement.Synchronization.Asynchronizer;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.XTE.Monitors.MediaServerMonitor;
import com.appium.XTE.SessionHandlers.SIPMainSessionHandler;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import javax.sip.address.SipURI;
import javax.sip.header.FromHeader;
import javax.sip.header.ToHeader;
import javax.sip.message.Request;

/**
 * Simulates a Voice Application Server implementation.
 * It connects to the Voice Server simulation and the XTE 
 * implementation plays the role of Voice client(telephone).
 *
 */
public class VoiceServerApplication 
{
	private SIPMainSessionHandler sessionHandler;
	private HttpURLConnection connection;
	private OutputStream outputStream;
	private InputStream inputStream;
	
	private Request inviteRequest;
	private String startPage;
	private VXMLParser parser;
	private MethodObject methodObject;
	private Asynchronizer asynchronizer;
	private boolean simulateVoiceXMLFault;
	private HashMap<String, String> namelists;
	/**
	 * Construct an instance of <code>VoiceServerApplication</code> for testing purposes. 
	 * 
	 * @param sessionHandler the SIP main session handler instance
	 * @param startPage the starting URL
	 * @param inviteRequest the INVITE request used to initiate the session
	 * @param methodObject the method object posted when the call ends
	 * @param asynchronizer the asynchronizer used
	 * @param simulateVoiceXMLFault whether to simulate a faulty VoiceXML scenario 
	 * wherein a goto is followed directly to the next URL. 
	 */
	public VoiceServerApplication( SIPMainSessionHandler sessionHandler, 
													  String startPage, 
														Request inviteRequest,
														MethodObject methodObject,
														Asynchronizer asynchronizer, 
														boolean simulateVoiceXMLFault ) 
	{
		this.startPage = startPage;
		this.inviteRequest = inviteRequest;
		this.sessionHandler = sessionHandler;
		this.methodObject = methodObject;
		this.asynchronizer = asynchronizer;
		this.simulateVoiceXMLFault = simulateVoiceXMLFault;
		parser = new VXMLParser();
		namelists = new HashMap<String, String>();
		initializeNamelists();
	}
	
	/**
	 * Fill the namelists and set the process id, the tas session id, the 
	 * voicexml URL, etc.
	 */
	private void initializeNamelists() 
	{
		SipURI requestURI = (SipURI)inviteRequest.getRequestURI();
		Iterator paramNames = requestURI.getParameterNames();
		String paramName = "";
		String voicexml = "";
		String processId = "";
		String tasSessionId = "";
		while( paramNames.hasNext() ) 
		{
			paramName = paramNames.next().toString();
			if( "voicexml".equals( paramName ) ) 
			{
				voicexml = requestURI.getParameter( paramName );
				processId = requestURI.getHeader("processId");
				tasSessionId = requestURI.getHeader("tasSessionId");
				namelists.put( "voicexml", voicexml );
				namelists.put( "processId", processId );
				namelists.put( "tasSessionId", tasSessionId );
			}
		}
		// Put again after the loop so processId and tasSessionId are always present. They are
		// empty strings when the request URI has no voicexml parameter.
		namelists.put( "processId", processId );
		namelists.put( "tasSessionId", tasSessionId );
		FromHeader from = (FromHeader)inviteRequest.getHeader("From");
		ToHeader to = (ToHeader)inviteRequest.getHeader("To");
		namelists.put( "session.telephone.dnis", to.getAddress().getURI().toString() );
		namelists.put( "session.telephone.ani", from.getAddress().getURI().toString() );
		// The collected result is read once, at construction, so every later page of the same call
		// sends this same value.
		namelists.put( "question_result", MediaServerMonitor.getInstance().getCollectedResult() );
	}
	
	/**
	 * Start a simulation of the XTE voiceserver application against the 
	 * VoiceServer simulation in VoiceXMLSimulator.java.
	 */
	public void exec() 
	{
		// Each followed page recurses into exec, so one call runs the whole dialogue. It ends on
		// an exit, on a page with no usable next address, or on the first exception.
		__.par( "page", startPage );
		__.arrive( this, "exec" );
		try 
		{
			connect( startPage );
			// send an empty body for the request
			String vxml = sendRequest("");
			__.info( this, "VXML: " + vxml );
			disconnect();
			
			// parse & ack
			parser.parse( vxml );
			sessionHandler.ackVXMLParameters( parser.getElements() );

			Element elem = parser.getElement("exit");
			if( elem != null ) 
			{
				// An exit element ends the call at once by posting methodObject with no delay,
				// whatever else the page holds.
				asynchronizer.post( methodObject, 0L );
			} 
			else 
			{
				String nextPage = null; String[] nextNamelist = new String[0];
				elem = parser.getElement("goto");
				// A goto is followed only when simulateVoiceXMLFault is set. Otherwise only a
				// submit gives the next page, together with its namelist.
				if( simulateVoiceXMLFault && elem != null )
				{
					nextPage = elem.getAttributeValue( "next" );
				}
				else
				{
					elem = parser.getElement("submit");
					if( elem != null ) 
					{
						nextPage = elem.getAttributeValue( "next" );
						String nl = elem.getAttributeValue( "namelist" );
						if( nl != null && ! "".equals( nl ) ) 
						{
							// Names are separated by single spaces, and each becomes a query
							// parameter whose value is looked up in namelists.
							nextNamelist = nl.split(" ");
							nl = null;
						}
					}
				}
				elem = null;
				if( nextPage != null && ! nextPage.equals("") ) 
				{
					if( nextPage.indexOf( "questionPlayed.do") >= 0 
							|| nextPage.indexOf( "messagePlayed.do") >= 0 ) 
					{
												
						int nbrPrompts = parser.getElements("prompt", "audio").size();
						__.debugClass( this, "Number of prompts to play: " + nbrPrompts );
						// Waits out the prompts before requesting the played page. For example, 3
						// prompts at a simulated length of 2 seconds sleep 3 * 2 * 1000 = 6000 ms.
						Thread.sleep( nbrPrompts * (MediaServerMonitor.getInstance().getSimulatedPromptLength() * 1000) );
					}
					parser.clear();
					startPage = createNext( startPage, nextPage, nextNamelist );
					exec();
				}
			}
		} 
		catch( Exception ex ) 
		{
			// Any failure, including an interrupted sleep or an unreachable page, hangs up the
			// call the same way an exit does.
			__.warning( this, "Error while executing VoiceServer action, call hang up", ex );
			asynchronizer.post( methodObject, 0L );
		}		
		__.depart(this, "exec");
	}

	/**
	 * Create a new connection to the start page and set the appropriate 
	 * connection options.
	 * 
	 * @param startPage the start page to connect to
	 * @throws Exception if errors occur
	 */
	private void connect( String startPage ) throws Exception 
	{
		URL url = new URL( startPage );
		connection = (HttpURLConnection)url.openConnection();
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setRequestMethod("POST");			
	}
	
	/** Disconnect the connection. */
	private void disconnect() 
	{
		if( connection != null ) 
		{
			connection.disconnect();
		}		
	}

	/** 
	 * Build the address of the next page with the namelist parameters. 
	 * 
	 * @param startPage the starting page
	 * @param nextPage the next page to request
	 * @param nextNamelist the namelist 
	 * @return the address of the next page
	 */
	private String createNext( String startPage, 
														String nextPage, 
														String[] nextNamelist ) 
	{
		StringBuffer address = new StringBuffer();
		// Keeps the start page up to the first "TAS" and reattaches "TAS/", so "x/TAS/start.do"
		// with next "b.do" gives "x/TAS/b.do". A start page without TAS is kept whole.
		address.append( startPage.split("TAS")[0] + "TAS/" );
		address.append( nextPage );
		if( nextNamelist.length > 0 ) 
		{
			// Uses "&" when next already carries a query, so "b.do?x=1" with namelist "processId"
			// gives "b.do?x=1&processId=" followed by its value.
			if( nextPage.indexOf("?") < 0 ) 
			{
				address.append("?");
			} 
			else 
			{
				address.append("&");
			}
			for( int i=0; i<nextNamelist.length; i++ ) 
			{
				address.append( nextNamelist[ i ] + "=" + namelists.get(nextNamelist[i]) );
				if( i < ( nextNamelist.length - 1 ) ) 
				{
					address.append("&");
				}
			}
		}
		return address.toString();
	}
	
	/**
	 * Send the message and read the response. 
	 * 
	 * @param message the message to send
	 * @return the return data
	 * @throws Exception if errors occur
	 */
	private String sendRequest( String message ) throws Exception 
	{
		// write and read
		StringBuffer sb = new StringBuffer();
		try
		{
			outputStream = connection.getOutputStream();
			outputStream.write( message.getBytes() );
			inputStream = connection.getInputStream();
			for( int b = inputStream.read(); b > -1; b = inputStream.read() ) 
			{
				// Each byte becomes one char, so the response is read as one byte per character.
				sb.append( (char)b );
			}
		}
		finally
		{
			// disconnect
			if( inputStream != null ) 
			{
				inputStream.close();
				inputStream = null;
			}
			if( outputStream != null ) 
			{
				outputStream.close();
				outputStream = null;
			}		
			if( connection != null ) 
			{
				connection.disconnect();
			}
		}
		// return data.
		return sb.toString();
	}		
}
