/*
 * Maps a thirteen-section configuration tree onto the UAC monitor. Five sections are handed to
 * shared static sub-configurations: the INVITE request and the UPDATE, re-INVITE, INFO and BYE
 * responses. The other sections hold simple timers and flags built by the local template methods.
 * getRootTemplate lays out the sections in the order of the index constants. configUpdated reads
 * an edited tree back, passes sections to the sub-configurations and pushes timers and flags to
 * the monitor. refreshReadOnlyInfo asks the sub-configurations to fill their read-only fields.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.OptionalXNodeHolder;
import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XNodeHolder;
import com.appium.Basement.Def.XNodeSyntaxErrorException;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.Log.__;
import com.appium.XTE.Monitors.UACMonitor;

import java.util.HashMap;

public class UACConfig extends SIPConfig {

	/**
	 * Section indexes into the root tree; each must equal the position of its title in
	 * getRootTemplate, since both building and reading the tree rely on them.
	 */
	private static final int GENERAL_UAC_CONFIGURATION = 0;
	private static final int INVITE_REQUEST = 1;
	private static final int PRACK_REQUEST = 2;
	private static final int PRACK_RESPONSE = 3;
	private static final int UPDATE_REQUEST = 4;
	private static final int UPDATE_RESPONSE = 5;
	private static final int CANCEL_REQUEST = 6;
	private static final int RE_INVITE_REQUEST = 7;
	private static final int RE_INVITE_RESPONSE = 8;
	private static final int INFO_REQUEST = 9;
	private static final int INFO_RESPONSE = 10;
	private static final int BYE_REQUEST = 11;
	private static final int BYE_RESPONSE = 12;

	private static UACConfig theObject;

	/**
	 * Fetched once when the class loads and shared by every sub-configuration below and by
	 * configUpdated.
	 */
	private static UACMonitor uacMonitor = UACMonitor.getInstance();

	private static RequestConfig inviteRequestConfig = new RequestConfig(
			uacMonitor, 0);
	/**
	 * Maps a choice index to its SIP status code in the same order as responseStrings, e.g. key 3
	 * gives 403, matching "403 - Forbidden".
	 */
	private static HashMap responseCodeMap = new HashMap();
	static {
		responseCodeMap.put(new Integer(0), new Integer(200));
		responseCodeMap.put(new Integer(1), new Integer(302));
		responseCodeMap.put(new Integer(2), new Integer(400));
		responseCodeMap.put(new Integer(3), new Integer(403));
		responseCodeMap.put(new Integer(4), new Integer(408));
		responseCodeMap.put(new Integer(5), new Integer(481));
		responseCodeMap.put(new Integer(6), new Integer(500));
	}
	/**
	 * Each response sub-configuration gets a distinct second argument, 0 to 3, while the INVITE
	 * request configuration above gets 0.
	 */
	private static FinalResponseConfig updateConfig = new FinalResponseConfig(
			uacMonitor, 0, false);
	private static FinalResponseConfig reInviteConfig = new FinalResponseConfig(
			uacMonitor, 1, false);
	private static FinalResponseConfig infoConfig = new FinalResponseConfig(
			uacMonitor, 2, false);
	private static FinalResponseConfig byeConfig = new FinalResponseConfig(
			uacMonitor, 3, false);

	/**
	 * Created on the first call; later calls return the same instance.
	 */
	public static UACConfig getInstance() {
		if (theObject == null)
			theObject = new UACConfig();
		return theObject;
	}

	private UACConfig() {
		super(UACMonitor.getInstance());
	}

	protected void refreshReadOnlyInfo(XNode rootXNode) {
		// All five refreshes share one try block, so a syntax error from one skips those after it;
		// for example, a failure on the INVITE section leaves all four response sections
		// unrefreshed.
		try {
			inviteRequestConfig.fillInReadOnlyInfo(rootXNode.children[INVITE_REQUEST]);
			updateConfig.fillInReadOnlyInfo(rootXNode.children[UPDATE_RESPONSE]);
			reInviteConfig.fillInReadOnlyInfo(rootXNode.children[RE_INVITE_RESPONSE]);
			infoConfig.fillInReadOnlyInfo(rootXNode.children[INFO_RESPONSE]);
			byeConfig.fillInReadOnlyInfo(rootXNode.children[BYE_RESPONSE]);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "Failed to refresh config object", ex);
		}
	}

	private static final String ROOT_TEMPLATE_DESCRIPTION = "This page gives it possible to configure the UAC Configuration";

	public String getRootTemplateDescription() {
		return ROOT_TEMPLATE_DESCRIPTION;
	}

	protected String getId() {
		return "UAC Config";
	}

	protected String getDescription() {
		return "";
	}

	protected XNode getRootTemplate() {
		// Thirteen titles, one per section constant from 0 to 12; the title positions define where
		// each child template and each edited section lives.
		XNode template = newSectionsXNode(new String[] {
				"General UAC Configuration",
				"INVITE Configuration",
				"PRACK Request Configuration",
				"PRACK Response Configuration",
				"UPDATE Request Configuration",
				"UPDATE Response Configuration",
				"CANCEL Request Configuration",
				"Re-INVITE Request Configuration",
				"Re-INVITE Response Configuration",
				"INFO Request Configuration",
				"INFO Response Configuration",
				"BYE Request Configuration",
				"BYE Response Configuration"
		});
		template.description = ROOT_TEMPLATE_DESCRIPTION;
		// Index 0 is written literally here but is the same position as GENERAL_UAC_CONFIGURATION.
		template.childTemplates[0] = getGeneralUACTemplate();
		template.childTemplates[INVITE_REQUEST] = inviteRequestConfig.getRootTemplate();
		template.childTemplates[PRACK_REQUEST] = getPrackRequestTemplate();
		template.childTemplates[PRACK_RESPONSE] = getPrackResponseTemplate();
		template.childTemplates[UPDATE_REQUEST] = getUpdateRequestTemplate();
		template.childTemplates[UPDATE_RESPONSE] = updateConfig.getRootTemplate();
		template.childTemplates[CANCEL_REQUEST] = getCancelTemplate();
		template.childTemplates[RE_INVITE_REQUEST] = getReInviteRequestTemplate();
		template.childTemplates[RE_INVITE_RESPONSE] = reInviteConfig.getRootTemplate();
		template.childTemplates[INFO_REQUEST] = getInfoRequestTemplate();
		template.childTemplates[INFO_RESPONSE] = infoConfig.getRootTemplate();
		template.childTemplates[BYE_REQUEST] = getByeTemplate();
		template.childTemplates[BYE_RESPONSE] = byeConfig.getRootTemplate();
		return template;
	}

	@Override
	protected boolean configUpdated(XNode rootXNode) {
		// Stored before the sub-configurations are applied, so the inherited field holds this tree
		// even when false is returned.
		this.rootXNode = rootXNode;

		boolean success1 = true;
		boolean success2 = true;
		boolean success3 = true;
		boolean success4 = true;
		boolean success5 = true;

		// Each sub-configuration has its own try block, so a syntax error in one section is
		// logged, marks its flag false and does not stop the remaining sections or the monitor
		// setters.
		try {
			success1 = inviteRequestConfig.setRootXNode2(0, 
					rootXNode.children[INVITE_REQUEST], new XNodeHolder(),
					new OptionalXNodeHolder(), false);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "inviteRequestConfig contains error");
			success1 = false;
		}

		try {
			success2 = updateConfig.setRootXNode2(0,
					rootXNode.children[UPDATE_RESPONSE],
					new XNodeHolder(), new OptionalXNodeHolder(),
					false);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "Update Response Config contains error");
			success2 = false;
		}
		
		try {
			success3 = reInviteConfig.setRootXNode2(0, rootXNode.children[RE_INVITE_RESPONSE], 
					new XNodeHolder(), new OptionalXNodeHolder(),
					false);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "Re-Invite Config contains error");
			success3 = false;
		}
		
		try {
			success4 = infoConfig.setRootXNode2(0,
					rootXNode.children[INFO_RESPONSE], new XNodeHolder(),
					new OptionalXNodeHolder(), false);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "Info Config contains error");
			success4 = false;
		}
		
		try {
			success5 = byeConfig.setRootXNode2(0, rootXNode.children[BYE_RESPONSE],
					new XNodeHolder(), new OptionalXNodeHolder(),
					false);
		} catch (XNodeSyntaxErrorException ex) {
			__.info(this, "Info Config contains error");
			success5 = false;
		}
			

		// The general section is read by literal index: property 1 is the Initiate session box and
		// drives sending INVITE, and property 0 is the Send OPTIONS box. These and the timer
		// setters below run whatever the sub-configurations returned.
		uacMonitor.setSendInvite(new Boolean(rootXNode.children[0].properties[1].value.aBoolean()));
		uacMonitor.setSendOptions(new Boolean(rootXNode.children[0].properties[0].value.aBoolean()));
		// Timer values are passed unchanged, including -1, which the template descriptions define
		// as not sending that request; BYE defaults to 15000 ms and has no minimum set.
		uacMonitor.setByeTime(new Integer(rootXNode.children[BYE_REQUEST].properties[0].value.anInt()));
		uacMonitor.setCancelTime(new Integer(rootXNode.children[CANCEL_REQUEST].properties[0].value.anInt()));
		uacMonitor.setReInviteTime(rootXNode.children[RE_INVITE_REQUEST].properties[0].value.anInt());
		uacMonitor.setUpdateRequestTime(rootXNode.children[UPDATE_REQUEST].properties[0].value.anInt());
		uacMonitor.setInfoRequestTime(rootXNode.children[INFO_REQUEST].properties[0].value.anInt());
		uacMonitor.setPrackRequestTime(rootXNode.children[PRACK_REQUEST].properties[0].value.anInt());

		// Only a true Order PRACK box leads to the call; when the box is false, this method makes
		// no call on the Require header. A failure is logged and does not change the return value.
		if (rootXNode.children[PRACK_RESPONSE].properties[0].value.aBoolean()) {
			try {
				uacMonitor.setRequestHeaderString(0, "RequireHeader", "100rel");
			} catch (Exception ex) {
				__.error(this, "Error in setRequestHeaderString", ex);
			}
		}
		
		// True only when all five sub-configurations accepted their sections.
		if (success1 && success2 && success3 && success4 && success5) {
			return true;
		}
		return false;
	}

	/**
	 * BYE configuration.
	 */
	private static final int BYE_TIME = 0;
	/**
	 * BYE is the only timer template without a minimum, and it defaults to 15000 ms counted from
	 * the 200 OK.
	 */
	protected XNode getByeTemplate() {
		XNode template = newXNode(1);
		template.properties[0].name = "BYE request time (ms)";
		template.properties[0].value.anInt(15000);
		template.properties[0].description = "The time (ms) UAS will wait for sending a BYE. The time will be calculated from that the 200 OK has been received. ";
		return template;
	}

	/**
	 * Cancel configuration.
	 */
	private static final int CANCEL_TIME = 0;
	/**
	 * Default and minimum are both -1, which the description defines as sending no CANCEL; the
	 * delay counts from the first 1xx response.
	 */
	protected XNode getCancelTemplate() {
		XNode template = newXNode(1);
		template.properties[0].name = "CANCEL request time (ms)";
		template.properties[0].value.anInt(-1);
		template.properties[0].minValue = -1;
		template.properties[0].description = "The time (ms) UAS will wait for sending a CANCEL. The time will be calculated from that the first 1xx response has been received. The value -1 implies that no CANCEL will be send";
		return template;
	}

	/**
	 * Update request configuration.
	 */
	private static final int UPDATE_REQUEST_TIME = 0;
	/**
	 * Same -1 convention as CANCEL, also counted from the first 1xx response.
	 */
	protected XNode getUpdateRequestTemplate() {
		XNode template = newXNode(1);
		template.properties[0].name = "UPDATE request time (ms)";
		template.properties[0].value.anInt(-1);
		template.properties[0].minValue = -1;
		template.properties[0].description = "The time (ms) UAS will wait for sending an UPDATE. The time will be calculated from that the first 1xx response has been received. The value -1 implies that no UPDATE will be send";
		return template;
	}

	/**
	 * Re-INVITE request configuration.
	 */
	private static final int RE_INVITE_TIME = 0;
	/**
	 * Same -1 convention, counted from the 200 OK instead.
	 */
	protected XNode getReInviteRequestTemplate() {
		XNode template = newXNode(1);
		template.properties[0].name = "Re-INVITE request time (ms)";
		template.properties[0].value.anInt(-1);
		template.properties[0].minValue = -1;
		template.properties[0].description = "The time (ms) UAS will wait for sending a re-INVITE. The time will be calculated from that the 200 OK has been received. The value -1 implies that no re-INVITE will be send";
		return template;
	}

	private static String[] responseStrings = new String[] { "200 - OK",
			"302 - Moved Temporarily", "400 - Bad Request", "403 - Forbidden",
			"408 - Request Timeout", "481 - Call or Transaction Does not Exist",
			"500 - Internal Server Error" };
	/**
	 * Builds one choice per status string, labelled by the string and valued by its index as text,
	 * e.g. "408 - Request Timeout" gets value "4". A new array is built on each call, so the three
	 * response templates do not share choice objects.
	 */
	private static XChoice[] responseChoices() {
		XChoice[] result = new XChoice[responseStrings.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = new XChoice(responseStrings[i], String.valueOf(i));
		}
		return result;
	}

	/**
	 * Re-INVITE response configuration.
	 */
	private static final int RE_INVITE_RESPONSE_DELAY = 0;
	private static final int RE_INVITE_RESPONSE_CODE = 1;
	private static final int RE_INVITE_RESPONSE_SIZE = 2;
	/**
	 * Two properties: a delay defaulting to 0 and a status-code choice whose default index 0
	 * selects "200 - OK".
	 */
	protected XNode getReInviteResponseTemplate() {
		XNode template = newXNode(RE_INVITE_RESPONSE_SIZE);
		XProperty prop = XNodeUtils.newXProperty(
				"Re-INVITE Response delay",
				"Configure the response delay for Re-INVITE requests",
				true);
		prop.value.anInt(0);
		template.properties[RE_INVITE_RESPONSE_DELAY] = prop;

		prop = XNodeUtils.newXProperty(
				"RE-INVITE Response code",
				"Configure the response code for Re-INVITE requests",
				true);
		// The stored value is the choice index, not the status code itself; responseCodeMap holds
		// the index-to-code pairing.
		prop.choices = responseChoices();
		prop.value.anInt(0);
		template.properties[RE_INVITE_RESPONSE_CODE] = prop;
		return template;
	}

	/**
	 * UPDATE response configuration.
	 */
	private static final int UPDATE_RESPONSE_DELAY = 0;
	private static final int UPDATE_RESPONSE_CODE = 1;
	private static final int UPDATE_RESPONSE_SIZE = 2;
	/**
	 * Same two-property layout as the re-INVITE response template, here for UPDATE.
	 */
	protected XNode getUpdateResponseTemplate() {
		XNode template = newXNode(UPDATE_RESPONSE_SIZE);
		XProperty prop = XNodeUtils.newXProperty(
				"UPDATE Response delay",
				"Configure the response delay for UPDATE requests",
				true);
		prop.value.anInt(0);
		template.properties[UPDATE_RESPONSE_DELAY] = prop;
		
		prop = XNodeUtils.newXProperty(
				"UPDATE Response code",
				"Configure the response code for UPDATE requests",
				true);
		prop.choices = responseChoices();
		prop.value.anInt(0);
		template.properties[UPDATE_RESPONSE_CODE] = prop;
		return template;
	}

	/**
	 * INFO response configuration .
	 */
	private static final int INFO_RESPONSE_DELAY = 0;
	private static final int INFO_RESPONSE_CODE = 1;
	private static final int INFO_RESPONSE_SIZE = 2;
	/**
	 * Same layout again, here for INFO.
	 */
	protected XNode getInfoResponseTemplate() {
		XNode template = newXNode(INFO_RESPONSE_SIZE);

		XProperty prop = XNodeUtils.newXProperty(
				"INFO Response delay",
				"Configure the response delay for INFO requests",
				true);
		prop.value.anInt(0);
		template.properties[INFO_RESPONSE_DELAY] = prop;
		
		prop = XNodeUtils.newXProperty(
				"INFO Response code",
				"Configure the response code for INFO requests",
				true);
		prop.choices = responseChoices();
		prop.value.anInt(0);
		template.properties[INFO_RESPONSE_CODE] = prop;
		return template;
	}

	/**
	 * INFO request configuration.
	 */
	private static final int INFO_REQUEST_TIME = 0;
	/**
	 * Defaults to -1, meaning no INFO is sent, with the delay counted from the 200 OK.
	 */
	protected XNode getInfoRequestTemplate() {
		XNode template = newXNode(1);
		template.properties[0].name = "INFO request time (ms)";
		template.properties[0].value.anInt(-1);
		template.properties[0].minValue = -1;
		template.properties[0].description = "The time (ms) UAS will wait for sending an INFO. The time will be calculated from that the 200 OK has been received. The value -1 implies that no INFO will be send";
		return template;
	}

	/**
	 * Prack response configuration.
	 */
	private static final int PRACK_ORDER = 0;
	private static final int PRACK_RESPONSE_SIZE = 1;
	/**
	 * Holds the single Order PRACK box that configUpdated reads at PRACK_RESPONSE. It defaults to
	 * false, so 100rel is not added unless the box is set.
	 */
	protected XNode getPrackResponseTemplate() {
		XNode template = newXNode(PRACK_RESPONSE_SIZE);
		template.properties[PRACK_ORDER].name = "Order PRACK";
		template.properties[PRACK_ORDER].value.aBoolean(false);
		template.properties[PRACK_ORDER].description =
				"Order PRACK, i.e. add 100rel to the require header";
		return template;
	}

	/**
	 * PRACK request configuration.
	 */
	private static final int PRACK_REQUEST_TIME = 0;
	/**
	 * Defaults to -1, meaning no PRACK; the delay counts from the first provisional response other
	 * than 100.
	 */
	protected XNode getPrackRequestTemplate() {
		XNode template = newXNode(1);
		template.properties[PRACK_REQUEST_TIME].name = "PRACK request time (ms)";
		template.properties[PRACK_REQUEST_TIME].value.anInt(-1);
		template.properties[PRACK_REQUEST_TIME].minValue = -1;
		template.properties[PRACK_REQUEST_TIME].description =
				"The time (ms) UAS will wait for sending an PRACK. The time will be calculated from that the first non 100 provisional response has been received. The value -1 implies that no PRACK will be send";
		return template;
	}

	/**
	 * General UAC configuration.
	 */
	private static final int GENERAL_UAC_SEND_OPTIONS = 0;
	private static final int GENERAL_UAC_INITIATE_SESSION = 1;


	/**
	 * Defaults send no OPTIONS and start the session. configUpdated reads these two positions by
	 * literal index, so GENERAL_UAC_SEND_OPTIONS must stay at 0 and GENERAL_UAC_INITIATE_SESSION
	 * at 1.
	 */
	protected XNode getGeneralUACTemplate() {
		XNode template = newXNode(2);
		template.properties[GENERAL_UAC_SEND_OPTIONS].name = "Send OPTIONS";
		template.properties[GENERAL_UAC_SEND_OPTIONS].value.aBoolean(false);
		template.properties[GENERAL_UAC_SEND_OPTIONS].description =
				"Send the OPTIONS request or not";

		template.properties[GENERAL_UAC_INITIATE_SESSION].name = "Initiate session";
		template.properties[GENERAL_UAC_INITIATE_SESSION].value.aBoolean(true);
		template.properties[GENERAL_UAC_INITIATE_SESSION].description =
				"Set up the session, i.e. start sending the invite request and follow the configuration below. The UAC will only send the OPTION request (if that check box is true) if this value is false.";
		return template;
	}

}
