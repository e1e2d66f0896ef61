/*
 * Starts one network-initiated session for each configured trigger of a given type. For each match
 * it takes a fresh TAS session ID, fetches the next address pair from TriggerHandler and builds a
 * SessionContext from fixed and caller-supplied values. It then takes a session handler from the
 * ObjectPool and runs that handler's current state. The shorter overloads pass shared empty arrays
 * for the missing name and value pairs, so the extra-value loops run zero times.
 */
package com.appium.XTE.Util;

import com.appium.Basement.Statistics.Sampler;
import com.appium.Log.__;
import com.appium.TAS.Def.TriggedSessionData;
import com.appium.TAS.SessionContainer.ObjectPool;
import com.appium.TAS.SessionContainer.RootSessionHandler;
import com.appium.TAS.SessionTransport.SessionContext;
import com.appium.XTE.Monitors.UserInteractionMonitor;
import com.appium.XTE.Report.StatisticsAPI;
import com.appium.XTE.TriggerHandler;
import com.appium.XTE.TriggerInfo;

import org.omg.CORBA.StringHolder;

public class NetInitiatedCallSpawner {

	private static String[] emptyStringArray = new String[]{};
	
	private static int[] emptyIntArray = new int[]{};
    
	/**
	 * Each names array pairs by index with its values array, which must be at least as long. The
	 * loops that read them sit outside the try, so a shorter values array throws out of this
	 * method.
	 */
	public static void spawnNetInitiatedCall(int triggerType, String[] sessionContextIntNames, int[] sessionContextInts, String[] sessionContextStringNames, String[] sessionContextStrings) {
               
		Object [] triggers = TriggerHandler.getAllTriggers();
		
		for (int i=0;i<triggers.length;i++) {
		    
			TriggerInfo tInfo = (TriggerInfo) triggers[i];
			
			// Triggers of other types are skipped. Several triggers of the same type each spawn
			// their own session within this one call.
			if (tInfo.getTriggerType() == triggerType) {
			    
			    __.debugClass(NetInitiatedCallSpawner.class, "spawnNetInitiatedCall...");
			    
				// The holders let fetchNextAddresses hand back both addresses through its
				// parameters.
				StringHolder originatingAddress = new StringHolder("0000");
				StringHolder destinationAddress = new StringHolder("0000");
				
				int tasSessionID = IDHandler.getTASSessionID();
				int assignmentID = tInfo.assignmentID;
				TriggerHandler.fetchNextAddresses(assignmentID, originatingAddress, destinationAddress);
				
				String serviceCode = "99";
				int dataTypeIndication = 0;
				String dataString = "dataString";
				
				// Creates a unique context for the new session
				SessionContext sessionContext = null;
				// The trigger type picks the context's last argument: 0 gives GCC, 1 gives MPCC, 2
				// gives UI and anything else gives Unknown.
				if (triggerType == 0){
					sessionContext = new SessionContext(tasSessionID+"", "", "", "","GCC");					
				}
				else if (triggerType == 1) {
					sessionContext = new SessionContext(tasSessionID+"", "", "", "","MPCC");
				}
                else if (triggerType == 2) {
                    sessionContext = new SessionContext(tasSessionID+"", "", "", "","UI");
                    
                    boolean isRandomTrigger = UserInteractionMonitor.getRandomTrigger();
                    // if not random, take the addresses and other info from the monitor
                    if (!isRandomTrigger) {
                        originatingAddress.value = UserInteractionMonitor.getOriginatingAddress();
                        destinationAddress.value =  UserInteractionMonitor.getDestinationAddress();
                        serviceCode = UserInteractionMonitor.getServiceCode();
                        dataTypeIndication = UserInteractionMonitor.getDataTypeIndication();
                        dataString = UserInteractionMonitor.getDataString();
                    } 
                }
                else {
                    sessionContext = new SessionContext(tasSessionID+"", "", "", "","Unknown");
                }
				TriggedSessionData tsd = new TriggedSessionData();
				tsd.noData(0);
				sessionContext.setTriggedSessionData(tsd);
				sessionContext.setInt("callSessionID",tasSessionID);
				sessionContext.setInt("assignmentID",assignmentID);
				sessionContext.setLong("timeout",Long.MAX_VALUE); // This forces the session not to time out
				// Stores unique attributes needed by the session in the session context
				sessionContext.setString("callType","netInitiated");
				sessionContext.setString("originatingAddress",originatingAddress.value);
				sessionContext.setString("destinationAddress",destinationAddress.value);
				sessionContext.setString("serviceCode",serviceCode);
				sessionContext.setInt("dataTypeIndication",dataTypeIndication);
				sessionContext.setString("dataString",dataString);
                
                // Set the session context ints
                for (int j=0; j < sessionContextIntNames.length; j++) {
                	sessionContext.setInt(sessionContextIntNames[j], sessionContextInts[j]);
                }
                
                // Set the session context strings
                for (int j=0; j < sessionContextStringNames.length; j++) {
                	sessionContext.setString(sessionContextStringNames[j], sessionContextStrings[j]);
                }

				// Start the session
                {
					try {
						RootSessionHandler sessionHandler = 
							ObjectPool.getInstance().getSessionHandler();
						sessionHandler.setSessionContext(sessionContext);
						try {
							// Any Throwable from the state, errors included, is handed to
							// whichever state is current at that moment, which may not be the one
							// that threw.
							sessionHandler.getCurrentState().handleSession();
						} catch (Throwable ex) {
							sessionHandler.getCurrentState().exceptionThrown(ex);
						}
						// Counted once handling returns or the exception has been passed on. The
						// maximum then records a new high: 12 active sessions against a stored 10
						// sets it to 12.
						Sampler.count("SessionRequester.getSession: Succeeded");
						if(ObjectPool.getInstance().getNumberOfActiveSessions()>
								StatisticsAPI.getMaxNoOfOngoingSessions())
							StatisticsAPI.setMaxNoOfOngoingSessions(
									ObjectPool.getInstance().getNumberOfActiveSessions());
					} catch (Exception ex) {
						// Any Exception from taking the handler through to the statistics update
						// lands here, whatever its cause; the loop then moves on to the next
						// trigger.
						ex.printStackTrace();
						__.error(NetInitiatedCallSpawner.class, "Object pool empty. Unable to generate new call...");
					}

                }
                
			}
		}
		
	}
	
	public static void spawnNetInitiatedCall(int triggerType) {
		spawnNetInitiatedCall(triggerType, 
				emptyStringArray, 
				emptyIntArray,
                emptyStringArray,
                emptyStringArray);
	}
	
	public static void spawnNetInitiatedCall(int triggerType, String[] sessionContextIntNames, int[] sessionContextInts) {
		spawnNetInitiatedCall(triggerType, 
				              sessionContextIntNames, 
				              sessionContextInts,
                              emptyStringArray,
                              emptyStringArray);
	}
    
    public static void spawnNetInitiatedCall(int triggerType, String[] sessionContextStringNames, String[] sessionContextStrings) {
        spawnNetInitiatedCall(triggerType, 
                              emptyStringArray, 
                              emptyIntArray,
                              sessionContextStringNames,
                              sessionContextStrings);
    }
    
}
