/*
 * Collects per-session event timelines and call-outcome counters for one traffic-generation run,
 * and derives response-time statistics from a histogram with one slot per millisecond.
 * initialize() resets every counter, the histogram and the session map, creates a new ReportThread
 * and turns recording on. addEventReport then appends timestamped EventRecords per session id, and
 * the gap between a session's first and second event feeds the histogram. sessionEnded passes a
 * session id to the report thread, sessionReported drops its events, and generateReport triggers
 * reporting and stops recording. All state is static, and most values are mirrored into
 * TCTestGwStatistics as they change.
 */
package com.appium.XTE.Report;

import com.appium.XTE.TCTestGwStatistics;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class StatisticsAPI extends GeneralStatisticsAPI {

	// event vectors per session id
	private static Map calls = new HashMap();

	// counts the recorded sessions
	private static long noOfCalls = 0;

	/**
	 * Counted only by countGeneratedCall and countNotGeneratedCall, independently of noOfCalls,
	 * which counts sessions that recorded at least one event.
	 */
	private static long noOfGeneratedCalls = 0;
	private static long noOfNotGeneratedCalls = 0;

	// traffic generator length
	private static long simulationStartTime = 0;
	/**
	 * Zero means generation has not finished, so getSimulationLength measures up to the current
	 * time instead.
	 */
	private static long simulationStopTime = 0;

	// max number of session that has been alive at the same time
	private static int maxNoOfOngoingSessions = 0;

	// Report thread
	private static ReportThread reportThread;

	/**
	 * Copied from MainStatistics in initialize() and returned unchanged by getFolderName.
	 */
	private static String folderName;

	private static StatisticsAPI theObject;

	// events are only recorded between initialize() and generateReport()
	private static boolean running = false;

	// Call handling

	public static long calledNbrAnswerStatistic = 0;

	/**
	 * These public outcome counters are bumped by the synchronized increase methods below and
	 * zeroed by clearStatistics.
	 */
	public static long calledNbrBusyStatistic = 0;

	public static long calledNbrNoAnswerStatistic = 0;

	public static long calledNbrNotReachableStatistic = 0;

	public static long callHangUpStatistic = 0;

	private StatisticsAPI() {
	}

	/**
	 * Creates the instance on first call; the data is static, so every caller of the instance
	 * methods shares it.
	 */
	public static StatisticsAPI getInstance() {
		if (theObject == null) {
			theObject = new StatisticsAPI();
		}
		return theObject;
	}

	public static synchronized void increaseAnswerStatistic() {
		calledNbrAnswerStatistic++;
	}

	public static synchronized void increaseBusyStatistic() {
		calledNbrBusyStatistic++;
	}

	public static synchronized void increaseNoAnswerStatistic() {
		calledNbrNoAnswerStatistic++;
	}

	public static synchronized void increaseNotReachableStatistic() {
		calledNbrNotReachableStatistic++;
	}

	public static synchronized void increaseCallHangUpStatistic() {
		callHangUpStatistic++;
	}

	public static int getMaxNoOfOngoingSessions() {
		return maxNoOfOngoingSessions;
	}

	/**
	 * Stores the peak locally and also pushes it to the MAX_ONGOING_SESSIONS gauge.
	 */
	public static void setMaxNoOfOngoingSessions(int imaxNoOfOngoingSessions) {
		maxNoOfOngoingSessions = imaxNoOfOngoingSessions;
		TCTestGwStatistics.MAX_ONGOING_SESSIONS
				.setValue(imaxNoOfOngoingSessions);
	}

	/**
	 * The length is divided by 1000 in long arithmetic before the double division, e.g. 25 calls
	 * over 10 900 ms gives 25 / 10.0 = 2.5.
	 */
	public static double getIntensity() {
		return (double) getNoOfGeneratedCalls()
				/ ((double) (getSimulationLength() / 1000));
	}

	public void callGenerationFinished() {
		simulationStopTime = System.currentTimeMillis();

	}

	public static long getSimulationLength() {
		long simulationLength = 0;

		if (simulationStopTime != 0) {
			simulationLength = simulationStopTime - simulationStartTime;
		} else {
			simulationLength = System.currentTimeMillis() - simulationStartTime;
		}

		// Clamped to at least 1000 ms, so the whole-second divisions elsewhere never divide by
		// zero; 400 ms elapsed returns 1000.
		return simulationLength > 1000 ? simulationLength : 1000;
	}

	public void countGeneratedCall() {
		noOfGeneratedCalls++;
		TCTestGwStatistics.SIMULATED_SESSIONS.increase();
		TCTestGwStatistics.SIMULATION_LENGTH
				.setValue(getSimulationLength());
		// All operands here are long, so the gauge is truncated: 25 calls over 10 900 ms gives 25
		// / 10 = 2, while getIntensity gives 2.5.
		TCTestGwStatistics.INTENSITY
				.setValue(getNoOfGeneratedCalls()
						/ (getSimulationLength() / 1000));
	}

	public void countNotGeneratedCall() {
		noOfNotGeneratedCalls++;
	}

	public static long getNoOfGeneratedCalls() {
		return noOfGeneratedCalls;
	}

	public static long getNoOfNotGeneratedCalls() {
		return noOfNotGeneratedCalls;
	}

	public void generateReport() {
		
		triggerReporting();
		running = false;
	}

	public static int getNoReportedCalls() {
		// reportThread is created only in initialize(), so this method, sessionEnded and
		// triggerReporting need initialize() to have run.
		return reportThread.getNoReportedCalls();
	}

	public void initialize() {
		
		folderName = MainStatistics.getInstance().getFolderName();
		
		noOfCalls = 0;
		noOfGeneratedCalls = 0;
		noOfNotGeneratedCalls = 0;
		maxNoOfOngoingSessions = 0;
		clearStatistics();
		TCTestGwStatistics.clear();

		calls.clear();

		reportThread = new ReportThread("Report Thread");

		simulationStartTime = System.currentTimeMillis();
		simulationStopTime = 0;
		// running becomes true only after the counters, the map and the report thread have been
		// reset.
		running = true;
	}

	public String getFolderName() {
		
		return folderName;
	}

	public static long getNoOfCalls() {
		return noOfCalls;
	}

	public static synchronized void addEventReport(String tasSessionID,
			int eventType) {
		addEventReport(tasSessionID, eventType, "");
	}

	public static synchronized void addEventReport(String tasSessionID,
			int eventType, String additionalInfo) {
		if (running) {
			// event types below 1000 are transactions
			if (eventType < 1000) {
				reportTransaction();
			}

			long time = System.currentTimeMillis();
			// getDeltaT runs as a constructor argument before add(), so it sees the vector without
			// the new event; a session's first event therefore gets deltaT 0.
			getEventVector(tasSessionID).add(
					new EventRecord(time, getDeltaT(tasSessionID, eventType,
							time), eventType, additionalInfo));
		}
	}

	public static synchronized void addEventReport(String tasSessionID,
			int eventType, long time) {
		if (running) {
			if (eventType < 1000) {
				reportTransaction();
			}

			// Uses the caller's timestamp, so an out-of-order time gives a negative delta; it is
			// stored, but getDeltaT keeps it out of the histogram.
			getEventVector(tasSessionID).add(
					new EventRecord(time, getDeltaT(tasSessionID, eventType,
							time), eventType, ""));
		}
	}

	public static void sessionEnded(String tasSessionID) {
		// Only hands the id to the report thread; the session's events stay in the map until
		// sessionReported removes them.
		reportThread.callAvailable(tasSessionID);
	}

	public static synchronized void sessionReported(String tasSessionID) {
		calls.remove(tasSessionID);
	}

	private static long getDeltaT(String tasSessionID, int eventType, long time) {
		// Return the time since the previous event

		Vector events = getEventVector(tasSessionID);

		if (events == null || events.size() == 0) {
			return 0;
		} else {
			// Example: first event at 1000 ms and second at 1250 ms; size is 1, so 250 ms becomes
			// a response-time sample if the second event type is below 1000. Later events only
			// return their delta.
			long deltaT = time - ((EventRecord) events.lastElement()).getTime();
			if (events.size() == 1) {
				// Second event, time equals response time
				if (eventType < 1000 && deltaT >= 0) {
					reportResponseTime((int) deltaT);
				}
			}
			return deltaT;
		}

	}

	/**
	 * Has no lock of its own; it is reached from the synchronized addEventReport methods. Creating
	 * a vector is also the one place where noOfCalls grows.
	 */
	protected static Vector getEventVector(String tasSessionID) {
		Vector events = (Vector) calls.get(tasSessionID);

		if (events == null) {
			events = new Vector();
			calls.put(tasSessionID, events);
			// call has not recorded before, increase statistic
			noOfCalls++;

		}

		return events;
	}

	public static void triggerReporting() {
		reportThread.triggerReporting();
	}

	private static int MAX_RESPONSE_TIME_TO_TRACK = 5000;
	/**
	 * Index is the response time in ms, giving 5001 slots; the last slot also collects every time
	 * above 5000.
	 */
	private static int[] responseDistribution = new int[MAX_RESPONSE_TIME_TO_TRACK + 1];

	/**
	 * Sentinels: until the first sample, getMinResponeTime returns Integer.MAX_VALUE and
	 * getMaxResponeTime returns Integer.MIN_VALUE.
	 */
	private static int responseTimeMin = Integer.MAX_VALUE;
	private static int responseTimeMax = Integer.MIN_VALUE;

	// When notifications failed
	private static long firstLostCallTime = Long.MAX_VALUE;
	private static long lastLostCallTime = Long.MIN_VALUE;

	// When calls were gapped
	private static long firstGappedCallTime = Long.MAX_VALUE;
	private static long lastGappedCallTime = Long.MIN_VALUE;

	public static long gapped = 0;

	/**
	 * A session with more than one callback counts as transferred, otherwise as normal.
	 */
	public static long successful_normal_calls = 0, successful_transfered_calls = 0;

	public static long failed_transfered_noReply = 0;
	public static long failed_transfered_noitificaionFailed = 0;
	public static long failed_normal_noReply = 0;
	public static long failed_normal_noitificaionFailed = 0;

	public static long noOfTransactions = 0;

	/**
	 * Example: 7200 ms goes into slot 5000, while min and max keep 7200. Each sample recomputes
	 * the mean, median and four percentiles, each by scanning all 5001 slots.
	 */
	private static void reportResponseTime(int responseTime) {

		// response distribution
		if (responseTime <= MAX_RESPONSE_TIME_TO_TRACK)
			responseDistribution[responseTime]++;
		else {
			// Report as maximum
			responseDistribution[MAX_RESPONSE_TIME_TO_TRACK]++;
		}

		// Per min/max
		if (responseTime > responseTimeMax)
			responseTimeMax = responseTime;
		if (responseTime < responseTimeMin)
			responseTimeMin = responseTime;

		TCTestGwStatistics.RESPONSE_TIME.addPeriod(responseTime);
		TCTestGwStatistics.MIN_RESPONSE_TIME.setValue(responseTimeMin);
		TCTestGwStatistics.MAX_RESPONSE_TIME.setValue(responseTimeMax);
		TCTestGwStatistics.MEAN_RESPONSE_TIME
				.setValue(getMeanResponseTime());
		TCTestGwStatistics.MEDIAN_RESPONSE_TIME
				.setValue(getMedianResponseTime());
		TCTestGwStatistics.NINTY_PERCENTIL
				.setValue(getConfidenceInterval(0.90));
		TCTestGwStatistics.NINTYFIVE_PERCENTIL
				.setValue(getConfidenceInterval(0.95));
		TCTestGwStatistics.NINTYSEVEN_PERCENTIL
				.setValue(getConfidenceInterval(0.975));
		TCTestGwStatistics.NINTYNINE_PERCENTIL
				.setValue(getConfidenceInterval(0.99));

	}

	public static void reportGappedCall() {
		// First and last times feed getDistributorAwayTime.
		long time = System.currentTimeMillis();
		if (time > lastGappedCallTime) {
			lastGappedCallTime = time;
		}
		if (time < firstGappedCallTime) {
			firstGappedCallTime = time;
		}
		gapped++;

		TCTestGwStatistics.GAPPED_SESSIONS.increase();
	}

	public static void reportTransaction() {
		noOfTransactions++;
		TCTestGwStatistics.TRANSACTIONS.increase();
	}

	public static synchronized void reportNoReply(int noOfCallbacks) {
		// For example, 2 callbacks counts as transferred and 1 as normal.
		if (noOfCallbacks > 1)
			failed_transfered_noReply++;
		else
			failed_normal_noReply++;
		TCTestGwStatistics.FAILED_SESSIONS.increase();
	}

	public static synchronized void reportNotificationFailed(int noOfCallbacks) {
		if (noOfCallbacks > 1)
			failed_transfered_noitificaionFailed++;
		else
			failed_normal_noitificaionFailed++;

		// First and last times feed getRecoveryTime.
		long time = System.currentTimeMillis();

		if (time > lastLostCallTime) {
			lastLostCallTime = time;
		}
		if (time < firstLostCallTime) {
			firstLostCallTime = time;
		}
		TCTestGwStatistics.FAILED_SESSIONS.increase();
	}

	public static synchronized void reportSuccessful(int noOfCallbacks) {
		if (noOfCallbacks > 1)
			successful_transfered_calls++;
		else
			successful_normal_calls++;

		TCTestGwStatistics.SUCCESSFUL_SESSIONS.increase();
	}

	/**
	 * Does not reset noOfCalls, the generated counters or maxNoOfOngoingSessions; initialize()
	 * zeroes those itself.
	 */
	public static void clearStatistics() {
		for (int i = 0; i <= MAX_RESPONSE_TIME_TO_TRACK; i++)
			responseDistribution[i] = 0;

		responseTimeMin = Integer.MAX_VALUE;
		responseTimeMax = Integer.MIN_VALUE;

		firstGappedCallTime = Long.MAX_VALUE;
		lastGappedCallTime = Long.MIN_VALUE;

		firstLostCallTime = Long.MAX_VALUE;
		lastLostCallTime = Long.MIN_VALUE;

		noOfTransactions = 0;

		gapped = 0;

		successful_normal_calls = 0;
		successful_transfered_calls = 0;
		failed_transfered_noReply = 0;
		failed_transfered_noitificaionFailed = 0;
		failed_normal_noReply = 0;
		failed_normal_noitificaionFailed = 0;

		calledNbrAnswerStatistic = 0;
		calledNbrBusyStatistic = 0;
		calledNbrNoAnswerStatistic = 0;

		calledNbrNotReachableStatistic = 0;
		callHangUpStatistic = 0;
	}

	/**
	 * Groups the response times in increments of resolution. e.g. if
	 * resolution = 50 the response times are group in groups 0-49ms, 50-99ms ...
	 * etc.
	 */
	public static int[] groupResponseTimes(int resolution) {
		// With resolution 50 this gives 5000 / 50 + 1 = 101 groups, where groups 0..99 cover
		// 0..4999 ms. A resolution of zero throws ArithmeticException.
		int[] groupedDistribution = new int[MAX_RESPONSE_TIME_TO_TRACK
				/ resolution + 1];

		int groupSum = 0;

		for (int j = 0; j < groupedDistribution.length - 1; j++) {
			for (int k = j * resolution; k < j * resolution + resolution; k++) {
				groupSum += responseDistribution[k];
			}
			groupedDistribution[j] = groupSum;
			groupSum = 0;
		}
		// set max time (i.e.MAX_RESPONSE_TIME_TO_TRACK) to last group
		groupedDistribution[groupedDistribution.length - 1] = responseDistribution[MAX_RESPONSE_TIME_TO_TRACK];
		return groupedDistribution;
	}

	public static int getMinResponeTime() {
		return responseTimeMin;
	}

	public static int getMaxResponeTime() {
		return responseTimeMax;
	}

	/**
	 * Returns the first millisecond at which the running count reaches total / 2 (integer
	 * division, but at least 1 when there are samples). Example: 5 samples need 2. With no
	 * samples it returns 0.
	 */
	public static int getMedianResponseTime() {
		long half = 0;
		long totalCalls = getTotalCalls();

		for (int k = 0; k < responseDistribution.length; k++) {
			half += responseDistribution[k];
			if (half >= Math.max(totalCalls / 2, Math.min(totalCalls, 1))) {
				return k;
			}
		}
		return -1;
	}

	public static int getMeanResponseTime() {
		long totalResponseTime = 0;
		for (int i = 0; i < responseDistribution.length; i++) {
			// Uses the slot index, so samples above 5000 count as 5000; the result is truncated by
			// integer division and is 0 with no samples.
			totalResponseTime += i * responseDistribution[i];
		}

		return getTotalCalls() != 0 ? (int) (totalResponseTime / getTotalCalls())
				: 0;
	}

	public static int getConfidenceInterval(double percentile) {
		// Example: 10 samples at 0.95 gives (long) 9.5 = 9. One sample at 0.9 gives 0, which is
		// raised to 1. With no samples the target is 0, so the loop returns 0 at k = 0.
		long noOfCallsToCover = Math.max((long) (percentile * getTotalCalls()), Math.min(getTotalCalls(), 1));
		long callSum = 0;

		for (int k = 0; k < responseDistribution.length; k++) {
			callSum += responseDistribution[k];
			if (callSum >= noOfCallsToCover) {
				return k;
			}
		}
		return -1;
	}

	/**
	 * Sums the histogram, so this is the number of response-time samples, not the number of
	 * sessions.
	 */
	public static long getTotalCalls() {
		long totalCalls = 0;
		for (int i = 0; i < responseDistribution.length; i++) {
			totalCalls += responseDistribution[i];
		}
		return totalCalls;
	}

	public static int getRecoveryTime() {
		if (failed_normal_noitificaionFailed
				+ failed_transfered_noitificaionFailed > 0) {
			// The cast applies before the division by 1000, e.g. 2500 ms gives 2 s. The guard
			// keeps the sentinel times out of the subtraction.
			return (int) (lastLostCallTime - firstLostCallTime) / 1000;
		}
		return 0;
	}

	public static int getDistributorAwayTime() {
		if (gapped > 0) {
			return (int) (lastGappedCallTime - firstGappedCallTime) / 1000;
		}
		return 0;
	}

	public static double getLostCallsPercentage() {
		// Divided by noOfCalls; with zero sessions the double arithmetic yields NaN or Infinity
		// instead of throwing.
		return 100.0
				* (failed_normal_noitificaionFailed + failed_normal_noReply
						+ failed_transfered_noitificaionFailed + failed_transfered_noReply)
				/ noOfCalls;
	}

	public static double getGappedCallsPercentage() {
		return 100.0 * gapped / noOfCalls;
	}

}
