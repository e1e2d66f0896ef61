/*
 * Maps a three-section configuration tree onto the subscribe monitor. Section 0 feeds a request
 * sub-configuration, section 1 feeds a final-response sub-configuration, and section 2 holds a
 * single delay that is passed straight to the monitor. getRootTemplate builds the tree shape, and
 * configUpdated reads an edited tree back in the same section order. refreshReadOnlyInfo lets both
 * sub-configurations write their read-only fields into the tree. The two sub-configurations are
 * static and built once with the monitor instance, so every caller shares them through the single
 * SubscribeConfig instance.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.OptionalXNodeHolder;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XNodeHolder;
import com.appium.Basement.Def.XNodeSyntaxErrorException;
import com.appium.Log.__;
import com.appium.XTE.Monitors.SubscribeMonitor;

public class SubscribeConfig extends SIPConfig {

	/**
	 * Section indexes; they must match the order of the titles passed to newSectionsXNode in
	 * getRootTemplate, because configUpdated reads the tree back by these positions.
	 */
	private static final int SUBSCRIBE_REQUEST = 0;
	private static final int NOTIFY_RESPONSE = 1;
	private static final int SECOND_SUBSCRIBE_REQUEST = 2;
	
	private static SubscribeConfig theObject;

	private static RequestConfig subscribeRequestConfig = new RequestConfig(
			SubscribeMonitor.getInstance(), 0);
	private static FinalResponseConfig notifyResponseConfig = new FinalResponseConfig(
			SubscribeMonitor.getInstance(), 0, false);

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static SubscribeConfig getInstance() {
		if (theObject == null)
			theObject = new SubscribeConfig();
		return theObject;
	}

	private SubscribeConfig() {
		super(SubscribeMonitor.getInstance());
	}

	protected void refreshReadOnlyInfo(XNode rootXNode) {
		// Each sub-configuration has its own try block, so a syntax error in section 0 is logged
		// and section 1 is still refreshed.
		try {
			subscribeRequestConfig.fillInReadOnlyInfo(rootXNode.children[0]);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "Failed to refresh config object", ex);
		}
		try {
			notifyResponseConfig.fillInReadOnlyInfo(rootXNode.children[1]);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "Failed to refresh config object", ex);
		}
	}

	protected String getId() {
		return "Subscribe Config";
	}

	private static final String ROOT_TEMPLATE_DESCRIPTION = "This page gives it possible to configure the Subscribe Configuration";
	public String getRootTemplateDescription() {
		return ROOT_TEMPLATE_DESCRIPTION;
	}
	
	protected String getDescription() {
		return "";
	}

	protected XNode getRootTemplate() {
		XNode template = newSectionsXNode(new String[] {
				"Subscribe Configuration", "NOTIFY Response Configuration", "Second SUBSCRIBE request configuration"
		});
		template.description = ROOT_TEMPLATE_DESCRIPTION;

		template.childTemplates[0] = subscribeRequestConfig.getRootTemplate();
		template.childTemplates[1] = notifyResponseConfig.getRootTemplate();
		template.childTemplates[2] = getSecondSubscribeRequestTemplate();
		return template;
	}
	
	@Override
	protected boolean configUpdated(XNode rootXNode) {
		this.rootXNode = rootXNode;

		boolean success1 = true;
		boolean success2 = true;

		try {
			success1 = subscribeRequestConfig.setRootXNode2(0,
					rootXNode.children[SUBSCRIBE_REQUEST], new XNodeHolder(), new OptionalXNodeHolder(), false);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "Subscribe Request Config contains error");
			success1 = false;
		}

		try {
			success2 = notifyResponseConfig.setRootXNode2(0, 
					rootXNode.children[NOTIFY_RESPONSE],
					new XNodeHolder(), new OptionalXNodeHolder(),
					false);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "Subscribe Request Config contains error");
			success2 = false;
		}

		// Runs whether or not the two sub-configurations succeeded, so the delay is applied even
		// when false is returned; -1, the template default and minimum, is described as sending no
		// second SUBSCRIBE.
		SubscribeMonitor.getInstance().setSecondSubscribeRequestTime(rootXNode.children[SECOND_SUBSCRIBE_REQUEST].properties[0].value.anInt());

		
		// True only when both sub-configurations accepted their sections.
		if (success1 && success2) {
			return true;
		}
		return false;
	}

	
	/**
	 * Send a second SUBSCRIBE request property.
	 */
	private static final int SECOND_SUBSCRIBE_REQUEST_TIME = 0;
	protected XNode getSecondSubscribeRequestTemplate() {
		XNode template = newXNode(1);
		template.properties[0].name = "Second SUBSCRIBE request time (ms)";
		template.properties[0].value.anInt(-1);
		template.properties[0].minValue = -1;
		template.properties[0].description = "The time (ms) the Subscriber will wait for sending a second SUBSCRIBE request. The time will be calculated from that the 200 response has been received. The value -1 implies that no second SUBSCRIBE request will be send";
		return template;
	}

}
