/*
 * Base for generators turning a mean value into the next time as a long.
 */
package com.appium.XTE.TrafficGenerators;

public abstract class AbstractTrafficGenerator {

	public abstract long getNextTime(double meanValue);

	public abstract String getName();

	public abstract String getDescription();
}
