/*
 * Declares the SDP service as interfaces. The Origin, ConnectionData and MediaAnnouncement classes
 * hold the fields of o=, c= and m= lines in final fields, and the two checked exceptions carry a
 * reason string.
 */
package com.appium.services.sip;

import java.util.Date;

/**
 * Stand-in for the maker's SDP service: session descriptions (RFC 4566) built and encoded, or
 * decoded from their text (see com.appium.IMS.SDPImpl.SDPImplMain).
 */
public interface SDP {

  SessionDescription newSessionDescription();

  SessionDescription decode(byte[] raw) throws DECODING_FAILED;

  /** The date of a time in seconds since 1900 (the NTP times of t= lines). */
  Date getDateFromNtp(long ntpSeconds);

  interface SessionDescription {
    void setProtocolVersion(int version);

    void setOrigin(Origin origin);

    void setSessionName(String name);

    void setSessionAndMediaInformation(String information);

    void setURI(String uri);

    void addEMailAddress(String email);

    void setConnectionData(ConnectionData data);

    TimeDescription addNewTimeDescription();

    void addAttribute(String attribute);

    MediaDescription addNewMediaDescription();

    String encode() throws ENCODING_FAILED;
  }

  interface TimeDescription {
    void setTimes(Date start, Date stop);
  }

  interface MediaDescription {
    void setMediaAnnouncement(MediaAnnouncement announcement);

    void addAttribute(String name, String value);
  }

  class Origin {
    public final String user, sessionID, sessionVersion, networkType, addressType, address;

    public Origin(String user, String sessionID, String sessionVersion, String networkType, String addressType,
        String address) {
      this.user = user;
      this.sessionID = sessionID;
      this.sessionVersion = sessionVersion;
      this.networkType = networkType;
      this.addressType = addressType;
      this.address = address;
    }
  }

  class ConnectionData {
    public final String networkType, addressType, address;
    public final int ttl, numberOfAddresses;

    public ConnectionData(String networkType, String addressType, String address, int ttl, int numberOfAddresses) {
      this.networkType = networkType;
      this.addressType = addressType;
      this.address = address;
      this.ttl = ttl;
      this.numberOfAddresses = numberOfAddresses;
    }
  }

  class MediaAnnouncement {
    public final String media, transport;
    public final int port;
    public final String[] formats;

    public MediaAnnouncement(String media, int port, String transport, String[] formats) {
      this.media = media;
      this.port = port;
      this.transport = transport;
      this.formats = formats;
    }
  }

  class ENCODING_FAILED extends Exception {
    public ENCODING_FAILED(String reason) {
      super(reason);
    }
  }

  class DECODING_FAILED extends Exception {
    public DECODING_FAILED(String reason) {
      super(reason);
    }
  }
}
