/*
 * Exposes a configurable tree of settings that decides how the emulated user location emergency
 * service answers requests, and pushes those settings into the static setters of
 * UserLocationEmergencyMonitor. getRootTemplate builds five sections (general outcomes and
 * timings, users, geographical positions, extended data, error values) from row templates whose
 * property slots are addressed by the index constants. When the tree is edited, configUpdated
 * reads the general and error sections and turns them into outcome codes, enum values and timings.
 * It also calls getUsers, which joins each user row with a geographical position row and an
 * extended data row by matching label strings. Choice values are stored as list indices, so every
 * choice list must stay in the same order as the table or enum it feeds.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.XTE.Monitors.UserLocationEmergencyMonitor;

import java.util.Hashtable;

import org.csapi.TpAddress;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressPresentation;
import org.csapi.TpAddressScreening;
import org.csapi.mm.TpGeographicalPosition;
import org.csapi.mm.TpLocationUncertaintyShape;
import org.csapi.mm.TpMobilityDiagnostic;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpUserLocationEmergency;
import org.csapi.mm.TpUserLocationEmergencyTrigger;

/**
 * Singleton configuration object; the only instance comes from getInstance, and the outcome lookup
 * tables it builds in its constructor are read on every configUpdated call.
 */
public class UserLocationEmergencyConfig extends XNodeConfigObject {

	/**
	 * Child positions of the root node; they must match the order of the section names passed to
	 * newSectionsXNode in getRootTemplate, because both templates and edited children are indexed
	 * with them.
	 */
	private final static int GENERAL = 0;
	private final static int USERS = 1;
	private final static int GEOGRAPHICAL_POSITIONS = 2;
	private final static int EXTENDED = 3;
	private final static int ERROR = 4;

	/**
	 * Lazily created single instance returned by getInstance.
	 */
	private static UserLocationEmergencyConfig theObject = null;
	// **************************************************************
	// root XNode (note -- not initialized here) and its description
	// **************************************************************

	private static XNode rootXNode = null;

	private final static String ROOT_TEMPLATE_DESCRIPTION = "On this page you can configure the TCTestGw gateway UserLocationEmergency responses. " +
		"There are three options for each req method: answer with the corresponding res method, answer with the corresponding err method or throw an exception. " +
		"The res/err/exception configuration is available in the General section. The data in the Users, GeographicalPositions and Extended sections will be used if res is configured in the General section. " +
		"The data in the Error configuration section will be used if err is configured in the General section.";

	/**
	 * Maps a choice index of the emergencyLocationReportReq outcome to the code handed to the
	 * monitor; built once and only read afterwards.
	 */
	private Hashtable emergencyLocationReportReqTable = null;

	/**
	 * Same kind of index-to-code map for the subscribeEmergencyLocationReports outcome choice.
	 */
	private Hashtable subscribeEmergencyLocationReportsTable = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call; the
	 * constructor is private, so this is the only way to get one.
	 */
	public static UserLocationEmergencyConfig getInstance() {
		if (theObject == null)
			theObject = new UserLocationEmergencyConfig();
		return theObject;
	}

	public String getRootTemplateDescription() {
		return ROOT_TEMPLATE_DESCRIPTION;
	}

	/**
	 * Fills both outcome lookup tables before any configUpdated call can read them.
	 */
	private UserLocationEmergencyConfig() {
		emergencyLocationReportReqTable = initiateEmergencyLocationReportReqTable();
		subscribeEmergencyLocationReportsTable = initiateSubscribeEmergencyLocationReportsTable();
	}

	protected void refreshReadOnlyInfo(XNode rootXNode) {
	}

	/**
	 * Fixed name that identifies this configuration page.
	 */
	protected String getId() {
		return "User Location Emergency";
	}

	protected String getDescription() {
		return "";
	}

	/**
	 * Each slot of childTemplates is filled by its section index, so a section's name in the array
	 * and its template end up at the same position.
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
	 * Reads the edited tree and updates the monitor in this order: both outcome codes, reporting
	 * interval, response delay, the user location array and then error cause and diagnostic. A
	 * user row whose extended data or position text cannot be parsed as a float makes getUsers
	 * throw NumberFormatException, and then none of the later setters run.
	 */
	@Override
	protected boolean configUpdated(XNode rootXNode) {

		// The stored value is the choice index, not the code. For example, index 4
		// (P_UNKNOWN_SUBSCRIBER) gives code 8 from the table, while index 5 gives code 5. An index
		// with no entry makes the table return null, and that null is passed on.
		UserLocationEmergencyMonitor.setEmergencyLocationReportReqOutcome(
			(Integer)emergencyLocationReportReqTable.get(
			new Integer(rootXNode.children[GENERAL].properties[GENERAL_EMERGENCY_LOCATION_REPORT_REQ_OUTCOME].value.anInt())
			));
		// Uses its own table. For example, index 4 (P_INVALID_INTERFACE_TYPE) gives code 7.
		UserLocationEmergencyMonitor.setSubscribeEmergencyLocationReportsOutcome(
	        (Integer)subscribeEmergencyLocationReportsTable.get(
	        new Integer(rootXNode.children[GENERAL].properties[GENERAL_SUBSCRIBE_EMERGENCY_LOCATION_REPORTS].value.anInt())
	        ));
		// Integer milliseconds straight from the general section; the template default is 2000.
		UserLocationEmergencyMonitor.setReportingInterval(
			rootXNode.children[GENERAL].properties[GENERAL_REPORTING_INTERVAL].value.anInt()
			);
		// Integer milliseconds; the template default is 500.
		UserLocationEmergencyMonitor.setResponseDelay(
			rootXNode.children[GENERAL].properties[GENERAL_RESPONSE_DELAY].value.anInt()
			);

		// Rebuilds the whole user array from the current users, positions and extended data tables
		// each time the configuration changes.
		UserLocationEmergencyMonitor.setLocations( getUsers(rootXNode) );

		// set errors
		UserLocationEmergencyMonitor.setCause( TpMobilityError.from_int(
												rootXNode.children[ERROR]
													.properties[ERROR_STATUS].value.anInt()) );
		// The diagnostic choice index goes straight into from_int, so the order of the diagnostics
		// list decides which enum value is sent.
		UserLocationEmergencyMonitor.setDiagnostic(
			TpMobilityDiagnostic.from_int(
							rootXNode.children[ERROR].properties[ERROR_DIAGNOSTICS].value.anInt()) );

		// Always reports the update as accepted; a parse failure in getUsers leaves by exception
		// instead of returning false.
		return true;
	}

	// maps the choice index to the outcome code used by the monitor
	private Hashtable initiateEmergencyLocationReportReqTable() {
		// Keys are consecutive indices 0 to 7 matching the eight entries of
		// emergencyLocationReportReqOutcomes. The values are not in index order, so adding or
		// reordering a choice requires updating both lists together.
		Hashtable h = new Hashtable(20);
		int id = 0;
		h.put( new Integer(id++), new Integer(1)	);
		h.put( new Integer(id++), new Integer(2)	);
		h.put( new Integer(id++), new Integer(3)	);
		h.put( new Integer(id++), new Integer(4)	);
		// Index 4 maps to code 8, and the codes 5, 6 and 7 follow at indices 5 to 7.
		h.put( new Integer(id++), new Integer(8)	);
		h.put( new Integer(id++), new Integer(5)	);
		h.put( new Integer(id++), new Integer(6)	);
		h.put( new Integer(id++), new Integer(7)	);
		return h;
	}

	// maps the choice index to the outcome code used by the monitor
	private Hashtable initiateSubscribeEmergencyLocationReportsTable() {
		// Keys 0 to 4 match the five entries of subscribeEmergencyLocationReportsOutcomes.
		Hashtable h = new Hashtable(20);
		int id = 0;
		h.put( new Integer(id++), new Integer(1)	);
		h.put( new Integer(id++), new Integer(2)	);
		h.put( new Integer(id++), new Integer(3)	);
		h.put( new Integer(id++), new Integer(4)	);
		// The last choice skips codes 5 and 6 and maps to 7.
		h.put( new Integer(id++), new Integer(7)	);
		return h;
	}

	// **************************************************************
	// result methods
	// **************************************************************

	private TpUserLocationEmergency[] getUsers(XNode rootXNode) {
		// prepare a Hashtable with all defined geographical positions, indexed by the label
		XNode[] positionsXNode = rootXNode.children[GEOGRAPHICAL_POSITIONS].children;
		int positionsLength = positionsXNode.length;
		// Capacity is twice the row count, for example 6 for 3 position rows; zero rows still
		// gives a valid empty table.
		Hashtable positions = new Hashtable(positionsLength << 1);
		for (int i = 0; i < positionsLength; i++) {
			// Hashtable.put replaces an earlier value, so if two rows share a label, the later row
			// is the one users resolve to.
			positions.put(positionsXNode[i].properties[GEOGRAPHICAL_POSITION_LABEL].value.aString(), fetchGeographicalPosition(positionsXNode[i].properties));
		}

		// prepare a Hashtable with the properties of all defined extended data, indexed by the label
		XNode[] extendedXNode = rootXNode.children[EXTENDED].children;
		int extendedLength = extendedXNode.length;
		Hashtable extended = new Hashtable(extendedLength << 1);
		for (int i = 0; i < extendedLength; i++) {
			// Stores the row's property array itself; the values are read later, once per user
			// that refers to this label.
			extended.put(extendedXNode[i].properties[EXTENDED_LABEL].value.aString(), extendedXNode[i].properties);
		}

		// fetch user information, using the hashtables
		TpUserLocationEmergency[] users = new TpUserLocationEmergency[rootXNode.children[USERS].children.length];
		for (int i = 0; i < users.length; i++) {
	      // first, get the extended data (a separate instance per user)
			XProperty[] extendedProperties = (XProperty[])extended.get(
				rootXNode.children[USERS].children[i].properties[USER_EXTENDED].value.aString());
			// An unknown or empty extended data label falls back to a freshly built default row,
			// so a user never lacks extended data.
			if (extendedProperties == null)
				extendedProperties = getExtendedRowTemplate().properties;
			// A new object is built per user even when users share an extended label, so assigning
			// position, id and status below affects only this user.
			users[i] = fetchTpUserLocationEmergency(extendedProperties);

	      // then, get the geographical position
			users[i].GeographicalPosition = (TpGeographicalPosition)positions.get(
				rootXNode.children[USERS].children[i].properties[USER_GEOGRAPHICAL_POSITION].value.aString());

	      // then other elements
	      users[i].UserId = createTpAddress(rootXNode.children[USERS].children[i].properties[USER_ADDRESS].value.aString());
			// The status choice index goes straight into TpMobilityError.from_int; an unknown
			// position label earlier leaves GeographicalPosition null, and users sharing a label
			// share one position object.
			users[i].StatusCode = TpMobilityError.from_int(
				rootXNode.children[USERS].children[i].properties[USER_STATUS_CODE].value.anInt());
		}

		return users;
	}

	/**
	 * Longitude, latitude and the four radii are stored as text and parsed with new Float, which
	 * throws NumberFormatException for text such as "abc". The shape and the three angles are
	 * stored as ints, and the shape index goes through from_int.
	 */
	private TpGeographicalPosition fetchGeographicalPosition(XProperty[] geographicalPositionProperties) {
		return new TpGeographicalPosition(
			new Float(geographicalPositionProperties[GEOGRAPHICAL_POSITION_LONGITUDE].value.aString()),
			new Float(geographicalPositionProperties[GEOGRAPHICAL_POSITION_LATITUDE].value.aString()),
			TpLocationUncertaintyShape.from_int(geographicalPositionProperties[GEOGRAPHICAL_POSITION_UNCERTAINTY_SHAPE].value.anInt()),
			new Float(geographicalPositionProperties[GEOGRAPHICAL_POSITION_INNER_SEMI_MAJOR].value.aString()),
			new Float(geographicalPositionProperties[GEOGRAPHICAL_POSITION_OUTER_SEMI_MAJOR].value.aString()),
			new Float(geographicalPositionProperties[GEOGRAPHICAL_POSITION_INNER_SEMI_MINOR].value.aString()),
			new Float(geographicalPositionProperties[GEOGRAPHICAL_POSITION_OUTER_SEMI_MINOR].value.aString()),
			new Integer(geographicalPositionProperties[GEOGRAPHICAL_POSITION_ANGLE_SEMI_MAJOR].value.anInt()),
			new Integer(geographicalPositionProperties[GEOGRAPHICAL_POSITION_SEGMENT_START_ANGLE].value.anInt()),
			new Integer(geographicalPositionProperties[GEOGRAPHICAL_POSITION_SEGMENT_END_ANGLE].value.anInt()) );
	}

	/**
	 * Builds the per-user record from one extended data row: presence flags, text fields and the
	 * trigger enum are copied, and altitude and altitude uncertainty are parsed from text with new
	 * Float. UserId and GeographicalPosition are assigned by getUsers after construction.
	 */
	private TpUserLocationEmergency fetchTpUserLocationEmergency(XProperty[] extendedProperties) {
		return new TpUserLocationEmergency(
			null,
			extendedProperties[EXTENDED_USER_ID_PRESENT].value.aBoolean(),
			null,
			extendedProperties[EXTENDED_NA_ESRD_PRESENT].value.aBoolean(),
			extendedProperties[EXTENDED_NA_ESRD].value.aString(),
			extendedProperties[EXTENDED_NA_ESRK_PRESENT].value.aBoolean(),
			extendedProperties[EXTENDED_NA_ESRK].value.aString(),
			extendedProperties[EXTENDED_IMEI_PRESENT].value.aBoolean(),
			extendedProperties[EXTENDED_IMEI].value.aString(),
			TpUserLocationEmergencyTrigger.from_int(extendedProperties[EXTENDED_TRIGGERING_EVENT].value.anInt()),
			extendedProperties[EXTENDED_GEOGRAPHICAL_POSITION_PRESENT].value.aBoolean(),
			null, // added later on
			extendedProperties[EXTENDED_ALTITUDE_PRESENT].value.aBoolean(),
			new Float(extendedProperties[EXTENDED_ALTITUDE].value.aString()),
			new Float(extendedProperties[EXTENDED_UNCERTAINTY_ALTITUDE].value.aString()),
			extendedProperties[EXTENDED_TIMESTAMP_PRESENT].value.aBoolean(),
			extendedProperties[EXTENDED_TIMESTAMP].value.aString(),
			extendedProperties[EXTENDED_USED_LOCATION_METHOD].value.aString()
		);

	}

	/**
	 * Wraps the configured user address text as an E.164 address, with presentation allowed,
	 * network screening and empty sub-address and name.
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


	// **************************************************************
	// outcome choice methods
	// **************************************************************

	private String[] emergencyLocationReportReqOutcomes = {
		"emergencyLocationReport",
		"emergencyLocationReportErr",
		"P_NO_CALLBACK_ADDRESS_SET",
		"P_RESOURCES_UNAVAILABLE",
		"P_UNKNOWN_SUBSCRIBER",
		"P_APPLICATION_NOT_ACTIVATED",
		"P_INFORMATION_NOT_AVAILABLE",
		"P_INVALID_INTERFACE_TYPE"};

	/**
	 * Each choice carries its label and its list index as a string, for example "4" for
	 * P_UNKNOWN_SUBSCRIBER; the index is what configUpdated looks up in the outcome table.
	 */
	public XChoice[] emergencyLocationReportReqChoices() {
		XChoice[] result = new XChoice[emergencyLocationReportReqOutcomes.length];
		for (int i = 0; i < emergencyLocationReportReqOutcomes.length; i++)
			result[i] = new XChoice(emergencyLocationReportReqOutcomes[i], i + "");
		return result;
	}

	private String[] subscribeEmergencyLocationReportsOutcomes = {
		"emergencyLocationReport",
		"emergencyLocationReportErr",
		"P_NO_CALLBACK_ADDRESS_SET",
		"P_RESOURCES_UNAVAILABLE",
		"P_INVALID_INTERFACE_TYPE"};

	/**
	 * Same index-as-value scheme; the list order must match the keys of the subscribe outcome
	 * table.
	 */
	public XChoice[] subscribeEmergencyLocationReportsChoices() {
		XChoice[] result = new XChoice[subscribeEmergencyLocationReportsOutcomes.length];
		for (int i = 0; i < subscribeEmergencyLocationReportsOutcomes.length; i++)
			result[i] = new XChoice(subscribeEmergencyLocationReportsOutcomes[i], i + "");
		return result;
	}

	// **************************************************************
	// template methods for the "general" section:
	// outcomes, response delay and reporting interval
	// **************************************************************

	private static final int USER_ADDRESS = 0;
	private static final int USER_STATUS_CODE = 1;
	private static final int USER_GEOGRAPHICAL_POSITION = 2;
	private static final int USER_EXTENDED = 3;

	/**
	 * Must equal the number of user property indices above, since newXNode sizes the properties
	 * array with it.
	 */
	private static final int USER_TEMPLATE_SIZE = 4;

	/**
	 * Property slots of the general section node, read by configUpdated.
	 */
	private static final int GENERAL_EMERGENCY_LOCATION_REPORT_REQ_OUTCOME = 0;
	private static final int GENERAL_SUBSCRIBE_EMERGENCY_LOCATION_REPORTS = 1;
	private static final int GENERAL_RESPONSE_DELAY = 2;
	private static final int GENERAL_REPORTING_INTERVAL = 3;

	/**
	 * Must equal the number of general property indices; adding a setting means raising it.
	 */
	private static final int GENERAL_TEMPLATE_SIZE = 4;

	/**
	 * Builds the one general node: two outcome choices, then response delay and reporting interval
	 * as integer milliseconds.
	 */
	protected XNode getGeneralTemplate() {
		XNode template = newXNode(GENERAL_TEMPLATE_SIZE);
		XProperty prop = XNodeUtils.newXProperty("emergencyLocationReportReqOutcomes",
										   "The TCTestGw will answer with the chosen outcome", true);
		prop.choices = emergencyLocationReportReqChoices();
		// Index 0 selects the normal res answer, emergencyLocationReport.
		prop.value.anInt(0);
		template.properties[GENERAL_EMERGENCY_LOCATION_REPORT_REQ_OUTCOME] = prop;
		prop = XNodeUtils.newXProperty("subscribeEmergencyLocationReportsOutcome",
									   "The TCTestGw will answer with the chosen outcome",
									   true);
		prop.choices = subscribeEmergencyLocationReportsChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_SUBSCRIBE_EMERGENCY_LOCATION_REPORTS] = prop;
		prop = XNodeUtils.newXProperty("Response delay (ms)",
									   "The time (ms) it takes for TCTestGw to call the res methods",
									   true);
		// Default delay of 500 ms before the res method is called.
		prop.value.anInt(500);
		template.properties[GENERAL_RESPONSE_DELAY] = prop;
		prop = XNodeUtils.newXProperty("Reporting interval (ms)",
									   "The interval (ms) TCTestGw will send emergencyLocationReports when they have been subsribed",
                                       true);
		// Default of 2000 ms between reports once subscribed.
		prop.value.anInt(2000);
		template.properties[GENERAL_REPORTING_INTERVAL] = prop;
		return template;
	}

	// **************************************************************
	// template methods for the "users" section
	// **************************************************************

	private String[] statuses = {
		"P_M_OK",
		"P_M_SYSTEM_FAILURE",
		"P_M_UNAUTHORIZED_NETWORK",
		"P_M_UNAUTHORIZED_APPLICATION",
		"P_M_UNKNOWN_SUBSCRIBER",
		"P_M_ABSENT_SUBSCRIBER",
		"P_M_POSITION_METHOD_FAILURE"};

	/**
	 * Choice index i is later passed to TpMobilityError.from_int, so this list must stay in that
	 * enum's numeric order; the error section reuses it too.
	 */
	public XChoice[] statusChoices() {
		XChoice[] result = new XChoice[statuses.length];
		for (int i = 0; i < statuses.length; i++)
			result[i] = new XChoice(statuses[i], i + "");
		return result;
	}

	/**
	 * Table section whose rows all follow the user row template in childTemplates[0].
	 */
	private XNode getUsersTemplate() {
		XNode template = newXNodeWithOneChildType(0, "", "");
		template.description = "The following table defines users and their positions";
		template.childTemplates[0] = getUsersRowTemplate();
		return template;
	}

	/**
	 * One user row: address, status code choice, and two label strings that getUsers resolves
	 * against the positions and extended data tables.
	 */
	private XNode getUsersRowTemplate() {
		XNode template = newXNode(USER_TEMPLATE_SIZE);
		XProperty prop = XNodeUtils.newXProperty("User address",
										   "The telephone number/address of the user to locate",
										   true);
		// Default user address "1001", used as the AddrString of the TpAddress.
		prop.value.aString("1001");
		prop.viewLength = 16;
		template.properties[USER_ADDRESS] = prop;

		prop = XNodeUtils.newXProperty("Status code",
				"The positioning status for the given user (TpMobilityError)",
				true);
		prop.choices = statusChoices();
		prop.value.anInt(0);
		template.properties[USER_STATUS_CODE] = prop;

		prop = XNodeUtils.newXProperty("Geographical position", "One label that is configured in the geographical positions table", true);
		// An empty label matches only a position row whose label is also empty; otherwise the
		// user's position is null.
		prop.value.aString("");
		template.properties[USER_GEOGRAPHICAL_POSITION] = prop;

		prop = XNodeUtils.newXProperty("Extended data", "One label that is configured in the extended data table", true);
		// An empty label falls back to the default extended data unless a row with an empty label
		// exists.
		prop.value.aString("");
		template.properties[USER_EXTENDED] = prop;
		return template;
	}

	// ****************************************************************************
	// template methods for the "geographical positions" and "extended data" sections
	// ****************************************************************************

	private String[] uncertaintyShapes = {
		"P_M_SHAPE_NONE", "P_M_SHAPE_CIRCLE", "P_M_SHAPE_CIRCLE_SECTOR",
		"P_M_SHAPE_CIRCLE_ARC_STRIPE", "P_M_SHAPE_ELLIPSE",
		"P_M_SHAPE_ELLIPSE_SECTOR", "P_M_SHAPE_ELLIPSE_ARC_STRIPE"};

	/**
	 * Property slots of an extended data row; fetchTpUserLocationEmergency reads slots 1 to 15 and
	 * getUsers uses slot 0 as the lookup key.
	 */
	private final static int EXTENDED_LABEL = 0;
	private final static int EXTENDED_USER_ID_PRESENT = 1;
	private final static int EXTENDED_NA_ESRD_PRESENT = 2;
	private final static int EXTENDED_NA_ESRD = 3;
	private final static int EXTENDED_NA_ESRK_PRESENT = 4;
	private final static int EXTENDED_NA_ESRK = 5;
	private final static int EXTENDED_IMEI_PRESENT = 6;
	private final static int EXTENDED_IMEI = 7;
	private final static int EXTENDED_TRIGGERING_EVENT = 8;
	private final static int EXTENDED_GEOGRAPHICAL_POSITION_PRESENT = 9;
	private final static int EXTENDED_ALTITUDE_PRESENT = 10;
	private final static int EXTENDED_ALTITUDE = 11;
	private final static int EXTENDED_UNCERTAINTY_ALTITUDE = 12;
	private final static int EXTENDED_TIMESTAMP_PRESENT = 13;
	private final static int EXTENDED_TIMESTAMP = 14;
	private final static int EXTENDED_USED_LOCATION_METHOD = 15;


	/**
	 * Must equal the number of extended property indices, because newXNode sizes the row with it.
	 */
	private final static int EXTENDED_TEMPLATE_SIZE = 16;

	/**
	 * Index i is passed to TpLocationUncertaintyShape.from_int, so the shape names must stay in
	 * that enum's order.
	 */
	private XChoice[] uncertaintyChoices() {
		XChoice[] result = new XChoice[uncertaintyShapes.length];
		for (int i = 0; i < uncertaintyShapes.length; i++)
			result[i] = new XChoice(uncertaintyShapes[i], i + "");
		return result;
	}

	/**
	 * Property slots of a geographical position row; slot 0 is the lookup label and the rest are
	 * read by fetchGeographicalPosition.
	 */
	private final static int GEOGRAPHICAL_POSITION_LABEL = 0;
	private final static int GEOGRAPHICAL_POSITION_LONGITUDE = 1;
	private final static int GEOGRAPHICAL_POSITION_LATITUDE = 2;
	private final static int GEOGRAPHICAL_POSITION_UNCERTAINTY_SHAPE = 3;
	private final static int GEOGRAPHICAL_POSITION_INNER_SEMI_MAJOR = 4;
	private final static int GEOGRAPHICAL_POSITION_OUTER_SEMI_MAJOR = 5;
	private final static int GEOGRAPHICAL_POSITION_INNER_SEMI_MINOR = 6;
	private final static int GEOGRAPHICAL_POSITION_OUTER_SEMI_MINOR = 7;
	private final static int GEOGRAPHICAL_POSITION_ANGLE_SEMI_MAJOR = 8;
	private final static int GEOGRAPHICAL_POSITION_SEGMENT_START_ANGLE = 9;
	private final static int GEOGRAPHICAL_POSITION_SEGMENT_END_ANGLE = 10;

	/**
	 * Must equal the number of position property indices above.
	 */
	private final static int GEOGRAPHICAL_POSITION_TEMPLATE_SIZE = 11;

	/**
	 * Table section whose rows all use the geographical position row template.
	 */
	private XNode getGeographicalPositionTemplate() {
		XNode template = newXNodeWithOneChildType(0, "", "");
		template.description = "The following table defines a predefined number of geographical positions that are used in the res callbacks";
		template.childTemplates[0] = getGeographicalPositionsRowTemplate();
		return template;
	}

	/**
	 * Builds one position row with all numeric defaults at zero and shape index 0.
	 */
	private XNode getGeographicalPositionsRowTemplate() {
		XNode template = newXNode(GEOGRAPHICAL_POSITION_TEMPLATE_SIZE);
		XProperty prop = XNodeUtils.newXProperty("Label",
												 "A label that is used in the users table to identify this geographical position",
												 true);
		prop.value.aString("");
		prop.viewLength = 16;
		template.properties[GEOGRAPHICAL_POSITION_LABEL] = prop;

		prop = XNodeUtils.newXProperty("Longitude", "The longitude of the position (a float between -90.0 and + 90.0)", true);
		// Kept as text so any float can be entered; it is parsed only when configUpdated runs.
		prop.value.aString("0.0");
		prop.viewLength = 10;
		template.properties[GEOGRAPHICAL_POSITION_LONGITUDE] = prop;

		prop = XNodeUtils.newXProperty("Latitude", "The latitude of the position (a float between -180.0 and +180.0)", true);
		prop.value.aString("0.0");
		prop.viewLength = 10;
		template.properties[GEOGRAPHICAL_POSITION_LATITUDE] = prop;

		prop = XNodeUtils.newXProperty("TypeOfUncertaintyShape", "The uncertainty shape", true);
		prop.choices = uncertaintyChoices();
		// Index 0 is the first shape in uncertaintyShapes.
		prop.value.anInt(0);
		template.properties[GEOGRAPHICAL_POSITION_UNCERTAINTY_SHAPE] = prop;

		prop = XNodeUtils.newXProperty("UncertaintyInnerSemiMajor",
									   "The radius of the inner circle/ellipse in meters. Only relevant if the uncertainty shape is Circle arc stripe or Ellipse arc stripe.",
								   true);
		prop.value.aString("0.0");
		prop.viewLength = 10;
		template.properties[GEOGRAPHICAL_POSITION_INNER_SEMI_MAJOR] = prop;
		prop = XNodeUtils.newXProperty("UncertaintyOutorSemiMajor",
									   "The radius of the outer circle/ellipse in meters. Not relevant if the uncertainty shape is None",
								   true);
		prop.value.aString("0.0");
		prop.viewLength = 10;
		template.properties[GEOGRAPHICAL_POSITION_OUTER_SEMI_MAJOR] = prop;
		prop = XNodeUtils.newXProperty("UncertaintyInnerSemiMinor",
																			"The radius of the inner circle/ellipse in meters. Only relevant if the uncertainty shape is Ellipse arc stripe.",
																 true);
		prop.value.aString("0.0");
		prop.viewLength = 10;
		template.properties[GEOGRAPHICAL_POSITION_INNER_SEMI_MINOR] = prop;
		prop = XNodeUtils.newXProperty("UncertaintyOuterSemiMajor",
									   "The radius of the outer circle/ellipse in meters. Not relevant if the uncertainty shape is None",
								   true);
		prop.value.aString("0.0");
		prop.viewLength = 10;
		template.properties[GEOGRAPHICAL_POSITION_OUTER_SEMI_MINOR] = prop;
		prop = XNodeUtils.newXProperty("AngleOfSemiMajor",
									   "The rotation of the ellipse in degrees measured clockwise from north. Only relevant for elliptic uncertainty shapes",
								   true);
		// The three angle fields are integers, copied into Integer objects without parsing.
		prop.value.anInt(0);
		prop.viewLength = 10;
		template.properties[GEOGRAPHICAL_POSITION_ANGLE_SEMI_MAJOR] = prop;
		prop = XNodeUtils.newXProperty("SegmentStartAngle",
									   "The start angle of the circle/elliptic segment/stripe in degrees measured clockwise from north. Only relevant if the uncertainty shape is Circle/Ellipse Sector/Arc Stripe",
								   true);
		prop.value.anInt(0);
		prop.viewLength = 10;
		template.properties[GEOGRAPHICAL_POSITION_SEGMENT_START_ANGLE] = prop;
		prop = XNodeUtils.newXProperty("SegmentEndAngle",
									   "The start angle of the circle/elliptic segment/stripe in degrees measured clockwise from north. Only relevant if the uncertainty shape is Circle/Ellipse Sector/Arc Stripe",
								   true);
		prop.value.anInt(0);
		prop.viewLength = 10;
		template.properties[GEOGRAPHICAL_POSITION_SEGMENT_END_ANGLE] = prop;
		return template;
	}

	/**
	 * Index i is passed to TpUserLocationEmergencyTrigger.from_int, so the order must follow that
	 * enum.
	 */
	private String[] userLocationEmergencyTrigger = {
		"P_ULE_CALL_ORIGINATION", "P_ULE_CALL_RELEASE",  "P_ULE_LOCATION_REQUEST" };


	/**
	 * Property slots of the single error node, read by configUpdated for the err callback values.
	 */
	private final static int ERROR_STATUS = 0;
	private final static int ERROR_DIAGNOSTICS = 1;

	/**
	 * Must equal the number of error property indices.
	 */
	private final static int ERROR_TEMPLATE_SIZE = 2;

	/**
	 * Index-as-value choices for the triggering event of an extended data row.
	 */
	public XChoice[] userLocationEmergencyTriggerChoices() {
		XChoice[] result = new XChoice[userLocationEmergencyTrigger.length];
		for (int i = 0; i < userLocationEmergencyTrigger.length; i++)
			result[i] = new XChoice(userLocationEmergencyTrigger[i], i + "");
		return result;
	}

	/**
	 * Table section whose rows all use the extended data row template.
	 */
	private XNode getExtendedTemplate() {
		XNode template = newXNodeWithOneChildType(0, "", "");
		template.description = "The following table defines a predefined number of extended data that are used in the res callbacks";
		template.childTemplates[0] = getExtendedRowTemplate();
		return template;
	}

	/**
	 * Builds a fresh extended data row with defaults. getUsers also calls it as the fallback for
	 * users whose extended label matches no row, so these defaults are what such users report.
	 */
	private XNode getExtendedRowTemplate() {
		XNode template = newXNode(EXTENDED_TEMPLATE_SIZE);
		XProperty prop = XNodeUtils.newXProperty("Label",
				"A label that is used in the users table to identify this extended data",
				true);
		prop.value.aString("");
		prop.viewLength = 16;
		template.properties[EXTENDED_LABEL] = prop;

		prop = XNodeUtils.newXProperty("UserIdPresent", "UserId present or not", true);
		// Every presence flag defaults to true, so the matching values are reported unless a row
		// turns them off.
		prop.value.aBoolean(true);
		template.properties[EXTENDED_USER_ID_PRESENT] = prop;
		prop = XNodeUtils.newXProperty("NaEsrdPresent", "NaEsrd present", true);
		prop.value.aBoolean(true);
		template.properties[EXTENDED_NA_ESRD_PRESENT] = prop;
		prop = XNodeUtils.newXProperty("NaEsrd", "The NaEsrd", true);
		prop.value.aString("1111");
		prop.viewLength = 25;
		template.properties[EXTENDED_NA_ESRD] = prop;
		prop = XNodeUtils.newXProperty("NaEsrkPresent", "NaEsrk present", true);
		prop.value.aBoolean(true);
		template.properties[EXTENDED_NA_ESRK_PRESENT] = prop;
		prop = XNodeUtils.newXProperty("NaEsrk", "The NaEsrk", true);
		prop.value.aString("1111");
		prop.viewLength = 25;
		template.properties[EXTENDED_NA_ESRK] = prop;
		prop = XNodeUtils.newXProperty("ImeiPresent", "Imei present", true);
		prop.value.aBoolean(true);
		template.properties[EXTENDED_IMEI_PRESENT] = prop;
		prop = XNodeUtils.newXProperty("Imei", "The Imei", true);
		prop.value.aString("1111");
		prop.viewLength = 25;
		template.properties[EXTENDED_IMEI] = prop;

		prop = XNodeUtils.newXProperty("usedLocationEmergencyTrigger", "usedLocationEmergencyTrigger", true);
		prop.choices = userLocationEmergencyTriggerChoices();
		prop.value.anInt(0);
		template.properties[EXTENDED_TRIGGERING_EVENT] = prop;
		prop = XNodeUtils.newXProperty("GeographicalPositionPresent", "GeographicalPosition present", true);
		prop.value.aBoolean(true);
		template.properties[EXTENDED_GEOGRAPHICAL_POSITION_PRESENT] = prop;

		prop = XNodeUtils.newXProperty("AltitudePresent", "Altitude present", true);
		prop.value.aBoolean(true);
		template.properties[EXTENDED_ALTITUDE_PRESENT] = prop;
		prop = XNodeUtils.newXProperty("Altitude", "Altitude", true);
		// Altitude and its uncertainty are text parsed with new Float, so the defaults must stay
		// valid float text.
		prop.value.aString("1111");
		prop.viewLength = 25;
		template.properties[EXTENDED_ALTITUDE] = prop;
		prop = XNodeUtils.newXProperty("UncertaintyAltitude", "UncertaintyAltitude", true);
		prop.value.aString("1111");
		prop.viewLength = 25;
		template.properties[EXTENDED_UNCERTAINTY_ALTITUDE] = prop;

		prop = XNodeUtils.newXProperty("TimestampPresent", "Timestamp present", true);
		prop.value.aBoolean(true);
		template.properties[EXTENDED_TIMESTAMP_PRESENT] = prop;
		prop = XNodeUtils.newXProperty("Timestamp", "The timestamp in the format: YYYY-MM-DD HH:MM:SS.mmm or YYYY-MM-DD HH:MM:SS.mmmZ", true);
		// The timestamp is passed on as text without being checked against the described format.
		prop.value.aString("2006-01-01 10:10:10.001");
		prop.viewLength = 25;
		template.properties[EXTENDED_TIMESTAMP] = prop;
		prop = XNodeUtils.newXProperty("UsedLocationMethod", "UsedLocation method", true);
		prop.value.aString("GPS");
		prop.viewLength = 25;
		template.properties[EXTENDED_USED_LOCATION_METHOD] = prop;
		return template;
	}

	private String[] diagnostics = {
			"P_M_NO_INFORMATION",
			"P_M_APPL_NOT_IN_PRIV_EXCEPT_LST",
			"P_M_CALL_TO_USER_NOT_SETUP",
			"P_M_PRIVACY_OVERRIDE_NOT_APPLIC",
			"P_M_DISALL_BY_LOCAL_REGULAT_REQ",
			"P_M_CONGESTION",
			"P_M_INSUFFICIENT_RESOURSES",
			"P_M_INSUFFICIENT_MEAS_DATA",
			"P_M_INCONSISTENT_MEAS_DATA",
			"P_M_LOC_PROC_NOT_COMPLETED",
			"P_M_LOC_PROC_NOT_SUPP_BY_USER",
			"P_M_QOS_NOT_ATTAINABLE"};

	/**
	 * Index i goes to TpMobilityDiagnostic.from_int in configUpdated, so this list must keep that
	 * enum's order.
	 */
	public XChoice[] diagnosticChoices() {
			XChoice[] result = new XChoice[diagnostics.length];
			for (int i = 0; i < diagnostics.length; i++)
				result[i] = new XChoice(diagnostics[i], i + "");
			return result;
		}


	/**
	 * A single node, not a table: one cause and one diagnostic shared by every err callback.
	 */
	private XNode getErrorTemplate() {
		XNode template = newXNode(ERROR_TEMPLATE_SIZE);
		template.description = "The following table defines the error that will be sent in an err callback, i.e the TpMobilityError and the TpMobilityDiagnostic";
		XProperty prop = XNodeUtils.newXProperty("cause (TpMobilityError)",
					"The error cause (TpMobilityError",true);
		// The cause reuses the user status list, since both are converted with
		// TpMobilityError.from_int.
		prop.choices = statusChoices();
		prop.value.anInt(0);
		template.properties[ERROR_STATUS] = prop;
		prop = XNodeUtils.newXProperty("diagnostic (TpMobilityDiagnostic)",
					"The error diagnostics (TpMobilityDiagnostic)",true);
		prop.choices = diagnosticChoices();
		prop.value.anInt(0);
		template.properties[ERROR_DIAGNOSTICS] = prop;
		return template;
	}
}
