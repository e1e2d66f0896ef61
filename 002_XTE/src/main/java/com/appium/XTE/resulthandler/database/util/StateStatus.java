/*
 * Pairs a status string with its description, both public fields with getters.
 */
package com.appium.XTE.resulthandler.database.util;

public class StateStatus {
    public String status;
    public String description;

    public StateStatus(){}

    public StateStatus(String status, String description) {
        this.status = status;
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

}
