/*
 * Holds the main Parlay settings as a configuration tree with two sections: numeric call-handling
 * options and a persistent IOR flag. configUpdated stores the committed tree without further
 * checks, and the public getters read their values from it. Because the getters use the stored
 * tree, configUpdated must have run before any of them is called.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;

/**
 * A class representing the configuration of Parlay.
 */
public class ParlayMainConfig extends XNodeConfigObject {

	public final static int PERCENTAGE_MIN = 0;
	public final static int PERCENTAGE_MAX = 100;

	public final static int PERMILLE_MIN = 0;
	public final static int PERMILLE_MAX = 1000;

	/**
	 * Lazily created single instance returned by getInstance.
	 */
	private static ParlayMainConfig theObject;
	private XNode rootXNode;

	/**
	 * Section indexes in the root tree; the getters use the literal indexes 0 and 1, which match
	 * these.
	 */
	public static final int OPTIONS = 0;
	public static final int EXT_OR_INT = 1;

	public static ParlayMainConfig getInstance() {
		if (theObject == null) {
			theObject = new ParlayMainConfig();
		}
		return theObject;
	}

	/**
	 * Standard config stuff
	 */

	@Override
	protected String getId() {
		return "Parlay - Main Config";
	}

	@Override
	protected String getDescription() {
		return "Main configuration for Parlay";
	}

	@Override
	protected void refreshReadOnlyInfo(XNode rootXNode) {
	}

	@Override
	protected boolean configUpdated(XNode rootXNode) {
		boolean validConfig = true;
		// TODO: Validate configuration...

		if (validConfig == true) {
			// validConfig is always true here, so every committed tree is stored.
			this.rootXNode = rootXNode;
		}

		return validConfig;
	}

	/**
	 * Two unnamed sections, filled by getOptionsTemplate and getExtOrIntTemplate in that order.
	 */
	public static final String[] sections =	{ "", "" };
	public static final int CALLS_PER_REPORT = 0;
	public static final int REPORT_GAPPING = 1;
	public static final int CALLS_PER_GC = 2;
	public static final int NO_REPLY_TIMEOUT = 3;
	public static final int FIRST_CALLSESSIONID = 4;

	public static final int OPTIONS_TEMPLATE_SIZE = 5;

	/**
	 * The persistent IOR section has a single boolean property at index 0.
	 */
	private static final int EXT_OR_INT_OPTION = 0;
	private static final int EXT_OR_INT_SIZE = 1;

	@Override
	protected XNode getRootTemplate() {
		XNode template = newSectionsXNode(sections);
		template.description = "Parlay Settings";
		template.childTemplates[0] = getOptionsTemplate();
		template.childTemplates[1] = getExtOrIntTemplate();
		return template;
	}

	private XNode getOptionsTemplate() {
		// Creates the options section with five properties, indexed by the constants above.
		XNode template = newXNode(OPTIONS_TEMPLATE_SIZE, "Options", 20, true);
		XProperty prop;

		prop = template.properties[CALLS_PER_REPORT];
		prop.name = "Calls per report";
		prop.value.anInt(100000);
		prop.minValue = 1;
		prop.description = "Number of calls reported in each call report";

		prop = template.properties[REPORT_GAPPING];
		prop.name = "Report gapping";
		prop.value.anInt(1);
		prop.minValue = 1;
		prop.description = "To decrease the size of the reports you can choose not to report every call. Ex a value of 10 will report every tenth call";

		prop = template.properties[CALLS_PER_GC];
		prop.name = "Calls between garbage collection";
		prop.value.anInt(1000);
		prop.minValue = 1;
		prop.description = "Number of calls between an explicit garbage collect";

		prop = template.properties[NO_REPLY_TIMEOUT];
		prop.name = "Application response timeout (s)";
		prop.value.anInt(30);
		prop.minValue = 1;
		prop.description = "Mean time TCTestGw will wait for a response from the application";
		
		prop = template.properties[FIRST_CALLSESSIONID];
		prop.name = "First callSessionID";
		prop.value.anInt(0);
		// Setting both bounds to the int limits allows negative starting IDs as well as positive
		// ones.
		prop.minValue = Integer.MIN_VALUE;
		prop.maxValue = Integer.MAX_VALUE;
		prop.description = "This option can be useful if you run more than one traffic generator against one application.";
		
		return template;
	}

	public int getCallsPerReport() {
		return rootXNode.children[0].properties[CALLS_PER_REPORT].value.anInt();
	}

	public int getReportGapping() {
		return rootXNode.children[0].properties[REPORT_GAPPING].value.anInt();
	}

	public int getNbrCallsBetweenGC() {
		return rootXNode.children[0].properties[CALLS_PER_GC].value.anInt();
	}
	
	public int getFirstCallSessionID() {
		return rootXNode.children[0].properties[FIRST_CALLSESSIONID].value.anInt();
	}

	public long getNoReplyTimeout() {
		// The setting is in seconds and is returned in milliseconds, so 30 becomes 30000; the
		// multiplication is done in int and then widened to long.
		return rootXNode.children[0].properties[NO_REPLY_TIMEOUT].value.anInt() * 1000;
	}

	public boolean getIncludeCaseRepetitions() {
		// Fixed at false; no configuration property backs this value.
		return false;
	}

	private XNode getExtOrIntTemplate() {
		XNode template = newXNode(EXT_OR_INT_SIZE, "Persistant IORs");
		XProperty prop;

		// The flag defaults to checked, so persistent IORs are used unless the user turns it off.
		prop = XNodeUtils.newXProperty("Persistant", "If checked persistant IOR will be used", true);
		prop.value.aBoolean(true);
		template.properties[EXT_OR_INT_OPTION] = prop;

		return template;
	}

	public boolean getExternalGateway() {
		return rootXNode.children[1].properties[EXT_OR_INT_OPTION].value.aBoolean();
	}

}
