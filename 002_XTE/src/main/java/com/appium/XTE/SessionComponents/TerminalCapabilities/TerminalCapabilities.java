package com.appium.XTE.SessionComponents.TerminalCapabilities;

import com.appium.Log.__;
import com.appium.XTE.Config.TermCapConfig;

import org.csapi.TpCommonExceptions;
import org.csapi.termcap.IpTerminalCapabilitiesPOA;
import org.csapi.termcap.P_INVALID_TERMINAL_ID;
import org.csapi.termcap.TpTerminalCapabilities;

/**
 * Servant for the terminal capabilities interface; every answer comes from the TermCapConfig
 * singleton.
 */
public class TerminalCapabilities extends IpTerminalCapabilitiesPOA {
	/**
	 * Retrieves the terminal capabilities of a user.
	 * @param	terminalIdentity	Identity of the terminal for which the information is requested.<br>
	 * Note: The terminal identity will be a string representation of the MSISDN in international number format (for example "+461234567").
	 * @return							The query information.
	 * @throws	TpCommonExceptions
	 * @throws	P_INVALID_TERMINAL_ID	If no capabilities are found for the terminal identity.
	 */
	public TpTerminalCapabilities getTerminalCapabilities(java.lang.String terminalIdentity)
		throws TpCommonExceptions, P_INVALID_TERMINAL_ID {

		__.par("terminalIdentity", terminalIdentity);
		__.arrive(this, "getTerminalCapabilities");

		// A null lookup means no capabilities are configured for the identity; it is reported as
		// P_INVALID_TERMINAL_ID and never returned as null.
		TpTerminalCapabilities result = TermCapConfig.getInstance().getTerminalCapabilities(terminalIdentity);
		// Check if the terminal capabilities is found
		if (result == null) {
			// Throw exception to SCF
			throw new P_INVALID_TERMINAL_ID("Terminal identity " + terminalIdentity + " not found");
		} else {
			// Log the result
			__.par("result",
				"{ "
					+ result.TerminalCapabilities
					+ ", "
					+ result.StatusCode
					+ " }");
		}

		// Reached only on success; the not-found path throws before departure is logged.
		__.info(this, "------ getTerminalCapabilities() ------");
		__.depart(this, "getTerminalCapabilities");

		// Return the result to the SCF
		return result;
	}

	/**
	 * The interface is only logged; there are no callbacks on this interface.
	 */
	public void setCallback(org.csapi.IpInterface appInterface) {
		__.info(this, "setCallback called");
	}

	public void setCallbackWithSessionID(org.csapi.IpInterface appInterface, int sessionID) {
		__.info(this, "setCallbackWithSessionID called");
	}

}
