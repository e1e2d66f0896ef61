package com.appium.XTE.SessionComponents.MultiPartyCallControl;

import com.appium.CorbaWrapper.TheOrb;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionComponentUser;
import com.appium.TAS.SessionContainer.SessionIDMapper;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.ParlayModule;
import com.appium.XTE.Report.StatisticsAPI;
import com.appium.core.xee.directaccess.XRepository;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_ADDRESS;
import org.csapi.P_INVALID_AMOUNT;
import org.csapi.P_INVALID_CRITERIA;
import org.csapi.P_INVALID_CURRENCY;
import org.csapi.P_INVALID_EVENT_TYPE;
import org.csapi.P_INVALID_INTERFACE_TYPE;
import org.csapi.P_INVALID_NETWORK_STATE;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.P_UNSUPPORTED_ADDRESS_PLAN;
import org.csapi.TpAddress;
import org.csapi.TpAoCInfo;
import org.csapi.TpCommonExceptions;
import org.csapi.cc.TpCallAppInfo;
import org.csapi.cc.TpCallChargePlan;
import org.csapi.cc.TpCallEventRequest;
import org.csapi.cc.TpReleaseCause;
import org.csapi.cc.mpccs.IpAppCallLeg;
import org.csapi.cc.mpccs.IpMultiPartyCall;
import org.csapi.cc.mpccs.IpMultiPartyCallPOA;
import org.csapi.cc.mpccs.TpCallLegIdentifier;

/**
 * Class MultiPartyCall is a servant patterned class used by Orb and TAS.
 */
public class MultiPartyCall extends IpMultiPartyCallPOA {
  public static MultiPartyCall getInstance() {
    // Returns the single servant built at class load. No other instance can be created.
    return theMultiPartyCall;
  }

  /**
   * Runs once, while the class is being initialized, through the static field below. The servant
   * is activated with the ORB before its reference is taken. The mapper initializer has already
   * run, whatever its position in the file.
   */
  private MultiPartyCall() {
    TheOrb.activateObject(this);
    // _this() is called only after activateObject, so the stored reference belongs to the
    // activated servant.
    this.ipMultiPartyCallReference = this._this();

    //register instance at XTE Handler
    ParlayModule xpm = (ParlayModule)XRepository.getXHandler(Object.class, "ParlayModule");
    // resultHandler has no initializer, so this assignment is the only one it gets.
    this.resultHandler = xpm.getResultHandlerClient();
  }

  /**
   * Singleton instance of this class.
   */
  private static MultiPartyCall theMultiPartyCall = new MultiPartyCall();

  /*
  * This attribute is assigned at activation by TheOrb.
  */
 public IpMultiPartyCall ipMultiPartyCallReference;

 /*
 * This attribute maps call session IDs to their session handlers.
 */
 public SessionIDMapper mapper    = new SessionIDMapper();

 /**
  * Creates a call leg to a new party and routes it accordingly. 
  * The call legs and parties are part of the associated call object.
  * @param callSessionID Specifies the call reference. See notes.
  * @param eventsRequested Specifies the events to be monitored on the created call leg. 
  * Only events related to the CallLeg, Call, MultiPartyCall and ConfCtrl interfaces are allowed.
  * @param targetAddress Specifies the address of the target party.
  * @param originatingAddress Specifies the address of the originator party.
  * @param appInfo Specifies the original application information relayed back to the application with a 
  * mpccsCallEventNotify or mpccsRouteReqEventNotify.
  * @param appCallLeg Callback interface to receive events reported on the callleg. 
  * @return Returns a call leg identifier of the created call leg.
  * @throws TpCommonExceptions
  * @throws P_INVALID_SESSION_ID
  * @throws P_INVALID_INTERFACE_TYPE
  * @throws P_INVALID_ADDRESS
  * @throws P_UNSUPPORTED_ADDRESS_PLAN
  * @throws P_INVALID_NETWORK_STATE
  * @throws P_INVALID_EVENT_TYPE
  * @throws P_INVALID_CRITERIA
  */
 public TpCallLegIdentifier
   createAndRouteCallLegReq ( int callSessionID, TpCallEventRequest[] eventsRequested, TpAddress targetAddress, TpAddress originatingAddress, TpCallAppInfo[] appInfo, IpAppCallLeg appCallLeg )
   throws TpCommonExceptions,P_INVALID_SESSION_ID,P_INVALID_INTERFACE_TYPE,P_INVALID_ADDRESS,P_UNSUPPORTED_ADDRESS_PLAN,P_INVALID_NETWORK_STATE,P_INVALID_EVENT_TYPE,P_INVALID_CRITERIA
 {
   __.par("callSessionID",callSessionID);
 	//parameter tracing for eventsRequested information
   for(int x = 0; x < eventsRequested.length; x++) {
   	__.par("eventsRequested["+x+"].CallMonitorMode",eventsRequested[x].CallMonitorMode);
     	__.par("eventsRequested["+x+"].CallEventType",eventsRequested[x].CallEventType);
   }

   __.arrive(this, "createAndRouteCallLegReq");

   // targetAddress must be non-null, and originatingAddress likewise below. Both are read before
   // the session is looked up. Each operation reports its own fixed event code with the session ID
   // as a string, for example 42 becomes "42".
   StatisticsAPI.addEventReport(callSessionID+"",
   		114, targetAddress.AddrString);

   SessionComponentUser scu = mapper.getSessionHandler(callSessionID);

 	// The acknowledgements are sent before the session check, so they are recorded even when
 	// P_INVALID_SESSION_ID follows.
 	resultHandler.ackMethod("createAndRouteCallLegReq", 1);
 	resultHandler.ackParam("createAndRouteCallLegReq", "targetAddress", targetAddress.AddrString, "");
 	resultHandler.ackParam("createAndRouteCallLegReq", "originatingAddress", originatingAddress.AddrString, "");

   if (scu != null) {
     try {
       // Departure is traced before the state is called, because the result is returned straight
       // from the call. The trace therefore shows a departure even when the call then fails.
       __.depart(this, "createAndRouteCallLegReq");
       return scuToState(scu).createAndRouteCallLegReq(eventsRequested,
                                            targetAddress,
                                            originatingAddress,
                                            appInfo,
                                            appCallLeg);
     }catch(EventDiscardedException ede) { // event discarded in current state...
       __.warning(this,"createCallLeg failed");
       throw new TpCommonExceptions(744, "createAndRouteCallLegReq failed for call with callSessionID "+callSessionID);

     }catch(Throwable t) { 
       // The current state is read again here, so it is the state current at the failure, which
       // may differ from the one scuToState returned. Any Throwable, including runtime errors,
       // reaches the caller as code 744.
       scu.getCurrentState().exceptionThrown(t);
       throw new TpCommonExceptions(744, "createCallLeg failed for call with callSessionID "+callSessionID);

     }

   }
   __.error (this, "callSessionID "+callSessionID+" was not found.");
   __.depart(this, "createAndRouteCallLegReq");
   throw new P_INVALID_SESSION_ID("callSessionID "+callSessionID+" not found." );
 }

 /**
  * Returns a list of all call legs that are currently (still) part of the call object.
  * @param callSessionID Specifies the call reference. See notes.
  * @return Returns a list of TpCallLegIdentifiers of all call legs.
  * @throws TpCommonExceptions
  * @throws P_INVALID_SESSION_ID
  */
  public TpCallLegIdentifier[]
    getCallLegs ( int callSessionID )
    throws TpCommonExceptions,P_INVALID_SESSION_ID
  {
    __.par("callSessionID",callSessionID);
    __.arrive(this, "getCallLegs");

   StatisticsAPI.addEventReport(callSessionID+"",
   		112);

    SessionComponentUser scu = mapper.getSessionHandler(callSessionID);

  	resultHandler.ackMethod("getCallLegs", 1);
  	
    if (scu != null) {
      try {
        __.depart(this, "getCallLegs");
        // Departure is traced before the call, for the same reason as in createAndRouteCallLegReq.
        return scuToState(scu).getCallLegs();

      }catch(EventDiscardedException ede) { // event discarded in current state...
        __.warning(this,"getCallLegs failed");
        throw new TpCommonExceptions(744, "getCallLegs failed for call with callSessionID "+callSessionID);

      }catch(Throwable t) {
        scu.getCurrentState().exceptionThrown(t);
        throw new TpCommonExceptions(744, "createCallLeg failed for call with callSessionID "+callSessionID);

      }

    }
    __.error (this, "callSessionID "+callSessionID+" was not found.");
    __.depart(this, "getCallLegs");
    throw new P_INVALID_SESSION_ID("callSessionID "+callSessionID+" not found." );
  }

  /**
   * Requests release of the call and all parties involved. A mpccsCallEventReport notification will be generated when the parties have been released.
   * Parameters:
   * @param callSessionID Specifies the call reference. See notes.
   * @param cause Specifies the release cause.
   * @throws TpCommonExceptions
   * @throws P_INVALID_SESSION_ID
   * @throws P_INVALID_NETWORK_STATE
   */
   public void
     release ( int callSessionID, TpReleaseCause cause )
     throws TpCommonExceptions,P_INVALID_SESSION_ID,P_INVALID_NETWORK_STATE
   {
     __.par("callSessionID",callSessionID);
     // cause must be non-null, since toString() is called on it before any check.
     __.par("releaseCause",cause.toString());

     __.arrive(this, "release");

     StatisticsAPI.addEventReport(callSessionID+"",
     		115);

     SessionComponentUser scu = mapper.getSessionHandler(callSessionID);

     resultHandler.ackMethod("release", 1);
     resultHandler.ackParam("release", "releaseCause", cause.toString(), "");

     if (scu != null) {
       try {
         // Unlike the leg-creating operations, a discarded event or a state failure is not passed
         // back. The caller sees a normal return and the failure appears only in the trace or the
         // state.
         scuToState(scu).release(cause);

       }catch(EventDiscardedException ede) { // event discarded in current state...
         __.discarded(this,"release");

       }catch(Throwable t) {
         scu.getCurrentState().exceptionThrown(t);

       }
       __.depart(this, "release");
       return;
     }
     __.error (this, "callSessionID "+callSessionID+" was not found.");
     throw new P_INVALID_SESSION_ID("callSessionID "+callSessionID+" not found." );
   }


   /**
    * Set the OSA charge plan for a call.<br>
    * Parameters:
    * @param callSessionID Specifies the call reference. See notes.
    * @param callChargePlan Specifies the charge plan to be used for the call. 
    * @throws TpCommonExceptions
    * @throws P_INVALID_SESSION_ID
    */
   public void
     setChargePlan ( int callSessionID, TpCallChargePlan callChargePlan )
     throws TpCommonExceptions,P_INVALID_SESSION_ID
   {
     __.par("callSessionID",callSessionID);
     // callChargePlan must be non-null. ChargePlan is traced and later acknowledged as its string
     // form.
     __.par("chargePlan",callChargePlan.ChargePlan);

     __.arrive(this, "setChargePlan");

     StatisticsAPI.addEventReport(callSessionID+"",
     		118);

     SessionComponentUser scu = mapper.getSessionHandler(callSessionID);

     resultHandler.ackMethod("setChargePlan", 1);
     resultHandler.ackParam("setChargePlan", "chargePlan", callChargePlan.ChargePlan+"", "");

     if (scu != null) {
       try {
         scuToState(scu).setChargePlan(callChargePlan);

       }catch(EventDiscardedException ede) { // event discarded in current state...
         __.discarded(this,"setChargePlan");

       }catch(Throwable t) {
         scu.getCurrentState().exceptionThrown(t);

       }
       __.depart(this, "setChargePlan");
       return;
     }
     __.error (this, "callSessionID "+callSessionID+" was not found.");
     throw new P_INVALID_SESSION_ID("callSessionID "+callSessionID+" not found." );
   }

   /**
    * Deassigns the call with the given call session ID from the application.
    * Parameters:
    * @param callSessionID Specifies the call reference. See notes.
    * @throws TpCommonExceptions
    * @throws P_INVALID_SESSION_ID
    */
   public void deassignCall( int callSessionID )
    throws TpCommonExceptions, P_INVALID_SESSION_ID
   {
     __.par("callSessionID",callSessionID);

     __.arrive(this, "deassignCall");

     StatisticsAPI.addEventReport(callSessionID+"",
     		116);

     SessionComponentUser scu = mapper.getSessionHandler(callSessionID);

     resultHandler.ackMethod("deassignCall", 1);

     if (scu!=null) {
       try {
         // Discarded or failing events are absorbed as in release, so deassignCall returns
         // normally for any known session.
         scuToState(scu).deassignCall();

       }catch(EventDiscardedException ede) { // event discarded in current state...
         __.discarded(this,"deassignCall");

       }catch(Throwable t) {
         scu.getCurrentState().exceptionThrown(t);

       }
       __.depart(this, "deassignCall");
       return ;
     }
       // An unknown session ends the call here, after ackMethod has already been sent.
       throw new P_INVALID_SESSION_ID("callSessionID "+callSessionID+" not found." );
   }


   /**
    * Not supported without a session ID; always throws.<br>
    * @throws TpCommonExceptions always, use setCallbackWithSessionID instead
    * @param appInterface The application interface that supports the mpccsCallLegEventNotify method, etc.
    */
   public void setCallback( IpInterface appInterface )
     throws TpCommonExceptions
   {
     __.arrive(this, "setCallback");
     __.depart(this,"setCallback");

     // This always throws code 22. Callbacks have to be registered per session with
     // setCallbackWithSessionID.
     throw new TpCommonExceptions(22,"Use setCallbackWithSessionID.");
   }

   /**
    * Register callback with the given session ID.
    * @param appInterface Hand over for TpCallLegEventName.
    * @param sessionID Session ID the callback is related with.
    * @throws TpCommonExceptions
    * @throws P_INVALID_SESSION_ID
    * @see #setCallback(IpInterface)
    */
   public void setCallbackWithSessionID( IpInterface appInterface, int sessionID )
     throws TpCommonExceptions, P_INVALID_SESSION_ID
   {
     __.par("callSessionID",sessionID);
     __.arrive(this, "setCallbackWithSessionID");
 
     // No statistics report or result acknowledgement is made for callback registration, only
     // tracing.
     SessionComponentUser scu = mapper.getSessionHandler(sessionID);
     if (scu != null) {
       try {
         scuToState(scu).setCallback(appInterface);

       }catch(EventDiscardedException ede) { // event discarded in current state...
         __.discarded(this,"setCallbackWithSessionID");

       }catch(Throwable t) {
         scu.getCurrentState().exceptionThrown(t);

       }
       __.depart(this, "setCallbackWithSessionID");
       return;
     }
     __.error (this, "callSessionID "+sessionID+" was not found.");
     throw new P_INVALID_SESSION_ID("callSessionID "+sessionID+" not found." );
   }



  /**
   * @param callSessionID Specifies the call reference. See notes.
   * @param appCallLeg Specifies the call backs associated with the callleg created.
   * @return Returns the call leg identifier of the call leg that was created. 
   * @throws TpCommonExceptions
   * @throws P_INVALID_SESSION_ID
   * @throws P_INVALID_INTERFACE_TYPE
   */
  public TpCallLegIdentifier
    createCallLeg( int callSessionID, IpAppCallLeg appCallLeg )
    throws TpCommonExceptions,P_INVALID_SESSION_ID,P_INVALID_INTERFACE_TYPE
  {
    __.par("callSessionID",callSessionID);
    __.arrive(this, "createCallLeg");

   StatisticsAPI.addEventReport(callSessionID+"",
   		113);

    SessionComponentUser scu = mapper.getSessionHandler(callSessionID);

   resultHandler.ackMethod("createCallLeg", 1);

    if (scu != null) {
      try {
        __.depart(this, "createCallLeg");
        // A discarded event and a failure both end as code 744, so the caller always gets either
        // an identifier or an exception.
        return scuToState(scu).createCallLeg(appCallLeg);

      }catch(EventDiscardedException ede) { // event discarded in current state...
        __.warning(this,"createCallLeg failed");
        throw new TpCommonExceptions(744, "createCallLeg failed for call with callSessionID "+callSessionID);

      }catch(Throwable t) {
        scu.getCurrentState().exceptionThrown(t);
        throw new TpCommonExceptions(744, "createCallLeg failed for call with callSessionID "+callSessionID);

      }
    }
    __.error (this, "callSessionID "+callSessionID+" was not found.");
    __.depart(this, "createCallLeg");
    throw new P_INVALID_SESSION_ID("callSessionID "+callSessionID+" not found." );
  }


  /**
   * Sets the Advice of Charge information for the call.
   * Parameters:
   * @param callSessionID Specifies the call reference. See notes.
   * @param aOCInfo Specifies the Advice of Charge information to be sent to the user.
   * @param tariffSwitch Specifies the tariff switch interval (in seconds) in case of different tariffs during a call. 
   * @throws TpCommonExceptions
   * @throws P_INVALID_SESSION_ID
   * @throws P_INVALID_CURRENCY
   * @throws P_INVALID_AMOUNT
   */
  public void
    setAdviceOfCharge ( int callSessionID, TpAoCInfo aOCInfo, int tariffSwitch )
    throws TpCommonExceptions,P_INVALID_SESSION_ID,P_INVALID_CURRENCY,P_INVALID_AMOUNT
  {
    __.par("callSessionID",callSessionID);
    // aOCInfo must be non-null. Its Currency is traced and acknowledged before the session lookup.
    __.par("currency",aOCInfo.Currency);
    __.par("tariffSwitch",tariffSwitch);
    __.arrive(this, "setAdviceOfCharge");

   StatisticsAPI.addEventReport(callSessionID+"",
   		119);

   SessionComponentUser scu = mapper.getSessionHandler(callSessionID);

   resultHandler.ackMethod("setAdviceOfCharge", 1);
   resultHandler.ackParam("setAdviceOfCharge", "currency", aOCInfo.Currency, "");
   resultHandler.ackParam("setAdviceOfCharge", "tariffSwitch", tariffSwitch+"", "");

    if (scu != null) {
      try {
        // A rejected currency or amount raised by the state is caught by the Throwable handler
        // below and reported to the state, not to the caller.
        scuToState(scu).setAdviceOfCharge(aOCInfo, tariffSwitch);

      }catch(EventDiscardedException ede) { // event discarded in current state...
        __.discarded(this,"setAdviceOfCharge");
      }catch(Throwable t) {
        scu.getCurrentState().exceptionThrown(t);
      }
      __.depart(this, "setAdviceOfCharge");
      return;
    }
    __.error (this, "callSessionID "+callSessionID+" was not found.");
    throw new P_INVALID_SESSION_ID("callSessionID "+callSessionID+" not found." );
  }


  /**
   * Activates supervision on the call.
   * Parameters:
   * @param callSessionID Specifies the call reference. See notes.
   * @param time Specifies the period of time (in Seconds) at which the application can be contacted 
   * to decide whether the call has to be released or not. 
   * @param treatment Specifies the tone that can be used to force clearing of call after the given time supervision period.
   * @throws TpCommonExceptions
   * @throws P_INVALID_SESSION_ID
   */
  public void
    superviseReq ( int callSessionID, int time, int treatment )
    throws TpCommonExceptions,P_INVALID_SESSION_ID
  {
    __.par("callSessionID",callSessionID);
    __.par("time",time);
    __.par("treatment",treatment);
    __.arrive(this, "superviseReq");

   StatisticsAPI.addEventReport(callSessionID+"",
   		120);

   SessionComponentUser scu = mapper.getSessionHandler(callSessionID);

   resultHandler.ackMethod("superviseReq", 1);
   resultHandler.ackParam("superviseReq", "time", time+"", "");
   resultHandler.ackParam("superviseReq", "treatment", treatment+"", "");

    if (scu != null) {
      try {
        // time and treatment are passed on as given. No range check is made here.
        scuToState(scu).superviseReq(time, treatment);

      }catch(EventDiscardedException ede) { // event discarded in current state...
        __.discarded(this,"superviseReq");

      }catch(Throwable t) {
        scu.getCurrentState().exceptionThrown(t);

      }
      __.depart(this, "superviseReq");
      return;
    }
    __.error (this, "callSessionID "+callSessionID+" was not found.");
    throw new P_INVALID_SESSION_ID("callSessionID "+callSessionID+" not found." );
  }


  /**
   * Requests information related to the call.
   * Parameters:
   * @param callSessionID Specifies the call reference. See notes.
   * @param callInfoRequested Specifies the call information requested. 
   * @throws TpCommonExceptions
   * @throws P_INVALID_SESSION_ID
   */
    public void
      getInfoReq ( int callSessionID, int callInfoRequested )
      throws TpCommonExceptions,P_INVALID_SESSION_ID
    {
      __.par("callSessionID",callSessionID);
      __.par("callInfoRequested",callInfoRequested);
      __.arrive(this, "getInfoReq");

     StatisticsAPI.addEventReport(callSessionID+"",
     		117);

     SessionComponentUser scu = mapper.getSessionHandler(callSessionID);

     resultHandler.ackMethod("getInfoReq", 1);
     resultHandler.ackParam("getInfoReq", "callInfoRequested", callInfoRequested+"", "");

      if (scu != null) {
        try {
          // The information itself is not returned here. This call only hands the request to the
          // current state.
          scuToState(scu).getInfoReq(callInfoRequested);

        }catch(EventDiscardedException ede) { // event discarded in current state...
          __.discarded(this,"getInfoReq");

        }catch(Throwable t) {
          scu.getCurrentState().exceptionThrown(t);

        }
        __.depart(this, "getInfoReq");
        return;
      }
      __.error (this, "callSessionID "+callSessionID+" was not found.");
      throw new P_INVALID_SESSION_ID("callSessionID "+callSessionID+" not found." );
}

  /**
   * Casts the current state of the session user to the call control callback interface.
   * @param scu session user related to the request
   * @return current state cast to the call control callback interface
   * @throws EventDiscardedException if the current state cannot receive call control events
   */
  private AppMultiPartyCallControlCallbackInterface scuToState(SessionComponentUser scu)
    throws EventDiscardedException
  {
    // The current state must be non-null here. A null state fails the instanceof test and then
    // fails on equals.
    SessionState movedToTransientReleaseTask = scu.getCurrentState();
    // Only states that implement the callback interface can take call control events. Every other
    // state causes the event to be discarded.
    if (movedToTransientReleaseTask instanceof AppMultiPartyCallControlCallbackInterface) {
      return (AppMultiPartyCallControlCallbackInterface) movedToTransientReleaseTask;
    }else{
      // The undefined state is discarded without a warning. Any other unsuitable state is logged
      // below before discarding.
      if(movedToTransientReleaseTask.equals(scu.getUndefinedState()))
        throw new EventDiscardedException();

      __.warning( this,"Current state can not receive this Call Control event:"+ movedToTransientReleaseTask );
      throw new EventDiscardedException();
    }
  }
  
  /** 
   * Helper class to exit immediate processing without abandoning runtime behaviour. 
   */ 
  private class EventDiscardedException extends Exception {}

  /**
   * Assigned once in the constructor and used by every operation to acknowledge methods and
   * parameters.
   */
  private XTEResultHandlerClient resultHandler;

}
