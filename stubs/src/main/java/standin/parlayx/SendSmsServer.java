/*
 * Each request's per-receiver statuses are fixed at send time and kept by identifier with no
 * removal, so getSmsDeliveryStatus gives the same array on every call. Identifiers count up from
 * sms-1 in each server instance.
 */
package standin.parlayx;

import com.appium.Log.__;
import com.appium.XTE.parlayx101.SendSms.ArrayOfDeliveryStatusType;
import com.appium.XTE.parlayx101.SendSms.ArrayOfEndUserIdentifier;
import com.appium.XTE.parlayx101.SendSms.DeliveryStatus;
import com.appium.XTE.parlayx101.SendSms.DeliveryStatusType;
import com.appium.XTE.parlayx101.SendSms.EndUserIdentifier;
import com.appium.XTE.parlayx101.SendSms.InvalidArgumentException;
import com.appium.XTE.parlayx101.SendSms.MessageTooLongException;
import com.appium.XTE.parlayx101.SendSms.SendSms;
import com.appium.XTE.parlayx101.SendSms.SmsFormat;
import com.appium.XTE.parlayx101.SendSms.UnknownRequestIdentifierException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Parlay X 1.01 Send SMS service of a gateway, which SmsSender calls. Each send
 * to at least one receiver gives a request identifier; getSmsDeliveryStatus on it tells, per
 * receiver, Delivered for a tel: address and DeliveryImpossible for any other. A message over 160
 * characters is too long.
 */
public class SendSmsServer implements SendSms {

  private final Map<String, DeliveryStatusType[]> requests = new ConcurrentHashMap<String, DeliveryStatusType[]>();
  private final AtomicInteger ids = new AtomicInteger();

  public String sendSms(ArrayOfEndUserIdentifier addresses, String senderName, String charging, String message)
      throws InvalidArgumentException, MessageTooLongException {
    // Only sendSms checks the length, and a null message passes; the logo and ring tone sends have
    // no limit.
    if (message != null && message.length() > 160)
      throw new MessageTooLongException("message longer than 160 characters", "MessageTooLong");
    return send("sendSms", addresses, senderName + " " + message);
  }

  public String sendSmsLogo(ArrayOfEndUserIdentifier addresses, String senderName, String charging, String logo, SmsFormat format)
      throws InvalidArgumentException {
    return send("sendSmsLogo", addresses, senderName + " " + logo + " " + format);
  }

  public String sendSmsRingTone(ArrayOfEndUserIdentifier addresses, String senderName, String charging, String ringtone, SmsFormat format)
      throws InvalidArgumentException {
    return send("sendSmsRingTone", addresses, senderName + " " + ringtone + " " + format);
  }

  private String send(String operation, ArrayOfEndUserIdentifier addresses, String what) throws InvalidArgumentException {
    EndUserIdentifier[] receivers = addresses == null ? null : addresses.getArrayOfEndUserIdentifier();
    if (receivers == null || receivers.length == 0)
      throw new InvalidArgumentException("no receivers", "InvalidArgument");
    DeliveryStatusType[] statuses = new DeliveryStatusType[receivers.length];
    for (int i = 0; i < receivers.length; i++) {
      statuses[i] = new DeliveryStatusType();
      statuses[i].setDestinationAddress(receivers[i]);
      boolean tel = receivers[i].getValue() != null && "tel".equals(receivers[i].getValue().getScheme());
      statuses[i].setDeliveryStatus(tel ? DeliveryStatus.Delivered : DeliveryStatus.DeliveryImpossible);
    }
    String id = "sms-" + ids.incrementAndGet();
    requests.put(id, statuses);
    __.info(this, operation + " " + what + " to " + receivers.length + ": " + id);
    return id;
  }

  public ArrayOfDeliveryStatusType getSmsDeliveryStatus(String requestIdentifier) throws UnknownRequestIdentifierException {
    DeliveryStatusType[] statuses = requestIdentifier == null ? null : requests.get(requestIdentifier);
    if (statuses == null)
      throw new UnknownRequestIdentifierException("unknown request", requestIdentifier);
    __.info(this, "getSmsDeliveryStatus " + requestIdentifier);
    ArrayOfDeliveryStatusType result = new ArrayOfDeliveryStatusType();
    result.setArrayOfDeliveryStatusType(statuses);
    return result;
  }
}
