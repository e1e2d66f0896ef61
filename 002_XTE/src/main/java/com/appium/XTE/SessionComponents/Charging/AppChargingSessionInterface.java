/*
 * Declares the charging results that an application receives: one success (Res) and one failure
 * (Err) method per request kind, plus rating, lifetime and session-end notices. AppChargingSession
 * implements it and forwards each result to the application object, adding its session id. Only
 * setCallback and sessionAborted may throw checked exceptions, so the result methods must report
 * failures without throwing Exception.
 */
package com.appium.XTE.SessionComponents.Charging;

import com.appium.TAS.SessionContainer.CallbackControl;

import org.csapi.IpInterface;
import org.csapi.cs.TpChargingError;
import org.csapi.cs.TpChargingPrice;
import org.csapi.cs.TpPriceVolume;
import org.csapi.cs.TpSessionEndedCause;
import org.csapi.cs.TpVolume;

/**
 * Extending CallbackControl lets holders of this type also redirect where callbacks go.
 */
public interface AppChargingSessionInterface extends CallbackControl {
	public void setCallback(IpInterface callback) throws Exception;

	/**
	 * The int is named cause here but sessionID in AppChargingSession, and the implementation does
	 * nothing with it.
	 */
	public void sessionAborted(int cause) throws Exception;

	/**
	 * In each Err/Res pair, assignmentID names the request being answered and lastAssignmentID is
	 * passed along with it; the error variant keeps both ids.
	 */
	public void creditAmountErr(int assignmentID, TpChargingError error,
			int lastAssignmentID);

	public void creditAmountRes(int assignmentID,
			TpChargingPrice creditedAmount, TpChargingPrice totalReservedAmount,
			int lastAssignmentID);

	public void creditUnitErr(int assignmentID, TpChargingError error,
			int lastAssignmentID);

	/**
	 * The unit results carry TpVolume arrays where the amount results carry TpChargingPrice.
	 */
	public void creditUnitRes(int assignmentID, TpVolume[] creditedUnits,
			TpVolume[] totalReservedUnits, int lastAssignmentID);

	public void debitAmountErr(int assignmentID, TpChargingError error,
			int lastAssignmentID);

	public void debitAmountRes(int assignmentID, TpChargingPrice debitedAmount,
			TpChargingPrice totalReservedAmount, int lastAssignmentID);

	public void debitUnitErr(int assignmentID, TpChargingError error,
			int lastAssignmentID);

	public void debitUnitRes(int assignmentID, TpVolume[] debitedUnits,
			TpVolume[] totalReservedUnits, int lastAssignmentID);

	public void directCreditAmountErr(int assignmentID,
			TpChargingError error, int lastAssignmentID);

	public void directCreditAmountRes(int assignmentID,
			TpChargingPrice creditedAmount, int lastAssignmentID);

	public void directCreditUnitErr(int assignmentID, TpChargingError error,
			int lastAssignmentID);

	public void directCreditUnitRes(int assignmentID,
			TpVolume[] creditedUnits, int lastAssignmentID);

	public void directDebitAmountErr(int assignmentID,
			TpChargingError error, int lastAssignmentID);

	public void directDebitAmountRes(int assignmentID,
			TpChargingPrice debitedAmount, int lastAssignmentID);

	public void directDebitUnitErr(int assignmentID, TpChargingError error,
			int lastAssignmentID);

	public void directDebitUnitRes(int assignmentID, TpVolume[] debitedUnits,
			int lastAssignmentID);

	public void extendLifeTimeErr(TpChargingError error);

	public void extendLifeTimeRes(int lifeTime);

	public void rateErr(TpChargingError error);

	/**
	 * lifetime comes with the applied rates, matching the lifetime argument of the reserve
	 * results.
	 */
	public void rateRes(TpPriceVolume[] appliedRates, int lifetime);

	public void reserveAmountErr(int assignmentID, TpChargingError error,
			int lastAssignmentID);

	public void reserveAmountRes(int assignmentID, TpChargingPrice reservedAmount,
			int lifetime, int lastAssignmentID);

	public void reserveUnitErr(int assignmentID, TpChargingError error,
			int lastAssignmentID);

	public void reserveUnitRes(int assignmentID, TpVolume[] reservedUnits,
			int lifetime, int lastAssignmentID);

	/**
	 * Takes a typed end cause, unlike the parameterless sessionEnded that AppChargingSession adds
	 * for clearing its state.
	 */
	public void sessionEnded(TpSessionEndedCause cause);


}
