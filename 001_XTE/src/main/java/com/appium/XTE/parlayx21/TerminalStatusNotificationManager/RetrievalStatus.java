package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * String-backed enumeration. Each constant registers itself in values under its own string, so
 * fromValue returns that same shared instance.
 */
public class RetrievalStatus {
      private String value;
   
      /**
       * This map must stay declared above the constants. Static initializers run in textual order,
       * and the blocks below write into it.
       */
      private static Map<String, RetrievalStatus> values = new HashMap<String, RetrievalStatus>();
      /**
       * All statuses returned. 
       * Note that statuses of terminals belonging to a group or a list of terminal 
       * addresses that are unreachable, busy or that in any other way result in 
       * an error must not be included in the list of terminal statuses included 
       * in the return.
       */
      public static final String _Retrieved = "Retrieved";
      public static final RetrievalStatus Retrieved = new RetrievalStatus(_Retrieved);
      /**
       * This block has to follow the constant it registers; placed earlier it would store a null
       * under the key "null".
       */
      static
      {
         values.put(String.valueOf(Retrieved), Retrieved);
      }
      /**
       * None of the statuses returned.
       */
      public static final String _NotRetrieved = "NotRetrieved";
      public static final RetrievalStatus NotRetrieved = new RetrievalStatus(_NotRetrieved);
      static
      {
         values.put(String.valueOf(NotRetrieved), NotRetrieved);
      }
      /**
       * Statuses of some terminals were not returned due to errors in relation to 
       * those terminals.
       */
      public static final String _Error = "Error";
      public static final RetrievalStatus Error = new RetrievalStatus(_Error);
      static
      {
         values.put(String.valueOf(Error), Error);
      }
      
      protected RetrievalStatus(String value)
      {
        this.value = value;
      }
      
      public String getValue()
      {
        return value;
      }
      
      public static RetrievalStatus fromValue(String value)
      {
        // String.valueOf maps a null argument to "null", which is not a key. Null therefore also
        // ends in IllegalArgumentException, like any unknown name.
        RetrievalStatus retVal = (RetrievalStatus)values.get(String.valueOf(value));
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
