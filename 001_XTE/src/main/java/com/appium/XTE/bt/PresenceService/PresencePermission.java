/*
 * Pairs a PresenceAttributeType with a yes-or-no decision, both plain fields with no checks.
 */
package com.appium.XTE.bt.PresenceService;

public class PresencePermission {
	private PresenceAttributeType presenceAttribute;
	/**
	 * A primitive boolean, so it is false until set; its getter uses the isX naming form for
	 * booleans.
	 */
	private boolean decision;

	public void setPresenceAttribute(PresenceAttributeType presenceAttribute_) {
		this.presenceAttribute = presenceAttribute_;
	}

	public PresenceAttributeType getPresenceAttribute() {
		return presenceAttribute;
	}

	public void setDecision(boolean decision_) {
		this.decision = decision_;
	}

	public boolean isDecision() {
		return decision;
	}

}
