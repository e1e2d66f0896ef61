package com.appium.XTE.ParlayServerFramework;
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

// String rendering helpers for CSAPI value types: each append overload writes into a
// buffer and each toString overload returns the rendered result as a string.
public class GeneratedToString {

   /**
    * Fields are written in this fixed order with ", " between them, so anyone reading logged
    * output matches positions to fields by this sequence. Reordering these calls changes the
    * rendered text. A null value throws NullPointerException after "{ " is already in the buffer,
    * which leaves partial output behind.
    */
   public static void append(StringBuffer buf, TpJitterDescriptor value) {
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
    * Each call builds a fresh buffer, so no state is shared between calls. Rendering goes through
    * ToString.append rather than the overload in this class.
    */
   public static String toString(TpJitterDescriptor value) {
      StringBuffer buf = new StringBuffer();
      ToString.append(buf, value);
      return buf.toString();
   }

   /**
    * A null type throws NullPointerException from toString(), after "{ " has already been written.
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
    * The name and description fields are appended directly, but tag and value are rendered with
    * toString(). A null tag or value therefore throws, while the other two fields do not.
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
    * Both addressType and IPVersionSupport are rendered with toString(), so either one being null
    * throws partway through the output.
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
    * Only discriminators 0 and 1 are rendered. Any other discriminator appends nothing at all, not
    * even a label, so a field of this type inside an enclosing struct shows up as an empty slot
    * between commas.
    */
   public static void append(StringBuffer buf, TpCallChargeOrder value) {
      switch (value.discriminator().value()) {
      case 0:
         buf.append("P_CALL_CHARGE_TRANSPARENT: ");
         // The transparent branch goes through ToString.append, while the predefined-set branch is
         // appended directly.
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
    * Only discriminator 1 gets its own label. Every other value, including 0, falls to Dummy().
    * Any new branch needs its own case above default, or it will be read as Dummy.
    */
   public static void append(StringBuffer buf, TpCallAdditionalErrorInfo value) {
      switch (value.discriminator().value()) {
      case 1:
         buf.append("P_CALL_ERROR_INVALID_ADDRESS: ");
         buf.append(value.CallErrorInvalidAddress().toString());
         break;
      default:
         // The label and the Dummy value are joined in a separate StringBuilder before being
         // appended. The result is the same text as appending "Dummy: " and then the value.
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
    * AdditionalErorInfo is a union. If its discriminator is not handled, it contributes only its
    * Dummy text or nothing, depending on the union's overload.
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
    * Only discriminator 0 is rendered. Any other discriminator leaves the buffer unchanged.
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
    * The output has the form "{ a, b }": a comma before every element except the first, and a
    * space before each element. Two elements render as "{ a, b }", and an empty array renders as
    * "{ }". A null array throws at value.length after "{" has been written.
    */
   public static void append(StringBuffer buf, TpCallServiceCode[] value) {
      buf.append("{");
      for (int i = 0; i < value.length; i++) {
         // The comma is written before an element instead of after, so no separator trails the
         // last element.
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
    * Only discriminator 2 has its own label. Every other discriminator is rendered through
    * Dummy().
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
    * Only discriminator 2 has its own label. Every other discriminator is rendered through
    * Dummy().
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
    * ChargeOrderType and PartyToCharge are rendered with toString() and throw if null.
    * TransparentCharge, AdditionalInfo and PartyToChargeAdditionalInfo go through ToString.append.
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
    * Elements are rendered with toString() directly, so a null element throws after the preceding
    * elements have been written.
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
    * The time fields are appended exactly as stored, with no formatting applied. Only Cause is
    * rendered with toString(), so it is the one field here that throws when null.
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
    * Number and Exponent are printed as two raw fields and are not combined. For example, Number
    * 125 with Exponent -2 renders as "{ 125, -2 }".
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
    * Amount is rendered as its own braced pair inside this one. For example, Currency X with
    * Amount 125 and -2 renders as "{ X, { 125, -2 } }".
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
    * Discriminators 0 to 3 each print a label and the branch value. For example, discriminator 2
    * holding "abc" renders as "P_CHS_PARAMETER_STRING: abc". Any other discriminator appends
    * nothing.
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
    * Amount is rendered as a nested braced pair, and Unit is appended as stored.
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
    * ChargingSessionReference is first converted through a StringBuilder, and the resulting string
    * is appended. The text is whatever StringBuilder.append produces for that field's type.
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
    * Only discriminator 0 is rendered. Any other discriminator appends nothing, so an array of
    * these can show empty entries between commas.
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
    * AppInformation is rendered through ToString.append, so how it looks depends on the overload
    * chosen there.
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
    * If ParameterValue holds a discriminator outside 0 to 3, the second slot is empty and the
    * output reads as "{ id,  }".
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
    * The three charge fields are written exactly as stored, with no units or scaling added.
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
    * Discriminator 0 renders its branch through ToString.append, and discriminator 1 appends its
    * branch directly. Any other discriminator appends nothing.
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
    * ChargeOrderType is a union rendered through ToString.append, so an unhandled discriminator
    * leaves the first slot empty. Currency and AdditionalInfo are appended as stored.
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
    * Only discriminator 1 gets its own label. Every other value is rendered through Dummy().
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

}
