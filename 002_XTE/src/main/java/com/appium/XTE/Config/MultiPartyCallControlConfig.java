/*
 * Builds the editable settings tree for a multi-party call control test gateway and pushes the
 * chosen values into static setters of MultiPartyCallControlMonitor. getRootTemplate offers a
 * two-way choice, Configured or Random, assembled from nested template builders. Each builder
 * fills an XNode's property slots or child templates at index constants declared nearby.
 * configUpdated receives an edited tree and walks it with those same constants, so the template
 * layout and the reading code must change together. The Configured branch sets fixed outcomes per
 * gateway state and arms events from two tables, while the Random branch checks and applies
 * probabilities and times.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.XTE.Monitors.MultiPartyCallControlMonitor;

import java.util.Hashtable;

/**
 * Instances come only from getInstance. The routeReq lookup table and the last accepted tree are
 * static fields, so every caller shares them.
 */
public class MultiPartyCallControlConfig extends XNodeConfigObject {

  /**
   * These are the child-template positions of the root choice, and templateTypes in
   * getRootTemplate labels them in the same order. configUpdated also uses CONFIGURED as the index
   * of the selected option's node in both branches.
   */
  private static final int CONFIGURED = 0;
  private static final int RANDOM = 1;

  /**
   * The description strings act as type tags. getConfiguredTemplate and getRandomTemplate assign
   * them, and configUpdated compares against them with equals to tell which option was picked, so
   * the text must stay identical at both ends.
   */
  private static final String CONFIGURED_DESC =
          "This config object gives the possibility to configure the MPCC outcomes for the different states of the gateway";
  private static final String RANDOM_DESC = "Random configuration";

	private static MultiPartyCallControlConfig theObject;
	private final static String ROOT_TEMPLATE_DESCRIPTION = "MultiPartyCallControl";
	/**
	 * Holds the tree that configUpdated most recently accepted. It is written only after a branch
	 * has applied its values, and never on a rejected update.
	 */
	private static XNode rootXNode;
	/**
	 * The constructor fills this from initiateRouteReqTable, and configUpdated reads it to
	 * translate routeReq choice indices.
	 */
	private static Hashtable routeReqTable;

	/**
	 * Creates the single instance on the first call and returns that same object afterwards. The
	 * constructor is private, so this is the only way in.
	 */
	public static MultiPartyCallControlConfig getInstance() {
		if (theObject == null) {
			theObject = new MultiPartyCallControlConfig();
		}
		return theObject;
	}

	private MultiPartyCallControlConfig() {
		// Each construction rebuilds the static table. Through getInstance this happens once.
		routeReqTable = initiateRouteReqTable();
	}

	protected void refreshReadOnlyInfo(XNode rootXNode) {
		// No read-only info now.
	}

	protected String getId() {
		return "Multi Party Call Control";
	}

	protected String getDescription() {
		return "";
	}

	public String getRootTemplateDescription() {
		return ROOT_TEMPLATE_DESCRIPTION;
	}

	@Override
	protected boolean configUpdated(XNode rootXNode) {
		// The selected option's node always sits at index CONFIGURED. Its description, copied from
		// the matching template, decides which branch runs.
		if (rootXNode.children[CONFIGURED].description.equals(CONFIGURED_DESC)) {
			// Random mode is switched off before the fixed values are applied. The Random branch
			// switches it back on.
			MultiPartyCallControlMonitor.setRandom(false);

			// The createAndRouteCallLegReq outcome goes to the monitor as the raw choice index (0
			// to 9, from createAndRouteReqOutcomes). It is set once per state: no party first,
			// then one party.
			MultiPartyCallControlMonitor.setCreateAndRouteCallLegReqOutcome(MultiPartyCallControlMonitor.M_NO_PARTIES_STATE, rootXNode.children[CONFIGURED].children[CONFIGURED_NO_PARTY].children[NO_PARTY_GENERAL_SECTION].properties[NO_PARTY_GENERAL_CREATE_AND_ROUTE_REQ_OUTCOME].value.anInt());
			MultiPartyCallControlMonitor.setCreateAndRouteCallLegReqOutcome(MultiPartyCallControlMonitor.M_ONE_PARTY_STATE, rootXNode.children[CONFIGURED].children[CONFIGURED_ONE_PARTY].children[ONE_PARTY_GENERAL_SECTION].properties[ONE_PARTY_GENERAL_CREATE_AND_ROUTE_REQ_OUTCOME].value.anInt());
			// The routeReq outcome is not passed raw; the choice index is looked up in
			// routeReqTable. For example, choosing callAborted (index 2) sends 10, and
			// P_INVALID_ADDRESS (index 6) sends 5. The table has keys 0 to 7, one for each of the
			// eight routeReqOutcomes entries.
			MultiPartyCallControlMonitor.setRouteReqOutcome(MultiPartyCallControlMonitor.M_NO_PARTIES_STATE, (Integer)routeReqTable.get(new Integer(rootXNode.children[CONFIGURED].children[CONFIGURED_NO_PARTY].children[NO_PARTY_GENERAL_SECTION].properties[NO_PARTY_GENERAL_ROUTE_REQ_OUTCOME].value.anInt())));
			MultiPartyCallControlMonitor.setRouteReqOutcome(MultiPartyCallControlMonitor.M_ONE_PARTY_STATE, (Integer)routeReqTable.get(new Integer(rootXNode.children[CONFIGURED].children[CONFIGURED_ONE_PARTY].children[ONE_PARTY_GENERAL_SECTION].properties[ONE_PARTY_GENERAL_ROUTE_REQ_OUTCOME].value.anInt())));

			// General-section values apply to the whole gateway rather than to one state. Each is
			// the position of the chosen label in its list (superviseReq outcome 1 means
			// superviseErr), or a plain number for call length and response delay.
			MultiPartyCallControlMonitor.setCreateCallOutcome(rootXNode.children[CONFIGURED].children[CONFIGURED_GENERAL].properties[CONFIGURED_GENERAL_CREATE_CALL_OUTCOME].value.anInt());
			MultiPartyCallControlMonitor.setGetInfoReqOutcome(rootXNode.children[CONFIGURED].children[CONFIGURED_GENERAL].properties[CONFIGURED_GENERAL_GET_INFO_REQ_OUTCOME].value.anInt());
			MultiPartyCallControlMonitor.setCallLegGetInfoReqOutcome(rootXNode.children[CONFIGURED].children[CONFIGURED_GENERAL].properties[CONFIGURED_GENERAL_LEG_GET_INFO_REQ_OUTCOME].value.anInt());
			MultiPartyCallControlMonitor.setSuperviseReqOutcome(rootXNode.children[CONFIGURED].children[CONFIGURED_GENERAL].properties[CONFIGURED_GENERAL_SUPERVISE_REQ_OUTCOME].value.anInt());
			MultiPartyCallControlMonitor.setCallLegSuperviseReqOutcome(rootXNode.children[CONFIGURED].children[CONFIGURED_GENERAL].properties[CONFIGURED_GENERAL_LEG_SUPERVISE_REQ_OUTCOME].value.anInt());
			// The eventReportReq outcome may be 0 to 5. Indices 4 and 5 are the prior-to-routeReq
			// variants whose leg behaviour the property text describes.
			MultiPartyCallControlMonitor.setEventReportReqOutcome(rootXNode.children[CONFIGURED].children[CONFIGURED_GENERAL].properties[CONFIGURED_GENERAL_LEG_EVENT_REPORT_REQ_OUTCOME].value.anInt());
			MultiPartyCallControlMonitor.setCallLegReleaseCause(rootXNode.children[CONFIGURED].children[CONFIGURED_GENERAL].properties[CONFIGURED_GENERAL_LEG_RELEASE_CAUSE].value.anInt());
			MultiPartyCallControlMonitor.setCallLegCallError(rootXNode.children[CONFIGURED].children[CONFIGURED_GENERAL].properties[CONFIGURED_GENERAL_LEG_CALL_ERROR].value.anInt());
			MultiPartyCallControlMonitor.setAttachMediaReqOutcome(rootXNode.children[CONFIGURED].children[CONFIGURED_GENERAL].properties[CONFIGURED_GENERAL_LEG_ATTACH_MEDIA_REQ_OUTCOME].value.anInt());
			MultiPartyCallControlMonitor.setDetachMediaReqOutcome(rootXNode.children[CONFIGURED].children[CONFIGURED_GENERAL].properties[CONFIGURED_GENERAL_LEG_DETACH_MEDIA_REQ_OUTCOME].value.anInt());
			MultiPartyCallControlMonitor.setCallLength(rootXNode.children[CONFIGURED].children[CONFIGURED_GENERAL].properties[CONFIGURED_GENERAL_CALL_LENGTH].value.anInt());
			MultiPartyCallControlMonitor.setResponseDelay(rootXNode.children[CONFIGURED].children[CONFIGURED_GENERAL].properties[CONFIGURED_GENERAL_RESPONSE_DELAY].value.anInt());

			// These are the row counts of the two event-arming tables. Either count may be zero,
			// and then its loop below does nothing.
			int nbrNoPartyEvents = rootXNode.children[CONFIGURED].children[CONFIGURED_NO_PARTY].children[NO_PARTY_EVENT_ARMING_SECTION].children.length;
			int nbrOnePartyEvents = rootXNode.children[CONFIGURED].children[CONFIGURED_ONE_PARTY].children[ONE_PARTY_EVENT_ARMING_SECTION].children.length;

			// This call runs before both loops because the loops only ever pass true to
			// setSendCallEventType. Nothing in the loops disarms an event that an earlier update
			// armed.
			MultiPartyCallControlMonitor.clearEventArmingForAllStates();
			// Each row whose Arm flag is true arms its event type for the no-party state and sets
			// its send time; unarmed rows are skipped. Example: a row with P_CALL_EVENT_ANSWER
			// (index 10), Arm true and Time 1000 calls setSendCallEventType(no-party, 10, true)
			// and setCallEventTypeTime(no-party, 10, 1000). If two armed rows share a type, the
			// later row's time is set last.
			for (int i = 0; i < nbrNoPartyEvents; i++) {
				if (rootXNode.children[CONFIGURED].children[CONFIGURED_NO_PARTY].children[NO_PARTY_EVENT_ARMING_SECTION].children[i].properties[NO_PARTY_EVENT_ARMED].value.aBoolean() == true) {
					MultiPartyCallControlMonitor.setSendCallEventType(MultiPartyCallControlMonitor.M_NO_PARTIES_STATE, rootXNode.children[CONFIGURED].children[CONFIGURED_NO_PARTY].children[NO_PARTY_EVENT_ARMING_SECTION].children[i].properties[NO_PARTY_EVENT_TYPE].value.anInt(), true);
					MultiPartyCallControlMonitor.setCallEventTypeTime(MultiPartyCallControlMonitor.M_NO_PARTIES_STATE, rootXNode.children[CONFIGURED].children[CONFIGURED_NO_PARTY].children[NO_PARTY_EVENT_ARMING_SECTION].children[i].properties[NO_PARTY_EVENT_TYPE].value.anInt(), rootXNode.children[CONFIGURED].children[CONFIGURED_NO_PARTY].children[NO_PARTY_EVENT_ARMING_SECTION].children[i].properties[NO_PARTY_EVENT_SEND_TIME].value.anInt());
				}
			}
			// Works the same way as the no-party loop, but reads the one-party table and targets
			// the one-party state.
			for (int i = 0; i < nbrOnePartyEvents; i++) {
				if (rootXNode.children[CONFIGURED].children[CONFIGURED_ONE_PARTY].children[ONE_PARTY_EVENT_ARMING_SECTION].children[i].properties[ONE_PARTY_EVENT_ARMED].value.aBoolean() == true) {
					MultiPartyCallControlMonitor.setSendCallEventType(MultiPartyCallControlMonitor.M_ONE_PARTY_STATE, rootXNode.children[CONFIGURED].children[CONFIGURED_ONE_PARTY].children[ONE_PARTY_EVENT_ARMING_SECTION].children[i].properties[ONE_PARTY_EVENT_TYPE].value.anInt(), true);
					MultiPartyCallControlMonitor.setCallEventTypeTime(MultiPartyCallControlMonitor.M_ONE_PARTY_STATE, rootXNode.children[CONFIGURED].children[CONFIGURED_ONE_PARTY].children[ONE_PARTY_EVENT_ARMING_SECTION].children[i].properties[ONE_PARTY_EVENT_TYPE].value.anInt(), rootXNode.children[CONFIGURED].children[CONFIGURED_ONE_PARTY].children[ONE_PARTY_EVENT_ARMING_SECTION].children[i].properties[ONE_PARTY_EVENT_SEND_TIME].value.anInt());
				}
			}
		} else if (rootXNode.children[CONFIGURED].description.equals(RANDOM_DESC)) {
			// In random mode, only the values read below reach the monitor. The Configured-section
			// setters are not called, so they keep whatever an earlier configured apply set.
			// Probabilities are kept as text. Text that is not a number ends the update here,
			// before the monitor is touched.
			try {
				// This list must name every probability parsed further down. A probability left
				// out here would throw NumberFormatException only after setRandom and several
				// setters had already run.
				for (int property : new int[] {RANDOM_EXCEPTION_PROBABILITY, RANDOM_ERROR_PROBABILITY, RANDOM_BUSY_PROBABILITY, RANDOM_ANSWER_PROBABILITY, RANDOM_SUPERVISE_CALL_ERR_PROBABILITY})
					Double.parseDouble(rootXNode.children[CONFIGURED].properties[property].value.aString());
			} catch (NumberFormatException e) {
				// Returning false here also skips the store into rootXNode at the end, so the
				// previously accepted tree is kept.
				setStatusDescription("Invalid probability value");
				return false;
			}
			MultiPartyCallControlMonitor.setRandom(true);

			// The three times are plain ints from the Random node, and each defaults to 5000.
			MultiPartyCallControlMonitor.setAnswerTime(rootXNode.children[CONFIGURED].properties[RANDOM_ANSWER_TIME].value.anInt());
			MultiPartyCallControlMonitor.setNoAnswerTime(rootXNode.children[CONFIGURED].properties[RANDOM_NO_ANSWER_TIME].value.anInt());
			MultiPartyCallControlMonitor.setBusyTime(rootXNode.children[CONFIGURED].properties[RANDOM_BUSY_TIME].value.anInt());
			// Double.parseDouble accepts forms such as "0.25", "1e-1" or " 0.5 " with surrounding
			// spaces. No range check is made here, so a value such as 1.5 is passed on unchanged.
			MultiPartyCallControlMonitor.setExceptionProbability(Double.parseDouble(rootXNode.children[CONFIGURED].properties[RANDOM_EXCEPTION_PROBABILITY].value.aString()));
			MultiPartyCallControlMonitor.setErrorProbability(Double.parseDouble(rootXNode.children[CONFIGURED].properties[RANDOM_ERROR_PROBABILITY].value.aString()));
			MultiPartyCallControlMonitor.setBusyProbability(Double.parseDouble(rootXNode.children[CONFIGURED].properties[RANDOM_BUSY_PROBABILITY].value.aString()));
			MultiPartyCallControlMonitor.setAnswerProbability(Double.parseDouble(rootXNode.children[CONFIGURED].properties[RANDOM_ANSWER_PROBABILITY].value.aString()));
			MultiPartyCallControlMonitor.setSuperviseErrProbability(Double.parseDouble(rootXNode.children[CONFIGURED].properties[RANDOM_SUPERVISE_CALL_ERR_PROBABILITY].value.aString()));
			// The mean call length feeds the same setCallLength that the Configured branch uses,
			// so the mode applied most recently decides the value.
			MultiPartyCallControlMonitor.setCallLength(rootXNode.children[CONFIGURED].properties[RANDOM_CALL_LENGTH].value.anInt());
			MultiPartyCallControlMonitor.setDeterministicTimeLength(rootXNode.children[CONFIGURED].properties[RANDOM_DETERMINISTIC_TIME_LENGTH].value.aBoolean());
		} else {
			// Reached when the selected node carries neither description. The monitor is left
			// untouched and rootXNode keeps its previous tree.
			setStatusDescription("Invalid children description");
			return false;
		}

		// Stored only on success, because both failure paths return before this line.
		MultiPartyCallControlConfig.rootXNode = rootXNode;
		return true;
	}

	protected XNode getRootTemplate() {
		// The array size of 2 matches the two options. CONFIGURED and RANDOM index both the labels
		// and childTemplates, so label i and template i describe the same option.
		String[] templateTypes = new String[2];
		templateTypes[CONFIGURED] = "Configured";
		templateTypes[RANDOM] = "Random";
		final XNode template = newChoiceXNode("Outcome type", templateTypes);
		template.description = ROOT_TEMPLATE_DESCRIPTION;
		template.childTemplates[CONFIGURED] = getConfiguredTemplate();
		template.childTemplates[RANDOM] = getRandomTemplate();
		return template;
	}

	// Maps the configured routeReq outcome index to the integer passed to MultiPartyCallControlMonitor.
	private Hashtable initiateRouteReqTable() {
		// 20 is only the initial capacity; eight keys are stored, 0 to 7, in routeReqOutcomes
		// order. For example, key 3 (TpCommonExceptions) yields 2, and key 5
		// (P_INVALID_NETWORK_STATE) yields 7.
		Hashtable h = new Hashtable(20);
		h.put(new Integer(0), new Integer(0));
		h.put(new Integer(1), new Integer(1));
		h.put(new Integer(2), new Integer(10));
		h.put(new Integer(3), new Integer(2));
		h.put(new Integer(4), new Integer(3));
		h.put(new Integer(5), new Integer(7));
		h.put(new Integer(6), new Integer(5));
		h.put(new Integer(7), new Integer(6));
		return h;
	}

	private XNode getConfiguredTemplate() {
		// The section names are listed in the order CONFIGURED_GENERAL, CONFIGURED_NO_PARTY,
		// CONFIGURED_ONE_PARTY. The childTemplates slots below and the reads in configUpdated rely
		// on that order.
		final XNode template = newSectionsXNode(new String[]{"General", "State: No Party", "State: One Party"});
		template.description = CONFIGURED_DESC;
		template.childTemplates[CONFIGURED_GENERAL] = getConfiguredGeneralTemplate();
		template.childTemplates[CONFIGURED_NO_PARTY] = getNoPartyTemplate();
		template.childTemplates[CONFIGURED_ONE_PARTY] = getOnePartyTemplate();
		return template;
	}

	private static final int CONFIGURED_GENERAL = 0;
	private static final int CONFIGURED_NO_PARTY = 1;
	private static final int CONFIGURED_ONE_PARTY = 2;

	/**
	 * These are the property slots of the General section. Each index is used both where
	 * getConfiguredGeneralTemplate stores a property and where configUpdated reads it.
	 * CONFIGURED_GENERAL_SIZE must stay one above the highest slot: 12 for slots 0 to 11.
	 */
	private static final int CONFIGURED_GENERAL_CREATE_CALL_OUTCOME = 0;
	private static final int CONFIGURED_GENERAL_CALL_LENGTH = 1;
	private static final int CONFIGURED_GENERAL_RESPONSE_DELAY = 2;
	private static final int CONFIGURED_GENERAL_GET_INFO_REQ_OUTCOME = 3;
	private static final int CONFIGURED_GENERAL_LEG_GET_INFO_REQ_OUTCOME = 4;
	private static final int CONFIGURED_GENERAL_SUPERVISE_REQ_OUTCOME = 5;
	private static final int CONFIGURED_GENERAL_LEG_SUPERVISE_REQ_OUTCOME = 6;
	private static final int CONFIGURED_GENERAL_LEG_EVENT_REPORT_REQ_OUTCOME = 7;
	private static final int CONFIGURED_GENERAL_LEG_RELEASE_CAUSE = 8;
	private static final int CONFIGURED_GENERAL_LEG_CALL_ERROR = 9;
	private static final int CONFIGURED_GENERAL_LEG_ATTACH_MEDIA_REQ_OUTCOME = 10;
	private static final int CONFIGURED_GENERAL_LEG_DETACH_MEDIA_REQ_OUTCOME = 11;
	private static final int CONFIGURED_GENERAL_SIZE = 12;

	/**
	 * A choice property stores the position of the chosen label, because every XChoice here is
	 * built with its index as its value text. Reordering any of these lists therefore changes what
	 * a saved index means to the monitor.
	 */
	private String[] createCallOutcomes = {"Successful", "P_RESOURCES_UNAVAILABLE"};

	/**
	 * Builds one XChoice per label, with value text "0", "1" and so on in list order. With these
	 * two labels the choices carry 0 and 1.
	 */
	private XChoice[] createCallChoices() {
		final XChoice[] result = new XChoice[createCallOutcomes.length];
		for (int i=0;i<createCallOutcomes.length;i++) {
			result[i] = new XChoice(createCallOutcomes[i],""+i);
		}
		return result;
	}

	private String[] getInfoReqOutcomes = {"getInfoRes", "getInfoErr", "TpCommonExceptions", "P_INVALID_SESSION_ID"};

	/**
	 * Follows the same index-as-value pattern, giving four choices with values 0 to 3.
	 */
	private XChoice[] getInfoReqOutcomeChoices() {
		final XChoice[] result = new XChoice[getInfoReqOutcomes.length];
		for (int i=0;i<getInfoReqOutcomes.length;i++) {
			result[i] = new XChoice(getInfoReqOutcomes[i],""+i);
		}
		return result;
	}

	private String[] superviseReqOutcomes = {"superviseRes", "superviseErr", "TpCommonExceptions", "P_INVALID_SESSION_ID"};

	/**
	 * Same pattern for superviseReq, values 0 to 3.
	 */
	private XChoice[] superviseReqOutcomeChoices() {
		final XChoice[] result = new XChoice[superviseReqOutcomes.length];
		for (int i=0;i<superviseReqOutcomes.length;i++) {
			result[i] = new XChoice(superviseReqOutcomes[i],""+i);
		}
		return result;
	}

	/**
	 * Six outcomes, values 0 to 5. The last two are the prior-to-routeReq variants.
	 */
	private String[] eventReportReqOutcomes = {"eventReportRes",
											   "eventReportErr",
											   "TpCommonExceptions",
											   "P_INVALID_SESSION_ID",
											   "eventReportErr - prior to routeReq (A-leg)",
											   "eventReportErr - prior to routeReq (B-leg)"};

	/**
	 * Same pattern as the other builders, producing six choices with values 0 to 5.
	 */
	private XChoice[] eventReportReqOutcomeChoices() {
		final XChoice[] result = new XChoice[eventReportReqOutcomes.length];
		for (int i = 0; i < eventReportReqOutcomes.length; i++) {
			result[i] = new XChoice(eventReportReqOutcomes[i], "" + i);
		}
		return result;
	}

	/**
	 * Twelve causes, values 0 to 11, in the listed order.
	 */
	private String[] legReleaseCauses = {"P_UNDEFINED", "P_USER_NOT_AVAILABLE", "P_BUSY", "P_NO_ANSWER", "P_NOT_REACHABLE", "P_ROUTING_FAILURE", "P_PREMATURE_DISCONNECT", "P_DISCONNECTED", "P_CALL_RESTRICTED", "P_UNAVAILABLE_RESOURCE", "P_GENERAL_FAILURE", "P_TIMER_EXPIRY"};

	/**
	 * Builds the releaseCause choices. Index 0, P_UNDEFINED, is the template default.
	 */
	private XChoice[] releaseCauseChoices() {
		final XChoice[] result = new XChoice[legReleaseCauses.length];
		for (int i = 0; i < legReleaseCauses.length; i++) {
			result[i] = new XChoice(legReleaseCauses[i], "" + i);
		}
		return result;
	}

	private String[] legCallErrors = {"P_CALL_ERROR_UNDEFINED", "P_CALL_ERROR_INVALID_ADDRESS", "P_CALL_ERROR_INVALID_STATE", "P_CALL_ERROR_RESOURCE_UNAVAILABLE"};

	/**
	 * Builds the four callErrorType choices, values 0 to 3.
	 */
	private XChoice[] callErrorChoices() {
		final XChoice[] result = new XChoice[legCallErrors.length];
		for (int i=0;i<legCallErrors.length;i++) {
			result[i] = new XChoice(legCallErrors[i],""+i);
		}
		return result;
	}

	private String[] legGetInfoReqOutcomes = {"getInfoRes", "getInfoErr", "TpCommonExceptions", "P_INVALID_SESSION_ID"};

	/**
	 * Kept separate from getInfoReqOutcomeChoices, though its labels match, so the CallLeg
	 * property has its own list.
	 */
	private XChoice[] legGetInfoReqOutcomeChoices() {
		final XChoice[] result = new XChoice[legGetInfoReqOutcomes.length];
		for (int i=0;i<legGetInfoReqOutcomes.length;i++) {
			result[i] = new XChoice(legGetInfoReqOutcomes[i],""+i);
		}
		return result;
	}

	private String[] attachMediaReqOutcomes = {"attachMediaRes", "attachMediaErr", "TpCommonExceptions", "P_INVALID_SESSION_ID", "P_INVALID_NETWORK_STATE"};

	/**
	 * Five choices, values 0 to 4. The last is P_INVALID_NETWORK_STATE.
	 */
	private XChoice[] attachMediaReqOutcomeChoices() {
		final XChoice[] result = new XChoice[attachMediaReqOutcomes.length];
		for (int i = 0; i < attachMediaReqOutcomes.length; i++) {
			result[i] = new XChoice(attachMediaReqOutcomes[i], "" + i);
		}
		return result;
	}

	private String[] detachMediaReqOutcomes = {"detachMediaRes", "detachMediaErr", "TpCommonExceptions", "P_INVALID_SESSION_ID", "P_INVALID_NETWORK_STATE"};

	/**
	 * Mirrors attachMediaReqOutcomeChoices for detach, also five choices with values 0 to 4.
	 */
	private XChoice[] detachMediaReqOutcomeChoices() {
		final XChoice[] result = new XChoice[detachMediaReqOutcomes.length];
		for (int i = 0; i < detachMediaReqOutcomes.length; i++) {
			result[i] = new XChoice(detachMediaReqOutcomes[i], "" + i);
		}
		return result;
	}

	private String[] legSuperviseReqOutcomes = {"superviseRes", "superviseErr", "TpCommonExceptions", "P_INVALID_SESSION_ID"};

	/**
	 * Four choices, values 0 to 3, for the CallLeg superviseReq property.
	 */
	private XChoice[] legSuperviseReqOutcomeChoices() {
		final XChoice[] result = new XChoice[legSuperviseReqOutcomes.length];
		for (int i=0;i<legSuperviseReqOutcomes.length;i++) {
			result[i] = new XChoice(legSuperviseReqOutcomes[i],""+i);
		}
		return result;
	}

	private XNode getConfiguredGeneralTemplate() {
		// Makes twelve property slots and fills every one. Choice properties default to index 0,
		// the first label. The single prop variable is reused, so each property must be stored
		// into template.properties before prop is replaced.
		XNode template = newXNode(CONFIGURED_GENERAL_SIZE);
		XProperty prop = XNodeUtils.newXProperty("createCall outcome", "The TCTestGw will answer with the chosen outcome", true);
		prop.choices = createCallChoices();
		prop.value.anInt(0);
		template.properties[CONFIGURED_GENERAL_CREATE_CALL_OUTCOME] = prop;
		prop = XNodeUtils.newXProperty("Call Length", "The TCTestGw will end call after the chosen callLength", true);
		// The default call length is 60000.
		prop.value.anInt(60000);
		template.properties[CONFIGURED_GENERAL_CALL_LENGTH] = prop;
		prop = XNodeUtils.newXProperty("Response Delay", "Events without separate time configuration will be sent using the following responseDelay in ms", true);
		// The default response delay is 500 ms, per the property text.
		prop.value.anInt(500);
		template.properties[CONFIGURED_GENERAL_RESPONSE_DELAY] = prop;
		prop = XNodeUtils.newXProperty("getInfoReq outcome", "The TCTestGw will answer with the chosen outcome", true);
		prop.choices = getInfoReqOutcomeChoices();
		prop.value.anInt(0);
		template.properties[CONFIGURED_GENERAL_GET_INFO_REQ_OUTCOME] = prop;
		prop = XNodeUtils.newXProperty("CallLeg.getInfoReq outcome", "The TCTestGw will answer with the chosen outcome", true);
 		prop.choices = legGetInfoReqOutcomeChoices();
		prop.value.anInt(0);
		template.properties[CONFIGURED_GENERAL_LEG_GET_INFO_REQ_OUTCOME] = prop;
		prop = XNodeUtils.newXProperty("superviseReq outcome", "The TCTestGw will answer with the chosen outcome", true);
		prop.choices = superviseReqOutcomeChoices();
		prop.value.anInt(0);
		template.properties[CONFIGURED_GENERAL_SUPERVISE_REQ_OUTCOME] = prop;
		prop = XNodeUtils.newXProperty("CallLeg.superviseReq outcome", "The TCTestGw will answer with the chosen outcome", true);
		prop.choices = legSuperviseReqOutcomeChoices();
		prop.value.anInt(0);
		template.properties[CONFIGURED_GENERAL_LEG_SUPERVISE_REQ_OUTCOME] = prop;
		prop = XNodeUtils.newXProperty("eventReportReq outcome", "The TCTestGw will answer with the chosen outcome. If eventReportReq - prior to routeReq A -leg is chosen eventReportRes will be used for the b-leg. If prior to routeReq b-leg is used eventReportRes will be sent for the a-leg. It is implemented to test a very specific scenario in the Customer M MPCC Mapping.", true);
		prop.choices = eventReportReqOutcomeChoices();
		prop.value.anInt(0);
		template.properties[CONFIGURED_GENERAL_LEG_EVENT_REPORT_REQ_OUTCOME] = prop;
		// This is the cause that the configured branch passes to setCallLegReleaseCause. Its
		// default of 0 is P_UNDEFINED.
		prop = XNodeUtils.newXProperty("releaseCause", "Used if eventReportReq outcome is set to P_CALL_EVENT_ORIGINATING_RELEASE", true);
		prop.choices = releaseCauseChoices();
		prop.value.anInt(0);
		template.properties[CONFIGURED_GENERAL_LEG_RELEASE_CAUSE] = prop;
		prop = XNodeUtils.newXProperty("callErrorType", "Used if routeReq outcome is set to routeErr", true);
		prop.choices = callErrorChoices();
		prop.value.anInt(0);
		template.properties[CONFIGURED_GENERAL_LEG_CALL_ERROR] = prop;
        prop = XNodeUtils.newXProperty("attachMediaReq outcome", "The TCTestGw will answer with the chosen outcome", true);
        prop.choices = attachMediaReqOutcomeChoices();
        prop.value.anInt(0);
        template.properties[CONFIGURED_GENERAL_LEG_ATTACH_MEDIA_REQ_OUTCOME] = prop;
        prop = XNodeUtils.newXProperty("detachMediaReq outcome", "The TCTestGw will answer with the chosen outcome", true);
        prop.choices = detachMediaReqOutcomeChoices();
        prop.value.anInt(0);
        template.properties[CONFIGURED_GENERAL_LEG_DETACH_MEDIA_REQ_OUTCOME] = prop;
		return template;
	}

	/**
	 * The section indices of a no-party node. configUpdated reads the Outcomes properties from
	 * slot 0 and the event table from slot 1.
	 */
	private static final int NO_PARTY_GENERAL_SECTION = 0;
	private static final int NO_PARTY_EVENT_ARMING_SECTION = 1;

	private XNode getNoPartyTemplate() {
		// The section names are in the order NO_PARTY_GENERAL_SECTION, then
		// NO_PARTY_EVENT_ARMING_SECTION.
		final XNode template = newSectionsXNode(new String[]{"Outcomes", "Event arming - No Party"});
		template.description = "No party state configuration";
		template.childTemplates[NO_PARTY_GENERAL_SECTION] = getNoPartyGeneralTemplate();
		template.childTemplates[NO_PARTY_EVENT_ARMING_SECTION] = getNoPartyEventArmingTemplate();
		return template;
	}

	/**
	 * Ten outcomes, 0 to 9. The chosen index goes to the monitor as is, unlike routeReq.
	 */
	private String[] createAndRouteReqOutcomes = {"successful", "createAndRouteCallLegErr", "TpCommonExceptions", "P_INVALID_SESSION_ID", "P_INVALID_INTERFACE_TYPE", "P_INVALID_ADDRESS", "P_UNSUPPORTED_ADDRESS_PLAN", "P_INVALID_NETWORK_STATE", "P_INVALID_EVENT_TYPE", "P_INVALID_CRITERIA"};

	private XChoice[] createAndRouteReqOutcomeChoices() {
		final XChoice[] result = new XChoice[createAndRouteReqOutcomes.length];
		for (int i=0;i<createAndRouteReqOutcomes.length;i++) {
			result[i] = new XChoice(createAndRouteReqOutcomes[i],""+i);
		}
		return result;
	}

	/**
	 * Eight outcomes. The chosen index is translated through routeReqTable before reaching the
	 * monitor, so an entry added here also needs a key in initiateRouteReqTable.
	 */
	private String[] routeReqOutcomes = {"successful", "routeErr", "callAborted", "TpCommonExceptions", "P_INVALID_SESSION_ID", "P_INVALID_NETWORK_STATE", "P_INVALID_ADDRESS","P_UNSUPPORTED_ADDRESS_PLAN"};

	/**
	 * The slots of the no-party Outcomes node, sized by NO_PARTY_GENERAL_SIZE.
	 */
	private static final int NO_PARTY_GENERAL_CREATE_AND_ROUTE_REQ_OUTCOME = 0;
	private static final int NO_PARTY_GENERAL_ROUTE_REQ_OUTCOME = 1;
	private static final int NO_PARTY_GENERAL_SIZE = 2;

	private XChoice[] routeReqOutcomeChoices() {
		final XChoice[] result = new XChoice[routeReqOutcomes.length];
		for (int i=0;i<routeReqOutcomes.length;i++) {
			result[i] = new XChoice(routeReqOutcomes[i],""+i);
		}
		return result;
	}

	private XNode getNoPartyGeneralTemplate() {
		// Both properties default to index 0, the successful outcome in each list.
		XNode template = newXNode(NO_PARTY_GENERAL_SIZE);
		XProperty prop = XNodeUtils.newXProperty("createAndRouteCallLegReq outcome", "The TCTestGw will answer with the chosen outcome", true);
		prop.choices = createAndRouteReqOutcomeChoices();
		prop.value.anInt(0);
		template.properties[NO_PARTY_GENERAL_CREATE_AND_ROUTE_REQ_OUTCOME] = prop;
		prop = XNodeUtils.newXProperty("routeReq outcome", "The TCTestGw will answer with the chosen outcome", true);
		prop.choices = routeReqOutcomeChoices();
		prop.value.anInt(0);
		template.properties[NO_PARTY_GENERAL_ROUTE_REQ_OUTCOME] = prop;
		return template;
	}

	private XNode getNoPartyEventArmingTemplate() {
		// A table whose rows all follow childTemplates[0]. configUpdated treats each child of this
		// node as one row.
		XNode template = newXNodeWithOneChildType(0, "Event list No Party", "");
		template.description = "The following table defines armed events and the time";
		template.childTemplates[0] = getNoPartyEventArmingRowsTemplate();
		return template;
	}

	/**
	 * A row's Event Type stores the label's position: P_CALL_EVENT_UNDEFINED is 0,
	 * P_CALL_EVENT_ANSWER is 10 and P_CALL_EVENT_QUEUED is 14. That number is what
	 * setSendCallEventType and setCallEventTypeTime receive.
	 */
	private String [] eventTypes = {"P_CALL_EVENT_UNDEFINED",
									"P_CALL_EVENT_ORIGINATING_CALL_ATTEMPT",
									"P_CALL_EVENT_ORIGINATING_CALL_ATTEMPT_AUTHORISED",
									"P_CALL_EVENT_ADDRESS_COLLECTED",
									"P_CALL_EVENT_ADDRESS_ANALYSED",
									"P_CALL_EVENT_ORIGINATING_SERVICE_CODE",
									"P_CALL_EVENT_ORIGINATING_RELEASE",
									"P_CALL_EVENT_TERMINATING_CALL_ATTEMPT",
									"P_CALL_EVENT_TERMINATING_CALL_ATTEMPT_AUTHORISED",
									"P_CALL_EVENT_ALERTING",
									"P_CALL_EVENT_ANSWER",
									"P_CALL_EVENT_TERMINATING_RELEASE",
									"P_CALL_EVENT_REDIRECTED",
									"P_CALL_EVENT_TERMINATING_SERVICE_CODE",
									"P_CALL_EVENT_QUEUED"};

	/**
	 * These are the property slots within one no-party table row.
	 */
	private static final int NO_PARTY_EVENT_TYPE = 0;
	private static final int NO_PARTY_EVENT_ARMED = 1;
	private static final int NO_PARTY_EVENT_SEND_TIME = 2;
	private static final int NO_PARTY_EVENT_ARMING_SIZE = 3;

	/**
	 * The one-party section and slot indices. They have the same values as the no-party ones but
	 * are kept as separate names.
	 */
	private static final int ONE_PARTY_GENERAL_SECTION = 0;
	private static final int ONE_PARTY_EVENT_ARMING_SECTION = 1;

	private static final int ONE_PARTY_GENERAL_CREATE_AND_ROUTE_REQ_OUTCOME = 0;
	private static final int ONE_PARTY_GENERAL_ROUTE_REQ_OUTCOME = 1;
	private static final int ONE_PARTY_GENERAL_SIZE = 2;

	private static final int ONE_PARTY_EVENT_TYPE = 0;
	private static final int ONE_PARTY_EVENT_ARMED = 1;
	private static final int ONE_PARTY_EVENT_SEND_TIME = 2;
	private static final int ONE_PARTY_EVENT_ARMING_SIZE = 3;

	/**
	 * The property slots of the Random node, 0 to 13, with RANDOM_TEMPLATE_SIZE one past the last.
	 * The probability slots hold text, the time and length slots hold ints, and the deterministic
	 * slot holds a boolean, matching how configUpdated reads each one.
	 */
	private static final int RANDOM_ANSWER_TIME = 0;
	private static final int RANDOM_NO_ANSWER_TIME = 1;
	private static final int RANDOM_BUSY_TIME = 2;
	private static final int RANDOM_CALL_FAULT_DETECTED_PROBABILITY = 3;
	private static final int RANDOM_EXCEPTION_PROBABILITY = 4;
	private static final int RANDOM_ERROR_PROBABILITY = 5;
	private static final int RANDOM_BUSY_PROBABILITY = 6;
	private static final int RANDOM_ANSWER_PROBABILITY = 7;
	private static final int RANDOM_B_PARTY_DISCONNECT_PROBABILITY =8;
	private static final int RANDOM_CALL_LENGTH = 9;
	private static final int RANDOM_DETERMINISTIC_TIME_LENGTH = 10;
	private static final int RANDOM_GET_CALL_INFO_ERR_PROBABILITY = 11;
	private static final int RANDOM_GET_MORE_DIALLED_DIGITS_ERR_PROBABILITY = 12;
	private static final int RANDOM_SUPERVISE_CALL_ERR_PROBABILITY = 13;
	private static final int RANDOM_TEMPLATE_SIZE = 14;

	/**
	 * Shared by both state tables, so each accepts the same fifteen event types with values 0 to
	 * 14.
	 */
	private XChoice[] eventTypeChoices() {
		final XChoice[] result = new XChoice[eventTypes.length];
		for (int i=0;i<eventTypes.length;i++) {
			result[i] = new XChoice(eventTypes[i],""+i);
		}
		return result;
	}

	private XNode getNoPartyEventArmingRowsTemplate() {
		// One row holds three values. Event type defaults to index 0, the Arm flag defaults to
		// false so a new row arms nothing until ticked, and the send time defaults to 1000 ms per
		// its label.
		final XNode template = newXNode(NO_PARTY_EVENT_ARMING_SIZE);
		XProperty prop = XNodeUtils.newXProperty("Event Type", "The type of the event to arm", true);
		prop.choices = eventTypeChoices();
		prop.value.anInt(0);
		template.properties[NO_PARTY_EVENT_TYPE] = prop;
		prop = XNodeUtils.newXProperty("Arm", "Arm this event, means that it will be sent back by the gateway if requested", true);
		prop.value.aBoolean(false);
		template.properties[NO_PARTY_EVENT_ARMED] = prop;
		prop = XNodeUtils.newXProperty("Time", "The responseDelay of the armed event (ms)", true);
		prop.value.anInt(1000);
		template.properties[NO_PARTY_EVENT_SEND_TIME] = prop;
		return template;
	}

	private XNode getOnePartyTemplate() {
		// The section names are in the order ONE_PARTY_GENERAL_SECTION, then
		// ONE_PARTY_EVENT_ARMING_SECTION.
		final XNode template = newSectionsXNode(new String[]{"Outcomes", "Event arming - One Party"});
		template.description = "One party state configuration";
		template.childTemplates[ONE_PARTY_GENERAL_SECTION] = getOnePartyGeneralTemplate();
		template.childTemplates[ONE_PARTY_EVENT_ARMING_SECTION] = getOnePartyEventArmingTemplate();
		return template;
	}

	private XNode getOnePartyGeneralTemplate() {
		// Same layout and defaults as the no-party Outcomes node.
		XNode template = newXNode(ONE_PARTY_GENERAL_SIZE);
		XProperty prop = XNodeUtils.newXProperty("createAndRouteCallLegReq outcome", "The TCTestGw will answer with the chosen outcome", true);
		prop.choices = createAndRouteReqOutcomeChoices();
		prop.value.anInt(0);
		template.properties[ONE_PARTY_GENERAL_CREATE_AND_ROUTE_REQ_OUTCOME] = prop;
		prop = XNodeUtils.newXProperty("routeReq outcome", "The TCTestGw will answer with the chosen outcome", true);
		prop.choices = routeReqOutcomeChoices();
		prop.value.anInt(0);
		template.properties[ONE_PARTY_GENERAL_ROUTE_REQ_OUTCOME] = prop;
		return template;
	}

	private XNode getOnePartyEventArmingTemplate() {
		// The one-party event table. configUpdated arms its rows for the one-party state.
		XNode template = newXNodeWithOneChildType(0, "Event list One Party", "");
		template.description = "The following table defines armed events and the time";
		template.childTemplates[0] = getOnePartyEventArmingRowsTemplate();
		return template;
	}

	private XNode getOnePartyEventArmingRowsTemplate() {
		// Identical to the no-party row template, with the same three slots and defaults.
		final XNode template = newXNode(ONE_PARTY_EVENT_ARMING_SIZE);
		XProperty prop = XNodeUtils.newXProperty("Event Type", "The type of the event to arm", true);
		prop.choices = eventTypeChoices();
		prop.value.anInt(0);
		template.properties[ONE_PARTY_EVENT_TYPE] = prop;
		prop = XNodeUtils.newXProperty("Arm", "Arm this event, means that it will be sent back by the gateway if requested", true);
		prop.value.aBoolean(false);
		template.properties[ONE_PARTY_EVENT_ARMED] = prop;
		prop = XNodeUtils.newXProperty("Time", "The responseDelay of the armed event (ms)", true);
		prop.value.anInt(1000);
		template.properties[ONE_PARTY_EVENT_SEND_TIME] = prop;
		return template;
	}

	private XNode getRandomTemplate() {
		// The Random option is a flat node with fourteen properties and no child templates.
		// configUpdated reads its properties directly from the selected node.
		final XNode template = newXNode(RANDOM_TEMPLATE_SIZE);
		template.description = RANDOM_DESC;
		XProperty prop = XNodeUtils.newXProperty("Answer time (ms)", "Answer time (ms)", true);
		prop.value.anInt(5000);
		template.properties[RANDOM_ANSWER_TIME] = prop;
		prop = XNodeUtils.newXProperty("No answer time", "No answer time", true);
		prop.value.anInt(5000);
		template.properties[RANDOM_NO_ANSWER_TIME] = prop;
		prop = XNodeUtils.newXProperty("Busy time", "Busy time", true);
		prop.value.anInt(5000);
		template.properties[RANDOM_BUSY_TIME] = prop;
		prop = XNodeUtils.newXProperty("callFaultDetected probability", "The probability that gw will send callFaultDetected", true);
		// Probabilities default as text: "0.0" for most, and "1.0" for answer and b-party
		// disconnect. The five that configUpdated applies must parse as doubles, or the whole
		// update is rejected.
		prop.value.aString("0.0");
		template.properties[RANDOM_CALL_FAULT_DETECTED_PROBABILITY] = prop;
		prop = XNodeUtils.newXProperty("Exception probability", "The probability that gw will throw exception on the routeReq", true);
		prop.value.aString("0.0");
		template.properties[RANDOM_EXCEPTION_PROBABILITY] = prop;
		prop = XNodeUtils.newXProperty("Error probability", "The probability that gw will answer routeErr on the routeReq", true);
		prop.value.aString("0.0");
		template.properties[RANDOM_ERROR_PROBABILITY] = prop;
		prop = XNodeUtils.newXProperty("Busy probability", "The probability that gw will answer routeRes_busy", true);
		prop.value.aString("0.0");
		template.properties[RANDOM_BUSY_PROBABILITY] = prop;
		prop = XNodeUtils.newXProperty("Answer probability", "The probability that gw will answer routeRes_Answer exception on the routeReq", true);
		prop.value.aString("1.0");
		template.properties[RANDOM_ANSWER_PROBABILITY] = prop;
		prop = XNodeUtils.newXProperty("B party disconnect probability", "The probability that the b party disconnects the call", true);
		prop.value.aString("1.0");
		template.properties[RANDOM_B_PARTY_DISCONNECT_PROBABILITY] = prop;
		prop = XNodeUtils.newXProperty("Mean call lenght (ms)", "The mean call length (ms)", true);
		// The default mean call length is 180000 ms, per the property text.
		prop.value.anInt(180000);
		template.properties[RANDOM_CALL_LENGTH] = prop;
		prop = XNodeUtils.newXProperty("Use deterministic time lengths", "Use deterministic time lengths", true);
		// The default is true, and configUpdated passes the flag to setDeterministicTimeLength
		// unchanged.
		prop.value.aBoolean(true);
		template.properties[RANDOM_DETERMINISTIC_TIME_LENGTH] = prop;
		prop = XNodeUtils.newXProperty("getCallInfoErr probability", "The probability that gw will answer getCallInfoErr on getCallInfoReq", true);
		prop.value.aString("0.0");
		template.properties[RANDOM_GET_CALL_INFO_ERR_PROBABILITY] = prop;
		prop = XNodeUtils.newXProperty("getMoreDialledDigitsErr probability", "The probability that gw will answer getMoreDialledDigitsErr on getGetMoreDialledDigitsReq", true);
		prop.value.aString("0.0");
		template.properties[RANDOM_GET_MORE_DIALLED_DIGITS_ERR_PROBABILITY] = prop;
		prop = XNodeUtils.newXProperty("superviseCallErr probability", "The probability that gw will answer superviseCallErr on superviseCallReq", true);
		prop.value.aString("0.0");
		template.properties[RANDOM_SUPERVISE_CALL_ERR_PROBABILITY] = prop;
		return template;
	}

}
