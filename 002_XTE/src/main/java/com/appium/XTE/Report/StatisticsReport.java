/*
 * Writes a plain-text statistics report by reading StatisticsAPI's static counters and derived
 * values. print() emits five fixed sections: generator stats, general totals, call outcomes,
 * response times, and session categories with failures. It closes the report at the end.
 * makeSimulationLength turns the run length into days, hours, minutes and seconds.
 */
package com.appium.XTE.Report;

import com.appium.XTE.SessionGenerator;
import com.appium.core.xee.directaccess.XRepository;

/**
 * Statistics report. The following statistics are written: Traffic generator
 * stats (No of generated and not generated), Parlay Response times, Parlay Call
 * Categories, and Parlay Gapped/Dropped calls
 */
public class StatisticsReport extends Report {

	private SessionGenerator callGenerator;

	/**
	 * The file is named from the part number, e.g. part 3 gives Statistics_3.txt with the title
	 * "Statistics report - Part 3".
	 */
	public StatisticsReport(String folderName, int part) {
		super(folderName, "Statistics_" + part + ".txt", "Statistics report - Part "
				+ part);
		// Looked up from XRepository only in this constructor; the String-part constructor leaves
		// it null.
		callGenerator = (SessionGenerator) XRepository.getXHandler(SessionGenerator.class);
	}

	/**
	 * Same file naming, but the title uses the part text without the word "Part".
	 */
	public StatisticsReport(String folderName, String part) {
		super(folderName, "Statistics_" + part + ".txt", "Statistics report - "
				+ part);

	}

	public void print() {
		// The same four failure counters form the numerator of getLostCallsPercentage.
		long totalFailed = StatisticsAPI.failed_normal_noitificaionFailed
				+ StatisticsAPI.failed_normal_noReply
				+ StatisticsAPI.failed_transfered_noitificaionFailed
				+ StatisticsAPI.failed_transfered_noReply;

		writeLine("Traffic Generator stats");
		writeLine("-----------------------------------------");
		writeLine("Simulation length:                        "
				+ makeSimulationLength());
		writeLine("Number of initiated sessions:             "
				+ StatisticsAPI.getNoOfGeneratedCalls());
		writeLine("Number of NOT initiated sessions:         "
				+ StatisticsAPI.getNoOfNotGeneratedCalls());

		blankLine();
		blankLine();

		writeLine("General");
		writeLine("-----------------------------------------");
		writeLine("Number of simulated sessions:             "
				+ StatisticsAPI.getNoOfCalls());
		writeLine("Max no of ongoing sessions:               "
				+ StatisticsAPI.getMaxNoOfOngoingSessions());
		writeLine("Number of transactions:                   "
				+ StatisticsAPI.noOfTransactions);
		// Long division: 125 transactions over 10 900 ms prints 125 / 10 = 12. The division binds
		// before the string concatenation.
		writeLine("Transactions per second:                  "
				+ StatisticsAPI.noOfTransactions
				/ (StatisticsAPI.getSimulationLength() / 1000));
		// Double division; with zero sessions this yields NaN or Infinity, which sFormat then
		// formats.
		writeLine("Transactions per session:                 "
				+ sFormat.format(StatisticsAPI.noOfTransactions
						/ (double) StatisticsAPI.getNoOfCalls()));

		blankLine();
		blankLine();

		writeLine("Call Statistics");
		writeLine("------------------------------------------");
		writeLine("Called Party Answer                       "
				+ StatisticsAPI.calledNbrAnswerStatistic);

		writeLine("Called Party Busy                         "
				+ StatisticsAPI.calledNbrBusyStatistic);

		writeLine("Called Party No Answer                    "
				+ StatisticsAPI.calledNbrNoAnswerStatistic);

		writeLine("Called Party Not Reachable                "
				+ StatisticsAPI.calledNbrNotReachableStatistic);

		writeLine("Call Hang Up                              "
				+ StatisticsAPI.callHangUpStatistic);

		// The parentheses make the five counters add numerically; without them each value would be
		// appended to the string in turn.
		writeLine("Total                                     "
				+ (StatisticsAPI.calledNbrAnswerStatistic
						+ StatisticsAPI.calledNbrBusyStatistic

						+ StatisticsAPI.calledNbrNoAnswerStatistic

						+ StatisticsAPI.calledNbrNotReachableStatistic

						+ StatisticsAPI.callHangUpStatistic));
		blankLine();
		blankLine();

		writeLine("Parlay Response times");
		writeLine("-----------------------------------------");
		// Counts histogram samples, which come only from a session's second event, so it can
		// differ from the session count.
		writeLine("Number of samples:                        "
				+ StatisticsAPI.getTotalCalls());
		// Before any sample, this prints Integer.MAX_VALUE and the next line prints
		// Integer.MIN_VALUE.
		writeLine("Min response time:                        "
				+ StatisticsAPI.getMinResponeTime() + " ms");
		writeLine("Max response time:                        "
				+ StatisticsAPI.getMaxResponeTime() + " ms");
		writeLine("Mean response time:                       "
				+ StatisticsAPI.getMeanResponseTime() + " ms");
		writeLine("Median response time:                     "
				+ StatisticsAPI.getMedianResponseTime() + " ms");
		writeLine("90 % percentile:                          "
				+ StatisticsAPI.getConfidenceInterval(0.90) + " ms");
		writeLine("95 % percentile:                          "
				+ StatisticsAPI.getConfidenceInterval(0.95) + " ms");
		writeLine("97.5 % percentile:                        "
				+ StatisticsAPI.getConfidenceInterval(0.975) + " ms");
		writeLine("99 % percentile:                          "
				+ StatisticsAPI.getConfidenceInterval(0.99) + " ms");
		blankLine();
		blankLine();

		writeLine("Parlay Call Categories");
		writeLine("-----------------------------------------");
		// Parenthesised so the two counters add as numbers before concatenation.
		writeLine("Successful sessions:                      "
				+ (StatisticsAPI.successful_normal_calls + StatisticsAPI.successful_transfered_calls));
		writeLine(" - Normal                                 "
				+ StatisticsAPI.successful_normal_calls);
		writeLine(" - Transfered                             "
				+ StatisticsAPI.successful_transfered_calls);
		blankLine();
		// The percentage is relative to recorded sessions (noOfCalls), not to generated calls.
		writeLine("Parlay Gapped/Dropped sessions (Distributor):    "
				+ StatisticsAPI.gapped + " ("

				+ sFormat.format(StatisticsAPI.getGappedCallsPercentage())
				+ " %)");
		blankLine();
		writeLine("Parlay Failed/Lost sessions (Session Container): "
				+ totalFailed
				+ " ("
				+ sFormat.format(StatisticsAPI.getLostCallsPercentage())
				+ " %)");
		writeLine(" - Callback failed                        "
				+ (StatisticsAPI.failed_normal_noitificaionFailed + StatisticsAPI.failed_transfered_noitificaionFailed));
		writeLine("   - Normal                               "
				+ StatisticsAPI.failed_normal_noitificaionFailed);
		writeLine("   - Transfered                           "
				+ StatisticsAPI.failed_transfered_noitificaionFailed);
		writeLine(" - No reply                               "
				+ (StatisticsAPI.failed_normal_noReply + StatisticsAPI.failed_transfered_noReply));
		writeLine("   - Normal                               "
				+ StatisticsAPI.failed_normal_noReply);
		writeLine("   - Transfered                           "
				+ StatisticsAPI.failed_transfered_noReply);

		blankLine();
		writeLine("Time from first to last gapped session:   "
				+ StatisticsAPI.getDistributorAwayTime() + " s");
		writeLine("Time from first to last failed session:   "
				+ StatisticsAPI.getRecoveryTime() + " s");

		// Called last, after every section has been written.
		close();
	}

	private String makeSimulationLength() {
		// Example: 93 784 000 ms is 93 784 s, 1563 min, 26 h and 1 day, which prints "1 days 2
		// hours 3 minutes 4 seconds". Because the length is clamped to at least 1000 ms, the
		// shortest output is "1 seconds".
		long seconds = StatisticsAPI.getSimulationLength() / 1000;

		long minutes = seconds / 60;
		long hours = minutes / 60;
		long days = hours / 24;

		if (days > 0) {
			return days + " days " + hours % 24 + " hours " + minutes % 60
					+ " minutes " + seconds % 60 + " seconds";
		}

		else if (hours > 0) {
			return hours + " hours " + minutes % 60 + " minutes " + seconds
					% 60 + " seconds";
		}

		else if (minutes > 0) {
			return minutes + " minutes " + seconds % 60 + " seconds";
		} else
			return seconds + " seconds";

	}

}
