/*
 * Fixed set of accuracy levels Low, Medium and High used in location requests. Each constant wraps
 * its string, and a static map keyed by that string lets fromValue return the shared constant for
 * a given name.
 */
package com.appium.XTE.parlayx101.location;

import java.util.HashMap;
import java.util.Map;

public class LocationAccuracy        
{
	
	private String value;
	
	private static Map<String, LocationAccuracy> values =
    new HashMap<String, LocationAccuracy>();
	     
    public static final  String               _Low = "Low";
    public static final  LocationAccuracy     Low = new LocationAccuracy(_Low);
    public static final  String               _Medium = "Medium";
    public static final  LocationAccuracy     Medium = new LocationAccuracy(_Medium);
    public static final  String               _High = "High";
    public static final  LocationAccuracy     High = new LocationAccuracy(_High);
    
    static
    {
    values.put(String.valueOf(Low), Low);
    values.put(String.valueOf(Medium), Medium);
    values.put(String.valueOf(High), High);
    }
    
    protected LocationAccuracy(String value) 
 	{
 		this.value = value;
 	}

    /**
     * Get method for value  
     * 
     */
    public String getValue() 
 	{
         return value;
    }
    
    /**
     * Looks up by String.valueOf(value), so fromValue("High") returns High. A null argument
     * becomes the key "null" and, like any unknown or differently cased name such as "high",
     * throws IllegalArgumentException.
     */
    public static LocationAccuracy fromValue(String value) 
  	{
  		LocationAccuracy v = values.get(String.valueOf(value));
  		if (v == null)
  			throw new IllegalArgumentException("Invalid value: " + value);
  		return v;
  	}

     @Override
     public String toString() 
     {

  		return String.valueOf(value);
  	}
	
	

}
