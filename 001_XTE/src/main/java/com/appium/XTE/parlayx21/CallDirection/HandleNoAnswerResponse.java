package com.appium.XTE.parlayx21.CallDirection;

/**
 * Class which contains fields of HandleNoAnswerResponse incoming webservice
 * ( response to notifyNoAnswer)
 * 
 * The class contains the following: result
 * 
 */
public class HandleNoAnswerResponse {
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
