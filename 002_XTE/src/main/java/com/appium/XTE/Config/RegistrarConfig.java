/*
 * Builds a two-section configuration tree for a registrar: provisional responses and final
 * responses, each handled by its own response config bound to the RegistrarMonitor singleton.
 * configUpdated stores the tree and passes each child subtree to its config. refreshReadOnlyInfo
 * fills both subtrees' read-only fields, and a single try covers both refreshes.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.OptionalXNodeHolder;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XNodeHolder;
import com.appium.Basement.Def.XNodeSyntaxErrorException;
import com.appium.Log.__;
import com.appium.XTE.Monitors.RegistrarMonitor;

public class RegistrarConfig extends SIPConfig {
	  private final static int PROV_RESPONSE = 0;
	  private final static int FIN_RESPONSE  = 1;

	  private static RegistrarConfig theObject = null;
	  
	  /**
	   * Both response configs are static and are created when the class initializes, each holding
	   * the RegistrarMonitor singleton.
	   */
	  private static ProvisionalResponseConfig provRespConf = new ProvisionalResponseConfig(RegistrarMonitor.getInstance(), 0);
	  
	  private static FinalResponseConfig responseConfig = new FinalResponseConfig(RegistrarMonitor.getInstance(), 0, false);

	  public static RegistrarConfig getInstance()
	  {
	    if (theObject == null)
	      theObject = new RegistrarConfig();
	    return theObject;
	  }
	  
	  private RegistrarConfig()
	  {
		super(RegistrarMonitor.getInstance());
	  }
	  
	  protected void refreshReadOnlyInfo(XNode rootXNode)
	  {
	    try
	    {
	      // If the first refresh throws, the second is skipped for this call because both share
	      // one try block.
	      provRespConf.fillInReadOnlyInfo(rootXNode.children[PROV_RESPONSE]);
	      responseConfig.fillInReadOnlyInfo(rootXNode.children[FIN_RESPONSE]);
	    }
	    catch (XNodeSyntaxErrorException ex)
	    {
	      __.info(this, "Failed to refresh config object", ex);
	    }
	  }

	  public String getRootTemplateDescription()
	  {
		  return ROOT_TEMPLATE_DESCRIPTION;
	  }
	  
	  private final static String ROOT_TEMPLATE_DESCRIPTION = "This page gives it possible to configure the Registrar Configuration";

	  protected String getId()
	  {
	    return "Registrar Config";
	  }

	  protected String getDescription()
	  {
	    return "";
	  }
	  
	  protected XNode getRootTemplate()
	  {
	    XNode template = newSectionsXNode(new String[]{"Registrar Provisional Response Configuration",
	                                                   "Registrar Final Response Configuration"});
		template.description = ROOT_TEMPLATE_DESCRIPTION;
	    template.childTemplates[PROV_RESPONSE] = provRespConf.getRootTemplate();
	    template.childTemplates[FIN_RESPONSE]  = responseConfig.getRootTemplate();
		return template;
	  }
	  
	  @Override
	  protected boolean configUpdated(XNode rootXNode)
	  {
	    this.rootXNode = rootXNode;
	    
	    boolean success1 = true;
	    boolean success2 = true;
	    
	    // Each subtree has its own try, so an error in the provisional section still lets the
	    // final response section be applied.
	    try
	    {
	      success1 = provRespConf.setRootXNode2(0,
	                               rootXNode.children[PROV_RESPONSE],
	                               new XNodeHolder(), new OptionalXNodeHolder(), false);
	    }
	    catch (XNodeSyntaxErrorException ex)
	    {
	      __.info(this, "prov resp config contains error");
	      success1 = false;
	    }
	    
	    try
	    {
	      success2 = responseConfig.setRootXNode2(0,
	                               rootXNode.children[FIN_RESPONSE],
	                               new XNodeHolder(), new OptionalXNodeHolder(), false);
	    }
	    catch (XNodeSyntaxErrorException ex)
	    {
	      __.info(this, "final response config contains error");
	      success2 = false;
	    }
	    
	    // The result is true only when both sections were accepted. Both have already run by this
	    // point.
	    return success1 & success2;
	  }
}
