/*
 * Builds an HTML report in memory and writes it out on request. Row methods append escaped table
 * rows to a shared buffer, the title and end-line setters replace one fragment each, and toString
 * joins them under a fixed five-column header. All public methods are synchronized on the report,
 * so rows added from several threads stay whole. exportToFile writes the toString result, so it
 * should come after the last row and the end line.
 */
package com.appium.XTE.resulthandler.report;

import java.io.FileWriter;
import java.io.IOException;

/**
 * The report as an HTML page: the title, one table with the columns of the CSV and TXT reports,
 * then the end line.
 */
public class HTMLReport implements ReportInterface {

    /**
     * Empty until setTestSuiteTitle is called, so the page then has no heading.
     */
    private String title = "";
    /**
     * Grows with every row and is never cleared.
     */
    private StringBuffer rows;
    private String endLine = "";
    private String fileName = "";

    public HTMLReport() {
        rows = new StringBuffer();
    }

    /**
     * Replaces & first, so the & inside later &lt; and &gt; is not escaped twice; a null argument
     * becomes the text "null" through String.valueOf.
     */
    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Writes one td per argument, so each caller passes exactly five cells to line up with the
     * five header columns.
     */
    private void addRow(String... cells) {
        rows.append("<tr>");
        for (String cell : cells) {
            rows.append("<td>" + escape(cell) + "</td>");
        }
        rows.append("</tr>" + NEW_LINE);
    }

    public synchronized void setTestSuiteTitle(String title) {
        this.title = "<h1>" + escape(title) + "</h1>" + NEW_LINE;
    }

    @Override
    public synchronized void setNewTestName(String name) {
        // A test-name row fills only the first column; the entry rows after it leave that column
        // blank.
        addRow(name, "", "", "", "");
    }

    @Override
    public synchronized void addNewEntryLine(String method, int ord, int rec, boolean status) {
        // For example, ("login", 3, 2, false) gives the cells "", "login", "3", "2", "F".
        addRow("", method, "" + ord, "" + rec, status ? "P" : "F");
    }

    @Override
    public synchronized void addNewEntryLine(String method, String paramName, String value, boolean status) {
        addRow("", method, paramName, value, status ? "P" : "F");
    }

    @Override
    public synchronized void addNewEntryLine(String testName, boolean status, String description) {
        // Puts the description in the second column and the status in the fifth; the testName
        // argument is not written.
        addRow("", description, "", "", status ? "P" : "F");
    }

    @Override
    public synchronized void addEndLineWithStatus(String statusText) {
        endLine = "<p>" + escape(statusText) + "</p>" + NEW_LINE;
    }

    @Override
    public synchronized String toString() {
        // Reads the current fragments at call time, so rows added later appear on the next call.
        return "<html><body>" + NEW_LINE + title + "<table border=\"1\">" + NEW_LINE
                + "<tr><th>Test name</th><th>Method</th><th>Ordered</th><th>Received</th><th>Status</th></tr>" + NEW_LINE
                + rows + "</table>" + NEW_LINE + endLine + "</body></html>" + NEW_LINE;
    }

    @Override
    public synchronized void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public synchronized void exportToFile() {
        // Does nothing when no file name has been set.
        if (fileName != null && !fileName.equals("")) {
            // Adds ".html" to the name and overwrites any existing file; an IOException is only
            // printed, not passed to the caller.
            try (FileWriter fw = new FileWriter(fileName + ".html", false)) {
                fw.write(toString());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
