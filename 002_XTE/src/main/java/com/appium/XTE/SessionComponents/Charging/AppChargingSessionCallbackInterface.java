/*
 * Declares the request side of a charging session: debit, credit and reserve by amount or by
 * units, their direct forms, rating and lifetime extension. It also has queries for the amount,
 * units and lifetime still left, plus release. Every method may throw a checked Exception, so
 * callers must handle or declare it.
 */
package com.appium.XTE.SessionComponents.Charging;

import org.csapi.IpInterface;
import org.csapi.cs.TpApplicationDescription;
import org.csapi.cs.TpChargingParameter;
import org.csapi.cs.TpChargingPrice;
import org.csapi.cs.TpVolume;

public interface AppChargingSessionCallbackInterface {
	public void setCallback(IpInterface callback) throws Exception;

	public void extendLifeTimeReq() throws Exception;

	/**
	 * traceOn and assignmentID are passed through by the implementer; assignmentID lets a later
	 * result be matched to this request.
	 */
	public void debitAmountReq(TpApplicationDescription applicationDescription,
			TpChargingPrice amount, boolean traceOn, int assignmentID)
			throws Exception;

	public void debitUnitReq(TpApplicationDescription applDescription,
			TpVolume[] unit, boolean traceOn, int assignmentID)
			throws Exception;

	/**
	 * Amount reservations take both the requested and the total requested price, unlike
	 * reserveUnitReq, which takes one unit array.
	 */
	public void reserveAmountReq(TpApplicationDescription applicationDescription,
			TpChargingParameter[] chargingParameters,
			TpChargingPrice amountsRequested,
			TpChargingPrice totalAmountsRequested, int assignmentID)
			throws Exception;

	/**
	 * Returns a value instead of reporting through a callback, so the caller waits for the answer.
	 */
	public TpChargingPrice getAmountLeft() throws Exception;

	public void reserveUnitReq(TpApplicationDescription applicationDescription,
			TpChargingParameter[] chargingParameters,
			TpVolume[] unitsRequested, int assignmentID)
			throws Exception;

	public TpVolume[] getUnitLeft() throws Exception;

	public void creditAmountReq(TpApplicationDescription applicationDescription,
			TpChargingPrice amountsRequested, boolean traceOn, int assignmentID)
			throws Exception;

	public void creditUnitReq(TpApplicationDescription applicationDescription,
			TpVolume[] unitsRequested, boolean traceOn, int assignmentID)
			throws Exception;

	public int getLifeTimeLeft() throws Exception;

	public void rateReq(TpChargingParameter[] chargingParameters)
			throws Exception;

	public void directDebitUnitReq(TpApplicationDescription applicationDescription,
			TpChargingParameter[] chargingParameters,
			TpVolume[] unitsRequested, int assignmentID)
			throws Exception;

	public void directDebitAmountReq(TpApplicationDescription applicationDescription,
			TpChargingParameter[] chargingParameters,
			TpChargingPrice amountRequested, int assignmentID)
			throws Exception;

	public void directCreditAmountReq(TpApplicationDescription applicationDescription,
			TpChargingParameter[] chargingParameters,
			TpChargingPrice amountRequested, int assignmentID)
			throws Exception;

	public void directCreditUnitReq(TpApplicationDescription applicationDescription,
			TpChargingParameter[] chargingParameters,
			TpVolume[] amountRequested, int assignmentID)
			throws Exception;

	/**
	 * cause is a plain int, not a typed cause object.
	 */
	public void release(int cause) throws Exception;
}
