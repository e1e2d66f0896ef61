/*
 * Holds an empty main method; running it does nothing.
 */
package com.appium.XTE;

public class TestClass {

  public static void main (String[] args) {
  }
}
