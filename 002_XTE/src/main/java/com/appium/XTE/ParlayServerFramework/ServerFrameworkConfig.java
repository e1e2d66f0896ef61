/*
 * Holds the settings of a framework server as one tree of 68 editable properties. getRootTemplate
 * builds the tree once, and the typed getters read it live for the session objects that run
 * authentication, discovery, service signing, fault, load and notification exchanges. Those
 * session objects register themselves in six lists. On each update, configUpdated installs the new
 * tree, pushes the heartbeat interval to the heartbeat managers, and treats a group of properties
 * as one-shot triggers: each fans a call out to every registered object of the matching kind and
 * then resets the property to its idle value. refreshReadOnlyInfo then rebuilds the DES key
 * choices and feeds status reported by heartbeat, OAM and notification objects into list
 * properties, while getIORPort also publishes the configured port to the graph data registry.
 */
package com.appium.XTE.ParlayServerFramework;

import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.GraphData.GraphDataMain;
import com.appium.Basement.Registry.ProcessInfo;
import com.appium.Basement.Util.FrameworkCrypto;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.Log.__;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.csapi.fw.TpFwUnavailReason;
import org.csapi.fw.TpInterfaceFault;
import org.csapi.fw.TpSvcUnavailReason;

/**
 * The constructor is private, so getInstance is the only way to obtain an instance, and all the
 * register methods and getters work on that one shared tree.
 */
public class ServerFrameworkConfig extends XNodeConfigObject
{

  /**
   * Null until the first getInstance call, which creates it.
   */
  private static ServerFrameworkConfig theObject = null;

  /**
   * Indexes into the property array of the root node, one per setting. Each constant must be
   * unique, or two settings in getRootTemplate would write their name, value and choices into the
   * same slot.
   */
  private static final int IOR_PORT = 0;

  /**
   * NULL_ON through RSA_1024_KEY_APP form one group per authentication method: an enable flag, the
   * capability string offered for it, and one or two key alias slots whose choices come from
   * FrameworkCrypto.
   */
  private static final int NULL_ON = 1;

  private static final int NULL_STRING = 2;

  private static final int DES_56_ON = 3;

  private static final int DES_56_STRING = 4;

  private static final int DES_56_KEY = 5;

  private static final int DES_168_ON = 6;

  private static final int DES_168_STRING = 7;

  private static final int DES_168_KEY = 8;

  private static final int RSA_512_ON = 9;

  private static final int RSA_512_STRING = 10;

  private static final int RSA_512_KEY_FW = 11;

  private static final int RSA_512_KEY_APP = 12;

  private static final int RSA_1024_ON = 13;

  private static final int RSA_1024_STRING = 14;

  private static final int RSA_1024_KEY_FW = 15;

  private static final int RSA_1024_KEY_APP = 16;

  /**
   * CHALLENGE_SIZE, USE_CHAP, CHAP_SECRET and ENCRYPT_BEFORE_SEND are plain values handed out by
   * their getters without further processing here.
   */
  private static final int CHALLENGE_SIZE = 17;

  private static final int USE_CHAP = 18;

  private static final int CHAP_SECRET = 19;

  private static final int ENCRYPT_BEFORE_SEND = 20;

  /**
   * The only setting configUpdated pushes into objects instead of leaving it for a getter; it goes
   * to each registered heartbeat manager.
   */
  private static final int HEARTBEAT_INTERVAL = 21;

  /**
   * The DELAY_ constants select integer settings read through the getDelay getters. The template
   * bounds them below by 0, except this one, which allows -1 as its off value.
   */
  private static final int DELAY_PREMATURE_AUTH_SUCCEEDED = 22;

  private static final int DELAY_INIT_AUTH = 23;

  private static final int DELAY_REQUEST_ACCESS = 24;

  private static final int DELAY_SELECT_ENC_METHOD = 25;

  private static final int DELAY_SEND_AUTHENTICATE = 26;

  private static final int DELAY_SEND_AUTH_SUCCEEDED = 27;

  private static final int DELAY_AUTHENTICATE = 28;

  private static final int DELAY_AUTH_SUCCEEDED = 29;

  private static final int DELAY_OBTAIN_INTERFACE = 30;

  private static final int DELAY_DISCOVER_SERVICE = 31;

  /**
   * Outcome selectors for the four service discovery calls; the value stored is an index into the
   * matching outcome array near the end of the class.
   */
  private static final int DISCOVER_SERVICE_OUTCOME = 32;

  private static final int LIST_SUBSCIBED_SERVICES_OUTCOME = 33;

  private static final int LIST_SERVICE_TYPE_OUTCOME = 34;

  private static final int DESCRIBE_SERVICE_TYPE_OUTCOME = 35;

  private static final int DELAY_SELECT_SERVICE = 36;

  /**
   * Boolean switches read through throwExInSelectService and, for the later one,
   * throwExInSignService; both default to false.
   */
  private static final int THROW_EX_IN_SELECT_SERVICE = 37;

  private static final int DELAY_INIT_SIGN_SERVICE = 38;

  private static final int ASYNC_SEND_SIGN_SERVICE = 39;

  private static final int DELAY_SEND_SIGN_SERVICE = 40;

  private static final int DELAY_SIGN_SERVICE = 41;

  private static final int THROW_EX_IN_SIGN_SERVICE = 42;

  private static final int DELAY_ABORT_AUTHENTICATION = 43;

  /**
   * Trigger handled first among the one-shot actions in configUpdated; it ends every registered
   * access and empties three of the registration lists.
   */
  private static final int TERMINATE_ACCESS = 44;

  /**
   * SEND_FAULT_REPORT through SEND_NOTIFICATION_TERMINATED are triggers and their arguments.
   * configUpdated acts on a trigger when it is off its idle value and then resets it; the _ID,
   * _START, _STOP and _IDS slots only supply arguments for the triggered calls.
   */
  private static final int SEND_FAULT_REPORT = 45;

  private static final int SEND_FAULT_RECOVERY = 46;

  private static final int SEND_SVC_UNAVAILABLE = 47;

  private static final int SEND_SVC_UNAVAILABLE_ID = 48;

  private static final int SEND_APP_UNAVAILABLE = 49;

  private static final int SEND_APP_UNAVAILABLE_ID = 50;

  private static final int SEND_FW_UNAVAILABLE = 51;

  private static final int SEND_APP_ACTIVITY_TEST_REQ = 52;

  private static final int SEND_GEN_FAULT_STATS_REQ = 53;

  private static final int SEND_GEN_FAULT_STATS_REQ_START = 54;

  private static final int SEND_GEN_FAULT_STATS_REQ_STOP = 55;

  private static final int SEND_QUERY_APP_LOAD_REQ = 56;

  private static final int SEND_QUERY_APP_LOAD_REQ_START = 57;

  private static final int SEND_QUERY_APP_LOAD_REQ_STOP = 58;

  private static final int SEND_SUSPEND_NOTIFICATION = 59;

  private static final int SEND_RESUME_NOTIFICATION = 60;

  private static final int SEND_NOTIFICATION = 61;

  private static final int SEND_NOTIFICATION_IDS = 62;

  private static final int SEND_NOTIFICATION_TERMINATED = 63;

  /**
   * HEARTBEAT_SEND_INTERVALS through EVENT_NOTIFICATIONS hold list values that refreshReadOnlyInfo
   * fills from registered objects, not values the user sets.
   */
  private static final int HEARTBEAT_SEND_INTERVALS = 64;

  private static final int OAM_DATE_TIMES = 65;

  private static final int LOAD_REPORTED = 66;

  private static final int EVENT_NOTIFICATIONS = 67;

  /**
   * Slot count, one more than the highest index, EVENT_NOTIFICATIONS = 67; it is passed to
   * newXNode when the template is built.
   */
  private static final int N_ITEMS = 68;

  /**
   * Live tree that every getter reads; it starts as the default template and configUpdated
   * replaces it. Java runs instance field initialisers in source order, so this one runs before
   * the six registration lists at the end of the class are assigned. getRootTemplate must
   * therefore not touch those lists, which are still null at that point.
   */
  private XNode rootXNode = getRootTemplate();

  /**
   * Creates the instance on the first call and returns the same object afterwards. Creating it
   * runs getRootTemplate, which queries FrameworkCrypto for key aliases.
   */
  public static ServerFrameworkConfig getInstance()
  {
    if (theObject == null)
    {
      theObject = new ServerFrameworkConfig();
    }

    return theObject;

  }

  /**
   * Fixed identifier string; getIORPort also uses it as the process name under which the contact
   * ports are registered.
   */
  public String getId()
  {
    return "h323_framework.server_framework.menu";
  }

  /**
   * Fixed description string returned alongside getId.
   */
  public String getDescription()
  {
    return "h323_framework.server_framework.desc";
  }

  /**
   * Empty, since all setup happens in the field initialisers.
   */
  private ServerFrameworkConfig()
  {
  }
  
  /**
   * Builds a fresh default tree on each call. Every slot gets a display name, a default value
   * whose type (int, boolean, string or list) is fixed by the setter used, and, where relevant, a
   * range, description and choice list. The getters call anInt, aBoolean or aString on these
   * slots, so a slot's value type must not change without changing its getter. Slots are filled by
   * index, so their order here is free; the four discovery outcome slots come last.
   */
  public XNode getRootTemplate ()
  {
    XNode template;
    XChoice[] interfaceFaults;

    template = newXNode(N_ITEMS, "", 33, true);
    template.description = "h323_framework.top.text";

    template.properties[IOR_PORT].name = "h323_framework.ior_port.name";
    template.properties[IOR_PORT].description = "h323_framework.ior_port.desc";
    // Default port 14702, limited to the valid port range 0 to 65535; getIORPort reads and
    // publishes this value.
    template.properties[IOR_PORT].value.anInt(14702);
    template.properties[IOR_PORT].minValue = 0;
    template.properties[IOR_PORT].maxValue = 65535;

    template.properties[NULL_ON].name = "h323_framework.null_authentication_enabled.name";
    // NULL authentication is the only method enabled by default; the DES and RSA flags below all
    // start false.
    template.properties[NULL_ON].value.aBoolean(true);
    template.properties[NULL_ON].description = "h323_framework.null_authentication_enabled.desc";

    template.properties[NULL_STRING].name = "h323_framework.null_capability_string.name";
    template.properties[NULL_STRING].value.aString("NULL");
    template.properties[NULL_STRING].description = "h323_framework.null_capability_string.desc";

    template.properties[DES_56_ON].name = "h323_framework.des_56_enabled.name";
    template.properties[DES_56_ON].value.aBoolean(false);
    template.properties[DES_56_ON].description = "h323_framework.des_56_enabled.desc";

    template.properties[DES_56_STRING].name = "h323_framework.des_56_capability_string.name";
    template.properties[DES_56_STRING].value.aString("P_DES_56");
    template.properties[DES_56_STRING].description = "h323_framework.des_56_capability_string.desc";

    template.properties[DES_56_KEY].name = "h323_framework.des_56_key.name";
    // Key slots start empty, matching the blank first entry that getEncryptionKeyChoices puts at
    // the head of each choice list, so no key is selected by default.
    template.properties[DES_56_KEY].value.aString("");
    // DES and DESede lookups pass size 72 and the RSA slots pass 512 or 1024. A false last
    // argument asks FrameworkCrypto for keys.
    template.properties[DES_56_KEY].choices = getEncryptionKeyChoices(
        "DES", 72, false);
    template.properties[DES_56_KEY].description = "h323_framework.des_56_key.desc";

    template.properties[DES_168_ON].name = "h323_framework.triple_des_168_enabled.name";
    template.properties[DES_168_ON].value.aBoolean(false);
    template.properties[DES_168_ON].description = "h323_framework.des_56_enabled.desc";

    template.properties[DES_168_STRING].name = "h323_framework.triple_des_168_capability_string.name";
    template.properties[DES_168_STRING].value.aString("P_DES_168");
    template.properties[DES_168_STRING].description = "h323_framework.triple_des_168_capability_string.desc";

    template.properties[DES_168_KEY].name = "h323_framework.triple_des_168_key.name";
    template.properties[DES_168_KEY].value.aString("");
    template.properties[DES_168_KEY].choices = getEncryptionKeyChoices(
        "DESede", 72, false);
    template.properties[DES_168_KEY].description = "h323_framework.des_56_key.desc";

    template.properties[RSA_512_ON].name = "h323_framework.rsa_512_enabled.name";
    template.properties[RSA_512_ON].value.aBoolean(false);
    template.properties[RSA_512_ON].description = "h323_framework.des_56_enabled.desc";

    template.properties[RSA_512_STRING].name = "h323_framework.rsa_512_capability_string.name";
    template.properties[RSA_512_STRING].value.aString("P_RSA_512");
    template.properties[RSA_512_STRING].description = "h323_framework.rsa_512_capability_string.desc";

    template.properties[RSA_512_KEY_FW].name = "h323_framework.rsa_512_framework_private_key.name";
    template.properties[RSA_512_KEY_FW].value.aString("");
    template.properties[RSA_512_KEY_FW].choices = getEncryptionKeyChoices(
        "RSA", 512, false);
    template.properties[RSA_512_KEY_FW].description = "h323_framework.rsa_512_framework_private_key.desc";

    template.properties[RSA_512_KEY_APP].name = "h323_framework.rsa_512_application_public_key.name";
    template.properties[RSA_512_KEY_APP].value.aString("");
    // The application-side RSA slots pass true, so their choices come from
    // FrameworkCrypto.getCertificates rather than getKeys.
    template.properties[RSA_512_KEY_APP].choices = getEncryptionKeyChoices(
        "RSA", 512, true);
    template.properties[RSA_512_KEY_APP].description = "h323_framework.rsa_512_application_public_key.desc";

    template.properties[RSA_1024_ON].name = "h323_framework.rsa_1024_enabled.name";
    template.properties[RSA_1024_ON].value.aBoolean(false);
    template.properties[RSA_1024_ON].description = "h323_framework.des_56_enabled.desc";

    template.properties[RSA_1024_STRING].name = "h323_framework.rsa_1024_capability_string.name";
    template.properties[RSA_1024_STRING].value.aString("P_RSA_1024");
    template.properties[RSA_1024_STRING].description = "h323_framework.rsa_1024_capability_string.desc";

    template.properties[RSA_1024_KEY_FW].name = "h323_framework.rsa_1024_framework_private_key.name";
    template.properties[RSA_1024_KEY_FW].value.aString("");
    template.properties[RSA_1024_KEY_FW].choices = getEncryptionKeyChoices(
        "RSA", 1024, false);
    template.properties[RSA_1024_KEY_FW].description = "h323_framework.rsa_512_framework_private_key.desc";

    template.properties[RSA_1024_KEY_APP].name = "h323_framework.rsa_1024_application_public_key.name";
    template.properties[RSA_1024_KEY_APP].value.aString("");
    template.properties[RSA_1024_KEY_APP].choices = getEncryptionKeyChoices(
        "RSA", 1024, true);
    template.properties[RSA_1024_KEY_APP].description = "h323_framework.rsa_512_application_public_key.desc";

    template.properties[CHALLENGE_SIZE].name = "h323_framework.challenge_size.name";
    template.properties[CHALLENGE_SIZE].description = "h323_framework.challenge_size.desc";
    // Default 15, allowed from 0 to 100000.
    template.properties[CHALLENGE_SIZE].value.anInt(15);
    template.properties[CHALLENGE_SIZE].minValue = 0;
    template.properties[CHALLENGE_SIZE].maxValue = 100000;

    template.properties[USE_CHAP].name = "distributor.framework.use_chap.name";
    template.properties[USE_CHAP].value.aBoolean(false);
    template.properties[USE_CHAP].description = "framework.use_chap.desc";

    template.properties[CHAP_SECRET].name = "distributor.framework.chap_secret.name";
    template.properties[CHAP_SECRET].value.aString("");
    template.properties[CHAP_SECRET].description = "framework.chap_secret.desc";

    template.properties[ENCRYPT_BEFORE_SEND].name = "h323_framework.encrypt_before_send.name";
    template.properties[ENCRYPT_BEFORE_SEND].value.aBoolean(false);
    template.properties[ENCRYPT_BEFORE_SEND].description = "h323_framework.encrypt_before_send.desc";

    template.properties[HEARTBEAT_INTERVAL].name = "h323_framework.heartbeat_interval.name";
    template.properties[HEARTBEAT_INTERVAL].description = "h323_framework.heartbeat_interval.desc";
    // Default 0 with only a lower bound; configUpdated and registerHeartBeatMgmt both pass this
    // value to setAppHeartBeatInterval.
    template.properties[HEARTBEAT_INTERVAL].value.anInt(0);
    template.properties[HEARTBEAT_INTERVAL].minValue = 0;

    template.properties[DELAY_PREMATURE_AUTH_SUCCEEDED].name = "Delay&nbsp;before&nbsp;premature&nbsp;authenticationSucceeded";
    // Default and lower bound are both -1, so premature sending stays off until the value is
    // raised.
    template.properties[DELAY_PREMATURE_AUTH_SUCCEEDED].value.anInt(-1);
    template.properties[DELAY_PREMATURE_AUTH_SUCCEEDED].minValue = -1;
    template.properties[DELAY_PREMATURE_AUTH_SUCCEEDED].description = "Send authenticationSucceeded this long after returning from " +
        "initiateAuthentication. The value -1 disables the sending of premature " +
        "(=before authenticate) authenticationSucceeded. The value 0 will " +
        "call authenticationSucceeded synchronously " +
        "(=before initiateAuthentication returns)";

    template.properties[DELAY_INIT_AUTH].name = "Delay&nbsp;in&nbsp;initiateAuthentication";
    template.properties[DELAY_INIT_AUTH].value.anInt(0);
    template.properties[DELAY_INIT_AUTH].minValue = 0;

    template.properties[DELAY_REQUEST_ACCESS].name = "Delay&nbsp;in&nbsp;requestAccess";
    template.properties[DELAY_REQUEST_ACCESS].value.anInt(0);
    template.properties[DELAY_REQUEST_ACCESS].minValue = 0;

    template.properties[DELAY_SELECT_ENC_METHOD].name = "Delay&nbsp;in&nbsp;selectEncryptionMethod";
    template.properties[DELAY_SELECT_ENC_METHOD].value.anInt(0);
    template.properties[DELAY_SELECT_ENC_METHOD].minValue = 0;

    template.properties[DELAY_SEND_AUTHENTICATE].name = "Delay&nbsp;before&nbsp;authenticate";
    template.properties[DELAY_SEND_AUTHENTICATE].value.anInt(0);
    template.properties[DELAY_SEND_AUTHENTICATE].minValue = 0;

    template.properties[DELAY_SEND_AUTH_SUCCEEDED].name = "Delay&nbsp;before&nbsp;authenticationSucceeded";
    template.properties[DELAY_SEND_AUTH_SUCCEEDED].value.anInt(0);
    template.properties[DELAY_SEND_AUTH_SUCCEEDED].minValue = 0;

    template.properties[DELAY_AUTHENTICATE].name = "Delay&nbsp;in&nbsp;authenticate";
    template.properties[DELAY_AUTHENTICATE].value.anInt(0);
    template.properties[DELAY_AUTHENTICATE].minValue = 0;

    template.properties[DELAY_AUTH_SUCCEEDED].name = "Delay&nbsp;in&nbsp;authenticationSucceeded";
    template.properties[DELAY_AUTH_SUCCEEDED].value.anInt(0);
    template.properties[DELAY_AUTH_SUCCEEDED].minValue = 0;

    template.properties[DELAY_OBTAIN_INTERFACE].name = "Delay&nbsp;in&nbsp;obtainInterface(WithCallback)";
    template.properties[DELAY_OBTAIN_INTERFACE].value.anInt(0);
    template.properties[DELAY_OBTAIN_INTERFACE].minValue = 0;

    template.properties[DELAY_DISCOVER_SERVICE].name = "Delay&nbsp;in&nbsp;discoverService";
    template.properties[DELAY_DISCOVER_SERVICE].value.anInt(0);
    template.properties[DELAY_DISCOVER_SERVICE].minValue = 0;

    template.properties[DELAY_SELECT_SERVICE].name = "Delay&nbsp;in&nbsp;selectService";
    template.properties[DELAY_SELECT_SERVICE].value.anInt(0);
    template.properties[DELAY_SELECT_SERVICE].minValue = 0;

    template.properties[THROW_EX_IN_SELECT_SERVICE].name = "Throw&nbsp;exception&nbsp;in&nbsp;selectService";
    template.properties[THROW_EX_IN_SELECT_SERVICE].value.aBoolean(false);

    template.properties[DELAY_INIT_SIGN_SERVICE].name = "Delay&nbsp;in&nbsp;initiateSignServiceAgreement";
    template.properties[DELAY_INIT_SIGN_SERVICE].value.anInt(0);
    template.properties[DELAY_INIT_SIGN_SERVICE].minValue = 0;

    template.properties[ASYNC_SEND_SIGN_SERVICE].name = "Asynchronize&nbsp;signServiceAgreement";
    // The only signing-related switch that defaults to true.
    template.properties[ASYNC_SEND_SIGN_SERVICE].value.aBoolean(true);

    template.properties[DELAY_SEND_SIGN_SERVICE].name = "Delay&nbsp;before&nbsp;signServiceAgreement";
    template.properties[DELAY_SEND_SIGN_SERVICE].value.anInt(0);
    template.properties[DELAY_SEND_SIGN_SERVICE].minValue = 0;

    template.properties[DELAY_SIGN_SERVICE].name = "Delay&nbsp;in&nbsp;signServiceAgreement";
    template.properties[DELAY_SIGN_SERVICE].value.anInt(0);
    template.properties[DELAY_SIGN_SERVICE].minValue = 0;

    template.properties[THROW_EX_IN_SIGN_SERVICE].name = "Throw&nbsp;exception&nbsp;in&nbsp;signServiceAgreement";
    template.properties[THROW_EX_IN_SIGN_SERVICE].value.aBoolean(false);

    template.properties[DELAY_ABORT_AUTHENTICATION].name = "Delay&nbsp;before&nbsp;abortAuthentication";
    template.properties[DELAY_ABORT_AUTHENTICATION].value.anInt(0);
    template.properties[DELAY_ABORT_AUTHENTICATION].minValue = 0;
    template.properties[DELAY_ABORT_AUTHENTICATION].description =
    "If non-zero, abortAuthentication will be called this long after the arrival " +
        "of initiateAuthentication";

    template.properties[TERMINATE_ACCESS].name = "Terminate access";
    template.properties[TERMINATE_ACCESS].value.aBoolean(false);

    // One choice array shared by the fault report and fault recovery slots. Entry 0 has value -1,
    // the idle value configUpdated checks. Entries 1 to 4 carry the codes 0 to 3, each paired with
    // the fault named in its label. For example, picking the gateway failure entry stores 2, and
    // configUpdated sends TpInterfaceFault.from_int(2).
    interfaceFaults = new XChoice[5];
    interfaceFaults[0] = new XChoice("", "-1");
    interfaceFaults[1] = new XChoice(TpInterfaceFault.INTERFACE_FAULT_UNDEFINED.toString(), String.valueOf(0));
    interfaceFaults[2] = new XChoice(TpInterfaceFault.INTERFACE_FAULT_LOCAL_FAILURE.toString(), String.valueOf(1));
    interfaceFaults[3] = new XChoice(TpInterfaceFault.INTERFACE_FAULT_GATEWAY_FAILURE.toString(), String.valueOf(2));
    interfaceFaults[4] = new XChoice(TpInterfaceFault.INTERFACE_FAULT_PROTOCOL_ERROR.toString(), String.valueOf(3));

    template.properties[SEND_FAULT_REPORT].name = "Send&nbsp;fwFaultReportInd";
    template.properties[SEND_FAULT_REPORT].value.anInt(-1);
    // Both slots hold the same array object, so editing its entries changes both menus.
    template.properties[SEND_FAULT_REPORT].choices = interfaceFaults;

    template.properties[SEND_FAULT_RECOVERY].name = "Send&nbsp;fwFaultRecoveryInd";
    template.properties[SEND_FAULT_RECOVERY].value.anInt(-1);
    template.properties[SEND_FAULT_RECOVERY].choices = interfaceFaults;

    template.properties[SEND_SVC_UNAVAILABLE].name = "Send&nbsp;svcUnavailableInd";
    template.properties[SEND_SVC_UNAVAILABLE].value.anInt(-1);
    // Idle choice -1 plus codes 0 to 4 for TpSvcUnavailReason, each paired with the reason in its
    // label.
    template.properties[SEND_SVC_UNAVAILABLE].choices = new XChoice[6];
    template.properties[SEND_SVC_UNAVAILABLE].choices[0] = new XChoice("", "-1");
    template.properties[SEND_SVC_UNAVAILABLE].choices[1] = new XChoice(TpSvcUnavailReason.SERVICE_UNAVAILABLE_UNDEFINED.toString(), String.valueOf(0));
    template.properties[SEND_SVC_UNAVAILABLE].choices[2] = new XChoice(TpSvcUnavailReason.SERVICE_UNAVAILABLE_LOCAL_FAILURE.toString(), String.valueOf(1));
    template.properties[SEND_SVC_UNAVAILABLE].choices[3] = new XChoice(TpSvcUnavailReason.SERVICE_UNAVAILABLE_GATEWAY_FAILURE.toString(), String.valueOf(2));
    template.properties[SEND_SVC_UNAVAILABLE].choices[4] = new XChoice(TpSvcUnavailReason.SERVICE_UNAVAILABLE_OVERLOADED.toString(), String.valueOf(3));
    template.properties[SEND_SVC_UNAVAILABLE].choices[5] = new XChoice(TpSvcUnavailReason.SERVICE_UNAVAILABLE_CLOSED.toString(), String.valueOf(4));

    template.properties[SEND_SVC_UNAVAILABLE_ID].name = "svcUnavailableInd&nbsp;Service&nbsp;ID";
    // Argument only: sent as the service ID with every svcUnavailableInd that SEND_SVC_UNAVAILABLE
    // triggers, empty by default.
    template.properties[SEND_SVC_UNAVAILABLE_ID].value.aString("");
    template.properties[SEND_SVC_UNAVAILABLE_ID].description = "The service ID to send in svcUnavailableInd calls";

    template.properties[SEND_APP_UNAVAILABLE].name = "Send&nbsp;appUnavailableInd";
    // Boolean trigger, unlike the code-valued unavailability slots; its service ID comes from the
    // next slot.
    template.properties[SEND_APP_UNAVAILABLE].value.aBoolean(false);

    template.properties[SEND_APP_UNAVAILABLE_ID].name = "appUnavailableInd&nbsp;Service&nbsp;ID";
    template.properties[SEND_APP_UNAVAILABLE_ID].value.aString("");
    template.properties[SEND_APP_UNAVAILABLE_ID].description = "The service ID to send in appUnavailableInd calls. Not defined in Parlay 3.1";

    template.properties[SEND_FW_UNAVAILABLE].name = "Send&nbsp;fwUnavailableInd";
    template.properties[SEND_FW_UNAVAILABLE].value.anInt(-1);
    // Idle choice -1 plus codes 0 to 5 for TpFwUnavailReason.
    template.properties[SEND_FW_UNAVAILABLE].choices = new XChoice[7];
    template.properties[SEND_FW_UNAVAILABLE].choices[0] = new XChoice("", "-1");
    template.properties[SEND_FW_UNAVAILABLE].choices[1] = new XChoice(TpFwUnavailReason.FW_UNAVAILABLE_UNDEFINED.toString(), String.valueOf(0));
    template.properties[SEND_FW_UNAVAILABLE].choices[2] = new XChoice(TpFwUnavailReason.FW_UNAVAILABLE_LOCAL_FAILURE.toString(), String.valueOf(1));
    template.properties[SEND_FW_UNAVAILABLE].choices[3] = new XChoice(TpFwUnavailReason.FW_UNAVAILABLE_GATEWAY_FAILURE.toString(), String.valueOf(2));
    template.properties[SEND_FW_UNAVAILABLE].choices[4] = new XChoice(TpFwUnavailReason.FW_UNAVAILABLE_OVERLOADED.toString(), String.valueOf(3));
    template.properties[SEND_FW_UNAVAILABLE].choices[5] = new XChoice(TpFwUnavailReason.FW_UNAVAILABLE_CLOSED.toString(), String.valueOf(4));
    template.properties[SEND_FW_UNAVAILABLE].choices[6] = new XChoice(TpFwUnavailReason.FW_UNAVAILABLE_PROTOCOL_FAILURE.toString(), String.valueOf(5));

    template.properties[SEND_APP_ACTIVITY_TEST_REQ].name = "Send&nbsp;appActivityTestReq";
    template.properties[SEND_APP_ACTIVITY_TEST_REQ].value.aBoolean(false);

    template.properties[SEND_GEN_FAULT_STATS_REQ].name = "Send&nbsp;genFaultStatsRecordReq";
    template.properties[SEND_GEN_FAULT_STATS_REQ].value.aBoolean(false);

    // Start and stop strings are passed to sendGenFaultStatsRecordReq as entered; no format is
    // checked here.
    template.properties[SEND_GEN_FAULT_STATS_REQ_START].name = "genFaultStatsRecordReq&nbsp;start&nbsp;time";
    template.properties[SEND_GEN_FAULT_STATS_REQ_START].value.aString("");

    template.properties[SEND_GEN_FAULT_STATS_REQ_STOP].name = "genFaultStatsRecordReq&nbsp;stop&nbsp;time";
    template.properties[SEND_GEN_FAULT_STATS_REQ_STOP].value.aString("");

    template.properties[SEND_QUERY_APP_LOAD_REQ].name = "Send&nbsp;queryAppLoadReq";
    template.properties[SEND_QUERY_APP_LOAD_REQ].value.aBoolean(false);

    template.properties[SEND_QUERY_APP_LOAD_REQ_START].name = "queryAppLoadReq&nbsp;start&nbsp;time";
    // Same pattern for queryAppLoadReq: free strings handed to sendQueryAppLoadReq.
    template.properties[SEND_QUERY_APP_LOAD_REQ_START].value.aString("");

    template.properties[SEND_QUERY_APP_LOAD_REQ_STOP].name = "queryAppLoadReq&nbsp;stop&nbsp;time";
    template.properties[SEND_QUERY_APP_LOAD_REQ_STOP].value.aString("");

    template.properties[SEND_SUSPEND_NOTIFICATION].name = "Send&nbsp;suspendNotification";
    template.properties[SEND_SUSPEND_NOTIFICATION].value.aBoolean(false);

    template.properties[SEND_RESUME_NOTIFICATION].name = "Send&nbsp;resumeNotification";
    template.properties[SEND_RESUME_NOTIFICATION].value.aBoolean(false);

    template.properties[SEND_NOTIFICATION].name = "reportNotification&nbsp;assignment&nbsp;ID";
    // Uses 0 rather than -1 as its idle value: configUpdated calls sendNotifications only when
    // this is non-zero, then writes 0 back.
    template.properties[SEND_NOTIFICATION].value.anInt(0);
    template.properties[SEND_NOTIFICATION].description = "The reportNotification method will be called if this is set this to a valid event notification assignment ID.";

    template.properties[SEND_NOTIFICATION_IDS].name = "Send&nbsp;reportNotification&nbsp;service&nbsp;IDs";
    // Free string passed with the assignment ID to sendNotifications.
    template.properties[SEND_NOTIFICATION_IDS].value.aString("");

    template.properties[SEND_NOTIFICATION_TERMINATED].name = "Send&nbsp;notificationTerminated";
    template.properties[SEND_NOTIFICATION_TERMINATED].value.aBoolean(false);

    template.properties[HEARTBEAT_SEND_INTERVALS].name = "Hearbeat send intervals";
    // List-valued slots created empty through XNodeUtils; refreshReadOnlyInfo passes reports from
    // registered objects into them.
    template.properties[HEARTBEAT_SEND_INTERVALS].value.info(XNodeUtils.newXInfoIntList());

    template.properties[OAM_DATE_TIMES].name = "DateAndTime strings";
    template.properties[OAM_DATE_TIMES].value.info(XNodeUtils.newXInfoStringList());

    template.properties[LOAD_REPORTED].name = "Load reported";
    template.properties[LOAD_REPORTED].value.info(XNodeUtils.newXInfoStringList());

    template.properties[EVENT_NOTIFICATIONS].name = "Event notifications";
    template.properties[EVENT_NOTIFICATIONS].value.info(XNodeUtils.newXInfoStringList());

    template.properties[DISCOVER_SERVICE_OUTCOME].name = "ServiceDiscovery - discoverService outcome";
    // Each outcome slot gets its own choice list and defaults to NORMAL_RESULT, index 0.
    template.properties[DISCOVER_SERVICE_OUTCOME].choices = discoverServiceChoices();
    template.properties[DISCOVER_SERVICE_OUTCOME].value.anInt(NORMAL_RESULT);

    template.properties[LIST_SERVICE_TYPE_OUTCOME].name = "ServiceDiscovery - listServices outcome";
    template.properties[LIST_SERVICE_TYPE_OUTCOME].choices = listServiceTypesChoices();
    template.properties[LIST_SERVICE_TYPE_OUTCOME].value.anInt(NORMAL_RESULT);

    template.properties[LIST_SUBSCIBED_SERVICES_OUTCOME].name = "ServiceDiscovery - listSubscribedServices Outcome";
    template.properties[LIST_SUBSCIBED_SERVICES_OUTCOME].choices = listSubscribedServicesChoices();
    template.properties[LIST_SUBSCIBED_SERVICES_OUTCOME].value.anInt(NORMAL_RESULT);

    template.properties[DESCRIBE_SERVICE_TYPE_OUTCOME].name = "ServiceDiscovery - describeServices outcome";
    template.properties[DESCRIBE_SERVICE_TYPE_OUTCOME].choices = describeServiceTypeChoices();
    template.properties[DESCRIBE_SERVICE_TYPE_OUTCOME].value.anInt(NORMAL_RESULT);

    return template;
  }

  // Outcome codes selectable for the service discovery operations; the
  // value is the index into the matching outcome name array.
  public static final int  NORMAL_RESULT = 0;
  /**
   * Each constant equals the position of the same name in the outcome arrays below, which is what
   * makes the stored index comparable with it.
   */
  public static final int  TpCommonExceptions = 1;
  public static final int  P_ACCESS_DENIED = 2;
  public static final int  P_ILLEGAL_SERVICE_TYPE = 3;
  public static final int  P_UNKNOWN_SERVICE_TYPE = 4;
  public static final int  P_INVALID_PROPERTY = 5;

  /**
   * Labels for discoverService outcomes. Position i must match the constant with value i (for
   * example, index 5 is P_INVALID_PROPERTY = 5), because the stored choice value is the index.
   */
  private static final String[] discoverServiceOutcomes = new String[] 
  {"Normal result", "TpCommonExceptions", "P_ACCESS_DENIED", 
      "P_ILLEGAL_SERVICE_TYPE",
      "P_UNKNOWN_SERVICE_TYPE",
      "P_INVALID_PROPERTY"};
  /**
   * Turns each label into a choice whose value is its index as a string. For example,
   * "P_ACCESS_DENIED" gets value "2", which getDiscoverServiceOutcome later returns as the int 2.
   */
  public XChoice[] discoverServiceChoices()
  {
    XChoice[] result = new XChoice[discoverServiceOutcomes.length];

    for (int i = 0; i < discoverServiceOutcomes.length; i++)
    {
      result[i] = new XChoice(discoverServiceOutcomes[i], ""+i);
    }

    return result;
  }

  /**
   * listSubscribedServices has only the first three outcomes, so its selector yields 0 to 2.
   */
  private static String[] listSubscribedServicesOutcomes =
    new String[] { "Normal result", "TpCommonExceptions", "P_ACCESS_DENIED"};
  /**
   * Same index-as-value mapping as discoverServiceChoices over the shorter list.
   */
  private XChoice[] listSubscribedServicesChoices()
  {
    XChoice[] result = new XChoice[listSubscribedServicesOutcomes.length];

    for (int i = 0; i < listSubscribedServicesOutcomes.length; i++)
    {
      result[i] = new XChoice(listSubscribedServicesOutcomes[i], ""+i);
    }

    return result;
  }

  /**
   * listServices also has three outcomes, 0 to 2.
   */
  private static String[] listServiceTypesOutcomes =
    new String[] { "Normal result", "TpCommonExceptions", "P_ACCESS_DENIED"};
  /**
   * Same index-as-value mapping, built fresh each call.
   */
  private XChoice[] listServiceTypesChoices()
  {
    XChoice[] result = new XChoice[listServiceTypesOutcomes.length];

    for (int i = 0; i < listServiceTypesOutcomes.length; i++)
    {
      result[i] = new XChoice(listServiceTypesOutcomes[i], ""+i);
    }

    return result;
  }

  /**
   * describeServiceType has five outcomes, without P_INVALID_PROPERTY, so its values run 0 to 4.
   */
  private static String[] describeServiceTypeOutcomes =
    new String[] {"Normal result", "TpCommonExceptions", "P_ACCESS_DENIED",
      "P_ILLEGAL_SERVICE_TYPE", "P_UNKNOWN_SERVICE_TYPE"};
  /**
   * Same index-as-value mapping over the five labels.
   */
  private XChoice[] describeServiceTypeChoices()
  {
    XChoice[] result = new XChoice[describeServiceTypeOutcomes.length];

    for (int i = 0; i < describeServiceTypeOutcomes.length; i++)
    {
      result[i] = new XChoice(describeServiceTypeOutcomes[i], ""+i);
    }

    return result;
  }

  /**
   * Builds a choice list of key aliases for one algorithm and size, with a blank choice first so a
   * slot can hold no key. On success, aliases [a, b] give blank, a, b, each alias used as both
   * label and value. If the FrameworkCrypto lookup throws, the error is logged and a one-entry
   * list holding only the blank choice is returned, so a key store failure does not propagate to
   * template building or refreshing.
   */
  private XChoice[] getEncryptionKeyChoices (String algorithm, int size, boolean getCertificates)
  {
    List<XChoice> choices = new ArrayList<XChoice>();
    List<String> keyAliases;
    XChoice defaultChoice = new XChoice("","");

    try
    {
      if (getCertificates)
      {
        keyAliases = FrameworkCrypto.getCertificates(algorithm, size);
      } else
      {
        keyAliases = FrameworkCrypto.getKeys(algorithm, size);
      }
    } catch (Exception ex)
    {
      __.error(this, "Failed to load crypto keys", ex);
      return(new XChoice[] {defaultChoice});
    }

    // Added only after the lookup succeeds, ahead of the aliases, which keep the order
    // FrameworkCrypto returned.
    choices.add(defaultChoice);

    for (String alias : keyAliases)
    {
      choices.add(new XChoice(alias, alias));
    }

    return(choices.toArray(new XChoice[choices.size()]));
  }

  /**
   * Receives the edited tree and makes it the live tree before anything else, so the getters and
   * later registrations see the new values. The steps then run in a fixed order: heartbeat
   * interval, access termination, the fault-manager triggers, the load-manager triggers, the two
   * notification triggers, and finally refreshReadOnlyInfo. Each trigger handled is written back
   * to its idle value on the same tree, so it fires once per update that sets it rather than on
   * every later update. Returns true after the last step.
   */
  @Override
  public boolean configUpdated (XNode rootXNode)
  {
    int intValue;
    this.rootXNode = rootXNode;

    // The explicit Iterator allows i.remove() to drop a manager whose call throws; removing
    // through the list itself inside the loop would raise ConcurrentModificationException.
    for (Iterator i = heartBeatManagers.iterator(); i.hasNext();)
    {
      HeartBeatMgmt heartBeatMgmt = (HeartBeatMgmt)i.next();
      try
      {
        heartBeatMgmt.setAppHeartBeatInterval(rootXNode.properties[HEARTBEAT_INTERVAL].value.anInt());
      } catch (Exception ex)
      {
        __.error(this, "", ex);
        i.remove();
      }
    }

    // Let's see if should terminate access
    if (rootXNode.properties[TERMINATE_ACCESS].value.aBoolean())
    {
      // Unlike the other loops this one has no try, so an exception from sendTerminateAccess
      // propagates out of configUpdated before the flag reset and the clearing below.
      Iterator i = accesses.iterator();

      if (!i.hasNext())
      {
        // An empty list only logs a warning; the flag is still reset and the lists cleared.
        __.warning(this, "There is no active Access session");
      }

      while (i.hasNext())
      {
        Access access = (Access)i.next();
        access.sendTerminateAccess();
      }

      // Reset so the next update does not terminate again.
      rootXNode.properties[TERMINATE_ACCESS].value.aBoolean(false);

      // Clear the lists too.
      accesses.clear();
      // Only the access, heartbeat and OAM lists are emptied; fault managers, load managers and
      // event notifiers stay registered.
      heartBeatManagers.clear();
      oams.clear();
    }

    // -1 means nothing to send. Any other stored value is a fault code from the shared choice
    // list; for example, 1 sends the fault paired with the local failure label to each registered
    // fault manager.
    intValue = rootXNode.properties[SEND_FAULT_REPORT].value.anInt();
    if (intValue != -1)
    {
      TpInterfaceFault interfaceFault = TpInterfaceFault.from_int(intValue);

      Iterator i = faultManagers.iterator();

      // With no fault manager registered this only warns, and the trigger is still reset below, so
      // the request is dropped, not kept for a later manager.
      if (!i.hasNext())
      {
        __.warning(this, "There is no active FaultManager");
      }

      while (i.hasNext())
      {
        FaultManager faultManager = (FaultManager)i.next();

        try
        {
          faultManager.sendFwFaultReportInd(interfaceFault);
        } catch (Exception ex)
        {
          __.error(this, "", ex);
          // A manager that fails is dropped so later updates stop calling it.
          i.remove();
        }
      }

      // Back to idle so the report is sent once per setting.
      rootXNode.properties[SEND_FAULT_REPORT].value.anInt(-1);
    }

    // Same codes and flow as the fault report, but calling sendFwFaultRecoveryInd.
    intValue = rootXNode.properties[SEND_FAULT_RECOVERY].value.anInt();
    if (intValue != -1)
    {
      TpInterfaceFault interfaceFault = TpInterfaceFault.from_int(intValue);

      Iterator i = faultManagers.iterator();

      if (!i.hasNext())
      {
        __.warning(this, "There is no active FaultManager");
      }

      while (i.hasNext())
      {
        FaultManager faultManager = (FaultManager)i.next();

        try
        {
          faultManager.sendFwFaultRecoveryInd(interfaceFault);
        } catch (Exception ex)
        {
          __.error(this, "", ex);
          i.remove();
        }
      }

      rootXNode.properties[SEND_FAULT_RECOVERY].value.anInt(-1);
    }

    // Codes 0 to 4 become a TpSvcUnavailReason. The service ID is read from the same tree for each
    // manager, so all get the same string, which may be empty.
    intValue = rootXNode.properties[SEND_SVC_UNAVAILABLE].value.anInt();
    if (intValue != -1)
    {
      TpSvcUnavailReason reason = TpSvcUnavailReason.from_int(intValue);

      Iterator i = faultManagers.iterator();

      if (!i.hasNext())
      {
        __.warning(this, "There is no active FaultManager");
      }

      while (i.hasNext())
      {
        FaultManager faultManager = (FaultManager)i.next();

        try
        {
          faultManager.sendSvcUnavailableInd(rootXNode.properties[SEND_SVC_UNAVAILABLE_ID].value.aString(), reason);
        } catch (Exception ex)
        {
          __.error(this, "", ex);
          i.remove();
        }
      }

      rootXNode.properties[SEND_SVC_UNAVAILABLE].value.anInt(-1);
    }

    // Boolean trigger; the service ID string goes with each appUnavailableInd.
    if (rootXNode.properties[SEND_APP_UNAVAILABLE].value.aBoolean())
    {
      Iterator i = faultManagers.iterator();

      if (!i.hasNext())
      {
        __.warning(this, "There is no active FaultManager");
      }

      while (i.hasNext())
      {
        FaultManager faultManager = (FaultManager)i.next();

        try
        {
          faultManager.sendAppUnavailableInd(rootXNode.properties[SEND_APP_UNAVAILABLE_ID].value.aString());
        } catch (Exception ex)
        {
          __.error(this, "", ex);
          i.remove();
        }
      }

      rootXNode.properties[SEND_APP_UNAVAILABLE].value.aBoolean(false);
    }

    // Codes 0 to 5 become a TpFwUnavailReason sent without a service ID.
    intValue = rootXNode.properties[SEND_FW_UNAVAILABLE].value.anInt();
    if (intValue != -1)
    {
      TpFwUnavailReason reason = TpFwUnavailReason.from_int(intValue);

      Iterator i = faultManagers.iterator();

      if (!i.hasNext())
      {
        __.warning(this, "There is no active FaultManager");
      }

      while (i.hasNext())
      {
        FaultManager faultManager = (FaultManager)i.next();

        try
        {
          faultManager.sendFwUnavailableInd(reason);
        } catch (Exception ex)
        {
          __.error(this, "", ex);
          i.remove();
        }
      }

      rootXNode.properties[SEND_FW_UNAVAILABLE].value.anInt(-1);
    }

    // No arguments; each fault manager gets one sendAppActivityTestReq per update that sets the
    // flag.
    if (rootXNode.properties[SEND_APP_ACTIVITY_TEST_REQ].value.aBoolean())
    {
      Iterator i = faultManagers.iterator();

      if (!i.hasNext())
      {
        __.warning(this, "There is no active FaultManager");
      }

      while (i.hasNext())
      {
        FaultManager faultManager = (FaultManager)i.next();

        try
        {
          faultManager.sendAppActivityTestReq();
        } catch (Exception ex)
        {
          __.error(this, "", ex);
          i.remove();
        }
      }

      rootXNode.properties[SEND_APP_ACTIVITY_TEST_REQ].value.aBoolean(false);
    }

    // Passes the start and stop strings as stored, possibly empty.
    if (rootXNode.properties[SEND_GEN_FAULT_STATS_REQ].value.aBoolean())
    {
      Iterator i = faultManagers.iterator();

      if (!i.hasNext())
      {
        __.warning(this, "There is no active FaultManager");
      }

      while (i.hasNext())
      {
        FaultManager faultManager = (FaultManager)i.next();

        try
        {
          faultManager.sendGenFaultStatsRecordReq(rootXNode.properties[SEND_GEN_FAULT_STATS_REQ_START].value.aString(),
              rootXNode.properties[SEND_GEN_FAULT_STATS_REQ_STOP].value.aString());
        } catch (Exception ex)
        {
          __.error(this, "", ex);
          i.remove();
        }
      }

      rootXNode.properties[SEND_GEN_FAULT_STATS_REQ].value.aBoolean(false);
    }

    // The load triggers go to loadManagers instead of faultManagers. The query passes its start
    // and stop strings as entered.
    if (rootXNode.properties[SEND_QUERY_APP_LOAD_REQ].value.aBoolean())
    {
      Iterator i = loadManagers.iterator();

      if (!i.hasNext())
      {
        __.warning(this, "There is no active LoadManager");
      }

      while (i.hasNext())
      {
        LoadManager loadManager = (LoadManager)i.next();

        try
        {
          loadManager.sendQueryAppLoadReq(rootXNode.properties[SEND_QUERY_APP_LOAD_REQ_START].value.aString(),
              rootXNode.properties[SEND_QUERY_APP_LOAD_REQ_STOP].value.aString());
        } catch (Exception ex)
        {
          __.error(this, "", ex);
          i.remove();
        }
      }

      rootXNode.properties[SEND_QUERY_APP_LOAD_REQ].value.aBoolean(false);
    }

    // Suspend and resume are independent flags, so one update with both set sends suspend first,
    // then resume.
    if (rootXNode.properties[SEND_SUSPEND_NOTIFICATION].value.aBoolean())
    {
      Iterator i = loadManagers.iterator();

      if (!i.hasNext())
      {
        __.warning(this, "There is no active LoadManager");
      }

      while (i.hasNext())
      {
        LoadManager loadManager = (LoadManager)i.next();

        try
        {
          loadManager.sendSuspendNotification();
        } catch (Exception ex)
        {
          __.error(this, "", ex);
          i.remove();
        }
      }

      rootXNode.properties[SEND_SUSPEND_NOTIFICATION].value.aBoolean(false);
    }

    if (rootXNode.properties[SEND_RESUME_NOTIFICATION].value.aBoolean())
    {
      Iterator i = loadManagers.iterator();

      if (!i.hasNext())
      {
        __.warning(this, "There is no active LoadManager");
      }

      while (i.hasNext())
      {
        LoadManager loadManager = (LoadManager)i.next();

        try
        {
          loadManager.sendResumeNotification();
        } catch (Exception ex)
        {
          __.error(this, "", ex);
          i.remove();
        }
      }

      rootXNode.properties[SEND_RESUME_NOTIFICATION].value.aBoolean(false);
    }

    // Any non-zero value, negative ones included, triggers. For example, 7 calls
    // sendNotifications(7, ids) on each notifier and then stores 0.
    intValue = rootXNode.properties[SEND_NOTIFICATION].value.anInt();
    if (intValue != 0)
    {
      Iterator i = eventNotifiers.iterator();

      if (!i.hasNext())
      {
        __.warning(this, "There is no active EventNotification");
      }

      while (i.hasNext())
      {
        EventNotification eventNotifier = (EventNotification)i.next();

        try
        {
          eventNotifier.sendNotifications(intValue, rootXNode.properties[SEND_NOTIFICATION_IDS].value.aString());
        } catch (Exception ex)
        {
          __.error(this, "", ex);
          i.remove();
        }
      }

      rootXNode.properties[SEND_NOTIFICATION].value.anInt(0);
    }

    // Handled after the notification send, so an update setting both reports first and terminates
    // afterwards.
    if (rootXNode.properties[SEND_NOTIFICATION_TERMINATED].value.aBoolean())
    {
      Iterator i = eventNotifiers.iterator();

      if (!i.hasNext())
      {
        __.warning(this, "There is no active EventNotification");
      }

      while (i.hasNext())
      {
        EventNotification eventNotifier = (EventNotification)i.next();

        try
        {
          eventNotifier.sendNotificationTerminated();
        } catch (Exception ex)
        {
          __.error(this, "", ex);
          i.remove();
        }
      }

      rootXNode.properties[SEND_NOTIFICATION_TERMINATED].value.aBoolean(false);
    }

    // Runs last, so the list slots reflect only the objects that survived the removals above.
    refreshReadOnlyInfo(rootXNode);

    return true;
  }

  /**
   * Updates the given tree in place. It rebuilds only the DES and DESede key choice lists; the RSA
   * slots keep the lists built with the template. It then hands each registered heartbeat
   * manager's, OAM's and event notifier's report to XNodeUtils.appendInfo for the matching list
   * slot.
   */
  public void refreshReadOnlyInfo (XNode rootXNode)
  {
    rootXNode.properties[DES_56_KEY].choices = getEncryptionKeyChoices(
        "DES", 72, false);
    rootXNode.properties[DES_168_KEY].choices = getEncryptionKeyChoices(
        "DESede", 72, false);

    // A heartbeat manager that throws here is removed too, so it also stops receiving interval
    // updates from configUpdated.
    for (Iterator i = heartBeatManagers.iterator(); i.hasNext();)
    {
      HeartBeatMgmt heartBeatMgmt = (HeartBeatMgmt)i.next();
      
      try
      {
        XNodeUtils.appendInfo(rootXNode.properties[HEARTBEAT_SEND_INTERVALS],
            heartBeatMgmt.getSendInterval());
      } catch (Exception ex)
      {
        __.error(this, "", ex);
        i.remove();
      }
    }  // for

    // Each OAM contributes its getAppTime value to the date and time list.
    for (Iterator i = oams.iterator(); i.hasNext();)
    {
      OAM oam = (OAM)i.next();

      try
      {
        XNodeUtils.appendInfo(rootXNode.properties[OAM_DATE_TIMES],
            oam.getAppTime());
      } catch (Exception ex)
      {
        __.error(this, "", ex);
        i.remove();
      }
    }

    // Each notifier contributes its getNotifications value to the event list; failing ones are
    // dropped.
    for (Iterator i = eventNotifiers.iterator(); i.hasNext();)
    {
      EventNotification eventNotification = (EventNotification)i.next();

      try
      {
        XNodeUtils.appendInfo(rootXNode.properties[EVENT_NOTIFICATIONS],
            eventNotification.getNotifications());
      } catch (Exception ex)
      {
        __.error(this, "", ex);
        i.remove();
      }
    }  // for

  }  // refreshReadOnlyInfo

  /**
   * Registration lists filled by the typed register methods and walked by configUpdated and
   * refreshReadOnlyInfo. The lists are private, and only those methods add to them, which keeps
   * the casts in the loops valid. Entries leave when a call on them throws, or, for these first
   * three lists, when access is terminated.
   */
  private List heartBeatManagers = new LinkedList();
  private List oams = new LinkedList();
  private List accesses = new LinkedList();
  private List faultManagers = new LinkedList();
  private List loadManagers = new LinkedList();
  private List eventNotifiers = new LinkedList();

  /**
   * Register the presence of a new HeartBeatMgmt object and apply the
   * configured heartbeat interval to it.
   */
  public void registerHeartBeatMgmt (HeartBeatMgmt heartBeatMgmt)
  {
    heartBeatManagers.add(heartBeatMgmt);
    // The new manager is added before the interval is applied. If setAppHeartBeatInterval throws,
    // the manager stays registered and the exception reaches the caller.
    heartBeatMgmt.setAppHeartBeatInterval(rootXNode.properties[HEARTBEAT_INTERVAL].value.anInt());
  }

  /**
   * Its getAppTime result is collected on each refreshReadOnlyInfo.
   */
  public void registerOAM (OAM oam)
  {
    oams.add(oam);
  }

  /**
   * Kept until an update sets TERMINATE_ACCESS, which calls sendTerminateAccess on it and clears
   * the list.
   */
  public void registerAccess (Access access)
  {
    accesses.add(access);
  }

  /**
   * Receives every fault, unavailability, activity test and fault statistics trigger from
   * configUpdated.
   */
  public void registerFaultManager (FaultManager faultManager)
  {
    faultManagers.add(faultManager);
  }

  public void registerLoadManager (LoadManager loadManager)
  {
    // arrive and depart bracket the registration in the trace log.
    __.arrive(this, "registerLoadManager");

    loadManagers.add(loadManager);

    __.depart(this, "registerLoadManager");
  }

  /**
   * Receives the notification triggers, and is polled for getNotifications on each refresh.
   */
  public void registerEventNotifier (EventNotification eventNotifier)
  {
    eventNotifiers.add(eventNotifier);
  }

  /**
   * Returns the configured port and, as a side effect, republishes the contact addresses under the
   * INITIAL_GW_CONTACT entry for getId(). Each address is the URL prefix, a host, a colon and the
   * port. The first uses the ProcessInfo host name with flag true; the local host name and the
   * local IP address follow with flag false. With the default 14702 and a host named gw1, the
   * first ends in gw1:14702. Any exception is logged, and the port read before the try is still
   * returned.
   */
  public int getIORPort()
  {
    int port = rootXNode.properties[IOR_PORT].value.anInt();

    System.out.println("GET IOR PORT");
    try
    {
      InetAddress localhost = java.net.InetAddress.getLocalHost();
      
      GraphDataMain.clearMyProcessPorts(getId(),
          "INITIAL_GW_CONTACT");
      GraphDataMain.addProcessPort(getId(),
          "INITIAL_GW_CONTACT",
          "appium://"+
          ProcessInfo.getHostName()+":"+
          port, true);
      
      GraphDataMain.addProcessPort(getId(),
          "INITIAL_GW_CONTACT",
          "appium://"+
          localhost.getHostName()+":"+
          port, false);
      GraphDataMain.addProcessPort(getId(),
          "INITIAL_GW_CONTACT",
          "appium://"+
          localhost.getHostAddress()+":"+
          port, false);
      GraphDataMain.triggerGraphRefresh();
    } catch (Exception ex)
    {
      __.error(this,"", ex);
    }

    return (port);
  }

  /**
   * Each getter reads the live tree at call time, so a value changed through configUpdated shows
   * on the next call with no further action.
   */
  public boolean isNullOn()
  {
    return (rootXNode.properties[NULL_ON].value.aBoolean());
  }

  public boolean isDES56On()
  {
    return (rootXNode.properties[DES_56_ON].value.aBoolean());
  }

  public boolean isDES168On()
  {
    return (rootXNode.properties[DES_168_ON].value.aBoolean());
  }

  public boolean isRSA512On()
  {
    return (rootXNode.properties[RSA_512_ON].value.aBoolean());
  }

  public boolean isRSA1024On()
  {
    return (rootXNode.properties[RSA_1024_ON].value.aBoolean());
  }

  /**
   * Capability strings default to NULL, P_DES_56, P_DES_168, P_RSA_512 and P_RSA_1024 and are
   * returned as stored.
   */
  public String getNullString()
  {
    return (rootXNode.properties[NULL_STRING].value.aString());
  }

  public String getDES56String()
  {
    return (rootXNode.properties[DES_56_STRING].value.aString());
  }

  public String getDES168String()
  {
    return (rootXNode.properties[DES_168_STRING].value.aString());
  }

  public String getRSA512String()
  {
    return (rootXNode.properties[RSA_512_STRING].value.aString());
  }

  public String getRSA1024String()
  {
    return (rootXNode.properties[RSA_1024_STRING].value.aString());
  }

  /**
   * The key alias getters return an empty string when no key is chosen, matching the blank first
   * choice.
   */
  public String getDES56KeyAlias()
  {
    return (rootXNode.properties[DES_56_KEY].value.aString());
  }

  public String getDES168KeyAlias()
  {
    return (rootXNode.properties[DES_168_KEY].value.aString());
  }

  public String getRSA512FrameworkKeyAlias()
  {
    return (rootXNode.properties[RSA_512_KEY_FW].value.aString());
  }

  public String getRSA512ApplicationKeyAlias()
  {
    return (rootXNode.properties[RSA_512_KEY_APP].value.aString());
  }

  public String getRSA1024FrameworkKeyAlias()
  {
    return (rootXNode.properties[RSA_1024_KEY_FW].value.aString());
  }

  public String getRSA1024ApplicationKeyAlias()
  {
    return (rootXNode.properties[RSA_1024_KEY_APP].value.aString());
  }

  /**
   * Bounded by the template to 0 through 100000.
   */
  public int getChallengeSize()
  {
    return (rootXNode.properties[CHALLENGE_SIZE].value.anInt());
  }

  public boolean getUseCHAP()
  {
    return (rootXNode.properties[USE_CHAP].value.aBoolean());
  }

  /**
   * Returned as stored, empty by default.
   */
  public String getCHAPSecret()
  {
    return (rootXNode.properties[CHAP_SECRET].value.aString());
  }

  public boolean getEncryptBeforeSend ()
  {
    return (rootXNode.properties[ENCRYPT_BEFORE_SEND].value.aBoolean());
  }
  
  /**
   * -1 means no premature authenticationSucceeded, and 0 means it is sent synchronously.
   */
  public int getDelayPrematureAuthSucceeded ()
  {
    return (rootXNode.properties[DELAY_PREMATURE_AUTH_SUCCEEDED].value.anInt());
  }

  /**
   * The delay getters below return raw ints that the template bounds below by 0.
   */
  public int getDelayInitAuth()
  {
    return (rootXNode.properties[DELAY_INIT_AUTH].value.anInt());
  }

  public int getDelayRequestAccess()
  {
    return (rootXNode.properties[DELAY_REQUEST_ACCESS].value.anInt());
  }

  public int getDelaySelectEncMethod()
  {
    return (rootXNode.properties[DELAY_SELECT_ENC_METHOD].value.anInt());
  }

  public int getDelaySendAuthenticate()
  {
    return (rootXNode.properties[DELAY_SEND_AUTHENTICATE].value.anInt());
  }
  public int getDelaySendAuthSucceeded()
  {
    return (rootXNode.properties[DELAY_SEND_AUTH_SUCCEEDED].value.anInt());
  }
  public int getDelayAuthenticate()
  {
    return (rootXNode.properties[DELAY_AUTHENTICATE].value.anInt());
  }
  public int getDelayAuthSucceeded()
  {
    return (rootXNode.properties[DELAY_AUTH_SUCCEEDED].value.anInt());
  }

  public int getDelayObtainInterface()
  {
    return (rootXNode.properties[DELAY_OBTAIN_INTERFACE].value.anInt());
  }

  public int getDelayDiscoverService()
  {
    return (rootXNode.properties[DELAY_DISCOVER_SERVICE].value.anInt());
  }

  public int getDelaySelectService()
  {
    return (rootXNode.properties[DELAY_SELECT_SERVICE].value.anInt());
  }

  /**
   * Defaults to false.
   */
  public boolean throwExInSelectService()
  {
    return (rootXNode.properties[THROW_EX_IN_SELECT_SERVICE].value.aBoolean());
  }

  public int getDelayInitSignService()
  {
    return (rootXNode.properties[DELAY_INIT_SIGN_SERVICE].value.anInt());
  }

  /**
   * Defaults to true.
   */
  public boolean getAsyncSendSignService ()
  {
    return (rootXNode.properties[ASYNC_SEND_SIGN_SERVICE].value.aBoolean());
  }
  
  public int getDelaySendSignService()
  {
    return (rootXNode.properties[DELAY_SEND_SIGN_SERVICE].value.anInt());
  }

  public int getDelaySignService()
  {
    return (rootXNode.properties[DELAY_SIGN_SERVICE].value.anInt());
  }

  public boolean throwExInSignService()
  {
    return (rootXNode.properties[THROW_EX_IN_SIGN_SERVICE].value.aBoolean());
  }

  /**
   * 0, the default, leaves abortAuthentication unsent.
   */
  public int getDelayAbortAuthentication()
  {
    return (rootXNode.properties[DELAY_ABORT_AUTHENTICATION].value.anInt());
  }

  /**
   * Returns an index from discoverServiceChoices, 0 to 5, matching NORMAL_RESULT through
   * P_INVALID_PROPERTY.
   */
  public int getDiscoverServiceOutcome()
  {
    return (rootXNode.properties[DISCOVER_SERVICE_OUTCOME].value.anInt());
  }

  /**
   * Index 0 to 2 from listServiceTypesChoices.
   */
  public int getListServicesTypeOutcome()
  {
    return (rootXNode.properties[LIST_SERVICE_TYPE_OUTCOME].value.anInt());
  }

  /**
   * Index 0 to 2 from listSubscribedServicesChoices.
   */
  public int getListSubscribedServicesOutcome()
  {
    return (rootXNode.properties[LIST_SUBSCIBED_SERVICES_OUTCOME].value.anInt());
  }

  /**
   * Index 0 to 4 from describeServiceTypeChoices.
   */
  public int getDescribeServiceTypeOutcome()
  {
    return (rootXNode.properties[DESCRIBE_SERVICE_TYPE_OUTCOME].value.anInt());
  }

}  // ServerFrameworkConfig
