/*
 * Pairs one attribute's tagged type and value with a free-text note and the Calendar of its last
 * change.
 */
package com.appium.XTE.bt.PresenceService;

import java.util.Calendar;

public class PresenceAttribute {
	/**
	 * Stored and returned as the same mutable Calendar object, so changing it through
	 * getLastChange changes this attribute too.
	 */
	private Calendar lastChange;
	private String note;
	private AttributeTypeAndValue typeAndValue;

	public void setLastChange(Calendar lastChange_) {
		this.lastChange = lastChange_;
	}

	public Calendar getLastChange() {
		return lastChange;
	}

	public void setNote(String note_) {
		this.note = note_;
	}

	public String getNote() {
		return note;
	}

	public void setTypeAndValue(AttributeTypeAndValue typeAndValue_) {
		this.typeAndValue = typeAndValue_;
	}

	public AttributeTypeAndValue getTypeAndValue() {
		return typeAndValue;
	}

}
