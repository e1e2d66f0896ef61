/*
 * Combines two SIP sub-configurations, a REFER request and the final response to NOTIFY, into one
 * two-section page for the Refer UAC. Both sub-configurations share the ReferUACMonitor instance
 * and use index 0 in it. Refresh and commit hand each section to its sub-configuration, and a
 * commit succeeds only if both sections are accepted.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.OptionalXNodeHolder;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XNodeHolder;
import com.appium.Basement.Def.XNodeSyntaxErrorException;
import com.appium.Log.__;
import com.appium.XTE.Monitors.ReferUACMonitor;

public class ReferUACConfig extends SIPConfig {

	private static final int REFER_REQUEST = 0;
	private static final int NOTIFY_RESPONSE = 1;
	private static ReferUACConfig theObject;
	/**
	 * Static fields start in textual order, so the monitor exists before the two
	 * sub-configurations that are built with it.
	 */
	private static ReferUACMonitor referUACMonitor = ReferUACMonitor.getInstance();
	private static RequestConfig referRequestConfig = new RequestConfig(referUACMonitor, 0);
	private static FinalResponseConfig notifyResponseConfig = new FinalResponseConfig(referUACMonitor, 0, false);
	private static final String ROOT_TEMPLATE_DESCRIPTION = "This page gives it possible to configure the Refer UAC Configuration";

	public static ReferUACConfig getInstance() {
		if (theObject == null) {
			theObject = new ReferUACConfig();
		}
		return theObject;
	}

	/**
	 * The private constructor limits creation to getInstance; the monitor is handed to SIPConfig.
	 */
	private ReferUACConfig() {
		super(ReferUACMonitor.getInstance());
	}

	@Override
	protected void refreshReadOnlyInfo(XNode rootXNode) {
		try {
			// Each section is refreshed in its own try, so a syntax error in one still lets the
			// other refresh.
			referRequestConfig.fillInReadOnlyInfo(rootXNode.children[REFER_REQUEST]);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "Failed to refresh config object", ex);
		}
		try {
			notifyResponseConfig.fillInReadOnlyInfo(rootXNode.children[NOTIFY_RESPONSE]);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "Failed to refresh config object", ex);
		}
	}

	@Override
	protected String getId() {
		return "Refer UAC Config";
	}
	
	public String getRootTemplateDescription() {
		return "This page gives it possible to configure the Refer UAC Configuration";
	}
	
	@Override
	protected String getDescription() {
		return "";
	}

	@Override
	protected XNode getRootTemplate() {
		XNode template = newSectionsXNode(new String[] { "REFER Configuration", "NOTIFY Response Configuration" });
		template.description = "This page gives it possible to configure the Refer UAC Configuration";
		// The section positions match REFER_REQUEST and NOTIFY_RESPONSE, which the refresh and
		// commit code index with.
		template.childTemplates[0] = referRequestConfig.getRootTemplate();
		template.childTemplates[1] = notifyResponseConfig.getRootTemplate();
		return template;
	}

	@Override
	protected boolean configUpdated(XNode rootXNode) {
		this.rootXNode = rootXNode;
		boolean success1 = true;
		boolean success2 = true;
		try {
			 // New empty holders are passed on each commit; the boolean result says whether the
			 // section was accepted.
			 success1 = referRequestConfig.setRootXNode2(0, rootXNode.children[0], new XNodeHolder(), new OptionalXNodeHolder(), false);
		} catch (XNodeSyntaxErrorException e) {
			__.info(this, "Refer Request Config contains error");
			success1 = false;
		}
		try {
			success2 = notifyResponseConfig.setRootXNode2(0, rootXNode.children[1], new XNodeHolder(), new OptionalXNodeHolder(), false);
		} catch (XNodeSyntaxErrorException e) {
			__.info(this, "Refer Request Config contains error");
			success1 = false;
		}
		// A failure in either section makes the whole commit fail.
		if (success1 && success2) return true;
		else return false;
	}
}
