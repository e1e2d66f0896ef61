/*
 * Receives call-leg requests from the ORB and passes each one to the session that owns the leg.
 * Each operation looks up the session handler for its callLegSessionID in the shared mapper. It
 * then traces and acknowledges the call and selected parameters to the Parlay result handler. If
 * the session is known, it adds a statistics event under the session's TAS ID and forwards the
 * request to the session's current state. It forwards only when that state implements
 * AppMultiPartyCallControlCallbackInterface; otherwise scuToState discards the event. An unknown
 * ID is answered with P_INVALID_SESSION_ID, and most other failures go to the current state's
 * exceptionThrown instead of the caller.
 */
package com.appium.XTE.SessionComponents.MultiPartyCallControl;

import com.appium.CorbaWrapper.TheOrb;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionComponentUser;
import com.appium.TAS.SessionContainer.SessionIDMapper;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.ParlayModule;
import com.appium.XTE.Report.StatisticsAPI;
import com.appium.core.xee.directaccess.XRepository;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_ADDRESS;
import org.csapi.P_INVALID_AMOUNT;
import org.csapi.P_INVALID_CRITERIA;
import org.csapi.P_INVALID_CURRENCY;
import org.csapi.P_INVALID_EVENT_TYPE;
import org.csapi.P_INVALID_NETWORK_STATE;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.P_UNSUPPORTED_ADDRESS_PLAN;
import org.csapi.TpAddress;
import org.csapi.TpAoCInfo;
import org.csapi.TpCommonExceptions;
import org.csapi.cc.TpCallAppInfo;
import org.csapi.cc.TpCallChargePlan;
import org.csapi.cc.TpCallEventRequest;
import org.csapi.cc.TpCallEventType;
import org.csapi.cc.TpCallLegConnectionProperties;
import org.csapi.cc.TpReleaseCause;
import org.csapi.cc.mpccs.IpCallLeg;
import org.csapi.cc.mpccs.IpCallLegPOA;
import org.csapi.cc.mpccs.TpMultiPartyCallIdentifier;

/**
 * Extending the generated POA class lets the ORB dispatch IpCallLeg operations on this servant to
 * the methods below; one servant serves every leg, and the leg is identified only by the session
 * ID argument.
 */
public class CallLeg extends IpCallLegPOA {

	/**
	 * Eager singleton, built during class initialisation. The first use of CallLeg therefore
	 * activates it with the ORB and reads the ParlayModule from XRepository, and that step fails
	 * if no ParlayModule is registered under that name.
	 */
	private static CallLeg theCallLeg = new CallLeg();

	public static CallLeg getInstance() {
		return theCallLeg;
	}

	/**
	 * Set once in the constructor, immediately after the servant is activated with TheOrb, and
	 * read by other components that need the CORBA reference of this leg servant.
	 */
	public IpCallLeg ipCallLegReference;

	// Mapping from SessionID <Integer> to SessionComponentUser (sessionHandler)
	public SessionIDMapper mapper = new SessionIDMapper();

	/**
	 * Private, so the only instance is theCallLeg. The mapper field initialiser has already run
	 * when this body starts, because instance field initialisers run before constructor bodies.
	 */
	private CallLeg() {
		TheOrb.activateObject(this);
		this.ipCallLegReference = this._this();
		// get parlay module from repository
		ParlayModule xhandler = (ParlayModule) XRepository.getXHandler(Object.class, "ParlayModule");
		// get result handler client
		this.resultHandler = xhandler.getResultHandlerClient();
	}

	// parlay result handler
	private XTEResultHandlerClient resultHandler;

	/**
	 * Forwards a route request, and is the only operation that passes the declared Parlay
	 * exceptions back to the caller. Each is rethrown as a fresh instance with a fixed message, so
	 * the state's own message is not passed on. Any other Throwable is given to exceptionThrown
	 * and the call returns normally.
	 */
	public void routeReq(int callLegSessionID, TpAddress targetAddress, TpAddress originatingAddress, TpCallAppInfo[] appInfo, TpCallLegConnectionProperties connectionProperties) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_NETWORK_STATE, P_INVALID_ADDRESS, P_UNSUPPORTED_ADDRESS_PLAN {

		// Both addresses are dereferenced here, before the session lookup, so a null address fails
		// with a NullPointerException even for an unknown session ID.
		__.par("callLegSessionID", callLegSessionID);
		__.par("targetAddress", targetAddress.AddrString);
		__.par("targetAddress.Plan", targetAddress.Plan);
		__.par("targetAddress.Presentation", targetAddress.Presentation);
		__.par("originatingAddress", originatingAddress.AddrString);
		__.par("originatingAddress.Plan", originatingAddress.Plan);
		__.par("originatingAddress.Presentation", originatingAddress.Presentation);

		__.arrive(this, "routeReq");

		// Retrieve the sessionHandler from the mapper every time.
		SessionComponentUser sessionHandler = mapper.getSessionHandler(callLegSessionID);

		// call parlay result handler
		this.resultHandler.ackMethod("routeReq", 1);
		// The acknowledgement is sent before the null check, so calls with an unknown session ID
		// are still acknowledged before P_INVALID_SESSION_ID is thrown. The same order holds in
		// every acknowledged operation below.
		this.resultHandler.ackParam("routeReq", "targetAddress", targetAddress.AddrString, "");
		this.resultHandler.ackParam("routeReq", "originatingAddress", originatingAddress.AddrString, "");
		// end of parlay result handler

		if (sessionHandler != null) {

			// The event is keyed by the owning session's TAS session ID rather than the leg ID,
			// which appears only in the text. Each operation passes its own numeric event code.
			com.appium.XTE.Report.StatisticsAPI.addEventReport("" + sessionHandler.getSessionContext().getTASSessionID(), 127, "callLegSessionID: " + callLegSessionID + ", Addr: " + targetAddress.AddrString);

			try {
				// scuToState throws EventDiscardedException when the current state cannot take
				// call-control events, so the first catch below handles that case without
				// involving the state.
				scuToState(sessionHandler).routeReq(callLegSessionID, targetAddress, originatingAddress, appInfo, connectionProperties);
			} catch (CallLeg.EventDiscardedException ex) {
				__.discarded(this, "routeReq");
			} catch (P_INVALID_SESSION_ID ex) { // throw a new instance
				// The specific Parlay catches must stay above TpCommonExceptions and Throwable;
				// moving a broader catch earlier would leave these unreachable and stop the code
				// compiling.
				throw new P_INVALID_SESSION_ID("Configured exception in gateway configuration");
			} catch (P_INVALID_NETWORK_STATE ex) { // throw a new instance
				throw new P_INVALID_NETWORK_STATE("Configured exception in gateway configuration");
			} catch (P_INVALID_ADDRESS ex) { // throw a new instance
				throw new P_INVALID_ADDRESS("Configured exception in gateway configuration");
			} catch (P_UNSUPPORTED_ADDRESS_PLAN ex) { // throw a new instance
				throw new P_UNSUPPORTED_ADDRESS_PLAN("Configured exception in gateway configuration");
			} catch (TpCommonExceptions ex) { // throw a new instance
				// The replacement TpCommonExceptions is built with no arguments, so no detail from
				// the state's exception reaches the client.
				throw new TpCommonExceptions();
			} catch (Throwable ex) {
				// This also covers runtime errors raised inside the state. After handing it to the
				// state, the method falls through to depart and returns as if the request had
				// succeeded.
				sessionHandler.getCurrentState().exceptionThrown(ex);
			}
			__.depart(this, "routeReq");
		} else {

			__.error(this, "callLegSessionID " + callLegSessionID + " was not found.");
			throw new P_INVALID_SESSION_ID("callLegSessionID " + callLegSessionID + " not found.");
		}
	}

	/**
	 * Unlike routeReq, this operation does not convert exceptions. A P_INVALID_NETWORK_STATE or
	 * TpCommonExceptions thrown by the state is caught as Throwable and given to exceptionThrown,
	 * so the caller only ever sees P_INVALID_SESSION_ID or success.
	 */
	public void release(int callLegSessionID, TpReleaseCause cause) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_NETWORK_STATE {

		__.par("callLegSessionID", callLegSessionID);
		// A null cause fails here with a NullPointerException before the lookup or any
		// acknowledgement.
		__.par("releaseCause", cause.toString());

		__.arrive(this, "release");
		// Retrieve the sessionHandler from the mapper every time.
		SessionComponentUser sessionHandler = mapper.getSessionHandler(callLegSessionID);

		// call parlay result handler
		this.resultHandler.ackMethod("release", 1);
		this.resultHandler.ackParam("release", "releaseCause", cause.toString(), "");
		// end of parlay result handler

		if (sessionHandler != null) {

			com.appium.XTE.Report.StatisticsAPI.addEventReport("" + sessionHandler.getSessionContext().getTASSessionID(), 129, "callLegSessionID: " + callLegSessionID);

			try {
				// The cause object is passed on as received; it is turned into a string only for
				// logging and acknowledgement.
				scuToState(sessionHandler).release(callLegSessionID, cause);
			} catch (CallLeg.EventDiscardedException ex) {
				__.discarded(this, "release");
			} catch (Throwable ex) {
				sessionHandler.getCurrentState().exceptionThrown(ex);
			}
			__.depart(this, "release");
		} else {

			__.error(this, "callLegSessionID " + callLegSessionID + " was not found.");
			throw new P_INVALID_SESSION_ID("callLegSessionID " + callLegSessionID + " not found.");
		}
	}

	/**
	 * Passes a charge plan to the session state. ChargeOrderType and AdditionalInfo must be
	 * non-null, because both are read for tracing before anything else happens.
	 */
	public void setChargePlan(int callLegSessionID, TpCallChargePlan callChargePlan) throws TpCommonExceptions, P_INVALID_SESSION_ID {

		__.par("callLegSessionID", callLegSessionID);
		__.par("chargePlan", callChargePlan.ChargePlan);
		__.par("chargePlan.ChargeOrderType", callChargePlan.ChargeOrderType.toString());
		// AdditionalInfo is turned into text with new String here for the trace and again below
		// for the acknowledgement; the state receives the original callChargePlan object.
		__.par("additionalInfo", new String(callChargePlan.AdditionalInfo));

		__.arrive(this, "setChargePlan");
		// Retrieve the sessionHandler from the mapper every time.
		SessionComponentUser sessionHandler = mapper.getSessionHandler(callLegSessionID);

		// call parlay result handler
		this.resultHandler.ackMethod("setChargePlan", 1);
		this.resultHandler.ackParam("setChargePlan", "chargePlan", callChargePlan.ChargePlan + "", "");
		this.resultHandler.ackParam("setChargePlan", "chargePlan.ChargeOrderType", callChargePlan.ChargeOrderType.toString(), "");
		this.resultHandler.ackParam("setChargePlan", "additionalInfo", new String(callChargePlan.AdditionalInfo), "");
		// end of parlay result handler
		if (sessionHandler != null) {

			com.appium.XTE.Report.StatisticsAPI.addEventReport("" + sessionHandler.getSessionContext().getTASSessionID(), 136, "callLegSessionID: " + callLegSessionID);

			try {
				// Exceptions from the state, including TpCommonExceptions, are not rethrown; they
				// reach exceptionThrown through the Throwable catch.
				scuToState(sessionHandler).setChargePlan(callLegSessionID, callChargePlan);
			} catch (CallLeg.EventDiscardedException ex) {
				__.discarded(this, "setChargePlan");
			} catch (Throwable ex) {
				sessionHandler.getCurrentState().exceptionThrown(ex);
			}
			__.depart(this, "setChargePlan");
		} else {

			__.error(this, "callLegSessionID " + callLegSessionID + " was not found.");
			throw new P_INVALID_SESSION_ID("callLegSessionID " + callLegSessionID + " not found.");
		}
	}

	/**
	 * Forwards event-report requests. An empty array traces only the count zero and is still
	 * acknowledged and forwarded; a null array fails at the length read.
	 */
	public void eventReportReq(int callLegSessionID, TpCallEventRequest[] eventsRequested) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_EVENT_TYPE, P_INVALID_CRITERIA {

		__.par("callLegSessionID", callLegSessionID);
		__.par("noOfEventsRequested", eventsRequested.length);

		// Traces each request by index. For example, two requests produce entries prefixed
		// eventsRequested[0] and eventsRequested[1], with nested release causes numbered from 0
		// within each.
		for (int i = 0; i < eventsRequested.length; i++) {
			__.par("eventsRequested[" + i + "].CallMonitorMode", eventsRequested[i].CallMonitorMode);
			__.par("eventsRequested[" + i + "].CallEventType", eventsRequested[i].CallEventType);

			// Release causes are logged only when the criteria carry an originating release cause
			// set. Other requests are logged by monitor mode and event type alone.
			if (eventsRequested[i].AdditionalCallEventCriteria != null && eventsRequested[i].AdditionalCallEventCriteria.discriminator() == TpCallEventType.P_CALL_EVENT_ORIGINATING_RELEASE) {
				// Under the IDL union mapping, this branch may only be read when the discriminator
				// is the originating-release type, which the check above guarantees before the
				// accessor is called.
				TpReleaseCause[] causes = eventsRequested[i].AdditionalCallEventCriteria.OriginatingReleaseCauseSet();
				for (int n = 0; n < causes.length; n++) {
					__.par("eventsRequested[" + i + "].AdditionalCriteria.TpReleaseCause[" + n + "]", causes[n].toString());
				}
			}
		}

		__.arrive(this, "eventReportReq");
		// Retrieve the sessionHandler from the mapper every time.
		SessionComponentUser sessionHandler = mapper.getSessionHandler(callLegSessionID);

		// call parlay result handler
		this.resultHandler.ackMethod("eventReportReq", 1);
		// end of parlay result handler
		if (sessionHandler != null) {

			com.appium.XTE.Report.StatisticsAPI.addEventReport("" + sessionHandler.getSessionContext().getTASSessionID(), 128, "callLegSessionID: " + callLegSessionID);

			try {
				scuToState(sessionHandler).eventReportReq(callLegSessionID, eventsRequested);
			} catch (CallLeg.EventDiscardedException ex) {
				__.discarded(this, "eventReportReq");
			} catch (Throwable ex) {
				sessionHandler.getCurrentState().exceptionThrown(ex);
			}
			__.depart(this, "eventReportReq");
		} else {

			__.error(this, "callLegSessionID " + callLegSessionID + " was not found.");
			throw new P_INVALID_SESSION_ID("callLegSessionID " + callLegSessionID + " not found.");
		}
	}

	/**
	 * Forwards a media attach request for the leg. There are no parameters to trace or acknowledge
	 * beyond the session ID.
	 */
	public void attachMediaReq(int callLegSessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_NETWORK_STATE {

		__.par("callLegSessionID", callLegSessionID);

		__.arrive(this, "attachMediaReq");
		// Retrieve the sessionHandler from the mapper every time.
		SessionComponentUser sessionHandler = mapper.getSessionHandler(callLegSessionID);

		// call parlay result handler
		this.resultHandler.ackMethod("attachMediaReq", 1);
		// end of parlay result handler
		if (sessionHandler != null) {

			com.appium.XTE.Report.StatisticsAPI.addEventReport("" + sessionHandler.getSessionContext().getTASSessionID(), 132, "callLegSessionID: " + callLegSessionID);

			try {
				// A P_INVALID_NETWORK_STATE from the state is not passed on; like every other
				// Throwable here, it goes to the state's exceptionThrown.
				scuToState(sessionHandler).attachMediaReq(callLegSessionID);
			} catch (CallLeg.EventDiscardedException ex) {
				__.discarded(this, "attachMediaReq");
			} catch (Throwable ex) {
				sessionHandler.getCurrentState().exceptionThrown(ex);
			}
			__.depart(this, "attachMediaReq");
		} else {

			__.error(this, "callLegSessionID " + callLegSessionID + " was not found.");
			throw new P_INVALID_SESSION_ID("callLegSessionID " + callLegSessionID + " not found.");
		}
	}

	/**
	 * Forwards a supervision request. The time and treatment integers are traced, acknowledged as
	 * decimal strings and passed to the state unchanged, without any range check.
	 */
	public void superviseReq(int callLegSessionID, int time, int treatment) throws TpCommonExceptions, P_INVALID_SESSION_ID {

		__.par("callLegSessionID", callLegSessionID);
		__.par("time", time);
		__.par("treatment", treatment);

		__.arrive(this, "superviseReq");
		// Retrieve the sessionHandler from the mapper every time.
		SessionComponentUser sessionHandler = mapper.getSessionHandler(callLegSessionID);

		// call parlay result handler
		this.resultHandler.ackMethod("superviseReq", 1);
		this.resultHandler.ackParam("superviseReq", "time", time + "", "");
		this.resultHandler.ackParam("superviseReq", "treatment", treatment + "", "");
		// end of parlay result handler
		if (sessionHandler != null) {

			com.appium.XTE.Report.StatisticsAPI.addEventReport("" + sessionHandler.getSessionContext().getTASSessionID(), 138, "callLegSessionID: " + callLegSessionID);

			try {
				scuToState(sessionHandler).superviseReq(callLegSessionID, time, treatment);
			} catch (CallLeg.EventDiscardedException ex) {
				__.discarded(this, "superviseReq");
			} catch (Throwable ex) {
				sessionHandler.getCurrentState().exceptionThrown(ex);
			}
			__.depart(this, "superviseReq");
		} else {

			__.error(this, "callLegSessionID " + callLegSessionID + " was not found.");
			throw new P_INVALID_SESSION_ID("callLegSessionID " + callLegSessionID + " not found.");
		}
	}

	/**
	 * Forwards an information request. callLegInfoRequested is passed through as the raw integer
	 * the client sent, and it is acknowledged as its decimal text.
	 */
	public void getInfoReq(int callLegSessionID, int callLegInfoRequested) throws TpCommonExceptions, P_INVALID_SESSION_ID {

		__.par("callLegSessionID", callLegSessionID);
		__.par("callLegInfoRequested", callLegInfoRequested);

		__.arrive(this, "getInfoReq");
		// Retrieve the sessionHandler from the mapper every time.
		SessionComponentUser sessionHandler = mapper.getSessionHandler(callLegSessionID);

		// call parlay result handler
		this.resultHandler.ackMethod("getInfoReq", 1);
		this.resultHandler.ackParam("getInfoReq", "callLegInfoRequested", callLegInfoRequested + "", "");
		// end of parlay result handler
		if (sessionHandler != null) {

			com.appium.XTE.Report.StatisticsAPI.addEventReport("" + sessionHandler.getSessionContext().getTASSessionID(), 130, "callLegSessionID: " + callLegSessionID);

			try {
				scuToState(sessionHandler).getInfoReq(callLegSessionID, callLegInfoRequested);
			} catch (CallLeg.EventDiscardedException ex) {
				__.discarded(this, "getInfoReq");
			} catch (Throwable ex) {
				sessionHandler.getCurrentState().exceptionThrown(ex);
			}
			__.depart(this, "getInfoReq");
		} else {

			__.error(this, "callLegSessionID " + callLegSessionID + " was not found.");
			throw new P_INVALID_SESSION_ID("callLegSessionID " + callLegSessionID + " not found.");
		}
	}

	/**
	 * The only forwarding operation with a result. It returns whatever address the current state
	 * gives back; every path that does not reach that return ends in an exception for the caller.
	 */
	public TpAddress getCurrentDestinationAddress(int callLegSessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {

		__.par("callLegSessionID", callLegSessionID);

		__.arrive(this, "getCurrentDestinationAddress");
		// Retrieve the sessionHandler from the mapper every time.
		SessionComponentUser sessionHandler = mapper.getSessionHandler(callLegSessionID);

		// call parlay result handler
		this.resultHandler.ackMethod("getCurrentDestinationAddress", 1);
		// end of parlay result handler
		if (sessionHandler != null) {

			com.appium.XTE.Report.StatisticsAPI.addEventReport("" + sessionHandler.getSessionContext().getTASSessionID(), 134, "callLegSessionID: " + callLegSessionID);

			try {
				// Returning inside the try means a state that yields an address skips the depart
				// trace and the fallback throw below.
				return scuToState(sessionHandler).getCurrentDestinationAddress(callLegSessionID);
			} catch (CallLeg.EventDiscardedException ex) {
				__.discarded(this, "getCurrentDestinationAddress");
			} catch (Throwable ex) {
				sessionHandler.getCurrentState().exceptionThrown(ex);
			}
			__.depart(this, "getCurrentDestinationAddress");
		} else {

			__.error(this, "callLegSessionID " + callLegSessionID + " was not found.");
			throw new P_INVALID_SESSION_ID("callLegSessionID " + callLegSessionID + " not found.");
		}
		// Reached only after a discarded event or an exception passed to exceptionThrown. In both
		// cases the caller receives TpCommonExceptions instead of an address.
		throw new TpCommonExceptions();
	}

	/**
	 * Forwards a request to resume processing on the leg. As with the other simple forwards,
	 * failures inside the state are not reported to the caller.
	 */
	public void continueProcessing(int callLegSessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_NETWORK_STATE {

		__.par("callLegSessionID", callLegSessionID);

		__.arrive(this, "continueProcessing");
		// Retrieve the sessionHandler from the mapper every time.
		SessionComponentUser sessionHandler = mapper.getSessionHandler(callLegSessionID);

		// call parlay result handler
		this.resultHandler.ackMethod("continueProcessing", 1);
		// end of parlay result handler
		if (sessionHandler != null) {

			com.appium.XTE.Report.StatisticsAPI.addEventReport("" + sessionHandler.getSessionContext().getTASSessionID(), 135, "callLegSessionID: " + callLegSessionID);

			try {
				scuToState(sessionHandler).continueProcessing(callLegSessionID);
			} catch (CallLeg.EventDiscardedException ex) {
				__.discarded(this, "continueProcessing");
			} catch (Throwable ex) {
				sessionHandler.getCurrentState().exceptionThrown(ex);
			}
			__.depart(this, "continueProcessing");
		} else {

			__.error(this, "callLegSessionID " + callLegSessionID + " was not found.");
			throw new P_INVALID_SESSION_ID("callLegSessionID " + callLegSessionID + " not found.");
		}
	}

	/**
	 * Mirrors attachMediaReq with its own statistics code, following the same lookup, acknowledge
	 * and forward sequence.
	 */
	public void detachMediaReq(int callLegSessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_NETWORK_STATE {
		__.par("callLegSessionID", callLegSessionID);

		__.arrive(this, "detachMediaReq");
		// Retrieve the sessionHandler from the mapper every time.
		SessionComponentUser sessionHandler = mapper.getSessionHandler(callLegSessionID);

		// call parlay result handler
		this.resultHandler.ackMethod("detachMediaReq", 1);
		// end of parlay result handler
		if (sessionHandler != null) {

			com.appium.XTE.Report.StatisticsAPI.addEventReport("" + sessionHandler.getSessionContext().getTASSessionID(), 133, "callLegSessionID: " + callLegSessionID);

			try {
				scuToState(sessionHandler).detachMediaReq(callLegSessionID);
			} catch (CallLeg.EventDiscardedException ex) {
				__.discarded(this, "detachMediaReq");
			} catch (Throwable ex) {
				sessionHandler.getCurrentState().exceptionThrown(ex);
			}
			__.depart(this, "detachMediaReq");
		} else {

			__.error(this, "callLegSessionID " + callLegSessionID + " was not found.");
			throw new P_INVALID_SESSION_ID("callLegSessionID " + callLegSessionID + " not found.");
		}
	}

	/**
	 * Forwards advice-of-charge data. Only the currency and tariff switch are traced and
	 * acknowledged; the rest of aOCInfo goes to the state unread. A null aOCInfo fails before the
	 * lookup.
	 */
	public void setAdviceOfCharge(int callLegSessionID, TpAoCInfo aOCInfo, int tariffSwitch) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_CURRENCY, P_INVALID_AMOUNT {

		__.par("callLegSessionID", callLegSessionID);
		__.par("currency", aOCInfo.Currency);
		__.par("tariffSwitch", tariffSwitch);

		__.arrive(this, "setAdviceOfCharge");
		// Retrieve the sessionHandler from the mapper every time.
		SessionComponentUser sessionHandler = mapper.getSessionHandler(callLegSessionID);

		// call parlay result handler
		this.resultHandler.ackMethod("setAdviceOfCharge", 1);
		// Currency is acknowledged as given, so a null Currency string is passed to ackParam as it
		// is.
		this.resultHandler.ackParam("setAdviceOfCharge", "currency", aOCInfo.Currency, "");
		this.resultHandler.ackParam("setAdviceOfCharge", "tariffSwitch", tariffSwitch + "", "");
		// end of parlay result handler
		if (sessionHandler != null) {

			com.appium.XTE.Report.StatisticsAPI.addEventReport("" + sessionHandler.getSessionContext().getTASSessionID(), 137, "callLegSessionID: " + callLegSessionID);

			try {
				scuToState(sessionHandler).setAdviceOfCharge(callLegSessionID, aOCInfo, tariffSwitch);
			} catch (CallLeg.EventDiscardedException ex) {
				__.discarded(this, "setAdviceOfCharge");
			} catch (Throwable ex) {
				sessionHandler.getCurrentState().exceptionThrown(ex);
			}
			__.depart(this, "setAdviceOfCharge");
		} else {

			__.error(this, "callLegSessionID " + callLegSessionID + " was not found.");
			throw new P_INVALID_SESSION_ID("callLegSessionID " + callLegSessionID + " not found.");
		}
	}

	/**
	 * Forwards the deassign request. The mapper lookup is the same as in the other operations;
	 * nothing in this method removes the leg from the mapper.
	 */
	public void deassign(int callLegSessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {

		__.par("callLegSessionID", callLegSessionID);

		__.arrive(this, "deassign");
		// Retrieve the sessionHandler from the mapper every time.
		SessionComponentUser sessionHandler = this.mapper.getSessionHandler(callLegSessionID);

		// call parlay result handler
		this.resultHandler.ackMethod("deassign", 1);
		// end of parlay result handler
		if (sessionHandler != null) {

			com.appium.XTE.Report.StatisticsAPI.addEventReport("" + sessionHandler.getSessionContext().getTASSessionID(), 139, "callLegSessionID: " + callLegSessionID);

			try {
				scuToState(sessionHandler).deassign(callLegSessionID);
			} catch (CallLeg.EventDiscardedException ex) {
				__.discarded(this, "deassign");
			} catch (Throwable ex) {
				sessionHandler.getCurrentState().exceptionThrown(ex);
			}
			__.depart(this, "deassign");
		} else {

			__.error(this, "callLegSessionID " + callLegSessionID + " was not found.");
			throw new P_INVALID_SESSION_ID("callLegSessionID " + callLegSessionID + " not found.");
		}
	}

	/**
	 * Answers from the mapper alone and never consults the session state, so it also works when
	 * the current state would discard call-control events.
	 */
	public TpMultiPartyCallIdentifier getCall(int callLegSessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {

		__.par("callLegSessionID", callLegSessionID);

		__.arrive(this, "getCall");
		// Retrieve the sessionHandler from the mapper every time.
		SessionComponentUser sessionHandler = mapper.getSessionHandler(callLegSessionID);

		// call parlay result handler
		this.resultHandler.ackMethod("getCall", 1);
		// end of parlay result handler
		if (sessionHandler != null) {

			com.appium.XTE.Report.StatisticsAPI.addEventReport("" + sessionHandler.getSessionContext().getTASSessionID(), 131, "callLegSessionID: " + callLegSessionID);

			__.depart(this, "getCall");
			// Pairs the multi-party call singleton's CORBA reference with the TAS session ID of
			// the leg's session. Legs mapped to the same session handler therefore report the same
			// call identifier.
			return new TpMultiPartyCallIdentifier(MultiPartyCall.getInstance().ipMultiPartyCallReference, new Integer(sessionHandler.getSessionContext().getTASSessionID()));
		} else {
			__.error(this, "callLegSessionID " + callLegSessionID + " was not found.");
			throw new P_INVALID_SESSION_ID("callLegSessionID " + callLegSessionID + " not found.");
		}
	}

	/**
	 * Only traces arrival and departure; appInterface is neither stored nor forwarded here.
	 * Per-leg callbacks take effect only through setCallbackWithSessionID.
	 */
	public void setCallback(IpInterface appInterface) throws TpCommonExceptions {

		__.arrive(this, "setCallback");

		__.depart(this, "setCallback");
	}

	/**
	 * Unlike the request operations, this sends no acknowledgement and records no statistics
	 * event. It performs only the lookup and the hand-off to the state's setCallLegCallback.
	 */
	public void setCallbackWithSessionID(IpInterface appInterface, int sessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {

		__.par("callLegSessionID", sessionID);

		__.arrive(this, "setCallbackWithSessionID");

		SessionComponentUser sessionHandler = mapper.getSessionHandler(sessionID);

		if (sessionHandler != null) {
			try {
				// The sessionID argument is passed on as the leg ID, so the state can link the
				// callback to this particular leg.
				scuToState(sessionHandler).setCallLegCallback(appInterface, sessionID);
			} catch (CallLeg.EventDiscardedException ex) {
				__.discarded(this, "setCallbackWithSessionID");
			} catch (Throwable ex) {
				sessionHandler.getCurrentState().exceptionThrown(ex);
			}
			__.depart(this, "setCallbackWithSessionID");
		} else {
			__.error(this, "callLegSessionID " + sessionID + " was not found.");
			throw new P_INVALID_SESSION_ID("callLegSessionID " + sessionID + " not found.");
		}
	}

	/**
	 * Picks one of three outcomes. A state that implements the callback interface is returned for
	 * dispatch. The undefined state discards the event without a warning, and any other state logs
	 * a warning before discarding.
	 */
	private AppMultiPartyCallControlCallbackInterface scuToState(SessionComponentUser sessionHandler) throws EventDiscardedException {
		SessionState currentState = sessionHandler.getCurrentState();
		if (currentState instanceof AppMultiPartyCallControlCallbackInterface) {
			return (AppMultiPartyCallControlCallbackInterface) currentState;
		} else if (currentState.equals(sessionHandler.getUndefinedState())) {
			throw new CallLeg.EventDiscardedException();
		} else {
			__.warning(this, "Current state can not receive this Call Control event:" + currentState);
			throw new CallLeg.EventDiscardedException();
		}
	}

	/**
	 * A checked exception used only as an internal signal; every caller of scuToState catches it,
	 * so it never reaches the ORB or a client.
	 */
	private class EventDiscardedException extends Exception {
	}
}
