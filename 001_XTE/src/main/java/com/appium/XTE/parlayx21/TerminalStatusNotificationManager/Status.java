/*
 * Fixed set of terminal states, Reachable, Unreachable and Busy. Each state is one shared
 * instance, which the static block after its declaration adds to the values map. fromValue looks a
 * string up in that map and throws IllegalArgumentException for anything else. That includes null,
 * which String.valueOf turns into the text "null". Lookup is case-sensitive.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

import java.util.HashMap;
import java.util.Map;

public class Status {
      private String value;
   
      /**
       * Declared above the constants so the map already exists when each static block puts into
       * it.
       */
      private static Map<String, Status> values = new HashMap<String, Status>();
      
      public static final String _Reachable = "Reachable";
      public static final Status Reachable = new Status(_Reachable);
      
      static
      {
         values.put(String.valueOf(Reachable), Reachable);
      }
      
      public static final String _Unreachable = "Unreachable";
      public static final Status Unreachable = new Status(_Unreachable);
      static
      {
         values.put(String.valueOf(Unreachable), Unreachable);
      }
      
      public static final String _Busy = "Busy";
      public static final Status Busy = new Status(_Busy);
      static
      {
         values.put(String.valueOf(Busy), Busy);
      }
      
      protected Status(String value)
      {
        this.value = value;
      }
      
      public String getValue()
      {
        return value;
      }
      
      public static Status fromValue(String value)
      {
        Status retVal = (Status)values.get(String.valueOf(value));
        if(retVal == null)
        {
          throw new IllegalArgumentException("Invalid value: " + value);
        }
        else
        {
          return retVal;
        }
      }
      
      public String toString()
      {
        return String.valueOf(value);
      }
   }
