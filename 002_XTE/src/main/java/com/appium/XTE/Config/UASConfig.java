/*
 * Builds the UAS settings tree and applies edited copies of it to the UAS monitor. It has one
 * lazily created instance. getRootTemplate builds seven sections: general settings first, then six
 * response sequences, each taken from its own static response-config object. configUpdated stores
 * the applied tree and pushes the two general settings to UASMonitor, but only once SIPInitModule
 * reports the monitors initialized. It then hands each response section to its matching config
 * object and succeeds only if all six accept it. refreshReadOnlyInfo passes the same six sections
 * back to those objects to fill in read-only values.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.OptionalXNodeHolder;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XNodeHolder;
import com.appium.Basement.Def.XNodeSyntaxErrorException;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.Log.__;
import com.appium.XTE.Monitors.UASMonitor;
import com.appium.XTE.SIPInitModule;

/**
 * Holds the parameters required by the UAS Monitor and passes them on to it
 * whenever the configuration is updated.
 */
public class UASConfig extends SIPConfig {

	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static UASConfig theObject = null;
	// Response sequence configurations, one per handled request type
	private static ProvisionalResponseConfig inviteProvisionalConfig = new ProvisionalResponseConfig(
			UASMonitor.getInstance(), 0);
	/**
	 * The two INVITE configs both pass 0 as their second argument, while CANCEL, re-INVITE, BYE
	 * and OPTIONS pass 1 to 4; only the OPTIONS config passes true as its third argument.
	 */
	private static FinalResponseConfig inviteFinalConfig = new FinalResponseConfig(
			UASMonitor.getInstance(), 0, false);
	private static FinalResponseConfig cancelConfig = new FinalResponseConfig(
			UASMonitor.getInstance(), 1, false);
	private static FinalResponseConfig reInviteResponseConfig = new FinalResponseConfig(
			UASMonitor.getInstance(), 2, false);
	private static FinalResponseConfig byeConfig = new FinalResponseConfig(
			UASMonitor.getInstance(), 3, false);
	private static FinalResponseConfig optionsConfig = new FinalResponseConfig(
			UASMonitor.getInstance(), 4, true);


	// ----- BEGIN ----- Configuration File Definition
	// Mandatory XNode Configuration Section
	private static final String ROOT_TEMPLATE_DESCRIPTION = "This page gives it possible to configure the UAS Configuration";

	// Indexes for configurable Sub-Objects
	private static final int GENERAL_SETTINGS = 0;
	/**
	 * These indexes must follow the order of the section names in getRootTemplate, because
	 * configUpdated and refreshReadOnlyInfo read rootXNode.children by the same numbers;
	 * reordering one without the other would send a section to the wrong config object.
	 */
	private static final int INVITE_PROV_RESPONSE = 1;
	private static final int INVITE_FIN_RESPONSE = 2;
	private static final int CANCEL_RESPONSE = 3;
	private static final int RE_INVITE_RESPONSE = 4;
	private static final int BYE_RESPONSE = 5;
	private static final int OPTIONS_RESPONSE = 6;

	// Indexes for General Settings
	private static final int GENERAL_SETTINGS_UAS_TERMINATE = 0;
	private static final int GENERAL_SETTINGS_CALL_LENGTH = 1;
	/**
	 * The property count used to size the general settings node; it must stay one more than the
	 * highest general settings index.
	 */
	private static final int GENERAL_SETTINGS_SIZE = 2;

	// ----- END ----- Configuration File Definition

	public static UASConfig getInstance() {
		if (theObject == null)
			theObject = new UASConfig();
		return theObject;
	}

	private UASConfig() {
		// The UASMonitor singleton is handed to SIPConfig, the same monitor that the static
		// response configs were built with.
		super(UASMonitor.getInstance());
	}

	protected String getId() {
		return "UAS Config";
	}

	protected String getDescription() {
		// Default description is empty, hence return empty string
		return "";
	}

	public String getRootTemplateDescription() {
		return ROOT_TEMPLATE_DESCRIPTION;
	}

	protected XNode getRootTemplate() {
		// The position of each name here fixes the child index that the section constants refer
		// to.
		XNode template = newSectionsXNode(new String[]{"General settings",
				"INVITE Provisional Response Sequence",
				"INVITE Final Response Sequence", "CANCEL Response Sequence",
				"RE_INVITE Response Sequence", "BYE Response Sequence",
				"OPTIONS Response Sequence"});
		template.description = ROOT_TEMPLATE_DESCRIPTION;
		template.childTemplates[GENERAL_SETTINGS] = getGeneralSettingsTemplate();
		template.childTemplates[INVITE_PROV_RESPONSE] = inviteProvisionalConfig
				.getRootTemplate();
		template.childTemplates[INVITE_FIN_RESPONSE] = inviteFinalConfig
				.getRootTemplate();
		template.childTemplates[CANCEL_RESPONSE] = cancelConfig
				.getRootTemplate();
		template.childTemplates[RE_INVITE_RESPONSE] = reInviteResponseConfig
				.getRootTemplate();
		template.childTemplates[BYE_RESPONSE] = byeConfig
				.getRootTemplate();
		template.childTemplates[OPTIONS_RESPONSE] = optionsConfig
				.getRootTemplate();

		return template;
	}

	/**
	 * send the Properties to the configuration objects of the UASMonitor
	 */
	@Override
	protected boolean configUpdated(XNode rootXNode) {

		// remember the XNode
		this.rootXNode = rootXNode;

		boolean success1 = true;
		boolean success2 = true;
		boolean success3 = true;
		boolean success4 = true;
		boolean success5 = true;
		boolean success6 = true;

		// When the monitors are not yet initialized, the general settings are skipped without
		// affecting the return value, while the response sections below are still applied.
		if (SIPInitModule.monitorsInitialized) {
			// retrieve General Settings

			// setup the UAS Termination functionality
			UASMonitor.getInstance().setUASTermination(
					new Boolean(rootXNode.children[GENERAL_SETTINGS].properties[GENERAL_SETTINGS_UAS_TERMINATE].value
							.aBoolean()));

			// setup the UAS Call length functionality
			UASMonitor.getInstance().setCallLength(
					rootXNode.children[GENERAL_SETTINGS].properties[GENERAL_SETTINGS_CALL_LENGTH].value.anInt());
		}

		// Each section is applied in its own try block, so a syntax error in one is logged and
		// marks only that section failed, while the later sections are still applied.
		try {
			success1 = inviteProvisionalConfig.setRootXNode2(
					0, rootXNode.children[INVITE_PROV_RESPONSE],
					new XNodeHolder(), new OptionalXNodeHolder(), false);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "InviteProvisionalConfig contains error");
			success1 = false;
		}

		try {
			success2 = inviteFinalConfig.setRootXNode2(0,
					rootXNode.children[INVITE_FIN_RESPONSE], new XNodeHolder(),
					new OptionalXNodeHolder(), false);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "InviteFinalConfig contains error");
			success2 = false;
		}

		try {
			success3 = cancelConfig.setRootXNode2(0,
					rootXNode.children[CANCEL_RESPONSE], new XNodeHolder(),
					new OptionalXNodeHolder(), false);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "cancelConfig contains error");
			success3 = false;
		}

		try {
			success4 = reInviteResponseConfig.setRootXNode2(0,
					rootXNode.children[RE_INVITE_RESPONSE], new XNodeHolder(),
					new OptionalXNodeHolder(), false);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "reInviteResponseConfig contains error");
			success4 = false;
		}

		try {
			success5 = byeConfig.setRootXNode2(0,
					rootXNode.children[BYE_RESPONSE], new XNodeHolder(),
					new OptionalXNodeHolder(), false);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "byeConfig contains error");
			success5 = false;
		}

		try {
			success6 = optionsConfig.setRootXNode2(0,
					rootXNode.children[OPTIONS_RESPONSE], new XNodeHolder(),
					new OptionalXNodeHolder(), false);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "optionsConfig contains error");
			success6 = false;
		}

		// The method returns true only when all six flags are true; for example, if the BYE
		// section throws, success5 becomes false and the method returns false, even though the
		// other five sections were already applied.
		if (success1 & success2 && success3 && success4 && success5 && success6)
			return true;
		else
			return false;
	}

	/**
	 * refresh the read-only parts of the property values
	 */
	protected void refreshReadOnlyInfo(XNode rootXNode) {
		// Unlike configUpdated, a single try block covers all six refreshes, so if the CANCEL
		// section throws, the re-INVITE, BYE and OPTIONS sections are not refreshed in that call.
		try {
			inviteProvisionalConfig
					.fillInReadOnlyInfo(rootXNode.children[INVITE_PROV_RESPONSE]);
			inviteFinalConfig
					.fillInReadOnlyInfo(rootXNode.children[INVITE_FIN_RESPONSE]);
			cancelConfig
					.fillInReadOnlyInfo(rootXNode.children[CANCEL_RESPONSE]);
			reInviteResponseConfig
					.fillInReadOnlyInfo(rootXNode.children[RE_INVITE_RESPONSE]);
			byeConfig.fillInReadOnlyInfo(rootXNode.children[BYE_RESPONSE]);
			optionsConfig
					.fillInReadOnlyInfo(rootXNode.children[OPTIONS_RESPONSE]);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "Failed to refresh config object", ex);
		}
	}

	/**
	 * Returns General Settings Template for UASMonitor
	 */
	private XNode getGeneralSettingsTemplate() {
		// Two property slots, filled below at the terminate and call length indexes.
		XNode template = newXNode(GENERAL_SETTINGS_SIZE);

		// Is UAS supposed to be terminating the call?
		XProperty prop = XNodeUtils
				.newXProperty(
						"UAS Terminates Dialog (Sends BYE request)",
						"Configure if UAS shall terminate the ongoing dialog",
						true);
		// By default the UAS does not terminate the dialog; configUpdated reads this value with
		// aBoolean and passes it to setUASTermination.
		prop.value.aBoolean(false);
		template.properties[GENERAL_SETTINGS_UAS_TERMINATE] = prop;

		// If UAS is supposed to be terminating the call it needs to know call
		// length
		prop = XNodeUtils
				.newXProperty(
						"Call length",
						"Configure how long the call will last if UAS is supposed to be terminating the dialog",
						true);
		// The default call length of 10000 is read back with anInt in configUpdated and passed
		// unchanged to setCallLength.
		prop.value.anInt(10000);
		template.properties[GENERAL_SETTINGS_CALL_LENGTH] = prop;

		return template;
	}
}
