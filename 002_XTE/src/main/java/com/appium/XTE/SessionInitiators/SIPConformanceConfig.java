/*
 * Singleton configuration page for the SIP conformance tests, with two sections. General Settings
 * holds the connection fields and a run-all switch. SIP Test cases is a table whose rows each pick
 * one test by its index in TEST_CHOICES. configUpdated stores the live root node in a static field
 * that all getters read, so they fail until it has been called. getTestCases returns the selected
 * indices in row order, getAllTestCases returns every index, and the initiator picks between them
 * with runAllConformanceTests.
 */
package com.appium.XTE.SessionInitiators;

import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;

import java.net.InetAddress;

import org.csapi.TpAddress;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressPresentation;
import org.csapi.TpAddressScreening;

public class SIPConformanceConfig extends XNodeConfigObject {

    /**
     * Section indices must match the order of names passed to newSectionsXNode in getRootTemplate.
     */
    private final int GENERAL_SETTINGS = 0;
    private final int TEST_CASES = GENERAL_SETTINGS + 1;
    
    private static SIPConformanceConfig theObject = null;
    /**
     * Static and shared: configUpdated replaces it for every caller of the getters.
     */
    private static XNode rootXNode;

    public static SIPConformanceConfig getInstance() {
        if (theObject == null)
            theObject = new SIPConformanceConfig();

        return theObject;
    }

    private SIPConformanceConfig() {

    }

    /**
     * This page has no read-only fields to refresh.
     */
    protected void refreshReadOnlyInfo(XNode rootXNode) {

    }

    protected String getId() {
        return "SIP Conformance Test";
    }

    protected String getDescription() {
        return "";
    }

    protected XNode getRootTemplate() {
        XNode template = newSectionsXNode(new String[] { "General Settings", "SIP Test cases" });
        template.description = "On this page you can configure which test cases that will be performed when you use the SIPConformanceTest option in the Single shot page. The tests are listed in a drop-down menu and possibility to configure multiple tests is provided.";
        template.childTemplates[GENERAL_SETTINGS] = getGeneralSettingsTemplate();
        template.childTemplates[TEST_CASES] = getTestCasesTemplate();
        return template;
    }

    /**
     * Unlike the Parlay config, nothing is refreshed here; the node is only stored.
     */
    protected boolean configUpdated(XNode rootXNode) {
        this.rootXNode = rootXNode;
        return true;
    }

    /**
     * Builds an E.164 address with presentation allowed and network screening; the sub-address and
     * name are empty strings.
     */
    private TpAddress createTpAddress(String addrString) {
        TpAddress result = new TpAddress();
        result.AddrString = addrString;
        result.Plan = TpAddressPlan.P_ADDRESS_PLAN_E164;
        result.Presentation = TpAddressPresentation.P_ADDRESS_PRESENTATION_ALLOWED;
        result.Screening = TpAddressScreening.P_ADDRESS_SCREENING_NETWORK;
        result.SubAddressString = "";
        result.Name = "";
        return result;
    }

    /**
     * Stored test-case values are indices into this array, so reordering or inserting entries
     * changes which test a saved row selects.
     */
    private String[] TEST_CHOICES = { "SIP_TCP_CC_TE_CE_V_001", "SIP_UDP_CC_TE_CE_V_001",
                                     "SIP_TCP_CC_OE_CE_V_001", "SIP_UDP_CC_OE_CE_V_001",
                                     "SIP_TCP_CC_TE_CR_V_001", "SIP_UDP_CC_TE_CR_V_001",
                                     "SIP_TCP_CC_OE_CR_V_001", "SIP_UDP_CC_OE_CR_V_001",
                                     "SIP_TCP_CC_TE_CR_V_002", "SIP_UDP_CC_TE_CR_V_002",
                                     "SIP_TCP_CC_OE_CR_V_002", "SIP_UDP_CC_OE_CR_V_002",
                                     "SIP_TCP_QC_TE_RC_V_001", "SIP_UDP_QC_TE_RC_V_001",
                                     "SIP_TCP_QC_OE_AC_V_001", "SIP_UDP_QC_OE_AC_V_001",
                                     "SIP_TCP_CC_TE_MP_V_001", "SIP_UDP_CC_TE_MP_V_001",
                                     "SIP_TCP_CC_OE_MP_V_001", "SIP_UDP_CC_OE_MP_V_001",
                                     "SIP_TCP_RG_RR_TR_V_001", "SIP_UDP_RG_RR_TR_V_001",
                                     "SIP_TCP_RG_RT_TR_V_001", "SIP_UDP_RG_RT_TR_V_001",
                                     "SIP_TCP_MG_TE_MP_V_001", "SIP_UDP_MG_TE_MP_V_001",
                                     "SIP_TCP_MG_OE_MP_V_001", "SIP_UDP_MG_OE_MP_V_001",
                                     "SIP_TCP_MG_TE_TR_V_001", "SIP_UDP_MG_TE_TR_V_001",
                                     "SIP_TCP_MG_OE_TR_V_001", "SIP_UDP_MG_OE_TR_V_001",
                                     "SIP_SDP_EC_AP_MA_V_001", "SIP_SDP_EC_AP_VA_V_001",
                                     "SIP_SDP_DC_AP_OR_V_001", "SIP_SDP_DC_AP_TY_V_001",
                                     "SIP_SDP_DC_AP_MT_V_001", "SIP_TCP_GR_TE_TR_V_001",
                                     "SIP_UDP_GR_TE_TR_V_001", "SIP_TCP_GR_OE_TR_V_001",
                                     "SIP_UDP_GR_OE_TR_V_001", "SIP_TCP_GH_TE_TR_V_001",
                                     "SIP_UDP_GH_TE_TR_V_001", "SIP_TCP_GH_OE_TR_V_001",
                                     "SIP_UDP_GH_OE_TR_V_001", "SIP_VAL_UR_AP_TR_V_001",
                                     "SIP_VAL_HE_AP_TR_V_001"
    };

    /**
     * Serves both as the property index inside each row and as the index of the row template in
     * the table's childTemplates.
     */
    private static final int TEST_CASE = 0;
    private static final int TEST_CASES_SIZE = TEST_CASE + 1;

    /**
     * Each choice shows a test name and stores its index as a string, e.g.
     * "SIP_UDP_CC_TE_CE_V_001" is stored as "1".
     */
    public XChoice[] testChoices() {
        XChoice[] result = new XChoice[TEST_CHOICES.length];

        for (int i = 0; i < TEST_CHOICES.length; i++) {
            result[i] = new XChoice(TEST_CHOICES[i], i + "");
        }

        return result;
    }

    protected XNode getTestCasesTemplate() {
        // Table node: its rows are built from the single row template set below, and getTestCases
        // reads them back from children.
        XNode template = newXNodeWithOneChildType(0, "", "");
        template.description = "The following table defines which test cases that are selected";
        template.childTemplates[TEST_CASE] = getTestCasesRowTemplate();
        return template;
    }

    private XNode getTestCasesRowTemplate() {
        XNode template = newXNode(TEST_CASES_SIZE);
        XProperty prop = XNodeUtils.newXProperty("Test case", "Add all test cases that should be performed", true);
        prop.choices = this.testChoices();
        // Index 0 preselects SIP_TCP_CC_TE_CE_V_001 for a new row.
        prop.value.anInt(0);
        template.properties[TEST_CASE] = prop;
        return template;
    }

    /**
     * Property positions in General Settings, contiguous from 0, with SIP_GENERAL_SETTINGS_SIZE
     * one past the last.
     */
    private final int SIP_REQUEST_USER = 0;
    private final int SIP_LOCAL_REQUEST_HOST = SIP_REQUEST_USER + 1;
    private final int SIP_LOCAL_REQUEST_PORT = SIP_LOCAL_REQUEST_HOST + 1;

    private final int SIP_REMOTE_REQUEST_HOST = SIP_LOCAL_REQUEST_PORT + 1;
    private final int SIP_REMOTE_REQUEST_PORT = SIP_REMOTE_REQUEST_HOST + 1;
    private final int SIP_REMOTE_MONITOR_PORT = SIP_REMOTE_REQUEST_PORT + 1;
    private final int SIP_RUN_ALL_TESTS = SIP_REMOTE_MONITOR_PORT + 1;

    private final int SIP_GENERAL_SETTINGS_SIZE = SIP_RUN_ALL_TESTS + 1;

    protected XNode getGeneralSettingsTemplate() {
        XNode template = newXNode(SIP_GENERAL_SETTINGS_SIZE);

        XProperty prop = XNodeUtils.newXProperty("User", "Choose user used in request uri", true);
        prop.value.aString("ConformanceTester");
        template.properties[SIP_REQUEST_USER] = prop;

        prop = XNodeUtils.newXProperty("Local Host", "Choose host used in request uri", true);
        // If the local host name cannot be resolved, the field falls back to an empty string so
        // the template still builds.
        try {
            InetAddress ip = InetAddress.getLocalHost();
            prop.value.aString(ip.getHostName());
        } catch (Exception ex) {
            prop.value.aString("");
        }
        template.properties[SIP_LOCAL_REQUEST_HOST] = prop;

        prop = XNodeUtils.newXProperty("Local SIP Port", "Choose port used in request uri", true);
        // 5060 is the standard SIP port; the remote SIP port below uses the same default.
        prop.value.anInt(5060);
        template.properties[SIP_LOCAL_REQUEST_PORT] = prop;

        prop = XNodeUtils.newXProperty("Remote Host", "Choose host used in request uri", true);
        prop.value.aString("");
        template.properties[SIP_REMOTE_REQUEST_HOST] = prop;

        prop = XNodeUtils.newXProperty("Remote SIP Port", "Choose sip port used in request uri", true);
        prop.value.anInt(5060);
        template.properties[SIP_REMOTE_REQUEST_PORT] = prop;

        prop = XNodeUtils.newXProperty("Remote Monitor Port", "Choose remote monitor port used in tests.", true);
        prop.value.anInt(2037);
        template.properties[SIP_REMOTE_MONITOR_PORT] = prop;

        // Off by default; when on, the initiator uses getAllTestCases and the table is not read.
        prop = XNodeUtils.newXProperty("Run all tests", "If enabled the list below will be ignored.", true);
        prop.value.aBoolean(false);
        template.properties[SIP_RUN_ALL_TESTS] = prop;

        return template;
    }

    public boolean runAllConformanceTests() {
        return rootXNode.children[GENERAL_SETTINGS].properties[SIP_RUN_ALL_TESTS].value.aBoolean();
    }

    public int[] getTestCases() {
        // One entry per table row, in row order, with duplicates kept: rows choosing 0 and 13 give
        // {0, 13}, and an empty table gives an empty array.
        int[] testCases = new int[rootXNode.children[TEST_CASES].children.length];

        for (int i = 0; i < testCases.length; i++) {
            testCases[i] = rootXNode.children[TEST_CASES].children[i].properties[TEST_CASE].value.anInt();
        }
        return testCases;
    }

    public int[] getAllTestCases() {
        // Every index from 0 to TEST_CHOICES.length - 1, in order, independent of the table.
        int[] tmp = new int[TEST_CHOICES.length];
        for (int i = 0; i < tmp.length; i++) {
            tmp[i] = i;
        }
        return tmp;
    }
    public String getRequestUser () {
        // These getters read the live General Settings values and need configUpdated to have
        // stored the root node first.
        return rootXNode.children[GENERAL_SETTINGS].properties[SIP_REQUEST_USER].value.aString();
    }

    public String getLocalRequestHost() {
        return rootXNode.children[GENERAL_SETTINGS].properties[SIP_LOCAL_REQUEST_HOST].value.aString();
    }

    public int getLocalRequestPort() {
        return rootXNode.children[GENERAL_SETTINGS].properties[SIP_LOCAL_REQUEST_PORT].value.anInt();
    }

    public String getRemoteRequestHost() {
        return rootXNode.children[GENERAL_SETTINGS].properties[SIP_REMOTE_REQUEST_HOST].value.aString();
    }

    public int getRemoteRequestPort() {
        return rootXNode.children[GENERAL_SETTINGS].properties[SIP_REMOTE_REQUEST_PORT].value.anInt();
    }

    public int getMonitorPort() {
        return rootXNode.children[GENERAL_SETTINGS].properties[SIP_REMOTE_MONITOR_PORT].value.anInt();
    }

}
