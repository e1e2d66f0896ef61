/*
 * Builds an editable configuration page with General, Users and Error configuration sections for
 * the gateway's user-status responses, and copies the values a user chooses into UserStatusMonitor
 * whenever a configuration is applied. getRootTemplate assembles the section templates, placing
 * each property at a fixed position given by the int constants, and configUpdated reads the same
 * positions back, so the templates and the reader must stay in step. Every choice list stores the
 * chosen list index. Outcome indexes are translated to monitor codes through two lookup tables
 * built in the constructor, while the status, terminal-type, error and diagnostic indexes go
 * straight to the matching from_int. One shared instance is created lazily by getInstance.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.XTE.Monitors.UserStatusMonitor;

import java.util.Hashtable;

import org.csapi.TpAddress;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressPresentation;
import org.csapi.TpAddressScreening;
import org.csapi.mm.TpMobilityDiagnostic;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpTerminalType;
import org.csapi.mm.TpUserStatus;
import org.csapi.mm.TpUserStatusIndicator;

/**
 * TpUserStatusProvider specific configuration handler.
 */
public class UserStatusConfig extends XNodeConfigObject
{
	/**
	 * Positions of the three sections in both childTemplates and children; they must match the
	 * order of names passed to newSectionsXNode in getRootTemplate.
	 */
	private final static int GENERAL = 0;
	private final static int USERS = 1;
	private final static int ERROR = 2;
	
	//the configObject itself
    private static UserStatusConfig theObject = null;

    //the root xNode of the object as a template instance
    private static XNode rootXNode = null;
    
    private static final String ROOT_TEMPLATE_DESCRIPTION = "On this page you can configure the TCTestGw gateway UserStatus responses. There are three options for each req method: answer with the corresponding res method, answer with the corresponding err method or throw an exception. The res/err/exception configuration is available in the General section. The data in the Error configuration section will be used if err is configured in the General section.";

    // responseTables for error
    // there is no need for a table for TpMobilityError and TpMobilityDiagnostic as they
    // are configured using from_int() and you'll get a mapping table for free
    private Hashtable statusReportReqTable;
    /**
     * Maps the index chosen in triggeredStatusReportOutcome to the outcome code handed to
     * UserStatusMonitor; filled once in the constructor and only read afterwards.
     */
    private Hashtable triggeredStatusReportTable;
    /**
     * Shared monitor instance, used for the instance setters (status change interval and user
     * statuses); every other monitor setting in configUpdated goes through static setters.
     */
    private UserStatusMonitor userStatusMonitor;
 	
    /**
     * Returns the TpUserStatusProvider configuration object.
     * @return the configuration object
     */
    public static UserStatusConfig getInstance()
    {
    	// Creates the single instance on the first call; every later call returns that same
    	// object.
    	if (theObject == null) 
    		theObject = new UserStatusConfig();
        return theObject;
    }

    private UserStatusConfig() { 
	    userStatusMonitor = UserStatusMonitor.getInstance();
	    
	    // Both tables are filled before any configuration can be applied, because configUpdated
	    // looks up every outcome choice in them.
	    statusReportReqTable = initiateStatusReportReqTableTable();
	    triggeredStatusReportTable = initiateTriggeredStatusReportTable();
    }
    
	public String getRootTemplateDescription() {
		return ROOT_TEMPLATE_DESCRIPTION;
	}
	
	/**
	 * Nothing on this page is read-only, so there is nothing to refresh.
	 */
	protected void refreshReadOnlyInfo(XNode rootXNode) {
	}
    
    protected String getId() {
		return "User Status";
	}
    protected String getDescription() {
		return "";
	}
    
	/**
	* @return The root template.
	* The  root template composes three section templates:
	*   	General 
	*  		Users
	*   	Error configuration 
	*/
    protected XNode getRootTemplate() {
        // The order of these names fixes GENERAL=0, USERS=1 and ERROR=2.
        XNode template = newSectionsXNode(new String[] {"General", "Users", "Error configuration"});
        template.description = ROOT_TEMPLATE_DESCRIPTION;
        
        template.childTemplates[GENERAL] = getGeneralTemplate();
        template.childTemplates[USERS] = getUsersTemplate();
        template.childTemplates[ERROR] = getErrorTemplate();
        
        return template;
    }
    
    /**
     * In case of a new configuration, a reference to the root xNode is passed to update local variabled
     * @param rootXNode 	XNode object based on the root template
     * @return 				true=successful update
     */
    @Override
    protected boolean configUpdated(XNode rootXNode) {
		
		//set Configuration in userStatusMonitor
	   
 	    UserStatusMonitor.setStatusReportReqOutcome((Integer)statusReportReqTable.get(
				new Integer((int)rootXNode.children[GENERAL].properties[GENERAL_STATUS_REPORT_REQ_OUTCOME].value.anInt()))
	    );
	    // As in the call above, the stored value is a list index, not a code: choosing index 2
	    // (P_NO_CALLBACK_ADDRESS_SET) looks up 5, and choosing index 0 (triggeredStatusReport)
	    // looks up 3. An index with no table entry makes get return null.
	    UserStatusMonitor.setTriggeredStatusReportOutcome(
	    		 (Integer)triggeredStatusReportTable.get(
				new Integer((int)rootXNode.children[GENERAL].properties[GENERAL_TRIGGERED_STATUS_REPORT_OUTCOME].value.anInt()))
	    );
	   
		// Delay and interval are passed as raw millisecond ints; per the property description, an
		// interval of 0 means users never change status.
		UserStatusMonitor.setResponseDelay(rootXNode.children[GENERAL].properties[GENERAL_RESPONSE_DELAY].value.anInt());
		userStatusMonitor.setUserStatusChangeInterval(rootXNode.children[GENERAL].properties[GENERAL_USER_CHANGE_STATUS_INTERVAL].value.anInt());
		// Rebuilds the full user list from the Users rows on every update, replacing what the
		// monitor held before.
		userStatusMonitor.setStatus(getUsers(rootXNode));
		
		// The chosen index is passed directly to from_int, so the order of the statusCodes and
		// diagnostics lists must follow the int values of TpMobilityError and
		// TpMobilityDiagnostic.
		UserStatusMonitor.setCause(TpMobilityError.from_int(rootXNode.children[ERROR].properties[ERROR_STATUS].value.anInt()));
		UserStatusMonitor.setDiagnostic(TpMobilityDiagnostic.from_int(rootXNode.children[ERROR].properties[ERROR_DIAGNOSTICS].value.anInt()));

        // No step reports failure, so the update is always reported as successful.
        return true;//ok all task where completed OK
    }
    
    // maps the chosen list index to the outcome code used by UserStatusMonitor
    private Hashtable initiateStatusReportReqTableTable() {
		// Keys 0..7 are indexes into statusReportReqOutcomes. Index 0 (res) maps to 1, index 1
		// (err) maps to 2, and the six exception choices map to 5..10.
		Hashtable h = new Hashtable(20);
		h.put(new Integer(0),new Integer(1));
		h.put(new Integer(1),new Integer(2));
		h.put(new Integer(2),new Integer(5));
		h.put(new Integer(3),new Integer(6));
		h.put(new Integer(4),new Integer(7));
		h.put(new Integer(5),new Integer(8));
		h.put(new Integer(6),new Integer(9));
		h.put(new Integer(7),new Integer(10));
		return h;
	}
    private Hashtable initiateTriggeredStatusReportTable() {
		Hashtable h = new Hashtable(20);
		// Same shape as the request table, but res and err map to 3 and 4; the exception indexes
		// 2..7 map to the same codes 5..10.
		h.put(new Integer(0),new Integer(3));
		h.put(new Integer(1),new Integer(4));
		h.put(new Integer(2),new Integer(5));
		h.put(new Integer(3),new Integer(6));
		h.put(new Integer(4),new Integer(7));
		h.put(new Integer(5),new Integer(8));
		h.put(new Integer(6),new Integer(9));
		h.put(new Integer(7),new Integer(10));
		return h;
	}
    
    private TpUserStatus[] getUsers(XNode rootXNode) {
    	// One TpUserStatus per table row, in row order; a table with no rows gives an empty array.
    	TpUserStatus[] users = new TpUserStatus[rootXNode.children[USERS].children.length];
    	for (int i = 0; i < users.length; i++)
    		users[i] = new TpUserStatus(
    				createTpAddress(rootXNode.children[USERS].children[i].properties[USER_ADDRESS].value.aString()),
    				TpMobilityError.from_int(rootXNode.children[USERS].children[i].properties[USER_STATUS_CODE].value.anInt()),
    				TpUserStatusIndicator.from_int(rootXNode.children[USERS].children[i].properties[USER_STATUS].value.anInt()),
    				TpTerminalType.from_int(rootXNode.children[USERS].children[i].properties[USER_TERMINAL_TYPE].value.anInt()) 
    		);
    	return users;
    }
    
	private TpAddress createTpAddress(String addrString)
	{
		// create Tp Address
		TpAddress result;
			
		// Every configured user gets an E.164 address with presentation allowed and network
		// screening; only the number string comes from the configuration, and the sub-address and
		// name are empty.
		result = new TpAddress();
		result.AddrString = addrString;
		result.Plan = TpAddressPlan.P_ADDRESS_PLAN_E164;
		result.Presentation = TpAddressPresentation.P_ADDRESS_PRESENTATION_ALLOWED;
		result.Screening = TpAddressScreening.P_ADDRESS_SCREENING_NETWORK;
		result.SubAddressString = "";
		result.Name = "";
		
		return result;
	}
    
    /**
     * Property positions inside the General section; GENERAL_TEMPLATE_SIZE must equal their count,
     * or the property array will be too small or keep empty slots.
     */
    private final static int GENERAL_STATUS_REPORT_REQ_OUTCOME = 0;
	private final static int GENERAL_TRIGGERED_STATUS_REPORT_OUTCOME = 1;
	private final static int GENERAL_RESPONSE_DELAY = 2;
	private final static int GENERAL_USER_CHANGE_STATUS_INTERVAL = 3;
	private final static int GENERAL_TEMPLATE_SIZE = 0+4;
	
	//Text choices for statusReportReqOutcome
	private String[] statusReportReqOutcomes = new String[] {
			"statusReportRes",
			"statusReportErr",
			"P_NO_CALLBACK_ADDRESS_SET",
			"P_RESOURCES_UNAVAILABLE",
			"P_UNKNOWN_SUBSCRIBER",
			"P_APPLICATION_NOT_ACTIVATED",
			"P_INFORMATION_NOT_AVAILABLE",
			"P_INVALID_INTERFACE_TYPE"
			
	};
	/**
	 * Choice i carries the value "i", so the stored selection is the list index that configUpdated
	 * looks up in statusReportReqTable.
	 */
	public XChoice[] statusReportReqChoices() {
		XChoice[] result = new XChoice[statusReportReqOutcomes.length];
		for (int i = 0; i < statusReportReqOutcomes.length; i++) 
			result[i] = new XChoice(statusReportReqOutcomes[i], (new Integer(i)).toString()); //the value property MUST BE A STRING !!!!!
		return result;
	}
	
	/**
	 * The order of these entries must match the keys of triggeredStatusReportTable, where index 0
	 * is the normal callback and index 1 is the err callback.
	 */
	private String[] triggeredStatusReportOutcomes = new String[] {
			"triggeredStatusReport",
			"triggeredStatusReportErr",
			"P_NO_CALLBACK_ADDRESS_SET",
			"P_RESOURCES_UNAVAILABLE",
			"P_UNKNOWN_SUBSCRIBER",
			"P_APPLICATION_NOT_ACTIVATED",
			"P_INFORMATION_NOT_AVAILABLE",
			"P_INVALID_INTERFACE_TYPE"
	};
	public XChoice[] triggeredStatusReportChoices() {
		XChoice[] result = new XChoice[triggeredStatusReportOutcomes.length];
		for (int i = 0; i < triggeredStatusReportOutcomes.length; i++) 
			result[i] = new XChoice(triggeredStatusReportOutcomes[i], (new Integer(i)).toString()); //the value property MUST BE A STRING !!!!!
		return result;
	}

	/**
	 * @return The general Template. No childs.
	 */
	protected XNode getGeneralTemplate() {
			// Defaults are the first outcome in each list (the normal res callback), a 500 ms
			// delay, and no automatic status change.
			XNode template = newXNode(GENERAL_TEMPLATE_SIZE);
			XProperty prop;

			prop = XNodeUtils.newXProperty("statusReportReqOutcome", "The TCTestGw will answer with the chosen outcome", true);
			prop.choices = statusReportReqChoices();
			prop.value.anInt(0); //select the first element in the choice list per default
			template.properties[GENERAL_STATUS_REPORT_REQ_OUTCOME] = prop;
			
			prop = XNodeUtils.newXProperty("triggeredStatusReportOutcome", "The TCTestGw will answer with the chosen outcome", true);
			prop.choices = triggeredStatusReportChoices();
			prop.value.anInt(0);
			template.properties[GENERAL_TRIGGERED_STATUS_REPORT_OUTCOME] = prop;

			prop = XNodeUtils.newXProperty("Response delay (ms)", "The time (ms) it takes for TCTestGw to call the res methods", true);
			prop.value.anInt(500);
			template.properties[GENERAL_RESPONSE_DELAY] = prop;

			prop = XNodeUtils.newXProperty("Status change interval (ms)", "The user will change status using this interval (ms). The user will not change status if 0 is configured. The status change will use a round robin scheme over P_US_REACHABLE, P_US_NOT_REACHABLE, and P_US_BUSY.", true);
			prop.value.anInt(0);
			template.properties[GENERAL_USER_CHANGE_STATUS_INTERVAL] = prop;

			return template;
	}
	
	/**
	 * Used both for each user's status code and for the error cause, and each index is passed to
	 * TpMobilityError.from_int, so reordering entries changes which error is sent.
	 */
	private String[] statusCodes = new String[] {
			"P_OK",
			"P_SYSTEM_FAILURE",
			"P_UNAUTHORIZED_NETWORK",
			"P_UNAUTHORIZED_APPLICATION",
			"P_UNKNOWN_SUBSCRIBER",
			"P_ABSENT_SUBSCRIBER",
			"P_POSITION_METHOD_FAILURE"
	};
	public XChoice[] statusCodeChoices() {
		XChoice[] result = new XChoice[statusCodes.length];
		for (int i = 0; i < statusCodes.length; i++) 
			result[i] = new XChoice(statusCodes[i], (new Integer(i)).toString()); //the value property MUST BE A STRING !!!!!
		return result;
	}
	
	/**
	 * The index is passed to TpUserStatusIndicator.from_int; the same three values are named in
	 * the round robin described for the status change interval.
	 */
	private String[] statuses = new String[] {
			"P_US_REACHABLE",
			"P_US_NOT_REACHABLE",
			"P_US_BUSY"
	};
	public XChoice[] statusChoices() {
		XChoice[] result = new XChoice[statuses.length];
		for (int i = 0; i < statuses.length; i++) 
			result[i] = new XChoice(statuses[i], (new Integer(i)).toString()); //the value property MUST BE A STRING !!!!!
		return result;
	}
	
	/**
	 * The index is passed to TpTerminalType.from_int, so the order must follow that enum's int
	 * values.
	 */
	private String[] terminalTypes = new String[] {
			"P_M_FIXED",
			"P_M_MOBILE",
			"P_M_IP"
	};
	private XChoice[] terminalTypeChoices() {
		XChoice[] result = new XChoice[terminalTypes.length];
		for (int i = 0; i < terminalTypes.length; i++) 
			result[i] = new XChoice(terminalTypes[i], (new Integer(i)).toString()); //the value property MUST BE A STRING !!!!!
		return result;
	}

    /**
     * Property positions inside one Users row; getUsers reads the row at these positions, and
     * USER_TEMPLATE_SIZE must equal their count.
     */
    private final static int USER_ADDRESS = 0;
	private final static int USER_STATUS_CODE = 1;
	private final static int USER_STATUS = 2;
    private final static int USER_TERMINAL_TYPE = 3;
	private final static int USER_TEMPLATE_SIZE = 0+4;

	private XNode getUsersTemplate() {
		XNode template = newXNodeWithOneChildType(0, "", "");
		template.description = "The following table defines users and their positions";
		// The single row template shared by every row of the Users table.
		template.childTemplates[0] = getUsersRowTemplate(); 
		return template;
	}
	    
	/**
	 * @return The user template. A user consists of: address, status code (TpMobilityError),
	 * status (TpUserStatusIndicator) and terminal type.
	 */
	private XNode getUsersRowTemplate() {
		XNode template = newXNode(USER_TEMPLATE_SIZE);
		XProperty prop;

		prop = XNodeUtils.newXProperty("User address", "The telephone number/address of the user to locate", true);
		// New rows start with address 1001; viewLength sets the width of the input field.
		prop.value.aString("1001");
		prop.viewLength = 16;
		template.properties[USER_ADDRESS] = prop;

		prop = XNodeUtils.newXProperty("Status code", "The positioning status for the given user (TpMobilityError)", true);
		prop.choices = statusCodeChoices();
		prop.value.anInt(0); //select the first element in the choice list per default
		template.properties[USER_STATUS_CODE] = prop;

		prop = XNodeUtils.newXProperty("Status", "The status of the user (TpUserStatusIndicator)", true);
		prop.choices = statusChoices();
		prop.value.anInt(0); //select the first element in the choice list per default
		template.properties[USER_STATUS] = prop;
		
		prop = XNodeUtils.newXProperty("TerminalType", "The terminal type of the user", true);
		prop.choices = terminalTypeChoices();
		prop.value.anInt(0); //select the first element in the choice list per default
		template.properties[USER_TERMINAL_TYPE] = prop;
		
		return template;
	}
	
	/**
	 * The index is passed to TpMobilityDiagnostic.from_int, so the order of this list decides the
	 * diagnostic sent in an err callback.
	 */
	private String[] diagnostics = new String[] {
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
	public XChoice[] diagnosticChoices() {
		XChoice[] result = new XChoice[diagnostics.length];
		for (int i = 0; i < diagnostics.length; i++) 
			result[i] = new XChoice(diagnostics[i], (new Integer(i)).toString()); //the value property MUST BE A STRING !!!!!
		return result;
	}
	
    /**
     * Property positions inside the Error configuration section, read by configUpdated for the
     * cause and the diagnostic.
     */
    private final static int ERROR_STATUS = 0;
	private final static int ERROR_DIAGNOSTICS = 1;
	private final static int ERROR_TEMPLATE_SIZE = 0+2;

	private XNode getErrorTemplate() {
		XNode template = newXNode(ERROR_TEMPLATE_SIZE);
		template.description = "The following table defines the error that will be sent in an err callback, i.e the TpMobilityError and the TpMobilityDiagnostic";
		XProperty prop;
		prop = XNodeUtils.newXProperty("cause (TpMobilityError)", "The error cause (TpMobilityError", true);
		// The error cause reuses the user status-code list, so both are mapped through the same
		// TpMobilityError.from_int.
		prop.choices = statusCodeChoices();
		prop.value.anInt(0); //select the first element in the choice list per default
		template.properties[ERROR_STATUS] = prop;

		prop = XNodeUtils.newXProperty("diagnostic (TpMobilityDiagnostic)", "The error diagnostics (TpMobilityDiagnostic)", true);
		prop.choices = diagnosticChoices();
		prop.value.anInt(0);
		template.properties[ERROR_DIAGNOSTICS] = prop;
		
		return template;
	}

}
