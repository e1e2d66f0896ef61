/*
 * Builds the editable response settings for a location test gateway and turns the edited values
 * into data for UserLocationCamelMonitor. getRootTemplate assembles five sections from property
 * and row templates whose slot positions are fixed by the int constants. When the settings change,
 * configUpdated translates the three General outcome choices through lookup tables and joins the
 * Users, GeographicalPositions and ExtendedData rows by label into TpUserLocationCamel structs. It
 * then pushes these, the response delay and the error cause and diagnostic into the monitor's
 * static setters. A single shared instance, created on first use, is reached through getInstance.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.XTE.Monitors.UserLocationCamelMonitor;

import java.util.Hashtable;

import org.csapi.TpAddress;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressPresentation;
import org.csapi.TpAddressScreening;
import org.csapi.mm.TpGeographicalPosition;
import org.csapi.mm.TpLocationUncertaintyShape;
import org.csapi.mm.TpMobilityDiagnostic;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpUserLocationCamel;

public class UserLocationCamelConfig extends XNodeConfigObject {

    /**
     * Section positions in the root node. They must follow the order of the names passed to
     * newSectionsXNode in getRootTemplate, because both the template wiring and configUpdated
     * index the root's children by these values.
     */
    private static final int GENERAL = 0;
    private static final int USERS = 1;
    private static final int GEOGRAPHICAL_POSITIONS = 2;
    private static final int EXTENDED = 3;
    private static final int ERROR = 4;

    /**
     * Lazily created single instance handed out by getInstance.
     */
    private static UserLocationCamelConfig theObject;
    private static XNode rootXNode;

    private static final String ROOT_TEMPLATE_DESCRIPTION = "On this page you can configure the TCTestGw gateway " + "UserLocationCamel responses. There are three options for " + "each req method: " + "answer with the corresponding res method, answer with the " + "corresponding err method or throw an exception. The " + "res/err/exception configuration is available in the General " + "section. The data in the Users, GeographicalPositions and " + "Extended sections will be used if res is configured in the " + "General section. The data in the Error configuration " + "section will be used if err is configured in the General " + "section.";
    /**
     * Each table maps a General choice index (the key) to the outcome code given to the monitor.
     * Keys are Integer so that the autoboxed anInt() value in configUpdated finds them.
     */
    private Hashtable locationReqTable;
    private Hashtable periodicReportingTable;
    private Hashtable triggeredReportingTable;

    /**
     * Property slots inside the General section. GENERAL_TEMPLATE_SIZE is the slot count given to
     * newXNode, so it must stay one above the highest slot.
     */
    private static final int GENERAL_LOCATION_REPORT_REQ_OUTCOME = 0;
    private static final int GENERAL_PERIODIC_LOCATION_REPORTING_START_REQ_OUTCOME = 1;
    private static final int GENERAL_TRIGGERED_LOCATION_REPORTING_START_REQ_OUTCOME = 2;
    private static final int GENERAL_RESPONSE_DELAY = 3;
    private static final int GENERAL_TEMPLATE_SIZE = 4;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static UserLocationCamelConfig getInstance() {
        if (theObject == null) {
            theObject = new UserLocationCamelConfig();
        }
        return theObject;
    }

    /**
     * Builds the three outcome tables once, so every configUpdated call can translate choice
     * indices without rebuilding them.
     */
    private UserLocationCamelConfig() {
        locationReqTable = initiateLocationReqTable();
        periodicReportingTable = initiatePeriodicReportingTable();
        triggeredReportingTable = initiateTriggeredReportingTable();
    }

    public String getRootTemplateDescription() {
        return ROOT_TEMPLATE_DESCRIPTION;
    }

    /**
     * Leaves the node unchanged.
     */
    protected void refreshReadOnlyInfo(XNode rootXNode) {
    }

    protected String getId() {
        return "User Location Camel";
    }

    protected String getDescription() {
        return "";
    }

    /**
     * Section names map to child slots by position, General at 0 through Error configuration at 4,
     * matching GENERAL through ERROR. configUpdated later reads the edited values at the same
     * positions.
     */
    protected XNode getRootTemplate() {
        XNode template = newSectionsXNode(new String[]{"General", "Users", "GeographicalPositions", "ExtendedData", "Error configuration"});
        template.description = ROOT_TEMPLATE_DESCRIPTION;

        template.childTemplates[GENERAL] = getGeneralTemplate();
        template.childTemplates[USERS] = getUsersTemplate();
        template.childTemplates[GEOGRAPHICAL_POSITIONS] = getGeographicalPositionTemplate();
        template.childTemplates[EXTENDED] = getExtendedTemplate();
        template.childTemplates[ERROR] = getErrorTemplate();
        return template;
    }

    /**
     * Copies the edited root node into the monitor in a fixed order: three outcome codes, the
     * delay, the user structs, then the cause and diagnostic. Each outcome property holds a choice
     * index that is looked up in its table; choosing periodicLocationReportErr stores 1, which
     * periodicReportingTable maps to 4. If getUsers throws, for example on a non-numeric
     * longitude, the outcome and delay setters have already run, but locations, cause and
     * diagnostic keep their previous values. The method always returns true.
     */
    @Override
    protected boolean configUpdated(XNode rootXNode) {
        // Answer with res or err - General setting
        UserLocationCamelMonitor.setLocationReportReqOutcome((Integer) locationReqTable.get(rootXNode.children[GENERAL].properties[GENERAL_LOCATION_REPORT_REQ_OUTCOME].value.anInt()));

        // Answer with periodicLocationReport or periodicLocationReportErr - General setting
        UserLocationCamelMonitor.setPeriodicLocationReportReqOutcome((Integer) periodicReportingTable.get(rootXNode.children[GENERAL].properties[GENERAL_PERIODIC_LOCATION_REPORTING_START_REQ_OUTCOME].value.anInt()));

        // Answer with triggeredLocationReport or triggeredLocationReportErr - General setting
        UserLocationCamelMonitor.setTriggeredLocationReportReqOutcome((Integer) triggeredReportingTable.get(rootXNode.children[GENERAL].properties[GENERAL_TRIGGERED_LOCATION_REPORTING_START_REQ_OUTCOME].value.anInt()));

        // Response delay - General setting
        UserLocationCamelMonitor.setResponseDelay(rootXNode.children[GENERAL].properties[GENERAL_RESPONSE_DELAY].value.anInt());

        // the location Id, statusCode, geographical positions and extended data table - Users
        UserLocationCamelMonitor.setLocations(getUsers(rootXNode));

        // The TpMobilityError if the err method will be called - Error configuration
        UserLocationCamelMonitor.setCause(TpMobilityError.from_int(rootXNode.children[ERROR].properties[0].value.anInt()));

        // The TpMobilityDiagnostic if the err method will be called - Error configuration
        UserLocationCamelMonitor.setDiagnostic(TpMobilityDiagnostic.from_int(rootXNode.children[ERROR].properties[1].value.anInt()));

        return true;
    }

    /**
     * Keys 0 to 7 are the positions in locationReportReqOutcomes. Every position needs a key, so
     * adding an outcome string also needs an entry here. The values are the codes the monitor
     * receives; for example, choice 2 yields 7.
     */
    private Hashtable initiateLocationReqTable() {
        Hashtable h = new Hashtable(20);

        // Key 0 is the res choice and key 1 the err choice. Keys from 2 on are the choices named
        // after exception causes.
        h.put(new Integer(0), new Integer(1));

        h.put(new Integer(1), new Integer(2));
        h.put(new Integer(2), new Integer(7));
        h.put(new Integer(3), new Integer(8));
        h.put(new Integer(4), new Integer(9));
        h.put(new Integer(5), new Integer(10));
        h.put(new Integer(6), new Integer(11));
        h.put(new Integer(7), new Integer(12));
        return h;
    }

    /**
     * Keys 0 to 10 follow periodicLocationReportingStartReqOutcomes. Keys 2 to 6 map to 7 through
     * 11, as in the other two tables. The choices at 7, 8 and 9 map to 13, 14 and 15. The
     * interface-type choice at 10 maps to 12, the value that choice gets in the other tables.
     */
    private Hashtable initiatePeriodicReportingTable() {
        Hashtable h = new Hashtable(20);

        h.put(new Integer(0), new Integer(3));

        h.put(new Integer(1), new Integer(4));
        h.put(new Integer(2), new Integer(7));
        h.put(new Integer(3), new Integer(8));
        h.put(new Integer(4), new Integer(9));
        h.put(new Integer(5), new Integer(10));
        h.put(new Integer(6), new Integer(11));
        h.put(new Integer(7), new Integer(13));
        h.put(new Integer(8), new Integer(14));
        h.put(new Integer(9), new Integer(15));
        h.put(new Integer(10), new Integer(12));
        return h;
    }

    /**
     * Keys 0 to 7 follow triggeredLocationReportingStartReqOutcomes. Only keys 0 and 1 differ from
     * locationReqTable, giving 5 and 6 where it gives 1 and 2.
     */
    private Hashtable initiateTriggeredReportingTable() {
        Hashtable h = new Hashtable(20);

        h.put(new Integer(0), new Integer(5));

        h.put(new Integer(1), new Integer(6));
        h.put(new Integer(2), new Integer(7));
        h.put(new Integer(3), new Integer(8));
        h.put(new Integer(4), new Integer(9));
        h.put(new Integer(5), new Integer(10));
        h.put(new Integer(6), new Integer(11));
        h.put(new Integer(7), new Integer(12));
        return h;
    }

    /**
     * Joins the three tables by label. Each Users row names one GeographicalPositions label
     * (property 2) and one ExtendedData label (property 3). Each user gets its own struct, built
     * from the matching ExtendedData row and completed with the user's position, address and status.
     */
    private TpUserLocationCamel[] getUsers(XNode rootXNode) {
        // This method will contruct a TpUserLocationCamel array from the three tables in the XNode
        // Geographical positions
        XNode positionsXNode[] = rootXNode.children[GEOGRAPHICAL_POSITIONS].children;
        int positionsLength = positionsXNode.length;
        // The initial capacity is twice the row count, so 5 position rows start at capacity 10. A
        // later row with the same label replaces an earlier one.
        Hashtable positions = new Hashtable(positionsLength << 1);
        for (int i = 0; i < positionsLength; i++) {
            // Each row is parsed into one TpGeographicalPosition here. Every user that names this
            // label therefore receives the same object reference, not a copy.
            positions.put(positionsXNode[i].properties[0].value.aString(), fetchGeographicalPosition(positionsXNode[i].properties));
        }
        // Extended data
        XNode extendedXNode[] = rootXNode.children[EXTENDED].children;
        int extendedLength = extendedXNode.length;
        // Raw property arrays are stored rather than structs. Each user then gets a freshly built
        // TpUserLocationCamel, so the per-user fields set below never overwrite another user's
        // struct.
        Hashtable extended = new Hashtable(extendedLength << 1);
        for (int i = 0; i < extendedLength; i++) {
            extended.put(extendedXNode[i].properties[0].value.aString(), extendedXNode[i].properties);
        }

        // Users
        TpUserLocationCamel[] users = new TpUserLocationCamel[rootXNode.children[USERS].children.length];

        // Builds one struct per Users row, in row order. The literal slots 0 to 3 equal
        // USER_ADDRESS, USER_STATUS_CODE, USER_GEOGRAPHICAL_POSITION and USER_EXTENDED.
        for (int i = 0; i < users.length; i++) {
            XProperty[] extendedProperties = (XProperty[]) extended.get(rootXNode.children[USERS].children[i].properties[3].value.aString());
            // With no ExtendedData row for the user's label, a fallback struct is used. Every
            // present flag in it is false, the strings are empty and both addresses wrap an empty
            // number.
            users[i] = extendedProperties != null ? fetchTpUserLocationCamel(extendedProperties)
                    : new TpUserLocationCamel(null, null, false, null, false, "", false, createTpAddress(""), false, createTpAddress(""), false, "");
            // A position label that matches no row leaves GeographicalPosition null, because
            // Hashtable.get returns null for a missing key.
            users[i].GeographicalPosition = (TpGeographicalPosition) positions.get(rootXNode.children[USERS].children[i].properties[2].value.aString());
            // Worked case: take a row with address 1001, status 0, position label A and extended
            // label B. Its struct is built from ExtendedData row B, points at position A, gets an
            // E.164 address 1001 and gets StatusCode TpMobilityError.from_int(0).
            users[i].UserID = createTpAddress(rootXNode.children[USERS].children[i].properties[0].value.aString());
            // The status value is a position in statuses, so that array's order must match
            // TpMobilityError's integer values.
            users[i].StatusCode = TpMobilityError.from_int(rootXNode.children[USERS].children[i].properties[1].value.anInt());

        }
        return users;
    }

    /**
     * Parses the text fields with new Float, so a non-numeric value throws NumberFormatException
     * out of configUpdated. The argument order is longitude, latitude, shape, the inner and outer
     * semi-major radii, the inner and outer semi-minor radii, and the three integer angles. The
     * label in slot 0 is not part of the struct.
     */
    private TpGeographicalPosition fetchGeographicalPosition(XProperty[] geographicalPositionProperties) {
        return new TpGeographicalPosition(new Float(geographicalPositionProperties[GEOGRAPHICAL_POSITION_LONGITUDE].value.aString()), new Float(geographicalPositionProperties[GEOGRAPHICAL_POSITION_LATITUDE].value.aString()), TpLocationUncertaintyShape.from_int(geographicalPositionProperties[GEOGRAPHICAL_POSITION_UNCERTAINTY_SHAPE].value.anInt()), new Float(geographicalPositionProperties[GEOGRAPHICAL_POSITION_INNER_SEMI_MAJOR].value.aString()), new Float(geographicalPositionProperties[GEOGRAPHICAL_POSITION_OUTER_SEMI_MAJOR].value.aString()), new Float(geographicalPositionProperties[GEOGRAPHICAL_POSITION_INNER_SEMI_MINOR].value.aString()), new Float(geographicalPositionProperties[GEOGRAPHICAL_POSITION_OUTER_SEMI_MINOR].value.aString()), new Integer(geographicalPositionProperties[GEOGRAPHICAL_POSITION_ANGLE_SEMI_MAJOR].value.anInt()), new Integer(geographicalPositionProperties[GEOGRAPHICAL_POSITION_SEGMENT_START_ANGLE].value.anInt()), new Integer(geographicalPositionProperties[GEOGRAPHICAL_POSITION_SEGMENT_END_ANGLE].value.anInt()));
    }

    /**
     * Fills only the present flags and extended values. The user ID, status and position stay null
     * here and are set per user by getUsers, so the struct is incomplete until that loop finishes.
     */
    private TpUserLocationCamel fetchTpUserLocationCamel(XProperty[] extendedProperties) {
        return new TpUserLocationCamel(
                null, null, // user id and status code are set per user
                (extendedProperties[EXTENDED_GEOGRAPHICAL_POSITION_PRESENT].value.aBoolean()),
                null, // geographical position is set per user
                (extendedProperties[EXTENDED_TIMESTAMP_PRESENT].value.aBoolean()),
                extendedProperties[EXTENDED_TIMESTAMP].value.aString(),
                (extendedProperties[EXTENDED_VLR_NUMBER_PRESENT].value.aBoolean()),
                createTpAddress(extendedProperties[EXTENDED_VLR_NUMBER].value.aString()),
                (extendedProperties[EXTENDED_LOCATION_NUMBER_PRESENT].value.aBoolean()),
                createTpAddress(extendedProperties[EXTENDED_LOCATION_NUMBER].value.aString()),
                (extendedProperties[EXTENDED_CELL_ID_OR_LAI_PRESENT].value.aBoolean()),
                extendedProperties[EXTENDED_CELL_ID_OR_LAI].value.aString());
    }

    /**
     * Wraps a number string in a TpAddress with a fixed E.164 plan, allowed presentation and
     * network screening. Sub-address and name are empty, so only AddrString differs between calls.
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

    // ----------------------------------------
    // Location report request outcomes
    // ----------------------------------------
    private String[] locationReportReqOutcomes = {
        "locationReportRes" // 0
        , "locationReportErr" // 1
        , "P_NO_CALLBACK_ADDRESS_SET" // 2
        , "P_RESOURCES_UNAVAILABLE" //3
        , "P_UNKNOWN_SUBSCRIBER" //4
        , "P_APPLICATION_NOT_ACTIVATED" //5
        , "P_INFORMATION_NOT_AVAILABLE" //6
        , "P_INVALID_INTERFACE_TYPE" //7
    };

    /**
     * Creates one XChoice per outcome, with the array position as its value string; for example,
     * locationReportErr gets "1". That index is what anInt() later returns and what
     * locationReqTable is keyed by.
     */
    public XChoice[] locationReportReqChoices() {
        XChoice[] result = new XChoice[locationReportReqOutcomes.length];
        for (int i = 0; i < locationReportReqOutcomes.length; i++) {
            result[i] = new XChoice(locationReportReqOutcomes[i], "" + i);
        }
        return result;
    }

    // --------------------------------------------------
    // periodicLocationReportingStart request outcomes
    // --------------------------------------------------
    private String[] periodicLocationReportingStartReqOutcomes = {
        "periodicLocationReport" //0
        , "periodicLocationReportErr" // 1
        , "P_NO_CALLBACK_ADDRESS_SET" // 2
        , "P_RESOURCES_UNAVAILABLE" // 3
        , "P_UNKNOWN_SUBSCRIBER" // 4
        , "P_APPLICATION_NOT_ACTIVATED" // 5
        , "P_INFORMATION_NOT_AVAILABLE" // 6
        , "P_INVALID_REPORTING_INTERVAL" // 7
        , "P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED" // 8
        , "P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED" // 9
        , "P_INVALID_INTERFACE_TYPE" // 10
    };

    /**
     * Uses the same index-as-value scheme over 11 outcomes, matching keys 0 to 10 of
     * periodicReportingTable.
     */
    public XChoice[] periodicLocationReportingStartReqChoices() {
        XChoice[] result = new XChoice[periodicLocationReportingStartReqOutcomes.length];
        for (int i = 0; i < periodicLocationReportingStartReqOutcomes.length; i++) {
            result[i] = new XChoice(periodicLocationReportingStartReqOutcomes[i], "" + i);
        }
        return result;
    }

    // ------------------------------------------------------
    // triggeredLocationReportingStartReq request outcomes
    // ------------------------------------------------------
    private String[] triggeredLocationReportingStartReqOutcomes = {
        "triggeredLocationReport" // 0
        , "triggeredLocationReportErr" // 1
        , "P_NO_CALLBACK_ADDRESS_SET" // 2
        , "P_RESOURCES_UNAVAILABLE" // 3
        , "P_UNKNOWN_SUBSCRIBER" // 4
        , "P_APPLICATION_NOT_ACTIVATED" // 5
        , "P_INFORMATION_NOT_AVAILABLE" // 6
        , "P_INVALID_INTERFACE_TYPE" // 7
    };

    /**
     * Uses the same scheme over 8 outcomes, matching keys 0 to 7 of triggeredReportingTable.
     */
    public XChoice[] triggeredLocationReportingStartReqChoices() {
        XChoice[] result = new XChoice[triggeredLocationReportingStartReqOutcomes.length];
        for (int i = 0; i < triggeredLocationReportingStartReqOutcomes.length; i++) {
            result[i] = new XChoice(triggeredLocationReportingStartReqOutcomes[i], "" + i);
        }
        return result;
    }

    /**
     * Fills four property slots. Each outcome defaults to choice 0, the res path. The delay
     * defaults to 500 ms, which configUpdated passes unchanged to setResponseDelay.
     */
    protected XNode getGeneralTemplate() {
        XNode template = newXNode(GENERAL_TEMPLATE_SIZE);

        // --- Answer with res or err ---
        XProperty prop = XNodeUtils.newXProperty("locationReportReqOutcome", "The TCTestGw will answer with the chosen outcome", true);
        prop.choices = locationReportReqChoices();
        // Choice 0 selects locationReportRes, which locationReqTable maps to 1.
        prop.value.anInt(0);
        template.properties[GENERAL_LOCATION_REPORT_REQ_OUTCOME] = prop;

        // --- Answer with periodicLocationReport or periodicLocationReportErr ---
        prop = XNodeUtils.newXProperty("periodicLocationReportingStartReqOutcome", "The TCTestGw will answer with the chosen outcome", true);
        prop.choices = periodicLocationReportingStartReqChoices();
        prop.value.anInt(0);
        template.properties[GENERAL_PERIODIC_LOCATION_REPORTING_START_REQ_OUTCOME] = prop;

        // --- Answer with triggeredLocationReport or triggeredLocationReportErr ---
        prop = XNodeUtils.newXProperty("triggeredLocationReportingStartReqOutcome", "The TCTestGw will answer with the chosen outcome", true);
        prop.choices = triggeredLocationReportingStartReqChoices();
        prop.value.anInt(0);
        template.properties[GENERAL_TRIGGERED_LOCATION_REPORTING_START_REQ_OUTCOME] = prop;

        // --- Response delay ---
        prop = XNodeUtils.newXProperty("Response delay (ms)", "The time (ms) it takes for TCTestGw to call the res methods", true);
        prop.value.anInt(500);
        template.properties[GENERAL_RESPONSE_DELAY] = prop;

        return template;
    }

    // ---------------------------------------------
    // Statuses
    // ---------------------------------------------
    private String[] statuses = {
        "P_M_OK", //0
        "P_M_SYSTEM_FAILURE", // 1
        "P_M_UNAUTHORIZED_NETWORK", // 2
        "P_M_UNAUTHORIZED_APPLICATION", // 3
        "P_M_UNKNOWN_SUBSCRIBER", // 4
        "P_M_ABSENT_SUBSCRIBER", // 5
        "P_M_POSITION_METHOD_FAILURE" // 6
    };

    /**
     * Property slots of a GeographicalPositions row. getUsers uses slot 0 as the lookup key, and
     * fetchGeographicalPosition reads slots 1 to 10. The template size is the row's slot count.
     */
    private static final int GEOGRAPHICAL_POSITION_LABEL = 0;
    private static final int GEOGRAPHICAL_POSITION_LONGITUDE = 1;
    private static final int GEOGRAPHICAL_POSITION_LATITUDE = 2;
    private static final int GEOGRAPHICAL_POSITION_UNCERTAINTY_SHAPE = 3;
    private static final int GEOGRAPHICAL_POSITION_INNER_SEMI_MAJOR = 4;
    private static final int GEOGRAPHICAL_POSITION_OUTER_SEMI_MAJOR = 5;
    private static final int GEOGRAPHICAL_POSITION_INNER_SEMI_MINOR = 6;
    private static final int GEOGRAPHICAL_POSITION_OUTER_SEMI_MINOR = 7;
    private static final int GEOGRAPHICAL_POSITION_ANGLE_SEMI_MAJOR = 8;
    private static final int GEOGRAPHICAL_POSITION_SEGMENT_START_ANGLE = 9;
    private static final int GEOGRAPHICAL_POSITION_SEGMENT_END_ANGLE = 10;
    private static final int GEOGRAPHICAL_POSITION_TEMPLATE_SIZE = 11;

    /**
     * Choice values are positions in statuses. They feed TpMobilityError.from_int both for each
     * user's StatusCode and for the err cause, so the array order must follow that enum's integer
     * values.
     */
    public XChoice[] statusChoices() {
        XChoice[] result = new XChoice[statuses.length];
        for (int i = 0; i < statuses.length; i++) {
            result[i] = new XChoice(statuses[i], "" + i);
        }
        return result;
    }

    /**
     * Property slots of a Users row. getUsers reads them with literal indices 0 to 3, which equal
     * these constants.
     */
    private static final int USER_ADDRESS = 0;
    private static final int USER_STATUS_CODE = 1;
    private static final int USER_GEOGRAPHICAL_POSITION = 2;
    private static final int USER_EXTENDED = 3;
    private static final int USER_TEMPLATE_SIZE = 4;

    /**
     * The Users section is a table whose rows follow the row template in childTemplates[0].
     * getUsers reads those rows as the section's children.
     */
    private XNode getUsersTemplate() {
        XNode template = newXNodeWithOneChildType(0, "", "");
        template.description = "The following table defines users and their positions";
        template.childTemplates[0] = getUsersRowTemplate();
        return template;
    }

    /**
     * Row defaults are address 1001, status choice 0 and empty position and extended labels. A
     * label that matches no row leaves the position null, or the extended fields at their fallback
     * values, in getUsers.
     */
    private XNode getUsersRowTemplate() {
        XNode template = newXNode(USER_TEMPLATE_SIZE);

        // User address
        XProperty prop = XNodeUtils.newXProperty("User address", "The telephone number/address of the user to locate", true);
        prop.value.aString("1001");
        prop.viewLength = 16;
        template.properties[USER_ADDRESS] = prop;

        // Status code
        prop = XNodeUtils.newXProperty("Status code", "The positioning status for the given user (TpMobilityError)", true);
        prop.choices = statusChoices();
        prop.value.anInt(0);

        template.properties[USER_STATUS_CODE] = prop;

        // Geographical position label
        prop = XNodeUtils.newXProperty("Geographical position", "One label that is configured in the geographical positions table", true);
        prop.value.aString("");
        template.properties[USER_GEOGRAPHICAL_POSITION] = prop;

        // Extended data label
        prop = XNodeUtils.newXProperty("Extended data", "One label that is configured in the extended data table", true);
        prop.value.aString("");
        template.properties[USER_EXTENDED] = prop;

        return template;
    }

    private String[] uncertaintyShapes = {
        "P_M_SHAPE_NONE", // 0
        "P_M_SHAPE_CIRCLE", // 1
        "P_M_SHAPE_CIRCLE_SECTOR", // 2
        "P_M_SHAPE_CIRCLE_ARC_STRIPE", // 3
        "P_M_SHAPE_ELLIPSE", // 4
        "P_M_SHAPE_ELLIPSE_SECTOR", // 5
        "P_M_SHAPE_ELLIPSE_ARC_STRIPE", // 6
    };

    /**
     * Property slots of an ExtendedData row, read by fetchTpUserLocationCamel. Slot 0 is the label
     * that getUsers joins on.
     */
    private static final int EXTENDED_LABEL = 0;
    private static final int EXTENDED_GEOGRAPHICAL_POSITION_PRESENT = 1;
    private static final int EXTENDED_TIMESTAMP_PRESENT = 2;
    private static final int EXTENDED_TIMESTAMP = 3;
    private static final int EXTENDED_VLR_NUMBER_PRESENT = 4;
    private static final int EXTENDED_VLR_NUMBER = 5;
    private static final int EXTENDED_LOCATION_NUMBER_PRESENT = 6;
    private static final int EXTENDED_LOCATION_NUMBER = 7;
    private static final int EXTENDED_CELL_ID_OR_LAI_PRESENT = 8;
    private static final int EXTENDED_CELL_ID_OR_LAI = 9;
    private static final int EXTENDED_TEMPLATE_SIZE = 10;

    /**
     * Property slots of the Error configuration section. configUpdated reads them as the literals
     * 0 and 1.
     */
    private static final int ERROR_STATUS = 0;
    private static final int ERROR_DIAGNOSTICS = 1;
    private static final int ERROR_TEMPLATE_SIZE = 2;

    /**
     * Each choice value is its array index, which fetchGeographicalPosition hands to
     * TpLocationUncertaintyShape.from_int. uncertaintyShapes must therefore follow that enum's
     * order.
     */
    private XChoice[] uncertaintyChoices() {
        XChoice[] result = new XChoice[uncertaintyShapes.length];
        for (int i = 0; i < uncertaintyShapes.length; i++) {
            result[i] = new XChoice(uncertaintyShapes[i], "" + i);
        }
        return result;
    }

    /**
     * Uses the same one-row-template layout as the Users section. Each row defines one labelled
     * position.
     */
    private XNode getGeographicalPositionTemplate() {
        XNode template = newXNodeWithOneChildType(0, "", "");
        template.description = "The following table defines a predefined number of geographical positions " + "that are used in the res callbacks";
        template.childTemplates[0] = getGeographicalPositionsRowTemplate();
        return template;
    }

    /**
     * Eleven slots. Coordinates and radii are kept as text defaulting to 0.0 and are parsed to
     * Float only in configUpdated. The three angles are stored as ints defaulting to 0.
     */
    private XNode getGeographicalPositionsRowTemplate() {
        XNode template = newXNode(GEOGRAPHICAL_POSITION_TEMPLATE_SIZE);
        XProperty prop;

        // Label
        prop = XNodeUtils.newXProperty("Label", "A label that is used in the users table to identify this geographical position", true);
        prop.value.aString("");
        prop.viewLength = 16;
        template.properties[GEOGRAPHICAL_POSITION_LABEL] = prop;

        // Longitude
        prop = XNodeUtils.newXProperty("Longitude", "The longitude of the position (a float between -90.0 and + 90.0)", true);
        prop.value.aString("0.0");
        prop.viewLength = 10;
        template.properties[GEOGRAPHICAL_POSITION_LONGITUDE] = prop;

        // Latitude
        prop = XNodeUtils.newXProperty("Latitude", "The latitude of the position (a float between -180.0 and +180.0)", true);
        prop.value.aString("0.0");
        prop.viewLength = 10;
        template.properties[GEOGRAPHICAL_POSITION_LATITUDE] = prop;

        // TypeOfUncertaintyShape
        prop = XNodeUtils.newXProperty("TypeOfUncertaintyShape", "The uncertainty shape", true);
        prop.choices = uncertaintyChoices();
        prop.value.anInt(0);
        template.properties[GEOGRAPHICAL_POSITION_UNCERTAINTY_SHAPE] = prop;

        // UncertaintyInnerSemiMajor
        prop = XNodeUtils.newXProperty("UncertaintyInnerSemiMajor", "The radius of the inner circle/ellipse in meters. Only relevant if " + "the uncertainty shape is Circle arc stripe or Ellipse arc stripe.", true);
        prop.value.aString("0.0");
        prop.viewLength = 10;
        template.properties[GEOGRAPHICAL_POSITION_INNER_SEMI_MAJOR] = prop;

        // UncertaintyOutorSemiMajor
        prop = XNodeUtils.newXProperty("UncertaintyOutorSemiMajor", "The radius of the outer circle/ellipse in meters. Not relevant if the " + "uncertainty shape is None", true);
        prop.value.aString("0.0");
        prop.viewLength = 10;
        template.properties[GEOGRAPHICAL_POSITION_OUTER_SEMI_MAJOR] = prop;

        // UncertaintyInnerSemiMinor
        prop = XNodeUtils.newXProperty("UncertaintyInnerSemiMinor", "The radius of the inner circle/ellipse in meters. Only " + "relevant if the uncertainty shape is Ellipse arc stripe.", true);
        prop.value.aString("0.0");
        prop.viewLength = 10;
        template.properties[GEOGRAPHICAL_POSITION_INNER_SEMI_MINOR] = prop;

        // UncertaintyOuterSemiMinor
        prop = XNodeUtils.newXProperty("UncertaintyOuterSemiMajor", "The radius of the outer circle/ellipse in meters. Not relevant " + "if the uncertainty shape is None", true);
        prop.value.aString("0.0");
        prop.viewLength = 10;
        template.properties[GEOGRAPHICAL_POSITION_OUTER_SEMI_MINOR] = prop;

        // AngleOfSemiMajor
        prop = XNodeUtils.newXProperty("AngleOfSemiMajor", "The rotation of the ellipse in degrees measured clockwise from north. Only " + "relevant for elliptic uncertainty shapes", true);
        prop.value.anInt(0);
        prop.viewLength = 10;
        template.properties[GEOGRAPHICAL_POSITION_ANGLE_SEMI_MAJOR] = prop;

        // SegmentStartAngle
        prop = XNodeUtils.newXProperty("SegmentStartAngle", "The start angle of the circle/elliptic segment/stripe in degrees measured " + "clockwise from north. Only relevant if the uncertainty shape is Circle/Ellipse " + "Sector/Arc Stripe", true);
        prop.value.anInt(0);
        prop.viewLength = 10;
        template.properties[GEOGRAPHICAL_POSITION_SEGMENT_START_ANGLE] = prop;

        // SegmentEndAngle
        prop = XNodeUtils.newXProperty("SegmentEndAngle", "The start angle of the circle/elliptic segment/stripe in degrees measured " + "clockwise from north. Only relevant if the uncertainty shape is Circle/Ellipse " + "Sector/Arc Stripe", true);
        prop.value.anInt(0);
        prop.viewLength = 10;
        template.properties[GEOGRAPHICAL_POSITION_SEGMENT_END_ANGLE] = prop;
        return template;
    }

    /**
     * Uses the same one-row-template layout. Each row is one labelled set of extended data that
     * users refer to.
     */
    private XNode getExtendedTemplate() {
        XNode template = newXNodeWithOneChildType(0, "", "");
        template.description = "The following table defines a predefined number of extended data " + "that are used in the res callbacks";
        template.childTemplates[0] = getExtendedRowTemplate();
        return template;
    }

    /**
     * Ten slots. Every present flag defaults to true. The timestamp and cell text are stored
     * unparsed and copied into the struct as strings.
     */
    private XNode getExtendedRowTemplate() {
        XNode template = newXNode(EXTENDED_TEMPLATE_SIZE);
        XProperty prop;

        // Label
        prop = XNodeUtils.newXProperty("Label", "A label that is used in the users table to identify this extended data", true);
        prop.value.aString("");
        prop.viewLength = 16;
        template.properties[EXTENDED_LABEL] = prop;

        // GeopraphicalPositionPresent
        prop = XNodeUtils.newXProperty("GeopraphicalPositionPresent", "GeopraphicalPosition present or not", true);
        // Copied into the struct's position-present flag. The position value itself still comes
        // from the Users row's position label.
        prop.value.aBoolean(true);
        template.properties[EXTENDED_GEOGRAPHICAL_POSITION_PRESENT] = prop;

        // TimestampPresent
        prop = XNodeUtils.newXProperty("TimestampPresent", "Timestamp present", true);
        prop.value.aBoolean(true);
        template.properties[EXTENDED_TIMESTAMP_PRESENT] = prop;

        // Timestamp
        prop = XNodeUtils.newXProperty("Timestamp", "The timestamp in the format: YYYY-MM-DD HH:MM:SS.mmm or YYYY-MM-DD HH:MM:SS.mmmZ", true);
        prop.value.aString("2006-01-01 10:10:10.001");
        prop.viewLength = 25;
        template.properties[EXTENDED_TIMESTAMP] = prop;

        // VlrNumberPresent
        prop = XNodeUtils.newXProperty("VlrNumberPresent", "Vlr number present", true);
        prop.value.aBoolean(true);
        template.properties[EXTENDED_VLR_NUMBER_PRESENT] = prop;

        // VlrNumber
        prop = XNodeUtils.newXProperty("VlrNumber", "Vlr Number", true);
        // Turned into a TpAddress by createTpAddress when the struct is built; the location number
        // below is handled the same way.
        prop.value.aString("2222");
        prop.viewLength = 25;
        template.properties[EXTENDED_VLR_NUMBER] = prop;

        // LocationNumberPresent
        prop = XNodeUtils.newXProperty("LocationNumberPresent", "Location number present", true);
        prop.value.aBoolean(true);
        template.properties[EXTENDED_LOCATION_NUMBER_PRESENT] = prop;

        // LocationNumber
        prop = XNodeUtils.newXProperty("LocationNumber", "Location Number", true);
        prop.value.aString("3333");
        prop.viewLength = 25;
        template.properties[EXTENDED_LOCATION_NUMBER] = prop;

        // CellIdOrLaiPresent
        prop = XNodeUtils.newXProperty("CellIdOrLaiPresent", "CellIdOrLai present", true);
        prop.value.aBoolean(true);
        template.properties[EXTENDED_CELL_ID_OR_LAI_PRESENT] = prop;

        // CellIdOrLai
        prop = XNodeUtils.newXProperty("CellIdOrLai", "The CellId in the format: MCC-MNC-LAC-CI , Lai in the format: MCC-MNC-LAC", true);
        prop.value.aString("111-22-FF1F-AA2A");
        prop.viewLength = 25;
        template.properties[EXTENDED_CELL_ID_OR_LAI] = prop;

        return template;
    }

    // -------------------------------
    // TpMobilityDiagnostic
    // -------------------------------
    private String[] diagnostics = {
        "P_M_NO_INFORMATION", // 0
        "P_M_APPL_NOT_IN_PRIV_EXCEPT_LST", // 1
        "P_M_CALL_TO_USER_NOT_SETUP", // 2
        "P_M_PRIVACY_OVERRIDE_NOT_APPLIC", // 3
        "P_M_DISALL_BY_LOCAL_REGULAT_REQ", // 4
        "P_M_CONGESTION", // 5
        "P_M_INSUFFICIENT_RESOURSES", // 6
        "P_M_INSUFFICIENT_MEAS_DATA", // 7
        "P_M_INCONSISTENT_MEAS_DATA", // 8
        "P_M_LOC_PROC_NOT_COMPLETED", // 9
        "P_M_LOC_PROC_NOT_SUPP_BY_USER", // 10
        "P_M_QOS_NOT_ATTAINABLE" // 11
    };

    /**
     * Choice values are positions in diagnostics and are passed to TpMobilityDiagnostic.from_int
     * in configUpdated, so the array order must follow that enum.
     */
    public XChoice[] diagnosticChoices() {
        XChoice[] result = new XChoice[diagnostics.length];
        for (int i = 0; i < diagnostics.length; i++) {
            result[i] = new XChoice(diagnostics[i], "" + i);
        }
        return result;
    }

    /**
     * Two fixed properties rather than a table, both defaulting to choice 0. configUpdated pushes
     * both to the monitor on every update, whichever outcome is chosen in General.
     */
    private XNode getErrorTemplate() {
        XNode template = newXNode(ERROR_TEMPLATE_SIZE);
        template.description = "The following table defines the error that will be sent in an err callback, i.e the TpMobilityError and the TpMobilityDiagnostic";
        XProperty prop = XNodeUtils.newXProperty("cause (TpMobilityError)", "The error cause (TpMobilityError", true);
        // Reuses the status list, so the cause choices and the per-user status choices stay
        // identical.
        prop.choices = statusChoices();
        prop.value.anInt(0);
        template.properties[ERROR_STATUS] = prop;

        prop = XNodeUtils.newXProperty("diagnostic (TpMobilityDiagnostic)", "The error diagnostics (TpMobilityDiagnostic)", true);
        prop.choices = diagnosticChoices();
        prop.value.anInt(0);
        template.properties[ERROR_DIAGNOSTICS] = prop;
        return template;
    }
}
