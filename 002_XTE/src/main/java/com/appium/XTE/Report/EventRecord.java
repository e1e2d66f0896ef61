package com.appium.XTE.Report;

import com.appium.XTE.SessionComponents.EventHandling.Event;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A class that is used in the report thread. Represent one event for a
 * certain call.
 */
public final class EventRecord implements Serializable {
	private long time;
	private long deltaT = 0;
	private int eventType;
	private String additionalInfo;

	/**
	 * Padding source for format(); a requested length must not exceed this string's length.
	 */
	private static String space = "                                                                      ";

	private static SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.SSS");
	private static DecimalFormat msFormat = new DecimalFormat("0000000");

	/**
	 * Constructor, called after an event is done.
	 * 
	 * @param time
	 *                the time when an event is done.
	 * @param deltaT
	 *                the time between this event and the previous one.
	 * @param event
	 *                the event.
	 */
	public EventRecord(long time, long deltaT, int event) {
		this.time = time;
		this.deltaT = deltaT;
		this.eventType = event;
	}

	/**
	 * Constructor, called after an event is done.
	 */
	public EventRecord(long time, long deltaT, int event,
			String additionalInfo) {
		this.time = time;
		this.deltaT = deltaT;
		this.eventType = event;
		this.additionalInfo = additionalInfo;
	}

	/**
	 * Converts a report to one line of text.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		// "HH:mm:ss.SSS" gives 12 characters, padded to a 15-column field.
		String timeString = format(formatter.format(new Date(time)), 15);
		String formattedAdditionalInfo = "";
		// Types 52 and 55 get a "Say: " prefix and 56 a "User: " prefix; any other type shows
		// additionalInfo unchanged.
		switch (eventType) {
		case 52:
		case 55:
			formattedAdditionalInfo = formatMessage(false, additionalInfo);
			break;
		case 56:
			formattedAdditionalInfo = formatMessage(true, additionalInfo);
			break;
		default:
			formattedAdditionalInfo = additionalInfo;
		}

		synchronized (result) {
			result.append(timeString);
			result.append(Event.getEventString(eventType));
			// deltaT is zero-padded to seven digits, e.g. 42 prints as "0000042".
			result.append(msFormat.format(deltaT));
			result.append(" ms  ");
			// Extra info is appended only when present, padded or cut to 60 columns.
			if (formattedAdditionalInfo != null && !formattedAdditionalInfo.equals(""))
				result.append(format(formattedAdditionalInfo, 60));
		}
		return result.toString();
	}

	/**
	 * Returns a tag for this event, to be used when generating scenario logs.
	 */
	public String getScenarioTag() {
		return Event.getEventString(eventType);
	}

	public long getTime() {
		return time;
	}

	public long getDeltaT() {
		return deltaT;
	}

	/**
	 * Pads or truncates a string so that it is <code>length</code> characters
	 * long.
	 */
	private String format(String s, int length) {
		StringBuffer result = new StringBuffer();
		if (s != null) {
			if (s.length() < length) {
				result.append(s);
				result.append(space.substring(0, length - s.length()));
			} else {
				result.append(s.substring(0, length - 4));
				result.append("... ");
			}
		} else {
			result.append("null");
		}
		return result.toString();
	}

	private String formatMessage(boolean user, String uiMessage) {
		StringBuffer result = new StringBuffer();
		if (user)
			result.append("User: ");
		else
			result.append("Say: ");

		result.append(uiMessage);
		return result.toString();
	}

	/**
	 * Fields are written in a fixed order; readObject must read the same types in the same order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeLong(time);
		out.writeLong(deltaT);
		out.writeInt(eventType);
		out.writeObject(additionalInfo);
	}

	/**
	 * Mirrors writeObject's order: time, deltaT, eventType, additionalInfo.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		time = in.readLong();
		deltaT = in.readLong();
		eventType = in.readInt();
		additionalInfo = (String) in.readObject();
	}
}
