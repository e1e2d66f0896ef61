/*
 * Serves user-status requests by taking results from UserStatusMonitor and delivering them to the
 * application's callback as tasks posted on a shared Asynchronizer. Each request draws an
 * assignment ID and acknowledges itself to the result handler. It then lets the monitor decide
 * whether to throw and which outcome to produce. One-shot requests post a single delayed task.
 * Triggered requests store a TriggeringMethodObject under their ID, and two threads started by the
 * constructor drive it: one keeps changing every user's status, the other waits for changes and
 * posts every stored task, which reports only users whose status moved since it last looked.
 * Stopping removes the stored task or trims its user set.
 */
package com.appium.XTE.SessionComponents.UserStatus;

import com.appium.Basement.Synchronization.Asynchronizer;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.Monitors.UserSetMonitor;
import com.appium.XTE.Monitors.UserStatusMonitor;
import com.appium.XTE.ParlayModule;
import com.appium.XTE.Util.IDHandler;
import com.appium.core.xee.directaccess.XRepository;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;

import org.csapi.IpInterface;
import org.csapi.P_APPLICATION_NOT_ACTIVATED;
import org.csapi.P_INFORMATION_NOT_AVAILABLE;
import org.csapi.P_INVALID_ASSIGNMENT_ID;
import org.csapi.P_INVALID_INTERFACE_TYPE;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.P_UNKNOWN_SUBSCRIBER;
import org.csapi.TpAddress;
import org.csapi.TpCommonExceptions;
import org.csapi.mm.TpMobilityDiagnostic;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpMobilityStopAssignmentData;
import org.csapi.mm.TpUserStatus;
import org.csapi.mm.TpUserStatusIndicator;
import org.csapi.mm.us.IpAppUserStatus;
import org.csapi.mm.us.IpUserStatusPOA;

/**
 * One instance owns the task and user-set maps that its inner threads and task objects read and
 * change.
 */
public class UserStatus extends IpUserStatusPOA {

	// result handler
	private XTEResultHandlerClient resultHandler;

	/**
	 * Static, so every UserStatus instance posts its one-shot and triggered results to the same
	 * Asynchronizer.
	 */
	private static final Asynchronizer asynchronizer = new Asynchronizer();

	// holds the triggered status reporting tasks
	private HashMap triggeredTasks;
	/**
	 * Maps an Integer assignment ID to the UserSetMonitor for it; triggeredTasks maps the same key
	 * to the stored task, and only triggeredTasks is accessed under its own lock.
	 */
	private HashMap userMonitors;

	private Timer timer;

	public UserStatus() {
		__.arrive(this, "new UserStatus");
		// The result handler comes from the object registered as "ParlayModule" in XRepository;
		// that object must be a ParlayModule or the cast fails and no instance is built.
		resultHandler = ((ParlayModule)XRepository.getXHandler(java.lang.Object.class, "ParlayModule")).getResultHandlerClient();
		
		triggeredTasks = new HashMap();
		userMonitors = new HashMap();

		timer = new Timer();
		// Each constructed instance starts its own pair of endless loops, so a second instance
		// doubles the status changes and the task posting.
		new UserSupervisorThread().start();
		new StatusChangeThread().start();
		__.depart(this, "new UserStatus");
	}

	// IpUserStatus

	public int statusReportReq(IpAppUserStatus ipAppUserStatus,
								TpAddress[] tpAddressArray) 
								throws TpCommonExceptions, P_UNKNOWN_SUBSCRIBER, P_INFORMATION_NOT_AVAILABLE,
								P_APPLICATION_NOT_ACTIVATED, P_INVALID_INTERFACE_TYPE {
		//Log
		if (__.isDebugLoggingOn()) {
			// In debug mode a null address array fails here, before any ID is drawn or any ack is
			// sent.
			int length = tpAddressArray.length;
			for (int i=0;i<length;i++) {
				__.par("tpAddressArray[" + i + "].AddrString", tpAddressArray[i].AddrString);
				resultHandler.ackParam("statusReportReq", "tpAddressArray[" + i + "].AddrString", tpAddressArray[i].AddrString, "");
			}
			__.arrive(this, "statusReportReq");
		}

		// the assignment ID
		final int assignmentID = IDHandler.getAssignmentID();

		// The ack comes after the ID is drawn but before the null check, so a request rejected for
		// a null callback is still acknowledged and still uses up an ID.
		resultHandler.ackMethod("statusReportReq", 1);

		if (ipAppUserStatus != null) {
			// check for exceptions
			try {
				// The monitor decides whether this call fails. Each caught exception is rethrown
				// as a new instance carrying fixed text, except TpCommonExceptions, which keeps its
				// code.
				UserStatusMonitor.statusReportReqException();
			}
			catch (P_INVALID_INTERFACE_TYPE e) {
				__.info(this, "A P_INVALID_INTERFACE_TYPE is thrown");
				throw new P_INVALID_INTERFACE_TYPE("Dummy exception...");
			}
			catch (P_INFORMATION_NOT_AVAILABLE e) {
				__.info(this, "A P_INFORMATION_NOT_AVAILABLE is thrown");
				throw new P_INFORMATION_NOT_AVAILABLE("Dummy exception...");
			}
			catch (P_APPLICATION_NOT_ACTIVATED e) {
				__.info(this, "A P_APPLICATION_NOT_ACTIVATED is thrown");
				throw new P_APPLICATION_NOT_ACTIVATED("Dummy exception...");
			}
			catch (P_UNKNOWN_SUBSCRIBER e) {
				__.debugClass(this, "A P_UNKNOWN_SUBSCRIBER is thrown");
				throw new P_UNKNOWN_SUBSCRIBER("Dummy exception...");
			}
			catch (TpCommonExceptions e) {
				__.debugClass(this, "A TpCommonException is thrown");
				throw e;
			}
			// Read once and used twice: as milliseconds for Thread.sleep inside the task, and
			// narrowed to int for MethodObject, where a delay above Integer.MAX_VALUE wraps.
			final long responseDelay = UserStatusMonitor.getResponseDelay();

			// determine success or failure
			switch (UserStatusMonitor.getStatusReportReqOutcome()) {
				// Only outcomes 1 and 2 post anything; any other value still returns the ID, but
				// no result ever reaches the application.
				case 1:
					// The array is only sized here; it is filled inside the task after the delay,
					// so the reported statuses are those the monitor holds at delivery time, not
					// at request time.
					final TpUserStatus[] status = new TpUserStatus[tpAddressArray.length];
					
					asynchronizer.post(new MethodObject(this, assignmentID, (int)responseDelay) {
						public void exec() {
							// The delay runs inside the posted task, so the request returns
							// without waiting; if the sleep is interrupted, the trace is printed
							// and the result is still delivered.
							try { Thread.sleep(responseDelay); }
							catch (InterruptedException ie) { ie.printStackTrace(); }
							for (int i = 0; i < tpAddressArray.length; i++) {
								status[i] = UserStatusMonitor.getStatus(tpAddressArray[i]);
								__.par("status[" + i + "].Status", status[i].Status);
								__.par("status[" + i + "].StatusCode", status[i].StatusCode);
								__.par("status[" + i + "].TerminalType", status[i].TerminalType);
								__.par("status[" + i + "].UserID.AddrString", status[i].UserID.AddrString);
							}
							try {
								// The assertion is recorded before the callback runs; anything the
								// callback throws is logged and goes no further.
								resultHandler.assertMethod("statusReportRes", 1);
								__.pre(this, "statusReportRes");
								ipAppUserStatus.statusReportRes(assignmentID, status);
								__.post(this, "statusReportRes");
							}
							catch (Exception e) { 
								__.error(this, "exception in statusReportRes: " + e);
							}
						}
					});
					break;
				case 2:
					// Get the cause and diagnostic to indicate what type of failure has occurred
					final TpMobilityError cause = UserStatusMonitor.getCause();
					final TpMobilityDiagnostic diagnostic = UserStatusMonitor.getDiagnostic();
					
					asynchronizer.post(new MethodObject(this, cause, diagnostic, assignmentID, (int)responseDelay) {
						public void exec() {
							try { Thread.sleep(responseDelay); }
							catch (InterruptedException ie) { ie.printStackTrace(); }
							try {
								resultHandler.assertMethod("statusReportErr", 1);
								ipAppUserStatus.statusReportErr(assignmentID, cause, diagnostic);
							}
							catch (Exception e) {
								__.error(this, "exception in statusReportErr: " + e);
							}
							// Logged after the catch, so it runs whether or not the callback
							// threw.
							__.post(this, "statusReportErr");
						}
					});
					break;
			}
			__.depart(this, "statusReportReq");
			// Returned at once, usually before the posted task has delivered a result.
			return assignmentID;
		}
		else throw new P_INVALID_INTERFACE_TYPE();

	}

	public int triggeredStatusReportingStartReq(IpAppUserStatus ipAppUserStatus,
							TpAddress[] tpAddressArray) 
							throws TpCommonExceptions, P_UNKNOWN_SUBSCRIBER, P_INFORMATION_NOT_AVAILABLE,
							P_APPLICATION_NOT_ACTIVATED, P_INVALID_INTERFACE_TYPE {
		int assignmentID = 0;
		// Declared exceptions, including the ones the monitor asks for, reach the caller. Any other
		// exception is logged and swallowed here. The caller gets 0 if it came before an ID was
		// drawn; otherwise it gets the drawn ID, even though no task was stored.
		try{
			//Log
			if (__.isDebugLoggingOn()) {
				int length = tpAddressArray.length;
				for (int i=0;i<length;i++) {
					__.par("tpAddressArray[" + i + "].AddrString", tpAddressArray[i].AddrString);
				}
				__.arrive(this, "triggeredStatusReportingStartReq");
			}

			// the assignment ID
			assignmentID = IDHandler.getAssignmentID();

			// As in statusReportReq, the ack comes before the null check, so a rejected request is
			// still acknowledged.
			resultHandler.ackMethod("triggeredStatusReportingStartReq", 1);
			
			if (ipAppUserStatus != null) {
				// check for exceptions
				try {
					UserStatusMonitor.triggeredStatusReportException();
				}
				catch (P_INVALID_INTERFACE_TYPE e) {
					__.info(this, "A P_INVALID_INTERFACE_TYPE is thrown");
					throw new P_INVALID_INTERFACE_TYPE("Dummy exception...");
				}
				catch (P_INFORMATION_NOT_AVAILABLE e) {
					__.info(this, "A P_INFORMATION_NOT_AVAILABLE is thrown");
					throw new P_INFORMATION_NOT_AVAILABLE("Dummy exception...");
				}
				catch (P_APPLICATION_NOT_ACTIVATED e) {
					__.info(this, "A P_APPLICATION_NOT_ACTIVATED is thrown");
					throw new P_APPLICATION_NOT_ACTIVATED("Dummy exception...");
				}
				catch (P_UNKNOWN_SUBSCRIBER e) {
					__.debugClass(this, "A P_UNKNOWN_SUBSCRIBER is thrown");
					throw new P_UNKNOWN_SUBSCRIBER("Dummy exception...");
				}
				catch (TpCommonExceptions e) {
					__.debugClass(this, "A TpCommonException is thrown");
					throw e;
				}

				// Save the userset of the requested addresses
				UserSetMonitor userMonitor = new UserSetMonitor(tpAddressArray);
				
				// The same UserSetMonitor is handed to the task below, so later removals through
				// triggeredStatusReportingStop change the users that the task reports.
				userMonitors.put(new Integer(assignmentID), userMonitor);

				// Save the current status of each user in this userset
				HashMap userStatus = new HashMap();
				for (int i = 0; i < tpAddressArray.length; i++) {
					// Snapshot of each user's starting status, keyed by address string; duplicate
					// addresses collapse into one entry, and later passes compare against this
					// map.
					userStatus.put(tpAddressArray[i].AddrString, UserStatusMonitor.getStatus(tpAddressArray[i]).Status);
				}				

				// Construct a TriggeringMethodObject to be posted by the UserSupervisorThread later
				TriggeringMethodObject tMO = new TriggeringMethodObject(ipAppUserStatus,
																		assignmentID,
																		userMonitor,
																		userStatus,
																		UserStatusMonitor.getTriggeredStatusReportOutcome() == 4);
				// store the task
				synchronized (triggeredTasks) { triggeredTasks.put(new Integer(assignmentID), tMO); }
				// From here on the supervisor thread can post the task; an outcome of 4 fixed err,
				// so every report from this assignment is an error, and any other value gives
				// status reports.
				__.depart(this, "triggeredStatusReportingStartReq");
				return assignmentID;
			}
			else throw new P_INVALID_INTERFACE_TYPE();
		}catch(TpCommonExceptions e){
			throw e;
		}catch(P_UNKNOWN_SUBSCRIBER e){
			throw e;
		}catch(P_INFORMATION_NOT_AVAILABLE e){
			throw e;
		}catch(P_APPLICATION_NOT_ACTIVATED e){
			throw e;
		}catch(P_INVALID_INTERFACE_TYPE e){
			throw e;
		}catch(Exception e){
			__.error(this, "exception: ", e);
		} 

		return assignmentID;
	}

	// Stops a reporting assignment, either completely or for the given users.
	public void triggeredStatusReportingStop(TpMobilityStopAssignmentData tpMobilityStopAssignmentData) 
		throws TpCommonExceptions, P_INVALID_ASSIGNMENT_ID {

		// A null stop-data argument fails here, before any ack is sent.
		__.par("tpMobilityStopAssignmentData.AssignmentId", tpMobilityStopAssignmentData.AssignmentId);
		__.par("tpMobilityStopAssignmentData.StopScope", tpMobilityStopAssignmentData.StopScope);
		resultHandler.ackParam("triggeredStatusReportingStop", "tpMobilityStopAssignmentData.StopScope", tpMobilityStopAssignmentData.StopScope.toString(), "");
		__.arrive(this, "triggeredStatusReportingStop");

		resultHandler.ackMethod("triggeredStatusReportingStop", 1);

		// The lookup is made outside the triggeredTasks lock; an unknown ID is rejected only after
		// the ack was sent.
		if (triggeredTasks.get(new Integer(tpMobilityStopAssignmentData.AssignmentId)) != null) {
			switch (tpMobilityStopAssignmentData.StopScope.value()) { 
				// Scope 0 ends the assignment: with both entries gone, later supervisor passes no
				// longer post its task.
				case 0:
					synchronized (triggeredTasks) { triggeredTasks.remove(new Integer(tpMobilityStopAssignmentData.AssignmentId)); }
					//Remove the userset monitor as well
					userMonitors.remove(new Integer(tpMobilityStopAssignmentData.AssignmentId));
					break;
				// Scope 1 keeps the task but trims the shared user set; the task reads getUsers()
				// on every pass, so removed users are no longer reported. Any other scope value
				// changes nothing and returns normally.
				case 1:
					UserSetMonitor userMonitor = (UserSetMonitor) userMonitors.get(new Integer(tpMobilityStopAssignmentData.AssignmentId));
					userMonitor.removeUsers(tpMobilityStopAssignmentData.Users);
					break;
			}
			__.depart(this, "triggeredStatusReportingStop");
		}
		else throw new P_INVALID_ASSIGNMENT_ID();

	}

	/**
	 * The interface is not stored; results always go to the callback passed with each request.
	 */
	public void setCallback(IpInterface appInterface) throws TpCommonExceptions {
		__.info(this, "setCallback called");
	}
	
	/**
	 * Only logs; the session ID is ignored as well.
	 */
	public void setCallbackWithSessionID(IpInterface appInterface, int sessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {
		__.info(this, "setCallback with session id called");
	}

	// Waits for user status changes and then posts every triggered task
	// to the asynchronizer.
	private class UserSupervisorThread extends Thread {
		UserStatusMonitor monitor;
		
		public UserSupervisorThread() {
			// Every thread reads the one instance that getInstance returns, the same one whose
			// statuses StatusChangeThread changes.
			monitor = UserStatusMonitor.getInstance();
		}
		
		public void run() {
			while (true) {
				// Blocks until the monitor signals a change, so stored tasks run only after a
				// change and never on a timer of their own.
				monitor.waitForStatusToChange();
				// Holding the lock while iterating stops start and stop requests from changing the
				// map mid-pass, which would break the iterator.
				synchronized (triggeredTasks) {
					Iterator iter = triggeredTasks.values().iterator();
					while (iter.hasNext()) {
						asynchronizer.post((TriggeringMethodObject)iter.next(), 1L);
					}
				}
			}
		}
	}
	
	// This thread periodically updates the status for each user in the monitor
	// so they are not identical all the time.
	private class StatusChangeThread extends Thread {
		int currentStatus;
		UserStatusMonitor monitor;
	
		public StatusChangeThread() {
			currentStatus = 0;
			monitor = UserStatusMonitor.getInstance();
		}
		
		public void run() {
			while (true) {
				// Read again on every loop, so a new interval takes effect on the next cycle.
				long timeToSleep = monitor.getUserStatusChangeInterval();
				// Cycles 0, 1, 2, 0, ...; because the increment comes first, the first status set
				// is 1.
				currentStatus = (currentStatus + 1) % 3;

				// Pause the thread for the configured interval,
				// then update the status of all users
				try {
					// Thread.sleep is static, so this pauses the current thread, which here is
					// this thread.
					this.sleep(timeToSleep);	
					// If the sleep is interrupted, this update is skipped but currentStatus has
					// already advanced, so one value in the cycle is missed.
					monitor.setStatusForAll(currentStatus);
				} catch (InterruptedException exp){
				}
			}
		}
	}
	
	////////////////
	// A TriggeringMethodObject is kept in the 'triggeredTasks' HashMap and is
	// posted to the Asynchronizer by the UserSupervisorThread whenever user
	// statuses change.  For each monitored user whose status has changed it
	// reports the new status, or an error with cause and diagnostic if 'err' is set.
	/////////////////
	private class TriggeringMethodObject extends MethodObject {
		private IpAppUserStatus ipAppUserStatus;
		private int assignmentID;
		private UserSetMonitor userMonitor;
		/**
		 * Last-seen status per address string, starting from the request-time snapshot; only exec
		 * updates it.
		 */
		private HashMap userStatus;
		private boolean err;
		
		// construct it with an assignment ID
		public TriggeringMethodObject(IpAppUserStatus ipAppUserStatus, int assignmentID, UserSetMonitor userMonitor, HashMap userStatus, boolean err) {
			this.ipAppUserStatus = ipAppUserStatus;
			this.assignmentID = assignmentID;
			this.userMonitor = userMonitor;
			this.userStatus = userStatus;
			this.err = err;
		}

		/**
		 * Runs once per supervisor pass and compares each current user with the last-seen map,
		 * posting one separate task for each user whose status changed.
		 */
		public void exec() {
			// Get a current list of users from the userMonitor
			TpAddress[] users = userMonitor.getUsers();
			
			// In error mode a changed status produces an error report; since the report carries
			// only the assignment ID, the user is not named in it.
			if (err) {
				for (int i = 0; i < users.length; i++) {
		
					// Only report users whose status has changed since the last check
					if (UserStatusMonitor.getStatus(users[i]).Status.value() != ((TpUserStatusIndicator)userStatus.get(users[i].AddrString)).value()) {

						// The last-seen value is replaced so that only a further change is
						// reported: a snapshot of 1 with the monitor now at 2 gives one report and
						// stores 2, and the next pass, still at 2, reports nothing.
						userStatus.remove(users[i].AddrString);
						userStatus.put(users[i].AddrString, UserStatusMonitor.getStatus(users[i]).Status);
						// Cause and diagnostic are read again for each changed user, so two users
						// changed in the same pass can get different values.
						final TpMobilityError cause = UserStatusMonitor.getCause();
						final TpMobilityDiagnostic diagnostic = UserStatusMonitor.getDiagnostic();

						asynchronizer.post(new MethodObject(this, cause, diagnostic, assignmentID) {
							public void exec() {
								try {
									resultHandler.assertMethod("triggeredStatusReportErr", 1);
									__.par("assignmentID", TriggeringMethodObject.this.assignmentID);
									__.par("cause", cause);
									__.par("diagnostic", diagnostic);
									__.pre(UserStatus.class, "triggeredStatusReportErr");
									// The callback and assignment ID come from the enclosing task
									// through TriggeringMethodObject.this, not from the anonymous
									// MethodObject.
									TriggeringMethodObject.this.ipAppUserStatus.triggeredStatusReportErr(TriggeringMethodObject.this.assignmentID, cause, diagnostic);
								}
								catch (Exception e) {
									__.error(this, "exception in triggeredStatusReportErr: " + e);
								}
								__.post(this, "triggeredStatusReportErr");
							}
						});
					}
				}
			}
			else {
				for (int i = 0; i < users.length; i++) {
			
					// Only report users whose status has changed since the last check
					if (UserStatusMonitor.getStatus(users[i]).Status.value() != ((TpUserStatusIndicator)userStatus.get(users[i].AddrString)).value()) {

						// Same update as in the error branch, so each status change is reported
						// once.
						userStatus.remove(users[i].AddrString);
						userStatus.put(users[i].AddrString, UserStatusMonitor.getStatus(users[i]).Status);
						final TpUserStatus tpUserStatus = UserStatusMonitor.getStatus(users[i]);
	
						// Posted without a delay argument, unlike the one-shot results, which
						// sleep for the monitor's response delay.
						asynchronizer.post(new MethodObject(this, tpUserStatus, assignmentID) {
							public void exec() {
								try {
									resultHandler.assertMethod("triggeredStatusReport", 1);
									__.par("assignmentID", TriggeringMethodObject.this.assignmentID);
									__.par("UserID.AddrString", tpUserStatus.UserID.AddrString);
									__.par("Status", tpUserStatus.Status);
									__.pre(UserStatus.class, "triggeredStatusReport");
									TriggeringMethodObject.this.ipAppUserStatus.triggeredStatusReport(TriggeringMethodObject.this.assignmentID, tpUserStatus);
								}
								catch (Exception e) {
									__.error(this, "exception in triggeredStatusReport: " + e);
								}
								// Logged after the catch, so it appears even when the callback
								// threw.
								__.post(this, "triggeredStatusReport");
							}
						});
					}
				}
			}  
		}
	}
}
