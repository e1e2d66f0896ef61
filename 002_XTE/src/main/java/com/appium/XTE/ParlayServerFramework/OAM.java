/*
 * Answers the application's time query with the framework's current time and, through getAppTime,
 * asks the application for its time in turn. Both directions stamp the current framework time with
 * one shared formatter whose pattern is yyyy-MM-dd HH:mm:ss.SSS. The constructor narrows the
 * callback without a type check and registers the instance with ServerFrameworkConfig.
 */
package com.appium.XTE.ParlayServerFramework;

import com.appium.Log.__;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_TIME_AND_DATE_FORMAT;
import org.csapi.TpCommonExceptions;
import org.csapi.fw.fw_application.integrity.IpAppOAM;
import org.csapi.fw.fw_application.integrity.IpAppOAMHelper;
import org.csapi.fw.fw_application.integrity.IpOAMPOA;

public class OAM extends IpOAMPOA
{
	private IpAppOAM callback;
	/**
	 * Shared by both methods; SimpleDateFormat is not thread-safe, so every use locks on it.
	 */
	private DateFormat formatter;
	
	OAM(FrameworkSession frameworkSession, IpInterface _callback)
	{
		formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss.SSS");
		callback = IpAppOAMHelper.unchecked_narrow(_callback);
		ServerFrameworkConfig.getInstance().registerOAM(this);
	}

	/**
	 * Query for the date & time of the framework
	 * @param systemDateAndTime date & time of the application.
	 * @return date & time of the framework, in the format yyyy-MM-dd HH:mm:ss.SSS
	 */
	public String systemDateTimeQuery(java.lang.String systemDateAndTime) 
			throws TpCommonExceptions, P_INVALID_TIME_AND_DATE_FORMAT
	{
		__.par("systemDateAndTime", systemDateAndTime);
		__.arrive("Gateway", "systemDateTimeQuery");
		
		// The application's time is only logged; the reply does not depend on it.
		__.info("Gateway", "Received system time: " + systemDateAndTime);
		
		String dateString;
		synchronized (formatter) { dateString = formatter.format (new Date()); }
		__.par("systemDateAndTime", dateString);
	
		__.depart("Gateway", "systemDateTimeQuery");
		return dateString;
	}

	// Queries the application's date & time
	String getAppTime()
	{
		String dateString;
		// The framework's own current time is sent as the argument, and the application's reply is
		// returned unchanged without parsing or comparison.
		synchronized (formatter) { dateString = formatter.format (new Date()); }
		__.par("systemDateAndTime", dateString);
		__.pre("Gateway", "systemDateTimeQuery");
		String result = callback.systemDateTimeQuery(dateString);
		__.par("dateAndTime", result);
		__.post("Gateway", "systemDateTimeQuery");
		return result;
	}

}
