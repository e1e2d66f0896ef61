/*
 * Serves the network side of Parlay generic call control as one CORBA servant. Most requests are
 * logged, acknowledged to the result handler, added to the statistics and then handed to the
 * current state of the session component registered under their callSessionID. SessionIDMapper
 * finds that component, and scuToState lets the request through only when the current state
 * implements AppCallControlCallbackInterface; otherwise the event is discarded. An unknown session
 * id raises P_INVALID_SESSION_ID, and an exception from a state is first reported back to that
 * state. The singleton is built when the class loads, so the ORB and the ParlayModule repository
 * entry must be ready by then.
 */
package com.appium.XTE.SessionComponents.CallControl;

import com.appium.CorbaWrapper.TheOrb;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.SessionComponentUser;
import com.appium.TAS.SessionContainer.SessionIDMapper;
import com.appium.TAS.SessionContainer.SessionState;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.ParlayModule;
import com.appium.XTE.Report.StatisticsAPI;
import com.appium.XTE.Util.BannedObjectsList;
import com.appium.XTE.Util.IDHandler;
import com.appium.core.xee.directaccess.XRepository;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_ADDRESS;
import org.csapi.P_INVALID_CRITERIA;
import org.csapi.P_INVALID_EVENT_TYPE;
import org.csapi.P_INVALID_NETWORK_STATE;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.P_UNSUPPORTED_ADDRESS_PLAN;
import org.csapi.TpAddress;
import org.csapi.TpAoCInfo;
import org.csapi.TpCommonExceptions;
import org.csapi.cc.TpCallChargePlan;
import org.csapi.cc.gccs.IpCall;
import org.csapi.cc.gccs.IpCallPOA;
import org.csapi.cc.gccs.TpCallAppInfo;
import org.csapi.cc.gccs.TpCallReleaseCause;
import org.csapi.cc.gccs.TpCallReportRequest;

public class Call extends IpCallPOA {

    /**
     * Created eagerly during class initialization, so the constructor's ORB activation and
     * ParlayModule lookup run the first time Call is touched; getInstance returns this one servant
     * to every caller.
     */
    private static Call theCall = new Call();

    /**
     * CORBA reference to this servant, produced in the constructor right after activation.
     */
    public IpCall ipCallReference;
    /**
     * Maps callSessionID values to session components; since Call is a singleton, this one mapper
     * serves every call session, and a null result from it is treated as an unknown session.
     */
    public SessionIDMapper mapper = new SessionIDMapper();
    /**
     * Static and written by setCallback, so it is shared across all sessions and each call
     * replaces the previous value; setCallbackWithSessionID passes its interface to one session's
     * state instead.
     */
    public static IpInterface appInterface;
    /**
     * Obtained from ParlayModule in the constructor; every request except the two setCallback
     * variants acknowledges itself through it.
     */
    private XTEResultHandlerClient resultHandler;

    public static Call getInstance() {
        return theCall;
    }

    private Call() {
        // Activation has to come before _this(), which needs the servant registered with the ORB
        // to produce an IpCall reference.
        TheOrb.activateObject(this);
        ipCallReference = _this();
        ParlayModule parlayModule = (ParlayModule)XRepository.getXHandler(Object.class, "ParlayModule");
        resultHandler = parlayModule.getResultHandlerClient();
    }

    @Override
    public int routeReq(int callSessionID, TpCallReportRequest [] responseRequested,TpAddress targetAddress, TpAddress originatingAddress, TpAddress originalDestinationAddress, TpAddress redirectingAddress, TpCallAppInfo [] appInfo)
            throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_ADDRESS,
                   P_UNSUPPORTED_ADDRESS_PLAN, P_INVALID_NETWORK_STATE,P_INVALID_CRITERIA,P_INVALID_EVENT_TYPE {

        // Only the target and originating addresses and the report requests are logged and
        // acknowledged; the original destination, redirecting address and appInfo pass to the
        // state untouched.
        __.par("targetAddress", targetAddress.AddrString);
        __.par("targetAddress.Plan", targetAddress.Plan);
        __.par("targetAddress.Presentation", targetAddress.Presentation);
        __.par("originatingAddress", originatingAddress.AddrString);
        __.par("originatingAddress.Plan", originatingAddress.Plan);
        __.par("originatingAddress.Presentation", originatingAddress.Presentation);
        
        // Each report request is logged under its index, so two entries appear as
        // responseRequested[0] and responseRequested[1].
        for (int i=0; i<responseRequested.length; i++){
            __.par("responseRequested["+i+"].MonitorMode", responseRequested[i].MonitorMode);
            __.par("responseRequested["+i+"].CallReportType", responseRequested[i].CallReportType);
        }
        
        __.arrive(this, "routeReq");
        resultHandler.ackParam("routeReq", "targetAddress", targetAddress.AddrString, "");
        resultHandler.ackParam("routeReq", "originatingAddress", originatingAddress.AddrString, "");
        resultHandler.ackMethod("routeReq", 1);
        
        StatisticsAPI.addEventReport(callSessionID+"",14,targetAddress.AddrString);
        IDHandler.getCallSessionID();
        // The session lookup follows the statistics entry, so a request with an unknown id is
        // still counted before it is rejected.
        SessionComponentUser ciu = mapper.getSessionHandler(callSessionID);
        if (ciu != null) {
            try {
                // depart is logged before delegating because the method then either returns the
                // state's value or throws from inside the try, leaving no common exit point
                // afterwards.
                __.depart(this, "routeReq");
                AppCallControlCallbackInterface ap = scuToState(ciu);
                // The int result comes from the state's routeReq and goes back to the network
                // caller unchanged.
                return ap.routeReq(responseRequested, targetAddress, originatingAddress, originalDestinationAddress, redirectingAddress, appInfo);
            } catch (EventDiscardedException ede) {
                __.warning(this, "routeReq was discarded");
                throw new P_INVALID_NETWORK_STATE("The call with callSessionID "+callSessionID+" was in the wrong state.");
            } catch (TpCommonExceptions tpc) {
                __.info(this, "A TpCommonException is thrown");
                throw tpc;
            } catch (P_INVALID_SESSION_ID isi) {
                __.info(this, "A P_INVALID_SESSION_ID is thrown");
                throw new P_INVALID_SESSION_ID("Dummy exception...");
            } catch (P_INVALID_ADDRESS ia) {
                __.info(this, "A P_INVALID_ADDRESS is thrown");
                throw new P_INVALID_ADDRESS("Dummy exception...");
            } catch (P_UNSUPPORTED_ADDRESS_PLAN ps) {
                __.info(this, "A P_UNSUPPORTED_ADDRESS_PLAN is thrown");
                throw new P_UNSUPPORTED_ADDRESS_PLAN("Dummy exception...");
            } catch (P_INVALID_NETWORK_STATE ins) {
                __.info(this, "A P_INVALID_NETWORK_STATE is thrown");
                throw new P_INVALID_NETWORK_STATE("Dummy exception...");
            } catch (P_INVALID_CRITERIA ic) {
                __.info(this, "A P_INVALID_CRITERIA is thrown");
                throw new P_INVALID_CRITERIA("Dummy exception...");
            } catch (P_INVALID_EVENT_TYPE iet) {
                __.info(this, "A P_INVALID_EVENT_TYPE is thrown");
                throw new P_INVALID_EVENT_TYPE("Dummy exception...");
            } catch (Throwable e) {
                ciu.getCurrentState().exceptionThrown(e);
                throw new TpCommonExceptions(14, "The call with sessionId "+callSessionID+"throwed an exception");
            }
            
        } else {
            // Here depart is logged on the not-found path as well, before the exception leaves the
            // method.
            __.error(this, "callSessionID "+callSessionID+" was not found.");
            __.depart(this, "routeReq");
            throw new P_INVALID_SESSION_ID("callSessionID "+callSessionID+" not found.");
        }
    }

    @Override
    public void release(int callSessionID, TpCallReleaseCause cause)
            throws TpCommonExceptions, P_INVALID_SESSION_ID,
                   P_INVALID_NETWORK_STATE {
        __.par("callSessionID",callSessionID);
        __.par("releaseCause value",cause.Value);
        __.arrive(this, "release");
        resultHandler.ackMethod("release", 1);
        StatisticsAPI.addEventReport(callSessionID+"",15);
        SessionComponentUser ciu = mapper.getSessionHandler(callSessionID);
        if (ciu != null) {
            // This body is shared by release, deassignCall, getCallInfoReq, setCallChargePlan,
            // setAdviceOfCharge, getMoreDialledDigitsReq and superviseCallReq: a discarded event
            // or a failure in the state is absorbed, depart is logged, and the caller sees a
            // normal return.
            try {
                AppCallControlCallbackInterface ap = scuToState(ciu);
                ap.release(cause);
            } catch (EventDiscardedException ede) {
                __.discarded(this, "release");
            } catch (Throwable e) {
                // The failure goes only to the session's current state; the network caller is not
                // told of it.
                ciu.getCurrentState().exceptionThrown(e);
            }
            __.depart(this, "release");
            return;
        } else {
            __.error(this, "callSessionID "+callSessionID+" was not found.");
            // Only an unknown session id reaches the caller of release as an exception.
            throw new P_INVALID_SESSION_ID("callSessionID "+callSessionID+" not found.");
        }
    }

    public void deassignCall(int callSessionID)
                throws TpCommonExceptions, P_INVALID_SESSION_ID {
        __.arrive(this, "deassignCall");
        resultHandler.ackMethod("deassignCall", 1);
        StatisticsAPI.addEventReport(callSessionID+"",16);
        SessionComponentUser ciu = mapper.getSessionHandler(callSessionID);
        if (ciu != null) {
            try {
                AppCallControlCallbackInterface ap = scuToState(ciu);
                ap.deassignCall();
            } catch (EventDiscardedException ede) {
                __.discarded(this, "deassignCall");
            } catch (Throwable e) {
                ciu.getCurrentState().exceptionThrown(e);
            }
            __.depart(this, "deassignCall");
            return;
        } else {
            __.error(this, "callSessionID "+callSessionID+" was not found.");
            throw new P_INVALID_SESSION_ID("callSessionID "+callSessionID+" not found.");
        }
    }

    @Override
    public void getCallInfoReq(int callSessionID, int callInfoRequested)
            throws TpCommonExceptions, P_INVALID_SESSION_ID {
        __.arrive(this, "getCallInfoReq");
        resultHandler.ackMethod("getCallInfoReq", 1);
        StatisticsAPI.addEventReport(callSessionID+"",20);
        SessionComponentUser ciu = mapper.getSessionHandler(callSessionID);
        if (ciu != null) {
            try {
                AppCallControlCallbackInterface ap = scuToState(ciu);
                ap.getCallInfoReq(callInfoRequested);
            } catch (EventDiscardedException ede) {
                __.discarded(this, "getCallInfoReq");
            } catch (Throwable e) {
                ciu.getCurrentState().exceptionThrown(e);
            }
            __.depart(this, "getCallInfoReq");
            return;
        } else {
            __.error(this, "callSessionID "+callSessionID+" was not found.");
            throw new P_INVALID_SESSION_ID("callSessionID not found.");
        }

    }

    @Override
    public void setCallChargePlan(int callSessionID, TpCallChargePlan callChargePlan)
            throws TpCommonExceptions, P_INVALID_SESSION_ID {
        __.arrive(this, "setCallChargePlan");
        resultHandler.ackMethod("setCallChargePlan", 1);
        // callChargePlan has to be non-null, because its ChargePlan is read for the statistics
        // entry before the session is looked up.
        StatisticsAPI.addEventReport(callSessionID+"",23, "Charge Plan: " + callChargePlan.ChargePlan);
        SessionComponentUser ciu = mapper.getSessionHandler(callSessionID);
        if (ciu != null) {
            try {
                AppCallControlCallbackInterface ap = scuToState(ciu);
                ap.setCallChargePlan(callChargePlan);
            } catch (EventDiscardedException ede) {
                __.discarded(this, "setCallChargePlan");
            } catch (Throwable e) {
                ciu.getCurrentState().exceptionThrown(e);
            }
            __.depart(this, "setCallChargePlan");
            return;
        } else {
            __.error(this, "callSessionID "+callSessionID+" was not found.");
            throw new P_INVALID_SESSION_ID("callSessionID "+callSessionID+" not found.");
        }
    }

    @Override
    public void setAdviceOfCharge(int callSessionID, TpAoCInfo aOCInfo, int tariffSwitch)
            throws TpCommonExceptions, P_INVALID_SESSION_ID {
        __.arrive(this, "setAdviceOfCharge");
        resultHandler.ackMethod("setAdviceOfCharge", 1);
        StatisticsAPI.addEventReport(callSessionID+"",24);
        SessionComponentUser ciu = mapper.getSessionHandler(callSessionID);
        if (ciu != null) {
            try {
                AppCallControlCallbackInterface ap = scuToState(ciu);
                ap.setAdviceOfCharge(aOCInfo, tariffSwitch);
            } catch (EventDiscardedException ede) {
                __.discarded(this, "setAdviceOfCharge");
            } catch (Throwable e) {
                ciu.getCurrentState().exceptionThrown(e);
            }
            __.depart(this, "setAdviceOfCharge");
            return;
        } else {
            __.error(this, "callSessionID "+callSessionID+" was not found.");
            throw new P_INVALID_SESSION_ID("callSessionID "+callSessionID+" not found.");
        }
    }

    @Override
    public void getMoreDialledDigitsReq(int callSessionID, int length)
            throws TpCommonExceptions, P_INVALID_SESSION_ID {
        __.arrive(this, "getMoreDialledDigitsReq");
        resultHandler.ackMethod("getMoreDialledDigitsReq", 1);
        StatisticsAPI.addEventReport(callSessionID+"",25);
        SessionComponentUser ciu = mapper.getSessionHandler(callSessionID);
        if (ciu != null) {
            try {
                AppCallControlCallbackInterface ap = scuToState(ciu);
                ap.getMoreDialledDigitsReq(length);
            } catch (EventDiscardedException ede) {
                __.discarded(this, "getMoreDialledDigitsReq");
            } catch (Throwable e) {
                ciu.getCurrentState().exceptionThrown(e);
            }
            __.depart(this, "getMoreDialledDigitsReq");
            return;
        } else {
            __.error(this, "callSessionID "+callSessionID+" was not found.");
            throw new P_INVALID_SESSION_ID("callSessionID not found.");
        }
    }

    @Override
    public void superviseCallReq(int callSessionID, int time, int treatment)
            throws TpCommonExceptions, P_INVALID_SESSION_ID {
        __.arrive(this, "superviseCallReq");
        resultHandler.ackMethod("superviseCallReq", 1);
        StatisticsAPI.addEventReport(callSessionID+"",28);
        SessionComponentUser ciu = mapper.getSessionHandler(callSessionID);
        if (ciu != null) {
            try {
                AppCallControlCallbackInterface ap = scuToState(ciu);
                ap.superviseCallReq(time, treatment);
            } catch (EventDiscardedException ede) {
                __.discarded(this, "superviseCallReq");
            } catch (Throwable e) {
                ciu.getCurrentState().exceptionThrown(e);
            }
            __.depart(this, "superviseCallReq");
            return;
        } else {
            __.error(this, "callSessionID "+callSessionID+" was not found.");
            throw new P_INVALID_SESSION_ID("callSessionID "+callSessionID+" not found.");
        }
    }

    @Override
    public void setCallback(org.csapi.IpInterface appInterface)
            throws org.csapi.TpCommonExceptions {
    
        __.arrive(this, "setCallback");
        // Writes the static field, not the parameter, and involves no session, no acknowledgement
        // and no statistics entry.
        Call.appInterface = appInterface;
        __.depart(this, "setCallback");
        
    }

    public void setCallbackWithSessionID(org.csapi.IpInterface appInterface, int callSessionID)
            throws org.csapi.TpCommonExceptions, P_INVALID_SESSION_ID{
        __.arrive(this, "setCallbackWithSessionID");

        SessionComponentUser ciu = mapper.getSessionHandler(callSessionID);
        if (ciu != null){
            // The interface is unbanned before the state sees it, and only when the session
            // exists; an unknown id leaves the banned list unchanged.
            BannedObjectsList.unban(appInterface);
            try {
                AppCallControlCallbackInterface ap = scuToState(ciu);
                // The session's state receives the interface, so it applies to this call session
                // alone rather than replacing the shared static one.
                ap.setCallback(appInterface);
            } catch (EventDiscardedException ede) {
                __.discarded(this, "setCallbackWithSessionID");
            } catch (Throwable e) {
                ciu.getCurrentState().exceptionThrown(e);
            }
            __.depart(this, "setCallbackWithSessionID");
            return;
        } else {
            __.error(this, "callSessionID "+callSessionID+" was not found.");
            throw new P_INVALID_SESSION_ID("callSessionID not found.");
        }
    }
    
    // Returns the current state if it handles call control events; otherwise the event is discarded.
    private AppCallControlCallbackInterface scuToState(SessionComponentUser ciu)
        throws EventDiscardedException{
    
        SessionState ss = ciu.getCurrentState();
        if (ss instanceof AppCallControlCallbackInterface){
            return (AppCallControlCallbackInterface)ss;
        } else if (ss.equals(ciu.getUndefinedState())){
            throw new EventDiscardedException();
        } else {
            __.warning(this, "Current state can not receive this Call Control event:"+ ss);
            throw new EventDiscardedException();
        }
    }
    
    /**
     * Checked and private, so it never leaves this class: routeReq turns it into
     * P_INVALID_NETWORK_STATE, and every other request logs a discard and returns normally.
     */
    private class EventDiscardedException extends Exception {}
}
