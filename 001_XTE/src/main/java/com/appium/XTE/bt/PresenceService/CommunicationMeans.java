/*
 * Describes one contact means as a priority, a contact URI and a CommunicationMeansType tag, all
 * plain fields with no checks.
 */
package com.appium.XTE.bt.PresenceService;

import java.net.URI;

public class CommunicationMeans {
	/**
	 * A primitive float, so it reads 0.0 until set and can never be null; no range is enforced.
	 */
	private float priority;
	private URI contact;
	private CommunicationMeansType type;

	public void setPriority(float priority_) {
		this.priority = priority_;
	}

	public float getPriority() {
		return priority;
	}

	public void setContact(URI contact_) {
		this.contact = contact_;
	}

	public URI getContact() {
		return contact;
	}

	public void setType(CommunicationMeansType type_) {
		this.type = type_;
	}

	public CommunicationMeansType getType() {
		return type;
	}


}
