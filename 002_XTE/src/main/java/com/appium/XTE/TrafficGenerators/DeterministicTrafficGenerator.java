/*
 * Returns a fixed time: 1000 divided by the mean, rounded; a mean of 4 gives 250, and 3 gives 333.
 */
package com.appium.XTE.TrafficGenerators;

public class DeterministicTrafficGenerator extends AbstractTrafficGenerator {

	public long getNextTime(double meanValue) {
		return Math.round(1000d / meanValue);
	}

	public String getName() {
		return "Deterministic";
	}

	public String getDescription() {
		return "Generates deterministic distributed times";
	}

}
