/*
 * Singleton SIP configuration page for the Message UAC monitor with a single section holding a
 * request configuration. getRootTemplate places the request sub-config's template in that section.
 * configUpdated stores the new tree and applies its one child through setRootXNode2, and
 * refreshReadOnlyInfo fills in read-only values for the same child.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.OptionalXNodeHolder;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XNodeHolder;
import com.appium.Basement.Def.XNodeSyntaxErrorException;
import com.appium.Log.__;
import com.appium.XTE.Monitors.MessageUACMonitor;

public class MessageUACConfig extends SIPConfig {
  /**
   * Index of the only section; used both as the child index and as the first argument to
   * setRootXNode2.
   */
  private final static int MESSAGE_REQUEST = 0;

  private static MessageUACConfig theObject = null;

  private final static String ROOT_TEMPLATE_DESCRIPTION =
      "This page gives it possible to configure the Message UAC Configuration";

  private static RequestConfig messageRequestConfig = new RequestConfig(MessageUACMonitor.getInstance(), MESSAGE_REQUEST);

  public static MessageUACConfig getInstance() {
    if (theObject == null) {
      theObject = new MessageUACConfig();
    }
    return theObject;
  }

  private MessageUACConfig() {
    super(MessageUACMonitor.getInstance());
  }

  protected void refreshReadOnlyInfo(XNode rootXNode) {
    try {
      messageRequestConfig.fillInReadOnlyInfo(rootXNode.children[MESSAGE_REQUEST]);
    }
    catch (XNodeSyntaxErrorException ex) {
      // A syntax error is logged with its exception and the refresh ends without rethrowing.
      __.info(this, "Failed to refresh config object", ex);
    }
  }

  protected String getId() {
    return "Message UAC Config";
  }

  protected String getDescription() {
    return "";
  }

  public String getRootTemplateDescription() {
    return ROOT_TEMPLATE_DESCRIPTION;
  }

  protected XNode getRootTemplate() {
    XNode template = newSectionsXNode(new String[] {"Message UAC Configuration"});
    template.description = ROOT_TEMPLATE_DESCRIPTION;

    template.childTemplates[MESSAGE_REQUEST] = messageRequestConfig.getRootTemplate();

    return template;
  }

  @Override
  protected boolean configUpdated(XNode rootXNode) {
    // Stored before applying, so the tree is kept even if the request section fails.
    this.rootXNode = rootXNode;
    XNodeHolder xNodeHolder = new XNodeHolder();
    boolean success = true;
    try
    {
      // The result is the sub-config's own success flag; a syntax error is logged and turns it
      // into false.
      success = messageRequestConfig.setRootXNode2(MESSAGE_REQUEST, rootXNode.children[MESSAGE_REQUEST], xNodeHolder, new OptionalXNodeHolder(), false);
    }
    catch (XNodeSyntaxErrorException ex) {
      __.info(this, "messageRequestConfig contains error");
      success = false;
    }
    return success;
  }
}
