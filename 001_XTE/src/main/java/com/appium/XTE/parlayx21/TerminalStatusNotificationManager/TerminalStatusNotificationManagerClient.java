/*
 * Drives a terminal status notification test. An initiator registered at construction posts a job
 * that either sends one start request built from the configuration or ends every request started
 * so far. The service then calls statusNotification, statusError and statusEnd, which rewrite
 * per-row text in notifications, an array parallel to groupConfig, and the XEE reads that text
 * back through getUpdate. The shared state is the port, the set of open correlators and
 * lastRequest, and only callbacks carrying lastRequest change the rows.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEWSInitiator;
import com.appium.XTE.SessionInitiators.AbstractSessionInitiator;
import com.appium.XTE.SessionInitiators.SessionInitiatorMain;
import com.appium.XTE.TriggerInfo;
import com.appium.core.ws.WebService;
import com.appium.core.xee.XEE;
import com.appium.core.xee.XRunner;
import com.appium.core.xee.XSessions;

import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.HashSet;

/**
 * <p> Client side of the <b>
 * Terminal Status Notification</b> service.
 * </p>
 */
@WebService(wsdl = "parlayx_terminal_status_notification_service_2_1.wsdl")
public class TerminalStatusNotificationManagerClient
implements XTEWSInitiator
{
	/**
	 * Method called by the XEE to get the update for index "row". must be "public String getXXXXX(int row)"
	 */
  public String getUpdate(int row)
  {
    // notifications stays null until reconfigure or a start allocates it, and the
    // NullPointerException catch turns that case into a fixed message. A row with no callback yet
    // is null and gets its own message.
    try
    {
      if (notifications[row] == null)
      {
        return "no notifications received";
      }
      return notifications[row];
    }
    catch (NullPointerException e)
    {
      return "notification request not started";
    }
  }
  
  /**
   * The names must equal the Status constants, because the start job converts each one with
   * Status.fromValue(criteria.toString()). A mismatch makes the lookup throw and leaves that row's
   * criterion null.
   */
  public static enum Criteria
  {
    Reachable,
    Unreachable, 
    Busy
  }
  
  /**
   * One row of the GroupOfTerminals table. Its index is also its index in notifications, notCount
   * and the start request's arrays.
   */
  public static class GroupConfig
  {
    /**
     * statusNotification compares this to callback addresses as exact text, and statusError
     * compares it as a parsed URI.
     */
    public String terminalAddress = "uri:terminal";
    
    public Criteria criteria = Criteria.Reachable;
    
    /**
     * Holds no value; the annotation ties this column to getUpdate, which supplies the row's text.
     */
    @XEE.Info(method="getUpdate")
    public Void nbrOfNotifications;
  }
  
  public static class TerminalStatusNotificationConfig
  {
    public String hostName = "localhost";
    
    public int portNumber = 9099;
    
    public String context = "/terminalstatus";
    
    public String userName;
    
    @XEE.Password
    public String password;
    
    /**
     * When true, each initiated session ends every open request instead of starting a new one.
     */
    public boolean endAllOngoingNotifications = false;
    
    public boolean checkImmediate = false;
    
    /**
     * This exact placeholder, or an empty string, means no endpoint is set, and the start job then
     * uses the local host name as the callback endpoint.
     */
    public String answerBackEndPoint = "<by default this application terminates the answer>";
    
    public String answerBackInterfaceName = "/interface";
    
    /**
     * Sent as the frequency TimeMetric in Millisecond units.
     */
    public int minTimeBetweenNotifications_ms = 5000;
    
    /**
     * Only when true is a duration sent; otherwise duration_ms is ignored.
     */
    @XEE.StructureChanging
    public boolean setDurationOfNotificationRequest;
    
    @XEE.OnlyApplicableIf(field="setDurationOfNotificationRequest",value="true")
    public int duration_ms;
    
    
    /**
     * Only when true is amount sent as count.
     */
    @XEE.StructureChanging
    public boolean setMaxNumberOfNotifications;
    
    @XEE.OnlyApplicableIf(field="setMaxNumberOfNotifications",value="true")
    public int amount;
    
    @XEE.XTable("GroupOfTerminals")
    public GroupConfig[] groupConfig;
  }
  private XRunner xRunner;
  private TerminalStatusNotificationConfig notificationConfig;
 
  private XSessions.SessionIDHandler sessionIDHandler;
  /**
   * Built by reconfigure or lazily by the initiator, and null after a failed creation.
   */
  private TerminalStatusNotificationManager notificationPort;
  /**
   * Correlators of starts that were sent and not yet ended, including starts whose call failed.
   */
  private HashSet<String> currentRequests;

  /**
   * Correlator of the most recent start. Callbacks with any other correlator leave the rows
   * unchanged.
   */
  private String lastRequest;
  
  /**
   * One display string per group row. Each reconfigure and each start replaces the array, which
   * drops earlier results.
   */
  private String[] notifications;
  
  private int[] notCount;
  
  /**
   * Builds neither the port nor the row arrays; reconfigure does that. The initiator is registered
   * here, so it can fire before reconfigure runs.
   */
  public TerminalStatusNotificationManagerClient(
      XSessions.SessionIDHandler sessionIDHandler,
      TerminalStatusNotificationConfig notificationConfig,
      XRunner xrunner)
  {
    this.notificationConfig = notificationConfig;
    this.xRunner = xrunner;
    this.sessionIDHandler = sessionIDHandler;
    this.currentRequests = new HashSet<String>();
    this.lastRequest = null;
    
    uploadSessionInitiators(); 
  }
  
  
  /**
   * Updates every row whose terminalAddress text equals the callback address, so two rows with the
   * same address are both updated. Callbacks for older correlators are acknowledged but ignored.
   */
  public StatusNotificationResponse statusNotification(StatusNotification statusNotification) 
  {
	  String requested = statusNotification.getAddress().toString();
	  String correlator = statusNotification.getCorrelator();
	      
	  if(correlator.equals(lastRequest)) 
	  {
		  __.debugClass(this, "new notification received: "+ statusNotification.getAddress().toString());
		  // notCount is pre-incremented, so the first notification for a row reads "#1".
		  for (int i = 0; i < notificationConfig.groupConfig.length; i++) 
		  {
			  // check if the terminal that we get the notification from is one that we ordered notifications from
			  if(notificationConfig.groupConfig[i].terminalAddress.equals(requested)) 
			  {
				  //if it is, add info to notifications
				  notifications[i] = "new notification #" + (++notCount[i]) + " , status changed to: " + statusNotification.getCurrentStatus().getValue();
			  }
		  }
	  }
	  
	  return new StatusNotificationResponse();
  }
  
  /**
   * Uses the same correlator filter as statusNotification, but compares addresses as URIs. The row
   * shows the reason's text, and its count is left unchanged.
   */
  public com.appium.XTE.parlayx21.TerminalStatusNotification.StatusErrorResponse statusError(StatusError statusError) 
  {
	  String correlator = statusError.getCorrelator();
	  URI requested = statusError.getAddress();
	  
	  if(correlator.equals(lastRequest)) 
	  {
		  for (int i = 0; i < notificationConfig.groupConfig.length; i++) 
		  {
			  URI temp;
			  // reconfigure has already logged bad addresses, so a parse failure here just skips
			  // the row.
			  try 
			  {
				  temp = new URI(notificationConfig.groupConfig[i].terminalAddress);
			  }
			  catch (URISyntaxException e)
			  {
				  temp = null;
			  }
			  if(temp != null && temp.equals(requested)) 
			  {
				  //add info to notifications
				  notifications[i] = "Error, reason: " + statusError.getReason().getText();
			  }
		  }
	  }
	  
	  return new com.appium.XTE.parlayx21.TerminalStatusNotification.StatusErrorResponse();
  }
  
  /**
   * For the latest request, every row is overwritten with its final count. The correlator is
   * removed from currentRequests in every case, so ending all requests will not try it again.
   */
  public StatusEndResponse statusEnd(StatusEnd statusend) 
  {
	  String ended = statusend.getCorrelator();
	  
	  if(ended.equals(lastRequest)) 
	  {
		  for (int i = 0; i < notifications.length; i++) 
		  {
			  notifications[i] = "Request ended, totaly " + notCount[i] + " notifications recieved";
		  }
	  }
	  
	  currentRequests.remove(ended);
	  
	  return new StatusEndResponse();
  }
  

  /**
   * Validation here only logs. Bad addresses stay in the config, and a failed port creation clears
   * notificationPort.
   */
  public void reconfigure(TerminalStatusNotificationConfig notificationConfig)
  {
    this.notificationConfig = notificationConfig;
    
    // Rows are sized before the port is attempted, so getUpdate works even when port creation
    // fails.
    this.notifications = new String[notificationConfig.groupConfig.length];
    this.notCount = new int[notifications.length];
    
    // initate the port
    try
    {
      URL url = new URL("http://" + notificationConfig.hostName + ":" + notificationConfig.portNumber + notificationConfig.context);
      __.debugClass(this, url.toString());
      __.debugClass(this, notificationConfig.hostName + notificationConfig.portNumber + notificationConfig.context);
      // Any failure, including a malformed URL, leaves the port null, and the initiator then
      // retries creation.
      this.notificationPort = TerminalStatusNotificationManagerFactory.createPort(url, notificationConfig.userName, notificationConfig.password);
    }
    catch (Exception ex)
    {
      __.error(this, "Failed to create TerminalStatus port: " + ex.getClass().getName(), ex);
      this.notificationPort = null;
    }
    
    //validate the terminal addresses of the groups
    for (int i = 0; i < notificationConfig.groupConfig.length; i++)
    {
      try
      {
        // The parsed URI is discarded; the start job parses the address again.
        new URI(notificationConfig.groupConfig[i].terminalAddress);
      }
      catch (Exception e)
      {
        __.error(this, "Unable to set Terminal uri from config: "
            + notificationConfig.groupConfig[i].terminalAddress, e);
      }
    }
    
    
    if(notificationConfig.answerBackEndPoint == null) //little extra security
    {
    	this.notificationConfig.answerBackEndPoint = "";
    }
    // Runs for any value except the placeholder, including the empty string set just above for
    // null.
    if (!notificationConfig.answerBackEndPoint.equals("<by default this application terminates the answer>") || notificationConfig.answerBackEndPoint.equals(""))
    {
      try
      {
        new URI(notificationConfig.answerBackEndPoint);
      }
      catch (Exception e)
      {
        __.error(this, "Unable to set answerBackEndPoint uri from config: "
            + notificationConfig.answerBackEndPoint, e);
      }
    }
  }
  
  private void uploadSessionInitiators()
  {
    // The initiator is an inner instance, so the sessions it starts use this client's config and
    // state.
    SessionInitiatorMain.getInstance().addSessionInitiators(new AbstractSessionInitiator[]{new TerminalStatusInitiator()});
  }
  
  public class TerminalStatusInitiator
  extends AbstractSessionInitiator
  {

    public String getName()
    {
      return "Terminal Status Notification Initiator";
    }

    public String getDescription()
    {
      return "This initiator generates Terminal Status Notification calls";
    }

    public XNodeConfigObject getConfigObject(){return null;}

    /**
     * @inheritDoc
     */
    public void setTriggerInfo(TriggerInfo triggerInfo)
    {
      this.triggerInfo = triggerInfo;
    }

    /**
     * Method called to initiate call and its corresponding sessions
     */
    public void initiateSession()
    {
      // Retries creation when reconfigure failed or never ran. If this also fails, the port stays
      // null and the call inside the posted job throws; the job catches and logs that exception.
      if (TerminalStatusNotificationManagerClient.this.notificationPort == null) {
        try
        {
          URL url = new URL("http://" + notificationConfig.hostName + ":" + notificationConfig.portNumber + notificationConfig.context);
          notificationPort = TerminalStatusNotificationManagerFactory.createPort(url, notificationConfig.userName, notificationConfig.password);
        }
        catch(Exception ex)
        {
          __.error(this, "Failed to create terminal status notification port: "
          + ex.getClass().getName(), ex);
        }
      }
      // The flag picks which job to post; the web-service call itself runs in the job's exec.
      if(!notificationConfig.endAllOngoingNotifications) 
      {
    	  xRunner.newZone().post(new StartNotificationMethodObject(), 0L);
      }
      else 
      {
    	  xRunner.newZone().post(new EndAllNotificationsMethodObject(), 0L);
      }
    }
  }
  
  /**
   * Builds and sends one start request. The correlator is stored and the rows are reset before the
   * port is called, so a failed call still leaves the correlator open for ending.
   */
  private class StartNotificationMethodObject
  extends XRunner.MethodObject
  {

    @Override
    public void exec()
    {
      StartNotificationResponse response = null;
      StartNotification startNotification = new StartNotification();
      SimpleReference reference = new SimpleReference();
      try
      {
        TimeMetric frequency = new TimeMetric();
        frequency.setMetric(new TimeMetrics("Millisecond"));
        // For example, 5000 in config gives 5000 units of Millisecond.
        frequency.setUnits(notificationConfig.minTimeBetweenNotifications_ms);
        __.debugClass(this, "frekvens: " + notificationConfig.minTimeBetweenNotifications_ms);
        // A configured endpoint that fails to parse is logged, and the request goes out with no
        // endpoint rather than falling back to the local host.
        if (!notificationConfig.answerBackEndPoint.equals("<by default this application terminates the answer>") 
        		&& !notificationConfig.answerBackEndPoint.equals("")) {
			try 
			{
				URI temp = new URI(notificationConfig.answerBackEndPoint);
				reference.setEndpoint(temp);
			} 
			catch (Exception e) 
			{
				__.error(this, "Unable to set answerBackEndPoint uri from config: "
			            + notificationConfig.answerBackEndPoint, e);
			          
			}
        } 
        else 
        {
        	// fall back to the local host name as answer endpoint
        	String address = InetAddress.getLocalHost().getHostName();
			// If getLocalHost above throws, the outer catch stops before any correlator exists. If
			// the host name does not parse as a URI, the endpoint stays unset.
			try 
			{
				reference.setEndpoint(new URI(address));
			} 
			catch (Exception e) 
			{
				__.debugClass(this, "Localhost didn't result in a valid URI");
			}
        }
        __.debugClass(this, "interface: " + notificationConfig.answerBackInterfaceName);
        reference.setInterfaceName(notificationConfig.answerBackInterfaceName);
        
        // reference, currentRequests and lastRequest all receive this same fresh value.
        String sessionId = sessionIDHandler.generateGlobalEncryptedSessionID();
        __.debugClass(this, "new request with ID: " + sessionId);
        currentRequests.add(sessionId);
        lastRequest  = sessionId;
        
        __.debugClass(this, "group lenght: " + notificationConfig.groupConfig.length);
        notifications = new String[notificationConfig.groupConfig.length];
        notCount = new int[notifications.length];
        
        reference.setCorrelator(sessionId);
        URI[] temp = new URI[notificationConfig.groupConfig.length];
        Status[] criteria = new Status[temp.length];
        
        // A row whose address fails to parse goes out with both entries null. If only the
        // criterion lookup fails, the address is kept.
        for (int i = 0; i < temp.length; i++)
        {
        	try
        	{
        		temp[i] = new URI(notificationConfig.groupConfig[i].terminalAddress);
        		criteria[i] = Status.fromValue(notificationConfig.groupConfig[i].criteria.toString());
        	}
        	catch (Exception e)
        	{
        		__.error(this, "Unable to set Terminal uri from config: "
        				+ notificationConfig.groupConfig[i].terminalAddress, e);
        	}
        }
        startNotification.setAddresses(temp);
        startNotification.setCriteria(criteria);
        startNotification.setCheckImmediate(notificationConfig.checkImmediate);
        startNotification.setReference(reference);
        
        startNotification.setFrequency(frequency);

        if(notificationConfig.setDurationOfNotificationRequest) 
        {
        	TimeMetric duration  = new TimeMetric();
        	duration .setMetric(new TimeMetrics("Millisecond"));
        	duration .setUnits(notificationConfig.duration_ms);
        	startNotification.setDuration(duration);
        }
        if(notificationConfig.setMaxNumberOfNotifications) 
        {
        	startNotification.setCount(notificationConfig.amount);
        }
        

        response = notificationPort.startNotification(startNotification);
      }
      catch (RemoteException e)
      {
      	// Only a RemoteException is shown in the rows, with the same text in every row; other
      	// failures are only logged.
      	for(int y = 0; y < notifications.length; y++) 
      	{
      		notifications[y] = "Remote exception - see loggs";
      	}
      }
      catch (Exception ex)
      {
        __.error(this, "startNotification threw exception: "
            + ex.getClass().getName(), ex);
      }

      if (response != null)
      {
        __.debugClass(this
                  , "startNotification successfull with correlation number: "
                  + startNotification.getReference().getCorrelator());
      }
      
    }
   
  }
  
  /**
   * Ends each open request, iterating over a copy so that statusEnd removing entries cannot
   * disturb the loop. A failed end is logged and the loop continues. Afterwards the set and
   * lastRequest are cleared even if some ends failed, so later callbacks no longer update rows.
   */
  private class EndAllNotificationsMethodObject
  extends XRunner.MethodObject
  {
    @Override
    public void exec()
    {
      Object[] array = currentRequests.toArray();
      for(int i = 0; i < array.length; i++) {
    	  EndNotificationResponse response = null;
		  EndNotification endNotification = new EndNotification();
		
		  endNotification.setCorrelator((String)array[i]);
		
		  try
		  {
		    response = notificationPort.endNotification(endNotification);
		  }
		  catch (Exception e)
		  {
		    __.error(this, "EndNotification threw exception: "
		        + e.getClass().getName(), e);
		  }
		
		  if (response != null)
		  {
		    __.debugClass(this, "EndNotification successfull with correlation number: "
		            + endNotification.getCorrelator());
		  }
	  }
	  currentRequests.clear();
	  lastRequest = null;
    }
   
  }
}
