/*
 * Declares the configuration shape for module loading: Config carries the rows of the Module
 * table, each holding one XTEModules reference.
 */
package com.appium.XTE;

import com.appium.XTE.Interfaces.XTEMain;
import com.appium.XTE.Interfaces.XTEModules;
import com.appium.core.xee.XEE;

public class ModuleLoaderImpl {
	public static class ModuleRow {
		public XTEModules modulesXHandler;
	}

	public static class Config {
		@XEE.XTable("Module")
		public ModuleRow[] modules;
	}

	private Config config;

	public ModuleLoaderImpl(Config config, XTEMain main) {
	}
	
	
}
