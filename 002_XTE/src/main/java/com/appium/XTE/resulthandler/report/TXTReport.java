/*
 * Builds a tab-separated text report in memory and writes it to a .txt file on export, using the
 * same call order and row layout as the delimiter report but a fixed tab. The suite title call
 * also writes the header row, each test name opens a block without a line break, and each entry
 * line starts with a tab, so the first entry shares the name's row. For example a test "Login"
 * with a passing click at 2/2 and a failing tap at 1/0 yields "Login\tclick\t2\t2\tP" then
 * "\ttap\t1\t0\tF". All public methods are synchronized on the instance.
 */
package com.appium.XTE.resulthandler.report;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class TXTReport implements ReportInterface {

    private String title = "";
    private String currentName = "";
    private StringBuffer buffer;
    private String fileName = "";

    public TXTReport() {
        buffer = new StringBuffer();
    }

    public synchronized void setTestSuiteTitle(String title) {
        this.title = title;

        buffer.append(title);
        buffer.append(NEW_LINE);
        buffer.append("Test name\tMethod\tOrdered\tReceived\tStatus");
        buffer.append(NEW_LINE);
    }

    @Override
    public synchronized void setNewTestName(String name) {
        // Only a non-empty name starts a new line; an empty one appends nothing.
        if (!"".equals(name)) {
            buffer.append(NEW_LINE);
        }
        buffer.append(name);
    }

    public synchronized void addNewEntryLine(String method, int ord, int rec, boolean status) {
        char s = 'F';
        if (status) {
            s = 'P';
        }
        buffer.append("\t" + method + "\t" + ord + "\t" + rec + "\t" + s + NEW_LINE);
    }

    @Override
    public synchronized void addNewEntryLine(String method, String paramName, String value, boolean status) {
        char s = 'F';
        if (status) {
            s = 'P';
        }
        // The parameter name and value take the Ordered and Received columns.
        buffer.append("\t" + method + "\t" + paramName + "\t" + value + "\t" + s + NEW_LINE);
    }

    @Override
    public synchronized void addNewEntryLine(String testName, boolean status, String description) {
        char s = 'F';
        if (status) {
            s = 'P';
        }
        // Two empty columns follow the description so the P or F status lines up under Status.
        buffer.append("\t" + description + "\t" + "\t" + "\t" + s + NEW_LINE);
    }

    @Override
    public synchronized void addEndLineWithStatus(String statusText) {
        // The preceding entry already ended its line, so this extra break leaves one blank line
        // before the status text.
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
        // With a null or empty file name nothing is written; otherwise the buffer overwrites the
        // file, and an IOException is printed, not thrown.
        if (fileName != null && !fileName.equals("")) {

            try {
                File file = new File(fileName + ".txt");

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
