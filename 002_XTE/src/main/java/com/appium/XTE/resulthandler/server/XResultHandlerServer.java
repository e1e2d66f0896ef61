/*
 * Receives test events remotely, forwards those for registered method and parameter names to an
 * XDBHandler, and turns the stored results into a file report. A caller registers names of
 * interest, sets the test name, sends acknowledgements and assertions, then calls setTestEnded to
 * move that test's results under its name; generateTestSuiteReport can run after any number of
 * tests. The handler exists only when the configuration is enabled, and every call that uses it
 * checks that flag first, so a disabled server still tracks names and titles but records nothing.
 * Handler exceptions are logged and swallowed in the event and report calls.
 */
package com.appium.XTE.resulthandler.server;

import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEModules;
import com.appium.XTE.Interfaces.XTEResultHandlerServer;
import com.appium.XTE.resulthandler.database.XDBHandler;
import com.appium.XTE.resulthandler.report.CSVReport;
import com.appium.XTE.resulthandler.report.HTMLReport;
import com.appium.XTE.resulthandler.report.ReportInterface;
import com.appium.XTE.resulthandler.report.TXTReport;
import com.appium.core.xee.XEE;
import com.appium.core.xstorage.XDatabase;

import java.util.HashMap;

@XEE.RemoteEndpoint(XTEResultHandlerServer.class)
public class XResultHandlerServer implements
        XTEResultHandlerServer, XTEModules {

    private XResultHandlerServerConfig config;
    private XDBHandler xdbHandler;
    private String currentTest;

    /**
     * Both maps serve as sets of names; their values are always empty strings.
     */
    private HashMap assignedMethodsOfInterest;
    private HashMap assignedParamsOfInterest;

    private String testSuiteTitle;


    public static enum Activation {
        Enabled, Disabled,
    };

    public static enum ReportType {
        CSV, HTML, TXT,
    };

    /**
     * The database and debug flag are read when the handler is built; type and delimiter are read
     * at each report generation, and the delimiter matters only for CSV.
     */
    public static class XResultHandlerServerConfig {

        @XEE.StructureChanging
        public Activation enabled = Activation.Disabled;

        @XEE.OnlyApplicableIf(field="enabled",value="Enabled")
        public XDatabase.TableSpace database;

        @XEE.OnlyApplicableIf(field="enabled",value="Enabled")
        public ReportType type = ReportType.CSV;

        @XEE.OnlyApplicableIf(field="enabled",value="Enabled")
        public String delimiter = ";";

        @XEE.OnlyApplicableIf(field="enabled",value="Enabled")
        public boolean xDBHandlerDebug = false;
    }

    public XResultHandlerServer(XResultHandlerServerConfig config) {
        this.config = config;

        assignedMethodsOfInterest = new HashMap();
        assignedParamsOfInterest = new HashMap();

        // The interest sets start empty, so no method or parameter event is forwarded until the
        // assign calls fill them.
        if (config.enabled == Activation.Enabled) {
            xdbHandler = new XDBHandler(
                    config.database,
                    config.xDBHandlerDebug);
        }
    }

    public void reconfigure(XResultHandlerServerConfig config) {
        __.debugClass(this, "reconfigure");
        this.config = config;

        // A fresh handler replaces the old one only when enabled; interest sets, the current test
        // and the suite title all survive reconfiguration.
        if (config.enabled == Activation.Enabled) {
            xdbHandler = new XDBHandler(
                    config.database,
                    config.xDBHandlerDebug);
        }
    }

    @Override
    public void ackMethod(String methodName, int ordered) {
        if (config.enabled == Activation.Enabled) {
            // Only methods registered through assignMethodsOfInterest reach the handler; others
            // are dropped without notice.
            if (assignedMethodsOfInterest.get(methodName) != null) {
                try {
                    xdbHandler.ackMethod(methodName, ordered);
                } catch (Exception ex) {
                    __.error(this, "ackMethod threw exception", ex);
                }
            }
        }
    }

    @Override
    public void ackParam(String method, String paramName, String value, String info) {
        if (config.enabled == Activation.Enabled) {
            // Filtering is by parameter name alone, whatever method the parameter belongs to.
            if (assignedParamsOfInterest.get(paramName) != null) {
                try {
                    xdbHandler.ackParam(method, paramName, value, info);
                } catch (Exception ex) {
                    __.error(this, "ackParam threw exception", ex);
                }
            }
        }
    }

    @Override
    public void additionalStatus(boolean status, String description) {
        char s;
        if (status) {
            s = 'P';
        } else {
            s = 'F';
        }
        if (config.enabled == Activation.Enabled) {
            try {
                // The status becomes the one-character string "P" or "F"; unlike the ack and
                // assert calls, this one is not filtered by interests.
                xdbHandler.setAdditionalStatus(new String(new StringBuilder().append(s)), description);
            } catch (Exception ex) {
                __.error(this, "", ex);
            }
        }
    }

    @Override
    public void assertMethod(String methodName, int ordered) {
        if (config.enabled == Activation.Enabled) {
            if (assignedMethodsOfInterest.get(methodName) != null) {
                try {
                    xdbHandler.assertMethod(methodName, ordered);
                } catch (Exception ex) {
                    __.error(this, "assertMethod threw exception", ex);
                }
            }
        }
    }

    @Override
    public void assertParam(String method, String paramName, String value, String info) {
        if (config.enabled == Activation.Enabled) {
            if (assignedParamsOfInterest.get(paramName) != null) {
                try {
                    xdbHandler.assertParam(method, paramName, value, info);
                } catch (Exception ex) {
                    __.error(this, "assertParam threw exception", ex);
                }
            }
        }
    }

    @Override
    public void assignMethodsOfInterest(String[] methods) {
        // Replaces rather than extends the previous set; duplicate names collapse and the array
        // must be non-null.
        assignedMethodsOfInterest.clear();
        for (String method : methods) {
            assignedMethodsOfInterest.put(method, "");
        }
    }

    @Override
    public void assignParamsOfInterest(String[] params) {
        assignedParamsOfInterest.clear();
        for (String param : params) {
            assignedParamsOfInterest.put(param, "");
        }
    }

    @Override
    public void clearAllTestData() {
        if (config.enabled == Activation.Enabled) {
            // Not wrapped in a try, so handler exceptions reach the caller here.
            xdbHandler.clearAllData();
        }
    }

    @Override
    public void clearAssignedMethodsOfInterest() {
        assignedMethodsOfInterest.clear();
    }

    @Override
    public void clearAssignedParamsOfInterest() {
        assignedParamsOfInterest.clear();
    }

    @Override
    public void generateTestSuiteReport(String fileName) {
        ReportInterface report = null;
        if (config.enabled == Activation.Enabled) {
            if (config.type == ReportType.CSV) {
                report = new CSVReport(config.delimiter);
            } else if (config.type == ReportType.HTML) {
                report = new HTMLReport();
            } else if (config.type == ReportType.TXT) {
                report = new TXTReport();
            } else {
                // Reached only when the type is null, since each enum constant has its own branch;
                // the result is a CSV report.
                report = new CSVReport(config.delimiter);
            }

            // title of the report
            if (testSuiteTitle != null && !"".equals(testSuiteTitle)) {
                report.setTestSuiteTitle(testSuiteTitle);
            }

            try {
                xdbHandler.generateReport(report);
            } catch (Exception ex) {
                // No empty or partial report is written.
                __.error(this, "", ex);
                return;
            }

            // A null or empty name falls back to TempFile, so a CSV report lands in TempFile.csv
            // relative to the working directory.
            if (fileName == null || "".equals(fileName)) {
                fileName = "TempFile";
            }

            // set filename to the type report
            report.setFileName(fileName);

            report.exportToFile();
        }
    }

    @Override
    public boolean resetDatabase() {
        boolean result = false;
        if (config.enabled == Activation.Enabled) {
            // Returns false when disabled, otherwise whatever the handler reports.
            result = xdbHandler.resetDatabase();
        }
        return result;
    }

    @Override
    public void setNewTestName(String testName) {
        // Only stored; nothing reaches the handler until setTestEnded.
        currentTest = testName;
    }

    @Override
    public void setTestEnded() {
        if (config.enabled == Activation.Enabled) {
            // With no test name set, the handler's per-test data is neither transferred nor reset
            // and is left as it is.
            if (currentTest != null) {
                try {
                    // Test results move before parameter results; if either throws, the rest is
                    // skipped, but the reset below still runs and currentTest is still cleared.
                    xdbHandler.transferTestResults(currentTest);
                    xdbHandler.transferParamResults(currentTest);
                } catch (Exception ex) {
                    __.error(this, "", ex);
                }
                // reset buffers for the new test case
                xdbHandler.resetTestData();

                currentTest = null;
            }
        }
    }

    @Override
    public void setTestSuiteTitle(String testSuiteTitle) {
        // Stored for later report generations; a null or empty title means the report gets no
        // title or header row.
        this.testSuiteTitle = testSuiteTitle;
    }
}
