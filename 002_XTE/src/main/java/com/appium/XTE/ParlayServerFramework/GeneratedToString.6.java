package com.appium.XTE.ParlayServerFramework;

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
import org.csapi.cc.gccs.TpCallAppInfo;
import org.csapi.cc.gccs.TpCallEventInfo;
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

// String-conversion helpers (toString and append overloads) for a range of
// telephony and multimedia call types.
public class GeneratedToString {

	/**
	 * Only delegates: the text is whatever ToString.append writes for the static type
	 * TpUserStatus[].
	 */
	public static String toString( 
			final org.csapi.mm.TpUserStatus[] val )
	{
		// Each toString wrapper starts a fresh buffer so the result holds only val. The append
		// overloads write into a caller's buffer so that nested values build one string.
		StringBuffer sb = new StringBuffer();
		ToString.append( sb, val );
		return sb.toString();
	};

	/**
	 * Struct format used throughout: fields in the order written here, joined by ", " inside "{ "
	 * and " }". A reference printing as 7 and a session ID printing as 3 give "{ 7, 3 }". A null
	 * val throws NullPointerException at the first field read.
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
	 * Array format: "{", then each element preceded by a space, with a comma before every element
	 * after the first, then " }". Two elements give "{ a, b }" and an empty array gives "{ }". A
	 * null array throws NullPointerException at val.length.
	 */
	public static void append( 
			StringBuffer		sb, 
			final TpMultiMediaCallIdentifier[] val )
	{
		sb.append( "{" );
		for ( int i = 0 ; i < val.length ; ++i )
		{
			// The comma goes in before the space so separators read ", " and the last element is
			// followed only by " }".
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

	public static void append( 
			StringBuffer		sb, 
			TpAppMultiMediaCallLegCallBack val )
	{
		{
			sb.append( "{ " );
			{
				// AppMultiMediaCall goes through sb.append and prints its own toString() form.
				// AppCallLegSet goes through ToString.append for its array type.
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
		// value() turns the discriminator into its int code. Each case writes the label and ": "
		// before the member. Each break keeps the next case's label from being appended too. Codes
		// other than 1 to 3 print "Dummy: " followed by the Dummy member.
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
			// Codes 1 and 2 hold single references printed with sb.append. Code 3 holds a struct,
			// which is routed through ToString.append by its static type.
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
		// Unlike the other unions, this switches on discriminator() directly rather than through
		// value(). Any code other than 1, 2 or 4 reaches an empty default, so nothing is appended.
		// For example, code 3 leaves sb unchanged, and an enclosing struct then shows an empty
		// slot between its commas.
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
			sb.append( "{ " );
			{
				// Enum-like fields are dereferenced with an explicit toString(), so a null
				// Direction throws NullPointerException. Fields passed straight to sb.append print
				// "null" instead.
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
			sb.append( "{ " );
			{
				sb.append( val.Direction.toString() );
				sb.append( ", " );
			}
			{
				// The nested union can append nothing for unlisted codes, which leaves two
				// adjacent ", " separators around an empty slot.
				ToString.append( sb, val.DataType );
				sb.append( ", " );
			}
			{
				// ChannelSessionID and MediaStream are appended directly, so a null value prints
				// "null" rather than throwing.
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
			sb.append( "{ " );
			{
				// Nested fields go through ToString.append, and Java picks the overload from the
				// field's static type. The nested text is whatever that overload writes.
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
		sb.append( "{" );
		for ( int i = 0 ; i < val.length ; ++i )
		{
			if ( i > 0 )
			{
				sb.append( "," );
			}
			sb.append( " " );
			// Elements are appended with sb.append rather than ToString.append, so each one shows
			// its own toString() form. A null element prints "null" instead of throwing.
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
		// Codes 1 to 10 each have a label and any other code prints the Dummy member. Codes 2 to 5
		// dereference their member with toString(), so a null member there throws. Codes 1 and 7
		// append theirs directly.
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
		switch ( val.discriminator().value() )
		{
		// Only codes 3 to 6 and 11 to 13 have labels. Codes 1, 2 and 7 to 10 fall to default and
		// print "Dummy: " followed by the Dummy member.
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
		switch ( val.discriminator().value() )
		{
		// Codes 3, 5, 6, 11 and 13 carry the same labels as in TpCallAdditionalEventInfo, but the
		// members differ. Code 3 prints MinAddressLength, and codes 6 and 11 print cause sets
		// through ToString.append. Codes 4 and 12 have no case here and print the Dummy member.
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
			sb.append( "{ " );
			{
				sb.append( val.CallEventType.toString() );
				sb.append( ", " );
			}
			{
				// The criteria union prints "LABEL: value", so that text sits between the event
				// type and the monitor mode.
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
			sb.append( "{ " );
			{
				// The eight fields are written in a fixed order. The info type and the four times
				// are appended as they are, so a null among them prints "null".
				// CallLegReleaseCause is dereferenced and throws NullPointerException when null.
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
				// CallAppInfo is the last field, so it takes no trailing separator. Its text is
				// whatever ToString.append writes for its static type.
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
				// CallEventTime is the last field and takes no trailing ", ". Any new field added
				// after it must put that separator back here first.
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
			sb.append( "{ " );
			{
				// The three nested values are all formatted through ToString.append. A null
				// CallNotificationReportScope reaches that overload unchanged.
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
			sb.append( "{ " );
			{
				// AppMultiPartyCall goes through sb.append and prints its own toString() form.
				// AppCallLegSet goes through ToString.append for its array type.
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
}
