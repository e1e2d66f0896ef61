/*
 * Routes SIP traffic for one session to one of several specialised sub-handlers and reports what
 * arrived to a result handler. The constructor builds one IMSJainSIP instance bound to this
 * handler and gives it to every sub-handler. getInitialState must run first: it clears the chosen
 * sub-handler and fetches the result handler. Then either InitialState.handleSession picks an
 * outgoing handler from the triggering service, or the first incoming request picks an incoming
 * handler by its method. Every request, response and timeout after that goes through
 * forwardToActualCallBack, which acks the event name, posts asynchronous logging of parameters and
 * headers, and calls the current state of the chosen sub-handler.
 */
package com.appium.XTE.SessionHandlers;

import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.Monitors.MediaServerMonitor;
import com.appium.XTE.SIPModule;
import com.appium.XTE.SessionHandlers.EventNotification.Notifier.NotifierSessionHandler;
import com.appium.XTE.SessionHandlers.EventNotification.Subscriber.SubscriberSessionHandler;
import com.appium.XTE.SessionHandlers.Generic.UAC.GenericUACSessionHandler;
import com.appium.XTE.SessionHandlers.Generic.UAS.GenericUASSessionHandler;
import com.appium.XTE.SessionHandlers.IM.MessageUAC.MessageUACSessionHandler;
import com.appium.XTE.SessionHandlers.IM.MessageUAS.MessageUASSessionHandler;
import com.appium.XTE.SessionHandlers.MediaServer.MediaServerSessionHandler;
import com.appium.XTE.SessionHandlers.Refer.ReferUAC.ReferUACSessionHandler;
import com.appium.XTE.SessionHandlers.Refer.ReferUAS.ReferUASSessionHandler;
import com.appium.XTE.SessionHandlers.Registration.Registrant.RegistrantSessionHandler;
import com.appium.XTE.SessionHandlers.Registration.Registrar.RegistrarSessionHandler;
import com.appium.XTE.SessionHandlers.UA.UAC.UACSessionHandler;
import com.appium.XTE.SessionHandlers.UA.UAS.UASSessionHandler;
import com.appium.XTE.Util.Element;
import com.appium.core.xee.directaccess.XRepository;
import com.appium.services.sip.JainSIP;
import com.appium.services.sip.ext.IMSJainSIP;

import java.util.Iterator;
import java.util.Vector;

import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.TimeoutEvent;
import javax.sip.address.SipURI;
import javax.sip.address.URI;
import javax.sip.header.Header;
import javax.sip.message.Request;
import javax.sip.message.Response;

public class SIPMainSessionHandler extends SessionHandler {

	/**
	 * One SIP stack wrapper is created with this object as its callback owner and shared by every
	 * sub-handler, so events for all of them arrive here first.
	 */
	private IMSJainSIP jainSIP;
	private InitialState initialState = new InitialState();

	private UACSessionHandler uacSessionHandler;
	private UASSessionHandler uasSessionHandler;
	private MediaServerSessionHandler mediaServerSessionHandler;
	private RegistrantSessionHandler registrantSessionHandler;
	private RegistrarSessionHandler registrarSessionHandler;
	private MessageUACSessionHandler messageUAC;
	private MessageUASSessionHandler messageUAS;
	private ReferUACSessionHandler referUAC;
	private ReferUASSessionHandler referUAS;
	private NotifierSessionHandler notifier;
	private SubscriberSessionHandler subscriber;
	private GenericUACSessionHandler genericUACSessionHandler;
	private GenericUASSessionHandler genericUASSessionHandler;

	private XTEResultHandlerClient resultHandler;
	/**
	 * Sub-handler that owns the session, or null while no flow is chosen. It is set by
	 * InitialState or by the first incoming request, and read by timeout and
	 * forwardToActualCallBack.
	 */
	private SessionHandler internalCallback;

	public SIPMainSessionHandler() {
		super();
		jainSIP = IMSJainSIP.Impl.newInstance(this);

		// If any constructor throws, the error is only logged and the fields after it stay null;
		// constructing this object still succeeds.
		try {
			uacSessionHandler = new UACSessionHandler(this, jainSIP);
			uasSessionHandler = new UASSessionHandler(this, jainSIP);
			mediaServerSessionHandler = new MediaServerSessionHandler(this, jainSIP);
			registrantSessionHandler = new RegistrantSessionHandler(this, jainSIP);
			registrarSessionHandler = new RegistrarSessionHandler(this, jainSIP);
			messageUAC = new MessageUACSessionHandler(this, jainSIP);
			messageUAS = new MessageUASSessionHandler(this, jainSIP);
			referUAC = new ReferUACSessionHandler(this, jainSIP);
			referUAS = new ReferUASSessionHandler(this, jainSIP);
			notifier = new NotifierSessionHandler(this, jainSIP);
			subscriber = new SubscriberSessionHandler(this, jainSIP);
			genericUACSessionHandler = new GenericUACSessionHandler(this, jainSIP);
			genericUASSessionHandler = new GenericUASSessionHandler(this, jainSIP);
		} catch (Exception e) {
			__.error(this, "failed to initiate SIPSessionHandler", e);
		}
	}

	@Override
	public SessionState getInitialState(String applicationID,
			String state) {

		// Clearing the sub-handler here makes a reused handler choose it again. The result handler
		// is looked up from the SIPModule registered in XRepository.
		internalCallback = null;
		SIPModule module = (SIPModule) XRepository
				.getXHandler(Object.class, "SIPModule");
		resultHandler = module.getResultHandlerClient();

		return initialState;
	}

	public class InitialState extends GeneralState {

		@Override
		public void handleSession() throws Exception {
			String triggeringService = SIPMainSessionHandler.this.getSessionContext()
					.getTriggeringService();

			// A value that matches no branch leaves internalCallback null, so later events reach
			// the hibernate path in forwardToActualCallBack.
			if (triggeringService.equals("REGISTER")) {
				// internalCallback is set before handleSession so that events arriving while the
				// sub-handler starts are already routed to it.
				internalCallback = registrantSessionHandler;
				registrantSessionHandler.getInitialState("appID", "state").handleSession();
			} else if (triggeringService.equals("INVITE")) {
				internalCallback = uacSessionHandler;
				uacSessionHandler.getInitialState("appID", "state" ).handleSession();
			} else if (triggeringService.equals("MESSAGE")) {
				internalCallback = messageUAC;
				messageUAC.getInitialState("appID", "state").handleSession();
			} else if (triggeringService.equals("REFER")) {
				internalCallback = referUAC;
				referUAC.getInitialState("appID", "state").handleSession();
			} else if (triggeringService.equals("SUBSCRIBE")) {
				internalCallback = subscriber;
				subscriber.getInitialState("appID", "state").handleSession();
			} else if (triggeringService.equals("GENERIC")) {
				internalCallback = genericUACSessionHandler;
				genericUACSessionHandler.getInitialState("appID", "state").handleSession();
			}
		}

	}

	private abstract class GeneralState extends SessionState implements JainSIP.Callback {

		@Override
		public void exceptionThrown(Throwable cause) {
			__.warning(this, "Exception causing session shutdown", cause);
		}

		@Override
		public void timeout() {
			// Session timeouts go to the sub-handler's current state; with no handler chosen, only
			// a warning is logged.
			if (internalCallback != null) {
				internalCallback.getCurrentState().timeout();
			} else {
				__.warning(this, "Exception causing session timeout");
			}
		}

		public void processRequest(RequestEvent requestEvent) {
			Request request = requestEvent.getRequest();
			String method =  request.getMethod();
			
			if (__.isDebugLoggingOn()) {
				__.par("Method", method);
				__.arrive(this, "processRequest");
			}

			/* select the handler (UA/Registrar/MediaServer/...) for a new incoming request */
			if (internalCallback == null) {
				// The handler is chosen only while none is set, so the first request fixes it for
				// the rest of the session. For example, an INVITE followed by a MESSAGE keeps
				// going to the INVITE's handler.
				if (method.equals("REGISTER")) {
					internalCallback = registrarSessionHandler;
				} else if (method.equals("INVITE")) {
					URI uri = ((RequestEvent)requestEvent).getRequest().getRequestURI();
					// Only SIP URIs carry a user part; for any other URI scheme the number is null
					// and the request goes to the UAS handler.
					String serviceNumber = (uri instanceof SipURI) ? ((SipURI) uri).getUser() : null;
					MediaServerMonitor mediaMonitor = MediaServerMonitor.getInstance();
					
					// For example, a request URI whose user is one of the media monitor's service
					// numbers goes to the media-server handler, and any other user goes to the
					// plain UAS.
					if ((uri instanceof SipURI) && mediaMonitor.getServiceNumbers().contains(serviceNumber)) {
						internalCallback = mediaServerSessionHandler;
					} else {
						internalCallback = uasSessionHandler;
					}
				} else if (method.equals("OPTIONS")) {
					internalCallback = uasSessionHandler;
				}else if (method.equals("MESSAGE")){
					internalCallback = messageUAS;
				}else if (method.equals("REFER")){
					internalCallback = referUAS;
				}else if (method.equals("SUBSCRIBE")){
					internalCallback = notifier;
				}else {
					// Any method not listed above, including an ACK or BYE that arrives first,
					// goes to the generic UAS handler.
					internalCallback = genericUASSessionHandler;
				}
			}

			forwardToActualCallBack(requestEvent, method);
			if (__.isDebugLoggingOn()) {
				__.depart(this, "processRequest");
			}
		}

		public void processResponse(ResponseEvent responseEvent) {
			Response response = responseEvent.getResponse();
			int statusCode = response.getStatusCode();

			if (__.isDebugLoggingOn()) {
				__.par("StatusCode", statusCode);
				__.par("reasonPhrase",response.getReasonPhrase());
				__.arrive(this, "processResponse");
			}

			// Responses are acked under their numeric status, so a 180 response is recorded as
			// "180".
			String method = new Integer(statusCode).toString();
			forwardToActualCallBack(responseEvent, method );
			if (__.isDebugLoggingOn()) {
				__.depart(this, "processResponse");
			}
		}

		public void processTimeout(TimeoutEvent timeoutEvent) {
			if (__.isDebugLoggingOn()) {
				__.debugClass(this, "processTimeout received in currentState: " + SIPMainSessionHandler.this.getCurrentState());
				__.par("TimeOut",timeoutEvent.getTimeout().toString());
				__.arrive(this, "processTimeout");
			}

			// Timeouts are acked under the fixed name "processTimeout".
			forwardToActualCallBack(timeoutEvent, "processTimeout");
			if (__.isDebugLoggingOn()) {
				__.depart(this, "processTimeout");
			}
		}
	}

	private void forwardToActualCallBack(final Object event,final String status) {

		SIPModule module = (SIPModule) XRepository
				.getXHandler(Object.class, "SIPModule");
		// The result handler is fetched again for each event rather than relying on the value
		// stored by getInitialState.
		resultHandler = module.getResultHandlerClient();

		final String methodName = status;
		// The event is counted with the result handler before dispatch, so it is recorded even if
		// the sub-handler later throws.
		resultHandler.ackMethod(methodName, 1);

		// Parameter and header logging is posted with zero delay to the asynchronizer, so it runs
		// apart from, and possibly after, the forwarding below. For responses and timeouts the
		// posted task does nothing.
		getAsynchronizer().post(new MethodObject(event) {

			public void exec() {
				if (event instanceof RequestEvent) {
					URI uri = ((RequestEvent) event).getRequest().getRequestURI();
					// methodName is the request method here, so an INVITE takes the special path
					// in ackRequestParams.
					if (uri instanceof SipURI)
						ackRequestParams((SipURI) uri, methodName);
					ackRequestHeaders(((RequestEvent) event).getRequest());
				} else if (event instanceof ResponseEvent) {
				}
			}
		}, 0L);

		/* forward the event to the current internal session handler */

		if (internalCallback != null) {
			// The sub-handler's current state is cast to JainSIP.Callback, so every state that
			// receives events must implement that interface.
			__.debugClass(this, "Forwarding to: " + internalCallback.getCurrentState());
			if (event instanceof RequestEvent) {
				((JainSIP.Callback) internalCallback.getCurrentState()).processRequest((RequestEvent) event);
			} else if (event instanceof ResponseEvent) {
				((JainSIP.Callback) internalCallback.getCurrentState()).processResponse((ResponseEvent) event);
			} else if (event instanceof TimeoutEvent) {
				((JainSIP.Callback) internalCallback.getCurrentState()).processTimeout((TimeoutEvent) event);
			}
		} else {
			// Reached only for responses or timeouts that arrive before a handler is chosen,
			// because a request always chooses one first, or after InitialState matched no
			// triggering service.
			__.warning(this, "Internal Callback is null, Unexpected request (outside flow), hibernating...");
			hibernate();
		}

	}

	/**
	 * Each attribute of each element is acked as one parameter, with the element name as the
	 * group; elements without attributes add nothing. It uses resultHandler, so getInitialState or
	 * an event must have set it first.
	 */
	public void ackVXMLParameters(Vector<Element> vxmlParameters) {
		for (Element element : vxmlParameters) {
			int numberOfAttributes = element.getNbrOfAttributes();
			for (int i = 0; i < numberOfAttributes; i++) {
				resultHandler.ackParam(element.getQName(), element
						.getAttributeQName(i), element.getAttributeValue(i),
						"");
			}

		}
	}

	private void ackRequestParams(SipURI sipURI, String method) {

		// For non-INVITE requests, each request-URI parameter is acked under the method name; an
		// INVITE needs the extra repeat check.
		if (!method.equals("INVITE")) {
			Iterator it = sipURI.getParameterNames();
			String paramName = "";
			String paramValue = "";
			while (it.hasNext()) {
				paramName = it.next().toString();
				paramValue = sipURI.getParameter(paramName);
				resultHandler.ackParam(method, paramName, paramValue, "");
			}
		} else {
			ackInviteParams(sipURI);
		}

	}

	private void ackInviteParams(SipURI sipURI) {
		boolean repeatIndicator = false;
		Iterator it = sipURI.getParameterNames();
		String paramName = "";
		String paramValue = "";
		while (it.hasNext()) {
			paramName = it.next().toString();
			paramValue = sipURI.getParameter(paramName);
			resultHandler.ackParam("INVITE", paramName, paramValue, "");

			if (paramName.equals("repeat")) {
				repeatIndicator = true;
			}
		}
		// When the URI has no repeat parameter, a placeholder entry is still acked, so every
		// INVITE report contains a repeat entry.
		if (!repeatIndicator) {
			resultHandler
					.ackParam("INVITE",
							"repeat",
							"not visible",
							"This parameter is accually not visible in the Request URI, just as it should be");
		}

	}

	private void ackRequestHeaders(Request request) {

		Iterator it = request.getHeaderNames();
		String method = request.getMethod();

		while (it.hasNext()) {
			String header = (String) it.next();
			Header headerObject = request.getHeader(header);
			// The value comes from splitting the header's text at the first "Name:" and trimming,
			// so "Max-Forwards: 70" gives "70". This requires the text form to begin with the
			// header name and a colon; otherwise index 1 does not exist.
			String description = headerObject.toString().split(
					headerObject.getName() + ":", 2)[1].trim();
			resultHandler
					.ackParam(method, headerObject.getName(), description, "");
		}

	}

}
