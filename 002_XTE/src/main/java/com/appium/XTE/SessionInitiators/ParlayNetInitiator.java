/*
 * Generates network-initiated Parlay traffic as set in the singleton ParlayNetInitiatorConfig.
 * initiateSession checks the config switches in a fixed order: GCC callEventNotify, callAborted on
 * every GCC session, MPCC reportNotification, then UI reportNotification. It passes each enabled
 * one to NetInitiatedCallSpawner, with 0 for GCC, 1 for MPCC and 2 for UI. When default numbers
 * are on, the spawner also gets the originatingAddress and destinationAddress names paired with
 * the next addresses from the trigger info. The callAborted path instead walks the pool's active
 * session handlers and posts a callAborted call onto each GCC handler's asynchronizer.
 */
package com.appium.XTE.SessionInitiators;

import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.ObjectPool;
import com.appium.TAS.SessionContainer.RootSessionHandler;
import com.appium.XTE.TriggerHandler;
import com.appium.XTE.Util.NetInitiatedCallSpawner;

import java.util.Iterator;

import org.csapi.cc.gccs.IpAppCallControlManagerHelper;

public class ParlayNetInitiator extends AbstractSessionInitiator {
    /**
     * Fetched once when the initiator is built; getInstance creates the singleton on first use.
     */
    ParlayNetInitiatorConfig parlayNetInitiatorConfig = ParlayNetInitiatorConfig.getInstance();
    /**
     * Paired by position with addressArray in initiateSession: originatingAddress takes element 0
     * and destinationAddress takes element 1.
     */
    String [] defaultAddresses = {"originatingAddress", "destinationAddress"};
    String [] emptyStringArray = {};
    int [] emptyIntArray = {};
    /**
     * Terminating comes first, to match the order of the int array built from the config in
     * initiateSession.
     */
    String [] releaseCauses = {"terminatingReleaseCause", "originatingReleaseCause"};
    

    public String getName() {
        return "Net Initiated Parlay Initiator";
    }

    public String getDescription() {
        return "This implementation generates net initiated parlay traffic.";
    }

    public XNodeConfigObject getConfigObject() {
        return ParlayNetInitiatorConfig.getInstance();
    }
    
    
    public void initiateSession() {
        // triggerInfo must have been set through setTriggerInfo, or this line throws a
        // NullPointerException. Both addresses are fetched once per call and shared by the GCC,
        // MPCC and UI branches below.
        String [] addressArray = {triggerInfo.getNextOriginatingAddress (),
                                  triggerInfo.getNextDestinationAddress () };        
        
        // Each switch is tested on its own, so one call can fire several kinds of traffic, in the
        // order they appear here.
        if (parlayNetInitiatorConfig.invokeGCCCallEventNotify()) {
            if (parlayNetInitiatorConfig.useDefaultNumbers())
                NetInitiatedCallSpawner.spawnNetInitiatedCall(0, defaultAddresses, addressArray);
            else
                NetInitiatedCallSpawner.spawnNetInitiatedCall(0);
        }
        if (parlayNetInitiatorConfig.invokeGCCCallAbortedAll())
            generateGCCCallAborted ();
        if (parlayNetInitiatorConfig.invokeMPCCReportNotification()) {
            if (parlayNetInitiatorConfig.useDefaultNumbers()) {                
                // The release-cause values are choice indices into the config's release-cause
                // list. For example, a terminating choice of P_BUSY and an originating choice of
                // P_UNDEFINED give {2, 0}, paired with terminatingReleaseCause and
                // originatingReleaseCause.
                NetInitiatedCallSpawner.spawnNetInitiatedCall(1, releaseCauses, 
                         new int [] {parlayNetInitiatorConfig.getMPCCTerminatingReleaseCause(),
                                     parlayNetInitiatorConfig.getMPCCOriginatingReleaseCause() },
                         defaultAddresses, addressArray);
            } else
                NetInitiatedCallSpawner.spawnNetInitiatedCall (1, releaseCauses, 
                         new int [] {parlayNetInitiatorConfig.getMPCCTerminatingReleaseCause(),
                                     parlayNetInitiatorConfig.getMPCCOriginatingReleaseCause() });
        }
        if (parlayNetInitiatorConfig.invokeUIReportNotification()) {
            if (parlayNetInitiatorConfig.useDefaultNumbers())
                NetInitiatedCallSpawner.spawnNetInitiatedCall(2, defaultAddresses, addressArray);
            else
                NetInitiatedCallSpawner.spawnNetInitiatedCall(2);
        }
    }
    
    private void generateGCCCallAborted () {
        __.info(this, "Generate Call Aborted on GCC sessions");
        // Raw iterator over every active handler in the pool; each element is cast to
        // RootSessionHandler below.
        Iterator iter = ObjectPool.getInstance().getActiveSessionHandlers().iterator();
        while (iter.hasNext ()) {
            RootSessionHandler item = (RootSessionHandler) iter.next ();
            // Handlers with no session context are skipped. Only those whose triggering service is
            // exactly "GCC" get callAborted.
            if ( (item.getSessionContext() != null) &&
                 (item.getSessionContext().getTriggeringService().equals ("GCC")) ) {
                __.info (this, "SessionHandler is GCC. Call aborted called");
                // The call is posted to the handler's own asynchronizer and is not run on this
                // thread; exec later reads the handler back from obj1.
                item.getAsynchronizer().post (new MethodObject (item) {
                    public void exec() {
                        RootSessionHandler item = (RootSessionHandler) obj1;
                        __.warning (this, "Invoking callAborted on all active GCC SessionHandlers");
                        
                        // These IDs are read when exec runs, not when the call is posted, so they
                        // reflect the context at that later time.
                        int assignmentID = ((RootSessionHandler) obj1).getSessionContext ().getInt ("assignmentID");
                        int callSessionID = ((RootSessionHandler) obj1).getSessionContext ().getInt ("callSessionID");
                        // An application-initiated call has no assignment: its manager is the one
                        // stored in its context, as in AppCallControl.callAborted.
                        org.omg.CORBA.Object appInterface = item.getSessionContext ().getString ("callType").equals ("appInitiated") ?
                            item.getSessionContext ().getObjectNoWrap ("IpAppCallControlManager") : TriggerHandler.getAppInterface(assignmentID);
                        // narrow turns the generic CORBA reference into an IpAppCallControlManager
                        // stub, so callAborted can be invoked with the session's call ID.
                        IpAppCallControlManagerHelper.narrow (appInterface).
                            callAborted (callSessionID);                        
                    }
                });
            }
        }
    }
}
