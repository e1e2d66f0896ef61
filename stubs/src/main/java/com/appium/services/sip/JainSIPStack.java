package com.appium.services.sip;

import javax.sip.SipProvider;

/**
 * Stand-in for the maker's SIP service: the process-wide SIP stack (see JainSIPStackImpl).
 */
public interface JainSIPStack {

  SipProvider getSipProvider();
}
