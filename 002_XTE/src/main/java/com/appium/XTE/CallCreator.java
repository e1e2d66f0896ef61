package com.appium.XTE;

import com.appium.Log.__;
import com.appium.TAS.WebBase.TASWebBean;

/**
 * Creates calls between two addresses through the TAS web bean.
 */
public class CallCreator {
	private TASWebBean tasWebBean;

	public CallCreator()
	{
		__.debugComponent(this, "Using default call creator implementation.");
		this.tasWebBean = new TASWebBean();
	}

	/**
	 * Passes origin and destination to the TAS web bean unchanged, with no checks of its own.
	 */
	public void createCall(String origin, String destination) {
		this.tasWebBean.createCall(origin, destination);
	}
	
}
