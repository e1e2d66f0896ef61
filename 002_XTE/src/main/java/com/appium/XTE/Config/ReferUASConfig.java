/*
 * Builds the configuration tree for the REFER user agent server and applies edits to it. The tree
 * has two sections: general NOTIFY settings, defined here, and a REFER response sequence, handed
 * to a FinalResponseConfig. The root template is built from getRootTemplate and
 * getGeneralSettingsTemplate. When the tree changes, configUpdated hands the response subtree to
 * referResponseConfig, then pushes the NOTIFY settings to the shared ReferUASMonitor singleton,
 * but only once monitors are initialized. refreshReadOnlyInfo fills the read-only fields of the
 * response subtree.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.OptionalXNodeHolder;
import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XNodeHolder;
import com.appium.Basement.Def.XNodeSyntaxErrorException;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.Log.__;
import com.appium.XTE.Monitors.ReferUASMonitor;
import com.appium.XTE.SIPInitModule;

public class ReferUASConfig extends SIPConfig {
	
	  /**
	   * These values index both the section names in getRootTemplate and rootXNode.children, so
	   * they must follow the order of those names.
	   */
	  private final static int GENERAL_SETTINGS  = 0;
	  private final static int REFER_RESPONSES   = 1;
	  
	  /**
	   * This is a lazily created singleton: the first call to getInstance constructs it and later
	   * calls return the same object.
	   */
	  private static ReferUASConfig theObject = null;
	  private ReferUASMonitor referUASMonitor = null;
	  private FinalResponseConfig referResponseConfig = null;
	  
	  public static ReferUASConfig getInstance()
	  {
	    if (theObject == null)
	      theObject = new ReferUASConfig();
	    return theObject;
	  }
	  
	  private ReferUASConfig()
	  {
		// The same monitor singleton goes to SIPConfig, which uses it in initiate, and is also
		// kept as a typed field so the NOTIFY setters can be called.
		super(ReferUASMonitor.getInstance());
	    referUASMonitor = ReferUASMonitor.getInstance();
	    referResponseConfig = new FinalResponseConfig(referUASMonitor, 0, false);
	  }

	  protected void refreshReadOnlyInfo(XNode rootXNode)
	  {
	    try
	    {
	      referResponseConfig.fillInReadOnlyInfo(rootXNode.children[REFER_RESPONSES]);
	    }
	    catch (XNodeSyntaxErrorException ex)
	    {
	      __.info(this, "Failed to refresh config object", ex);
	    }
	  }

	  @Override
	  protected boolean configUpdated(XNode rootXNode)
	  {
	    // The tree is stored before anything can fail so that SIPConfig.initiate can replay this
	    // call later.
	    this.rootXNode = rootXNode;
	    
	    boolean success = true;
	    try
	    {
	      // A syntax error in the response subtree is logged and turned into a false result rather
	      // than thrown to the caller.
	      success = referResponseConfig.setRootXNode2(0,
	                                rootXNode.children[REFER_RESPONSES],
	                                new XNodeHolder(), new OptionalXNodeHolder(), false);
	    }
	    catch (XNodeSyntaxErrorException ex)
	    {
	      __.info(this, "Refer Response Config contains error");
	      success = false;
	    }
	    
	    // Before the monitors exist, the general settings are not pushed. The stored rootXNode
	    // lets initiate apply them once the monitor is started.
	    if (SIPInitModule.monitorsInitialized)
	    {
		    referUASMonitor.setSendNotify(
		        new Boolean(rootXNode.children[GENERAL_SETTINGS].properties[GENERAL_NOTIFY_RESPONSE].value.aBoolean()));
		    referUASMonitor.setNotifyDelay(
		        new Integer(rootXNode.children[GENERAL_SETTINGS].properties[GENERAL_NOTIFY_DELAY].value.anInt()));
		    // The stored int is a position in notifyContentStrings. For example, the default value
		    // 1 sends "SIP/2.0 200 OK" as the NOTIFY content.
		    referUASMonitor.setNotifyContent(
		        notifyContentStrings[rootXNode.children[GENERAL_SETTINGS].properties[GENERAL_NOTIFY_CONTENT].value.anInt()]);
	    }
	    
	    // The result reflects only the response sequence. The general settings are pushed whenever
	    // monitors are initialized, even if that step failed.
	    return success;
	  }
	  
	  protected String getId()
	  {
	    return "Refer UAS Config";
	  }

	  public String getRootTemplateDescription()
	  {
		  return ROOT_TEMPLATE_DESCRIPTION;
	  }
	  
	  private final static String ROOT_TEMPLATE_DESCRIPTION = "This page gives it possible to configure the Refer UAS Configuration";

	  protected String getDescription()
	  {
	    return "";
	  }
	  
	  protected XNode getRootTemplate()
	  {
	    XNode template = newSectionsXNode(new String[]{"General Settings", "REFER Response Sequence"});
		template.description = ROOT_TEMPLATE_DESCRIPTION; 
	    template.childTemplates[GENERAL_SETTINGS]  = getGeneralSettingsTemplate();
	    template.childTemplates[REFER_RESPONSES]   = referResponseConfig.getRootTemplate();
	    return template;
	  }

	  ///
	  /// General Settings Configuration
	  ///
	  
	  private static String[] notifyContentStrings = {"SIP/2.0 100 Trying",
		                                              "SIP/2.0 200 OK",
		                                              "SIP/2.0 503 Service Unavailable",
		                                              "SIP/2.0 603 Declined"};
	  private final static int GENERAL_NOTIFY_RESPONSE          = 0;
	  private final static int GENERAL_NOTIFY_DELAY             = 1;
	  private final static int GENERAL_NOTIFY_CONTENT           = 2;
	  private final static int GENERAL_SETTINGS_SIZE            = 3;

	  private XChoice[] notifyContentChoices()
	  {
	    // Each choice's value is its array position as text, so the value later read with anInt
	    // indexes straight back into notifyContentStrings.
	    XChoice[] result = new XChoice[notifyContentStrings.length];
	    for (int i = 0; i < result.length; i++)
	      result[i] = new XChoice(notifyContentStrings[i], String.valueOf(i));
	    return result;
	  }

	  protected XNode getGeneralSettingsTemplate()
	  {
	    XNode template = newXNode(GENERAL_SETTINGS_SIZE);
	    XProperty prop;

	    prop = XNodeUtils.newXProperty( "Send NOTIFY on accepted REFER",
	                                           "Configure if NOTIFY shall be sent",
	                                           true);
	    prop.value.aBoolean(false);
	    template.properties[GENERAL_NOTIFY_RESPONSE] = prop;
	    
	    prop = XNodeUtils.newXProperty( "Notify delay",
	                                           "Configure the delay time before NOTIFY shall be sent",
	                                           true);
	    prop.value.anInt(0);
	    template.properties[GENERAL_NOTIFY_DELAY] = prop;
	    
	    prop = XNodeUtils.newXProperty( "NOTIFY Content",
	                                           "Configure the content of the NOTIFY request if send Notify is enabled.",
	                                           true);
	    prop.choices = notifyContentChoices();
	    // The default choice is index 1, which is the 200 OK line.
	    prop.value.anInt(1);
	    template.properties[GENERAL_NOTIFY_CONTENT] = prop;
	    
	    return template;
	  }
	}
