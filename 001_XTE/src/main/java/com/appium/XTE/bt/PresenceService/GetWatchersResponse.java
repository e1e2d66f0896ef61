/*
 * Carries the result as a URI array, stored as given without copying.
 */
package com.appium.XTE.bt.PresenceService;

import java.net.URI;

public class GetWatchersResponse {
	private URI[] result;

	public void setResult(URI[] result_) {
		this.result = result_;
	}

	public URI[] getResult() {
		return result;
	}

}
