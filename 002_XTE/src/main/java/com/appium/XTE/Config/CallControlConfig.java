/*
 * Builds the configuration tree for a call control test gateway and pushes the values a user sets
 * in it into static setters of CallControlMonitor. getRootTemplate offers a choice between two
 * trees. The Configured tree has Common, No Parties and One Party sections with fixed outcomes and
 * timed call reports; the Random tree holds times and probabilities. configUpdated reads the
 * filled-in tree back by fixed array positions, so the index constants declared here must match
 * the order in which the template builders fill properties and child templates. One shared
 * instance is reached through getInstance, and the last accepted tree is kept in a static field.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.XTE.Monitors.CallControlMonitor;

import java.util.Hashtable;

/**
 * Supplies the template and update hooks declared by XNodeConfigObject. Every call into
 * CallControlMonitor here is a static call, so whichever instance applies an update changes the
 * monitor for the whole process.
 */
public class CallControlConfig extends XNodeConfigObject {



    /**
     * Positions of the two options in the root choice node. getRootTemplate uses each one both to
     * place a label and to place the matching child template, so the label and subtree at each
     * position stay paired.
     */
    private final static int CONFIGURED = 0;
    private final static int RANDOM = 1;

    /**
     * Serves as the marker that configUpdated compares with the active child's description to
     * choose the Configured branch. getConfiguredTemplate sets it on that subtree, so both sides
     * change together as long as only this constant is used.
     */
    private static final String CONFIGURED_DESC = "This config object gives the possibility to configure the GCC outcomes for the No Parties state and One Party state of the gw";
    /**
     * Same marker role for the Random subtree: set in getRandomTemplate and matched in
     * configUpdated.
     */
    private static final String RANDOM_DESC = "Random configuration";

    /**
     * Created lazily by getInstance and null until its first call.
     */
    private static CallControlConfig theObject = null;

    /**
     * Last tree accepted by configUpdated. It is written only at the end of a successful update,
     * so after a rejected update it still holds the previous accepted tree, or null if none has
     * been accepted yet.
     */
    private static XNode rootXNode;

    /**
     * Lookup from route req choice index to monitor outcome code. It is static but assigned in the
     * private constructor, so it exists once getInstance has built the first instance.
     */
    private static Hashtable routeReqTable;

    /**
     * Positions of the Common, No Parties and One Party sections inside the Configured node. They
     * match the label order passed to newSectionsXNode in getConfiguredTemplate.
     */
    private static final int CONFIGURED_COMMON = 0;
    private static final int CONFIGURED_NO_PARTIES = 1;
    private static final int CONFIGURED_ONE_PARTY = 2;

    /**
     * Outcome codes that initiateRouteReqTable produces for the exception choices. For example,
     * choice index 3 (TP_COMMON_EXCEPTIONS) maps to 2, and index 8 (P_INVALID_ADDRESS) maps to 8.
     * Codes 0, 1 and 7, for routeRes, routeErr and CallAborted, have no named constant here.
     */
    public static final int M_TP_COMMON_EXCEPTIONS = 2;
    public static final int M_P_INVALID_SESSION_ID = 3;
    public static final int M_P_INVALID_NETWORK_STATE = 4;
    public static final int M_P_INVALID_CRITERIA = 5;
    public static final int M_P_INVALID_EVENT_TYPE = 6;
    public static final int M_P_INVALID_ADDRESS = 8;
    public static final int M_P_UNSUPPORTED_ADDRESS_PLAN = 9;

    /**
     * Returns the one shared instance, creating it on the first call, and with it the route req
     * table.
     */
    public static CallControlConfig getInstance()
    {


        if (CallControlConfig.theObject == null)
            CallControlConfig.theObject = new CallControlConfig();


        return CallControlConfig.theObject;
    }

    /**
     * Reachable only through getInstance. It builds the route req lookup that configUpdated needs
     * before any Configured update can be applied.
     */
    private CallControlConfig() {
        this.routeReqTable = initiateRouteReqTable();
    }

    protected void refreshReadOnlyInfo(XNode rootXNode)
    {
        // do nothing
    }

    protected String getId() {
        return "Call Control";
    }


    protected String getDescription() {
        return "";
    }

    private static final String ROOT_TEMPLATE_DESCRIPTION = "CallControl";

    /**
     * Returns the same text that getRootTemplate sets as the description of the root choice node.
     */
    public String getRootTemplateDescription(){return ROOT_TEMPLATE_DESCRIPTION;}

    /**
     * Builds the top-level choice between Configured and Random, with index 0 for Configured and 1
     * for Random.
     */
    protected XNode getRootTemplate()
    {
        String[] templateTypes = new String[2];

        templateTypes[CONFIGURED] = "Configured";
        templateTypes[RANDOM] = "Random";

        XNode template = newChoiceXNode("Outcome type", templateTypes);

        template.description = ROOT_TEMPLATE_DESCRIPTION;

        // Slots follow the label order above, so swapping the values of CONFIGURED and RANDOM
        // would swap labels and subtrees together.
        template.childTemplates[CONFIGURED] = getConfiguredTemplate();

        template.childTemplates[RANDOM] = getRandomTemplate();


        return template;

    }

    /**
     * Applies an edited tree to CallControlMonitor. It returns true on success, or sets a status
     * text and returns false. The active option is recognised by comparing children[0].description
     * with CONFIGURED_DESC or RANDOM_DESC, so this works only on trees built from getRootTemplate.
     * The Configured branch reads every value by fixed positions from the Common, No Parties and
     * One Party subtrees.
     */
    @Override
    protected boolean configUpdated(XNode rootXNode)
    {
        // Plain string equality against the marker text set in getConfiguredTemplate. A
        // description that matches neither marker ends in the final else.
        if (rootXNode.children[0].description.equals(CONFIGURED_DESC)) {
            // Switches the monitor out of random mode before the fixed outcomes are loaded.
            CallControlMonitor.setRandom(false);

            // Property index 2 is ONE_PARTY_GENERAL_SEND_CALL_FAULT_DETECTED, the boolean created
            // in getOnePartyGeneralTemplate.
            CallControlMonitor.sendCallFaultDetected(rootXNode.children[0].children[CONFIGURED_ONE_PARTY].children[ONE_PARTY_GENERAL_SECTION].properties[2].value.aBoolean());

            // Call length in ms from the One Party General section; the template default is 60000.
            CallControlMonitor.setCallLength(rootXNode.children[0].children[CONFIGURED_ONE_PARTY].children[ONE_PARTY_GENERAL_SECTION].properties[ONE_PARTY_GENERAL_CALL_LENGTH].value.anInt());

            // Each of the three request outcomes is passed as the position of the chosen label.
            // For example, 1 selects getCallInfoErr and 0 selects getCallInfoRes.
            CallControlMonitor.setGetCallInfoReqOutcome(rootXNode.children[0].children[CONFIGURED_ONE_PARTY].children[ONE_PARTY_GENERAL_SECTION].properties[ONE_PARTY_GENERAL_GET_CALL_INFO_REQ_OUTCOME].value.anInt());
            CallControlMonitor.setGetMoreDialledDigitsReqOutcome(rootXNode.children[0].children[CONFIGURED_ONE_PARTY].children[ONE_PARTY_GENERAL_SECTION].properties[ONE_PARTY_GENERAL_GET_MORE_DIALLED_DIGITS_REQ_OUTCOME].value.anInt());
            CallControlMonitor.setSuperviseCallReqOutcome(rootXNode.children[0].children[CONFIGURED_ONE_PARTY].children[ONE_PARTY_GENERAL_SECTION].properties[ONE_PARTY_GENERAL_SUPERVISE_CALL_REQ_OUTCOME].value.anInt());

            // The offsets resolve to the Common section. COMMON_TEMPLATE_SIZE - 2 is 2 - 2 = 0,
            // which is CONFIGURED_COMMON. ONE_PARTY_GENERAL_TEMPLATE_SIZE - 6 is 7 - 6 = 1, which
            // is COMMON_ROUTE_ERR_CALL_ERROR_TYPE. Changing either size constant moves these
            // reads.
            CallControlMonitor.setRouteErrCallErrorType(rootXNode.children[0].children[COMMON_TEMPLATE_SIZE - 2].properties[ONE_PARTY_GENERAL_TEMPLATE_SIZE - 6].value.anInt());

            // The same arithmetic, 7 - 7 = 0, selects COMMON_CREATE_CALL_OUTCOME. Value 0 is
            // Successful and 1 is P_RESOURCES_UNAVAILABLE in createCallTypes.
            CallControlMonitor.setCreateCallOutcome(rootXNode.children[0].children[COMMON_TEMPLATE_SIZE - 2].properties[ONE_PARTY_GENERAL_TEMPLATE_SIZE - 7].value.anInt());

            // The Configured tree holds only an on/off flag here, so the flag becomes one of two
            // extreme probabilities: checked gives 1.0 and unchecked gives 0.0.
            if (rootXNode.children[0].children[CONFIGURED_ONE_PARTY].children[ONE_PARTY_GENERAL_SECTION].properties[ONE_PARTY_GENERAL_B_PARTY_DISCONNECT].value.aBoolean())
                CallControlMonitor.setBPartyDisconnectProbability(1.0);
            else
                CallControlMonitor.setBPartyDisconnectProbability(0.0);


            // First argument 0 is the No Parties state and 1 the One Party state. The chosen index
            // goes through routeReqTable before reaching the monitor; for example, index 2
            // (CallAborted) becomes code 7 and index 3 becomes 2. Every index from 0 to 9, the
            // only ones routeReqOutcomeChoices offers, has an entry.
            CallControlMonitor.setRouteReqOutcome(0, (Integer)routeReqTable.get(new Integer(rootXNode.children[0].children[CONFIGURED_NO_PARTIES].children[NO_PARTIES_GENERAL_SECTION].properties[NO_PARTIES_GENERAL_ROUTE_REQ_OUTCOME].value.anInt())));
            CallControlMonitor.setRouteReqOutcome(1, (Integer)routeReqTable.get(new Integer(rootXNode.children[0].children[CONFIGURED_ONE_PARTY].children[ONE_PARTY_GENERAL_SECTION].properties[ONE_PARTY_GENERAL_ROUTE_REQ_OUTCOME].value.anInt())));

            // Twelve report types, i from 0 to 11. Each is stored as a send flag at property 2i
            // with its time at 2i + 1, in the Report configuration section, child 1 of each state.
            // Twelve pairs fill the 24 report properties. For i = 3 this reads properties 6 and 7,
            // the ANSWER flag and ANSWER time.
            for (int i = 0; i <= 11; i++) {
                CallControlMonitor.setSendCallReportType(0, i, rootXNode.children[0].children[CONFIGURED_NO_PARTIES].children[1].properties[i * 2].value.aBoolean());
                CallControlMonitor.setCallReportTypeTime(0, i, rootXNode.children[0].children[CONFIGURED_NO_PARTIES].children[1].properties[i * 2 + 1].value.anInt());

                // The One Party state, index 1 in the monitor, is loaded in the same pass from the
                // same layout.
                CallControlMonitor.setSendCallReportType(1, i, rootXNode.children[0].children[CONFIGURED_ONE_PARTY].children[1].properties[i * 2].value.aBoolean());
                CallControlMonitor.setCallReportTypeTime(1, i, rootXNode.children[0].children[CONFIGURED_ONE_PARTY].children[1].properties[i * 2 + 1].value.anInt());
            }
        } else if (rootXNode.children[0].description.equals(RANDOM_DESC)) {
            // Probabilities are held as text. Text that is not a number ends the update here,
            // before the monitor is touched and without storing rootXNode.
            try {
                // Only the nine text-valued properties are checked; the times and call length are
                // ints and the deterministic flag is a boolean. The parsed value is dropped. The
                // new Double(String) calls below parse the same way, so once this loop passes they
                // cannot throw NumberFormatException.
                for (int property : new int[] {RANDOM_CALL_FAULT_DETECTED_PROBABILITY, RANDOM_EXCEPTION_PROBABILITY, RANDOM_ERROR_PROBABILITY,
                        RANDOM_BUSY_PROBABILITY, RANDOM_ANSWER_PROBABILITY, RANDOM_B_PARTY_DISCONNECT_PROBABILITY,
                        RANDOM_GET_CALL_INFO_ERR_PROBABILITY, RANDOM_GET_MORE_DIALLED_DIGITS_ERR_PROBABILITY, RANDOM_SUPERVISE_CALL_ERR_PROBABILITY})
                    Double.parseDouble(rootXNode.children[0].properties[property].value.aString());
            } catch (NumberFormatException e) {
                setStatusDescription("Invalid probability value");
                return false;
            }
            // Random mode is switched on only after every probability has parsed.
            CallControlMonitor.setRandom(true);
            // Answer, no answer and busy times come from properties 0 to 2; each defaults to 5000
            // in getRandomTemplate.
            CallControlMonitor.setAnswerTime(rootXNode.children[0].properties[RANDOM_ANSWER_TIME].value.anInt());

            CallControlMonitor.setNoAnswerTime(rootXNode.children[0].properties[RANDOM_NO_ANSWER_TIME].value.anInt());

            CallControlMonitor.setBusyTime(rootXNode.children[0].properties[RANDOM_BUSY_TIME].value.anInt());

            // Converted from the already checked text; for example, "0.25" becomes 0.25.
            CallControlMonitor.setCallFaultDetectedProbability(new Double(rootXNode.children[0].properties[RANDOM_CALL_FAULT_DETECTED_PROBABILITY].value.aString()));

            CallControlMonitor.setExceptionProbability(new Double(rootXNode.children[0].properties[RANDOM_EXCEPTION_PROBABILITY].value.aString()));

            CallControlMonitor.setErrorProbability(new Double(rootXNode.children[0].properties[RANDOM_ERROR_PROBABILITY].value.aString()));

            CallControlMonitor.setBusyProbability(new Double(rootXNode.children[0].properties[RANDOM_BUSY_PROBABILITY].value.aString()));

            CallControlMonitor.setAnswerProbability(new Double(rootXNode.children[0].properties[RANDOM_ANSWER_PROBABILITY].value.aString()));

            // Here the B party disconnect probability comes straight from text, whereas the
            // Configured branch only ever sets 0.0 or 1.0.
            CallControlMonitor.setBPartyDisconnectProbability(new Double(rootXNode.children[0].properties[RANDOM_B_PARTY_DISCONNECT_PROBABILITY].value.aString()));

            // Mean call length in ms, default 180000, sent through the same setter the Configured
            // branch uses for its fixed length.
            CallControlMonitor.setCallLength(rootXNode.children[0].properties[RANDOM_CALL_LENGTH].value.anInt());

            // Boolean passed on unchanged; the template default is true.
            CallControlMonitor.setDeterministicTimeLength(rootXNode.children[0].properties[RANDOM_DETERMINISTIC_TIME_LENGTH].value.aBoolean());

            // The three request error probabilities are converted the same way and were part of
            // the check above.
            CallControlMonitor.setGetCallInfoErrProbability(new Double(rootXNode.children[0].properties[RANDOM_GET_CALL_INFO_ERR_PROBABILITY].value.aString()));
            CallControlMonitor.setGetMoreDialledDigitsErrProbability(new Double(rootXNode.children[0].properties[RANDOM_GET_MORE_DIALLED_DIGITS_ERR_PROBABILITY].value.aString()));
            CallControlMonitor.setSuperviseCallErrProbability(new Double(rootXNode.children[0].properties[RANDOM_SUPERVISE_CALL_ERR_PROBABILITY].value.aString()));
        } else {
            // Reached when the active child is neither the Configured nor the Random subtree. The
            // monitor is not changed and rootXNode keeps its previous value.
            setStatusDescription("Invalid children description");
            return false;
        }
        // The new tree is kept only after every setter above has returned.
        this.rootXNode = rootXNode;
        return true;
    }

    // Maps the index of the chosen route req outcome to the monitor's outcome code
    private Hashtable initiateRouteReqTable()
    {
        // Ten entries, keys 0 to 9, one for each label in routeReqOutcomes. Keys 0, 1, 8 and 9 map
        // to themselves, and key 2 (CallAborted) maps to 7. Keys 3 to 7 shift down by one to meet
        // the M_ constants; for example, 4 (P_INVALID_SESSION_ID) maps to 3.
        Hashtable h = new Hashtable(20);
        h.put(new Integer(0), new Integer(0));
        h.put(new Integer(1), new Integer(1));
        h.put(new Integer(2), new Integer(7));
        h.put(new Integer(3), new Integer(2));
        h.put(new Integer(4), new Integer(3));
        h.put(new Integer(5), new Integer(4));
        h.put(new Integer(6), new Integer(5));
        h.put(new Integer(7), new Integer(6));
        h.put(new Integer(8), new Integer(8));
        h.put(new Integer(9), new Integer(9));
        return h;
    }

    /**
     * The label order defines the choice indexes that routeReqTable translates, so adding or
     * moving a label needs a matching table entry.
     */
    private String[] routeReqOutcomes = {"routeRes", "routeErr", "CallAborted", "TP_COMMON_EXCEPTIONS", "P_INVALID_SESSION_ID", "P_INVALID_NETWORK_STATE", "P_INVALID_CRITERIA", "P_INVALID_EVENT_TYPE", "P_INVALID_ADDRESS", "P_UNSUPPORTED_ADDRESS_PLAN"};

    /**
     * Builds one choice per label, valued by the label's position as text, so 0 is routeRes and 9
     * is P_UNSUPPORTED_ADDRESS_PLAN. A fresh array is built on each call, and both route req
     * properties use it.
     */
    public XChoice[] routeReqOutcomeChoices() {
        XChoice[] result = new XChoice[routeReqOutcomes.length];
        for (int i = 0; i < routeReqOutcomes.length; i++)
            result[i] = new XChoice(routeReqOutcomes[i], Integer.toString(i));
        return result;

    }

    /**
     * Index 0 is the Res outcome and 1 the Err outcome; configUpdated passes the chosen index on
     * without translation.
     */
    private String[] getCallInfoReqOutcomes = {"getCallInfoRes", "getCallInfoErr"};

    /**
     * Same construction as routeReqOutcomeChoices, for the two getCallInfo outcomes.
     */
    public XChoice[] getCallInfoReqChoices() {
        XChoice[] result = new XChoice[getCallInfoReqOutcomes.length];
        for (int i = 0; i < getCallInfoReqOutcomes.length; i++)
            result[i] = new XChoice(getCallInfoReqOutcomes[i], Integer.toString(i));
        return result;

    }

    private String[] getMoreDialledDigitsReqOutcomes = {"getMoreDialledDigitsRes", "getMoreDialledDigitsErr"};

    /**
     * Same pattern, for the getMoreDialledDigits outcomes.
     */
    public XChoice[] getMoreDialledDigitsReqChoices() {
        XChoice[] result = new XChoice[getMoreDialledDigitsReqOutcomes.length];
        for (int i = 0; i < getMoreDialledDigitsReqOutcomes.length; i++)
            result[i] = new XChoice(getMoreDialledDigitsReqOutcomes[i], Integer.toString(i));
        return result;

    }

    private String[] superviseCallReqOutcomes = {"superviseCallRes", "superviseCallErr"};

    /**
     * Same pattern, for the superviseCall outcomes.
     */
    public XChoice[] superviseCallReqChoices() {
        XChoice[] result = new XChoice[superviseCallReqOutcomes.length];
        for (int i = 0; i < superviseCallReqOutcomes.length; i++)
            result[i] = new XChoice(superviseCallReqOutcomes[i], Integer.toString(i));
        return result;

    }
    /**
     * Builds the Configured option as three sections whose positions match CONFIGURED_COMMON,
     * CONFIGURED_NO_PARTIES and CONFIGURED_ONE_PARTY, the indexes configUpdated uses to read them
     * back.
     */
    private XNode getConfiguredTemplate() {
        XNode template = newSectionsXNode(new String[]{"Common", "No Parties", "One Party"});
        // configUpdated compares against this description to take the Configured branch.
        template.description = CONFIGURED_DESC;
        template.childTemplates[CONFIGURED_COMMON] = getCommonTemplate();
        template.childTemplates[CONFIGURED_NO_PARTIES] = getNoPartiesTemplate();
        template.childTemplates[CONFIGURED_ONE_PARTY] = getOnePartyTemplate();
        return template;
    }

    /**
     * The position in this array is the value sent to setRouteErrCallErrorType; 0,
     * P_CALL_ERROR_UNDEFINED, is the template default.
     */
    public String[] routeErrCallErrorTypes = {"P_CALL_ERROR_UNDEFINED", "P_CALL_ERROR_INVALID_ADDRESS", "P_CALL_ERROR_INVALID_STATE", "P_CALL_ERROR_RESOURCE_UNAVAILABLE"};

    /**
     * One choice per call error type, valued by position like the other choice builders.
     */
    public XChoice[] routeErrCallErrorChoices() {
        XChoice[] result = new XChoice[routeErrCallErrorTypes.length];
        for (int i = 0; i < routeErrCallErrorTypes.length; i++)
            result[i] = new XChoice(routeErrCallErrorTypes[i], Integer.toString(i));
        return result;

    }

    /**
     * Index 0, Successful, is the default set in getCommonTemplate.
     */
    public String[] createCallTypes = {"Successful", "P_RESOURCES_UNAVAILABLE"};

    public XChoice[] createCallChoices() {
        XChoice[] result = new XChoice[createCallTypes.length];
        for (int i = 0; i < createCallTypes.length; i++)
            result[i] = new XChoice(createCallTypes[i], Integer.toString(i));
        return result;

    }

    /**
     * Property positions in the Common section. configUpdated reaches them through size-based
     * offsets rather than through these names.
     */
    private static final int COMMON_CREATE_CALL_OUTCOME = 0;
    private static final int COMMON_ROUTE_ERR_CALL_ERROR_TYPE = 1;

    /**
     * Number of properties in the Common section. Besides sizing the node, configUpdated uses it
     * as COMMON_TEMPLATE_SIZE - 2 to address the Common section itself.
     */
    private static final int COMMON_TEMPLATE_SIZE = 2;


    /**
     * Section positions inside No Parties, matching the label order in getNoPartiesTemplate.
     * configUpdated uses the literal 1 for the report section.
     */
    private static final int NO_PARTIES_GENERAL_SECTION = 0;
    private static final int NO_PARTIES_REPORT_SECTION = 1;

    private static final int NO_PARTIES_GENERAL_ROUTE_REQ_OUTCOME = 0;

    /**
     * The No Parties General section holds only the route req outcome.
     */
    private static final int NO_PARTIES_GENERAL_TEMPLATE_SIZE = 1;
    /**
     * Report properties come in pairs: an even index is the send flag and the next odd index its
     * time in ms. There are twelve report types, in the order the loop in configUpdated expects.
     */
    private static final int NO_PARTIES_REPORT_UNDEFINED = 0;
    private static final int NO_PARTIES_REPORT_UNDEFINED_TIME = 1;
    private static final int NO_PARTIES_REPORT_PROGRESS = 2;
    private static final int NO_PARTIES_REPORT_PROGRESS_TIME = 3;
    private static final int NO_PARTIES_REPORT_ALERTING = 4;
    private static final int NO_PARTIES_REPORT_ALERTING_TIME = 5;
    private static final int NO_PARTIES_REPORT_ANSWER = 6;
    private static final int NO_PARTIES_REPORT_ANSWER_TIME = 7;
    private static final int NO_PARTIES_REPORT_BUSY = 8;
    private static final int NO_PARTIES_REPORT_BUSY_TIME = 9;
    private static final int NO_PARTIES_REPORT_NO_ANSWER = 10;
    private static final int NO_PARTIES_REPORT_NO_ANSWER_TIME = 11;
    private static final int NO_PARTIES_REPORT_DISCONNECT = 12;
    private static final int NO_PARTIES_REPORT_DISCONNECT_TIME = 13;
    private static final int NO_PARTIES_REPORT_REDIRECTED = 14;
    private static final int NO_PARTIES_REPORT_REDIRECTED_TIME = 15;
    private static final int NO_PARTIES_REPORT_SERVICE_CODE = 16;
    private static final int NO_PARTIES_REPORT_SERVICE_CODE_TIME = 17;
    private static final int NO_PARTIES_REPORT_ROUTING_FAILURE = 18;
    private static final int NO_PARTIES_REPORT_ROUTING_FAILURE_TIME = 19;
    private static final int NO_PARTIES_REPORT_QUEUED = 20;
    private static final int NO_PARTIES_REPORT_QUEUED_TIME = 21;
    private static final int NO_PARTIES_REPORT_NOT_REACHABLE = 22;
    private static final int NO_PARTIES_REPORT_NOT_REACHABLE_TIME = 23;


    /**
     * Twelve pairs make 24 properties, covered by i running from 0 to 11 in configUpdated.
     */
    private static final int NO_PARTIES_REPORT_TEMPLATE_SIZE = 24;


    /**
     * Section positions inside One Party, the same layout as No Parties.
     */
    private static final int ONE_PARTY_GENERAL_SECTION = 0;
    private static final int ONE_PARTY_REPORT_SECTION = 1;

    /**
     * Property positions in the One Party General section. Index 2 is read by literal in
     * configUpdated.
     */
    private static final int ONE_PARTY_GENERAL_ROUTE_REQ_OUTCOME = 0;
    private static final int ONE_PARTY_GENERAL_CALL_LENGTH = 1;
    private static final int ONE_PARTY_GENERAL_SEND_CALL_FAULT_DETECTED = 2;
    private static final int ONE_PARTY_GENERAL_B_PARTY_DISCONNECT = 3;


    private static final int ONE_PARTY_GENERAL_GET_CALL_INFO_REQ_OUTCOME = 4;
    private static final int ONE_PARTY_GENERAL_GET_MORE_DIALLED_DIGITS_REQ_OUTCOME = 5;
    private static final int ONE_PARTY_GENERAL_SUPERVISE_CALL_REQ_OUTCOME = 6;


    /**
     * Size of the One Party General node. configUpdated also subtracts 6 and 7 from it to reach
     * Common properties 1 and 0, so changing it would move those reads.
     */
    private static final int ONE_PARTY_GENERAL_TEMPLATE_SIZE = 7;
    /**
     * Same flag and time pairing as the No Parties report section.
     */
    private static final int ONE_PARTY_REPORT_UNDEFINED = 0;
    private static final int ONE_PARTY_REPORT_UNDEFINED_TIME = 1;
    private static final int ONE_PARTY_REPORT_PROGRESS = 2;
    private static final int ONE_PARTY_REPORT_PROGRESS_TIME = 3;
    private static final int ONE_PARTY_REPORT_ALERTING = 4;
    private static final int ONE_PARTY_REPORT_ALERTING_TIME = 5;
    private static final int ONE_PARTY_REPORT_ANSWER = 6;
    private static final int ONE_PARTY_REPORT_ANSWER_TIME = 7;
    private static final int ONE_PARTY_REPORT_BUSY = 8;
    private static final int ONE_PARTY_REPORT_BUSY_TIME = 9;
    private static final int ONE_PARTY_REPORT_NO_ANSWER = 10;
    private static final int ONE_PARTY_REPORT_NO_ANSWER_TIME = 11;
    private static final int ONE_PARTY_REPORT_DISCONNECT = 12;
    private static final int ONE_PARTY_REPORT_DISCONNECT_TIME = 13;
    private static final int ONE_PARTY_REPORT_REDIRECTED = 14;
    private static final int ONE_PARTY_REPORT_REDIRECTED_TIME = 15;
    private static final int ONE_PARTY_REPORT_SERVICE_CODE = 16;
    private static final int ONE_PARTY_REPORT_SERVICE_CODE_TIME = 17;
    private static final int ONE_PARTY_REPORT_ROUTING_FAILURE = 18;
    private static final int ONE_PARTY_REPORT_ROUTING_FAILURE_TIME = 19;
    private static final int ONE_PARTY_REPORT_QUEUED = 20;
    private static final int ONE_PARTY_REPORT_QUEUED_TIME = 21;
    private static final int ONE_PARTY_REPORT_NOT_REACHABLE = 22;
    private static final int ONE_PARTY_REPORT_NOT_REACHABLE_TIME = 23;
    /**
     * 24 properties, read by the same loop as the No Parties report.
     */
    private static final int ONE_PARTY_REPORT_TEMPLATE_SIZE = 24;


    /**
     * Property positions in the Random node. Positions 3 to 8 and 11 to 13 hold probabilities as
     * text, 10 is a boolean, and the rest are ints.
     */
    private static final int RANDOM_ANSWER_TIME = 0;
    private static final int RANDOM_NO_ANSWER_TIME = 1;
    private static final int RANDOM_BUSY_TIME = 2;
    private static final int RANDOM_CALL_FAULT_DETECTED_PROBABILITY = 3;
    private static final int RANDOM_EXCEPTION_PROBABILITY = 4;
    private static final int RANDOM_ERROR_PROBABILITY = 5;
    private static final int RANDOM_BUSY_PROBABILITY = 6;
    private static final int RANDOM_ANSWER_PROBABILITY = 7;
    private static final int RANDOM_B_PARTY_DISCONNECT_PROBABILITY = 8;
    private static final int RANDOM_CALL_LENGTH = 9;
    private static final int RANDOM_DETERMINISTIC_TIME_LENGTH = 10;

    private static final int RANDOM_GET_CALL_INFO_ERR_PROBABILITY = 11;
    private static final int RANDOM_GET_MORE_DIALLED_DIGITS_ERR_PROBABILITY = 12;
    private static final int RANDOM_SUPERVISE_CALL_ERR_PROBABILITY = 13;



    /**
     * Property count of the Random node, one more than the highest index, 13.
     */
    private static final int RANDOM_TEMPLATE_SIZE = 14;

    /**
     * Common section: the createCall outcome and the routeErr call error type, both choice
     * properties defaulting to their first label.
     */
    private XNode getCommonTemplate() {
        XNode template = newXNode(COMMON_TEMPLATE_SIZE);
        template.description = "Common configuration";

        XProperty prop;

        // Choice property; createCallChoices supplies the labels and the value starts at index 0.
        prop = XNodeUtils.newXProperty("createCall outcome", "The TCTestGw will use this when createCall is invoked on the callControlManager", true);
        prop.choices = this.createCallChoices();
        prop.value.anInt(0);
        template.properties[COMMON_CREATE_CALL_OUTCOME] = prop;


        // One error type is shared by the No Parties and One Party states, because configUpdated
        // reads it only from the Common section.
        prop = XNodeUtils.newXProperty("Route err call error type", "The TCTestGw will use this call error type if routeErr is configured (the same type is used in all states).", true);
        prop.choices = this.routeErrCallErrorChoices();
        prop.value.anInt(0);
        template.properties[COMMON_ROUTE_ERR_CALL_ERROR_TYPE] = prop;

        return template;
    }

    /**
     * No Parties state: a General section choosing the route req outcome and a Report
     * configuration section of timed reports, placed at NO_PARTIES_GENERAL_SECTION and
     * NO_PARTIES_REPORT_SECTION.
     */
    private XNode getNoPartiesTemplate() {

        XNode template = newSectionsXNode(new String[]{"General", "Report configuration"});

        template.description = "The General section makes it possible to configure the outcome type. The configuration in the Report configuration section will be used if res is chosed in the General section";

        template.childTemplates[NO_PARTIES_GENERAL_SECTION] = getNoPartiesGeneralTemplate();
        template.childTemplates[NO_PARTIES_REPORT_SECTION] = getNoPartiesReportTemplate();
        return template;
    }

    private XNode getNoPartiesGeneralTemplate() {
        XNode template = newXNode(NO_PARTIES_GENERAL_TEMPLATE_SIZE);
        template.description = "No parties state configuration";

        XProperty prop;

        // Defaults to index 0, routeRes, which routeReqTable maps to code 0.
        prop = XNodeUtils.newXProperty("No parties route req outcome", "The TCTestGw will answer with the chosen outcome", true);
        prop.choices = this.routeReqOutcomeChoices();
        prop.value.anInt(0);
        template.properties[NO_PARTIES_GENERAL_ROUTE_REQ_OUTCOME] = prop;

        return template;
    }

    /**
     * Builds the 24 report properties in flag and time pairs. By default PROGRESS is sent at 100
     * ms, ALERTING at 200 ms and ANSWER at 2000 ms. The other nine types are off, with times of
     * 1000 or 2000 ms kept for when they are switched on.
     */
    private XNode getNoPartiesReportTemplate() {
        XNode template = newXNode(NO_PARTIES_REPORT_TEMPLATE_SIZE);
        template.description = "Report configuration";

        XProperty prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_UNDEFINED", "P_CALL_REPORT_UNDEFINED will be sent if selected", true);
        prop.viewLength = 20;
        prop.value.aBoolean(false);
        template.properties[NO_PARTIES_REPORT_UNDEFINED] = prop;

        // Times are in ms and configUpdated passes them on unchanged through
        // setCallReportTypeTime.
        prop = XNodeUtils.newXProperty("P_CALL_REPORT_UNDEFINED time (ms)", "Time when the P_CALL_REPORT_UNDEFINED will be sent if selected", true);
        prop.value.anInt(1000);
        template.properties[NO_PARTIES_REPORT_UNDEFINED_TIME] = prop;


        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_PROGRESS", "P_CALL_REPORT_PROGRESS will be sent if selected", true);
        prop.value.aBoolean(true);
        template.properties[NO_PARTIES_REPORT_PROGRESS] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_PROGRESS time (ms)", "Time when the P_CALL_REPORT_PROGRESS will be sent if selected", true);
        prop.value.anInt(100);
        template.properties[NO_PARTIES_REPORT_PROGRESS_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_ALERTING", "P_CALL_REPORT_ALERTING will be sent if selected", true);
        prop.value.aBoolean(true);
        template.properties[NO_PARTIES_REPORT_ALERTING] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_ALERTING time (ms)", "Time when the P_CALL_REPORT_ALERTING will be sent if selected", true);
        prop.value.anInt(200);
        template.properties[NO_PARTIES_REPORT_ALERTING_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_ANSWER", "P_CALL_REPORT_ANSWER will be sent if selected", true);
        prop.value.aBoolean(true);
        template.properties[NO_PARTIES_REPORT_ANSWER] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_ANSWER time (ms)", "Time when the P_CALL_REPORT_ANSWER will be sent if selected", true);
        prop.value.anInt(2000);
        template.properties[NO_PARTIES_REPORT_ANSWER_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_BUSY", "P_CALL_REPORT_BUSY will be sent if selected", true);
        prop.value.aBoolean(false);
        template.properties[NO_PARTIES_REPORT_BUSY] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_BUSY time (ms)", "Time when the P_CALL_REPORT_BUSY will be sent if selected", true);
        prop.value.anInt(2000);
        template.properties[NO_PARTIES_REPORT_BUSY_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_NO_ANSWER", "P_CALL_REPORT_NO_ANSWER will be sent if selected", true);
        prop.value.aBoolean(false);
        template.properties[NO_PARTIES_REPORT_NO_ANSWER] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_NO_ANSWER time (ms)", "Time when the P_CALL_REPORT_NO_ANSWER will be sent if selected", true);
        prop.value.anInt(2000);
        template.properties[NO_PARTIES_REPORT_NO_ANSWER_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_DISCONNECT", "P_CALL_REPORT_DISCONNECT will be sent if selected", true);
        prop.value.aBoolean(false);
        template.properties[NO_PARTIES_REPORT_DISCONNECT] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_DISCONNECT time (ms)", "Time when the P_CALL_REPORT_DISCONNECT will be sent if selected", true);
        prop.value.anInt(2000);
        template.properties[NO_PARTIES_REPORT_DISCONNECT_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_REDIRECTED", "P_CALL_REPORT_REDIRECTED will be sent if selected", true);
        prop.value.aBoolean(false);
        template.properties[NO_PARTIES_REPORT_REDIRECTED] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_REDIRECTED time (ms)", "Time when the P_CALL_REPORT_REDIRECTED will be sent if selected", true);
        prop.value.anInt(1000);
        template.properties[NO_PARTIES_REPORT_REDIRECTED_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_SERVICE_CODE", "P_CALL_REPORT_SERVICE_CODE will be sent if selected", true);
        prop.value.aBoolean(false);
        template.properties[NO_PARTIES_REPORT_SERVICE_CODE] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_SERVICE_CODE time (ms)", "Time when the P_CALL_REPORT_SERVICE_CODE will be sent if selected", true);
        prop.value.anInt(2000);
        template.properties[NO_PARTIES_REPORT_SERVICE_CODE_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_ROUTING_FAILURE", "P_CALL_REPORT_ROUTING_FAILURE will be sent if selected", true);
        prop.value.aBoolean(false);
        template.properties[NO_PARTIES_REPORT_ROUTING_FAILURE] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_ROUTING_FAILURE time (ms)", "Time when the P_CALL_REPORT_ROUTING_FAILURE will be sent if selected", true);
        prop.value.anInt(2000);
        template.properties[NO_PARTIES_REPORT_ROUTING_FAILURE_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_QUEUED", "P_CALL_REPORT_QUEUED will be sent if selected", true);
        prop.value.aBoolean(false);
        template.properties[NO_PARTIES_REPORT_QUEUED] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_QUEUED time (ms)", "Time when the P_CALL_REPORT_QUEUED will be sent if selected", true);
        prop.value.anInt(2000);
        template.properties[NO_PARTIES_REPORT_QUEUED_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_NOT_REACHABLE", "P_CALL_REPORT_NOT_REACHABLE will be sent if selected", true);
        prop.value.aBoolean(false);
        template.properties[NO_PARTIES_REPORT_NOT_REACHABLE] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_NOT_REACHABLE time (ms)", "Time when the P_CALL_REPORT_NOT_REACHABLE will be sent if selected", true);
        prop.value.anInt(2000);
        template.properties[NO_PARTIES_REPORT_NOT_REACHABLE_TIME] = prop;
        return template;
    }

    /**
     * One Party state, built with the same two-section layout as No Parties.
     */
    private XNode getOnePartyTemplate() {

        XNode template = newSectionsXNode(new String[]{"General", "Report configuration"});

        template.description = "The General section makes it possible to configure the outcome type. The configuration in the Report configuration section will be used if res is chosed in the General section";

        template.childTemplates[ONE_PARTY_GENERAL_SECTION] = getOnePartyGeneralTemplate();
        template.childTemplates[ONE_PARTY_REPORT_SECTION] = getOnePartyReportTemplate();
        return template;
    }

    /**
     * Seven properties read by configUpdated: route req outcome, call length, two flags and three
     * request outcomes.
     */
    private XNode getOnePartyGeneralTemplate() {
        XNode template = newXNode(ONE_PARTY_GENERAL_TEMPLATE_SIZE);
        template.description = "One party state configuration";

        XProperty prop;

        prop = XNodeUtils.newXProperty("One party route req outcome", "The TCTestGw will answer with the chosen outcome", true);
        prop.choices = this.routeReqOutcomeChoices();
        prop.value.anInt(0);
        template.properties[ONE_PARTY_GENERAL_ROUTE_REQ_OUTCOME] = prop;

        // Default call length of 60000 ms for Configured mode.
        prop = XNodeUtils.newXProperty("Call length (ms)", "The call length", true);
        prop.value.anInt(60000);
        template.properties[ONE_PARTY_GENERAL_CALL_LENGTH] = prop;

        // configUpdated reads this with the literal index 2 rather than with this constant.
        prop = XNodeUtils.newXProperty("send callFaultDetected", "send callFaultDetected", true);
        prop.value.aBoolean(false);
        template.properties[ONE_PARTY_GENERAL_SEND_CALL_FAULT_DETECTED] = prop;

        // configUpdated turns this flag into a disconnect probability of 1.0 or 0.0.
        prop = XNodeUtils.newXProperty("B party disconnects", "B party disconnects", true);
        prop.value.aBoolean(false);
        template.properties[ONE_PARTY_GENERAL_B_PARTY_DISCONNECT] = prop;

        // Choice indexes 0 and 1 go straight to the monitor, with index 0, getCallInfoRes, as the
        // default.
        prop = XNodeUtils.newXProperty("getCallInfoReqOutcome", "The TCTestGw will answer with the chosen outcome", true);
        prop.choices = this.getCallInfoReqChoices();
        prop.value.anInt(0);
        template.properties[ONE_PARTY_GENERAL_GET_CALL_INFO_REQ_OUTCOME] = prop;

        prop = XNodeUtils.newXProperty("getMoreDialledDigitsReqOutcome", "The TCTestGw will answer with the chosen outcome", true);
        prop.choices = this.getMoreDialledDigitsReqChoices();
        prop.value.anInt(0);
        template.properties[ONE_PARTY_GENERAL_GET_MORE_DIALLED_DIGITS_REQ_OUTCOME] = prop;

        prop = XNodeUtils.newXProperty("superviseCallReqOutcome", "The TCTestGw will answer with the chosen outcome", true);
        prop.choices = this.superviseCallReqChoices();
        prop.value.anInt(0);
        template.properties[ONE_PARTY_GENERAL_SUPERVISE_CALL_REQ_OUTCOME] = prop;

        return template;
    }

    /**
     * Same 24 properties and defaults as the No Parties report section, written against the
     * ONE_PARTY_REPORT constants. Both layouts must keep the flag and time pairing that the loop
     * in configUpdated reads.
     */
    private XNode getOnePartyReportTemplate() {
        XNode template = newXNode(ONE_PARTY_REPORT_TEMPLATE_SIZE);
        template.description = "Report configuration";

        XProperty prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_UNDEFINED", "P_CALL_REPORT_UNDEFINED will be sent if selected", true);
        prop.viewLength = 20;
        prop.value.aBoolean(false);
        template.properties[ONE_PARTY_REPORT_UNDEFINED] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_UNDEFINED time (ms)", "Time when the P_CALL_REPORT_UNDEFINED will be sent if selected", true);
        prop.value.anInt(1000);
        template.properties[ONE_PARTY_REPORT_UNDEFINED_TIME] = prop;


        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_PROGRESS", "P_CALL_REPORT_PROGRESS will be sent if selected", true);
        prop.value.aBoolean(true);
        template.properties[ONE_PARTY_REPORT_PROGRESS] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_PROGRESS time (ms)", "Time when the P_CALL_REPORT_PROGRESS will be sent if selected", true);
        prop.value.anInt(100);
        template.properties[ONE_PARTY_REPORT_PROGRESS_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_ALERTING", "P_CALL_REPORT_ALERTING will be sent if selected", true);
        prop.value.aBoolean(true);
        template.properties[ONE_PARTY_REPORT_ALERTING] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_ALERTING time (ms)", "Time when the P_CALL_REPORT_ALERTING will be sent if selected", true);
        prop.value.anInt(200);
        template.properties[ONE_PARTY_REPORT_ALERTING_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_ANSWER", "P_CALL_REPORT_ANSWER will be sent if selected", true);
        prop.value.aBoolean(true);
        template.properties[ONE_PARTY_REPORT_ANSWER] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_ANSWER time (ms)", "Time when the P_CALL_REPORT_ANSWER will be sent if selected", true);
        prop.value.anInt(2000);
        template.properties[ONE_PARTY_REPORT_ANSWER_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_BUSY", "P_CALL_REPORT_BUSY will be sent if selected", true);
        prop.value.aBoolean(false);
        template.properties[ONE_PARTY_REPORT_BUSY] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_BUSY time (ms)", "Time when the P_CALL_REPORT_BUSY will be sent if selected", true);
        prop.value.anInt(2000);
        template.properties[ONE_PARTY_REPORT_BUSY_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_NO_ANSWER", "P_CALL_REPORT_NO_ANSWER will be sent if selected", true);
        prop.value.aBoolean(false);
        template.properties[ONE_PARTY_REPORT_NO_ANSWER] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_NO_ANSWER time (ms)", "Time when the P_CALL_REPORT_NO_ANSWER will be sent if selected", true);
        prop.value.anInt(2000);
        template.properties[ONE_PARTY_REPORT_NO_ANSWER_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_DISCONNECT", "P_CALL_REPORT_DISCONNECT will be sent if selected", true);
        prop.value.aBoolean(false);
        template.properties[ONE_PARTY_REPORT_DISCONNECT] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_DISCONNECT time (ms)", "Time when the P_CALL_REPORT_DISCONNECT will be sent if selected", true);
        prop.value.anInt(2000);
        template.properties[ONE_PARTY_REPORT_DISCONNECT_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_REDIRECTED", "P_CALL_REPORT_REDIRECTED will be sent if selected", true);
        prop.value.aBoolean(false);
        template.properties[ONE_PARTY_REPORT_REDIRECTED] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_REDIRECTED time (ms)", "Time when the P_CALL_REPORT_REDIRECTED will be sent if selected", true);
        prop.value.anInt(1000);
        template.properties[ONE_PARTY_REPORT_REDIRECTED_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_SERVICE_CODE", "P_CALL_REPORT_SERVICE_CODE will be sent if selected", true);
        prop.value.aBoolean(false);
        template.properties[ONE_PARTY_REPORT_SERVICE_CODE] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_SERVICE_CODE time (ms)", "Time when the P_CALL_REPORT_SERVICE_CODE will be sent if selected", true);
        prop.value.anInt(2000);
        template.properties[ONE_PARTY_REPORT_SERVICE_CODE_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_ROUTING_FAILURE", "P_CALL_REPORT_ROUTING_FAILURE will be sent if selected", true);
        prop.value.aBoolean(false);
        template.properties[ONE_PARTY_REPORT_ROUTING_FAILURE] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_ROUTING_FAILURE time (ms)", "Time when the P_CALL_REPORT_ROUTING_FAILURE will be sent if selected", true);
        prop.value.anInt(2000);
        template.properties[ONE_PARTY_REPORT_ROUTING_FAILURE_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_QUEUED", "P_CALL_REPORT_QUEUED will be sent if selected", true);
        prop.value.aBoolean(false);
        template.properties[ONE_PARTY_REPORT_QUEUED] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_QUEUED time (ms)", "Time when the P_CALL_REPORT_QUEUED will be sent if selected", true);
        prop.value.anInt(2000);
        template.properties[ONE_PARTY_REPORT_QUEUED_TIME] = prop;

        prop = XNodeUtils.newXProperty("Send P_CALL_REPORT_NOT_REACHABLE", "P_CALL_REPORT_NOT_REACHABLE will be sent if selected", true);
        prop.value.aBoolean(false);
        template.properties[ONE_PARTY_REPORT_NOT_REACHABLE] = prop;

        prop = XNodeUtils.newXProperty("P_CALL_REPORT_NOT_REACHABLE time (ms)", "Time when the P_CALL_REPORT_NOT_REACHABLE will be sent if selected", true);
        prop.value.anInt(2000);
        template.properties[ONE_PARTY_REPORT_NOT_REACHABLE_TIME] = prop;
        return template;
    }

    /**
     * Random option: times as ints, probabilities as text that configUpdated parses, the mean call
     * length and a deterministic-time flag.
     */
    private XNode getRandomTemplate() {
        XNode template = newXNode(RANDOM_TEMPLATE_SIZE);
        // RANDOM_DESC marks this subtree so that configUpdated can choose the Random branch.
        template.description = RANDOM_DESC;

        XProperty prop;

        // The three times default to 5000; only the first label gives the unit, ms.
        prop = XNodeUtils.newXProperty("Answer time (ms)", "Answer time (ms)", true);
        prop.value.anInt(5000);
        template.properties[RANDOM_ANSWER_TIME] = prop;

        prop = XNodeUtils.newXProperty("No answer time", "No answer time", true);
        prop.value.anInt(5000);
        template.properties[RANDOM_NO_ANSWER_TIME] = prop;

        prop = XNodeUtils.newXProperty("Busy time", "Busy time", true);
        prop.value.anInt(5000);
        template.properties[RANDOM_BUSY_TIME] = prop;

        // Probabilities are stored with aString, so any text can be entered. configUpdated rejects
        // the whole update if one of them does not parse as a double.
        prop = XNodeUtils.newXProperty("callFaultDetected probability", "The probability that gw will send callFaultDetected", true);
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

        // Defaults set the answer probability to 1.0 and the exception, error and busy
        // probabilities to 0.0.
        prop = XNodeUtils.newXProperty("Answer probability", "The probability that gw will answer routeRes_Answer exception on the routeReq", true);
        prop.value.aString("1.0");
        template.properties[RANDOM_ANSWER_PROBABILITY] = prop;

        // Default 1.0, so with default trees Random mode gives a B party disconnect probability of
        // 1.0, while the Configured default flag gives 0.0.
        prop = XNodeUtils.newXProperty("B party disconnect probability", "The probability that the b party disconnects the call", true);
        prop.value.aString("1.0");
        template.properties[RANDOM_B_PARTY_DISCONNECT_PROBABILITY] = prop;

        // Mean call length of 180000 ms, passed to setCallLength as in the Configured branch.
        prop = XNodeUtils.newXProperty("Mean call lenght (ms)", "The mean call length (ms)", true);
        prop.value.anInt(180000);
        template.properties[RANDOM_CALL_LENGTH] = prop;

        // Default true, passed unchanged to setDeterministicTimeLength.
        prop = XNodeUtils.newXProperty("Use deterministic time lengths", "Use deterministic time lengths", true);
        prop.value.aBoolean(true);
        template.properties[RANDOM_DETERMINISTIC_TIME_LENGTH] = prop;

        // The three request error probabilities default to "0.0" and are among the nine values
        // checked before any Random update is applied.
        prop = XNodeUtils.newXProperty("getCallInfoErr probability", "The probability that gw will answer getCallInfoErr on getCallInfoReq", true);
        prop.value.aString("0.0");
        template.properties[RANDOM_GET_CALL_INFO_ERR_PROBABILITY] = prop;

        prop = XNodeUtils.newXProperty("getMoreDialledDigitsErr probability", "The probability that gw will answer getMoreDialledDigitsErr on getGetMoreDialledDigitsReq", true);
        prop.value.aString("0.0");
        template.properties[RANDOM_GET_MORE_DIALLED_DIGITS_ERR_PROBABILITY] = prop;

        prop = XNodeUtils.newXProperty("superviseCallErr probability", "The probability that gw will answer superviseCallErr on superviseCallReq", true);
        prop.value.aString("0.0");
        template.properties[RANDOM_SUPERVISE_CALL_ERR_PROBABILITY] = prop;


        // All 14 slots, 0 to 13, are now filled, matching RANDOM_TEMPLATE_SIZE.
        return template;
    }










}
