/*
 * Holds the details reported for one call: its status, start time, duration and termination cause,
 * each set and read through a plain accessor pair with no checks.
 */
package com.appium.XTE.parlayx21.ThirdPartyCall;

public class CallInformation{
    private CallStatus callStatus;

    public void setCallStatus(CallStatus callStatus) {
        this.callStatus = callStatus;
    }

    public CallStatus getCallStatus() {
        return this.callStatus;
    }

    private java.util.Calendar startTime;

    public void setStartTime(java.util.Calendar startTime) {
        this.startTime = startTime;
    }

    public java.util.Calendar getStartTime() {
        return this.startTime;
    }

    /**
     * Primitive, so it reads 0 until set, while the three object fields read null.
     */
    private int duration;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return this.duration;
    }

    private CallTerminationCause terminationCause;

    public void setTerminationCause(CallTerminationCause terminationCause) {
        this.terminationCause = terminationCause;
    }

    public CallTerminationCause getTerminationCause() {
        return this.terminationCause;
    }
}
