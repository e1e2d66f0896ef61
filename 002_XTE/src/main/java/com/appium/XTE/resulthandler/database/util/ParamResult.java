/*
 * Holds one parameter observation as four public, mutable strings: the method it belongs to, the
 * parameter name, its value and extra info.
 */
package com.appium.XTE.resulthandler.database.util;

public class ParamResult {
    public String method;
    public String paramName;
    public String paramValue;
    public String info;

    public ParamResult(){}

    public ParamResult(String method, String paramName, String paramValue, String info) {
        this.method = method;
        this.paramName = paramName;
        this.paramValue = paramValue;
        this.info = info;
    }
}
