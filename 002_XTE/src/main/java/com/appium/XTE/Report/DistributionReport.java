/*
 * Writes a response-time histogram file with one line per bucket from
 * StatisticsAPI.groupResponseTimes, then closes it.
 */
package com.appium.XTE.Report;

public class DistributionReport extends Report {
	
	private static final int RESOLUTION = 10;
	
	public DistributionReport(String folderName, int part) {
	    super(folderName, "Distribution_" + part + ".txt", "Distribution report - Part " + part);
	    
	}
	
	public DistributionReport(String folderName, String part) {
	    super(folderName, "Distribution_" + part + ".txt", "Distribution report - " + part);
	    
	}

	public void print() {
		int distribution[] = StatisticsAPI.groupResponseTimes(RESOLUTION);
		for (int i=0; i< distribution.length; i++) {
			// Bucket i is labelled by its lower bound, e.g. index 3 with RESOLUTION 10 prints "30
			// ms: " and that bucket's count.
			writeLine(i*RESOLUTION + " ms: " + distribution[i]);
		}
		close();
	}

}
