/*
 * Holds a client's framework event subscriptions and delivers notifications to the client's
 * callback. createNotification stores each criteria under a fresh assignment ID taken from an
 * incrementing counter, and destroyNotification removes it. sendNotifications looks an ID up and
 * turns a comma- or space-separated service ID string into the payload shape chosen by the stored
 * event name. The map and counter are read and changed only inside methods synchronized on this
 * object. sendNotificationTerminated tells the client and empties the map, and getNotifications
 * renders the current entries as HTML.
 */
package com.appium.XTE.ParlayServerFramework;

import com.appium.Log.__;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.csapi.fw.TpFwEventCriteria;
import org.csapi.fw.TpFwEventInfo;
import org.csapi.fw.TpFwEventName;
import org.csapi.fw.fw_application.notification.IpAppEventNotification;
import org.csapi.fw.fw_application.notification.IpEventNotificationPOA;

public class EventNotification extends IpEventNotificationPOA
{
	private IpAppEventNotification callback;
	/**
	 * Last ID handed out. It starts at 0, so the first ID is 1, and removed IDs are never reused.
	 */
	private int lastAssignmentID = 0;
	/**
	 * A TreeMap with Integer keys, so getNotifications lists entries in ascending ID order.
	 */
	private Map eventCriteriaMap = new TreeMap(); // &lt;Integer,
													// TpFwEventCriteria&gt;

	EventNotification(FrameworkSession session,
			org.csapi.IpInterface callback)
	{
		// Narrowed without a remote type check; a wrong reference type fails only when a
		// notification is first delivered.
		this.callback = org.csapi.fw.fw_application.notification.IpAppEventNotificationHelper
				.unchecked_narrow(callback);
		ServerFrameworkConfig.getInstance().registerEventNotifier(this);
	}

	private synchronized int storeNotification(TpFwEventCriteria eventCriteria)
	{
		// Pre-increment: with the counter at 2, the new criteria is stored under 3 and the counter
		// becomes 3.
		int assignmentID = ++lastAssignmentID;
		eventCriteriaMap.put(new Integer(assignmentID), eventCriteria);
		return assignmentID;
	}

	private synchronized void removeNotification(int id)
			throws org.csapi.P_INVALID_ASSIGNMENT_ID
	{
		// remove returns null when no entry exists, so destroying ID 3 a second time throws
		// P_INVALID_ASSIGNMENT_ID.
		if (eventCriteriaMap.remove(new Integer(id)) == null)
			throw new org.csapi.P_INVALID_ASSIGNMENT_ID(
					"Invalid assignment ID: " + id);
	}

	public int createNotification(TpFwEventCriteria tpFwEventCriteria)
			throws org.csapi.TpCommonExceptions,
			org.csapi.fw.P_ACCESS_DENIED,
			org.csapi.P_INVALID_CRITERIA,
			org.csapi.P_INVALID_EVENT_TYPE
	{
		// The union discriminator decides which criteria field is meaningful. The three known
		// names are logged in detail; any other name is logged as a bug but still stored below.
		TpFwEventName eventName = tpFwEventCriteria.discriminator();
		__.par("eventName", eventName);
		if (eventName.equals(TpFwEventName.P_EVENT_FW_NAME_UNDEFINED))
		{
			__.par("EventNameUndefined", tpFwEventCriteria
					.EventNameUndefined());
		}
		else if (eventName.equals(TpFwEventName.P_EVENT_FW_SERVICE_AVAILABLE))
		{
			__.par("ServiceTypeNameList", tpFwEventCriteria
					.ServiceTypeNameList());
		}
		else if (eventName
				.equals(TpFwEventName.P_EVENT_FW_SERVICE_UNAVAILABLE))
		{
			__.par("UnavailableServiceTypeNameList", tpFwEventCriteria
					.UnavailableServiceTypeNameList());
		}
		else
		{
			__.bug("Gateway", "Unexpected TpFwEventName: " + eventName);
		}

		__.arrive("Gateway", "createNotification");
		int assignmentID = storeNotification(tpFwEventCriteria);
		__.par("assignmentID", assignmentID);
		__.depart("Gateway", "createNotification");
		return assignmentID;
	}

	public void destroyNotification(int assignmentID)
			throws org.csapi.TpCommonExceptions,
			org.csapi.fw.P_ACCESS_DENIED,
			org.csapi.P_INVALID_ASSIGNMENT_ID
	{
		__.par("assignmentID", assignmentID);
		__.arrive("Gateway", "destroyNotification");

		removeNotification(assignmentID);

		__.depart("Gateway", "destroyNotification");
	}

	synchronized void sendNotifications(int assignmentID, String serviceIDs)
	{
		TpFwEventCriteria eventCriteria = (TpFwEventCriteria) eventCriteriaMap
				.get(new Integer(assignmentID));
		if (eventCriteria != null)
		{
			List serviceIDSet = new ArrayList();
			// Comma and space both delimit, and runs of them yield no empty tokens: "S1, S2,,S3"
			// gives S1, S2, S3, and an empty string gives an empty array.
			StringTokenizer tokenizer = new StringTokenizer(serviceIDs, ", ");
			while (tokenizer.hasMoreTokens())
				serviceIDSet.add(tokenizer.nextToken());
			String[] serviceIDArray = (String[]) serviceIDSet
					.toArray(new String[serviceIDSet.size()]);

			TpFwEventInfo eventInfo = new TpFwEventInfo();
			TpFwEventName eventName = eventCriteria.discriminator();
			if (eventName.equals(TpFwEventName.P_EVENT_FW_NAME_UNDEFINED))
			{
				// For the undefined event name the raw string is sent unsplit; the two service
				// events send the parsed array.
				eventInfo.EventNameUndefined(serviceIDs);
				__.par("EventNameUndefined", serviceIDs);
				// Delivery runs while this object's lock is held, so subscriptions cannot be
				// created or destroyed until the callback returns.
				sendNotificationInternal(eventInfo, assignmentID);
			}
			else if (eventName
					.equals(TpFwEventName.P_EVENT_FW_SERVICE_AVAILABLE))
			{
				eventInfo.ServiceIDList(serviceIDArray);
				__.par("ServiceIDList", serviceIDArray);
				sendNotificationInternal(eventInfo, assignmentID);
			}
			else if (eventName
					.equals(TpFwEventName.P_EVENT_FW_SERVICE_UNAVAILABLE))
			{
				eventInfo.UnavailableServiceIDList(serviceIDArray);
				__.par("UnavailableServiceIDList", serviceIDArray);
				sendNotificationInternal(eventInfo, assignmentID);
			}
			else
			{
				__.error("Gateway", "Unexpected TpFwEventName: " + eventName);
			}
		}
		else
			__.warning("Gateway",
					"Found no event notification with assignment ID: "
							+ assignmentID);
	}

	private void sendNotificationInternal(TpFwEventInfo eventInfo, int id)
	{
		try
		{
			__.par("assingmentID", id);
			__.pre("Gateway", "reportNotification");
			// Every exception from the client is logged and swallowed, so a failed delivery never
			// reaches sendNotifications' caller.
			callback.reportNotification(eventInfo, id);
			__.post("Gateway", "reportNotification");
		}
		catch (Exception ex)
		{
			__.error("Gateway", "", ex);
		}
	}

	synchronized void sendNotificationTerminated()
	{
		__.pre("Gateway", "notificationTerminated");
		// The map is cleared only after the callback returns; an exception from the callback
		// propagates and leaves the subscriptions in place.
		callback.notificationTerminated();
		__.post("Gateway", "notificationTerminated");
		eventCriteriaMap.clear();
	}

	/**
	 * Builds an HTML fragment with one entry per ID, joined by <BR> and with none trailing.
	 * Example: ID 1 with services A and B reads "1&nbsp;-&nbsp;" + name + ":&nbsp;A,&nbsp;B".
	 */
	synchronized String getNotifications()
	{
		StringBuffer result = new StringBuffer();
		Iterator it = eventCriteriaMap.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry entry = (Map.Entry) it.next();
			Integer assignmentID = (Integer) entry.getKey();
			TpFwEventCriteria eventCriteria = (TpFwEventCriteria) entry
					.getValue();
			TpFwEventName eventName = eventCriteria.discriminator();

			// Entry prefix is the ID, then the event name's string form, for example
			// "3&nbsp;-&nbsp;" followed by the name and ":&nbsp;".
			result.append(assignmentID.intValue()).append("&nbsp;-&nbsp;");
			result.append(eventName).append(":&nbsp;");
			if (eventName.equals(TpFwEventName.P_EVENT_FW_NAME_UNDEFINED))
			{
				String name = eventCriteria.EventNameUndefined();
				result.append(name);
			}
			else if (eventName
					.equals(TpFwEventName.P_EVENT_FW_SERVICE_AVAILABLE))
			{
				String[] serviceIDs = eventCriteria.ServiceTypeNameList();
				for (int k = 0; k < serviceIDs.length; ++k)
				{
					if (k != 0)
						result.append(",&nbsp;");
					result.append(serviceIDs[k]);
				}
			}
			else if (eventName
					.equals(TpFwEventName.P_EVENT_FW_SERVICE_UNAVAILABLE))
			{
				String[] serviceIDs = eventCriteria
						.UnavailableServiceTypeNameList();
				for (int k = 0; k < serviceIDs.length; ++k)
				{
					if (k != 0)
						result.append(",&nbsp;");
					result.append(serviceIDs[k]);
				}
			}
			else
			{
				// Event names outside the three known ones are rendered as a single '?'.
				result.append('?');
			}

			// Separators go only between entries, so one entry has no <BR> and an empty map yields
			// an empty string.
			if (it.hasNext())
				result.append("<BR>");
		}
		return result.toString();
	}
}
