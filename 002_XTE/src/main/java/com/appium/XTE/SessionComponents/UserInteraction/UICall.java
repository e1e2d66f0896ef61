/*
 * Serves the CORBA IpUICall interface for user interaction in call mode and forwards each request
 * to the state of the session it names. Each request method acknowledges the call to the result
 * handler, logs its parameters, and records a statistics event with a numeric code. It then
 * resolves the session ID through the shared SessionIDMapper and throws P_INVALID_SESSION_ID if
 * nothing is mapped. On a hit, scuToState casts the session's current state to
 * AppUserInteractionCallbackInterface and the request is delegated to it. A state that cannot take
 * the event turns into EventDiscardedException, which is logged, and the method then returns 0 or
 * nothing.
 */
package com.appium.XTE.SessionComponents.UserInteraction;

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
import org.csapi.P_INVALID_CRITERIA;
import org.csapi.P_INVALID_NETWORK_STATE;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.TpCommonExceptions;
import org.csapi.ui.IpUICall;
import org.csapi.ui.IpUICallPOA;
import org.csapi.ui.P_ID_NOT_FOUND;
import org.csapi.ui.P_ILLEGAL_ID;
import org.csapi.ui.P_ILLEGAL_RANGE;
import org.csapi.ui.P_INVALID_COLLECTION_CRITERIA;
import org.csapi.ui.TpUICollectCriteria;
import org.csapi.ui.TpUIInfo;
import org.csapi.ui.TpUIInfoType;
import org.csapi.ui.TpUIMessageCriteria;
import org.csapi.ui.TpUIVariableInfo;

/**
 * This is the class managing the UI service when in "call" mode.
 */
public class UICall extends IpUICallPOA {

    /**
     * Built when the class initializes, so the ORB and the "ParlayModule" repository entry must
     * already be available then; getInstance hands out this object, but the public constructor
     * still allows others.
     */
    private static UICall theUICall = new UICall();
    // We only want one reference to this.    
    public IpUICall ipUICallReference;
    // This is the parlay object reference.   
    
    public SessionIDMapper mapper=new SessionIDMapper();
    // This is the session context mapper    
	private XTEResultHandlerClient resultHandler; 
    
    public static UICall getInstance() {
        return theUICall;
    }
   
	/**
	 * The object is activated on the ORB before _this() runs, so ipUICallReference refers to this
	 * activated servant.
	 */
	public UICall(){
		TheOrb.activateObject(this);
		ipUICallReference=_this();
	  	// The module is looked up by name; if the repository returns null, the next line throws
	  	// NullPointerException and construction fails.
	  	ParlayModule pmod=(ParlayModule) 
      	XRepository.getXHandler( Object.class, "ParlayModule" );
		resultHandler=pmod.getResultHandlerClient();
	}


    /**
     * sendInfoReq - This method is used by the application to send 
     * information to one or more user.   
     */
    public int sendInfoReq(int userInteractionSessionID, TpUIInfo info, 
        String language, TpUIVariableInfo[] variableInfo, int repeatIndicator, 
        int responseRequested ) 
    throws  TpCommonExceptions, P_INVALID_SESSION_ID, 
            P_INVALID_NETWORK_STATE, P_ILLEGAL_ID, P_ID_NOT_FOUND {
	
    // The acknowledgement happens before any validation, so even calls for unknown sessions are
    // acknowledged.
    resultHandler.ackMethod("sendInfoReq",1);

	// stringInfo turns the TpUIInfo union into text for logging and statistics; for example, an
	// info ID of 42 becomes "42".
	String stringInfo="";	
	if(info.discriminator()==TpUIInfoType.P_UI_INFO_DATA){
		resultHandler.ackParam("sendInfoReq", "InfoData", 
                                info.InfoData(),"");
		stringInfo=info.InfoData();			
	}
	else if(info.discriminator()==TpUIInfoType.P_UI_INFO_ID){
		resultHandler.ackParam("sendInfoReq", "infoId", 
                               Integer.toString(info.InfoID()),"");				
		stringInfo=new Integer(((TpUIInfo)info).InfoID()).toString();	
	}
	else if(info.discriminator()==TpUIInfoType.P_UI_INFO_BIN_DATA){
		resultHandler.ackParam("sendInfoReq", "InfoBinaryData", 
                               info.InfoBinData().toString(),"");			
		stringInfo=""+info.InfoBinData();			
	}
	else{					
		resultHandler.ackParam("sendInfoReq", "InfoAddress", 
                               info.InfoAddress(),"");
		stringInfo=((TpUIInfo)info).InfoAddress();				
	}							
        __.par("userInteractionSessionID",userInteractionSessionID);
        __.par("UIInfoType",info.discriminator().toString());
        __.par("info",stringInfo);

        // A null variableInfo array throws NullPointerException here, before any session lookup.
        int length=variableInfo.length;	
        for(int i=0;i<length;i++){
            __.par("VariableInfo["+i+"].discriminator()", 
                    variableInfo[i].discriminator());
            // Case values 0 to 4 map to integer, address, time, date and price parts; any other
            // value is only logged through __.par.
            switch(variableInfo[i].discriminator().value()){
		case 0:
                    resultHandler.ackParam("sendInfoReq",
                                "VariablePartInteger",
                                Integer.toString(variableInfo[i].VariablePartInteger()),"");
                    __.par("P_UI_VARIABLE_PART_INT",
                            variableInfo[i].VariablePartInteger());
                break;
                case 1:				
                        resultHandler.ackParam("sendInfoReq",
                                        "VariablePartAddress",
                                        variableInfo[i].VariablePartAddress(),"");				
                    __.par("P_UI_VARIABLE_PART_ADDRESS", 
                            variableInfo[i].VariablePartAddress());
                break;							  
                case 2:
                    resultHandler.ackParam("sendInfoReq",
                                    "VariablePartTime",
                                    variableInfo[i].VariablePartTime(),"");
                    __.par("P_UI_VARIABLE_PART_TIME",
                            variableInfo[i].VariablePartTime());
                break;				
                case 3:
                    resultHandler.ackParam("sendInfoReq",
                                    "VariablePartDate",
                                    variableInfo[i].VariablePartDate(),"");
                    __.par("P_UI_VARIABLE_PART_DATE", 
                            variableInfo[i].VariablePartDate());
                break;				
                case 4:
                    resultHandler.ackParam("sendInfoReq",
                                    "VariablePartPrice",
                                    variableInfo[i].VariablePartPrice(),"");									
                    __.par("P_UI_VARIABLE_PART_PRICE", 
                            variableInfo[i].VariablePartPrice());
                break;
                }		
        } 
        // Only responseRequested is acknowledged; repeatIndicator is just logged.
        resultHandler.ackParam("sendInfoReq","responseRequested",
                new Integer(responseRequested).toString(),"");			
        __.par("repeatIndicator",repeatIndicator);
        __.par("responseRequested",responseRequested);
        
        __.arrive(this, "sendInfoReq");
        
        // Event 52 is keyed by the UI session ID as a string and is recorded before the lookup, so
        // unknown sessions are counted too.
        StatisticsAPI.
            addEventReport(""+userInteractionSessionID, 
                           52,stringInfo);
        SessionComponentUser scu=mapper.
            getSessionHandler(userInteractionSessionID);
        if(scu==null){
              throw new P_INVALID_SESSION_ID(
                  "userInteractionSessionID "+
                  userInteractionSessionID+" not found.");            
        }
        else{
            try{
                // Departure is logged before delegation, so it is logged even when the state then
                // throws.
                __.depart(this, "sendInfoReq");
                // An EventDiscardedException from scuToState is not one of the listed types, so it
                // falls to the generic catch and the method returns 0.
                return scuToState(scu).sendInfoReq(info, language, 
                    variableInfo, repeatIndicator, responseRequested);
            }
            catch (TpCommonExceptions TCE){
                // Each listed exception is rethrown as a new instance of the same type with a
                // fixed message; the original message is dropped and the TpCommonExceptions code
                // becomes 0.
                throw new TpCommonExceptions(0,"Dummy Exception...");
            }
            catch (P_INVALID_SESSION_ID PISI){
                throw new P_INVALID_SESSION_ID("Dummy Exception...");
            }
            catch (P_INVALID_NETWORK_STATE PINS){
                       throw new P_INVALID_NETWORK_STATE("Dummy Exception...");
            }
            catch (P_ILLEGAL_ID PII){
                throw new P_ILLEGAL_ID("Dummy Exception...");
            }
            catch (P_ID_NOT_FOUND PINF){
                throw new P_ID_NOT_FOUND("Dummy Exception...");
            }
            catch (Exception e){
                __.discarded(this, "sendInfoReq");
            }

        }
        return 0;
    }
    /**
     * sendInfoAndCollectReq - This method is used by the application to 
     * send information to a user, and collect a response from the same user.   
     */
    public int sendInfoAndCollectReq(int userInteractionSessionID, 
        TpUIInfo info, String language, TpUIVariableInfo[] variableInfo, 
        TpUICollectCriteria collectCriteria, int  responseRequested) 
        throws  TpCommonExceptions, P_INVALID_SESSION_ID, 
            P_INVALID_NETWORK_STATE, P_ILLEGAL_ID, P_ID_NOT_FOUND, 
            P_INVALID_CRITERIA, P_ILLEGAL_RANGE, P_INVALID_COLLECTION_CRITERIA 
    {		
        resultHandler.ackMethod("sendInfoAndCollectReq",1);

	// The same info-to-text conversion as sendInfoReq, but nothing is acknowledged per parameter
	// and variableInfo is not logged.
	String stringInfo="";	
	if(info.discriminator()==TpUIInfoType.P_UI_INFO_DATA){
		stringInfo=info.InfoData();			
	}
	else if(info.discriminator()==TpUIInfoType.P_UI_INFO_ID){
		stringInfo=new Integer(((TpUIInfo)info).InfoID()).toString();				
	}
	else if(info.discriminator()==TpUIInfoType.P_UI_INFO_BIN_DATA){
		stringInfo=""+info.InfoBinData();			
	}
	else{					
		stringInfo=((TpUIInfo)info).InfoAddress();				
	}
		
        __.par("userInteractionSessionID",userInteractionSessionID);
        __.par("UIInfoType",info.discriminator().toString());
        __.par("info",stringInfo);
        
        __.arrive(this, "sendInfoAndCollectReq");
            
        // Event 55 is keyed by the UI session ID, as in sendInfoReq.
        StatisticsAPI.addEventReport(""+userInteractionSessionID,
                55,stringInfo);
        SessionComponentUser scu=mapper.getSessionHandler(userInteractionSessionID);
        if(scu==null){
                throw new P_INVALID_SESSION_ID("userInteractionSessionID "+
                        userInteractionSessionID+" not found.");
        }
        else{			
            try{
                 __.depart(this, "sendInfoAndCollectReq");
                 return scuToState(scu).sendInfoAndCollectReq(info, language, 
                      variableInfo, collectCriteria, responseRequested);
            }
            catch (EventDiscardedException EDE){
                __.discarded(this, "sendInfoAndCollectReq");
            }
            catch (Throwable e){
                scu.getCurrentState().exceptionThrown(e);
            }
        }
        return 0;
    }		
    
     /**
      * release - This method is used by the client application to 
      * clean up the User Interaction.   
      */
    public void release(int userInteractionSessionID) 
        throws TpCommonExceptions, P_INVALID_SESSION_ID {
        
	// Here the parameter logging and arrival come before the acknowledgement, the reverse of the
	// send methods.
	__.par("userInteractionSessionID",userInteractionSessionID);
	__.arrive(this, "release");

        resultHandler.ackMethod("release",1);
	SessionComponentUser scu=
            mapper.getSessionHandler(userInteractionSessionID);
        if(scu==null){
            throw new P_INVALID_SESSION_ID("userInteractionSessionID "
                    +userInteractionSessionID+" not found.");
        }
        else{
            // Unlike the send methods, event 68 is keyed by the TAS session ID from the session
            // context, not by the UI session ID.
            StatisticsAPI.addEventReport(""+scu.getSessionContext().
                getTASSessionID(),68);
            try{
                scuToState(scu).uiRelease();
            }
            catch (EventDiscardedException EDE){
                __.discarded(this, "release");
            }
            catch (Throwable e){
                scu.getCurrentState().exceptionThrown(e);
            }
		// Departure is logged after success and after either handled failure, since both catch
		// blocks fall through to here.
		__.depart(this, "release");
		return;
        }			
    }
	
    /**
     * abortActionReq - This method is used by the application to 
     * abort an action requested to a user.   
     */
    public void abortActionReq(int userInteractionSessionID, int assignmentID) 
        throws  TpCommonExceptions, P_INVALID_SESSION_ID {
	__.par("userInteractionSessionID",userInteractionSessionID);
	__.arrive(this, "abortActionReq");

        resultHandler.ackMethod("abortActionReq",1);
        
        SessionComponentUser scu=
            mapper.getSessionHandler(userInteractionSessionID);
        if(scu==null){
            throw new P_INVALID_SESSION_ID("userInteractionSessionID "+
                userInteractionSessionID+" not found.");
        }
        else{
            // Event 58 is keyed by the TAS session ID.
            StatisticsAPI.addEventReport(""+scu.getSessionContext().
                getTASSessionID(),58);
            try{
                scuToState(scu).abortActionReq(assignmentID);
            }
            catch (EventDiscardedException EDE){
                __.discarded(this, "abortActionReq");
            }						
            catch (Throwable e){
                scu.getCurrentState().exceptionThrown(e);
            }
            __.depart(this, "abortActionReq");
            return;
        }		
    }
	
    /**
     * setCallback - Does nothing on a UICall apart from logging a warning;
     * use setCallbackWithSessionID instead.   
     */
    public void setCallback(IpInterface clientInterface) 
        throws TpCommonExceptions {
        // Only warns; no callback is stored, because a UICall callback has to be tied to a
        // session.
        __.arrive(this, "setCallback");
        __.warning(this, "Calling setCallback() on a UICall will not do "+
            "any good. Use setCallbackWithSessionID()");            
        __.depart(this, "setCallback");
    }

    /**
     * setCallbackWithSessionID - Connects the client callback 
     * (clientInterface) with an application session (sessionID).   
     */
    public void setCallbackWithSessionID(IpInterface clientInterface, 
        int sessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {
            // Unlike the other request methods, this one does not acknowledge to the result
            // handler or record a statistics event.
            __.par("sessionID",sessionID);
            __.arrive(this, "setCallbackWithSessionID");
            
            SessionComponentUser scu=mapper.getSessionHandler(sessionID);
            if(scu==null){
                throw new P_INVALID_SESSION_ID("sessionID "+sessionID+" not found.");
            }
            else{
                try{
                    // The callback is handed to the session's current state, which must implement
                    // setUICallCallback.
                    scuToState(scu).setUICallCallback(clientInterface);	
                }
                catch (EventDiscardedException EDE){
                    __.discarded(this, "setCallbackWithSessionID");
                }						
                catch (Throwable e){
                    scu.getCurrentState().exceptionThrown(e);
                }
            __.depart(this, "setCallbackWithSessionID");
            return;
        }	
    }

    /**
     * recordMessageReq - This method is used by the application to 
     * record a message from a specific user.   
     */
    public int recordMessageReq(int userInteractionSessionID, TpUIInfo info, 
        TpUIMessageCriteria criteria ) 
        throws TpCommonExceptions, P_INVALID_SESSION_ID {
        __.arrive(this, "recordMessageReq");
        
        resultHandler.ackMethod("recordMessageReq",1);
        SessionComponentUser scu=mapper
            .getSessionHandler(userInteractionSessionID);
        if(scu==null){
            throw new P_INVALID_SESSION_ID("userInteractionSessionID "
                +userInteractionSessionID+" not found.");
        }
        else{			
            // Event 61 is keyed by the TAS session ID.
            StatisticsAPI.addEventReport(""+scu.getSessionContext()
                        .getTASSessionID(),61);

            try{
                // A successful return leaves directly, so the depart log below is written only
                // after a discarded or failed event.
                return scuToState(scu).recordMessageReq(info, criteria);
            }
            catch (EventDiscardedException EDE){
                __.discarded(this, "recordMessageReq");
            }						
            catch (Throwable e){
                scu.getCurrentState().exceptionThrown(e);
            }
            __.depart(this, "recordMessageReq");
            // 0 is returned to the client after a discarded or failed request.
            return 0;
        }
    }
	
    /**
     * deleteMessageReq - This method is used by the application to 
     * delete a message from a specific user.   
     */
    public int deleteMessageReq(int userInteractionSessionID, int messageID) 
        throws TpCommonExceptions, P_INVALID_SESSION_ID {
        __.arrive(this, "deleteMessageReq");
        
        resultHandler.ackMethod("deleteMessageReq",1);
        SessionComponentUser scu=mapper.getSessionHandler(userInteractionSessionID);
        if(scu==null){
                throw new P_INVALID_SESSION_ID("userInteractionSessionID "+
                        userInteractionSessionID+" not found.");
        }
        else{
                // Event 64 is keyed by the TAS session ID; as in recordMessageReq, a successful
                // return skips the depart log.
                StatisticsAPI.addEventReport(""+scu.getSessionContext().
                    getTASSessionID(),64);
                try{
                        return scuToState(scu).deleteMessageReq(messageID);
                }
                catch (EventDiscardedException EDE){
                        __.discarded(this, "deleteMessageReq");
                }						
                catch (Throwable e){
                        scu.getCurrentState().exceptionThrown(e);
                }
                __.depart(this, "deleteMessageReq");
                return 0;
        }
    }
   

    /**
     * A checked signal that scuToState raises and the request methods catch, so the state never
     * receives an event it cannot handle.
     */
    private class EventDiscardedException extends Exception {}

    /**
     * This private member function converts a 
     * SessionComponentUser (SCU) to an 
     * AppUserInteractionCallbackInterface.
     */
     private AppUserInteractionCallbackInterface scuToState(
         SessionComponentUser scu) throws EventDiscardedException {
     
         // A null current state makes the equals call below throw NullPointerException instead of
         // EventDiscardedException.
         SessionState state=scu.getCurrentState();
        
        if(state instanceof AppUserInteractionCallbackInterface){			
            return (AppUserInteractionCallbackInterface)state;			
        }
        else if (state.equals(scu.getUndefinedState())){
            throw new EventDiscardedException();
        }
        else {
            __.warning(this,  
                "Current state can not receive this Call Control event:"+state);
            throw new EventDiscardedException();
        }	
    }	
	
    /**
     * isValidAnswer - Checks that the length of a response lies
     * between min and max, inclusive.
     */
     private boolean isValidAnswer(String value, int min, int max){
         // Both bounds are inclusive; for example, "1234" with min 1 and max 4 is valid, and with
         // max 3 it is not.
         if ( (value.length()>=min) && (value.length()<=max) ) {
             return true;
         }
        else{
            return false;
        }	
    }
}
