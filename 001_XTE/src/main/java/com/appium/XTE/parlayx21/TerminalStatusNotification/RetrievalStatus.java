/*
 * Emulates an enumeration with three fixed string-backed constants: Retrieved, NotRetrieved and
 * Error. Each constant is built once during static initialization and registered in a shared map
 * under its own string. fromValue uses that map to turn a string back into the same shared
 * instance, and it throws IllegalArgumentException for any string that is not registered.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotification;

import java.util.HashMap;
import java.util.Map;

public class RetrievalStatus {
	private String value;
	private static Map<String, RetrievalStatus> values = new HashMap<String, RetrievalStatus>();

	public static final String _Retrieved = "Retrieved";
	public static final RetrievalStatus Retrieved = new RetrievalStatus(_Retrieved);
	static {
		// This registration has to come after the map and the constant are declared, because
		// static initializers run in textual order.
		values.put(String.valueOf(Retrieved), Retrieved);
	}
	public static final String _NotRetrieved = "NotRetrieved";
	public static final RetrievalStatus NotRetrieved = new RetrievalStatus(_NotRetrieved);
	static {
		values.put(String.valueOf(NotRetrieved), NotRetrieved);
	}
	public static final String _Error = "Error";
	public static final RetrievalStatus Error = new RetrievalStatus(_Error);
	static {
		values.put(String.valueOf(Error), Error);
	}

	protected RetrievalStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public static RetrievalStatus fromValue(String value) {
		// String.valueOf turns a null argument into "null", which is not registered, so null input
		// also ends in IllegalArgumentException.
		RetrievalStatus valueEnum = values.get(String.valueOf(value));
		if (valueEnum == null) {
			throw new IllegalArgumentException("Invalid value: " + value);
		}
		return valueEnum;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
