package com.appium.XTE.Interfaces;

/**
 * This is meant to be the interface which all XTE session generators must 
 * implement.
 *
 */
public interface XTESessionGenerator {
	
}
