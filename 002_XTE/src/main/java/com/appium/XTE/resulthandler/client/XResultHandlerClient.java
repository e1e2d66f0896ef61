/*
 * Forwards result-handler calls (test names, method and parameter assertions and acks, status,
 * reports, database reset) to a remote XTEResultHandlerServer held in a replaceable config object.
 * Every public forwarding method repeats one gate: it forwards only when the config is Enabled and
 * its remote handler is non-null, and otherwise does nothing beyond optional debug logging. The
 * config is read on every call, so reconfigure affects the next call without rebuilding the
 * client. resetDatabase is the only method that returns a value, and it yields false whenever the
 * gate is closed.
 */
package com.appium.XTE.resulthandler.client;

import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.Interfaces.XTEResultHandlerServer;
import com.appium.core.xee.XEE;

/**
 * Result handler client.  Acts as a client into the XTE ResultHandler.
 * Calls are forwarded only when the client is enabled and a remote
 * handler is set.
 *
 */
public class XResultHandlerClient implements XTEResultHandlerClient 
{	
	/**
	 * Two-state switch checked by every forwarding method; only Enabled lets calls through.
	 */
	public static enum Activation
	{ 
		Enabled, 
		Disabled;
	}
	
	/**
	 * Holds the switches and remote target shared by all forwarding methods; the client keeps a
	 * reference to it rather than copying its fields.
	 */
	public static class XResultHandlerClientConfig
	{
		/**
		 * When true, each call logs either what it forwards or that the client is disabled; when
		 * false, nothing is logged.
		 */
		public boolean clientDebug = false;
		
		/**
		 * Defaults to Disabled, so a freshly built config forwards nothing until this is set to
		 * Enabled.
		 */
		@XEE.StructureChanging
		public Activation enabled = Activation.Disabled;
		
		/**
		 * May be null; each forwarding method checks it alongside the Enabled flag, so a missing
		 * handler turns the call into a no-op even when enabled.
		 */
		@XEE.Remote
		@XEE.OnlyApplicableIf( field = "enabled", value = "Enabled" )
		public XTEResultHandlerServer remoteXHandler;
	}
	
	/**
	 * Read fresh on every method call instead of cached flag by flag, which lets reconfigure take
	 * effect immediately.
	 */
	private XResultHandlerClientConfig config;
		
	/**
	 * Construct the instance of <code>XResultHandlerClient</code>.
	 */
	public XResultHandlerClient( XResultHandlerClientConfig config ) 
	{
		// Not null-checked; a null config makes the first forwarding call throw
		// NullPointerException when it reads config.enabled.
		this.config = config;
	}

	/**
	 * Replace the configuration.
	 */
	public void reconfigure( XResultHandlerClientConfig config )
	{
		// Swaps the whole config object, so the new flag, debug switch and handler apply from the
		// next call on.
		this.config = config;
	}
	
	/* (non-Javadoc)
	 * @see com.appium.XTE.Interfaces.XTEResultHandlerClient#setNewTestName(java.lang.String)
	 */
	public void setNewTestName( String testName ) 
	{ 
		// Both conditions are needed: with enabled=Enabled but remoteXHandler=null, the call falls
		// into the else branch instead of dereferencing null.
		if( config.enabled == Activation.Enabled && config.remoteXHandler != null )
		{
			if( config.clientDebug == true ) __.debugClass( this, "setNewTestName(" + testName + ")" );
			config.remoteXHandler.setNewTestName( testName );
		}
		else
		{
			// The same message is logged whether the flag is Disabled or the handler is missing,
			// so the log alone does not tell the two cases apart.
			if( config.clientDebug == true ) __.debugClass( this, "Result Handler Client disabled" );
		}
	}
	
	/**
	 *  (non-Javadoc)
	 * @see com.appium.XTE.Interfaces.XTEResultHandlerClient#assignMethodsOfInterest(java.lang.String[])
	 */
	public void assignMethodsOfInterest( String[] methods )
	{
		if( config.enabled == Activation.Enabled && config.remoteXHandler != null )
		{
			if( config.clientDebug == true ) __.debugClass( this, "assignMethodsOfInterest(" + methods + ")" );
			// The array is passed to the remote handler as received, including a null or empty
			// array.
			config.remoteXHandler.assignMethodsOfInterest( methods );
		}
		else
		{
			if( config.clientDebug == true ) __.debugClass( this, "Result Handler Client disabled" );
		}
	}
	
	/* (non-Javadoc)
	 * @see com.appium.XTE.Interfaces.XTEResultHandlerClient#clearAssignedMethodsOfInterest()
	 */
	public void clearAssignedMethodsOfInterest()
	{
		if( config.enabled == Activation.Enabled && config.remoteXHandler != null )
		{
			if( config.clientDebug == true ) __.debugClass( this, "clearAssignedMethodsOfInterest()" );
			// Forwarded with no arguments; any clearing happens entirely on the remote side.
			config.remoteXHandler.clearAssignedMethodsOfInterest();
		}
		else
		{
			if( config.clientDebug == true ) __.debugClass( this, "Result Handler Client disabled" );
		}
	}
	
	/**
	 * @see com.appium.XTE.Interfaces.XTEResultHandlerClient#assertMethod(String, int)
	 */
	public void assertMethod( String methodName, int ordered ) 
	{
		if( config.enabled == Activation.Enabled && config.remoteXHandler != null )
		{
			if( config.clientDebug == true ) __.debugClass( this, "assertMethod(" + methodName + ", " + ordered + ")" );
			// The ordered value is forwarded unchanged; this client does not validate its range.
			config.remoteXHandler.assertMethod( methodName, ordered );
		}
		else
		{
			if( config.clientDebug == true ) __.debugClass( this, "Result Handler Client disabled" );
		}
	}

	/**
	 * @see com.appium.XTE.Interfaces.XTEResultHandlerClient#ackMethod(String, int)
	 */
	public void ackMethod( String methodName, int nbr ) 
	{
		if( config.enabled == Activation.Enabled && config.remoteXHandler != null )
		{
			if( config.clientDebug == true ) __.debugClass( this, "ackMethod(" + methodName + ", " + nbr + ")" );
			// Like the other forwarders, any exception thrown by the remote call is not caught
			// here and reaches the caller.
			config.remoteXHandler.ackMethod( methodName, nbr );
		}
		else
		{
			if( config.clientDebug == true ) __.debugClass( this, "Result Handler Client disabled" );
		}
	}

	/**
	 * @see com.appium.XTE.Interfaces.XTEResultHandlerClient#assertParam(String, String, String, String)
	 */
	public void assertParam( String method, String paramName, String value, String info ) 
	{
		if( config.enabled == Activation.Enabled && config.remoteXHandler != null )
		{
			if( config.clientDebug == true ) __.debugClass( this, "assertParam(" + method + ", " + paramName + ", " + value + ", " + info + ")" );
			// All four strings go through untouched, and null values also show up as "null" in the
			// debug line.
			config.remoteXHandler.assertParam( method, paramName, value, info );
		}
		else
		{
			if( config.clientDebug == true ) __.debugClass( this, "Result Handler Client disabled" );
		}
	}

	/**
	 * @see com.appium.XTE.Interfaces.XTEResultHandlerClient#ackParam(String, String, String, String)
	 */
	public void ackParam( String method, String paramName, String value, String info ) 
	{
		if( config.enabled == Activation.Enabled && config.remoteXHandler != null )
		{
			if( config.clientDebug == true ) __.debugClass( this, "ackParam(" + method + ", " + paramName + ", " + value + ", " + info + ")" );
			config.remoteXHandler.ackParam( method, paramName, value, info );
		}
		else
		{
			if( config.clientDebug == true ) __.debugClass( this, "Result Handler Client disabled" );
		}
	}
	
	/**
	 * @see com.appium.XTE.Interfaces.XTEResultHandlerClient#additionalStatus(boolean, String)
	 */
	public void additionalStatus( boolean status, String description ) 
	{
		if( config.enabled == Activation.Enabled && config.remoteXHandler != null )
		{
			if( config.clientDebug == true ) __.debugClass( this, "additionalStatus(" + status + ", " + description + ")" );
			config.remoteXHandler.additionalStatus( status, description );
		}
		else
		{
			if( config.clientDebug == true ) __.debugClass( this, "Result Handler Client disabled" );
		}
	}
	
	/**
	 * Set that the test ended. 
	 */
	public void setTestEnded() 
	{
		if( config.enabled == Activation.Enabled && config.remoteXHandler != null )
		{
			if( config.clientDebug == true ) __.debugClass( this, "setTestEnded()" );
			// Forwards the end-of-test signal only when enabled; when disabled the remote handler
			// never learns the test ended.
			config.remoteXHandler.setTestEnded();
		}
		else
		{
			if( config.clientDebug == true ) __.debugClass( this, "Result Handler Client disabled" );
		}
	}
	
	/**
	 * Clear all existing test data on the remote handler.
	 */
	public void clearAllTestData() 
	{
		if( config.enabled == Activation.Enabled && config.remoteXHandler != null )
		{
			if( config.clientDebug == true ) __.debugClass( this, "clearAllTestData()" );
			// Forwarded with no local bookkeeping, since this client holds no test data of its
			// own.
			config.remoteXHandler.clearAllTestData();
		}
		else
		{
			if( config.clientDebug == true ) __.debugClass( this, "Result Handler Client disabled" );
		}
	}

	/**
	 * @see com.appium.XTE.Interfaces.XTEResultHandlerClient#resetDatabase()
	 */
	public boolean resetDatabase() 
	{
		if( config.enabled == Activation.Enabled && config.remoteXHandler != null )
		{
			if( config.clientDebug == true ) __.debugClass( this, "resetDatabase()" );
			// The remote result is returned directly, so true or false here reflects what the
			// server reported.
			return config.remoteXHandler.resetDatabase();
		}
		else
		{
			if( config.clientDebug == true ) __.debugClass( this, "Result Handler Client disabled" );
		}
		// Reached only through the disabled branch, so callers get false both when forwarding is
		// off and when no handler is set.
		return false;
	}
	
	/**
	 * Set the title of the test suite.
	 *
	 * @param testSuiteTitle
	 *          the title of the test suite
	 */
	public void setTestSuiteTitle( String testSuiteTitle ) 
	{
		if( config.enabled == Activation.Enabled && config.remoteXHandler != null )
		{
			if( config.clientDebug == true ) __.debugClass( this, "setTestSuiteTitle(" + testSuiteTitle + ")" );
			config.remoteXHandler.setTestSuiteTitle( testSuiteTitle );
		}
		else
		{
			if( config.clientDebug == true ) __.debugClass( this, "Result Handler Client disabled" );
		}
	}
	
	/**
	 * @see com.appium.XTE.Interfaces.XTEResultHandlerClient#generateTestSuiteReport(String)
	 */
	public void generateTestSuiteReport( String fileName ) 
	{
		if( config.enabled == Activation.Enabled && config.remoteXHandler != null )
		{
			if( config.clientDebug == true ) __.debugClass( this, "generateTestSuiteReport(" + fileName + ")" );
			// The file name is handed to the remote handler unchanged; any path handling happens
			// on the server side.
			config.remoteXHandler.generateTestSuiteReport( fileName );
		}
		else
		{
			if( config.clientDebug == true ) __.debugClass( this, "Result Handler Client disabled" );
		}
	}

	/**
	 * @see com.appium.XTE.Interfaces.XTEResultHandlerClient#assignParamsOfInterest(String[])
	 */
	public void assignParamsOfInterest( String[] params ) 
	{
		if( config.enabled == Activation.Enabled && config.remoteXHandler != null )
		 {
			if( config.clientDebug == true ) __.debugClass( this, "assignParamsOfInterest(" + params + ")" );
			// Mirrors assignMethodsOfInterest, passing the parameter-name array straight through
			// when enabled.
			config.remoteXHandler.assignParamsOfInterest( params );
		}
		else
		{
			if( config.clientDebug == true ) __.debugClass( this, "Result Handler Client disabled" );
		}
	}
	
	/**
	 * @see com.appium.XTE.Interfaces.XTEResultHandlerClient#clearAssignedParamsOfInterest()
	 */
	public void clearAssignedParamsOfInterest() 
	{
		if( config.enabled == Activation.Enabled && config.remoteXHandler != null )
		 {
			if( config.clientDebug == true ) __.debugClass( this, "clearAssignedParamsOfInterest()" );
			// Last forwarder; it follows the same Enabled-and-non-null gate as every method above.
			config.remoteXHandler.clearAssignedParamsOfInterest();
		}
		else
		{
			if( config.clientDebug == true ) __.debugClass( this, "Result Handler Client disabled" );
		}
	}	
}
