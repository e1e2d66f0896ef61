/*
 * Tracks state for one leg of a multi-party call: its identifier, the events requested on it, its
 * destination address, and flags for attached, deassigned, originating and pending release. Its
 * main logic finds which monitor mode applies to an incoming event, by matching the event type
 * against the stored TpCallEventRequest array. A new leg starts attached, not deassigned and not
 * originating, with no requested events and an empty E.164 destination address. Because of that,
 * monitor lookups return do-not-monitor until setRequestedEvents is called.
 */
package com.appium.XTE.SessionComponents.MultiPartyCallControl;

import com.appium.Log.__;
import com.appium.XTE.SessionComponents.EventHandling.Event;

import org.csapi.TpAddress;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressPresentation;
import org.csapi.TpAddressScreening;
import org.csapi.cc.TpCallEventRequest;
import org.csapi.cc.TpCallEventType;
import org.csapi.cc.TpCallMonitorMode;
import org.csapi.cc.mpccs.TpCallLegIdentifier;

public class Leg
{
  private TpCallLegIdentifier callLegIdentifier;
  private TpCallEventRequest[] requestedEvents = new TpCallEventRequest[0];
  private TpAddress destinationAddress = createTpAddress("");
  private boolean attached = true;
  private boolean deassigned = false;
  private boolean originating = false;
  private boolean pendingRelease = false;

  public Leg(int callLegSessionID)
  {
    // The identifier pairs the ipCallLegReference of CallLeg.getInstance() with this leg's session
    // ID, so legs built here share that reference and differ only by ID.
    this.callLegIdentifier = new TpCallLegIdentifier(CallLeg.getInstance().ipCallLegReference, callLegSessionID);
  }

  public TpCallLegIdentifier getCallLegIdentifier()
  {
    return this.callLegIdentifier;
  }

  public void setRequestedEvents(TpCallEventRequest[] requestedEvents)
  {
    // Stores the array as given. A null array would make both monitor-mode lookups throw
    // NullPointerException when they read its length.
    this.requestedEvents = requestedEvents;
  }

  public TpCallEventRequest[] getRequestedEvents()
  {
    return this.requestedEvents;
  }

  public int getCallLegSessionID()
  {
    return this.callLegIdentifier.CallLegSessionID;
  }

  public void setDestinationAddress(TpAddress destinationAddress)
  {
    this.destinationAddress = destinationAddress;
  }

  public TpAddress getDestinationAddress()
  {
    return this.destinationAddress;
  }

  public void setOriginating(boolean originating)
  {
    this.originating = originating;
  }

  public boolean isOriginating()
  {
    return this.originating;
  }

  public void setPendingRelease(boolean pendingRelease)
  {
    this.pendingRelease = pendingRelease;
  }

  public boolean hasPendingRelease()
  {
    return this.pendingRelease;
  }

  public boolean isAttached()
  {
    return this.attached;
  }

  public void setAttached(boolean attached)
  {
    this.attached = attached;
  }

  public boolean isDeassigned()
  {
    return this.deassigned;
  }

  public void setDeassigned(boolean deassigned)
  {
    this.deassigned = deassigned;
  }

  /**
   * Translates eventType first, then returns the mode of the first matching request, so a
   * duplicated type keeps the earlier entry. Example: on an originating leg, 143 becomes
   * P_CALL_EVENT_ORIGINATING_RELEASE, and if that type was requested, its mode is returned.
   */
  public TpCallMonitorMode getMonitorMode(int eventType)
  {
    TpCallEventType callEventType = toCallEventType(eventType);
    for (int i = 0; i < this.requestedEvents.length; i++)
      if (this.requestedEvents[i].CallEventType.equals(callEventType))
        return this.requestedEvents[i].CallMonitorMode;
    return TpCallMonitorMode.P_CALL_MONITOR_MODE_DO_NOT_MONITOR;
  }

  /**
   * Same search, but compares eventType directly with each request's CallEventType.value(), with
   * no translation.
   */
  public TpCallMonitorMode getMonitorModeNoMap(int eventType)
  {
    for (int i = 0; i < this.requestedEvents.length; i++)
      if (this.requestedEvents[i].CallEventType.value() == eventType)
        return this.requestedEvents[i].CallMonitorMode;
    return TpCallMonitorMode.P_CALL_MONITOR_MODE_DO_NOT_MONITOR;
  }

  private TpCallEventType toCallEventType(int eventType)
  {
    TpCallEventType callEventType;
    // Codes 141 to 146 all collapse to one release type, chosen by the originating flag. Any other
    // code is logged through __.bug and treated as a terminating release.
    if (eventType == 140)
      callEventType = TpCallEventType.P_CALL_EVENT_ANSWER;
    else if ((eventType == 141) || (eventType == 142) || (eventType == 144) || (eventType == 145) || (eventType == 143) || (eventType == 146))
      if (this.originating)
        callEventType = TpCallEventType.P_CALL_EVENT_ORIGINATING_RELEASE;
      else
        callEventType = TpCallEventType.P_CALL_EVENT_TERMINATING_RELEASE;
    else
    {
      __.bug(this, "Don't know how to translate event type " + Event.eventStrings[eventType]);
      callEventType = TpCallEventType.P_CALL_EVENT_TERMINATING_RELEASE;
    }
    return callEventType;
  }

  private TpAddress createTpAddress(String addressString)
  {
    TpAddress address = new TpAddress();
    address.AddrString = addressString;
    address.Name = "";
    address.Plan = TpAddressPlan.P_ADDRESS_PLAN_E164;
    address.Presentation = TpAddressPresentation.P_ADDRESS_PRESENTATION_ALLOWED;
    address.Screening = TpAddressScreening.P_ADDRESS_SCREENING_USER_VERIFIED_PASSED;
    address.SubAddressString = "";
    return address;
  }
}
