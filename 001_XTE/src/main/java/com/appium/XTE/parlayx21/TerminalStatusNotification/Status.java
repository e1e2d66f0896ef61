/*
 * Emulates an enumeration with three string-backed constants: Reachable, Unreachable and Busy. It
 * uses the same static registry as RetrievalStatus, so fromValue maps a string back to its shared
 * instance or throws IllegalArgumentException.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotification;

import java.util.HashMap;
import java.util.Map;

public class Status {
	private String value;
	private static Map<String, Status> values = new HashMap<String, Status>();

	public static final String _Reachable = "Reachable";
	public static final Status Reachable = new Status(_Reachable);
	static {
		values.put(String.valueOf(Reachable), Reachable);
	}
	public static final String _Unreachable = "Unreachable";
	public static final Status Unreachable = new Status(_Unreachable);
	static {
		values.put(String.valueOf(Unreachable), Unreachable);
	}
	public static final String _Busy = "Busy";
	public static final Status Busy = new Status(_Busy);
	static {
		values.put(String.valueOf(Busy), Busy);
	}

	protected Status(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public static Status fromValue(String value) {
		// The lookup is case-sensitive: "Busy" returns Busy, but "busy" throws.
		Status valueEnum = values.get(String.valueOf(value));
		if (valueEnum == null) {
			throw new IllegalArgumentException("Invalid value: " + value);
		}
		return valueEnum;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
