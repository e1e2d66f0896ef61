/*
 * Holds a list of Parlay callback suites, each one a ParlayCallbackConfig tree, and records their
 * names in the shared CallbackSuiteHolder. configUpdated empties the holder and lets
 * ParlayCallbackConfig apply each suite. It then registers the suite's name together with the
 * node's hash code and logs the resulting suite names.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XNode;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Log.__;
import com.appium.XTE.Util.CallbackSuiteHolder;

/**
 * Configuration of the Parlay callback suites
 **/ 
public class ParlayCallbackSuiteConfig extends XNodeConfigObject {
	
	// the rootXNode
	private static ParlayCallbackSuiteConfig theObject;
	private static XNode rootXNode;
	
	private boolean initiated = false;
	
	public static ParlayCallbackSuiteConfig getInstance() {
		if (theObject == null) {
			theObject = new ParlayCallbackSuiteConfig();
		}
		return theObject;
	}
	
	private ParlayCallbackSuiteConfig() {
		
	}
	
	protected String getId() {
		return "Parlay Callback Suite Configuration";
	}
	
	protected String getDescription() {
		return "";
	}
	
	protected void refreshReadOnlyInfo(XNode rootXNode) {
		if (rootXNode.children != null) {
			for (int i = 0; i < rootXNode.children.length; i++) {
				ParlayCallbackConfig.getInstance().refreshReadOnlyInfo(rootXNode.children[i]);
			}	// for (int i = 0; i < rootXNode.children.length; i++)
		}
	}

	protected boolean configUpdated(XNode rootXNode) {
		boolean result = true;
		// remove all values from holder
		CallbackSuiteHolder.getInstance().clear();
		if (rootXNode.children != null) {
			for (int i = 0; i < rootXNode.children.length; i++) {
				// set configObjVal into holder
				ParlayCallbackConfig.getInstance().configUpdated(rootXNode.children[i]);
				CallbackSuiteHolder.getInstance().addTestSuite(rootXNode.children[i].properties[0].value.aString(), rootXNode.children[i].hashCode());
			}	// for (int i = 0; i < rootXNode.children.length; i++)
		}
		if (result) {
			this.rootXNode = rootXNode;
			String[] testSuites = CallbackSuiteHolder.getInstance().getTestSuites();
			for (int i = 0; i < testSuites.length; i++) {
				__.info(this, "SUITE: " + testSuites[i]);
			}
		}
		return result;
	}
	
	public XNode getRootTemplate() {
		// Each suite reuses the Parlay callback list template as its only child type, at index 0.
		XNode template = newXNodeWithOneChildType(0, "Callback suite");
		template.childTemplates[0] = ParlayCallbackConfig.getInstance().getRootTemplate();		
		return template;
	}

}
