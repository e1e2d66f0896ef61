/*
 * Keeps one shared registry of GeneralStatisticsAPI implementations and forwards each lifecycle
 * call (initialize, call counting, generation finished, report generation) to every registered one
 * in the order they were added. initialize first picks a new timestamped output folder, so
 * getFolderName returns null until it has run. Implementations must be registered before the calls
 * they should receive.
 */
package com.appium.XTE.Report;

import com.appium.Log.__;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.ListIterator;

public class MainStatistics {
	private String folderName;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss");
	private static MainStatistics theObject;
	
	private LinkedList statistics = new LinkedList();
	
	protected MainStatistics() {}
	
	public static MainStatistics getInstance() {
		if (theObject == null)
			theObject = new MainStatistics();
		
		return theObject;		
	}
	
	public void addStatisticsAPI(GeneralStatisticsAPI stat) {
		statistics.add(stat);			
	}
	
	public void initialize() {
		createFolderName();
		ListIterator iter = statistics.listIterator();
		while (iter.hasNext()) {
			((GeneralStatisticsAPI)iter.next()).initialize();
		}		
	}
	
	public void callGenerationFinished() {
		ListIterator iter = statistics.listIterator();
		while (iter.hasNext()) {
			((GeneralStatisticsAPI)iter.next()).callGenerationFinished();
		}
	}
	
    public void countGeneratedCall() {
		ListIterator iter = statistics.listIterator();
		while (iter.hasNext()) {
			((GeneralStatisticsAPI)iter.next()).countGeneratedCall();
		}    	
	}  
    
    public void countNotGeneratedCall() {
		ListIterator iter = statistics.listIterator();
		while (iter.hasNext()) {
			((GeneralStatisticsAPI)iter.next()).countNotGeneratedCall();
		}    	    	
	}
    	
	public void generateReport() {
		ListIterator iter = statistics.listIterator();
		while (iter.hasNext()) {
			((GeneralStatisticsAPI)iter.next()).generateReport();
		}		
	}    
    
    public void createFolderName() {
        // The name has second resolution, so two initializations within one second share a folder;
        // it has no trailing separator.
        folderName = "sim/" + dateFormat.format(new Date());
        File outputDir = new File(folderName);
        try {
            // mkdir creates only the last level, so the sim directory must already exist.
            outputDir.mkdir();
        } catch (SecurityException se) {
            __.error(this, "Unable to create output directory", se);
        }
	
    }

	public String getFolderName() {
		return folderName;
	}

}
