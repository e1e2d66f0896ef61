package com.appium.XTE.Report;

/**
 * Traffic Distribution report. Writes one line per millisecond slot of the
 * traffic distribution with the number of requests in that slot.
 */
public class TrafficDistReport extends Report {

	public TrafficDistReport(String folderName, String part) {
		super(folderName, "WS_TrafficDistribution_" + part + ".txt",
				"Traffic Distribution report - " + part);

	}

	public void print() {
		int[] distribution = WSStatisticsAPI.getTrafficDistArray();

		// Array index i is the millisecond slot, giving one line per entry, followed by a blank
		// line.
		for (int i = 0; i < distribution.length; i++) {
			writeLine("" + i + " ms: " + distribution[i]);
		}
		writeLine("");
		close();

	}

}
