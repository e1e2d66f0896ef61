/*
 * Runs one call session as a state machine with four inner states (no parties, one party, two
 * party, released). It answers application call-control and user-interaction requests by asking
 * Population to schedule outcome events on the EventDispatcher, then turns each dispatched event
 * into the matching callback on the application's interfaces. A session starts in NoParties
 * through getInitialState, and handleAppInitiatedSession or handleNetInitiatedSession must run
 * first: they create eventsRequestedTable, register this handler as callback receiver and reset
 * the shared flags. All states share the outer fields: routeReq records each leg's requested
 * report types so that sendResponse can filter route results, while flags such as uiPending,
 * deassigned, callInfoRequested and superviseCallReqTreatment carry requests forward to later
 * events. Releases, timeouts and callback failures enter Released, which records statistics by
 * cause, requests event 1010 and hibernates when that event arrives.
 */
package com.appium.XTE.SessionHandlers;

import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Exceptions.CallbackFailedException;
import com.appium.XTE.Exceptions.ObjectBannedException;
import com.appium.XTE.Report.StatisticsAPI;
import com.appium.XTE.SessionComponents.AbstractSessionHandlerState;
import com.appium.XTE.SessionComponents.CallControl.AppCallControlCallbackInterface;
import com.appium.XTE.SessionComponents.CallControl.AppCallControlInterface;
import com.appium.XTE.SessionComponents.EventHandling.Event;
import com.appium.XTE.SessionComponents.EventHandling.EventDispatcher;
import com.appium.XTE.SessionComponents.UserInteraction.AppUserInteractionInterface;
import com.appium.XTE.SessionComponents.UserInteraction.UICall;
import com.appium.XTE.TCTestGwSessionHandler;
import com.appium.XTE.Util.IDHandler;
import com.appium.XTE.Util.Population;

import java.util.Date;
import java.util.Hashtable;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_NETWORK_STATE;
import org.csapi.TpAddress;
import org.csapi.TpAddressError;
import org.csapi.TpAoCInfo;
import org.csapi.TpCommonExceptions;
import org.csapi.cc.TpCallAdditionalErrorInfo;
import org.csapi.cc.TpCallChargePlan;
import org.csapi.cc.TpCallError;
import org.csapi.cc.TpCallErrorType;
import org.csapi.cc.gccs.TpCallAppInfo;
import org.csapi.cc.gccs.TpCallInfoReport;
import org.csapi.cc.gccs.TpCallReleaseCause;
import org.csapi.cc.gccs.TpCallReportRequest;
import org.csapi.ui.IpAppUICall;
import org.csapi.ui.TpUICallIdentifier;
import org.csapi.ui.TpUICollectCriteria;
import org.csapi.ui.TpUIError;
import org.csapi.ui.TpUIFault;
import org.csapi.ui.TpUIInfo;
import org.csapi.ui.TpUIMessageCriteria;
import org.csapi.ui.TpUIReport;
import org.csapi.ui.TpUIVariableInfo;

public class GCCSessionHandler extends SessionHandler  {
	/**
	 * Collaborators taken from the gateway session handler in the constructor; every state calls
	 * into them, either for application callbacks or for event scheduling.
	 */
	private AppCallControlInterface appCallControl=null;
	private AppUserInteractionInterface appUserInteraction=null;	
	private EventDispatcher eventDispatcher=null;
	
	// the states
	private NoParties noParties=new NoParties();
	/**
	 * One instance of each state is created per handler and reused; enterState and setNextState
	 * switch between these shared objects and never build new ones.
	 */
	private OneParty oneParty=new OneParty();
	private TwoParty twoParty=new TwoParty();
	private Released released=new Released();
	
	//	pre-instantiated responses
	private TpCallInfoReport callInfoReport;
	/**
	 * Built once per session in the handle*Session methods, so error events can be passed to
	 * routeErr without building a new error each time.
	 */
	private TpCallError callErrorUndefined;
	private TpCallError callErrorInvalidAddress;
	private TpCallError callErrorInvalidState;
	private TpCallError callErrorResourcesUnavailable;
	
	//	call control settings
	private int callInfoRequested;	
	/**
	 * Counts setCallback invocations; it is reset to 0 when a session starts, and Released passes
	 * it to StatisticsAPI and tests it to tell a timed-out call from a gapped one.
	 * callInfoRequested, declared just above, holds -1 when no call info request is open.
	 */
	private int noOfCallbacks=0;	
	/**
	 * Set by getMoreDialledDigitsReq; event 26 later returns a string of this many digits.
	 */
	private int getMoreDialledDigitsLength;	
	/**
	 * Stored by superviseCallReq and handed to Population when the call is answered in OneParty.
	 */
	private int superviseCallReqTime;
	/**
	 * -1 means that no supervision was requested; otherwise bit 1 asks for a release and bit 2
	 * asks for a report when the supervision outcome arrives.
	 */
	private int superviseCallReqTreatment;
	/**
	 * Time in milliseconds at which OneParty saw the answer event; sendSuperviseCallRes subtracts
	 * it from the current time.
	 */
	private long connectTime;	
	/**
	 * True while a user-interaction request may still be outstanding; if it is still true on
	 * release, Released reports a user-interaction fault to the application.
	 */
	private boolean uiPending=false;
	/**
	 * Set by release or deassignCall; it stops TwoParty from requesting a call info outcome at
	 * event 17 after the application has let go of the call.
	 */
	private boolean deassigned=false;
	/**
	 * Stored by NoParties and OneParty when the application sets a charge plan or advice of
	 * charge; no other code shown here reads them.
	 */
	private TpCallChargePlan callChargePlan;
	private TpAoCInfo aOCInfo;
	
	/**
	 * Maps an Integer call leg ID to the TpCallReportRequest[] the application passed to routeReq
	 * for that leg; sendResponse reads it.
	 */
	private Hashtable eventsRequestedTable;
	
	
	/**
	 * Takes the call-control, user-interaction and event-dispatcher collaborators from the gateway
	 * handler, so they must be set up there before this handler is built.
	 */
	public GCCSessionHandler(TCTestGwSessionHandler sessionHandler) {
		super(sessionHandler);
	    this.appCallControl=sessionHandler.getAppCallControl();
	    this.appUserInteraction=sessionHandler.getAppUserInteraction();
	    this.eventDispatcher=sessionHandler.getEventDispather();
	}
	
	/**
	 * Both arguments are ignored, so every session starts in NoParties.
	 */
	public SessionState getInitialState(String applicationID, String state) {
		return noParties;
	}
	
	/**
	 * Returns true only when the leg was registered by routeReq and one of its report requests has
	 * a CallReportType whose value() equals eventType. For example, if leg 7 asked for types 2 and
	 * 3, then event 3 on leg 7 gives true, event 4 gives false, and any event on an unregistered
	 * leg gives false.
	 */
	private boolean sendResponse(int legID,int eventType) {
		// eventsRequestedTable is null until a handle*Session method has run, so this lookup
		// relies on that order.
		TpCallReportRequest[] tcrr=(TpCallReportRequest[])eventsRequestedTable.get(new Integer(legID));
		if (tcrr != null) {
			for (int i = 0; i < tcrr.length; i++) {					
				if (eventType == tcrr[i].CallReportType.value()) {
					return true;
				}
			}
			//	response requested not found
			return false;			
		} else {
			//	this leg has never been created
			return false;
		}
	}
	
	/*********************************** LOCAL CLASSES *************************************/
	class CommonState extends AbstractSessionHandlerState {
			
		/** invoked by the AppCallControl actual class */
		public void setCallback(IpInterface appInterface) throws Exception {
			// Each registration counts as a callback; the count feeds the statistics reported by
			// Released.
			appCallControl.setCallback(appInterface);
			noOfCallbacks++;			
		}


		/** invoked by the AppCallControl actual class */
		public void getCallInfoReq(int callLegSessionID) throws TpCommonExceptions {
			// These defaults apply to any state that doesn't override them; NoParties and OneParty
			// replace them, so in TwoParty and Released these requests fail with code 744.
			throw new TpCommonExceptions(744,"getCallInfo request must be invoked before the call is setup");
		}
		
		/** invoked by the AppCallControl actual class */
		public void setCallChargePlan(TpCallChargePlan callChargePlan) throws Exception {
			throw new TpCommonExceptions(744,"setCallChargePlan request must be invoked before the call is setup");
		}

		/** invoked by the AppCallControl actual class */
		public void setAdviceOfCharge(TpAoCInfo aOCInfo, int tariffSwitch) throws Exception {
			// Only logs a warning; NoParties, OneParty and TwoParty override it and store aOCInfo.
			__.warning(this,"setAdviceOfCharge is not supported");		
		}
		
		/** invoked by the AppCallControl actual class */
		public void getMoreDialledDigitsReq(int callLegSessionID) throws Exception {
			throw new TpCommonExceptions(744,"getMoreDialledDigitsReq is only valid in oneParty state");		
		}

		/** invoked by the AppCallControl actual class */
		public void superviseCallReq(int time, int treatment) throws Exception {
			throw new TpCommonExceptions(744,"superviseCallReq must be invoked before the call is setup");					
		}		

		
		/** invoked by the AppUserInteraction actual class */
		public void setUICallCallback(IpInterface appInterface) throws Exception {
			// Only forwards the application's callback interface; unlike setCallback it leaves
			// noOfCallbacks unchanged.
			appUserInteraction.setCallback(appInterface);			
		}
		
		/** invoked by the CallControlManager actual class */
		public TpUICallIdentifier createUICall(IpAppUICall appUserInteraction) throws Exception {
			// Marks a user interaction as pending, then builds the identifier from the UICall
			// singleton's reference and the current call session ID and hands the application's
			// IpAppUICall to the user-interaction interface so that later UI results reach it.
			uiPending=true;
			UICall uiCall=UICall.getInstance();
			TpUICallIdentifier uiCallIdentifier=new TpUICallIdentifier(uiCall.ipUICallReference,appCallControl.getCallSessionID());
			GCCSessionHandler.this.appUserInteraction.setAppUICall(appUserInteraction);
			return uiCallIdentifier;
		}
		
		/** invoked by the AppUserInteraction actual class */
		public void uiRelease() throws Exception {
			// Clearing the flag here keeps Released from reporting a user-interaction fault for a
			// UI call that the application has already released.
			uiPending = false;
		}

		/**
		 * Enters Released with cause 1006; Released then reports the session as a no-reply or a
		 * gapped call, depending on noOfCallbacks.
		 */
		public void timeout() {
			__.warning(this,"Timeout causing release on callSessionID "+GCCSessionHandler.this.getSessionContext().getTASSessionID());
			enterState(released,new Integer(1006));
		}

		/**
		 * Callback delivery failures and banned objects are routed through Released with cause
		 * 1009 so that the notification failure is counted; any other throwable skips Released and
		 * hibernates the session at once, without release statistics.
		 */
		public void exceptionThrown(Throwable t) {
			if (t instanceof CallbackFailedException || t instanceof ObjectBannedException) {
				enterState(released,new Integer(1009));
			} else {
				// This is our bug
				__.error(this, "Unknown exception causing session shutdown...", t);
				hibernate();
			}
		}

	}	

	/** State no parties*/ 
	class NoParties extends CommonState implements  AppCallControlCallbackInterface {			
	

		/**
		 * Prepares an application-started session: creates the report-request table, registers
		 * this handler with all three collaborators, resets the per-session flags and builds the
		 * prebuilt responses. No event is requested here, so the session waits for the
		 * application's routeReq.
		 */
		public void handleAppInitiatedSession() throws Exception {
			// Capacity 20 is only an initial size; a Hashtable grows as more legs are added.
			eventsRequestedTable = new Hashtable(20);
			
			// Register to receive events
			eventDispatcher.setCallbackReceiver(GCCSessionHandler.this);
			appCallControl.setCallbackReceiver(GCCSessionHandler.this);
			appUserInteraction.setCallbackReceiver(GCCSessionHandler.this);
			
			// Reset data	
			noOfCallbacks=0;	
			// The -1 values set here for treatment and call info are the "nothing requested"
			// markers that OneParty event 3 and TwoParty event 17 test.
			uiPending=false;
	    	superviseCallReqTreatment=-1;
			deassigned=false;
			callInfoRequested=-1;
			// Create preinstanciated responses
			String lastTime=new Date(System.currentTimeMillis()).toString();
			// All four time fields of the call info report get the session start time as a string,
			// and the report is reused for every getCallInfoRes in this session.
			callInfoReport=new TpCallInfoReport(0,lastTime,lastTime,lastTime,lastTime,new TpCallReleaseCause());	
			// Each error differs only in ErrorType and AdditionalErorInfo; only the
			// invalid-address error carries an address error code, while the rest use Dummy(0).
			callErrorUndefined=new TpCallError();
			callErrorUndefined.AdditionalErorInfo=new TpCallAdditionalErrorInfo();
			callErrorUndefined.AdditionalErorInfo.Dummy((short)0);
			callErrorUndefined.ErrorType=TpCallErrorType.P_CALL_ERROR_UNDEFINED;
			callErrorUndefined.ErrorTime="2005-01-01 00:00:000Z";
			callErrorInvalidAddress=new TpCallError();		
			callErrorInvalidAddress.AdditionalErorInfo=new TpCallAdditionalErrorInfo();
			callErrorInvalidAddress.AdditionalErorInfo.CallErrorInvalidAddress(TpAddressError.P_ADDRESS_INVALID_UNDEFINED);
			callErrorInvalidAddress.ErrorType=TpCallErrorType.P_CALL_ERROR_INVALID_ADDRESS;
			callErrorInvalidAddress.ErrorTime="2005-01-01 00:00:000Z";
			callErrorInvalidState=new TpCallError();		
			callErrorInvalidState.AdditionalErorInfo=new TpCallAdditionalErrorInfo();
			callErrorInvalidState.AdditionalErorInfo.Dummy((short)0);
			callErrorInvalidState.ErrorType=TpCallErrorType.P_CALL_ERROR_INVALID_STATE;
			callErrorInvalidState.ErrorTime="2005-01-01 00:00:000Z";
			callErrorResourcesUnavailable=new TpCallError();		
			callErrorResourcesUnavailable.AdditionalErorInfo=new TpCallAdditionalErrorInfo();
			callErrorResourcesUnavailable.AdditionalErorInfo.Dummy((short)0);
			callErrorResourcesUnavailable.ErrorType=TpCallErrorType.P_CALL_ERROR_RESOURCE_UNAVAILABLE;
			callErrorResourcesUnavailable.ErrorTime="2005-01-01 00:00:000Z";
	}	

	
		/**
		 * Same setup as the application-started case, except that it also requests event 13 at
		 * once; in NoParties that event moves the session to OneParty and notifies the application
		 * through callEventNotify.
		 */
		public void handleNetInitiatedSession() throws Exception {
			eventsRequestedTable = new Hashtable(20);
			
			// Register to receive events
			eventDispatcher.setCallbackReceiver(GCCSessionHandler.this);
			appCallControl.setCallbackReceiver(GCCSessionHandler.this);
			appUserInteraction.setCallbackReceiver(GCCSessionHandler.this);				
			
			// Request route req 
		    eventDispatcher.requestEvent(13,0L);
		    
			// Reset data	
			noOfCallbacks=0;	
			uiPending=false;
	    	superviseCallReqTreatment=-1;
			deassigned=false;
			callInfoRequested=-1;
		
			// Create preinstanciated responses
			String lastTime=new Date(System.currentTimeMillis()).toString();
			callInfoReport=new TpCallInfoReport(0,lastTime,lastTime,lastTime,lastTime,new TpCallReleaseCause());	
			callErrorUndefined=new TpCallError();
			callErrorUndefined.AdditionalErorInfo=new TpCallAdditionalErrorInfo();
			callErrorUndefined.AdditionalErorInfo.Dummy((short)0);
			callErrorUndefined.ErrorType=TpCallErrorType.P_CALL_ERROR_UNDEFINED;
			callErrorUndefined.ErrorTime="2005-01-01 00:00:000Z";
			callErrorInvalidAddress=new TpCallError();		
			callErrorInvalidAddress.AdditionalErorInfo=new TpCallAdditionalErrorInfo();
			callErrorInvalidAddress.AdditionalErorInfo.CallErrorInvalidAddress(TpAddressError.P_ADDRESS_INVALID_UNDEFINED);
			callErrorInvalidAddress.ErrorType=TpCallErrorType.P_CALL_ERROR_INVALID_ADDRESS;
			callErrorInvalidAddress.ErrorTime="2005-01-01 00:00:000Z";
			callErrorInvalidState=new TpCallError();		
			callErrorInvalidState.AdditionalErorInfo=new TpCallAdditionalErrorInfo();
			callErrorInvalidState.AdditionalErorInfo.Dummy((short)0);
			callErrorInvalidState.ErrorType=TpCallErrorType.P_CALL_ERROR_INVALID_STATE;
			callErrorInvalidState.ErrorTime="2005-01-01 00:00:000Z";
			callErrorResourcesUnavailable=new TpCallError();		
			callErrorResourcesUnavailable.AdditionalErorInfo=new TpCallAdditionalErrorInfo();
			callErrorResourcesUnavailable.AdditionalErorInfo.Dummy((short)0);
			callErrorResourcesUnavailable.ErrorType=TpCallErrorType.P_CALL_ERROR_RESOURCE_UNAVAILABLE;
			callErrorResourcesUnavailable.ErrorTime="2005-01-01 00:00:000Z";
			eventsRequestedTable = new Hashtable(20);
		}

		/**
		 * The response flag is computed once for every event. Route result events (0 to 11) are
		 * forwarded only if the application asked for that report type on the leg, while error
		 * events 34 to 37 are always forwarded with the matching prebuilt TpCallError.
		 */
		public void doEvent(Event event) throws Exception {
			int evtMsg=event.eventType;
			boolean sendResponse=GCCSessionHandler.this.sendResponse(event.sessionOrAssignmentID,evtMsg);
			switch (event.eventType) {
					
				// setNextState is called before the callback, so any request the application makes
				// from within callEventNotify is handled by OneParty.
				case 13:
					setNextState(oneParty);
					appCallControl.callEventNotify();
					break;
					
				case 19:
					appCallControl.routeErr(event.sessionOrAssignmentID);
					break;

				case 0:
					if (sendResponse) {
						appCallControl.routeRes_undefined(event.sessionOrAssignmentID);
					}
					break;

				case 2:
					if (sendResponse) {
						appCallControl.routeRes_alerting(event.sessionOrAssignmentID);
					}
					break;

				case 3:
					// An answer in NoParties only moves to OneParty; the move to TwoParty and the
					// answer outcome request happen when OneParty sees event 3.
					setNextState(oneParty);
					if (sendResponse) {
						appCallControl.routeRes_answer(event.sessionOrAssignmentID);
					}					
					break;

				case 4:
					if (sendResponse) {
						appCallControl.routeRes_busy(event.sessionOrAssignmentID);
					}					
					break;

				case 6:
					if (sendResponse) {
						appCallControl.routeRes_disconnect(event.sessionOrAssignmentID);
					}					
					break;					

				case 5:
					if (sendResponse) {
						appCallControl.routeRes_noAnswer(event.sessionOrAssignmentID);
					}					
					break;					
					
				case 1:
					if (sendResponse) {
						appCallControl.routeRes_progress(event.sessionOrAssignmentID);
					}					
					break;					

				case 10:
					if (sendResponse) {
						appCallControl.routeRes_queued(event.sessionOrAssignmentID);
					}					
					break;					

				case 7:
					if (sendResponse) {
						appCallControl.routeRes_redirected(event.sessionOrAssignmentID);
					}					
					break;					

				case 11:
					if (sendResponse) {
						appCallControl.routeRes_notReachable(event.sessionOrAssignmentID);
					}					
					break;					

				case 9:
					if (sendResponse) {
						appCallControl.routeRes_routingFailure(event.sessionOrAssignmentID);
					}					
					break;					

				case 8:
					if (sendResponse) {
						appCallControl.routeRes_serviceCode(event.sessionOrAssignmentID);
					}					
					break;					
			
				case 34:
					appCallControl.routeErr(callErrorUndefined,event.sessionOrAssignmentID);
					break;

				case 35:
					appCallControl.routeErr(callErrorInvalidAddress,event.sessionOrAssignmentID);
					break;

				case 36:
					appCallControl.routeErr(callErrorInvalidState,event.sessionOrAssignmentID);
					break;

				case 37:
					appCallControl.routeErr(callErrorResourcesUnavailable,event.sessionOrAssignmentID);
					break;

				case 17:
					appCallControl.callEnded();
					break;

				// The application is told of the abort first, and then the session is released
				// with cause 1005, which counts as a successful session in Released.
				case 33:
					appCallControl.callAborted();
					enterState(released,new Integer(1005));
					break;

			    // Any event type not listed here is logged as a bug and the session is released
			    // with cause 1008, which only schedules the final 1010 event.
			    default:
				{
					__.bug(this,"Unexpected event received in state initial: "+event.eventType+"   (tasSessionID "+GCCSessionHandler.this.getSessionContext().getTASSessionID()+")");
					// Unexpected eventType received
					enterState(released,new Integer(1008));					
				}	        							
			}
		}
		
		/** invoked by the AppCallControl actual class */
		public int routeReq(TpCallReportRequest[] callReportRequests,TpAddress targetAddrress,TpAddress originatingAddress,TpAddress originalDestinationAddress,TpAddress redirectingAddress,TpCallAppInfo[] appInfo) throws Exception {
			// Allocates a new leg ID, records the report types requested for that leg and asks
			// Population for a route outcome, then returns the ID to the application so it can
			// match the later routeRes or routeErr callbacks.
			int callLegSessionID=IDHandler.getCallLegSessionID();
			// originatingAddress must not be null, since its AddrString is read here.
			GCCSessionHandler.this.getSessionContext().setString("originatingAddress",originatingAddress.AddrString);
			// We don't want the eventDispatcher to release the call before the app has responded
			eventDispatcher.disableTimer();
			// This entry is what sendResponse later checks, so a leg routed without report
			// requests receives none of the filtered route results.
			eventsRequestedTable.put(new Integer(callLegSessionID),callReportRequests);
			// The second argument is 0 here and 1 in OneParty.routeReq, so Population can tell a
			// first leg from a later one.
			Population.requestGCCRouteReqOutcome(eventDispatcher,0,callLegSessionID);
			return callLegSessionID;									
		}

		/** invoked by the AppCallControl actual class */
		public void getCallInfoReq(int callLegSesionID) {
			// Only records the leg ID; TwoParty acts on it when the call ends with event 17.
			callInfoRequested=callLegSesionID;
		}

		/** invoked by the AppCallControl actual class */
		public void release(TpCallReleaseCause cause) throws Exception {
			// Setting deassigned before entering Released suppresses any later call info outcome;
			// release and deassignCall behave the same way here.
			deassigned=true;
			enterState(released,new Integer(1005));
		}
				
		/** invoked by the AppCallControl actual class */
		public void deassignCall() throws Exception {
			deassigned=true;
			enterState(released,new Integer(1005));
		}
		
		/** invoked by the AppCallControl actual class */
		public void setCallChargePlan(TpCallChargePlan callChargePlan) {
			// Stored only; it is accepted in NoParties and OneParty, while in TwoParty the
			// inherited default throws.
			GCCSessionHandler.this.callChargePlan=callChargePlan;
		}
			
		/** invoked by the AppCallControl actual class */
		public void setAdviceOfCharge(TpAoCInfo aOCInfo, int tariffSwitch) throws Exception {
			GCCSessionHandler.this.aOCInfo=aOCInfo;
		}
			
		/** invoked by the AppCallControl actual class */
		public void superviseCallReq(int time, int treatment) throws Exception {
			// Stored until the answer event in OneParty, which schedules the supervision outcome
			// only if the treatment is not -1.
			superviseCallReqTime=time;
			superviseCallReqTreatment=treatment;
		}

	}
	
	/** State one party*/ 
	class OneParty extends CommonState {	

		/**
		 * Handles events once a leg exists: route results are filtered by sendResponse as in
		 * NoParties, UI results clear uiPending and go to the user-interaction interface, and call
		 * info, dialled digits and message events are answered from stored settings.
		 */
		public void doEvent(Event event) throws Exception {
			int evtMsg=event.eventType;
			// This resolves to the outer class's sendResponse, because OneParty declares no method
			// of that name.
			boolean sendResponse=sendResponse(event.sessionOrAssignmentID,evtMsg);
			switch (event.eventType) {
			
				case 19:
					appCallControl.routeErr(event.sessionOrAssignmentID);
					break;

				case 0:
					if (sendResponse) {
						appCallControl.routeRes_undefined(event.sessionOrAssignmentID);
					}
					break;

				case 2:
					if (sendResponse) {
						appCallControl.routeRes_alerting(event.sessionOrAssignmentID);
					}
					break;

				case 3:
					// Supervision is scheduled only when superviseCallReq was called earlier, so
					// the outcome events 29 and 30 arrive later in TwoParty.
					if (superviseCallReqTreatment != -1) {
						Population.requestSuperviseCallReqOutcome(eventDispatcher,superviseCallReqTime);	
					}
					// The connect time is taken before the switch so that the duration reported by
					// sendSuperviseCallRes runs from this answer.
					connectTime=System.currentTimeMillis();						
					// enterState passes the leg ID to TwoParty.start, which asks Population for an
					// answer outcome; the routeRes_answer callback comes after that.
					enterState(twoParty,new Integer(event.sessionOrAssignmentID));
					if (sendResponse) {
						appCallControl.routeRes_answer(event.sessionOrAssignmentID);
					}					
					break;

				case 4:
					if (sendResponse) {
						appCallControl.routeRes_busy(event.sessionOrAssignmentID);
					}					
					break;

				case 6:
					if (sendResponse) {
						appCallControl.routeRes_disconnect(event.sessionOrAssignmentID);
					}					
					break;					

				case 5:
					if (sendResponse) {
						appCallControl.routeRes_noAnswer(event.sessionOrAssignmentID);
					}					
					break;					
					
				case 1:
					if (sendResponse) {
						appCallControl.routeRes_progress(event.sessionOrAssignmentID);
					}					
					break;					

				case 10:
					if (sendResponse) {
						appCallControl.routeRes_queued(event.sessionOrAssignmentID);
					}					
					break;					

				case 7:
					if (sendResponse) {
						appCallControl.routeRes_redirected(event.sessionOrAssignmentID);
					}					
					break;					

				case 11:
					if (sendResponse) {
						appCallControl.routeRes_notReachable(event.sessionOrAssignmentID);
					}					
					break;					

				case 9:
					if (sendResponse) {
						appCallControl.routeRes_routingFailure(event.sessionOrAssignmentID);
					}					
					break;					

				case 8:
					if (sendResponse) {
						appCallControl.routeRes_serviceCode(event.sessionOrAssignmentID);
					}					
					break;					
			
				case 34:
					appCallControl.routeErr(callErrorUndefined,event.sessionOrAssignmentID);
					break;

				case 35:
					appCallControl.routeErr(callErrorInvalidAddress,event.sessionOrAssignmentID);
					break;

				case 36:
					appCallControl.routeErr(callErrorInvalidState,event.sessionOrAssignmentID);
					break;

				case 37:
					appCallControl.routeErr(callErrorResourcesUnavailable,event.sessionOrAssignmentID);
					break;

				// Each UI outcome clears uiPending, because the request it answers is finished and
				// Released must not report it as a fault.
				case 53:
					uiPending=false;
					appUserInteraction.sendInfoRes(event.sessionOrAssignmentID,TpUIReport.P_UI_REPORT_INFO_SENT);
					break;
					
				case 54:
					uiPending=false;
					appUserInteraction.sendInfoErr(event.sessionOrAssignmentID,TpUIError.P_UI_ERROR_UNDEFINED);
					break;					
				
				case 56:
					uiPending=false;
					// An empty collected string is reported as no input rather than as collected
					// information; collectedInfo must not be null, since its length is read.
					if (event.collectedInfo.length()>0){
						appUserInteraction.sendInfoAndCollectRes(event.sessionOrAssignmentID,TpUIReport.P_UI_REPORT_INFO_COLLECTED,event.collectedInfo);					
					} else {
						appUserInteraction.sendInfoAndCollectRes(event.sessionOrAssignmentID,TpUIReport.P_UI_REPORT_NO_INPUT,event.collectedInfo);					
					}
					break;					
					
				case 57:
					uiPending=false;
					appUserInteraction.sendInfoAndCollectErr(event.sessionOrAssignmentID,TpUIError.P_UI_ERROR_UNDEFINED);
					break;						

				case 67:
					uiPending=false;
					appUserInteraction.userInteractionFaultDetected(TpUIFault.P_UI_FAULT_UNDEFINED);
					break;													
					
				case 59:
					uiPending=false;
					appUserInteraction.abortActionRes(event.sessionOrAssignmentID);
					break;					
					
				case 60:
					uiPending=false;
					appUserInteraction.abortActionErr(event.sessionOrAssignmentID,TpUIError.P_UI_ERROR_UNDEFINED);
					break;						

				// A call fault is reported to the application and then the session is released
				// with cause 1005.
				case 18:
					appCallControl.callFaultDetected();
					enterState(released,new Integer(1005));
					break;							
					
				case 17:
					appCallControl.callEnded();
					break;			

				case 33:
					appCallControl.callAborted();
					enterState(released,new Integer(1005));
					break;																

				case 21:
					// A failed callback is only logged, so a getCallInfoRes failure doesn't end
					// the session through exceptionThrown.
					try {
					appCallControl.getCallInfoRes(callInfoReport);
					} catch (Exception e) {
						__.error(this,"Failed to send getCallInfoRes");
					}
					break;								
					
				case 22:
					try {
						appCallControl.getCallInfoErr(new TpCallError(new Date(System.currentTimeMillis()).toString(),TpCallErrorType.P_CALL_ERROR_UNDEFINED,callErrorUndefined.AdditionalErorInfo));	
					} catch (Exception e) {
						__.error(this,"Failed to send getCallInfoRes");
					}
					break;								
					

				// The error is built with the current time and the undefined-error additional info
				// from the prebuilt error.
				case 27:
					appCallControl.getMoreDialledDigitsErr(new TpCallError(new Date(System.currentTimeMillis()).toString(),TpCallErrorType.P_CALL_ERROR_UNDEFINED,callErrorUndefined.AdditionalErorInfo));	
					break;	

				case 26:
					StringBuffer dialledDigits=new StringBuffer("");
					// Builds a string of '1' characters of the requested length; for example, a
					// length of 3 gives "111", and 0 or a negative length gives an empty string.
					for (int i=0;i<getMoreDialledDigitsLength;i++) {
						dialledDigits.append("1");
					}					
					appCallControl.getMoreDialledDigitsRes(dialledDigits.toString());
					break;							
					
				// Message recording always reports a stored message with ID 0, and unlike the
				// send-info results it leaves uiPending unchanged.
				case 62:
					appUserInteraction.recordMessageRes(event.sessionOrAssignmentID,TpUIReport.P_UI_REPORT_MESSAGE_STORED,0);
					break;					
					
				case 63:
					appUserInteraction.recordMessageErr(event.sessionOrAssignmentID,TpUIError.P_UI_ERROR_UNDEFINED);
					break;						

				case 65:
					appUserInteraction.deleteMessageRes(TpUIReport.P_UI_REPORT_MESSAGE_DELETED,0);
					break;					
					
				case 66:
					appUserInteraction.deleteMessageErr(TpUIError.P_UI_ERROR_UNDEFINED,event.sessionOrAssignmentID);
					break;											
					
					
			    // An unlisted event is logged as a bug and releases the session with cause 1008.
			    default:
				{
					__.bug(this,"Unexpected event received in state one party: "+event.eventType+"   (tasSessionID "+GCCSessionHandler.this.getSessionContext().getTASSessionID()+")");
					// Unexpected eventType received
					enterState(released,new Integer(1008));					
				}	        							
			}
		}
		
		/** invoked by the AppCallControl actual class */
		public int routeReq(TpCallReportRequest[] callReportRequests,TpAddress targetAddress,TpAddress originatingAddress,TpAddress originalDestinationAddress,TpAddress redirectingAddress,TpCallAppInfo[] appInfo) throws Exception {
			// Works like NoParties.routeReq, but leaves the originating address in the session
			// context unchanged and passes 1 to Population.
			int callLegSessionID=IDHandler.getCallLegSessionID();
			// We don't want the eventDispatcher to release the call before the app has responded
			eventDispatcher.disableTimer();
			eventsRequestedTable.put(new Integer(callLegSessionID),callReportRequests);
			Population.requestGCCRouteReqOutcome(eventDispatcher,1,callLegSessionID);						
			return callLegSessionID;									
		}

		/** invoked by the AppCallControl actual class */
		public void release(TpCallReleaseCause cause) throws Exception {
			deassigned=true;
			enterState(released,new Integer(1005));
		}

		/** invoked by the AppCallControl actual class */
		public void getCallInfoReq(int callInfoRequested) {
			// The parameter holds a leg ID; it is copied into the outer field that TwoParty checks
			// at event 17.
			GCCSessionHandler.this.callInfoRequested=callInfoRequested;			
		}
		
		/** invoked by the AppCallControl actual class */
		public void deassignCall() throws Exception {
			deassigned=true;
			enterState(released,new Integer(1005));
		}
		
		/** invoked by the AppCallControl actual class */
		public void setCallChargePlan(TpCallChargePlan callChargePlan) {
			GCCSessionHandler.this.callChargePlan=callChargePlan;
		}
			
		/** invoked by the AppCallControl actual class */
		public void setAdviceOfCharge(TpAoCInfo aOCInfo, int tariffSwitch) throws Exception {
			GCCSessionHandler.this.aOCInfo=aOCInfo;
		}
			
		/** invoked by the AppCallControl actual class */
		public void getMoreDialledDigitsReq(int length) throws Exception {
			// The length is saved before the outcome is requested so that event 26 can build a
			// digit string of that length.
			getMoreDialledDigitsLength=length;
			Population.requestGetMoreDialledDigitsReqOutcome(eventDispatcher);	
		}
			
		/** invoked by the AppCallControl actual class */
		public void superviseCallReq(int time, int treatment) throws Exception {
			superviseCallReqTime=time;
			superviseCallReqTreatment=treatment;
		}


		/** invoked by the AppUserInteraction actual class */
		public int sendInfoReq(TpUIInfo info,String charset, TpUIVariableInfo[] varInfo, int variableLength,int responseRequested) throws Exception {
			// The flag is set even when no response is requested, in which case no outcome event
			// comes to clear it, and it stays set until abort, release or uiRelease.
			uiPending=true;
			int assignmentID=IDHandler.getAssignmentID();
			// A responseRequested of 0 or less schedules no outcome; the assignment ID is still
			// returned.
			if (responseRequested > 0) {
				Population.requestSendInfoReqOutcome(eventDispatcher,assignmentID,responseRequested);
			}
			return assignmentID;
		}
			


		/** invoked by the AppUserInteraction actual class */
		public int sendInfoAndCollectReq(TpUIInfo info,String charset, TpUIVariableInfo[] varInfo, TpUICollectCriteria criteria,int responseRequested) throws Exception {
			// Follows the same rules as sendInfoReq, and also passes the info and collect criteria
			// to Population for the collect outcome.
			uiPending=true;
			int assignmentID=IDHandler.getAssignmentID();
			if (responseRequested > 0) {
				Population.requestSendInfoAndCollectReqOutcome(eventDispatcher,assignmentID,info,criteria,responseRequested);
			}
			return assignmentID;
		}

		/** invoked by the AppUserInteraction actual class */
		public void abortActionReq(int assignmentID) throws Exception {
			// Clears the flag and cancels the events already queued for this assignment, so a
			// pending send-info outcome can't reach the application after the abort outcome.
			uiPending=false;
			eventDispatcher.cancelEvents(assignmentID);
			Population.requestAbortActionReqOutcome(eventDispatcher,assignmentID);
		}
			
		/** invoked by the AppUserInteraction actual class */
		public int recordMessageReq(TpUIInfo info,TpUIMessageCriteria criteria) throws Exception {
			// Always returns 0 as the assignment ID; the result event 62 likewise reports message
			// ID 0.
			Population.requestRecordMessageReqOutcome(eventDispatcher);
			return 0;
		}
		
		/** invoked by the AppUserInteraction actual class */
		public int deleteMessageReq(int messageID) throws Exception {
			// Always returns 0; the outcome is scheduled for the given message ID.
			Population.requestDeleteMessageReqOutcome(eventDispatcher,messageID);
			return 0;
		}
			
		
		
		
	}
	
	/**
	 * Handles the connected call: disconnects fall back to OneParty, call end may trigger a stored
	 * call info request, and supervision outcomes are reported through sendSuperviseCallRes.
	 */
	class TwoParty extends CommonState {	
		/**
		 * arg must be the Integer leg ID passed by OneParty's enterState on answer.
		 */
		public void start(Object arg) throws Exception {
	    	int legID=((Integer)arg).intValue();
	    	Population.requestGCCAnswerOutcome(eventDispatcher,legID);
	    }

		/**
		 * Unlike NoParties and OneParty, no event here is filtered by the leg's requested report
		 * types.
		 */
		public void doEvent(Event event) throws Exception {
			int evtMsg=event.eventType;		    
			switch (event.eventType) {
			
				// The disconnect is always forwarded, and the session returns to OneParty so that
				// the application may route again.
				case 6:
					setNextState(oneParty);
					appCallControl.routeRes_disconnect(event.sessionOrAssignmentID);
					break;					

				case 18:
					appCallControl.callFaultDetected();
					enterState(released,new Integer(1005));					
					break;							
					
				case 17:
					// A call info outcome is requested only if the application asked for one and
					// has not released or deassigned the call.
					if (callInfoRequested != -1 && !deassigned) {
						Population.requestGetCallInfoReqOutcome(eventDispatcher);
						// Resetting to -1 means that a second event 17 won't request the outcome
						// again.
						callInfoRequested=-1;
					}
					appCallControl.callEnded();
					break;																

				case 33:
					appCallControl.callAborted();
					enterState(released,new Integer(1005));					
					break;																

				case 21:
					try {
						appCallControl.getCallInfoRes(callInfoReport);
					} catch (Exception e) {
						__.error(this,"Failed to send getCallInfoRes");
					}
					break;								
					
				case 22:
					try {
						appCallControl.getCallInfoErr(new TpCallError(new Date(System.currentTimeMillis()).toString(),TpCallErrorType.P_CALL_ERROR_UNDEFINED,callErrorUndefined.AdditionalErorInfo));	
					} catch (Exception e) {
						__.error(this,"Failed to send getCallInfoRes");
					}
					break;								
					
					
					
				// 29 and 30 are the two supervision outcomes; only the boolean passed to
				// sendSuperviseCallRes differs.
				case 29:
					sendSuperviseCallRes(true);
					break;							

				case 30:
					sendSuperviseCallRes(false);
					break;							

				default:
				{
					__.bug(this,"Unexpected event received in state two party: "+event.eventType+"   (tasSessionID "+GCCSessionHandler.this.getSessionContext().getTASSessionID()+")");
					// Unexpected eventType received
					enterState(released,new Integer(1008));					
				}	        							
			}
		}
		
		/** invoked by the AppCallControl actual class */
		public int routeReq(TpCallReportRequest[] callReportRequests,TpAddress targetAddrress,TpAddress originatingAddress,TpAddress originalDestinationAddress,TpAddress redirectingAddress,TpCallAppInfo[] appInfo) throws Exception {
			// Routing a new leg is refused while two parties are connected.
			throw new P_INVALID_NETWORK_STATE();
		}

		/** invoked by the AppCallControl actual class */
		public void release(TpCallReleaseCause cause) throws Exception {
			// Sets deassigned so that a later event 17 won't request call info.
			deassigned=true;
			enterState(released,new Integer(1005));
		}
		
		/** invoked by the AppCallControl actual class */
		public void deassignCall() throws Exception {
			deassigned=true;
			enterState(released,new Integer(1005));
		}
		
		/** invoked by the AppCallControl actual class */
		public void setAdviceOfCharge(TpAoCInfo aOCInfo, int tariffSwitch) throws Exception {
			GCCSessionHandler.this.aOCInfo=aOCInfo;
		}
		
		/**
		 * Acts on superviseCallReqTreatment bit by bit: with treatment 1 it only releases, with 2
		 * it only reports, and with 3 it releases and then still reports. The report either
		 * carries the connected time in milliseconds or an undefined error, depending on
		 * returnResult.
		 */
		private void sendSuperviseCallRes(boolean returnResult) {
			// treatment bit 1 releases the call, bit 2 sends a report
			if ((superviseCallReqTreatment&1) == 1) {
				// The release is entered before any report is sent, so the report goes out after
				// Released has started.
				enterState(released,new Integer(1005));
			}
			if ((superviseCallReqTreatment&2) == 2) {
				try {
					if (returnResult) {
						// The elapsed time is cast to int; for example, an answer 12000 ms ago
						// reports 12000.
						appCallControl.superviseCallRes(superviseCallReqTreatment,(int)(System.currentTimeMillis()-connectTime));
					} else {
						appCallControl.superviseCallErr(new TpCallError(new Date(System.currentTimeMillis()).toString(),TpCallErrorType.P_CALL_ERROR_UNDEFINED,callErrorUndefined.AdditionalErorInfo));
					}
				} catch (Exception e) {
					__.error(this,"failed to invoke superviseCallRes/Err");
				}
			}
		}
	}
	
	/**
	 * Final state: it cancels outstanding events, records statistics by release cause, requests
	 * event 1010 and hibernates when that event arrives.
	 */
	class Released extends CommonState {
		/**
		 * Timeouts are ignored here, so a timeout during shutdown can't enter Released a second
		 * time.
		 */
		public void timeout() {
			// Ignore we want to close down
		}
		
		/**
		 * arg must be the Integer cause code passed to enterState; remaining events are cancelled
		 * before the cause is handled.
		 */
		public void start(Object arg) throws Exception {
			int cause=((Integer)arg).intValue();
	    	eventDispatcher.cancelRemainingEvents();
	    	release(cause);
	    }

		/**
		 * Cause 1005 comes from release, deassign, abort and fault paths; 1006 from timeout; 1009
		 * from callback failures; and 1008 from unexpected events. Any other code requests
		 * nothing, so event 1010 never arrives and the session doesn't hibernate.
		 */
		public void release(int cause) throws Exception {
			// Counted as successful; a still-pending UI request is reported as a fault before
			// event 1010 is requested with 5000L.
			if (cause == 1005) {
				StatisticsAPI.reportSuccessful(noOfCallbacks);
				if (uiPending) {
					StatisticsAPI.addEventReport(GCCSessionHandler.this.getSessionContext().getTASSessionID(),67);		
					appUserInteraction.userInteractionFaultDetected(TpUIFault.P_UI_FAULT_UNDEFINED);
				}
				eventDispatcher.requestEvent(1010,5000L);
			} else if (cause == 1006) {
				// For a timeout the UI fault is reported first, and then noOfCallbacks decides how
				// the session is counted.
				if (uiPending) {
					StatisticsAPI.addEventReport(GCCSessionHandler.this.getSessionContext().getTASSessionID(),67);		
					appUserInteraction.userInteractionFaultDetected(TpUIFault.P_UI_FAULT_UNDEFINED);
				}
				// A session with callbacks is counted as no reply and the application gets
				// callFaultDetected; a failure of that callback is only logged, so event 1010 is
				// still requested.
				if (noOfCallbacks > 0) {
					StatisticsAPI.addEventReport(GCCSessionHandler.this.getSessionContext().getTASSessionID(),1001);			
					StatisticsAPI.reportNoReply(noOfCallbacks);
					try {
						appCallControl.callFaultDetected();
					} catch (Exception e) {
						__.info(this,"callFaultDetected failed",e);
					}
					eventDispatcher.requestEvent(1010,0L);					
				} else {	
					// Gapped call
					StatisticsAPI.addEventReport(GCCSessionHandler.this.getSessionContext().getTASSessionID(),1002);					
					StatisticsAPI.reportGappedCall();
					eventDispatcher.requestEvent(1010,0L);
				}
			} else if (cause == 1009) {			
				// This path takes the session ID from the event dispatcher, while the other causes
				// take it from the session context.
				StatisticsAPI.addEventReport(eventDispatcher.getTASSessionID(),1011);		
				StatisticsAPI.reportNotificationFailed(noOfCallbacks);			
				eventDispatcher.requestEvent(1010,5000L);
			} else if (cause == 1008) {
				// An unexpected event only schedules the final 1010 event, with no statistics.
				eventDispatcher.requestEvent(1010,5000L);
			}
		} 

	    /**
	     * Only event 1010 has an effect; every other event is logged as discarded.
	     */
	    public void doEvent(Event event) throws Exception {
			int evtMsg=event.eventType;		    
			switch (event.eventType) {			    	
			
			    // The session-ended statistic may throw NullPointerException; that is caught and
			    // logged so that hibernate still runs.
			    case 1010:
					try {
						StatisticsAPI.sessionEnded(eventDispatcher.getTASSessionID());
					} catch (java.lang.NullPointerException npe) {
						__.info(this,"reportThread not created, but thats ok...");						
					}
					// Hibernating here is the normal end of every path through Released.
					hibernate();
					break;
					
			    default:
			        // The event name comes from indexing Event.eventStrings with the event type,
			        // so the type must be a valid index in that array.
			        __.discarded(this,Event.eventStrings[event.eventType]+" in state released");	        							
			}
		}
	}	

	
	

}
