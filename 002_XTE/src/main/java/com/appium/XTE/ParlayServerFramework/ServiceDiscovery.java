/*
 * Serves the Parlay service discovery interface by turning each request into a lookup in
 * ServiceStorage's static tables, logging parameters on entry and results on exit. Every operation
 * first reads an outcome code from the ServerFrameworkConfig singleton. A code with a matching
 * case throws the chosen Parlay exception instead of answering, and any other code lets the
 * storage lookup run. discoverService also waits for a configured delay before that check. Apart
 * from the session reference, no state is kept here: all service data lives in ServiceStorage, so
 * results follow whatever registerService, setServiceProperties and earlier discoverService calls
 * have put there.
 */
package com.appium.XTE.ParlayServerFramework;

import com.appium.Log.__;

import org.csapi.TpCommonExceptions;
import org.csapi.fw.P_ACCESS_DENIED;
import org.csapi.fw.P_ILLEGAL_SERVICE_TYPE;
import org.csapi.fw.P_INVALID_PROPERTY;
import org.csapi.fw.P_UNKNOWN_SERVICE_TYPE;
import org.csapi.fw.TpService;
import org.csapi.fw.TpServiceProperty;
import org.csapi.fw.TpServiceTypeDescription;
import org.csapi.fw.fw_application.discovery.IpServiceDiscoveryPOA;

/**
 * Implements logic for ServiceDiscovery functionality in ParlayServerFramework.
 */
public class ServiceDiscovery extends IpServiceDiscoveryPOA
{
  
  //
  // Instance Variables
  //
  private FrameworkSession frameworkSession;

  //
  // Methods
  //
  
  /**
   * Constructor
   * @param frameworkSession Reference to the FrameworkSession class.
   */
  public ServiceDiscovery(FrameworkSession frameworkSession)
  {
    this.frameworkSession = frameworkSession;
  }
 

   
  /**
   * See API
   * @see org.csapi.fw.fw_application.discovery.IpServiceDiscoveryOperations#listSubscribedServices()
   */
  public TpService[] listSubscribedServices()
    throws TpCommonExceptions, P_ACCESS_DENIED {
	__.arrive(this, "listSubscribedServices");
	// configured outcome: 1 = TpCommonExceptions, 2 = P_ACCESS_DENIED, otherwise normal result
	switch (ServerFrameworkConfig.getInstance().getListSubscribedServicesOutcome()) {
	case 1:
		__.debugClass(this, "A TpCommonExceptions will be thrown...");
		throw new TpCommonExceptions(0, "dummy exception");
	case 2:
		__.debugClass(this, "A P_ACCESS_DENIED will be thrown...");
		throw new P_ACCESS_DENIED("dummy exception");
	}

	// Reached only when the configured code is neither 1 nor 2; the list holds one entry per
	// registered service ID, each carrying the property list cached by the first discoverService
	// call for its type, or an empty list if there was none.
	TpService[] serviceList = ServiceStorage.listSubscribedServices();
    __.debugClass(this, "serviceList: "  + serviceArrayToString(serviceList));
    __.depart(this, "listSubscribedServices");

    return serviceList;
 }

  /**
   * See API
   * @see org.csapi.fw.fw_application.discovery.IpServiceDiscoveryOperations#listServiceTypes()
   */
  public String [] listServiceTypes()
    throws TpCommonExceptions, P_ACCESS_DENIED
  {
	__.arrive(this, "listServiceTypes");
	// Same codes as listSubscribedServices but read from a separate setting: 1 throws
	// TpCommonExceptions, 2 throws P_ACCESS_DENIED, and anything else falls through to the lookup.
	switch (ServerFrameworkConfig.getInstance().getListServicesTypeOutcome()) {
	case 1:
		__.debugClass(this, "A TpCommonExceptions will be thrown...");
		throw new TpCommonExceptions(0, "dummy exception");
	case 2:
		__.debugClass(this, "A P_ACCESS_DENIED will be thrown...");
		throw new P_ACCESS_DENIED("dummy exception");
	}
	
	// The result has one entry per registered service ID, so a type registered twice appears
	// twice; the loop only joins the entries with trailing spaces for the debug log.
	String [] result = ServiceStorage.getAllServiceTypes();
	StringBuffer b = new StringBuffer();
	for (int i = 0; i < result.length; i++)
		b.append(result[i] + " ");
    __.debugClass(this, b.toString());
    __.depart(this, "listServiceTypes");
    return result;
  }

  /**
   * See API
   * @see org.csapi.fw.fw_application.discovery.IpServiceDiscoveryOperations#discoverService(String, TpServiceProperty[], int)
   */
public TpService[] discoverService(String serviceTypeName,
			 TpServiceProperty[] desiredPropertyList, int max)
    throws TpCommonExceptions, P_ACCESS_DENIED, P_ILLEGAL_SERVICE_TYPE,
	   P_UNKNOWN_SERVICE_TYPE, P_INVALID_PROPERTY{
	//log parameters
	   __.par("serviceTypeName", serviceTypeName);
	   // Parameters are logged before arrive(), so they reach the log even when a configured
	   // outcome throws; each desired property's values are then logged one by one.
	   __.par("desiredPropertyList.length", desiredPropertyList.length);
	   for (int i = 0; i < desiredPropertyList.length; i++) {
		   __.par("desiredPropertyList["+i+"].ServicePropertyName", desiredPropertyList[i].ServicePropertyName);
		   for (int j = 0; j < desiredPropertyList[i].ServicePropertyValueList.length; j++) {
			   __.par("desiredPropertyList[i].ServicePropertyValueList["+j+"]", desiredPropertyList[i].ServicePropertyValueList[j]);			   
		   }
	   }
	   __.par("max", max);
	   
	    __.arrive(this, "discoverService");
	    // The delay runs before the outcome check, so it applies to failing and succeeding calls
	    // alike; an interrupt just ends the wait early and the call carries on.
	    try {
	      Thread.sleep(ServerFrameworkConfig.getInstance().getDelayDiscoverService());
	    }
	    catch (InterruptedException e) {
	    }
	    
	    // Codes 1 to 5 each force one of the five declared exceptions; any other code proceeds to
	    // the storage lookup.
	    switch (ServerFrameworkConfig.getInstance().getDiscoverServiceOutcome()) {
		case 1:
			__.debugClass(this, "A TpCommonExceptions will be thrown...");
			throw new TpCommonExceptions(0, "dummy exception");
		case 2:
			__.debugClass(this, "A P_ACCESS_DENIED will be thrown...");
			throw new P_ACCESS_DENIED("dummy exception");
		case 3:
			__.debugClass(this, "A P_ILLEGAL_SERVICE_TYPE will be thrown...");
			throw new P_ILLEGAL_SERVICE_TYPE("dummy exception");
		case 4:
			__.debugClass(this, "A P_UNKNOWN_SERVICE_TYPE will be thrown...");
			throw new P_UNKNOWN_SERVICE_TYPE("dummy exception");
		case 5:
			__.debugClass(this, "A P_INVALID_PROPERTY will be thrown...");
			throw new P_INVALID_PROPERTY("dummy exception");
		}
	    
    // At most max services of this type come back, each described with the caller's own
    // desiredPropertyList; the first call for a type also caches that list, which later
    // listSubscribedServices results report.
    TpService[] serviceList = ServiceStorage.discoverService(serviceTypeName, desiredPropertyList, max);
 
    //log result
    __.debugClass(this, "serviceList: "  + serviceArrayToString(serviceList));
    __.depart(this, "discoverService");

    return serviceList;
 }

 /**
  * See API
  * @see org.csapi.fw.fw_application.discovery.IpServiceDiscoveryOperations#describeServiceType(String)
  */
 public TpServiceTypeDescription describeServiceType(String serviceTypeName)
    throws TpCommonExceptions, P_ACCESS_DENIED, P_ILLEGAL_SERVICE_TYPE,
	   P_UNKNOWN_SERVICE_TYPE {
	    __.par("serviceTypeName", serviceTypeName);
	    
	    __.arrive(this, "describeServiceType");
	    
		// Codes 1 to 4 force the four declared exceptions; unlike discoverService there is no
		// P_INVALID_PROPERTY case.
		switch (ServerFrameworkConfig.getInstance().getDescribeServiceTypeOutcome()) {
		case 1:
			__.debugClass(this, "A TpCommonExceptions will be thrown...");
			throw new TpCommonExceptions(0, "dummy exception");
		case 2:
			__.debugClass(this, "A P_ACCESS_DENIED will be thrown...");
			throw new P_ACCESS_DENIED("dummy exception");
		case 3:
			__.debugClass(this, "A P_ILLEGAL_SERVICE_TYPE will be thrown...");
			throw new P_ILLEGAL_SERVICE_TYPE("dummy exception");
		case 4:
			__.debugClass(this, "A P_UNKNOWN_SERVICE_TYPE will be thrown...");
			throw new P_UNKNOWN_SERVICE_TYPE("dummy exception");
		}
	    
    // Property types come from setServiceProperties (an empty array if none were set), the name
    // list holds only the requested name, and availability is true when at least one registered ID
    // starts with the name plus a slash.
    TpServiceTypeDescription description = new TpServiceTypeDescription (ServiceStorage.getServiceProperties(serviceTypeName),
    																		new String[] {serviceTypeName},
    																ServiceStorage.serviceExists(serviceTypeName));
    __.debugClass(this, "description.AvailableOrUnavailable: " + description.AvailableOrUnavailable + " ");
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < description.ServiceTypeNameList.length; i++) {
        b.append("description.ServiceTypeNameList[" + i + "] ");
       	b.append(description.ServiceTypeNameList[i] + " ");    	
    }
    __.debugClass(this, b.toString());

    // b is not cleared, so it still holds the name-list text logged above and the final log line
    // repeats those entries ahead of the property entries.
    for (int i = 0; i < description.ServiceTypePropertyList.length; i++) {
        b.append("description.ServiceTypePropertyList[" + i + "] ");
        b.append("ServicePropertyName: " + description.ServiceTypePropertyList[i].ServicePropertyName + " ");
        b.append("ServicePropertyTypeName: " + description.ServiceTypePropertyList[i].ServicePropertyTypeName + " ");
        b.append("ServiceTypePropertyMode: " +
        		description.ServiceTypePropertyList[i].ServiceTypePropertyMode + " ");
    	
    }
    
	__.debugClass(this, "TpServiceTypeDescription: " + b + " ");
	__.depart(this, "describeServiceType");
	
    return description;
 }
 
/**
 * convert array of type TpService to string
 * @param serviceList Array to be converted
 * @return a string containing a simplified value from serviceList.
 */
 private String serviceArrayToString(TpService[] serviceList) {
	 // Builds one log line listing, for each service in order, its ID, type name, property count
	 // and every property's name and values; an empty array yields an empty string.
	 StringBuffer b = new StringBuffer();
	 for (int i = 0; i < serviceList.length; i++) {
		 b.append("serviceList[" + i + "]");
	     b.append("ServiceID: " + serviceList[i].ServiceID + " ");
	     b.append(".ServiceDescription.ServiceTypeName: " +
	     		serviceList[i].ServiceDescription.ServiceTypeName + " ");

	     TpServiceProperty[] prop = serviceList[i].ServiceDescription.ServicePropertyList;
	     b.append("properties length: " + prop.length + " ");
	     for (int j = 0; j < prop.length; j++) {
 		     b.append("prop[" + j + "] ");
		     b.append("ServicePropertyName " + prop[j].ServicePropertyName + " ");
		     b.append("ServicePropertyValueList: ");
		     for (int k = 0; k < prop[j].ServicePropertyValueList.length; k++) {
		    	 b.append(prop[j].ServicePropertyValueList[k] + " ");
		     }
	     }
	 }
	 return b.toString();
 }
  
}
