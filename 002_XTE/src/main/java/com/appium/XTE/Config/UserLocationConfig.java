/*
 * Builds the editable configuration tree for simulated UserLocation and TriggeredUserLocation
 * responses, and on each update turns the edited values into settings held by UserLocationMonitor.
 * getRootTemplate assembles five sections from per-section template builders whose property slots
 * are addressed by integer index constants. configUpdated later reads the same slots back, so
 * template layout and reads must stay in step. Four outcome tables translate a selected choice
 * index into the code given to the monitor. getUsers joins each user row to a geographical
 * position and an extended data row by label before building TpUserLocationExtended values, and
 * getInstance hands out one shared instance.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.XTE.Monitors.UserLocationMonitor;

import java.util.Hashtable;

import org.csapi.TpAddress;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressPresentation;
import org.csapi.TpAddressScreening;
import org.csapi.mm.TpGeographicalPosition;
import org.csapi.mm.TpLocationUncertaintyShape;
import org.csapi.mm.TpMobilityDiagnostic;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpTerminalType;
import org.csapi.mm.TpUlExtendedData;
import org.csapi.mm.TpUserLocationExtended;

public class UserLocationConfig extends XNodeConfigObject {

	//Index for the sections in the template and xnode
	private static final int GENERAL=0;
	/**
	 * These section indexes must match the order of the names passed to newSectionsXNode in
	 * getRootTemplate, because both the template slots and the children read in configUpdated and
	 * getUsers are addressed by them; Users is 1, so it is the second name.
	 */
	private static final int USERS=1;
	private static final int GEOGRAPHICAL_POSITIONS=2;
	private static final int EXTENDED_DATA=3;
	private static final int ERROR=4;
	
	/**
	 * Holds the shared instance; it starts null and is assigned on the first getInstance call,
	 * after which the same object is returned.
	 */
	private static UserLocationConfig theObject=null;
	private static XNode rootXNode=null;
	
	/**
	 * Used both as the root template's description and as the result of
	 * getRootTemplateDescription, so the two always agree.
	 */
	private static final String ROOT_TEMPLATE_DESCRIPTION=
		"On this page you can configure the TCTestGw gateway UserLocation and TriggeredUserLocation responses. "+
		"There are three options for each req method: answer with the corresponding res method, "+
		"answer with the corresponding err method or throw an exception. "+
		"The res/err/exception configuration is available in the General section. "+
		"The data in the Users, GeographicalPositions and ExtendedData sections will be used if res is configured in the General section. "+
		"The data in the Error configuration section will be used if err is configured in the General section.";
	//Tables for converting a selected choice to the corresponding method
	private Hashtable locationReqTable;
	private Hashtable extendedLocationReqTable;
	private Hashtable periodicReportingTable;
	/**
	 * Each of these four tables maps a choice index (Integer key) from one General property to the
	 * Integer outcome code that configUpdated passes to UserLocationMonitor; they are built in the
	 * constructor and only read afterwards.
	 */
	private Hashtable triggeredReportingTable;
	
	/**
	 * Lazily creates the instance on first call; later calls return that same object, so the
	 * tables are built once.
	 */
	public static UserLocationConfig getInstance(){
		if (theObject==null){
			theObject=new UserLocationConfig();
		}
		return theObject;
	}
	
	/**
	 * Instance field initializers, including the outcome name arrays, run after super() and before
	 * the rest of this body, so the name arrays and the four tables are all set once construction
	 * ends.
	 */
	private UserLocationConfig(){
		super();
		locationReqTable=initiateLocationReqTable();
		extendedLocationReqTable=initiateExtendedLocationReqTable();
		periodicReportingTable=initiatePeriodicReportingTable();
		triggeredReportingTable=initiateTriggeredReportingTable();
	}
	
    protected void refreshReadOnlyInfo(XNode rootXNode) {
        // No 'refreshable' info in this config object
    }
	
	
	public String getRootTemplateDescription(){
		return ROOT_TEMPLATE_DESCRIPTION;
	}
	
	protected String getId(){
		return "User Location";
	}
	
	protected String getDescription(){
		return "";
	}
	
	/**
	 * Fills each of the five section slots by its index constant, so adding a section means
	 * extending the name array, adding a constant and adding a builder together.
	 */
	protected XNode getRootTemplate(){
		XNode template=newSectionsXNode(new String[]{"General","Users","GeographicalPositions","ExtendedData","Error configuration"});
		template.description=ROOT_TEMPLATE_DESCRIPTION;
		template.childTemplates[GENERAL]=getGeneralTemplate();
		template.childTemplates[USERS]=getUsersTemplate();
		template.childTemplates[GEOGRAPHICAL_POSITIONS]=getGeographicalPositionTemplate();
		template.childTemplates[EXTENDED_DATA]=getExtendedDataTemplate();
		template.childTemplates[ERROR]=getErrorTemplate();
		return template;
	}
	
	protected boolean configUpdated(XNode rootXNode){
		// Each selected outcome is read as an int index and boxed into an Integer so it can key
		// the matching table; the Integer found there is what the monitor receives.
		UserLocationMonitor.setLocationReportReqOutcome((Integer)locationReqTable.get(
				new Integer(rootXNode.children[GENERAL].properties[GENERAL_LOCATION_REPORT_REQ_OUTCOME].value.anInt())));
        // Example: choosing extendedLocationReportErr, index 1 in its list, hands code 9 to the
        // monitor.
        UserLocationMonitor.setExtendedLocationReportReqOutcome((Integer)extendedLocationReqTable.get(
        		new Integer(rootXNode.children[GENERAL].properties[GENERAL_EXTENDED_LOCATION_REPORT_REQ_OUTCOME].value.anInt())));
        UserLocationMonitor.setPeriodicReportReqOutcome((Integer)periodicReportingTable.get(
        		new Integer(rootXNode.children[GENERAL].properties[GENERAL_PERIODIC_LOCATION_REPORTING_START_REQ_OUTCOME].value.anInt())));
        UserLocationMonitor.setTriggeredReportReqOutcome((Integer)triggeredReportingTable.get(
        		new Integer(rootXNode.children[GENERAL].properties[GENERAL_TRIGGERED_LOCATION_REPORTING_START_REQ_OUTCOME].value.anInt())));
        // The response delay is passed through as the entered millisecond count, 500 unless
        // changed.
        UserLocationMonitor.setResponseDelay(rootXNode.children[GENERAL].properties[GENERAL_RESPONSE_DELAY].value.anInt());
        // Locations are rebuilt from the current Users, GeographicalPositions and ExtendedData
        // rows on each update, so edits to any of those sections take effect here.
        UserLocationMonitor.setLocations(getUsers(rootXNode));
        // The Error section values are pushed on each update whatever outcome is selected;
        // from_int turns the choice index straight into the enum constant, so the shown name
        // matches what is sent only while the statuses and diagnostics lists follow the enums' int
        // order.
        UserLocationMonitor.setCause(TpMobilityError.from_int(rootXNode.children[ERROR].properties[ERROR_STATUS].value.anInt()));
        UserLocationMonitor.setDiagnostic(TpMobilityDiagnostic.from_int(rootXNode.children[ERROR].properties[ERROR_DIAGNOSTICS].value.anInt()));
        // Reports success unconditionally; this method has no path that returns false.
        return true;
	}
	
	/**
	 * Initiate the locationReqTable
	 */
	private Hashtable initiateLocationReqTable(){
		// Identity mapping: the plain location list's indexes 0 to 7 pass through unchanged, e.g.
		// P_INVALID_INTERFACE_TYPE at index 7 gives code 7.
		Hashtable h=new Hashtable(20);
		h.put(new Integer(0), new Integer(0));
		h.put(new Integer(1), new Integer(1));
		h.put(new Integer(2), new Integer(2));
		h.put(new Integer(3), new Integer(3));
		h.put(new Integer(4), new Integer(4));
		h.put(new Integer(5), new Integer(5));
		h.put(new Integer(6), new Integer(6));
		h.put(new Integer(7), new Integer(7));
		return h;
	}
	
	/**
	 * Initiate the extendedLocationReqTable
	 */
	private Hashtable initiateExtendedLocationReqTable(){
		Hashtable h=new Hashtable(20);
		// The res and err entries move to codes 8 and 9, while the shared exceptions at indexes 2
		// to 6 keep the same codes as in the plain location table.
		h.put(new Integer(0), new Integer(8));
		h.put(new Integer(1), new Integer(9));
		h.put(new Integer(2), new Integer(2));
		h.put(new Integer(3), new Integer(3));
		h.put(new Integer(4), new Integer(4));
		h.put(new Integer(5), new Integer(5));
		h.put(new Integer(6), new Integer(6));
		// The two delivery failures get codes 10 and 11, and P_INVALID_INTERFACE_TYPE, at index 9
		// here, still maps to 7, so the same outcome name gives the same code across tables.
		h.put(new Integer(7), new Integer(10));
		h.put(new Integer(8), new Integer(11));
		h.put(new Integer(9), new Integer(7));
		return h;
	}
	
	/**
	 * Initiate the periodicReportingTable
	 */
	private Hashtable initiatePeriodicReportingTable(){
		Hashtable h=new Hashtable(20);
		// Periodic res and err become 13 and 14; indexes 2 to 6 match the other tables.
		h.put(new Integer(0), new Integer(13));
		h.put(new Integer(1), new Integer(14));
		h.put(new Integer(2), new Integer(2));
		h.put(new Integer(3), new Integer(3));
		h.put(new Integer(4), new Integer(4));
		h.put(new Integer(5), new Integer(5));
		h.put(new Integer(6), new Integer(6));
		// P_INVALID_REPORTING_INTERVAL, which only this list has, gets 12, and the two delivery
		// failures at indexes 8 and 9 reuse 10 and 11 from the extended table.
		h.put(new Integer(7), new Integer(12));
		h.put(new Integer(8), new Integer(10));
		h.put(new Integer(9), new Integer(11));
		h.put(new Integer(10), new Integer(7));
		return h;
	}

	/**
	 * Initiate the triggeredReportingTable
	 */	
	private Hashtable initiateTriggeredReportingTable (){
		// Keys 0 to 9 are indexes in triggeredLocationReportingStartReqOutcomes. They are looked
		// up by the triggered outcome chosen in the General section.
		Hashtable h=new Hashtable(20);
		// Triggered res and err become 15 and 16, and TP_COMMON_EXCEPTIONS gets 17; because this
		// list orders its names differently, indexes 6 to 8 (unknown subscriber, application not
		// activated, information not available) map to the codes 4 to 6 those names have
		// elsewhere.
		h.put(new Integer(0), new Integer(15));
		h.put(new Integer(1), new Integer(16));
		h.put(new Integer(2), new Integer(17));
		h.put(new Integer(3), new Integer(10));
		h.put(new Integer(4), new Integer(11));
		// P_TRIGGER_CONDITIONS_NOT_SUBSCRIBED, found only in the triggered list, gets 18.
		h.put(new Integer(5), new Integer(18));
		h.put(new Integer(6), new Integer(4));
		h.put(new Integer(7), new Integer(5));
		h.put(new Integer(8), new Integer(6));
		h.put(new Integer(9), new Integer(7));
		return h;
	}
	

	
	/**
	 * Joins the three table sections by label: position and extended data rows are first indexed
	 * by their Label, then each user row looks up both by the labels it holds. For example, a user
	 * whose position label is "home" receives the TpGeographicalPosition parsed from the row
	 * labelled "home".
	 */
	private TpUserLocationExtended[] getUsers(XNode rootXNode){
		XNode[] positionsXNode=rootXNode.children[GEOGRAPHICAL_POSITIONS].children;
		int positionsLength=positionsXNode.length;
		// Capacity is twice the row count, e.g. 3 position rows give 6; if two rows share a label,
		// put keeps the later row.
		Hashtable positions=new Hashtable(positionsLength<<1);
		// Every position row is parsed here, including rows no user refers to, so a non-numeric
		// float in any row makes configUpdated throw.
		for (int i=0;i<positionsLength;i++){
			positions.put(positionsXNode[i].properties[GEOGRAPHICAL_POSITION_LABEL].value.aString(),
					fetchGeographicalPosition(positionsXNode[i].properties));
		}
		
		XNode[] extendedDataXNode=rootXNode.children[EXTENDED_DATA].children;
		int extendedDataLength=extendedDataXNode.length;
		// Extended data rows are stored as raw property arrays rather than converted, so only rows
		// referenced by a user are parsed; the later of two rows with one label wins.
		Hashtable extendedData=new Hashtable(extendedDataLength<<1);
		for (int i=0;i<extendedDataLength;i++){
			extendedData.put(extendedDataXNode[i].properties[EXTENDED_DATA_LABEL].value.aString(),
					extendedDataXNode[i].properties);
		}
			
		// One result per user row, in row order; a Users section with no rows gives an empty
		// array.
		TpUserLocationExtended[] users=new TpUserLocationExtended[rootXNode.children[USERS].children.length];
		for (int i=0;i<users.length;i++){
			// A label that matches no row in the ExtendedData section gives the row template's
			// defaults.
			XProperty[] extendedProperties=(XProperty[])extendedData.get(rootXNode.children[USERS].children[i].properties[USER_EXTENDED_DATA].value.aString());
			if (extendedProperties==null)
				extendedProperties=getExtendedDataRowTemplate().properties;
			// Extended data is converted per user, so two users naming the same label get separate
			// objects.
			TpUlExtendedData tmpExtendedData=fetchExtendedData(extendedProperties);
			// The position is filled in after conversion, replacing the null that
			// fetchExtendedData leaves; a label missing from the positions table makes
			// Hashtable.get return null, which is then stored.
			tmpExtendedData.GeographicalPosition=(TpGeographicalPosition)positions.get(rootXNode.children[USERS].children[i].properties[USER_GEOGRAPHICAL_POSITION].value.aString());
			// Each user carries exactly one extended data entry, an address built by
			// createTpAddress and a status from the row's TpMobilityError choice.
			users[i]=new TpUserLocationExtended(
					createTpAddress(rootXNode.children[USERS].children[i].properties[USER_ADDRESS].value.aString()),
					TpMobilityError.from_int(rootXNode.children[USERS].children[i].properties[USER_STATUS_CODE].value.anInt()),
					new TpUlExtendedData[] {tmpExtendedData});
		}
		return users;
	}
	
	/**
	 * Decimal fields are kept as text and parsed with new Float(String), so "12.5" becomes 12.5f
	 * and text that is not a number throws NumberFormatException; the shape is an enum choice
	 * index and the three angles are whole degrees read as ints.
	 */
	private TpGeographicalPosition fetchGeographicalPosition(XProperty[] geographicalPositionProperties){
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
				new Integer(geographicalPositionProperties[GEOGRAPHICAL_POSITION_SEGMENT_END_ANGLE].value.anInt()));
	}
	
	/**
	 * The first argument, the geographical position, is left null here and getUsers sets it
	 * afterwards; presence flags, timestamp and location method are copied as entered, while the
	 * altitude values are parsed from text as floats.
	 */
	private TpUlExtendedData fetchExtendedData(XProperty[] extendedDataProperties){
		return new TpUlExtendedData(
				null,
				TpTerminalType.from_int(extendedDataProperties[EXTENDED_DATA_TERMINAL_TYPE].value.anInt()),
				extendedDataProperties[EXTENDED_DATA_ALTITUDE_PRESENT].value.aBoolean(),
				new Float(extendedDataProperties[EXTENDED_DATA_ALTITUDE].value.aString()),
				new Float(extendedDataProperties[EXTENDED_DATA_UNCERTAINTY_ALTITUDE].value.aString()),
				extendedDataProperties[EXTENDED_DATA_TIMESTAMP_PRESENT].value.aBoolean(),
				extendedDataProperties[EXTENDED_DATA_TIMESTAMP].value.aString(),
				extendedDataProperties[EXTENDED_DATA_USED_LOCATION_METHOD].value.aString());
	}
	
	/**
	 * Only the address string varies; every address gets E.164 numbering, presentation allowed,
	 * network screening, and an empty sub-address and name.
	 */
	private TpAddress createTpAddress(String addrString){
		TpAddress result=new TpAddress();
		result.AddrString=addrString;
		result.Plan=TpAddressPlan.P_ADDRESS_PLAN_E164;
		result.Presentation=TpAddressPresentation.P_ADDRESS_PRESENTATION_ALLOWED;
		result.Screening=TpAddressScreening.P_ADDRESS_SCREENING_NETWORK;
		result.SubAddressString="";
		result.Name="";
		return result;
	}
	
	/**
	 * A name's position in this list is its choice value and its key in locationReqTable, so
	 * inserting or reordering names needs a matching change to that table.
	 */
	private String[] locationReportReqOutcomes=
	{
		"locationReportRes",
		"locationReportErr",
		"P_NO_CALLBACK_ADDRESS_SET",
		"P_RESOURCES_UNAVAILABLE",
		"P_UNKNOWN_SUBSCRIBER",
		"P_APPLICATION_NOT_ACTIVATED",
		"P_INFORMATION_NOT_AVAILABLE",
		"P_INVALID_INTERFACE_TYPE"
	};
	
	/**
	 * Each name becomes a choice whose value is its index as text, e.g. "locationReportErr" gets
	 * "1", which configUpdated later reads back as an int.
	 */
	public XChoice[] locationReportReqChoices(){
		XChoice[] result=new XChoice[locationReportReqOutcomes.length];
		for (int i=0;i<locationReportReqOutcomes.length;i++){
			result[i]=new XChoice(locationReportReqOutcomes[i],String.valueOf(i));
		}
		return result;
	}
	
	/**
	 * Indexes here key extendedLocationReqTable; this list has two delivery failure entries, at 7
	 * and 8, that the plain location list lacks.
	 */
	private String[] extendedLocationReportReqOutcomes=
	{
		"extendedLocationReportRes",
		"extendedLocationReportErr",
		"P_NO_CALLBACK_ADDRESS_SET",
		"P_RESOURCES_UNAVAILABLE",
		"P_UNKNOWN_SUBSCRIBER",
		"P_APPLICATION_NOT_ACTIVATED",
		"P_INFORMATION_NOT_AVAILABLE",
		"P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED",
		"P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED",
		"P_INVALID_INTERFACE_TYPE"
	};
	
	public XChoice[] extendedLocationReportReqChoices(){
		XChoice[] result=new XChoice[extendedLocationReportReqOutcomes.length];
		for (int i=0;i<extendedLocationReportReqOutcomes.length;i++){
			result[i]=new XChoice(extendedLocationReportReqOutcomes[i],String.valueOf(i));
		}
		return result;
	}
	
	/**
	 * Indexes here key periodicReportingTable; index 7, P_INVALID_REPORTING_INTERVAL, appears in
	 * no other list.
	 */
	private String[] periodicLocationReportingStartReqOutcomes=
	{
		"periodicLocationReport",
		"periodicLocationReportErr",
		"P_NO_CALLBACK_ADDRESS_SET",
		"P_RESOURCES_UNAVAILABLE",
		"P_UNKNOWN_SUBSCRIBER",
		"P_APPLICATION_NOT_ACTIVATED",
		"P_INFORMATION_NOT_AVAILABLE",
		"P_INVALID_REPORTING_INTERVAL",
		"P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED",
		"P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED",
		"P_INVALID_INTERFACE_TYPE"
	};
	
	public XChoice[] periodicLocationReportingStartReqChoices(){
		XChoice[] result=new XChoice[periodicLocationReportingStartReqOutcomes.length];
		for (int i=0;i<periodicLocationReportingStartReqOutcomes.length;i++){
			result[i]=new XChoice(periodicLocationReportingStartReqOutcomes[i],String.valueOf(i));
		}
		return result;
	}
	
	/**
	 * Indexes here key triggeredReportingTable; the order differs from the other three lists, with
	 * TP_COMMON_EXCEPTIONS at 2 and the delivery failures at 3 and 4.
	 */
	private String[] triggeredLocationReportingStartReqOutcomes=
	{
		"triggeredLocationReport",
		"triggeredLocationReportErr",
		"TP_COMMON_EXCEPTIONS",
		"P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED",
		"P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED",
		"P_TRIGGER_CONDITIONS_NOT_SUBSCRIBED",
		"P_UNKNOWN_SUBSCRIBER",
		"P_APPLICATION_NOT_ACTIVATED",
		"P_INFORMATION_NOT_AVAILABLE",
		"P_INVALID_INTERFACE_TYPE"
	};
	
	/**
	 * Property slots of a Users row; USER_TEMPLATE_SIZE sizes the row and has to stay one above
	 * the highest slot.
	 */
	private static final int USER_ADDRESS=0;
	private static final int USER_STATUS_CODE=1;
	private static final int USER_GEOGRAPHICAL_POSITION=2;
	private static final int USER_EXTENDED_DATA=3;
	private static final int USER_TEMPLATE_SIZE=4;
	
	public XChoice[] triggeredLocationReportingStartReqChoices(){
		XChoice[] result=new XChoice[triggeredLocationReportingStartReqOutcomes.length];
		for (int i=0;i<triggeredLocationReportingStartReqOutcomes.length;i++){
			result[i]=new XChoice(triggeredLocationReportingStartReqOutcomes[i],String.valueOf(i));
		}
		return result;
	}
	
	
	/**
	 * Property slots of the General section, read back by configUpdated; GENERAL_TEMPLATE_SIZE
	 * sets how many properties the section holds.
	 */
	private static final int GENERAL_LOCATION_REPORT_REQ_OUTCOME=0;
	private static final int GENERAL_EXTENDED_LOCATION_REPORT_REQ_OUTCOME=1;
	private static final int GENERAL_PERIODIC_LOCATION_REPORTING_START_REQ_OUTCOME=2;
	private static final int GENERAL_TRIGGERED_LOCATION_REPORTING_START_REQ_OUTCOME=3;
	private static final int GENERAL_RESPONSE_DELAY=4;
	private static final int GENERAL_TEMPLATE_SIZE=5;
	
	/**
	 * Each outcome property starts at index 0, the res answer of its list, so a fresh
	 * configuration answers every request kind with its res method.
	 */
	protected XNode getGeneralTemplate(){
		XNode template=newXNode(GENERAL_TEMPLATE_SIZE);
		XProperty prop=XNodeUtils.newXProperty("locationReportReqOutcome","The TCTestGw will answer with the chosen outcome",true);
		prop.choices=locationReportReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_LOCATION_REPORT_REQ_OUTCOME]=prop;
		
		prop=XNodeUtils.newXProperty("extendedLocationReportReqOutcome","The TCTestGw will answer with the chosen outcome",true);
		prop.choices=extendedLocationReportReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_EXTENDED_LOCATION_REPORT_REQ_OUTCOME]=prop;
		
		prop=XNodeUtils.newXProperty("periodicLocationReportingStartReqOutcome","The TCTestGw will answer with the chosen outcome",true);
		prop.choices=periodicLocationReportingStartReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_PERIODIC_LOCATION_REPORTING_START_REQ_OUTCOME]=prop;
		
		prop=XNodeUtils.newXProperty("triggeredLocationReportingStartReqOutcome","The TCTestGw will answer with the chosen outcome",true);
		prop.choices=triggeredLocationReportingStartReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_TRIGGERED_LOCATION_REPORTING_START_REQ_OUTCOME]=prop;
		
		prop=XNodeUtils.newXProperty("Response delay (ms)","The time (ms) it takes for TCTestGw to call the res methods",true);
		// Default response delay is 500 ms.
		prop.value.anInt(500);
		template.properties[GENERAL_RESPONSE_DELAY]=prop;
		
		return template;
	}
	
	/**
	 * The list order has to follow TpMobilityError's int values, since the chosen index goes
	 * straight to TpMobilityError.from_int; the list is shared by the user status and the error
	 * cause.
	 */
	private String[] statuses=
	{
		"P_M_OK",
		"P_M_SYSTEM_FAILURE",
		"P_M_UNAUTHORIZED_NETWORK",
		"P_M_UNAUTHORIZED_APPLICATION",
		"P_M_UNKNOWN_SUBSCRIBER",
		"P_M_ABSENT_SUBSCRIBER",
		"P_M_POSITION_METHOD_FAILURE"
	};
	
	/**
	 * Property slots of a GeographicalPositions row, used both to build the row template and to
	 * read rows in getUsers and fetchGeographicalPosition.
	 */
	private static final int GEOGRAPHICAL_POSITION_LABEL=0;
	private static final int GEOGRAPHICAL_POSITION_LONGITUDE=1;
	private static final int GEOGRAPHICAL_POSITION_LATITUDE=2;
	private static final int GEOGRAPHICAL_POSITION_UNCERTAINTY_SHAPE=3;
	private static final int GEOGRAPHICAL_POSITION_INNER_SEMI_MAJOR=4;
	private static final int GEOGRAPHICAL_POSITION_OUTER_SEMI_MAJOR=5;
	private static final int GEOGRAPHICAL_POSITION_INNER_SEMI_MINOR=6;
	private static final int GEOGRAPHICAL_POSITION_OUTER_SEMI_MINOR=7;
	private static final int GEOGRAPHICAL_POSITION_ANGLE_SEMI_MAJOR=8;
	private static final int GEOGRAPHICAL_POSITION_SEGMENT_START_ANGLE=9;
	private static final int GEOGRAPHICAL_POSITION_SEGMENT_END_ANGLE=10;
	private static final int GEOGRAPHICAL_POSITION_TEMPLATE_SIZE=11;
	/**
	 * Builds fresh choices on each call, value "0" for P_M_OK up to "6" for the last status.
	 */
	public XChoice[] statusChoices(){
		XChoice[] result=new XChoice[statuses.length];
		for (int i=0;i<statuses.length;i++){
			result[i]=new XChoice(statuses[i],String.valueOf(i));
		}
		return result;
	}
	
	/**
	 * A section with one child type whose row layout is childTemplates[0]; getUsers reads each of
	 * its rows through the USER_* slots.
	 */
	private XNode getUsersTemplate(){
		XNode template=newXNodeWithOneChildType(0,"","");
		template.description="The following table defines users and their positions";
		template.childTemplates[0]=getUsersRowTemplate();
		return template;
	}
	
	private XNode getUsersRowTemplate(){
		XNode template=newXNode(USER_TEMPLATE_SIZE);
		XProperty prop=XNodeUtils.newXProperty("User address","The telephone number/address of the user to locate",true);
		// A new row's defaults are address "1001", status P_M_OK, and empty text for both label
		// lookups.
		prop.value.aString("1001");
		prop.viewLength=16;
		template.properties[USER_ADDRESS]=prop;
		
		prop=XNodeUtils.newXProperty("Status code","The positioning status for the given user (TpMobilityError)",true);
		prop.choices=statusChoices();
		prop.value.anInt(0);
		template.properties[USER_STATUS_CODE]=prop;
		
		// The text entered must equal a Label in the GeographicalPositions section for getUsers to
		// attach a position.
		prop=XNodeUtils.newXProperty("Geographical position","One label that is configured in the geographical positions table",true);
		prop.value.aString("");
		template.properties[USER_GEOGRAPHICAL_POSITION]=prop;
		
		prop=XNodeUtils.newXProperty("Extended data","One label that is configured in the extended data table",true);
		prop.value.aString("");
		template.properties[USER_EXTENDED_DATA]=prop;
		return template;
	}
	
	/**
	 * The list order has to follow TpLocationUncertaintyShape's int values, because
	 * fetchGeographicalPosition passes the chosen index to from_int.
	 */
	private String[] uncertaintyShapes=
	{
		"P_M_SHAPE_NONE",
		"P_M_SHAPE_CIRCLE",
		"P_M_SHAPE_CIRCLE_SECTOR",
		"P_M_SHAPE_CIRCLE_ARC_STRIPE",
		"P_M_SHAPE_ELLIPSE",
		"P_M_SHAPE_ELLIPSE_SECTOR",
		"P_M_SHAPE_ELLIPSE_ARC_STRIPE"
	};
	
	/**
	 * Property slots of an ExtendedData row, shared by getExtendedDataRowTemplate and
	 * fetchExtendedData.
	 */
	private static final int EXTENDED_DATA_LABEL=0;
	private static final int EXTENDED_DATA_TERMINAL_TYPE=1;
	private static final int EXTENDED_DATA_ALTITUDE_PRESENT=2;
	private static final int EXTENDED_DATA_ALTITUDE=3;
	private static final int EXTENDED_DATA_UNCERTAINTY_ALTITUDE=4;
	private static final int EXTENDED_DATA_TIMESTAMP_PRESENT=5;
	private static final int EXTENDED_DATA_TIMESTAMP=6;
	private static final int EXTENDED_DATA_USED_LOCATION_METHOD=7;
	private static final int EXTENDED_DATA_TEMPLATE_SIZE=8;
	
	/**
	 * Values run from "0" to "6", one per uncertainty shape.
	 */
	private XChoice[] uncertaintyChoices(){
		XChoice[] result=new XChoice[uncertaintyShapes.length];
		for (int i=0;i<uncertaintyShapes.length;i++){
			result[i]=new XChoice(uncertaintyShapes[i],String.valueOf(i));
		}
		return result;
	}
	
	private XNode getGeographicalPositionTemplate(){
		XNode template=newXNodeWithOneChildType(0,"","");
		template.description="The following table defines a predefined number of geographical positions that are used in the res callbacks";
		template.childTemplates[0]=getGeographicalPositionsRowTemplate();
		return template;
	}
	
	/**
	 * All decimal fields default to the text "0.0" so they parse as floats without editing, and
	 * the angles default to 0.
	 */
	private XNode getGeographicalPositionsRowTemplate(){
		XNode template=newXNode(GEOGRAPHICAL_POSITION_TEMPLATE_SIZE);
		XProperty prop=XNodeUtils.newXProperty("Label","A label that is used in the users table to identify this geographical position",true);
		prop.value.aString("");
		prop.viewLength=16;
		template.properties[GEOGRAPHICAL_POSITION_LABEL]=prop;
		
		prop=XNodeUtils.newXProperty("Longitude","The longitude of the position (a float between -90.0 and + 90.0)",true);
		prop.value.aString("0.0");
		prop.viewLength=10;
		template.properties[GEOGRAPHICAL_POSITION_LONGITUDE]=prop;
		
		prop=XNodeUtils.newXProperty("Latitude","The latitude of the position (a float between -180.0 and +180.0)",true);
		prop.value.aString("0.0");
		prop.viewLength=10;
		template.properties[GEOGRAPHICAL_POSITION_LATITUDE]=prop;
		
		prop=XNodeUtils.newXProperty("TypeOfUncertaintyShape","The uncertainty shape",true);
		prop.choices=uncertaintyChoices();
		prop.value.anInt(0);
		template.properties[GEOGRAPHICAL_POSITION_UNCERTAINTY_SHAPE]=prop;
		
		prop=XNodeUtils.newXProperty("UncertaintyInnerSemiMajor","The radius of the inner circle/ellipse in meters. Only relevant if the uncertainty shape is Circle arc stripe or Ellipse arc stripe.",true);
		prop.value.aString("0.0");
		prop.viewLength=10;
		template.properties[GEOGRAPHICAL_POSITION_INNER_SEMI_MAJOR]=prop;
		
		prop=XNodeUtils.newXProperty("UncertaintyOutorSemiMajor","The radius of the outer circle/ellipse in meters. Not relevant if the uncertainty shape is None",true);
		prop.value.aString("0.0");
		prop.viewLength=10;
		template.properties[GEOGRAPHICAL_POSITION_OUTER_SEMI_MAJOR]=prop;
		
		prop=XNodeUtils.newXProperty("UncertaintyInnerSemiMinor","The radius of the inner circle/ellipse in meters. Only relevant if the uncertainty shape is Ellipse arc stripe.",true);
		prop.value.aString("0.0");
		prop.viewLength=10;
		template.properties[GEOGRAPHICAL_POSITION_INNER_SEMI_MINOR]=prop;
		
		prop=XNodeUtils.newXProperty("UncertaintyOuterSemiMajor","The radius of the outer circle/ellipse in meters. Not relevant if the uncertainty shape is None",true);
		prop.value.aString("0.0");
		prop.viewLength=10;
		template.properties[GEOGRAPHICAL_POSITION_OUTER_SEMI_MINOR]=prop;
		
		prop=XNodeUtils.newXProperty("AngleOfSemiMajor","The rotation of the ellipse in degrees measured clockwise from north. Only relevant for elliptic uncertainty shapes",true);
		prop.value.anInt(0);
		prop.viewLength=10;
		template.properties[GEOGRAPHICAL_POSITION_ANGLE_SEMI_MAJOR]=prop;
		
		prop=XNodeUtils.newXProperty("SegmentStartAngle","The start angle of the circle/elliptic segment/stripe in degrees measured clockwise from north. Only relevant if the uncertainty shape is Circle/Ellipse Sector/Arc Stripe",true);
		prop.value.anInt(0);
		prop.viewLength=10;
		template.properties[GEOGRAPHICAL_POSITION_SEGMENT_START_ANGLE]=prop;
		
		prop=XNodeUtils.newXProperty("SegmentEndAngle","The start angle of the circle/elliptic segment/stripe in degrees measured clockwise from north. Only relevant if the uncertainty shape is Circle/Ellipse Sector/Arc Stripe",true);
		prop.value.anInt(0);
		prop.viewLength=10;
		template.properties[GEOGRAPHICAL_POSITION_SEGMENT_END_ANGLE]=prop;
		return template;
	}
	
	/**
	 * The list order has to follow TpTerminalType's int values, since fetchExtendedData hands the
	 * chosen index to from_int.
	 */
	private String[] terminalTypes=
	{
		"P_M_FIXED",
		"P_M_MOBILE",
		"P_M_IP"
	};
	
	
	private XChoice[] terminalTypeChoices(){
		XChoice[] result=new XChoice[terminalTypes.length];
		for (int i=0;i<terminalTypes.length;i++){
			result[i]=new XChoice(terminalTypes[i],String.valueOf(i));
		}
		return result;
	}
	
	private XNode getExtendedDataTemplate(){
		XNode template=newXNodeWithOneChildType(0,"","");
		template.description="The following table defines a predefined number of extended data that are used in the res callbacks";
		template.childTemplates[0]=getExtendedDataRowTemplate();
		return template;
	}

	/**
	 * Besides laying out new rows, getUsers reuses this template as its fallback, so changing a
	 * default here also changes what unmatched users receive.
	 */
	private XNode getExtendedDataRowTemplate(){
		XNode template=newXNode(EXTENDED_DATA_TEMPLATE_SIZE);
		XProperty prop=XNodeUtils.newXProperty("Label","A label that is used in the users table to identify this extended data",true);
		prop.value.aString("");
		prop.viewLength=16;
		template.properties[EXTENDED_DATA_LABEL]=prop;
		
		prop=XNodeUtils.newXProperty("TerminalType","The terminal type",true);
		prop.choices=terminalTypeChoices();
		prop.value.anInt(0);
		template.properties[EXTENDED_DATA_TERMINAL_TYPE]=prop;
		
		prop=XNodeUtils.newXProperty("AltitudePresent","Altitude present",true);
		prop.value.aBoolean(true);
		template.properties[EXTENDED_DATA_ALTITUDE_PRESENT]=prop;
		
		prop=XNodeUtils.newXProperty("Altitude","The altitude",true);
		prop.value.aString("0.0");
		prop.viewLength=10;
		template.properties[EXTENDED_DATA_ALTITUDE]=prop;
		
		prop=XNodeUtils.newXProperty("UncertaintyAltitude","The uncertainty altitude",true);
		prop.value.aString("0.0");
		prop.viewLength=10;
		template.properties[EXTENDED_DATA_UNCERTAINTY_ALTITUDE]=prop;
		
		prop=XNodeUtils.newXProperty("TimestampPresent","Timestamp present",true);
		prop.value.aBoolean(true);
		template.properties[EXTENDED_DATA_TIMESTAMP_PRESENT]=prop;
		
		prop=XNodeUtils.newXProperty("Timestamp","The timestamp in the format: YYYY-MM-DD HH:MM:SS.mmm or YYYY-MM-DD HH:MM:SS.mmmZ",true);
		// The timestamp is passed on as this exact text; fetchExtendedData neither parses nor
		// checks it.
		prop.value.aString("2006-01-01 10:10:10.001");
		prop.viewLength=25;
		template.properties[EXTENDED_DATA_TIMESTAMP]=prop;
		
		prop=XNodeUtils.newXProperty("UsedLocationMethod","The used location method",true);
		prop.value.aString("GPS");
		prop.viewLength=20;
		template.properties[EXTENDED_DATA_USED_LOCATION_METHOD]=prop;
		return template;
	}
	
	/**
	 * The list order has to follow TpMobilityDiagnostic's int values, since configUpdated converts
	 * the chosen index with from_int.
	 */
	private String[] diagnostics=
	{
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
		"P_M_QOS_NOT_ATTAINABLE"
	};
	
	/**
	 * Values run from "0" for P_M_NO_INFORMATION up to "11" for the last diagnostic.
	 */
	public XChoice[] diagnosticChoices(){
		XChoice[] result=new XChoice[diagnostics.length];
		for (int i=0;i<diagnostics.length;i++){
			result[i]=new XChoice(diagnostics[i],String.valueOf(i));
		}
		return result;
	}
	
	/**
	 * Property slots of the Error configuration section, read by configUpdated.
	 */
	private static final int ERROR_STATUS=0;
	private static final int ERROR_DIAGNOSTICS=1;
	private static final int ERROR_TEMPLATE_SIZE=2;
	
	/**
	 * Like General, this section is a flat list of properties rather than a table of rows.
	 */
	private XNode getErrorTemplate(){
		XNode template=newXNode(ERROR_TEMPLATE_SIZE);
		template.description="The following table defines the error that will be sent in an err callback, i.e the TpMobilityError and the TpMobilityDiagnostic";
		XProperty prop=XNodeUtils.newXProperty("cause (TpMobilityError)","The error cause (TpMobilityError",true);
		// The cause reuses statusChoices, so it offers the same TpMobilityError names as the user
		// status.
		prop.choices=statusChoices();
		prop.value.anInt(0);
		template.properties[ERROR_STATUS]=prop;
		
		prop=XNodeUtils.newXProperty("diagnostic (TpMobilityDiagnostic)","The error diagnostics (TpMobilityDiagnostic)",true);
		prop.choices=diagnosticChoices();
		prop.value.anInt(0);
		template.properties[ERROR_DIAGNOSTICS]=prop;
		return template;
	}
}
