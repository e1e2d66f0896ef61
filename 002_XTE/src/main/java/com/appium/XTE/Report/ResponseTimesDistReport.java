/*
 * Writes the web-service response-time report: one line per millisecond bucket from
 * WSStatisticsAPI.getDistArray, then the call count, max, min, mean and three percentiles derived
 * from the same buckets, and closes the file.
 */
package com.appium.XTE.Report;

public class ResponseTimesDistReport extends Report {
	
	public ResponseTimesDistReport(String folderName, String part) {
	    super(folderName, "WS_ResponseDistribution_" + part + ".txt", "Response Distribution report - " + part);
	    
	}
	
	public void print() {
		int noOfCalls = (int)WSStatisticsAPI.getNoOfCalls();
		int distribution[] = WSStatisticsAPI.getDistArray();
		for (int i=0; i< distribution.length; i++) {
			// Here the index is used directly as milliseconds, unlike the scaled buckets in
			// DistributionReport.
			writeLine(i + " ms: " + distribution[i]);
		}
		writeLine("");
		writeLine("Nbr of Calls: " + noOfCalls);
		writeLine("Max response time: " + WSStatisticsAPI.getMaxResponseTime());
		writeLine("Min response time: " + WSStatisticsAPI.getMinResponseTime());
		writeLine("Mean response time: " + calculateMeanResponseTime(noOfCalls, distribution));
		writeLine("95 Percentile: " + calculatePercentile(0.95, noOfCalls, distribution));
		writeLine("99 Percentile: " + calculatePercentile(0.99, noOfCalls, distribution));
		writeLine("99.9 Percentile: " + calculatePercentile(0.999, noOfCalls, distribution));
		close();
	}
	
    private long calculateMeanResponseTime(int noOfCalls, int distArray[]) {
        if (noOfCalls <= 0) return 0;

        long meanResponseTime = 0;
		double sum = 0;
		int length = distArray.length;
		// Bucket 0 adds nothing, so starting at 1 loses nothing; e.g. counts {5,3,2} over 10 calls
		// give (3+4)/10 = 0.7, rounded to 1.
		for (int i=1; i < length; i++) {	
			sum += (i*distArray[i]);   
		}
		return (int)Math.round(sum/noOfCalls);
    }

	/**
	 * Returns the first millisecond bucket where the running count reaches floor(percentile *
	 * calls), but at least 1 call when there are calls, e.g. 950 of 1000 calls for 0.95. Returns
	 * -1 if it is never reached.
	 */
	public int calculatePercentile(double percentile, int noOfCalls, int distArray[]) {
		// Three calls at 0.95 need floor(2.85) = 2, and any positive count needs at least 1; zero
		// calls need 0, so bucket 0 is returned when the array is non-empty.
		long noOfCallsToCover = Math.max((long)((percentile)*noOfCalls), Math.min(noOfCalls, 1));
		long callSum = 0;
		
		for (int k = 0; k < distArray.length; k++) {
			callSum += distArray[k];
			if (callSum >= noOfCallsToCover) {
				return k;						
			}
		
		}
		return -1;		
	}	

}
