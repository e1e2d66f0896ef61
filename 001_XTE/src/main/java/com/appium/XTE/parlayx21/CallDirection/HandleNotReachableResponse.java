package com.appium.XTE.parlayx21.CallDirection;

/**
 * Class which contains fields of HandleNotReachableResponse incoming webservice
 * ( response to notifyNotReachable)
 * 
 * The class contains the following: result
 * 
 */
public class HandleNotReachableResponse {
	/**
	 * result stays null until setResult is called; this class picks no default Action.
	 */
	private Action result;

	/**
	 * Set method for result
	 * 
	 * @param result (Action)
	 */
	public void setResult(Action result) {
		this.result = result;
	}

	/**
	 * Returns result
	 * 
	 * @return result (Action)
	 */
	public Action getResult() {
		return this.result;
	}
}
