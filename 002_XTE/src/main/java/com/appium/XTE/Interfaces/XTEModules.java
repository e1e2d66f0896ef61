package com.appium.XTE.Interfaces;

/**
 * This is meant to be the interface which all XTE modules must implement.
 */
public interface XTEModules {
	
}
