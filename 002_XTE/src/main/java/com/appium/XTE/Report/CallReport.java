/*
 * Writes a report file of individual calls, one block per writeCall with the session id, a dashed
 * rule, one line per event and a closing blank line.
 */
package com.appium.XTE.Report;

import java.util.Vector;

public class CallReport extends Report {
	
	int noOfCalls = 0;
	
	public CallReport(String folderName, int part) {
	    super(folderName, "Calls_" + part + ".txt", "Call report - Part " + part);
	}

    public void writeCall(Vector events, String tasSessionID) {
        // Counted before writing, so getNoOfCalls also includes calls whose lines failed to write.
        noOfCalls++;
        writeLine("callSessionID = " + tasSessionID);
        writeLine("--------------------------");
        for (int i = 0; i < events.size(); i++) {
            writeLine(events.elementAt(i).toString());
        }
        blankLine();
    }

	public int getNoOfCalls() {
		return noOfCalls;
	}
	
	public void print() {
	}

}
