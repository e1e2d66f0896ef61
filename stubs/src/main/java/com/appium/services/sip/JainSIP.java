package com.appium.services.sip;

import javax.sip.PeerUnavailableException;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.SipProvider;
import javax.sip.TimeoutEvent;
import javax.sip.address.AddressFactory;
import javax.sip.header.HeaderFactory;
import javax.sip.message.MessageFactory;

/**
 * Stand-in for the maker's SIP service: a session's view of the SIP stack (JAIN SIP). Requests,
 * responses and timeouts of the session come to the session's current state as a Callback.
 */
public interface JainSIP {

  SipProvider getSipProvider();

  MessageFactory createMessageFactory() throws PeerUnavailableException;

  HeaderFactory createHeaderFactory() throws PeerUnavailableException;

  AddressFactory createAddressFactory() throws PeerUnavailableException;

  /** What a session state implements to receive the session's SIP events. */
  interface Callback {
    void processRequest(RequestEvent requestEvent);

    void processResponse(ResponseEvent responseEvent);

    void processTimeout(TimeoutEvent timeoutEvent);
  }
}
