/*
 * Receives charging-session requests as a CORBA servant and passes each one to the session state
 * that should handle it. Each request method first acknowledges itself to the result handler. It
 * then finds the SessionComponentUser registered for the given session ID in the mapper and casts
 * that user's current state to AppChargingSessionCallbackInterface through scuToState. Failures
 * become Parlay exceptions: an unknown ID raises P_INVALID_SESSION_ID, a state that cannot take
 * the event raises TpCommonExceptions code 0, and anything else is reported to the state and
 * raised as code 14. The shared instance returned by getInstance is the one whose constructor
 * caches the CORBA reference and the result handler.
 */
package com.appium.XTE.SessionComponents.Charging;

import com.appium.CorbaWrapper.TheOrb;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionComponentUser;
import com.appium.TAS.SessionContainer.SessionIDMapper;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.ParlayModule;
import com.appium.XTE.Util.BannedObjectsList;
import com.appium.core.xee.directaccess.XRepository;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.TpAddress;
import org.csapi.TpCommonExceptions;
import org.csapi.cs.IpAppChargingSession;
import org.csapi.cs.IpChargingSession;
import org.csapi.cs.IpChargingSessionPOA;
import org.csapi.cs.P_INVALID_REQUEST_NUMBER;
import org.csapi.cs.P_INVALID_VOLUME;
import org.csapi.cs.TpChargingParameter;
import org.csapi.cs.TpChargingPrice;
import org.csapi.cs.TpVolume;

public class ChargingSession extends IpChargingSessionPOA {

	/**
	 * Set by the public constructors and compared by checkID; the shared instance built by the
	 * private constructor leaves it at 0.
	 */
	private int sessionID;
	/**
	 * Assigned, together with user, only by the three-argument constructor; no method shown here
	 * reads either field.
	 */
	private IpAppChargingSession callback;
	private org.csapi.TpAddress user;
	/**
	 * Created eagerly during class initialization, so the first use of the class already runs ORB
	 * activation and the repository lookup; if either throws, the class fails to initialize.
	 */
	private static ChargingSession chargingSession = new ChargingSession();

	/**
	 * Assigned only by the private constructor from _this(), after activation, so it is set on the
	 * shared instance and stays null on instances built by the public constructors.
	 */
	public IpChargingSession ipChargingSessionReference;

	/**
	 * Session IDs are looked up in this instance's own mapper; because the field is public,
	 * handlers are reached only through whatever has been registered on this object.
	 */
	public SessionIDMapper mapper = new SessionIDMapper();
	/**
	 * Assigned only by the private constructor; every request method except setCallback and
	 * setCallbackWithSessionID calls ackMethod on it before the session lookup.
	 */
	private XTEResultHandlerClient resultHandler;

	private int[] check = new int[17];

	/**
	 * Records the session ID and registers the servant with the ORB, but does not fetch the CORBA
	 * reference or the result handler the way the private constructor does.
	 */
	public ChargingSession(int sessionID) {

		__.arrive(this, "new ChargingSession()");
		this.sessionID = sessionID;
		System.out.println("new ChargingSession: " + sessionID);

		// register with orb
		TheOrb.activateObject(this);


		__.depart(this, "new ChargingSession()");
	}
	
	/**
	 * No lazy creation or locking is needed, because the JVM runs the static initializer once
	 * before this can return.
	 */
	public static ChargingSession getInstance(){
		return chargingSession;
	}
	
	/**
	 * Activation runs before _this() so that the reference obtained belongs to this
	 * already-registered servant.
	 */
	private ChargingSession(){
		// register with orb
		TheOrb.activateObject(this);
		ipChargingSessionReference = _this();
		
		// The handler registered under "ParlayModule" must be a ParlayModule, otherwise the cast
		// throws ClassCastException during class initialization.
		resultHandler = ((ParlayModule)XRepository.getXHandler(Object.class, "ParlayModule")).getResultHandlerClient();
		
	}

	/**
	 * Chains to the one-argument constructor, so logging and ORB activation happen before callback
	 * and user are stored.
	 */
	public ChargingSession(IpAppChargingSession appChargingSession, int sessionID,
			TpAddress user) {
		this(sessionID);
		this.callback = appChargingSession;
		this.user = user;
	}

	/**
	 * Guards against a request meant for another session; for example, with this.sessionID 5,
	 * checkID(7) logs both IDs and throws TpCommonExceptions with code 0, while checkID(5) returns
	 * silently.
	 */
	public void checkID(int sessionID) throws TpCommonExceptions {
		if (this.sessionID != sessionID) {
			__.error(this,
					"Non matching sessionIds:" + sessionID + " should have been "
							+ this.sessionID);
			throw new TpCommonExceptions(0, "Non matching sessionIds");
		}
	}

	/**
	 * Private checked signal used only between scuToState and the request methods, each of which
	 * turns it into TpCommonExceptions code 0 so it never reaches a CORBA client.
	 */
	private class EventDiscardedException extends Exception {
	}

	/**
	 * WARNING: may throw EventDiscardedException if current session state can
	 * not receive Charging Session events. It is expected that the caller is
	 * catching such events and take recovery actions if possible.
	 */
	private AppChargingSessionCallbackInterface scuToState(
			SessionComponentUser scu) throws EventDiscardedException {

		// Any state implementing the callback interface is returned at once; every other state
		// ends in EventDiscardedException.
		SessionState state = scu.getCurrentState();

		if (state instanceof AppChargingSessionCallbackInterface)
			return (AppChargingSessionCallbackInterface) state;

		// The undefined state is discarded without a log entry; any other unsuitable state also
		// logs a warning naming it, but the exception thrown is the same.
		if (state.equals(scu.getUndefinedState())) {
			throw new EventDiscardedException();
		} else {
			__.warning(this,
					"Current state can not receive this Charging Session event:"
							+ state);
			throw new EventDiscardedException();
		}
	}

	/**
	 * Shared pattern for the request methods below: acknowledge, look up the session, delegate to
	 * the state, and translate errors. The order matters, because the acknowledgement happens even
	 * when the ID turns out to be unknown.
	 */
	public TpVolume[] getUnitLeft(int sessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {

		__.arrive(this, "getUnitLeft");
		// Sent before the lookup, so ackMethod is called even for unknown session IDs.
		resultHandler.ackMethod("getUnitLeft", 1);
		SessionComponentUser scu;
        scu = mapper.getSessionHandler(sessionID);
        if(scu != null){
        	try {
				// Departure is logged before delegating, so the trace shows it even when the state
				// call then throws.
				__.depart(this, "getUnitLeft");
				return scuToState(scu).getUnitLeft();
				
            } catch (EventDiscardedException e) {

                __.warning(this, "getUnitLeft was discarded");
                // The wrong-state case becomes code 0, the same code checkID uses for a mismatched
                // ID.
                throw new TpCommonExceptions(0, "The call with sessionID " + sessionID + " was in the wrong state.");
            } catch (Throwable t) {

                // Every other Throwable from the state call is reported to whatever state is
                // current at the moment of the catch, then replaced by code 14; the original
                // exception is not attached to what the client receives.
                scu.getCurrentState().exceptionThrown(t);
                throw new TpCommonExceptions(14, "The call with sessionID " + sessionID + " throwed an exception.");
            }
        }
        else{
    		// On an unknown ID the error is logged before departure, and the state machine is
    		// never touched.
    		__.error(this, "sessionID " + sessionID + " was not found." );
        	__.depart(this, "getUnitLeft");
        	throw new P_INVALID_SESSION_ID("sessionID " + sessionID + " not found.");      	
    	}
	}

	/**
	 * Same dispatch as getUnitLeft, but it returns the remaining amount as a TpChargingPrice from
	 * the current state.
	 */
	public TpChargingPrice getAmountLeft(int sessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {
		__.arrive(this, "getAmountLeft");
		resultHandler.ackMethod("getAmountLeft", 1);
		SessionComponentUser scu;
        scu = mapper.getSessionHandler(sessionID);
        if(scu != null){
        	try {
				__.depart(this, "getAmountLeft");
				return scuToState(scu).getAmountLeft();
				
            } catch (EventDiscardedException e) {

                __.warning(this, "getAmountLeft was discarded");
                throw new TpCommonExceptions(0, "The call with sessionID " + sessionID + " was in the wrong state.");
            } catch (Throwable t) {

                scu.getCurrentState().exceptionThrown(t);
                throw new TpCommonExceptions(14, "The call with sessionID " + sessionID + " throwed an exception.");
            }
        }
        else{
    		__.error(this, "sessionID " + sessionID + " was not found." );
        	__.depart(this, "getAmountLeft");
        	throw new P_INVALID_SESSION_ID("sessionID " + sessionID + " not found.");      	
    	}
	}

	/**
	 * Returns the state's remaining lifetime as an int; on any failure nothing is returned,
	 * because one of the three exceptions is thrown instead.
	 */
	public int getLifeTimeLeft(int sessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {
		__.arrive(this, "getLifeTimeLeft");
		resultHandler.ackMethod("getLifeTimeLeft", 1);
		SessionComponentUser scu;
	    scu = mapper.getSessionHandler(sessionID);
	    if(scu != null){
	    	try {
				__.depart(this, "getLifeTimeLeft");
				return scuToState(scu).getLifeTimeLeft();
				
	        } catch (EventDiscardedException e) {
	
	            __.warning(this, "getLifeTimeLeft was discarded");
	            throw new TpCommonExceptions(0, "The call with sessionID " + sessionID + " was in the wrong state.");
	        } catch (Throwable t) {
	
	            scu.getCurrentState().exceptionThrown(t);
	            throw new TpCommonExceptions(14, "The call with sessionID " + sessionID + " throwed an exception.");
	        }
	    }
	    else{
			__.error(this, "sessionID " + sessionID + " was not found." );
	    	__.depart(this, "getLifeTimeLeft");
	    	throw new P_INVALID_SESSION_ID("sessionID " + sessionID + " not found.");      	
		}
	}

	/**
	 * Forwards the description, parameters, volumes and request number unchanged; the catch-all
	 * below means a P_INVALID_VOLUME or P_INVALID_REQUEST_NUMBER raised by the state reaches the
	 * client as TpCommonExceptions code 14, not as itself.
	 */
	public void directCreditUnitReq(int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription,
			TpChargingParameter[] chargingParameters, TpVolume[] volumes, int requestNumber) throws TpCommonExceptions,
			P_INVALID_SESSION_ID, P_INVALID_VOLUME, P_INVALID_REQUEST_NUMBER {
		__.arrive(this, "directCreditUnitReq");
		resultHandler.ackMethod("directCreditUnitReq", 1);
		SessionComponentUser scu;
	    scu = mapper.getSessionHandler(sessionID);
	    if(scu != null){
	    	try {
				__.depart(this, "directCreditUnitReq");
				scuToState(scu).directCreditUnitReq(applicationDescription, chargingParameters, volumes, requestNumber);
				
	        } catch (EventDiscardedException e) {
	
	            __.warning(this, "directCreditUnitReq was discarded");
	            throw new TpCommonExceptions(0, "The call with sessionID " + sessionID + " was in the wrong state.");
	        } catch (Throwable t) {
	
	            scu.getCurrentState().exceptionThrown(t);
	            throw new TpCommonExceptions(14, "The call with sessionID " + sessionID + " throwed an exception.");
	        }
	    }
	    else{
			__.error(this, "sessionID " + sessionID + " was not found." );
	    	__.depart(this, "directCreditUnitReq");
	    	throw new P_INVALID_SESSION_ID("sessionID " + sessionID + " not found.");      	
		}
	}

	/**
	 * Amount-based counterpart of directCreditUnitReq; P_INVALID_AMOUNT or P_INVALID_CURRENCY from
	 * the state is likewise rewrapped as code 14 by the Throwable catch.
	 */
	public void directCreditAmountReq(int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription,
			org.csapi.cs.TpChargingParameter[] chargingParameters, TpChargingPrice amount, int requestNumber)
			throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID,
			org.csapi.P_INVALID_AMOUNT, org.csapi.P_INVALID_CURRENCY,
			org.csapi.cs.P_INVALID_REQUEST_NUMBER {
		__.arrive(this, "directCreditAmountReq");
		resultHandler.ackMethod("directCreditAmountReq", 1);
		SessionComponentUser scu;
	    scu = mapper.getSessionHandler(sessionID);
	    if(scu != null){
	    	try {
				__.depart(this, "directCreditAmountReq");
				scuToState(scu).directCreditAmountReq(applicationDescription, chargingParameters, amount, requestNumber);
				
	        } catch (EventDiscardedException e) {
	
	            __.warning(this, "directCreditAmountReq was discarded");
	            throw new TpCommonExceptions(0, "The call with sessionID " + sessionID + " was in the wrong state.");
	        } catch (Throwable t) {
	
	            scu.getCurrentState().exceptionThrown(t);
	            throw new TpCommonExceptions(14, "The call with sessionID " + sessionID + " throwed an exception.");
	        }
	    }
	    else{
			__.error(this, "sessionID " + sessionID + " was not found." );
	    	__.depart(this, "directCreditAmountReq");
	    	throw new org.csapi.P_INVALID_SESSION_ID("sessionID " + sessionID + " not found.");      	
		}
	}

	/**
	 * Forwards the closeReservation flag untouched; whether a reservation is closed is decided
	 * entirely by the current state.
	 */
	public void debitAmountReq(int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription,
			TpChargingPrice amount, boolean closeReservation, int requestNumber)
			throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID,
			org.csapi.P_INVALID_AMOUNT, org.csapi.P_INVALID_CURRENCY,
			org.csapi.cs.P_INVALID_REQUEST_NUMBER {
		__.arrive(this, "debitAmountReq");
		resultHandler.ackMethod("debitAmountReq", 1);
		SessionComponentUser scu;
	    scu = mapper.getSessionHandler(sessionID);
	    if(scu != null){
	    	try {
				__.depart(this, "debitAmountReq");
				scuToState(scu).debitAmountReq(applicationDescription, amount, closeReservation, requestNumber);
				
	        } catch (EventDiscardedException e) {
	
	            __.warning(this, "debitAmountReq was discarded");
	            throw new TpCommonExceptions(0, "The call with sessionID " + sessionID + " was in the wrong state.");
	        } catch (Throwable t) {
	
	            scu.getCurrentState().exceptionThrown(t);
	            throw new TpCommonExceptions(14, "The call with sessionID " + sessionID + " throwed an exception.");
	        }
	    }
	    else{
			__.error(this, "sessionID " + sessionID + " was not found." );
	    	__.depart(this, "debitAmountReq");
	    	throw new org.csapi.P_INVALID_SESSION_ID("sessionID " + sessionID + " not found.");      	
		}
	}

	/**
	 * Only the charging parameters are forwarded; there is no request number, so only session-ID
	 * and common exceptions are declared.
	 */
	public void rateReq(int sessionID, TpChargingParameter[] chargingParameters)
			throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID {
		__.arrive(this, "rateReq");
		resultHandler.ackMethod("rateReq", 1);
		SessionComponentUser scu;
	    scu = mapper.getSessionHandler(sessionID);
	    if(scu != null){
	    	try {
				__.depart(this, "rateReq");
				scuToState(scu).rateReq(chargingParameters);
				
	        } catch (EventDiscardedException e) {
	
	            __.warning(this, "rateReq was discarded");
	            throw new TpCommonExceptions(0, "The call with sessionID " + sessionID + " was in the wrong state.");
	        } catch (Throwable t) {
	
	            scu.getCurrentState().exceptionThrown(t);
	            throw new TpCommonExceptions(14, "The call with sessionID " + sessionID + " throwed an exception.");
	        }
	    }
	    else{
			__.error(this, "sessionID " + sessionID + " was not found." );
	    	__.depart(this, "rateReq");
	    	throw new org.csapi.P_INVALID_SESSION_ID("sessionID " + sessionID + " not found.");      	
		}
	}

	/**
	 * Unit-volume credit against a reservation; the arguments pass through in declaration order,
	 * with closeReservation before requestNumber.
	 */
	public void creditUnitReq(int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription,
			TpVolume[] volumes, boolean closeReservation, int requestNumber) throws TpCommonExceptions,
			P_INVALID_SESSION_ID, P_INVALID_VOLUME, P_INVALID_REQUEST_NUMBER {
		__.arrive(this, "creditUnitReq");
		resultHandler.ackMethod("creditUnitReq", 1);
		SessionComponentUser scu;
	    scu = mapper.getSessionHandler(sessionID);
	    if(scu != null){
	    	try {
				__.depart(this, "creditUnitReq");
				scuToState(scu).creditUnitReq(applicationDescription, volumes, closeReservation, requestNumber);
				
	        } catch (EventDiscardedException e) {
	
	            __.warning(this, "creditUnitReq was discarded");
	            throw new TpCommonExceptions(0, "The call with sessionID " + sessionID + " was in the wrong state.");
	        } catch (Throwable t) {
	
	            scu.getCurrentState().exceptionThrown(t);
	            throw new TpCommonExceptions(14, "The call with sessionID " + sessionID + " throwed an exception.");
	        }
	    }
	    else{
			__.error(this, "sessionID " + sessionID + " was not found." );
	    	__.depart(this, "creditUnitReq");
	    	throw new org.csapi.P_INVALID_SESSION_ID("sessionID " + sessionID + " not found.");      	
		}
	}

	/**
	 * Takes no arguments besides the session ID, and the state call gets none either; the state
	 * decides how far the lifetime is extended.
	 */
	public void extendLifeTimeReq(int sessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {
		__.arrive(this, "extendLifeTimeReq");
		resultHandler.ackMethod("extendLifeTimeReq", 1);
		SessionComponentUser scu;
	    scu = mapper.getSessionHandler(sessionID);
	    if(scu != null){
	    	try {
				__.depart(this, "extendLifeTimeReq");
				scuToState(scu).extendLifeTimeReq();
				
	        } catch (EventDiscardedException e) {
	
	            __.warning(this, "extendLifeTimeReq was discarded");
	            throw new TpCommonExceptions(0, "The call with sessionID " + sessionID + " was in the wrong state.");
	        } catch (Throwable t) {
	
	            scu.getCurrentState().exceptionThrown(t);
	            throw new TpCommonExceptions(14, "The call with sessionID " + sessionID + " throwed an exception.");
	        }
	    }
	    else{
			__.error(this, "sessionID " + sessionID + " was not found." );
	    	__.depart(this, "extendLifeTimeReq");
	    	throw new org.csapi.P_INVALID_SESSION_ID("sessionID " + sessionID + " not found.");      	
		}
	}

	/**
	 * Both the requested amount and maxAmount are handed to the state unchanged; no comparison
	 * between them happens here.
	 */
	public void reserveAmountReq(int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription,
			org.csapi.cs.TpChargingParameter[] chargingParameters, TpChargingPrice amount,
			TpChargingPrice maxAmount, int requestNumber) throws org.csapi.TpCommonExceptions,
			org.csapi.P_INVALID_SESSION_ID, org.csapi.P_INVALID_AMOUNT,
			org.csapi.P_INVALID_CURRENCY, org.csapi.cs.P_INVALID_REQUEST_NUMBER {
		__.arrive(this, "reserveAmountReq");
		resultHandler.ackMethod("reserveAmountReq", 1);
		SessionComponentUser scu;
	    scu = mapper.getSessionHandler(sessionID);
	    if(scu != null){
	    	try {
				__.depart(this, "reserveAmountReq");
				scuToState(scu).reserveAmountReq(applicationDescription, chargingParameters, amount, maxAmount, requestNumber);
				
	        } catch (EventDiscardedException e) {
	
	            __.warning(this, "reserveAmountReq was discarded");
	            throw new TpCommonExceptions(0, "The call with sessionID " + sessionID + " was in the wrong state.");
	        } catch (Throwable t) {
	
	            scu.getCurrentState().exceptionThrown(t);
	            throw new TpCommonExceptions(14, "The call with sessionID " + sessionID + " throwed an exception.");
	        }
	    }
	    else{
			__.error(this, "sessionID " + sessionID + " was not found." );
	    	__.depart(this, "reserveAmountReq");
	    	throw new org.csapi.P_INVALID_SESSION_ID("sessionID " + sessionID + " not found.");      	
		}
	}

	/**
	 * Reserves by volumes rather than by price; error mapping is identical to the other request
	 * methods.
	 */
	public void reserveUnitReq(int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription,
			TpChargingParameter[] chargingParameters, TpVolume[] volumes, int requestNumber)
			throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_VOLUME,
			P_INVALID_REQUEST_NUMBER {
		__.arrive(this, "reserveUnitReq");
		resultHandler.ackMethod("reserveUnitReq", 1);
		SessionComponentUser scu;
	    scu = mapper.getSessionHandler(sessionID);
	    if(scu != null){
	    	try {
				__.depart(this, "reserveUnitReq");
				scuToState(scu).reserveUnitReq(applicationDescription, chargingParameters, volumes, requestNumber);
				
	        } catch (EventDiscardedException e) {
	
	            __.warning(this, "reserveUnitReq was discarded");
	            throw new TpCommonExceptions(0, "The call with sessionID " + sessionID + " was in the wrong state.");
	        } catch (Throwable t) {
	
	            scu.getCurrentState().exceptionThrown(t);
	            throw new TpCommonExceptions(14, "The call with sessionID " + sessionID + " throwed an exception.");
	        }
	    }
	    else{
			__.error(this, "sessionID " + sessionID + " was not found." );
	    	__.depart(this, "reserveUnitReq");
	    	throw new org.csapi.P_INVALID_SESSION_ID("sessionID " + sessionID + " not found.");      	
		}
	}

	/**
	 * Amount-based credit against a reservation, mirroring creditUnitReq with a TpChargingPrice in
	 * place of volumes.
	 */
	public void creditAmountReq(int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription,
			TpChargingPrice amount, boolean closeReservation, int requestNumber)
			throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID,
			org.csapi.P_INVALID_AMOUNT, org.csapi.P_INVALID_CURRENCY,
			org.csapi.cs.P_INVALID_REQUEST_NUMBER {
		__.arrive(this, "creditAmountReq");
		resultHandler.ackMethod("creditAmountReq", 1);
		SessionComponentUser scu;
	    scu = mapper.getSessionHandler(sessionID);
	    if(scu != null){
	    	try {
				__.depart(this, "creditAmountReq");
				scuToState(scu).creditAmountReq(applicationDescription, amount, closeReservation, requestNumber);
				
	        } catch (EventDiscardedException e) {
	
	            __.warning(this, "creditAmountReq was discarded");
	            throw new TpCommonExceptions(0, "The call with sessionID " + sessionID + " was in the wrong state.");
	        } catch (Throwable t) {
	
	            scu.getCurrentState().exceptionThrown(t);
	            throw new TpCommonExceptions(14, "The call with sessionID " + sessionID + " throwed an exception.");
	        }
	    }
	    else{
			__.error(this, "sessionID " + sessionID + " was not found." );
	    	__.depart(this, "creditAmountReq");
	    	throw new org.csapi.P_INVALID_SESSION_ID("sessionID " + sessionID + " not found.");      	
		}
	}

	/**
	 * Direct unit debit; same dispatch and exception translation as directCreditUnitReq.
	 */
	public void directDebitUnitReq(int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription,
			TpChargingParameter[] chargingParameters, TpVolume[] volumes, int requestNumber)
			throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_VOLUME,
			P_INVALID_REQUEST_NUMBER {
		__.arrive(this, "directDebitUnitReq");
		resultHandler.ackMethod("directDebitUnitReq", 1);
		SessionComponentUser scu;
	    scu = mapper.getSessionHandler(sessionID);
	    if(scu != null){
	    	try {
				__.depart(this, "directDebitUnitReq");
				scuToState(scu).directDebitUnitReq(applicationDescription, chargingParameters, volumes, requestNumber);
				
	        } catch (EventDiscardedException e) {
	
	            __.warning(this, "directDebitUnitReq was discarded");
	            throw new TpCommonExceptions(0, "The call with sessionID " + sessionID + " was in the wrong state.");
	        } catch (Throwable t) {
	
	            scu.getCurrentState().exceptionThrown(t);
	            throw new TpCommonExceptions(14, "The call with sessionID " + sessionID + " throwed an exception.");
	        }
	    }
	    else{
			__.error(this, "sessionID " + sessionID + " was not found." );
	    	__.depart(this, "directDebitUnitReq");
	    	throw new org.csapi.P_INVALID_SESSION_ID("sessionID " + sessionID + " not found.");      	
		}
		
	}

	/**
	 * Unit debit against a reservation, with closeReservation passed through to the state.
	 */
	public void debitUnitReq(int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription,
			TpVolume[] volumes, boolean closeReservation, int requestNumber) throws TpCommonExceptions,
			P_INVALID_SESSION_ID, P_INVALID_VOLUME, P_INVALID_REQUEST_NUMBER {
		__.arrive(this, "debitUnitReq");
		resultHandler.ackMethod("debitUnitReq", 1);
		SessionComponentUser scu;
	    scu = mapper.getSessionHandler(sessionID);
	    if(scu != null){
	    	try {
				__.depart(this, "debitUnitReq");
				scuToState(scu).debitUnitReq(applicationDescription, volumes, closeReservation, requestNumber);
				
	        } catch (EventDiscardedException e) {
	
	            __.warning(this, "debitUnitReq was discarded");
	            throw new TpCommonExceptions(0, "The call with sessionID " + sessionID + " was in the wrong state.");
	        } catch (Throwable t) {
	
	            scu.getCurrentState().exceptionThrown(t);
	            throw new TpCommonExceptions(14, "The call with sessionID " + sessionID + " throwed an exception.");
	        }
	    }
	    else{
			__.error(this, "sessionID " + sessionID + " was not found." );
	    	__.depart(this, "debitUnitReq");
	    	throw new org.csapi.P_INVALID_SESSION_ID("sessionID " + sessionID + " not found.");      	
		}
	}

	/**
	 * Direct amount debit; P_INVALID_AMOUNT and P_INVALID_CURRENCY from the state surface as code
	 * 14.
	 */
	public void directDebitAmountReq(int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription,
			org.csapi.cs.TpChargingParameter[] chargingParameters, TpChargingPrice amount, int requestNumber)
			throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID,
			org.csapi.P_INVALID_AMOUNT, org.csapi.P_INVALID_CURRENCY,
			org.csapi.cs.P_INVALID_REQUEST_NUMBER {
		__.arrive(this, "directDebitAmountReq");
		resultHandler.ackMethod("directDebitAmountReq", 1);
		SessionComponentUser scu;
	    scu = mapper.getSessionHandler(sessionID);
	    if(scu != null){
	    	try {
				__.depart(this, "directDebitAmountReq");
				scuToState(scu).directDebitAmountReq(applicationDescription, chargingParameters, amount, requestNumber);
				
	        } catch (EventDiscardedException e) {
	
	            __.warning(this, "directDebitAmountReq was discarded");
	            throw new TpCommonExceptions(0, "The call with sessionID " + sessionID + " was in the wrong state.");
	        } catch (Throwable t) {
	
	            scu.getCurrentState().exceptionThrown(t);
	            throw new TpCommonExceptions(14, "The call with sessionID " + sessionID + " throwed an exception.");
	        }
	    }
	    else{
			__.error(this, "sessionID " + sessionID + " was not found." );
	    	__.depart(this, "directDebitAmountReq");
	    	throw new org.csapi.P_INVALID_SESSION_ID("sessionID " + sessionID + " not found.");      	
		}
	}

	/**
	 * Only the request number is forwarded; this method does not remove the session from the
	 * mapper, so any cleanup is left to the state.
	 */
	public void release(int sessionID, int requestNumber) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_REQUEST_NUMBER {
		__.arrive(this, "release");
		resultHandler.ackMethod("release", 1);
		SessionComponentUser scu;
	    scu = mapper.getSessionHandler(sessionID);
	    if(scu != null){
	    	try {
				__.depart(this, "release");
				scuToState(scu).release(requestNumber);
				
	        } catch (EventDiscardedException e) {
	
	            __.warning(this, "release was discarded");
	            throw new TpCommonExceptions(0, "The call with sessionID " + sessionID + " was in the wrong state.");
	        } catch (Throwable t) {
	
	            scu.getCurrentState().exceptionThrown(t);
	            throw new TpCommonExceptions(14, "The call with sessionID " + sessionID + " throwed an exception.");
	        }
	    }
	    else{
			__.error(this, "sessionID " + sessionID + " was not found." );
	    	__.depart(this, "release");
	    	throw new org.csapi.P_INVALID_SESSION_ID("sessionID " + sessionID + " not found.");      	
		}
	}

	/**
	 * Always rejects with code 22, because a callback cannot be tied to a session without an ID;
	 * clients must call setCallbackWithSessionID instead.
	 */
	public void setCallback(IpInterface clientAppInterface)
			throws TpCommonExceptions {
		__.arrive(this, "setCallback");
		__.depart(this, "setCallback");
		throw new org.csapi.TpCommonExceptions(22, "Use setCallbackWithSessionID.");

	}

	/**
	 * Unlike the request methods, this one sends no acknowledgement to the result handler,
	 * swallows wrong-state and state errors, and returns normally once the session is found.
	 */
	public void setCallbackWithSessionID(IpInterface appInterface, int sessionID)
			throws TpCommonExceptions, P_INVALID_SESSION_ID {
		__.arrive(this, "setCallbackWithSessionID");
	    SessionComponentUser scu;
	    scu = mapper.getSessionHandler(sessionID);
	    if(scu != null){
            // The interface is unbanned before the state is consulted, so it stays unbanned even
            // if the state then discards the event or throws.
            BannedObjectsList.unban(appInterface);            	
        	try {
                scuToState(scu).setCallback(appInterface);
                
            } catch (EventDiscardedException e) {

                // A discarded callback registration is only logged; the client is not told that
                // the callback was not installed.
                __.discarded(this, "setCallbackWithSessionID");
            } catch (Throwable t) {

                // State errors are reported to the current state but not passed on, so the method
                // still departs and returns normally.
                scu.getCurrentState().exceptionThrown(t);
            }
	    	__.depart(this, "setCallbackWithSessionID");
	    	return;      	
	    }
	    else{
            // On this path no departure is logged, and the exception message leaves out the
            // requested ID.
            __.error(this, "sessionID " + sessionID + " was not found.");
	    	throw new org.csapi.P_INVALID_SESSION_ID("sessionID not found."); 
	    }
	}
}
