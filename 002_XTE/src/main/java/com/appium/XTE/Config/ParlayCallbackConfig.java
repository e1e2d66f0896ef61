/*
 * Groups the callback configurations of ten Parlay APIs into one list in the editor. Each list
 * entry is a choice node: the user picks an API, whose own config object supplies the template
 * placed as the entry's first child. refreshReadOnlyInfo and configUpdated find which API an entry
 * holds by comparing that child's description with each config's root template description. They
 * then write the config's id into the entry's Name property and delegate to that config. Because
 * of this matching, every API config must use a distinct root description.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XNode;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;

import java.util.Hashtable;
import java.util.LinkedList;

/**
 * Properties that can be configured shown or removed in the Parlay Callback view of the editor
 */
public class ParlayCallbackConfig extends XNodeConfigObject {
	
	// the rootXNode
	private static ParlayCallbackConfig theObject;
	private static XNode rootXNode;
	
	/**
	 * One object per API type, obtained when this config is created and used for both building
	 * templates and applying updates.
	 */
	private CallControlConfig callControlConfig = CallControlConfig.getInstance();
	private MultiPartyCallControlConfig multiPartyCallControlConfig = MultiPartyCallControlConfig.getInstance();
	private UserInteractionConfig userInteractionConfig = UserInteractionConfig.getInstance();
	
	private UserLocationConfig userLocationConfig = UserLocationConfig.getInstance();
	private UserLocationCamelConfig userLocationCamelConfig = UserLocationCamelConfig.getInstance();
	private UserLocationEmergencyConfig userLocationEmergencyConfig = UserLocationEmergencyConfig.getInstance();
	private UserStatusConfig userStatusConfig = UserStatusConfig.getInstance();
	
	private ChargingConfig chargingConfig = ChargingConfig.getInstance();
	private MessagingConfig messagingConfig = MessagingConfig.getInstance();
	private TermCapConfig termCapConfig = TermCapConfig.getInstance();
	
	private static Hashtable routeReqTable;
	private boolean initiated = false;
	
	// API templates
	private final int
	CALL_CONTROL_CONFIG = 0,
	MULTI_PARTY_CALL_CONTROL_CONFIG = 1,
	USER_INTERACTION_CONFIG = 2,
	USER_LOCATION_CONFIG = 3,
	USER_LOCATION_CAMEL_CONFIG = 4,
	USER_LOCATION_EMERGENCY_CONFIG = 5,
	USER_STATUS_CONFIG = 6,
	CHARGING_CONFIG = 7,
	MESSAGING_CONFIG = 8,
	TERMINAL_CAPABILITIES_CONFIG = 9;
		
	/**
	 * Created on the first call and returned unchanged afterwards; the private constructor leaves
	 * this as the only way to get an instance.
	 */
	public static ParlayCallbackConfig getInstance() {
		if (theObject == null) {
			theObject = new ParlayCallbackConfig();
		}
		return theObject;
	}
	
	private ParlayCallbackConfig() {
		
	}

	/**
	 * Walks every API entry. The Name property is first set to the child's description and is
	 * replaced by the config id only when a known API matches, so an unmatched entry keeps showing
	 * its description.
	 */
	protected void refreshReadOnlyInfo(XNode rootXNode) {
		if (rootXNode.children != null) {
			for (int i = 0; i < rootXNode.children.length; i++) {
				XNode tmpNode = rootXNode.children[i];
				tmpNode.properties[0].value.data(tmpNode.children[0].description);
				// The checks run in a fixed order and the first equal description wins; the
				// matched config then refreshes the chosen API subtree itself.
				if (tmpNode.children[0].description.equals(callControlConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(callControlConfig.getId());
					callControlConfig.refreshReadOnlyInfo(tmpNode.children[0]);	
				} else if (tmpNode.children[0].description.equals(multiPartyCallControlConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(multiPartyCallControlConfig.getId());
					multiPartyCallControlConfig.refreshReadOnlyInfo(tmpNode.children[0]);
				} else if (tmpNode.children[0].description.equals(userInteractionConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(userInteractionConfig.getId());
					userInteractionConfig.refreshReadOnlyInfo(tmpNode.children[0]);
				} else if (tmpNode.children[0].description.equals(userLocationConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(userLocationConfig.getId());
					userLocationConfig.refreshReadOnlyInfo(tmpNode.children[0]);
				} else if (tmpNode.children[0].description.equals(userLocationCamelConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(userLocationCamelConfig.getId());
					userLocationCamelConfig.refreshReadOnlyInfo(tmpNode.children[0]);
				} else if (tmpNode.children[0].description.equals(userLocationEmergencyConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(userLocationEmergencyConfig.getId());
					userLocationEmergencyConfig.refreshReadOnlyInfo(tmpNode.children[0]);
				} else if (tmpNode.children[0].description.equals(userStatusConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(userStatusConfig.getId());
					userStatusConfig.refreshReadOnlyInfo(tmpNode.children[0]);
				} else if (tmpNode.children[0].description.equals(chargingConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(chargingConfig.getId());
					chargingConfig.refreshReadOnlyInfo(tmpNode.children[0]);
				} else if (tmpNode.children[0].description.equals(messagingConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(messagingConfig.getId());
					messagingConfig.refreshReadOnlyInfo(tmpNode.children[0]);
				} else if (tmpNode.children[0].description.equals(termCapConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(termCapConfig.getId());
					termCapConfig.refreshReadOnlyInfo(tmpNode.children[0]);
				}
			}
		}
	}
	
	protected String getId() {
		return "Parlay Callback Configuration";
	}
	
	protected String getDescription() {
		return "";
	}
	
	/**
	 * A list node whose single child type is the Parlay API choice. CALL_CONTROL_CONFIG, which is
	 * 0, is used both as the first argument and as the index of that one child template.
	 */
	public XNode getRootTemplate() {
		XNode template = newXNodeWithOneChildType(CALL_CONTROL_CONFIG, "Parlay API", "The Parlay API holds the callback configurations");
		template.childTemplates[CALL_CONTROL_CONFIG] = getParlayAPITemplate();
		template.description = "The Parlay API holds the callback configurations";
		return template;
	}
	
	/**
	 * The ten choice labels are the configs' ids, stored at the API constants, and the child
	 * templates are filled at the same indexes, so a label and its template share a position. The
	 * array size of 10 has to grow with any new API constant.
	 */
	protected XNode getParlayAPITemplate() {
		String[] templateTypes = new String[10];
		templateTypes[CALL_CONTROL_CONFIG] = callControlConfig.getId();
		templateTypes[MULTI_PARTY_CALL_CONTROL_CONFIG] = multiPartyCallControlConfig.getId();
		templateTypes[USER_INTERACTION_CONFIG] = userInteractionConfig.getId();
		templateTypes[USER_LOCATION_CONFIG] = userLocationConfig.getId();
		templateTypes[USER_LOCATION_CAMEL_CONFIG] = userLocationCamelConfig.getId();
		templateTypes[USER_LOCATION_EMERGENCY_CONFIG] = userLocationEmergencyConfig.getId();
		templateTypes[USER_STATUS_CONFIG] = userStatusConfig.getId();
		templateTypes[CHARGING_CONFIG] = chargingConfig.getId();
		templateTypes[MESSAGING_CONFIG] = messagingConfig.getId();
		templateTypes[TERMINAL_CAPABILITIES_CONFIG] = termCapConfig.getId();
		
		XNode template = newChoiceXNode(1, "Parlay API", templateTypes);
		template.description = "Chose the Parlay API which the callbacks shall be configured for";
		// The single property is the entry's key, Name. It starts empty and is overwritten with
		// the chosen API's id on every refresh and update.
		template.properties[0].name = "Name";
		template.properties[0].value.data("");
		template.properties[0].key = true;	
 		template.childTemplates[CALL_CONTROL_CONFIG] = callControlConfig.getRootTemplate();
 		template.childTemplates[MULTI_PARTY_CALL_CONTROL_CONFIG] = multiPartyCallControlConfig.getRootTemplate();
 		template.childTemplates[USER_INTERACTION_CONFIG] = userInteractionConfig.getRootTemplate();
 		template.childTemplates[USER_LOCATION_CONFIG] = userLocationConfig.getRootTemplate();
 		template.childTemplates[USER_LOCATION_CAMEL_CONFIG] = userLocationCamelConfig.getRootTemplate();
 		template.childTemplates[USER_LOCATION_EMERGENCY_CONFIG] = userLocationEmergencyConfig.getRootTemplate();
 		template.childTemplates[USER_STATUS_CONFIG] = userStatusConfig.getRootTemplate();
 		template.childTemplates[CHARGING_CONFIG] = chargingConfig.getRootTemplate();
 		template.childTemplates[MESSAGING_CONFIG] = messagingConfig.getRootTemplate();
 		template.childTemplates[TERMINAL_CAPABILITIES_CONFIG] = termCapConfig.getRootTemplate();
 		
		return template;
	}
	
	/**
	 * Rejects the whole list on the first duplicate API or unknown description and returns false
	 * at once; entries before that point have already been applied to their configs. Stores the
	 * node only when every entry succeeded.
	 */
	protected boolean configUpdated(XNode rootXNode) {
		boolean result = true;
		// parlay api
		if (rootXNode.children != null) {
			LinkedList list = new LinkedList();
			for (int i = 0; i < rootXNode.children.length; i++) {
				XNode tmpNode = rootXNode.children[i];
				// test so that it's not possible to add the same callback config twice
				if (list.contains(tmpNode.children[0].description)) {
					setStatusDescription("Not possible to configure callbacks for more than one API of the same type");
					return false;
				}
				// The description is recorded before the API dispatch, so a later entry of the
				// same type is caught even if this one fails.
				list.add(tmpNode.children[0].description);
				// callControl
				if (tmpNode.children[0].description.equals(callControlConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(callControlConfig.getId());
					// result is combined for each child, so after the loop it is false if any
					// API entry failed.
					result &= callControlConfig.configUpdated(tmpNode.children[0]);	
				} else if (tmpNode.children[0].description.equals(multiPartyCallControlConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(multiPartyCallControlConfig.getId());
					// Unlike &&, &= evaluates its right side even when result is already false, so
					// each later entry's configUpdated still runs after an earlier failure.
					result &= multiPartyCallControlConfig.configUpdated(tmpNode.children[0]);
				} else if (tmpNode.children[0].description.equals(userInteractionConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(userInteractionConfig.getId());
					result &= userInteractionConfig.configUpdated(tmpNode.children[0]);
				} else if (tmpNode.children[0].description.equals(userLocationConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(userLocationConfig.getId());
					result &= userLocationConfig.configUpdated(tmpNode.children[0]);
				} else if (tmpNode.children[0].description.equals(userLocationCamelConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(userLocationCamelConfig.getId());
					result &= userLocationCamelConfig.configUpdated(tmpNode.children[0]);
				} else if (tmpNode.children[0].description.equals(userLocationEmergencyConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(userLocationEmergencyConfig.getId());
					result &= userLocationEmergencyConfig.configUpdated(tmpNode.children[0]);
				} else if (tmpNode.children[0].description.equals(userStatusConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(userStatusConfig.getId());
					result &= userStatusConfig.configUpdated(tmpNode.children[0]);
				} else if (tmpNode.children[0].description.equals(chargingConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(chargingConfig.getId());
					result &= chargingConfig.configUpdated(tmpNode.children[0]);
				} else if (tmpNode.children[0].description.equals(messagingConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(messagingConfig.getId());
					result &= messagingConfig.configUpdated(tmpNode.children[0]);
				} else if (tmpNode.children[0].description.equals(termCapConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(termCapConfig.getId());
					result &= termCapConfig.configUpdated(tmpNode.children[0]);
				}  else {
					setStatusDescription("Invalid children description");
					return false;
				}
			} // for (int i = 0; i < rootXNode.children.length; i++)
		} // if (rootXNode.children != null)
		// A null child list leaves result true, so such a tree is also stored.
		if (result) {
			this.rootXNode = rootXNode;	
		}
		
		return result;
	}

}
