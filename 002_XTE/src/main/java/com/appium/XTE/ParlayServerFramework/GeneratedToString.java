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

/**
 * Helper methods that render Parlay and directory value types as text,
 * each with an append overload and a toString overload.
 */
public class GeneratedToString
{
	public static void append(final StringBuffer buf, final TpChargingEventName[] value)
	{
		buf.append("{");
		// Worked example: elements a and b give "{ a, b }". An empty array gives "{ }", because
		// the loop never runs and only the two braces with one space are written.
		for (int i = 0; i < value.length; i++)
		{
			// The comma goes before every element except the first, so no trailing comma is
			// written. The following space is added for every element, so the first element still
			// sits one space after the opening brace.
			if (i > 0)
			{
				buf.append(",");
			}
			buf.append(" ");
			// Each element is rendered by its own toString(), so a null element throws
			// NullPointerException. The array itself must be non-null too, because value.length is
			// read before anything is appended.
			buf.append(value[i].toString());
		}
		buf.append(" }");
	}

	/**
	 * Each call builds a fresh buffer, so no state is shared between calls. The result is exactly
	 * what the delegated append writes, starting from an empty buffer.
	 */
	public static String toString(final TpChargingEventName[] value)
	{
		final StringBuffer buf = new StringBuffer();
		// This delegates to ToString.append, not to the append overload above, so the text
		// returned here is whatever ToString produces for this type. Editing
		// GeneratedToString.append alone does not change this result.
		ToString.append(buf, value);
		return buf.toString();
	}

	public static void append(final StringBuffer buf, final TpBalanceInfo value)
	{
		buf.append("{ ");
		// The balance is printed as its stored parts, in order: currency, both value parts,
		// exponent and additional info. No combined amount is computed here.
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

	public static void append(final StringBuffer buf, final TpChargingEventInfo value)
	{
		buf.append("{ ");
		// ChargingEventName is rendered with an explicit toString(), which throws if it is null. A
		// null String or object reference passed directly to StringBuffer.append, as the other
		// fields are, is printed as "null" instead.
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

	public static void append(final StringBuffer buf, final TpBalance value)
	{
		buf.append("{ ");
		ToString.append(buf, value.UserID);
		buf.append(", ");
		// StatusCode goes through toString(), so a null status throws instead of being printed as
		// "null".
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
			// Elements go through ToString.append, so each nested value keeps its own braces. For
			// example, two entries print as "{ { ... }, { ... } }".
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

	public static void append(final StringBuffer buf, final TpMultiMediaConfPolicy value)
	{
		buf.append("{ ");
		buf.append(value.JoinAllowed);
		buf.append(", ");
		buf.append(value.MediaAllowed);
		buf.append(", ");
		buf.append(value.Chaired);
		buf.append(", ");
		// VideoHandling is rendered with toString() and so must not be null. The earlier fields
		// are appended directly.
		buf.append(value.VideoHandling.toString());
		buf.append(" }");
	}

	public static String toString(final TpMultiMediaConfPolicy value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	public static void append(final StringBuffer buf, final TpConfPolicy value)
	{
		// The cases compare the discriminator's int value, so they depend on the enum's numeric
		// values: 1 prints the monomedia branch and 2 the multimedia branch. Every other value,
		// including 0, falls to the default.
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
			// With the standard IDL-to-Java union mapping, calling a branch accessor that does not
			// match the discriminator throws BAD_OPERATION. That accessor is Dummy() for every
			// value other than 1 or 2.
			default:
			{
				buf.append("Dummy: " + value.Dummy());
				break;
			}
		}
	}

	public static String toString(final TpConfPolicy value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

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

	public static void append(final StringBuffer buf, final TpConfCallIdentifier value)
	{
		buf.append("{ ");
		// Concatenation with a string goes through String.valueOf, so a null reference prints as
		// "null" instead of throwing.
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

	public static void append(final StringBuffer buf, final TpSubConfCallIdentifier value)
	{
		buf.append("{ ");
		// This follows the same null handling as the conference call reference: a null reference
		// prints as "null".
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

	public static void append(final StringBuffer buf, final TpDirObjName value)
	{
		// Only values 0 and 1 are handled and there is no default. Any other discriminator appends
		// nothing at all, not even a label, and the caller's buffer is left unchanged.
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

	public static void append(final StringBuffer buf, final TpDirObjReference value)
	{
		buf.append("{ ");
		buf.append(value.dirObjNodeType.toString());
		buf.append(", ");
		buf.append(value.dirObjID);
		buf.append(", ");
		// Concatenation renders a null reference as "null". By contrast, dirObjNodeType above uses
		// toString() and must be non-null.
		buf.append(value.dirObjReference + "");
		buf.append(" }");
	}

	public static String toString(final TpDirObjReference value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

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

	public static void append(final StringBuffer buf, final TpDirObj value)
	{
		// Only the value and referral branches are rendered. Any other discriminator value writes
		// nothing to buf.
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

	public static void append(final StringBuffer buf, final TpDirObjHandle value)
	{
		// The same rule holds as for the other unions here: a discriminator other than 0 or 1
		// leaves buf untouched.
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

	public static void append(final StringBuffer buf, final TpSearchFilter value)
	{
		// Only the equality-match filter, value 0, is rendered. Any other filter kind leaves buf
		// unchanged, so toString returns no characters for it.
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

	public static void append(final StringBuffer buf, final TpSearchParameters value)
	{
		buf.append("{ ");
		// scope is rendered with toString() and must be non-null. The limits and typesOnly that
		// follow are appended as they are.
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

	public static void append(final StringBuffer buf, final TpNameDescrpTagTimeOfDay value)
	{
		buf.append("{ ");
		buf.append(value.name);
		buf.append(", ");
		buf.append(value.description);
		buf.append(", ");
		// tag is rendered with toString() and must be non-null. name, description and value are
		// passed straight to append, so a null String among them prints as "null".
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
	 * In this type value is printed first, followed by name, description and tag. The sibling tag
	 * types print value last, so field positions in this output differ from theirs.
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

	public static void append(final StringBuffer buf, final TpNameDescrpTagDir value)
	{
		buf.append("{ ");
		buf.append(value.name);
		buf.append(", ");
		buf.append(value.description);
		buf.append(", ");
		buf.append(value.tag.toString());
		buf.append(", ");
		// Unlike the other tag types, value here is rendered with toString(), so a null value
		// throws instead of printing "null".
		buf.append(value.value.toString());
		buf.append(" }");
	}

	public static String toString(final TpNameDescrpTagDir value)
	{
		final StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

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

	public static void append(final StringBuffer buf, final TpLossDescriptor value)
	{
		buf.append("{ ");
		// Every member of the descriptor goes through ToString.append, so the format of each one,
		// including any braces, comes from those overloads and not from this method.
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

	public static void append(final StringBuffer buf, final TpLoadDescriptor value)
	{
		buf.append("{ ");
		// The order of members written here, up to description last, is the order a reader of the
		// output must expect. Each member is formatted by ToString.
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
}
