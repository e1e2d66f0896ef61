/*
 * Builds the SIP scenario configuration tree from twelve per-scenario config singletons and passes
 * edits back to them. getRootTemplate creates two sections: service numbers (a voice XML flag plus
 * a list of numbers) and scenarios, where each entry is a choice among the twelve scenario
 * templates. configUpdated sends the service-number section to the MediaServerMonitor. It then
 * matches each scenario entry to its config object by the root template description of the chosen
 * child, rejects duplicate and unknown types, and keeps the tree only if every part succeeds.
 * refreshReadOnlyInfo walks the same entries in the same way, and initialize calls initiate on
 * each of the twelve objects.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.XTE.Monitors.MediaServerMonitor;

import java.util.LinkedList;
import java.util.Vector;

public class SIPScenariosConfig extends XNodeConfigObject {

	/**
	 * Single shared instance, created on the first getInstance call and returned on every later
	 * one.
	 */
	private static SIPScenariosConfig theObject;
	/**
	 * Last tree accepted by configUpdated; it is static, so it is shared by the class rather than
	 * held per object.
	 */
	private static XNode rootXNode;
	
	/**
	 * Sub-config singletons fetched while this object is constructed. The same instances build the
	 * templates, receive updates and refresh read-only info, so the ids and descriptions they
	 * return must stay consistent across all three uses.
	 */
	private MessageUACConfig messageUACConfig = MessageUACConfig.getInstance();
	private MessageUASConfig messageUASConfig = MessageUASConfig.getInstance();
	private ReferUACConfig referUACConfig = ReferUACConfig.getInstance();
	private ReferUASConfig referUASConfig = ReferUASConfig.getInstance();
	private RegistrantConfig registrantConfig = RegistrantConfig.getInstance();
	private RegistrarConfig registrarConfig = RegistrarConfig.getInstance();
	private SubscribeConfig subscribeConfig = SubscribeConfig.getInstance();
	private NotifyConfig notifyConfig = NotifyConfig.getInstance();
	private UACConfig uacConfig = UACConfig.getInstance();
	private UASConfig uasConfig = UASConfig.getInstance();
	private GenericConfig genericConfig = GenericConfig.getInstance();
	private MediaServerConfig mediaServerConfig = MediaServerConfig.getInstance();
	
	// Scenarios templates
	private final int UAC_CONFIG = 0;
	/**
	 * Each constant is a slot in both the choice type-name array and the choice node's
	 * childTemplates, so slot i of both arrays describes the same scenario.
	 */
	private final int UAS_CONFIG = 1;
	private final int MESSAGE_UAC_CONFIG = 2;
	private final int MESSAGE_UAS_CONFIG = 3;
	private final int REFER_UAC_CONFIG = 4;
	private final int REFER_UAS_CONFIG = 5;
	private final int REGISTRANT_CONFIG = 6;
	private final int REGISTRAR_CONFIG = 7;
	private final int SUBSCRIBE_CONFIG = 8;
	private final int NOTIFY_CONFIG = 9;
	private final int GENERIC_CONFIG = 10;
	private final int MEDIA_SERVER_CONFIG = 11;
	/**
	 * Length of the type-name array, one more than the highest slot index; a new scenario needs a
	 * new index and a larger value here.
	 */
	private final int CONFIG_TEMPLATE_SIZE = 12;
	
	// General Configuration Tree template
	private static final int GENERAL_SERVICE_NUMBERS = 0;
	/**
	 * Positions of the two top-level sections; configUpdated and refreshReadOnlyInfo index them
	 * with the literals 0 and 1, which must agree with these.
	 */
	private static final int GENERAL_SCENARIO_CONFIG = 1;
	
	// Service number template
	private static final int SERVICE_NUMBER = 0;
	/**
	 * Passed as the size to both the service number section node and each list entry node, each of
	 * which then fills properties[0].
	 */
	private static final int SERVICE_NUMBER_CONFIG_SIZE = 1;
	
	/**
	 * Lazily creates the singleton, so the twelve sub-configs are fetched on the first call only.
	 */
	public static SIPScenariosConfig getInstance(){
		if (theObject == null) {
			theObject = new SIPScenariosConfig();
		}
		return theObject;
	}
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private SIPScenariosConfig() {
	}

	
	/**
	 * Returns early when the root or the scenario section has no children array; otherwise it
	 * assumes the root has at least two children. Each entry's Name property first takes the
	 * chosen child's description, then is overwritten with the matching config's id. For example,
	 * a child whose description equals uasConfig's root template description gets
	 * uasConfig.getId() as its name and is refreshed by uasConfig. An entry matching no config
	 * keeps the description as its name.
	 */
	protected void refreshReadOnlyInfo(XNode rootXNode) {
		if (rootXNode.children == null || rootXNode.children[1].children == null) {
			return;
		}
		
		for (int i = 0; i < rootXNode.children[1].children.length; i++) {
			
			XNode tmpNode = rootXNode.children[1].children[i];
			tmpNode.properties[0].value.data(tmpNode.children[0].description);
			
			// The first config whose root template description equals the child's description
			// wins, so these descriptions must differ between configs.
			if (tmpNode.children[0].description.equals(uacConfig.getRootTemplateDescription())) {
				tmpNode.properties[0].value.data(uacConfig.getId());
				uacConfig.refreshReadOnlyInfo(tmpNode.children[0]);
			}
			else if(tmpNode.children[0].description.equals(uasConfig.getRootTemplateDescription())) {
				tmpNode.properties[0].value.data(uasConfig.getId());
				uasConfig.refreshReadOnlyInfo(tmpNode.children[0]);
			}
			else if(tmpNode.children[0].description.equals(messageUACConfig.getRootTemplateDescription())) {
				tmpNode.properties[0].value.data(messageUACConfig.getId());
				messageUACConfig.refreshReadOnlyInfo(tmpNode.children[0]);
			}
			else if(tmpNode.children[0].description.equals(messageUASConfig.getRootTemplateDescription())) {
				tmpNode.properties[0].value.data(messageUASConfig.getId());
				messageUASConfig.refreshReadOnlyInfo(tmpNode.children[0]);
			}
			else if (tmpNode.children[0].description.equals(referUACConfig.getRootTemplateDescription())) {
				tmpNode.properties[0].value.data(referUACConfig.getId());
				referUACConfig.refreshReadOnlyInfo(tmpNode.children[0]);
			}
			else if(tmpNode.children[0].description.equals(referUASConfig.getRootTemplateDescription())) {
				tmpNode.properties[0].value.data(referUASConfig.getId());
				referUASConfig.refreshReadOnlyInfo(tmpNode.children[0]);
			}
			else if(tmpNode.children[0].description.equals(registrantConfig.getRootTemplateDescription())) {
				tmpNode.properties[0].value.data(registrantConfig.getId());
				registrantConfig.refreshReadOnlyInfo(tmpNode.children[0]);
			}
			else if(tmpNode.children[0].description.equals(registrarConfig.getRootTemplateDescription())) {
				tmpNode.properties[0].value.data(registrarConfig.getId());
				registrarConfig.refreshReadOnlyInfo(tmpNode.children[0]);
			}
			else if(tmpNode.children[0].description.equals(subscribeConfig.getRootTemplateDescription())) {
				tmpNode.properties[0].value.data(subscribeConfig.getId());
				subscribeConfig.refreshReadOnlyInfo(tmpNode.children[0]);
			}
			else if(tmpNode.children[0].description.equals(notifyConfig.getRootTemplateDescription())) {
				tmpNode.properties[0].value.data(notifyConfig.getId());
				notifyConfig.refreshReadOnlyInfo(tmpNode.children[0]);
			}
			else if(tmpNode.children[0].description.equals(genericConfig.getRootTemplateDescription())) {
				tmpNode.properties[0].value.data(genericConfig.getId());
				genericConfig.refreshReadOnlyInfo(tmpNode.children[0]);
			}
			else if(tmpNode.children[0].description.equals(mediaServerConfig.getRootTemplateDescription())) {
				tmpNode.properties[0].value.data(mediaServerConfig.getId());
				mediaServerConfig.refreshReadOnlyInfo(tmpNode.children[0]);
			}
		}
	}
	
	protected String getId() {
		return "SIP Scenarios Configuration";
	}

	protected String getDescription() {
		return "";
	}

	/**
	 * Section names are listed in the same order as GENERAL_SERVICE_NUMBERS and
	 * GENERAL_SCENARIO_CONFIG, which index the child templates.
	 */
	public XNode getRootTemplate() {
		String[] templateTypes = { "Service Numbers", "SIP Scenarios" };
		XNode template = newSectionsXNode(templateTypes);
		
		template.childTemplates[GENERAL_SERVICE_NUMBERS] = getServiceNumberTemplate();
		template.childTemplates[GENERAL_SCENARIO_CONFIG] = getScenariosTemplate();
		
		return template;
	}

	/**
	 * The section carries a "Use Voice XML" boolean that defaults to false, and its children
	 * follow the list entry template below.
	 */
	public XNode getServiceNumberTemplate() {
		XNode template = newXNodeWithOneChildType(SERVICE_NUMBER_CONFIG_SIZE,
			"Service Number Configuration", "Service Number Configurations for Media Server Simulations");
		XProperty prop = XNodeUtils.newXProperty("Use Voice XML", "Configure whether to use voice xml or not", true);
		prop.value.aBoolean(false);
		template.properties[0] = prop;
		
		template.childTemplates[SERVICE_NUMBER] = getServiceNumberListTemplate();
		template.description = "Service Number Configuration";
		return template;
	}
	
	/**
	 * Each list entry holds one "Service Number" string that starts empty; configUpdated reads it
	 * back with aString.
	 */
	public XNode getServiceNumberListTemplate(){
		XNode template = newXNode(SERVICE_NUMBER_CONFIG_SIZE);
		XProperty prop = XNodeUtils.newXProperty("Service Number", "Add service number", true);
		prop.value.aString("");
		template.properties[0] = prop;
		
		return template;
	}
	
	/**
	 * Created with size zero, so the node carries no property of its own, only the scenario choice
	 * as its single child type.
	 */
	public XNode getScenariosTemplate() {
		XNode template = newXNodeWithOneChildType(0,
				"SIP Scenario", "The SIP Scenario configurations");
		
		template.childTemplates[0] = getSIPScenariosTemplate();
		template.description = "The SIP Scenarios configurations";
		return template;
	}

	
	/**
	 * Builds the type names from each config's getId, placed at that config's constant index, so
	 * the user's choice at index i selects childTemplates[i].
	 */
	protected XNode getSIPScenariosTemplate() {
		String[] types = new String[CONFIG_TEMPLATE_SIZE];
		types[UAC_CONFIG] = uacConfig.getId();
		types[UAS_CONFIG] = uasConfig.getId();
		types[MESSAGE_UAC_CONFIG] = messageUACConfig.getId();
		types[MESSAGE_UAS_CONFIG] = messageUASConfig.getId();
		types[REFER_UAC_CONFIG] = referUACConfig.getId();
		types[REFER_UAS_CONFIG] = referUASConfig.getId();
		types[REGISTRANT_CONFIG] = registrantConfig.getId();
		types[REGISTRAR_CONFIG] = registrarConfig.getId();
		types[SUBSCRIBE_CONFIG] = subscribeConfig.getId();
		types[NOTIFY_CONFIG] = notifyConfig.getId();
		types[GENERIC_CONFIG] = genericConfig.getId();
		types[MEDIA_SERVER_CONFIG] = mediaServerConfig.getId();
		
		// One property slot is reserved, then renamed to Name and made the key.
		// refreshReadOnlyInfo and configUpdated write the chosen scenario's id into it, so the
		// entry shows which scenario it holds.
		XNode template = newChoiceXNode(1, "SIP Scenario", types);
		template.description = "Choose the SIP Scenario to configure";
		// For refresh of read only info in key
		template.properties[0].name = "Name";
		template.properties[0].value.data("");
		template.properties[0].key = true;

		template.childTemplates[UAC_CONFIG] = uacConfig.getRootTemplate();
		template.childTemplates[UAS_CONFIG] = uasConfig.getRootTemplate();
		template.childTemplates[MESSAGE_UAC_CONFIG] = messageUACConfig
				.getRootTemplate();
		template.childTemplates[MESSAGE_UAS_CONFIG] = messageUASConfig
				.getRootTemplate();
		template.childTemplates[REFER_UAC_CONFIG] = referUACConfig
				.getRootTemplate();
		template.childTemplates[REFER_UAS_CONFIG] = referUASConfig
				.getRootTemplate();
		template.childTemplates[REGISTRANT_CONFIG] = registrantConfig.getRootTemplate();
		template.childTemplates[REGISTRAR_CONFIG] = registrarConfig.getRootTemplate();
		template.childTemplates[SUBSCRIBE_CONFIG] = subscribeConfig.getRootTemplate();
		template.childTemplates[NOTIFY_CONFIG] = notifyConfig.getRootTemplate();
		template.childTemplates[GENERIC_CONFIG] = genericConfig.getRootTemplate();
		template.childTemplates[MEDIA_SERVER_CONFIG] = mediaServerConfig.getRootTemplate();

		return template;
	}

	/**
	 * Validates and applies the whole tree, returning false as soon as any check or sub-config
	 * update fails.
	 */
	@Override
	protected boolean configUpdated(XNode rootXNode) {
		boolean result = true;
		Vector<String> v = new Vector<String>();
		// The voice XML flag reaches the monitor before any scenario is checked, so it is applied
		// even when the update later returns false.
		MediaServerMonitor.getInstance().setUseVoiceXML(new Boolean(rootXNode.children[0].properties[0].value.aBoolean()));
		// When the service number section has no children array, setServiceNumbers is not called
		// and the monitor keeps its previous numbers.
		if (rootXNode.children[0].children != null) {
			for (int i = 0; i < rootXNode.children[0].children.length; i++) {
				String s = rootXNode.children[0].children[i].properties[0].value.aString();
				v.add(s);
			}
			MediaServerMonitor.getInstance().setServiceNumbers(v);
		}
		if (rootXNode.children[1].children != null) {

			LinkedList list = new LinkedList();
			for (int i = 0; i < rootXNode.children[1].children.length; i++) {
				
				XNode tmpNode = rootXNode.children[1].children[i];
				
				// The list records each chosen scenario description. For example, with two UAC
				// entries, the second one fails the whole update, although the first has already
				// been passed to uacConfig.configUpdated.
				if (list.contains(tmpNode.children[0].description)) {
					setStatusDescription("Not possible to configure scenarios for more than one API of the same type");
					return false;
				}
				list.add(tmpNode.children[0].description);
				
				// The entry is named with the config's id before delegating; a false return from
				// the sub-config stops the loop and leaves the static tree unchanged.
				if (tmpNode.children[0].description.equals(uacConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(uacConfig.getId());
					if (!uacConfig.configUpdated(tmpNode.children[0])) return false;
				}
				else if(tmpNode.children[0].description.equals(uasConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(uasConfig.getId());
					if (!uasConfig.configUpdated(tmpNode.children[0])) return false;
				}
				else if(tmpNode.children[0].description.equals(messageUACConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(messageUACConfig.getId());
					if (!messageUACConfig.configUpdated(tmpNode.children[0])) return false;
				}
				else if(tmpNode.children[0].description.equals(messageUASConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(messageUASConfig.getId());
					if (!messageUASConfig.configUpdated(tmpNode.children[0])) return false;
				}
				else if (tmpNode.children[0].description.equals(referUACConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(referUACConfig.getId());
					if (!referUACConfig.configUpdated(tmpNode.children[0])) return false;
				}
				else if(tmpNode.children[0].description.equals(referUASConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(referUASConfig.getId());
					if (!referUASConfig.configUpdated(tmpNode.children[0])) return false;
				}
				else if(tmpNode.children[0].description.equals(registrantConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(registrantConfig.getId());
					if (!registrantConfig.configUpdated(tmpNode.children[0])) return false;
				}
				else if(tmpNode.children[0].description.equals(registrarConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(registrarConfig.getId());
					if (!registrarConfig.configUpdated(tmpNode.children[0])) return false;
				}
				else if(tmpNode.children[0].description.equals(subscribeConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(subscribeConfig.getId());
					if (!subscribeConfig.configUpdated(tmpNode.children[0])) return false;
				}
				else if(tmpNode.children[0].description.equals(notifyConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(notifyConfig.getId());
					if (!notifyConfig.configUpdated(tmpNode.children[0])) return false;
				}
				else if(tmpNode.children[0].description.equals(genericConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(genericConfig.getId());
					if (!genericConfig.configUpdated(tmpNode.children[0])) return false;
				}
				else if(tmpNode.children[0].description.equals(mediaServerConfig.getRootTemplateDescription())) {
					tmpNode.properties[0].value.data(mediaServerConfig.getId());
					if (!mediaServerConfig.configUpdated(tmpNode.children[0])) return false;
				}
				else {
					// Reached when the chosen child's description matches none of the twelve
					// configs.
					setStatusDescription("Invalid children description");
					return false;
				}
			}			
		}
		// Every failure returns earlier, so result is still true here and the accepted tree is
		// stored.
		if (result) {
			SIPScenariosConfig.rootXNode = rootXNode;
		}	
		
		return result;
	}
	
	/**
	 * Calls initiate on each sub-config in the same order as the template indices.
	 */
	public void initialize() {
		uacConfig.initiate();
		uasConfig.initiate();
		messageUACConfig.initiate();
		messageUASConfig.initiate();
		referUACConfig.initiate();
		referUASConfig.initiate();
		registrantConfig.initiate();
		registrarConfig.initiate();
		subscribeConfig.initiate();
		notifyConfig.initiate();
		genericConfig.initiate();
		mediaServerConfig.initiate();
	}
	
}
