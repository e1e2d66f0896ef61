package com.appium.XTE.SessionHandlers;

import com.appium.IMS.SDPImpl.SDPImplMain;
import com.appium.Log.__;
import com.appium.core.xee.directaccess.XRepository;
import com.appium.services.sip.SDP;
import com.appium.services.sip.ext.IMSJainSIP;
import com.appium.services.sip.ext.header.IMSHeaderFactory;
import com.appium.services.sip.ext.header.PrivacyHeader;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Random;

import javax.sip.InvalidArgumentException;
import javax.sip.PeerUnavailableException;
import javax.sip.address.Address;
import javax.sip.address.AddressFactory;
import javax.sip.header.AcceptEncodingHeader;
import javax.sip.header.AcceptHeader;
import javax.sip.header.AcceptLanguageHeader;
import javax.sip.header.AllowEventsHeader;
import javax.sip.header.AllowHeader;
import javax.sip.header.ContentTypeHeader;
import javax.sip.header.Header;
import javax.sip.header.HeaderFactory;
import javax.sip.header.SupportedHeader;
import javax.sip.header.ToHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

/**
 * Holds a status code, a delay and preconfigured headers, and builds a Response from an incoming
 * Request on demand. Instances are ordered by responseTime, smallest first.
 */
public class JainSIPResponse implements Comparable {


    /**
     * Responses are created from an incoming SIP request using the
     * preconfigured response type and headers.
     */


    /*
    * From RFC 3261
    1xx: Provisional - request received, continuing to process the
    request;

    2xx: Success - the action was successfully received,
    understood, and accepted;

    3xx: Redirection - further action needs to be taken in order to
    complete the request;

    4xx: Client Error - the request contains bad syntax or cannot be
    fulfilled at this server;

    5xx: Server Error - the server failed to fulfill an apparently
    valid request;

    6xx: Global Failure - the request cannot be fulfilled at any
    server.
    */
    public int responseType;

    /**
     * The response time is defined as the interval between receiving the request and
     * sending the response.
     */
    public int responseTime;

    private Object content;

    private MessageFactory messageFactory;

    private AddressFactory addressFactory;

    private HeaderFactory headerFactory;

    private IMSHeaderFactory imsHeaderFactory;

    private LinkedList<AcceptHeader> acceptHeaderList;
    private LinkedList<AcceptEncodingHeader> acceptEncodingList;
    private LinkedList<AcceptLanguageHeader> acceptLanguageList;
    private LinkedList<AllowHeader> allowHeaderList;
    private LinkedList<SupportedHeader> supportedHeaderList;
    private LinkedList<AllowEventsHeader> allowEventsHeaderList;
    /**
     * Holds one header per name. Adding a header whose name is already present replaces the
     * earlier one, and removal goes by the same name string.
     */
    private HashMap<String, Header> allHeaders;


    /**
     * Holds the six multi-valued lists in a fixed order. createResponse appends their headers in
     * this order, so all Accept headers come before any Supported header, and so on.
     */
    private LinkedList<LinkedList<? extends Header>> allHeaderListsList;

    /**
     * Constructor
     *
     * @param responseType
     * @param responseTime
     */
    public JainSIPResponse(final int responseType, final int responseTime) {
        new SDPImplMain();
        this.responseType = responseType;
        this.responseTime = responseTime;

        // The lists and the map are created before the factories, so they exist even when factory
        // creation fails below.
        createLists();
        createAllHeaderList();

        try {



            // All four factories come from the same IMSJainSIP instance.
            final IMSJainSIP jainSIP =
                    IMSJainSIP.Impl.newInstance(SIPMainSessionHandler.class);

            imsHeaderFactory = jainSIP.createIMSHeaderFactory();

            this.headerFactory = jainSIP.createHeaderFactory();

            this.messageFactory = jainSIP.createMessageFactory();

            this.addressFactory = jainSIP.createAddressFactory();

        } catch (final PeerUnavailableException ex) {

            // On failure the factories stay null, so any later add method that uses them, and
            // getResponse, throws NullPointerException.
            __.error(JainSIPResponse.class, "JainSIPResponse", ex);
        }

    }

    public Response getResponse(Request request) throws ParseException {

        return createResponse(request);
    }

    public long getResponseTime() {

        return this.responseTime;
    }

    public int getResponseType() {

        return this.responseType;
    }

    public int compareTo(Object o) {

        // Ascending by responseTime: 100 against 250 gives -150. Passing anything other than a
        // JainSIPResponse throws ClassCastException.
        return this.responseTime - ((JainSIPResponse) o).responseTime;
    }

    private void createAllHeaderList() {

        this.allHeaders = new HashMap<String, Header>();
    }

    private void createLists() {

        this.allHeaderListsList = new LinkedList<LinkedList<? extends Header>>();

        this.acceptHeaderList = new LinkedList<AcceptHeader>();

        this.supportedHeaderList = new LinkedList<SupportedHeader>();

        this.acceptEncodingList = new LinkedList<AcceptEncodingHeader>();

        this.acceptLanguageList = new LinkedList<AcceptLanguageHeader>();

        this.allowHeaderList = new LinkedList<AllowHeader>();

        this.allowEventsHeaderList = new LinkedList<AllowEventsHeader>();


        this.allHeaderListsList.add(this.acceptHeaderList);
        this.allHeaderListsList.add(this.supportedHeaderList);
        this.allHeaderListsList.add(this.acceptEncodingList);
        this.allHeaderListsList.add(this.acceptLanguageList);
        this.allHeaderListsList.add(this.allowHeaderList);
        this.allHeaderListsList.add(this.allowEventsHeaderList);
    }


    /**
     * Add contact header to the SIP response
     *
     * @param contact
     * @throws ParseException
     */
    public void addContactHeader(final String contact) throws ParseException {

        // Stored by name, so a second call replaces the first Contact rather than adding another.
        this.allHeaders.put("Contact",
                this.headerFactory.createContactHeader(
                        this.addressFactory.createAddress(contact)));
    }


    /**
     * Add accept header to the SIP response
     *
     * @param contentType    Type of content
     * @param contentSubType Sub type of content
     * @throws ParseException
     */
    public void addAcceptHeader(final String contentType,
                                final String contentSubType)
            throws ParseException {

        final AcceptHeader acceptHeader =
                this.headerFactory.createAcceptHeader(contentType,
                        contentSubType);

        // Kept in a list, so each call adds one more Accept header instead of replacing the
        // previous one.
        this.acceptHeaderList.add(acceptHeader);
    }


    /**
     * Add event header to the SIP response
     *
     * @param eventType Type of event
     * @throws ParseException
     */
    public void addEventHeader(final String eventType)
            throws ParseException {


        this.allHeaders.put("Event",
                this.headerFactory.createEventHeader(eventType));
    }

    /**
     * Add expires header to the SIP response
     *
     * @param expires Expire time
     * @throws InvalidArgumentException
     */
    public void addExpiresHeader(final String expires)
            throws InvalidArgumentException {

        // expires must parse as a decimal int. Otherwise Integer.parseInt throws
        // NumberFormatException, which is not in the throws clause.
        this.allHeaders.put("Expires",
                this.headerFactory.createExpiresHeader(
                        Integer.parseInt(expires)));
    }
    
    
    /**
     * Add content to the SIP response
     *
     * @param contentType    Type of content
     * @param contentSubType Sub type of content
     * @throws ParseException
     */
    public void addContent(final Object content, final String contentType,
                           final String contentSubType) throws ParseException {


        // Only the Content-Type header goes into the map, so it replaces any Content-Type added
        // earlier.
        this.allHeaders.put("Content-Type",
                this.headerFactory.createContentTypeHeader(
                        contentType, contentSubType));

        this.content = content;
    }

    /**
     * Add Refer-To header to the SIP response
     *
     * @param uri URI
     * @throws ParseException
     */
    public void addReferToHeader(final String uri) throws ParseException {

        this.allHeaders.put("Refer-To",
                this.headerFactory.createReferToHeader(
                        this.addressFactory.createAddress(uri)));
    }

    public void removeReferToHeader(final String uri)
            throws ParseException {

        // Removes the Refer-To entry by name. Nothing happens if none was added.
        this.allHeaders.remove("Refer-To");
    }

    /**
     * Add Supported header to the SIP response
     *
     * @param support supported options
     * @throws ParseException
     */
    public void addSupportedHeader(final String support)
            throws ParseException, InvalidArgumentException,
            UnknownHostException {

        final SupportedHeader supportedHeader =
                this.headerFactory.createSupportedHeader(support);

        // Each call appends another Supported header.
        this.supportedHeaderList.add(supportedHeader);
    }

    /**
     * Add AcceptEncoding header to the SIP response
     *
     * @param encoding encoding
     * @throws ParseException
     */
    public void addAcceptEncodingHeader(final String encoding)
            throws ParseException, InvalidArgumentException {

        this.acceptEncodingList.add(
                this.headerFactory.createAcceptEncodingHeader(encoding));
    }

    /**
     * Add AcceptLanguage header to the SIP response
     *
     * @param language language
     * @throws ParseException
     */
    public void addAcceptLanguageHeader(final String language)
            throws ParseException, InvalidArgumentException {

        // The Locale is built from the string as given; no check is made that it names a known
        // language.
        this.acceptLanguageList.add(
                this.headerFactory.createAcceptLanguageHeader(
                        new Locale(language)));
    }

    /**
     * Add AlertInfo header to the SIP response
     *
     * @param alertInfo alertInfo
     * @throws ParseException
     */
    public void addAlertInfoHeader(final String alertInfo)
            throws ParseException, InvalidArgumentException {

        this.allHeaders.put("Alert-Info",
                this.headerFactory.createAlertInfoHeader(
                        this.addressFactory.createURI(alertInfo)));
    }

    /**
     * Add Allow header to the SIP response
     *
     * @param method method
     * @throws ParseException
     */
    public void addAllowHeader(final String method)
            throws ParseException, InvalidArgumentException {

        final AllowHeader allowHeader = this.headerFactory.createAllowHeader(
                method);

        this.allowHeaderList.add(allowHeader);
    }


    /**
     * Add Authorization header to the SIP response
     *
     * @param scheme scheme
     * @throws ParseException
     */
    public void addAuthorizationHeader(final String scheme)
            throws ParseException, InvalidArgumentException {

        this.allHeaders.put("Authorization",
                this.headerFactory.createAuthorizationHeader(scheme));
    }

    /**
     * Add CallInfo header to the SIP response
     *
     * @param callInfo callInfo
     * @throws ParseException
     */
    public void addCallInfoHeader(final String callInfo)
            throws ParseException, InvalidArgumentException {

        this.allHeaders.put("Call-Info",
                this.headerFactory.createCallInfoHeader(
                        this.addressFactory.createURI(callInfo)));
    }


    /**
     * Add ContentEncoding header to the SIP response
     *
     * @param encoding encoding
     * @throws ParseException
     */
    public void addContentEncodingHeader(final String encoding)
            throws ParseException, InvalidArgumentException {

        this.allHeaders.put("Content-Encoding",
                this.headerFactory.createContentEncodingHeader(encoding));
    }

    /**
     * Add ContentLanguage header to the SIP response
     *
     * @param locale locale
     * @throws ParseException
     */
    public void addContentLanguageHeader(final String locale)
            throws ParseException, InvalidArgumentException {

        this.allHeaders.put("Content-Language",
                this.headerFactory.createContentLanguageHeader(
                        new Locale(locale)));
    }

    /**
     * Add Date header to the SIP response
     *
     * @param language language of the calendar locale
     * @throws ParseException
     */
    public void addDateHeader(final String language)
            throws ParseException, InvalidArgumentException {

        // The calendar holds the current time in the default time zone. language only picks the
        // calendar's locale, not the time.
        this.allHeaders.put("Date",
                this.headerFactory.createDateHeader(
                        new GregorianCalendar(new Locale(language))));
    }
    
    /**
     * Add ErrorInfo header to the SIP response
     *
     * @param errorInfo errorInfo
     * @throws ParseException
     */
    public void addErrorInfoHeader(final String errorInfo)
            throws ParseException, InvalidArgumentException {

        this.allHeaders.put("Error-Info",
                this.headerFactory.createErrorInfoHeader(
                        this.addressFactory.createURI(errorInfo)));
    }

    /**
     * Add InReplyTo header to the SIP response
     *
     * @param callId call ID
     * @throws ParseException
     */
    public void addInReplyToHeader(final String callId)
            throws ParseException, InvalidArgumentException {

        this.allHeaders.put("In-Reply-To",
                this.headerFactory.createInReplyToHeader(callId));
    }


    /** Add MimeVersion header to the SIP response
     *
     * @param majorVersion major version
     * @param minorVersion minor version
     * @throws ParseException
     */
    public void addMimeVersionHeader(final int majorVersion,
                                     final int minorVersion)
            throws ParseException, InvalidArgumentException {

        this.allHeaders.put("MIME-Version",
                this.headerFactory.createMimeVersionHeader(
                        majorVersion,minorVersion));
    }


    /**
     * Add Organization header to the SIP response
     *
     * @param organization Organization
     * @throws ParseException
     */
    public void addOrganizationHeader(final String organization)
            throws ParseException, InvalidArgumentException {

        this.allHeaders.put("Organization",
                this.headerFactory.createOrganizationHeader(organization));
    }


    /**
     * Add Priority header to the SIP response
     *
     * @param priority Priority
     * @throws ParseException
     */
    public void addPriorityHeader(final String priority)
            throws ParseException, InvalidArgumentException {

        this.allHeaders.put("Priority",
                this.headerFactory.createPriorityHeader(priority));
    }


    /**
     * Add ProxyAuthorization header to the SIP response
     *
     * @param scheme scheme
     * @throws ParseException
     */
    public void addProxyAuthorizationHeader(final String scheme)
            throws ParseException, InvalidArgumentException {

        this.allHeaders.put("Proxy-Authorization",
                this.headerFactory.createProxyAuthorizationHeader(scheme));
    }


    /**
     * Add ProxyRequire header to the SIP response
     *
     * @param optionTag option tag
     * @throws ParseException
     */
    public void addProxyRequireHeader(final String optionTag)
            throws ParseException, InvalidArgumentException {

        this.allHeaders.put("Proxy-Require",
                this.headerFactory.createProxyRequireHeader(optionTag));
    }

    /**
     * Add RecordRoute header to the SIP response
     *
     * @param address address
     * @throws ParseException
     */
    public void addRecordRouteHeader(final String address)
            throws ParseException, InvalidArgumentException {

        this.allHeaders.put("Record-Route",
                this.headerFactory.createRecordRouteHeader(
                        this.addressFactory.createAddress(address)));
    }

    /**
     * Add ReplyTo header to the SIP response
     *
     * @param address address
     * @throws ParseException
     */
    public void addReplyToHeader(final String address)
            throws ParseException, InvalidArgumentException {

        this.allHeaders.put("Reply-To",
                this.headerFactory.createReplyToHeader(
                        this.addressFactory.createAddress(address)));
    }

    /**
     * Add Require header to the SIP response
     *
     * @param optionTag option tag
     * @throws ParseException
     */
    public void addRequireHeader(final String optionTag)
            throws ParseException, InvalidArgumentException {

        this.allHeaders.put("Require",
                this.headerFactory.createRequireHeader(optionTag));
    }


    /**
     * Add Route header to the SIP response
     *
     * @param address address
     * @throws ParseException
     */
    public void addRouteHeader(final String address)
            throws ParseException, InvalidArgumentException {

        this.allHeaders.put("Route",
                this.headerFactory.createRouteHeader(
                        this.addressFactory.createAddress(address)));
    }


    /**
     * Add Server header to the SIP response
     *
     * @param product product
     * @throws ParseException
     */
    public void addServerHeader(final String product)
            throws ParseException, InvalidArgumentException {

        // The Server header takes a list of product tokens, so the single product becomes a
        // one-element list.
        final LinkedList<String> l = new LinkedList<String>();

        l.add(product);

        this.allHeaders.put("Server",
                this.headerFactory.createServerHeader(l));
    }


    /**
     * Add Subject header to the SIP response
     *
     * @param subject Subject
     * @throws ParseException
     */
    public void addSubjectHeader(final String subject)
            throws ParseException, InvalidArgumentException {

        this.allHeaders.put("Subject",
                this.headerFactory.createSubjectHeader(subject));
    }


    /**
     * Add TimeStampHeader header to the SIP response
     *
     * @param timestampFloat time stamp as float
     * @throws ParseException
     */
    public void addTimeStampHeaderHeader(final String timestampFloat)
            throws ParseException, InvalidArgumentException {

        // Float.valueOf accepts text such as "54.0". Non-numeric text throws
        // NumberFormatException.
        this.allHeaders.put("Timestamp",
                this.headerFactory.createTimeStampHeader(
                        Float.valueOf(timestampFloat)));
    }


    /**
     * Add UserAgent header to the SIP response
     *
     * @param product product
     * @throws ParseException
     */
    public void addUserAgentHeader(final String product)
            throws ParseException, InvalidArgumentException {

        final LinkedList<String> l = new LinkedList<String>();

        l.add(product);

        this.allHeaders.put("User-Agent",
                this.headerFactory.createUserAgentHeader(l));
    }


    /**
     * Add AllowEvent header to the SIP response
     *
     * @param allowEvent allowEvent
     * @throws ParseException
     */
    public void addAllowEventHeader(final String allowEvent)
            throws ParseException, InvalidArgumentException {

        // Each call appends another Allow-Events header.
        this.allowEventsHeaderList.add(
                this.headerFactory.createAllowEventsHeader(allowEvent));
    }

    /**
     * Add SubscriptionState header to the SIP response
     *
     * @param subscriptionStateHeader subscriptionStateHeader
     * @throws ParseException
     */
    public void addSubscriptionStateHeader(final String
                                                   subscriptionStateHeader)
            throws ParseException, InvalidArgumentException {

        this.allHeaders.put("Subscription-State",
                this.headerFactory.createSubscriptionStateHeader(
                        subscriptionStateHeader));
    }


    /**
     * Add PChargingVector header to the SIP response
     *
     * @param icidValue       icidValue
     * @param icidGeneratedAt icidGeneratedAt
     * @param origIoi         origIoi
     * @param termIoi         termIoi
     * @throws ParseException
     */
    public void addPChargingVectorHeader(final String icidValue,
                                         final String icidGeneratedAt,
                                         final String origIoi,
                                         final String termIoi)
            throws ParseException {

        this.allHeaders.put("P-Charging-Vector",
                this.imsHeaderFactory.createPChargingVectorHeader(
                        icidValue, icidGeneratedAt, origIoi, termIoi));
    }


    /**
     * Add P Asserted Identity header to the SIP response
     *
     * @param value
     */
    public void addPAssertedIdentityHeader(final String value) {

        this.allHeaders.put("P-Asserted-Identity",
                this.imsHeaderFactory.createPAssertedIdentityHeader(value));
    }

    /**
     * Add Privacy header to the SIP response
     *
     * @param value
     */
    public void addPrivacyHeader(final PrivacyHeader.Value value) {

        this.allHeaders.put("Privacy",
                this.imsHeaderFactory.createPrivacyHeader(value));
    }

    /**
     * Add PVisitedNetworkID header to the SIP response
     *
     * @param idString
     * @throws ParseException
     */
    public void addPVisitedNetworkIDHeader(final String idString)
            throws ParseException {

        this.allHeaders.put("P-Visited-Network-ID",
                this.imsHeaderFactory.createPVisitedNetworkIDHeader(idString));
    }


    /**
     * Add PAssociatedURI header to the SIP response
     *
     * @param address
     * @throws ParseException
     */
    public void addPAssociatedURIHeader(final Address address)
            throws ParseException {

        this.allHeaders.put("P-Associated-URI",
                this.imsHeaderFactory.createPAssociatedURIHeader(address));

    }

    /**
     * Add PCalledPartyIdHeader header to the SIP response
     *
     * @param address
     * @throws ParseException
     */
    public void addPCalledPartyIdHeader(final Address address)
            throws ParseException {

        this.allHeaders.put("P-Called-Party-ID",
                this.imsHeaderFactory.createPCalledPartyIdHeader(address));

    }

    /**
     * Add PAccessNetworkInfo header to the SIP response
     *
     * @param accessType accessType
     * @throws ParseException
     */
    public void addPAccessNetworkInfoHeader(final String accessType)
            throws ParseException {

        this.allHeaders.put("P-Access-Network-Info",
                this.imsHeaderFactory.createPAccessNetworkInfoHeader(
                        accessType));
    }


    /**
     * Order matters here. The request's body and Expires are copied first, configured single
     * headers then overwrite by name, and list headers are appended last.
     */
    private Response createResponse(Request request) throws ParseException {

        // The factory builds the response from the request, and JAIN SIP rejects an invalid
        // responseType with ParseException.
        final Response r = this.messageFactory.createResponse(this.responseType,
                request);

        final Object contentObject = request.getContent();

        // A request body is echoed back unchanged, together with the request's own Content-Type
        // header.
        if (contentObject != null) {

            r.setContent(contentObject,(ContentTypeHeader)
                    request.getHeader("Content-Type"));
        }

        // Configured content replaces the echoed body.
        if (this.content != null) {

            r.setContent(this.content, (ContentTypeHeader) this.allHeaders.get("Content-Type"));
        }

        final Header expires = request.getHeader("Expires");

        // The request's Expires is echoed only when none was configured, so a configured Expires
        // always takes precedence.
        if (!this.allHeaders.containsKey("Expires") && expires!=null) {

            r.setHeader(expires);
        }

        for (final Header h : this.allHeaders.values()) {

            // setHeader replaces a same-named header already in the response, including one copied
            // from the request above.
            r.setHeader(h);
        }

        for (final LinkedList<? extends Header> headList : this.allHeaderListsList) {

            for (final Header h : headList) {

                // addHeader appends, so repeated values of one header all appear, in the order
                // they were added.
                r.addHeader(h);
            }
        }

        // For 200 only, a To tag is generated when the To header has none. An existing tag is left
        // unchanged.
        if (this.responseType==200) {

            final ToHeader toHeader = (ToHeader) r.getHeader(ToHeader.NAME);

            if (toHeader.getTag() == null) {

                toHeader.setTag(createToTag());
            }
        }

        // The SDP body is added only to a 200 that has no body yet, which happens when the request
        // carried none.
        if (this.responseType==200 && r.getContent() == null) {

            try {
                __.debugClass(this,"Adding SDP offer");

                r.setContent(this.createSDP(), this.headerFactory.
                        createContentTypeHeader("application", "sdp"));

            } catch (Exception ex) {

                // If building the SDP fails, the error is logged and the 200 is still returned,
                // without a body.
                __.error(this,"failed to add SDP offer",ex);
            }
        }

        return r;
    }


    /**
     * Builds a session description from constants only, so every call encodes the same offer. It
     * throws whatever the handler lookup or the encoding throws.
     */
    private String createSDP() throws Exception {

        final SDP sdp = (SDP) XRepository.getXHandler(SDP.class);

        final SDP.SessionDescription sessionDescription =
                sdp.newSessionDescription();

        // Written as the v= line.
        sessionDescription.setProtocolVersion(0);

        // o= field
        SDP.Origin origin =
        new SDP.Origin("jdoe", "2890844526", "2890842807", "IN", "IP4",
                "203.0.113.4");

        sessionDescription.setOrigin(origin);

        // s= field
        sessionDescription.setSessionName("SDP Seminar");

        // i= field
        sessionDescription.setSessionAndMediaInformation(
                "A Seminar on the session description protocol");

        // u= field
        sessionDescription.setURI(
                "http://www.host.example/sdp.03.ps");

        // e= field
        sessionDescription.addEMailAddress("jdoe@mail.example (Jane Doe)");

        // c= field
        SDP.ConnectionData connectionData =
        new SDP.ConnectionData("IN", "IP4", "224.2.17.12", 127, 1);

        sessionDescription.setConnectionData(connectionData);

        // t= field
        SDP.TimeDescription td =
                sessionDescription.addNewTimeDescription();

        // Start and stop are given in NTP seconds and converted by the SDP handler. They are 7200
        // seconds apart (2873404696 - 2873397496).
        td.setTimes(sdp.getDateFromNtp(2873397496L),
                sdp.getDateFromNtp(2873404696L));


        // a=
        sessionDescription.addAttribute("recvonly");


        // m= field (audio)
        SDP.MediaDescription md1 =
                sessionDescription.addNewMediaDescription();

        // m= field
        SDP.MediaAnnouncement ma1 =
        new SDP.MediaAnnouncement("audio", 49170, "RTP/AVP", new String[]{"0"});

        md1.setMediaAnnouncement(ma1);


        // m= field (video)
        SDP.MediaDescription md2 =
                sessionDescription.addNewMediaDescription();

        // m= field
        SDP.MediaAnnouncement ma2 =
        new SDP.MediaAnnouncement("video", 51372, "RTP/AVP", new String[]{"31"});

        md2.setMediaAnnouncement(ma2);


        // m= field (application)
        SDP.MediaDescription md3 =
                sessionDescription.addNewMediaDescription();

        // m= field
        SDP.MediaAnnouncement ma3 =
        new SDP.MediaAnnouncement("application", 32416,
                "udp", new String[]{"wb"});

        md3.setMediaAnnouncement(ma3);


        // a= field
        md3.addAttribute("orient", "portrait");


        // Three media descriptions are encoded, in the order they were added: audio, video,
        // application.
        return sessionDescription.encode();
    }


    private String createToTag() {

        // A new Random is created on every call.
        final Random random = new Random();

        // nextInt(32767) returns 0 to 32766, so the tag is one to four lowercase hex digits: 32766
        // gives "7ffe" and 10 gives "a".
        final int randomShort = random.nextInt(32767);

        return Long.toHexString(randomShort);
    }
}
