package com.appium.XTE.ParlayServerFramework;

/**
 * Renders each listed type as text. Structures become "{ a, b, ... }" with fields in declaration
 * order separated by ", ". Arrays become "{ x, y }" and unions become "LABEL: value". No append
 * overload checks for null. A null argument throws NullPointerException on its first field or
 * length read. So does any null field whose toString() is called directly, while a null reference
 * passed straight to append prints "null".
 */
public class GeneratedToString {

	// org.csapi.gms.TpFolderInfoProperty[]

	// org.csapi.gms.TpFolderInfoProperty[]
	public static void append(StringBuffer buf,
			org.csapi.gms.TpFolderInfoProperty[] value) {
		// For n elements this writes "{", then for each element a comma (skipped for the first), a
		// space and the element, then " }". Zero elements give "{ }", one gives "{ e0 }" and two
		// give "{ e0, e1 }". A null array throws at value.length.
		buf.append("{");
		for (int i = 0; i < value.length; i++) {
			// The comma goes before every element except the first, so no comma is left dangling
			// before the closing brace.
			if (i > 0)
				buf.append(",");
			buf.append(" ");
			// Each element is handed to ToString.append as is, so a null element reaches that
			// overload instead of being caught here.
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

	// org.csapi.gms.TpFolderInfoProperty[]
	public static String toString(org.csapi.gms.TpFolderInfoProperty[] value) {
		// A fresh buffer per call means calls share no state and the result holds only this
		// value's text.
		StringBuffer buf = new StringBuffer();
		ToString.append(buf, value);
		return buf.toString();
	}

	// org.csapi.gms.TpMailboxIdentifier

	// org.csapi.gms.TpMailboxIdentifier
	public static void append(StringBuffer buf,
			org.csapi.gms.TpMailboxIdentifier value) {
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
		buf.append("{ ");
		// OSALocationRequest is a nested structure written in place through ToString.append,
		// between the opening brace and the first separator.
		ToString.append(buf, value.OSALocationRequest);
		buf.append(", ");
		// LocationTerminalCapability is converted with toString(), so a null value here throws
		// instead of printing "null".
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
		// Four fields in this order: CountryCode, MobileNetworkCode, Technology, RoamingStatus.
		// Technology and RoamingStatus are converted with toString() and must not be null.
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
		// Twelve fields are written in declaration order. UserID, NetworkStatus and UserInfo are
		// nested structures written in place through ToString.append. The five fields converted
		// with toString() must be non-null.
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
		// Same layout as the TpFolderInfoProperty[] overload: "{ }" when empty, "{ e0, e1 }" for
		// two elements.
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
		// Same layout as the other array overloads: "{ }" when empty, "{ e0 }" for one element.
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
		// A single-field structure is still wrapped in braces, giving "{ id }" rather than the
		// bare value.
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
		// Only the branch named by the discriminator is read. Value 1 reads DeliveryTime(). Every
		// other value falls to the default and reads Dummy(), so the output always starts with one
		// of the two labels.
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
		buf.append("{ ");
		// The three address lists always appear in the order To, Cc, Bcc, each written through
		// ToString.append.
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
		// Same layout as the other array overloads: "{ }" when empty, "{ e0, e1 }" for two
		// elements.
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
		// Same layout as the other array overloads: "{ }" when empty, "{ e0, e1 }" for two
		// elements.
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
		// Discriminator 0 reads Text() and 1 reads BinaryData(). There is no default, so any other
		// value leaves buf unchanged and toString returns an empty string.
		switch (value.discriminator().value()) {
		case 0:
			buf.append("P_HUI_ALPHANUMERIC_DATA: ");
			buf.append(value.Text());
			break;
		case 1:
			buf.append("P_HUI_BINARY_DATA: ");
			// Binary data goes through ToString.append rather than being appended directly, so its
			// form depends on that overload.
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
		// Same layout as the other array overloads: "{ }" when empty, "{ e0, e1 }" for two
		// elements.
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
		buf.append("{ ");
		buf.append(value.RequestedAccuracy);
		buf.append(", ");
		// RequestedResponseTime is a nested structure written in place, so its own "{ ... }" sits
		// inside this one. For example, "{ <accuracy>, { <ResponseTime>, <TimerValue> }, ... }".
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
		// Ten fields. The four uncertainty radii come in the order inner semi-major, outer
		// semi-major, inner semi-minor, outer semi-minor, which is not grouped by axis.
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
		buf.append("{ ");
		ToString.append(buf, value.GeographicalPosition);
		buf.append(", ");
		buf.append(value.TerminalType.toString());
		buf.append(", ");
		// Each ...Present flag is printed just before the field it belongs to. That field is
		// printed whatever the flag says, so a false flag still shows the field's current
		// contents.
		buf.append(value.AltitudePresent);
		buf.append(", ");
		buf.append(value.Altitude);
		buf.append(", ");
		// UncertaintyAltitude has no flag of its own and is printed whether or not AltitudePresent
		// is set.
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
		// Same layout as the other array overloads: "{ }" when empty, "{ e0, e1 }" for two
		// elements.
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
		// Same layout as the other array overloads: "{ }" when empty, "{ e0, e1 }" for two
		// elements.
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
		buf.append("{ ");
		ToString.append(buf, value.UserID);
		buf.append(", ");
		buf.append(value.StatusCode.toString());
		buf.append(", ");
		// Locations is written through ToString.append, so its form depends on the overload chosen
		// for its type.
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
		// Same layout as the other array overloads: "{ }" when empty, "{ e0, e1 }" for two
		// elements.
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
		buf.append("{ ");
		ToString.append(buf, value.UserID);
		buf.append(", ");
		buf.append(value.StatusCode.toString());
		buf.append(", ");
		// Five flag-and-field pairs follow. Each flag is printed just before its field, and the
		// field is printed even when the flag is false.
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
		// Same layout as the other array overloads: "{ }" when empty, "{ e0, e1 }" for two
		// elements.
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
		buf.append("{ ");
		// Same flag-then-field pairing as TpUserLocationCamel: UserAddress, NaEsrd, NaEsrk and
		// Imei are printed whatever their flags say.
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
		// LocationReq is a nested TpLocationRequest written in place, so its own nested response
		// time appears two levels deep.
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
		buf.append("{ ");
		buf.append(value.StatusCode.toString());
		buf.append(", ");
		// Same flag-then-field pairing. StatusCode comes first here, ahead of the user identity,
		// unlike the other user location structures.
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
		// UncertaintyAltitude has no flag of its own and is printed regardless of AltitudePresent.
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
		// StatusCode, Status and TerminalType are converted with toString() and must be non-null.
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
		// Same layout as the other array overloads: "{ }" when empty, "{ e0, e1 }" for two
		// elements.
		buf.append("{");
		for (int i = 0; i < value.length; i++) {
			if (i > 0)
				buf.append(",");
			buf.append(" ");
			ToString.append(buf, value[i]);
		}
		buf.append(" }");
	}

}
