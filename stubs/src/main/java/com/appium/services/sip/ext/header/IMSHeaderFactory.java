package com.appium.services.sip.ext.header;

import java.text.ParseException;
import java.util.List;

import javax.sip.address.Address;
import javax.sip.header.Header;

/**
 * Stand-in for the maker's SIP service: a factory of the IMS private headers (RFC 3455, 3325,
 * 3323), built and parsed by the JAIN SIP stack.
 */
public interface IMSHeaderFactory {

  Header createPChargingVectorHeader(String icid, String icidGeneratedAt, String origIoi, String termIoi)
      throws ParseException;

  Header createPChargingFunctionAddressesHeader(List<String> ccf, List<String> ecf) throws ParseException;

  Header createPAssertedIdentityHeader(String identity);

  Header createPrivacyHeader(PrivacyHeader.Value value);

  Header createPVisitedNetworkIDHeader(String networkID) throws ParseException;

  Header createPAssociatedURIHeader(Address address) throws ParseException;

  Header createPCalledPartyIdHeader(Address address) throws ParseException;

  Header createPAccessNetworkInfoHeader(String accessType) throws ParseException;
}
