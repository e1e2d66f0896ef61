package com.appium.XTE.Interfaces;

/**
 * This is meant to be the interface for handling method calls to/from modules.
 */
public interface XTEResultHandler {
	
	}
