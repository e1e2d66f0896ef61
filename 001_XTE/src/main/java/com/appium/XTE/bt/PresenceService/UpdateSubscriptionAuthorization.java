/*
 * Plain bean holding three URIs (requestor, target and watcher) and an array of PresencePermission
 * decisions, each set and read through its own setter and getter pair.
 */
package com.appium.XTE.bt.PresenceService;

import java.net.URI;

public class UpdateSubscriptionAuthorization {
	private URI requestor;
    private URI target;
    private URI watcher;
    private PresencePermission[] decisions;

	public void setRequestor( URI newRequestor ) {
		requestor = newRequestor;
	}

	public URI getRequestor() 	{ 		
		return requestor;
	}

	public void setTarget( URI newTarget ) {
		target = newTarget;
	}

	public URI getTarget() 	{ 		
		return target;
	}

	public void setWatcher( URI newWatcher ) {
		watcher = newWatcher;
	}

	public URI getWatcher() 	{ 		
		return watcher;
	}

	/**
	 * The array reference is stored as given, so later changes the caller makes to its elements
	 * show through getDecisions.
	 */
	public void setDecisions( PresencePermission[] newDecisions ) {
		decisions = newDecisions;
	}

	public PresencePermission[] getDecisions() 	{ 		
		return decisions;
	}

}
