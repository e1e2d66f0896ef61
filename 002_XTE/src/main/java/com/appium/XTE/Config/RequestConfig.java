/*
 * Edits one SIP request held by a monitor, identified by the index given to the constructor. The
 * tree has a REQUEST section with three parts: a display toggle plus a read-only view of the
 * current request, a list of header edits, and a list of SIP URI edits. configUpdated walks both
 * lists and applies each item whose Commit flag is set through the monitor, then clears that flag.
 * After that it refreshes the read-only view, which shows either the monitor's current request or
 * "Not displayed". The choice lists map stored ints back to the string arrays by position.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.Log.__;
import com.appium.XTE.Monitors.SIPMonitor;
import com.appium.XTE.SIPInitModule;

public class RequestConfig extends XNodeConfigObject {

	  /**
	   * This is the only child of the root, and it holds all three subsections.
	   */
	  private final static int REQUEST = 0;
	  private SIPMonitor monitor       = null;
	  /**
	   * This is the monitor's request slot. Each monitor call passes it, and the constructor
	   * always overwrites the -1.
	   */
	  private int index                = -1;
	  
	  public RequestConfig(SIPMonitor monitor, int index)
	  {
	    this.monitor = monitor;
	    this.index = index;
	  }
	  
	  protected void refreshReadOnlyInfo(XNode rootXNode)
	  {
	    // Before the monitors exist, there is no request to show, so the view is left untouched.
	    if (SIPInitModule.monitorsInitialized)
	    {
	      if (rootXNode.children[REQUEST].children[REQUEST_CONFIGURATION].properties[REQUEST_DISPLAY_CURRENT_REQUEST].value.aBoolean())
	        XNodeUtils.appendInfo(rootXNode.children[REQUEST].children[REQUEST_CONFIGURATION].properties[REQUEST_CURRENT_REQUEST], 
	                              monitor.getCurrentRequestString(index));
	      else
	    	XNodeUtils.appendInfo(rootXNode.children[REQUEST].children[REQUEST_CONFIGURATION].properties[REQUEST_CURRENT_REQUEST],
	                              "Not displayed");
	    }
	  }
	  
	  protected String getId()
	  {
	    return "Request Config";
	  }

	  protected String getDescription()
	  {
	    return "";
	  }

	  protected XNode getRootTemplate()
	  {
	    XNode template = newSectionsXNode(new String[]{"REQUEST"});
	    template.description = "REQUEST ";
	    template.childTemplates[REQUEST] = getRequestTemplate();
	    return template;
	  }
	  
	  @Override
	  protected boolean configUpdated(XNode rootXNode)
	  {
	    // If monitors are not initialized, nothing is applied and true is returned. Commit flags
	    // stay set, so those items are applied by a later call.
	    if (SIPInitModule.monitorsInitialized)
	    {	    	 
	        // An empty list gives a length of zero and skips the loop.
	        int length = rootXNode.children[REQUEST].children[REQUEST_MESSAGE_CONFIGURATION].children.length;
	        XNode tmpNode = null;
	        
	        for (int i = 0; i < length; i++)
	        {
	          tmpNode = rootXNode.children[REQUEST].children[REQUEST_MESSAGE_CONFIGURATION].children[i];
	          String value = tmpNode.properties[REQUEST_HEADER_VALUE].value.aString();
	          boolean commit = tmpNode.properties[REQUEST_COMMIT].value.aBoolean();
	  
	          if (commit)
	          {
	            // The stored ints index the arrays in the same order as the choices. For example,
	            // operation 1 with header 3 calls addRequestHeaderString(index, "ContactHeader",
	            // value).
	            String operation = messageOperations[tmpNode.properties[REQUEST_HEADER_OPERATION].value.anInt()];
	            String header = messageConfiguration[tmpNode.properties[REQUEST_HEADER].value.anInt()];
	            
	            try
                {
	              // The three strings match messageOperations, so every valid operation index
	              // reaches one branch.
	              if (operation.equals("set"))
	                monitor.setRequestHeaderString(index, header, value);
	              else if (operation.equals("add"))
	                monitor.addRequestHeaderString(index, header, value);
	              else if (operation.equals("remove"))
	                monitor.removeRequestHeaderString(index, header, value);
                }
                catch (Exception ex)
                {
                  // The first failure stops the whole update. Later items are not applied, and
                  // this item keeps its Commit flag set.
                  __.error(this, "failed to set, add or remove HeaderString", ex);
                  setStatusDescription("incorrect header string value");
                  return false;
                } 
	            // Clearing Commit after a successful apply stops the same edit from running again
	            // on the next update.
	            tmpNode.properties[REQUEST_COMMIT].value.aBoolean(false);
	          }
	        }
	    
	        // The SIP URI list is handled the same way: only committed items are applied, and each
	        // is cleared once applied.
	        length = rootXNode.children[REQUEST].children[REQUEST_MESSAGE_SIP_URIS_CONFIGURATION].children.length;
	        for (int i = 0; i < length; i++)
	        {
	          tmpNode = rootXNode.children[REQUEST].children[REQUEST_MESSAGE_SIP_URIS_CONFIGURATION].children[i];
	          String user = tmpNode.properties[SIP_URI_USER].value.aString();
	          boolean commit = tmpNode.properties[SIP_URI_COMMIT].value.aBoolean();
	             
	          if (commit)
	          {
	            // sipURIs has one entry, so index 0, "RequestURI", is the only valid header here.
	            String header = sipURIs[tmpNode.properties[SIP_URI_METHOD].value.anInt()];
	            String operation = messageOperations[tmpNode.properties[SIP_URI_OPERATION].value.anInt()];
	            String host = tmpNode.properties[SIP_URI_HOST].value.aString();
	            String transport = transports[tmpNode.properties[SIP_URI_TRANSPORT].value.anInt()];
	            int port = tmpNode.properties[SIP_URI_PORT].value.anInt();
	            boolean secure = tmpNode.properties[SIP_URI_SECURE].value.aBoolean();
	            
	            // A request has exactly one Request-URI: it can be set, not added or removed.
	            if (!operation.equals("set"))
	            {
	              // For example, choosing "add" produces the status "a RequestURI can only be set,
	              // not add", and the item stays committed.
	              setStatusDescription("a " + header + " can only be set, not " + operation);
	              return false;
	            }
	            try
                {
                  // Port and secure are passed as entered. The template defaults are 5060 and
                  // false.
                  monitor.setRequestSIPURI(index, header, user, host, transport, port, secure);
                }
                catch (Exception ex)
                {
                  __.error(this, "failed to set Header", ex);
                  setStatusDescription("incorrect header string value");
                  return false;
                }
	            tmpNode.properties[SIP_URI_COMMIT].value.aBoolean(false);
	          }
	        }
	        // The view is refreshed after all edits so it shows the request as changed.
	        refreshReadOnlyInfo(rootXNode);
	    }
	    return true;
	  }

	  ///
	  /// Message Configuration
	  ///
	  
	  private String[] messageConfiguration = {
	    "RequestURI",
	    "FromHeader",
	    "ToHeader",
	    "ContactHeader",
	    "EventHeader",
	    "ReferToHeader",
	    "SupportedHeader",
	    "Content",
	    "StandardContentHeader",
	    "EventHeader",
	    "ExpiresHeader",
	    "AcceptHeader",
	    "AcceptEncodingHeader",
	    "AcceptLanguageHeader",
	    "AlertInfoHeader",
	    "AllowHeader",
	    "AuthorizationHeader",
        "CallInfoHeader",
        "ContentEncodingHeader",
        "ContentLanguageHeader",
        "DateHeader",
        "ErrorInfoHeader",
        "InReplyToHeader",
        "MimeVersionHeader",
        "OrganizationHeader",
        "PriorityHeader",
        "ProxyAuthorizationHeader",
        "ProxyRequireHeader",
        "RecordRouteHeader",
        "ReplyToHeader",
        "RequireHeader",
        "ReferToHeader",
        "RouteHeader",
        "ServerHeader",
        "SubjectHeader",
        "TimeStampHeader",
        "UserAgentHeader",
        "ViaHeaderTransport",
        "SubscriptionStateHeader",
        "AllowEventHeader"
	  };

	  /**
	   * Each choice's value is its position as text. Reordering messageConfiguration therefore
	   * changes which header already stored values select.
	   */
	  public XChoice[] messageChoices()
	  {
	    XChoice[] result = new XChoice[messageConfiguration.length];
	    for (int i = 0; i < messageConfiguration.length; i++)
	      result[i] = new XChoice(messageConfiguration[i], String.valueOf(i));
	    return result;
	  }
	  
	  private String[] messageOperations = {
		  "set",
		  "add",
		  "remove"
		  };

	/**
	 * This has the same position-as-value scheme as messageChoices. Index 0, "set", is the
	 * template default.
	 */
	public XChoice[] messageOperationChoices()
	{
		XChoice[] result = new XChoice[messageOperations.length];
		for (int i = 0; i < messageOperations.length; i++)
			result[i] = new XChoice(messageOperations[i], String.valueOf(i));
		return result;
	}
	  
	/**
	 * Index 0, "tcp", is the default selected in the SIP URI template.
	 */
	private String[] transports = {
	"tcp",
	"udp"
};

public XChoice[] transportChoices()
	{
		XChoice[] result = new XChoice[transports.length];
		for (int i = 0; i < transports.length; i++)
			result[i] = new XChoice(transports[i], String.valueOf(i));
		return result;
	}

	private String[] sipURIs = {
		  "RequestURI"
		  };

	public XChoice[] sipURIChoices()
	{
		XChoice[] result = new XChoice[sipURIs.length];
		for (int i = 0; i < sipURIs.length; i++)
			result[i] = new XChoice(sipURIs[i], String.valueOf(i));
		return result;
	}

	/**
	 * The first two constants are property slots of the configuration node. REQUEST_HEADER through
	 * REQUEST_COMMIT are slots of each header list item. The _SIZE values are the slot counts
	 * passed to newXNode.
	 */
	private final static int REQUEST_DISPLAY_CURRENT_REQUEST = 0;
	private final static int REQUEST_CURRENT_REQUEST = 1;
	private final static int REQUEST_TEMPLATE_SIZE = 2;
	private final static int REQUEST_HEADER = 0;
	private final static int REQUEST_HEADER_OPERATION = 1;
	private final static int REQUEST_HEADER_VALUE = 2;
	private final static int REQUEST_COMMIT = 3;
	private final static int REQUEST_MESSAGE_CONFIGURATION_SIZE = 4;
	
	/**
	 * These are property slots of each SIP URI list item. SIP_URI_TEMPLATE_SIZE must equal the
	 * count of slots.
	 */
	private final static int SIP_URI_METHOD    = 0;
    private final static int SIP_URI_OPERATION = 1;
    private final static int SIP_URI_USER    = 2;
    private final static int SIP_URI_HOST    = 3;
    private final static int SIP_URI_TRANSPORT  = 4;
    private final static int SIP_URI_PORT = 5;
    private final static int SIP_URI_SECURE = 6;
    private final static int SIP_URI_COMMIT = 7;
    private final static int SIP_URI_TEMPLATE_SIZE  = 8;

	// the real request configuration
	  private final static int REQUEST_CONFIGURATION = 0;
	  /**
	   * These values index the section names in getRequestTemplate, so they must follow that
	   * order.
	   */
	  private final static int REQUEST_MESSAGE_CONFIGURATION = 1;
	  private final static int REQUEST_MESSAGE_SIP_URIS_CONFIGURATION = 2;
	  
	  protected XNode getRequestTemplate()
	  {
	    XNode rootTemplate = newSectionsXNode(new String[]{"REQUEST Configuration", 
	                                                       "REQUEST Message Configuration",
	                                                       "REQUEST Message SIPURIs Configuration"});
	    rootTemplate.description = "";
	    rootTemplate.childTemplates[REQUEST_CONFIGURATION] = getRequestConfigurationTemplate();
	    rootTemplate.childTemplates[REQUEST_MESSAGE_CONFIGURATION] = getRequestMessageConfigurationTemplate();
	    rootTemplate.childTemplates[REQUEST_MESSAGE_SIP_URIS_CONFIGURATION] = getSIPURIConfigurationTemplate();
	    return rootTemplate;
	  }

	  
	  protected XNode getRequestConfigurationTemplate()
	  {
	    // The display flag defaults to true, so refreshReadOnlyInfo shows the current request
	    // unless a user turns it off.
	    XNode template = newXNode(REQUEST_TEMPLATE_SIZE);
	    
	    XProperty prop;

	    prop = XNodeUtils.newXProperty("REQUEST - Display current request",
	    		                              "Display the REQUEST request", true);
	    prop.value.aBoolean(true);
	    template.properties[REQUEST_DISPLAY_CURRENT_REQUEST] = prop;
	    
	    prop = XNodeUtils.newXProperty("REQUEST - Current request",
	                                             "The current request...", true);
	    // This info list is the target that refreshReadOnlyInfo appends to.
	    prop.value.info(XNodeUtils.newXInfoStringList());
	    template.properties[REQUEST_CURRENT_REQUEST] = prop;

	    return template;
	  }
	  
	  protected XNode getRequestMessageConfigurationTemplate()
	  {
	    // This is the template for one header edit. Each entry defaults to header 0, operation
	    // "set", an empty value and an unset Commit.
	    XNode listItem = newXNode(REQUEST_MESSAGE_CONFIGURATION_SIZE);
	    listItem.properties[REQUEST_HEADER].name = "Header";
	    listItem.properties[REQUEST_HEADER].choices = messageChoices();
	    listItem.properties[REQUEST_HEADER].value.anInt(0);
	    listItem.properties[REQUEST_HEADER].description = "The Header";
	    listItem.properties[REQUEST_HEADER].viewLength = 30;
	    
	    listItem.properties[REQUEST_HEADER_OPERATION].name = "Operation";
	    listItem.properties[REQUEST_HEADER_OPERATION].choices = messageOperationChoices();
	    listItem.properties[REQUEST_HEADER_OPERATION].value.anInt(0);
	    listItem.properties[REQUEST_HEADER_OPERATION].description = "The operation to be used, i.e. add/set/remove";
	    listItem.properties[REQUEST_HEADER_OPERATION].viewLength = 30;
	    
	    listItem.properties[REQUEST_HEADER_VALUE].name = "Header value";
	    listItem.properties[REQUEST_HEADER_VALUE].value.aString("");
	    listItem.properties[REQUEST_HEADER_VALUE].description = "The header value";
	    listItem.properties[REQUEST_HEADER_VALUE].viewLength = 30;
	    
	    listItem.properties[REQUEST_COMMIT].name = "Commit";
	    listItem.properties[REQUEST_COMMIT].value.aBoolean(false);
	    listItem.properties[REQUEST_COMMIT].description = "Commit this value or not";
	  
	    // Every child of the returned list node follows listItem, which is set as
	    // childTemplates[0].
	    XNode list = newXNodeWithOneChildType(0,"");
	    list.childTemplates[0] = listItem;
	    
	    return list;
	  }

	  protected XNode getSIPURIConfigurationTemplate()
	  {
	    // This is the template for one SIP URI edit. It has the same Commit pattern as the header
	    // items, plus user, host, transport, port and secure fields.
	    XNode listItem = newXNode(SIP_URI_TEMPLATE_SIZE);
	    listItem.properties[SIP_URI_METHOD].name = "Header";
	    listItem.properties[SIP_URI_METHOD].choices = sipURIChoices();
	    listItem.properties[SIP_URI_METHOD].value.anInt(0);
	    listItem.properties[SIP_URI_METHOD].description = "The Header";
	    listItem.properties[SIP_URI_METHOD].viewLength = 30;
	    
	    listItem.properties[SIP_URI_OPERATION].name = "Operation";
	    listItem.properties[SIP_URI_OPERATION].choices = messageOperationChoices();
	    listItem.properties[SIP_URI_OPERATION].value.anInt(0);
	    listItem.properties[SIP_URI_OPERATION].description = "The operation to be used, i.e. add/set/remove";
	    listItem.properties[SIP_URI_OPERATION].viewLength = 30;
	    
	    listItem.properties[SIP_URI_USER].name = "User";
	    listItem.properties[SIP_URI_USER].value.aString("");
	    listItem.properties[SIP_URI_USER].description = "The User value";
	    listItem.properties[SIP_URI_USER].viewLength = 30;
	    
	    listItem.properties[SIP_URI_HOST].name = "Host";
	    listItem.properties[SIP_URI_HOST].value.aString("");
	    listItem.properties[SIP_URI_HOST].description = "The Host value";
	    listItem.properties[SIP_URI_HOST].viewLength = 30;
	    
	    listItem.properties[SIP_URI_TRANSPORT].name = "Transport";
	    listItem.properties[SIP_URI_TRANSPORT].choices = transportChoices();
	    listItem.properties[SIP_URI_TRANSPORT].value.anInt(0);
	    listItem.properties[SIP_URI_TRANSPORT].description = "The Transport value";
	    listItem.properties[SIP_URI_TRANSPORT].viewLength = 30;
	    
	    listItem.properties[SIP_URI_PORT].name = "Port";
	    // The default port is 5060, the standard SIP port.
	    listItem.properties[SIP_URI_PORT].value.anInt(5060);
	    listItem.properties[SIP_URI_PORT].description = "The Port value";
	    listItem.properties[SIP_URI_PORT].viewLength = 30;
	    
	    listItem.properties[SIP_URI_SECURE].name = "Secure";
	    listItem.properties[SIP_URI_SECURE].value.aBoolean(false);
	    listItem.properties[SIP_URI_SECURE].description = "Secure or not, i.e. SIPS or SIP";
	    listItem.properties[SIP_URI_SECURE].viewLength = 30;
	    
	    listItem.properties[SIP_URI_COMMIT].name = "Commit";
	    listItem.properties[SIP_URI_COMMIT].value.aBoolean(false);
	    listItem.properties[SIP_URI_COMMIT].description = "Commit this value or not";
	  
	    XNode list = newXNodeWithOneChildType(0,"");
	    list.childTemplates[0] = listItem;
	    
	    return list;
	  }
}
