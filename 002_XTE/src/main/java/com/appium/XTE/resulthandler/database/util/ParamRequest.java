/*
 * Plain holder for a method name, a parameter name and value, and a free-text info field; all four
 * are public, and only the first three have getters.
 */
package com.appium.XTE.resulthandler.database.util;

public class ParamRequest {
    public String method;
    public String paramName;
    public String paramValue;
    public String info;

    /**
     * Leaves every field null, so it can be filled field by field.
     */
    public ParamRequest(){}

    public ParamRequest(String method, String paramName, String paramValue, String info) {
        this.method = method;
        this.paramName = paramName;
        this.paramValue = paramValue;
        this.info = info;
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

}
