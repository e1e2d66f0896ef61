/*
 * Holds the SIP initiator's setting as a config tree with one "Methods" section carrying a single
 * choice property, and turns the stored choice index back into a SIP method name. configUpdated
 * must store the tree before getMethod is called.
 */
package com.appium.XTE.SessionInitiators;

import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;

public class SIPInitiatorConfig extends XNodeConfigObject {
	private static SIPInitiatorConfig theObject;
	public static SIPInitiatorConfig getInstance() {
		if (theObject == null) {
			theObject = new SIPInitiatorConfig();
		}
		return theObject;
	}

	private SIPInitiatorConfig() {
	}
    
	protected void refreshReadOnlyInfo(XNode rootXNode) {
	}

	protected String getId() {
	    return "SIPInitiator";
	}
	protected String getDescription() {
	    return "";
	}
	protected XNode getRootTemplate() {
	    XNode template = newSectionsXNode(new String [] {
	    		"Methods"
		});
	    template.childTemplates[METHODS] = getMethodsTemplate();
	    return template;
	}

	private static final int METHODS = 0;

	protected boolean configUpdated(XNode rootXNode) {
		refreshReadOnlyInfo(rootXNode);
		SIPInitiatorConfig.rootXNode = rootXNode;
		return true;
	}
	/**
	 * Static, so it holds the last tree passed to configUpdated for every instance.
	 */
	private static XNode rootXNode;
	private final String [] sipMethodStrings = new String[] {
		"INVITE",
		"REGISTER",
		"MESSAGE",
		"REFER",
		"SUBSCRIBE"
	};
	/**
	 * Builds one choice per method name whose value is its index as a string, so index 0 is INVITE
	 * and 4 is SUBSCRIBE.
	 */
	private XChoice [] sipMethodChoices() {
		XChoice [] result = new XChoice[sipMethodStrings.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = new XChoice(sipMethodStrings[i], i+"");
		}
		return result;
	}
	private final int SIP_TEST = 0;
	private final int METHODS_TEMPLATE_SIZE = 1;
	protected XNode getMethodsTemplate() {
		XNode template = newXNode(METHODS_TEMPLATE_SIZE);
	    XProperty prop = XNodeUtils.newXProperty("SIP", "SIP", true);
		prop.choices = sipMethodChoices();
		// Default choice 0, which getMethod maps to INVITE.
		prop.value.anInt(0);
		template.properties[SIP_TEST] = prop;
		return template; 
	}
	
    public String getMethod() {
    	// Reads the stored index from the Methods section and looks it up in sipMethodStrings; a
    	// stored 2 gives "MESSAGE".
    	return sipMethodStrings[rootXNode.children[METHODS].properties[SIP_TEST].value.anInt()];
    }
}
