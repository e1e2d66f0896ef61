package com.appium.XTE.ServiceManagers;

import com.appium.Basement.Statistics.Sampler;
import com.appium.Log.__;
import com.appium.TAS.Def.TriggedSessionData;
import com.appium.TAS.SessionContainer.ObjectPool;
import com.appium.TAS.SessionContainer.RootSessionHandler;
import com.appium.TAS.SessionTransport.SessionContext;
import com.appium.XTE.Config.ParlayMainConfig;
import com.appium.XTE.Monitors.CallControlMonitor;
import com.appium.XTE.Report.StatisticsAPI;
import com.appium.XTE.SessionComponents.CallControl.Call;
import com.appium.XTE.TriggerHandler;
import com.appium.XTE.Util.IDHandler;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_ADDRESS;
import org.csapi.P_INVALID_ASSIGNMENT_ID;
import org.csapi.P_INVALID_CRITERIA;
import org.csapi.P_INVALID_EVENT_TYPE;
import org.csapi.P_INVALID_INTERFACE_TYPE;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.P_UNSUPPORTED_ADDRESS_PLAN;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressRange;
import org.csapi.TpCommonExceptions;
import org.csapi.cc.TpCallLoadControlMechanism;
import org.csapi.cc.gccs.IpAppCall;
import org.csapi.cc.gccs.IpAppCallControlManager;
import org.csapi.cc.gccs.IpCallControlManagerPOA;
import org.csapi.cc.gccs.TpCallEventCriteria;
import org.csapi.cc.gccs.TpCallEventCriteriaResult;
import org.csapi.cc.gccs.TpCallIdentifier;
import org.csapi.cc.gccs.TpCallTreatment;

/**
 * Refer to The Open Service Access Parlay Specification for documentation
 */
public class CallControlManager extends IpCallControlManagerPOA
{
    /**
     * Read once when the class loads and shared by every instance and every call created here.
     */
    private static ParlayMainConfig parlayMainConfig = ParlayMainConfig.getInstance();
    /**
     * Static, so the callback from setCallback applies to every instance and to all calls created
     * afterwards until it is replaced. It stays null until setCallback is first called.
     */
    private static IpInterface appInterface;

    public CallControlManager()
    {
        __.arrive( this, "new CallControlManager" );
        __.depart( this, "new CallControlManager" );
    }

    /**
     * <pre>
     *
     * A createCall invocation will start a new Call Session instance for a Call.
     * On successful creation of the Call Session, a Call reference interface is returned from the createCall( ) method.
     * Output Parameters: Returns callReference : TpCallReference The interface reference of the new Call instance.
     * Call session identifier : TpCallSessionID
     * Exceptions: TpCommonExceptions, P_INVALID_INTERFACE_TYPE
     *
     * </pre>
     * @param appCall
     * @return
     * @throws org.csapi.TpCommonExceptions
     * @throws org.csapi.P_INVALID_INTERFACE_TYPE
     */
    public TpCallIdentifier createCall( IpAppCall appCall ) throws TpCommonExceptions, P_INVALID_INTERFACE_TYPE
    {
        __.arrive( this, "createCall" );
        // Only outcome 0 creates a session. Any other value throws code 13 before any ID,
        // statistic or pooled handler is touched.
        if( CallControlMonitor.getCreateCallOutcome() == 0 )
        {
            int tasSessionID = IDHandler.getTASSessionID();

            // Every call shares the one reference from Call, and the TAS session ID is what tells
            // calls apart. The identifier is built before the session starts, so it is returned
            // unchanged even when handling fails inside the inner try.
            TpCallIdentifier callIdentifier = new TpCallIdentifier( Call.getInstance().ipCallReference, tasSessionID );

            SessionContext context = new SessionContext( "" + tasSessionID, "", "", "", "GCC" );
            TriggedSessionData triggedSessionData = new TriggedSessionData();
            triggedSessionData.noData( 0 );
            context.setTriggedSessionData( triggedSessionData );
            context.setInt( "callSessionID", tasSessionID );
            // This is an absolute deadline in milliseconds. With the clock at 1,000,000 and a
            // no-reply timeout of 30,000, the stored value is 1,030,000.
            context.setLong( "timeout", System.currentTimeMillis() + parlayMainConfig.getNoReplyTimeout() );
            context.setString( "callType", "appInitiated" );
            context.setObject( "IpAppCall", appCall );
            // Set only after a callback has been registered. Otherwise the context has no such key
            // rather than a null entry.
            if( appInterface != null )
            {
                context.setObject( "IpAppCallControlManager", appInterface );
            }
            // Recorded before the session reaches the pool, so it is counted even if getting a
            // handler fails below.
            StatisticsAPI.addEventReport( tasSessionID + "", 12 );

            try
            {
                // A failure getting a handler, setting the context or inside exceptionThrown
                // reaches the outer catch. It surfaces as code 13 carrying the original message,
                // and no identifier is returned.
                RootSessionHandler sessionHandler = ObjectPool.getInstance().getSessionHandler();
                sessionHandler.setSessionContext( context );
                try
                {
                    // A failure while handling the session goes to the current state's
                    // exceptionThrown, not to the caller, and createCall still returns the
                    // identifier.
                    sessionHandler.getCurrentState().handleSession();
                }
                catch( Throwable t )
                {
                    sessionHandler.getCurrentState().exceptionThrown( t );
                }
                Sampler.count( "SessionRequester.getSession: Succeeded" );
                // High-water mark, raised only when the pool holds more active sessions than the
                // recorded maximum and never lowered here.
                if( ObjectPool.getInstance().getNumberOfActiveSessions() > StatisticsAPI.getMaxNoOfOngoingSessions() )
                {
                    StatisticsAPI.setMaxNoOfOngoingSessions( ObjectPool.getInstance().getNumberOfActiveSessions() );
                }
            }
            catch( Exception e )
            {
                e.printStackTrace();
                __.depart( this, "createCall" );
                throw new TpCommonExceptions( 13, e.getMessage() );
            }
            __.depart( this, "createCall" );
            return callIdentifier;
        }

        if( CallControlMonitor.getCreateCallOutcome() == 1 )
        {
            throw new TpCommonExceptions( 13, "" );
        }

        throw new TpCommonExceptions( 13, "" );
    }

    /**
     * <pre>
     *
     * This method is used to control a user's calls, and instructs
     * the Call Manager as to which calls are to be reported to the application. A call
     * notification is defined as a log which identifies the originating address or
     * destination address for the call and is used to correlate a number of calls to/from
     * this number. A call notification also provides a means for the API to recognise and
     * direct the call to an application for further processing.
     * @param appInterface
     * @param eventCriteria
     * @return
     * @throws org.csapi.TpCommonExceptions
     * @throws org.csapi.P_INVALID_CRITERIA
     * @throws org.csapi.P_INVALID_INTERFACE_TYPE
     * @throws org.csapi.P_INVALID_EVENT_TYPE
     */
    public int enableCallNotification( IpAppCallControlManager appInterface, TpCallEventCriteria eventCriteria )
            throws TpCommonExceptions, P_INVALID_CRITERIA, P_INVALID_INTERFACE_TYPE, P_INVALID_EVENT_TYPE
    {
        __.par( "orig.addr", eventCriteria.OriginatingAddress.AddrString );
        __.par( "orig.Plan", eventCriteria.OriginatingAddress.Plan );
        __.par( "orig.Name", eventCriteria.OriginatingAddress.Name );
        __.par( "orig.SubAddressString", eventCriteria.OriginatingAddress.SubAddressString );

        __.par( "dest.addr", eventCriteria.DestinationAddress.AddrString );
        __.par( "dest.Plan", eventCriteria.DestinationAddress.Plan );
        __.par( "dest.Name", eventCriteria.DestinationAddress.Name );
        __.par( "dest.SubAddressString", eventCriteria.DestinationAddress.SubAddressString );

        __.par( "callEventName", eventCriteria.CallEventName );
        __.par( "callNotificationType", eventCriteria.CallNotificationType.toString() );
        __.par( "monitorMode", eventCriteria.MonitorMode.toString() );
        __.arrive( this, "enableCallNotification" );

        // This parameter hides the static appInterface field. The trigger is registered with the
        // interface passed here, and the one from setCallback is not consulted.
        if( appInterface == null )
        {
            throw new P_INVALID_INTERFACE_TYPE( "Appinterface was null." );
        }
        // Mutates the caller's criteria: an absent plan replaces the address string with "*". Both
        // validation and registration then see the wildcard, whatever string was sent.
        if( eventCriteria.OriginatingAddress.Plan == TpAddressPlan.P_ADDRESS_PLAN_NOT_PRESENT )
        {
            __.info( this, "originatingAddress.Plan == P_ADDRESS_PLAN_NOT_PRESENT ,  addrString will be treated as *" );
            eventCriteria.OriginatingAddress.AddrString = "*";
        }
        if( eventCriteria.DestinationAddress.Plan == TpAddressPlan.P_ADDRESS_PLAN_NOT_PRESENT )
        {
            __.info( this, "destinationAddress.Plan == P_ADDRESS_PLAN_NOT_PRESENT , addrString will be treated as *" );
            eventCriteria.DestinationAddress.AddrString = "*";
        }
        // Both addresses must pass. If either fails, the whole request is rejected and nothing is
        // registered.
        if( TriggerHandler.isValidAddress( eventCriteria.DestinationAddress.AddrString ) &&
                TriggerHandler.isValidAddress( eventCriteria.OriginatingAddress.AddrString ) )
        {
            __.depart( this, "enableCallNotification" );
            return TriggerHandler.registerTrigger( appInterface, eventCriteria.OriginatingAddress.AddrString, eventCriteria.DestinationAddress.AddrString, eventCriteria );
        }
        else
        {
            throw new P_INVALID_CRITERIA( "Adress format not correct." );
        }
    }

    /**
     * <pre>
     *
     * This method is used to clear out event specifications that were set with
     * the enableCallNotification() method. To disable all event notifications or traffic
     * notifications, the disableAllNotification() method of IpService should be used.
     * Parameters
     * assignmentID : in TpAssignmentID
     * The ID that uniquely identifies the event notification.
     * Exceptions: TpCommonExceptions, P_INVALID_ASSIGNMENT_ID
     * @param assignmentID
     * @throws org.csapi.TpCommonExceptions
     * @throws org.csapi.P_INVALID_ASSIGNMENT_ID
     */
    public void disableCallNotification( int assignmentID ) throws TpCommonExceptions, P_INVALID_ASSIGNMENT_ID
    {
        __.par( "assignmentID", assignmentID );
        __.arrive( this, "disableCallNotification" );
        // Any exception from unregistering is reported as P_INVALID_ASSIGNMENT_ID, whatever its
        // cause, and the original exception is dropped.
        try
        {
            TriggerHandler.unregisterCallNotification( assignmentID );
        }
        catch( Exception e )
        {
            throw new P_INVALID_ASSIGNMENT_ID( "Assignment id not found" );
        }

        __.depart( this, "disableCallNotification" );
    }

    public int setCallLoadControl( int duration, TpCallLoadControlMechanism mechanism, TpCallTreatment treatment, TpAddressRange addressRange )
            throws TpCommonExceptions, P_INVALID_ADDRESS, P_UNSUPPORTED_ADDRESS_PLAN
    {
        __.arrive( this, "setCallLoadControl" );
        __.depart( this, "setCallLoadControl" );
        // Always refused with code 22, and none of the arguments are read.
        throw new TpCommonExceptions( 22, "setLoadControl is not supported." );
    }

    /**
     * This method is used to clear out old event specifications and replace them with
     * the new event specifications defined in this operation.
     * Parameters
     * assignmentID : in TpAssignmentID
     * The ID that uniquely identifies the event notification.
     * eventCriteria : in TpCallEventCriteria
     * The event specification which details which call related events are to be
     * reported.
     * Exceptions: TpCommonExceptions, P_INVALID_ASSIGNMENT_ID, P_INVALID_CRITERIA,
     *
     * @param assignmentID
     * @param eventCriteria
     * @throws org.csapi.TpCommonExceptions
     * @throws org.csapi.P_INVALID_ASSIGNMENT_ID
     * @throws org.csapi.P_INVALID_CRITERIA
     * @throws org.csapi.P_INVALID_EVENT_TYPE
     */
    public void changeCallNotification( int assignmentID, TpCallEventCriteria eventCriteria )
            throws TpCommonExceptions, P_INVALID_ASSIGNMENT_ID, P_INVALID_CRITERIA, P_INVALID_EVENT_TYPE
    {
        __.arrive( this, "changeCallNotification" );
        // Any exception from changing the trigger is reported as an unknown assignment ID, and the
        // original is dropped.
        try
        {
            TriggerHandler.changeTrigger( assignmentID, eventCriteria.OriginatingAddress.AddrString,
                                          eventCriteria.DestinationAddress.AddrString, eventCriteria );
        }
        catch( Exception e )
        {
            throw new P_INVALID_ASSIGNMENT_ID( "Assignment id not found" );
        }

        __.depart( this, "changeCallNotification" );
    }

    /**
     * This method is used to provide the Service Supplier with a list of criteria from an
     * application.
     * Output Parameters: Returns criteria : TpCallEventCriteriaResult
     * Current Service Interface event criteria.
     * Exceptions: TpCommonExceptions,
     *
     * @return
     * @throws org.csapi.TpCommonExceptions
     */
    public TpCallEventCriteriaResult[] getCriteria() throws TpCommonExceptions
    {
        __.arrive( this, "getCriteria" );
        __.depart( this, "getCriteria" );
        // Always refused with code 22.
        throw new TpCommonExceptions( 22, "getCriteria is not supported." );
    }

    /**
     * This method is used to set the callback interface for the application.
     * Under normal circumstance, the appInterface is normally passed in during
     * the creation of a trigger. However if the application decides to not provide a
     * valid reference at the time of trigger creation, the application has the option
     * of specifying the interface reference after the fact.
     * Parameters
     * appInterface : in IpInterfaceApplication interface reference.
     * Exceptions TpCommonExceptions
     *
     * @param appInterface
     * @throws org.csapi.TpCommonExceptions
     */
    public void setCallback( IpInterface appInterface ) throws TpCommonExceptions
    {
        __.arrive( this, "setCallback" );
        // Replaces the callback for all instances. Passing null clears it, so later calls get no
        // IpAppCallControlManager entry in their context.
        CallControlManager.appInterface = appInterface;
        __.depart( this, "setCallback" );
    }

    /**
     * Has no effect; the application interface is supplied with enableCallNotification.
     * <p/>
     * Parameters
     * appInterface : in IpInterface
     * Application interface reference.
     * sessionID : in TpSessionID
     * The session ID associated with this request.
     * Exceptions: TpCommonExceptions, P_INVALID_SESSION_ID,
     *
     * @param appInterface
     * @param sessionID
     * @throws org.csapi.TpCommonExceptions
     * @throws org.csapi.P_INVALID_SESSION_ID
     */
    public void setCallbackWithSessionID( IpInterface appInterface, int sessionID ) throws TpCommonExceptions, P_INVALID_SESSION_ID
    {
        __.arrive( this, "setCallbackWithSessionID" );
        // Only warns, and both arguments are ignored.
        __.warning( this, "setCallbackWithSessionID() will not have any effect. Supply the appInterface with enableCallNotification." );
        __.depart( this, "setCallbackWithSessionID" );
    }
}
