/*
 * Exposes Parlay load control as an editable configuration tree with three sections: general
 * options for the destroyLoadLevelNotification outcome, a read-only list of load levels reported
 * per client application, and a form that sends one loadLevelNotification on commit. Registered
 * LoadManager instances are kept in a shared list. configUpdated first sends the notification
 * through each of them, then pushes the general options to LoadControlMonitor, and then calls
 * refreshReadOnlyInfo. refreshReadOnlyInfo rebuilds the list from LoadHandler's current map and
 * reloads the service ID choices from the managers. A manager that throws during either pass is
 * dropped from the list.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XNodeChildPolicy;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.Log.__;
import com.appium.XTE.LoadHandler;
import com.appium.XTE.Monitors.LoadControlMonitor;
import com.appium.XTE.ParlayServerFramework.LoadManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.csapi.fw.TpLoadLevel;

public class ParlayLoadControlConfig extends XNodeConfigObject {
	
	/**
	 * Single shared instance, created lazily on the first getInstance call and returned by every
	 * later call.
	 */
	private static ParlayLoadControlConfig theObject;
	
	public static ParlayLoadControlConfig getInstance() {
		if (theObject == null) {
			theObject = new ParlayLoadControlConfig();
		}
		return theObject;
	}
	
	/*
	 * Private variables
	 */
	
	private XNode rootXNode;
	
	//Current load map
	private HashMap loadLevelMap = new HashMap();
	
	/*
	 * Leaf constants
	 */
	
	//General config
	private static final int DESTROY_LOAD_LEVEL_NOTIFICATION = 0;
	/**
	 * Property indexes inside the general section (section 0), in the order getRootTemplate fills
	 * them.
	 */
	private static final int DESTROY_LOAD_LEVEL_RESPONSE_DELAY = 1;
	
	private static final int NUMBER_OF_GENERAL_CONFIG = 2;
	
	//Load level properties
	private static final int APPLICATION_ID = 0;
	/**
	 * Property indexes inside each row of the reported load level list (section 1).
	 */
	private static final int LOAD_LEVEL = 1;
	
	//loadLevelStrings
	private String[] loadLevelStrings = {"LOAD_LEVEL_NORMAL", "LOAD_LEVEL_OVERLOAD", "LOAD_LEVEL_SEVERE_OVERLOAD"};
	
	/**
	 * The load level labels are indexed by TpLoadLevel value, so index 0 is shown for value 0, and
	 * so on.
	 */
	private static final int NUMBER_OF_LOAD_LEVEL_PROPERTIES = 2;
	
	//destroyLoadStrings
	private String[] destroyLoadStrings = {"Successful", "Fail - don't respond", "Fail - with exception"};
	
	//Constants for report properties
	private static final int REPORT_SEND = 0;
	/**
	 * Property indexes inside the report section (section 2), matching the order of the pCount++
	 * steps in getRootTemplate.
	 */
	private static final int REPORT_SERVICE_ID = 1;
	private static final int REPORT_POSTFIX = 2;
	private static final int REPORT_LOAD_LEVEL = 3;
	
	private static final int NUMBER_OF_REPORT_PROPERTIES = 4;
	
	/*
	 * Container constants
	 */
	
	//Constants for Load levels
	public static final int LOAD_LEVELS = 0;
	
	//Constants for ServiceID
	public static final int CHANGE_LOAD_LEVELS = 1;
	
	/**
	 * LoadManagers added by registerLoadManager; entries are removed when a call on them throws.
	 */
	private List loadManagers = new LinkedList();
	
	
	/*
	 * Setup choices
	 */
	private XChoice[] loadLevelChoices() {
		// Each choice pairs a label with its array index as a string, for example
		// "LOAD_LEVEL_OVERLOAD" with "1", so the stored int value is that index.
		XChoice[] result = new XChoice[loadLevelStrings.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = new XChoice(loadLevelStrings[i], Integer.toString(i));
		}
		return result;
	}
	
	/**
	 * Same label-to-index scheme; the chosen index goes to LoadControlMonitor as the destroy
	 * outcome.
	 */
	private XChoice[] destroyLoadChoices() {
		XChoice[] result = new XChoice[destroyLoadStrings.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = new XChoice(destroyLoadStrings[i], Integer.toString(i));
		}
		return result;
	}
	
	/**
	 * Standard config stuff
	 */

	@Override
	protected String getId() {
		return "Parlay - Load Control Config";
	}

	@Override
	protected String getDescription() {
		return "Load Control configuration for XTE Parlay Module";
	}

	@Override
	protected void refreshReadOnlyInfo(XNode rootXNode) {
		__.arrive(this, "refreshReadOnlyInfo");
		
		//Read the current loadLevelMap
		loadLevelMap = LoadHandler.getLoadLevelMap();
		
		//Get a iterator for the map
		Iterator it = loadLevelMap.entrySet().iterator();
		
		//Set "pointers" to the correct element in the config
		int k = 0;
		// Section 1 is the reported load level list; it has a fixed-length child policy, so rows
		// come only from this method.
		XNode loadLevelNode = rootXNode.children[1];
		//Start from an empty list so each refresh rebuilds it from the current map
		loadLevelNode.children = new XNode[0];
		
		//Loop through the map and add children and fill in info
		while (it.hasNext()) {
	        // Each entry maps a client application id (String key) to its TpLoadLevel.
	        Map.Entry entry = (Map.Entry)it.next();
	        
		    //Add a child to the list
		    XNodeUtils.addChildToEnd(loadLevelNode);

		    //Fill in the info
		    XNode node = loadLevelNode.children[k++];
		    XNodeUtils.appendInfo(node.properties[APPLICATION_ID], (String)entry.getKey());
		    // The TpLoadLevel value indexes loadLevelStrings, so a value of 2 is shown as
		    // "LOAD_LEVEL_SEVERE_OVERLOAD".
		    XNodeUtils.appendInfo(node.properties[LOAD_LEVEL], loadLevelStrings[((TpLoadLevel)entry.getValue()).value()]);
	    }
		

		//Update the changing serviceID choices
		it = loadManagers.iterator();
		// Every manager overwrites the same choices array, so the last manager that answers
		// decides which service IDs can be picked.
		while (it.hasNext()) {
			LoadManager loadManager = (LoadManager) it.next();
			try {
				rootXNode.children[2].properties[REPORT_SERVICE_ID].choices = updateServiceIDChoices(loadManager);
			} catch (Exception ex) {
				__.error(this, "Error while refreshing configuration", ex);
				// Removing through the iterator keeps the loop valid while dropping the manager
				// that threw.
				it.remove();
			}
		}
		
		__.depart(this, "refreshReadOnlyInfo");
	}

	@Override
	protected boolean configUpdated(XNode rootXNode) {
		__.arrive(this, "configUpdated");
		// The tree is kept so later calls on this object see the committed values.
		this.rootXNode = rootXNode;
		boolean validConfig = true;
		
		//If the send notification button was pressed we send one loadLevelNotification
		String serviceId = serviceIDStrings[rootXNode.children[2].properties[REPORT_SERVICE_ID].value.anInt()];
        // Nothing is sent when the chosen service ID is the empty string or when Send is
        // unchecked.
        if ((serviceId.length() > 0) && (rootXNode.children[2].properties[REPORT_SEND].value.aBoolean())) {
			Iterator iterator = loadManagers.iterator();
			if (!iterator.hasNext()) {
				__.warning(this, "There is no active LoadNotification");
			}
			while (iterator.hasNext()) {
				LoadManager loadManager = (LoadManager) iterator.next();
				try {
					//Create the false postfix
					String postfix = rootXNode.children[2].properties[REPORT_POSTFIX].value.aString();
					String notifiedServiceId = serviceId;
					// An empty postfix sends the bare service ID; otherwise a slash is inserted,
					// so "P_CC/1234" plus "XTE" becomes "P_CC/1234/XTE".
					if (!"".equals(postfix)) {
						notifiedServiceId = serviceId + "/" + postfix;
					}
					
					// The load level choice index is passed straight through as the int load
					// level.
					loadManager.sendLoadLevelNotification(notifiedServiceId, rootXNode.children[2].properties[REPORT_LOAD_LEVEL].value.anInt());
				} catch (Exception ex) {
					__.error(this, "Error while updating configuration", ex);
					iterator.remove();
				}
			}
			
			// Resetting Send, the service ID and the load level means a later commit sends nothing
			// unless Send is checked again.
			rootXNode.children[2].properties[REPORT_SEND].value.aBoolean(false);
			rootXNode.children[2].properties[REPORT_SERVICE_ID].value.anInt(0);
			rootXNode.children[2].properties[REPORT_LOAD_LEVEL].value.anInt(0);
        }
		
		//Inform the DestroyLoadLevelNotification option that it has been updated
		LoadControlMonitor.setDestroyLoadLevelNotificationOutcome(rootXNode.children[LOAD_LEVELS].properties[DESTROY_LOAD_LEVEL_NOTIFICATION].value.anInt());
		// The delay is stored in the monitor together with the outcome; the property's default is
		// 5000.
		LoadControlMonitor.setDestroyLoadLevelNotificationResponseDelay(rootXNode.children[LOAD_LEVELS].properties[DESTROY_LOAD_LEVEL_RESPONSE_DELAY].value.anInt());
		
		//Update static information
		refreshReadOnlyInfo(rootXNode);
		
		__.depart(this, "configUpdated");
		return validConfig;
	}
	
	/**
	 * Managers added here are used by the next commit and the next refresh.
	 */
	public void registerLoadManager(LoadManager loadManager) {
		__.arrive(this, "registerLoadManager");
		loadManagers.add(loadManager);
		__.depart(this, "registerLoadManager");
	}
	
	/**
	 * Section order must match the indexes used elsewhere: 0 for general, 1 for the load level
	 * list and 2 for the report.
	 */
	public static final String[] sections = {"General configuration", "Current reported load levels", "Report net load level"};
	
	//Constants for ChangingLoadLevel
	public static String[] serviceIDStrings = {""};
	
	/**
	 * Builds the initial choices from the static array, which holds just the empty string until a
	 * manager has been queried.
	 */
	private XChoice[] serviceIDChoices() {
		XChoice[] result = new XChoice[serviceIDStrings.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = new XChoice(serviceIDStrings[i], Integer.toString(i));
		}
		return result;
	}
	
	private XChoice[] updateServiceIDChoices(LoadManager loadManager) {
		// Replaces the shared static array, which configUpdated then indexes with the chosen
		// service ID.
		serviceIDStrings = loadManager.getLoadEnabledServices();
		XChoice[] result = new XChoice[serviceIDStrings.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = new XChoice(serviceIDStrings[i], Integer.toString(i));
		}
		return result;
	}	

	@Override
	protected XNode getRootTemplate() {
		XNode rootTemplate = newSectionsXNode(sections);
		rootTemplate.description = "Load Control Config";
		int pCount = 0;
		
		/***********************
		 * General configuration
		 ***********************/
		XNode genConfig = newXNode(NUMBER_OF_GENERAL_CONFIG);
		// pCount++ both names the property and moves on, so pCount - 1 refers to the property just
		// named.
		genConfig.properties[pCount++].name = "destroyLoadLevelNotification outcome";
		genConfig.properties[pCount - 1].choices = destroyLoadChoices();
		genConfig.properties[pCount - 1].value.anInt(0);
		genConfig.properties[pCount - 1].description = "Choose outcome of destroyLoadLevelNotification outcome";
		
		genConfig.properties[pCount++].name = "Response Delay";
		genConfig.properties[pCount - 1].value.anInt(5000);
		genConfig.properties[pCount - 1].description = "If fail - don't respond is chosen this will be the time the manager is locked. Useful if time is configured longer than CORBA-timeout etc.";
		

		/************************************
		 * Current reported load levels list
		 ************************************/
		pCount = 0;
		XNode listItem = newXNode(NUMBER_OF_LOAD_LEVEL_PROPERTIES);
		listItem.properties[pCount++].name = "Client Application ID";
		listItem.properties[pCount - 1].value.info(XNodeUtils.newXInfoStringList());
		listItem.properties[pCount - 1].description = "The client application id";
		
		listItem.properties[pCount++].name = "Load Level";
		listItem.properties[pCount - 1].value.info(XNodeUtils.newXInfoStringList());
		listItem.properties[pCount - 1].description = "The load level reported for the corresponding client application id";
		
		// Empty list with one row template; rows are added only by refreshReadOnlyInfo.
		XNode list = newXNodeWithOneChildType(0, "");
		list.description = "List of load levels reported per application id.";
		list.childTemplates[0] = listItem;
		list.childPolicy = XNodeChildPolicy.FIXED_LENGTH;
		
		/************************************
		 * Report net load level
		 ************************************/
		pCount = 0;
		XNode reportXNode = newXNode(NUMBER_OF_REPORT_PROPERTIES);
		reportXNode.description = "This feature is used to simulate gateway overload on a per service basis. The signature will be loadLevelNotification(ServiceID, LoadLevel). The postfix part was added in order to test behavior with non-parlay compliant service ids.";
		reportXNode.properties[pCount++].name = "Send";
		reportXNode.properties[pCount - 1].value.aBoolean(false);
		reportXNode.properties[pCount - 1].description = "Choose whether to send loadLevelNotification on commit";
		
		reportXNode.properties[pCount++].name = "Service ID";
		// Choices come from the service IDs known when the template is built; refreshReadOnlyInfo
		// replaces them later.
		reportXNode.properties[pCount - 1].choices = serviceIDChoices();
		reportXNode.properties[pCount - 1].value.anInt(0);
		reportXNode.properties[pCount - 1].description = "The Service ID for used in loadLevelNotification.";
		
		//REPORT_POSTFIX
		reportXNode.properties[pCount++].name = "Postfix";
		reportXNode.properties[pCount - 1].value.aString("");
		reportXNode.properties[pCount - 1].description = "This value will be used as postfix on the Service ID. For example, with Service ID P_CC/1234 and postfix XTE " +
				"the string sent in loadLevelNotification will be P_CC/1234/XTE. Note! The slash is added automatically.";
		
		//REPORT_LOAD_LEVEL
		reportXNode.properties[pCount++].name = "Load level";
		reportXNode.properties[pCount - 1].choices = loadLevelChoices();
		reportXNode.properties[pCount - 1].value.anInt(0);
		reportXNode.properties[pCount - 1].description = "The load level";
		
		// Child template positions are the section indexes that the rest of the class reads.
		rootTemplate.childTemplates[0] = genConfig;
		rootTemplate.childTemplates[1] = list;
		rootTemplate.childTemplates[2] = reportXNode;
		
		return rootTemplate;
	}
}
