/*
 * Offers a fixed pair of traffic generators behind one shared instance: index 0 is deterministic
 * and 1 is Poisson.
 */
package com.appium.XTE.TrafficGenerators;

public class TrafficGeneratorMain {

	private static TrafficGeneratorMain theObject = new TrafficGeneratorMain();
	static AbstractTrafficGenerator[] trafficGenerators = new AbstractTrafficGenerator[2];
	static {
		trafficGenerators[0] = new DeterministicTrafficGenerator();
		trafficGenerators[1] = new PoissonTrafficGenerator();
	}
	public static TrafficGeneratorMain getInstance () {
		return theObject;
	}
	private TrafficGeneratorMain () {
	}
	public AbstractTrafficGenerator[] getTrafficGenerators() {
		// Returns the internal array itself, so writes to it change what every caller sees.
		return trafficGenerators;
	}
	public AbstractTrafficGenerator getTrafficGenerator(int i) {
		return trafficGenerators[i];
	}
	public int getNoOfTrafficGenerators() {
		return trafficGenerators.length;
	}
}
