package com.appium.services.sip.ext.header;

/**
 * Stand-in for the maker's SIP service: the Privacy header (RFC 3323) and its values.
 */
public interface PrivacyHeader {

  enum Value { header, session, user, none, critical, id }
}
