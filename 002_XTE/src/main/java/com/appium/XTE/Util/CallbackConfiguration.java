/*
 * Empty class with no fields or methods; only its type name exists.
 */
package com.appium.XTE.Util;

public class CallbackConfiguration {
}
