/*
 * Pairs a method name with a received count; the fields are public and also reachable through
 * getters and setters, and the no-argument constructor leaves method null and received at 0.
 */
package com.appium.XTE.resulthandler.database.util;

public class StateResult {

    public String method;
    public int received;

    public StateResult(){}

    public StateResult(String method, int received) {
        this.method = method;
        this.received = received;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getReceived() {
        return received;
    }

    public void setReceived(int received) {
        this.received = received;
    }
}
