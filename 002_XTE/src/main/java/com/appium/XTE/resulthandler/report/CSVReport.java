/*
 * Builds a delimiter-separated report in memory and writes it to a .csv file on export. Callers
 * set the suite title first, which also writes the header row, then call setNewTestName for each
 * test, add its entry lines, and may close with a status line. The test name is written without a
 * line break and every entry line starts with the delimiter, so the first entry shares the name's
 * row and later ones leave the first column empty; with ";" a test gives "Login;click;2;2;P" then
 * ";tap;1;0;F". Every public method is synchronized on the instance, so rows from concurrent
 * callers never mix mid-line.
 */
package com.appium.XTE.resulthandler.report;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class CSVReport implements ReportInterface {

    private String title = "";
    private String currentName = "";
    private StringBuffer buffer;
    private String fileName = "";
    /**
     * Separator placed between every field, set once by the constructor.
     */
    private String DELIMITER = "";

    public CSVReport(String delimiter) {
        DELIMITER = delimiter;
        buffer = new StringBuffer();
    }

    public synchronized void setTestSuiteTitle(String title) {
        this.title = title;

        buffer.append(title);
        buffer.append(NEW_LINE);

        buffer.append("Test name" + DELIMITER + "Method" + DELIMITER + "Ordered" + DELIMITER + "Received" + DELIMITER + "Status");
        buffer.append(NEW_LINE);
    }

    @Override
    public synchronized void setNewTestName(String name) {
        // A non-empty name starts a new line, leaving a blank line after the previous test's last
        // entry; an empty name adds nothing, so its entries continue the previous block.
        if (!"".equals(name)) {
            buffer.append(NEW_LINE);
        }

        buffer.append(name);
    }

    @Override
    public synchronized void addNewEntryLine(String method, int ord, int rec, boolean status) {
        char s = 'F';
        if (status) {
            s = 'P';
        }
        buffer.append(DELIMITER + method + DELIMITER + ord + DELIMITER + rec + DELIMITER + s + NEW_LINE);
    }

    @Override
    public synchronized void addNewEntryLine(String method, String paramName, String value, boolean status) {
        char s = 'F';
        if (status) {
            s = 'P';
        }
        // The parameter name and value fill the Ordered and Received columns.
        buffer.append(DELIMITER + method + DELIMITER + paramName + DELIMITER + value + DELIMITER + s + NEW_LINE);
    }

    @Override
    public synchronized void addNewEntryLine(String testName, boolean status, String description) {
        char s = 'F';
        if (status) {
            s = 'P';
        }
        // The description takes the Method column and both count columns stay empty before the P
        // or F status.
        buffer.append(DELIMITER + description + DELIMITER + DELIMITER + DELIMITER + s + NEW_LINE);
    }

    @Override
    public synchronized void addEndLineWithStatus(String statusText) {
        buffer.append(NEW_LINE);
        buffer.append(statusText + NEW_LINE);
    }

    @Override
    public synchronized String toString() {
        return buffer.toString();
    }

    @Override
    public synchronized void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public synchronized void exportToFile() {
        // With a null or empty file name nothing is written; otherwise the whole buffer replaces
        // any earlier file content, and an IOException is only printed.
        if (fileName != null && !fileName.equals("")) {

            try {
                File file = new File(fileName + ".csv");

                if (!file.exists()) {
                    if (file.createNewFile()) {
                        FileWriter fw;
                        fw = new FileWriter(file);
                        fw.write(buffer.toString());
                        fw.flush();
                        fw.close();
                    } else {
                        FileWriter fw;
                        fw = new FileWriter(file, false);
                        fw.write(buffer.toString());
                        fw.flush();
                        fw.close();
                    }
                } else {
                    FileWriter fw;

                    fw = new FileWriter(file, false);
                    fw.write(buffer.toString());

                    fw.flush();
                    fw.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
