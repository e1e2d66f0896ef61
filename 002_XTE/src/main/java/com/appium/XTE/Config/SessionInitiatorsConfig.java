/*
 * Builds and distributes configuration for the session initiators registered in
 * SessionInitiatorMain. The root template has a defaults section (two address patterns and an
 * address length), followed by one section per initiator at index i+1 for initiator i. Each of
 * those sections holds either that initiator's config object template or an empty NoConfigData
 * placeholder. configUpdated hands each section to its config object through distributeData,
 * stores the tree, then notifies every initiator. refreshReadOnlyInfo fills in read-only data and
 * reapplies the whole config when the initiator count changes, and the address getters read the
 * stored tree.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.OptionalXNodeHolder;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XNodeHolder;
import com.appium.Basement.Def.XNodeSyntaxErrorException;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.Log.__;
import com.appium.XTE.SessionInitiators.AbstractSessionInitiator;
import com.appium.XTE.SessionInitiators.SessionInitiatorMain;

public class SessionInitiatorsConfig extends XNodeConfigObject {

	private static SessionInitiatorsConfig theObject;
	/**
	 * Initiator count seen at the last refresh; it starts at 0, so the first refresh with any
	 * initiators reapplies the config.
	 */
	private static int currentNbrOfConfigs;

	/**
	 * Last accepted tree; the address getters dereference it, so they need a successful
	 * configUpdated first.
	 */
	private XNode rootXNode;
	
	private SessionInitiatorMain sessionInitiatorMain = SessionInitiatorMain.getInstance();

	public static SessionInitiatorsConfig getInstance() {
		if (theObject == null) {
			theObject = new SessionInitiatorsConfig();
		}

		return theObject;
	}

	protected String getId() {
		return "Session Initiators Config";
	}

	protected String getDescription() {
		return "Configuration for Traffic Generator ";
	}

	/**
	 * Initiator i maps to child i+1 because child 0 is the defaults section. A syntax error from
	 * one config object is logged, and the loop goes on to the next initiator.
	 */
	protected void refreshReadOnlyInfo(XNode rootXNode) {
		// Loop through initiators
		AbstractSessionInitiator[] initiators = sessionInitiatorMain.getSessionInitiators();
		for (int i = 0; i < initiators.length; i++) {
			try {
				XNodeConfigObject obj = initiators[i].getConfigObject();
				if (obj != null) {
					obj.fillInReadOnlyInfo(rootXNode.children[i + 1]);
				}
			} catch (XNodeSyntaxErrorException ex) {
				__.info(this, "Failed to refresh config object", ex);
			}
		}
		
		// If the number of session initiators have changed set the config again
		int newNbrOfConfigs = sessionInitiatorMain.getNoOfSessionInitiators();
		// A changed count means the section layout no longer matches, so the tree is pushed
		// through configUpdated again before the new count is recorded.
		if (currentNbrOfConfigs != newNbrOfConfigs) {
			this.configUpdated(rootXNode);
			currentNbrOfConfigs = newNbrOfConfigs;
		}
	}

	@Override
	protected boolean configUpdated(XNode rootXNode) {
		// distributeData already stores the tree when valid; the assignment below repeats it
		// before the initiators are told to reload.
		boolean success = distributeData(rootXNode, false);
		
		if (success) {
			this.rootXNode = rootXNode;
			
			// Also set the config objects in the initiators that use those
			AbstractSessionInitiator[] initiators = sessionInitiatorMain.getSessionInitiators();
			for (int i = 0; i < initiators.length; i++) {
				initiators[i].configUpdated();
			}
		}
		
		return success;
	}

	/**
	 * Distributes the configuration to the session initiators that expose a
	 * configuration object.
	 * 
	 * @param rootXNode
	 * @param automatic
	 *            currently unused
	 * @return true if successful
	 */
	private boolean distributeData(XNode rootXNode, boolean automatic) {
		boolean dataValid = true;

		__.debugClass(theObject, "Distributing configuration to initiators with config objects");

		// Only initiators with a config object take part. Each section is replaced by the holder's
		// value even when setRootXNode2 reports failure. A syntax error is logged as a bug but
		// leaves dataValid unchanged, so it does not fail the update.
		for (int i = 0; i < sessionInitiatorMain.getNoOfSessionInitiators(); i++) {
			AbstractSessionInitiator sessionInitiator = sessionInitiatorMain.getSessionInitiator(i);
			if (sessionInitiator.getConfigObject() != null) {
				XNodeHolder xNodeHolder = new XNodeHolder();
				__.debugClass(theObject, "Updating configuration for "
						+ sessionInitiator.getName());
	
				try {
					// Get the data for each session initiator and store new data
					boolean success = sessionInitiator.getConfigObject().setRootXNode2(
							0, rootXNode.children[i + 1],
							xNodeHolder,
							new OptionalXNodeHolder(), false);
					
					// Store the new value if any
					rootXNode.children[i + 1] = xNodeHolder.value;
					
					if (!success) {
						dataValid = false;
					}
				} catch (XNodeSyntaxErrorException ex) {
					__.bug(this, "The config object exposed for initiator "
							+ sessionInitiator.getName() + " contains errors.", ex);
				}
			}
	
		}

		if (dataValid) {
			this.rootXNode = rootXNode;
		}	
	
		return dataValid;
	}

	protected XNode getRootTemplate() {
		
		// One section per initiator plus one for the defaults. The names are written into the
		// array after the node is created, with the defaults label at index 0.
		String[] sections = new String[sessionInitiatorMain.getNoOfSessionInitiators() + 1];
		XNode rootTemplate = newSectionsXNode(sections);
		sections[0] = "Default numbers (for all initiators below)";
		for (int i = 0; i < sessionInitiatorMain.getNoOfSessionInitiators(); i++) {
			sections[i + 1] = sessionInitiatorMain.getSessionInitiator(i).getName();
		}
		rootTemplate.description = "This page contains configuration for the session initiators.";
		rootTemplate.childTemplates[0] = getDefaultSettingsTemplate();

		for (int i = 0; i < sessionInitiatorMain.getNoOfSessionInitiators(); i++) {
			
			rootTemplate.childTemplates[i + 1] = getImplementationTemplate(i);
			// The NoConfigData title marks the placeholder; its type name is blanked so the
			// section offers no named choice.
			if (rootTemplate.childTemplates[i+1].childrenTitle.equals("NoConfigData")) {
				// Make a choice of string empty
				// This is only done for NoConfigData template
				rootTemplate.childTemplateTypes[i + 1] = "";
			}
		}
		
		return rootTemplate;

	}
	
	private XNode getNoConfigDataTemplate() {
		XNode template = newXNode(0);
		template.childrenTitle = "NoConfigData";
		return template;
	}
	
	/**
	 * Returns a template that has either the configuration object as child or a
	 * template with "No config data".
	 * 
	 * @param sessionInitiatorIndex
	 * @return the template for the session initiator
	 */
	private XNode getImplementationTemplate(int sessionInitiatorIndex) {
		AbstractSessionInitiator sessionInitiator = sessionInitiatorMain.getSessionInitiator(sessionInitiatorIndex);
		XNode template;
		if (sessionInitiator.getConfigObject() != null) {
			try {
				template = sessionInitiator.getConfigObject().getTemplate();
				__.debugClass(this, "Adding configuration object "+sessionInitiator.getConfigObject().getClass().getName()+" for implementation of "+sessionInitiator.getName());		
			} catch(XNodeSyntaxErrorException ex1) {
				// If the template cannot be obtained, set the template 
				// to NoConfigData
				template = this.getNoConfigDataTemplate();
				__.bug(this, "The template exposed by the configuration object for the " + sessionInitiator.getName()
						+ " implemetation is not correct", ex1);
			}
		} else {
			template = this.getNoConfigDataTemplate();
		}
		
		return template;
	}
	
	/**
	 * Property slots of the defaults section, read by the three getters below.
	 */
	private final int DEFAULT_FIRST_ADDRESS = 0;
	private final int DEFAULT_SECOND_ADDRESS = 1;
	private final int DEFAULT_ADDRESS_LENGTH = 2;
	
	/**
	 * The defaults node is created with three property slots, matching the three indices above.
	 */
	private final int DEFAULT_TEMPLATE_SIZE = 3;
	
	/**
	 * Defaults are the patterns "1*" and "2*" and an address length of 12.
	 */
	private XNode getDefaultSettingsTemplate() {
		XNode template = newXNode(DEFAULT_TEMPLATE_SIZE);

		XProperty prop = XNodeUtils.newXProperty("First address pattern",
				"First address pattern", true);
		prop.value.aString("1*");
		template.properties[DEFAULT_FIRST_ADDRESS] = prop;

		prop = XNodeUtils.newXProperty("Second address pattern",
				"Second address pattern", true);
		prop.value.aString("2*");
		template.properties[DEFAULT_SECOND_ADDRESS] = prop;

		prop = XNodeUtils.newXProperty("Address length",
				"Address length", true);
		prop.value.anInt(12);
		template.properties[DEFAULT_ADDRESS_LENGTH] = prop;

		return template;
	}

	/**
	 * The defaults section is always child 0 of the root, ahead of the per-initiator sections.
	 */
	private final int DEFAULT_SETTINGS = 0;

	/**
	 * Reads the stored tree, so the value reflects the last accepted configuration, not the
	 * template default.
	 */
	public String getFirstAddressPattern() {
		return rootXNode.children[DEFAULT_SETTINGS].properties[DEFAULT_FIRST_ADDRESS].value.aString();
	}
	
	public String getSecondAddressPattern() {
		return rootXNode.children[DEFAULT_SETTINGS].properties[DEFAULT_SECOND_ADDRESS].value.aString();
	}

	public int getAddressLength() {
		return rootXNode.children[DEFAULT_SETTINGS].properties[DEFAULT_ADDRESS_LENGTH].value.anInt();
	}
	
}
