/*
 * Holds one trigger: its address patterns, the extra request object that sets its trigger type,
 * and a stack of callback interfaces whose top is the current one. At construction each non-empty
 * pattern becomes a numeric lower and upper bound plus a zero-padding DecimalFormat.
 * getNextOriginatingAddress and getNextDestinationAddress use these to draw random concrete
 * addresses within the pattern. A '*' pattern expands to addressLength digits, while a '?' pattern
 * keeps its own length.
 */
package com.appium.XTE;

import com.appium.Log.__;
import com.appium.XTE.Util.Randomizer;

import java.text.DecimalFormat;
import java.util.EmptyStackException;
import java.util.Stack;
import java.util.StringTokenizer;

import org.csapi.IpInterface;
import org.csapi.cc.TpCallNotificationRequest;
import org.csapi.cc.gccs.TpCallEventCriteria;
import org.csapi.gms.TpMessagingEventCriteria;
import org.csapi.ui.TpUIEventCriteria;

public class TriggerInfo {
  public int assignmentID;
  /**
   * Callback interfaces with the most recent on top; TriggerHandler pushes onto it on duplicate
   * registration and pops from it on fallback.
   */
  public Stack appInterfaces = new Stack();
  private String originatingAddress;
  private String destinationAddress;
  private Object additionalInfo;
  private long originatingLowerBound;
  private long originatingUpperBound;
  private long destinationLowerBound;
  private long destinationUpperBound;
  private int addressLength;
  private DecimalFormat originatingAddressFormat;
  private DecimalFormat destinationAddressFormat;
  private int triggerType;
  
  public final static int TRIGGER_TYPE_GCC = 0;
  public final static int TRIGGER_TYPE_MPCC = 1;
  public final static int TRIGGER_TYPE_UI = 2;
  public final static int TRIGGER_TYPE_GMS = 3;
  public final static int TRIGGER_TYPE_UNKNOWN = 4;

  public TriggerInfo(int assignmentID, String originatingAddress, String destinationAddress,
      Object additionalInfo, IpInterface appInterface) {
    this.assignmentID = assignmentID;
    this.originatingAddress = originatingAddress;
    this.destinationAddress = destinationAddress;
    this.additionalInfo = additionalInfo;
    appInterfaces.push(appInterface);
    // Default expansion length for '*' patterns; it has to be set before setBounds runs below.
    addressLength = 10;
    // Checks run in this order, and anything else, including null, becomes TRIGGER_TYPE_UNKNOWN.
    if(additionalInfo instanceof TpCallEventCriteria) {
      triggerType = TRIGGER_TYPE_GCC;
    }
    else if(additionalInfo instanceof TpCallNotificationRequest) {
      triggerType = TRIGGER_TYPE_MPCC;
    }
    else if(additionalInfo instanceof TpUIEventCriteria) {
      triggerType = TRIGGER_TYPE_UI;
    }
    else if(additionalInfo instanceof TpMessagingEventCriteria) {
      triggerType = TRIGGER_TYPE_GMS;
    }
    else {
      triggerType = TRIGGER_TYPE_UNKNOWN;
    }
    //No need to set bounds for the GMS typeTrigger
    if(triggerType != TRIGGER_TYPE_GMS) {
      setBounds(originatingAddress, destinationAddress);
    }
  }
  
  /**
   * Only changes the stored length; bounds and formats already computed by a constructor are not
   * recalculated.
   */
  public void setAddressLength(int addressLength) {
    this.addressLength = addressLength;
  }
  
  /**
   * Builds a pattern-only trigger with an empty interface stack, no extra info and assignment ID
   * 0, leaving triggerType at 0, the GCC value.
   */
  public TriggerInfo(String fromAddressPattern, String toAddressPattern, int addressLength) {
    this.addressLength = addressLength;
    originatingAddress = fromAddressPattern;
    destinationAddress = toAddressPattern;
    setBounds(fromAddressPattern,toAddressPattern);
  }

  private void setBounds(String originatingAddress, String destinationAddress) {
    // An empty pattern gets no bounds or format; the address getters then return the empty string
    // unchanged.
    if(!originatingAddress.equals("")) {
      originatingLowerBound = getAddressBound(originatingAddress, addressLength, true);
      __.debugClass(this, "origination lower bound", new Long(originatingLowerBound));
      originatingUpperBound = getAddressBound(originatingAddress, addressLength, false);
      __.debugClass(this, "origination upper bound", new Long(originatingUpperBound));
      // Random values are zero padded to the digit count of the expanded pattern, so leading
      // zeros are kept. "12*" with ten digits gives ten zeros.
      originatingAddressFormat = new DecimalFormat("0000000000000000".substring(0, 
          (originatingAddress.indexOf("*") != -1 ? addressLength : originatingAddress.length())));
    }
    if(!destinationAddress.equals("")) {
      destinationLowerBound = getAddressBound(destinationAddress, addressLength, true);
      __.debugClass(this, "destination lower bound", new Long(destinationLowerBound));
      destinationUpperBound = getAddressBound(destinationAddress, addressLength, false);
      __.debugClass(this, "destination upper bound", new Long(destinationUpperBound));
      // Same rule as for the originating side: the width is addressLength for '*' and the pattern
      // length otherwise, and a width over 16 makes substring throw
      // StringIndexOutOfBoundsException.
      destinationAddressFormat = new DecimalFormat("0000000000000000".substring(0, 
          (destinationAddress.indexOf("*") != -1 ? addressLength : destinationAddress.length())));
    }
  }

  public IpInterface getAppInterface() {
    try {
      // peek throws on an empty stack, which is mapped to null so callers can tell that no
      // interface remains.
      return (IpInterface) appInterfaces.peek();
    }
    catch(EmptyStackException ese) {
      return null;
    }
  }

  /**
   * Takes the digits before the first wildcard, pads them with zeros for the lower bound or nines
   * for the upper, and cuts to the expanded length. With noOfDigits 10: "12*" gives 1200000000 and
   * 1299999999, "12??" gives 1200 and 1299, "??" has no prefix and gives 0 and 99, and "123" gives
   * 123 for both.
   */
  private long getAddressBound(String address, int noOfDigits,
      boolean lowerBound) {
    // Only the first token is read; in a valid pattern that is the fixed digit prefix.
    StringTokenizer leadingDigits = new StringTokenizer(address, "*?");
    StringBuffer bound = new StringBuffer();

    if (leadingDigits.hasMoreTokens()) {
      bound.append(leadingDigits.nextToken());
    }

    if (lowerBound) {
      bound.append("0000000000000000");
    }
    else {
      bound.append("9999999999999999");
    }

    if (address.indexOf("*") != -1) {
      // noOfDigits must not exceed the prefix length plus 16, or substring throws.
      return new Long(bound.toString().substring(0, noOfDigits)).longValue();
    }
    else if (address.indexOf("?") != -1) {
      return new Long(bound.toString().substring(0, address.length())).longValue();
    }
    else {
      // With no wildcard the address itself is both bounds, so it must parse as a long.
      return new Long(address).longValue();
    }

  }

  /**
   * Draws a value through Randomizer between the two bounds and zero-pads it with the format, so
   * "0??" can yield "042" rather than "42".
   */
  public String getNextOriginatingAddress() {
    if (originatingAddress.equals("")) return originatingAddress;
    else
    return originatingAddressFormat.format(Randomizer.nextLong(originatingLowerBound,
        originatingUpperBound));
  }

  public String getNextDestinationAddress() {
    if (destinationAddress.equals("")) return destinationAddress;
    else
    return destinationAddressFormat.format(Randomizer.nextLong(destinationLowerBound,
        destinationUpperBound));
  }

  public String getOriginatingAddress() {
    return originatingAddress;
  }

  /**
   * Only replaces the stored string; the bounds and format stay those built from the constructor's
   * pattern.
   */
  public void setOriginatingAddress(String originatingAddress) {
    this.originatingAddress = originatingAddress;
  }

  public String getDestinationAddress() {
    return destinationAddress;
  }

  public void setDestinationAddress(String destinationAddress) {
    this.destinationAddress = destinationAddress;
  }

  public Object getAdditionalInfo() {
    return additionalInfo;
  }

  public int getTriggerType(){
    return triggerType;
  }
}
