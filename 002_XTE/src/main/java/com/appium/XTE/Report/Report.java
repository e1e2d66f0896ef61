/*
 * Base for text reports: the constructor opens a file named folderName + fileName and writes a
 * header with the current time and the title, subclasses append lines through writeLine and
 * blankLine and call close when done. Write and close errors are logged, not thrown, and when the
 * file cannot be created every later write is skipped.
 */
package com.appium.XTE.Report;

import com.appium.Log.__;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base class for text reports written to a file.
 */

public abstract class Report {
	
	protected String folderName;
	protected String fileName;
	protected String title;
    protected File file;
    protected FileWriter fileWriter;
	
	protected static SimpleDateFormat formatter = new SimpleDateFormat( "yyyyMMdd_HH,mm,ss" );
	protected static DecimalFormat msFormat = new DecimalFormat( "00000" );
	protected static DecimalFormat sFormat = new DecimalFormat( "0.0" );
	
	/**
	 * Creates the file for the report. Report title used for printout
	 */
	public Report(String folderName, String fileName, String title) {
	    this.folderName = folderName;
	    this.fileName = fileName;
	    this.title = title;
	    
        // The header goes out only when a writer exists; with a null file name or title no file is
        // made.
        if (createFile()) {
            writeHeader();
        }
	}
	
	public abstract void print();
	
	protected boolean createFile() {
	    if(fileName != null && title != null) {    	
            // The two names are joined with no separator, so folderName must end with one, as the
            // slash ReportThread appends does.
            file = new File( folderName + fileName);
	        try {
                	file.createNewFile();
                    // FileWriter truncates an existing file of the same name, so reusing a name
                    // overwrites the earlier report.
                    fileWriter = new FileWriter(file);
                    return true;
	        } catch (IOException iox) {
	            __.error(this, "Error creating report " + fileName, iox);
	            return false;
	        }
	    }
	    return false;
	}
	
	protected void writeHeader() {
	    writeLine("XTE Simulation report");
	    writeLine((new Date()).toString());
	    blankLine();
	    writeLine(title);
	    blankLine();
	    blankLine();
	}
	
	protected void writeLine(String line) {
        // Without a file (createFile failed and logged it) nothing is written.
        if (fileWriter == null)
            return;
        try {
		fileWriter.write(line + "\n");
        } catch (IOException iox) {
            __.error(this, "Error writing to report "+ fileName, iox);
        }

	}
	
	protected void blankLine() {
	    writeLine("");
	}
	
	protected void close() {
		if (fileWriter == null)
			return;
		try {
		    fileWriter.flush();
		    fileWriter.close();
		} catch ( IOException iox) {
		    __.error(this, "Error flushing report " + fileName, iox);
		}
	}
}
