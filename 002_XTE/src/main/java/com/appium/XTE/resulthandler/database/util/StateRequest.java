/*
 * Pairs a method name with an ordered count in a mutable bean whose fields are public and also
 * reachable through getters and setters; the no-argument constructor leaves method null and
 * ordered at 0.
 */
package com.appium.XTE.resulthandler.database.util;

public class StateRequest {
    public String method;
    public int ordered;

    public StateRequest(){}

    public StateRequest(String method, int ordered) {
        this.method = method;
        this.ordered = ordered;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getOrdered() {
        return ordered;
    }

    public void setOrdered(int ordered) {
        this.ordered = ordered;
    }

}
