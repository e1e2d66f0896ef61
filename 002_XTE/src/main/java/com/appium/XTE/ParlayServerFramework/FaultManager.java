/*
 * Framework-side fault manager for one client. Inbound calls from the client (activity tests,
 * unavailability reports, and fault statistics requests, results and errors) are only traced and
 * change no state. The package-level send methods push indications to the client's fault manager
 * callback. The constructor narrows that callback and registers this object with the shared
 * ServerFrameworkConfig. The direct send methods let callback exceptions propagate;
 * sendAppUnavailableInd instead finds its target method reflectively, accepting a no-argument or a
 * String-argument form, and logs most failures.
 */
package com.appium.XTE.ParlayServerFramework;

import com.appium.Log.__;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Random;

import org.csapi.IpInterface;
import org.csapi.TpTimeInterval;
import org.csapi.fw.TpFaultStatisticsError;
import org.csapi.fw.TpFaultStatsRecord;
import org.csapi.fw.TpFwUnavailReason;
import org.csapi.fw.TpInterfaceFault;
import org.csapi.fw.TpSvcUnavailReason;
import org.csapi.fw.fw_application.integrity.IpAppFaultManager;
import org.csapi.fw.fw_application.integrity.IpFaultManagerPOA;
import org.omg.CORBA.SystemException;

public class FaultManager extends IpFaultManagerPOA
{
	private IpAppFaultManager callback;
	/**
	 * Per-instance source of activity test IDs for sendAppActivityTestReq.
	 */
	private Random random = new Random();

	FaultManager(FrameworkSession session, IpInterface callback)
	{
		this.callback = org.csapi.fw.fw_application.integrity.IpAppFaultManagerHelper
				.unchecked_narrow(callback);

		ServerFrameworkConfig.getInstance().registerFaultManager(this);
	}

	public void activityTestReq(int activityTestID, String svcID)
			throws org.csapi.TpCommonExceptions,
			org.csapi.fw.P_INVALID_SERVICE_ID,
			org.csapi.P_UNAUTHORISED_PARAMETER_VALUE
	{
		__.par("activityTestID", activityTestID);
		__.par("svcID", svcID);
		__.arrive("Gateway", "activityTestReq");

		__.depart("Gateway", "activityTestReq");
	}

	public void appActivityTestRes(int activityTestID,
			String activityTestResult) throws org.csapi.TpCommonExceptions,
			org.csapi.fw.P_INVALID_SERVICE_ID,
			org.csapi.fw.P_INVALID_ACTIVITY_TEST_ID
	{
		__.par("activityTestID", activityTestID);
		__.par("activityTestResult", activityTestResult);
		__.arrive("Gateway", "appActivityTestRes");

		__.depart("Gateway", "appActivityTestRes");
	}

	public void svcUnavailableInd(String serviceID)
			throws org.csapi.TpCommonExceptions,
			org.csapi.fw.P_INVALID_SERVICE_ID,
			org.csapi.P_UNAUTHORISED_PARAMETER_VALUE
	{
		__.par("serviceID", serviceID);
		__.arrive("Gateway", "svcUnavailableInd");

		__.depart("Gateway", "svcUnavailableInd");
	}

	public void genFaultStatsRecordReq(TpTimeInterval timePeriod,
			String[] serviceIDs) throws org.csapi.TpCommonExceptions,
			org.csapi.fw.P_INVALID_SERVICE_ID,
			org.csapi.P_UNAUTHORISED_PARAMETER_VALUE
	{
		// timePeriod must be non-null, because its fields are read for the trace.
		__.par("timePeriod", timePeriod.StartTime + " - "
				+ timePeriod.StopTime);
		__.par("serviceIDs", serviceIDs);
		__.arrive("Gateway", "genFaultStatsRecordReq");

		__.depart("Gateway", "genFaultStatsRecordReq");
	}

	public void appActivityTestErr(int activityTestID)
			throws org.csapi.TpCommonExceptions,
			org.csapi.fw.P_INVALID_ACTIVITY_TEST_ID
	{
		__.par("activityTestID", activityTestID);
		__.arrive("Gateway", "appActivityTestErr");

		__.depart("Gateway", "appActivityTestErr");
	}

	public void appUnavailableInd(String serviceID)
			throws org.csapi.TpCommonExceptions
	{
		__.par("serviceID", serviceID);
		__.arrive("Gateway", "appUnavailableInd");

		__.depart("Gateway", "appUnavailableInd");
	}

	public void genFaultStatsRecordRes(TpFaultStatsRecord faultStatistics)
			throws org.csapi.TpCommonExceptions
	{
		__.arrive("Gateway", "genFaultStatsRecordRes");

		__.depart("Gateway", "genFaultStatsRecordRes");
	}

	public void genFaultStatsRecordErr(
			TpFaultStatisticsError faultStatisticsError)
			throws org.csapi.TpCommonExceptions
	{
		__.arrive("Gateway", "genFaultStatsRecordErr");

		__.depart("Gateway", "genFaultStatsRecordErr");
	}

	void sendAppActivityTestReq()
	{
		// Any int, including zero or negative. IDs are not recorded, so a later appActivityTestRes
		// is traced the same way whatever ID it carries.
		int activityTestID = random.nextInt();
		__.par("activityTestID", activityTestID);
		__.pre("Gateway", "appActivityTestReq");
		this.callback.appActivityTestReq(activityTestID);
		__.post("Gateway", "appActivityTestReq");
	}

	void sendFwFaultReportInd(TpInterfaceFault fault)
	{
		__.par("fault", fault);
		__.pre("Gateway", "fwFaultReportInd");
		callback.fwFaultReportInd(fault);
		__.post("Gateway", "fwFaultReportInd");
	}

	void sendFwFaultRecoveryInd(TpInterfaceFault fault)
	{
		__.par("fault", fault);
		__.pre("Gateway", "fwFaultRecoveryInd");
		callback.fwFaultRecoveryInd(fault);
		__.post("Gateway", "fwFaultRecoveryInd");
	}

	void sendSvcUnavailableInd(String serviceID, TpSvcUnavailReason reason)
	{
		__.par("serviceID", serviceID);
		__.par("reason", reason);
		__.pre("Gateway", "svcUnavailableInd");
		callback.svcUnavailableInd(serviceID, reason);
		__.post("Gateway", "svcUnavailableInd");
	}

	void sendAppUnavailableInd(String serviceID)
	{
		Method method;
		Object[] args;
		try
		{
			// A null parameter-type array looks up the public no-argument form. It is tried first,
			// so if both forms exist the no-argument one is called and serviceID is neither sent
			// nor logged.
			method = callback.getClass().getMethod("appUnavailableInd",
					null);
			args = null;
		}
		catch (NoSuchMethodException nsmex)
		{
			try
			{

				// Fallback to the single String form; for example, a callback class declaring only
				// appUnavailableInd(String) receives serviceID.
				method = callback.getClass().getMethod("appUnavailableInd",
						new Class[] { String.class });
				args = new Object[] { serviceID };
				__.par("serviceID", serviceID);
			}
			catch (NoSuchMethodException nsmex2)
			{
				__.error(
						"Gateway",
						"Can not find appUnavailableInd method, wrong Parlay version?");
				// If neither form is found, nothing is sent.
				return;
			}
		}

		try
		{
			__.pre("Gateway", "appUnavailableInd");
			method.invoke(callback, args);
			__.post("Gateway", "appUnavailableInd");
		}
		catch (InvocationTargetException ex)
		{
			// A CORBA SystemException thrown by the client is rethrown unchecked, so callers see
			// communication failures just as with the direct send methods; any other exception
			// from the client is only logged.
			Throwable targetEx = ex.getCause();
			// Re-throw SystemException
			if (targetEx instanceof SystemException)
				throw (SystemException) targetEx;
			else
				__.error("Gateway",
						"Got InvocationTargetException on appUnavailableInd",
						targetEx);
		}
		catch (Exception e)
		{
			// Catches reflection failures such as IllegalAccessException, which are logged and not
			// propagated.
			__.error("Gateway", "Failed to invoke appUnavailableInd method", e);
		}
	}

	void sendFwUnavailableInd(TpFwUnavailReason reason)
	{
		__.par("reason", reason);
		__.pre("Gateway", "fwUnavailableInd");
		callback.fwUnavailableInd(reason);
		__.post("Gateway", "fwUnavailableInd");
	}

	void sendGenFaultStatsRecordReq(String start, String stop)
	{
		__.par("timePeriod", start + " - " + stop);
		__.pre("Gateway", "genFaultStatsRecordReq");
		// start and stop go into TpTimeInterval as given, with no format check.
		callback.genFaultStatsRecordReq(new TpTimeInterval(start, stop));
		__.post("Gateway", "genFaultStatsRecordReq");
	}
}
