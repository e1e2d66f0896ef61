/*
 * Keeps the framework's registry of service factories and service metadata in static Hashtables
 * shared by every caller; the instance field is used only as the logging target. registerService
 * files each factory under a generated ID of the form name/number. The lookup, listing and
 * existence methods all work on those IDs, finding a type by the text before the first slash.
 * Property type descriptions set through setServiceProperties feed describeServiceType. The
 * desired property list from the first discoverService call for each type is cached and later
 * reported by listSubscribedServices.
 */
package com.appium.XTE.ParlayServerFramework;

import com.appium.Log.__;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.csapi.fw.TpService;
import org.csapi.fw.TpServiceDescription;
import org.csapi.fw.TpServiceProperty;
import org.csapi.fw.TpServiceTypeProperty;
import org.csapi.fw.TpServiceTypePropertyMode;

public class ServiceStorage {

  public static ServiceStorage instance = new ServiceStorage();
  /**
   * Maps each generated service ID to the Service wrapping its factory.
   */
  private static Hashtable serviceTable = new Hashtable();
  /**
   * Maps a type name to its TpServiceTypeProperty array; only setServiceProperties fills it.
   */
  private static Hashtable propertyTypeTable = new Hashtable();
  /**
   * Maps a type name to the TpServiceProperty array first passed to discoverService for that type.
   */
  private static Hashtable propertiesTable = new Hashtable();
  
	public static void registerService(String serviceName, IServiceFactory serviceFactory) {
		__.par("serviceName", serviceName);
		__.enter(instance, "registerService");
		__.debugComponent(instance, "registering: " + serviceName);
		Service service = new Service(serviceFactory);
		// service IDs have the form "<serviceType>/<number>"
		synchronized (serviceTable) {
			String serviceID;
			// The check and the put run under one lock, so two concurrent registrations cannot
			// both take the same free ID; on a clash the loop draws a new number.
			do {
				// With currentTimeMillis 1000 and a scramble value of 42, name Foo gets the ID
				// "Foo/958".
				serviceID = serviceName + "/" + scrambleServiceID(System.currentTimeMillis());
			} while (serviceTable.containsKey(serviceID));
			serviceTable.put(serviceID, service);
		}
		__.leave(instance, "registerService");
	}
  
  public static void unregisterService (String serviceName) {
    
    __.enter(instance, "unregisterService");
    
    // Removes only an exact key match, so the argument must be a full generated ID such as
    // Foo/958.
    serviceTable.remove(serviceName);
    
    __.leave(instance, "unregisterService");
  }
  
  public static String[] getServiceList() {
	  return (String[]) serviceTable.keySet().toArray(new String[0]); 
  }
  
  /**
   * Matching on the name plus a slash keeps type Foo from picking up FooBar/1.
   */
  public static String[] getServiceList(String serviceTypeName) {
	  String servicTypeNameAndSlash = serviceTypeName + "/";
	  List list = new LinkedList();
	  for (Iterator iter = serviceTable.keySet().iterator(); iter.hasNext();) {
		  String serviceID = (String) iter.next();
		  __.debugComponent(instance, "Checking: " + serviceID);
		  if (serviceID.startsWith(servicTypeNameAndSlash)) {
			  list.add (serviceID);
			  __.debugComponent(instance, "Adding to list: " + serviceID);
		  }
	  }
	  return (String [])list.toArray(new String[0]); 
  }
  
  
  public static String[] getAllServiceTypes() {
      // Splitting with limit 2 keeps only the text before the first slash, so Foo/958 gives Foo;
      // there is one entry per ID, duplicates are kept, and the order is whatever the Hashtable
      // yields.
      String [] s = (String[]) serviceTable.keySet().toArray(new String[0]);
      for (int i = 0; i < s.length; i++)
    	  s[i] = s[i].split("/", 2)[0];
      return s;
	}

  public static String[] getServiceList_OLD() {
    
    __.enter(instance, "getServiceList");
    
    String [] list;
    // An empty table yields a one-element array rather than a zero-length one.
    if (serviceTable.size() != 0) {
      list =  new String[serviceTable.size()];
      Enumeration keys = serviceTable.keys();
      int i = 0;
      while (keys.hasMoreElements()) {
        list[i] = keys.nextElement().toString();
        i++;
      }
    }
    else {
      list =  new String[1]; 
      list[0] = "";
    }
    __.leave(instance, "getServiceList");
    return list;
  }

    
  public static org.omg.CORBA.Object obtainInterface(String serviceName) {
    __.par("serviceName", serviceName);
    __.enter(instance, "obtainInterface");
    __.debugComponent(instance, "obtainInterface: " + serviceName);
    Service service;
    // Looks up by full service ID; a found entry returns its factory's createObject result, while
    // an unknown ID logs an error and returns null.
    service = (Service) serviceTable.get(serviceName);
    __.leave(instance, "obtainInterface");
    if(service != null) {
    	return service.serviceFactory.createObject(serviceName);
    } else {
       __.error(instance, "no factory was found");
       return null;
    }
  }

  public static boolean serviceExists(String serviceTypeName) {
    return getServiceList(serviceTypeName).length > 0;
  }
  
  public static void setServiceProperties(String serviceName, String[] servicePropertyName, int[] serviceTypePropertyMode, String[] servicePropertyTypeName) {
	  // The three arrays are read in parallel by index, so the mode and type-name arrays must be
	  // at least as long as servicePropertyName; a later call for the same name replaces the
	  // earlier array.
	  TpServiceTypeProperty[] properties = new TpServiceTypeProperty[servicePropertyName.length];
	  for (int i = 0; i < servicePropertyName.length; i++)
		  properties[i] = new TpServiceTypeProperty(servicePropertyName[i], TpServiceTypePropertyMode.from_int(serviceTypePropertyMode[i]), servicePropertyTypeName[i]);
	  propertyTypeTable.put(serviceName, properties);
  }
  
  /** @return Array of TpServiceTypeProperty */
  public static TpServiceTypeProperty[] getServiceProperties(String serviceTypeName) {
	  // Returns the stored array itself, or a new empty array for a type with no properties set.
	  TpServiceTypeProperty[] p = (TpServiceTypeProperty[]) propertyTypeTable.get(serviceTypeName);
	  if (p != null)
	  	return p; 
	  return new TpServiceTypeProperty[0]; 
  }
  
  public static TpService[] discoverService(String serviceTypeName, TpServiceProperty[] desiredPropertyList, int max) {
	    // Only the first call for a type stores its desired list; later lists go back to their own
	    // callers but are not cached.
	    if (!propertiesTable.containsKey(serviceTypeName))
	    	propertiesTable.put(serviceTypeName, desiredPropertyList);
	    String[] serviceTypeNames = getServiceList(serviceTypeName);
	    // Caps the count at max and floors it at zero: 3 matching IDs with max 2 gives 2, with max
	    // 5 gives 3, and with max -1 gives 0.
	    int nbr = (serviceTypeNames.length < max) ? serviceTypeNames.length : Math.max(max, 0);
	    TpService[] services = new TpService[nbr];
	    for (int i = 0; i < nbr; i++)
	    	services[i] = new TpService(serviceTypeNames[i], new TpServiceDescription(serviceTypeName, desiredPropertyList));
	    return services;
  }

  public static TpService[] listSubscribedServices() {
	    String[] serviceIds = (String[]) serviceTable.keySet().toArray(new String[0]);
	    TpService[] services = new TpService[serviceIds.length];
	    String serviceId = "";
		String serviceTypeName = "";
		TpServiceProperty[] properties = (TpServiceProperty[]) null;
		for (int i = 0; i < services.length; i++) {
			serviceId = serviceIds[i];
			// The type name is the text before the first slash; a type never passed to
			// discoverService gets an empty property list.
			serviceTypeName = serviceId.split("/", 2)[0];
			properties = (TpServiceProperty[]) propertiesTable.get(serviceTypeName);
		    properties = (properties == null) ? new TpServiceProperty[0] : properties; 
			services[i] = new TpService(serviceId, new TpServiceDescription(serviceTypeName, properties));
		}
		return services;
  }

	private static String scrambleServiceID(long time) {
		int tmp = 0;
		// Math.random() * 100 truncates to 0..99 and 0 is redrawn, so between 1 and 99 is
		// subtracted from the time.
		while (tmp == 0)
			tmp = (int) (Math.random() * 100.0);
		return "" + (time - tmp);
	}

}
