/*
 * Lets the user configure a list of provisional SIP responses, each a response code with a delay
 * in milliseconds, for one index of a SIPMonitor. On commit, and only once SIPInitModule reports
 * that the monitors are initialized, the rows are turned into parallel arrays of codes and delays
 * and passed to monitor.setResponse. Conflicts are reported back onto the offending row's delay
 * property and the commit is rejected. An empty list is passed to the monitor as null arrays.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.XTE.Monitors.SIPMonitor;
import com.appium.XTE.SIPInitModule;

public class ProvisionalResponseConfig extends XNodeConfigObject {

	private static final int RESPONSE = 0;

	/**
	 * Static, so every instance shares the tree set by the most recent configUpdated call, and
	 * provisionalCodes and provisionalDelays read that shared tree.
	 */
	private static XNode rootXNode;
	private SIPMonitor monitor;
	/**
	 * Passed to the monitor to identify which response slot this config controls.
	 */
	private int index;

	public ProvisionalResponseConfig(SIPMonitor monitor, int index) {
		this.monitor = monitor;
		this.index = index;
	}

	@Override
	protected void refreshReadOnlyInfo(XNode rootXNode) {
	}

	@Override
	protected String getId() {
		return "Response Config";
	}

	@Override
	protected String getDescription() {
		return "Provisional Response Config";
	}

	private static final String PROVISIONAL_RESPONSE_DESCRIPTION = "Provisional Response Config";
	private static final int RESPONSE_PROVISIONAL_RESPONSE = 0;

	@Override
	protected XNode getRootTemplate() {
		XNode template = newSectionsXNode(new String[] { "" });
		template.childTemplates[RESPONSE] = getResponseTemplate();
		return template;
	}

	@Override
	protected boolean configUpdated(XNode rootXNode) {
		// Must be stored before provisionalCodes and provisionalDelays run, because both read it.
		ProvisionalResponseConfig.rootXNode = rootXNode;
		// Before the monitors are initialized the tree is stored but nothing is sent, and the
		// commit is accepted.
		if (SIPInitModule.monitorsInitialized == true) {
			int[] codes = provisionalCodes();
			int[] times = provisionalDelays();
			
			// Both arrays have one entry per row, so they are either both empty or both filled.
			if (codes.length > 0 && times.length > 0) {
				try {
					int res = monitor.setResponse(this.index, codes, times, false);
					// A non-negative result is the index of a row whose delay clashes with another
					// row's, so the error is attached to that row's delay property (index 1).
					if (res >= 0) {
						rootXNode.children[RESPONSE].children[0].children[res].properties[1].error =
							"Error in configuration, two responses with the same responseTime is not allowed.";
						this.setStatusDescription("Error in configuration, two responses " +
								"with the same responseTime is not allowed.");
						return false;
					}
				} catch (IllegalArgumentException ex) {
					// Marks the row with the largest delay; because of <=, ties go to the later
					// row, so delays {100, 300, 300} mark row 2.
					int high = 0;
					int highIndex = 0;
					for (int i = 0; i < times.length; i++) {
						if (high <= times[i]) {
							high = times[i];
							highIndex = i;
						}
					}
					rootXNode.children[RESPONSE].children[0].children[highIndex].properties[1].error =
						"Provisional response time is configured with a value greater than the current final response time.";
					this.setStatusDescription(
						"Provisional response time is configured with a value greater than the current final response time.");
					return false;
				}
			} else {
				// With no rows, null arrays are passed; a non-negative result rejects the commit.
				int res = monitor.setResponse(this.index,  null, null, false);
				if (res >= 0) return false;
			}
			refreshReadOnlyInfo(rootXNode);
		}
		return true;
	}

	/********************
	 * Response Section *
	 ********************/

	/*
	 * Global methods
	 */
	protected XNode getResponseTemplate() {
		XNode rootTemplate = newSectionsXNode(new String[] { "Provisional Response Configuration" });
		rootTemplate.description = "";

		rootTemplate.childTemplates[0] = getProvisionalResponseConfigurationTemplate();

		return rootTemplate;
	}

	/**
	 * Response constants
	 */
	private static String[] responseChoices = { "100: Trying",
			"180: Ringing", "181: Call Is Being Forwarded", "182: Queued",
			"183: Session Progress" };

	/**
	 * Response list properties
	 */
	private static final int RESPONSE_LIST_CODE = 0;
	private static final int RESPONSE_LIST_RESPONSE_DELAY = 1;
	private static final int RESPONSE__LIST_SIZE = 2;

	private XChoice[] getResponseChoices() {
		XChoice[] result = new XChoice[responseChoices.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = new XChoice(responseChoices[i], Integer.toString(i));
		}
		return result;
	}

	protected XNode getProvisionalResponseConfigurationTemplate() {
		// PROVISIONAL LIST
		XNode template = newXNodeWithOneChildType(0, "");

		// Each row has two properties: a code choice at index 0 and a delay at index 1.
		template.childTemplates[0] = newXNode(RESPONSE__LIST_SIZE);
		template.childTemplates[0].properties[RESPONSE_LIST_CODE].name = "Response code";
		template.childTemplates[0].properties[RESPONSE_LIST_CODE].choices = getResponseChoices();
		template.childTemplates[0].properties[RESPONSE_LIST_CODE].value.anInt(0);
		template.childTemplates[0].properties[RESPONSE_LIST_CODE].description = "Select response code";

		template.childTemplates[0].properties[RESPONSE_LIST_RESPONSE_DELAY].name = "Response delay";
		template.childTemplates[0].properties[RESPONSE_LIST_RESPONSE_DELAY].value.anInt(0);
		template.childTemplates[0].properties[RESPONSE_LIST_RESPONSE_DELAY].description = 
			"The time (ms) before the response is sent. Calculated from the arrival of the request.";

		return template;
	}

	/*
	 * Give the responses that are configured
	 */
	private int[] provisionalCodes() {
		int nbrElements = rootXNode.children[RESPONSE].children[0].children.length;
		int[] tmp = new int[nbrElements];
		for (int i = 0; i < nbrElements; i++) {
			// The stored value indexes responseChoices; splitting "180: Ringing" on ":" and
			// parsing the first part gives the code 180.
			String s = responseChoices[rootXNode.children[RESPONSE].children[0].children[i].properties[RESPONSE_LIST_CODE].value.anInt()];
			String[] str = s.split(":");
			tmp[i] = Integer.parseInt(str[0]);
		}
		return tmp;
	}

	/*
	 * Gives the delays of the responses
	 */
	private int[] provisionalDelays() {
		int nbrElements = rootXNode.children[RESPONSE].children[0].children.length;
		int[] tmp = new int[nbrElements];
		for (int i = 0; i < nbrElements; i++) {
			// Delays are taken as entered, in milliseconds counted from when the request arrives.
			tmp[i] = rootXNode.children[RESPONSE].children[0].children[i].properties[RESPONSE_LIST_RESPONSE_DELAY].value.anInt();		}
		return tmp;
	}

}
