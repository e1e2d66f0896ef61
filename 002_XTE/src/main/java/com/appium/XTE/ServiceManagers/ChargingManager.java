package com.appium.XTE.ServiceManagers;

import com.appium.Basement.Statistics.Sampler;
import com.appium.Log.__;
import com.appium.TAS.Def.TriggedSessionData;
import com.appium.TAS.SessionContainer.ObjectPool;
import com.appium.TAS.SessionContainer.RootSessionHandler;
import com.appium.TAS.SessionTransport.SessionContext;
import com.appium.XTE.Config.ParlayMainConfig;
import com.appium.XTE.Report.StatisticsAPI;
import com.appium.XTE.SessionComponents.Charging.ChargingSession;
import com.appium.XTE.Util.IDHandler;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.TpAddress;
import org.csapi.TpCommonExceptions;
import org.csapi.cs.IpAppChargingSession;
import org.csapi.cs.IpChargingManagerPOA;
import org.csapi.cs.P_INVALID_ACCOUNT;
import org.csapi.cs.P_INVALID_USER;
import org.csapi.cs.TpChargingSessionID;
import org.csapi.cs.TpCorrelationID;
import org.csapi.cs.TpMerchantAccountID;

/**
 * Refer to The Open Service Access Parlay Specification for documentation
 */
public class ChargingManager extends IpChargingManagerPOA
{
    /**
     * Read once when the class loads and shared by every instance and every charging session
     * created here.
     */
    private static ParlayMainConfig parlayMainConfig = ParlayMainConfig.getInstance();

    public ChargingManager()
    {
        __.arrive( this, "new ChargingManager" );
        __.depart( this, "new ChargingManager" );
    }

    /**
     * This method is not used in the current service interface.
     * Parameters
     * appInterface : in IpInterface Application interface reference.
     * Exceptions TpCommonExceptions
     * @param appInterface
     * @throws org.csapi.TpCommonExceptions
     */
    public void setCallback(  IpInterface appInterface  ) throws TpCommonExceptions
    {
        // Only logs. The interface is discarded and no exception reaches the caller.
        __.error( this, "setCallback should not be called on this interface" );
    }

    /**
     * Creates a charging session associated with the application specified by the
     * IpAppChargingSession interface. The charging session identifier can be used to
     * refer to this session in further interactions.
     * Parameters
     * appChargingSession : in IpAppChargingSession
     * Application interface reference.
     * sessionDescription : in TpDescription
     * Charging session specific information provided by the calling application.
     * merchantAccount : in TpMerchantAccountID
     * The merchant to be charged.
     * user : in TpAddress
     * The address of the user.
     * correlationID : in TpCorrelationID
     * A token for correlating the charging session.
     * Output Parameters: Returns refNumber : TpChargingSessionID Reference number of
     * the charging session object. The charging session identifier to use for this
     * session.
     *
     * @param appChargingSession
     * @param sessionDescription
     * @param merchantAccount
     * @param user
     * @param correlationID
     * @return
     * @throws org.csapi.TpCommonExceptions
     * @throws org.csapi.cs.P_INVALID_USER
     * @throws org.csapi.cs.P_INVALID_ACCOUNT
     */
    public TpChargingSessionID createChargingSession(  IpAppChargingSession appChargingSession,  String sessionDescription,
                                                       TpMerchantAccountID merchantAccount,  TpAddress user,  TpCorrelationID correlationID ) throws TpCommonExceptions, P_INVALID_USER, P_INVALID_ACCOUNT
    {
        __.arrive( this, "createChargingSession" );
        int tasSessionID = IDHandler.getTASSessionID();
        // The request number goes both into the returned identifier and into the context under
        // "requestNumber".
        int requestNumber = IDHandler.getRequestNumber();

        // Every charging session shares the one reference from ChargingSession. The TAS session ID
        // and request number tell them apart.
        TpChargingSessionID chargingSessionID = new TpChargingSessionID( ChargingSession.getInstance().ipChargingSessionReference, tasSessionID, requestNumber );

        // There is no outcome check, event report or application manager callback here, so every
        // request builds a session.
        SessionContext context = new SessionContext( "" + tasSessionID, "", "", "", "CHARGING" );
        TriggedSessionData triggedSessionData = new TriggedSessionData();
        triggedSessionData.noData( 0 );
        context.setTriggedSessionData( triggedSessionData );
        context.setInt( "callSessionID", tasSessionID );
        context.setInt( "requestNumber", requestNumber );
        // This is an absolute deadline in milliseconds. With the clock at 1,000,000 and a no-reply
        // timeout of 30,000, the stored value is 1,030,000.
        context.setLong( "timeout", System.currentTimeMillis() + parlayMainConfig.getNoReplyTimeout() );
        context.setString( "callType", "appInitiated" );
        context.setObject( "IpAppChargingSession", appChargingSession );



        try
        {
            // A failure getting a handler, setting the context or inside exceptionThrown surfaces
            // as code 13, and no identifier is returned.
            RootSessionHandler sessionHandler = ObjectPool.getInstance().getSessionHandler();
            sessionHandler.setSessionContext( context );
            try
            {
                // A failure while handling the session goes to the current state, not to the
                // caller, and the identifier is still returned.
                sessionHandler.getCurrentState().handleSession();
            }
            catch( Throwable t )
            {
                sessionHandler.getCurrentState().exceptionThrown( t );
            }
            Sampler.count( "SessionRequester.getSession: Succeeded" );
            // High-water mark, raised only when active sessions exceed the recorded maximum.
            if( ObjectPool.getInstance().getNumberOfActiveSessions() > StatisticsAPI.getMaxNoOfOngoingSessions() )
            {
                StatisticsAPI.setMaxNoOfOngoingSessions( ObjectPool.getInstance().getNumberOfActiveSessions() );
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
            __.depart( this, "createChargingSession" );
            throw new TpCommonExceptions( 13, e.getMessage() );
        }
        __.depart( this, "createChargingSession" );
        return chargingSessionID;
    }

    /**
     * This operation is not used in the current service interface.
     * Parameters
     * appInterface : in IpInterface
     * Application interface reference.
     * sessionID : in TpSessionID
     * Session ID associated with the original set Callback call.
     * Exceptions: TpCommonExceptions, P_INVALID_SESSION_ID,
     * @param appInterface
     * @param sessionID
     * @throws org.csapi.TpCommonExceptions
     * @throws org.csapi.P_INVALID_SESSION_ID
     */
    public void setCallbackWithSessionID(  IpInterface appInterface,  int sessionID ) throws TpCommonExceptions, P_INVALID_SESSION_ID
    {
        // Only logs, and both arguments are ignored without an exception.
        __.error( this, "setCallbackWithSessionID should not be called on this interface" );
    }

}
