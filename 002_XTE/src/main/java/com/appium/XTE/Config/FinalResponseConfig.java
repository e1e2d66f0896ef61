/*
 * Builds the configuration tree for one final SIP response and pushes the entered values to one
 * response slot of a SIPMonitor, chosen by index. The tree holds a delay, a response code, a list
 * of extra headers and, when enabled, a body content section. getRootTemplate nests two
 * single-section wrappers around the final-response node, so every read first walks
 * children[RESPONSE].children[RESPONSE_FINAL_RESPONSE]. configUpdated stores the edited tree in a
 * static field and sends code and delay, then headers, then content, stopping at the first
 * rejected value with a status message. Choice properties store positions in the matching string
 * arrays, so the arrays and the saved values must stay in step.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XNodeChildPolicy;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.Log.__;
import com.appium.XTE.Monitors.SIPMonitor;
import com.appium.XTE.SIPInitModule;

/**
 * It creates the Final Response Configuration and it also passes the
 * configuration data to the SIP monitor when the configuration is updated.
 */
public class FinalResponseConfig extends XNodeConfigObject {

	/**
	 * The monitor for this configuration
	 */
	private SIPMonitor monitor;

	/**
	 * Decides whether the final-response node gets a third section for body content; configUpdated
	 * reads that section only when this is true, so the value must be the same one used when the
	 * templates were built.
	 */
	private boolean useContentConfiguration = false;

	/**
	 * The index of this configuration in the monitor
	 */
	private int index;
	private static final String FINAL_RESPONSE_DESCRIPTION = "Final Response Configuration";
	/**
	 * Both wrapper indexes are 0 because getRootTemplate and getResponseTemplate each create
	 * exactly one unnamed section; together they lead from the root to the final-response node.
	 */
	private static final int RESPONSE_FINAL_RESPONSE = 0;
	private static final int RESPONSE = 0;
	/**
	 * Constructor
	 * 
	 * @param index -
	 *            the index of this configuration in the monitor
	 */
	public FinalResponseConfig(SIPMonitor monitor, int index, boolean useContentConfiguration) {
		// The monitor receives every value pushed from configUpdated, always addressed by this
		// object's index.
		this.monitor = monitor;
		this.index = index;
		this.useContentConfiguration = useContentConfiguration;
	}

	/**
	 * Left empty, so no read-only values are refreshed in this tree.
	 */
	protected void refreshReadOnlyInfo(XNode rootXNode) {
	}

	// Id
	protected String getId() {
		return "Response Config";
	}

	// Description
	protected String getDescription() {
		return FINAL_RESPONSE_DESCRIPTION;
	}

	// Top level template
	protected XNode getRootTemplate() {
		XNode template = newSectionsXNode(new String[] { "" });
		template.childTemplates[0] = getResponseTemplate();
		return template;
	}

	/**
	 * Static, so it is shared by every instance; finalResponseCode and finalResponseTime read
	 * whichever tree the most recent configUpdated call stored.
	 */
	private static XNode rootXNode;

	protected boolean configUpdated(XNode rootXNode) {
		FinalResponseConfig.rootXNode = rootXNode;
		if (useContentConfiguration == true) {
			// When the content list has no item, one is appended, so the read of its first item
			// further down always has something to index.
			if (rootXNode.children[RESPONSE].children[RESPONSE_FINAL_RESPONSE].children[FINAL_RESPONSE_CONTENT].children.length == 0) {
				XNodeUtils.addChildToEnd(rootXNode.children[RESPONSE].children[RESPONSE_FINAL_RESPONSE].children[FINAL_RESPONSE_CONTENT]);
			}
		}

		// Until the monitors are initialized, the edit is accepted and returns true without
		// anything being sent to the monitor.
		if (SIPInitModule.monitorsInitialized)
		{
	
			int res =0;
			try {
				// With the defaults (code choice 0 and delay 0), this calls setResponse(index,
				// {200}, {0}, true): one code and one time, each in a single-element array.
				res =monitor.setResponse(index, new int[] { finalResponseCode() }, new int[] { finalResponseTime() },true);
				// A non-negative result from setResponse is reported as a clash with another
				// response at the same response time, and the update is refused.
				if (res >= 0)
				{
					// The indexes resolve to child 0, property 0 of the final-response node, which
					// is the delay field, so the error is shown next to the delay.
					rootXNode.children[RESPONSE].children[RESPONSE_FINAL_RESPONSE].children[FINAL_RESPONSE_DELAY].properties[RESPONSE_FINAL_RESPONSE].error ="Error in configuration, two responses with the same responseTime is not allowed.";
					setStatusDescription("Error in configuration, two responses with the same responseTime is not allowed.");
					return false;
				}
			} catch (IllegalArgumentException iaex) {
				rootXNode.children[RESPONSE].children[RESPONSE_FINAL_RESPONSE].children[FINAL_RESPONSE_DELAY].properties[RESPONSE_FINAL_RESPONSE].error = "This value must be greater than the provisional responses.";
				setStatusDescription("Final Response Time is too low.");
				return false;
			}
			
			// Each row of the Additional Headers list is sent in order; the first header the
			// monitor rejects ends the update with false.
			for (int i = 0; i < rootXNode.children[RESPONSE].children[RESPONSE_FINAL_RESPONSE].children[FINAL_RESPONSE_ADDITIONAL_HEADERS].children.length; i++) {
				String value = rootXNode.children[RESPONSE].children[RESPONSE_FINAL_RESPONSE].children[FINAL_RESPONSE_ADDITIONAL_HEADERS].children[i].properties[RESPONSE_HEADER_VALUE].value.aString();
				// A row with an empty value is skipped, so choosing a header without typing a
				// value adds nothing.
				if (value.equals("") == false) {
					// The row stores a position in messageConfiguration; for example, a stored 5
					// sends the header name "ExpiresHeader".
					String header = messageConfiguration[rootXNode.children[RESPONSE].children[RESPONSE_FINAL_RESPONSE].children[FINAL_RESPONSE_ADDITIONAL_HEADERS].children[i].properties[RESPONSE_HEADER].value.anInt()];
					try {
						monitor.addResponseHeaderString(index, header, value);
					} catch (Exception ex) {
						__.error(this, "Failed to add HeaderString", ex);
						setStatusDescription("Incorrect Header String value");
						return false;
					}
				}
			}

			if (useContentConfiguration) {
				// Only the first content item is read, which is the one guaranteed by the append
				// at the start of this method.
				String value = rootXNode.children[RESPONSE].children[RESPONSE_FINAL_RESPONSE].children[FINAL_RESPONSE_CONTENT].children[0].properties[CONTENT_VALUE].value.aString();
				if (value.equals("") == false) {
					String header = "ContentType";
					// contentTypes has one entry, so the stored type index 0 always maps to
					// "application/sdp".
					String type = contentTypes[rootXNode.children[RESPONSE].children[RESPONSE_FINAL_RESPONSE].children[FINAL_RESPONSE_CONTENT].children[0].properties[CONTENT_TYPE].value.anInt()];
					try {
						monitor.addResponseContent(index, type, value);
					} catch (Exception ex) {
						__.error(this, "Failed to add HeaderString", ex);
						setStatusDescription("Incorrect Content String value");
						return false;
					}
				}
			}
			return true;

		}
		return true;
	}

	protected XNode getResponseTemplate()
	{
		XNode rootTemplate = newSectionsXNode(new String[]{""});
		rootTemplate.description = "";
		rootTemplate.childTemplates[0] = getFinalResponseConfigurationTemplate();
		return rootTemplate;
	}
	
	//Final Response Choices
	private static String[] responseChoices = { 
		"200: OK",
		"202: Accepted",
		"207: Generic Response OK",  
		"300: Multiple Choices", 
		"301: Moved Permanently",
		"302: Moved Temporarily",
		"305: Use Proxy",
		"380: Alternative Service",
		"400: Bad Request",	      
		"401: Unauthorized",
		"402: Payment Required",
		"403: Forbidden",
		"404: Not Found",
		"405: Method Not Allowed",
		"406: Not Acceptable",
		"407: Proxy Authentication Required",
		"408: Request Timeout",
		"410: Gone",
		"413: Request Entity Too Large",
		"414: Request-URI Too Long",
		"415: Unsupported Media Type",
		"416: Unsupported URI Scheme",
		"420: Bad Extension",
		"421: Extension Required",
		"423: Interval Too Brief",
		"480: Temporarily Unavailable",
		"481: Call/Transaction Does Not Exist",
		"482: Loop Detected",
		"483: Too Many Hops",
		"484: Address Incomplete",
		"485: Ambiguous",
		"486: Busy Here",
		"487: Request Terminated",
		"488: Not Acceptable Here",
		"491: Request Pending",
		"493: Undecipherable",
		"500: Internal Server Error",
		"501: Not Implemented",
		"502: Bad Gateway",
		"503: Service Unavailable",
		"504: Server Time-out",
		"505: Version Not Supported",
		"513: Message Too Large",
		"600: Busy Everywhere",
		"603: Decline", 	      
		"604: Does Not Exist Anywhere",
		"606: Not Acceptable"
	};

	/**
	 * Each choice's value is its position as a string; for example, "486: Busy Here" is position
	 * 31, and finalResponseCode maps that index back to its text.
	 */
	private XChoice[] getResponseChoices() {
		XChoice[] result = new XChoice[responseChoices.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = new XChoice(responseChoices[i], Integer.toString(i));
		}
		return result;
	}

	/**
	 * Section positions inside the final-response node; position 2 exists only when
	 * useContentConfiguration is true.
	 */
	private static final int FINAL_RESPONSE_RESPONSE = 0;
	private static final int FINAL_RESPONSE_ADDITIONAL_HEADERS = 1;
	private static final int FINAL_RESPONSE_CONTENT = 2;

	protected XNode getFinalResponseConfigurationTemplate() {
		XNode template;
		// The section name arrays differ only by the content section, so positions 0 and 1 mean
		// the same thing in both layouts.
		if (useContentConfiguration) {
			template = newSectionsXNode(new String[] { "", "Additional Headers", "ContentType Configuration" });
			template.description = FINAL_RESPONSE_DESCRIPTION;
			template.childTemplates[FINAL_RESPONSE_RESPONSE] = getFinalResponseTemplate();
			template.childTemplates[FINAL_RESPONSE_ADDITIONAL_HEADERS] = getAdditionalHeadersTemplate();
			template.childTemplates[FINAL_RESPONSE_CONTENT] = getContentSettingsTemplate();
		} else {
			template = newSectionsXNode(new String[] { "", "Additional Headers" });
			template.description = FINAL_RESPONSE_DESCRIPTION;
			template.childTemplates[FINAL_RESPONSE_RESPONSE] = getFinalResponseTemplate();
			template.childTemplates[FINAL_RESPONSE_ADDITIONAL_HEADERS] = getAdditionalHeadersTemplate();
		}
		return template;
	}

	/**
	 * FINAL_RESPONSE_SIZE is the property count of the response node: delay at 0 and code at 1.
	 */
	private static final int FINAL_RESPONSE_DELAY = 0;
	private static final int FINAL_RESPONSE_CODE = 1;
	private static final int FINAL_RESPONSE_SIZE = 2;
	
	protected XNode getFinalResponseTemplate()
	{
		XNode template;
		// Final Response
		template = newXNode(FINAL_RESPONSE_SIZE);
		XProperty prop = XNodeUtils.newXProperty("Final Response delay (" + index + ")",
				"Configure the response delay for the final response. " +
				"Note! If this value is lower than the highest provisional response delay the response will be sent immediately after " +
				"that response, i.e. assume a configuration with 100 Trying after 100 ms, 180 Ringing after 500 ms and a final 200 Ok response after 300 ms. " +
				"Then the 200 Ok response will be sent after 500 ms + response execution time. " +
				"Note! The number in parenthesis is only to separate from other configurations with the same display name on this page.",true);
		prop.value.anInt(0);
		template.properties[FINAL_RESPONSE_DELAY] = prop;
	
		prop = XNodeUtils.newXProperty("Final Response code (" + index + ")",
				"Configure the response code for the final response. " +
				"Note! The number in parenthesis is only to separate from other configurations with the same display name on this page.",true);
		prop.choices = getResponseChoices();
		// Choice index 0 makes "200: OK" the default code.
		prop.value.anInt(0);
		template.properties[FINAL_RESPONSE_CODE] = prop;
		
		return template;
	}
	/**
	 * Header rows store an index into this array, so reordering or inserting entries changes which
	 * header a saved row sends.
	 */
	private String[] messageConfiguration = {
			"ContactHeader",
			"EventHeader",
			"ReferToHeader",
			"SupportedHeader",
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
	 * Property positions inside one header row; the size constant 2 is the number of properties
	 * the row is created with.
	 */
	private static final int RESPONSE_HEADER = 0;
	private static final int RESPONSE_HEADER_VALUE = 1;
	private static final int RESPONSE_MESSAGE_CONFIGURATION_SIZE= 2;
	
	public XChoice[] messageChoices() {
		XChoice[] result = new XChoice[messageConfiguration.length];
		for (int i = 0; i < messageConfiguration.length; i++) {
			result[i] = new XChoice(messageConfiguration[i], Integer.toString(i));
		}

		return result;
	}

	/**
	 * Each list item is one header override: a header choice plus a free-text value, which starts
	 * empty and is therefore ignored until filled.
	 */
	protected XNode getAdditionalHeadersTemplate() {
		XNode listItem = newXNode(RESPONSE_MESSAGE_CONFIGURATION_SIZE);

		listItem.properties[RESPONSE_HEADER].name = "Header";
		listItem.properties[RESPONSE_HEADER].choices = messageChoices();
		listItem.properties[RESPONSE_HEADER].value.anInt(0);
		listItem.properties[RESPONSE_HEADER].description = "The Header";
		listItem.properties[RESPONSE_HEADER].viewLength = 30;

		listItem.properties[RESPONSE_HEADER_VALUE].name = "Header value";
		listItem.properties[RESPONSE_HEADER_VALUE].value.aString("");
		listItem.properties[RESPONSE_HEADER_VALUE].description = "The header value";
		listItem.properties[RESPONSE_HEADER_VALUE].viewLength = 30;

		XNode list = newXNodeWithOneChildType(0, "");
		list.description = "All headers from the initial request will be used, but this provides an option to override a header with a new value.";
		list.childTemplates[0] = listItem;

		return list;
	}

	/**
	 * Content rows store an index into this array, read back in configUpdated.
	 */
	private String[] contentTypes = { "application/sdp" };
	private static final int CONTENT_TYPE = 0;
	private static final int CONTENT_VALUE = 1;
	private static final int CONTENT_SETTINGS_SIZE = 2;
	
	public XChoice[] contentTypeChoices() {
		XChoice[] result = new XChoice[contentTypes.length];
		for (int i = 0; i < contentTypes.length; i++) {
			result[i] = new XChoice(contentTypes[i], Integer.toString(i));
		}

		return result;
	}
	
	/**
	 * Uses the same two-property row shape as the header list, but with a content type choice and
	 * the body text.
	 */
	private XNode getContentSettingsTemplate() {
		XNode listItem = newXNode(CONTENT_SETTINGS_SIZE);

		listItem.properties[CONTENT_TYPE].name = "Content type";
		listItem.properties[CONTENT_TYPE].choices = contentTypeChoices();
		listItem.properties[CONTENT_TYPE].value.anInt(0);
		listItem.properties[CONTENT_TYPE].description = "The Content type";
		listItem.properties[CONTENT_TYPE].viewLength = 30;

		listItem.properties[CONTENT_VALUE].name = "Header value";
		listItem.properties[CONTENT_VALUE].value.aString("");
		listItem.properties[CONTENT_VALUE].description = "The header value";
		listItem.properties[CONTENT_VALUE].viewLength = 30;

		XNode list = newXNodeWithOneChildType(0, "");
		list.description = "All headers from the initial request will be used, but this provides an option to override a header with a new value.";
		list.childTemplates[0] = listItem;

		list.childPolicy = XNodeChildPolicy.FIXED_LENGTH;

		return list;
	}
	
	/**
	 * Maps the stored choice index back to its label and keeps the number before the colon; for
	 * example, index 31 gives "486: Busy Here", the split gives "486", and the method returns 486.
	 */
	private int finalResponseCode() {
		String s = responseChoices[rootXNode.children[RESPONSE].children[RESPONSE_FINAL_RESPONSE].children[FINAL_RESPONSE_RESPONSE].properties[FINAL_RESPONSE_CODE].value.anInt()];
		String[] str = s.split(":");
		return Integer.parseInt(str[0]);
	}

	/**
	 * The literal 0 indexes equal RESPONSE and RESPONSE_FINAL_RESPONSE, so this reads the delay
	 * property of the same node the response code comes from.
	 */
	private int finalResponseTime() {
		return rootXNode.children[0].children[0].children[FINAL_RESPONSE_RESPONSE].properties[FINAL_RESPONSE_DELAY].value.anInt();
	}
}
