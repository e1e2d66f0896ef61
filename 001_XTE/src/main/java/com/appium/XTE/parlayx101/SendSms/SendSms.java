/*
 * Remote interface to a ParlayX SMS send service, tied by its annotation to a WSDL file and made
 * callable through SendSmsFactory. The three send calls each take the receiver set, sender name
 * and charging string and return a request identifier string; passing that identifier to
 * getSmsDeliveryStatus returns the delivery states for the request.
 */
package com.appium.XTE.parlayx101.SendSms;

import com.appium.core.ws.WebService;

import java.rmi.Remote;
import java.rmi.RemoteException;

@WebService(wsdl = "parlayx_sms_send_service.wsdl")
public interface SendSms extends Remote {

    public String sendSms(ArrayOfEndUserIdentifier addresses, String senderName, String charging, String message) throws RemoteException, UnknownEndUserException, InvalidArgumentException, ServiceException, MessageTooLongException, PolicyException;
    /**
     * Logo and ring-tone sends differ from the text send only in their content string and the
     * SmsFormat, and are the only calls that declare UnsupportedFormatException.
     */
    public String sendSmsLogo(ArrayOfEndUserIdentifier addresses, String senderName, String charging, String logo, SmsFormat format) throws RemoteException, UnknownEndUserException, InvalidArgumentException, MessageTooLongException, UnsupportedFormatException, ServiceException, PolicyException;
    public String sendSmsRingTone(ArrayOfEndUserIdentifier addresses, String senderName, String charging, String ringtone, SmsFormat format) throws RemoteException, UnknownEndUserException, InvalidArgumentException, MessageTooLongException, UnsupportedFormatException, ServiceException, PolicyException;
    public ArrayOfDeliveryStatusType getSmsDeliveryStatus(String requestIdentifier) throws RemoteException, UnknownRequestIdentifierException, ServiceException;
}
