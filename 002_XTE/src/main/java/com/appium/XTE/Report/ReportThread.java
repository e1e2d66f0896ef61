package com.appium.XTE.Report;

import com.appium.Log.__;
import com.appium.XTE.Config.ParlayMainConfig;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import org.omg.CORBA.IntHolder;

/**
 * A class that collects statistics about calls.
 */
public class ReportThread extends Thread {
    private static ParlayMainConfig parlayMainConfig = ParlayMainConfig.
        getInstance();

    private int noReportedCalls;
    private boolean stopped = false;
    private Vector callsToBeReported = new Vector();
    private TreeMap scenarios = new TreeMap();
    private CallReport callReport;
    private String folderName;

    /**
     * Constructor, starts the thread.
     */
    public ReportThread(String name) {
        // The thread starts itself, so callers must not call start() again.
        setName(name);
        setPriority(MIN_PRIORITY);
        start();
    }

    /**
     * Main method.
     */
    public synchronized void run() {
        int reportNumber = 1;
        noReportedCalls = 0;
        // Trailing "/" is needed because Report joins folder and file name directly.
        folderName = StatisticsAPI.getInstance().getFolderName() + "/";
        callReport = new CallReport(folderName, reportNumber);

        while (!stopped) {
            // Check that there are new calls to report.
            if (callsToBeReported.size() == 0) {
                try {
                    wait();
                } catch (InterruptedException e) {}
            }

            // Report the calls.
            while (callsToBeReported.size() != 0) {
                // Calls are taken in arrival order; remove() drops the first equal entry, which is
                // this one.
                String callToBeReported = (String) callsToBeReported.firstElement();
                callsToBeReported.remove(callToBeReported);

                // Obtain the call report object from the statistics.
                Vector events = StatisticsAPI.getEventVector(
                    callToBeReported);
                // Add the scenario to the book keeping table.
                addScenario(events, callToBeReported);

                // Writes every gapping-th call. With a gapping of 10, calls numbered 9, 19, 29 and
                // so on are written. The gapping must be positive.
                if ((noReportedCalls % parlayMainConfig.getReportGapping()) ==
                    parlayMainConfig.getReportGapping() - 1) {
                    callReport.writeCall(events, callToBeReported);
                }

                // Report that the call has been reported, which means that
                // the statistics can release this call.
                StatisticsAPI.sessionReported(callToBeReported);

                // Only written calls count toward a part. When the part is full, its summary
                // reports are printed and the call file moves to the next part number.
                if (callReport.getNoOfCalls() >=
                    parlayMainConfig.getCallsPerReport()) {
                    reportPart(reportNumber);
                    callReport.close();
                    callReport = new CallReport(folderName, ++reportNumber);
                }
                // Incremented after the gap test, so the first call is number 0.
                noReportedCalls++;
            }
        }

        // Done. Now report rest and final statistics.
        callReport.close();
        printFinalReports();
    }

    /**
     * A call has a report available.
     */
    public synchronized void callAvailable(String tasSessionID) {
        callsToBeReported.add(tasSessionID);
        // Notify the reporting thread that there is a new call
        // to report.
        notify();
    }

    /**
     * Add a scenario to the book keeping.
     */
    private void addScenario(Vector events, String callSessionID) {
        StringBuffer scenario = new StringBuffer("");
        try {
            Iterator iter = events.iterator();
            while (iter.hasNext()) {
                EventRecord eventReport = (EventRecord) iter.next();
                scenario.append(eventReport.getScenarioTag());
                if (iter.hasNext()) {
                    scenario.append(" | ");
                }
            }

            String scenarioString = scenario.toString();

            IntHolder callCounter = (IntHolder) scenarios.get(scenarioString);
            if (callCounter == null) {
                callCounter = new IntHolder(1);
                scenarios.put(scenarioString, callCounter);
            } else {
                callCounter.value++;
            }
        } catch (Exception ex) {
            __.warning(this,
                       "Failed to add a scenario to scenario tracking on callSessionID " +
                       callSessionID,
                       ex);
        }
    }

    /**
     * Gets statistics on how many calls that have been reported.
     */
    public int getNoReportedCalls() {
        return noReportedCalls;
    }

    /**
     * Tell the reporting thread to print the final report.
     */
    public synchronized void triggerReporting() {
        stopped = true;
        notify();
    }

    private void reportPart(int part) {
        StatisticsReport statisticsReport = new StatisticsReport(folderName, part);
        statisticsReport.print();

        DistributionReport distributionReport = new DistributionReport(folderName, part);
        distributionReport.print();

        ScenarioReport scenarioReport = new ScenarioReport(folderName, part);
        scenarioReport.setScenarios(scenarios);
        scenarioReport.print();
    }

    private void printFinalReports() {
        StatisticsReport statisticsReport = new StatisticsReport(folderName, "final");
        statisticsReport.print();

        DistributionReport distributionReport = new DistributionReport(folderName, "final");
        distributionReport.print();

        ScenarioReport scenarioReport = new ScenarioReport(folderName, "final");
        scenarioReport.setScenarios(scenarios);
        scenarioReport.print();
    }
}
