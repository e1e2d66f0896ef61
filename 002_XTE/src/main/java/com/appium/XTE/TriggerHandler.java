/*
 * Keeps a process-wide registry of call triggers, each a TriggerInfo keyed by an integer
 * assignment ID, plus a Vector of the same IDs in registration order. registerTrigger reuses the
 * ID of an existing trigger whose originating and destination patterns are equal strings, stacking
 * the new callback interface on top; otherwise it takes the next ID from a counter that is never
 * reset. Traffic generation walks the IDs round robin through getNextAssignmentID and gets random
 * addresses through fetchNextAddresses. On a callback failure, fallbackInterfaceExists and
 * getFallbackInterface drop to earlier interfaces and remove the trigger once none remain. All
 * state is static.
 */
package com.appium.XTE;

import com.appium.Log.__;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.csapi.IpInterface;
import org.csapi.cc.TpCallNotificationRequest;
import org.omg.CORBA.StringHolder;

/**
 * Handles all information about triggers.
 */
public class TriggerHandler {

  /**
   * Never read as data; it only serves as the context object passed to the log calls.
   */
  private static TriggerHandler instance = new TriggerHandler();
  /**
   * Assignment IDs in registration order; getNextAssignmentID indexes into it round robin, and IDs
   * are removed here when a trigger is unregistered or disarmed.
   */
  private static Vector assignments = new Vector();
  private static Hashtable triggers = new Hashtable();
  /**
   * Counter for the next new ID; IDs only grow, so an unregistered ID is not handed out again.
   */
  private static int assignmentID = 0;
  /**
   * Last position returned by getNextAssignmentID; starting at -1 makes the first call yield
   * position 0.
   */
  private static int nextAssignment = -1;

  public static synchronized int registerTrigger(IpInterface appInterface, String originatingAddress,
      String destinationAddress, Object additionalInfo) {
    __.par("originationAddress", originatingAddress);
    __.par("destinationAddress", destinationAddress);
    __.enter(instance, "registerCallNotification");
    // Linear scan over all triggers; the first one whose stored pair equals the new pair wins.
    Iterator it = triggers.values().iterator();
    while (it.hasNext()) {
      TriggerInfo triggerInfo = (TriggerInfo) it.next();
      
      if (triggersMatch(triggerInfo.getOriginatingAddress(), triggerInfo.getDestinationAddress(),
          originatingAddress, destinationAddress)) {
        __.debugClass(instance, "Found existing trigger with orig=" + originatingAddress
            + " and dest=" + destinationAddress);
        __.debugClass(instance, "Previous callback interface will be treated as fallback interface.");
        __.debugClass(instance, "Previous assignmentID (" + triggerInfo.assignmentID + 
          ") will be used.");
        // Pushing makes the newest registrant the current interface returned by getAppInterface,
        // with the earlier one kept beneath it as the fallback.
        triggerInfo.appInterfaces.push(appInterface);
        return triggerInfo.assignmentID;
      }
    }
    __.debugClass(instance, "New trigger added. Giving it assignmentID "+assignmentID);
    TriggerInfo triggerInfo = new TriggerInfo(assignmentID, originatingAddress, destinationAddress, 
        additionalInfo, appInterface); 
    triggers.put(new Integer(assignmentID), triggerInfo);
    assignments.add(new Integer(assignmentID));
    __.leave(instance, "registerCallNotification");
    // Post-increment returns the ID just stored and advances the counter for the next trigger.
    return assignmentID++;
  }

  public static void unregisterCallNotification(int assignmentID) {
    __.par("assignmentID", assignmentID);
    __.enter(instance, "unregisterCallNotification");
    Integer intAssignmentID = new Integer(assignmentID);
    assignments.remove(intAssignmentID);
    // An unknown ID is reported by NullPointerException, after it has already been removed from
    // the rotation list.
    if (triggers.remove(intAssignmentID) == null) {
      throw new NullPointerException();
    }
    __.leave(instance, "unregisterCallNotification");

  }

  public static void changeTrigger(int assignmentID, String originatingAddress,
      String destinationAddress, Object additionalInfo) {
    __.par(assignmentID);
    __.par(originatingAddress);
    __.par(destinationAddress);
    __.par(additionalInfo);
    __.arrive(TriggerHandler.class, "changeTrigger");
    // Replaces the trigger with a fresh TriggerInfo, so type, bounds and formats are recomputed
    // from the new addresses and info. Only the current top interface carries over, not the ones
    // stacked beneath it. An unknown ID leaves triggerInfo null and the call throws
    // NullPointerException.
    TriggerInfo triggerInfo = (TriggerInfo) triggers.remove(new Integer(assignmentID));

    triggers.put(new Integer(assignmentID), new TriggerInfo(assignmentID, originatingAddress,
        destinationAddress, additionalInfo, triggerInfo.getAppInterface()));
    __.depart(TriggerHandler.class, "changeTrigger");

  }

  /**
   * This lookup and the ones below assume the ID exists; an unknown ID throws
   * NullPointerException.
   */
  public static IpInterface getAppInterface(int assignmentID) {
    TriggerInfo triggerInfo = (TriggerInfo) triggers.get(new Integer(assignmentID));
    return (triggerInfo).getAppInterface();
  }

  public static int getTriggerType(int assignmentID) {
    TriggerInfo triggerInfo = (TriggerInfo) triggers.get(new Integer(assignmentID));
    return (triggerInfo).getTriggerType();
  }

  public static Object getEventCriteria(int assignmentID) {
    TriggerInfo triggerInfo = (TriggerInfo) triggers.get(new Integer(assignmentID));
    return (triggerInfo).getAdditionalInfo();
  }

  /**
   * Throws ClassCastException unless the trigger was registered with a TpCallNotificationRequest,
   * that is, an MPCC trigger.
   */
  public static TpCallNotificationRequest getCallNotificationRequest(int assignmentID) {
    TriggerInfo triggerInfo = (TriggerInfo) triggers.get(new Integer(assignmentID));
    return (TpCallNotificationRequest) (triggerInfo).getAdditionalInfo();
  }

  public static synchronized int getNextAssignmentID() {
    // Pre-increments, then wraps by the current list size, so with three assignments the calls
    // return positions 0, 1, 2, 0 and so on. Removals shrink the size, and the modulo keeps the
    // index in range. An empty list makes the modulo throw ArithmeticException, so
    // assignmentsPresent must be true before calling.
    nextAssignment = ++nextAssignment % assignments.size();
    return ((Integer) assignments.elementAt(nextAssignment)).intValue();
  }

  public static synchronized boolean fallbackInterfaceExists(int assignmentID) {
    Integer intAssignmentID = new Integer(assignmentID);
    TriggerInfo triggerInfo = (TriggerInfo) triggers.get(intAssignmentID);
    if (triggerInfo != null) {
      // True only when at least one earlier interface sits below the current one.
      if(triggerInfo.appInterfaces.size() > 1) return true;
      else return false;
    }
    else {
      __.bug(instance, "No trigger info found for assignmentID " + assignmentID +
        ". The assignment will be thrown away.");
      // An ID in the rotation with no trigger is dropped from the rotation, so getNextAssignmentID
      // stops returning it.
      assignments.remove(intAssignmentID);
      return false;
    }
  }

  public static synchronized IpInterface getFallbackInterface(int assignmentID) {
    IpInterface appInterface = null;
    Integer intAssignmentID = new Integer(assignmentID);
    TriggerInfo triggerInfo = (TriggerInfo) triggers.get(intAssignmentID);
    if (triggerInfo != null) {
      // Discards the current interface so the one below it, if any, becomes current. Example: a
      // stack of A then B, with B on top, returns A.
      triggerInfo.appInterfaces.pop();
      appInterface = triggerInfo.getAppInterface();
      // An empty stack makes getAppInterface return null; the trigger is then removed from both
      // collections and null goes back to the caller.
      if(appInterface == null) {
        __.info(instance, "No fallback interface found for assignment " + assignmentID +
          ". The trigger will be disarmed.");
        triggers.remove(intAssignmentID);
        assignments.remove(intAssignmentID);
      }
    }
    else {
      __.bug(instance, "No trigger info found for assignmentID " + assignmentID +
        ". The assignment will be thrown away.");
      assignments.remove(intAssignmentID);
    }
    return appInterface;
  }

  public static boolean assignmentsPresent() {
    if (assignments.size() != 0) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Accepts 1 to 16 characters drawn only from digits, '*' and '?'. It never accepts both '*' and
   * '?' together, allows at most one '*' and only as the last character, and allows '?' only after
   * a single leading run of digits or alone. Examples: "12*", "*", "12??" and "??" pass; "1?2",
   * "?12", "1*?" and "" fail.
   */
  public static boolean isValidAddress(String address) {
    // With digits and both wildcards as delimiters, any token left over is a forbidden character.
    StringTokenizer dirtyCharacters = new StringTokenizer(address, "0123456789*?", false);
    if (!dirtyCharacters.hasMoreTokens() && (address.length() <= 16) && (address.length() >= 1)) {
      //String is not empty && not too long nor too short
      if ((address.indexOf("*") == -1) || (address.indexOf("?") == -1)) {
        //If there is no "*" nor "?", or one of them
        if (address.indexOf("*") == address.lastIndexOf("*")) {
          //if no "*", or only one
          if ((address.indexOf("*") == -1) || address.endsWith("*")) {
            //then, "*" must be last character
            if (address.indexOf("?") != -1) {
              //if "?" exists
              StringTokenizer digits = new StringTokenizer(address, "?", false);
              // Keeping '?' as tokens lets the first token show whether the address starts with
              // digits or with '?'.
              StringTokenizer allTokens = new StringTokenizer(address, "?", true);
              if (!digits.hasMoreTokens() || ((digits.countTokens() <= 1) &&
                !allTokens.nextToken().equals("?"))) {
                /*there are no digits, OR:
                    there has to be one and only one digit token,
                    and the string must start with that token*/
                return true;
              }
            }
            else {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Fills both holders with fresh random addresses from the trigger's patterns; an unknown ID only
   * logs and leaves the holders as they were.
   */
  public static void fetchNextAddresses(int assignmentID, StringHolder originatingAddress,
      StringHolder destinationAddress) {
    TriggerInfo triggerInfo = (TriggerInfo) triggers.get(new Integer(assignmentID));
    if (triggerInfo != null) {
      originatingAddress.value = triggerInfo.getNextOriginatingAddress();
      destinationAddress.value = triggerInfo.getNextDestinationAddress();
    }
    else {
      __.bug(instance, "No trigger info found for assignmentID " + assignmentID +
        ". Problems will come shortly....");
    }
  }

  private static boolean triggersMatch(String existingOriginatingAddress, String existingDestinationAddress, 
        String newOriginatingAddress, String newDestinationAddress) {
    __.par("existing originating", existingOriginatingAddress);
    __.par("existing destination", existingDestinationAddress);
    __.par("new originating", newOriginatingAddress);
    __.par("new destination", newDestinationAddress);
    __.enter(instance, "triggersMatch");
    // Plain string equality: patterns are not expanded, so "12*" and "123*" count as different
    // triggers even though their ranges overlap.
    if(existingOriginatingAddress.equals(newOriginatingAddress) &&
       existingDestinationAddress.equals(newDestinationAddress)) {
     __.debugClass(instance, "triggersMatch returns true");
     __.leave(instance, "triggersMatch");
      return true;
    }
    else {
      __.debugClass(instance, "triggersMatch returns false");
      __.leave(instance, "triggersMatch");
      return false;
    }
  }
  
  /**
   * toArray builds a new array, so later changes to the table do not alter the returned snapshot.
   */
  public static Object[] getAllTriggers() {
    return triggers.values().toArray();
  }
}
