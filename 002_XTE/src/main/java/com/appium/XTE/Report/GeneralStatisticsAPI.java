package com.appium.XTE.Report;

/**
 * What all APIs must provide for the simulator.
 */
public abstract class GeneralStatisticsAPI {
	
	/**
	 * MainStatistics forwards each call to every registered API, in registration order.
	 */
	public abstract void initialize();
	public abstract void callGenerationFinished();
	public abstract void countGeneratedCall();
	public abstract void countNotGeneratedCall();
	public abstract void generateReport();

}
