package standin.parlayx;

import com.appium.Log.__;
import com.appium.core.ws.portfactory.WebServicePortFactory;

/**
 * Stand-in for the Parlay X gateway that XTE's web-service clients call (the network under test,
 * not part of XTE): serves each stand-in server under a base URL, by default
 * http://127.0.0.1:9098, at the paths the clients use by default:
 * <pre>
 * /tpc                                      Parlay X 2.1 Third Party Call (ThirdPartyCallServer)
 * /terminalstatus                           Parlay X 2.1 Terminal Status (TerminalStatusServer)
 * /ccx/parlayx_third_party_calling_service  Parlay X 1.01 Third Party Calling (ThirdPartyCallingServer)
 * /parlayx_sms_send_service                 Parlay X 1.01 Send SMS (SendSmsServer)
 * /location                                 Parlay X 1.01 Terminal Location (LocationServer)
 * /consumer, /supplier                      presence consumer and supplier (PresenceServer)
 * </pre>
 */
public class ParlayXGateway {

  public static void start(String base) {
    WebServicePortFactory ports = new WebServicePortFactory();
    PresenceServer presence = new PresenceServer();
    ports.publish(new ThirdPartyCallServer(), base + "/tpc");
    ports.publish(new TerminalStatusServer(), base + "/terminalstatus");
    ports.publish(new ThirdPartyCallingServer(), base + "/ccx/parlayx_third_party_calling_service");
    ports.publish(new SendSmsServer(), base + "/parlayx_sms_send_service");
    ports.publish(new LocationServer(), base + "/location");
    ports.publish(presence.consumer, base + "/consumer");
    ports.publish(presence.supplier, base + "/supplier");
    __.info(ParlayXGateway.class, "Parlay X gateway stand-in at " + base);
  }

  public static void main(String[] args) {
    start(args.length > 0 ? args[0] : "http://127.0.0.1:9098");
  }
}
