/*
 * Writes the scenario table: for each scenario, in the TreeMap's sorted key order, its call count
 * followed by the scenario text; setScenarios must be called before print.
 */
package com.appium.XTE.Report;

import java.util.Iterator;
import java.util.TreeMap;

import org.omg.CORBA.IntHolder;

public class ScenarioReport extends Report {
	private TreeMap scenarios;

	
	public ScenarioReport(String folderName, int part) {
	    super(folderName, "Scenarios_" + part + ".txt", "Scenario report - Part " + part);
	    
	}
	
	public ScenarioReport(String folderName, String part) {
	    super(folderName, "Scenarios_" + part + ".txt", "Scenario report - " + part);
	    
	}	
	
	/**
	 * The table over scenarios -&gt; nbr of calls. 
	 */
	public void setScenarios(TreeMap scenarios) {
		// Keeps the caller's map itself, so later changes to it show in this report.
		this.scenarios = scenarios;
	}
	
	public void print() {
		writeLine("Nbr of calls   Scenario");
		Iterator iter = scenarios.keySet().iterator();
		while (iter.hasNext()) {
			Object item = iter.next();
			int value = ((IntHolder)scenarios.get(item)).value;
            String s = "" + value;
            // Right-aligns the count in 12 columns, e.g. 42 gets 10 leading spaces.
            s = "            ".substring(s.length()) + s;
            writeLine(s + "   " + item.toString());
		}
		close();
	}

}
