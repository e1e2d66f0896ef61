/*
 * Simulates the service side of a user-location API. Each request is acknowledged to a result
 * handler and given a new assignment id, and it is answered through callbacks on the application
 * interface passed with that request. UserLocationMonitor chooses whether the callback is a result
 * or an error, and sets its delay. One-shot requests post a single delayed callback through an
 * Asynchronizer. Periodic and triggered requests build a TimerTask that one shared Timer runs
 * repeatedly. Three maps keyed by assignment id are shared between the start and stop methods, and
 * stopping for some users shrinks the UserSetMonitor that each task re-reads on every run.
 */
package com.appium.XTE.SessionComponents.UserLocation;

import com.appium.Basement.Synchronization.Asynchronizer;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.XTE.Monitors.UserLocationMonitor;
import com.appium.XTE.Monitors.UserSetMonitor;
import com.appium.XTE.Util.IDHandler;
import com.appium.core.xee.directaccess.XRepository;

import org.csapi.P_INVALID_ASSIGNMENT_ID;
import org.csapi.P_INVALID_INTERFACE_TYPE;
import org.csapi.mm.ul.IpTriggeredUserLocationPOA;
import org.csapi.mm.ul.IpUserLocation;

/**
 * implementation of the service layer API UserLocation
 */
public class UserLocation extends IpTriggeredUserLocationPOA {


    public IpUserLocation ipUserLocationReference;
    //map for periodic reporting: assignment id
    private java.util.HashMap periodicTasks = new java.util.HashMap();
    //map for triggered reporting: assignment id
    private java.util.HashMap triggeredTasks = new java.util.HashMap();
    //map for keeping the monitored users of each assignment (key: assignment id)
    private java.util.HashMap userAddressMonitorMap = new java.util.HashMap();
    //timer for triggers and periodic reporting
    private java.util.Timer timer = new java.util.Timer();
    /**
     * Set once in the constructor. Every request acknowledges itself through it, and every
     * callback asserts its method name through it just before calling the application, so each
     * request and callback path needs it to be present.
     */
    private com.appium.XTE.Interfaces.XTEResultHandlerClient resultHandler;

    /**
     * Constructor: get result handler client
     */
    public UserLocation() {
        __.arrive(this, "new UserLocation");
        // Fetches the module registered under "ParlayModule" and casts it. That module must
        // already be registered when this object is constructed.
        this.resultHandler = ((com.appium.XTE.ParlayModule) XRepository.getXHandler(Object.class, "ParlayModule")).getResultHandlerClient();
        __.depart(this, "new UserLocation");
    }

    /**
     * Acknowledges the call and every user address, then draws an assignment id.
     * UserLocationMonitor picks the outcome: 0 posts a result callback, 1 posts an error callback,
     * and any other value posts nothing. The id is returned in every non-null case, without
     * waiting for the posted callback.
     */
    public int locationReportReq(org.csapi.mm.ul.IpAppUserLocation appLocation, org.csapi.TpAddress[] users) throws org.csapi.TpCommonExceptions, org.csapi.P_APPLICATION_NOT_ACTIVATED, org.csapi.P_INFORMATION_NOT_AVAILABLE, org.csapi.P_UNKNOWN_SUBSCRIBER, org.csapi.P_INVALID_INTERFACE_TYPE {
        __.par(appLocation);
        __.par(users);
        __.arrive(this, "locationReportReq");
        // Acknowledgement comes before the null check, so a request rejected for a null callback
        // interface is still recorded as received.
        resultHandler.ackMethod("locationReportReq", 1);
        for (int i = 0; i < users.length; i++) {
            resultHandler.ackParam("locationReportReq", "users[" + i + "].AddrString", users[i].AddrString, "");
        }
        // The id is drawn before the null check, so a rejected request still uses up one id.
        final int assignmentID = IDHandler.getAssignmentID();

        if (appLocation != null) {
            UserLocationMonitor.locationReportReqException();
            // Delay in milliseconds, as used by Thread.sleep in the callback. It is also narrowed
            // to int for the MethodObject constructor.
            long respTime = UserLocationMonitor.getResponseDelay();
            switch (UserLocationMonitor.getLocationReportReqOutcome()) {
                case 0: // report result
                    // Locations are looked up now, while the request is handled, so the callback
                    // reports positions as they were at request time.
                    final org.csapi.mm.TpUserLocationExtended[] extLocations = new org.csapi.mm.TpUserLocationExtended[users.length];
                    for (int i = 0; i < extLocations.length; i++) {
                        extLocations[i] = UserLocationMonitor.getLocations(users[i]);
                    }
                    final org.csapi.mm.TpUserLocation[] locations;
                    //create locations from extendedLocations
                    locations = new org.csapi.mm.TpUserLocation[users.length];
                    for (int i = 0; i < locations.length; i++) {
                        locations[i] = new org.csapi.mm.TpUserLocation();
                        // Only the first entry of each extended location's Locations array is
                        // copied. An empty array throws ArrayIndexOutOfBoundsException here,
                        // before anything is posted.
                        locations[i].GeographicalPosition = extLocations[i].Locations[0].GeographicalPosition;
                        locations[i].StatusCode = extLocations[i].StatusCode;
                        locations[i].UserID = extLocations[i].UserID;
                    }
                    // respTime is not final, so it is copied into a final local that the anonymous
                    // MethodObject can capture.
                    final long responseDelay = respTime;
                    // The posted exec sleeps for the delay and then delivers locationReportRes. It
                    // uses the same id that this method returns, so the application can match the
                    // result to its request.
                    new Asynchronizer().post(new MethodObject(this, locations, assignmentID, (int)respTime) {
                        public void exec() {
                            try {
                                Thread.sleep(responseDelay);
                            } catch (InterruptedException ie) {
                                // An interrupted sleep is only printed; execution continues and
                                // the callback is still delivered, just earlier.
                                ie.printStackTrace();
                            }
                            try {
                                // The result handler is told which callback to expect before the
                                // application is called. Any exception from either call is logged
                                // and swallowed inside exec.
                                resultHandler.assertMethod("locationReportRes", 1);
                                appLocation.locationReportRes(assignmentID, locations);
                            } catch (Exception ex) {
                                __.error(this, "exception in locationReportRes: " + ex);
                            }
                            __.post(this, "locationReportRes");
                        }
                    });
                    break;
                case 1: // report error
                    // Cause and diagnostic are read at request time and captured for the delayed
                    // error callback.
                    final org.csapi.mm.TpMobilityError cause = UserLocationMonitor.getCause();
                    final org.csapi.mm.TpMobilityDiagnostic diagnostic = UserLocationMonitor.getDiagnostic();
                    // Final copy of the delay for capture by the second anonymous class, for the
                    // same reason as the first copy.
                    final long responseDelay1 = respTime;
                    new Asynchronizer().post(new MethodObject(this, cause, diagnostic, assignmentID, (int)respTime) {
                        public void exec() {
                            try {
                                Thread.sleep(responseDelay1);
                            } catch (InterruptedException ie) {
                                ie.printStackTrace();
                            }
                            try {
                                resultHandler.assertMethod("locationReportErr", 1);
                                appLocation.locationReportErr(assignmentID, cause, diagnostic);
                            } catch (Exception ex) {
                                __.error(this, "exception in locationReportErr: " + ex);
                            }
                            __.post(this, "locationReportErr");
                        }
                    });
                    break;
            }
            __.depart(this, "locationReportReq");
            return assignmentID;
        } else {
            throw new P_INVALID_INTERFACE_TYPE();
        }
    }

    /**
     * Same flow as locationReportReq, but uses outcome codes 8 and 9. The result callback passes
     * the full extended locations instead of reducing them to one position each. The request
     * parameter is only logged.
     */
    public int extendedLocationReportReq(org.csapi.mm.ul.IpAppUserLocation appLocation, org.csapi.TpAddress[] users, org.csapi.mm.TpLocationRequest request) throws org.csapi.TpCommonExceptions, org.csapi.P_APPLICATION_NOT_ACTIVATED, org.csapi.mm.P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED, org.csapi.mm.P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED, org.csapi.P_UNKNOWN_SUBSCRIBER, org.csapi.P_INFORMATION_NOT_AVAILABLE, org.csapi.P_INVALID_INTERFACE_TYPE {
        __.par(appLocation);
        __.par(users);
        __.par(request);
        __.arrive(this, "extendedLocationReportReq");
        resultHandler.ackMethod("extendedLocationReportReq", 1);
        for (int i = 0; i < users.length; i++) {
            resultHandler.ackParam("extendedLocationReportReq", "users[" + i + "].AddrString", users[i].AddrString, "");
        }
        final int assignmentID = IDHandler.getAssignmentID();

        if (appLocation != null) {
            UserLocationMonitor.extendedLocationReportReqException();
            // Declared final here, so both anonymous classes can capture it without a copy.
            final long responseDelay = UserLocationMonitor.getResponseDelay();
            // Declared outside the switch and assigned only in case 9. Definite assignment still
            // compiles because case 8 never reads them.
            final org.csapi.mm.TpMobilityError cause;
            final org.csapi.mm.TpMobilityDiagnostic diagnostic;

            // Any outcome other than 8 or 9 posts nothing, yet the id is still returned.
            switch (UserLocationMonitor.getExtendedLocationReportReqOutcome()) {
                case 8: // report result
                    final org.csapi.mm.TpUserLocationExtended[] extLocations = new org.csapi.mm.TpUserLocationExtended[users.length];
                    for (int i = 0; i < extLocations.length; i++) {
                        extLocations[i] = UserLocationMonitor.getLocations(users[i]);
                    }
                    final org.csapi.mm.TpUserLocation[] locations = new org.csapi.mm.TpUserLocation[users.length];
                    new Asynchronizer().post(new MethodObject(this, extLocations, assignmentID, (int)responseDelay) {
                        public void exec() {
                            try {
                                Thread.sleep(responseDelay);
                            } catch (InterruptedException ie) {
                                ie.printStackTrace();
                            }
                            try {
                                resultHandler.assertMethod("extendedLocationReportRes", 1);
                                appLocation.extendedLocationReportRes(assignmentID, extLocations);
                            } catch (Exception ex) {
                                __.error(this, "exception in extendedLocationReportRes: " + ex);
                            }
                            __.post(this, "extendedLocationReportRes");
                        }
                    });
                    break;
                case 9: // report error
                    cause = UserLocationMonitor.getCause();
                    diagnostic = UserLocationMonitor.getDiagnostic();
                    new Asynchronizer().post(new MethodObject(this, cause, diagnostic, assignmentID, (int)responseDelay) {
                        public void exec() {
                            try {
                                Thread.sleep(responseDelay);
                            } catch (InterruptedException ie) {
                                ie.printStackTrace();
                            }
                            try {
                                resultHandler.assertMethod("extendedLocationReportErr", 1);
                                appLocation.extendedLocationReportErr(assignmentID, cause, diagnostic);
                            } catch (Exception ex) {
                                __.error(this, "exception in extendedLocationReportErr: " + ex);
                            }
                            __.post(this, "extendedLocationReportErr");
                        }
                    });
                    break;
            }
            __.depart(this, "extendedLocationReportReq");
            return assignmentID;
        } else {
            throw new P_INVALID_INTERFACE_TYPE();
        }
    }

    /**
     * Stores a user set for the new id, then schedules a repeating task. Outcome 13 makes the task
     * send result reports and outcome 14 makes it send error reports. Any other outcome keeps the
     * user set but stores no task, so a later stop for that id throws P_INVALID_ASSIGNMENT_ID.
     */
    public int periodicLocationReportingStartReq(org.csapi.mm.ul.IpAppUserLocation appLocation, org.csapi.TpAddress[] users, org.csapi.mm.TpLocationRequest request, int reportingInterval) throws org.csapi.TpCommonExceptions, org.csapi.mm.P_INVALID_REPORTING_INTERVAL, org.csapi.mm.P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED, org.csapi.mm.P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED, org.csapi.P_UNKNOWN_SUBSCRIBER, org.csapi.P_APPLICATION_NOT_ACTIVATED, org.csapi.P_INFORMATION_NOT_AVAILABLE, org.csapi.P_INVALID_INTERFACE_TYPE {
        __.par(appLocation);
        __.par(users);
        __.par(request);
        __.par(reportingInterval);
        __.arrive(this, "periodicLocationReportingStartReq");
        resultHandler.ackMethod("periodicLocationReportingStartReq", 1);
        final int assignmentID = IDHandler.getAssignmentID();

        if (appLocation != null) {
            UserLocationMonitor.periodicReportReqException();
            // The user set is created and stored before the outcome is known. The task and the
            // stop method share this same object.
            UserSetMonitor userMonitor = new UserSetMonitor(users);
            userAddressMonitorMap.put(new Integer(assignmentID), userMonitor);
            switch (UserLocationMonitor.getPeriodicReportReqOutcome()) {
                case 13: // periodic reports
                    // A non-positive interval is rejected. The user-set entry added just above is
                    // removed first, so the failed request leaves nothing behind in the maps.
                    if (reportingInterval <= 0) {
                        userAddressMonitorMap.remove(new Integer(assignmentID));
                        throw new org.csapi.mm.P_INVALID_REPORTING_INTERVAL();
                    }
                    // With err false, each run reports the current locations of the users still in
                    // userMonitor.
                    PeriodicLocationTask plt = new PeriodicLocationTask(appLocation, assignmentID, userMonitor, false);
                    // Stored before scheduling so that periodicLocationReportingStop can find and
                    // cancel it.
                    periodicTasks.put(new Integer(assignmentID), plt);
                    // Reporting interval in seconds becomes the period in milliseconds, e.g. 30
                    // gives 30000. The first report comes after the monitor's response delay. An
                    // interval large enough for the int multiplication to overflow makes
                    // Timer.schedule throw IllegalArgumentException.
                    timer.schedule(plt, (int)UserLocationMonitor.getResponseDelay(), (reportingInterval * 1000));
                    break;
                case 14: // periodic errors
                    if (reportingInterval <= 0) {
                        userAddressMonitorMap.remove(new Integer(assignmentID));
                        throw new org.csapi.mm.P_INVALID_REPORTING_INTERVAL();
                    }
                    // With err true, every run sends periodicLocationReportErr instead of a
                    // report.
                    PeriodicLocationTask plte = new PeriodicLocationTask(appLocation, assignmentID, userMonitor, true);
                    periodicTasks.put(new Integer(assignmentID), plte);
                    timer.schedule(plte, (int)UserLocationMonitor.getResponseDelay(), (reportingInterval * 1000));
                    break;
            }
            __.depart(this, "periodicLocationReportingStartReq");
            return assignmentID;
        } else {
            throw new P_INVALID_INTERFACE_TYPE();
        }
    }


    /**
     * Looks up the periodic task for the assignment id; an unknown id throws after the
     * acknowledgement. Scope 0 cancels the task and drops both map entries. Scope 1 removes only
     * the listed users from the shared user set, and the task keeps running with the users that
     * remain. Any other scope changes nothing.
     */
    public void periodicLocationReportingStop(org.csapi.mm.TpMobilityStopAssignmentData stopRequest) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_ASSIGNMENT_ID {
        __.par(stopRequest);
        __.arrive(this, "periodicLocationReportingStop");
        resultHandler.ackMethod("periodicLocationReportingStop", 1);

        if (periodicTasks.get(new Integer(stopRequest.AssignmentId)) == null) {
            throw new P_INVALID_ASSIGNMENT_ID();
        } else {
            switch (stopRequest.StopScope.value()) {
                case 0: // stop for all users
                    ((PeriodicLocationTask) periodicTasks.get(new Integer(stopRequest.AssignmentId))).cancel();
                    // Once removed, a second stop with the same id throws P_INVALID_ASSIGNMENT_ID.
                    periodicTasks.remove(new Integer(stopRequest.AssignmentId));
                    userAddressMonitorMap.remove(new Integer(stopRequest.AssignmentId));
                    break;
                case 1: // stop for the given users
                    UserSetMonitor userMonitor = ((UserSetMonitor) userAddressMonitorMap.get(new Integer(stopRequest.AssignmentId)));
                    // The task stays scheduled and both map entries stay. The task calls getUsers
                    // on this same monitor on each run, so the change takes effect from its next
                    // run.
                    userMonitor.removeUsers(stopRequest.Users);
                    break;
                default:
                    break;
            }
        }
        __.depart(this, "periodicLocationReportingStop");
    }

    /**
     * Works like the periodic start, with outcomes 15 for reports and 16 for errors. The period is
     * taken from the first trigger's ReportingInterval, and that interval is not checked. The
     * whole body sits in a try that catches RuntimeException, so such failures are printed and the
     * id is returned as if the request succeeded.
     */
    public int triggeredLocationReportingStartReq(org.csapi.mm.ul.IpAppTriggeredUserLocation appLocation, org.csapi.TpAddress[] users, org.csapi.mm.TpLocationRequest request, org.csapi.mm.TpLocationTrigger[] triggers) throws org.csapi.TpCommonExceptions, org.csapi.mm.P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED, org.csapi.mm.P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED, org.csapi.mm.P_TRIGGER_CONDITIONS_NOT_SUBSCRIBED, org.csapi.P_UNKNOWN_SUBSCRIBER, org.csapi.P_APPLICATION_NOT_ACTIVATED, org.csapi.P_INFORMATION_NOT_AVAILABLE, org.csapi.P_INVALID_INTERFACE_TYPE {
        __.par(users);
        __.par(request);
        __.par(triggers);
        __.arrive(this, "triggeredLocationReportingStartReq");
        // Drawn before the try, so the fallback return after the catch can still hand it back.
        final int assignmentID = IDHandler.getAssignmentID();
        try {

            for (int i = 0; i < users.length; i++) {
                __.info(this, "User: " + users[i].AddrString);
            }
            resultHandler.ackMethod("triggeredLocationReportingStartReq", 1);

            if (appLocation != null) {
                UserLocationMonitor.triggeredReportReqException();
                UserSetMonitor userMonitor = new UserSetMonitor(users);
                userAddressMonitorMap.put(new Integer(assignmentID), userMonitor);
                // The first trigger's interval sets the period for all users. Seconds are
                // multiplied by 1000 to get milliseconds, so 10 becomes 10000. An empty triggers
                // array throws here and lands in the catch, after the user set has already been
                // stored.
                final int reportingInterval = triggers[0].ReportingInterval;
                switch (UserLocationMonitor.getTriggeredReportReqOutcome()) {
                    case 15: // triggered reports
                        // The constructor reads every user's current location to set the initial
                        // inside or outside state. That state is the baseline later runs compare
                        // against.
                        TriggeredLocationTask tlt = new TriggeredLocationTask(
                                appLocation,
                                triggers,
                                assignmentID,
                                userMonitor, false);
                        // Stored before scheduling. If ReportingInterval is 0, Timer.schedule
                        // throws IllegalArgumentException; the catch then returns the id, with
                        // this unscheduled task still in triggeredTasks.
                        triggeredTasks.put(new Integer(assignmentID), tlt);
                        timer.schedule(tlt, (int)UserLocationMonitor.getResponseDelay(), reportingInterval * 1000);
                        break;
                    case 16: // triggered errors
                        TriggeredLocationTask tlte = new TriggeredLocationTask(
                                appLocation,
                                triggers,
                                assignmentID,
                                userMonitor, true);
                        triggeredTasks.put(new Integer(assignmentID), tlte);
                        timer.schedule(tlte, (int)UserLocationMonitor.getResponseDelay(), reportingInterval * 1000);
                        break;
                }
                __.depart(this, "triggeredLocationReportingStartReq");
                return assignmentID;
            } else {
                throw new P_INVALID_INTERFACE_TYPE();
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
        // Reached only after a RuntimeException was caught inside the try.
        return assignmentID;
    }

    /**
     * Same lookup and scope handling as the periodic stop, but against triggeredTasks.
     * Stop-request users are logged before the id is checked.
     */
    public void triggeredLocationReportingStop(org.csapi.mm.TpMobilityStopAssignmentData stopRequest) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_ASSIGNMENT_ID {
        __.par(stopRequest);
        __.arrive(this, "triggeredLocationReportingStop");
        for (int i = 0; i < stopRequest.Users.length; i++) {
            __.info(this, "User: " + stopRequest.Users[i].AddrString);
        }

        resultHandler.ackMethod("triggeredLocationReportingStop", 1);

        if (triggeredTasks.get(new Integer(stopRequest.AssignmentId)) == null) {
            throw new P_INVALID_ASSIGNMENT_ID();
        } else {

            switch (stopRequest.StopScope.value()) {
                case 0: // stop for all users
                    // TimerTask.cancel prevents further runs but does not interrupt a run that is
                    // already in progress.
                    TriggeredLocationTask tltask = (TriggeredLocationTask) triggeredTasks.get(new Integer(stopRequest.AssignmentId));
                    tltask.cancel();
                    triggeredTasks.remove(new Integer(stopRequest.AssignmentId));
                    userAddressMonitorMap.remove(new Integer(stopRequest.AssignmentId));
                    break;

                case 1: // stop for the given users
                    UserSetMonitor userMonitor = ((UserSetMonitor) userAddressMonitorMap.get(new Integer(stopRequest.AssignmentId)));
                    // Removed users disappear from the next run, because run rebuilds its user
                    // list from this monitor.
                    userMonitor.removeUsers(stopRequest.Users);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only logs; the interface is not stored. Callbacks always go to the interface passed with
     * each request.
     */
    public void setCallback(org.csapi.IpInterface appInterface) throws org.csapi.TpCommonExceptions {
        __.info(this, "setCallback called");
    }

    /**
     * Only logs; the interface and session id are not used.
     */
    public void setCallbackWithSessionID(org.csapi.IpInterface appInterface, int sessionID) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID {
        __.info(this, "setCallbackWithSessionID called");
    }

    /**
     * This class performs the periodic location report callbacks.
     */
    private class PeriodicLocationTask extends java.util.TimerTask {

        /**
         * Fixed for the task's lifetime: true sends an error callback on every run, false sends a
         * location report.
         */
        private boolean err;
        private int assignmentID;
        private org.csapi.mm.ul.IpAppUserLocation appLocation;
        /**
         * The same object as the userAddressMonitorMap entry for this id, so the stop methods can
         * shrink it while the task runs.
         */
        private UserSetMonitor userMonitor;

        /**
         * Creates a new instance of the PeriodicMonitor task.
         * @param assignmentID    the assignment ID sent to the application
         * @param appLocation     the application location interface
         * @param userMonitor     list of User addresses to monitor
         * @param err             indicates whether the monitor needs to return an error callback
         */
        public PeriodicLocationTask(org.csapi.mm.ul.IpAppUserLocation appLocation, int assignmentID, UserSetMonitor userMonitor, boolean err) {
            this.appLocation = appLocation;
            this.assignmentID = assignmentID;
            this.userMonitor = userMonitor;
            this.err = err;
        }

        /**
         * periodicMonitor sends out the reports to  the application
         */
        public void run() {
            // Runs on the Timer's background thread at each period. It re-reads the user set,
            // looks up locations synchronously on that thread, then posts the callback.
            if (!err) {
                org.csapi.TpAddress[] users = userMonitor.getUsers();
                final org.csapi.mm.TpUserLocationExtended[] locations = new org.csapi.mm.TpUserLocationExtended[users.length];

                for (int i = 0; i < locations.length; i++) {
                    locations[i] = UserLocationMonitor.getLocations(users[i]);
                }
                // No sleep here, unlike the one-shot requests. Timing comes entirely from the
                // timer's initial delay and period.
                new Asynchronizer().post(new MethodObject(this, locations, assignmentID) {
                    public void exec() {
                        try {
                            resultHandler.assertMethod("periodicLocationReport", 1);
                            appLocation.periodicLocationReport(assignmentID, locations);
                        } catch (Exception ex) {
                            __.error(this, "exception in periodicLocationReport: " + ex, ex);
                        }
                        __.post(this, "periodicLocationReport");
                    }
                });
            } else {
                // Cause and diagnostic are read on each run, so successive error callbacks can
                // differ.
                final org.csapi.mm.TpMobilityError cause = UserLocationMonitor.getCause();
                final org.csapi.mm.TpMobilityDiagnostic diagnostic = UserLocationMonitor.getDiagnostic();
                new Asynchronizer().post(new MethodObject(this, cause, diagnostic, assignmentID) {
                    public void exec() {
                        try {
                            resultHandler.assertMethod("periodicLocationReportErr", 1);
                            appLocation.periodicLocationReportErr(assignmentID, cause, diagnostic);
                        } catch (Exception ex) {
                            __.error(this, "exception in periodicLocationReportErr: " + ex, ex);
                        }
                        __.post(this, "periodicLocationReportErr");
                    }
                });
            }
        }
    }

    /**
     * This class performs the location report callbacks in case of occurring triggers.
     */
    private class TriggeredLocationTask extends java.util.TimerTask {

        private boolean err;
        private int assignmentID;
        private org.csapi.mm.ul.IpAppTriggeredUserLocation appLocation;
        private org.csapi.mm.TpLocationTrigger[] triggers;
        private org.csapi.TpAddress[] users;
        /**
         * Maps each address to its trigger criterion value. Run treats 1 as leaving and 0 as
         * entering.
         */
        private java.util.HashMap enterLeave;
        /**
         * Holds each user's position at construction only. It feeds the initial inside or outside
         * state and is not updated by run.
         */
        private java.util.HashMap geoPos;
        /**
         * Last known inside or outside state per address. A report fires only when this value
         * flips in the direction the user's criterion asks for.
         */
        private java.util.HashMap isInOrOut;
        private java.util.HashMap curLocations;
        /**
         * Maps each address to its own trigger, so run can pair users with triggers after some
         * users have been removed.
         */
        private java.util.HashMap userTriggers;
        private UserSetMonitor userMonitor;


        /**
         * Creates a new instance of the Triggered Location Task.
         * @param assignmentID      the assignment ID sent to the application
         * @param appLocation       the application server interface
         * @param trigger           list of triggers
         * @param userMonitor       list of User addresses to monitor
         * @param err               indicates whether the monitor needs to return an error callback
         */
        public TriggeredLocationTask(org.csapi.mm.ul.IpAppTriggeredUserLocation appLocation, org.csapi.mm.TpLocationTrigger[] trigger, int assignmentID, UserSetMonitor userMonitor, boolean err) {
            this.appLocation = appLocation;
            this.triggers = trigger;
            this.assignmentID = assignmentID;
            this.userMonitor = userMonitor;
            this.err = err;
            // Taken once here to size and fill the maps. Run fetches the list again on each tick.
            users = userMonitor.getUsers();
            // if there is only one trigger, but one or more users specified, use this trigger object
            // for all users
            if (triggers.length != users.length) {
                // Broadcasting example: 3 users and 1 trigger give an array of 3 references to the
                // same trigger object. If there are 2 triggers and 3 users, nothing is expanded
                // and the loop below throws ArrayIndexOutOfBoundsException at triggers[2]. Extra
                // triggers beyond the user count are ignored.
                if (triggers.length == 1) {
                    org.csapi.mm.TpLocationTrigger tmp = triggers[0];
                    triggers = new org.csapi.mm.TpLocationTrigger[users.length];
                    for (int i = 0; i < triggers.length; i++) {
                        triggers[i] = tmp;
                    }
                }
            }

            //initialize HashMaps
            geoPos = new java.util.HashMap();
            // All maps are keyed by AddrString, so duplicate addresses collapse into one entry,
            // and the later user's trigger and state win.
            isInOrOut = new java.util.HashMap();
            enterLeave = new java.util.HashMap();
            userTriggers = new java.util.HashMap();
            for (int i = 0; i < users.length; i++) {
                geoPos.put(users[i].AddrString, UserLocationMonitor.getLocations(users[i]).Locations[0].GeographicalPosition);
                //for each user, map if he is within or outside the trigger
                isInOrOut.put(users[i].AddrString, new Boolean((UserLocationHelper.isInsideTriggerArea((org.csapi.mm.TpLocationTrigger) triggers[i], (org.csapi.mm.TpGeographicalPosition) geoPos.get(users[i].AddrString)))));
                //Entering or Leaving trigger mapped to 0 or 1
                enterLeave.put(users[i].AddrString, new Integer(triggers[i].Criterion.value()));
                // Pairing is by index here. Afterwards it is by address, since removals shift the
                // indexes.
                userTriggers.put(users[i].AddrString, triggers[i]);
            }
        }

        /**
         * triggeredMonitor checks if a trigger occured.
         */
        public void run() {
            //update users (users can be removed while monitoring)
            users = userMonitor.getUsers();
            // This local shadows the field. It is rebuilt from userTriggers on each run so that
            // index i matches the current, possibly shorter, users array.
            org.csapi.mm.TpLocationTrigger[] triggers = new org.csapi.mm.TpLocationTrigger[users.length];
            for (int i = 0; i < users.length; i++) {
                triggers[i] = (org.csapi.mm.TpLocationTrigger) userTriggers.get(users[i].AddrString);
            }
            // Per-user state machine, with the position fetched fresh for each check. Inside with
            // criterion 1 and now outside sends a leaving report and marks the user outside.
            // Outside with criterion 0 and now inside sends an entering report and marks the user
            // inside. Anything else just records the current state. Example with criterion 1: tick
            // 1 still inside sends nothing; tick 2 outside sends one report; tick 3 outside sends
            // nothing more.
            for (int i = 0; i < users.length; i++) {
                //if user is within and trigger is leaving return report for user leaving trigger area
                if (((Boolean) isInOrOut.get(users[i].AddrString)).booleanValue() && ((Integer) enterLeave.get(users[i].AddrString)).intValue() == 1 && !(UserLocationHelper.isInsideTriggerArea((org.csapi.mm.TpLocationTrigger) triggers[i], UserLocationMonitor.getLocations(users[i]).Locations[0].GeographicalPosition))) {
                    // The error callback replaces the report but the state still flips, so errors
                    // are also sent only on a transition.
                    if (err) {
                        //send an error callback instead of the report
                        final org.csapi.mm.TpMobilityError cause = UserLocationMonitor.getCause();
                        final org.csapi.mm.TpMobilityDiagnostic diagnostic = UserLocationMonitor.getDiagnostic();
                        new Asynchronizer().post(new MethodObject(this, cause, diagnostic, assignmentID) {
                            public void exec() {
                                try {
                                    resultHandler.assertMethod("triggeredLocationReportErr", 1);
                                    appLocation.triggeredLocationReportErr(assignmentID, cause, diagnostic);
                                } catch (Exception ex) {
                                    __.error(this, "exception in triggeredLocationReportErr: " + ex, ex);
                                }
                                __.post(this, "triggeredLocationReportErr");
                            }
                        });
                    } else {
                        // Captured as final for the anonymous class. The location is fetched again
                        // when exec runs, so it may differ from the position just checked.
                        final org.csapi.TpAddress user = users[i];
                        new Asynchronizer().post(new MethodObject(this, user, assignmentID) {
                            public void exec() {
                                try {
                                    resultHandler.assertMethod("triggeredLocationReport", 1);
                                    appLocation.triggeredLocationReport(assignmentID, UserLocationMonitor.getLocations(user), org.csapi.mm.TpLocationTriggerCriteria.P_UL_LEAVING_AREA);
                                } catch (Exception ex) {
                                    __.error(this, "exception in triggeredLocationReport: " + ex, ex);
                                }
                                __.post(this, "triggeredLocationReport");
                            }
                        });
                    }
                    isInOrOut.remove(users[i].AddrString);
                    // Marked outside so later ticks outside do not repeat the report. A later
                    // return inside goes through the final else, which arms the trigger again.
                    isInOrOut.put(users[i].AddrString, new Boolean(false));
                } else // if user is outside and trigger is entering return report for user entering trigger area
                    if (!((Boolean) isInOrOut.get(users[i].AddrString)).booleanValue() && ((Integer) enterLeave.get(users[i].AddrString)).intValue() == 0 && UserLocationHelper.isInsideTriggerArea((org.csapi.mm.TpLocationTrigger) triggers[i], (UserLocationMonitor.getLocations(users[i]).Locations[0].GeographicalPosition))) {
                        if (err) {
                            //send an error callback instead of the report
                            final org.csapi.mm.TpMobilityError cause = UserLocationMonitor.getCause();
                            final org.csapi.mm.TpMobilityDiagnostic diagnostic = UserLocationMonitor.getDiagnostic();
                            new Asynchronizer().post(new MethodObject(this, cause, diagnostic, assignmentID) {
                                public void exec() {
                                    try {
                                        resultHandler.assertMethod("triggeredLocationReportErr", 1);
                                        appLocation.triggeredLocationReportErr(assignmentID, cause, diagnostic);
                                    } catch (Exception ex) {
                                        __.error(this, "exception in triggeredLocationReport: " + ex, ex);
                                    }
                                    __.post(this, "triggeredLocationReport");
                                }
                            });
                        } else {
                            // Same capture as the leaving case; the reported location is fetched
                            // again inside exec.
                            final org.csapi.TpAddress user = users[i];
                            new Asynchronizer().post(new MethodObject(this, user, assignmentID) {
                                public void exec() {
                                    try {
                                        resultHandler.assertMethod("triggeredLocationReport", 1);
                                        appLocation.triggeredLocationReport(assignmentID, UserLocationMonitor.getLocations(user), org.csapi.mm.TpLocationTriggerCriteria.P_UL_ENTERING_AREA);
                                    } catch (Exception ex) {
                                        __.error(this, "exception in triggeredLocationReport: " + ex, ex);
                                    }
                                    __.post(this, "triggeredLocationReport");
                                }
                            });
                        }
                        isInOrOut.remove(users[i].AddrString);
                        // Marked inside so staying inside sends no further entering reports until
                        // the final else records the user outside again.
                        isInOrOut.put(users[i].AddrString, new Boolean(true));
                    } else {
                        //keep status
                        isInOrOut.remove(users[i].AddrString);
                        // Tracks the actual position even when no report applies. For example, an
                        // entering-criterion user who walks out is recorded as outside here, which
                        // allows a later entering report.
                        isInOrOut.put(users[i].AddrString, new Boolean((UserLocationHelper.isInsideTriggerArea((org.csapi.mm.TpLocationTrigger) triggers[i], (UserLocationMonitor.getLocations(users[i]).Locations[0].GeographicalPosition)))));
                    }
            }
        }
    }
}
