/*
 * Keeps a replaceable array of user addresses behind synchronized methods, and can drop every user
 * whose AddrString matches one of the given addresses.
 */
package com.appium.XTE.Monitors;

import java.util.HashMap;

import org.csapi.TpAddress;

public class UserSetMonitor {
	private TpAddress[] users;

	public UserSetMonitor(TpAddress[] users) {
		this.users = users;
	}

	public synchronized void setUsers(TpAddress[] users) {
		this.users = users;
	}

	/**
	 * Returns the array it holds, not a copy.
	 */
	public synchronized TpAddress[] getUsers() {
		return users;
	}

	/**
	 * Rebuilds the array through a map keyed by AddrString. The result loses the original order
	 * and keeps one entry per address string, the last one seen. For example, users [a, b, a2],
	 * where a2 has the same string as a, minus addresses [b] gives [a2].
	 */
	public synchronized void removeUsers(TpAddress[] addresses) {
		HashMap hm = new HashMap();
		for (int i = 0; i < users.length; i++) {
			hm.put(users[i].AddrString, users[i]);
		}

		for (int i = 0; i < addresses.length; i++) {
			if (hm.containsKey(addresses[i].AddrString)) {
				hm.remove(addresses[i].AddrString);
			}
		}

		Object[] array = hm.values().toArray();
		TpAddress[] newusers = new TpAddress[array.length];
		for (int i = 0; i < newusers.length; i++) {
			newusers[i] = (TpAddress) array[i];
		}

		this.users = newusers;
	}

	public synchronized int getSize() {
		return users.length;
	}
}
