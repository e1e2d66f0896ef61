package com.appium.XTE.ParlayServerFramework;
import org.csapi.dsc.TpDataSessionAdditionalErrorInfo;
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

/**
 * Static formatters for the org.csapi structs, arrays and unions. Structs render as "{ f1, f2 }",
 * arrays as "{ e1, e2 }", and unions as "LABEL: value" with no braces. One shared StringBuffer is
 * passed down through nested values, so the whole tree is written into one buffer.
 */
public class GeneratedToString {
  /**
   * Example: PropertyName "a" and PropertyValue "b" give "{ a, b }". A null String field prints as
   * "null", but a null value throws NullPointerException on the field access.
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

  /**
   * Each toString call uses a fresh buffer. It dispatches through ToString.append rather than this
   * class's overload, so output follows whichever ToString overload is picked for the static type.
   */
  public static String toString(TpProperty value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  /**
   * Elements are separated by ", ", with one space after "{" and one before "}". Two elements give
   * "{ x, y }" and an empty array gives "{ }". A null array throws NullPointerException on
   * value.length.
   */
  public static void append(StringBuffer buf, TpProperty[] value) {
    buf.append('{');
    for (int i = 0; i < value.length; i++) {
      // The comma goes before every element except the first, so there is never a trailing comma.
      if (i > 0) {
        buf.append(',');
      }
      buf.append(' ');
      // Each element is rendered by ToString.append, so a null element is handled however that
      // overload handles it.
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
   * This class has no append overload for TpDataSessionAdditionalErrorInfo, so its text comes
   * entirely from ToString.append.
   */
  public static String toString(TpDataSessionAdditionalErrorInfo value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

  public static void append(StringBuffer buf, TpDataSessionError value) {
    buf.append('{');
    buf.append(' ');
    buf.append(value.ErrorTime);
    buf.append(',');
    buf.append(' ');
    // Fields rendered through toString() throw NullPointerException when null, unlike the String
    // fields appended directly, which print "null".
    buf.append(value.ErrorType.toString());
    buf.append(',');
    buf.append(' ');
    // The nested value is written straight into buf, so it appears inline between this struct's
    // separators.
    ToString.append(buf, value.AdditionalErrorInfo);
    buf.append(' ');
    buf.append('}');
  }

  public static String toString(TpDataSessionError value) {
    StringBuffer buf = new StringBuffer();
    ToString.append(buf, value);
    return buf.toString();
  }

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
   * This is a union: only the branch named by the discriminator is printed, prefixed with its
   * label.
   */
  public static void append(StringBuffer buf, TpDataSessionAdditionalReportInfo value) {
    switch(value.discriminator().value()) {
      // Only discriminator 2 gets a labelled, structured rendering.
      case 2:
        buf.append("P_DATA_SESSION_REPORT_DISCONNECT: ");
        ToString.append(buf, value.DataSessionDisconnect());
        break;
      // Every discriminator other than 2 lands here and is printed through the Dummy() accessor.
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

  public static void append(StringBuffer buf, TpDataSessionReport value) {
    buf.append('{');
    buf.append(' ');
    // Example layout: "{ mode, time, type, LABEL: info }". The union part carries no braces of its
    // own.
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

  public static void append(StringBuffer buf, TpDataSessionIdentifier value) {
    buf.append('{');
    buf.append(' ');
    // The concatenation converts the reference with String.valueOf, so a null reference prints
    // "null" instead of throwing.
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

  public static void append(StringBuffer buf, TpFaultStatsRecord value) {
    buf.append('{');
    buf.append(' ');
    // Period is rendered through ToString.append, and FaultStatsSet as a braced array of "{ ... }"
    // records.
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
   * Only discriminators 0, 1 and 2 are handled. Any other value appends nothing, so toString
   * returns an empty string for it.
   */
  public static void append(StringBuffer buf, TpFwEventInfo value) {
    switch(value.discriminator().value()) {
      case 0:
        buf.append("P_EVENT_FW_NAME_UNDEFINED: ");
        buf.append(value.EventNameUndefined());
        break;
      case 1:
        buf.append("P_EVENT_FW_SERVICE_AVAILABLE: ");
        // In the available and unavailable branches, the accessors differ but both lists go
        // through ToString.append.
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
   * The labels match TpFwEventInfo, but these branches carry service type name lists instead of
   * service ID lists.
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
   * Each branch prints one entity ID with a label naming its kind. Discriminators outside 0–2
   * append nothing.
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
   * Elements use their own toString() rather than ToString.append, so a null element throws
   * NullPointerException.
   */
  public static void append(StringBuffer buf, TpLoadStatisticError[] value) {
    buf.append('{');
    for (int i = 0; i < value.length; i++) {
      if (i > 0) {
        buf.append(',');
      }
      buf.append(' ');
      // Here the separator logic matches the other array formatters, and only the element
      // rendering differs.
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
   * In the valid branch (0) the data renders as a struct. In the invalid branch (1) the error uses
   * its own toString(). Any other discriminator appends nothing.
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
   * Example: "{ P_LOAD_STATISTICS_SVC_TYPE: id, ts, P_LOAD_STATISTICS_VALID: { v, level } }". Two
   * union values sit inside the struct braces without braces of their own.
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

  public static void append(StringBuffer buf, TpServiceTypeDescription value) {
    buf.append('{');
    buf.append(' ');
    // Both lists are rendered as braced arrays, while AvailableOrUnavailable is appended through
    // the overload for its static type.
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

  public static void append(StringBuffer buf, TpSignatureAndServiceMgr value) {
    buf.append('{');
    buf.append(' ');
    ToString.append(buf, value.DigitalSignature);
    buf.append(',');
    buf.append(' ');
    // The service manager reference is converted with String.valueOf through concatenation, so
    // null prints "null". Other references print whatever their toString returns.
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
   * All six fields are printed in full, with PersonProperties as a braced property array.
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
   * ServiceRequestor and BillingContact each nest a full "{ ... }" person struct, so a single
   * contract line can be long.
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
   * This is the deepest nesting here: contract, then description, then person, then property
   * arrays, all in one buffer.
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

}
