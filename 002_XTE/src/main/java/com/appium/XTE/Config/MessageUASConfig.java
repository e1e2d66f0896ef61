/*
 * Singleton SIP configuration page for the Message UAS monitor, whose one section holds a
 * final-response configuration. getRootTemplate puts the response sub-config's template under that
 * section. configUpdated stores the new tree, applies its child through setRootXNode2 and returns
 * that result, and refreshReadOnlyInfo lets the sub-config fill in read-only values. The monitor
 * instance is taken once into a static field and handed to the sub-config.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.OptionalXNodeHolder;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XNodeHolder;
import com.appium.Basement.Def.XNodeSyntaxErrorException;
import com.appium.Log.__;
import com.appium.XTE.Monitors.MessageUASMonitor;

public class MessageUASConfig extends SIPConfig {

       /**
        * Index of the only section; also passed as the sub-config's index and as the first
        * argument to setRootXNode2.
        */
       private final static int MESSAGE_RESPONSE = 0;

       private static MessageUASConfig theObject = null;
       private static MessageUASMonitor messageUASMonitor = MessageUASMonitor.getInstance();

       /**
        * Built during class initialization from the static monitor field declared just above, so
        * that field must stay declared first or the sub-config would receive null.
        */
       private static FinalResponseConfig messageConfig =
           new FinalResponseConfig(messageUASMonitor, MESSAGE_RESPONSE, false);

       private final static String ROOT_TEMPLATE_DESCRIPTION =
           "This page gives it possible to configure the Message UAS "
           + "Configuration";

       public static MessageUASConfig getInstance() {
           if (theObject == null) {
               theObject = new MessageUASConfig();
           }
           return theObject;
       }

       private MessageUASConfig() {
           super(MessageUASMonitor.getInstance());
       }

  /**
   * A syntax error is logged with its exception and the refresh ends without rethrowing.
   */
  protected void refreshReadOnlyInfo(XNode rootXNode) {
    try {
      messageConfig.fillInReadOnlyInfo(rootXNode.children[MESSAGE_RESPONSE]);
    }
    catch (XNodeSyntaxErrorException ex) {
      __.info(this, "Failed to refresh config object", ex);
    }
  }

  protected String getId() {
           return "Message UAS Config";
       }

       public String getRootTemplateDescription() {
           return ROOT_TEMPLATE_DESCRIPTION;
       }

       protected String getDescription() {
           return "";
       }

       protected XNode getRootTemplate() {
           XNode template = newSectionsXNode(new String[] {"Message Response"});
           template.description = ROOT_TEMPLATE_DESCRIPTION;
	       template.childTemplates[MESSAGE_RESPONSE] = messageConfig.
		       getRootTemplate();
           return template;
       }

       @Override
       protected boolean configUpdated(XNode rootXNode) {
           // Stored before applying, so the new tree is kept even when the response section fails.
           this.rootXNode = rootXNode;
	       boolean success = true;

           try {
	           // The result is the sub-config's own success flag; a syntax error is logged and
	           // turns it into false.
	           success = messageConfig.setRootXNode2(MESSAGE_RESPONSE,
                                                    rootXNode.children
                                                    [MESSAGE_RESPONSE],
                                                    new XNodeHolder(),
                                                    new OptionalXNodeHolder(), false);
           } catch (XNodeSyntaxErrorException ex) {
               __.info(this, "Message Response Config contains error");
	           success = false;
           }
	       return success;
       }
   }
