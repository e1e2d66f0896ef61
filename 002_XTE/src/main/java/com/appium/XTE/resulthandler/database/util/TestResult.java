/*
 * Holds one test's counts: the test name, the method, the ordered and received numbers, and a
 * status string. The no-argument constructor leaves both counts 0 and the strings null, and status
 * has no getter.
 */
package com.appium.XTE.resulthandler.database.util;

public class TestResult {
    public String testName;
    public String method;
    public int ordered;
    public int received;
    public String status;

    public TestResult(){}

    public TestResult(String testName, String method, int ordered, int received, String status) {
        this.testName = testName;
        this.method = method;
        this.ordered = ordered;
        this.received = received;
        this.status = status;
    }

    public String getTestName() {
        return testName;
    }

    public String getMethod() {
        return method;
    }

    public int getOrdered() {
        return ordered;
    }

    public int getReceived() {
        return received;
    }

}
