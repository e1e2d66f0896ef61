/*
 * Relays charging results for one call session to the application's IpAppChargingSession object,
 * adding the session id that the object's methods take as first argument. The constructor
 * registers the component with the callback mapper and fetches the result handler from the
 * ParlayModule. setSessionContext must run before any relay method, because it supplies both the
 * target object and the session id. Each relay method logs its parameters, brackets the work with
 * __.pre and __.post, reports the method name to the result handler and then forwards. The
 * no-argument sessionEnded() tells the ChargingSession mapper and clears the per-session state.
 */
package com.appium.XTE.SessionComponents.Charging;

import com.appium.Log.__;
import com.appium.TAS.SessionContainer.CallbackControl;
import com.appium.TAS.SessionContainer.SessionComponent;
import com.appium.TAS.SessionContainer.SessionComponentUser;
import com.appium.TAS.SessionTransport.SessionContext;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.ParlayModule;
import com.appium.core.xee.directaccess.XRepository;

import org.csapi.IpInterface;
import org.csapi.cs.IpAppChargingSession;
import org.csapi.cs.IpAppChargingSessionHelper;
import org.csapi.cs.TpChargingError;
import org.csapi.cs.TpChargingPrice;
import org.csapi.cs.TpPriceVolume;
import org.csapi.cs.TpSessionEndedCause;
import org.csapi.cs.TpVolume;

/**
 * Acts at once as the charging component seen by the session container (SessionComponent,
 * CallbackControl) and as the receiver of charging results (AppChargingSessionInterface).
 */
public class AppChargingSession implements AppChargingSessionInterface,
		SessionComponent, CallbackControl {
	/**
	 * Application-side target of every forwarded result; it is null until setSessionContext runs
	 * and again after sessionEnded().
	 */
	private IpAppChargingSession appChargingSession;
	private SessionComponentUser sessionHandler, callbackReceiver;
	private SessionContext sessionContext;
	private int noOfSetCallbacks = 0;
	/**
	 * Read from the context key "callSessionID" and passed first to every forwarded call; it stays
	 * 0 before setSessionContext and after sessionEnded().
	 */
	private int sessionId;
	private XTEResultHandlerClient resultHandler;
	
	/**
	 * The mapper is told to connect this component before it is stored as the callback receiver.
	 * The result handler comes from the handler registered as "ParlayModule" in XRepository, and
	 * the cast throws ClassCastException if that handler is of another type.
	 */
	public AppChargingSession(SessionComponentUser callbackMapper) {
		callbackMapper.connectComponent(this);
		callbackReceiver = callbackMapper;
		resultHandler = ((ParlayModule) XRepository.getXHandler(Object.class,
				"ParlayModule")).getResultHandlerClient();
	}
	
	public void setCallback(IpInterface callbackInterface) throws Exception
	{
		
	}

	/**
	 * Must precede every relay method: without it appChargingSession is null, so forwarding throws
	 * NullPointerException, and sessionId stays 0.
	 */
	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
		// unchecked_narrow casts to IpAppChargingSession without a remote type check, so a wrong
		// object under "IpAppChargingSession" only fails when a method is first invoked on it.
		appChargingSession = IpAppChargingSessionHelper
				.unchecked_narrow(sessionContext
						.getObjectNoWrap("IpAppChargingSession"));
		sessionId = sessionContext.getInt("callSessionID");
	}

	/**
	 * Reports the call to the result handler and logs it, but forwards nothing, so
	 * serviceIdentifier and callReference are ignored.
	 */
	public void callAborted(String serviceIdentifier, int callReference) {
		resultHandler.assertMethod("callAborted", 1);
		
		__.debugComponent(this, "CallAborted discarded");
		
	}

	/**
	 * The mapper is told before sessionId is reset, since it is keyed by that id; swapping the
	 * order would notify it with 0. Relay methods need setSessionContext again after this.
	 */
	public void sessionEnded() {
		ChargingSession.getInstance().mapper.sessionEnded(sessionId);
		appChargingSession = null;
		sessionId = 0;
		noOfSetCallbacks = 0;
	}

	/**
	 * The receiver is registered with the mapper under the current sessionId, so calling this
	 * before setSessionContext files it under 0.
	 */
	public void setCallbackReceiver(SessionComponentUser receiver) {
		this.callbackReceiver = receiver;
		ChargingSession.getInstance().mapper.setSessionHandler(sessionId,
				this.callbackReceiver);
	}

	public SessionComponentUser getCallbackReceiver() {
		return callbackReceiver;
	}

	public void setDefaultCallbackReceiver() {
		throw new RuntimeException("Not implemented");
	}

	public void sessionAborted(int sessionID) throws Exception {

	}

	
	/**
	 * Like every relay method below: logs parameters under their protocol labels, then __.pre,
	 * then reports the name with count 1 to the result handler before forwarding. A failure in
	 * forwarding therefore happens after the call has been reported, and __.post is then skipped.
	 */
	public void creditAmountErr(int assignmentID, TpChargingError error,
			int lastAssignmentID) {

		__.par("sessionId", this.sessionId);
		__.par("error", error);
		__.par("requestNumberNextRequest", lastAssignmentID);
		
		__.pre(this, "creditAmountErr");
		resultHandler.assertMethod("creditAmountErr", 1);
		
		// sessionId is prepended; assignmentID and lastAssignmentID pass through unchanged.
		appChargingSession.creditAmountErr(sessionId, assignmentID, error,
				lastAssignmentID);
		
		__.post(this, "creditAmountErr");
		
	}

	
	/**
	 * assignmentID is logged as "requestNumber", totalReservedAmount as "reservedAmountLeft" and
	 * lastAssignmentID as "requestNumberNextRequest".
	 */
	public void creditAmountRes(int assignmentID,
			TpChargingPrice creditedAmount, TpChargingPrice totalReservedAmount,
			int lastAssignmentID) {
		
		__.par("sessionId", this.sessionId);
		__.par("requestNumber", assignmentID);
		__.par("creditedAmount", creditedAmount);
		__.par("reservedAmountLeft", totalReservedAmount);
		__.par("requestNumberNextRequest", lastAssignmentID);
	
		
		__.pre(this, "creditAmountRes");
		resultHandler.assertMethod("creditAmountRes", 1);
		appChargingSession.creditAmountRes(sessionId, assignmentID,
				creditedAmount, totalReservedAmount, lastAssignmentID);
		__.post(this, "creditAmountRes");
		
	}

	
	public void creditUnitErr(int assignmentID, TpChargingError error,
			int lastAssignmentID) {
		
		__.par("sessionId", this.sessionId);
		__.par("error", error);
		__.par("requestNumberNextRequest", lastAssignmentID);
		
		__.pre(this, "creditUnitErr");
		resultHandler.assertMethod("creditUnitErr", 1);
		
		appChargingSession.creditUnitErr(sessionId, assignmentID, error,
				lastAssignmentID);
		
		__.post(this, "creditUnitErr");
		
	}

	
	/**
	 * Unit variants carry TpVolume arrays, which are logged and forwarded as given, without
	 * copying.
	 */
	public void creditUnitRes(int assignmentID, TpVolume[] creditedUnits,
			TpVolume[] totalReservedUnits, int lastAssignmentID) {
		

		__.par("sessionId", this.sessionId);
		__.par("requestNumber", assignmentID);
		__.par("creditedVolumes", creditedUnits);
		__.par("reservedUnitsLeft", totalReservedUnits);
		__.par("requestNumberNextRequest", lastAssignmentID);
		
		
		__.pre(this, "creditUnitRes");
		
		resultHandler.assertMethod("creditUnitRes", 1);
		
		appChargingSession.creditUnitRes(sessionId, assignmentID, creditedUnits,
				totalReservedUnits, lastAssignmentID);
		__.post(this, "creditUnitRes");
		
	}

	
	public void debitAmountErr(int assignmentID, TpChargingError error,
			int lastAssignmentID) {
		__.par("sessionId", this.sessionId);
		__.par("requestNumber", assignmentID);
		__.par("error", error);
		__.par("requestNumberNextRequest", lastAssignmentID);
	
		__.pre(this, "debitAmountErr");
		
		resultHandler.assertMethod("debitAmountErr", 1);
		
		appChargingSession.debitAmountErr(sessionId, assignmentID, error,
				lastAssignmentID);
		
		__.post(this, "debitAmountErr");
		
	}

	
	public void debitAmountRes(int assignmentID, TpChargingPrice debitedAmount,
			TpChargingPrice totalReservedAmount, int lastAssignmentID) {

		__.par("sessionId", this.sessionId);
		__.par("requestNumber", assignmentID);
		__.par("debitedAmount", debitedAmount);
		__.par("reservedAmountLeft", totalReservedAmount);
		__.par("requestNumberNextRequest", lastAssignmentID);
		
		__.pre(this, "debitAmountRes");
		
		resultHandler.assertMethod("debitAmountRes", 1);
		
		appChargingSession.debitAmountRes(sessionId, assignmentID, debitedAmount,
				totalReservedAmount, lastAssignmentID);
		
		__.post(this, "debitAmountRes");
		
	}

	
	public void debitUnitErr(int assignmentID, TpChargingError error,
			int lastAssignmentID) {
		
		__.par("sessionId", this.sessionId);
		__.par("requestNumber", assignmentID);
		__.par("error", error);
		__.par("requestNumberNextRequest", lastAssignmentID);
		__.pre(this, "debitUnitErr");
		
		resultHandler.assertMethod("debitUnitErr", 1);
		
		appChargingSession.debitUnitErr(sessionId, assignmentID, error,
				lastAssignmentID);
		
		__.post(this, "debitUnitErr");
		
	}

	
	public void debitUnitRes(int assignmentID, TpVolume[] debitedUnits,
			TpVolume[] totalReservedUnits, int lastAssignmentID) {

		__.par("sessionId", this.sessionId);
		__.par("requestNumber", assignmentID);
		__.par("debitedVolumes", debitedUnits);
		__.par("reservedUnitsLeft", totalReservedUnits);
		__.par("requestNumberNextRequest", lastAssignmentID);
		
		__.pre(this, "debitUnitRes");
		
		resultHandler.assertMethod("debitUnitRes", 1);
		
		appChargingSession.debitUnitRes(sessionId, assignmentID, debitedUnits,
				totalReservedUnits, lastAssignmentID);
		
		__.post(this, "debitUnitRes");
		
	}

	
	public void directCreditAmountErr(int assignmentID, TpChargingError error,
			int lastAssignmentID) {
		
		__.par("sessionId", this.sessionId);
		__.par("requestNumber", assignmentID);
		__.par("error", error);
		__.par("requestNumberNextRequest", lastAssignmentID);
		
		__.pre(this, "directCreditAmountErr");
		
		resultHandler.assertMethod("directCreditAmountErr", 1);
		
		appChargingSession.directCreditAmountErr(sessionId, assignmentID,
				error, lastAssignmentID);
		
		__.post(this, "directCreditAmountErr");
		
	}

	
	/**
	 * Direct variants have no total-reserved argument, so the forwarded call takes one argument
	 * fewer than creditAmountRes.
	 */
	public void directCreditAmountRes(int assignmentID,
			TpChargingPrice creditedAmount, int lastAssignmentID) {
		
		__.par("sessionId", this.sessionId);
		__.par("requestNumber", assignmentID);
		__.par("creditedAmount", creditedAmount);
		__.par("requestNumberNextRequest", lastAssignmentID);
		
		__.pre(this, "directCreditAmountRes");
		
		resultHandler.assertMethod("directCreditAmountRes", 1);
		
		appChargingSession.directCreditAmountRes(sessionId, assignmentID,
				creditedAmount, lastAssignmentID);
		
		__.post(this, "directCreditAmountRes");
		
	}

	
	public void directCreditUnitErr(int assignmentID, TpChargingError error,
			int lastAssignmentID) {

		__.par("sessionId", this.sessionId);
		__.par("requestNumber", assignmentID);
		__.par("error", error);
		__.par("requestNumberNextRequest", lastAssignmentID);
		
		__.pre(this, "directCreditUnitErr");
		resultHandler.assertMethod("directCreditUnitErr", 1);
		
		appChargingSession.directCreditUnitErr(sessionId, assignmentID, error,
				lastAssignmentID);
		
		__.post(this, "directCreditUnitErr");
		
	}

	
	public void directCreditUnitRes(int assignmentID,
			TpVolume[] creditedUnits, int lastAssignmentID) {
		
		__.par("sessionId", this.sessionId);
		__.par("requestNumber", assignmentID);
		__.par("creditedVolumes", creditedUnits);
		__.par("requestNumberNextRequest", lastAssignmentID);
		
		__.pre(this, "directCreditUnitRes");
		resultHandler.assertMethod("directCreditUnitRes", 1);
		
		appChargingSession.directCreditUnitRes(sessionId, assignmentID,
				creditedUnits, lastAssignmentID);
	
		__.post(this, "directCreditUnitRes");
		
	}

	
	public void directDebitAmountErr(int assignmentID, TpChargingError error,
			int lastAssignmentID) {
		
		__.par("sessionId", this.sessionId);
		__.par("requestNumber", assignmentID);
		__.par("error", error);
		__.par("requestNumberNextRequest", lastAssignmentID);
		
		__.pre(this, "directDebitAmountErr");
		resultHandler.assertMethod("directDebitAmountErr", 1);
		
		appChargingSession.directDebitAmountErr(sessionId, assignmentID, error,
				lastAssignmentID);
		
		__.post(this, "directDebitAmountErr");
		
	}

	
	public void directDebitAmountRes(int assignmentID,
			TpChargingPrice debitedAmount, int lastAssignmentID) {
		
		__.par("sessionId", this.sessionId);
		__.par("requestNumber", assignmentID);
		__.par("debitedAmount", debitedAmount);
		__.par("requestNumberNextRequest", lastAssignmentID);
		
		__.pre(this, "directDebitAmountRes");
		resultHandler.assertMethod("directDebitAmountRes", 1);
		
		appChargingSession.directDebitAmountRes(sessionId, assignmentID,
				debitedAmount, lastAssignmentID);
		
		__.post(this, "directDebitAmountRes");
		
	}

	
	public void directDebitUnitErr(int assignmentID, TpChargingError error,
			int lastAssignmentID) {

		__.par("sessionId", this.sessionId);
		__.par("requestNumber", assignmentID);
		__.par("error", error);
		__.par("requestNumberNextRequest", lastAssignmentID);
		
		__.pre(this, "directDebitUnitErr");
		resultHandler.assertMethod("directDebitUnitErr", 1);
		
		appChargingSession.directDebitUnitErr(sessionId, assignmentID, error,
				lastAssignmentID);
		
		__.post(this, "directDebitUnitErr");
		
	}

	

	
	public void directDebitUnitRes(int assignmentID, TpVolume[] debitedUnits,
			int lastAssignmentID) {
	
		__.par("sessionId", this.sessionId);
		__.par("requestNumber", assignmentID);
		__.par("debitedVolumes", debitedUnits);
		__.par("requestNumberNextRequest", lastAssignmentID);
		
		__.pre(this, "directDebitUnitRes");
		resultHandler.assertMethod("directDebitUnitRes", 1);
		
		appChargingSession.directDebitUnitRes(sessionId, assignmentID,
				debitedUnits, lastAssignmentID);
		
		__.post(this, "directDebitUnitRes");
		
	}

	
	/**
	 * Lifetime results carry no assignment ids, so only sessionId and the error are forwarded.
	 */
	public void extendLifeTimeErr(TpChargingError error) {
		
		__.par("sessionId", this.sessionId);
		__.par("error", error);
		
		__.pre(this, "extendLifeTimeErr");
		resultHandler.assertMethod("extendLifeTimeErr", 1);
		
		appChargingSession.extendLifeTimeErr(sessionId, error);
		
		__.post(this, "extendLifeTimeErr");
		
	}

	
	/**
	 * lifeTime is logged under "sessionTimeLeft" and forwarded unchanged.
	 */
	public void extendLifeTimeRes(int lifeTime) {
		
		__.par("sessionId", this.sessionId);
		__.par("sessionTimeLeft", lifeTime);
		
		__.pre(this, "extendLifeTimeRes");
		
		resultHandler.assertMethod("extendLifeTimeRes", 1);
		
		appChargingSession.extendLifeTimeRes(sessionId, lifeTime);
		
		__.post(this, "extendLifeTimeRes");
		
	}

	
	public void rateErr(TpChargingError error) {
		
		__.par("sessionId", this.sessionId);
		__.par("error", error);
		
		__.pre(this, "rateErr");
		
		resultHandler.assertMethod("rateErr", 1);
		
		appChargingSession.rateErr(sessionId, error);
		
		__.post(this, "rateErr");
		
	}

	
	/**
	 * Forwards lifetime together with the applied rates, though only the rates are logged.
	 */
	public void rateRes(TpPriceVolume[] appliedRates, int lifetime) {
		
		__.par("sessionId", this.sessionId);
		__.par("rates", appliedRates);
		
		__.pre(this, "rateRes");
		
		resultHandler.assertMethod("rateRes", 1);
		
		appChargingSession.rateRes(sessionId, appliedRates, lifetime);
		
		__.post(this, "rateRes");
		
	}

	
	public void reserveAmountErr(int assignmentID, TpChargingError error,
			int lastAssignmentID) {
		
		__.par("sessionId", this.sessionId);
		__.par("requestNumber", assignmentID);
		__.par("error", error);
		__.par("requestNumberNextRequest", lastAssignmentID);
		
		__.pre(this, "reserveAmountErr");
		
		resultHandler.assertMethod("reserveAmountErr", 1);
		
		appChargingSession.reserveAmountErr(sessionId, assignmentID, error,
				lastAssignmentID);
		
		__.post(this, "reserveAmountErr");
		
	}

	
	/**
	 * lifetime is logged as "sessionTimeLeft" and forwarded between reservedAmount and
	 * lastAssignmentID, matching the target method's argument order.
	 */
	public void reserveAmountRes(int assignmentID, TpChargingPrice reservedAmount,
			int lifetime, int lastAssignmentID) {
		
		__.par("sessionId", this.sessionId);
		__.par("requestNumber", assignmentID);
		__.par("reservedAmount", reservedAmount);
		__.par("sessionTimeLeft", lifetime);
		__.par("requestNumberNextRequest", lastAssignmentID);
		
		__.pre(this, "reserveAmountRes");
		
		resultHandler.assertMethod("reserveAmountRes", 1);
		
		appChargingSession.reserveAmountRes(sessionId, assignmentID,
				reservedAmount, lifetime, lastAssignmentID);
		
		__.post(this, "reserveAmountRes");
		
	}

	
	public void reserveUnitErr(int assignmentID, TpChargingError error,
			int lastAssignmentID) {
		
		__.par("sessionId", this.sessionId);
		__.par("requestNumber", assignmentID);
		__.par("error", error);
		__.par("requestNumberNextRequest", lastAssignmentID);
		
		__.pre(this, "reserveUnitErr");
		
		resultHandler.assertMethod("reserveUnitErr", 1);

		appChargingSession.reserveUnitErr(sessionId, assignmentID, error,
				lastAssignmentID);
		
		__.post(this, "reserveUnitErr");
		
	}

	
	public void reserveUnitRes(int assignmentID, TpVolume[] reservedUnits,
			int lifetime, int lastAssignmentID) {
		
		__.par("sessionId", this.sessionId);
		__.par("sessionTimeLeft", lifetime);
		__.par("requestNumberNextRequest", lastAssignmentID);
		
		
		__.pre(this, "reserveUnitRes");
		resultHandler.assertMethod("reserveUnitRes", 1);
		
		appChargingSession.reserveUnitRes(sessionId, assignmentID,
				reservedUnits, lifetime, lastAssignmentID);
		
		
		__.post(this, "reserveUnitRes");
		
	}

	
	/**
	 * Unlike the no-argument sessionEnded(), this overload forwards the cause to the application
	 * and leaves appChargingSession, sessionId and the mapper untouched.
	 */
	public void sessionEnded(TpSessionEndedCause cause) {
		
		__.par("sessionId", this.sessionId);
		__.par("report", cause);
		
		__.pre(this, "sessionEnded");
		
		resultHandler.assertMethod("sessionEnded", 1);
		
		appChargingSession.sessionEnded(sessionId, cause);
		
		__.post(this, "sessionEnded");
		
	}

}
