/*
 * Keeps one process-wide table from application ID to TpLoadLevel in static fields. Every method
 * is static synchronized, so all of them share the class lock: setLoadLevel writes entries,
 * getLoadLevel reads one, and getLoadLevelMap hands out the table itself.
 */
package com.appium.XTE;

import com.appium.Log.__;
import com.appium.XTE.ParlayServerFramework.LoadManager;

import java.util.HashMap;

import org.csapi.fw.TpLoadLevel;

/**
 *  Holds the load level set for each application ID.
 */
public class LoadHandler {
	private static LoadManager loadManager;
	private static HashMap loadLevels = new HashMap();

	public LoadHandler() {
		__.debugClass(LoadHandler.class, "LoadHandler created");
	}

	public synchronized static void setLoadManager(LoadManager lm) {
		loadManager = lm;
	}

	/**
	 * Converts the int with TpLoadLevel.from_int and replaces any earlier level stored for the
	 * same ID, so the map keeps one entry per ID.
	 */
	public synchronized static void setLoadLevel(String applicationID, int loadLevel) {
		__.par("applicationID", applicationID);
		__.par("loadLevel", loadLevel);
		__.arrive(LoadHandler.class, "setLoadLevel");
		if (loadLevels.get(applicationID) != null) {
			loadLevels.remove(applicationID);
		}
		loadLevels.put(applicationID, TpLoadLevel.from_int(loadLevel));
		__.debugClass(LoadHandler.class, "Load level added current size is now: " + loadLevels.size());
		__.depart(LoadHandler.class, "setLoadLevel");
	}

	/**
	 * Returns null for an ID that was never set.
	 */
	public synchronized static TpLoadLevel getLoadLevel(String applicationID) {
		__.par("applicationID", applicationID);
		__.arrive(LoadHandler.class, "getLoadLevel");
		__.depart(LoadHandler.class, "getLoadLevel");
		return (TpLoadLevel) loadLevels.get(applicationID);
	}

	/**
	 * Returns the live map, not a copy, so callers that use it later work on the shared table
	 * without holding the class lock unless they take it themselves.
	 */
	public synchronized static HashMap getLoadLevelMap() {
		__.arrive(LoadHandler.class, "getLoadLevelMap");
		__.depart(LoadHandler.class, "getLoadLevelMap");
		return loadLevels;
	}
}
