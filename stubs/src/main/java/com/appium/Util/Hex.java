package com.appium.Util;

/**
 * Stand-in for the maker's platform: hex dump of a byte array for logging.
 */
public class Hex {

  public static String toString(byte[] b) {
    if (b == null)
      return "null";
    StringBuilder sb = new StringBuilder(b.length * 2);
    for (byte x : b)
      sb.append(Character.forDigit((x >> 4) & 0xf, 16)).append(Character.forDigit(x & 0xf, 16));
    return sb.toString();
  }
}
