/*
 * Simulates the server side of a user-location-emergency interface. Each request gets an
 * assignment ID from IDHandler and is answered through the client's callback object, with the
 * outcome, delay, locations and error details all read from UserLocationEmergencyMonitor. One-shot
 * requests post a single delayed report or error to the shared static asynchronizer and return the
 * ID at once. Subscriptions schedule an EmergencyLocationTask on this instance's timer and keep it
 * in emergencyTasks under its assignment ID. Unsubscribing cancels and removes that task, and a
 * running batch checks the map before every callback, so it stops once the task is removed.
 */
package com.appium.XTE.SessionComponents.UserLocationEmergency;

import com.appium.Basement.Synchronization.Asynchronizer;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.Monitors.UserLocationEmergencyMonitor;
import com.appium.XTE.ParlayModule;
import com.appium.XTE.Util.IDHandler;
import com.appium.core.xee.directaccess.XRepository;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.csapi.P_APPLICATION_NOT_ACTIVATED;
import org.csapi.P_INFORMATION_NOT_AVAILABLE;
import org.csapi.P_INVALID_ASSIGNMENT_ID;
import org.csapi.P_INVALID_INTERFACE_TYPE;
import org.csapi.P_UNKNOWN_SUBSCRIBER;
import org.csapi.TpCommonExceptions;
import org.csapi.mm.TpMobilityDiagnostic;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpUserLocationEmergency;
import org.csapi.mm.TpUserLocationEmergencyRequest;
import org.csapi.mm.ule.IpAppUserLocationEmergency;
import org.csapi.mm.ule.IpUserLocationEmergencyPOA;

public class UserLocationEmergency extends IpUserLocationEmergencyPOA {


	/**
	 * Looked up once per instance from the repository. Every public request calls ackMethod on it,
	 * and every outgoing callback is preceded by assertMethod.
	 */
	private XTEResultHandlerClient resultHandler = ((ParlayModule)XRepository.getXHandler(Object.class, "ParlayModule")).getResultHandlerClient();

	private Timer timer = new Timer();

	/**
	 * Static, so every instance posts its delayed callbacks through this same asynchronizer.
	 */
	private static final Asynchronizer asynchronizer = new Asynchronizer();

	/**
	 * Maps an Integer assignment ID to its live EmergencyLocationTask. Lookups build a new
	 * Integer, which matches because Integer keys compare by value.
	 */
	private HashMap emergencyTasks = new HashMap();


	public UserLocationEmergency() {
	} // ctor


	public int emergencyLocationReportReq(final IpAppUserLocationEmergency ipAppUserLocationEmergency, TpUserLocationEmergencyRequest emergencyRequest)
		throws
			TpCommonExceptions,
			P_UNKNOWN_SUBSCRIBER, 
			P_INFORMATION_NOT_AVAILABLE, 
			P_APPLICATION_NOT_ACTIVATED,  
			P_INVALID_INTERFACE_TYPE {

		// TRACING enter
		__.par(emergencyRequest);
		__.arrive(this, "emergencyLocationReportReq");

		// The ID is taken and the ack is sent before the null check, so a rejected call still uses
		// up an ID.
		final int assignmentID = IDHandler.getAssignmentID();

		resultHandler.ackMethod("emergencyLocationReportReq", 1);

		long responseDelay = UserLocationEmergencyMonitor.getResponseDelay();

		if (ipAppUserLocationEmergency != null) {
			// If this hook throws, the exception leaves the method before any report is posted and
			// no ID is returned.
			UserLocationEmergencyMonitor.emergencyLocationReportReqException();
			// Outcome 1 sends a location report, and outcome 2 sends an error. Any other value
			// posts nothing, but the ID is still returned.
			switch (UserLocationEmergencyMonitor.getEmergencyLocationReportReqOutcome()) {

				case 1 : 

					final TpUserLocationEmergency userLocationEmergency = UserLocationEmergencyMonitor.getLocations(emergencyRequest.UserAddress);


					asynchronizer.post(new MethodObject(this, userLocationEmergency, assignmentID, (int)responseDelay) {
						public void exec() {

							try {
								// The delay is slept on the asynchronizer's thread, so the caller
								// gets the ID right away. An interrupt only prints a stack trace,
								// and the callback is still sent.
								Thread.sleep(responseDelay);
							} catch (InterruptedException ie) {
								ie.printStackTrace();
							}

							try {
								resultHandler.assertMethod("emergencyLocationReport", 1);
								ipAppUserLocationEmergency.emergencyLocationReport(assignmentID, userLocationEmergency);

							} catch (Exception ex) {
								// A failing client callback is only logged, so it never reaches
								// the original caller.
								__.error(this,"exception in emergencyLocationReportReq: " + ex);
							}
							// TRACING end post
							__.post(this,"emergencyLocationReportReq");
						} // method object exec
					} // new method object
					); // asynch post

					break;

				case 2 : 

					final TpMobilityError cause = UserLocationEmergencyMonitor.getCause();
					final TpMobilityDiagnostic diagnostic = UserLocationEmergencyMonitor.getDiagnostic();

					asynchronizer.post(new MethodObject(this, cause, diagnostic, assignmentID, (int)responseDelay) {
						public void exec() {

							try {
								Thread.sleep(responseDelay);
							} catch (InterruptedException ie) {
								ie.printStackTrace();
							}

							try {
								resultHandler.assertMethod("emergencyLocationReportErr", 1);
								ipAppUserLocationEmergency.emergencyLocationReportErr(assignmentID, cause, diagnostic);

							} catch (Exception ex) {
								__.error(this,"exception in emergencyLocationReportReq: " + ex);
							}
							// TRACING end post
							__.post(this,"emergencyLocationReportReq");
						} // method object exec
					} // new method object
					); // asynch post

					break;

			} // switch

			// TRACING exit

			__.depart(this, "emergencyLocationReportReq");
			return assignmentID;

		} else {
			// Thrown after the ack and ID allocation have already happened.
			throw new P_INVALID_INTERFACE_TYPE();
		}

	} // emergencyLocationReportReq



	public int subscribeEmergencyLocationReports(final IpAppUserLocationEmergency ipAppUserLocationEmergency)
		throws
			TpCommonExceptions, 
			P_INVALID_INTERFACE_TYPE {

		// TRACING enter	
		__.arrive(this, "subscribeEmergencyLocationReports");

		final int assignmentID = IDHandler.getAssignmentID();

		resultHandler.ackMethod("subscribeEmergencyLocationReports", 1);

		if (ipAppUserLocationEmergency != null) {

			long responseDelay = UserLocationEmergencyMonitor.getResponseDelay();
			long period = UserLocationEmergencyMonitor.getReportingInterval();

			// As in the one-shot request, an outcome other than 1 or 2 schedules nothing, yet the
			// ID is returned. A later unsubscribe with that ID then throws
			// P_INVALID_ASSIGNMENT_ID.
			switch (UserLocationEmergencyMonitor.getSubscribeEmergencyLocationReportsOutcome()) {
				case 1 :
					EmergencyLocationTask elt = new EmergencyLocationTask(ipAppUserLocationEmergency, assignmentID, period, false);
					emergencyTasks.put(new Integer(assignmentID), elt);					
					// The first run fires after responseDelay ms, then runs repeat with period ms
					// between them. Timer rejects a negative delay or a non-positive period with
					// IllegalArgumentException, and the task is already in the map by then.
					timer.schedule(elt, responseDelay, period);
					break;
				case 2 :
					// The err flag makes every batch send emergencyLocationReportErr instead of
					// location reports.
					elt = new EmergencyLocationTask(ipAppUserLocationEmergency, assignmentID, period, true);
					emergencyTasks.put(new Integer(assignmentID), elt);
					timer.schedule(elt, responseDelay, period);
					break;
			} // switch

			__.depart(this, "subscribeEmergencyLocationReports");
			return assignmentID;

		} else {
			throw new P_INVALID_INTERFACE_TYPE();
		}
	} // subscribeEmergencyLocationReports


	/**
	 * cancel() stops future timer runs, and a batch that is still running sends no further
	 * callbacks once the task is removed here.
	 */
	public void unSubscribeEmergencyLocationReports(int assignmentID)
		throws
			TpCommonExceptions, 
			P_INVALID_ASSIGNMENT_ID {

		__.par(assignmentID);

		__.arrive(this, "unSubscribeEmergencyLocationReports");

		resultHandler.ackMethod("unSubscribeEmergencyLocationReports", 1);

		// An unknown or already removed ID fails here, so a second unsubscribe of the same ID
		// throws.
		if (emergencyTasks.get(new Integer(assignmentID)) != null) {
			((EmergencyLocationTask)emergencyTasks.get(new Integer(assignmentID))).cancel();
			emergencyTasks.remove(new Integer(assignmentID));

			__.depart(this, "unSubscribeEmergencyLocationReports");
			return;
		} else {
			throw new P_INVALID_ASSIGNMENT_ID();
		}
	} // unSubscribeEmergencyLocationReports


	/**
	 * Only traced; callbacks always go to the object passed with each request.
	 */
	public void setCallback(org.csapi.IpInterface appInterface)
	{
		__.arrive(this,"setCallBack");
		__.depart(this,"setCallBack");
	}

	public void setCallbackWithSessionID(org.csapi.IpInterface appInterface, int sessionID)
	{
		__.arrive(this,"setCallbackWithSessionID");
		__.depart(this,"setCallbackWithSessionID");
	} // setCallbackWithSessionID



	/**
	 * Each timer run fetches the whole location array and posts one batch. The batch waits
	 * `period` before each entry, so it takes length × period to finish. Timer runs while it is
	 * still queued or running post nothing, so batches do not pile up.
	 */
	private class EmergencyLocationTask extends TimerTask {

		private IpAppUserLocationEmergency ipAppUserLocationEmergency;
		private int assignmentID;
		private long period;
		private boolean err;
		/**
		 * Volatile because the timer thread sets it and the asynchronizer thread clears it when a
		 * batch ends.
		 */
		private volatile boolean posted;

		private EmergencyLocationTask(IpAppUserLocationEmergency ipAppUserLocationEmergency, int assignmentID, long period, boolean err) {
			this.ipAppUserLocationEmergency = ipAppUserLocationEmergency;
			this.assignmentID = assignmentID;
			this.period = period;
			this.err = err;
		}


		public void run() {

			if (posted)
				return;
			posted = true;
			// The array length sets how many callbacks a batch sends, in both modes. An empty
			// array sends none, and the flag is cleared at once.
			final TpUserLocationEmergency[] emergencyLocations = UserLocationEmergencyMonitor.getLocations();

			final TpMobilityError cause = UserLocationEmergencyMonitor.getCause();
			final TpMobilityDiagnostic diagnostic = UserLocationEmergencyMonitor.getDiagnostic();

			if (err) {

				// Sends one error callback per location entry, each with the same cause and
				// diagnostic read at the start of this run.
				asynchronizer.post(new MethodObject (this, emergencyLocations, assignmentID) {
					public void exec() {

						for (int i=0; i < emergencyLocations.length; i++) {

							try {
								Thread.sleep(period);
							} catch (InterruptedException ex) {
								ex.printStackTrace();
							}
							// Removal by unsubscribe makes this lookup return null, which ends the
							// batch before the next callback.
							if (emergencyTasks.get(new Integer(assignmentID)) != EmergencyLocationTask.this)
								break;

							try {
								resultHandler.assertMethod("emergencyLocationReportErr", 1);
								ipAppUserLocationEmergency.emergencyLocationReportErr(assignmentID, cause, diagnostic);
							} catch (Exception ex) {
								__.error(this,"exception in emergencyLocationReportReq: " + ex);
							}

							__.post(this, "emergencyLocationReportReq");
						}
						// Reached after a full loop or a break, so the next timer run can post
						// again. For example, with 3 entries and period 1000, this clears about
						// 3000 ms after the batch starts, and the runs in between return early.
						posted = false;

					}
				});

			} else {

				asynchronizer.post(new MethodObject(this, emergencyLocations, assignmentID) {
					public void exec() {

						for (int i=0; i < emergencyLocations.length; i++) {

							try {
								Thread.sleep(period);
							} catch (InterruptedException ex) {
								ex.printStackTrace();
							}
							if (emergencyTasks.get(new Integer(assignmentID)) != EmergencyLocationTask.this)
								break;

							try {
								resultHandler.assertMethod("emergencyLocationReport", 1);
								// Unlike the error mode, each callback carries its own entry, so
								// the entries go out in array order.
								ipAppUserLocationEmergency.emergencyLocationReport(assignmentID, emergencyLocations[i]);
							} catch (Exception ex) {
								__.error(this,"exception in emergencyLocationReportReq: " + ex);
							}

							__.post(this, "emergencyLocationReportReq");
						}
						posted = false;

					}
				}); // asynch post


			} // if
		} // run

	} // EmergencyLocationTask

} // UserLocationEmergency
