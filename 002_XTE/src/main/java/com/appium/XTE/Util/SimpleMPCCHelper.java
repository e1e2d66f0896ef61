package com.appium.XTE.Util;

import org.csapi.TpAddress;
import org.csapi.cc.TpCallAppInfo;
import org.csapi.cc.TpCallEventRequest;

/**
 * The data of one createAndRouteCallLegReq, kept for its leg until the leg is routed.
 */
public class SimpleMPCCHelper {
	public TpCallEventRequest[] requestedEvents = null;
	public TpAddress originatingAddress = null;
	public TpCallAppInfo[] appInfo= null;
	public SimpleMPCCHelper(TpCallEventRequest[] p_requestedEvents, TpAddress p_originatingAddress, TpCallAppInfo[] p_appInfo){
		requestedEvents = p_requestedEvents;
		originatingAddress = p_originatingAddress;
		appInfo = p_appInfo;
	}
}
