package com.appium.XTE.Util;

import org.csapi.TpAddress;
import org.csapi.cc.TpCallAppInfo;
import org.csapi.cc.TpCallEventRequest;

/**
 * The constructor writes to static fields, so each new instance replaces the values every reader
 * sees.
 */
public class SimpleMPCCHelper {
	public static TpCallEventRequest[] requestedEvents = null;
	public static TpAddress originatingAddress = null;
	public static TpCallAppInfo[] appInfo= null;
	public SimpleMPCCHelper(TpCallEventRequest[] p_requestedEvents, TpAddress p_originatingAddress, TpCallAppInfo[] p_appInfo){
		requestedEvents = p_requestedEvents;
		originatingAddress = p_originatingAddress;
		appInfo = p_appInfo;
	}
}
