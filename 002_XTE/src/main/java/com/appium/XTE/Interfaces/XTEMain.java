package com.appium.XTE.Interfaces;

/**
 * This is meant to be the interface which all XTE main classes must 
 * implement.
 *
 */
public interface XTEMain {
	
}
