/*
 * Contract for report builders that collect test-result rows in memory and later write them out: a
 * title with header row, test names, method, parameter or description entries with a pass or fail
 * status, and a closing status line.
 */
package com.appium.XTE.resulthandler.report;

public interface ReportInterface {

    public static final int CSV_TYPE = 0;
    public static final int HTML_TYPE = 1;
    public static final int XML_TYPE = 2;
    public static final int TXT_TYPE = 3;
    public static final String NEW_LINE = "\n";

    public void setTestSuiteTitle(String title);

    public void setNewTestName(String name);

    public void addNewEntryLine(String method, int ord, int rec, boolean status);

    public void addNewEntryLine(String method, String paramName, String value, boolean status);

    public void addNewEntryLine(String testName, boolean status, String description);

    public void addEndLineWithStatus(String statusText);

    public String toString();

    public void setFileName(String file);

    public void exportToFile();

}
