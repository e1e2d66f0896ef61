/*
 * Turns CSAPI structures, unions and arrays, together with the directory, location, messaging and
 * policy value types imported above, into readable text inside a caller-supplied StringBuffer.
 * Each type has two overloads. The append overload writes the value. The toString overload
 * allocates a fresh buffer, passes it and the value to ToString.append, and returns the buffer's
 * contents. Inside an append overload, a nested composite field is handed to ToString.append, a
 * field that renders itself is written through its own toString(), and plain fields go straight to
 * StringBuffer.append. Nothing is stored between calls: the buffer is the only mutable object, and
 * each append only adds to its end, so text accumulates after whatever the caller already put
 * there.
 */
package com.appium.XTE.ParlayServerFramework;

import com.lucent.isg.dir.TpAttribute;
import com.lucent.isg.dir.TpAttributeValueAssertion;
import com.lucent.isg.dir.TpDirObj;
import com.lucent.isg.dir.TpDirObjHandle;
import com.lucent.isg.dir.TpDirObjName;
import com.lucent.isg.dir.TpDirObjReference;
import com.lucent.isg.dir.TpDirObjValue;
import com.lucent.isg.dir.TpReferral;
import com.lucent.isg.dir.TpSearchFilter;
import com.lucent.isg.dir.TpSearchParameters;
import org.csapi.am.TpBalance;
import org.csapi.am.TpBalanceInfo;
import org.csapi.am.TpChargingEventCriteria;
import org.csapi.am.TpChargingEventCriteriaResult;
import org.csapi.am.TpChargingEventInfo;
import org.csapi.am.TpChargingEventName;
import org.csapi.am.TpTransactionHistory;
import org.csapi.cc.cccs.TpConfCallIdentifier;
import org.csapi.cc.cccs.TpConfPolicy;
import org.csapi.cc.cccs.TpConfSearchCriteria;
import org.csapi.cc.cccs.TpConfSearchResult;
import org.csapi.cc.cccs.TpJoinEventInfo;
import org.csapi.cc.cccs.TpMonoMediaConfPolicy;
import org.csapi.cc.cccs.TpMultiMediaConfPolicy;
import org.csapi.cc.cccs.TpResourceReservation;
import org.csapi.cc.cccs.TpSubConfCallIdentifier;
import org.csapi.cm.TpLoadDescriptor;
import org.csapi.cm.TpLossDescriptor;
import org.csapi.cm.TpNameDescrpTagDateTime;
import org.csapi.cm.TpNameDescrpTagDayOfWeek;
import org.csapi.cm.TpNameDescrpTagDir;
import org.csapi.cm.TpNameDescrpTagInt;
import org.csapi.cm.TpNameDescrpTagMonth;
import org.csapi.cm.TpNameDescrpTagString;
import org.csapi.cm.TpNameDescrpTagTimeOfDay;
import org.csapi.cm.TpNameDescrpTagTimePeriod;
import org.csapi.cc.TpCallAdditionalErrorInfo;
import org.csapi.cc.TpCallAdditionalTreatmentInfo;
import org.csapi.cc.TpCallChargeOrder;
import org.csapi.cc.TpCallChargePlan;
import org.csapi.cc.TpCallEndedReport;
import org.csapi.cc.TpCallError;
import org.csapi.cc.TpCallInfoReport;
import org.csapi.cc.TpCallLoadControlMechanism;
import org.csapi.cc.TpCallPartyToChargeAdditionalInfo;
import org.csapi.cc.TpCallServiceCode;
import org.csapi.cc.TpCallTreatment;
import org.csapi.cc.TpReleaseCause;
import org.csapi.cm.TpDelayDescriptor;
import org.csapi.cm.TpDsCodepoint;
import org.csapi.cm.TpEndpoint;
import org.csapi.cm.TpIPSubnet;
import org.csapi.cm.TpJitterDescriptor;
import org.csapi.cm.TpNameDescrpTagExcessLoadAction;
import org.csapi.cm.TpPipeQoSInfo;
import org.csapi.cm.TpProvisionedQoSInfo;
import org.csapi.cm.TpValidityInfo;
import org.csapi.cs.TpAmount;
import org.csapi.cs.TpAppInformation;
import org.csapi.cs.TpApplicationDescription;
import org.csapi.cs.TpChargingParameter;
import org.csapi.cs.TpChargingParameterValue;
import org.csapi.cs.TpChargingPrice;
import org.csapi.cs.TpChargingSessionID;
import org.csapi.cs.TpCorrelationID;
import org.csapi.cs.TpMerchantAccountID;
import org.csapi.cs.TpPriceVolume;
import org.csapi.cs.TpVolume;
import org.csapi.dsc.TpChargePerVolume;
import org.csapi.dsc.TpDataSessionAdditionalErrorInfo;
import org.csapi.dsc.TpDataSessionChargeOrder;
import org.csapi.dsc.TpDataSessionChargePlan;
import org.csapi.dsc.TpDataSessionAdditionalReportInfo;
import org.csapi.dsc.TpDataSessionError;
import org.csapi.dsc.TpDataSessionEventCriteria;
import org.csapi.dsc.TpDataSessionEventInfo;
import org.csapi.dsc.TpDataSessionIdentifier;
import org.csapi.dsc.TpDataSessionReleaseCause;
import org.csapi.dsc.TpDataSessionReport;
import org.csapi.dsc.TpDataSessionReportRequest;
import org.csapi.dsc.TpDataSessionSuperviseVolume;
import org.csapi.fw.TpClientAppDescription;
import org.csapi.fw.TpEntOp;
import org.csapi.fw.TpFaultStats;
import org.csapi.fw.TpFaultStatsRecord;
import org.csapi.fw.TpFwEventCriteria;
import org.csapi.fw.TpFwEventInfo;
import org.csapi.fw.TpLoadInitVal;
import org.csapi.fw.TpLoadPolicy;
import org.csapi.fw.TpLoadStatistic;
import org.csapi.fw.TpLoadStatisticData;
import org.csapi.fw.TpLoadStatisticEntityID;
import org.csapi.fw.TpLoadStatisticError;
import org.csapi.fw.TpLoadStatisticInfo;
import org.csapi.fw.TpLoadThreshold;
import org.csapi.fw.TpPerson;
import org.csapi.fw.TpProperty;
import org.csapi.fw.TpSag;
import org.csapi.fw.TpService;
import org.csapi.fw.TpServiceContract;
import org.csapi.fw.TpServiceContractDescription;
import org.csapi.fw.TpServiceDescription;
import org.csapi.fw.TpServiceProfileDescription;
import org.csapi.fw.TpServiceProperty;
import org.csapi.fw.TpServiceTypeDescription;
import org.csapi.fw.TpServiceTypeProperty;
import org.csapi.fw.TpSignatureAndServiceMgr;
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
import org.csapi.cc.TpAdditionalCallEventCriteria;
import org.csapi.cc.TpCallAdditionalEventInfo;
import org.csapi.cc.TpCallEventRequest;
import org.csapi.cc.TpCallLegConnectionProperties;
import org.csapi.cc.TpCallLegInfoReport;
import org.csapi.cc.TpCallNotificationInfo;
import org.csapi.cc.TpCallNotificationReportScope;
import org.csapi.cc.TpCallNotificationRequest;
import org.csapi.cc.TpCallNotificationScope;
import org.csapi.cc.TpNotificationRequested;
import org.csapi.cc.mmccs.IpAppMultiMediaCallLeg;
import org.csapi.cc.mmccs.TpAppMultiMediaCallBack;
import org.csapi.cc.mmccs.TpAppMultiMediaCallLegCallBack;
import org.csapi.cc.mmccs.TpCallSuperviseVolume;
import org.csapi.cc.mmccs.TpMediaNotificationRequested;
import org.csapi.cc.mmccs.TpMediaStream;
import org.csapi.cc.mmccs.TpMediaStreamDataTypeRequest;
import org.csapi.cc.mmccs.TpMediaStreamRequest;
import org.csapi.cc.mmccs.TpMultiMediaCallIdentifier;
import org.csapi.cc.mmccs.TpMultiMediaCallLegIdentifier;
import org.csapi.cc.mmccs.TpNotificationMediaRequest;
import org.csapi.cc.mpccs.TpAppCallLegCallBack;
import org.csapi.cc.mpccs.TpMultiPartyCallIdentifier;
import org.csapi.mm.TpUserStatus;

/**
 * Helper methods that render Parlay and directory value types as text,
 * each with an append overload and a toString overload.
 */
public class GeneratedToString
{
	/**
	 * Writes "{", then for each element a separator and the element's own toString(), then " }".
	 * Elements are not delegated to ToString.append, so an element's text is exactly its
	 * toString() result; for example two names a and b give "{ a, b }".
	 */
	public static void append(final StringBuffer buf, final TpChargingEventName[] value)
	{
		buf.append("{");
		for (int i = 0; i < value.length; i++)
		{
			// The comma goes before every element except the first, and a space before every
			// element, so no comma ever trails: three elements give "{ a, b, c }" and one element
			// gives "{ a }".
			if (i > 0)
			{
				buf.append(",");
			}
			buf.append(" ");
			buf.append(value[i].toString());
		}
		// The closing " }" is written even when the loop ran zero times, so an empty array renders
		// as "{ }" rather than as an empty string.
		buf.append(" }");
	}

	/**
	 * Builds the text in a buffer of its own through ToString.append rather than through the
	 * append overload beside it, then returns that buffer's contents; the caller's buffers are
	 * never touched, and each call starts from empty text.
	 */
	public static String toString(final TpChargingEventName[] value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Writes Currency, ValuePartA, ValuePartB, Exponent and AdditionalInfo in that order, with no
	 * arithmetic on the parts or the exponent. Given a currency C, parts 12 and 50, exponent -2
	 * and an empty AdditionalInfo, the result is "{ C, 12, 50, -2,  }", with two spaces before the
	 * brace because the empty string adds nothing after ", ".
	 */
	public static void append(final StringBuffer buf, final TpBalanceInfo value)
	{
		buf.append("{ ");
		buf.append(value.Currency);
		buf.append(", ");
		buf.append(value.ValuePartA);
		buf.append(", ");
		buf.append(value.ValuePartB);
		buf.append(", ");
		buf.append(value.Exponent);
		buf.append(", ");
		buf.append(value.AdditionalInfo);
		buf.append(" }");
	}

	public static String toString(final TpBalanceInfo value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Uses three rendering routes in one value: the event name through its own toString(), the
	 * nested CurrentBalanceInfo through ToString.append, and ChargingEventTime straight into the
	 * buffer, so the output is "{ name, <balance text>, time }".
	 */
	public static void append(final StringBuffer buf, final TpChargingEventInfo value)
	{
		buf.append("{ ");
		buf.append(value.ChargingEventName.toString());
		buf.append(", ");
		ToString.append(buf, value.CurrentBalanceInfo);
		buf.append(", ");
		buf.append(value.ChargingEventTime);
		buf.append(" }");
	}

	public static String toString(final TpChargingEventInfo value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * UserID and BalanceInfo go through ToString.append and StatusCode through its own toString(),
	 * so of the three parts only the middle one is rendered without delegation.
	 */
	public static void append(final StringBuffer buf, final TpBalance value)
	{
		buf.append("{ ");
		ToString.append(buf, value.UserID);
		buf.append(", ");
		buf.append(value.StatusCode.toString());
		buf.append(", ");
		ToString.append(buf, value.BalanceInfo);
		buf.append(" }");
	}

	public static String toString(final TpBalance value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Same outer layout as the event name list, but each element is passed to ToString.append
	 * instead of calling toString(), so the element text comes from whichever ToString overload
	 * accepts a TpBalance.
	 */
	public static void append(final StringBuffer buf, final TpBalance[] value)
	{
		buf.append("{");
		for (int i = 0; i < value.length; i++)
		{
			if (i > 0)
			{
				buf.append(",");
			}
			buf.append(" ");
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

	public static String toString(final TpBalance[] value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * All three fields go straight into the buffer with no delegation, so the text is "{
	 * TransactionID, TimeStamp, AdditionalInfo }" exactly as StringBuffer.append renders each one.
	 */
	public static void append(final StringBuffer buf, final TpTransactionHistory value)
	{
		buf.append("{ ");
		buf.append(value.TransactionID);
		buf.append(", ");
		buf.append(value.TimeStamp);
		buf.append(", ");
		buf.append(value.AdditionalInfo);
		buf.append(" }");
	}

	public static String toString(final TpTransactionHistory value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Array of history records: "{" plus, per element, an optional comma, a space and the ToString
	 * rendering, then " }"; zero records give "{ }".
	 */
	public static void append(final StringBuffer buf, final TpTransactionHistory[] value)
	{
		buf.append("{");
		for (int i = 0; i < value.length; i++)
		{
			if (i > 0)
			{
				buf.append(",");
			}
			buf.append(" ");
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

	public static String toString(final TpTransactionHistory[] value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Both fields, ChargingEvents and Users, are delegated to ToString.append, so the braces here
	 * wrap two renderings produced elsewhere; nothing in this method formats either field itself.
	 */
	public static void append(final StringBuffer buf, final TpChargingEventCriteria value)
	{
		buf.append("{ ");
		ToString.append(buf, value.ChargingEvents);
		buf.append(", ");
		ToString.append(buf, value.Users);
		buf.append(" }");
	}

	public static String toString(final TpChargingEventCriteria value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * The delegated criteria text comes first and AssignmentID is always the last item before the
	 * closing brace, which keeps the id easy to find at the end of the line.
	 */
	public static void append(final StringBuffer buf, final TpChargingEventCriteriaResult value)
	{
		buf.append("{ ");
		ToString.append(buf, value.ChargingEventCriteria);
		buf.append(", ");
		buf.append(value.AssignmentID);
		buf.append(" }");
	}

	public static String toString(final TpChargingEventCriteriaResult value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Renders each criteria result through ToString.append with the shared "{ a, b }" list layout;
	 * an empty array gives "{ }".
	 */
	public static void append(final StringBuffer buf, final TpChargingEventCriteriaResult[] value)
	{
		buf.append("{");
		for (int i = 0; i < value.length; i++)
		{
			if (i > 0)
			{
				buf.append(",");
			}
			buf.append(" ");
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

	public static String toString(final TpChargingEventCriteriaResult[] value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * The policy holds a single field, so the output is one item in braces, "{ JoinAllowed }",
	 * with no separator.
	 */
	public static void append(final StringBuffer buf, final TpMonoMediaConfPolicy value)
	{
		buf.append("{ ");
		buf.append(value.JoinAllowed);
		buf.append(" }");
	}

	public static String toString(final TpMonoMediaConfPolicy value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * All five fields are delegated to ToString.append in the order destination, originating,
	 * original destination, redirecting, application info; the gccs TpCallEventInfo overload
	 * further down uses the same first five and then adds three more.
	 */
	public static void append(final StringBuffer buf, final TpJoinEventInfo value)
	{
		buf.append("{ ");
		ToString.append(buf, value.DestinationAddress);
		buf.append(", ");
		ToString.append(buf, value.OriginatingAddress);
		buf.append(", ");
		ToString.append(buf, value.OriginalDestinationAddress);
		buf.append(", ");
		ToString.append(buf, value.RedirectingAddress);
		buf.append(", ");
		ToString.append(buf, value.CallAppInfo);
		buf.append(" }");
	}

	public static String toString(final TpJoinEventInfo value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Four fields written directly in declaration order, StartSearch, StopSearch,
	 * RequestedResources, RequestedDuration, with no delegation.
	 */
	public static void append(final StringBuffer buf, final TpConfSearchCriteria value)
	{
		buf.append("{ ");
		buf.append(value.StartSearch);
		buf.append(", ");
		buf.append(value.StopSearch);
		buf.append(", ");
		buf.append(value.RequestedResources);
		buf.append(", ");
		buf.append(value.RequestedDuration);
		buf.append(" }");
	}

	public static String toString(final TpConfSearchCriteria value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Mirrors the search criteria layout with MatchFound first, followed by the actual start time,
	 * resources and duration.
	 */
	public static void append(final StringBuffer buf, final TpConfSearchResult value)
	{
		buf.append("{ ");
		buf.append(value.MatchFound);
		buf.append(", ");
		buf.append(value.ActualStartTime);
		buf.append(", ");
		buf.append(value.ActualResources);
		buf.append(", ");
		buf.append(value.ActualDuration);
		buf.append(" }");
	}

	public static String toString(final TpConfSearchResult value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * JoinAllowed, MediaAllowed and Chaired go straight into the buffer; VideoHandling is written
	 * through its own toString(), so it is the one field here that must not be null.
	 */
	public static void append(final StringBuffer buf, final TpMultiMediaConfPolicy value)
	{
		buf.append("{ ");
		buf.append(value.JoinAllowed);
		buf.append(", ");
		buf.append(value.MediaAllowed);
		buf.append(", ");
		buf.append(value.Chaired);
		buf.append(", ");
		buf.append(value.VideoHandling.toString());
		buf.append(" }");
	}

	public static String toString(final TpMultiMediaConfPolicy value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Union rendering: the discriminator's integer value picks the branch, a label naming the
	 * branch is written, and only the accessor for that branch is then read. Discriminator 1
	 * prints "P_CONFERENCE_POLICY_MONOMEDIA: " and ToString's rendering of MonoMedia(); 2 does the
	 * same for MultiMedia().
	 */
	public static void append(final StringBuffer buf, final TpConfPolicy value)
	{
		switch (value.discriminator().value())
		{
			case 1:
			{
				buf.append("P_CONFERENCE_POLICY_MONOMEDIA: ");
				ToString.append(buf, value.MonoMedia());
				break;
			}
			case 2:
			{
				buf.append("P_CONFERENCE_POLICY_MULTIMEDIA: ");
				ToString.append(buf, value.MultiMedia());
				break;
			}
			// Any discriminator other than 1 or 2, including 0, lands here and prints "Dummy: "
			// followed by the Dummy() member, so the output is never empty for this union.
			default:
			{
				// Label and Dummy() are joined by string concatenation before the single append;
				// the text is the same as two separate appends would give.
				buf.append("Dummy: " + value.Dummy());
				break;
			}
		}
	}

	/**
	 * Returns only the union's text, for example "P_CONFERENCE_POLICY_MULTIMEDIA: " followed by
	 * the multimedia policy, with no outer braces, because the union overload writes none.
	 */
	public static String toString(final TpConfPolicy value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * ResourceID is delegated to ToString.append while ReservationID is written directly, so only
	 * the first part can span several nested braces.
	 */
	public static void append(final StringBuffer buf, final TpResourceReservation value)
	{
		buf.append("{ ");
		ToString.append(buf, value.ResourceID);
		buf.append(", ");
		buf.append(value.ReservationID);
		buf.append(" }");
	}

	public static String toString(final TpResourceReservation value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * ConfCallReference is concatenated with an empty string, so it is converted through
	 * String.valueOf before appending; the session id is then written as it is.
	 */
	public static void append(final StringBuffer buf, final TpConfCallIdentifier value)
	{
		buf.append("{ ");
		buf.append(value.ConfCallReference + "");
		buf.append(", ");
		buf.append(value.ConfCallSessionID);
		buf.append(" }");
	}

	public static String toString(final TpConfCallIdentifier value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Same two-part layout as the conference call identifier, using the sub-conference reference
	 * and session id.
	 */
	public static void append(final StringBuffer buf, final TpSubConfCallIdentifier value)
	{
		buf.append("{ ");
		buf.append(value.SubConfCallReference + "");
		buf.append(", ");
		buf.append(value.SubConfCallSessionID);
		buf.append(" }");
	}

	public static String toString(final TpSubConfCallIdentifier value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Renders each sub-conference identifier through ToString.append inside the common "{ x, y }"
	 * list form.
	 */
	public static void append(final StringBuffer buf, final TpSubConfCallIdentifier[] value)
	{
		buf.append("{");
		for (int i = 0; i < value.length; i++)
		{
			if (i > 0)
			{
				buf.append(",");
			}
			buf.append(" ");
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

	public static String toString(final TpSubConfCallIdentifier[] value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Directory attribute: attributeName is written directly and attributeValueList is delegated,
	 * so the value list's own formatting appears after the name and comma.
	 */
	public static void append(final StringBuffer buf, final TpAttribute value)
	{
		buf.append("{ ");
		buf.append(value.attributeName);
		buf.append(", ");
		ToString.append(buf, value.attributeValueList);
		buf.append(" }");
	}

	public static String toString(final TpAttribute value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * List of directory attributes; each element is delegated, and an empty list still prints its
	 * braces as "{ }".
	 */
	public static void append(final StringBuffer buf, final TpAttribute[] value)
	{
		buf.append("{");
		for (int i = 0; i < value.length; i++)
		{
			if (i > 0)
			{
				buf.append(",");
			}
			buf.append(" ");
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

	public static String toString(final TpAttribute[] value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * dn goes straight into the buffer and urls is delegated, giving "{ dn, <urls text> }".
	 */
	public static void append(final StringBuffer buf, final TpReferral value)
	{
		buf.append("{ ");
		buf.append(value.dn);
		buf.append(", ");
		ToString.append(buf, value.urls);
		buf.append(" }");
	}

	public static String toString(final TpReferral value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Two-branch union with no default: discriminator 0 prints the distinguished name and 1 the
	 * relative one. Any other value matches no case and appends nothing, so the matching toString
	 * then returns an empty string.
	 */
	public static void append(final StringBuffer buf, final TpDirObjName value)
	{
		switch (value.discriminator().value())
		{
			case 0:
			{
				buf.append("P_DISTINGUISHED_NAME: ");
				buf.append(value.dn());
				break;
			}
			case 1:
			{
				buf.append("P_RELATIVE_DISTINGUISHED_NAME: ");
				buf.append(value.rdn());
				break;
			}
		}
	}

	public static String toString(final TpDirObjName value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Three routes again: dirObjNodeType through toString(), dirObjID directly, and
	 * dirObjReference concatenated with "" so the reference is written through String.valueOf.
	 */
	public static void append(final StringBuffer buf, final TpDirObjReference value)
	{
		buf.append("{ ");
		buf.append(value.dirObjNodeType.toString());
		buf.append(", ");
		buf.append(value.dirObjID);
		buf.append(", ");
		buf.append(value.dirObjReference + "");
		buf.append(" }");
	}

	public static String toString(final TpDirObjReference value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * All three parts are delegated, so a directory object value prints as its name, its attribute
	 * list and its reference, each rendered by ToString in that order.
	 */
	public static void append(final StringBuffer buf, final TpDirObjValue value)
	{
		buf.append("{ ");
		ToString.append(buf, value.dirObjName);
		buf.append(", ");
		ToString.append(buf, value.dirObjAttributes);
		buf.append(", ");
		ToString.append(buf, value.dirObjReference);
		buf.append(" }");
	}

	public static String toString(final TpDirObjValue value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Discriminator 0 renders the full object value and 1 the referral; with no default branch,
	 * any other value leaves the buffer exactly as it was.
	 */
	public static void append(final StringBuffer buf, final TpDirObj value)
	{
		switch (value.discriminator().value())
		{
			case 0:
			{
				buf.append("P_DIR_OBJ_VALUE: ");
				ToString.append(buf, value.dirObjValue());
				break;
			}
			case 1:
			{
				buf.append("P_DIR_OBJ_REFERRAL: ");
				ToString.append(buf, value.referral());
				break;
			}
		}
	}

	public static String toString(final TpDirObj value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Array of directory objects; each element is a union, so items appear as labelled entries
	 * such as "{ P_DIR_OBJ_VALUE: ..., P_DIR_OBJ_REFERRAL: ... }" when ToString renders them with
	 * the union overload above.
	 */
	public static void append(final StringBuffer buf, final TpDirObj[] value)
	{
		buf.append("{");
		for (int i = 0; i < value.length; i++)
		{
			if (i > 0)
			{
				buf.append(",");
			}
			buf.append(" ");
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

	public static String toString(final TpDirObj[] value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Branch 0 renders dirObjReference() and branch 1 renders dirObjReferral(); as with the other
	 * directory unions there is no default, so other discriminators produce no text.
	 */
	public static void append(final StringBuffer buf, final TpDirObjHandle value)
	{
		switch (value.discriminator().value())
		{
			case 0:
			{
				buf.append("P_REFERENCE_HANDLE: ");
				ToString.append(buf, value.dirObjReference());
				break;
			}
			case 1:
			{
				buf.append("P_REFERRAL_HANDLE: ");
				ToString.append(buf, value.dirObjReferral());
				break;
			}
		}
	}

	public static String toString(final TpDirObjHandle value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Name and value are both written directly, giving "{ attributeName, attributeValue }".
	 */
	public static void append(final StringBuffer buf, final TpAttributeValueAssertion value)
	{
		buf.append("{ ");
		buf.append(value.attributeName);
		buf.append(", ");
		buf.append(value.attributeValue);
		buf.append(" }");
	}

	public static String toString(final TpAttributeValueAssertion value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Only discriminator 0, the equality-match filter, is rendered; every other discriminator
	 * yields no output at all, not even a label.
	 */
	public static void append(final StringBuffer buf, final TpSearchFilter value)
	{
		switch (value.discriminator().value())
		{
			case 0:
			{
				buf.append("P_EQUALITY_MATCH_FILTER: ");
				ToString.append(buf, value.attributeValueAssertion());
				break;
			}
		}
	}

	public static String toString(final TpSearchFilter value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * scope is written through its own toString(); sizeLimit, timeLimit, resultLimit and typesOnly
	 * go straight into the buffer in that order.
	 */
	public static void append(final StringBuffer buf, final TpSearchParameters value)
	{
		buf.append("{ ");
		buf.append(value.scope.toString());
		buf.append(", ");
		buf.append(value.sizeLimit);
		buf.append(", ");
		buf.append(value.timeLimit);
		buf.append(", ");
		buf.append(value.resultLimit);
		buf.append(", ");
		buf.append(value.typesOnly);
		buf.append(" }");
	}

	public static String toString(final TpSearchParameters value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Holds only duration, so unlike the other TpNameDescrpTag overloads it writes no name,
	 * description or tag: the result is "{ duration }".
	 */
	public static void append(final StringBuffer buf, final TpNameDescrpTagTimePeriod value)
	{
		buf.append("{ ");
		buf.append(value.duration);
		buf.append(" }");
	}

	public static String toString(final TpNameDescrpTagTimePeriod value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Layout used by most TpNameDescrpTag overloads: name, description, tag.toString(), then
	 * value, for example "{ n, d, t, v }".
	 */
	public static void append(final StringBuffer buf, final TpNameDescrpTagTimeOfDay value)
	{
		buf.append("{ ");
		buf.append(value.name);
		buf.append(", ");
		buf.append(value.description);
		buf.append(", ");
		buf.append(value.tag.toString());
		buf.append(", ");
		buf.append(value.value);
		buf.append(" }");
	}

	public static String toString(final TpNameDescrpTagTimeOfDay value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Same four-item layout as the time-of-day tag, with value written directly after the tag.
	 */
	public static void append(final StringBuffer buf, final TpNameDescrpTagString value)
	{
		buf.append("{ ");
		buf.append(value.name);
		buf.append(", ");
		buf.append(value.description);
		buf.append(", ");
		buf.append(value.tag.toString());
		buf.append(", ");
		buf.append(value.value);
		buf.append(" }");
	}

	public static String toString(final TpNameDescrpTagString value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Field order differs from the sibling tag overloads: value comes first and tag last, so the
	 * text is "{ v, n, d, t }" rather than "{ n, d, t, v }". Code that reads these strings back
	 * must not assume one field order for every tag type.
	 */
	public static void append(final StringBuffer buf, final TpNameDescrpTagMonth value)
	{
		buf.append("{ ");
		buf.append(value.value);
		buf.append(", ");
		buf.append(value.name);
		buf.append(", ");
		buf.append(value.description);
		buf.append(", ");
		buf.append(value.tag.toString());
		buf.append(" }");
	}

	public static String toString(final TpNameDescrpTagMonth value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Integer tag in the usual name, description, tag, value order; the value is appended as a
	 * number.
	 */
	public static void append(final StringBuffer buf, final TpNameDescrpTagInt value)
	{
		buf.append("{ ");
		buf.append(value.name);
		buf.append(", ");
		buf.append(value.description);
		buf.append(", ");
		buf.append(value.tag.toString());
		buf.append(", ");
		buf.append(value.value);
		buf.append(" }");
	}

	public static String toString(final TpNameDescrpTagInt value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Both tag and value are written through toString(), so both fields need a non-null value
	 * here, while the name and description may be anything StringBuffer.append accepts.
	 */
	public static void append(final StringBuffer buf, final TpNameDescrpTagDir value)
	{
		buf.append("{ ");
		buf.append(value.name);
		buf.append(", ");
		buf.append(value.description);
		buf.append(", ");
		buf.append(value.tag.toString());
		buf.append(", ");
		buf.append(value.value.toString());
		buf.append(" }");
	}

	public static String toString(final TpNameDescrpTagDir value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Day-of-week tag in the usual order, with the value appended directly.
	 */
	public static void append(final StringBuffer buf, final TpNameDescrpTagDayOfWeek value)
	{
		buf.append("{ ");
		buf.append(value.name);
		buf.append(", ");
		buf.append(value.description);
		buf.append(", ");
		buf.append(value.tag.toString());
		buf.append(", ");
		buf.append(value.value);
		buf.append(" }");
	}

	public static String toString(final TpNameDescrpTagDayOfWeek value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Date-time tag in the usual order, with the value appended directly.
	 */
	public static void append(final StringBuffer buf, final TpNameDescrpTagDateTime value)
	{
		buf.append("{ ");
		buf.append(value.name);
		buf.append(", ");
		buf.append(value.description);
		buf.append(", ");
		buf.append(value.tag.toString());
		buf.append(", ");
		buf.append(value.value);
		buf.append(" }");
	}

	public static String toString(final TpNameDescrpTagDateTime value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * All six fields are delegated to ToString.append, description included; nothing is written
	 * directly, so every part's text comes from the matching ToString overload.
	 */
	public static void append(final StringBuffer buf, final TpLossDescriptor value)
	{
		buf.append("{ ");
		ToString.append(buf, value.meanLoss);
		buf.append(", ");
		ToString.append(buf, value.measurementPeriod);
		buf.append(", ");
		ToString.append(buf, value.maxLoss);
		buf.append(", ");
		ToString.append(buf, value.minLoss);
		buf.append(", ");
		ToString.append(buf, value.lossPriority);
		buf.append(", ");
		ToString.append(buf, value.description);
		buf.append(" }");
	}

	public static String toString(final TpLossDescriptor value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	/**
	 * Eight delegated fields: mean, interval, max and min bandwidth, share, weight, burst size,
	 * then description, each separated by ", ".
	 */
	public static void append(final StringBuffer buf, final TpLoadDescriptor value)
	{
		buf.append("{ ");
		ToString.append(buf, value.meanBandwidth);
		buf.append(", ");
		ToString.append(buf, value.measurementInterval);
		buf.append(", ");
		ToString.append(buf, value.maxBandwidth);
		buf.append(", ");
		ToString.append(buf, value.minBandwidth);
		buf.append(", ");
		ToString.append(buf, value.bandwidthShare);
		buf.append(", ");
		ToString.append(buf, value.bandwidthWeight);
		buf.append(", ");
		ToString.append(buf, value.burstSize);
		buf.append(", ");
		ToString.append(buf, value.description);
		buf.append(" }");
	}

	public static String toString(final TpLoadDescriptor value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

// String rendering helpers for CSAPI value types: each append overload writes into a
// buffer and each toString overload returns the rendered result as a string.
   public static void append(StringBuffer buf, TpJitterDescriptor value) {
      // Same six-part delegated layout as the loss and delay descriptors: mean, measurement
      // period, max, min, priority, description.
      buf.append("{ ");
      ToString.append(buf, value.meanJitter);
      buf.append(", ");
      ToString.append(buf, value.measurementPeriod);
      buf.append(", ");
      ToString.append(buf, value.maxJitter);
      buf.append(", ");
      ToString.append(buf, value.minJitter);
      buf.append(", ");
      ToString.append(buf, value.jitterPriority);
      buf.append(", ");
      ToString.append(buf, value.description);
      buf.append(" }");
   }

   /**
    * Each call allocates a new buffer, so the returned string holds only this jitter descriptor
    * and nothing from earlier calls.
    */
   public static String toString(TpJitterDescriptor value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * type is written through toString() and id directly, giving "{ type, id }".
    */
   public static void append(StringBuffer buf, TpEndpoint value) {
      buf.append("{ ");
      buf.append(value.type.toString());
      buf.append(", ");
      buf.append(value.id);
      buf.append(" }");
   }

   public static String toString(TpEndpoint value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Delay descriptor with the six-part delegated layout shared by the loss and jitter
    * descriptors.
    */
   public static void append(StringBuffer buf, TpDelayDescriptor value) {
      buf.append("{ ");
      ToString.append(buf, value.meanDelay);
      buf.append(", ");
      ToString.append(buf, value.measurementPeriod);
      buf.append(", ");
      ToString.append(buf, value.maxDelay);
      buf.append(", ");
      ToString.append(buf, value.minDelay);
      buf.append(", ");
      ToString.append(buf, value.delayPriority);
      buf.append(", ");
      ToString.append(buf, value.description);
      buf.append(" }");
   }

   public static String toString(TpDelayDescriptor value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Same shape as the directory tag: name and description directly, then tag.toString() and
    * value.toString(), so both of the last two must be non-null.
    */
   public static void append(StringBuffer buf, TpNameDescrpTagExcessLoadAction value) {
      buf.append("{ ");
      buf.append(value.name);
      buf.append(", ");
      buf.append(value.description);
      buf.append(", ");
      buf.append(value.tag.toString());
      buf.append(", ");
      buf.append(value.value.toString());
      buf.append(" }");
   }

   public static String toString(TpNameDescrpTagExcessLoadAction value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Seven delegated fields covering start, period, daily start and period, day of week, month and
    * description, in that order.
    */
   public static void append(StringBuffer buf, TpValidityInfo value) {
      buf.append("{ ");
      ToString.append(buf, value.validFrom);
      buf.append(", ");
      ToString.append(buf, value.validPeriod);
      buf.append(", ");
      ToString.append(buf, value.validDailyFrom);
      buf.append(", ");
      ToString.append(buf, value.validDailyPeriod);
      buf.append(", ");
      ToString.append(buf, value.validDayOfWeek);
      buf.append(", ");
      ToString.append(buf, value.validMonth);
      buf.append(", ");
      ToString.append(buf, value.description);
      buf.append(" }");
   }

   public static String toString(TpValidityInfo value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Delegates the delay, loss and jitter descriptors, the excess load action and the description;
    * each nested descriptor writes its own braces, so a full value prints several levels of "{ ...
    * }".
    */
   public static void append(StringBuffer buf, TpProvisionedQoSInfo value) {
      buf.append("{ ");
      ToString.append(buf, value.delayDescriptor);
      buf.append(", ");
      ToString.append(buf, value.lossDescriptor);
      buf.append(", ");
      ToString.append(buf, value.jitterDescriptor);
      buf.append(", ");
      ToString.append(buf, value.excessLoadAction);
      buf.append(", ");
      ToString.append(buf, value.description);
      buf.append(" }");
   }

   public static String toString(TpProvisionedQoSInfo value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * directionality, both service ends, the forward and reverse loads and the description are all
    * delegated, keeping the forward load before the reverse one.
    */
   public static void append(StringBuffer buf, TpPipeQoSInfo value) {
      buf.append("{ ");
      ToString.append(buf, value.directionality);
      buf.append(", ");
      ToString.append(buf, value.serviceOrigin);
      buf.append(", ");
      ToString.append(buf, value.serviceDestination);
      buf.append(", ");
      ToString.append(buf, value.forwardLoad);
      buf.append(", ");
      ToString.append(buf, value.reverseLoad);
      buf.append(", ");
      ToString.append(buf, value.description);
      buf.append(" }");
   }

   public static String toString(TpPipeQoSInfo value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * match and mask are written directly as "{ match, mask }", with no conversion to another
    * notation.
    */
   public static void append(StringBuffer buf, TpDsCodepoint value) {
      buf.append("{ ");
      buf.append(value.match);
      buf.append(", ");
      buf.append(value.mask);
      buf.append(" }");
   }

   public static String toString(TpDsCodepoint value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Subnet number and mask are written directly; addressType and IPVersionSupport go through
    * toString().
    */
   public static void append(StringBuffer buf, TpIPSubnet value) {
      buf.append("{ ");
      buf.append(value.subnetNumber);
      buf.append(", ");
      buf.append(value.subnetMask);
      buf.append(", ");
      buf.append(value.addressType.toString());
      buf.append(", ");
      buf.append(value.IPVersionSupport.toString());
      buf.append(" }");
   }

   public static String toString(TpIPSubnet value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Discriminator 0 renders the transparent charge through ToString and 1 writes the predefined
    * ChargePlan directly. The default branch is empty, so any other value yields an empty string
    * rather than a "Dummy: " label.
    */
   public static void append(StringBuffer buf, TpCallChargeOrder value) {
      switch (value.discriminator().value()) {
      case 0:
         buf.append("P_CALL_CHARGE_TRANSPARENT: ");
         ToString.append(buf, value.TransparentCharge());
         break;
      case 1:
         buf.append("P_CALL_CHARGE_PREDEFINED_SET: ");
         buf.append(value.ChargePlan());
         break;
      default:
         break;
      }
   }

   public static String toString(TpCallChargeOrder value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Only discriminator 1 carries data; every other value prints "Dummy: " and Dummy(), built here
    * with a StringBuilder, which gives the same text as the concatenation used in other overloads.
    */
   public static void append(StringBuffer buf, TpCallAdditionalErrorInfo value) {
      switch (value.discriminator().value()) {
      case 1:
         buf.append("P_CALL_ERROR_INVALID_ADDRESS: ");
         buf.append(value.CallErrorInvalidAddress().toString());
         break;
      default:
         buf.append(new StringBuilder("Dummy: ").append(value.Dummy()).toString());
         break;
      }
   }

   public static String toString(TpCallAdditionalErrorInfo value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * ErrorTime is written directly, ErrorType through toString(), and AdditionalErorInfo through
    * ToString.append, so the error detail appears as a labelled union entry when ToString uses the
    * union overload above.
    */
   public static void append(StringBuffer buf, TpCallError value) {
      buf.append("{ ");
      buf.append(value.ErrorTime);
      buf.append(", ");
      buf.append(value.ErrorType.toString());
      buf.append(", ");
      ToString.append(buf, value.AdditionalErorInfo);
      buf.append(" }");
   }

   public static String toString(TpCallError value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Only discriminator 0 is rendered; the empty default leaves the buffer unchanged for any other
    * value.
    */
   public static void append(StringBuffer buf, TpCallLoadControlMechanism value) {
      switch (value.discriminator().value()) {
      case 0:
         buf.append("P_CALL_LOAD_CONTROL_PER_INTERVAL: ");
         buf.append(value.CallLoadControlPerInterval());
         break;
      default:
         break;
      }
   }

   public static String toString(TpCallLoadControlMechanism value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * The service code type goes through toString() and its value is written directly, giving "{
    * type, value }".
    */
   public static void append(StringBuffer buf, TpCallServiceCode value) {
      buf.append("{ ");
      buf.append(value.CallServiceCodeType.toString());
      buf.append(", ");
      buf.append(value.ServiceCodeValue);
      buf.append(" }");
   }

   public static String toString(TpCallServiceCode value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * List of service codes; each element is delegated to ToString.append and separated by ", ".
    */
   public static void append(StringBuffer buf, TpCallServiceCode[] value) {
      buf.append("{");
      for (int i = 0; i < value.length; i++) {
         if (i > 0) {
            buf.append(",");
         }
         buf.append(" ");
         ToString.append(buf, value[i]);
      }
      buf.append(" }");
   }

   public static String toString(TpCallServiceCode[] value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Discriminator 2 renders the information to send through ToString; every other value,
    * including 0 and 1, prints the Dummy() member instead.
    */
   public static void append(StringBuffer buf, TpCallAdditionalTreatmentInfo value) {
      switch (value.discriminator().value()) {
      case 2:
         buf.append("P_CALL_TREATMENT_SIAR: ");
         ToString.append(buf, value.InformationToSend());
         break;
      default:
         buf.append(new StringBuilder("Dummy: ").append(value.Dummy()).toString());
         break;
      }
   }

   public static String toString(TpCallAdditionalTreatmentInfo value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Only discriminator 2 has a payload, the special party rendered through ToString; every other
    * value falls to the Dummy branch.
    */
   public static void append(StringBuffer buf, TpCallPartyToChargeAdditionalInfo value) {
      switch (value.discriminator().value()) {
      case 2:
         buf.append("P_CALL_PARTY_SPECIAL: ");
         ToString.append(buf, value.CallPartySpecial());
         break;
      default:
         buf.append(new StringBuilder("Dummy: ").append(value.Dummy()).toString());
         break;
      }
   }

   public static String toString(TpCallPartyToChargeAdditionalInfo value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Six fields: ChargeOrderType and PartyToCharge through toString(), ChargePlan directly, and
    * TransparentCharge, AdditionalInfo and PartyToChargeAdditionalInfo through ToString.append, in
    * that order.
    */
   public static void append(StringBuffer buf, TpCallChargePlan value) {
      buf.append("{ ");
      buf.append(value.ChargeOrderType.toString());
      buf.append(", ");
      ToString.append(buf, value.TransparentCharge);
      buf.append(", ");
      buf.append(value.ChargePlan);
      buf.append(", ");
      ToString.append(buf, value.AdditionalInfo);
      buf.append(", ");
      buf.append(value.PartyToCharge.toString());
      buf.append(", ");
      ToString.append(buf, value.PartyToChargeAdditionalInfo);
      buf.append(" }");
   }

   public static String toString(TpCallChargePlan value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Each release cause is written through its own toString(), not delegated, so the list reads "{
    * c1, c2 }" with the causes' names as they render themselves.
    */
   public static void append(StringBuffer buf, TpReleaseCause[] value) {
      buf.append("{");
      for (int i = 0; i < value.length; i++) {
         if (i > 0) {
            buf.append(",");
         }
         buf.append(" ");
         buf.append(value[i].toString());
      }
      buf.append(" }");
   }

   public static String toString(TpReleaseCause[] value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * This overload, for the org.csapi.cc type, writes Cause through toString(); the gccs overload
    * of the same name further down delegates its Cause instead.
    */
   public static void append(StringBuffer buf, TpCallEndedReport value) {
      buf.append("{ ");
      buf.append(value.CallLegSessionID);
      buf.append(", ");
      buf.append(value.Cause.toString());
      buf.append(" }");
   }

   public static String toString(TpCallEndedReport value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * CallInfoType and the four time fields are written directly in order, then Cause through
    * toString().
    */
   public static void append(StringBuffer buf, TpCallInfoReport value) {
      buf.append("{ ");
      buf.append(value.CallInfoType);
      buf.append(", ");
      buf.append(value.CallInitiationStartTime);
      buf.append(", ");
      buf.append(value.CallConnectedToResourceTime);
      buf.append(", ");
      buf.append(value.CallConnectedToDestinationTime);
      buf.append(", ");
      buf.append(value.CallEndTime);
      buf.append(", ");
      buf.append(value.Cause.toString());
      buf.append(" }");
   }

   public static String toString(TpCallInfoReport value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Treatment type and release cause through toString(), then the additional treatment union
    * through ToString.append.
    */
   public static void append(StringBuffer buf, TpCallTreatment value) {
      buf.append("{ ");
      buf.append(value.CallTreatmentType.toString());
      buf.append(", ");
      buf.append(value.ReleaseCause.toString());
      buf.append(", ");
      ToString.append(buf, value.AdditionalTreatmentInfo);
      buf.append(" }");
   }

   public static String toString(TpCallTreatment value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Merchant and account ids are written directly as "{ MerchantID, AccountID }".
    */
   public static void append(StringBuffer buf, TpMerchantAccountID value) {
      buf.append("{ ");
      buf.append(value.MerchantID);
      buf.append(", ");
      buf.append(value.AccountID);
      buf.append(" }");
   }

   public static String toString(TpMerchantAccountID value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Correlation id and type are written directly as "{ CorrelationID, CorrelationType }".
    */
   public static void append(StringBuffer buf, TpCorrelationID value) {
      buf.append("{ ");
      buf.append(value.CorrelationID);
      buf.append(", ");
      buf.append(value.CorrelationType);
      buf.append(" }");
   }

   public static String toString(TpCorrelationID value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Number and Exponent are written as two separate items and never combined into one decimal;
    * Number 1250 with Exponent -2 prints "{ 1250, -2 }".
    */
   public static void append(StringBuffer buf, TpAmount value) {
      buf.append("{ ");
      buf.append(value.Number);
      buf.append(", ");
      buf.append(value.Exponent);
      buf.append(" }");
   }

   public static String toString(TpAmount value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Currency comes first, then the amount delegated to ToString; if ToString uses the amount
    * overload above, a price prints as "{ C, { 1250, -2 } }".
    */
   public static void append(StringBuffer buf, TpChargingPrice value) {
      buf.append("{ ");
      buf.append(value.Currency);
      buf.append(", ");
      ToString.append(buf, value.Amount);
      buf.append(" }");
   }

   public static String toString(TpChargingPrice value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Four typed branches, 0 integer, 1 float, 2 string and 3 boolean, each written with the
    * matching StringBuffer.append overload after its label; the empty default gives no text for
    * any other discriminator.
    */
   public static void append(StringBuffer buf, TpChargingParameterValue value) {
      switch (value.discriminator().value()) {
      case 0:
         buf.append("P_CHS_PARAMETER_INT32: ");
         buf.append(value.IntValue());
         break;
      case 1:
         buf.append("P_CHS_PARAMETER_FLOAT: ");
         buf.append(value.FloatValue());
         break;
      case 2:
         buf.append("P_CHS_PARAMETER_STRING: ");
         buf.append(value.StringValue());
         break;
      case 3:
         buf.append("P_CHS_PARAMETER_BOOLEAN: ");
         buf.append(value.BooleanValue());
         break;
      default:
         break;
      }
   }

   public static String toString(TpChargingParameterValue value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Amount is delegated and Unit written directly, so a volume prints as "{ <amount text>, Unit
    * }".
    */
   public static void append(StringBuffer buf, TpVolume value) {
      buf.append("{ ");
      ToString.append(buf, value.Amount);
      buf.append(", ");
      buf.append(value.Unit);
      buf.append(" }");
   }

   public static String toString(TpVolume value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * List of volumes; each entry is delegated and entries are separated by ", ".
    */
   public static void append(StringBuffer buf, TpVolume[] value) {
      buf.append("{");
      for (int i = 0; i < value.length; i++) {
         if (i > 0) {
            buf.append(",");
         }
         buf.append(" ");
         ToString.append(buf, value[i]);
      }
      buf.append(" }");
   }

   public static String toString(TpVolume[] value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * ChargingSessionReference is converted to text through a StringBuilder before it is appended;
    * the session id and RequestNumberFirstRequest follow directly.
    */
   public static void append(StringBuffer buf, TpChargingSessionID value) {
      buf.append("{ ");
      buf.append(new StringBuilder().append(value.ChargingSessionReference).toString());
      buf.append(", ");
      buf.append(value.ChargingSessionID);
      buf.append(", ");
      buf.append(value.RequestNumberFirstRequest);
      buf.append(" }");
   }

   public static String toString(TpChargingSessionID value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Price and volume are both delegated, so a price-volume pair nests two renderings from
    * ToString.
    */
   public static void append(StringBuffer buf, TpPriceVolume value) {
      buf.append("{ ");
      ToString.append(buf, value.Price);
      buf.append(", ");
      ToString.append(buf, value.Volume);
      buf.append(" }");
   }

   public static String toString(TpPriceVolume value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * List of price-volume pairs; each pair is delegated, and an empty list prints "{ }".
    */
   public static void append(StringBuffer buf, TpPriceVolume[] value) {
      buf.append("{");
      for (int i = 0; i < value.length; i++) {
         if (i > 0) {
            buf.append(",");
         }
         buf.append(" ");
         ToString.append(buf, value[i]);
      }
      buf.append(" }");
   }

   public static String toString(TpPriceVolume[] value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Only the timestamp branch, discriminator 0, is rendered; any other value leaves the buffer
    * unchanged.
    */
   public static void append(StringBuffer buf, TpAppInformation value) {
      switch (value.discriminator().value()) {
      case 0:
         buf.append("P_APP_INF_TIMESTAMP: ");
         buf.append(value.Timestamp());
         break;
      default:
         break;
      }
   }

   public static String toString(TpAppInformation value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Each entry is a union, so a populated list reads like "{ P_APP_INF_TIMESTAMP: t }" when
    * ToString renders its elements with the union overload above.
    */
   public static void append(StringBuffer buf, TpAppInformation[] value) {
      buf.append("{");
      for (int i = 0; i < value.length; i++) {
         if (i > 0) {
            buf.append(",");
         }
         buf.append(" ");
         ToString.append(buf, value[i]);
      }
      buf.append(" }");
   }

   public static String toString(TpAppInformation[] value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Text is written directly, then the application information list through ToString.append.
    */
   public static void append(StringBuffer buf, TpApplicationDescription value) {
      buf.append("{ ");
      buf.append(value.Text);
      buf.append(", ");
      ToString.append(buf, value.AppInformation);
      buf.append(" }");
   }

   public static String toString(TpApplicationDescription value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * ParameterID is written directly and the value union is delegated, so a parameter prints as "{
    * id, P_CHS_PARAMETER_...: v }" when ToString uses the union overload above.
    */
   public static void append(StringBuffer buf, TpChargingParameter value) {
      buf.append("{ ");
      buf.append(value.ParameterID);
      buf.append(", ");
      ToString.append(buf, value.ParameterValue);
      buf.append(" }");
   }

   public static String toString(TpChargingParameter value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * List of charging parameters, each rendered through ToString.append.
    */
   public static void append(StringBuffer buf, TpChargingParameter[] value) {
      buf.append("{");
      for (int i = 0; i < value.length; i++) {
         if (i > 0) {
            buf.append(",");
         }
         buf.append(" ");
         ToString.append(buf, value[i]);
      }
      buf.append(" }");
   }

   public static String toString(TpChargingParameter[] value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Initial charge and the current and next per-kilobyte charges are written directly, in that
    * order.
    */
   public static void append(StringBuffer buf, TpChargePerVolume value) {
      buf.append("{ ");
      buf.append(value.InitialCharge);
      buf.append(", ");
      buf.append(value.CurrentChargePerKilobyte);
      buf.append(", ");
      buf.append(value.NextChargePerKilobyte);
      buf.append(" }");
   }

   public static String toString(TpChargePerVolume value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Discriminator 0 delegates the per-volume charge and 1 writes NetworkCharge directly; the
    * default writes nothing.
    */
   public static void append(StringBuffer buf, TpDataSessionChargeOrder value) {
      switch (value.discriminator().value()) {
      case 0:
         buf.append("P_DATA_SESSION_CHARGE_PER_VOLUME: ");
         ToString.append(buf, value.ChargePerVolume());
         break;
      case 1:
         buf.append("P_DATA_SESSION_CHARGE_NETWORK: ");
         buf.append(value.NetworkCharge());
         break;
      default:
         break;
      }
   }

   public static String toString(TpDataSessionChargeOrder value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Here ChargeOrderType is handed to ToString.append, whereas the call charge plan above writes
    * its ChargeOrderType through toString(); Currency and AdditionalInfo then follow directly.
    */
   public static void append(StringBuffer buf, TpDataSessionChargePlan value) {
      buf.append("{ ");
      ToString.append(buf, value.ChargeOrderType);
      buf.append(", ");
      buf.append(value.Currency);
      buf.append(", ");
      buf.append(value.AdditionalInfo);
      buf.append(" }");
   }

   public static String toString(TpDataSessionChargePlan value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * Only discriminator 1 carries an address error, written through toString(); every other value
    * prints "Dummy: " and Dummy(). The matching toString overload sits below the TpProperty
    * helpers.
    */
   public static void append(StringBuffer buf, TpDataSessionAdditionalErrorInfo value) {
      switch (value.discriminator().value()) {
      case 1:
         buf.append("P_DATA_SESSION_ERROR_INVALID_ADDRESS: ");
         buf.append(value.DataSessionErrorInvalidAddress().toString());
         break;
      default:
         buf.append(new StringBuilder("Dummy: ").append(value.Dummy()).toString());
         break;
      }
   }

  /**
   * Builds the braces and separators one char at a time, but the result has the same shape as the
   * string-based overloads: "{ PropertyName, PropertyValue }".
   */
  public static void append(StringBuffer buf, TpProperty value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.PropertyName);
    buf.append(',');
    buf.append(' ');
    buf.append(value.PropertyValue);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpProperty value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * The closing ' ' and '}' are two char appends that together match " }"; an empty array still
   * produces "{ }".
   */
  public static void append(StringBuffer buf, TpProperty[] value) {
    buf.append('{');
    for (int i = 0; i < value.length; i++) {
      if (i > 0) {
        buf.append(',');
      }
      buf.append(' ');
      ToString.append(buf, value[i]);
    }
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpProperty[] value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Pairs with the union append overload declared before the TpProperty helpers; where a method
   * sits in the class has no effect on which overload a call resolves to.
   */
  public static String toString(TpDataSessionAdditionalErrorInfo value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * ErrorTime is written directly, ErrorType through toString(), and AdditionalErrorInfo through
   * ToString.append, in that order.
   */
  public static void append(StringBuffer buf, TpDataSessionError value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.ErrorTime);
    buf.append(',');
    buf.append(' ');
    buf.append(value.ErrorType.toString());
    buf.append(',');
    buf.append(' ');
    ToString.append(buf, value.AdditionalErrorInfo);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpDataSessionError value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Both addresses are delegated, the event name is written directly, and MonitorMode is written
   * through toString().
   */
  public static void append(StringBuffer buf, TpDataSessionEventCriteria value) {
    buf.append('{');
    buf.append(' ');
    ToString.append(buf, value.DestinationAddress);
    buf.append(',');
    buf.append(' ');
    ToString.append(buf, value.OriginationAddress);
    buf.append(',');
    buf.append(' ');
    buf.append(value.DataSessionEventName);
    buf.append(',');
    buf.append(' ');
    buf.append(value.MonitorMode.toString());
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpDataSessionEventCriteria value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Value and Location are written directly, giving "{ Value, Location }".
   */
  public static void append(StringBuffer buf, TpDataSessionReleaseCause value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.Value);
    buf.append(',');
    buf.append(' ');
    buf.append(value.Location);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpDataSessionReleaseCause value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Discriminator 2 delegates the disconnect details; every other value prints the Dummy() member,
   * so the result always starts with a label.
   */
  public static void append(StringBuffer buf, TpDataSessionAdditionalReportInfo value) {
    switch(value.discriminator().value()) {
      case 2:
        buf.append("P_DATA_SESSION_REPORT_DISCONNECT: ");
        ToString.append(buf, value.DataSessionDisconnect());
        break;
      default:
        buf.append("Dummy: " + value.Dummy());
        break;
    }
  }

  public static String toString(TpDataSessionAdditionalReportInfo value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * MonitorMode and DataSessionReportType go through toString(); the event time is written
   * directly between them and the additional report union comes last.
   */
  public static void append(StringBuffer buf, TpDataSessionReport value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.MonitorMode.toString());
    buf.append(',');
    buf.append(' ');
    buf.append(value.DataSessionEventTime);
    buf.append(',');
    buf.append(' ');
    buf.append(value.DataSessionReportType.toString());
    buf.append(',');
    buf.append(' ');
    ToString.append(buf, value.AdditionalReportInfo);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpDataSessionReport value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Two self-rendering fields only: "{ MonitorMode, DataSessionReportType }".
   */
  public static void append(StringBuffer buf, TpDataSessionReportRequest value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.MonitorMode.toString());
    buf.append(',');
    buf.append(' ');
    buf.append(value.DataSessionReportType.toString());
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpDataSessionReportRequest value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * List of report requests, each rendered through ToString.append with the char-based separators.
   */
  public static void append(StringBuffer buf, TpDataSessionReportRequest[] value) {
    buf.append('{');
    for (int i = 0; i < value.length; i++) {
      if (i > 0) {
        buf.append(',');
      }
      buf.append(' ');
      ToString.append(buf, value[i]);
    }
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpDataSessionReportRequest[] value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Quantity and unit are written directly as "{ VolumeQuantity, VolumeUnit }".
   */
  public static void append(StringBuffer buf, TpDataSessionSuperviseVolume value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.VolumeQuantity);
    buf.append(',');
    buf.append(' ');
    buf.append(value.VolumeUnit);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpDataSessionSuperviseVolume value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Five fields: two delegated addresses, the event name directly, then MonitorMode and QoSClass
   * through toString().
   */
  public static void append(StringBuffer buf, TpDataSessionEventInfo value) {
    buf.append('{');
    buf.append(' ');
    ToString.append(buf, value.DestinationAddress);
    buf.append(',');
    buf.append(' ');
    ToString.append(buf, value.OriginatingAddress);
    buf.append(',');
    buf.append(' ');
    buf.append(value.DataSessionEventName);
    buf.append(',');
    buf.append(' ');
    buf.append(value.MonitorMode.toString());
    buf.append(',');
    buf.append(' ');
    buf.append(value.QoSClass.toString());
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpDataSessionEventInfo value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * DataSessionReference is turned into text by concatenation with "" before appending;
   * DataSessionID follows directly.
   */
  public static void append(StringBuffer buf, TpDataSessionIdentifier value) {
    buf.append('{');
    buf.append(' ');
    buf.append("" + value.DataSessionReference);
    buf.append(',');
    buf.append(' ');
    buf.append(value.DataSessionID);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpDataSessionIdentifier value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Fault is written through toString(); occurrences, max and total duration and the affected
   * client count are appended directly.
   */
  public static void append(StringBuffer buf, TpFaultStats value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.Fault.toString());
    buf.append(',');
    buf.append(' ');
    buf.append(value.Occurrences);
    buf.append(',');
    buf.append(' ');
    buf.append(value.MaxDuration);
    buf.append(',');
    buf.append(' ');
    buf.append(value.TotalDuration);
    buf.append(',');
    buf.append(' ');
    buf.append(value.NumberOfClientsAffected);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpFaultStats value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * List of fault statistics with the shared layout; an empty list prints "{ }".
   */
  public static void append(StringBuffer buf, TpFaultStats[] value) {
    buf.append('{');
    for (int i = 0; i < value.length; i++) {
      if (i > 0) {
        buf.append(',');
      }
      buf.append(' ');
      ToString.append(buf, value[i]);
    }
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpFaultStats[] value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Period and FaultStatsSet are both delegated, so a record nests a time interval rendering and a
   * statistics list rendering.
   */
  public static void append(StringBuffer buf, TpFaultStatsRecord value) {
    buf.append('{');
    buf.append(' ');
    ToString.append(buf, value.Period);
    buf.append(',');
    buf.append(' ');
    ToString.append(buf, value.FaultStatsSet);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpFaultStatsRecord value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Single field, so the output is "{ LoadPolicy }".
   */
  public static void append(StringBuffer buf, TpLoadPolicy value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.LoadPolicy);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpLoadPolicy value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * LoadValue is written directly and LoadLevel through toString().
   */
  public static void append(StringBuffer buf, TpLoadStatisticData value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.LoadValue);
    buf.append(',');
    buf.append(' ');
    buf.append(value.LoadLevel.toString());
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpLoadStatisticData value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Single field, giving "{ LoadThreshold }"; the load init value overload nests this form.
   */
  public static void append(StringBuffer buf, TpLoadThreshold value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.LoadThreshold);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpLoadThreshold value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * LoadLevel goes through toString() and LoadThreshold is delegated, so with the threshold
   * overload above the text reads "{ level, { threshold } }".
   */
  public static void append(StringBuffer buf, TpLoadInitVal value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.LoadLevel.toString());
    buf.append(',');
    buf.append(' ');
    ToString.append(buf, value.LoadThreshold);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpLoadInitVal value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Client application id written directly, properties delegated; with the TpProperty list
   * overload this gives "{ id, { { n, v }, ... } }".
   */
  public static void append(StringBuffer buf, TpClientAppDescription value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.ClientAppID);
    buf.append(',');
    buf.append(' ');
    ToString.append(buf, value.ClientAppProperties);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpClientAppDescription value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Same shape as the client application description: an id written directly, then a delegated
   * property list.
   */
  public static void append(StringBuffer buf, TpEntOp value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.EntOpID);
    buf.append(',');
    buf.append(' ');
    ToString.append(buf, value.EntOpProperties);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpEntOp value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Sag id and description are written directly as "{ SagID, SagDescription }".
   */
  public static void append(StringBuffer buf, TpSag value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.SagID);
    buf.append(',');
    buf.append(' ');
    buf.append(value.SagDescription);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpSag value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Discriminator 0 writes EventNameUndefined directly; 1 and 2 delegate the available and
   * unavailable service id lists. There is no default, so other values add nothing.
   */
  public static void append(StringBuffer buf, TpFwEventInfo value) {
    switch(value.discriminator().value()) {
      case 0:
        buf.append("P_EVENT_FW_NAME_UNDEFINED: ");
        buf.append(value.EventNameUndefined());
        break;
      case 1:
        buf.append("P_EVENT_FW_SERVICE_AVAILABLE: ");
        ToString.append(buf, value.ServiceIDList());
        break;
      case 2:
        buf.append("P_EVENT_FW_SERVICE_UNAVAILABLE: ");
        ToString.append(buf, value.UnavailableServiceIDList());
        break;
    }
  }

  public static String toString(TpFwEventInfo value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Property name written directly, value list delegated.
   */
  public static void append(StringBuffer buf, TpServiceProperty value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.ServicePropertyName);
    buf.append(',');
    buf.append(' ');
    ToString.append(buf, value.ServicePropertyValueList);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpServiceProperty value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * List of service properties, each delegated.
   */
  public static void append(StringBuffer buf, TpServiceProperty[] value) {
    buf.append('{');
    for (int i = 0; i < value.length; i++) {
      if (i > 0) {
        buf.append(',');
      }
      buf.append(' ');
      ToString.append(buf, value[i]);
    }
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpServiceProperty[] value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Service type name written directly, then the property list through ToString.append.
   */
  public static void append(StringBuffer buf, TpServiceDescription value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.ServiceTypeName);
    buf.append(',');
    buf.append(' ');
    ToString.append(buf, value.ServicePropertyList);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpServiceDescription value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * ServiceID written directly, then the whole description through ToString.append, so the
   * description's type name and properties appear inside a nested group.
   */
  public static void append(StringBuffer buf, TpService value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.ServiceID);
    buf.append(',');
    buf.append(' ');
    ToString.append(buf, value.ServiceDescription);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpService value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * List of services; each service nests its description, so output depth grows with the property
   * lists.
   */
  public static void append(StringBuffer buf, TpService[] value) {
    buf.append('{');
    for (int i = 0; i < value.length; i++) {
      if (i > 0) {
        buf.append(',');
      }
      buf.append(' ');
      ToString.append(buf, value[i]);
    }
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpService[] value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Contract id, start and end dates and type name are written directly; the subscription
   * properties are delegated last.
   */
  public static void append(StringBuffer buf, TpServiceProfileDescription value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.ServiceContractID);
    buf.append(',');
    buf.append(' ');
    buf.append(value.ServiceStartDate);
    buf.append(',');
    buf.append(' ');
    buf.append(value.ServiceEndDate);
    buf.append(',');
    buf.append(' ');
    buf.append(value.ServiceTypeName);
    buf.append(',');
    buf.append(' ');
    ToString.append(buf, value.ServiceSubscriptionProperties);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpServiceProfileDescription value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Same three branches as the framework event info, but branches 1 and 2 carry service type name
   * lists instead of service id lists; no default.
   */
  public static void append(StringBuffer buf, TpFwEventCriteria value) {
    switch(value.discriminator().value()) {
      case 0:
        buf.append("P_EVENT_FW_NAME_UNDEFINED: ");
        buf.append(value.EventNameUndefined());
        break;
      case 1:
        buf.append("P_EVENT_FW_SERVICE_AVAILABLE: ");
        ToString.append(buf, value.ServiceTypeNameList());
        break;
      case 2:
        buf.append("P_EVENT_FW_SERVICE_UNAVAILABLE: ");
        ToString.append(buf, value.UnavailableServiceTypeNameList());
        break;
    }
  }

  public static String toString(TpFwEventCriteria value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Each branch writes a single id directly after its label: 0 framework, 1 service, 2 client
   * application; other discriminators write nothing.
   */
  public static void append(StringBuffer buf, TpLoadStatisticEntityID value) {
    switch(value.discriminator().value()) {
      case 0:
        buf.append("P_LOAD_STATISTICS_FW_TYPE: ");
        buf.append(value.FrameworkID());
        break;
      case 1:
        buf.append("P_LOAD_STATISTICS_SVC_TYPE: ");
        buf.append(value.ServiceID());
        break;
      case 2:
        buf.append("P_LOAD_STATISTICS_APP_TYPE: ");
        buf.append(value.ClientAppID());
        break;
    }
  }

  public static String toString(TpLoadStatisticEntityID value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Errors are written through their own toString(), not delegated, so each list item is the
   * error's own text.
   */
  public static void append(StringBuffer buf, TpLoadStatisticError[] value) {
    buf.append('{');
    for (int i = 0; i < value.length; i++) {
      if (i > 0) {
        buf.append(',');
      }
      buf.append(' ');
      buf.append(value[i].toString());
    }
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpLoadStatisticError[] value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Branch 0 delegates valid statistic data and branch 1 writes the error through toString(); with
   * no default, other values write nothing.
   */
  public static void append(StringBuffer buf, TpLoadStatisticInfo value) {
    switch(value.discriminator().value()) {
      case 0:
        buf.append("P_LOAD_STATISTICS_VALID: ");
        ToString.append(buf, value.LoadStatisticData());
        break;
      case 1:
        buf.append("P_LOAD_STATISTICS_INVALID: ");
        buf.append(value.LoadStatisticError().toString());
        break;
    }
  }

  public static String toString(TpLoadStatisticInfo value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * The entity id union and the statistic info union are delegated around the time stamp written
   * directly.
   */
  public static void append(StringBuffer buf, TpLoadStatistic value) {
    buf.append('{');
    buf.append(' ');
    ToString.append(buf, value.LoadStatisticEntityID);
    buf.append(',');
    buf.append(' ');
    buf.append(value.TimeStamp);
    buf.append(',');
    buf.append(' ');
    ToString.append(buf, value.LoadStatisticInfo);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpLoadStatistic value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * List of load statistics; each item nests two labelled unions when ToString uses the union
   * overloads above.
   */
  public static void append(StringBuffer buf, TpLoadStatistic[] value) {
    buf.append('{');
    for (int i = 0; i < value.length; i++) {
      if (i > 0) {
        buf.append(',');
      }
      buf.append(' ');
      ToString.append(buf, value[i]);
    }
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpLoadStatistic[] value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Name and type name are written directly, with the property mode through toString() between
   * them.
   */
  public static void append(StringBuffer buf, TpServiceTypeProperty value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.ServicePropertyName);
    buf.append(',');
    buf.append(' ');
    buf.append(value.ServiceTypePropertyMode.toString());
    buf.append(',');
    buf.append(' ');
    buf.append(value.ServicePropertyTypeName);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpServiceTypeProperty value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * List of service type properties, each delegated.
   */
  public static void append(StringBuffer buf, TpServiceTypeProperty[] value) {
    buf.append('{');
    for (int i = 0; i < value.length; i++) {
      if (i > 0) {
        buf.append(',');
      }
      buf.append(' ');
      ToString.append(buf, value[i]);
    }
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpServiceTypeProperty[] value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Property list and type name list are delegated; AvailableOrUnavailable is written directly as
   * the last item.
   */
  public static void append(StringBuffer buf, TpServiceTypeDescription value) {
    buf.append('{');
    buf.append(' ');
    ToString.append(buf, value.ServiceTypePropertyList);
    buf.append(',');
    buf.append(' ');
    ToString.append(buf, value.ServiceTypeNameList);
    buf.append(',');
    buf.append(' ');
    buf.append(value.AvailableOrUnavailable);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpServiceTypeDescription value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * DigitalSignature is delegated, and ServiceMgrInterface is concatenated with "" so the
   * interface reference is written as its string form.
   */
  public static void append(StringBuffer buf, TpSignatureAndServiceMgr value) {
    buf.append('{');
    buf.append(' ');
    ToString.append(buf, value.DigitalSignature);
    buf.append(',');
    buf.append(' ');
    buf.append("" + value.ServiceMgrInterface);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpSignatureAndServiceMgr value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Five string fields written directly, then PersonProperties delegated; an empty string field
   * still contributes its ", " separator, so item positions stay fixed.
   */
  public static void append(StringBuffer buf, TpPerson value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.PersonName);
    buf.append(',');
    buf.append(' ');
    buf.append(value.PostalAddress);
    buf.append(',');
    buf.append(' ');
    buf.append(value.TelephoneNumber);
    buf.append(',');
    buf.append(' ');
    buf.append(value.Email);
    buf.append(',');
    buf.append(' ');
    buf.append(value.HomePage);
    buf.append(',');
    buf.append(' ');
    ToString.append(buf, value.PersonProperties);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpPerson value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * ServiceRequestor and BillingContact are delegated, so each nests a full person rendering; the
   * dates, type name and ServiceID follow directly, and the subscription properties come last.
   */
  public static void append(StringBuffer buf, TpServiceContractDescription value) {
    buf.append('{');
    buf.append(' ');
    ToString.append(buf, value.ServiceRequestor);
    buf.append(',');
    buf.append(' ');
    ToString.append(buf, value.BillingContact);
    buf.append(',');
    buf.append(' ');
    buf.append(value.ServiceStartDate);
    buf.append(',');
    buf.append(' ');
    buf.append(value.ServiceEndDate);
    buf.append(',');
    buf.append(' ');
    buf.append(value.ServiceTypeName);
    buf.append(',');
    buf.append(' ');
    buf.append(value.ServiceID);
    buf.append(',');
    buf.append(' ');
    ToString.append(buf, value.ServiceSubscriptionProperties);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpServiceContractDescription value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Contract id written directly, then the full contract description, including both nested
   * persons, through ToString.append.
   */
  public static void append(StringBuffer buf, TpServiceContract value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.ServiceContractID);
    buf.append(',');
    buf.append(' ');
    ToString.append(buf, value.ServiceContractDescription);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpServiceContract value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

/**
 * String-rendering helpers that append and format various Parlay service and
 * messaging types into a buffer or string, relying on the shared
 * ToString.append helper for nested values.
 */
	

	public static void append(StringBuffer buf, org.csapi.fw.TpServiceProfile value)
	{
	   // The parameter type is written fully qualified even though other framework types are
	   // imported; overload resolution is the same either way. The result is "{ ServiceProfileID,
	   // <description text> }".
	   buf.append("{ ");
	   buf.append(value.ServiceProfileID                     );
	   buf.append(", ");
	   ToString.append(buf, value.ServiceProfileDescription     );
	   buf.append(" }");
}

/**
 * Returns only this profile's text, since the buffer is created afresh and discarded after use.
 */
public static String toString(org.csapi.fw.TpServiceProfile value)
{
	StringBuffer buf   = new StringBuffer();
	ToString.append(buf, value);
	
	return buf.toString();
}

	public static void append(StringBuffer buf, org.csapi.fw.TpDomainID value)
	{
	   // Five branches, 0 to 4, each writing one id directly after its label; the switch has no
	   // default, so any other discriminator adds nothing.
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

	/**
	 * DomainID is a delegated union, so the first item is a labelled entry such as "P_FW: id";
	 * AuthInterface follows directly.
	 */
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
	 * Both addresses delegated, CallEventName written directly, then notification type and monitor
	 * mode through toString().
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

	/**
	 * Criteria delegated, then AssignmentID directly as the last item.
	 */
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
	 * List of criteria results with the shared layout; each nested criteria adds its own braces.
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

	/**
	 * Branches 1 to 8 are rendered; discriminator 0 and anything above 8 fall to the Dummy branch.
	 * The org.csapi.cc TpCallAppInfo overload further down handles two more branches, 9 and 10.
	 */
	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallAppInfo value)
	{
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

	/**
	 * List of gccs call application info unions; each entry reads "LABEL: value", so the list
	 * contains no inner braces unless a branch's value writes some.
	 */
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
	 * Value and Location are written directly, giving "{ Value, Location }"; the gccs ended
	 * report, info report and treatment overloads below delegate their causes to ToString.append.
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

	/**
	 * Handles discriminators 4 and 6 to 11; 5 and every value outside that set print the Dummy
	 * member. Branch 10 writes QueueStatus directly while the others delegate.
	 */
	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallAdditionalReportInfo value)
	{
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
	 * MonitorMode and CallReportType through toString() with the event time between, then the
	 * additional report union last.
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

	/**
	 * Only discriminators 5 and 8 carry criteria: 5 writes NoAnswerDuration directly, 8 delegates
	 * the service code; everything else prints Dummy().
	 */
	public static void append(StringBuffer buf, org.csapi.cc.gccs.TpCallAdditionalReportCriteria value)
	{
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
	 * Monitor mode and report type through toString(), then the additional criteria union
	 * delegated.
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

	/**
	 * List of report requests; each entry nests a union rendering in its last position.
	 */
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
	 * The five delegated parts shared with the join event info come first, then CallEventName
	 * directly, then the notification type and monitor mode through toString().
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
	 * Unlike the org.csapi.cc overload of the same name, Cause is handed to ToString.append
	 * instead of being written through toString().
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
	 * Info type and four time fields are written directly; Cause is delegated rather than written
	 * through toString(), unlike the org.csapi.cc version.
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
	 * ReleaseCause is delegated here, where the org.csapi.cc treatment calls its toString(); the
	 * additional treatment union is delegated in both.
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

	/**
	 * Reference and session id are written directly as "{ CallReference, CallSessionID }".
	 */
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

	/**
	 * Fourteen branches, 1 to 14. The four address branches, 6 to 9, delegate; priority, format
	 * and status, 11, 12 and 14, go through toString(); the rest are written directly.
	 * Discriminator 0 and values above 14 print Dummy().
	 */
	public static void append(StringBuffer buf, org.csapi.gms.TpMessageInfoProperty value)
	{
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

	/**
	 * List of message info properties, each rendered as a labelled union entry when ToString uses
	 * the overload above.
	 */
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

	/**
	 * Branch 1 delegates the mailbox id; branches 2 to 5 write their values directly. Values
	 * outside 1 to 5 print the Dummy member.
	 */
	public static void append(StringBuffer buf, org.csapi.gms.TpMailboxInfoProperty value)
	{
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

	/**
	 * List of mailbox properties, each delegated.
	 */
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
	 * MailboxID is delegated; folder, message id and property count are written directly.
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

	/**
	 * Branch 0 writes the undefined event name directly and branch 1 delegates the new-message
	 * info; with no default, other discriminators add nothing.
	 */
	public static void append(StringBuffer buf, org.csapi.gms.TpMessagingEventInfo value)
	{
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

	/**
	 * MailboxID delegated and AuthenticationInfo written directly, giving "{ <mailbox text>,
	 * AuthenticationInfo }".
	 */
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

	/**
	 * Only discriminator 1 carries criteria; every other value prints "Dummy: " and Dummy().
	 */
	public static void append(StringBuffer buf, org.csapi.gms.TpMessagingEventCriteria value)
	{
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

	/**
	 * All five branches write their value directly after the label; only values outside 1 to 5
	 * reach the Dummy branch.
	 */
	public static void append(StringBuffer buf, org.csapi.gms.TpFolderInfoProperty value)
	{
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

/**
 * Renders each listed type as text. Structures become "{ a, b, ... }" with fields in declaration
 * order separated by ", ". Arrays become "{ x, y }" and unions become "LABEL: value". No append
 * overload checks for null. A null argument throws NullPointerException on its first field or
 * length read. So does any null field whose toString() is called directly, while a null reference
 * passed straight to append prints "null".
 */
	// org.csapi.gms.TpFolderInfoProperty[]

	// org.csapi.gms.TpFolderInfoProperty[]
	public static void append(StringBuffer buf,
			org.csapi.gms.TpFolderInfoProperty[] value) {
		// Writes "{", then for each folder property an optional comma, a space and the ToString
		// rendering, then " }"; an empty array gives "{ }".
		buf.append("{");
		for (int i = 0; i < value.length; i++) {
			if (i > 0)
				buf.append(",");
			buf.append(" ");
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

	// org.csapi.gms.TpFolderInfoProperty[]
	public static String toString(org.csapi.gms.TpFolderInfoProperty[] value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.gms.TpMailboxIdentifier

	// org.csapi.gms.TpMailboxIdentifier
	public static void append(StringBuffer buf,
			org.csapi.gms.TpMailboxIdentifier value) {
		// Mailbox is converted with String.valueOf before appending, and SessionID follows
		// directly.
		buf.append("{ ");
		buf.append(String.valueOf(value.Mailbox));
		buf.append(", ");
		buf.append(value.SessionID);
		buf.append(" }");
	}

	// org.csapi.gms.TpMailboxIdentifier
	public static String toString(org.csapi.gms.TpMailboxIdentifier value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.gms.TpMailboxFolderIdentifier

	// org.csapi.gms.TpMailboxFolderIdentifier
	public static void append(StringBuffer buf,
			org.csapi.gms.TpMailboxFolderIdentifier value) {
		// Same shape as the mailbox identifier, with MailboxFolder converted by String.valueOf.
		buf.append("{ ");
		buf.append(String.valueOf(value.MailboxFolder));
		buf.append(", ");
		buf.append(value.SessionID);
		buf.append(" }");
	}

	// org.csapi.gms.TpMailboxFolderIdentifier
	public static String toString(org.csapi.gms.TpMailboxFolderIdentifier value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// se.ericsson.hosa.hmm.TpHosaLocationRequest

	// se.ericsson.hosa.hmm.TpHosaLocationRequest
	public static void append(StringBuffer buf,
			se.ericsson.hosa.hmm.TpHosaLocationRequest value) {
		// The embedded location request is delegated, the terminal capability goes through
		// toString(), and MaxLocationAge is written directly.
		buf.append("{ ");
		ToString.append(buf, value.OSALocationRequest);
		buf.append(", ");
		buf.append(value.LocationTerminalCapability.toString());
		buf.append(", ");
		buf.append(value.MaxLocationAge);
		buf.append(" }");
	}

	// se.ericsson.hosa.hmm.TpHosaLocationRequest
	public static String toString(se.ericsson.hosa.hmm.TpHosaLocationRequest value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// se.ericsson.hosa.hmm.TpHosaNetworkStatusIndicator

	// se.ericsson.hosa.hmm.TpHosaNetworkStatusIndicator
	public static void append(StringBuffer buf,
			se.ericsson.hosa.hmm.TpHosaNetworkStatusIndicator value) {
		// Country and network codes are written directly; Technology and RoamingStatus go through
		// toString().
		buf.append("{ ");
		buf.append(value.CountryCode);
		buf.append(", ");
		buf.append(value.MobileNetworkCode);
		buf.append(", ");
		buf.append(value.Technology.toString());
		buf.append(", ");
		buf.append(value.RoamingStatus.toString());
		buf.append(" }");
	}

	// se.ericsson.hosa.hmm.TpHosaNetworkStatusIndicator
	public static String toString(se.ericsson.hosa.hmm.TpHosaNetworkStatusIndicator value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// se.ericsson.hosa.hmm.TpHosaUserInfo

	// se.ericsson.hosa.hmm.TpHosaUserInfo
	public static void append(StringBuffer buf,
			se.ericsson.hosa.hmm.TpHosaUserInfo value) {
		buf.append("{ ");
		buf.append(value.UserName);
		buf.append(", ");
		buf.append(value.PassWord);
		buf.append(" }");
	}

	// se.ericsson.hosa.hmm.TpHosaUserInfo
	public static String toString(se.ericsson.hosa.hmm.TpHosaUserInfo value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// se.ericsson.hosa.hmm.TpHosaUserStatus

	// se.ericsson.hosa.hmm.TpHosaUserStatus
	public static void append(StringBuffer buf,
			se.ericsson.hosa.hmm.TpHosaUserStatus value) {
		// Twelve fields in declaration order. StatusCode, Diagnostic, AuthenticationStatus,
		// ServiceStatus and TerminalType go through toString(); UserID, NetworkStatus and UserInfo
		// are delegated; the remaining four are written directly. Any of the five self-rendering
		// fields being null stops the output partway.
		buf.append("{ ");
		ToString.append(buf, value.UserID);
		buf.append(", ");
		buf.append(value.StatusCode.toString());
		buf.append(", ");
		buf.append(value.Diagnostic.toString());
		buf.append(", ");
		buf.append(value.AuthenticationStatus.toString());
		buf.append(", ");
		ToString.append(buf, value.NetworkStatus);
		buf.append(", ");
		buf.append(value.ServiceStatus.toString());
		buf.append(", ");
		buf.append(value.IPAddressAllocation);
		buf.append(", ");
		buf.append(value.UserMSISDN);
		buf.append(", ");
		ToString.append(buf, value.UserInfo);
		buf.append(", ");
		buf.append(value.TerminalType.toString());
		buf.append(", ");
		buf.append(value.HostKey);
		buf.append(", ");
		buf.append(value.AccessPointName);
		buf.append(" }");
	}

	// se.ericsson.hosa.hmm.TpHosaUserStatus
	public static String toString(se.ericsson.hosa.hmm.TpHosaUserStatus value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// se.ericsson.hosa.hmm.TpHosaUserStatus[]

	// se.ericsson.hosa.hmm.TpHosaUserStatus[]
	public static void append(StringBuffer buf,
			se.ericsson.hosa.hmm.TpHosaUserStatus[] value) {
		// List of user statuses; each entry nests the full twelve-field rendering.
		buf.append("{");
		for (int i = 0; i < value.length; i++) {
			if (i > 0)
				buf.append(",");
			buf.append(" ");
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

	// se.ericsson.hosa.hmm.TpHosaUserStatus[]
	public static String toString(se.ericsson.hosa.hmm.TpHosaUserStatus[] value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// se.ericsson.hosa.hmm.TpHosaUserLocationExtended

	// se.ericsson.hosa.hmm.TpHosaUserLocationExtended
	public static void append(StringBuffer buf,
			se.ericsson.hosa.hmm.TpHosaUserLocationExtended value) {
		// The wrapped extended location is delegated, the mobility diagnostic goes through
		// toString(), and Direction, Speed and ConfidenceLevel are written directly.
		buf.append("{ ");
		ToString.append(buf, value.UserLocationExtended);
		buf.append(", ");
		buf.append(value.MobilityDiagnostic.toString());
		buf.append(", ");
		buf.append(value.Direction);
		buf.append(", ");
		buf.append(value.Speed);
		buf.append(", ");
		buf.append(value.ConfidenceLevel);
		buf.append(" }");
	}

	// se.ericsson.hosa.hmm.TpHosaUserLocationExtended
	public static String toString(se.ericsson.hosa.hmm.TpHosaUserLocationExtended value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// se.ericsson.hosa.hmm.TpHosaUserLocationExtended[]

	// se.ericsson.hosa.hmm.TpHosaUserLocationExtended[]
	public static void append(StringBuffer buf,
			se.ericsson.hosa.hmm.TpHosaUserLocationExtended[] value) {
		// List of extended locations, each delegated.
		buf.append("{");
		for (int i = 0; i < value.length; i++) {
			if (i > 0)
				buf.append(",");
			buf.append(" ");
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

	// se.ericsson.hosa.hmm.TpHosaUserLocationExtended[]
	public static String toString(se.ericsson.hosa.hmm.TpHosaUserLocationExtended[] value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// se.ericsson.hosa.TpHosaUIIdentifier

	// se.ericsson.hosa.TpHosaUIIdentifier
	public static void append(StringBuffer buf,
			se.ericsson.hosa.TpHosaUIIdentifier value) {
		// Single field, giving "{ UserInteractionSessionID }".
		buf.append("{ ");
		buf.append(value.UserInteractionSessionID);
		buf.append(" }");
	}

	// se.ericsson.hosa.TpHosaUIIdentifier
	public static String toString(se.ericsson.hosa.TpHosaUIIdentifier value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// se.ericsson.hosa.TpHosaDeliveryTime

	// se.ericsson.hosa.TpHosaDeliveryTime
	public static void append(StringBuffer buf,
			se.ericsson.hosa.TpHosaDeliveryTime value) {
		// Discriminator 1 writes DeliveryTime directly; every other value prints the Dummy member.
		switch (value.discriminator().value()) {
		case 1:
			buf.append("P_HUI_DELIVERY_TIME: ");
			buf.append(value.DeliveryTime());
			break;
		default:
			buf.append("Dummy: " + value.Dummy());
			break;
		}
	}

	// se.ericsson.hosa.TpHosaDeliveryTime
	public static String toString(se.ericsson.hosa.TpHosaDeliveryTime value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// se.ericsson.hosa.TpHosaTerminatingAddressList

	// se.ericsson.hosa.TpHosaTerminatingAddressList
	public static void append(StringBuffer buf,
			se.ericsson.hosa.TpHosaTerminatingAddressList value) {
		// The to, cc and bcc lists are all delegated and always appear in that order, even when a
		// list is empty.
		buf.append("{ ");
		ToString.append(buf, value.ToAddressList);
		buf.append(", ");
		ToString.append(buf, value.CcAddressList);
		buf.append(", ");
		ToString.append(buf, value.BccAddressList);
		buf.append(" }");
	}

	// se.ericsson.hosa.TpHosaTerminatingAddressList
	public static String toString(se.ericsson.hosa.TpHosaTerminatingAddressList value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// se.ericsson.hosa.TpHosaSendMessageReport

	// se.ericsson.hosa.TpHosaSendMessageReport
	public static void append(StringBuffer buf,
			se.ericsson.hosa.TpHosaSendMessageReport value) {
		// User address delegated, Response through toString(), then TimeStamp directly.
		buf.append("{ ");
		ToString.append(buf, value.UserAddress);
		buf.append(", ");
		buf.append(value.Response.toString());
		buf.append(", ");
		buf.append(value.TimeStamp);
		buf.append(" }");
	}

	// se.ericsson.hosa.TpHosaSendMessageReport
	public static String toString(se.ericsson.hosa.TpHosaSendMessageReport value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// se.ericsson.hosa.TpHosaSendMessageReport[]

	// se.ericsson.hosa.TpHosaSendMessageReport[]
	public static void append(StringBuffer buf,
			se.ericsson.hosa.TpHosaSendMessageReport[] value) {
		// List of send reports, each delegated.
		buf.append("{");
		for (int i = 0; i < value.length; i++) {
			if (i > 0)
				buf.append(",");
			buf.append(" ");
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

	// se.ericsson.hosa.TpHosaSendMessageReport[]
	public static String toString(se.ericsson.hosa.TpHosaSendMessageReport[] value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// se.ericsson.hosa.TpHosaSendMessageError

	// se.ericsson.hosa.TpHosaSendMessageError
	public static void append(StringBuffer buf,
			se.ericsson.hosa.TpHosaSendMessageError value) {
		// User address delegated and Error written through toString().
		buf.append("{ ");
		ToString.append(buf, value.UserAddress);
		buf.append(", ");
		buf.append(value.Error.toString());
		buf.append(" }");
	}

	// se.ericsson.hosa.TpHosaSendMessageError
	public static String toString(se.ericsson.hosa.TpHosaSendMessageError value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// se.ericsson.hosa.TpHosaSendMessageError[]

	// se.ericsson.hosa.TpHosaSendMessageError[]
	public static void append(StringBuffer buf,
			se.ericsson.hosa.TpHosaSendMessageError[] value) {
		// List of send errors, each delegated.
		buf.append("{");
		for (int i = 0; i < value.length; i++) {
			if (i > 0)
				buf.append(",");
			buf.append(" ");
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

	// se.ericsson.hosa.TpHosaSendMessageError[]
	public static String toString(se.ericsson.hosa.TpHosaSendMessageError[] value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// se.ericsson.hosa.TpHosaMessage

	// se.ericsson.hosa.TpHosaMessage
	public static void append(StringBuffer buf,
			se.ericsson.hosa.TpHosaMessage value) {
		// Branch 0 writes the text directly and branch 1 delegates BinaryData; with no default,
		// any other discriminator adds nothing.
		switch (value.discriminator().value()) {
		case 0:
			buf.append("P_HUI_ALPHANUMERIC_DATA: ");
			buf.append(value.Text());
			break;
		case 1:
			buf.append("P_HUI_BINARY_DATA: ");
			ToString.append(buf, value.BinaryData());
			break;
		}
	}

	// se.ericsson.hosa.TpHosaMessage
	public static String toString(se.ericsson.hosa.TpHosaMessage value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpLocationResponseTime

	// org.csapi.mm.TpLocationResponseTime
	public static void append(StringBuffer buf,
			org.csapi.mm.TpLocationResponseTime value) {
		// ResponseTime goes through toString() and TimerValue is written directly.
		buf.append("{ ");
		buf.append(value.ResponseTime.toString());
		buf.append(", ");
		buf.append(value.TimerValue);
		buf.append(" }");
	}

	// org.csapi.mm.TpLocationResponseTime
	public static String toString(org.csapi.mm.TpLocationResponseTime value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpLocationTrigger

	// org.csapi.mm.TpLocationTrigger
	public static void append(StringBuffer buf,
			org.csapi.mm.TpLocationTrigger value) {
		// Six area fields and the reporting interval are written directly; only Criterion goes
		// through toString().
		buf.append("{ ");
		buf.append(value.Longitude);
		buf.append(", ");
		buf.append(value.Latitude);
		buf.append(", ");
		buf.append(value.AreaSemiMajor);
		buf.append(", ");
		buf.append(value.AreaSemiMinor);
		buf.append(", ");
		buf.append(value.AngleOfSemiMajor);
		buf.append(", ");
		buf.append(value.Criterion.toString());
		buf.append(", ");
		buf.append(value.ReportingInterval);
		buf.append(" }");
	}

	// org.csapi.mm.TpLocationTrigger
	public static String toString(org.csapi.mm.TpLocationTrigger value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpLocationTrigger[]

	// org.csapi.mm.TpLocationTrigger[]
	public static void append(StringBuffer buf,
			org.csapi.mm.TpLocationTrigger[] value) {
		// List of location triggers, each delegated.
		buf.append("{");
		for (int i = 0; i < value.length; i++) {
			if (i > 0)
				buf.append(",");
			buf.append(" ");
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

	// org.csapi.mm.TpLocationTrigger[]
	public static String toString(org.csapi.mm.TpLocationTrigger[] value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpLocationRequest

	// org.csapi.mm.TpLocationRequest
	public static void append(StringBuffer buf,
			org.csapi.mm.TpLocationRequest value) {
		// Accuracy, altitude flag and location method are written directly; response time is
		// delegated; Type and Priority go through toString().
		buf.append("{ ");
		buf.append(value.RequestedAccuracy);
		buf.append(", ");
		ToString.append(buf, value.RequestedResponseTime);
		buf.append(", ");
		buf.append(value.AltitudeRequested);
		buf.append(", ");
		buf.append(value.Type.toString());
		buf.append(", ");
		buf.append(value.Priority.toString());
		buf.append(", ");
		buf.append(value.RequestedLocationMethod);
		buf.append(" }");
	}

	// org.csapi.mm.TpLocationRequest
	public static String toString(org.csapi.mm.TpLocationRequest value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpGeographicalPosition

	// org.csapi.mm.TpGeographicalPosition
	public static void append(StringBuffer buf,
			org.csapi.mm.TpGeographicalPosition value) {
		// Eleven fields, all written directly except TypeOfUncertaintyShape, which goes through
		// toString(); every uncertainty and angle field is printed whatever shape is set.
		buf.append("{ ");
		buf.append(value.Longitude);
		buf.append(", ");
		buf.append(value.Latitude);
		buf.append(", ");
		buf.append(value.TypeOfUncertaintyShape.toString());
		buf.append(", ");
		buf.append(value.UncertaintyInnerSemiMajor);
		buf.append(", ");
		buf.append(value.UncertaintyOuterSemiMajor);
		buf.append(", ");
		buf.append(value.UncertaintyInnerSemiMinor);
		buf.append(", ");
		buf.append(value.UncertaintyOuterSemiMinor);
		buf.append(", ");
		buf.append(value.AngleOfSemiMajor);
		buf.append(", ");
		buf.append(value.SegmentStartAngle);
		buf.append(", ");
		buf.append(value.SegmentEndAngle);
		buf.append(" }");
	}

	// org.csapi.mm.TpGeographicalPosition
	public static String toString(org.csapi.mm.TpGeographicalPosition value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpMobilityStopAssignmentData

	// org.csapi.mm.TpMobilityStopAssignmentData
	public static void append(StringBuffer buf,
			org.csapi.mm.TpMobilityStopAssignmentData value) {
		// Assignment id directly, StopScope through toString(), then Users delegated.
		buf.append("{ ");
		buf.append(value.AssignmentId);
		buf.append(", ");
		buf.append(value.StopScope.toString());
		buf.append(", ");
		ToString.append(buf, value.Users);
		buf.append(" }");
	}

	// org.csapi.mm.TpMobilityStopAssignmentData
	public static String toString(org.csapi.mm.TpMobilityStopAssignmentData value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpUlExtendedData

	// org.csapi.mm.TpUlExtendedData
	public static void append(StringBuffer buf,
			org.csapi.mm.TpUlExtendedData value) {
		// Each present flag is printed just before the values it covers, AltitudePresent before
		// Altitude and UncertaintyAltitude, TimestampPresent before Timestamp; the values are
		// appended whatever the flags hold.
		buf.append("{ ");
		ToString.append(buf, value.GeographicalPosition);
		buf.append(", ");
		buf.append(value.TerminalType.toString());
		buf.append(", ");
		buf.append(value.AltitudePresent);
		buf.append(", ");
		buf.append(value.Altitude);
		buf.append(", ");
		buf.append(value.UncertaintyAltitude);
		buf.append(", ");
		buf.append(value.TimestampPresent);
		buf.append(", ");
		buf.append(value.Timestamp);
		buf.append(", ");
		buf.append(value.UsedLocationMethod);
		buf.append(" }");
	}

	// org.csapi.mm.TpUlExtendedData
	public static String toString(org.csapi.mm.TpUlExtendedData value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpUlExtendedData[]

	// org.csapi.mm.TpUlExtendedData[]
	public static void append(StringBuffer buf,
			org.csapi.mm.TpUlExtendedData[] value) {
		// List of extended location data, each delegated.
		buf.append("{");
		for (int i = 0; i < value.length; i++) {
			if (i > 0)
				buf.append(",");
			buf.append(" ");
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

	// org.csapi.mm.TpUlExtendedData[]
	public static String toString(org.csapi.mm.TpUlExtendedData[] value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpUserLocation

	// org.csapi.mm.TpUserLocation
	public static void append(StringBuffer buf,
			org.csapi.mm.TpUserLocation value) {
		// UserID and GeographicalPosition are delegated, with StatusCode through toString()
		// between them.
		buf.append("{ ");
		ToString.append(buf, value.UserID);
		buf.append(", ");
		buf.append(value.StatusCode.toString());
		buf.append(", ");
		ToString.append(buf, value.GeographicalPosition);
		buf.append(" }");
	}

	// org.csapi.mm.TpUserLocation
	public static String toString(org.csapi.mm.TpUserLocation value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpUserLocation[]

	// org.csapi.mm.TpUserLocation[]
	public static void append(StringBuffer buf,
			org.csapi.mm.TpUserLocation[] value) {
		// List of user locations, each delegated.
		buf.append("{");
		for (int i = 0; i < value.length; i++) {
			if (i > 0)
				buf.append(",");
			buf.append(" ");
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

	// org.csapi.mm.TpUserLocation[]
	public static String toString(org.csapi.mm.TpUserLocation[] value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpUserLocationExtended

	// org.csapi.mm.TpUserLocationExtended
	public static void append(StringBuffer buf,
			org.csapi.mm.TpUserLocationExtended value) {
		// Locations is delegated last, so a user's list of extended data appears nested inside
		// this value's braces.
		buf.append("{ ");
		ToString.append(buf, value.UserID);
		buf.append(", ");
		buf.append(value.StatusCode.toString());
		buf.append(", ");
		ToString.append(buf, value.Locations);
		buf.append(" }");
	}

	// org.csapi.mm.TpUserLocationExtended
	public static String toString(org.csapi.mm.TpUserLocationExtended value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpUserLocationExtended[]

	// org.csapi.mm.TpUserLocationExtended[]
	public static void append(StringBuffer buf,
			org.csapi.mm.TpUserLocationExtended[] value) {
		buf.append("{");
		for (int i = 0; i < value.length; i++) {
			if (i > 0)
				buf.append(",");
			buf.append(" ");
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

	// org.csapi.mm.TpUserLocationExtended[]
	public static String toString(org.csapi.mm.TpUserLocationExtended[] value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpLocationTriggerCamel

	// org.csapi.mm.TpLocationTriggerCamel
	public static void append(StringBuffer buf,
			org.csapi.mm.TpLocationTriggerCamel value) {
		// Two fields written directly, giving "{ UpdateInsideVlr, UpdateOutsideVlr }".
		buf.append("{ ");
		buf.append(value.UpdateInsideVlr);
		buf.append(", ");
		buf.append(value.UpdateOutsideVlr);
		buf.append(" }");
	}

	// org.csapi.mm.TpLocationTriggerCamel
	public static String toString(org.csapi.mm.TpLocationTriggerCamel value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpUserLocationCamel

	// org.csapi.mm.TpUserLocationCamel
	public static void append(StringBuffer buf,
			org.csapi.mm.TpUserLocationCamel value) {
		// Four flag and value pairs are printed flag first; the geographical position, VLR number
		// and location number are delegated whatever their flags say, while the cell field is
		// written directly.
		buf.append("{ ");
		ToString.append(buf, value.UserID);
		buf.append(", ");
		buf.append(value.StatusCode.toString());
		buf.append(", ");
		buf.append(value.GeographicalPositionPresent);
		buf.append(", ");
		ToString.append(buf, value.GeographicalPosition);
		buf.append(", ");
		buf.append(value.TimestampPresent);
		buf.append(", ");
		buf.append(value.Timestamp);
		buf.append(", ");
		buf.append(value.VlrNumberPresent);
		buf.append(", ");
		ToString.append(buf, value.VlrNumber);
		buf.append(", ");
		buf.append(value.LocationNumberPresent);
		buf.append(", ");
		ToString.append(buf, value.LocationNumber);
		buf.append(", ");
		buf.append(value.CellIdOrLaiPresent);
		buf.append(", ");
		buf.append(value.CellIdOrLai);
		buf.append(" }");
	}

	// org.csapi.mm.TpUserLocationCamel
	public static String toString(org.csapi.mm.TpUserLocationCamel value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpUserLocationCamel[]

	// org.csapi.mm.TpUserLocationCamel[]
	public static void append(StringBuffer buf,
			org.csapi.mm.TpUserLocationCamel[] value) {
		// List of camel user locations, each delegated.
		buf.append("{");
		for (int i = 0; i < value.length; i++) {
			if (i > 0)
				buf.append(",");
			buf.append(" ");
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

	// org.csapi.mm.TpUserLocationCamel[]
	public static String toString(org.csapi.mm.TpUserLocationCamel[] value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpUserLocationEmergencyRequest

	// org.csapi.mm.TpUserLocationEmergencyRequest
	public static void append(StringBuffer buf,
			org.csapi.mm.TpUserLocationEmergencyRequest value) {
		// Flag and value pairs for the user address, the two emergency ids and the equipment id,
		// each flag first; UserAddress and LocationReq are delegated and the rest written
		// directly.
		buf.append("{ ");
		buf.append(value.UserAddressPresent);
		buf.append(", ");
		ToString.append(buf, value.UserAddress);
		buf.append(", ");
		buf.append(value.NaEsrdPresent);
		buf.append(", ");
		buf.append(value.NaEsrd);
		buf.append(", ");
		buf.append(value.NaEsrkPresent);
		buf.append(", ");
		buf.append(value.NaEsrk);
		buf.append(", ");
		buf.append(value.ImeiPresent);
		buf.append(", ");
		buf.append(value.Imei);
		buf.append(", ");
		ToString.append(buf, value.LocationReq);
		buf.append(" }");
	}

	// org.csapi.mm.TpUserLocationEmergencyRequest
	public static String toString(org.csapi.mm.TpUserLocationEmergencyRequest value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpUserLocationEmergency

	// org.csapi.mm.TpUserLocationEmergency
	public static void append(StringBuffer buf,
			org.csapi.mm.TpUserLocationEmergency value) {
		// Eighteen fields. StatusCode and TriggeringEvent go through toString(); UserId and
		// GeographicalPosition are delegated; all flags and remaining values are written directly,
		// each flag just before the value it covers.
		buf.append("{ ");
		buf.append(value.StatusCode.toString());
		buf.append(", ");
		buf.append(value.UserIdPresent);
		buf.append(", ");
		ToString.append(buf, value.UserId);
		buf.append(", ");
		buf.append(value.NaEsrdPresent);
		buf.append(", ");
		buf.append(value.NaEsrd);
		buf.append(", ");
		buf.append(value.NaEsrkPresent);
		buf.append(", ");
		buf.append(value.NaEsrk);
		buf.append(", ");
		buf.append(value.ImeiPresent);
		buf.append(", ");
		buf.append(value.Imei);
		buf.append(", ");
		buf.append(value.TriggeringEvent.toString());
		buf.append(", ");
		buf.append(value.GeographicalPositionPresent);
		buf.append(", ");
		ToString.append(buf, value.GeographicalPosition);
		buf.append(", ");
		buf.append(value.AltitudePresent);
		buf.append(", ");
		buf.append(value.Altitude);
		buf.append(", ");
		buf.append(value.UncertaintyAltitude);
		buf.append(", ");
		buf.append(value.TimestampPresent);
		buf.append(", ");
		buf.append(value.Timestamp);
		buf.append(", ");
		buf.append(value.UsedLocationMethod);
		buf.append(" }");
	}

	// org.csapi.mm.TpUserLocationEmergency
	public static String toString(org.csapi.mm.TpUserLocationEmergency value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpUserStatus

	// org.csapi.mm.TpUserStatus
	public static void append(StringBuffer buf,
			org.csapi.mm.TpUserStatus value) {
		// UserID delegated; StatusCode, Status and TerminalType all go through toString(), so all
		// three need a non-null value.
		buf.append("{ ");
		ToString.append(buf, value.UserID);
		buf.append(", ");
		buf.append(value.StatusCode.toString());
		buf.append(", ");
		buf.append(value.Status.toString());
		buf.append(", ");
		buf.append(value.TerminalType.toString());
		buf.append(" }");
	}

	// org.csapi.mm.TpUserStatus
	public static String toString(org.csapi.mm.TpUserStatus value) {
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.mm.TpUserStatus[]

	// org.csapi.mm.TpUserStatus[]
	public static void append(StringBuffer buf,
			org.csapi.mm.TpUserStatus[] value) {
		// List of user statuses with the shared separator rules.
		buf.append("{");
		for (int i = 0; i < value.length; i++) {
			if (i > 0)
				buf.append(",");
			buf.append(" ");
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

// String-conversion helpers (toString and append overloads) for a range of
// telephony and multimedia call types.
	public static String toString( 
			final org.csapi.mm.TpUserStatus[] val )
	{
		// Uses the parameter name val and buffer name sb but otherwise follows the same allocate,
		// delegate and return steps as the toString overloads above it.
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	/**
	 * The inner blocks only group statements and change nothing in the output: MMCallReference is
	 * written directly, then ", ", then MMCallSessionID, giving "{ ref, id }".
	 */
	public static void append( 
			StringBuffer		sb, 
			TpMultiMediaCallIdentifier val )
	{
		{
			sb.append( "{ " );
			{
				sb.append( val.MMCallReference );
				sb.append( ", " );
			}
			{
				sb.append( val.MMCallSessionID );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final TpMultiMediaCallIdentifier val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	/**
	 * List of multimedia call identifiers, each delegated.
	 */
	public static void append( 
			StringBuffer		sb, 
			final TpMultiMediaCallIdentifier[] val )
	{
		sb.append( "{" );
		for ( int i = 0 ; i < val.length ; ++i )
		{
			if ( i > 0 )
			{
				sb.append( "," );
			}
			sb.append( " " );
			ToString.append( sb, val[i] );
		}
		sb.append( " }" );
	};

	public static String toString( 
			final TpMultiMediaCallIdentifier[] val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	/**
	 * Same two-part layout as the call identifier, using the leg reference and leg session id.
	 */
	public static void append( 
			StringBuffer		sb, 
			TpMultiMediaCallLegIdentifier val )
	{
		{
			sb.append( "{ " );
			{
				sb.append( val.MMCallLegReference );
				sb.append( ", " );
			}
			{
				sb.append( val.MMCallLegSessionID );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final TpMultiMediaCallLegIdentifier val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	/**
	 * List of multimedia leg identifiers, each delegated.
	 */
	public static void append( 
			StringBuffer		sb, 
			final TpMultiMediaCallLegIdentifier[] val )
	{
		sb.append( "{" );
		for ( int i = 0 ; i < val.length ; ++i )
		{
			if ( i > 0 )
			{
				sb.append( "," );
			}
			sb.append( " " );
			ToString.append( sb, val[i] );
		}
		sb.append( " }" );
	};

	public static String toString( 
			final TpMultiMediaCallLegIdentifier[] val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	/**
	 * AppMultiMediaCall is written directly as an object reference and AppCallLegSet is delegated;
	 * with the IpAppMultiMediaCallLeg array overload below, the set prints as "{ leg1, leg2 }".
	 */
	public static void append( 
			StringBuffer		sb, 
			TpAppMultiMediaCallLegCallBack val )
	{
		{
			sb.append( "{ " );
			{
				sb.append( val.AppMultiMediaCall );
				sb.append( ", " );
			}
			{
				ToString.append( sb, val.AppCallLegSet );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final TpAppMultiMediaCallLegCallBack val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpAppMultiMediaCallBack val )
	{
		// Branches 1 and 2 write a callback reference directly, branch 3 delegates the combined
		// call and leg callback, and every other value appends "Dummy: " and Dummy() as two
		// separate appends.
		switch ( val.discriminator().value() )
		{
		case 1:
			sb.append( "P_APP_MULTIMEDIA_CALL_CALLBACK: ");
			sb.append( val.AppMultiMediaCall() );
			break;

		case 2:
			sb.append( "P_APP_CALL_LEG_CALLBACK: ");
			sb.append( val.AppMultiMediaCallLeg() );
			break;

		case 3:
			sb.append( "P_APP_CALL_AND_CALL_LEG_CALLBACK: ");
			ToString.append( sb, val.AppMultiMediaCallAndCallLeg() );
			break;

		default:
			sb.append( "Dummy: " );
			sb.append( val.Dummy() );
			break;
		}
	};

	public static String toString( 
			final TpAppMultiMediaCallBack val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpMediaStreamDataTypeRequest val )
	{
		// Switches on discriminator() itself rather than on discriminator().value(), so the
		// discriminator here is used as a plain integer. Cases 1, 2 and 4 each write one field; 3
		// and every other value fall to the empty default and add nothing.
		switch ( val.discriminator() )
		{
		case 1:
			sb.append( "P_AUDIO: ");
			sb.append( val.Audio() );
			break;

		case 2:
			sb.append( "P_VIDEO: ");
			sb.append( val.Video() );
			break;

		case 4:
			sb.append( "P_DATA: ");
			sb.append( val.Data() );
			break;

		default:
			break;
		}
	};

	public static String toString( 
			final TpMediaStreamDataTypeRequest val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpMediaStreamRequest val )
	{
		{
			// Direction and MediaMonitorMode go through toString(), with the data type request
			// union delegated between them.
			sb.append( "{ " );
			{
				sb.append( val.Direction.toString() );
				sb.append( ", " );
			}
			{
				ToString.append( sb, val.DataTypeRequest );
				sb.append( ", " );
			}
			{
				sb.append( val.MediaMonitorMode.toString() );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final TpMediaStreamRequest val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			final TpMediaStreamRequest[] val )
	{
		// List of media stream requests, each delegated.
		sb.append( "{" );
		for ( int i = 0 ; i < val.length ; ++i )
		{
			if ( i > 0 )
			{
				sb.append( "," );
			}
			sb.append( " " );
			ToString.append( sb, val[i] );
		}
		sb.append( " }" );
	};

	public static String toString( 
			final TpMediaStreamRequest[] val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpMediaStream val )
	{
		{
			// Direction through toString(), DataType delegated, then ChannelSessionID and the
			// MediaStream reference written directly.
			sb.append( "{ " );
			{
				sb.append( val.Direction.toString() );
				sb.append( ", " );
			}
			{
				ToString.append( sb, val.DataType );
				sb.append( ", " );
			}
			{
				sb.append( val.ChannelSessionID );
				sb.append( ", " );
			}
			{
				sb.append( val.MediaStream );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final TpMediaStream val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			final TpMediaStream[] val )
	{
		// List of media streams, each delegated.
		sb.append( "{" );
		for ( int i = 0 ; i < val.length ; ++i )
		{
			if ( i > 0 )
			{
				sb.append( "," );
			}
			sb.append( " " );
			ToString.append( sb, val[i] );
		}
		sb.append( " }" );
	};

	public static String toString( 
			final TpMediaStream[] val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpCallSuperviseVolume val )
	{
		{
			// Quantity and unit written directly, the same shape as the data session supervise
			// volume.
			sb.append( "{ " );
			{
				sb.append( val.VolumeQuantity );
				sb.append( ", " );
			}
			{
				sb.append( val.VolumeUnit );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final TpCallSuperviseVolume val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpNotificationMediaRequest val )
	{
		{
			// Notification scope and the requested media stream list are both delegated.
			sb.append( "{ " );
			{
				ToString.append( sb, val.MediaNotificationScope );
				sb.append( ", " );
			}
			{
				ToString.append( sb, val.MediaStreamsRequested );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final TpNotificationMediaRequest val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpMediaNotificationRequested val )
	{
		{
			// The notification media request is delegated and AssignmentID written directly last.
			sb.append( "{ " );
			{
				ToString.append( sb, val.AppNotificationMediaRequest );
				sb.append( ", " );
			}
			{
				sb.append( val.AssignmentID );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final TpMediaNotificationRequested val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			final TpMediaNotificationRequested[] val )
	{
		// List of media notification requests, each delegated.
		sb.append( "{" );
		for ( int i = 0 ; i < val.length ; ++i )
		{
			if ( i > 0 )
			{
				sb.append( "," );
			}
			sb.append( " " );
			ToString.append( sb, val[i] );
		}
		sb.append( " }" );
	};

	public static String toString( 
			final TpMediaNotificationRequested[] val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			final IpAppMultiMediaCallLeg[] val )
	{
		// Elements are interface references appended as objects, not passed to ToString.append, so
		// each item is the reference's own string form.
		sb.append( "{" );
		for ( int i = 0 ; i < val.length ; ++i )
		{
			if ( i > 0 )
			{
				sb.append( "," );
			}
			sb.append( " " );
			sb.append( val[i] );
		}
		sb.append( " }" );
	};

	public static String toString( 
			final IpAppMultiMediaCallLeg[] val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			org.csapi.cc.TpCallAppInfo val )
	{
		// Handles branches 1 to 10; compared with the gccs overload it adds 9, the original
		// destination address, and 10, the redirecting address, both delegated. Discriminator 0
		// and values above 10 print Dummy().
		switch ( val.discriminator().value() )
		{
		case 1:
			sb.append( "P_CALL_APP_ALERTING_MECHANISM: ");
			sb.append( val.CallAppAlertingMechanism() );
			break;

		case 2:
			sb.append( "P_CALL_APP_NETWORK_ACCESS_TYPE: ");
			sb.append( val.CallAppNetworkAccessType().toString() );
			break;

		case 3:
			sb.append( "P_CALL_APP_TELE_SERVICE: ");
			sb.append( val.CallAppTeleService().toString() );
			break;

		case 4:
			sb.append( "P_CALL_APP_BEARER_SERVICE: ");
			sb.append( val.CallAppBearerService().toString() );
			break;

		case 5:
			sb.append( "P_CALL_APP_PARTY_CATEGORY: ");
			sb.append( val.CallAppPartyCategory().toString() );
			break;

		case 6:
			sb.append( "P_CALL_APP_PRESENTATION_ADDRESS: ");
			ToString.append( sb, val.CallAppPresentationAddress() );
			break;

		case 7:
			sb.append( "P_CALL_APP_GENERIC_INFO: ");
			sb.append( val.CallAppGenericInfo() );
			break;

		case 8:
			sb.append( "P_CALL_APP_ADDITIONAL_ADDRESS: ");
			ToString.append( sb, val.CallAppAdditionalAddress() );
			break;

		case 9:
			sb.append( "P_CALL_APP_ORIGINAL_DESTINATION_ADDRESS: ");
			ToString.append( sb, val.CallAppOriginalDestinationAddress() );
			break;

		case 10:
			sb.append( "P_CALL_APP_REDIRECTING_ADDRESS: ");
			ToString.append( sb, val.CallAppRedirectingAddress() );
			break;

		default:
			sb.append( "Dummy: " );
			sb.append( val.Dummy() );
			break;
		}
	};

	public static String toString( 
			final org.csapi.cc.TpCallAppInfo val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			final org.csapi.cc.TpCallAppInfo[] val )
	{
		// List of org.csapi.cc call application info unions, each rendered as a labelled entry.
		sb.append( "{" );
		for ( int i = 0 ; i < val.length ; ++i )
		{
			if ( i > 0 )
			{
				sb.append( "," );
			}
			sb.append( " " );
			ToString.append( sb, val[i] );
		}
		sb.append( " }" );
	};

	public static String toString( 
			final org.csapi.cc.TpCallAppInfo[] val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpCallAdditionalEventInfo val )
	{
		// Handles 3, 4, 5, 6, 11, 12 and 13. The two release branches, 6 and 11, write their cause
		// through toString(); the others delegate an address or service code. Values 0 to 2, 7 to
		// 10 and above 13 print Dummy().
		switch ( val.discriminator().value() )
		{
		case 3:
			sb.append( "P_CALL_EVENT_ADDRESS_COLLECTED: ");
			ToString.append( sb, val.CollectedAddress() );
			break;

		case 4:
			sb.append( "P_CALL_EVENT_ADDRESS_ANALYSED: ");
			ToString.append( sb, val.CalledAddress() );
			break;

		case 5:
			sb.append( "P_CALL_EVENT_ORIGINATING_SERVICE_CODE: ");
			ToString.append( sb, val.OriginatingServiceCode() );
			break;

		case 6:
			sb.append( "P_CALL_EVENT_ORIGINATING_RELEASE: ");
			sb.append( val.OriginatingReleaseCause().toString() );
			break;

		case 11:
			sb.append( "P_CALL_EVENT_TERMINATING_RELEASE: ");
			sb.append( val.TerminatingReleaseCause().toString() );
			break;

		case 12:
			sb.append( "P_CALL_EVENT_REDIRECTED: ");
			ToString.append( sb, val.ForwardAddress() );
			break;

		case 13:
			sb.append( "P_CALL_EVENT_TERMINATING_SERVICE_CODE: ");
			ToString.append( sb, val.TerminatingServiceCode() );
			break;

		default:
			sb.append( "Dummy: " );
			sb.append( val.Dummy() );
			break;
		}
	};

	public static String toString( 
			final TpCallAdditionalEventInfo val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpCallNotificationScope val )
	{
		{
			// Destination before originating address, both delegated.
			sb.append( "{ " );
			{
				ToString.append( sb, val.DestinationAddress );
				sb.append( ", " );
			}
			{
				ToString.append( sb, val.OriginatingAddress );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final TpCallNotificationScope val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpCallNotificationReportScope val )
	{
		{
			// Same layout as the notification scope, applied to the report scope type.
			sb.append( "{ " );
			{
				ToString.append( sb, val.DestinationAddress );
				sb.append( ", " );
			}
			{
				ToString.append( sb, val.OriginatingAddress );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final TpCallNotificationReportScope val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpAdditionalCallEventCriteria val )
	{
		// Uses the same discriminator numbers and labels as the event info union for 3, 5, 6, 11
		// and 13, but carries criteria: 3 writes MinAddressLength directly, 6 and 11 delegate
		// release cause sets, 5 and 13 delegate service codes.
		switch ( val.discriminator().value() )
		{
		case 3:
			sb.append( "P_CALL_EVENT_ADDRESS_COLLECTED: ");
			sb.append( val.MinAddressLength() );
			break;

		case 5:
			sb.append( "P_CALL_EVENT_ORIGINATING_SERVICE_CODE: ");
			ToString.append( sb, val.OriginatingServiceCode() );
			break;

		case 6:
			sb.append( "P_CALL_EVENT_ORIGINATING_RELEASE: ");
			ToString.append( sb, val.OriginatingReleaseCauseSet() );
			break;

		case 11:
			sb.append( "P_CALL_EVENT_TERMINATING_RELEASE: ");
			ToString.append( sb, val.TerminatingReleaseCauseSet() );
			break;

		case 13:
			sb.append( "P_CALL_EVENT_TERMINATING_SERVICE_CODE: ");
			ToString.append( sb, val.TerminatingServiceCode() );
			break;

		default:
			sb.append( "Dummy: " );
			sb.append( val.Dummy() );
			break;
		}
	};

	public static String toString( 
			final TpAdditionalCallEventCriteria val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpCallEventRequest val )
	{
		{
			// Event type and monitor mode through toString(), with the criteria union delegated
			// between them.
			sb.append( "{ " );
			{
				sb.append( val.CallEventType.toString() );
				sb.append( ", " );
			}
			{
				ToString.append( sb, val.AdditionalCallEventCriteria );
				sb.append( ", " );
			}
			{
				sb.append( val.CallMonitorMode.toString() );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final TpCallEventRequest val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			final TpCallEventRequest[] val )
	{
		// List of call event requests, each delegated.
		sb.append( "{" );
		for ( int i = 0 ; i < val.length ; ++i )
		{
			if ( i > 0 )
			{
				sb.append( "," );
			}
			sb.append( " " );
			ToString.append( sb, val[i] );
		}
		sb.append( " }" );
	};

	public static String toString( 
			final TpCallEventRequest[] val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpCallNotificationRequest val )
	{
		{
			// Scope and the list of requested events are both delegated.
			sb.append( "{ " );
			{
				ToString.append( sb, val.CallNotificationScope );
				sb.append( ", " );
			}
			{
				ToString.append( sb, val.CallEventsRequested );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final TpCallNotificationRequest val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpNotificationRequested val )
	{
		{
			// The notification request is delegated and AssignmentID is written directly last.
			sb.append( "{ " );
			{
				ToString.append( sb, val.AppCallNotificationRequest );
				sb.append( ", " );
			}
			{
				sb.append( val.AssignmentID );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final TpNotificationRequested val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			final TpNotificationRequested[] val )
	{
		// List of notification requests, each delegated.
		sb.append( "{" );
		for ( int i = 0 ; i < val.length ; ++i )
		{
			if ( i > 0 )
			{
				sb.append( "," );
			}
			sb.append( " " );
			ToString.append( sb, val[i] );
		}
		sb.append( " }" );
	};

	public static String toString( 
			final TpNotificationRequested[] val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpCallLegConnectionProperties val )
	{
		{
			// Single self-rendering field, giving "{ AttachMechanism }".
			sb.append( "{ " );
			{
				sb.append( val.AttachMechanism.toString() );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final TpCallLegConnectionProperties val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpCallLegInfoReport val )
	{
		{
			// Eight fields: the info type and four leg times directly, ConnectedAddress delegated,
			// the release cause through toString(), and CallAppInfo delegated last.
			sb.append( "{ " );
			{
				sb.append( val.CallLegInfoType );
				sb.append( ", " );
			}
			{
				sb.append( val.CallLegStartTime );
				sb.append( ", " );
			}
			{
				sb.append( val.CallLegConnectedToResourceTime );
				sb.append( ", " );
			}
			{
				sb.append( val.CallLegConnectedToAddressTime );
				sb.append( ", " );
			}
			{
				sb.append( val.CallLegEndTime );
				sb.append( ", " );
			}
			{
				ToString.append( sb, val.ConnectedAddress );
				sb.append( ", " );
			}
			{
				sb.append( val.CallLegReleaseCause.toString() );
				sb.append( ", " );
			}
			{
				ToString.append( sb, val.CallAppInfo );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final TpCallLegInfoReport val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			org.csapi.cc.TpCallEventInfo val )
	{
		{
			// Event type and monitor mode go through toString(), the additional info union is
			// delegated, and CallEventTime is written directly last.
			sb.append( "{ " );
			{
				sb.append( val.CallEventType.toString() );
				sb.append( ", " );
			}
			{
				ToString.append( sb, val.AdditionalCallEventInfo );
				sb.append( ", " );
			}
			{
				sb.append( val.CallMonitorMode.toString() );
				sb.append( ", " );
			}
			{
				sb.append( val.CallEventTime );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final org.csapi.cc.TpCallEventInfo val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpCallNotificationInfo val )
	{
		{
			// Report scope, application info and event info are all delegated, so this value is
			// made entirely of nested renderings.
			sb.append( "{ " );
			{
				ToString.append( sb, val.CallNotificationReportScope );
				sb.append( ", " );
			}
			{
				ToString.append( sb, val.CallAppInfo );
				sb.append( ", " );
			}
			{
				ToString.append( sb, val.CallEventInfo );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final TpCallNotificationInfo val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpMultiPartyCallIdentifier val )
	{
		{
			// Reference and session id written directly as "{ CallReference, CallSessionID }".
			sb.append( "{ " );
			{
				sb.append( val.CallReference );
				sb.append( ", " );
			}
			{
				sb.append( val.CallSessionID );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final TpMultiPartyCallIdentifier val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			final TpMultiPartyCallIdentifier[] val )
	{
		// List of multiparty call identifiers, each delegated.
		sb.append( "{" );
		for ( int i = 0 ; i < val.length ; ++i )
		{
			if ( i > 0 )
			{
				sb.append( "," );
			}
			sb.append( " " );
			ToString.append( sb, val[i] );
		}
		sb.append( " }" );
	};

	public static String toString( 
			final TpMultiPartyCallIdentifier[] val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	public static void append( 
			StringBuffer		sb, 
			TpAppCallLegCallBack val )
	{
		{
			// AppMultiPartyCall written directly as an object reference, AppCallLegSet delegated,
			// the same shape as the multimedia leg callback.
			sb.append( "{ " );
			{
				sb.append( val.AppMultiPartyCall );
				sb.append( ", " );
			}
			{
				ToString.append( sb, val.AppCallLegSet );
			}
			sb.append( " }" );
		}
	};

	public static String toString( 
			final TpAppCallLegCallBack val )
	{
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

/**
 * Helper methods that write the contents of various telephony and policy
 * value types into a string buffer, and return them as strings.
 */
    public static void append( StringBuffer buf, org.csapi.cc.mpccs.TpAppMultiPartyCallBack value )
    {
        // Branches 1 and 2 write a callback reference directly and 3 delegates the combined
        // callback. The default has no break, but it is the last label, so control simply leaves
        // the switch.
        switch ( value.discriminator().value() )
        {
        case 1:
            buf.append( "P_APP_MULTIPARTY_CALL_CALLBACK: " );
            buf.append( value.AppMultiPartyCall() );
            break;
        case 2:
            buf.append( "P_APP_CALL_LEG_CALLBACK: " );
            buf.append( value.AppCallLeg() );
            break;
        case 3:
            buf.append( "P_APP_CALL_AND_CALL_LEG_CALLBACK: " );
            ToString.append( buf, value.AppMultiPartyCallAndCallLeg() );
            break;
        default:
            buf.append( "Dummy: " ).append( value.Dummy() );
        }
    }


    public static String toString( org.csapi.cc.mpccs.TpAppMultiPartyCallBack value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Leg reference and leg session id written directly.
     */
    public static void append( StringBuffer buf, org.csapi.cc.mpccs.TpCallLegIdentifier value )
    {
        buf.append( "{ " );
        buf.append( value.CallLegReference );
        buf.append( ", " );
        buf.append( value.CallLegSessionID );
        buf.append( " }" );
    }


    public static String toString( org.csapi.cc.mpccs.TpCallLegIdentifier value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * List of call leg identifiers, each delegated.
     */
    public static void append( StringBuffer buf, org.csapi.cc.mpccs.TpCallLegIdentifier[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.cc.mpccs.TpCallLegIdentifier[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Each leg is appended as an object reference in the same chained call that writes its leading
     * space, with no delegation.
     */
    public static void append( StringBuffer buf, org.csapi.cc.mpccs.IpAppCallLeg[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " ).append( value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.cc.mpccs.IpAppCallLeg[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Six fields: Plan, Presentation and Screening through toString(), AddrString, Name and
     * SubAddressString directly, giving "{ plan, addr, name, pres, scr, sub }".
     */
    public static void append( StringBuffer buf, org.csapi.TpAddress value )
    {
        buf.append( "{ " );
        buf.append( value.Plan.toString() );
        buf.append( ", " );
        buf.append( value.AddrString );
        buf.append( ", " );
        buf.append( value.Name );
        buf.append( ", " );
        buf.append( value.Presentation.toString() );
        buf.append( ", " );
        buf.append( value.Screening.toString() );
        buf.append( ", " );
        buf.append( value.SubAddressString );
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpAddress value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * List of addresses, each delegated.
     */
    public static void append( StringBuffer buf, org.csapi.TpAddress[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpAddress[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Four of the address fields, plan, address string, name and sub-address, with no presentation
     * or screening.
     */
    public static void append( StringBuffer buf, org.csapi.TpAddressRange value )
    {
        buf.append( "{ " );
        buf.append( value.Plan.toString() );
        buf.append( ", " );
        buf.append( value.AddrString );
        buf.append( ", " );
        buf.append( value.Name );
        buf.append( ", " );
        buf.append( value.SubAddressString );
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpAddressRange value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Seven charge advice numbers written directly in declaration order.
     */
    public static void append( StringBuffer buf, org.csapi.TpCAIElements value )
    {
        buf.append( "{ " );
        buf.append( value.UnitsPerInterval );
        buf.append( ", " );
        buf.append( value.SecondsPerTimeInterval );
        buf.append( ", " );
        buf.append( value.ScalingFactor );
        buf.append( ", " );
        buf.append( value.UnitIncrement );
        buf.append( ", " );
        buf.append( value.UnitsPerDataInterval );
        buf.append( ", " );
        buf.append( value.SegmentsPerDataInterval );
        buf.append( ", " );
        buf.append( value.InitialSecsPerTimeInterval );
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpCAIElements value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Current then next charge advice elements, both delegated, so the text nests two seven-item
     * groups.
     */
    public static void append( StringBuffer buf, org.csapi.TpChargeAdviceInfo value )
    {
        buf.append( "{ " );
        ToString.append( buf, value.CurrentCAI );
        buf.append( ", " );
        ToString.append( buf, value.NextCAI );
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpChargeAdviceInfo value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Initial charge and the current and next per-minute charges written directly.
     */
    public static void append( StringBuffer buf, org.csapi.TpChargePerTime value )
    {
        buf.append( "{ " );
        buf.append( value.InitialCharge );
        buf.append( ", " );
        buf.append( value.CurrentChargePerMinute );
        buf.append( ", " );
        buf.append( value.NextChargePerMinute );
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpChargePerTime value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.TpAoCOrder value )
    {
        // Branches 0 and 1 delegate the advice and per-time charges, 2 writes NetworkCharge
        // directly; the default writes nothing.
        switch ( value.discriminator().value() )
        {
        case 0:
            buf.append( "P_CHARGE_ADVICE_INFO: " );
            ToString.append( buf, value.ChargeAdviceInfo() );
            break;
        case 1:
            buf.append( "P_CHARGE_PER_TIME: " );
            ToString.append( buf, value.ChargePerTime() );
            break;
        case 2:
            buf.append( "P_CHARGE_NETWORK: " ).append( value.NetworkCharge() );
            break;
        default:
            break;
        }
    }


    public static String toString( org.csapi.TpAoCOrder value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * ChargeOrder is a delegated union, so the first item is a labelled entry; Currency follows
     * directly.
     */
    public static void append( StringBuffer buf, org.csapi.TpAoCInfo value )
    {
        buf.append( "{ " );
        ToString.append( buf, value.ChargeOrder );
        buf.append( ", " );
        buf.append( value.Currency );
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpAoCInfo value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Start and stop written directly as "{ StartTime, StopTime }".
     */
    public static void append( StringBuffer buf, org.csapi.TpTimeInterval value )
    {
        buf.append( "{ " );
        buf.append( value.StartTime );
        buf.append( ", " );
        buf.append( value.StopTime );
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpTimeInterval value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * List of time intervals, each delegated.
     */
    public static void append( StringBuffer buf, org.csapi.TpTimeInterval[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpTimeInterval[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Capitalised fields of the org.csapi attribute type, distinct from the directory TpAttribute
     * above: name, type and value all written directly.
     */
    public static void append( StringBuffer buf, org.csapi.TpAttribute value )
    {
        buf.append( "{ " );
        buf.append( value.AttributeName );
        buf.append( ", " );
        buf.append( value.AttributeType );
        buf.append( ", " );
        buf.append( value.AttributeValue );
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpAttribute value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * List of org.csapi attributes, each delegated.
     */
    public static void append( StringBuffer buf, org.csapi.TpAttribute[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpAttribute[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * EventID and TimeGenerated directly, the attribute list delegated, then the definition and
     * domain names directly.
     */
    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyEvent value )
    {
        buf.append( "{ " );
        buf.append( value.EventID );
        buf.append( ", " );
        buf.append( value.TimeGenerated );
        buf.append( ", " );
        ToString.append( buf, value.Attributes );
        buf.append( ", " );
        buf.append( value.EventDefinitionName );
        buf.append( ", " );
        buf.append( value.EventDomainName );
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyEvent value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Name and value written directly, giving "{ Name, Value }".
     */
    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyNameValue value )
    {
        buf.append( "{ " );
        buf.append( value.Name );
        buf.append( ", " );
        buf.append( value.Value );
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyNameValue value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * List of name-value pairs, each delegated.
     */
    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyNameValue[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyNameValue[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Names and Types are both delegated, so the record renders as two lists inside one pair of
     * braces.
     */
    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyTypePackage.TpPolicyRecordType value )
    {
        buf.append( "{ " );
        ToString.append( buf, value.Names );
        buf.append( ", " );
        ToString.append( buf, value.Types );
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyTypePackage.TpPolicyRecordType value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Single delegated field, the list's ElementType.
     */
    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyTypePackage.TpPolicyListType value )
    {
        buf.append( "{ " );
        ToString.append( buf, value.ElementType );
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyTypePackage.TpPolicyListType value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyType value )
    {
        // Branch 0 writes the atomic type through toString(); 1 and 2 delegate record and list
        // definitions; the default writes nothing.
        switch ( value.discriminator().value() )
        {
        case 0:
            buf.append( "P_PM_TYPE_ATOMIC: " ).append( value.AtomicType().toString() );
            break;
        case 1:
            buf.append( "P_PM_TYPE_RECORD: " );
            ToString.append( buf, value.RecordType() );
            break;
        case 2:
            buf.append( "P_PM_TYPE_LIST: " );
            ToString.append( buf, value.ListType() );
            break;
        default:
            break;
        }
    }


    public static String toString( org.csapi.policy.TpPolicyType value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * List of policy types, each a labelled union entry.
     */
    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyType[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyType[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Condition, group number and negated flag written directly in that order.
     */
    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyConditionListElement value )
    {
        buf.append( "{ " );
        buf.append( value.Condition );
        buf.append( ", " );
        buf.append( value.GroupNumber );
        buf.append( ", " );
        buf.append( value.Negated );
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyConditionListElement value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * List of condition elements, each delegated.
     */
    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyConditionListElement[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyConditionListElement[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Action and sequence number written directly.
     */
    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyActionListElement value )
    {
        buf.append( "{ " );
        buf.append( value.Action );
        buf.append( ", " );
        buf.append( value.SequenceNumber );
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyActionListElement value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * List of action elements, each delegated.
     */
    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyActionListElement[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyActionListElement[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * StatusCode is appended directly here, where the location and status overloads call
     * toString() on their StatusCode fields.
     */
    public static void append( StringBuffer buf, org.csapi.termcap.TpTerminalCapabilities value )
    {
        buf.append( "{ " );
        buf.append( value.TerminalCapabilities );
        buf.append( ", " );
        buf.append( value.StatusCode );
        buf.append( " }" );
    }


    public static String toString( org.csapi.termcap.TpTerminalCapabilities value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.ui.TpUIVariableInfo value )
    {
        // Five branches, 0 to 4, each chaining the label and one value in a single expression with
        // no delegation; the empty default covers every other discriminator.
        switch ( value.discriminator().value() )
        {
        case 0:
            buf.append( "P_UI_VARIABLE_PART_INT: " ).append( value.VariablePartInteger() );
            break;
        case 1:
            buf.append( "P_UI_VARIABLE_PART_ADDRESS: " ).append( value.VariablePartAddress() );
            break;
        case 2:
            buf.append( "P_UI_VARIABLE_PART_TIME: " ).append( value.VariablePartTime() );
            break;
        case 3:
            buf.append( "P_UI_VARIABLE_PART_DATE: " ).append( value.VariablePartDate() );
            break;
        case 4:
            buf.append( "P_UI_VARIABLE_PART_PRICE: " ).append( value.VariablePartPrice() );
            break;
        default:
            break;
        }
    }


    public static String toString( org.csapi.ui.TpUIVariableInfo value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * List of variable parts, each delegated.
     */
    public static void append( StringBuffer buf, org.csapi.ui.TpUIVariableInfo[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.ui.TpUIVariableInfo[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * End sequence, maximum time and maximum size written directly.
     */
    public static void append( StringBuffer buf, org.csapi.ui.TpUIMessageCriteria value )
    {
        buf.append( "{ " );
        buf.append( value.EndSequence );
        buf.append( ", " );
        buf.append( value.MaxMessageTime );
        buf.append( ", " );
        buf.append( value.MaxMessageSize );
        buf.append( " }" );
    }


    public static String toString( org.csapi.ui.TpUIMessageCriteria value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.ui.TpUIInfo value )
    {
        // Three branches, 0 to 2, each writing one value directly; other discriminators write
        // nothing.
        switch ( value.discriminator().value() )
        {
        case 0:
            buf.append( "P_UI_INFO_ID: " ).append( value.InfoID() );
            break;
        case 1:
            buf.append( "P_UI_INFO_DATA: " ).append( value.InfoData() );
            break;
        case 2:
            buf.append( "P_UI_INFO_ADDRESS: " ).append( value.InfoAddress() );
            break;
        default:
            break;
        }
    }


    public static String toString( org.csapi.ui.TpUIInfo value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Originating address is delegated before the destination address, the reverse of the call
     * event overloads; the service code, data type indication through toString() and data string
     * follow.
     */
    public static void append( StringBuffer buf, org.csapi.ui.TpUIEventInfo value )
    {
        buf.append( "{ " );
        ToString.append( buf, value.OriginatingAddress );
        buf.append( ", " );
        ToString.append( buf, value.DestinationAddress );
        buf.append( ", " );
        buf.append( value.ServiceCode );
        buf.append( ", " );
        buf.append( value.DataTypeIndication.toString() );
        buf.append( ", " );
        buf.append( value.DataString );
        buf.append( " }" );
    }


    public static String toString( org.csapi.ui.TpUIEventInfo value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Originating then destination address, both delegated, then ServiceCode directly.
     */
    public static void append( StringBuffer buf, org.csapi.ui.TpUIEventCriteria value )
    {
        buf.append( "{ " );
        ToString.append( buf, value.OriginatingAddress );
        buf.append( ", " );
        ToString.append( buf, value.DestinationAddress );
        buf.append( ", " );
        buf.append( value.ServiceCode );
        buf.append( " }" );
    }


    public static String toString( org.csapi.ui.TpUIEventCriteria value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Five numbers and strings written directly, from MinLength to InterCharTimeout.
     */
    public static void append( StringBuffer buf, org.csapi.ui.TpUICollectCriteria value )
    {
        buf.append( "{ " );
        buf.append( value.MinLength );
        buf.append( ", " );
        buf.append( value.MaxLength );
        buf.append( ", " );
        buf.append( value.EndSequence );
        buf.append( ", " );
        buf.append( value.StartTimeout );
        buf.append( ", " );
        buf.append( value.InterCharTimeout );
        buf.append( " }" );
    }


    public static String toString( org.csapi.ui.TpUICollectCriteria value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Event criteria delegated, then AssignmentID directly last.
     */
    public static void append( StringBuffer buf, org.csapi.ui.TpUIEventCriteriaResult value )
    {
        buf.append( "{ " );
        ToString.append( buf, value.EventCriteria );
        buf.append( ", " );
        buf.append( value.AssignmentID );
        buf.append( " }" );
    }


    public static String toString( org.csapi.ui.TpUIEventCriteriaResult value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * List of user interaction criteria results, each delegated.
     */
    public static void append( StringBuffer buf, org.csapi.ui.TpUIEventCriteriaResult[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.ui.TpUIEventCriteriaResult[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * UIRef and session id written directly.
     */
    public static void append( StringBuffer buf, org.csapi.ui.TpUIIdentifier value )
    {
        buf.append( "{ " );
        buf.append( value.UIRef );
        buf.append( ", " );
        buf.append( value.UserInteractionSessionID );
        buf.append( " }" );
    }


    public static String toString( org.csapi.ui.TpUIIdentifier value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * UICallRef and session id written directly, the same shape as the plain user interaction
     * identifier.
     */
    public static void append( StringBuffer buf, org.csapi.ui.TpUICallIdentifier value )
    {
        buf.append( "{ " );
        buf.append( value.UICallRef );
        buf.append( ", " );
        buf.append( value.UserInteractionSessionID );
        buf.append( " }" );
    }


    public static String toString( org.csapi.ui.TpUICallIdentifier value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.ui.TpUITargetObject value )
    {
        // Branch 0 delegates the call, 1 the multiparty call and 2 the call leg identifier; any
        // other discriminator writes nothing.
        switch ( value.discriminator().value() )
        {
        case 0:
            buf.append( "P_UI_TARGET_OBJECT_CALL: " );
            ToString.append( buf, value.Call() );
            break;
        case 1:
            buf.append( "P_UI_TARGET_OBJECT_MULTI_PARTY_CALL: " );
            ToString.append( buf, value.MultiPartyCall() );
            break;
        case 2:
            buf.append( "P_UI_TARGET_OBJECT_CALL_LEG: " );
            ToString.append( buf, value.CallLeg() );
            break;
        default:
            break;
        }
    }


    public static String toString( org.csapi.ui.TpUITargetObject value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }
}
