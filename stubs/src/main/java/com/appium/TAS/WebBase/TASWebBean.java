package com.appium.TAS.WebBase;

import com.appium.Log.__;
import com.appium.Parlay.TpAddress;

/**
 * Plain stand-in for the maker's TAS web bean, which asks the maker's application server (a host
 * that is not rebuilt here) to create a call or session. It logs each call it is asked for.
 */
public class TASWebBean {

  public void createCall(String origin, String destination) {
    __.info(this, "createCall from " + origin + " to " + destination);
  }

  public void createCall(String appID, TpAddress destination) {
    __.info(this, "createCall " + appID + " to " + destination.AddrString);
  }

  public void createCall(String appID, TpAddress origin, TpAddress destination) {
    __.info(this, "createCall " + appID + " from " + origin.AddrString + " to " + destination.AddrString);
  }

  public void createCall(String appID, TpAddress[] addresses) {
    StringBuilder sb = new StringBuilder();
    for (TpAddress a : addresses)
      sb.append(' ').append(a.AddrString);
    __.info(this, "createCall " + appID + " with" + sb);
  }
}
