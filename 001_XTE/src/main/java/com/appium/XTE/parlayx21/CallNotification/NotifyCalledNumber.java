package com.appium.XTE.parlayx21.CallNotification;

/**
 * Class which contains fields of NotifyCalledNumber outgoing webservice
 * (NotifyCalledNumber)
 * 
 * The class contains the following:
 * 	callingParty
 * 		Party which initiated the call
 * 	callingPartyName
 * 		Name of the calling party as presented by network
 * 	calledParty
 * 		Party which was initially called
 * 
 */
public class NotifyCalledNumber {
	/**
	 * No constructor or validation here: every field starts null and stays null until its setter
	 * runs, so callers reading it must allow for absent values.
	 */
	private java.net.URI callingParty;
	private java.lang.String callingPartyName;
	private java.net.URI calledParty;

	/**
	 * Set method for callingParty
	 * 
	 * @param callingParty (URI)
	 * 			Party which initiated the call
	 */
	public void setCallingParty(java.net.URI callingParty) {
		// Stores the reference as given; passing null clears the value.
		this.callingParty = callingParty;
	}

	/**
	 * Returns callingParty
	 * 
	 * @return callingParty (URI) 
	 * 			Party which initiated the call
	 */
	public java.net.URI getCallingParty() {
		return this.callingParty;
	}

	/**
	 * Set method for callingPartyName
	 * 
	 * @param callingPartyName (String)
	 * 			Name of the calling party as presented by network
	 */
	public void setCallingPartyName(java.lang.String callingPartyName) {
		this.callingPartyName = callingPartyName;
	}

	/**
	 * Returns callingPartyName
	 * 
	 * @return callingPartyName (String) 
	 * 			Name of the calling party as presented by network
	 */
	public java.lang.String getCallingPartyName() {
		return this.callingPartyName;
	}

	/**
	 * Set method for calledParty
	 * 
	 * @param calledParty (URI)
	 * 			Party which was initially called
	 * 
	 */
	public void setCalledParty(java.net.URI calledParty) {
		// Nothing checks calledParty against callingParty; both may be equal or null.
		this.calledParty = calledParty;
	}

	/**
	 * Returns calledParty
	 * 
	 * @return calledParty (URI) 
	 * 			Party which was initially called
	 * 
	 */
	public java.net.URI getCalledParty() {
		return this.calledParty;
	}

}
