/*
 * Defines a two-property config tree for the TAS web bean initiator, an application id and a
 * signature choice, and reads both back from the stored tree. The tree built from getRootTemplate
 * reaches configUpdated, which must happen before getAppID or getSignature are called.
 */
package com.appium.XTE.SessionInitiators;

import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;

public class TASWebBeanInitiatorConfig extends XNodeConfigObject {
	/**
	 * These values match the choice values "0", "1" and "2" built in getRootTemplate and the cases
	 * in TASWebBeanInitiator.initiateSession.
	 */
	public static final int SIGNATURE_SIMPLE = 0;
	public static final int SIGNATURE_NORMAL = 1;
	public static final int SIGNATURE_EXTENSIVE = 2;
	
    private static final int PROPERTY_APP_ID = 0;
    private static final int PROPERTY_SIGNATURE = 1;
    
	private static TASWebBeanInitiatorConfig theObject;
	/**
	 * Lazily makes one shared instance; the public constructor still allows others, each with its
	 * own rootXNode.
	 */
	public static TASWebBeanInitiatorConfig getInstance() {
		if (theObject == null) {
			theObject = new TASWebBeanInitiatorConfig();
		}
		return theObject;
	}
	
    public TASWebBeanInitiatorConfig() {
        super();
    }

    protected String getId() {
        return "Traffic Config";
    }
    
    protected String getDescription() {
        return "Configuration for Traffic Generator ";
    }

    protected void refreshReadOnlyInfo(XNode rootXNode) {}

    /**
     * Stores the given configuration.
     * @return false iff this configuration can not be used for some reason.
     */
    protected boolean configUpdated(XNode rootXNode) {
        // Accepts any tree; the result is always true.
        boolean validConfig = true;
        this.rootXNode = rootXNode;
        return validConfig;
    }

    protected XNode getRootTemplate() {
        // Two properties, indexed by PROPERTY_APP_ID and PROPERTY_SIGNATURE.
        XNode rootTemplate = newXNode(2);
        rootTemplate.description = "ImplementationSelectionConfig.descr";
        rootTemplate.properties[PROPERTY_APP_ID].name = "Application ID to use";
        rootTemplate.properties[PROPERTY_APP_ID].value.aString("createCall");
        rootTemplate.properties[PROPERTY_APP_ID].acceptDefaultValue = true;
        rootTemplate.properties[PROPERTY_APP_ID].description = "The application ID to use";
        rootTemplate.properties[PROPERTY_APP_ID].viewLength = 50;
        
        XChoice[] choices = new XChoice[3];
        choices[0] = new XChoice("createCall(TpAddress address)", "0");
        choices[1] = new XChoice("createCall(TpAddress from, TpAddress to)", "1");
        choices[2] = new XChoice("TpAddress[] addresses, String[] stringParameters, Any[] anyParameters", "2");
        rootTemplate.properties[PROPERTY_SIGNATURE].name = "Signature to use";
        // Default 1 selects SIGNATURE_NORMAL, the from/to form.
        rootTemplate.properties[PROPERTY_SIGNATURE].value.anInt(1);
        rootTemplate.properties[PROPERTY_SIGNATURE].choices = choices;
        rootTemplate.properties[PROPERTY_SIGNATURE].acceptDefaultValue = true;
        rootTemplate.properties[PROPERTY_SIGNATURE].description = "The signature to call in the applications CallHandler";
        rootTemplate.properties[PROPERTY_SIGNATURE].viewLength = 50;
        
        return rootTemplate;
    }

	public String getAppID() {
		return rootXNode.properties[PROPERTY_APP_ID].value.aString();
	}

	public int getSignature() {
		// Returns the stored choice index, which TASWebBeanInitiator matches against the SIGNATURE
		// constants.
		return rootXNode.properties[PROPERTY_SIGNATURE].value.anInt();
	}

    /**
     * Instance field set by configUpdated and read by getAppID and getSignature.
     */
    private XNode rootXNode;

}
