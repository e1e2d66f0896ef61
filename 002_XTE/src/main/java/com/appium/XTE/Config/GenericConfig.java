/*
 * Singleton SIP configuration page for the generic monitor, made of two sections: a request
 * configuration and a final-response configuration. getRootTemplate builds a sections node whose
 * child templates come from the two sub-configs. configUpdated stores the new root and hands each
 * child node to its sub-config through setRootXNode2. refreshReadOnlyInfo lets each sub-config
 * fill in read-only values for the same children. Both sub-configs are static and bound to the
 * GenericMonitor instance when the class loads.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.OptionalXNodeHolder;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XNodeHolder;
import com.appium.Basement.Def.XNodeSyntaxErrorException;
import com.appium.Log.__;
import com.appium.XTE.Monitors.GenericMonitor;

public class GenericConfig extends SIPConfig {

  /**
   * Indices into both the section names in getRootTemplate and rootXNode.children, so they must
   * stay in step with the order of those names.
   */
  private final static int GENERIC_REQUEST = 0;
  private final static int GENERIC_RESPONSE = 1;

  private static GenericConfig theObject = null;

  /**
   * Static, so it is built during class initialization and shared by the single instance.
   */
  private static RequestConfig genericRequestConfig = new RequestConfig(GenericMonitor
      .getInstance(), GENERIC_REQUEST);

  private static FinalResponseConfig genericResponseConfig = new FinalResponseConfig
      (GenericMonitor.getInstance(), 0, false);
  private static final String ROOT_TEMPLATE_DESCRIPTION =
      "This page gives it possible to configure the Generic Configuration";


  /**
   * Creates the single instance on the first call and returns that same object on every later
   * call.
   */
  public static GenericConfig getInstance() {
    if (theObject == null) {
      theObject = new GenericConfig();
    }
    return theObject;
  }

  private GenericConfig() {
    super(GenericMonitor.getInstance());
  }

  /**
   * Each sub-config is refreshed in its own try, so a syntax error in the request section is
   * logged and the response section is still refreshed.
   */
  protected void refreshReadOnlyInfo(XNode rootXNode) {
    try {
      genericRequestConfig.fillInReadOnlyInfo(rootXNode.children[GENERIC_REQUEST]);
    }
    catch (XNodeSyntaxErrorException ex) {
      __.info(this, "Failed to refresh config object", ex);
    }
    try {
      genericResponseConfig.fillInReadOnlyInfo(rootXNode.children[GENERIC_RESPONSE]);
    }
    catch (XNodeSyntaxErrorException ex) {
      __.info(this, "Failed to refresh config object", ex);
    }
	}

  protected String getId() {
    return "Generic Config";
  }

  public String getRootTemplateDescription() {
    return ROOT_TEMPLATE_DESCRIPTION;
  }

  protected String getDescription() {
    return "";
  }

  protected XNode getRootTemplate() {
    // Two section names give two child slots, filled below at indices 0 and 1.
    XNode template = newSectionsXNode(new String[] {"Generic request Configuration",
                                                    "Generic response Configuration"});
    template.description = ROOT_TEMPLATE_DESCRIPTION;

    template.childTemplates[GENERIC_REQUEST] = genericRequestConfig.getRootTemplate();
    template.childTemplates[GENERIC_RESPONSE] = genericResponseConfig.getRootTemplate();

    return template;
  }

  @Override
  protected boolean configUpdated(XNode rootXNode) {
    // Stored before the sections are applied, so the new tree is kept even if a section fails.
    this.rootXNode = rootXNode;
    boolean success1 = true;
    boolean success2 = true;
    try {
      // The request section is applied first, then the response section; a syntax error in one is
      // logged and counted as a failure, but the other is still applied.
      success1 = genericRequestConfig.setRootXNode2(0,
                                                    rootXNode.children[GENERIC_REQUEST],
                                                    new XNodeHolder(), new OptionalXNodeHolder(), false);
    }
    catch (XNodeSyntaxErrorException ex) {
      __.info(this, "Generic Request Config contains error");
      success1 = false;
    }

    try {
      success2 = genericResponseConfig.setRootXNode2(0,
          rootXNode.children[GENERIC_RESPONSE],
          new XNodeHolder(), new OptionalXNodeHolder(), false);
    }
    catch (XNodeSyntaxErrorException ex) {
      __.info(this, "Subscribe Request Config contains error");
      success2 = false;
    }

    // True only if both sub-configs report success and neither threw.
    if (success1 && success2) {
	  return true;
    }

    return false;
  }

}
