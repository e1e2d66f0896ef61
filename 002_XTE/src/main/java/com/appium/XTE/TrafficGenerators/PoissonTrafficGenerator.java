/*
 * Returns the time from Randomizer.negExp, passing the mean value on unchanged; its description
 * calls these times exponentially distributed.
 */
package com.appium.XTE.TrafficGenerators;

import com.appium.XTE.Util.Randomizer;

public class PoissonTrafficGenerator extends AbstractTrafficGenerator {

	public long getNextTime(double meanValue) {
		return Randomizer.negExp(meanValue);
	}

	public String getName() {
		return "Poisson";
	}

	public String getDescription() {
		return "Generates exponential distributed times";
	}

}
