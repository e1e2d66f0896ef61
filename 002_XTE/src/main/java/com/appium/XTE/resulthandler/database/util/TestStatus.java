/*
 * Holds one test's name, status and description as public fields with getters; the no-argument
 * constructor leaves them all null.
 */
package com.appium.XTE.resulthandler.database.util;

public class TestStatus {
    public String testName;
    public String status;
    public String description;

    public TestStatus(){}

    public TestStatus(String testName, String status, String description) {
        this.testName = testName;
        this.status = status;
        this.description = description;
    }

    public String getTestName() {
        return testName;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

}
