/*
 * Builds a SIP request step by step and turns it into a JAIN SIP Request on demand. Mandatory
 * parts (request URI, To, From, CSeq, Call-ID, Max-Forwards, Via) live in dedicated fields,
 * single-instance optional headers live in a map keyed by header name, and repeatable headers live
 * in typed lists that are also registered in one list of lists. getRequest passes the mandatory
 * fields to the shared MessageFactory, then appends the map headers, then every registered list,
 * then the body. The four factories are static and created once when the class loads, so every
 * instance shares them.
 */
package com.appium.XTE.SessionHandlers;

import com.appium.IMS.SDPImpl.SDPImplMain;
import com.appium.Log.__;
import com.appium.core.xee.directaccess.XRepository;
import com.appium.services.sip.SDP;
import com.appium.services.sip.SDP.ConnectionData;
import com.appium.services.sip.SDP.MediaAnnouncement;
import com.appium.services.sip.SDP.MediaDescription;
import com.appium.services.sip.SDP.Origin;
import com.appium.services.sip.SDP.SessionDescription;
import com.appium.services.sip.SDP.TimeDescription;
import com.appium.services.sip.ext.IMSJainSIP;
import com.appium.services.sip.ext.header.IMSHeaderFactory;
import com.appium.services.sip.ext.header.PrivacyHeader.Value;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.sip.InvalidArgumentException;
import javax.sip.PeerUnavailableException;
import javax.sip.SipProvider;
import javax.sip.address.Address;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.address.URI;
import javax.sip.header.AcceptEncodingHeader;
import javax.sip.header.AcceptHeader;
import javax.sip.header.AcceptLanguageHeader;
import javax.sip.header.AllowEventsHeader;
import javax.sip.header.AllowHeader;
import javax.sip.header.CSeqHeader;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ContentTypeHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.Header;
import javax.sip.header.HeaderFactory;
import javax.sip.header.MaxForwardsHeader;
import javax.sip.header.SupportedHeader;
import javax.sip.header.ToHeader;
import javax.sip.header.ViaHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;

public class JainSIPRequest {

	/**
	 * Static factories shared by all instances, assigned in the static initializer; any not yet
	 * assigned when a PeerUnavailableException is thrown stays null and calls through it will
	 * fail.
	 */
	private static IMSHeaderFactory imsHeaderFactory;
	private static AddressFactory addressFactory;
	private static MessageFactory messageFactory;
	private static HeaderFactory headerFactory;
	
	/**
	 * Mandatory headers, handed directly to MessageFactory.createRequest in createRequest rather
	 * than added one by one; the String-only constructor leaves all of them null until the
	 * matching setters run.
	 */
	private SipURI						requestURI;
	private ToHeader					toHeader;
	private FromHeader					fromHeader;
	private CSeqHeader					cSeqHeader;
	private CallIdHeader				callIdHeader;
	private MaxForwardsHeader			maxForwards;
	
	/**
	 * Via headers, passed as a whole list to createRequest; it is not registered in
	 * otherHeaderListsList, so addOtherHeaders does not add it a second time.
	 */
	private LinkedList<ViaHeader> viaHeaders;
	/**
	 * Repeatable headers: add appends and set clears first, so after add("a"), add("b"), set("c")
	 * the list holds only "c".
	 */
	private LinkedList<AcceptHeader> acceptHeaderList;
	private LinkedList<AcceptEncodingHeader> acceptEncodingList;
	private LinkedList<AcceptLanguageHeader> acceptLanguageList;
	private LinkedList<AllowHeader> allowHeaderList;
	private LinkedList<SupportedHeader> supportedHeaderList;
	private LinkedList<AllowEventsHeader> allowEventsHeaderList;
	
	/**
	 * Single-instance headers keyed by header name; put replaces, so at most one header per name
	 * is sent. addContent reads the "Content-Type" entry back when it attaches the body.
	 */
	private HashMap <String,Header> otherHeaders;
	/**
	 * References to the six repeatable-header lists, in the order createLists registers them; this
	 * order is the order in which their headers are appended to the request and listed by
	 * toString.
	 */
	private LinkedList<LinkedList<? extends Header>> otherHeaderListsList;
	
	private String method;
	/**
	 * Transport used by addViaHeader for every Via it creates; null until setViaHeaderTransport
	 * runs. The three-argument constructor passes its transport straight to its own Via header and
	 * leaves this field unset.
	 */
	private String viaHeaderTransport;
	/**
	 * Message body; null means getRequest attaches no content. It is set and cleared together with
	 * the "Content-Type" map entry.
	 */
	private Object content;
	
	static{
		try {
			// One IMSJainSIP instance supplies all four factories; a PeerUnavailableException is
			// logged and not rethrown, so class loading still succeeds.
			IMSJainSIP jainSIP = IMSJainSIP.Impl.newInstance(SIPMainSessionHandler.class);
			imsHeaderFactory = jainSIP.createIMSHeaderFactory();
			headerFactory = jainSIP.createHeaderFactory();
			messageFactory = jainSIP.createMessageFactory();
			addressFactory = jainSIP.createAddressFactory();
		} catch (PeerUnavailableException e) {
			__.error(JainSIPRequest.class,"JAINSIPRequest",e);
		}
	}
	
	/**
	 * 
	 * @param sipProvider the SipProvider pass it along from the Handler 
	 * @param method 
	 * The SIP Method i.e. INVITE,..,
	 * @param transport
	 * The transport layer that is used such as UDP, TCP
	 * @throws ParseException
	 * @throws InvalidArgumentException
	 * @throws UnknownHostException
	 */
	public JainSIPRequest ( SipProvider sipProvider,  String method, String transport	) throws ParseException, InvalidArgumentException, UnknownHostException  {
		// when the user doesn't care about any header values he can just ask for a Request Object. This class will fill the standard SIP headers with valid values.
		new SDPImplMain();
		// The method given here becomes the request line method; the CSeq method is set separately
		// and is not kept in step with it by setCSeqHeader.
		this.method = method;
		// The lists and the map must exist before any add/set call writes to them; both
		// constructors create them first for that reason.
		createLists();
		createAllHeaderList();
		// Fills defaults so a request can be built without further calls: a fresh Call-ID from the
		// provider, CSeq 1 with the same method and Max-Forwards 70.
		callIdHeader = sipProvider.getNewCallId();
		cSeqHeader = headerFactory.createCSeqHeader(1, method);
		maxForwards = headerFactory.createMaxForwardsHeader(70);
		// The Via uses the local host name and the provider's listening port with a null branch;
		// getLocalHost can throw UnknownHostException if the local name cannot be resolved.
		ViaHeader viaHeader = headerFactory.createViaHeader(InetAddress.getLocalHost().getHostName(), sipProvider.getListeningPoint().getPort(), transport , null);
		viaHeaders.add(viaHeader);
	}
	
	/**<pre>
	 * This constructor initializes no standard headers; they have to be set before the request is created.
	 * Use the other Constructor instead which fills the standard SIP headers automatically.
	 * 
	 * @param method
	 * The SIP Method i.e. INVITE,..,
	 */
	public JainSIPRequest ( String method ) {
		new SDPImplMain();
		this.method = method; 
		createLists();
		createAllHeaderList();
	}
	
	/**
	 * Creates the Request Object with all the added Headers and the content, if any.
	 * @return the created Request
	 * @throws ParseException 
	 */
	public Request getRequest() throws ParseException {
		// Each call builds a new Request from the current state without resetting it, so the
		// builder can be changed and read again; the body is attached last so the Content-Type
		// header added from the map goes with it.
		Request request = null;
		request = createRequest();
		addOtherHeaders(request);
		addContent(request);
		return request;
	}

	private void createLists() {
		// The lists registered here are the same objects the add/set methods change, so later
		// edits are seen by addOtherHeaders and toString without re-registering.
		otherHeaderListsList = new LinkedList<LinkedList<? extends Header>>();
		viaHeaders = new LinkedList<ViaHeader>();
		acceptHeaderList = new LinkedList<AcceptHeader>();
		supportedHeaderList = new LinkedList<SupportedHeader>();
		acceptEncodingList = new LinkedList<AcceptEncodingHeader>();
		acceptLanguageList = new LinkedList<AcceptLanguageHeader>();
		allowHeaderList = new LinkedList<AllowHeader>();
		allowEventsHeaderList = new LinkedList<AllowEventsHeader>();
		otherHeaderListsList.add(acceptHeaderList);
		otherHeaderListsList.add(supportedHeaderList);
		otherHeaderListsList.add(acceptEncodingList);
		otherHeaderListsList.add(acceptLanguageList);
		otherHeaderListsList.add(allowHeaderList);
		otherHeaderListsList.add(allowEventsHeaderList);
	}
	
	private void createAllHeaderList() {
		// Map of single-instance headers; replaced only when a constructor runs.
		otherHeaders = new HashMap <String,Header>();
	}

	public void setFromHeader(String from) throws ParseException
	{	
					// Parses the address and builds a From header with a new random tag from
					// createFromTag; calling it twice gives two different tags.
					Address fromAddress = addressFactory.createAddress (from);
					fromHeader = headerFactory.createFromHeader (fromAddress, createFromTag());
	}

	public void addFromHeader(String from) throws ParseException {
		Address fromAddress = addressFactory.createAddress (from);
		// Same result as setFromHeader: the single From field is replaced, not extended.
		fromHeader = headerFactory.createFromHeader (fromAddress, createFromTag());
	}
	

	public void removeFromHeader(String from) throws ParseException {
	}
	
	public void setToHeader(String to) throws ParseException {
		// The To header is built with a null tag, as an initial request carries none. A later
		// setRequestURI call overwrites this value.
		Address toAddress = addressFactory.createAddress (to);
		toHeader = headerFactory.createToHeader (toAddress, null);

	}

	public void addToHeader(String to) throws ParseException {
		Address toAddress = addressFactory.createAddress (to);
		toHeader = headerFactory.createToHeader (toAddress, null);
	}
	

	public void removeToHeader(String to) throws ParseException {
	}
	
	public void setRequestURI(String user, String host,String transport, Integer port, Boolean secure) throws ParseException {
			// Builds the SipURI from its parts; setPort and setSecure take primitives, so a null
			// port or secure flag fails on unboxing with a NullPointerException.
			requestURI = addressFactory.createSipURI(user, host);
			requestURI.setTransportParam(transport);
			requestURI.setPort(port);
			requestURI.setSecure(secure);
// the To header is derived from the request URI
			Address toAddress = addressFactory.createAddress ("sip:" + user +"@" + host + ":"  + port);
			toHeader = headerFactory.createToHeader (toAddress, null);

	}
	
	public void setRequestURI(String headerValue) throws ParseException {
		// Parses the whole string as a URI; only SIP URIs are accepted, anything else ends in a
		// ParseException with offset 0.
		URI uri = addressFactory.createURI (headerValue);
		if( uri.isSipURI()){
			requestURI = (SipURI)uri;
// the To header is derived from the request URI
			Address toAddress = addressFactory.createAddress (headerValue.split(";",2)[0]);
			toHeader = headerFactory.createToHeader (toAddress, null);

		}else throw new ParseException ( "Header value is not of type SipURI as it should", 0 ); 
	}
	
	public void setRequestURI(SipURI newRequestURI) throws ParseException {
		requestURI = newRequestURI;
// the To header is derived from the request URI
		String toHeaderValue = "sip:" + requestURI.getUser() +"@" + requestURI.getHost() + (requestURI.getPort() == -1 ? "" : ":"  + requestURI.getPort()); 
		Address toAddress = addressFactory.createAddress (toHeaderValue);
		toHeader = headerFactory.createToHeader (toAddress, null);
	}
	
	public void addRequestURI(String host) throws ParseException {
		// Replaces the request URI with a host-only SIP URI and, unlike setRequestURI, leaves the
		// To header as it was.
		requestURI = addressFactory.createSipURI(null, host);
	}
	

	public void removeRequestURI(String host) throws ParseException {
	}
	
	
	public void setContactHeader(String contact) throws ParseException {
			Address contactAddress = addressFactory.createAddress (contact);
			// Contact is kept in the map, so setting it again replaces the previous Contact
			// instead of adding a second one.
			otherHeaders.put("Contact",headerFactory.createContactHeader(contactAddress));
	}

	public void addContactHeader(String contact) throws ParseException {
		// Delegates to setContactHeader, so add and set behave the same for this header.
		setContactHeader(contact);
	}
	

	public void removeContactHeader(String contact) throws ParseException {
			otherHeaders.remove("Contact");
	}
	
	
	public void setAcceptHeader(String contentType,String contentSubType) throws ParseException {
			// Clears earlier Accept headers so this call leaves exactly one.
			acceptHeaderList.clear();
			addAcceptHeader(contentType, contentSubType);
	}

	public void addAcceptHeader(String contentType,String contentSubType) throws ParseException {
				// Appends a new Accept header; repeated calls produce several Accept headers in
				// call order.
				AcceptHeader acceptHeader= headerFactory.createAcceptHeader(contentType, contentSubType);
				acceptHeaderList.add(acceptHeader);
	}
	

	public void removeAcceptHeader(String contentType,String contentSubType) throws ParseException {
	}
	
	
	public void setEventHeader(String eventType) throws ParseException {
			// One Event header at most; a second call replaces the first.
			otherHeaders.put("Event",headerFactory.createEventHeader(eventType));
	}

	public void addEventHeader(String eventType) throws ParseException {
		setEventHeader(eventType);
	}
	

	public void removeEventHeader(String eventType) throws ParseException {
			otherHeaders.remove("Event");
	}
	
	public void setExpiresHeader(String expires) throws InvalidArgumentException {
		// The value is parsed with Integer.parseInt, so non-numeric text throws
		// NumberFormatException before any header is stored.
		otherHeaders.put("Expires",headerFactory.createExpiresHeader(Integer.parseInt(expires)));
	}
	

	public void addExpiresHeader(String expires) throws InvalidArgumentException {
		setExpiresHeader(expires);
	}
	

	public void removeExpiresHeader(String expires) throws InvalidArgumentException {
		otherHeaders.remove("Expires");
	}
	
	
	public void setContent(Object content, String contentType, String contentSubType) throws ParseException {
			// Stores the body and its Content-Type together; addContent(Request) later passes this
			// very header to Request.setContent.
			otherHeaders.put("Content-Type",headerFactory.createContentTypeHeader(contentType, contentSubType));
			this.content = content;
	}

	
	public void addContent(Object content, String contentType, String contentSubType) throws ParseException {
		setContent(content, contentType, contentSubType);
	}

	public void setContent(String content) throws ParseException {
		// A String body defaults to the text/plain content type.
		setContent(content, "text", "plain");
	}

	public void addContent(String content) throws ParseException {
		setContent(content);
	}
	

	public void removeContent(String willNotBeUsed ) throws ParseException {
		// empties all content including the associated Content-Type header
			content = null;
			otherHeaders.remove("Content-Type");
	}

	public void setStandardContentHeader(String willNotBeUsed) throws ParseException {
		try{
		 // Uses the fixed SDP from createSDP as an application/sdp body; a ParseException is
		 // rethrown, any other failure is logged and leaves the previous body in place.
		 setContent(createSDP(),"application","sdp");
		}catch (ParseException pe) { throw pe; }
		 catch ( Exception e){
			 __.error(this,"failed to createSDP",e);
		 }
	}

	
	public void setReferToHeader(String uri) throws ParseException {
		// The URI text is parsed as an address and stored as the single Refer-To header.
		otherHeaders.put("Refer-To",headerFactory.createReferToHeader (addressFactory.createAddress(uri)));
	}
	

	public void addReferToHeader(String uri) throws ParseException {
		setReferToHeader(uri);
	}
	

	public void removeReferToHeader(String uri) throws ParseException {
		otherHeaders.remove("Refer-To");
	}
	

	public void addViaHeader(SipProvider sipProvider, String branch) throws ParseException, InvalidArgumentException, UnknownHostException {
		// Uses the host name, the provider's listening port, viaHeaderTransport and the given
		// branch; call setViaHeaderTransport first, as the field is otherwise null. The new Via is
		// appended after any existing ones.
		ViaHeader viaHeader = headerFactory.createViaHeader(InetAddress.getLocalHost().getHostName(), sipProvider.getListeningPoint().getPort(), viaHeaderTransport , branch);
		viaHeaders.add(viaHeader);
	}
	
	public void setViaHeader(SipProvider sipProvider, String branch) throws ParseException, InvalidArgumentException, UnknownHostException {
				// Clears the list so the request carries exactly one Via after this call.
				viaHeaders.clear();
				addViaHeader(sipProvider, branch);
	}
	

	public void removeViaHeader() {
	}
	
	public void addViaHeaderTransport(String transport) throws ParseException, InvalidArgumentException, UnknownHostException {
	}

	public void setViaHeaderTransport(String transport) throws ParseException, InvalidArgumentException, UnknownHostException {
		// Affects only Via headers created afterwards; Via headers already in the list keep their
		// transport.
		viaHeaderTransport = transport;
	}

	public void removeViaHeaderTransport(String transport ){
			// Later addViaHeader calls will get a null transport until it is set again.
			viaHeaderTransport = null;
	}
	
	
	public void setCallID (SipProvider sipProvider) {
			// Each call asks the provider for a new Call-ID, so calling it twice gives two
			// different IDs.
			callIdHeader = sipProvider.getNewCallId();
	}

	public void addCallID (SipProvider sipProvider) {
		setCallID( sipProvider);
	}
	

	public void removeCallID (SipProvider sipProvider) {
	}
	
	
	public void setCSeqHeader(int sequenceNumber, String method) throws ParseException, InvalidArgumentException {
			// The sequence number and method go into CSeq as given; they are not checked against
			// this.method.
			cSeqHeader = headerFactory.createCSeqHeader(sequenceNumber, method);
	}

	public void addCSeqHeader(int sequenceNumber, String method) throws ParseException, InvalidArgumentException {
		setCSeqHeader( sequenceNumber,  method);
	}
	

	public void removeCSeqHeader(int sequenceNumber, String method) throws ParseException, InvalidArgumentException {
		// Leaves CSeq null until set again; createRequest receives it as null.
		cSeqHeader = null;
	}
	
	
	public void setMaxForwardsHeader(int maxForwards) throws ParseException, InvalidArgumentException {
			// Replaces the default of 70 from the three-argument constructor.
			this.maxForwards = headerFactory.createMaxForwardsHeader(maxForwards);
	}

	public void addMaxForwardsHeader(int maxForwards) throws ParseException, InvalidArgumentException {
		setMaxForwardsHeader(  maxForwards);
	}
	

	public void removeMaxForwardsHeader(int maxForwards) throws ParseException, InvalidArgumentException {
		this.maxForwards = null;
	}
	
	
	public void addSupportedHeader(String support) throws ParseException, InvalidArgumentException, UnknownHostException {
		// Each call appends one Supported header with a single option tag.
		SupportedHeader supportedHeader = headerFactory.createSupportedHeader (support);
		supportedHeaderList.add(supportedHeader);
	}
	
	public void setSupportedHeader(String support) throws ParseException, InvalidArgumentException, UnknownHostException {
					// Clears earlier Supported headers so only this tag remains.
					supportedHeaderList.clear();
					addSupportedHeader( support);
	}
	

	public void removeSupportedHeader(String support) throws ParseException, InvalidArgumentException, UnknownHostException {
	}
	
	
	public void setAcceptEncodingHeader (String encoding) throws ParseException, InvalidArgumentException {
			// Clears earlier Accept-Encoding headers before adding this one.
			acceptEncodingList.clear();
			addAcceptEncodingHeader(encoding);
	}

	public void addAcceptEncodingHeader (String encoding) throws ParseException, InvalidArgumentException {
		// Appends one Accept-Encoding header per call, so several encodings accumulate.
		acceptEncodingList.add(headerFactory.createAcceptEncodingHeader(encoding));
	}
	

	public void removeAcceptEncodingHeader (String encoding) throws ParseException, InvalidArgumentException {
	}
	
	
	public void setAcceptLanguageHeader (String language) throws ParseException, InvalidArgumentException {
			acceptLanguageList.clear();
			addAcceptLanguageHeader(language);
	}
	
	public void addAcceptLanguageHeader (String language) throws ParseException, InvalidArgumentException {
		// The language string becomes a Locale, e.g. "en"; repeated calls add one header each.
		acceptLanguageList.add(headerFactory.createAcceptLanguageHeader(new Locale(language)));
	}
	

	public void removeAcceptLanguageHeader (String language) throws ParseException, InvalidArgumentException {
		// Builds a header for the same Locale only to compare Locale values; with entries en, de,
		// en, removing "en" leaves only de. Iterator.remove removes during the loop without a
		// ConcurrentModificationException.
		Locale removed = headerFactory.createAcceptLanguageHeader(new Locale(language)).getAcceptLanguage();
		for (Iterator<AcceptLanguageHeader> it = acceptLanguageList.iterator(); it.hasNext();) {
			if (removed.equals(it.next().getAcceptLanguage())) {
				it.remove();
			}
		}
	}
	
	
	public void setAlertInfoHeader(String alertInfo) throws ParseException, InvalidArgumentException {
			// The text is parsed as a URI; invalid text throws ParseException and leaves the map
			// unchanged.
			otherHeaders.put("Alert-Info",headerFactory.createAlertInfoHeader(addressFactory.createURI(alertInfo)));
	}

	public void addAlertInfoHeader(String alertInfo) throws ParseException, InvalidArgumentException {
		setAlertInfoHeader(alertInfo);
	}
	

	public void removeAlertInfoHeader(String alertInfo) throws ParseException, InvalidArgumentException {
			otherHeaders.remove("Alert-Info");
	}
	
	
	public void setAllowHeader(String method) throws ParseException, InvalidArgumentException {
			// Clears earlier Allow headers before adding this method.
			allowHeaderList.clear();
			addAllowHeader(method);
	}

	public void addAllowHeader(String method) throws ParseException, InvalidArgumentException {
		// One Allow header per method; call repeatedly to advertise several methods.
		AllowHeader allowHeader = headerFactory.createAllowHeader(method);
		allowHeaderList.add(allowHeader);
	}
	

	public void removeAllowHeader(String method) throws ParseException, InvalidArgumentException {
	}
	
	public void setAuthorizationHeader(String scheme) throws ParseException, InvalidArgumentException {
			// Single Authorization header built from the scheme only; a second call replaces it.
			otherHeaders.put("Authorization",headerFactory.createAuthorizationHeader(scheme));
	}
	

	public void addAuthorizationHeader(String scheme) throws ParseException, InvalidArgumentException {
		setAuthorizationHeader(scheme);
	}
	

	public void removeAuthorizationHeader(String scheme) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("Authorization");
	}
	
	public void setCallInfoHeader(String callInfo) throws ParseException, InvalidArgumentException {
			// The text is parsed as a URI and stored as the one Call-Info header.
			otherHeaders.put("Call-Info",headerFactory.createCallInfoHeader(addressFactory.createURI(callInfo)));
	}
	

	public void addCallInfoHeader(String callInfo) throws ParseException, InvalidArgumentException {
		setCallInfoHeader(callInfo);
	}
	

	public void removeCallInfoHeader(String callInfo) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("Call-Info");
	}
	
	
	public void setContentEncodingHeader(String encoding) throws ParseException, InvalidArgumentException {
			// One Content-Encoding header at most; a later call replaces it.
			otherHeaders.put("Content-Encoding",headerFactory.createContentEncodingHeader(encoding));
	}

	public void addContentEncodingHeader(String encoding) throws ParseException, InvalidArgumentException {
		setContentEncodingHeader(encoding);
	}
	

	public void removeContentEncodingHeader(String encoding) throws ParseException, InvalidArgumentException {
			otherHeaders.remove("Content-Encoding");
	}
	
	
	public void setContentLanguageHeader(String language) throws ParseException, InvalidArgumentException {
			// The language string becomes a Locale for the single Content-Language header.
			otherHeaders.put("Content-Language",headerFactory.createContentLanguageHeader(new Locale(language)));
	}

	
	public void addContentLanguageHeader(String language) throws ParseException, InvalidArgumentException {
		setContentLanguageHeader(language);
	}
	

	public void removeContentLanguageHeader(String language) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("Content-Language");
	}
	
	
	public void setDateHeader(String language) throws ParseException, InvalidArgumentException {
			// The calendar holds the current time in the given locale; the parameter is a locale
			// name, not a date.
			otherHeaders.put("Date",headerFactory.createDateHeader(new GregorianCalendar(new Locale(language))));
	}

	
	public void addDateHeader(String language) throws ParseException, InvalidArgumentException {
		setDateHeader(language);
	}
	

	public void removeDateHeader(String language) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("Date");
	}
	

	public void setErrorInfoHeader(String errorInfo) throws ParseException, InvalidArgumentException {
			// The text is parsed as a URI and stored as the single Error-Info header.
			otherHeaders.put("Error-Info",headerFactory.createErrorInfoHeader(addressFactory.createURI(errorInfo)));
	}

	
	public void addErrorInfoHeader(String errorInfo) throws ParseException, InvalidArgumentException {
		setErrorInfoHeader(errorInfo);
	}
	

	public void removeErrorInfoHeader(String errorInfo) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("Error-Info");
	}
	
	
	public void setInReplyToHeader(String callId) throws ParseException, InvalidArgumentException {
			// The given Call-ID text becomes the one In-Reply-To header.
			otherHeaders.put("In-Reply-To",headerFactory.createInReplyToHeader(callId));
	}

	
	public void addInReplyToHeader(String callId) throws ParseException, InvalidArgumentException {
		setInReplyToHeader(callId);
	}
	

	public void removeInReplyToHeader(String callId) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("In-Reply-To");
	}
	
	
	public void setMimeVersionHeader(int majorVersion, int minorVersion) throws ParseException, InvalidArgumentException {
			// Stored as one MIME-Version header built from the two version numbers.
			otherHeaders.put("MIME-Version",headerFactory.createMimeVersionHeader(majorVersion,minorVersion));
	}

	
	public void addMimeVersionHeader(int majorVersion, int minorVersion) throws ParseException, InvalidArgumentException {
		setMimeVersionHeader(majorVersion, minorVersion);
	}
	

	public void removeMimeVersionHeader(int majorVersion, int minorVersion) throws ParseException, InvalidArgumentException {
	}
	
	
	public void setOrganizationHeader(String organization) throws ParseException, InvalidArgumentException {
			// One Organization header; set and add both replace.
			otherHeaders.put("Organization",headerFactory.createOrganizationHeader(organization));
	}

	
	public void addOrganizationHeader(String organization) throws ParseException, InvalidArgumentException {
		setOrganizationHeader(organization);
	}
	

	public void removeOrganizationHeader(String organization) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("Organization");
	}

	
	public void setPriorityHeader(String priority) throws ParseException, InvalidArgumentException {
			// One Priority header; set and add both replace.
			otherHeaders.put("Priority",headerFactory.createPriorityHeader(priority));
	}

	
	public void addPriorityHeader(String priority) throws ParseException, InvalidArgumentException {
		setPriorityHeader(priority);
	}
	

	public void removePriorityHeader(String priority) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("Priority");
	}

	
	public void setProxyAuthorizationHeader(String scheme) throws ParseException, InvalidArgumentException {
			// Single Proxy-Authorization header built from the scheme only.
			otherHeaders.put("Proxy-Authorization",headerFactory.createProxyAuthorizationHeader(scheme));
	}

	
	public void addProxyAuthorizationHeader(String scheme) throws ParseException, InvalidArgumentException {
		setProxyAuthorizationHeader(scheme);
	}
	

	public void removeProxyAuthorizationHeader(String scheme) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("Proxy-Authorization");
	}

	
	public void setProxyRequireHeader(String optionTag) throws ParseException, InvalidArgumentException {
			// One Proxy-Require header; several option tags need setGenericHeader or one combined
			// call.
			otherHeaders.put("Proxy-Require",headerFactory.createProxyRequireHeader(optionTag));
	}

	
	public void addProxyRequireHeader(String optionTag) throws ParseException, InvalidArgumentException {
		setProxyRequireHeader(optionTag);
	}
	

	public void removeProxyRequireHeader(String optionTag) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("Proxy-Require");
	}

	
	public void setRecordRouteHeader(String address) throws ParseException, InvalidArgumentException {
			// The address text is parsed and stored as the one Record-Route header; a second call
			// replaces it.
			otherHeaders.put("Record-Route",headerFactory.createRecordRouteHeader(addressFactory.createAddress(address)));
	}

	
	public void addRecordRouteHeader(String address) throws ParseException, InvalidArgumentException {
		setRecordRouteHeader(address);
	}
	

	public void removeRecordRouteHeader(String address) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("Record-Route");
	}

	
	public void setReplyToHeader(String address) throws ParseException, InvalidArgumentException {
			// The address text is parsed and stored as the single Reply-To header.
			otherHeaders.put("Reply-To",headerFactory.createReplyToHeader(addressFactory.createAddress(address)));
	}

	
	public void addReplyToHeader(String address) throws ParseException, InvalidArgumentException {
		setReplyToHeader(address);
	}
	

	public void removeReplyToHeader(String address) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("Reply-To");
	}	
	
	
	public void setRequireHeader(String optionTag) throws ParseException, InvalidArgumentException {
			// One Require header; a second call replaces the first option tag.
			otherHeaders.put("Require",headerFactory.createRequireHeader(optionTag));
	}

	
	public void addRequireHeader(String optionTag) throws ParseException, InvalidArgumentException {
		setRequireHeader(optionTag);
	}
	

	public void removeRequireHeader(String optionTag) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("Require");
	}


	public void setRouteHeader(String address) throws ParseException, InvalidArgumentException {
			// Only one Route header is kept in the map, so add replaces rather than appends.
			otherHeaders.put("Route",headerFactory.createRouteHeader(addressFactory.createAddress(address)));
	}

	
	public void addRouteHeader(String address) throws ParseException, InvalidArgumentException {
		setRouteHeader(address);
	}
	

	public void removeRouteHeader(String address) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("Route");
	}
	
	public void setServerHeader(String product) throws ParseException, InvalidArgumentException {
		// The product string is wrapped in a one-element list, as the factory expects a list of
		// product tokens.
		LinkedList<String> values = new LinkedList<String>();
		values.add(product);
		otherHeaders.put("Server",headerFactory.createServerHeader(values));
	}

	
	public void addServerHeader(String product) throws ParseException, InvalidArgumentException {
		setServerHeader(product);
	}
	

	public void removeServerHeader(String product) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("Server");
	}

	public void setSubjectHeader(String subject) throws ParseException, InvalidArgumentException {
			// One Subject header; set and add both replace.
			otherHeaders.put("Subject",headerFactory.createSubjectHeader(subject));
	}

	
	public void addSubjectHeader(String subject) throws ParseException, InvalidArgumentException {
		setSubjectHeader(subject);
	}
	

	public void removeSubjectHeader(String subject) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("Subject");
	}
	
	
	public void setTimeStampHeaderHeader(String timestampFloat) throws ParseException, InvalidArgumentException {
			// The text is parsed with Float.valueOf, so non-numeric text throws
			// NumberFormatException.
			otherHeaders.put("Timestamp",headerFactory.createTimeStampHeader(Float.valueOf(timestampFloat)));
	}

	
	public void addTimeStampHeaderHeader(String timestampFloat) throws ParseException, InvalidArgumentException {
		setTimeStampHeaderHeader(timestampFloat);
	}
	

	public void removeTimeStampHeaderHeader(String timestampFloat) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("Timestamp");
	}
	
	public void setUserAgentHeader(String product) throws ParseException, InvalidArgumentException {
		// Same one-element product list as the Server header, stored under "User-Agent".
		LinkedList<String> values = new LinkedList<String>();
		values.add(product);
		otherHeaders.put("User-Agent",headerFactory.createUserAgentHeader(values));
	}

	
	public void addUserAgentHeader(String product) throws ParseException, InvalidArgumentException {
		setUserAgentHeader(product);
	}
	

	public void removeUserAgentHeader(String product) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("User-Agent");
	}
	
	
	public void setAllowEventHeader(String allowEvent) throws ParseException, InvalidArgumentException {
			// Clears earlier Allow-Events headers before adding this event.
			allowEventsHeaderList.clear();
			addAllowEventHeader(allowEvent);
	}

	
	public void addAllowEventHeader(String allowEvent) throws ParseException, InvalidArgumentException {
		// Appends one Allow-Events header; repeated calls list several events.
		allowEventsHeaderList.add(headerFactory.createAllowEventsHeader(allowEvent));
	}
	

	public void removeAllowEventHeader(String allowEvent) throws ParseException, InvalidArgumentException {
	}

	public void setSubscriptionStateHeader(String subscriptionStateHeader) throws ParseException, InvalidArgumentException {
			// One Subscription-State header; set and add both replace.
			otherHeaders.put("Subscription-State",headerFactory.createSubscriptionStateHeader(subscriptionStateHeader));
	}

	
	public void addSubscriptionStateHeader(String subscriptionStateHeader) throws ParseException, InvalidArgumentException {
		setSubscriptionStateHeader(subscriptionStateHeader);
	}
	

	public void removeSubscriptionStateHeader(String subscriptionStateHeader) throws ParseException, InvalidArgumentException {
		otherHeaders.remove("Subscription-State");
	}	
	
	public void setGenericHeader(String header, String value) throws ParseException, InvalidArgumentException {
			// The map key is the name exactly as given, so setGenericHeader("Contact", ...)
			// replaces the entry that setContactHeader stored, while a differently cased name gets
			// a separate entry.
			otherHeaders.put(header,headerFactory.createHeader(header, value));
	}

	
	public void addGenericHeader(String header, String value) throws ParseException, InvalidArgumentException {
		setGenericHeader(header, value);
	}
	

	public void removeGenericHeader(String header) throws ParseException, InvalidArgumentException {
		// Removes any map entry by name, including the IMS headers below, which have no remove
		// method of their own.
		otherHeaders.remove(header);
	}

	
	/*
	 *  IMS specific headers, created through the IMS header factory.
	 */
	
	public void addPChargingVectorHeader(String icidValue, String icidGeneratedAt, String origIoi, String termIoi) throws ParseException{
		// The IMS headers go into the same map as the other single headers, so each name appears
		// at most once and a second add replaces the first.
		otherHeaders.put("P-Charging-Vector",imsHeaderFactory.createPChargingVectorHeader(icidValue, icidGeneratedAt, origIoi, termIoi));
	}

	
	public void addPChargingFunctionAddressesHeader(List<String> ccfList, List<String> ecfList ) throws ParseException{
		otherHeaders.put("P-Charging-Function-Addresses",imsHeaderFactory.createPChargingFunctionAddressesHeader(ccfList, ecfList));
	}
	

	public void addPAssertedIdentityHeader(String value){
		otherHeaders.put("P-Asserted-Identity",imsHeaderFactory.createPAssertedIdentityHeader(value));
	}
	
	
	public void addPrivacyHeader(Value value){
		otherHeaders.put("Privacy",imsHeaderFactory.createPrivacyHeader(value));
	}
	
	
	public void addPVisitedNetworkIDHeader(String idString) throws ParseException{
		otherHeaders.put("P-Visited-Network-ID",imsHeaderFactory.createPVisitedNetworkIDHeader(idString));
	}
	
	
	public void addPAssociatedURIHeader(Address address) throws ParseException{
		otherHeaders.put("P-Associated-URI",imsHeaderFactory.createPAssociatedURIHeader(address));
	}
	
	public void addPCalledPartyIdHeader(Address address) throws ParseException{
		otherHeaders.put("P-Called-Party-ID",imsHeaderFactory.createPCalledPartyIdHeader(address));
	}
	

	public void addPAccessNetworkInfoHeader(String accessType){
		try {
			// A ParseException is logged rather than thrown, so invalid input leaves the map
			// unchanged and the caller is not told.
			otherHeaders.put("P-Access-Network-Info",imsHeaderFactory.createPAccessNetworkInfoHeader(accessType));
		} catch (ParseException e) {
				__.error(this,"",e);
		}
	}
	
	
	@Override
	public String toString() {

		String s = "";
		// Builds an HTML-style summary separated by <br>; From and To must be set before calling,
		// since their toString is called directly.
		s += method + " " + requestURI + " " + "<br>";
		// Call-ID and Via are shown as fixed placeholder text, not their current values.
		s += "Call-ID: " + "decidedAtRuntime" + " " + "<br>";
		s += cSeqHeader + " " + "<br>";
		// Angle brackets are stripped from From and To so the addresses do not read as markup in
		// the HTML output.
		s += fromHeader.toString().replaceAll("<", "").replaceAll(">", "") + " " + "<br>";
		s += toHeader.toString().replaceAll("<", "").replaceAll(">", "") + " " + "<br>";
		s += "Via: " + "decidedAtRuntime" + " transport: " + viaHeaderTransport + " "  + "<br>";
		s += maxForwards + " "  + "<br>";
		
		// HashMap iteration order is unspecified, so these lines do not follow the order in which
		// headers were set.
		for (Header h : otherHeaders.values()) {
			s += h + " "  + "<br>";
		}

		for (LinkedList<? extends Header> headList : otherHeaderListsList) {
			String tmpString = "";
			for (Header h : headList) {
				tmpString += h + "<br>";
			}
			s += tmpString;
		}
		
		if (content != null)
			s += content;
		return s;
	}

	
	/* Private Methods */
	private void  addOtherHeaders( Request request){
		// Map headers are added first, then each registered list in otherHeaderListsList order; as
		// in toString, the map part follows HashMap order.
		for (Header h : otherHeaders.values()) {
			request.addHeader(h);
		}

		for (LinkedList<? extends Header> headList : otherHeaderListsList) {
			for (Header h : headList) {
				request.addHeader(h);
			}
		}
		
	}
	
	
	
	private void  addContent(Request request) throws ParseException {
		if (content != null) {
			// The body is attached with the Content-Type stored by setContent; when content is
			// null nothing is attached.
			request.setContent(content, (ContentTypeHeader) otherHeaders.get("Content-Type"));
		}
	}


	private Request createRequest() throws ParseException {
		Request request;
		// All mandatory headers go in one call, with viaHeaders passed as the full list; any null
		// field is passed on as null.
		request = messageFactory.createRequest	(
				requestURI, 
				method, 
				callIdHeader, 
				cSeqHeader, 
				fromHeader, 
				toHeader , 
				viaHeaders, 
				maxForwards
				);
		return request;
	}
	
	private static String createFromTag() {
				// nextInt(Short.MAX_VALUE) yields 0 to 32766, so the tag is one to four hex
				// digits, e.g. 255 gives "ff" and 32766 gives "7ffe".
				int randomNumber = new Random().nextInt(Short.MAX_VALUE);
				return Long.toHexString(randomNumber);
	}

	// builds a fixed sample SDP session description
	private String createSDP() throws Exception {
		// The SDP handler comes from XRepository; every value below is a constant, so each call
		// encodes the same session description text.
		SDP sdp = (SDP) XRepository.getXHandler(SDP.class);
		SessionDescription sessionDescription = sdp.newSessionDescription();
		
		sessionDescription.setProtocolVersion(0);
		sessionDescription.setOrigin(
				new Origin("sampleuser",
						"2890844526",
						"2890842807",
						"IN",
						"IP4",
						"203.0.113.4"));
		sessionDescription.setSessionName("SDP Seminar");
		sessionDescription.setSessionAndMediaInformation("A Seminar on the session description protocol");
		sessionDescription.setURI("http://docs.example/sdp.03.ps");
		sessionDescription.addEMailAddress("sampleuser@mail.example");
		sessionDescription.setConnectionData(new ConnectionData("IN", "IP4", "224.2.17.12", 127, 1));
		
			// One time description whose start and stop are NTP seconds converted to dates by the
			// handler.
			TimeDescription td = sessionDescription.addNewTimeDescription();
			td.setTimes(sdp.getDateFromNtp((long)2873397496l), sdp.getDateFromNtp(2873404696l));
			
		// A session-level attribute without a value.
		sessionDescription.addAttribute ("recvonly");
		
			// Three media sections in order: audio on port 49170, video on 51372, and an
			// application section on 32416 over udp carrying an orient attribute.
			MediaDescription md1 = sessionDescription.addNewMediaDescription();
				md1.setMediaAnnouncement(new MediaAnnouncement("audio",49170,"RTP/AVP",new String[] {"0"}));
			MediaDescription md2 = sessionDescription.addNewMediaDescription();
				md2.setMediaAnnouncement(new MediaAnnouncement("video",51372,"RTP/AVP",new String[] {"31"}));
			MediaDescription md3 = sessionDescription.addNewMediaDescription();
			md3.setMediaAnnouncement(new MediaAnnouncement("application",32416,"udp",new String[] {"wb"}));
				md3.addAttribute("orient","portrait");
			
		// encode turns the description into its text form, which setStandardContentHeader stores
		// as the body.
		return sessionDescription.encode();
	}

}
