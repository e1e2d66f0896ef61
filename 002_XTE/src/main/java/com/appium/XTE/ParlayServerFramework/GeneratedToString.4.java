package com.appium.XTE.ParlayServerFramework;
import org.csapi.cc.TpCallEndedReport;
import org.csapi.cc.TpCallInfoReport;
import org.csapi.cc.TpCallTreatment;
import org.csapi.cc.gccs.TpCallAdditionalReportCriteria;
import org.csapi.cc.gccs.TpCallAdditionalReportInfo;
import org.csapi.cc.gccs.TpCallAppInfo;
import org.csapi.cc.gccs.TpCallEventCriteria;
import org.csapi.cc.gccs.TpCallEventCriteriaResult;
import org.csapi.cc.gccs.TpCallEventInfo;
import org.csapi.cc.gccs.TpCallIdentifier;
import org.csapi.cc.gccs.TpCallReleaseCause;
import org.csapi.cc.gccs.TpCallReport;
import org.csapi.cc.gccs.TpCallReportRequest;
import org.csapi.fw.TpAuthDomain;
import org.csapi.fw.TpDomainID;
import org.csapi.fw.TpServiceProfile;
import org.csapi.gms.TpFolderInfoProperty;
import org.csapi.gms.TpGMSNewMessageArrivedCriteria;
import org.csapi.gms.TpGMSNewMessageArrivedInfo;
import org.csapi.gms.TpMailboxInfoProperty;
import org.csapi.gms.TpMessageInfoProperty;
import org.csapi.gms.TpMessagingEventCriteria;
import org.csapi.gms.TpMessagingEventInfo;

/**
 * String-rendering helpers that append and format various Parlay service and
 * messaging types into a buffer or string, relying on the shared
 * ToString.append helper for nested values.
 */
public class GeneratedToString
{

	

	/**
	 * Renders the struct as "{ field, field }" in declared field order. A null value throws
	 * NullPointerException on the first field read. Nested fields go through ToString.append,
	 * while plain fields are appended straight to the buffer, where a null String prints as
	 * "null".
	 */
	public static void append(StringBuffer buf, org.csapi.fw.TpServiceProfile value)
	{
	   buf.append("{ ");
	   buf.append(value.ServiceProfileID                     );
	   buf.append(", ");
	   ToString.append(buf, value.ServiceProfileDescription     );
	   buf.append(" }");
}

/**
 * Each toString fills a fresh buffer and returns its text. It calls ToString.append, not this
 * class's overload, so the result follows whichever overload ToString selects for this type.
 */
public static String toString(org.csapi.fw.TpServiceProfile value)
{
	StringBuffer buf   = new StringBuffer();
	ToString.append(buf, value);
	
	return buf.toString();
}

	public static void append(StringBuffer buf, org.csapi.fw.TpDomainID value)
	{
	   // The label names the active discriminator. For example, discriminator 1 with ClientAppID
	   // "app1" gives "P_CLIENT_APPLICATION: app1". There is no default branch here, so a
	   // discriminator outside 0..4 appends nothing and leaves the buffer unchanged.
	   switch( value.discriminator().value() ) {
	      case 0:
	         buf.append("P_FW: ");
	         buf.append(value.FwID());
	         break;
	      case 1:
	         buf.append("P_CLIENT_APPLICATION: ");
	         buf.append(value.ClientAppID());
	         break;
	      case 2:
	         buf.append("P_ENT_OP: ");
	         buf.append(value.EntOpID());
	         break;
	      case 3:
	         buf.append("P_SERVICE_INSTANCE: ");
	         buf.append(value.ServiceID());
	         break;
	      case 4:
	         buf.append("P_SERVICE_SUPPLIER: ");
	         buf.append(value.ServiceSupplierID());
	         break;
	   }
	}

	public static String toString(org.csapi.fw.TpDomainID value)
	{
		StringBuffer buf   = new StringBuffer();
		ToString.append(buf, value);
		
		return buf.toString();
	}

	public static void append(StringBuffer buf, org.csapi.fw.TpAuthDomain value)
	{
	   buf.append("{ ");
	   ToString.append(buf, value.DomainID                 );
	   buf.append(", ");
	   buf.append(value.AuthInterface                  );
	   buf.append(" }");
}

public static String toString(org.csapi.fw.TpAuthDomain value)
{
	StringBuffer buf   = new StringBuffer();
	ToString.append(buf, value);
	
	return buf.toString();
}

	/**
	 * Two address fields are nested through ToString.append, and the two enum-typed fields are
	 * printed via toString(). Output has five comma-separated parts inside "{ }".
	 */
	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallEventCriteria value)
	{
	   buf.append("{ ");
	   ToString.append(buf, value.DestinationAddress               );
	   buf.append(", ");
	   ToString.append(buf, value.OriginatingAddress               );
	   buf.append(", ");
	   buf.append(value.CallEventName                      );
	   buf.append(", ");
	   // The explicit toString() call makes a null enum field throw NullPointerException, whereas
	   // a null String field such as CallEventName would print "null".
	   buf.append(value.CallNotificationType.toString()               );
	   buf.append(", ");
	   buf.append(value.MonitorMode.toString()                        );
	   buf.append(" }");
}

public static String toString(org.csapi.cc.gccs.TpCallEventCriteria value)
{
	StringBuffer buf   = new StringBuffer();
	ToString.append(buf, value);
	
	return buf.toString();
}

	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallEventCriteriaResult value)
	{
	   buf.append("{ ");
	   ToString.append(buf, value.CallEventCriteria                 );
	   buf.append(", ");
	   buf.append(value.AssignmentID                    );
	   buf.append(" }");
}

public static String toString(org.csapi.cc.gccs.TpCallEventCriteriaResult value)
{
	StringBuffer buf   = new StringBuffer();
	ToString.append(buf, value);
	
	return buf.toString();
}

	/**
	 * Array layout: "{", then each element preceded by " " with "," between elements, then " }".
	 * Two elements give "{ a, b }" and an empty array gives "{ }". A null array throws
	 * NullPointerException on value.length. The same layout is used by every array overload below.
	 */
	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallEventCriteriaResult[] value)
	{
	   buf.append("{");
	   for( int i = 0; i < value.length; ++i ) {
	      if (i > 0) {
	      buf.append(",");
	   }
	      buf.append(" ");
	      ToString.append(buf, value[i]              );
	   }
	   buf.append(" }");
}

public static String toString(org.csapi.cc.gccs.TpCallEventCriteriaResult[] value)
{
	StringBuffer buf   = new StringBuffer();
	ToString.append(buf, value);
	
	return buf.toString();
}

	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallAppInfo value)
	{
	   // There is no case for 0. Discriminator 0, or anything above 8, falls to the default
	   // branch, which reads Dummy(). That branch relies on the union holding its Dummy member for
	   // such discriminators.
	   switch( value.discriminator().value() ) {
	      case 1:
	         buf.append("P_CALL_APP_ALERTING_MECHANISM: ");
	         buf.append(value.CallAppAlertingMechanism());
	         break;
	      case 2:
	         buf.append("P_CALL_APP_NETWORK_ACCESS_TYPE: ");
	         buf.append(value.CallAppNetworkAccessType().toString());
	         break;
	      case 3:
	         buf.append("P_CALL_APP_TELE_SERVICE: ");
	         buf.append(value.CallAppTeleService().toString());
	         break;
	      case 4:
	         buf.append("P_CALL_APP_BEARER_SERVICE: ");
	         buf.append(value.CallAppBearerService().toString());
	         break;
	      case 5:
	         buf.append("P_CALL_APP_PARTY_CATEGORY: ");
	         buf.append(value.CallAppPartyCategory().toString());
	         break;
	      case 6:
	         buf.append("P_CALL_APP_PRESENTATION_ADDRESS: ");
	         // Presentation and additional addresses are nested structs, so they go through
	         // ToString.append. The other members are appended directly or via toString().
	         ToString.append(buf, value.CallAppPresentationAddress()  );
	         break;
	      case 7:
	         buf.append("P_CALL_APP_GENERIC_INFO: ");
	         buf.append(value.CallAppGenericInfo());
	         break;
	      case 8:
	         buf.append("P_CALL_APP_ADDITIONAL_ADDRESS: ");
	         ToString.append(buf, value.CallAppAdditionalAddress());
	         break;
	      default:
	         buf.append("Dummy: " + value.Dummy());
	         break;
	   }
	}

	public static String toString(org.csapi.cc.gccs.TpCallAppInfo value)
	{
		StringBuffer buf   = new StringBuffer();
		ToString.append(buf, value);
		
		return buf.toString();
	}

	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallAppInfo[] value)
	{
	   buf.append("{");
	   for( int i = 0; i < value.length; ++i ) {
	      if (i > 0) {
	      buf.append(",");
	   }
	      buf.append(" ");
	      ToString.append(buf, value[i]              );
	   }
	   buf.append(" }");
}

public static String toString(org.csapi.cc.gccs.TpCallAppInfo[] value)
{
	StringBuffer buf   = new StringBuffer();
	ToString.append(buf, value);
	
	return buf.toString();
}

	/**
	 * Both parts are appended without labels. Value and Location appear as "{ value, location }".
	 */
	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallReleaseCause value)
	{
	   buf.append("{ ");
	   buf.append(value.Value                   );
	   buf.append(", ");
	   buf.append(value.Location                );
	   buf.append(" }");
}

public static String toString(org.csapi.cc.gccs.TpCallReleaseCause value)
{
	StringBuffer buf   = new StringBuffer();
	ToString.append(buf, value);
	
	return buf.toString();
}

	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallAdditionalReportInfo value)
	{
	   // Only discriminators 4 and 6 through 11 get a label. Discriminator 5, and any other value,
	   // prints as "Dummy: " followed by Dummy().
	   switch( value.discriminator().value() ) {
	      case 4:
	         buf.append("P_CALL_REPORT_BUSY: ");
	         ToString.append(buf, value.Busy());
	         break;
	      case 6:
	         buf.append("P_CALL_REPORT_DISCONNECT: ");
	         ToString.append(buf, value.CallDisconnect());
	         break;
	      case 7:
	         buf.append("P_CALL_REPORT_REDIRECTED: ");
	         ToString.append(buf, value.ForwardAddress());
	         break;
	      case 8:
	         buf.append("P_CALL_REPORT_SERVICE_CODE: ");
	         ToString.append(buf, value.ServiceCode());
	         break;
	      case 9:
	         buf.append("P_CALL_REPORT_ROUTING_FAILURE: ");
	         ToString.append(buf, value.RoutingFailure());
	         break;
	      case 10:
	         buf.append("P_CALL_REPORT_QUEUED: ");
	         // QueueStatus is the only member here appended directly rather than through
	         // ToString.append.
	         buf.append(value.QueueStatus());
	         break;
	      case 11:
	         buf.append("P_CALL_REPORT_NOT_REACHABLE: ");
	         ToString.append(buf, value.NotReachable());
	         break;
	      default:
	         buf.append("Dummy: " + value.Dummy());
	         break;
	   }
	}

	public static String toString(org.csapi.cc.gccs.TpCallAdditionalReportInfo value)
	{
		StringBuffer buf   = new StringBuffer();
		ToString.append(buf, value);
		
		return buf.toString();
	}

	/**
	 * The last part is the nested union, so a busy report reads "{ mode, time, type,
	 * P_CALL_REPORT_BUSY: ... }".
	 */
	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallReport value)
	{
	   buf.append("{ ");
	   buf.append(value.MonitorMode.toString()                );
	   buf.append(", ");
	   buf.append(value.CallEventTime                 );
	   buf.append(", ");
	   buf.append(value.CallReportType.toString()               );
	   buf.append(", ");
	   ToString.append(buf, value.AdditionalReportInfo           );
	   buf.append(" }");
}

public static String toString(org.csapi.cc.gccs.TpCallReport value)
{
	StringBuffer buf   = new StringBuffer();
	ToString.append(buf, value);
	
	return buf.toString();
}

	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallAdditionalReportCriteria value)
	{
	   // Only 5 (no-answer duration) and 8 (service code) carry data. Every other discriminator
	   // prints through Dummy().
	   switch( value.discriminator().value() ) {
	      case 5:
	         buf.append("P_CALL_REPORT_NO_ANSWER: ");
	         buf.append(value.NoAnswerDuration());
	         break;
	      case 8:
	         buf.append("P_CALL_REPORT_SERVICE_CODE: ");
	         ToString.append(buf, value.ServiceCode()  );
	         break;
	      default:
	         buf.append("Dummy: " + value.Dummy());
	         break;
	   }
	}

	public static String toString(org.csapi.cc.gccs.TpCallAdditionalReportCriteria value)
	{
		StringBuffer buf   = new StringBuffer();
		ToString.append(buf, value);
		
		return buf.toString();
	}

	/**
	 * Same shape as the report above, with the criteria union as the third part. For example: "{
	 * mode, type, P_CALL_REPORT_NO_ANSWER: n }".
	 */
	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallReportRequest value)
	{
	   buf.append("{ ");
	   buf.append(value.MonitorMode.toString()                     );
	   buf.append(", ");
	   buf.append(value.CallReportType.toString()                    );
	   buf.append(", ");
	   ToString.append(buf, value.AdditionalReportCriteria              );
	   buf.append(" }");
}

public static String toString(org.csapi.cc.gccs.TpCallReportRequest value)
{
	StringBuffer buf   = new StringBuffer();
	ToString.append(buf, value);
	
	return buf.toString();
}

	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallReportRequest[] value)
	{
	   buf.append("{");
	   for( int i = 0; i < value.length; ++i ) {
	      if (i > 0) {
	      buf.append(",");
	   }
	      buf.append(" ");
	      ToString.append(buf, value[i]               );
	   }
	   buf.append(" }");
}

public static String toString(org.csapi.cc.gccs.TpCallReportRequest[] value)
{
	StringBuffer buf   = new StringBuffer();
	ToString.append(buf, value);
	
	return buf.toString();
}

	/**
	 * Eight parts in declared order. The four addresses and CallAppInfo are nested through
	 * ToString.append, and the two enum-typed fields use toString().
	 */
	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallEventInfo value)
	{
	   buf.append("{ ");
	   ToString.append(buf, value.DestinationAddress               );
	   buf.append(", ");
	   ToString.append(buf, value.OriginatingAddress               );
	   buf.append(", ");
	   ToString.append(buf, value.OriginalDestinationAddress       );
	   buf.append(", ");
	   ToString.append(buf, value.RedirectingAddress               );
	   buf.append(", ");
	   ToString.append(buf, value.CallAppInfo                      );
	   buf.append(", ");
	   buf.append(value.CallEventName                      );
	   buf.append(", ");
	   buf.append(value.CallNotificationType.toString()               );
	   buf.append(", ");
	   buf.append(value.MonitorMode.toString()                        );
	   buf.append(" }");
}

public static String toString(org.csapi.cc.gccs.TpCallEventInfo value)
{
	StringBuffer buf   = new StringBuffer();
	ToString.append(buf, value);
	
	return buf.toString();
}

	/**
	 * The session ID comes first, followed by the release cause rendered by its own overload as "{
	 * value, location }".
	 */
	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallEndedReport value)
	{
	   buf.append("{ ");
	   buf.append(value.CallLegSessionID              );
	   buf.append(", ");
	   ToString.append(buf, value.Cause                       );
	   buf.append(" }");
}

public static String toString(org.csapi.cc.gccs.TpCallEndedReport value)
{
	StringBuffer buf   = new StringBuffer();
	ToString.append(buf, value);
	
	return buf.toString();
}

	/**
	 * The four time fields are appended as they are, in the order initiation, connected to
	 * resource, connected to destination, end. The cause comes last.
	 */
	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallInfoReport value)
	{
	   buf.append("{ ");
	   buf.append(value.CallInfoType                              );
	   buf.append(", ");
	   buf.append(value.CallInitiationStartTime                   );
	   buf.append(", ");
	   buf.append(value.CallConnectedToResourceTime               );
	   buf.append(", ");
	   buf.append(value.CallConnectedToDestinationTime            );
	   buf.append(", ");
	   buf.append(value.CallEndTime                               );
	   buf.append(", ");
	   ToString.append(buf, value.Cause                                  );
	   buf.append(" }");
}

public static String toString(org.csapi.cc.gccs.TpCallInfoReport value)
{
	StringBuffer buf   = new StringBuffer();
	ToString.append(buf, value);
	
	return buf.toString();
}

	/**
	 * ReleaseCause and AdditionalTreatmentInfo are both nested, so the output looks like "{ type,
	 * { value, location }, ... }".
	 */
	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallTreatment value)
	{
	   buf.append("{ ");
	   buf.append(value.CallTreatmentType.toString()               );
	   buf.append(", ");
	   ToString.append(buf, value.ReleaseCause                  );
	   buf.append(", ");
	   ToString.append(buf, value.AdditionalTreatmentInfo       );
	   buf.append(" }");
	}

	public static String toString(org.csapi.cc.gccs.TpCallTreatment value)
	{
		StringBuffer buf   = new StringBuffer();
		ToString.append(buf, value);
		
		return buf.toString();
	}

	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallIdentifier value)
	{
	   buf.append("{ ");
	   buf.append(value.CallReference);
	   buf.append(", ");
	   buf.append(value.CallSessionID);
	   buf.append(" }");
	}

	public static String toString(org.csapi.cc.gccs.TpCallIdentifier value)
	{
		StringBuffer buf   = new StringBuffer();
		ToString.append(buf, value);
		
		return buf.toString();
	}

	public static void append(StringBuffer buf, org.csapi.gms.TpMessageInfoProperty value)
	{
	   // Sender and recipient members (6 to 9) are nested through ToString.append. Priority,
	   // format and status use toString(), so a null there throws. The rest are appended directly.
	   switch( value.discriminator().value() ) {
	      case 1:
	          buf.append("P_MESSAGING_MESSAGE_ID: ");
	          buf.append(value.MessagingMessageID());
	         break;
	      case 2:
	          buf.append("P_MESSAGING_MESSAGE_SUBJECT: ");
	          buf.append(value.MessagingMessageSubject());
	         break;
	      case 3:
	          buf.append("P_MESSAGING_MESSAGE_DATE_SENT: ");
	          buf.append(value.MessagingMessageDateSent());
	         break;
	      case 4:
	          buf.append("P_MESSAGING_MESSAGE_DATE_RECEIVED: ");
	          buf.append(value.MessagingMessageDateReceived());
	         break;
	      case 5:
	          buf.append("P_MESSAGING_MESSAGE_DATE_CHANGED: ");
	          buf.append(value.MessagingMessageDateChanged());
	         break;
	      case 6:
	          buf.append("P_MESSAGING_MESSAGE_SENT_FROM: ");
	          ToString.append(buf, value.MessagingMessageSentFrom());
	         break;
	      case 7:
	          buf.append("P_MESSAGING_MESSAGE_SENT_TO: ");
	          ToString.append(buf, value.MessagingMessageSentTo());
	         break;
	      case 8:
	          buf.append("P_MESSAGING_MESSAGE_CC_TO: ");
	          ToString.append(buf, value.MessagingMessageCCTo());
	         break;
	      case 9:
	          buf.append("P_MESSAGING_MESSAGE_BCC_TO: ");
	          ToString.append(buf, value.MessagingMessageBCCTo());
	         break;
	      case 10:
	          buf.append("P_MESSAGING_MESSAGE_SIZE: ");
	          buf.append(value.MessagingMessageSize());
	         break;
	      case 11:
	          buf.append("P_MESSAGING_MESSAGE_PRIORITY: ");
	          buf.append(value.MessagingMessagePriority().toString());
	         break;
	      case 12:
	          buf.append("P_MESSAGING_MESSAGE_FORMAT: ");
	          buf.append(value.MessagingMessageFormat().toString());
	         break;
	      case 13:
	          buf.append("P_MESSAGING_MESSAGE_FOLDER: ");
	          buf.append(value.MessagingMessageFolder());
	         break;
	      case 14:
	          buf.append("P_MESSAGING_MESSAGE_STATUS: ");
	          buf.append(value.MessagingMessageStatus().toString());
	         break;
	      default:
	          // The default branch covers discriminator 0 and anything above 14.
	          buf.append("Dummy: " + value.Dummy());
	         break;
	   }
	}

	public static String toString(org.csapi.gms.TpMessageInfoProperty value)
	{
		StringBuffer buf   = new StringBuffer();
		ToString.append(buf, value);
		
		return buf.toString();
	}

	public static void append(StringBuffer buf, org.csapi.gms.TpMessageInfoProperty[] value)
	{
	   buf.append("{");
	   for( int i = 0; i < value.length; ++i ) {
	      if (i > 0) {
	      buf.append(",");
	   }
	      buf.append(" ");
	      ToString.append(buf, value[i]              );
	   }
	   buf.append(" }");
}

public static String toString(org.csapi.gms.TpMessageInfoProperty[] value)
{
	StringBuffer buf   = new StringBuffer();
	ToString.append(buf, value);
	
	return buf.toString();
}

	public static void append(StringBuffer buf, org.csapi.gms.TpMailboxInfoProperty value)
	{
	   // Only the mailbox ID (1) is nested. Owner, folder and dates are appended as they are.
	   switch( value.discriminator().value() ) {
	      case 1:
	          buf.append("P_MESSAGING_MAILBOX_ID: ");
	          ToString.append(buf, value.MessagingMailboxID());
	         break;
	      case 2:
	          buf.append("P_MESSAGING_MAILBOX_OWNER: ");
	          buf.append(value.MessagingMailboxOwner());
	         break;
	      case 3:
	          buf.append("P_MESSAGING_MAILBOX_FOLDER: ");
	          buf.append(value.MessagingMailboxFolder());
	         break;
	      case 4:
	          buf.append("P_MESSAGING_MAILBOX_DATE_CREATED: ");
	          buf.append(value.MessagingMailboxDateCreated());
	         break;
	      case 5:
	          buf.append("P_MESSAGING_MAILBOX_DATE_CHANGED: ");
	          buf.append(value.MessagingMailboxDateChanged());
	         break;
	      default:
	          buf.append("Dummy: " + value.Dummy());
	         break;
	   }
	}

	public static String toString(org.csapi.gms.TpMailboxInfoProperty value)
	{
		StringBuffer buf   = new StringBuffer();
		ToString.append(buf, value);
		
		return buf.toString();
	}

	public static void append(StringBuffer buf, org.csapi.gms.TpMailboxInfoProperty[] value)
	{
	   buf.append("{");
	   for( int i = 0; i < value.length; ++i ) {
	      if (i > 0) {
	      buf.append(",");
	   }
	      buf.append(" ");
	      ToString.append(buf, value[i]              );
	   }
	   buf.append(" }");
}

public static String toString(org.csapi.gms.TpMailboxInfoProperty[] value)
{
	StringBuffer buf   = new StringBuffer();
	ToString.append(buf, value);
	
	return buf.toString();

}

	/**
	 * Renders as "{ mailbox, folder, message, count }". NumberOfProperties is printed as a plain
	 * value, not as a list of properties.
	 */
	public static void append(StringBuffer buf, org.csapi.gms.TpGMSNewMessageArrivedInfo value)
	{
	   buf.append("{ ");
	   ToString.append(buf, value.MailboxID                  );
	   buf.append(", ");
	   buf.append(value.FolderID                   );
	   buf.append(", ");
	   buf.append(value.MessageID                  );
	   buf.append(", ");
	   buf.append(value.NumberOfProperties         );
	   buf.append(" }");
}

public static String toString(org.csapi.gms.TpGMSNewMessageArrivedInfo value)
{
	StringBuffer buf   = new StringBuffer();
	ToString.append(buf, value);
	
	return buf.toString();
}

	public static void append(StringBuffer buf, org.csapi.gms.TpMessagingEventInfo value)
	{
	   // There is no default branch: a discriminator other than 0 or 1 appends nothing. The other
	   // unions in this class fall back to Dummy() instead.
	   switch( value.discriminator().value() ) {
	      case 0:
	         buf.append("P_EVENT_GMS_NAME_UNDEFINED: ");
	         buf.append(value.EventNameUndefined());
	         break;
	      case 1:
	         buf.append("P_EVENT_GMS_NEW_MESSAGE_ARRIVED: ");
	         ToString.append(buf, value.EventGMSNewMessageArrived());
	         break;
	   }
	}

	public static String toString(org.csapi.gms.TpMessagingEventInfo value)
	{
		StringBuffer buf   = new StringBuffer();
		ToString.append(buf, value);
		
		return buf.toString();
	}

	public static void append(StringBuffer buf, org.csapi.gms.TpGMSNewMessageArrivedCriteria value)
	{
	   buf.append("{ ");
	   ToString.append(buf, value.MailboxID                  );
	   buf.append(", ");
	   buf.append(value.AuthenticationInfo         );
	   buf.append(" }");
	}

	public static String toString(org.csapi.gms.TpGMSNewMessageArrivedCriteria value)
	{
		StringBuffer buf   = new StringBuffer();
		ToString.append(buf, value);
		
		return buf.toString();
	}

	public static void append(StringBuffer buf, org.csapi.gms.TpMessagingEventCriteria value)
	{
	   // Only discriminator 1 is labelled. Every other value prints "Dummy: " followed by Dummy().
	   switch( value.discriminator().value() ) {
	      case 1:
	         buf.append("P_EVENT_GMS_NEW_MESSAGE_ARRIVED: ");
	         ToString.append(buf, value.EventGMSNewMessageArrived()    );
	         break;
	      default:
	         buf.append("Dummy: " + value.Dummy());
	         break;
	   }
	}

	public static String toString(org.csapi.gms.TpMessagingEventCriteria value)
	{
		StringBuffer buf   = new StringBuffer();
		ToString.append(buf, value);
		
		return buf.toString();
	}

	public static void append(StringBuffer buf, org.csapi.gms.TpFolderInfoProperty value)
	{
	   // All five members are appended directly without nesting. The default branch covers
	   // discriminator 0 and anything above 5.
	   switch( value.discriminator().value() ) {
	      case 1:
	         buf.append("P_MESSAGING_FOLDER_ID: ");
	         buf.append(value.MessagingFolderID());
	         break;
	      case 2:
	         buf.append("P_MESSAGING_FOLDER_MESSAGE: ");
	         buf.append(value.MessagingFolderMessage());
	         break;
	      case 3:
	         buf.append("P_MESSAGING_FOLDER_SUBFOLDER: ");
	         buf.append(value.MessagingFolderSubfolder());
	         break;
	      case 4:
	         buf.append("P_MESSAGING_FOLDER_DATE_CREATED: ");
	         buf.append(value.MessagingFolderDateCreated());
	         break;
	      case 5:
	         buf.append("P_MESSAGING_FOLDER_DATE_CHANGED: ");
	         buf.append(value.MessagingFolderDateChanged());
	         break;
	      default:
	         buf.append("Dummy: " + value.Dummy());
	         break;
	   }
	}

	public static String toString(org.csapi.gms.TpFolderInfoProperty value)
	{
		StringBuffer buf   = new StringBuffer();
		ToString.append(buf, value);
		
		return buf.toString();
	}

}
