/*
 * Renders arrays and Parlay mobility structures as readable text for logs. Each append overload
 * writes one value into a caller-supplied StringBuffer, so nested structures share the same
 * buffer. Each toString overload just wraps a fresh buffer around the matching append. Arrays
 * print as braces around comma-separated elements.
 */
package com.appium.XTE.ParlayServerFramework;

import org.csapi.TpAddress;
import org.csapi.mm.TpGeographicalPosition;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpUlExtendedData;
import org.csapi.mm.TpUserLocation;

/**
 * This class generates human readable strings from the CORBA structs of the
 * ParlayAPI.
 *  
 */

public class ToString extends GeneratedToString {

  /**
   * {1, 2} becomes "{ 1, 2 }": each element gets a leading space and a comma goes between
   * elements; an empty array gives "{ }".
   */
  public static void append(StringBuffer buf, int[] value) {
    buf.append("{");
    for (int i = 0; i < value.length; i++) {
      if (i>0)
        buf.append(",");
      buf.append(" ");
      buf.append(value[i]);
    }
    buf.append(" }");
  }

  public static String toString(int[] value) {
    StringBuffer buf = new StringBuffer();
    append(buf,value);
    return buf.toString();
  }
  
  /**
   * Same layout as the int version, with each element appended through StringBuffer's own
   * conversion.
   */
  public static void append(StringBuffer buf, String[] value) {
    buf.append("{");
    for (int i = 0; i < value.length; i++) {
      if (i>0)
        buf.append(",");
      buf.append(" ");
      buf.append(value[i]);
    }
    buf.append(" }");
  }

  public static String toString(String[] value) {
    StringBuffer buf = new StringBuffer();
    append(buf,value);
    return buf.toString();
  }

  
  
  /**
   * Each byte becomes two uppercase hex digits with no separator; masking with 0xF after the shift
   * drops sign extension, so byte -96 gives A then 0 and {0x1F, -96} prints as "{ 1FA0 }".
   */
  public static void append(StringBuffer buf, byte[] value) {
    String hexStr = "0123456789ABCDEF";
    buf.append("{ ");
    for (int i = 0 ; i<value.length; i++) {
      buf.append(hexStr.charAt((value[i] >> 4) & 0xF));
      buf.append(hexStr.charAt(value[i] & 0xF));
    }
    buf.append(" }");
  }
   
  public static String toString(byte[] value) {
    StringBuffer buf = new StringBuffer();
    append(buf,value);
    return buf.toString();
  }
  
  /**
   * Prints longitude, latitude and the uncertainty shape's own toString, in that order.
   */
  public static void append(StringBuffer buf, TpGeographicalPosition value) {
    buf.append("{ ");
    buf.append(value.Longitude);
    buf.append(", ");
    buf.append(value.Latitude);
    buf.append(", ");
    buf.append(value.TypeOfUncertaintyShape.toString());
    buf.append(" }");
  }
  
  public static void append(StringBuffer buf, TpUlExtendedData value) {
    buf.append("{ ");
    append(buf, value.GeographicalPosition);
    // Altitude is added only when AltitudePresent is set, so an absent altitude leaves no text.
    if (value.AltitudePresent) {
      buf.append(", Altitude ");
      buf.append(value.Altitude);
    }
    buf.append(" }");
  }

  public static String toString(TpUlExtendedData value) {
    StringBuffer buf = new StringBuffer();
    append(buf, value);
    return buf.toString();
  }
  
  public static void append(StringBuffer buf, TpUlExtendedData[] value) {
    buf.append("{");
    for (int i = 0; i < value.length; i++) {
      if (i>0)
        buf.append(",");
      buf.append(" ");
      append(buf, value[i]);
    }
    buf.append(" }");
  }

  public static String toString(TpUlExtendedData[] value) {
    StringBuffer buf = new StringBuffer();
    append(buf, value);
    return buf.toString();
  }

  
  
  public static void append(StringBuffer buf, TpUserLocation value) {
    buf.append("{ ");
    append(buf, value.UserID);
    buf.append(", ");
    buf.append(value.StatusCode.toString());
    // The position is printed only for status P_M_OK; any other status gives just the user and the
    // status.
    if (value.StatusCode == TpMobilityError.P_M_OK) {
      buf.append(", ");
      append(buf, value.GeographicalPosition);
    }
    buf.append(" }");
  }

  
  /**
   * Prints only AddrString.
   */
  public static void append(StringBuffer buf, TpAddress value) {
    buf.append(value.AddrString);
  }
  
}
