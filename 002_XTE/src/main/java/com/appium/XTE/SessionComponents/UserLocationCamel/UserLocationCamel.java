/*
 * Simulates the CAMEL user-location service as a CORBA servant, answering one-shot, periodic and
 * triggered location requests without a real network. Each request first acknowledges itself to
 * the result handler, takes a new assignment ID, and then lets UserLocationCamelMonitor decide the
 * delay, the outcome and the locations or error values. Callbacks to the application are queued on
 * a shared Asynchronizer, either at once for one-shot requests or from TimerTasks on one Timer for
 * periodic and triggered reporting. The task maps and the user-set map share the assignment ID as
 * key, so the stop methods can cancel a task or shrink its user set.
 */
package com.appium.XTE.SessionComponents.UserLocationCamel;

import com.appium.Basement.Synchronization.Asynchronizer;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.Monitors.UserLocationCamelMonitor;
import com.appium.XTE.Monitors.UserSetMonitor;
import com.appium.XTE.ParlayModule;
import com.appium.XTE.Util.IDHandler;
import com.appium.core.xee.directaccess.XRepository;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.csapi.IpInterface;
import org.csapi.P_APPLICATION_NOT_ACTIVATED;
import org.csapi.P_INFORMATION_NOT_AVAILABLE;
import org.csapi.P_INVALID_ASSIGNMENT_ID;
import org.csapi.P_INVALID_INTERFACE_TYPE;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.P_UNKNOWN_SUBSCRIBER;
import org.csapi.TpAddress;
import org.csapi.TpCommonExceptions;
import org.csapi.mm.P_INVALID_REPORTING_INTERVAL;
import org.csapi.mm.P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED;
import org.csapi.mm.P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED;
import org.csapi.mm.TpLocationTriggerCamel;
import org.csapi.mm.TpMobilityDiagnostic;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpMobilityStopAssignmentData;
import org.csapi.mm.TpUserLocationCamel;
import org.csapi.mm.ulc.IpAppUserLocationCamel;
import org.csapi.mm.ulc.IpUserLocationCamelPOA;

public class UserLocationCamel extends IpUserLocationCamelPOA {
	
	/**
	 * Obtained from the repository's ParlayModule at construction, so that module must be
	 * registered before an instance is created.
	 */
	private XTEResultHandlerClient resultHandler;
	/**
	 * Static, so every instance posts its callbacks to the same queue.
	 */
	private static final Asynchronizer asynchronizer = new Asynchronizer();
	/**
	 * Assignment ID (Integer) to PeriodicLocationTask; an ID is present only after a periodic
	 * request whose outcome scheduled a task.
	 */
	private HashMap periodicTasks;
    /**
     * Assignment ID (Integer) to UserSetMonitor for both periodic and triggered assignments; the
     * tasks hold the same monitor, so users removed here vanish from their later runs.
     */
    private HashMap userMonitors;
    /**
     * Assignment ID (Integer) to TriggeredLocationTask, filled only for outcomes that schedule a
     * task.
     */
    private HashMap triggeredTasks;
    /**
     * A single java.util.Timer thread runs all periodic and triggered tasks of this instance one
     * after another.
     */
    private Timer timer;
    
	public UserLocationCamel() {
		__.arrive(this,"new UserLocationCamel");
		resultHandler = ((ParlayModule) XRepository.getXHandler(Object.class,"ParlayModule")).getResultHandlerClient();
        periodicTasks = new HashMap();
        userMonitors = new HashMap();
        triggeredTasks = new HashMap();
        timer = new Timer();
        
        __.depart(this, "new UserLocationCamel");
	}

	/**
	 * Returns the new assignment ID at once; the result or error reaches the application later
	 * through the queued callback, and only if the monitor's outcome is 1 or 2.
	 */
	public int locationReportReq(IpAppUserLocationCamel ipAppUserLocationCamel,
			TpAddress[] users) throws TpCommonExceptions,
			P_UNKNOWN_SUBSCRIBER, P_APPLICATION_NOT_ACTIVATED,
			P_INFORMATION_NOT_AVAILABLE, P_INVALID_INTERFACE_TYPE {
		__.par(users);
		__.arrive(this, "locationReportReq");
		final int assignmentID;
		int i;
		
        // The ID is taken before the null check, so a rejected call still uses up one ID.
        assignmentID = IDHandler.getAssignmentID();
        resultHandler.ackMethod("CAMEL-locationReportReq",
                1);

            // Each user address is acknowledged before the callback is checked, so these acks are
            // recorded even when the call then throws.
            for (i = 0; i < users.length; i++) {
                resultHandler.ackParam("CAMEL-locationReportReq",
                        "users[" + i + "].AddrString", users[i].AddrString,
                        "");
            }

        if (ipAppUserLocationCamel != null) {
        	// Called before the delay and outcome are read, so if it throws, nothing is queued and
        	// no ID is returned.
        	UserLocationCamelMonitor.locationReportReqException();
            final long responseDelay = UserLocationCamelMonitor.getResponseDelay();
            switch (UserLocationCamelMonitor.getLocationReportReqOutcome()) {
            default:
            	// the method will not be asserted at all
                break;
            case 1:
	            // Locations are read now, at request time, so the report carries the positions as
	            // they were when the request came in, not after the delay.
	            final TpUserLocationCamel[] camelLocations =
	            	new TpUserLocationCamel[users.length]; 
	            for (i = 0; i < users.length; i++) {
	                camelLocations[i] =
	                	UserLocationCamelMonitor.getLocations(users[i]);
	            }
	            // The queued job sleeps for the delay itself before calling back, so the request
	            // thread returns without waiting.
	            asynchronizer.post(new MethodObject(this, assignmentID, (int) responseDelay) {
                    public void exec() {
                    	try {
							// An interrupt only cuts the wait short; the callback is still made.
							Thread.sleep(responseDelay);
						} catch (InterruptedException ie) {
							ie.printStackTrace();
						}

                    	try {
                            // The assertion is recorded before the callback, and a failing
                            // callback is only logged, so it cannot reach the caller.
                            resultHandler.assertMethod("CAMEL-locationReportRes", 1);
                            ipAppUserLocationCamel.locationReportRes(assignmentID, camelLocations);
                        } catch (Exception ex) {
                            __.error(this, "exception in locationReportRes: " + ex);
                        }
                        __.post(this, "locationReportRes");
                    }
                });
	            break;
            // Cause and diagnostic are also fixed at request time, before the delay.
            case 2:
                final TpMobilityError cause =
                	UserLocationCamelMonitor.getCause();
                final TpMobilityDiagnostic diagnostic =
                	UserLocationCamelMonitor.getDiagnostic();
                asynchronizer.post(new MethodObject(this, cause, diagnostic, assignmentID, (int) responseDelay) {
                    public void exec() {
                    	try {
							Thread.sleep(responseDelay);
						} catch (InterruptedException ie) {
							ie.printStackTrace();
						}

                    	try {
                            resultHandler.assertMethod("CAMEL-locationReportErr", 1);
                            ipAppUserLocationCamel.locationReportErr(assignmentID, cause, diagnostic);
                        } catch (Exception ex) {
                            __.error(this, "exception in locationReportErr: " + ex);
                        }
                        __.post(this, "locationReportErr");
                    }
                });
	            break;
            }
        } else {
            // A null callback interface is rejected only after the method ack, so the ack is still
            // recorded.
            throw new P_INVALID_INTERFACE_TYPE();
        }
        __.depart(this, "locationReportReq");
		return assignmentID;
	}

	/**
	 * Returns the assignment ID; reportingInterval is in seconds and is checked only when the
	 * outcome will schedule a task.
	 */
	public int periodicLocationReportingStartReq(
			IpAppUserLocationCamel ipAppUserLocationCamel, TpAddress[] users,
			int reportingInterval) throws TpCommonExceptions,
			P_INVALID_REPORTING_INTERVAL,
			P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED,
			P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED,
			P_UNKNOWN_SUBSCRIBER, P_APPLICATION_NOT_ACTIVATED,
			P_INFORMATION_NOT_AVAILABLE, P_INVALID_INTERFACE_TYPE {
		__.par(users);
		__.par(reportingInterval);
		__.arrive(this, "periodicLocationReportingStartReq");
		final int assignmentID;
		 
      assignmentID = IDHandler.getAssignmentID();
      resultHandler.ackMethod("CAMEL-periodicLocationReportingStartReq",
              1);
              
      if (ipAppUserLocationCamel != null) {
    	  // Runs before the user monitor is stored, so if it throws, no map entry is left behind.
    	  UserLocationCamelMonitor.periodicReportReqException();
          // set up the monitor for the user set
          UserSetMonitor userMonitor =
              new UserSetMonitor(users);
          // Stored for every outcome, including the default where no task is made; the stop method
          // still rejects such an ID because it looks in periodicTasks first.
          userMonitors.put(new Integer(assignmentID), userMonitor);
          final long responseDelay = UserLocationCamelMonitor.getResponseDelay();
          switch (UserLocationCamelMonitor.getPeriodicLocationReportReqOutcome()) {
              default:
            	  // the method will not be asserted at all
                  break;
              case 3:
            	  // set up task for successive notification of locations
                  if (reportingInterval <= 0) {
                      // The monitor stored above is removed before throwing, so a rejected
                      // interval leaves no entry under this ID.
                      userMonitors.remove(new Integer(assignmentID));
                      throw new P_INVALID_REPORTING_INTERVAL();
                  }
                  PeriodicLocationTask plt =
                      new PeriodicLocationTask(ipAppUserLocationCamel, userMonitor, assignmentID, false);
                  periodicTasks.put(new Integer(assignmentID), plt);
                  // First run after responseDelay milliseconds, then every reportingInterval
                  // seconds; for example a delay of 500 and an interval of 5 give runs at 500,
                  // 5500 and 10500 ms.
                  timer.schedule(plt, responseDelay, reportingInterval * 1000);
                  break;
              // Same schedule as case 3, but every run posts periodicLocationReportErr instead of
              // a report.
              case 4:
            	  // set up task for successive notification of errors
            	  if (reportingInterval <= 0) {
            	      userMonitors.remove(new Integer(assignmentID));
            	      throw new P_INVALID_REPORTING_INTERVAL();
            	  }
            	  plt =
                      new PeriodicLocationTask(ipAppUserLocationCamel, userMonitor, assignmentID, true);
            	  periodicTasks.put(new Integer(assignmentID), plt);
            	  timer.schedule(plt, responseDelay, reportingInterval * 1000);
                  break;
              }
      } else {
          throw new P_INVALID_INTERFACE_TYPE();
      }
      __.depart(this, "periodicLocationReportingStartReq");
		return assignmentID;
	}

	/**
	 * StopScope 0 ends the whole assignment; 1 only removes the listed users and leaves the task
	 * running; any other value does nothing beyond the ack.
	 */
	public void periodicLocationReportingStop(
			TpMobilityStopAssignmentData stopRequest) throws TpCommonExceptions,
			P_INVALID_ASSIGNMENT_ID {
		__.par(stopRequest);
        __.arrive(this, "periodicLocationReportingStop");
        resultHandler.ackMethod("CAMEL-periodicLocationReportingStop", 1);
        // Only IDs with a scheduled periodic task are accepted; other IDs, including those of
        // triggered assignments, throw P_INVALID_ASSIGNMENT_ID.
        if (periodicTasks.get(new Integer(stopRequest.AssignmentId)) != null) {
            switch (stopRequest.StopScope.value()) {
            // The task is cancelled before both map entries are dropped, so no later run fires for
            // this ID.
            case 0:
                ((PeriodicLocationTask) periodicTasks
                        .get(new Integer(stopRequest.AssignmentId))).cancel();
                periodicTasks.remove(new Integer(stopRequest.AssignmentId));
                userMonitors.remove(new Integer(stopRequest.AssignmentId));
                break;
            // The task reads its user list from this monitor on each run, so the removal takes
            // effect from the next tick.
            case 1:
                ((UserSetMonitor) userMonitors
                        .get(new Integer(stopRequest.AssignmentId)))
                        .removeUsers(stopRequest.Users);
                break;
            }
        } else {
            throw new P_INVALID_ASSIGNMENT_ID();
        }
        __.depart(this, "periodicLocationReportingStop");
	}

	/**
	 * Returns the assignment ID; the task it may schedule polls the users once a second and
	 * reports a user whenever the VLR test against the trigger passes.
	 */
	public int triggeredLocationReportingStartReq(
			IpAppUserLocationCamel ipAppUserLocationCamel, TpAddress[] users,
			TpLocationTriggerCamel trigger) throws TpCommonExceptions,
			P_UNKNOWN_SUBSCRIBER, P_APPLICATION_NOT_ACTIVATED,
			P_INFORMATION_NOT_AVAILABLE, P_INVALID_INTERFACE_TYPE {
		__.par(users);
		__.par(trigger);
		__.arrive(this, "triggeredLocationReportingStartReq");
		final int assignmentID;
		
		assignmentID = IDHandler.getAssignmentID();
        resultHandler.ackMethod("CAMEL-triggeredLocationReportingStartReq", 1);
        if (ipAppUserLocationCamel != null) {
            UserLocationCamelMonitor.triggeredReportReqException();
            // set up monitor for the user set
            UserSetMonitor userMonitor =
                new UserSetMonitor(users);
            userMonitors.put(new Integer(assignmentID), userMonitor);
            // Used as the delay before the first poll.
            final long responseDelay =
            	UserLocationCamelMonitor.getResponseDelay();
            // remember the current VLR number of each user
            
            final HashMap userPositions = new HashMap();
            // One snapshot entry per user address, made at request time; the tasks only read this
            // map and never update it.
            for (int i = 0; i < users.length; i++) {
                userPositions.put(users[i].AddrString,
                        UserLocationCamelMonitor
                                .getLocations(users[i]).VlrNumber.AddrString);
            }

            final long reportingInterval = 1000; // one second
            // Outcome 5 schedules reports and 6 schedules errors; the monitor stays stored in both
            // cases, as in the periodic request.
            switch (UserLocationCamelMonitor.getTriggeredLocationReportReqOutcome()) {
            default:
            	// the method will not be asserted at all
                break;
            case 5:
            	// set up task for successive notification of locations
                TriggeredLocationTask tlt =
                    new TriggeredLocationTask(ipAppUserLocationCamel,
                            assignmentID, userMonitor, trigger, userPositions, false);
                // Stored so the triggered stop method can find and cancel it by assignment ID.
                triggeredTasks.put(new Integer(assignmentID), tlt);
                // First poll after responseDelay milliseconds, then one poll every 1000 ms until
                // cancelled.
                timer.schedule(tlt, responseDelay, reportingInterval);
                break;
            // The same VLR test decides when to post, but an error is posted instead of a
            // location.
            case 6:
                // set up task for successive notification of errors
                tlt =
                    new TriggeredLocationTask(ipAppUserLocationCamel,
                    		assignmentID, userMonitor, trigger, userPositions, true);
                triggeredTasks.put(new Integer(assignmentID), tlt);
                timer.schedule(tlt, responseDelay, reportingInterval);
                break;
            }
        } else {
            throw new P_INVALID_INTERFACE_TYPE();
        }
        __.depart(this, "triggeredLocationReportingStartReq");
		return assignmentID;
	}

	/**
	 * Works like periodicLocationReportingStop but looks only in triggeredTasks, so a periodic ID
	 * passed here throws P_INVALID_ASSIGNMENT_ID.
	 */
	public void triggeredLocationReportingStop(
			TpMobilityStopAssignmentData stopRequest) throws TpCommonExceptions,
			P_INVALID_ASSIGNMENT_ID {
	       __.par(stopRequest);
	        __.arrive(this, "triggeredLocationReportingStop");
	        resultHandler.ackMethod("CAMEL-triggeredLocationReportingStop", 1);
	        // StopScope 0 cancels the task and drops its entries, and 1 removes the listed users
	        // from the shared monitor; other values change nothing.
	        if (triggeredTasks.get(new Integer(stopRequest.AssignmentId)) != null) {
	            switch (stopRequest.StopScope.value()) {
	            case 0:
	                ((TriggeredLocationTask) triggeredTasks
	                        .get(new Integer(stopRequest.AssignmentId))).cancel();
	                triggeredTasks.remove(new Integer(stopRequest.AssignmentId));
	                userMonitors.remove(new Integer(stopRequest.AssignmentId));
	                break;
	            case 1:
	                ((UserSetMonitor) userMonitors
	                        .get(new Integer(stopRequest.AssignmentId)))
	                        .removeUsers(stopRequest.Users);
	                break;
	            }
	        } else {
	            throw new P_INVALID_ASSIGNMENT_ID();
	        }
	        __.depart(this, "triggeredLocationReportingStop");
	}

	/**
	 * Only logs; the given interface is not stored, so callbacks keep going to the interface
	 * passed with each request.
	 */
	public void setCallback(IpInterface appInterface)
			throws TpCommonExceptions {
		__.info(this, "setCallback called");
	}

	/**
	 * Only logs; neither the interface nor the session ID is used.
	 */
	public void setCallbackWithSessionID(IpInterface appInterface, int sessionID)
			throws TpCommonExceptions, P_INVALID_SESSION_ID {
		__.info(this, "setCallback with session id called");
	}
	
	/**
	 * Run by the Timer at a fixed interval for one periodic assignment; each run posts one batch
	 * callback for all current users, or one error.
	 */
	private class PeriodicLocationTask extends TimerTask {
		
		/**
		 * Chosen by the start request from the outcome, 3 for false and 4 for true, and fixed for
		 * the task's life.
		 */
		private boolean err; // shows if the notifications should be exceptions (err == true) or positive results 
		private int assignmentID;
		private IpAppUserLocationCamel ipAppUserLocationCamel;
	    private UserSetMonitor userMonitor;
	    /**
	     * Refreshed from the user monitor on each run, so it reflects any users removed by a stop
	     * call.
	     */
	    private TpAddress[] users;
		
		private PeriodicLocationTask(
				IpAppUserLocationCamel ipAppUserLocationCamel,
	            UserSetMonitor userMonitor, int assignmentID, boolean err) {
			this.ipAppUserLocationCamel = ipAppUserLocationCamel;
			this.userMonitor = userMonitor;
			this.assignmentID = assignmentID;
			this.err = err;
		}
		
		/**
		 * Only reads the monitors and posts to the queue, so the callback itself runs outside the
		 * Timer thread.
		 */
		public void run() {

			if (!err) {
	            // If all users have been removed, an empty array is sent as the report.
	            users = userMonitor.getUsers();
	            final TpUserLocationCamel[] camelLocations =
	                new TpUserLocationCamel[users.length];
	            for (int i = 0; i < users.length; i++) {
	                camelLocations[i] = UserLocationCamelMonitor
	                        .getLocations(users[i]);
	            }
	            // The locations are gathered on the Timer thread at tick time and captured by the
	            // job, so each report shows the positions of its own tick.
	            asynchronizer.post(new MethodObject(this, assignmentID) {
                    public void exec() {
                    	try {
                            resultHandler.assertMethod(
                                    "CAMEL-periodicLocationReport", 1);
                            PeriodicLocationTask.this.ipAppUserLocationCamel
                                    .periodicLocationReport(PeriodicLocationTask.this.assignmentID,
                                            camelLocations);
                        } catch (Exception ex) {
                            __.error(this, "exception in periodicLocationReport: " + ex);
                        }
                        __.post(this, "periodicLocationReport");
                    }
                });
	        }
	        else {
	            // Cause and diagnostic are read again on each tick, so changes in the monitor show
	            // up in the next error.
	            final TpMobilityError cause =
	                UserLocationCamelMonitor.getCause();
	            final TpMobilityDiagnostic diagnostic =
	                UserLocationCamelMonitor.getDiagnostic();
	            asynchronizer.post(new MethodObject(this, cause, diagnostic, assignmentID) {
                    public void exec() {
                    	try {
                            resultHandler.assertMethod(
                                    "CAMEL-periodicLocationReportErr", 1);
                            PeriodicLocationTask.this.ipAppUserLocationCamel.periodicLocationReportErr(
                                     PeriodicLocationTask.this.assignmentID, cause,
                                    diagnostic);
                        } catch (Exception ex) {
                            __.error(this, "exception in periodicLocationReportErr: " + ex);
                        }
                        __.post(this, "periodicLocationReportErr");
                    }
                });
	        }
		}
	}

	/**
	 * Polls one triggered assignment each second and posts one callback per user that meets the
	 * trigger's VLR conditions on that tick.
	 */
	private class TriggeredLocationTask extends TimerTask {
		
		private IpAppUserLocationCamel ipAppUserLocationCamel;
	    private int assignmentID;
		private UserSetMonitor userMonitor;
		private TpLocationTriggerCamel trigger;
		/**
		 * User address to the VLR number it had when the request was made; since it is never
		 * refreshed, each poll compares with that starting VLR.
		 */
		private HashMap userPositions;
		private boolean err;
		
		private TriggeredLocationTask(
				IpAppUserLocationCamel ipAppUserLocationCamel,
                int assignmentID,
                UserSetMonitor userMonitor,
                TpLocationTriggerCamel trigger,
                HashMap userPositions,
                boolean err) {
			this.ipAppUserLocationCamel = ipAppUserLocationCamel;
			this.assignmentID = assignmentID;
			this.userMonitor = userMonitor;
			this.trigger = trigger;
			this.userPositions = userPositions;
			this.err = err;
		}
		
		public void run() {
			// Read from the shared monitor on each poll, so users removed by a stop call are
			// skipped from then on.
			TpAddress[] users = userMonitor.getUsers();
            if (err) {
                for (int i = 0; i < users.length; i++) {
                    // A user matches if the VLR is unchanged and UpdateInsideVlr is set, or
                    // changed and UpdateOutsideVlr is set; for example a user who started in VLR A
                    // and is now in B matches on every later poll while UpdateOutsideVlr is true.
                    if ((UserLocationCamelMonitor
                            .getLocations(users[i]).VlrNumber.AddrString
                            .equals(userPositions.get(users[i].AddrString)) &&
                            trigger.UpdateInsideVlr) ||
                            (!UserLocationCamelMonitor
                                    .getLocations(users[i]).VlrNumber.AddrString
                                    .equals(userPositions.get(users[i].AddrString)) &&
                                    trigger.UpdateOutsideVlr)) {
                        // Fetched per matching user, so two matching users in one poll give two
                        // separate error callbacks.
                        final TpMobilityError cause =
                            UserLocationCamelMonitor.getCause();
                        final TpMobilityDiagnostic diagnostic =
                            UserLocationCamelMonitor.getDiagnostic();

                        asynchronizer.post(new MethodObject(this, cause, diagnostic, assignmentID) {
                            public void exec() {
                            	try {
                                    resultHandler.assertMethod(
                                            "CAMEL-triggeredLocationReportErr", 1);
                                    TriggeredLocationTask.this.ipAppUserLocationCamel
                                            .triggeredLocationReportErr(TriggeredLocationTask.this.assignmentID,
                                                    cause, diagnostic);
                                } catch (Exception ex) {
                                    __.error(this, "exception in triggeredLocationReportErr: " + ex);
                                }
                                __.post(this, "CAMEL-triggeredLocationReportErr");
                            }
                        });
                    }
                }
            } else {
                for (int i = 0; i < users.length; i++) {
                    // Same test as the error branch, so a user matches under the same conditions
                    // there and here.
                    if ((UserLocationCamelMonitor
                            .getLocations(users[i]).VlrNumber.AddrString
                            .equals(userPositions.get(users[i].AddrString)) &&
                            trigger.UpdateInsideVlr) ||
                            (!UserLocationCamelMonitor
                                    .getLocations(users[i]).VlrNumber.AddrString
                                    .equals(userPositions.get(users[i].AddrString)) &&
                                    trigger.UpdateOutsideVlr)) {
                        // Read at poll time and captured by the job, so each report holds the
                        // location seen on that poll.
                        final TpUserLocationCamel camelLocation =
                            UserLocationCamelMonitor.getLocations(users[i]);
                        // The trigger is sent back with every report, so the application can tell
                        // which conditions it set up.
                        asynchronizer.post(new MethodObject(this, assignmentID) {
                            public void exec() {
                            	try {
                                    resultHandler.assertMethod(
                                            "CAMEL-triggeredLocationReport", 1);
                                    TriggeredLocationTask.this.ipAppUserLocationCamel
                                            .triggeredLocationReport(TriggeredLocationTask.this.assignmentID,
                                                    camelLocation, TriggeredLocationTask.this.trigger);
                                } catch (Exception ex) {
                                    __.error(this, "exception in triggeredLocationReport: " + ex);
                                }
                                __.post(this, "triggeredLocationReport");
                            }
                        });
                    }
                }
            }
		}
	}
}
