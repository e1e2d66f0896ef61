/*
 * Defines a closed set of communication kinds, such as Phone or Email, as shared instances. During
 * class initialization each is registered under its name in a static map. fromValue turns a name
 * into the one matching instance, and getValue or toString turns it back.
 */
package com.appium.XTE.bt.PresenceService;

import java.util.HashMap;
import java.util.Map;

public class CommunicationMeansType {
	private String value;

	/**
	 * Keep this above Phone and the static block: static initializers run top to bottom, and the
	 * block writes into this map.
	 */
	private static Map<String, CommunicationMeansType> values = new HashMap<>();
	public static final String _Phone = "Phone";
	public static final CommunicationMeansType Phone = new CommunicationMeansType(_Phone);
	public static final String _Chat = "Chat";
	public static final CommunicationMeansType Chat;
	public static final String _Sms = "Sms";
	public static final CommunicationMeansType Sms;
	public static final String _Video = "Video";
	public static final CommunicationMeansType Video;
	public static final String _Web = "Web";
	public static final CommunicationMeansType Web;
	public static final String _Email = "Email";
	public static final CommunicationMeansType Email;
	public static final String _Mms = "Mms";
	public static final CommunicationMeansType Mms;
	public static final String _MeansOther = "MeansOther";
	public static final CommunicationMeansType MeansOther;

	static {
		// Phone was created in its field initializer and is only registered here, under its
		// toString result, the bare name "Phone".
		values.put(String.valueOf(Phone), Phone);
		Chat = new CommunicationMeansType(_Chat);
		values.put(String.valueOf(Chat), Chat);
		Sms = new CommunicationMeansType(_Sms);
		values.put(String.valueOf(Sms), Sms);
		Video = new CommunicationMeansType(_Video);
		values.put(String.valueOf(Video), Video);
		Web = new CommunicationMeansType(_Web);
		values.put(String.valueOf(Web), Web);
		Email = new CommunicationMeansType(_Email);
		values.put(String.valueOf(Email), Email);
		Mms = new CommunicationMeansType(_Mms);
		values.put(String.valueOf(Mms), Mms);
		MeansOther = new CommunicationMeansType(_MeansOther);
		values.put(String.valueOf(MeansOther), MeansOther);
	}

	protected CommunicationMeansType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Case-sensitive exact match: "Sms" returns Sms, "SMS" throws IllegalArgumentException, and
	 * null becomes "null" and throws as well.
	 */
	public static CommunicationMeansType fromValue(String value) {
		CommunicationMeansType retVal = values.get(String.valueOf(value));
		if (retVal == null)
			throw new IllegalArgumentException("Invalid value: " + value);
		return retVal;
	}

	public String toString() {
		return String.valueOf(value);
	}

}
