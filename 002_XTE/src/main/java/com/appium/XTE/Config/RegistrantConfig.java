/*
 * Builds a one-section configuration tree for a registrant whose REGISTER request is edited
 * through a RequestConfig bound to the RegistrantMonitor singleton. configUpdated stores the tree
 * and passes its only child to that RequestConfig. refreshReadOnlyInfo asks it to fill in the
 * read-only fields.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.OptionalXNodeHolder;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XNodeHolder;
import com.appium.Basement.Def.XNodeSyntaxErrorException;
import com.appium.Log.__;
import com.appium.XTE.Monitors.RegistrantMonitor;

public class RegistrantConfig extends SIPConfig {
	  private final static int REGISTER_REQUEST = 0;
	  
	  private static RegistrantConfig theObject = null;
	  
	  /**
	   * The field is static, so it is created when the class initializes, before the first
	   * getInstance call. REGISTER_REQUEST serves both as the monitor's request slot and as the
	   * child index in the tree.
	   */
	  private static  RequestConfig registerRequestConfig = 
          new RequestConfig(RegistrantMonitor.getInstance(), REGISTER_REQUEST);
	  
	  public static RegistrantConfig getInstance()
	  {
	    if (theObject == null)
	      theObject = new RegistrantConfig();
	    return theObject;
	  }
	  
	  private RegistrantConfig()
	  {
		super(RegistrantMonitor.getInstance());
	  }
	  
	  /**
	   * Syntax errors are only logged here, so a refresh never fails the caller.
	   */
	  protected void refreshReadOnlyInfo(XNode rootXNode)
	  { 
	    try
	    {
	      registerRequestConfig.fillInReadOnlyInfo(rootXNode.children[REGISTER_REQUEST]);
	    }
	    catch (XNodeSyntaxErrorException ex)
	    {
	      __.info(this, "Failed to refresh config object", ex);
	    }
	  }
	  
	  protected String getId()
	  {
	    return "Registrant Config";
	  }

	  public String getRootTemplateDescription()
	  {
		  return ROOT_TEMPLATE_DESCRIPTION;
	  }
	  
	  private final static String ROOT_TEMPLATE_DESCRIPTION = "This page gives it possible to configure the Registrant Configuration";

	  protected String getDescription()
	  {
	    return "";
	  }
	  
	  protected XNode getRootTemplate()
	  {
	    XNode template= newSectionsXNode(new String[]{"Registrant Configuration"});
		template.description = ROOT_TEMPLATE_DESCRIPTION;     
	    template.childTemplates[REGISTER_REQUEST]       = registerRequestConfig.getRootTemplate();
	    return template;
	  }

	  @Override
	  protected boolean configUpdated(XNode rootXNode)
	  {
	    // The tree is stored first so that SIPConfig.initiate can replay it after the monitor
	    // starts.
	    this.rootXNode = rootXNode;
	    
	    boolean success = true;
	    try
	    {
	      // A syntax error yields false. The tree stays stored either way.
	      success = registerRequestConfig.setRootXNode2(REGISTER_REQUEST,
	                                rootXNode.children[REGISTER_REQUEST],
	                                new XNodeHolder(), new OptionalXNodeHolder(), false);
	    }
	    catch (XNodeSyntaxErrorException ex)
	    {
	      __.info(this, "inviteRequestConfig contains error");
	      success = false;
	    }
	    return success;
	  }
}
