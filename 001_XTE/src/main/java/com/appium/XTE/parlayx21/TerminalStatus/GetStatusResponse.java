package com.appium.XTE.parlayx21.TerminalStatus;

/**
 * Response wrapper for a single-terminal query, holding just the terminal's status.
 */
public class GetStatusResponse {

    /**
     * The status value shall contain the status on the terminal in the corresponding location. 
     */
    private Status result;


    
    public void setResult(Status result) {
        this.result = result;
    }


    
    /**
     * The value may be null if the response set none.
     */
    public Status getResult() {
        return result;
    }

}
