package com.appium.XTE.Report;

/**
 * This class is implementation for general statistics API calls.
 *
 */
public class WSStatisticsAPI extends GeneralStatisticsAPI {

	/**
	 * All state is static, so every instance shares one set of counters, and each initialize()
	 * call resets them all.
	 */
	private static long noOfCalls = 0;
	private static int minResponseTime;
	private static int maxResponseTime;
	private static int distArray[];
	private static int trafficDistArray[];
	private static String folderName;
	private static long lastTime;
	private static WSStatisticsAPI theObject;

	private WSStatisticsAPI() {

		initialize();
	}

	public static WSStatisticsAPI getInstance() {
		if (theObject == null) {
			theObject = new WSStatisticsAPI();
		}
		return theObject;
	}

	@Override
	public void initialize() {

		minResponseTime = Integer.MAX_VALUE;
		maxResponseTime = Integer.MIN_VALUE;
		noOfCalls = 0;
		distArray = new int[5000];
		trafficDistArray = new int[5000];
		// Backdating by 5000 ms makes the first call's gap at least 5000, so that call always
		// lands in the last traffic bucket.
		lastTime = System.currentTimeMillis() - 5000;
		// This pre-decrement cancels that first increment, so the last bucket reads 0 after the
		// first call.
		trafficDistArray[trafficDistArray.length - 1]--;

		folderName = MainStatistics.getInstance().getFolderName() + "/";
	}

	/**
	 * Add reponse time to object statistics
	 * @param responseTime
	 */
	public static synchronized void addResponseTime(int responseTime) {
		noOfCalls++;
		if (responseTime < minResponseTime) {
			minResponseTime = responseTime;
		}
		if (responseTime > maxResponseTime) {
			maxResponseTime = responseTime;
		}
		// Values 0 to 4998 each get their own bucket, and 4999 and above share the last one.
		// responseTime must not be negative.
		if (responseTime < distArray.length) {
			distArray[responseTime]++;
		} else {
			distArray[distArray.length - 1]++;
		}

		// This is the gap in ms since the previous call. Gaps of 4999 ms or more share the last
		// bucket.
		int diffTime = (int) (System.currentTimeMillis() - lastTime);
		lastTime = System.currentTimeMillis();
		if (diffTime < trafficDistArray.length) {
			trafficDistArray[diffTime]++;
		} else {
			trafficDistArray[trafficDistArray.length - 1]++;
		}

	}

	/**
	 * Creates the statistics report files.
	 */
	@Override
    public void generateReport() {

		ResponseTimesDistReport myResponseReport = new ResponseTimesDistReport(folderName, "FINAL");
		myResponseReport.print();

		TrafficDistReport myTrafficReport = new TrafficDistReport(folderName, "FINAL");
		myTrafficReport.print();

	}

	/**
	 * This method returns distribution array
	 * @return distribution array
	 */
	public static synchronized int[] getDistArray() {
		// The live array is returned, so later calls keep changing what the caller holds.
		return distArray;
	}

	/**
	 * This method returns traffic distribution array
	 * @return traffic distribution array
	 */
	public static synchronized int[] getTrafficDistArray() {
		return trafficDistArray;
	}

	/**
	 * This method returns minimal reponse time
	 * @return minimal reponse time
	 */
	public static int getMinResponseTime() {
		return minResponseTime;
	}

	/**
	 * This method returns maximal reponse time
	 * @return maximal reponse time
	 */
	public static int getMaxResponseTime() {
		return maxResponseTime;
	}

	/**
	 * This method returns total number of recorded calls
	 * @return total number of recorded calls
	 */
	public static long getNoOfCalls() {
		return noOfCalls;
	}

	@Override
	public void callGenerationFinished() {
		
	}

	@Override
	public void countGeneratedCall() {
		
	}

	@Override
	public void countNotGeneratedCall() {
		
	}
}
