package com.appium.XTE.parlayx21.CallDirection;

import java.net.URI;

/**
 *  Defines the action to be performed for a call.
 * 
 * 
 *
 */
public class Action
{
	/**
	 * Describes what kind of action will be performed on the call.
	 * This is a Call direction plugin parameter and its <b>scope:call</b>.
	 *
	 */
        private ActionValues actionToPerform;
		
	/** 
	 *Defines the destination where the call is routed.
	 * This is a Call direction plugin parameter and its <b>scope:call</b>.
	 *
	 */
    private URI routingAddress;
    

    /**
     * Defines charging information and billing.
     * This is a Call direction plugin parameter and its <b>scope:call</b>.
	 *
     */
    private ChargingInformation charging;
   
	
	/**
	 * Actionvalue get and set methods
	    */
	   public void setActionToPerform(ActionValues actionToperform)
	   {
		  // Any of the three fields may be null if its setter is never called.
		  this.actionToPerform=actionToperform;
	   }
	   
	   public ActionValues getActionToPerform()
	   {
		   return actionToPerform;
	   }
	
	   /**
	    * RoutingAddress get and set methods
	    */
	   public void setRoutingAddress(URI routingAddress)
	   {
		   // The URI is taken as given; it is not checked here.
		   this.routingAddress=routingAddress;  
	   }
	   
	   public URI getRoutingAddress()
	   {
		   return routingAddress;
	   }
		
	   /**
	    * Charging get and set methods
	    */
	   public void setCharging(ChargingInformation charging)
	   {
		   // The reference is stored, so later changes to the passed object also change it here.
		   this.charging=charging;
	   }
	   
	   public ChargingInformation getCharging()
	   {
		   return charging;
	   }
	  
}
