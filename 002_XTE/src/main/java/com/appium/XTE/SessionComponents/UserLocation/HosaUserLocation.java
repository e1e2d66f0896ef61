package com.appium.XTE.SessionComponents.UserLocation;

import com.appium.Basement.Synchronization.Asynchronizer;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.Monitors.UserLocationMonitor;
import com.appium.XTE.Monitors.UserSetMonitor;
import com.appium.XTE.ParlayModule;
import com.appium.XTE.Util.IDHandler;
import com.appium.core.xee.directaccess.XRepository;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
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
import org.csapi.TpTimeInterval;
import org.csapi.mm.P_INVALID_REPORTING_INTERVAL;
import org.csapi.mm.P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED;
import org.csapi.mm.P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED;
import org.csapi.mm.P_TRIGGER_CONDITIONS_NOT_SUBSCRIBED;
import org.csapi.mm.TpGeographicalPosition;
import org.csapi.mm.TpLocationRequest;
import org.csapi.mm.TpLocationTrigger;
import org.csapi.mm.TpLocationTriggerCriteria;
import org.csapi.mm.TpMobilityDiagnostic;
import org.csapi.mm.TpMobilityError;
import org.csapi.mm.TpMobilityStopAssignmentData;
import org.csapi.mm.TpUserLocation;
import org.csapi.mm.TpUserLocationExtended;
import org.csapi.mm.ul.IpAppTriggeredUserLocation;
import org.csapi.mm.ul.IpAppUserLocation;
import org.csapi.mm.ul.IpUserLocation;

import se.ericsson.hosa.hmm.TpHosaLocationRequest;
import se.ericsson.hosa.hmm.TpHosaUserLocationExtended;
import se.ericsson.hosa.hmm.hul.IpAppHosaUserLocation;
import se.ericsson.hosa.hmm.hul.IpHosaUserLocationPOA;

/**
 * Simulated HOSA user location service. Reports are built from the
 * settings of the UserLocationMonitor and acknowledged to the result handler.
 */
public class HosaUserLocation extends IpHosaUserLocationPOA {

    public IpUserLocation ipUserLocationReference;
    /**
     * Static, so every instance posts its delayed callbacks and the HOSA periodic loop to the same
     * asynchronizer.
     */
    private static final Asynchronizer asynchronizer = new Asynchronizer();
    /**
     * Periodic tasks keyed by Integer assignment ID. It only holds sessions that were scheduled,
     * and only these can be stopped.
     */
    private HashMap periodicTasks = new HashMap();
    /**
     * Triggered tasks keyed by Integer assignment ID. It only holds sessions that were scheduled,
     * and only these can be stopped.
     */
    private HashMap triggeredTasks = new HashMap();
    private XTEResultHandlerClient resultHandler;
    /**
     * User sets of both periodic and triggered sessions, keyed by Integer assignment ID. Both
     * kinds draw IDs from IDHandler and share this map.
     */
    private HashMap userAddressMonitorMap = new HashMap();
    /**
     * One timer thread per instance runs every periodic and triggered task in turn. Runs only
     * build data and post to the asynchronizer, so the application callbacks happen off this
     * thread.
     */
    private Timer timer = new Timer();

    /**
     * Millisecond pattern used both to parse the HOSA start and stop times and to log the current
     * time.
     */
    private static final DateFormat dateTimeFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Default constructor.
     */
    public HosaUserLocation() {
        __.arrive(this, "new UserLocation");
        ParlayModule parlayModule =
                (ParlayModule) XRepository.getXHandler(Object.class, "ParlayModule");
        // The result handler is taken once here and used for every acknowledgement and callback
        // assertion of this instance.
        resultHandler = parlayModule.getResultHandlerClient();
        __.depart(this, "new UserLocation");
    }

    /**
     * This method starts a periodic reporting session, the app will sleep until
     * the StartTime and continue sending reports at fixed intervals until the
     * StopTime.
     * @see org.csapi.mm.IpUserLocation
     * @param appLoc Reference to the IpAppHosaUserLocation implemented in the AS.
     * @param users The set of users for which the periodic reporting is
     * initiated.
     * @param req Defines the required location information precision.
     * @param reportingInterval The interval between the location reports.
     * @param timeInterval The time interval for the periodic reporting.
     * @return An assignmentId.
     * @throws TpCommonExceptions is thrown if the generic error conditions
     * occur.
     * @throws P_INVALID_REPORTING_INTERVAL If the reporting interval is not
     * supported by the network, this error is reported.
     * @throws P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED This exception is thrown
     * when it is not possible to deliver the location information with the
     * requested accuracy due to the network limitations.
     * @throws P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED This exception is
     * thrown when it is not possible to deliver the location information within
     * the requested response time due to the network limitations.
     * @throws P_UNKNOWN_SUBSCRIBER This exception will be thrown if the address
     * of the target user is not known.
     * @throws P_APPLICATION_NOT_ACTIVATED The Application not activated
     * exception is thrown by the service framework component when the
     * application has not yet been activated.
     * @throws P_INFORMATION_NOT_AVAILABLE This exception will be thrown if the
     * location information for the target user is not available.
     * @throws P_INVALID_INTERFACE_TYPE This exception will be thrown if the
     * interfaces does not exists.
     */

    public int hosaPeriodicLocationReportingStartReq (
            final IpAppHosaUserLocation appLoc,
            final TpAddress[] users,
            final TpHosaLocationRequest req,
            final int reportingInterval,
            final TpTimeInterval timeInterval)
            throws TpCommonExceptions,
            P_INVALID_REPORTING_INTERVAL,
            P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED,
            P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED,
            P_UNKNOWN_SUBSCRIBER,
            P_APPLICATION_NOT_ACTIVATED,
            P_INFORMATION_NOT_AVAILABLE,
            P_INVALID_INTERFACE_TYPE{
        __.par(users);
        __.par(req);
        __.par(reportingInterval);
        __.par(timeInterval);
        __.arrive(this, "hosaPeriodicLocationReportingStartReq");
        resultHandler.ackMethod(
                "hosaPeriodicLocationReportingStartReq", 1);

        
        // The ID is allocated before the times are parsed and is returned even if the posted
        // session ends at once.
        final int assignmentId = IDHandler.getAssignmentID();
	
	
	// The date pattern has no zone field, so a trailing Z is cut off before parsing. The rest is
	// then read in the JVM default time zone. This rewrites the StartTime and StopTime fields of
	// the passed-in struct.
	if(timeInterval.StartTime.endsWith("Z"))
	    timeInterval.StartTime = timeInterval.StartTime.substring(0, timeInterval.StartTime.length()-1);
	if(timeInterval.StopTime.endsWith("Z"))
	    timeInterval.StopTime = timeInterval.StopTime.substring(0, timeInterval.StopTime.length()-1);

	

        // The whole session runs inside this one posted block, sleeping between reports. It is
        // never put in periodicTasks, so periodicLocationReportingStop rejects its assignment ID.
        // The session ends only when StopTime passes.
        asynchronizer.post(new MethodObject(this) {
            public void exec() {
                Date startTime = null;
                Date stopTime = null;
                try {
                    // parse dates
                    startTime = dateTimeFormat.parse(timeInterval.StartTime);
                    stopTime = dateTimeFormat.parse(timeInterval.StopTime);
                } catch (Exception e) {
                    __.error(this, "parseException: ", e);
                    return;
                }
		__.info(HosaUserLocation.class, "Starting periodic reporting...");
		__.info(HosaUserLocation.class, "CurrentTime: "+dateTimeFormat.format(new Date())+
			    "StartTime: "+timeInterval.StartTime+
			    "StopTime: "+timeInterval.StopTime);

                // dont report until specified time
                try {
                     // A parse error has already ended the session without any report, so both
                     // times are set here. A start time already in the past gives a negative
                     // value and reporting begins at once.
                     long sleepTime =
                    (startTime.getTime() - System.currentTimeMillis());
                   if (sleepTime > 0) {
                        Thread.sleep(sleepTime);
                   }
                } catch (Exception e) {
                   __.error(this, "Thread interrupted", e);
                   return;
                }

                // start reporting until specified time
                while (new Date().compareTo(stopTime) < 0) {
		    TpHosaUserLocationExtended[] hosaLocations =
                            new TpHosaUserLocationExtended[users.length];
                    // Locations are fetched again each round, so changes made in
                    // UserLocationMonitor during the session show up in later reports.
                    for (int i = 0; i < hosaLocations.length; i++) {
                        hosaLocations[i] =
                                new TpHosaUserLocationExtended(
                                UserLocationMonitor.getLocations(users[i]),
                                TpMobilityDiagnostic.P_M_NO_INFORMATION,
                                180,
                                0,
                                1);
                    }
                    try {
                        // The outgoing call is recorded with the result handler before the
                        // application is invoked, so it is recorded even when the invocation
                        // throws.
                        resultHandler.assertMethod(
                                "hosaPeriodicLocationReport",
                                1);
                        appLoc.hosaPeriodicLocationReport(
                                assignmentId,
                                hosaLocations);
                    } catch (Exception ex) {
                            // A failing callback is logged and reporting continues on the next
                            // round.
                            __.error(HosaUserLocation.class, "failed to invoke hosaPeriodicLocationReport", ex);
                    }
                    // sleep reportingInterval until next report

                    try{
                    // reportingInterval is taken as milliseconds here, unlike the seconds of
                    // periodicLocationReportingStartReq. The stop check comes before each report,
                    // so the last report precedes StopTime. For example, with a 10000 ms window
                    // and an interval of 3000, reports go out near 0, 3000, 6000 and 9000 ms, and
                    // the loop exits after the sleep that ends near 12000.
                    Thread.sleep(reportingInterval);
                    } catch (Exception e) {
                        // An interrupted sleep is logged and the loop carries on, so the next
                        // report may come early.
                        __.error(this, "Thread interrupt", e);
                    }
                }
		__.info(HosaUserLocation.class, "Finished the periodic reporting...");
		__.info(HosaUserLocation.class, "CurrentTime: "+dateTimeFormat.format(new Date())+
			    "StartTime: "+timeInterval.StartTime+
			    "StopTime: "+timeInterval.StopTime);
            }
        });
        __.depart(this, "hosaPeriodicLocationReportingStartReq");
        return assignmentId;
    }

    /**
     * This method initiates a non-periodic reporting session. Geographical
     * coordinates are returned as part of the hosaExtendedLocationReport. The
     * target user is identified by the Addresses parameter.
     * @see org.csapi.mm.IpUserLocation
     * @param appLoc Reference to the IpAppHosaUserLocation implemented in the AS.
     * @param users The set of users for which the location is requested.
     * @param req Defines the required location information precision.
     * @return An assignmentId.
     * @throws TpCommonExceptions This exceptions is thrown if the generic error
     * conditions occur.
     * @throws P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED This exception is thrown
     * when it is not possible to deliver the location information with the
     * requested accuracy due to the network limitations.
     * @throws P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED This exception is
     * thrown when it is not possible to deliver the location information within
     * the requested response time due to the network limitations.
     * @throws P_UNKNOWN_SUBSCRIBER This exception will be thrown if the address
     * of the target user is not known.
     * @throws P_APPLICATION_NOT_ACTIVATED The Application not activated
     * exception is thrown by the Service Framework Component when the
     * application has not yet been activated.
     * @throws P_INFORMATION_NOT_AVAILABLE This exception will be thrown if the
     * location information for the target user is not available.
     * @throws P_INVALID_INTERFACE_TYPE This exception will be thrown if the
     * interfaces does not exists.
     */
    public int hosaExtendedLocationReportReq(
            final IpAppHosaUserLocation appLoc,
            final TpAddress[] users,
            final TpHosaLocationRequest req)
            throws TpCommonExceptions,
            P_APPLICATION_NOT_ACTIVATED,
            P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED,
            P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED,
            P_UNKNOWN_SUBSCRIBER,
            P_INFORMATION_NOT_AVAILABLE,
            P_INVALID_INTERFACE_TYPE{
        __.par(users);
        __.par(req);
        __.arrive(this, "hosaExtendedLocationReportReq");
        resultHandler.ackMethod(
                "hosaExtendedLocationReportReq", 1);

        final int assignmentId = IDHandler.getAssignmentID();
        if (appLoc != null) {
            final long responseDelay = UserLocationMonitor.getResponseDelay();
            // The locations are built now, so the response reflects the monitor state at request
            // time, not after the response delay.
            final TpHosaUserLocationExtended[] hosaLocations =
                    new TpHosaUserLocationExtended[users.length];
            for (int i = 0; i < hosaLocations.length; i++) {
                hosaLocations[i] =
                        new TpHosaUserLocationExtended(UserLocationMonitor.getLocations(
                        users[i]),
                        TpMobilityDiagnostic.P_M_NO_INFORMATION,
                        180,
                        0,
                        1);
            }
            final TpUserLocation[] locations =
                    new TpUserLocation[users.length];
            asynchronizer.post(new MethodObject(this, hosaLocations, assignmentId, (int) responseDelay) {
                public void exec() {
                    try {
                        // An interrupted delay only prints the trace, and the response is still
                        // sent, possibly early.
                        Thread.sleep(responseDelay);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                    try {
                        resultHandler.assertMethod(
                                "hosaExtendedLocationReportRes",
                                1);
                        appLoc.hosaExtendedLocationReportRes(assignmentId, hosaLocations);
                    } catch (Exception e) {
                        __.error(this,
                                "exception in hosaExtendedLocationReportRes: "
                                + e);
                    }
                    __.post(this, "hosaExtendedLocationReportRes");
                }
            });
            __.depart(this, "hosaExtendedLocationReportReq");
            return assignmentId;
        }
        // Reached only when appLoc is null; an assignment ID has already been consumed by then.
        throw new P_INVALID_INTERFACE_TYPE();

    }

    /**
     * This method initiates a non-periodic reporting session. The locations
     * are returned through locationReportRes. The target user is identified
     * by the Addresses parameter.
     * @see org.csapi.mm.IpUserLocation
     * @param appLoc Reference to the IpAppUserLocation implemented in the AS.
     * @param users The set of users for which the location is requested.
     * @return An assignmentId.
     * @throws TpCommonExceptions This exceptions is thrown if the generic error
     * conditions occur.
     * @throws P_APPLICATION_NOT_ACTIVATED The Application not activated
     * exception is thrown by the Service Framework Component when the
     * application has not yet been activated.
     * @throws P_INFORMATION_NOT_AVAILABLE This exception will be thrown if the
     * location information for the target user is not available.
     * @throws P_INVALID_INTERFACE_TYPE This exception will be thrown if the
     * interfaces does not exists.
     * @throws P_UNKNOWN_SUBSCRIBER This exception will be thrown if the address
     * of the target user is not known.
     */
    public int locationReportReq(
            IpAppUserLocation appLoc,
            TpAddress[] users)
            throws TpCommonExceptions,
            P_APPLICATION_NOT_ACTIVATED,
            P_INFORMATION_NOT_AVAILABLE,
            P_UNKNOWN_SUBSCRIBER,
            P_INVALID_INTERFACE_TYPE{
        __.par(appLoc);
        __.par(users);
        __.arrive(this, "locationReportReq");
        resultHandler.ackMethod("locationReportReq", 1);

        // Each requested address is reported to the result handler along with the call itself.
        for (int i = 0; i < users.length; i++) {
            resultHandler.ackParam(
                    "locationReportReq",
                    "users[" + i + "].AddrString",
                    users[i].AddrString,
                    "");
        }
        final int assignmentId = IDHandler.getAssignmentID();
        if (appLoc != null) {
            // Runs before the outcome is chosen. If it throws, no callback is posted and no ID is
            // returned to the caller.
            UserLocationMonitor.locationReportReqException();
            final long responseDelay = UserLocationMonitor.getResponseDelay();
            // Outcome 0 posts the locations and 1 posts the monitor's cause and diagnostic. Any
            // other value sends no callback, but the assignment ID is still returned.
            switch (UserLocationMonitor.getLocationReportReqOutcome()) {

                case 0:

                    final TpUserLocationExtended[] extLocations =
                            new TpUserLocationExtended[users.length];
                    for (int i = 0; i < extLocations.length; i++) {
                        extLocations[i] =
                                UserLocationMonitor.getLocations(users[i]);
                    }
                    final TpUserLocation[] locations =
                            new TpUserLocation[users.length];
                    for (int i = 0; i < locations.length; i++) {
                        locations[i] = new TpUserLocation();
                        // Only the first entry of Locations is carried into the plain result.
                        // getLocations must return at least one entry for every user.
                        locations[i].GeographicalPosition =
                                extLocations[i].Locations[0].GeographicalPosition;
                        locations[i].StatusCode = extLocations[i].StatusCode;
                        locations[i].UserID = extLocations[i].UserID;
                    }
                    asynchronizer.post(new MethodObject(this, locations, assignmentId, (int) responseDelay) {
                        public void exec() {
                            try {
                                Thread.sleep(responseDelay);
                            } catch (InterruptedException ie) {
                                ie.printStackTrace();
                            }
                            try {
                                resultHandler.assertMethod("locationReportRes", 1);
                                appLoc.locationReportRes(assignmentId, locations);
                            } catch (Exception e) {
                                __.error(this, "exception in locationReportRes: "
                                        + e);
                            }
                            __.post(this, "locationReportRes");
                        }
                    });
                    break;
                case 1:

                    final TpMobilityError cause =
                            UserLocationMonitor.getCause();
                    final TpMobilityDiagnostic diagnostic =
                            UserLocationMonitor.getDiagnostic();
                    asynchronizer.post(new MethodObject(this, cause, diagnostic, assignmentId, (int) responseDelay) {
                        public void exec() {
                            try {
                                Thread.sleep(responseDelay);
                            } catch (InterruptedException ie) {
                                ie.printStackTrace();
                            }
                            try {
                                resultHandler.assertMethod(
                                        "locationReportErr",
                                        1);
                                appLoc.locationReportErr(
                                        assignmentId,
                                        cause,
                                        diagnostic);
                            } catch (Exception e) {
                                __.error(this,
                                        "exception in locationReportErr: " + e);
                            }
                            __.post(this, "locationReportErr");
                        }
                    });
                    break;
                default:
                    break;

            }
            __.depart(this, "locationReportReq");
            return assignmentId;
        }
        throw new P_INVALID_INTERFACE_TYPE();

    }

    /**
     * This method initiates a non-periodic reporting session. Geographical
     * coordinates are returned as part of the LocationReport. The target user
     * is identified by the Addresses parameter.
     * @see org.csapi.mm.IpUserLocation
     * @param appLoc Reference to the IpAppUserLocation implemented in the AS.
     * @param users The set of users for which the location is requested.
     * @param req Defines the required location information precision.
     * @return An assignmentId.
     * @throws TpCommonExceptions This exceptions is thrown if the generic error
     * conditions occur.
     * @throws P_APPLICATION_NOT_ACTIVATED The Application not activated
     * exception is thrown by the Service Framework Component when the
     * application has not yet been activated.
     * @throws P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED This exception is thrown
     * when it is not possible to deliver the location information with the
     * requested accuracy due to the network limitations.
     * @throws P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED This exception is
     * thrown when it is not possible to deliver the location information within
     * the requested response time due to the network limitations.
     * @throws P_UNKNOWN_SUBSCRIBER This exception will be thrown if the address
     * of the target user is not known.
     * @throws P_INFORMATION_NOT_AVAILABLE This exception will be thrown if the
     * location information for the target user is not available.
     * @throws P_INVALID_INTERFACE_TYPE This exception will be thrown if the
     * interfaces does not exists.
     */
    public int extendedLocationReportReq(
            final IpAppUserLocation appLoc,
            final TpAddress[] users,
            final TpLocationRequest req)
            throws TpCommonExceptions,
            P_APPLICATION_NOT_ACTIVATED,
            P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED,
            P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED,
            P_UNKNOWN_SUBSCRIBER,
            P_INFORMATION_NOT_AVAILABLE,
            P_INVALID_INTERFACE_TYPE{
        __.par(appLoc);
        __.par(users);
        __.par(req);
        __.arrive(this, "extendedLocationReportReq");
        resultHandler.ackMethod("extendedLocationReportReq", 1);

        final int assignmentId = IDHandler.getAssignmentID();
        if (appLoc != null) {
            // Runs before the outcome is chosen. If it throws, no callback is posted and no ID is
            // returned to the caller.
            UserLocationMonitor.extendedLocationReportReqException();
            final long responseDelay = UserLocationMonitor.getResponseDelay();
            // Outcome 8 posts the extended locations and 9 posts the monitor's cause and
            // diagnostic. Any other value sends no callback, but the assignment ID is still
            // returned.
            switch (UserLocationMonitor.getExtendedLocationReportReqOutcome()) {
                case 8:

                    final TpUserLocationExtended[] extLocations =
                            new TpUserLocationExtended[users.length];
                    for (int i = 0; i < extLocations.length; i++) {
                        extLocations[i] =
                                UserLocationMonitor.getLocations(users[i]);
                    }
                    final TpUserLocation[] locations =
                            new TpUserLocation[users.length];
                    asynchronizer.post(new MethodObject(this, extLocations, assignmentId, (int) responseDelay) {
                        public void exec() {
                            try {
                                Thread.sleep(responseDelay);
                            } catch (InterruptedException ie) {
                                ie.printStackTrace();
                            }
                            try {
                                resultHandler.assertMethod(
                                        "extendedLocationReportRes",
                                        1);
                                appLoc.extendedLocationReportRes(
                                        assignmentId,
                                        extLocations);
                            } catch (Exception e) {
                                __.error(this,
                                        "exception in extendedLocationReportRes: "
                                        + e);
                            }
                            __.post(this, "extendedLocationReportRes");
                        }
                    });
                    break;
                case 9:

                    final TpMobilityError cause =
                            UserLocationMonitor.getCause();
                    final TpMobilityDiagnostic diagnostic =
                            UserLocationMonitor.getDiagnostic();
                    asynchronizer.post(new MethodObject(this, cause, diagnostic, assignmentId, (int) responseDelay) {
                        public void exec() {
                            try {
                                Thread.sleep(responseDelay);
                            } catch (InterruptedException ie) {
                                ie.printStackTrace();
                            }
                            try {
                                resultHandler.assertMethod(
                                        "extendedLocationReportErr",
                                        1);
                                appLoc.extendedLocationReportErr(
                                        assignmentId,
                                        cause,
                                        diagnostic);
                            } catch (Exception e) {
                                __.error(this,
                                        "exception in extendedLocationReportErr: "
                                        + e);
                            }
                            __.post(this, "extendedLocationReportErr");
                        }
                    });
                    break;
                default:
                    break;

            }
            __.depart(this, "extendedLocationReportReq");
            return assignmentId;
        }
        throw new P_INVALID_INTERFACE_TYPE();

    }

    /**
     * This method starts a periodic reporting session; reports are sent at
     * fixed intervals until the session is stopped.
     * @see org.csapi.mm.IpUserLocation
     * @param appLoc Reference to the IpAppUserLocation implemented in the AS.
     * @param users The set of users for which the periodic reporting is
     * initiated.
     * @param req Defines the required location information precision.
     * @param reportingIntervalSec The interval between the location reports,
     * in seconds.
     * @return An assignmentId.
     * @throws TpCommonExceptions is thrown if the generic error conditions
     * occur.
     * @throws P_INVALID_REPORTING_INTERVAL If the reporting interval is not
     * supported by the network, this error is reported.
     * @throws P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED This exception is thrown
     * when it is not possible to deliver the location information with the
     * requested accuracy due to the network limitations.
     * @throws P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED This exception is
     * thrown when it is not possible to deliver the location information within
     * the requested response time due to the network limitations.
     * @throws P_UNKNOWN_SUBSCRIBER This exception will be thrown if the address
     * of the target user is not known.
     * @throws P_APPLICATION_NOT_ACTIVATED The Application not activated
     * exception is thrown by the service framework component when the
     * application has not yet been activated.
     * @throws P_INFORMATION_NOT_AVAILABLE This exception will be thrown if the
     * location information for the target user is not available.
     * @throws P_INVALID_INTERFACE_TYPE This exception will be thrown if the
     * interfaces does not exists.
     */
    public int periodicLocationReportingStartReq(
            IpAppUserLocation appLoc,
            TpAddress[] users,
            TpLocationRequest req,
            int reportingIntervalSec)
            throws TpCommonExceptions,
            P_INVALID_REPORTING_INTERVAL,
            P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED,
            P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED,
            P_UNKNOWN_SUBSCRIBER,
            P_APPLICATION_NOT_ACTIVATED,
            P_INFORMATION_NOT_AVAILABLE,
            P_INVALID_INTERFACE_TYPE{
        __.par(appLoc);
        __.par(users);
        __.par(req);
        __.par(reportingIntervalSec);
        __.arrive(this, "periodicLocationReportingStartReq");
        resultHandler.ackMethod("periodicLocationReportingStartReq", 1);

        int assignmentId = IDHandler.getAssignmentID();
        if (appLoc != null) {
            // Runs before the user set is registered. If it throws, nothing is stored for this ID.
            UserLocationMonitor.periodicReportReqException();
            UserSetMonitor userMonitor = new UserSetMonitor(users);
            // The task reads this same UserSetMonitor on each run, and a stop with scope 1 edits
            // it through this map. That is how users are removed from a running session.
            userAddressMonitorMap.put(new Integer(assignmentId), userMonitor);
            PeriodicLocationTask plt;
            // Outcome 13 schedules a normal task and 14 an error-mode task. Any other value
            // schedules nothing but still returns the assignment ID, which
            // periodicLocationReportingStop will then reject.
            switch (UserLocationMonitor.getPeriodicReportReqOutcome()) {

                case 13:
                    if (reportingIntervalSec <= 0) {
                        userAddressMonitorMap.remove(new Integer(assignmentId));
                        throw new P_INVALID_REPORTING_INTERVAL();
                    }
                    plt =
                            new PeriodicLocationTask(
                            appLoc,
                            assignmentId,
                            userMonitor,
                            false);
                    periodicTasks.put(new Integer(assignmentId), plt);
                    // The first run waits for the monitor's response delay; later runs follow
                    // every reportingIntervalSec * 1000 ms. For example, 5 gives a 5000 ms period.
                    // Values above 2147483 overflow the int product; a product of zero or less
                    // makes Timer.schedule throw IllegalArgumentException.
                    timer.schedule(plt,
                            (int) (UserLocationMonitor.getResponseDelay()),
                            reportingIntervalSec * 1000);
                    break;
                case 14:
                    if (reportingIntervalSec <= 0) {
                        userAddressMonitorMap.remove(new Integer(assignmentId));
                        throw new P_INVALID_REPORTING_INTERVAL();
                    }
                    plt =
                            new PeriodicLocationTask(
                            appLoc,
                            assignmentId,
                            userMonitor,
                            true);
                    periodicTasks.put(new Integer(assignmentId), plt);
                    timer.schedule(plt,
                            (int) (UserLocationMonitor.getResponseDelay()),
                            reportingIntervalSec * 1000);
                    break;
                default:
                    break;

            }
            __.depart(this, "periodicLocationReportingStartReq");
            return assignmentId;
        }
        throw new P_INVALID_INTERFACE_TYPE();

    }

    /**
     * This method stops a periodic reporting session, or removes the given
     * users from it.
     * @see org.csapi.mm.IpUserLocation
     * @param stopAssignment Contains the assignment ID of the periodic
     * reporting session.
     * @throws TpCommonExceptions is thrown if the generic error conditions
     * occur.
     * @throws P_INVALID_ASSIGNMENT_ID If the assignment ID is not valid for
     * periodic reporting, this exception is reported.
     */
    public void periodicLocationReportingStop(
            TpMobilityStopAssignmentData stopAssignment)
            throws TpCommonExceptions,
            P_INVALID_ASSIGNMENT_ID{
        __.par(stopAssignment);
        __.arrive(this, "periodicLocationReportingStop");
        resultHandler.ackMethod("periodicLocationReportingStop", 1);

        // Each lookup boxes a new Integer; HashMap matches keys by equals, so the value is enough.
        // An unknown ID is rejected before the scope is examined.
        if (periodicTasks.get(new Integer(stopAssignment.AssignmentId)) == null) {
            throw new P_INVALID_ASSIGNMENT_ID();
        }
        // Scope 0 cancels the task and forgets the session. Scope 1 removes only the listed users,
        // and the task keeps firing for the rest. Other scopes do nothing.
        switch (stopAssignment.StopScope.value()) {
            case 0:
                ((PeriodicLocationTask) periodicTasks.get(new Integer(
                        stopAssignment.AssignmentId))).cancel();
                periodicTasks.remove(new Integer(stopAssignment.AssignmentId));
                userAddressMonitorMap.remove(new Integer(stopAssignment.AssignmentId));
                break;
            case 1:
                ((UserSetMonitor) userAddressMonitorMap.get(new Integer(
                        stopAssignment.AssignmentId))).removeUsers(stopAssignment.Users);
                break;
            default:
                break;
        }
        __.depart(this, "periodicLocationReportingStop");
    }

    /**
     * This method starts a new triggered reporting session.
     * @see org.csapi.mm.IpUserLocation
     * @param ipRef Callback reference of the application.
     * @param users The set of users for which the triggered reporting is
     * initiated.
     * @param req This parameter defines the required location information
     * precision.
     * @param triggers Defines the conditions for the triggered reporting.
     * @return An assignmentId.
     * @throws TpCommonExceptions is thrown if the generic error conditions
     * occur.
     * @throws P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED This exception is thrown
     * when it is not possible to deliver the location information with the
     * requested accuracy due to the network limitations.
     * @throws P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED This exception is
     * thrown when it is not possible to deliver the location information within
     * the requested response time due to the network limitations.
     * @throws P_TRIGGER_CONDITIONS_NOT_SUBSCRIBED This exception is thrown when
     * the trigger conditions does not match the subscription rights of the user
     * regarding trigger conditions.
     * @throws P_UNKNOWN_SUBSCRIBER This exception will be thrown if the address
     * of the target user is not known.
     * @throws P_APPLICATION_NOT_ACTIVATED The Application not activated
     * exception is thrown by the service framework component when the
     * application has not yet been activated.
     * @throws P_INFORMATION_NOT_AVAILABLE This exception will be thrown if the
     * location information for the target user is not available.
     * @throws P_INVALID_INTERFACE_TYPE This exception will be thrown if the
     * interfaces does not exists.
     */
    public int triggeredLocationReportingStartReq(
            IpAppTriggeredUserLocation ipRef,
            TpAddress[] users,
            TpLocationRequest req,
            TpLocationTrigger[] triggers)
            throws TpCommonExceptions,
            P_REQUESTED_ACCURACY_CANNOT_BE_DELIVERED,
            P_REQUESTED_RESPONSE_TIME_CANNOT_BE_DELIVERED,
            P_TRIGGER_CONDITIONS_NOT_SUBSCRIBED,
            P_UNKNOWN_SUBSCRIBER,
            P_APPLICATION_NOT_ACTIVATED,
            P_INFORMATION_NOT_AVAILABLE,
            P_INVALID_INTERFACE_TYPE{
        __.par(users);
        __.par(req);
        __.par(triggers);
        __.arrive(this, "triggeredLocationReportingStartReq");

        int assignmentId = IDHandler.getAssignmentID();

        try {
            for (int i = 0; i < users.length; i++) {
                __.info(this, "User: " + users[i].AddrString);
            }

            resultHandler.ackMethod("triggeredLocationReportingStartReq", 1);
            if (ipRef != null) {
                UserLocationMonitor.triggeredReportReqException();
                UserSetMonitor userMonitor = new UserSetMonitor(users);
                // Shared with triggeredLocationReportingStop, which removes users from this object
                // while the task keeps running.
                userAddressMonitorMap.put(new Integer(assignmentId), userMonitor);

                TriggeredLocationTask tlt;
                // Only the first trigger's ReportingInterval sets the polling period for all
                // users; for example, 10 polls every 10000 ms. Crossings are detected only at
                // these ticks.
                int reportingInterval = triggers[0].ReportingInterval;
                // Outcome 15 schedules a normal task and 16 an error-mode task. Any other value
                // schedules nothing.
                switch (UserLocationMonitor.getTriggeredReportReqOutcome()) {
                    case 15:

                        tlt =
                                new TriggeredLocationTask(
                                ipRef,
                                triggers,
                                assignmentId,
                                userMonitor,
                                false);
                        triggeredTasks.put(
                                new Integer(assignmentId),
                                tlt);
                        timer.schedule(
                                tlt,
                                (int) (UserLocationMonitor.getResponseDelay()),
                                reportingInterval * 1000);
                        break;
                    case 16:

                        tlt =
                                new TriggeredLocationTask(
                                ipRef,
                                triggers,
                                assignmentId,
                                userMonitor,
                                true);
                        triggeredTasks.put(
                                new Integer(assignmentId),
                                tlt);
                        timer.schedule(
                                tlt,
                                (int) (UserLocationMonitor.getResponseDelay()),
                                reportingInterval * 1000);
                        break;
                    default:
                        break;

                }
                __.depart(this, "triggeredLocationReportingStartReq");
                return assignmentId;
            }
            throw new P_INVALID_INTERFACE_TYPE();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return assignmentId;
    }

    /**
     * This method stops a triggered reporting session, or removes the given
     * users from it.
     * @see org.csapi.mm.IpUserLocation
     * @param stopAssignment Contains the assignment ID of the triggered
     * reporting session.
     * @throws TpCommonExceptions is thrown if the generic error conditions
     * occur.
     * @throws P_INVALID_ASSIGNMENT_ID If the assignment ID is not valid for
     * triggered reporting, this exception is reported.
     */
    public void triggeredLocationReportingStop(
            TpMobilityStopAssignmentData stopAssignment)
            throws TpCommonExceptions,
            P_INVALID_ASSIGNMENT_ID{
        __.par(stopAssignment);
        __.arrive(this, "triggeredLocationReportingStop");
        // Users is read here before the scope is checked, so it must be non-null even when the
        // whole session is stopped.
        for (int i = 0; i < stopAssignment.Users.length; i++) {
            __.info(this, "User: " + stopAssignment.Users[i].AddrString);
        }

        resultHandler.ackMethod("triggeredLocationReportingStop", 1);
        if (triggeredTasks.get(new Integer(stopAssignment.AssignmentId)) == null) {
            throw new P_INVALID_ASSIGNMENT_ID();
        }
        // Scope 0 cancels the task and forgets the session. Scope 1 removes only the listed users,
        // and the task keeps firing for the rest. Other scopes do nothing.
        switch (stopAssignment.StopScope.value()) {
            case 0:
                ((TriggeredLocationTask) triggeredTasks.get(new Integer(
                        stopAssignment.AssignmentId))).cancel();
                triggeredTasks.remove(new Integer(stopAssignment.AssignmentId));
                userAddressMonitorMap.remove(new Integer(stopAssignment.AssignmentId));
                break;
            case 1:
                ((UserSetMonitor) userAddressMonitorMap.get(new Integer(
                        stopAssignment.AssignmentId))).removeUsers(stopAssignment.Users);
                break;
            default:
                break;
        }
    }

    /**
     * setCallback not implemented
     * @param appInterface The application interface for callbacks.
     * @throws TpCommonExceptions is thrown if the generic error conditions
     * occur.
     */
    public void setCallback(
            IpInterface appInterface)
            throws TpCommonExceptions{
        // Only logs. The given interface is not stored, and callbacks always go to the references
        // passed to the start and report requests.
        __.info(this, "setCallback called");
    }

    /**
     * setCallbackWithSessionID not implemented
     * @param appInterface The application interface for callbacks.
     * @param sessionID The session ID.
     * @throws TpCommonExceptions is thrown if the generic error conditions
     * occur.
     * @throws P_INVALID_SESSION_ID Declared by the interface.
     */
    public void setCallbackWithSessionID(
            IpInterface appInterface,
            int sessionID)
            throws TpCommonExceptions,
            P_INVALID_SESSION_ID{
        // Only logs; the interface and session ID are not stored.
        __.info(this, "setCallbackWithSessionID called");
    }

    /**
     * Timer task for one periodic session. On every tick it sends the current locations of the
     * session's remaining users, or, with err set, the monitor's cause and diagnostic. It keeps
     * firing until cancelled by periodicLocationReportingStop with scope 0.
     */
    private class PeriodicLocationTask extends TimerTask {

        private boolean err;
        private int assignmentId;
        private IpAppUserLocation appLoc;
        private UserSetMonitor userMonitor;

        public PeriodicLocationTask(
                IpAppUserLocation appLoc,
                int assignmentId,
                UserSetMonitor userMonitor,
                boolean err) {
            super();
            this.appLoc = appLoc;
            this.assignmentId = assignmentId;
            this.userMonitor = userMonitor;
            this.err = err;
        }

        public void run() {
            if (!err) {
                final TpUserLocationExtended[] locations;
                // Read on every tick, so a stop with scope 1 shrinks the next report without
                // rescheduling the task.
                TpAddress[] users = userMonitor.getUsers();
                locations = new TpUserLocationExtended[users.length];
                for (int i = 0; i < locations.length; i++) {
                    locations[i] =
                            UserLocationMonitor.getLocations(users[i]);
                }
                asynchronizer.post(new MethodObject(this, locations, assignmentId) {
                    public void exec() {
                        try {
                            resultHandler.assertMethod(
                                    "periodicLocationReport",
                                    1);
                            appLoc.periodicLocationReport(
                                    assignmentId,
                                    locations);
                        } catch (Exception e) {
                            __.error(this,
                                    "exception in periodicLocationReport: " + e, e);
                        }
                        __.post(this, "periodicLocationReport");
                    }
                });
            } else {
                final TpMobilityError cause = UserLocationMonitor.getCause();
                final TpMobilityDiagnostic diagnostic =
                        UserLocationMonitor.getDiagnostic();
                asynchronizer.post(new MethodObject(this, cause, diagnostic, assignmentId) {
                    public void exec() {
                        try {
                            resultHandler.assertMethod(
                                    "periodicLocationReportErr",
                                    1);
                            appLoc.periodicLocationReportErr(
                                    assignmentId,
                                    cause,
                                    diagnostic);
                        } catch (Exception e) {
                            __.error(this,
                                    "exception in periodicLocationReportErr: " + e, e);
                        }
                        __.post(this, "periodicLocationReportErr");
                    }
                });
            }
        }
    }

    /**
     * Timer task for one triggered session. On each tick it compares every current user's position
     * with that user's trigger area and reports only when the user crosses the boundary in the
     * direction the criterion asks for. With err set, crossings send the monitor's cause and
     * diagnostic instead.
     */
    private class TriggeredLocationTask extends TimerTask {

        private IpAppTriggeredUserLocation appLoc;
        private int assignmentId;
        private UserSetMonitor userMonitor;
        private boolean err;
        private HashMap curLocations;
        private TpLocationTrigger[] triggers;
        private TpAddress[] users;
        private HashMap enterLeave;
        private HashMap isInOrOut;
        private HashMap geoPos;
        private HashMap triggerByUser = new HashMap();

        public TriggeredLocationTask(
                IpAppTriggeredUserLocation appLoc,
                TpLocationTrigger[] triggers,
                int assignmentId,
                UserSetMonitor userMonitor,
                boolean err) {
            super();
            this.appLoc = appLoc;
            this.triggers = triggers;
            this.assignmentId = assignmentId;
            this.userMonitor = userMonitor;
            this.err = err;
            users = userMonitor.getUsers();
            // a single trigger applies to every user
            if (triggers.length != users.length) {
                // Equal counts pair triggers[i] with users[i] by position. Counts that differ and
                // are not one are left as given.
                if (triggers.length == 1) {
                    TpLocationTrigger tmp = triggers[0];
                    this.triggers = new TpLocationTrigger[users.length];
                    for (int j = 0; j < this.triggers.length; j++) {
                        this.triggers[j] = tmp;
                    }
                }
            }
            geoPos = new HashMap();
            isInOrOut = new HashMap();
            enterLeave = new HashMap();
            for (int i = 0; i < users.length; i++) {
                // Starting position per user, keyed by address string; it only seeds isInOrOut.
                // Users that share an address string share one entry in each map.
                geoPos.put(
                        users[i].AddrString,
                        UserLocationMonitor.getLocations(
                        users[i]).Locations[0].GeographicalPosition);
                // The starting side is taken at construction. The first report therefore needs a
                // crossing after the task is created; a position the user already had at start
                // does not count.
                isInOrOut.put(
                        users[i].AddrString,
                        new Boolean(UserLocationHelper.isInsideTriggerArea(
                        this.triggers[i],
                        (TpGeographicalPosition) geoPos.get(
                        users[i].AddrString))));
                // The criterion is stored as its int value and compared in run with the
                // _P_UL_LEAVING_AREA and _P_UL_ENTERING_AREA constants.
                enterLeave.put(
                        users[i].AddrString,
                        new Integer(this.triggers[i].Criterion.value()));
                triggerByUser.put(users[i].AddrString, this.triggers[i]);
            }
        }

        public void run() {
            // Re-read on every tick so that users removed by a stop with scope 1 are no longer
            // checked. The state maps keep their entries for those users.
            users = userMonitor.getUsers();
            TpLocationTrigger[] triggers = new TpLocationTrigger[users.length];
            for (int i = 0; i < users.length; i++) {
                triggers[i] = (TpLocationTrigger) triggerByUser.get(users[i].AddrString);
            }
            for (int i = 0; i < users.length; i++) {
                // A leaving report fires only on a change of side: the user was inside at the last
                // check, the criterion is leaving, and the current position is outside. A user who
                // starts outside cannot fire a leaving report until a later tick has seen them
                // inside.
                if ((((Boolean) isInOrOut.get(users[i].AddrString)).booleanValue()) &&
                        ((((Integer) enterLeave.get(users[i].AddrString)).intValue()) ==
                        TpLocationTriggerCriteria._P_UL_LEAVING_AREA) &&
                        (!UserLocationHelper.isInsideTriggerArea(
                        triggers[i],
                        UserLocationMonitor.getLocations(users[i]).Locations[0].GeographicalPosition)))

                 {
                    // In error mode a qualifying crossing sends the monitor's cause and diagnostic
                    // instead of a location. The stored side is still updated below, so each
                    // crossing produces at most one error callback.
                    if (err) {
                        final TpMobilityError cause =
                                UserLocationMonitor.getCause();
                        final TpMobilityDiagnostic diagnostic =
                                UserLocationMonitor.getDiagnostic();
                        asynchronizer.post(new MethodObject(this, cause, diagnostic, assignmentId) {
                            public void exec() {
                                try {
                                    resultHandler.assertMethod(
                                            "triggeredLocationReportErr",
                                            1);
                                    appLoc.triggeredLocationReportErr(
                                            assignmentId,
                                            cause,
                                            diagnostic);
                                } catch (Exception e) {
                                    __.error(this,
                                            "exception in triggeredLocationReportErr: " + e, e);
                                }
                                __.post(this, "triggeredLocationReportErr");
                            }
                        });
                    } else {
                        final TpAddress user = users[i];
                        asynchronizer.post(new MethodObject(this, user, assignmentId) {
                            public void exec() {
                                try {
                                    resultHandler.assertMethod(
                                            "triggeredLocationReport",
                                            1);
                                    appLoc.triggeredLocationReport(
                                            assignmentId,
                                            UserLocationMonitor.getLocations(user),
                                            TpLocationTriggerCriteria.P_UL_LEAVING_AREA);
                                } catch (Exception e) {
                                    __.error(this,
                                            "exception in triggeredLocationReport: " + e, e);
                                }
                                __.post(this, "triggeredLocationReport");
                            }
                        });
                    }

                    // After a leaving report the user is marked outside, so the same exit cannot
                    // report again on the next tick.
                    isInOrOut.remove(users[i].AddrString);
                    isInOrOut.put(
                            users[i].AddrString,
                            new Boolean(false));

                } else if ((!((Boolean) isInOrOut.get(users[i].AddrString)).booleanValue()) &&
                        (((Integer) enterLeave.get(users[i].AddrString)).intValue() ==
                        TpLocationTriggerCriteria._P_UL_ENTERING_AREA) &&
                        (UserLocationHelper.isInsideTriggerArea(
                        triggers[i],
                        UserLocationMonitor.getLocations(users[i]).Locations[0].GeographicalPosition)))

                 {

                    // Reached when the user was outside at the last check, the criterion is
                    // entering, and the current position is inside.
                    if (err) {
                        final TpMobilityError cause =
                                UserLocationMonitor.getCause();
                        final TpMobilityDiagnostic diagnostic =
                                UserLocationMonitor.getDiagnostic();
                        asynchronizer.post(new MethodObject(this, cause, diagnostic, assignmentId) {
                            public void exec() {
                                try {
                                    resultHandler.assertMethod(
                                            "triggeredLocationReportErr",
                                            1);
                                    appLoc.triggeredLocationReportErr(
                                            assignmentId,
                                            cause,
                                            diagnostic);
                                } catch (Exception e) {
                                    __.error(this,
                                            "exception in triggeredLocationReport: " + e, e);
                                }
                                __.post(this, "triggeredLocationReport");
                            }
                        });
                    } else {
                        final TpAddress user = users[i];
                        asynchronizer.post(new MethodObject(this, user, assignmentId) {
                            public void exec() {
                                try {
                                    resultHandler.assertMethod(
                                            "triggeredLocationReport",
                                            1);
                                    appLoc.triggeredLocationReport(
                                            assignmentId,
                                            UserLocationMonitor.getLocations(user),
                                            TpLocationTriggerCriteria.P_UL_ENTERING_AREA);
                                } catch (Exception e) {
                                    __.error(this,
                                            "exception in triggeredLocationReport: " + e, e);
                                }
                                __.post(this, "triggeredLocationReport");
                            }
                        });
                    }

                    // After an entering report the user is marked inside, so staying inside does
                    // not repeat the report.
                    isInOrOut.remove(users[i].AddrString);
                    isInOrOut.put(
                            users[i].AddrString,
                            new Boolean(true));
                } else {
                    // No qualifying crossing, so the stored side is refreshed from the current
                    // position without reporting. This is what arms the next report: a
                    // leaving-criterion user who walks back in is marked inside here, so a later
                    // exit can fire. Criteria other than leaving or entering always land here and
                    // never report.
                    isInOrOut.remove(users[i].AddrString);
                    isInOrOut.put(
                            users[i].AddrString,
                            new Boolean(UserLocationHelper.isInsideTriggerArea(
                            triggers[i],
                            UserLocationMonitor.getLocations(users[i]).Locations[0].GeographicalPosition)));
                }


            }
        }
    }
}
