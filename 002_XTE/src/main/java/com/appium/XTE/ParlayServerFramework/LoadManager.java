/*
 * Serves the framework side of load management for one framework session. The constructor narrows
 * the application's callback and registers the instance with ParlayLoadControlConfig,
 * ServerFrameworkConfig and LoadHandler. Inbound calls record the load level the application
 * reports, forwarding it to LoadHandler under the session's client application ID, and add or
 * remove service IDs in a synchronized set of load-notification subscriptions. The send methods go
 * the other way, calling the application's callback to query its load, suspend or resume
 * notifications, or push a load level for one service. The getters expose the subscriptions and
 * the last reported level as strings.
 */
package com.appium.XTE.ParlayServerFramework;

import com.appium.Log.__;
import com.appium.XTE.Config.ParlayLoadControlConfig;
import com.appium.XTE.LoadHandler;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import org.csapi.IpInterface;
import org.csapi.P_UNAUTHORISED_PARAMETER_VALUE;
import org.csapi.TpCommonExceptions;
import org.csapi.TpTimeInterval;
import org.csapi.fw.P_INVALID_SERVICE_ID;
import org.csapi.fw.P_SERVICE_NOT_ENABLED;
import org.csapi.fw.TpLoadLevel;
import org.csapi.fw.TpLoadStatistic;
import org.csapi.fw.TpLoadStatisticData;
import org.csapi.fw.TpLoadStatisticEntityID;
import org.csapi.fw.TpLoadStatisticError;
import org.csapi.fw.TpLoadStatisticInfo;
import org.csapi.fw.fw_application.integrity.IpAppLoadManager;
import org.csapi.fw.fw_application.integrity.IpAppLoadManagerHelper;
import org.csapi.fw.fw_application.integrity.IpLoadManagerPOA;

public class LoadManager extends IpLoadManagerPOA
{
	/**
	 * Narrowed with unchecked_narrow, which skips the remote type check that narrow performs;
	 * every send method calls through this reference.
	 */
	private IpAppLoadManager callback;
	/**
	 * Stays null until the first reportLoad, so getReportedLoad returns the string "null" before
	 * then.
	 */
	private TpLoadLevel loadLevel = null;
	private FrameworkSession session;
	/**
	 * Collections.synchronizedSet makes each single add, addAll or removeAll atomic, but iteration
	 * must still hold the set's own lock, as both getters do; a duplicate ID collapses to one
	 * entry.
	 */
	private Set loadEnabledServices = Collections.synchronizedSet(new HashSet());
	
	LoadManager(FrameworkSession new_session, IpInterface _callback)
	{
		session = new_session;
		callback = IpAppLoadManagerHelper.unchecked_narrow(_callback);
		// The callback is narrowed first so that it is already set when this instance is handed to
		// the three holders below.
		ParlayLoadControlConfig.getInstance().registerLoadManager(this);
		ServerFrameworkConfig.getInstance().registerLoadManager(this);
		LoadHandler.setLoadManager(this);
	}
	
	public void reportLoad(TpLoadLevel loadLevel) throws TpCommonExceptions
	{
		__.par("loadLevel", loadLevel);
		__.arrive(this, "reportLoad");
		
		// Kept for getReportedLoad and also passed on as its integer value to LoadHandler, keyed
		// by the client application ID of this session's domain.
		this.loadLevel = loadLevel;
		
		LoadHandler.setLoadLevel(session.clientDomain.DomainID.ClientAppID(), loadLevel.value());
		
		__.depart(this, "reportLoad");
	}

	public void queryLoadReq(String[] serviceIDs, TpTimeInterval timeInterval) throws TpCommonExceptions, P_INVALID_SERVICE_ID, P_SERVICE_NOT_ENABLED, P_UNAUTHORISED_PARAMETER_VALUE
	{
		__.par("serviceIDs", serviceIDs);
		__.par("timeInterval", timeInterval.StartTime + " - " + timeInterval.StopTime);
		__.arrive(this, "queryLoadReq");

		__.depart(this, "queryLoadReq");
	}

	public void queryAppLoadRes(TpLoadStatistic[] loadStatistics) throws TpCommonExceptions
	{
		__.arrive(this, "queryAppLoadRes");

		__.depart(this, "queryAppLoadRes");
	}

	public void queryAppLoadErr(TpLoadStatisticError loadStatisticsError) throws TpCommonExceptions
	{
		__.arrive(this, "queryAppLoadErr");

		__.depart(this, "queryAppLoadErr");
	}

	public void createLoadLevelNotification(String[] serviceIDs) throws TpCommonExceptions, P_INVALID_SERVICE_ID,
		P_UNAUTHORISED_PARAMETER_VALUE
	{
		__.par("serviceIDs", serviceIDs);
		__.arrive(this, "createLoadLevelNotification");
		
		// Every ID is checked before any is added, so one rejected ID leaves the set unchanged;
		// with verifyServiceID as shown, none is rejected.
		for (int i = 0; i < serviceIDs.length; ++i)
			if (!verifyServiceID(serviceIDs[i]))
				throw new P_INVALID_SERVICE_ID("Service ID not recognized by framework: " + serviceIDs[i]);
		
		// IDs already subscribed are ignored by the set, so repeating a create has no further
		// effect.
		loadEnabledServices.addAll((Collection) Arrays.asList(serviceIDs));
		__.depart(this, "createLoadLevelNotification");
	}

	public void destroyLoadLevelNotification(
		String[] serviceIDs)
		throws TpCommonExceptions, P_INVALID_SERVICE_ID,
		P_UNAUTHORISED_PARAMETER_VALUE
	{
		__.par("serviceIDs", serviceIDs);		
		__.arrive(this, "destroyLoadLevelNotification");
		
		// IDs that are not currently subscribed are ignored, and no ID is validated here.
		loadEnabledServices.removeAll((Collection) Arrays.asList(serviceIDs));

		__.depart(this, "destroyLoadLevelNotification");
	}

	public void resumeNotification(
		String[] serviceIDs)
		throws TpCommonExceptions, P_INVALID_SERVICE_ID,
		P_SERVICE_NOT_ENABLED, 
		P_UNAUTHORISED_PARAMETER_VALUE
	{
		__.par("serviceIDs", serviceIDs);
		__.arrive(this, "resumeNotification");
		__.depart(this, "resumeNotification");
	}

	public void suspendNotification(String[] serviceIDs)
		throws TpCommonExceptions, P_INVALID_SERVICE_ID,
		P_SERVICE_NOT_ENABLED, 
		P_UNAUTHORISED_PARAMETER_VALUE
	{
		__.par("serviceIDs", serviceIDs);
		__.arrive(this, "suspendNotification");
		__.depart(this, "suspendNotification");
	}
	
	/*
	 * Invokes the actual callback interface of application.
	 */
	void sendQueryAppLoadReq(String start, String stop)
	{
		__.par("timeInterval", start + " - " + stop);
		__.pre(this, "queryAppLoadReq");
		callback.queryAppLoadReq(new TpTimeInterval(start, stop));
		__.post(this, "queryAppLoadReq");
	}
	
	void sendSuspendNotification()
	{
		__.pre(this, "suspendNotification");
		callback.suspendNotification();
		__.post(this, "suspendNotification");
	}
	
	void sendResumeNotification()
	{
		__.pre(this, "resumeNotification");
		callback.resumeNotification();
		__.post(this, "resumeNotification");
	}
	
	public void sendLoadLevelNotification(String serviceId, int loadLevel)
	{
		__.par("serviceID", serviceId);
		__.par("loadLevel", loadLevel);
		
		__.pre(this, "sendLoadLevelNotification");

		// The notification always carries exactly one statistic, for the given service, with
		// LoadValue fixed at 0.0 so that only the level carries information.
		TpLoadStatistic [] stats = new TpLoadStatistic[1];
		
		stats[0] = new TpLoadStatistic();
	
		TpLoadStatisticEntityID entId = new TpLoadStatisticEntityID();
		entId.ServiceID(serviceId);
		
		TpLoadStatisticInfo info = new TpLoadStatisticInfo();
		
		TpLoadStatisticData data = new TpLoadStatisticData();
		// The int must be a valid ordinal of the TpLoadLevel enum for from_int to convert it.
		data.LoadLevel = TpLoadLevel.from_int(loadLevel);
		data.LoadValue = 0.0F;
		
		info.LoadStatisticData(data);
	
		Calendar cal = GregorianCalendar.getInstance();
		// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe,
		// between concurrent notifications; the timestamp is the framework's local time in this
		// pattern.
		SimpleDateFormat translateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		
		stats[0].LoadStatisticEntityID = entId;
		stats[0].LoadStatisticInfo = info;
		stats[0].TimeStamp = translateFormat.format(cal.getTime());
		
		callback.loadLevelNotification(stats);
		
		__.post(this, "sendLoadLevelNotification");		
	}
	
	public String getLoadEnabledServiceIds()
	{
		StringBuffer result = new StringBuffer();
		
		// A synchronizedSet must be locked by hand while iterating; without this, a concurrent
		// create or destroy could throw ConcurrentModificationException.
		synchronized (loadEnabledServices)
		{
		for (Iterator it = loadEnabledServices.iterator(); it.hasNext();)
		{
			String serviceId = (String) it.next();
			result.append(serviceId);
			// The separator goes only between entries: {"A","B"} gives "A<BR>B", a single entry
			// gives "A", an empty set gives "". Order follows the HashSet and is not sorted.
			if (it.hasNext())
		          result.append("<BR>"); 
		}
		}

		return result.toString();
	}
	
	public String[] getLoadEnabledServices()
	{
		LinkedList list = new LinkedList();
		// The copy is taken under the lock, so the returned array is a snapshot that later
		// subscription changes do not affect.
		synchronized (loadEnabledServices)
		{
		for (Iterator it = loadEnabledServices.iterator(); it.hasNext();)
		    list.add((String) it.next()); 
		}
		return (String[]) list.toArray(new String[0]);
	}
	
	String getReportedLoad()
	{
		// String.valueOf is applied to the enum object, not to its integer value.
		return String.valueOf(loadLevel);
	}
	
	
	// Every service ID is accepted.
	private boolean verifyServiceID(String serviceID)
	{
		return true;
	}
}
