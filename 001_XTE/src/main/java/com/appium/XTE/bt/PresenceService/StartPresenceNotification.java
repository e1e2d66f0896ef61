/*
 * Request bean for starting presence notifications. It holds who asks, about whom and which
 * attributes, the delivery point as a SimpleReference, and limits given as frequency, duration and
 * count, plus a checkImmediate flag. Its fields are set and read only through the accessors.
 */
package com.appium.XTE.bt.PresenceService;

import java.net.URI;

public class StartPresenceNotification
{
	private URI requestor;
	private URI target;
	private PresenceAttributeType[] attributes;
	private SimpleReference reference;
	private TimeMetric frequency;
	private TimeMetric duration;
	/**
	 * A primitive, so it reads 0 until set, while the object fields start as null.
	 */
	private int count;
	/**
	 * Reads false until set.
	 */
	private boolean checkImmediate;

	public void setRequestor(URI requestor) { this.requestor = requestor; }

	public URI getRequestor() { return this.requestor; }

	public void setTarget(URI target) { this.target = target; }

	public URI getTarget() { return this.target; }

	public void setAttributes(PresenceAttributeType[] attributes) { this.attributes = attributes; }

	public PresenceAttributeType[] getAttributes() { return this.attributes; }

	public void setReference(SimpleReference reference) { this.reference = reference; }

	public SimpleReference getReference() { return this.reference; }

	public void setFrequency(TimeMetric frequency) { this.frequency = frequency; }

	public TimeMetric getFrequency() { return this.frequency; }

	public void setDuration(TimeMetric duration) { this.duration = duration; }

	public TimeMetric getDuration() { return this.duration; }

	public void setCount(int count) { this.count = count; }

	public int getCount() { return this.count; }

	public void setCheckImmediate(boolean checkImmediate) { this.checkImmediate = checkImmediate; }

	public boolean isCheckImmediate() { return this.checkImmediate; }
}
