/*
 * Holds a table of terminals, each with an identity, a capabilities string and a status flag, and
 * turns it into a lookup from identity to TpTerminalCapabilities. getRootTemplate defines one
 * section whose rows follow getTerminalRowTemplate. configUpdated rebuilds the map from the edited
 * rows, and getTerminalCapabilities answers lookups against the latest map. The single instance is
 * created eagerly when the class loads.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.csapi.termcap.TpTerminalCapabilities;

public class TermCapConfig extends XNodeConfigObject {
	
	private static final int TERMINALS = 0;

	private static TermCapConfig theObject = new TermCapConfig();

	private Map termCap = new HashMap();

	private TermCapConfig() {
	}

	public static TermCapConfig getInstance() {
		return theObject;
	}

	protected void refreshReadOnlyInfo(XNode rootXNode) {
		// Nothing to do
	}

	protected XNode getRootTemplate() {
		XNode template = newSectionsXNode(new String[] {
				"Terminal capabilities"
		});
		template.description = ROOT_TEMPLATE_DESCRIPTION;
		
		template.childTemplates[0] = getTerminalTemplate();
		return template;
	}
	
	private static final String ROOT_TEMPLATE_DESCRIPTION = "The following table defines terminals and their capabilities.";
	public String getRootTemplateDescription() {
		return ROOT_TEMPLATE_DESCRIPTION;
	}

	protected XNode getTerminalTemplate() {
		XNode template = newXNodeWithOneChildType(TERMINALS, "Terminals", "");
		template.childTemplates[0] = getTerminalRowTemplate();
		return template;
	}

	/**
	 * Property positions within one terminal row, used both to build the row template and to read
	 * rows back in configUpdated.
	 */
	public static final int TERMINAL_ID = 0;
	public static final int TERMINAL_CAPABILITIES = 1;
	public static final int TERMINAL_STATUS = 2;
	protected XNode getTerminalRowTemplate() {
		XNode template = newXNode(3);
		XProperty prop = XNodeUtils.newXProperty("Terminal id","The terminal identity",false);
		prop.value.aString("1001");
		template.properties[TERMINAL_ID] = prop;
		
		prop = XNodeUtils.newXProperty("Terminal Capabilities","",false);
		prop.value.aString("");
		template.properties[TERMINAL_CAPABILITIES] = prop;
		
		prop = XNodeUtils.newXProperty("Status Code","",true);
		prop.value.aBoolean(true);
		template.properties[TERMINAL_STATUS] = prop;
		
		return template;
	}

	protected String getId() {
		return "Terminal Capabilities";
	}

	protected String getDescription() {
		return "";
	}

	@Override
	protected boolean configUpdated(XNode rootXNode) {
		// A fresh map replaces the old one, so rows removed from the table no longer answer
		// lookups after the update.
		termCap = new HashMap();

		for (int i=0; i<rootXNode.children[TERMINALS].children.length; i++) {
			XNode pos = rootXNode.children[TERMINALS].children[i];
			// Identity and capabilities are trimmed. If two rows share the same trimmed identity,
			// the later row overwrites the earlier one in the map, e.g. rows " 1001" and "1001"
			// leave only the second.
			String id = pos.properties[TERMINAL_ID].value.aString().trim();
			String cap = pos.properties[TERMINAL_CAPABILITIES].value.aString()
					.trim();
			boolean status = pos.properties[TERMINAL_STATUS].value.aBoolean();

			TpTerminalCapabilities capabilities = new TpTerminalCapabilities();
			capabilities.TerminalCapabilities = cap;
			capabilities.StatusCode = status;
			termCap.put(id, capabilities);
		}
		refreshReadOnlyInfo(rootXNode);
		return true;
	}

	/**
	 * Looks up the exact key without trimming, so callers must pass the identity as trimmed by
	 * configUpdated. An unknown identity returns null, and so does any call before the first
	 * update, since the map starts empty.
	 */
	public TpTerminalCapabilities getTerminalCapabilities(String terminalIdentity) {
		TpTerminalCapabilities cap = (TpTerminalCapabilities) termCap
				.get(terminalIdentity);
		return cap;
	}
}
