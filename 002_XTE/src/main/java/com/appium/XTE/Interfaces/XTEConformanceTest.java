package com.appium.XTE.Interfaces;

/**
 * This is meant to be the interface which all XTE Conformance test must 
 * implement.
 *
 */
public interface XTEConformanceTest {
	
}
