package com.appium.XTE.Interfaces;

/**
 * This is meant to be the interface which all classes which 
 * inits a wave stream must implement.
 *
 */
	public interface XTEWSInitiator {

	}
