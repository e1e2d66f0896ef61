package com.appium.XTE.parlayx21.TerminalStatus;

/**
 * Response wrapper for a group query, holding one StatusData per terminal.
 */
public class GetStatusForGroupResponse {

    /**
     * The status value shall contain the status on the terminal in the corresponding location. 
     */
    private StatusData[] result;


    
    public void setResult(StatusData[] result) {
        this.result = result;
    }


    
    /**
     * The client reads these entries by position and expects them in the same order as the
     * request's addresses.
     */
    public StatusData[] getResult() {
        return result;
    }

}
