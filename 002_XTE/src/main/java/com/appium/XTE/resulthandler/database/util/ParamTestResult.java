/*
 * Holds the result of one parameter check: the test name, method, parameter name and value, and a
 * status string. All fields are public and each has a getter; the no-argument constructor leaves
 * them null.
 */
package com.appium.XTE.resulthandler.database.util;

public class ParamTestResult {
    public String testName;
    public String method;
    public String paramName;
    public String paramValue;
    public String status;

    public ParamTestResult(){}

    public ParamTestResult(String testName, String method, String paramName, String paramValue, String status) {
        this.testName = testName;
        this.method = method;
        this.paramName = paramName;
        this.paramValue = paramValue;
        this.status = status;
    }

    public String getTestName() {
        return testName;
    }

    public String getMethod() {
        return method;
    }

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public String getStatus() {
        return status;
    }

}
