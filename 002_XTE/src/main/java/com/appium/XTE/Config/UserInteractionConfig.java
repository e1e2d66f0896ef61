/*
 * Builds the user-interaction page of a node-based configuration GUI and copies its values into
 * the static settings of UserInteractionMonitor. getRootTemplate assembles four sections (general
 * outcomes, report, error, trigger) from helper templates. Their choice lists come from the string
 * arrays, and each choice's value is its array index. When the page is saved, configUpdated reads
 * those indexes back by position. It converts the six outcome indexes through Hashtables filled in
 * the constructor and turns the report and error indexes into TpUIReport and TpUIError before
 * passing everything to the monitor. The property positions used by the templates and by
 * configUpdated must stay in step.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.XTE.Monitors.UserInteractionMonitor;

import java.util.Hashtable;

import org.csapi.ui.TpUIError;
import org.csapi.ui.TpUIReport;

/**
 * 
 * Configuration of the User Interaction response gateway. On this page you can
 * configure the TCTestGw gateway User Interaction responses. There are three
 * options for each req method: answer with the corresponding res method, answer
 * with the corresponding err method or throw an exception The res/err exception
 * configuration is available in the General section. There is also an option
 * for the release response, successful or exception. The data in the Report
 * configuration section will be used if res is configured in the General
 * section. The data in the Error configuration section will be used if err is
 * configured in the General section.
 * 
 * 
 */
public class UserInteractionConfig extends XNodeConfigObject {

	// Constants for section indexes.
	private static final int GENERAL = 0;
	/**
	 * Section positions; they follow the order of the names passed to newSectionsXNode and are the
	 * child indexes configUpdated reads, so changing the order on only one side mixes up the
	 * sections.
	 */
	private static final int REPORT = 1;
	private static final int ERROR = 2;
	private static final int TRIGGER = 3;

	// Our singleton instance.
	private static UserInteractionConfig theObject;

	// XNode structure and template for defining our GUI view.
	private static XNode rootXNode;

	// constant templates
	private static final String ROOT_TEMPLATE_DESCRIPTION = "On this page you can configure the TCTestGw gateway "
			+ "UserInteraction responses. There are three options for each req method: answer with the "
			+ "corresponding res method, answer with the corresponding err method or throw an exception. The res/err/exception configuration is available in the General section. There is also an option for the release response, successful or exception. The data in the Report configuration section will be used if res is configured in the General section. The data in the Error configuration section will be used if err is configured in the General section. The Trigger configuration makes it possible to"
			+ "configure the parameters of the reportNotification call.";

	// Hash tables to convert indexes from XNode choice index to actual enums
	private Hashtable sendInfoReqTable;
	/**
	 * Each of these tables, starting with sendInfoReqTable, maps the GUI choice index of one
	 * General outcome to the outcome code handed to the monitor; its keys are the positions of the
	 * matching outcome array.
	 */
	private Hashtable sendInfoAndCollectReqTable;
	private Hashtable releaseTable;
	private Hashtable abortActionReqTable;
	private Hashtable recordMessageReqTable;
	private Hashtable deleteMessageReqTable;

	/**
	 * Get the singleton object.
	 * 
	 * @return UserInteractionConfig: your User Interaction response
	 *         configuration object.
	 */
	public static UserInteractionConfig getInstance() {
		// The instance is built on the first call only, and every later call returns that same
		// object.
		if (theObject == null)
			theObject = new UserInteractionConfig();

		return theObject;
	}

	/**
	 * Private constructor - the getInstance call should (must) be used to get
	 * the singleton object
	 */
	private UserInteractionConfig() {
		// The tables are filled here, before any configUpdated call can look values up in them.
		sendInfoReqTable = initiateSendInfoReqTable();
		sendInfoAndCollectReqTable = initiateSendInfoAndCollectReqTable();
		releaseTable = initiateReleaseTable();
		abortActionReqTable = initiateAbortActionReqTable();
		recordMessageReqTable = initiateRecordMessageReqTable();
		deleteMessageReqTable = initiateDeleteMessageReqTable();
	}

	/** implements abstract method from XNodeConfigObject */
	public String getRootTemplateDescription() {
		return ROOT_TEMPLATE_DESCRIPTION;
	}

	/**
	 * implements abstract method from XNodeConfigObject
	 * 
	 * @param rootXNode
	 *            , empty in this case
	 */
	protected void refreshReadOnlyInfo(XNode rootXNode) {
	}

	/**
	 * implements abstract method from XNodeConfigObject.
	 */
	protected String getId() {
		return "User Interaction";
	}

	/**
	 * implements abstract method from XNodeConfigObject.
	 */
	protected String getDescription() {
		return "";
	}

	/**
	 * implements abstract method from XNodeConfigObject.
	 */
	protected XNode getRootTemplate() {

		/*
		 * Configuration with 4 sections (templates)
		 * 
		 * sections:
		 * 
		 * General - configure res/err responses
		 * 
		 * Report configuration - configure the report response parameters (if
		 * successful response)
		 * 
		 * Error configuration - configure the error response parameters (if
		 * error response)
		 * 
		 * Trigger - configures the parameters to trigger a reportNotification callback
		 */

		XNode template = newSectionsXNode(new String[] { "General",
				"Report configuration", "Error configuration",
				"Trigger configuration" });

		// Each child slot is filled at the index of its section name, so GENERAL to TRIGGER must
		// match the order of the name array above.
		template.description = ROOT_TEMPLATE_DESCRIPTION;
		template.childTemplates[GENERAL] = getGeneralTemplate();
		template.childTemplates[REPORT] = getReportTemplate();
		template.childTemplates[ERROR] = getErrorTemplate();
		template.childTemplates[TRIGGER] = getTriggerTemplate();

		return template;
	}

	/**
	 * implements abstract method from XNodeConfigObject.
	 */
	@Override
	protected boolean configUpdated(XNode rootXNode) {
		// General properties are read by literal positions 0 to 6, which equal the GENERAL_*
		// constants, and children[0] is the GENERAL section. Each choice index is boxed and looked
		// up; an index with no key yields null, which is passed on unchanged. Example: choosing
		// P_UI_USER_INTERACTION_FAULT_DETECTED stores index 6, and the table turns it into 13.
		UserInteractionMonitor
				.setSendInfoReqOutcome((Integer) sendInfoReqTable
						.get(new Integer(rootXNode.children[0].properties[0].value
								.anInt())));

		UserInteractionMonitor
				.setSendInfoAndCollectReqOutcome((Integer) sendInfoAndCollectReqTable
						.get(new Integer(
								rootXNode.children[0].properties[1].value
										.anInt())));

		UserInteractionMonitor
				.setReleaseOutcome((Integer) releaseTable.get(new Integer(
						rootXNode.children[0].properties[2].value.anInt())));

		// The delay at property 6 is passed as entered, with no table lookup.
		UserInteractionMonitor
				.setResponseDelay(rootXNode.children[0].properties[6].value
						.anInt());

		UserInteractionMonitor
				.setAbortActionReqOutcome((Integer) abortActionReqTable
						.get(new Integer(
								rootXNode.children[0].properties[3].value
										.anInt())));

		UserInteractionMonitor
				.setRecordMessageReqOutcome((Integer) recordMessageReqTable
						.get(new Integer(
								rootXNode.children[0].properties[4].value
										.anInt())));

		UserInteractionMonitor
				.setDeleteMessageReqOutcome((Integer) deleteMessageReqTable
						.get(new Integer(
								rootXNode.children[0].properties[5].value
										.anInt())));

		// set UIError
		UserInteractionMonitor.setUIError(TpUIError
				.from_int(rootXNode.children[ERROR].properties[0].value.anInt()));

		// set UIReport
		UserInteractionMonitor
				.setUIReport(TpUIReport.from_int(rootXNode.children[REPORT].properties[0].value
						.anInt()));

		// Trigger
		UserInteractionMonitor
				.setDataString(rootXNode.children[TRIGGER].properties[5].value
						.aString());
		// The trigger properties are read out of position order, but each literal index matches
		// its TRIGGER_* constant: 1 originating, 2 destination, 3 service code, 0 random, 4 data
		// type, and 5 data string above.
		UserInteractionMonitor
				.setOriginatingAddress(rootXNode.children[TRIGGER].properties[1].value
						.aString());
		UserInteractionMonitor
				.setDestinationAddress(rootXNode.children[TRIGGER].properties[2].value
						.aString());
		UserInteractionMonitor
				.setServiceCode(rootXNode.children[TRIGGER].properties[3].value
						.aString());
		UserInteractionMonitor
				.setRandomTrigger(rootXNode.children[TRIGGER].properties[0].value
						.aBoolean());
		// The data type goes to the monitor as the raw choice index, 0 to 3, without a table.
		UserInteractionMonitor
				.setDataTypeIndication(rootXNode.children[TRIGGER].properties[4].value
						.anInt());

		// Success is reported whatever values were read; nothing is validated here.
		return true;
	}

	private Hashtable initiateSendInfoReqTable() {
		// The capacity of 20 exceeds the number of entries; keys are choice indexes and values are
		// outcome codes.
		Hashtable h = new Hashtable(20);

		// Section GENERAL (expose only selected general choices, see below)
		// 0 = sendInfoRes
		// 1 = sendInfoErr
		// 2 = P_INVALID_SESSION_ID
		// 3 = P_INVALID_NETWORK_STATE
		// 4 = P_ILLEGAL_ID
		// 5 = P_ID_NOT_FOUND
		// 6 = P_UI_USER_INTERACTION_FAULT_DETECTED

		h.put(new Integer(0), new Integer(0)); // sendInfoRes
		h.put(new Integer(1), new Integer(1)); // sendInfoErr
		h.put(new Integer(2), new Integer(2)); // P_INVALID_SESSION_ID
		h.put(new Integer(3), new Integer(3)); // P_INVALID_NETWORK_STATE
		h.put(new Integer(4), new Integer(4)); // P_ILLEGAL_ID
		h.put(new Integer(5), new Integer(5)); // P_ID_NOT_FOUND
		// Only the last choice is renumbered: index 6 becomes 13, the same code the
		// sendInfoAndCollect table uses for this fault, while 0 to 5 map to themselves.
		h.put(new Integer(6), new Integer(13)); // P_UI_USER_INTERACTION_FAULT_DETECTED

		return h;
	}

	/**
	 * Here res and err become 7 and 8 rather than 0 and 1. Indexes 2 to 5 keep the codes of the
	 * sendInfo table, and 6 to 9 become 9, 10, 11 and 13. Example: choosing P_ILLEGAL_RANGE stores
	 * index 7, which becomes 10.
	 */
	private Hashtable initiateSendInfoAndCollectReqTable() {
		Hashtable h = new Hashtable(20);

		// Section GENERAL (expose only selected general choices, see below)
		// 0 = sendInfoAndCollectRes
		// 1 = sendInfoAndCollectErr
		// 2 = P_INVALID_SESSION_ID
		// 3 = P_INVALID_NETWORK_STATE
		// 4 = P_ILLEGAL_ID
		// 5 = P_ID_NOT_FOUND
		// 6 = P_INVALID_CRITERIA
		// 7 = P_ILLEGAL_RANGE
		// 8 = P_INVALID_COLLECTION_CRITERIA
		// 9 = P_UI_USER_INTERACTION_FAULT_DETECTED

		h.put(new Integer(0), new Integer(7)); // sendInfoAndCollectRes
		h.put(new Integer(1), new Integer(8)); // sendInfoAndCollectErr
		h.put(new Integer(2), new Integer(2)); // P_INVALID_SESSION_ID
		h.put(new Integer(3), new Integer(3)); // P_INVALID_NETWORK_STATE
		h.put(new Integer(4), new Integer(4)); // P_ILLEGAL_ID
		h.put(new Integer(5), new Integer(5)); // P_ID_NOT_FOUND
		h.put(new Integer(6), new Integer(9)); // P_INVALID_CRITERIA
		h.put(new Integer(7), new Integer(10)); // P_ILLEGAL_RANGE
		h.put(new Integer(8), new Integer(11)); // P_INVALID_COLLECTION_CRITERIA
		h.put(new Integer(9), new Integer(13)); // P_UI_USER_INTERACTION_FAULT_DETECTED

		return h;
	}

	/**
	 * Index 0 maps to 12, a code no other table uses. Index 1 maps to 2, the same session-id code
	 * the request tables use.
	 */
	private Hashtable initiateReleaseTable() {
		Hashtable h = new Hashtable(20);

		// Section GENERAL (expose only selected general choices, see below)
		// 0 = successful
		// 1 = P_INVALID_SESSION_ID

		h.put(new Integer(0), new Integer(12)); // release successful
		h.put(new Integer(1), new Integer(2)); // P_INVALID_SESSION_ID

		return h;
	}

	/**
	 * Both choices map to themselves: 0 for the res answer, 1 for the err answer.
	 */
	private Hashtable initiateAbortActionReqTable() {
		Hashtable h = new Hashtable(20);

		// Section GENERAL (expose only selected general choices, see below)
		// 0 = abortActionRes
		// 1 = abortActionErr

		h.put(new Integer(0), new Integer(0)); // abortActionRes
		h.put(new Integer(1), new Integer(1)); // abortActionErr

		return h;
	}

	/**
	 * Same identity mapping as the abortAction table: 0 and 1 stay 0 and 1.
	 */
	private Hashtable initiateRecordMessageReqTable() {
		Hashtable h = new Hashtable(20);

		// Section GENERAL (expose only selected general choices, see below)
		// 0 = recordMessageRes
		// 1 = recordMessageErr

		h.put(new Integer(0), new Integer(0)); // recordMessageRes
		h.put(new Integer(1), new Integer(1)); // recordMessageErr

		return h;
	}

	/**
	 * Again 0 and 1 map to themselves.
	 */
	private Hashtable initiateDeleteMessageReqTable() {
		Hashtable h = new Hashtable(20);

		// Section GENERAL (expose only selected general choices, see below)
		// 0 = deleteMessageRes
		// 1 = deleteMessageErr

		h.put(new Integer(0), new Integer(0)); // deleteMessageRes
		h.put(new Integer(1), new Integer(1)); // deleteMessageErr

		return h;
	}

	/**
	 * Array order defines the choice indexes stored in the GUI; every position must be a key of
	 * sendInfoReqTable, or configUpdated looks up a missing key.
	 */
	private String[] sendInfoReqOutcomes = new String[] {
			"sendInfoRes", // 0
			"sendInfoErr", // 1
			"P_INVALID_SESSION_ID", // 2
			"P_INVALID_NETWORK_STATE", // 3
			"P_ILLEGAL_ID", // 4
			"P_ID_NOT_FOUND", // 5
			"P_UI_USER_INTERACTION_FAULT_DETECTED" // 6
	};

	/**
	 * Builds one XChoice per outcome, labelled with its name and valued with its index as a
	 * decimal string, so position 6 becomes "6". A fresh array is returned on each call.
	 */
	public XChoice[] sendInfoReqChoices() {
		XChoice[] result = new XChoice[sendInfoReqOutcomes.length];
		for (int i = 0; i < sendInfoReqOutcomes.length; i++) {
			result[i] = new XChoice(sendInfoReqOutcomes[i], "" + i);
		}
		return result;
	}

	/**
	 * Positions 0 to 9 here are the keys of sendInfoAndCollectReqTable.
	 */
	private String[] sendInfoAndCollectReqOutcomes = new String[] {
			"sendInfoAndCollectRes", // 0
			"sendInfoAndCollectErr", // 1
			"P_INVALID_SESSION_ID", // 2
			"P_INVALID_NETWORK_STATE", // 3
			"P_ILLEGAL_ID", // 4
			"P_ID_NOT_FOUND", // 5
			"P_INVALID_CRITERIA", // 6
			"P_ILLEGAL_RANGE", // 7
			"P_INVALID_COLLECTION_CRITERIA", // 8
			"P_UI_USER_INTERACTION_FAULT_DETECTED" // 9
	};

	/**
	 * Same pattern as sendInfoReqChoices: the label is the name and the value is the index.
	 */
	public XChoice[] sendInfoAndCollectReqChoices() {
		XChoice[] result = new XChoice[sendInfoAndCollectReqOutcomes.length];
		for (int i = 0; i < sendInfoAndCollectReqOutcomes.length; i++) {
			result[i] = new XChoice(sendInfoAndCollectReqOutcomes[i], "" + i);
		}
		return result;
	}

	/**
	 * Positions 0 and 1 are the keys of releaseTable.
	 */
	private String[] releaseOutcomes = new String[] {
			"successful", // 0
			"P_INVALID_SESSION_ID" // 1
	};

	/**
	 * Index-valued choices for the release outcome, built the same way as the other choice lists.
	 */
	public XChoice[] releaseChoices() {
		XChoice[] result = new XChoice[releaseOutcomes.length];
		for (int i = 0; i < releaseOutcomes.length; i++) {
			result[i] = new XChoice(releaseOutcomes[i], "" + i);
		}
		return result;
	}

	/**
	 * Positions 0 and 1 are the keys of abortActionReqTable.
	 */
	private String[] abortActionReqOutcomes = new String[] {
			"abortActionRes", // 0
			"abortActionErr" // 1
	};

	public XChoice[] abortActionReqChoices() {
		XChoice[] result = new XChoice[abortActionReqOutcomes.length];
		for (int i = 0; i < abortActionReqOutcomes.length; i++) {
			result[i] = new XChoice(abortActionReqOutcomes[i], "" + i);
		}
		return result;
	}

	/**
	 * Positions 0 and 1 are the keys of recordMessageReqTable.
	 */
	private String[] recordMessageReqOutcomes = new String[] {
			"recordMessageRes", // 0
			"recordMessageErr" // 1
	};

	public XChoice[] recordMessageReqChoices() {
		XChoice[] result = new XChoice[recordMessageReqOutcomes.length];
		for (int i = 0; i < recordMessageReqOutcomes.length; i++) {
			result[i] = new XChoice(recordMessageReqOutcomes[i], "" + i);
		}
		return result;
	}

	/**
	 * Positions 0 and 1 are the keys of deleteMessageReqTable.
	 */
	private String[] deleteMessageReqOutcomes = new String[] {
			"deleteMessageRes", // 0
			"deleteMessageErr" // 1
	};

	public XChoice[] deleteMessageReqChoices() {
		XChoice[] result = new XChoice[deleteMessageReqOutcomes.length];
		for (int i = 0; i < deleteMessageReqOutcomes.length; i++) {
			result[i] = new XChoice(deleteMessageReqOutcomes[i], "" + i);
		}
		return result;
	}

	/**
	 * Property positions in the General section; configUpdated reads the same positions as
	 * literals. GENERAL_TEMPLATE_SIZE is the count, 7, and sizes the property array.
	 */
	private static final int GENERAL_SEND_INFO_REQ_OUTCOME = 0;
	private static final int GENERAL_SEND_INFO_AND_COLLECT_REQ_OUTCOME = 1;
	private static final int GENERAL_RELEASE_OUTCOME = 2;
	private static final int GENERAL_ABORT_ACTION_REQ_OUTCOME = 3;
	private static final int GENERAL_RECORD_MESSAGE_REQ_OUTCOME = 4;
	private static final int GENERAL_DELETE_MESSAGE_REQ_OUTCOME = 5;
	private static final int GENERAL_RESPONSE_DELAY = 6;
	private static final int GENERAL_TEMPLATE_SIZE = 7;

	/**
	 * Each outcome property defaults to index 0, which the tables map to the res answer, or to the
	 * successful release.
	 */
	protected XNode getGeneralTemplate() {
		XNode template = newXNode(GENERAL_TEMPLATE_SIZE);

		XProperty prop = XNodeUtils.newXProperty("sendInfoReqOutcome",
				"The TCTestGw will answer with the chosen outcome", true);
		prop.choices = sendInfoReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_SEND_INFO_REQ_OUTCOME] = prop;

		prop = XNodeUtils.newXProperty("sendInfoAndCollectReqOutcome",
				"The TCTestGw will answer with the chosen outcome", true);
		prop.choices = sendInfoAndCollectReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_SEND_INFO_AND_COLLECT_REQ_OUTCOME] = prop;

		prop = XNodeUtils.newXProperty("releaseOutcome",
				"The TCTestGw will answer with the chosen outcome", true);
		prop.choices = releaseChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_RELEASE_OUTCOME] = prop;

		prop = XNodeUtils.newXProperty("abortActionReqOutcome",
				"The TCTestGw will answer with the chosen outcome", true);
		prop.choices = abortActionReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_ABORT_ACTION_REQ_OUTCOME] = prop;

		prop = XNodeUtils.newXProperty("recordMessageReqOutcome",
				"The TCTestGw will answer with the chosen outcome", true);
		prop.choices = recordMessageReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_RECORD_MESSAGE_REQ_OUTCOME] = prop;

		prop = XNodeUtils.newXProperty("deleteMessageReqOutcome",
				"The TCTestGw will answer with the chosen outcome", true);
		prop.choices = deleteMessageReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_DELETE_MESSAGE_REQ_OUTCOME] = prop;

		prop = XNodeUtils.newXProperty("Response delay (ms)",
				"The time (ms) it takes for TCTestGw to call the res methods",
				true);
		// The default delay is 500 ms.
		prop.value.anInt(500);
		template.properties[GENERAL_RESPONSE_DELAY] = prop;

		return template;
	}

	/**
	 * The selected index is passed straight to TpUIReport.from_int, so this order must follow that
	 * enum's integer values.
	 */
	private String[] reports = new String[] {
			"P_UI_REPORT_UNDEFINED", // 0
			"P_UI_REPORT_INFO_SENT", // 1
			"P_UI_REPORT_INFO_COLLECTED", // 2
			"P_UI_REPORT_NO_INPUT", // 3
			"P_UI_REPORT_TIMEOUT", // 4
			"P_UI_REPORT_MESSAGE_STORED", // 5
			"P_UI_REPORT_MESSAGE_NOT_STORED", // 6
			"P_UI_REPORT_MESSAGE_DELETED", // 7
			"P_UI_REPORT_MESSAGE_NOT_DELETED" // 8
	};

	private static final int REPORT_TYPE = 0;
	private static final int REPORT_TEMPLATE_SIZE = 1;

	/**
	 * Index-valued choices built from reports, in the same way as the outcome lists.
	 */
	public XChoice[] reportChoices() {
		XChoice[] result = new XChoice[reports.length];
		for (int i = 0; i < reports.length; i++) {
			result[i] = new XChoice(reports[i], "" + i);
		}
		return result;
	}

	private XNode getReportTemplate() {
		XNode template = newXNode(REPORT_TEMPLATE_SIZE);
		template.description = "The following table defines the report that "
				+ "will be sent in an report callback, i.e the TpUIReport";

		XProperty prop = XNodeUtils.newXProperty("report (TpUIReport)",
				"The report (TpUIReport)", true);
		prop.choices = reportChoices();
		// The default is index 0, the first entry of reports.
		prop.value.anInt(0);

		template.properties[REPORT_TYPE] = prop;

		return template;
	}

	/**
	 * The selected index is passed straight to TpUIError.from_int, so this order must follow that
	 * enum's integer values.
	 */
	private String[] errors = new String[] {
			"P_UI_ERROR_UNDEFINED", // 0
			"P_UI_ERROR_ILLEGAL_INFO", // 1
			"P_UI_ERROR_ID_NOT_FOUND", // 2
			"P_UI_ERROR_RESOURCE_UNAVAILABLE", // 3
			"P_UI_ERROR_ILLEGAL_RANGE", // 4
			"P_UI_ERROR_IMPROPER_USER_RESPONSE", // 5
			"P_UI_ERROR_ABANDON", // 6
			"P_UI_ERROR_NO_OPERATION_ACTIVE", // 7
			"P_UI_ERROR_NO_SPACE_AVAILABLE", // 8
			"P_UI_ERROR_RESOURCE_TIMEOUT" // 9
	};

	private static final int ERROR_TYPE = 0;
	private static final int ERROR_TEMPLATE_SIZE = 1;

	/**
	 * Index-valued choices built from errors.
	 */
	public XChoice[] errorChoices() {
		XChoice[] result = new XChoice[errors.length];
		for (int i = 0; i < errors.length; i++) {
			result[i] = new XChoice(errors[i], "" + i);
		}
		return result;
	}

	private XNode getErrorTemplate() {
		XNode template = newXNode(ERROR_TEMPLATE_SIZE);
		template.description = "The following table defines the error that "
				+ "will be sent in an err callback, i.e the TpUIError";

		XProperty prop = XNodeUtils.newXProperty("error (TpUIError)",
				"The error (TpUIError)", true);
		prop.choices = errorChoices();
		// The default is index 0, the first entry of errors.
		prop.value.anInt(0);

		template.properties[ERROR_TYPE] = prop;

		return template;
	}

	/**
	 * TRIGGER
	 */
	private static final int TRIGGER_RANDOM = 0;
	/**
	 * Trigger property positions; configUpdated reads them by the same literal numbers, and
	 * TRIGGER_TEMPLATE_SIZE, 6, sizes the array.
	 */
	private static final int TRIGGER_ORIGINATING_ADDRESS = 1;
	private static final int TRIGGER_DESTINATION_ADDRESS = 2;
	private static final int TRIGGER_SERVICE_CODE = 3;
	private static final int TRIGGER_DATA_TYPE_INDICATION = 4;
	private static final int TRIGGER_DATA_STRING = 5;
	private static final int TRIGGER_TEMPLATE_SIZE = 6;

	/**
	 * The chosen index, 0 to 3, reaches the monitor unconverted as the data type indication.
	 */
	private String[] dataTypes = new String[] {
			"P_UI_EVENT_DATA_TYPE_UNDEFINED", // 0
			"P_UI_EVENT_DATA_TYPE_UNSPECIFIED", // 1
			"P_UI_EVENT_DATA_TYPE_TEXT", // 2
			"P_UI_EVENT_DATA_TYPE_USSD_DATA" // 3
	};

	public XChoice[] dataTypeChoices() {
		XChoice[] result = new XChoice[dataTypes.length];
		for (int i = 0; i < dataTypes.length; i++) {
			result[i] = new XChoice(dataTypes[i], "" + i);
		}
		return result;
	}

	private XNode getTriggerTemplate() {
		XNode template = newXNode(TRIGGER_TEMPLATE_SIZE);
		template.description = "The following table defines the parameters of the reportNotification call."
				+ "It is possible to configura all reportNotification parameters if Random is not chosen";

		XProperty prop = XNodeUtils
				.newXProperty("Random",
						"Numbers that match the trigger will be generated if true",
						true);

		// Random is on by default; the template description ties the other trigger fields to
		// Random being off.
		prop.value.aBoolean(true);

		template.properties[TRIGGER_RANDOM] = prop;

		prop = XNodeUtils.newXProperty("Originating address",
				"The originatingAddress", true);
		// The address, service code and data string defaults are plain strings that configUpdated
		// passes on without checking.
		prop.value.aString("44000001");

		template.properties[TRIGGER_ORIGINATING_ADDRESS] = prop;

		prop = XNodeUtils.newXProperty("Destination address",
				"The destinatioAddress", true);
		prop.value.aString("44006001");

		template.properties[TRIGGER_DESTINATION_ADDRESS] = prop;

		prop = XNodeUtils.newXProperty("Service code", "The ServiceCode", true);
		prop.value.aString("09");

		template.properties[TRIGGER_SERVICE_CODE] = prop;

		prop = XNodeUtils.newXProperty("Data type indication",
				"The DataTypeDefinition", true);
		// The data type defaults to index 0, the first entry of dataTypes.
		prop.choices = dataTypeChoices();
		prop.value.anInt(0);

		template.properties[TRIGGER_DATA_TYPE_INDICATION] = prop;

		prop = XNodeUtils.newXProperty("Data string", "The DataString", true);
		prop.value.aString("dataString");

		template.properties[TRIGGER_DATA_STRING] = prop;

		return template;
	}

}
