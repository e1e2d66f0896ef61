/*
 * Configures notify behaviour in two sections. The Response section's template, read-only info and
 * update handling come from a FinalResponseConfig built on the shared NotifyMonitor. The Request
 * section holds the notify request interval. configUpdated hands the Response section to that
 * helper and writes the interval straight into the monitor.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.OptionalXNodeHolder;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XNodeHolder;
import com.appium.Basement.Def.XNodeSyntaxErrorException;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.Log.__;
import com.appium.XTE.Monitors.NotifyMonitor;

/**
 * Properties that can be configured shown or removed in the Notify view of the editor
 */
public class NotifyConfig extends SIPConfig {
	
	// the rootXNode
	private static NotifyConfig theObject;
	private static NotifyMonitor notifyMonitor = NotifyMonitor.getInstance();
	/**
	 * Built once for the class and used by the template, refresh and update methods, so all of
	 * them work on the same response settings object.
	 */
	private static FinalResponseConfig subscribeResponseConfig = new FinalResponseConfig(notifyMonitor, 0, false);
	
	// some description texts
	private static final String 
	ROOT_TEMPLATE_DESCRIPTION = "This page gives it possible to configure the Notify Configuration";
	
	// XNode indexes
	private static final int 
	SUBSCRIBE_RESPONSE 	= 0,
	NOTIFY_REQUEST 	= 1;
	
	// template indexes
	private static final int
	NOTIFY_REQUEST_INTERVAL = 0,
	NOTIFY_REQUEST_TEMPLATE_SIZE = 1;
	
	public static NotifyConfig getInstance() {
		if (theObject == null) {
			theObject = new NotifyConfig();
		}
		return theObject;
	}
	
	private NotifyConfig() {
		super(NotifyMonitor.getInstance());
	}
	
	/**
	 * Syntax errors from the helper are logged and swallowed, so a refresh never throws to the
	 * caller.
	 */
	protected void refreshReadOnlyInfo(XNode rootXNode) {
		try {
			subscribeResponseConfig.fillInReadOnlyInfo(rootXNode.children[SUBSCRIBE_RESPONSE]);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "Failed to refresh config object", ex);
		}

	}
	
	public String getRootTemplateDescription() {
		return ROOT_TEMPLATE_DESCRIPTION;
	}
	
	protected String getId() {
		return "Notify Config";
	}
	
	protected String getDescription() {
		return "";
	}
	
	protected XNode getRootTemplate() {
		// Names are in the order of SUBSCRIBE_RESPONSE (0) and NOTIFY_REQUEST (1), which index the
		// child templates below.
		XNode template = newSectionsXNode(new String[] {"Response", "Request"});
		template.description = ROOT_TEMPLATE_DESCRIPTION;
		template.childTemplates[SUBSCRIBE_RESPONSE] = subscribeResponseConfig.getRootTemplate();
		template.childTemplates[NOTIFY_REQUEST] = getNotifyRequestTemplate();
		return template;
	}
	
	/**
	 * The response helper's result decides the return value, but the interval is written to the
	 * monitor even when that part returns false or throws a syntax error.
	 */
	protected boolean configUpdated(XNode rootXNode) {
		this.rootXNode = rootXNode;
		// subscribe response
		boolean success = true;
		// generate is always passed as false
		try {
			success = subscribeResponseConfig.setRootXNode2(0, rootXNode.children[SUBSCRIBE_RESPONSE], new XNodeHolder(), new OptionalXNodeHolder(), false);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "Subscribe Response Config contains error");
			success = false;
		}
		notifyMonitor.setNotifyRequestInterval(new Integer(rootXNode.children[NOTIFY_REQUEST].properties[NOTIFY_REQUEST_INTERVAL].value.anInt()));
		return success;
	}
	
	protected XNode getNotifyRequestTemplate() {
		XNode template = newXNode(NOTIFY_REQUEST_TEMPLATE_SIZE);
		XProperty prop = XNodeUtils.newXProperty("Notify Request interval (s)", "Configure the interval that is used to send the notify request, the first notify request will be send as soon as the subsribe response is sent.", true);
		// Default interval of 60 seconds, read back with anInt() in configUpdated.
		prop.value.anInt(60);
		template.properties[NOTIFY_REQUEST_INTERVAL] = prop;
 		return template;
	}

}
