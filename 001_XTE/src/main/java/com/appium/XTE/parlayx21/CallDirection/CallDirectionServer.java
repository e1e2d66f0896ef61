/*
 * Answers ParlayX 2.1 Call Direction queries as a mock server: each of the four handlers logs the
 * request and returns an Action that getAction builds for a fixed event code. In Configured mode
 * the action comes from fields that reconfigure maps from the config's ActionTypes, so reconfigure
 * must run before those choices take effect. In Random mode the action is drawn by weight from the
 * three probability fields. Charging and routing address are read from the current config on every
 * call, and three getters turn the weights into percentage strings.
 */
package com.appium.XTE.parlayx21.CallDirection;

import com.appium.Log.__;
import com.appium.core.xee.XEE;

import java.math.BigDecimal;
import java.net.URI;
import java.rmi.RemoteException;
import java.util.Random;

/**
 *<b>CallDirection</b> mocks the backend server for ParlayX 2.1 Call Direction.
 * <br><br>
 * <b>Mocking Call Direction</b> plug-in for XTE listens on queries from Web Service Clients and answers the queries.
 * The service interface is described in parlayx_call_direction_service_2_1.wsdl<br><br>
 *
 */
public class CallDirectionServer implements CallDirection
{	   
	/**
	 * Mode selects between weighted random actions and the fixed per-event actions set through
	 * reconfigure; ActionTypes is the config-side form of ActionValues.
	 */
	public static enum Mode {Random,Configured}
	public static enum ActionTypes {Route,Continue,EndCall}
	
	/**
	 * Random generator used to pick actions in Random mode
	 */
	private Random rand = new Random(System.currentTimeMillis());
	
	/**
	 * Event codes each handler passes to getAction, so the switch there can pick the matching
	 * configured action.
	 */
	private static final int BUSY=0;
	private static final int NOTREACHABLE=1;
	private static final int NOANSWER=2;
	private static final int CALLEDNUMBER=3;
	
	/**
	 * Actions used in Configured mode; they stay Route until reconfigure maps the config's choices
	 * onto them.
	 */
	private ActionValues busyAction=ActionValues.Route;
	private ActionValues notReachableAction=ActionValues.Route;
	private ActionValues noAnswerAction=ActionValues.Route;
	private ActionValues calledNumberAction=ActionValues.Route;
	

	private CallDirectionConfig cdConfig;
  
   /**
    * CallDirectionConfig includes  mode,Continue, route and endcall probabilities.
    *  It also includes routingAddress which identifies the call destination address.
    *  Amount is the amount of charged value
    * Code is the code of the charging information 
    * Currency
    * Description
    */
	public static class CallDirectionConfig 
	{
		@XEE.StructureChanging public Mode mode=Mode.Random;
		/**
		 * The three probabilities are relative weights, not percentages: only their sum and ratios
		 * matter, and getAction uses them only in Random mode.
		 */
		@XEE.OnlyApplicableIf(field="mode",value="Random")public int routeActionProbability=1;
		@XEE.OnlyApplicableIf(field="mode",value="Random")public int continueActionProbability=1;
		@XEE.OnlyApplicableIf(field="mode",value="Random") public int endCallActionProbability=1;
		/**
		 * These Void fields hold no data; their Info annotation names the percentage getter below
		 * for each weight.
		 */
		@XEE.OnlyApplicableIf(field="mode",value="Random") @XEE.Info(method="getRoute") public Void routeActionProbabilityValue;
		@XEE.OnlyApplicableIf(field="mode",value="Random") @XEE.Info(method="getContinue") public Void continueActionProbabilityValue;
		@XEE.OnlyApplicableIf(field="mode",value="Random") @XEE.Info(method="getEndCall") public Void endCallActionProbabilityValue;
		@XEE.OnlyApplicableIf(field="mode",value="Configured") public ActionTypes busyAction=ActionTypes.Route;
		@XEE.OnlyApplicableIf(field="mode",value="Configured") public ActionTypes notReachableAction=ActionTypes.Route;
		@XEE.OnlyApplicableIf(field="mode",value="Configured") public ActionTypes noAnswerAction=ActionTypes.Route;
		@XEE.OnlyApplicableIf(field="mode",value="Configured") public ActionTypes calledNumberAction=ActionTypes.Route;
		 public String routingAddress="tel:+1001";
		 /**
		  * Turned into BigDecimal through the double's canonical string, so 0.1 stays 0.1.
		  */
		 public double amount=10;
		 public String currency="SEK";
		 public String code="code";
		 public String description="description";

	}
	
	/**
	 * Share of route actions in percent, shown in the config panel
	 * 
	 * @return
	 */
	public String getRoute() 
	{
		// Rounds the weight times 100 over the weight sum. With the default weights 1, 1 and 1
		// each getter gives 33 %, so the three shares can total 99. If all weights are 0, the
		// division yields NaN and Math.round turns it into 0 %.
		return Math.round(cdConfig.routeActionProbability * 100.0 / (cdConfig.routeActionProbability + cdConfig.continueActionProbability + cdConfig.endCallActionProbability)) + " %";
	}

	/**
	 * Share of continue actions in percent, shown in the config panel
	 * 
	 * @return
	 */
	public String getContinue() 
	{
		return Math.round(cdConfig.continueActionProbability * 100.0 / (cdConfig.routeActionProbability + cdConfig.continueActionProbability + cdConfig.endCallActionProbability)) + " %";
	}

	/**
	 * Share of end call actions in percent, shown in the config panel
	 * 
	 * @return
	 */
	public String getEndCall() 
	{
		return Math.round(cdConfig.endCallActionProbability * 100.0 / (cdConfig.routeActionProbability + cdConfig.continueActionProbability + cdConfig.endCallActionProbability)) + " %";
	}
	
    /**
     * Constructor 
     *  
     * 
     * @param config
     */
   public CallDirectionServer(CallDirectionConfig config)	 
   {
	   // Only stores the config; the Configured-mode action fields keep their Route defaults until
	   // reconfigure is called.
	   this.cdConfig=config;
   }
	   
   /**
    * Service reconfigure method. Maps the configured action types
    * to the action values returned in Configured mode.
    */
   public void reconfigure(CallDirectionConfig config) 
   {
		// For each event, Continue and EndCall map to the matching ActionValues; Route and any
		// other value, null included, fall through to Route.
		this.cdConfig = config;
		
		if (config.busyAction == ActionTypes.Continue)
		{
			busyAction=ActionValues.Continue;
		}
		else if (config.busyAction == ActionTypes.EndCall)
		{
			busyAction=ActionValues.EndCall;
		}
		else
		{
			busyAction=ActionValues.Route;
		}

		
		if (config.notReachableAction == ActionTypes.Continue)
		{
			notReachableAction=ActionValues.Continue;
		}
		else if (config.notReachableAction == ActionTypes.EndCall)
		{
			notReachableAction=ActionValues.EndCall;
		}
		else
		{
			notReachableAction=ActionValues.Route;
		}

		if (config.noAnswerAction == ActionTypes.Continue)
		{
			noAnswerAction=ActionValues.Continue;
		}
		else if (config.noAnswerAction == ActionTypes.EndCall)
		{
			noAnswerAction=ActionValues.EndCall;
		}
		else
		{
			noAnswerAction=ActionValues.Route;
		}

		if (config.calledNumberAction == ActionTypes.Continue)
		{
			calledNumberAction=ActionValues.Continue;
		}
		else if (config.calledNumberAction == ActionTypes.EndCall)
		{
			calledNumberAction=ActionValues.EndCall;
		}
		else
		{
			calledNumberAction=ActionValues.Route;
		}

	}
   
   /**
    * Builds a fresh Action for one event. If the routing address is not a valid URI, the exception
    * is caught and logged, and the Action is returned with charging set but no routing address and
    * no action to perform.
    */
   private Action getAction(int event)
   {
	    Action action=new Action();
	    try
	    {
			ChargingInformation charging=new ChargingInformation();
			// BigDecimal.valueOf goes through Double.toString and stripTrailingZeros then drops
			// zeros, so the default 10 becomes 10.0 and then 1E+1 (unscaled value 1, scale -1).
			charging.setAmount(BigDecimal.valueOf(cdConfig.amount).stripTrailingZeros());
			charging.setCode(cdConfig.code);
			charging.setCurrency(cdConfig.currency);
			charging.setDescription(cdConfig.description);
			action.setCharging(charging);
			action.setRoutingAddress(new URI(cdConfig.routingAddress));
			if(cdConfig.mode==Mode.Configured)
			{
				// An event code outside the four cases leaves the action to perform null; the
				// handlers pass only the four codes.
				switch(event)
				{
					case BUSY:
						action.setActionToPerform(busyAction);
						break;
					case NOTREACHABLE:
						action.setActionToPerform(notReachableAction);
						break;
					case NOANSWER:
						action.setActionToPerform(noAnswerAction);
						break;
					case CALLEDNUMBER:
						action.setActionToPerform(calledNumberAction);
						break;
				}
			}
			else
			{
				// Draws a value from 0 to the weight sum minus one and splits that range into
				// bands in the order continue, end call, route. With route 1, continue 1 and end
				// call 2 the sum is 4: 0 gives Continue, 1 or 2 gives EndCall, and 3 gives Route.
				// A sum of 0 or less makes nextInt throw, which the catch below logs, leaving no
				// action to perform.
				int randomValue=rand.nextInt(cdConfig.continueActionProbability+cdConfig.endCallActionProbability+cdConfig.routeActionProbability);
				if(randomValue<cdConfig.continueActionProbability)
	        	{
	        		action.setActionToPerform(ActionValues.Continue);
	        	}
	        	else if(randomValue<cdConfig.continueActionProbability+cdConfig.endCallActionProbability)
	        	{
	        		action.setActionToPerform(ActionValues.EndCall);
	        	}
	        	else
	        	{
	        		action.setActionToPerform(ActionValues.Route);
	        	}
			}
		}
		catch (Exception e)
		{
			__.error(this, "Failed to create Action", e);
		}
		// Runs after the catch as well, so a failed build logs a null action.
		__.debugClass(this,"Performing action "+action.getActionToPerform());
		return action;
   }
   
   /**
    * These handlers implement the CallDirection interface of this package.
    */
   public HandleBusyResponse handleBusy(HandleBusy handleBusy) throws RemoteException,ServiceException,PolicyException
   {
	   // Each handler logs the calling party, its name and the called party, then wraps the Action
	   // for its own event code in the matching response type.
	   __.debugClass(this, "handleBusy received for: " + handleBusy.getCallingParty() 
               + " named " + handleBusy.getCallingPartyName() 
               + " calling " + handleBusy.getCalledParty());
	   HandleBusyResponse hbResponse=new HandleBusyResponse();
	   hbResponse.setResult(getAction(BUSY));
	   return hbResponse;
   }

   public HandleNotReachableResponse handleNotReachable(HandleNotReachable handleNotReachable) throws RemoteException,ServiceException,PolicyException 
   {
	   __.debugClass(this, "handleNotReachable received for: " + handleNotReachable.getCallingParty() 
               			+ " named " + handleNotReachable.getCallingPartyName() 
               			+ " calling " + handleNotReachable.getCalledParty());
	   HandleNotReachableResponse hnrResponse=new HandleNotReachableResponse();
	   hnrResponse.setResult(getAction(NOTREACHABLE));
	   return hnrResponse;
	}
	
	public HandleNoAnswerResponse handleNoAnswer(HandleNoAnswer handleNoAnswer) throws RemoteException,ServiceException,PolicyException 
	{
		__.debugClass(this, "handleNoAnswer received for: " + handleNoAnswer.getCallingParty() 
 		   + " named " + handleNoAnswer.getCallingPartyName() 
 		   + " calling " + handleNoAnswer.getCalledParty());
		HandleNoAnswerResponse hnaResponse=new HandleNoAnswerResponse();
		hnaResponse.setResult(getAction(NOANSWER));
		return hnaResponse;
	}
	
	public HandleCalledNumberResponse handleCalledNumber(HandleCalledNumber handleCalledNumber) throws RemoteException,ServiceException,PolicyException 
	{
		__.debugClass(this, "handleCalledNumber received for: " + handleCalledNumber.getCallingParty() 
	 		   + " named " + handleCalledNumber.getCallingPartyName() 
	 		   + " calling " + handleCalledNumber.getCalledParty());
	    HandleCalledNumberResponse hcnResponse=new HandleCalledNumberResponse();
	    hcnResponse.setResult(getAction(CALLEDNUMBER));
	    return hcnResponse;
	}
}
