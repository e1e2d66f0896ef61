/*
 * Singleton SIP configuration page for the media server monitor, with a general-settings section
 * of seven properties followed by six response-sequence sections. getRootTemplate builds the
 * sections node, taking the general-settings template from getGeneralSettingsTemplate and each
 * other child template from its static provisional or final response sub-config. configUpdated
 * stores the new tree and pushes the general settings into MediaServerMonitor once SIPInitModule
 * reports the monitors initialized. It then hands each section node to its sub-config and succeeds
 * only if all six do. refreshReadOnlyInfo walks the same six sections, and section and property
 * indices are shared by template building and reading, so their order must match.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.OptionalXNodeHolder;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XNodeHolder;
import com.appium.Basement.Def.XNodeSyntaxErrorException;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.Log.__;
import com.appium.XTE.Monitors.MediaServerMonitor;
import com.appium.XTE.SIPInitModule;

public class MediaServerConfig extends SIPConfig {

  private static MediaServerConfig theObject = null;
  /**
   * Static sub-configs bound to the MediaServerMonitor instance. The integer argument tells them
   * apart, running from 0 to 4 among the final-response ones, and only optionsConfig passes true
   * as its last flag.
   */
  private static ProvisionalResponseConfig inviteProvisionalConfig = new ProvisionalResponseConfig(
      MediaServerMonitor.getInstance(), 0);

  private static FinalResponseConfig inviteFinalConfig = new FinalResponseConfig(
      MediaServerMonitor.getInstance(), 0, false);

  private static FinalResponseConfig cancelConfig = new FinalResponseConfig(
      MediaServerMonitor.getInstance(), 1, false);

  private static FinalResponseConfig reInviteResponseConfig = new FinalResponseConfig(
      MediaServerMonitor.getInstance(), 2, false);

  private static FinalResponseConfig byeConfig = new FinalResponseConfig(
      MediaServerMonitor.getInstance(), 3, false);

  private static FinalResponseConfig optionsConfig = new FinalResponseConfig(
      MediaServerMonitor.getInstance(), 4, true);

  private final static String ROOT_TEMPLATE_DESCRIPTION =
      "This page gives it possible to configure the Media Server "
      + "Configuration";
  /**
   * Section indices give the position in the names array of getRootTemplate and in
   * rootXNode.children. Index 0 is general settings, so the response sections run from 1 to 6.
   */
  private final static int GENERAL_SETTINGS = 0;
  private final static int INVITE_PROV_RESPONSE = 1;
  private final static int INVITE_FIN_RESPONSE = 2;
  private final static int CANCEL_RESPONSE = 3;
  private final static int RE_INVITE_RESPONSE = 4;
  private final static int BYE_RESPONSE = 5;
  private final static int OPTIONS_RESPONSE = 6;

  /**
   * Property indices within the general-settings node. GENERAL_SETTINGS_SIZE is their count, 7,
   * and sizes that node, so a new property needs the next free index and the size raised by one.
   */
  private final static int GENERAL_SETTINGS_START_PAGE = 0;
  private final static int GENERAL_SETTINGS_COLLECTED_RESULT = 1;
  private final static int GENERAL_SETTINGS_MEDIA_SERVER_TERMINATE = 2;
  private final static int GENERAL_SETTINGS_CALL_LENGTH = 3;
  private final static int GENERAL_SETTINGS_USE_VOICE_XML = 4;
  private final static int GENERAL_SETTINGS_SIMULATED_PROMPT_LENGTH = 5;
  private final static int GENERAL_SETTINGS_SIMULATE_VOICE_XML_FAULT = 6;
  private final static int GENERAL_SETTINGS_SIZE = 7;

  /**
   * Creates the single instance on the first call and returns that same object on every later
   * call.
   */
  public static MediaServerConfig getInstance() {
    if (theObject == null) {
      theObject = new MediaServerConfig();
    }
    return theObject;
  }

  private MediaServerConfig() {
    super(MediaServerMonitor.getInstance());
  }

  protected String getId() {
    return "Media Server Config";
  }

  protected String getDescription() {
    return "";
  }

  public String getRootTemplateDescription() {
    return ROOT_TEMPLATE_DESCRIPTION;
  }

  protected XNode getRootTemplate() {
    // Seven names, one per section index; each name's position must equal its constant, e.g. "BYE
    // Response Sequence" is sixth, index 5, which is BYE_RESPONSE.
    XNode template = newSectionsXNode(new String[] {"General settings",
        "INVITE Provisional Response Sequence", "INVITE Final Response Sequence",
        "CANCEL Response Sequence", "RE_INVITE Response Sequence",
        "BYE Response Sequence", "OPTIONS Response Sequence"});
    template.description = ROOT_TEMPLATE_DESCRIPTION;
    template.childTemplates[GENERAL_SETTINGS] = getGeneralSettingsTemplate();
    template.childTemplates[INVITE_PROV_RESPONSE] = inviteProvisionalConfig
        .getRootTemplate();
    template.childTemplates[INVITE_FIN_RESPONSE] = inviteFinalConfig
        .getRootTemplate();
    template.childTemplates[CANCEL_RESPONSE] = cancelConfig.getRootTemplate();
    template.childTemplates[RE_INVITE_RESPONSE] = reInviteResponseConfig
        .getRootTemplate();
    template.childTemplates[BYE_RESPONSE] = byeConfig.getRootTemplate();
    template.childTemplates[OPTIONS_RESPONSE] = optionsConfig.getRootTemplate();
    return template;
  }

  @Override
  protected boolean configUpdated(XNode rootXNode) {
    // Stored first, so the new tree is kept even if a section later fails.
    this.rootXNode = rootXNode;
    boolean success1 = true;
    boolean success2 = true;
    boolean success3 = true;
    boolean success4 = true;
    boolean success5 = true;
    boolean success6 = true;

    // Push the general settings to the monitor only once it exists
    if(SIPInitModule.monitorsInitialized)
    {
      // Each value is read from the general-settings child by property index and must use the same
      // accessor type the template set it with. When the monitors are not yet initialized, this
      // whole block is skipped on this call while the sections below are still applied.
      MediaServerMonitor.getInstance().setStartPage
          (rootXNode.children[GENERAL_SETTINGS].properties[GENERAL_SETTINGS_START_PAGE].value.
           aString());
      // Boolean and integer values are boxed before being passed to the monitor setters, while
      // call length below goes as a plain int.
      MediaServerMonitor.getInstance().setUseVoiceXML(new Boolean(rootXNode.children[
          GENERAL_SETTINGS].properties[GENERAL_SETTINGS_USE_VOICE_XML].value.aBoolean()));

      MediaServerMonitor.getInstance().setSimulateVoiceXMLFault(
          new Boolean(rootXNode.children[GENERAL_SETTINGS]
                      .properties[GENERAL_SETTINGS_SIMULATE_VOICE_XML_FAULT].value.aBoolean()));

      MediaServerMonitor.getInstance().setCollectedResult(rootXNode.children[
          GENERAL_SETTINGS].properties[GENERAL_SETTINGS_COLLECTED_RESULT].value.aString());
      MediaServerMonitor.getInstance().setMediaServerTermination(
          new Boolean(rootXNode.children[GENERAL_SETTINGS]
                      .properties[GENERAL_SETTINGS_MEDIA_SERVER_TERMINATE].value.aBoolean()));

      // The template describes this value as seconds, with a default of 5.
      MediaServerMonitor.getInstance().setSimulatedPromptLength(
          new Integer(rootXNode.children[GENERAL_SETTINGS]
                      .properties[GENERAL_SETTINGS_SIMULATED_PROMPT_LENGTH].value.anInt()));

      // Sent whenever the block runs, independent of the Media Server Terminates Dialog value
      // pushed just above.
      MediaServerMonitor.getInstance().setCallLength(rootXNode.children[GENERAL_SETTINGS].
                                                     properties[GENERAL_SETTINGS_CALL_LENGTH].
                                                     value.anInt());
    }


    // Each section is applied in its own try, so a syntax error in one is logged and marks only
    // that result false; the remaining sections are still applied.
    try {
      success1 = inviteProvisionalConfig.setRootXNode2(0,
          rootXNode.children[INVITE_PROV_RESPONSE], new XNodeHolder(),
          new OptionalXNodeHolder(), false);
    } catch (XNodeSyntaxErrorException ex) {
      __.info(this, "InviteProvisionalConfig contains error");
      success1 = false;
    }

    try {
      success2 = inviteFinalConfig.setRootXNode2(0,
          rootXNode.children[INVITE_FIN_RESPONSE], new XNodeHolder(),
          new OptionalXNodeHolder(), false);
    } catch (XNodeSyntaxErrorException ex) {
      __.info(this, "InviteFinalConfig contains error");
      success2 = false;
    }

    try {
      success3 = cancelConfig.setRootXNode2(0,
          rootXNode.children[CANCEL_RESPONSE], new XNodeHolder(),
          new OptionalXNodeHolder(), false);
    } catch (XNodeSyntaxErrorException ex) {
      __.info(this, "cancelConfig contains error");
      success3 = false;
    }

    try {
      success4 = reInviteResponseConfig.setRootXNode2(0,
          rootXNode.children[RE_INVITE_RESPONSE], new XNodeHolder(),
          new OptionalXNodeHolder(), false);
    } catch (XNodeSyntaxErrorException ex) {
      __.info(this, "reInviteResponseConfig contains error");
      success4 = false;
    }

    try {
      success5 = byeConfig.setRootXNode2(0,
          rootXNode.children[BYE_RESPONSE], new XNodeHolder(),
          new OptionalXNodeHolder(), false);
    } catch (XNodeSyntaxErrorException ex) {
      __.info(this, "byeConfig contains error");
      success5 = false;
    }

    try {
      success6 = optionsConfig.setRootXNode2(0,
                                            rootXNode.children[OPTIONS_RESPONSE], new XNodeHolder(),
                                            new OptionalXNodeHolder(), false);
    } catch (XNodeSyntaxErrorException ex) {
      __.info(this, "optionsConfig contains error");
      success6 = false;
    }

    // True only if all six sections succeeded; any false result or caught error makes the method
    // return false.
    if (success1 & success2 && success3 && success4 && success5 && success6) {
      return true;
    }
    return false;
  }

  protected void refreshReadOnlyInfo(XNode rootXNode) {
    // All six refreshes share one try, so a syntax error in one section skips every section after
    // it; e.g. an error in cancelConfig leaves the re-INVITE, BYE and OPTIONS sections
    // unrefreshed.
    try {
      inviteProvisionalConfig.fillInReadOnlyInfo(rootXNode
                                                 .children[INVITE_PROV_RESPONSE]);
      inviteFinalConfig.fillInReadOnlyInfo(rootXNode
                                           .children[INVITE_FIN_RESPONSE]);
      cancelConfig.fillInReadOnlyInfo(rootXNode.children[CANCEL_RESPONSE]);
      reInviteResponseConfig.fillInReadOnlyInfo(rootXNode
                                                .children[RE_INVITE_RESPONSE]);
      byeConfig.fillInReadOnlyInfo(rootXNode.children[BYE_RESPONSE]);
      optionsConfig.fillInReadOnlyInfo(rootXNode.children[OPTIONS_RESPONSE]);

    } catch (XNodeSyntaxErrorException ex) {
      __.info(this, "Failed to refresh config object", ex);
    }
  }

  // Auxiliary methods

  // The General Settings Template
  private XNode getGeneralSettingsTemplate() {
    // Node sized to GENERAL_SETTINGS_SIZE; each property is stored in the slot named by its index
    // constant.
    XNode template = newXNode(GENERAL_SETTINGS_SIZE);

    // Each property gets a label, a help text and a true flag, then a default value of the type
    // configUpdated later reads from it: aString, aBoolean or anInt.
    XProperty prop = XNodeUtils.newXProperty("Start Page",
                                             "Configure the vxml start page", true);
    prop.value.aString("http://<host>:10000/TAS/<page>");
    template.properties[GENERAL_SETTINGS_START_PAGE] = prop;

    prop = XNodeUtils.newXProperty("Collected Result",
                                   "Configure what to respond using prompt and collect services",
                                   true);
    prop.value.aString("1234");
    template.properties[GENERAL_SETTINGS_COLLECTED_RESULT] = prop;

    prop = XNodeUtils.newXProperty("Media Server Terminates Dialog (Sends BYE request)",
                                   "Configure if MEDIA_SERVER shall terminate the ongoing dialog",
                                   true);
    prop.value.aBoolean(false);
    template.properties[GENERAL_SETTINGS_MEDIA_SERVER_TERMINATE] = prop;

    // Read back with anInt and passed to setCallLength, defaulting to 10000.
    prop = XNodeUtils.newXProperty("Call length",
            "Configure how long the call will last if MEDIA_SERVER is supposed to be terminating the dialog", true);
    prop.value.anInt(10000);
    template.properties[GENERAL_SETTINGS_CALL_LENGTH] = prop;

    prop = XNodeUtils.newXProperty("Use Voice XML",
            "Configure this MEDIA_SERVER to connect and use VoiceXML", true);
    prop.value.aBoolean(false);
    template.properties[GENERAL_SETTINGS_USE_VOICE_XML] = prop;

    prop = XNodeUtils.newXProperty("Prompt length",
            "Configure the length of simulated prompts, this value is set in seconds",
                                   true);
    prop.value.anInt(5);
    template.properties[GENERAL_SETTINGS_SIMULATED_PROMPT_LENGTH] = prop;

    prop = XNodeUtils.newXProperty("Simulate VoiceXML fault",
            "Configure this MEDIA_SERVER to simulate (if VoiceXML is used) VoiceXML fault", true);
    prop.value.aBoolean(false);
    template.properties[GENERAL_SETTINGS_SIMULATE_VOICE_XML_FAULT] = prop;

    return template;
  }


}
