package com.appium.XTE.parlayx101.location;

import com.appium.Basement.Synchronization.Asynchronizer;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEWSInitiator;
import com.appium.XTE.SessionInitiators.AbstractSessionInitiator;
import com.appium.XTE.SessionInitiators.SessionInitiatorMain;
import com.appium.XTE.TriggerInfo;
import com.appium.core.xee.XEE;

import java.net.URI;
import java.net.URL;

/**
 * Implementation of xte plugin support for parlayx_API version 1.0.1
 * <b>Web</b> <b>Service</b> <b>A</b> <b>Location</b> <b>Service</b> plug-in for XTE provides the possibility to generate traffic toward  Terminal location service interface.<br>
 * The service interface is described in parlayx_terminal_location_service.wsdl<br><br>
 * 
 * It uses the end user identity, the requester identity and the accuracy of the location to send requests.
 * The service supports one operation which is getLocation.<br>
 *
 */
public class Location implements XTEWSInitiator
{	
	
	/**
	 * Mobile terminal location Object.
	 * This object is using to send  getLocation requests.
	 */
	private MobileTerminalLocation mtl;
		
	private LocationConfig config;
	  
  /**
   * EndUserIdentifier of the user whose location is requested
   *
   */
	private EndUserIdentifier aEndUserIdentifier;
   
   /**
    * Identifies the requesting party; it is sent with every getLocation call.
    */
   private EndUserIdentifier requester;
   
   /**
    * Stays High unless reconfigure replaces it.
    */
   private LocationAccuracy accuracy;
   
   /**
    * Constructor
    */
   public Location(LocationConfig config)	 {
	   // mtl stays null until reconfigure succeeds, so any request sent before then fails inside
	   // exec and is only logged.
	   this.config=config;
	   
	   // Both identifiers exist from the start but hold no URI until reconfigure sets them.
	   aEndUserIdentifier=new EndUserIdentifier();
	   requester=new EndUserIdentifier();
	   accuracy=LocationAccuracy.High;
	   // Every Location instance registers one more LocationInitiator with the shared
	   // SessionInitiatorMain.
	   uploadSessionInitiators();	   
   }
   
	  /**
	   * Service reconfigure method. Creates the port with the requested parameters
	   * and sets the end user identifiers and accuracy.
	   * 
	   */
	   public void reconfigure(LocationConfig newConfig) 
	   {
		   // The config is replaced even if the steps below fail.
		   config = newConfig;
		   		   
			try 
			{
				mtl = MobileTerminalLocationFactory.createPort(new URL("http://"+ newConfig.webServiceHost 
												+":"+newConfig.webServicePort+"/"+newConfig.webServiceContext),
												newConfig.userName, newConfig.password); 										 
			} 
			catch (Exception e) 
			{
				__.error(this, "Unable to create MobileTerminalLocation using factory", e);
				mtl = null;
			}
			 
			// Both URIs share one try, so if the first is malformed the requester is left
			// unchanged as well.
			try 
            {
				URI uri = new URI(newConfig.endUserIdentifierURI);
				aEndUserIdentifier.setValue(uri);
				
				uri =new URI(newConfig.requesterEndUserIdentifierURI);
				requester.setValue(uri);
            }
            catch (Exception e) 
    		{
                __.error(this, "Unable to set end user identifier uri", e);
            }
			
			// Requires newConfig.accuracy to be non-null. The Accuracy names High, Medium and Low
			// match the LocationAccuracy strings.
			accuracy=new LocationAccuracy(newConfig.accuracy.toString());
						
	   }
	   
	/**
	 * Uploading session initiators
	 * Adds locationInitiator to sessionInitiator
	 */
	private void uploadSessionInitiators()
	   {
			// Registers the initiator so the framework can start sessions that send getLocation.
			SessionInitiatorMain.getInstance().addSessionInitiators(new AbstractSessionInitiator[]{new LocationInitiator()});
	   }
		
	/**
	 * Method object which sending getlocation request in asychron mode
	 * 
	 *
	 */
	public class GetLocationObject extends MethodObject
	  {
	       
	    /**
	     * Reads mtl, both identifiers and accuracy when it runs, not when it is posted, so a
	     * reconfigure in between changes the request.
	     */
	    public void exec()
	        {
			
			try
			{
			  // Any failure, including a null mtl or a remote fault, falls into the catch below
			  // and is only logged.
			  LocationInfo loc=mtl.getLocation(aEndUserIdentifier, requester, accuracy);
			  __.debugClass(this, "Date/Time: " + loc.getDateTime() + " " 
			                           + "Latitude: " + loc.getLatitude() + " "
			                           + "Longitude: " + loc.getLongitude() + " "
			                           + "Accuracy: " + loc.getAccuracy());	
			}
			catch(Exception e)
			{	
			  __.error(this, "Unable to send getLocation", e);
			}	
			
		}
	  }
		
	  /**
	 * Initiator session which is needed by XTE.
	 * It sends getLocation requests to the web service.
	 *
	 */
	public class LocationInitiator extends AbstractSessionInitiator
	{
	    private Asynchronizer asynchronizer;
		  
		  // All following public methods are needed by framework
	      public String getName()
	      {
		    return "Location";
	      }
		
		 
	      public String getDescription()
	      {
		    return "This initiator generates Location traffic";
	      }
		
	      public XNodeConfigObject getConfigObject()
	      {
		    // This initiator has no config object of its own; its settings come from
		    // LocationConfig.
		    return null;
	      }	
				
          public void setTriggerInfo(TriggerInfo triggerInfo)
            {
               // Stores into the triggerInfo field inherited from AbstractSessionInitiator.
               this.triggerInfo = triggerInfo;
            }
		
		  
		/**
		 * Initiator session must be implementedbyAbstractSession class.
		 * 
		 * An Asynchronizer is used for running GetLocationObject method. Since GetLocationObject()
		 * is a class which stands for a method,GetLocationObject() method is posted with 0 msec delay.
		 * 
		 */
		  public void initiateSession()
	      {
		    // Each session creates a new Asynchronizer rather than reusing one.
		    this.asynchronizer = new Asynchronizer();
			// One session sends exactly one getLocation request, posted with no delay.
			this.asynchronizer.post(new GetLocationObject(), 0L);
			 			
		  }
		 }  
		
	  /**
	 * Accuracy selection type
	 * Low
	 * Medium
	 * High 
	 * Type of is Enumrator 
	 */
	 enum Accuray
	  {
	      HIGH,
		  MEDIUM,
		  LOW
	  };
	  
	  
	  
	  /**
	 * LocationConfig class for location plugin objects
	 * 
	 * host,port,contect webservice address
	 * accuracy is Accuracy. It chooses location accuracy type
	 *
	 */
	public static class LocationConfig
	{
	  public String webServiceHost;
	  public int webServicePort;
	  public String webServiceContext;
	  public String userName;
	  @XEE.Password public String password;
	  public String endUserIdentifierURI;
	  public String requesterEndUserIdentifierURI;
	  /**
	   * Used by reconfigure through its toString, so the constant names must stay High, Medium and
	   * Low.
	   */
	  public Accuracy accuracy;
	  
	  public enum LA 
  	{ LOW("Low"), 
  		MEDIUM("Medium"),
  		HIGH("High");
  	  private final String accuracy;
  	  LA(String accuracy) { this.accuracy=accuracy; }
  	  /**
  	   * Returns the display string given to the constant, such as "Low".
  	   */
  	  public String  accuracy() {return accuracy;}
  	};
	}
	
	
	 /**
	* Mobile terminal location accuracy levels Enum for config file 
	* 
	* 
	*/ 
	public enum Accuracy 
	{
		High,
        
        Medium,
        
        Low
	}	
	
}
