/*
 * Keeps per-request charging records for one charging session and answers the application through
 * a state machine of four states that all extend CommonState. Each request method updates a
 * ChargingInfoStruct in chargingInfos, keyed by request number, then hands the event dispatcher
 * and that number to a Population method. Later the current state's doEvent turns an arriving
 * event type into the matching Res or Err callback on appChargingSession. A successful amount or
 * unit reservation moves the session into AmountReservedState or VolumeReservedState and starts a
 * lifetime timer as event 241, whose length comes from the record's price.
 * handleAppInitiatedSession must run first, and release, timeout, unexpected events and callback
 * failures lead to Released, which reports statistics and hibernates once event 1010 arrives.
 */
package com.appium.XTE.SessionHandlers;

import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Exceptions.CallbackFailedException;
import com.appium.XTE.Exceptions.ObjectBannedException;
import com.appium.XTE.Report.StatisticsAPI;
import com.appium.XTE.SessionComponents.AbstractSessionHandlerState;
import com.appium.XTE.SessionComponents.Charging.AppChargingSessionCallbackInterface;
import com.appium.XTE.SessionComponents.Charging.AppChargingSessionInterface;
import com.appium.XTE.SessionComponents.EventHandling.Event;
import com.appium.XTE.SessionComponents.EventHandling.EventDispatcher;
import com.appium.XTE.TCTestGwSessionHandler;
import com.appium.XTE.Util.Population;

import java.util.HashMap;

import org.csapi.IpInterface;
import org.csapi.TpCommonExceptions;
import org.csapi.cs.P_INVALID_VOLUME;
import org.csapi.cs.TpAmount;
import org.csapi.cs.TpApplicationDescription;
import org.csapi.cs.TpChargingError;
import org.csapi.cs.TpChargingPrice;
import org.csapi.cs.TpPriceVolume;
import org.csapi.cs.TpSessionEndedCause;
import org.csapi.cs.TpVolume;

/**
 * The inner states read and write this handler's fields directly, so the record map, the request
 * number and the callback count are shared by whichever state is current.
 */
public class ChargingSessionHandler extends SessionHandler {

  /**
   * Timers 241 and 1010 and the outcome events are requested through this dispatcher, and Released
   * cancels what is still pending on it.
   */
  private EventDispatcher eventDispatcher = null;
  /**
   * Counts setCallback calls; reset when an application-initiated session starts and passed to
   * StatisticsAPI only on a release with cause 1005.
   */
  private int noOfCallbacks = 0; 
  /**
   * Receives every Res and Err callback the states produce, and sessionEnded when the lifetime
   * runs out.
   */
  private AppChargingSessionInterface appChargingSession = null;
  /**
   * Read from the session context at session start, and replaced by the request number of the
   * reservation once it succeeds. lifeTimeExtended, getLifeTimeLeft, getAmountLeft and
   * getUnitLeft look up entries by this field. The request methods key by their own requestNumber
   * parameter, which shadows it, and doEvent by the request number that the event carries.
   */
  private int requestNumber; 
  /**
   * Created only in handleAppInitiatedSession, so requests and events need that to have run first.
   * No method here removes an entry, so a request number used again updates its earlier record.
   */
  private HashMap chargingInfos; // maps request number to charging info

  /**
   * One instance of each state is kept and re-entered. Released.start casts its cause to Integer,
   * matching the codes passed with enterState(released, ...): 1005 release, 1006 timeout, 1008
   * unexpected event, 1009 failed or banned callback.
   */
  private SessionCreatedState sessionCreatedState = new SessionCreatedState();
  private AmountReservedState amountReservedState = new AmountReservedState();
  private VolumeReservedState volumeReservedState = new VolumeReservedState();
  private Released released = new Released();  

  /**
   * Only takes the dispatcher and the application-side session from the gateway handler; this
   * handler becomes their callback receiver later, in handleAppInitiatedSession.
   */
  public ChargingSessionHandler(TCTestGwSessionHandler tcTestGwSessionHandler) {
    super(tcTestGwSessionHandler);
    eventDispatcher = tcTestGwSessionHandler.getEventDispather();
    appChargingSession = tcTestGwSessionHandler.getAppChargingSession(); 
  }
  
  /**
   * Both IOR arguments are ignored; every session starts in sessionCreatedState.
   */
  public SessionState getInitialState(String ior, String sManagerInterfaceIOR) {
    return sessionCreatedState;
  }
  
  /**
   * Runs when event 241 fires. The session ends with P_CHS_CAUSE_TIMER_EXPIRED only when no time
   * is left and no extension remains. Otherwise event 241 is requested again after the
   * remaining time. When time runs out after an extension, the flag is cleared and the clock restarts.
   * Needs an entry stored under the field requestNumber.
   */
  private void lifeTimeExtended(){				
    ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber)); 
    int timeLeft = cInfoStruct.getTimeLeft();
    // Example: with the flag set and the time used up, initialTime becomes now, so the second
    // getTimeLeft returns the full price-based lifetime again and a new 241 timer of that length
    // is requested.
    if(timeLeft == 0 && cInfoStruct.lifeTimeExtended){
      cInfoStruct.lifeTimeExtended = false;
      cInfoStruct.initialTime = System.currentTimeMillis();
      timeLeft = cInfoStruct.getTimeLeft();
    }
    if(timeLeft == 0) 
      appChargingSession.sessionEnded(TpSessionEndedCause.P_CHS_CAUSE_TIMER_EXPIRED);
    else
      eventDispatcher.requestEvent(241, timeLeft);
  }
  
  /**
   * State before any reservation succeeds: it accepts amount and unit reservations plus the direct
   * charging requests inherited from CommonState, and a reservation result event moves it to the
   * matching reserved state.
   */
  class SessionCreatedState extends CommonState 
			    implements AppChargingSessionCallbackInterface {
    
    /**
     * Routes dispatcher events and application callbacks to this handler, loads the starting
     * request number from the session context, and starts with an empty record map and a zero
     * callback count.
     */
    public void handleAppInitiatedSession() throws Exception {
      __.info(this, "handleAppInitiatedSession invoked");
      eventDispatcher.setCallbackReceiver(ChargingSessionHandler.this);
      appChargingSession.setCallbackReceiver(ChargingSessionHandler.this); 

      requestNumber = getSessionContext().getInt("requestNumber");
      noOfCallbacks = 0;
      chargingInfos = new HashMap();
    }
    
    /**
     * Only logs; it neither registers callback receivers nor creates chargingInfos.
     */
    public void handleNetInitiatedSession() throws Exception {
      __.info(this, "handleAppInitiatedSession invoked");
    }

    public void doEvent(Event e) throws Exception {

      int timeLeft = 0;
      // The entry may be absent here. Only timeLeft is guarded; the result cases below read
      // cInfoStruct directly and need a record under the event's request number.
      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(e.sessionOrAssignmentID));

      // Computed before the switch, so a reservation result reports the time left at the moment
      // the event is handled, not when the request was made.
      if( cInfoStruct != null)
	timeLeft = cInfoStruct.getTimeLeft();

      switch(e.eventType) {
      case 241:
	lifeTimeExtended();
	break;
	
	////////////////////////////////////////////////////////////////////
	///////////////////////// Event Handling to application /////////////
	////////////////////////////////////////////////////////////////////

      case 232:
	// Rating reads no record: the reply is always a single TpPriceVolume built from TpAmount(1, 1)
	// and unit 1, with the literal 1000 as second argument.
	appChargingSession.rateRes(
				   new TpPriceVolume[]{
				     new TpPriceVolume(
						       new TpChargingPrice("", new TpAmount(1,1)),
						       new TpVolume(new TpAmount(1,1), 1))
				   }, 1000);
	break; 
      case 233:
	appChargingSession.rateErr(TpChargingError.P_CHS_ERR_UNDEFINED);
	break; 		 

      // Reservation results pass the event's number both as session identifier and as request
      // number.
      case 237:
	appChargingSession.reserveAmountErr(
	      e.sessionOrAssignmentID, 
	      TpChargingError.P_CHS_ERR_UNDEFINED, 
	      e.sessionOrAssignmentID);
	break; 		      

      case 236:
	// The state changes first and the field requestNumber is then set to this reservation, so when
	// event 241 fires, lifeTimeExtended and the reserved state's getters look up this same record.
	enterState(amountReservedState);
	requestNumber = e.sessionOrAssignmentID;
	eventDispatcher.requestEvent(241, timeLeft);

	appChargingSession.reserveAmountRes(
	      e.sessionOrAssignmentID, 
	      cInfoStruct.chargingPrice, 
	      timeLeft, 
	      e.sessionOrAssignmentID);
	break;         

      case 240:
	appChargingSession.reserveUnitErr(
	      e.sessionOrAssignmentID, 
	      TpChargingError.P_CHS_ERR_UNDEFINED, 
	      e.sessionOrAssignmentID);
	break; 		      

      case 239:
	// Same steps as 236 for a unit reservation; the timer length still comes from the record's
	// price, which for a record built from units is the first volume's amount.
	enterState(volumeReservedState);
	requestNumber = e.sessionOrAssignmentID;
	eventDispatcher.requestEvent(241, timeLeft);
	appChargingSession.reserveUnitRes(
	      e.sessionOrAssignmentID, 
	      cInfoStruct.volumes, 
	      timeLeft, 
	      e.sessionOrAssignmentID);	
	break; 


      // Direct-charge results pass the event's number as session identifier but the field
      // requestNumber as request number.
      case 221:
	appChargingSession.directDebitAmountErr(
	      e.sessionOrAssignmentID, 
	      TpChargingError.P_CHS_ERR_UNDEFINED, 
	      requestNumber);
	break; 
      // Reports the last debit stored by directDebitAmountReq, so a record must exist under the
      // event's number.
      case 220:
	appChargingSession.directDebitAmountRes(
	      e.sessionOrAssignmentID, 
	      cInfoStruct.lastDebitedAmount, 
	      requestNumber);
	break; 

      case 215:
	appChargingSession.directCreditAmountErr(
	      e.sessionOrAssignmentID, 
	      TpChargingError.P_CHS_ERR_UNDEFINED, 
	      requestNumber);
	break; 

      case 214:
	appChargingSession.directCreditAmountRes(
	      e.sessionOrAssignmentID, 
	      cInfoStruct.lastCreditedAmount, 
	      requestNumber);
	break; 

      case 224:
	appChargingSession.directDebitUnitErr(
	      e.sessionOrAssignmentID, 
	      TpChargingError.P_CHS_ERR_UNDEFINED, 
	      requestNumber);
	break; 

      case 218:
	appChargingSession.directCreditUnitErr(
	      e.sessionOrAssignmentID, 
	      TpChargingError.P_CHS_ERR_UNDEFINED, 
	      requestNumber);
	break; 

      case 223:
	appChargingSession.directDebitUnitRes(
	      e.sessionOrAssignmentID, 
	      cInfoStruct.lastDebitedVolumes, 
	      requestNumber);
	break; 

      case 217:
	appChargingSession.directCreditUnitRes(
	      e.sessionOrAssignmentID, 
	      cInfoStruct.lastCreditedVolumes, 
	      requestNumber);
	break; 

	////////////////////////////////////////////////////////////////////
	//////////////////Default events////////////////////////////////////
	////////////////////////////////////////////////////////////////////

      default:
	// Any event type without a case ends the session through Released with cause 1008.
	__.bug(this, "Unexpected event received in state active: " + e.eventType + 
		"   (tasSessionID " + getSessionContext().getTASSessionID() + ")");
	enterState(released, new Integer(1008));
	break;
      }
    }
    
    //////////////////////////////////////////////////////////////////////
    /////////////////////  Request Handling ///////////////////////////////
    //////////////////////////////////////////////////////////////////////

    public void reserveAmountReq(
	  TpApplicationDescription originatingApplications,
	  org.csapi.cs.TpChargingParameter[] funds,
	  org.csapi.cs.TpChargingPrice amount,
	  org.csapi.cs.TpChargingPrice amount1, 
	  int requestNumber)throws Exception{
      // A first reservation for a number creates a record whose price is the caller's amount
      // object and whose clock starts now; a repeat adds the amount in place and restarts the
      // clock, so the whole new balance counts from this moment.
      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber));
      if(cInfoStruct == null)
	chargingInfos.put(new Integer(requestNumber), new ChargingInfoStruct(System.currentTimeMillis(), amount));
      else{

	cInfoStruct.addChargingPrice(amount);
	cInfoStruct.initialTime = System.currentTimeMillis();
      }

      // Only asks for the outcome; the state changes when event 236 arrives, while 237 leaves the
      // session here with the record already updated.
      Population.requestReserveAmountReqOutcome(eventDispatcher, requestNumber);
    }

    public void reserveUnitReq(
	  TpApplicationDescription originatingApplications,
	  org.csapi.cs.TpChargingParameter[] funds,
	  org.csapi.cs.TpVolume[] units,
	  int requestNumber) throws Exception{
      // A new record takes the units array itself and its price from the first volume's amount; an
      // existing record gets the new array but keeps its price, and so its lifetime basis.
      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber));
      if(cInfoStruct == null)
	chargingInfos.put(new Integer(requestNumber), new ChargingInfoStruct(units));
      else{
	cInfoStruct.volumes = units;
	cInfoStruct.amount = false;
	cInfoStruct.initialTime = System.currentTimeMillis();
      }

      Population.requestReserveUnitReqOutcome(eventDispatcher, requestNumber);
    }

  }
  
  /**
   * State after an amount reservation. Credit, debit and further reservations use the request's
   * own number, lifetime and amount-left queries use the field requestNumber; unit reservations
   * and unit queries fall through to CommonState and throw.
   */
  class AmountReservedState extends CommonState
        implements AppChargingSessionCallbackInterface {

    public void doEvent(Event e) throws Exception {
      // Only the result cases and 226 read this record; error, rating and timer cases do not.
      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)
                chargingInfos.get(new Integer(e.sessionOrAssignmentID));

      switch(e.eventType) {
	////////////////////////////////////////////////////////////////////
	///////////Event handling to extern application ////////////////////
	////////////////////////////////////////////////////////////////////
      case 202:
	// Reports the last credit together with the new balance, since creditAmountReq has already
	// added the credit to the price.
	appChargingSession.creditAmountRes(
	      e.sessionOrAssignmentID,
	      cInfoStruct.lastCreditedAmount, 
	      cInfoStruct.chargingPrice,
	      requestNumber);
	break; 
	
      case 203:
	// Unlike the other errors, 203 and 209 report the field requestNumber in both the session and
	// the request position.
	appChargingSession.creditAmountErr(
	       requestNumber, 
	       TpChargingError.P_CHS_ERR_UNDEFINED, 
	       requestNumber);
	break;          

      case 208:
	appChargingSession.debitAmountRes(
	      e.sessionOrAssignmentID,
	      cInfoStruct.lastDebitedAmount, 
	      cInfoStruct.chargingPrice,
	      requestNumber);
	break; 
	
      case 209:
	appChargingSession.debitAmountErr(
	      requestNumber, 
	      TpChargingError.P_CHS_ERR_UNDEFINED, 
	      requestNumber);
	break;          

      case 237:
	appChargingSession.reserveAmountErr(
	        e.sessionOrAssignmentID, 
	        TpChargingError.P_CHS_ERR_UNDEFINED, 
		e.sessionOrAssignmentID);

	break; 		      

      case 236:
	// A repeated reservation keeps the state and requests a new 241 timer from the updated
	// balance; nothing here cancels a timer requested earlier, so each firing runs
	// lifeTimeExtended.
	int timeLeft = cInfoStruct.getTimeLeft();
	eventDispatcher.requestEvent(241, timeLeft);

	appChargingSession.reserveAmountRes(
	      e.sessionOrAssignmentID, 
	      cInfoStruct.chargingPrice, 
	      timeLeft, 
	      e.sessionOrAssignmentID);
	break;      

      case 221:
	appChargingSession.directDebitAmountErr(
	      e.sessionOrAssignmentID, 
	      TpChargingError.P_CHS_ERR_UNDEFINED, 
	      requestNumber);
	break; 
      case 220:
	appChargingSession.directDebitAmountRes(
	      e.sessionOrAssignmentID, 
	      cInfoStruct.lastDebitedAmount, 
	      requestNumber);
	break;
      case 215:
	appChargingSession.directCreditAmountErr(
	      e.sessionOrAssignmentID, 
	      TpChargingError.P_CHS_ERR_UNDEFINED, 
	      requestNumber);
	break; 
      case 214:
	appChargingSession.directCreditAmountRes(
	      e.sessionOrAssignmentID, 
	      cInfoStruct.lastCreditedAmount, 
	      requestNumber);
	break;
      case 224:
	appChargingSession.directDebitUnitErr(
	      e.sessionOrAssignmentID, 
	      TpChargingError.P_CHS_ERR_UNDEFINED, 
	      requestNumber);
	break; 
      case 218:
	appChargingSession.directCreditUnitErr(
	      e.sessionOrAssignmentID, 
	      TpChargingError.P_CHS_ERR_UNDEFINED, 
	      requestNumber);
	break; 
      case 223:
	appChargingSession.directDebitUnitRes(
	      e.sessionOrAssignmentID, 
	      cInfoStruct.lastDebitedVolumes, 
	      requestNumber);
	break;
      case 217:
	appChargingSession.directCreditUnitRes(
	      e.sessionOrAssignmentID, 
	      cInfoStruct.lastCreditedVolumes, 
	      requestNumber);
	break;

      case 226:
	// Setting the flag lets lifeTimeExtended() restart the clock once when time runs out, instead
	// of ending the session. The time reported back is still computed from price and initialTime.
	cInfoStruct.lifeTimeExtended = true;
	appChargingSession.extendLifeTimeRes(cInfoStruct.getTimeLeft());
	break;	
      // An extension error leaves the flag unset, so the session still ends when the time runs
      // out.
      case 227:
	appChargingSession.extendLifeTimeErr(TpChargingError.P_CHS_ERR_UNDEFINED);
	break;

      case 232:
	appChargingSession.rateRes(
				   new TpPriceVolume[]{
				     new TpPriceVolume(
						       new TpChargingPrice("", new TpAmount(1,1)),
						       new TpVolume(new TpAmount(1,1), 1))
				   }, 1000);
	break; 
      case 233:
	appChargingSession.rateErr(TpChargingError.P_CHS_ERR_UNDEFINED);
	break; 		 

	////////////////////////////////////////////////////////////////////
	///////////Event Handling to simulator /////////////////////////////
	////////////////////////////////////////////////////////////////////

      case 241:
	lifeTimeExtended();
	break;
	
	////////////////////////////////////////////////////////////////////
	///////////  Default events  ///////////////////////////////////////
	////////////////////////////////////////////////////////////////////
      default:
	__.bug(this, "Unexpected event received in state active: " + e.eventType + 
		"   (tasSessionID " + getSessionContext().getTASSessionID() + ")");
	enterState(released, new Integer(1008));
	break;
      }
    }
    
    //////////////////////////////////////////////////////////////////////
    /////////////////////  Request Handling ///////////////////////////////
    //////////////////////////////////////////////////////////////////////

    public void creditAmountReq(					
    TpApplicationDescription chargePlanIDs,
    org.csapi.cs.TpChargingPrice amount,
    boolean lastDraw,
    int requestNumber)throws Exception{
      // Keyed by the request's own number. Adding the credit raises the balance without touching
      // initialTime, so the lifetime grows: a balance of 5e0 plus 3e0 becomes 8e0, and getTimeLeft
      // then counts 8 times the rate from the original start.
      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber));
      if(cInfoStruct == null)
	throw new TpCommonExceptions(14, "No reservation found for this session");
      else{

	cInfoStruct.addChargingPrice(amount);
	cInfoStruct.lastCreditedAmount = amount;
      }
  
      Population.requestCreditAmountReqOutcome(eventDispatcher, requestNumber);
    }

    public void debitAmountReq(					
    TpApplicationDescription chargePlanIDs,
    org.csapi.cs.TpChargingPrice amount,
    boolean lastDraw,
    int requestNumber)throws Exception{

      // The debit is stored before it is subtracted; lowering the balance shortens the time left,
      // and with equal exponents a debit at least as large as the balance leaves 0e0.
      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber));
      if(cInfoStruct == null)
	throw new TpCommonExceptions(14, "No reservation found for this session");
      else{

	cInfoStruct.lastDebitedAmount = amount;

	cInfoStruct.subtractChargingPrice(amount);
      }

      Population.requestDebitAmountReqOutcome(eventDispatcher, requestNumber);
    }

    /**
     * Checks only that a record exists under the field requestNumber; the lifeTimeExtended flag is
     * set later, when event 226 arrives.
     */
    public void extendLifeTimeReq()throws Exception{

      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber));
      if(cInfoStruct == null)
	throw new TpCommonExceptions(14, "No reservation found for this session");

      Population.requestExtendLifeTimeReqOutcome(eventDispatcher, requestNumber);
    }

    /**
     * Computed on each call from the current balance and the elapsed time, so it falls as time
     * passes and after each debit.
     */
    public int getLifeTimeLeft()throws Exception{

      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber));
      if(cInfoStruct == null)
	throw new TpCommonExceptions(14, "No reservation found for this session" );
      return cInfoStruct.getTimeLeft();
    }

    /**
     * Returns the record's own price object, so the caller sees later credits and debits in it.
     */
    public org.csapi.cs.TpChargingPrice getAmountLeft()throws Exception{
      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber));
      if(cInfoStruct == null)
	throw new TpCommonExceptions(14, "No reservation found for this session" );
      return cInfoStruct.chargingPrice;
    }

    /**
     * Unlike the SessionCreatedState version, a number without a record is refused; a known number
     * gets the amount added and its clock restarted, and result 236 keeps the session in this
     * state.
     */
    public void reserveAmountReq(
	  TpApplicationDescription originatingApplications,
	  org.csapi.cs.TpChargingParameter[] funds,
	  org.csapi.cs.TpChargingPrice amount,
	  org.csapi.cs.TpChargingPrice amount1, 
	  int requestNumber)throws Exception{
      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber));
      if(cInfoStruct == null)
	throw new TpCommonExceptions(14, "No reservation found for this session");
      else{

	cInfoStruct.addChargingPrice(amount);
	cInfoStruct.initialTime = System.currentTimeMillis();
      }

      Population.requestReserveAmountReqOutcome(eventDispatcher, requestNumber);

    }
  }
  
  /**
   * State after a unit reservation: unit debits and credits change the stored volumes index by
   * index, while the lifetime still comes from the record's price, which unit requests leave
   * unchanged.
   */
  class VolumeReservedState extends CommonState
			  implements AppChargingSessionCallbackInterface{

    public void doEvent(Event e) throws Exception {
      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)
                chargingInfos.get(new Integer(e.sessionOrAssignmentID));

      switch(e.eventType) {
	////////////////////////////////////////////////////////////////////
	///////////Event Handling to Application      ///////////////////////
	////////////////////////////////////////////////////////////////////
      case 206:
	appChargingSession.creditUnitErr(
	      e.sessionOrAssignmentID, 
	      TpChargingError.P_CHS_ERR_UNDEFINED, 
	      requestNumber);
	break; 
      case 205:
	// Returns both the units just credited and the stored volumes after the credit.
	appChargingSession.creditUnitRes(
		e.sessionOrAssignmentID, 
		cInfoStruct.lastCreditedVolumes,
	    		cInfoStruct.volumes,
	    		requestNumber);
	break; 

      case 212:
	appChargingSession.debitUnitErr(
	       e.sessionOrAssignmentID, 
	       TpChargingError.P_CHS_ERR_UNDEFINED, 
	       requestNumber);
	break; 
      case 211:
	appChargingSession.debitUnitRes(
		e.sessionOrAssignmentID, 
		cInfoStruct.lastDebitedVolumes, 
	    	cInfoStruct.volumes,
	    	requestNumber);
	break; 

      case 226:
	cInfoStruct.lifeTimeExtended = true;
	appChargingSession.extendLifeTimeRes(cInfoStruct.getTimeLeft());
	break;	
      case 227:
	appChargingSession.extendLifeTimeErr(TpChargingError.P_CHS_ERR_UNDEFINED);
	break;

      case 232:
	appChargingSession.rateRes(
				   new TpPriceVolume[]{
				     new TpPriceVolume(
						       new TpChargingPrice("", new TpAmount(1,1)),
						       new TpVolume(new TpAmount(1,1), 1))
				   }, 1000);
	break; 
      case 233:
	appChargingSession.rateErr(TpChargingError.P_CHS_ERR_UNDEFINED);
	break; 		 

      case 240:
	appChargingSession.reserveUnitErr(
	      e.sessionOrAssignmentID, 
	      TpChargingError.P_CHS_ERR_UNDEFINED, 
	      e.sessionOrAssignmentID);
	break; 		      

      case 239:
	// This is the time left in milliseconds, used both for the new 241 timer and as the lifetime
	// reported to the application.
	int quantity = cInfoStruct.getTimeLeft();
	eventDispatcher.requestEvent(241, quantity);
	appChargingSession.reserveUnitRes(
	      e.sessionOrAssignmentID, 
	      cInfoStruct.volumes, 
	      quantity, 
	      e.sessionOrAssignmentID);
	break;      

      case 221:
	appChargingSession.directDebitAmountErr(
	      e.sessionOrAssignmentID, 
	      TpChargingError.P_CHS_ERR_UNDEFINED, 
	      requestNumber);
	break; 
      case 220:
	appChargingSession.directDebitAmountRes(
	      e.sessionOrAssignmentID, 
	      cInfoStruct.lastDebitedAmount, 
	      requestNumber);
	break;
      case 215:
	appChargingSession.directCreditAmountErr(
	       e.sessionOrAssignmentID, 
	       TpChargingError.P_CHS_ERR_UNDEFINED, 
	       requestNumber);
	break; 
      case 214:
	appChargingSession.directCreditAmountRes(
	      e.sessionOrAssignmentID, 
	      cInfoStruct.lastCreditedAmount, 
	      requestNumber);
	break;
      case 224:
	appChargingSession.directDebitUnitErr(
	      e.sessionOrAssignmentID, 
	      TpChargingError.P_CHS_ERR_UNDEFINED, 
	      requestNumber);
	break; 
      case 218:
	appChargingSession.directCreditUnitErr(
	      e.sessionOrAssignmentID, 
	      TpChargingError.P_CHS_ERR_UNDEFINED, 
	      requestNumber);
	break; 
      case 223:
	appChargingSession.directDebitUnitRes(
	      e.sessionOrAssignmentID, 
	      cInfoStruct.lastDebitedVolumes, 
	      requestNumber);
	break;
      case 217:
	appChargingSession.directCreditUnitRes(
	      e.sessionOrAssignmentID, 
	      cInfoStruct.lastCreditedVolumes, 
	      requestNumber);
	break;

	////////////////////////////////////////////////////////////////////
	///////////Event Handling to Simulator        ///////////////////////
	////////////////////////////////////////////////////////////////////

      case 241:
	lifeTimeExtended();
	break;
	
	////////////////////////////////////////////////////////////////////
	///////////  Default events  ///////////////////////////////////////
	////////////////////////////////////////////////////////////////////
      default:
	__.bug(this, "Unexpected event received in state active: " + e.eventType + 
		"   (tasSessionID " + getSessionContext().getTASSessionID() + ")");
	enterState(released, new Integer(1008));
	break;
      }
    }
    
    //////////////////////////////////////////////////////////////////////
    /////////////////////  Request Handling ///////////////////////////////
    //////////////////////////////////////////////////////////////////////

    public void reserveUnitReq(
	  TpApplicationDescription originatingApplications,
	  org.csapi.cs.TpChargingParameter[] funds,
	  org.csapi.cs.TpVolume[] units,
	  int requestNumber) throws Exception{
      // A new record takes its price from the first unit's amount; an existing record gets the new
      // array but keeps its price, so the restarted clock is based on the same balance as before.
      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber));
      if(cInfoStruct == null){
	cInfoStruct = new ChargingInfoStruct(units);
	chargingInfos.put(new Integer(requestNumber), cInfoStruct);
      }
      else{
	cInfoStruct.volumes = units;
	cInfoStruct.amount = false;
      }
      cInfoStruct.initialTime = System.currentTimeMillis();

      Population.requestReserveUnitReqOutcome(eventDispatcher, requestNumber);
    }

    public void debitUnitReq(					
    TpApplicationDescription chargePlanIDs,
    org.csapi.cs.TpVolume[] volumes,
    boolean lastDraw,
    int requestNumber)throws Exception{

      // Volumes must match the stored array in length, because subtractChargingUnit pairs them by
      // index. Example: stored units [5, 2] debited by [3, 4] become [2, 0], each floored at 0;
      // lastDebitedVolumes keeps the caller's array for result 211.
      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber));
      if(cInfoStruct == null)
	throw new TpCommonExceptions(14, "No reservation found for this session");
      else{
	if(cInfoStruct.volumes.length != volumes.length)
	  throw new P_INVALID_VOLUME("Incorrect volumes.length");
	else{

	  cInfoStruct.subtractChargingUnit(volumes);
	  cInfoStruct.lastDebitedVolumes = volumes;
	}
      }

      Population.requestDebitUnitReqOutcome(eventDispatcher, requestNumber);
    }

    public void creditUnitReq(					
    TpApplicationDescription chargePlanIDs,
    org.csapi.cs.TpVolume[] volumes,
    boolean lastDraw,
    int requestNumber)throws Exception{

      // Same length rule as debitUnitReq; units are added by index, so stored [2, 0] credited by
      // [1, 1] become [3, 1].
      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber));
      if(cInfoStruct == null)
	throw new TpCommonExceptions(14, "No reservation found for this session");
      else{
	if(cInfoStruct.volumes.length != volumes.length)
	  throw new P_INVALID_VOLUME("Incorrect volumes.length");
	else{

	  cInfoStruct.addChargingUnit(volumes);
	  cInfoStruct.lastCreditedVolumes = volumes;
	}
      }

      Population.requestCreditUnitReqOutcome(eventDispatcher, requestNumber);
    }

    /**
     * As in the amount state, a record under the field requestNumber must exist before the outcome
     * is requested.
     */
    public void extendLifeTimeReq()throws Exception{

      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber));
      if(cInfoStruct == null)
	throw new TpCommonExceptions(14, "No reservation found for this session");

      Population.requestExtendLifeTimeReqOutcome(eventDispatcher, requestNumber);
    }

    public int getLifeTimeLeft()throws Exception{

      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber));
      if(cInfoStruct == null)
	throw new TpCommonExceptions(14, "No reservation found for this session" );
      return cInfoStruct.getTimeLeft();
    }

    /**
     * Returns the stored array itself, so the caller sees later unit changes in it.
     */
    public org.csapi.cs.TpVolume[] getUnitLeft()throws Exception{
      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber));
      if(cInfoStruct == null)
	throw new TpCommonExceptions(14, "No reservation found for this session" );
      return cInfoStruct.volumes;
    }
    
  }
  
  /**
   * Final state: it cancels pending events, requests event 1010 for causes 1005 and 1006, and on
   * 1010 reports the end and hibernates; for causes 1008 and 1009 no 1010 is requested here.
   */
  class Released extends CommonState {
  
    /**
     * Overrides CommonState.timeout so a timeout here does not enter Released again.
     */
    public void timeout() {
      __.debugClass(this, "Timeout in state release; do nothing");
    }

    /**
     * The cause must be an Integer. Remaining events are cancelled before release requests 1010,
     * so the cancel cannot drop that event.
     */
    public void start(Object cause) throws Exception {
      int reason = ((Integer)cause).intValue();
      eventDispatcher.cancelRemainingEvents();
      release(reason);
    }


    /**
     * Also overrides CommonState's release(int) request handler, so while released a release call
     * lands here with its argument read as a cause code. Only 1005 is reported as a successful
     * session.
     */
    public void release(int reason) throws Exception {
      if (reason == 1005) {
        
	StatisticsAPI.reportSuccessful(noOfCallbacks);
	
	eventDispatcher.requestEvent(1010,5000L); // 5 seconds
      } else if (reason == 1006) {
	eventDispatcher.requestEvent(1010,5000L); // 5 seconds
      }
    }

    public void doEvent(Event e) throws Exception {
      int eventType = e.eventType;

      switch(eventType){
      // Lifetime timer firings after release are dropped without the discard log.
      case 241:
	break;
      case 1010:
	// A NullPointerException from the statistics call is logged and ignored, so the session still
	// hibernates.
	try{ 
	  StatisticsAPI.sessionEnded(eventDispatcher.getTASSessionID()); 
	} catch(NullPointerException ex) {
	  __.info(this, "reportThread not created, but thats ok...");
	}
	hibernate();
	break;
	////////////////////////////////////////////////////////////////////
	/////////////   Default events   ///////////////////////////////////
	///////////////////////////////////////////////////////////////////

      default:
	// Other events are logged by their name in Event.eventStrings, indexed by event type, and
	// otherwise ignored.
	__.discarded(this, Event.eventStrings[e.eventType]+ " in state released");

	break;
      }
    }
  }

  /**
   * Base of all four states: failure, callback and timeout handling, release, the direct charging
   * requests, rating, and versions of the reservation, lifetime, amount-left, unit-left, credit
   * and debit requests that throw TpCommonExceptions with code 14 unless a state overrides them.
   */
  class CommonState extends AbstractSessionHandlerState{

    /**
     * Callback failures and banned objects go through Released with cause 1009; any other
     * exception hibernates the session directly, skipping Released and its statistics.
     */
    public void exceptionThrown(Throwable ex) {
      if (ex instanceof CallbackFailedException
            || ex instanceof ObjectBannedException) {
        enterState(released, new Integer(1009));
      } else {
        __.error(this, "Unknown exception causing session shutdown...", ex);
        hibernate();
      }
    }

    /**
     * Each call counts toward the number reported on a release with cause 1005.
     */
    public void setCallback(IpInterface appCallback) throws Exception {
      appChargingSession.setCallback(appCallback);
      noOfCallbacks++;
    }
    
    /**
     * A timeout in any state but Released releases with cause 1006, which still requests the final
     * 1010 event.
     */
    public void timeout() {
      __.warning(this, "Timeout causing release on callSessionID " + getSessionContext().getTASSessionID());
      enterState(released, new Integer(1006));
    }

    //////////////////////////////////////////////////////////////////////
    /////////////////////  Request Handling ///////////////////////////////
    //////////////////////////////////////////////////////////////////////

    public void release(int requestNumber)throws Exception{
      // The argument is ignored; every release request leads to cause 1005.
      enterState(released, new Integer(1005));
    }

    /**
     * Thrown in SessionCreatedState and Released; both reserved states override this and
     * getLifeTimeLeft.
     */
    public void extendLifeTimeReq()throws Exception{
      throw new TpCommonExceptions(14, "No reservation is made");
    }

    public int getLifeTimeLeft()throws Exception{
      throw new TpCommonExceptions(14, "No reservation is made");
    }

    /**
     * Only AmountReservedState overrides this, so a unit reservation refuses amount queries.
     */
    public org.csapi.cs.TpChargingPrice getAmountLeft()throws Exception{
      throw new TpCommonExceptions(14, "No reservation is made");
    }

    /**
     * Only VolumeReservedState overrides this.
     */
    public org.csapi.cs.TpVolume[] getUnitLeft()throws Exception{
      throw new TpCommonExceptions(14, "Invalid network state");
    }

    /**
     * Amount credit and debit are overridden only in AmountReservedState, unit credit and debit
     * only in VolumeReservedState; every other state throws.
     */
    public void creditAmountReq(					
    TpApplicationDescription chargePlanIDs,
    org.csapi.cs.TpChargingPrice amount,
    boolean lastDraw,
    int requestNumber)throws Exception{
      throw new TpCommonExceptions(14, "No reservation is made");
    }

    public void creditUnitReq(					
    TpApplicationDescription chargePlanIDs,
    org.csapi.cs.TpVolume[] volumes,
    boolean lastDraw,
    int requestNumber)throws Exception{
      throw new TpCommonExceptions(14, "Invalid network state");
    }

    public void debitAmountReq(					
    TpApplicationDescription chargePlanIDs,
    org.csapi.cs.TpChargingPrice amount,
    boolean lastDraw,
    int requestNumber)throws Exception{
      throw new TpCommonExceptions(14, "No reservation is made");
    }

    public void debitUnitReq(					
    TpApplicationDescription chargePlanIDs,
    org.csapi.cs.TpVolume[] volumes,
    boolean lastDraw,
    int requestNumber)throws Exception{
      throw new TpCommonExceptions(14, "Invalid network state");
    }

    /**
     * No state overrides this, so it behaves the same in all four, with or without a reservation.
     * A new record takes the credited amount object itself as its price, so lastCreditedAmount and
     * the price are then one object and later balance changes also show in result 214.
     */
    public void directCreditAmountReq(					
    TpApplicationDescription chargePlanIDs,
    org.csapi.cs.TpChargingParameter[] funds,
    org.csapi.cs.TpChargingPrice amount,
    int requestNumber)throws Exception{

      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber));
      if(cInfoStruct == null){
	cInfoStruct = new ChargingInfoStruct(System.currentTimeMillis(), amount);
	chargingInfos.put(new Integer(requestNumber), cInfoStruct);
      }
      else
	cInfoStruct.addChargingPrice(amount);

      cInfoStruct.lastCreditedAmount = amount;

      Population.requestDirectCreditAmountReqOutcome(eventDispatcher, requestNumber);
    }

    /**
     * A new record holds the caller's array itself and takes its price from the first volume's
     * amount. An existing record needs volumes at least as long as the credit; records built only
     * through amount requests have none and are refused with P_INVALID_VOLUME.
     */
    public void directCreditUnitReq(					
    TpApplicationDescription chargePlanIDs,
    org.csapi.cs.TpChargingParameter[] funds,
    org.csapi.cs.TpVolume[] volumes,
    int requestNumber)throws Exception{

      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber));
      if(cInfoStruct == null){
	cInfoStruct = new ChargingInfoStruct(volumes);
	chargingInfos.put(new Integer(requestNumber), cInfoStruct);
      }
      else{
	if(cInfoStruct.volumes == null || cInfoStruct.volumes.length < volumes.length)
	  throw new P_INVALID_VOLUME("Incorrect volumes.length");
	cInfoStruct.addChargingUnit(volumes);
	cInfoStruct.amount = false;
      }
      cInfoStruct.lastCreditedVolumes = volumes;

      Population.requestDirectCreditUnitReqOutcome(eventDispatcher, requestNumber);
    }

    /**
     * A new record starts from a fresh TpAmount with the debit's number and exponent and then has
     * the debit subtracted, so its balance is 0e0 and the caller's amount stays unchanged; an
     * existing record's balance is reduced.
     */
    public void directDebitAmountReq(					
    TpApplicationDescription chargePlanIDs,
    org.csapi.cs.TpChargingParameter[] funds,
    org.csapi.cs.TpChargingPrice amount,
    int requestNumber)throws Exception{

      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber));
      if(cInfoStruct == null){
	cInfoStruct = new ChargingInfoStruct(System.currentTimeMillis(),
	      new TpChargingPrice(amount.Currency, new TpAmount(amount.Amount.Number, amount.Amount.Exponent)));
	cInfoStruct.subtractChargingPrice(amount);
	chargingInfos.put(new Integer(requestNumber), cInfoStruct);
      }
      else{
	cInfoStruct.subtractChargingPrice(amount);
      }
      cInfoStruct.lastDebitedAmount = amount;

      Population.requestDirectDebitAmountReqOutcome(eventDispatcher, requestNumber);
    }

    public void directDebitUnitReq(					
    TpApplicationDescription chargePlanIDs,
    org.csapi.cs.TpChargingParameter[] funds,
    org.csapi.cs.TpVolume[] volumes,
    int requestNumber)throws Exception{

      ChargingInfoStruct cInfoStruct = (ChargingInfoStruct)chargingInfos.get(new Integer(requestNumber));
      if(cInfoStruct == null){
	// For a non-empty array the record holds a copy of the volumes it then subtracts, so every unit
	// count starts at 0.
	cInfoStruct = new ChargingInfoStruct(copyVolumes(volumes));
	chargingInfos.put(new Integer(requestNumber), cInfoStruct);
	// With an empty array the loop does nothing, so the record keeps the default single volume
	// with unit 1.
	cInfoStruct.subtractChargingUnit(volumes);
      }
      else{
	// Same rule as directCreditUnitReq: records without volumes, or with fewer than the debit, are
	// refused.
	if(cInfoStruct.volumes == null || cInfoStruct.volumes.length < volumes.length)
	  throw new P_INVALID_VOLUME("Incorrect volumes.length");
	cInfoStruct.subtractChargingUnit(volumes);
	cInfoStruct.amount = false;
      }
      cInfoStruct.lastDebitedVolumes = volumes;

      Population.requestDirectDebitUnitReqOutcome(eventDispatcher, requestNumber);
    }

    /**
     * There is no request number parameter; the outcome is requested with the field requestNumber,
     * and the rating results are handled as cases 232 and 233.
     */
    public void rateReq(org.csapi.cs.TpChargingParameter[] parameters) throws Exception{

      Population.requestRateReqOutcome(eventDispatcher, requestNumber);      

    }

    /**
     * Overridden in SessionCreatedState for both kinds, in AmountReservedState only for amounts
     * and in VolumeReservedState only for units, so a reserved session cannot switch between
     * amount and unit reservations.
     */
    public void reserveAmountReq(
	  TpApplicationDescription originatingApplications,
	  org.csapi.cs.TpChargingParameter[] funds,
	  org.csapi.cs.TpChargingPrice amount,
	  org.csapi.cs.TpChargingPrice amount1, 
	  int requestNumber)throws Exception{
      throw new TpCommonExceptions(14, "Invalid network state");
    }

    public void reserveUnitReq(
	  TpApplicationDescription originatingApplications,
	  org.csapi.cs.TpChargingParameter[] funds,
	  org.csapi.cs.TpVolume[] units,
          int requestNumber) throws Exception{ 
      throw new TpCommonExceptions(14, "Invalid network state");
    }
  }

  /**
   * Builds new TpVolume objects from each element's Amount and Unit, so subtracting units on the
   * copy leaves the caller's array untouched; null stays null and an empty array gives an empty
   * copy.
   */
  private TpVolume[] copyVolumes(TpVolume[] v){
    if(v == null)
      return null;
    TpVolume[] c = new TpVolume[v.length];
    for(int i = 0; i < v.length; i++)
      c[i] = new TpVolume(v[i].Amount, v[i].Unit);
    return c;
  }

  /**
   * Balance and history of one request number: the price drives the lifetime, volumes hold unit
   * balances, and the last* fields hold the latest credit or debit for the result callbacks.
   */
  private class ChargingInfoStruct{
    /**
     * Start of the lifetime clock in milliseconds; reset by reservations and by lifeTimeExtended.
     */
    private long initialTime;
    private TpVolume[] volumes;
    /**
     * True only when the record was built from a price; unit requests set it false.
     */
    private boolean amount;
    private org.csapi.cs.TpChargingPrice chargingPrice;
    private org.csapi.cs.TpChargingPrice lastDebitedAmount;
    private org.csapi.cs.TpChargingPrice lastCreditedAmount;
    private org.csapi.cs.TpVolume[] lastDebitedVolumes;
    private org.csapi.cs.TpVolume[] lastCreditedVolumes;
    /**
     * Set by event 226 and cleared by lifeTimeExtended after one clock restart.
     */
    private boolean lifeTimeExtended = false;

    /**
     * Stores p itself, so later additions and subtractions change the caller's price object;
     * volumes stay null.
     */
    public ChargingInfoStruct(long t, org.csapi.cs.TpChargingPrice p){
      initialTime = t;
      chargingPrice = p;
      amount = true;
    }

    /**
     * With a non-empty array the price takes the first volume's amount; a null or empty one is
     * replaced by a single default volume of TpAmount(1, 1) and unit 1, which also gives the
     * price.
     */
    public ChargingInfoStruct(org.csapi.cs.TpVolume[] v){
      initialTime = System.currentTimeMillis();
      volumes = v;
      amount = false;
      if(v != null && v.length > 0)
	chargingPrice = new TpChargingPrice("", v[0].Amount);
      else {
	org.csapi.cs.TpAmount tmpAmount = new TpAmount(1, 1);
	volumes = new TpVolume[1];
	volumes[0] = new TpVolume(tmpAmount, 1);
	chargingPrice = new TpChargingPrice("", tmpAmount);
      }
    }

    /**
     * Aligns both amounts on the smaller exponent, adds, and keeps that exponent. Example: 5e0
     * plus 3e1 gives 3*10+5 = 35e0; 2e2 plus 7e0 gives 2*100+7 = 207e0. The currency is neither
     * compared nor changed.
     */
    public void addChargingPrice(org.csapi.cs.TpChargingPrice p){
      if(chargingPrice.Amount.Exponent == p.Amount.Exponent)
	chargingPrice.Amount.Number += p.Amount.Number;
      else if(chargingPrice.Amount.Exponent < p.Amount.Exponent)
	chargingPrice.Amount.Number = p.Amount.Number*
	  (int)Math.pow(10.0, p.Amount.Exponent - chargingPrice.Amount.Exponent) + 
	  chargingPrice.Amount.Number;
      else{
	chargingPrice.Amount.Number = chargingPrice.Amount.Number*
	  (int)Math.pow(10.0, chargingPrice.Amount.Exponent - p.Amount.Exponent) + 
	  p.Amount.Number;
	chargingPrice.Amount.Exponent = p.Amount.Exponent;
      }
    }

    /**
     * Aligns like addChargingPrice. When the balance has the smaller or equal exponent, a debit at
     * least as large leaves 0e0: 35e0 minus 2e1 leaves 15e0, but 10e0 minus 1e1 gives 0e0. When
     * the debit has the smaller exponent the balance is rescaled first: 3e1 minus 7e0 gives 30-7 =
     * 23e0.
     */
    public void subtractChargingPrice(org.csapi.cs.TpChargingPrice p){
      if(chargingPrice.Amount.Exponent == p.Amount.Exponent){
	if(chargingPrice.Amount.Number > p.Amount.Number)
	  chargingPrice.Amount.Number -= p.Amount.Number;
	else{
	  chargingPrice.Amount.Number = 0;
	  chargingPrice.Amount.Exponent = 0;
	}
      }
      else if(chargingPrice.Amount.Exponent < p.Amount.Exponent){
	int debit = p.Amount.Number*
	  (int)Math.pow(10.0, p.Amount.Exponent - chargingPrice.Amount.Exponent);
	if(chargingPrice.Amount.Number > debit)
	  chargingPrice.Amount.Number -= debit;
	else{
	  chargingPrice.Amount.Number = 0;
	  chargingPrice.Amount.Exponent = 0;
	}
      }
      else//p.Amount.Exponent < chargingPrice.Amount.Exponent
	{
	  chargingPrice.Amount.Number = (int)(chargingPrice.Amount.Number*
				              Math.pow(10.0, chargingPrice.Amount.Exponent - p.Amount.Exponent))
				      - p.Amount.Number;

	  chargingPrice.Amount.Exponent = p.Amount.Exponent;
				      
	}
    }

    /**
     * Number times ten to the exponent as a double, so 15e-1 gives 1.5.
     */
    public double getChargingPrice(){
      return chargingPrice.Amount.Number*Math.pow(10.0, chargingPrice.Amount.Exponent);
    }	

    /**
     * Pairs volumes by index for the length of v, so the stored array must be at least that long;
     * each unit is floored at 0.
     */
    public void subtractChargingUnit(org.csapi.cs.TpVolume[] v){
      int length = v.length;
      for(int i = 0; i < length; i++) {
	volumes[i].Unit -= v[i].Unit;
	if(volumes[i].Unit < 0)
	  volumes[i].Unit = 0;
      }

    }

    /**
     * Adds by index like subtractChargingUnit; the floor at 0 only matters when a credited unit is
     * negative.
     */
    public void addChargingUnit(org.csapi.cs.TpVolume[] v){
      int length = v.length;
      for(int i = 0; i < length; i++) 
	{
	  volumes[i].Unit += v[i].Unit;
	  if(volumes[i].Unit < 0)
	    volumes[i].Unit = 0;
	}
    }

    /**
     * Lifetime is the price truncated to a whole number, times Population.requestRateTime(), less
     * the milliseconds since initialTime, floored at 0. Example: a price of 15e-1 truncates to 1;
     * if requestRateTime returned 1000, 400 ms after the start this returns 600.
     */
    public int getTimeLeft(){
      long totalTime = (long)getChargingPrice()*Population.requestRateTime();
      int result = (int)(totalTime - (System.currentTimeMillis() - initialTime));
      return result > 0 ? result : 0;
    }
  }
}
