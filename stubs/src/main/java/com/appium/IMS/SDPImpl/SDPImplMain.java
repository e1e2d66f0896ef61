package com.appium.IMS.SDPImpl;

import com.appium.core.xee.directaccess.XRepository;
import com.appium.services.sip.SDP;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the maker's SDP implementation: creating it makes the SDP service available in
 * XRepository (once). Session descriptions are encoded to and decoded from the text of RFC 4566:
 * v, o, s and t are mandatory, the origin's user name is one non-empty token, and the lines
 * come in the RFC's order, each type where it may stand and v, o, s once.
 */
public class SDPImplMain {

  /** Seconds from 1900 (NTP) to 1970. */
  private static final long NTP_OFFSET = 2208988800L;
  private static final String SESSION_ORDER = "vosiuepcbtrzka";
  private static final String MEDIA_ORDER = "micbka";

  public SDPImplMain() {
    synchronized (SDPImplMain.class) {
      if (XRepository.getXHandler(SDP.class) == null)
        XRepository.register("SDP", new Service());
    }
  }

  private static class Service implements SDP {

    public SessionDescription newSessionDescription() {
      return new Description();
    }

    public Date getDateFromNtp(long ntpSeconds) {
      return new Date((ntpSeconds - NTP_OFFSET) * 1000);
    }

    public SessionDescription decode(byte[] raw) throws DECODING_FAILED {
      Description d = new Description();
      String section = SESSION_ORDER;
      int rank = -1;
      StringBuilder seen = new StringBuilder();
      for (String line : new String(raw).split("\r?\n")) {
        if (line.isEmpty())
          continue;
        if (line.length() < 2 || line.charAt(1) != '=')
          throw new DECODING_FAILED("Not a type=value line: " + line);
        char type = line.charAt(0);
        String value = line.substring(2);
        if (type == 'm') {
          if (value.split(" ").length < 4)
            throw new DECODING_FAILED("Bad media line: " + line);
          section = MEDIA_ORDER;
          rank = 0;
          d.lines.add(line);
          continue;
        }
        int r = section.indexOf(type);
        if (r < 0)
          throw new DECODING_FAILED("Unknown or misplaced type " + type + ": " + line);
        if (r < rank || (r == rank && "vos".indexOf(type) >= 0))
          throw new DECODING_FAILED("Out of order: " + line);
        rank = section == SESSION_ORDER && type == 'r' ? section.indexOf('t') : r;
        if (section == SESSION_ORDER)
          seen.append(type);
        d.lines.add(line);
      }
      for (char mandatory : "vost".toCharArray())
        if (seen.indexOf(String.valueOf(mandatory)) < 0)
          throw new DECODING_FAILED("Mandatory type missing: " + mandatory);
      return d;
    }
  }

  private static class Description implements SDP.SessionDescription {

    private int version;
    private SDP.Origin origin;
    private String name;
    private String information, uri;
    private final List<String> emails = new ArrayList<String>();
    private SDP.ConnectionData connection;
    private final List<Time> times = new ArrayList<Time>();
    private final List<String> attributes = new ArrayList<String>();
    private final List<Media> media = new ArrayList<Media>();
    /** The text of a decoded description, in its order. */
    private final List<String> lines = new ArrayList<String>();

    public void setProtocolVersion(int version) { this.version = version; }
    public void setOrigin(SDP.Origin origin) { this.origin = origin; }
    public void setSessionName(String name) { this.name = name; }
    public void setSessionAndMediaInformation(String information) { this.information = information; }
    public void setURI(String uri) { this.uri = uri; }
    public void addEMailAddress(String email) { emails.add(email); }
    public void setConnectionData(SDP.ConnectionData data) { connection = data; }
    public void addAttribute(String attribute) { attributes.add(attribute); }

    public SDP.TimeDescription addNewTimeDescription() {
      Time t = new Time();
      times.add(t);
      return t;
    }

    public SDP.MediaDescription addNewMediaDescription() {
      Media m = new Media();
      media.add(m);
      return m;
    }

    public String encode() throws SDP.ENCODING_FAILED {
      if (!lines.isEmpty())
        return String.join("\r\n", lines) + "\r\n";
      if (origin == null || origin.user == null || !origin.user.matches("\\S+"))
        throw new SDP.ENCODING_FAILED("The origin needs a user name of one token");
      if (name == null || name.isEmpty())
        throw new SDP.ENCODING_FAILED("The session name is mandatory");
      if (times.isEmpty())
        throw new SDP.ENCODING_FAILED("A time description is mandatory");
      StringBuilder sb = new StringBuilder();
      line(sb, 'v', Integer.toString(version));
      line(sb, 'o', origin.user + " " + origin.sessionID + " " + origin.sessionVersion + " " + origin.networkType + " "
          + origin.addressType + " " + origin.address);
      line(sb, 's', name);
      if (information != null)
        line(sb, 'i', information);
      if (uri != null)
        line(sb, 'u', uri);
      for (String e : emails)
        line(sb, 'e', e);
      if (connection != null)
        line(sb, 'c', connection.networkType + " " + connection.addressType + " " + connection.address
            + (connection.ttl > 0 ? "/" + connection.ttl : "")
            + (connection.numberOfAddresses > 1 ? "/" + connection.numberOfAddresses : ""));
      for (Time t : times)
        line(sb, 't', ntp(t.start) + " " + ntp(t.stop));
      for (String a : attributes)
        line(sb, 'a', a);
      for (Media m : media) {
        if (m.announcement == null)
          throw new SDP.ENCODING_FAILED("A media description without its announcement");
        line(sb, 'm', m.announcement.media + " " + m.announcement.port + " " + m.announcement.transport + " "
            + String.join(" ", m.announcement.formats));
        for (String a : m.attributes)
          line(sb, 'a', a);
      }
      return sb.toString();
    }

    private static long ntp(Date d) {
      return d == null ? 0 : d.getTime() / 1000 + NTP_OFFSET;
    }

    private static void line(StringBuilder sb, char type, String value) {
      sb.append(type).append('=').append(value).append("\r\n");
    }
  }

  private static class Time implements SDP.TimeDescription {
    Date start, stop;

    public void setTimes(Date start, Date stop) {
      this.start = start;
      this.stop = stop;
    }
  }

  private static class Media implements SDP.MediaDescription {
    SDP.MediaAnnouncement announcement;
    final List<String> attributes = new ArrayList<String>();

    public void setMediaAnnouncement(SDP.MediaAnnouncement announcement) { this.announcement = announcement; }

    public void addAttribute(String name, String value) {
      attributes.add(value == null ? name : name + ":" + value);
    }
  }
}
