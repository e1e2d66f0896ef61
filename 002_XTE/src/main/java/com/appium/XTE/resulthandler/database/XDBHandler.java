package com.appium.XTE.resulthandler.database;

import com.appium.Log.__;
import com.appium.XTE.resulthandler.database.util.ParamRequest;
import com.appium.XTE.resulthandler.database.util.ParamResult;
import com.appium.XTE.resulthandler.database.util.ParamTestResult;
import com.appium.XTE.resulthandler.database.util.StateRequest;
import com.appium.XTE.resulthandler.database.util.StateResult;
import com.appium.XTE.resulthandler.database.util.StateStatus;
import com.appium.XTE.resulthandler.database.util.TestResult;
import com.appium.XTE.resulthandler.database.util.TestStatus;
import com.appium.XTE.resulthandler.report.ReportInterface;
import com.appium.core.xstorage.XDatabase.Column;
import com.appium.core.xstorage.XDatabase.Column.PrimaryKey;
import com.appium.core.xstorage.XDatabase.Limiter;
import com.appium.core.xstorage.XDatabase.Table;
import com.appium.core.xstorage.XDatabase.TableSpace;

import java.util.Date;

/**
 * The table fields are set only by initTables, so with a null TableSpace they all stay null.
 */
public class XDBHandler {
	private TableSpace database;
	private Table testResult;
	private Table testStatus;
	private Table stateResult;
	private Table stateRequest;
	private Table stateStatus;
	private Table paramRequest;
	private Table paramResult;
	private Table paramTestResult;

	private boolean xDBHandlerDebug;

	public XDBHandler(TableSpace db, boolean xDBHandlerDebug) {
		this.database = db;
		this.xDBHandlerDebug = xDBHandlerDebug;
		// With a null TableSpace no tables are created, and every later call would dereference the
		// null database.
		if (db != null) {
			initTables();
		}
	}

	/*
	 * Initialize and create necessary tables in the database to store the relevant data according to defined columns. 
	 * Test is used as a reference name (grouping / identification).
	 * In TestResult, data is stored according to any asserts done within a test. 
	 * In TestStatus, additional status and information can be stored about the test.
	 * In StateResult, all acks from methods are stored.
	 * In StateRequest, all sent method calls are stored.
	 * In StateStatus, additional status and information can be stored unrelated to any test.
	 * In ParamRequest, all sent parameter assertions are stored.
	 * In ParamResult, all received parameter responses are stored.
	 * In ParamTestResult, all parameter assertions are verified against the received parameter responses. 
	 */
	private void initTables() {
		__.arrive(this, "initTables");
		// Each createTable call logs its own failure, so one failure does not skip later tables.
		// The error is logged, not thrown, so the constructor still completes.
		try {
			testResult = new Table("TestResult",
					new Column[] { 
						new Column("testName", Column.Type.STRING, 255),
						new Column("method", Column.Type.STRING, 255),
						new Column("ordered", Column.Type.INTEGER),
						new Column("received", Column.Type.INTEGER),
						new Column("status", Column.Type.STRING, 1) });
			createTable(testResult);

			testStatus = new Table("TestStatus",
					new Column[] {
						new Column("testName", Column.Type.STRING, 255),
						new Column("status", Column.Type.STRING, 1),
						new Column("description", Column.Type.STRING, 255) });
			createTable(testStatus);

			stateResult = new Table("StateResult",
					new Column[] { 
						new Column("method", Column.Type.STRING, 255, PrimaryKey.YES), 
						new Column("received", Column.Type.INTEGER) });
			createTable(stateResult);

			stateRequest = new Table("StateRequest",
					new Column[] {
						new Column("method", Column.Type.STRING, 255, PrimaryKey.YES), 
						new Column("ordered", Column.Type.INTEGER) });
			createTable(stateRequest);

			stateStatus = new Table("StateStatus",
					new Column[] {
						new Column("status", Column.Type.STRING, 1),
						new Column("description", Column.Type.STRING, 255) });
			createTable(stateStatus);

			paramRequest = new Table("ParamRequest",
					new Column[] { 
						new Column("method",     Column.Type.STRING, 255), 
						new Column("paramName",  Column.Type.STRING, 255),
						new Column("paramValue", Column.Type.STRING, 255),
						new Column("info",       Column.Type.STRING, 255) });
			createTable(paramRequest);

			paramResult = new Table("ParamResult",
					new Column[] { 
						new Column("method",     Column.Type.STRING, 255), 
						new Column("paramName",  Column.Type.STRING, 255),
						new Column("paramValue", Column.Type.STRING, 255),
						new Column("info",       Column.Type.STRING, 255) });
			createTable(paramResult);

			paramTestResult = new Table("ParamTestResult",
					new Column[] { 
						new Column("testName",   Column.Type.STRING, 255),
						new Column("method",     Column.Type.STRING, 255), 
						new Column("paramName",  Column.Type.STRING, 255),
						new Column("paramValue", Column.Type.STRING, 255),
						new Column("status",     Column.Type.STRING, 1) });
			createTable(paramTestResult);

		} catch (Exception ex) {
			__.error(this, "Unable to create tables", ex);
		}
		__.depart(this, "initTables");
	}

	private void createTable(Table table) {
		try {
			database.createTable(table);
		} catch (Exception ex) {
			__.error(this, "Unable to create tables", ex);
		}
	}

	/**
	 * Store the 'assert' of a method in the appropriate database table. Used at each outgoing (client-server) method call.
	 * @param method String: used as a reference for later comparison (method ack count)
	 * @param ordered int: number of times this method is sent
	 * @throws Exception
	 */
	public void assertMethod(String method, int ordered) throws Exception {
		if (xDBHandlerDebug) {
			__.debugClass(this, "assertMethod(" + method + ", " + ordered + ")");
		}
		// Counts add up across calls until resetTestData, e.g. assertMethod("m", 2) then
		// assertMethod("m", 3) leaves ordered = 5. Anything but exactly one matching row leads to
		// an insert.
		StateRequest rowRequest[] = database.getRows(stateRequest, database
				.getLimiter().equals("method", method), StateRequest.class);
		if (rowRequest.length == 1) {
			StateRequest rowData = rowRequest[0];
			rowData.setOrdered(rowData.getOrdered() + ordered);
			database.updateRows(stateRequest, rowData, database.getLimiter()
					.equals("method", method));
		} else {
			database.insertRows(stateRequest, new StateRequest(
					method, ordered));
		}
	}

	/**
	 * Store the 'assert' of a param in the appropriate database table. Used at each outgoing (client-server) method call.
	 * @param method String: used as a reference for later comparison (method ack count)
	 * @param paramName String: param name
	 * @param paramValue String: param value
	 * @param info String: extra info about the param if needed - optional, could be empty string.
	 * @throws Exception
	 */
	public void assertParam(String method, String paramName, String paramValue, String info) throws Exception{
		if (xDBHandlerDebug) {
			__.debugClass(this, "assertParam(" + method + ", " + paramName + ", " + paramValue + ", " + info +")");
		}
		database.insertRows(paramRequest, new ParamRequest(method, paramName, paramValue, info));
	}

	/**
	 * Store param data that is retrieved from a method ack (server-client) in the appropriate database table.
	 * @param method String: used as a reference for later comparison (method ack count)
	 * @param paramName String: param name
	 * @param paramValue String: param value
	 * @param info String: extra info about the param if needed - optional, could be empty string.
	 * @throws Exception
	 */
	public void ackParam(String method, String paramName, String paramValue, String info) throws Exception{
		if (xDBHandlerDebug) {
			__.debugClass(this, "ackParam(" + method + ", " + paramName + ", " + paramValue + ", " + info +")");
		}
		database.insertRows(paramResult, new ParamResult(method, paramName, paramValue, info));
	}

	/**
	 * Store the ack of a method in the appropriate database table. Used at each ack (server-client) from a method.
	 * @param method String: used as a reference for later comparison (assert count)
	 * @param received int: number of acks counted on this method
	 * @throws Exception
	 */
	public void ackMethod(String method, int received) throws Exception {
		if (xDBHandlerDebug) {
			__.debugClass(this, "ackMethod(" + method + ", " + received + ")");
		}
		// Acks add up the same way as in assertMethod, e.g. received 1 then 1 gives 2.
		StateResult rowResult[] = database.getRows(stateResult, database
				.getLimiter().equals("method", method), StateResult.class);
		if (rowResult.length == 1) {
			StateResult rowData = rowResult[0];
			rowData.setReceived(rowData.getReceived() + received);
			database.updateRows(stateResult, rowData, database.getLimiter()
					.equals("method", method));
		} else {
			database.insertRows(stateResult, new StateResult(method, received));
		}
	}

	/**
	 * Store additional status for the current test execution.
	 * @param status String: used as a reference for later comparison
	 * @param description String: info, description for the status
	 * @throws Exception
	 */
	public void setAdditionalStatus(String status, String description) throws Exception {
		if (xDBHandlerDebug) {
			__.debugClass(this, "setAdditionalStatus(" + status + ", " + description + ")");
		}
		database.insertRows(stateStatus, new StateStatus(status, description));
	}

	/**
	 * Compare all data that has been stored during the tests to identify differences between data sent and data received (assert/ack for method calls).
	 * Data is stored in TestResult table.
	 * Any additional status and information is transferred to TestStatus.
	 * @param testName String: the current test name
	 * @throws Exception
	 */
	public void transferTestResults(String testName) throws Exception {
		if (xDBHandlerDebug) {
			__.debugClass(this, "transferTestResults(" + testName + ")");
		}

		// Only requested methods produce a TestResult row, so a method that was acked but never
		// asserted is not reported.
		StateRequest requestData[] = database.getRows(stateRequest, database.getLimiter().getAll(), StateRequest.class);
		StateResult resultData[];
		String result = "";
		int commonCount = 0;

		for (StateRequest rd : requestData) {
			resultData = database.getRows(stateResult,
					database.getLimiter().equals("method", rd.getMethod()),
					StateResult.class);

			//Result data found.
			if (resultData.length >= 1) {
				//Compare nbr of requests and results
				result = (rd.getOrdered() == resultData[0].getReceived()) ? "P" : "F";
				commonCount = resultData[0].getReceived();
				
			//No result found.
			} else {
				// A method that was never acked fails, with received stored as 0.
				result = "F";
				commonCount = 0;
			}

			//Insert test data into the database
			database.insertRow(testResult, new TestResult(testName, rd.getMethod(), rd.getOrdered(), commonCount, result));
		}

		StateStatus statusData[] = database.getRows(stateStatus, database.getLimiter().getAll(), StateStatus.class);

		for (StateStatus sd : statusData) {
			database.insertRow(testStatus, new TestStatus(testName, sd.getStatus(), sd.getDescription()));
		}

	}

	/**
	 * Verify each asserted param against the received params (same method, name and value)
	 * and store the outcome in ParamTestResult.
	 * @param testName String: the current test name
	 * @throws Exception
	 */
	public void transferParamResults(String testName) throws Exception {
		if (xDBHandlerDebug) {
			__.debugClass(this, "transferParamResults(" + testName + ")");
		}

		ParamRequest requestData[] = database.getRows(paramRequest, database.getLimiter().getAll(),ParamRequest.class);
		ParamResult resultData[];
		String result = "";

		for (ParamRequest rd : requestData) {
			// Only method, name and value are matched; info is ignored. One received row can
			// satisfy any number of identical asserts.
			Limiter limiter = database.getLimiter().equals("method",rd.getMethod()).and().equals("paramName",rd.getParamName()).and().equals("paramValue",rd.getParamValue());

			resultData = database.getRows(paramResult, limiter, ParamResult.class);

			// Any single match is enough to pass. The number of received copies is not compared
			// with the number of asserts.
			if(resultData.length > 0){
				result = "P";
			}
			else{
				result = "F";
			}
			database.insertRow(paramTestResult, new ParamTestResult(testName, rd.getMethod(), rd.getParamName(), rd.getParamValue(),result));

		}
	}

	/**
	 * Reset test data is used to clean all collected test data (method calls, acks, params and additional status). 
	 * Keep TestResult data (results from previous test runs) and also keep additional info about tests (TestStatus).
	 */
	public void resetTestData() {
		if (xDBHandlerDebug) {
			__.debugClass(this, "resetTestData()");
		}

		// Each table gets its own try, so one failed delete does not stop the others. Failures are
		// only logged, and the caller gets no signal.
		try {
			database.deleteRows(stateResult, database.getLimiter().getAll());
		} catch (Exception ex) {
			__.error(this, "Unable to delete rows from table", ex);
		}
		try {
			database.deleteRows(stateRequest, database.getLimiter().getAll());
		} catch (Exception ex) {
			__.error(this, "Unable to delete rows from table", ex);
		}
		try {
			database.deleteRows(stateStatus, database.getLimiter().getAll());
		} catch (Exception ex) {
			__.error(this, "Unable to delete rows from table", ex);
		}
		try {
			database.deleteRows(paramRequest, database.getLimiter().getAll());
		} catch (Exception ex) {
			__.error(this, "Unable to delete rows from table", ex);
		}
		try {
			database.deleteRows(paramResult, database.getLimiter().getAll());
		} catch (Exception ex) {
			__.error(this, "Unable to delete rows from table", ex);
		}
	}

	/**
	 * Reset all data including previous test results
	 */
	public void clearAllData() {
		if (xDBHandlerDebug) {
			__.debugClass(this, "clearAllData");
		}
		// These three tables are what generateReport reads, so clearing them empties the next
		// report except for its end line.
		try {
			database.deleteRows(testResult, database.getLimiter().getAll());
		} catch (Exception ex) {
			__.error(this, "Unable to delete rows from table", ex);
		}
		try {
			database.deleteRows(testStatus, database.getLimiter().getAll());
		} catch (Exception ex) {
			__.error(this, "Unable to delete rows from table", ex);
		}
		try {
			database.deleteRows(paramTestResult, database.getLimiter().getAll());
		} catch (Exception ex) {
			__.error(this, "Unable to delete rows from table", ex);
		}
	}

	/**
	 * Reset the entire database to its initial state.
	 * @return true
	 */
	public boolean resetDatabase() {
		if (xDBHandlerDebug) {
			__.debugClass(this, "resetDatabase");
		}

		// resetTestData clears the per-test State and Param tables. clearAllData clears the result
		// tables, so together they empty all eight tables.
		resetTestData();		
		clearAllData();

		return true;
	}

	/**
	 * Retrieve all data stored in the database and feed it into the report.
	 * @param report ReportInterface: the report to be fed
	 * @return the fed report
	 * @throws Exception
	 */
	public ReportInterface generateReport(ReportInterface report) throws Exception {
		if (xDBHandlerDebug) {
			__.debugClass(this, "generateReport(" + report + ")");
		}

		TestResult trData[] = database.getRows(testResult, database.getLimiter().getAll(), TestResult.class);
		String name = "";
		String currentName = "";

		for (TestResult td : trData) {
			currentName = td.getTestName();
			// A new test header is written only when the name differs from the previous row. Rows
			// of one test appear under one header only if getRows returns them consecutively.
			if (!currentName.equals(name)) {
				name = currentName;
				report.setNewTestName(name);
			}
			// Pass or fail is recomputed from the counts here, not read from the stored status
			// column. Both follow the same ordered == received rule.
			report.addNewEntryLine(td.getMethod(), td.getOrdered(),td.getReceived(), (td.getOrdered() == td.getReceived()));
		}

		// The names are reset so that each section begins with its own test header, even if it has
		// the same test as the previous section's last row.
		name = "";
		currentName = "";

		TestStatus tsData[] = database.getRows(testStatus, database.getLimiter().getAll(), TestStatus.class);
		for (TestStatus td : tsData) {
			currentName = td.getTestName();
			if (!currentName.equals(name)) {
				name = currentName;
				report.setNewTestName(name);
			}
			// Any status other than "P" is reported as failed.
			report.addNewEntryLine(name, td.getStatus().equals("P"), td.getDescription());
		}

		name = "";
		currentName = "";

		ParamTestResult paramData[] = database.getRows(paramTestResult, database.getLimiter().getAll(), ParamTestResult.class);
		for (ParamTestResult pd : paramData) {
			currentName = pd.getTestName();
			if (!currentName.equals(name)) {
				name = currentName;
				report.setNewTestName(name);
			}
			report.addNewEntryLine(pd.getMethod(), pd.getParamName(), pd.getParamValue(), pd.getStatus().equals("P"));
		}

		// The timestamp uses Date.toString, so it is in the JVM's default time zone.
		report.addEndLineWithStatus("Test suite ended. Report created at: "	+ new Date().toString());

		return report;
	}

}
