/*
 * Mutable holder for the result of ThirdPartyCall.getCallInformation, with call status, start
 * time, duration and termination cause, each set and read through a plain setter and getter pair.
 */
package com.appium.XTE.parlayx101.ThirdPartyCall;

import java.util.Calendar;

public class CallInformationType
{

    private CallStatus callStatus;
    private Calendar startTime;
    /**
     * Defaults to 0 when never set; this class enforces no unit or range.
     */
    private int duration;
    /**
     * Stays null until set, as do callStatus and startTime; each setter stores the reference it is
     * given.
     */
    private CallTerminationCause terminationCause;

    public void setCallStatus(CallStatus callStatus)
    {
        this.callStatus = callStatus;
    }

    public CallStatus getCallStatus()
    {
        return this.callStatus;
    }

    public void setStartTime(Calendar startTime)
    {
        this.startTime = startTime;
    }

    public Calendar getStartTime()
    {
        return this.startTime;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public int getDuration()
    {
        return this.duration;
    }

    public void setTerminationCause(CallTerminationCause terminationCause)
    {
        this.terminationCause = terminationCause;
    }

    public CallTerminationCause getTerminationCause()
    {
        return this.terminationCause;
    }

}
