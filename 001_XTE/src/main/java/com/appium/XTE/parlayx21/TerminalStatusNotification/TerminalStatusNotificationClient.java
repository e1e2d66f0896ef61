/*
 * Simulates the service side of terminal status notifications. startNotification checks an
 * incoming request against the configured policy, stores it in a map keyed by correlator and
 * schedules tasks on the XRunner; endNotification removes that entry. StatusChanger tasks
 * repeatedly post a status notification for a random address of the session, and each notification
 * lowers the remaining count and sends a status end when the count runs out. A SessionCleaner ends
 * the session after the requested duration or the configured maximum, whichever is shorter. A
 * refused request gets a statusError posted to each of its addresses before the exception is
 * thrown, and all outgoing messages share one port that reconfigure builds or the first task
 * finding it null creates.
 */
package com.appium.XTE.parlayx21.TerminalStatusNotification;

import com.appium.Log.__;
import com.appium.core.ws.WebService;
import com.appium.core.xee.XEE;
import com.appium.core.xee.XRunner;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Handles terminal status notification requests and sends simulated
 * status notifications, errors and end messages to the configured
 * notification endpoint.
 */
@WebService(wsdl = "parlayx_terminal_status_notification_manager_service_2_1.wsdl")
public class TerminalStatusNotificationClient {


    /**
     * One row of the valid-terminals table; reconfigure parses its address as a URI and
     * startNotification compares request addresses against the resulting set.
     */
    public static class Terminal{
        public String address;
    }


    public static class TerminalStatusNotificationConfig {

        public String hostName = "localhost";
        public int portNumber = 9099;
        public String context = "/terminalstatus";
        public String userName;

        @XEE.Password
        public String password;

        /**
         * In seconds; startNotification multiplies it by 1000 and caps every session's lifetime at
         * it, so the default ends sessions after 60000 ms at most.
         */
        public int maxSessionLength = 60;
        /**
         * When false, a request listing Busy among its criteria is refused with POL0200.
         */
        public boolean allowBusyCriteriaRequests = true;

        /**
         * When false, a request with count 0, meaning unlimited notifications, is refused with
         * POL0004.
         */
        @XEE.StructureChanging
        public boolean allowInfiniteRequestedNotifications = true;

        @XEE.StructureChanging
        @XEE.OnlyApplicableIf(field="allowInfiniteRequestedNotifications", value="false")
        public boolean setMaxNbrOfRequestedNotificataions = false;

        /**
         * Compared with the requested count: with the default 2, a request for 3 notifications is
         * refused with POL0005.
         */
        @XEE.OnlyApplicableIf(field="setMaxNbrOfRequestedNotificataions", value="true")
        public int maxNotifications = 2;

        @XEE.StructureChanging
        public boolean setMaxNbrOfAddressesInRequests = false;

        /**
         * With the default 1, a request naming two addresses is refused with POL0003.
         */
        @XEE.OnlyApplicableIf(field="setMaxNbrOfAddressesInRequests", value="true")
        public int maxAddresses = 1;

        @XEE.StructureChanging
        public boolean setMinTimeBetweenNotifications = false;

        @XEE.OnlyApplicableIf(field="setMinTimeBetweenNotifications", value="true")
        public int minNotificaionTime = 5; //must be in seconds

        @XEE.StructureChanging
        public boolean useTableOfValidTerminals = false;

        /**
         * Parsed into validAddresses by reconfigure; rows whose address is not a valid URI are
         * logged and left out of the set.
         */
        @XEE.OnlyApplicableIf(field="useTableOfValidTerminals", value="true")
        @XEE.XTable("Terminals")
        public Terminal[] terminals;
    }

    /**
     * Shared by all tasks; stays null until reconfigure or a task succeeds in creating it.
     */
    private TerminalStatusNotification notificationPort;
    private TerminalStatusNotificationConfig notificationConfig;
    private XRunner xRunner;

    /**
     * The stored request is the live session state: its count is lowered after each notification,
     * and tasks stop as soon as its correlator key is gone.
     */
    private HashMap<String, StartNotification> sessions; //maps correlationIds to active group_notifications
    /**
     * Rebuilt only when the valid-terminals table is enabled, and only consulted by
     * startNotification in that case.
     */
    private HashSet<URI> validAddresses;

    /**
     * Builds no port; reconfigure or the first scheduled task creates it.
     */
    public TerminalStatusNotificationClient(TerminalStatusNotificationConfig config, XRunner theRunner) {
        notificationConfig = config;
        sessions = new HashMap<String, StartNotification>();
        validAddresses = new HashSet<URI>();
        xRunner = theRunner;
    }

    
    /**
     * Applies new settings and builds the outgoing port. If port creation fails, the error is
     * logged and the port is cleared. The worker classes create a port on first use when it is
     * still null.
     */
    public void reconfigure(final TerminalStatusNotificationConfig config) {

        //save config settings
        notificationConfig = config;

        try {

            URL url = new URL("http://" + notificationConfig.hostName + ":"
                    + notificationConfig.portNumber
                    + notificationConfig.context);
            
            __.debugClass(this, url.toString());
            __.debugClass(this, notificationConfig.hostName + notificationConfig.portNumber + notificationConfig.context);
            notificationPort = TerminalStatusNotificationFactory.createPort(url, notificationConfig.userName, notificationConfig.password);

        } catch (Exception ex) {
            __.error(this, "Failed to create TerminalStatus port: " + ex.getClass().getName(), ex);
            notificationPort = null;
        }
        
        // Starts from a new set on each call, so terminals removed from the table stop being
        // accepted; when the flag is off the previous set is kept but not read.
        if(notificationConfig.useTableOfValidTerminals){
            validAddresses = new HashSet<URI>();
            for(int i=0; i < notificationConfig.terminals.length; i++){
                try{
                URI temp = new URI(notificationConfig.terminals[i].address);
                validAddresses.add(temp);
                } catch (URISyntaxException e){
                    __.error(this, "Unable to set Terminal uri from config: " + notificationConfig.terminals[i].address, e);
                }
            }
        }
    }

    
    /**
     * The checks run in a fixed order and the first failing one decides the outcome: SVC0005 for a
     * duplicate correlator, then POL0003, POL0004, POL0005, POL0009, SVC0004 or SVC0006, and
     * POL0200. Only a request passing all of them is stored and scheduled.
     */
    public StartNotificationResponse startNotification(final StartNotification startNotification) throws ServiceException, PolicyException{
        final StartNotification temp = startNotification;
        String sessionId = temp.getReference().getCorrelator();
        
        //check for duplicate Id
        if(sessions.containsKey(sessionId)){
            // The duplicate correlator is returned as the error variable, and the same
            // ServiceError is sent to every requested address.
            final String[] variables = new String[1];
            variables[0] = sessionId;
            __.error(this, "Duplicate correlator");
            ServiceError error = new ServiceError();
            error.setMessageId(sessionId);
            error.setText("Duplicate correlator");
            error.setVariables(variables);
            for(int i=0; i<temp.getAddresses().length; i++){
                // Each error message is posted as its own task with zero delay, so the sends run
                // on the runner while the exception is returned to the caller at once.
                xRunner.newZone().post(new statusErrorMethodObject(sessionId, temp.getAddresses()[i], error), 0);
            }
            throw new ServiceException("SVC0005", "Duplicate correlator", variables);
        }
        
        //check addresses
        if(notificationConfig.setMaxNbrOfAddressesInRequests &&
                (notificationConfig.maxAddresses < temp.getAddresses().length)){
            final String[] variables = new String[1];
            variables[0] = "Max allowed is: " + notificationConfig.maxAddresses;
            __.error(this, "Too many addresses");
            ServiceError error = new ServiceError();
            error.setMessageId(sessionId);
            error.setText("Too many addresses");
            error.setVariables(variables);
            for(int i=0; i<temp.getAddresses().length; i++){
                xRunner.newZone().post(new statusErrorMethodObject(sessionId, temp.getAddresses()[i], error), 0);
            }
            throw new PolicyException("POL0003", "Too many addresses", variables);
        }

        //check if infinit notifications are allowed
        if(!notificationConfig.allowInfiniteRequestedNotifications && temp.getCount() == 0)
        {
            // A count of 0 is how a request asks for unlimited notifications, so this check only
            // refuses requests that set no count.
            final String[] variables = new String[1];
            variables[0] = "Sett nbr of notifications in request";
            __.error(this, "Unlimited notifications not supported");
            ServiceError error = new ServiceError();
            error.setMessageId(sessionId);
            error.setText("Unlimited notifications not supported");
            error.setVariables(variables);
            for(int i=0; i<temp.getAddresses().length; i++){
                xRunner.newZone().post(new statusErrorMethodObject(sessionId, temp.getAddresses()[i], error), 0);
            }
            throw new PolicyException("POL0004", "Unlimited notifications not supported", variables);
        }

        //check maxNotifications
        if(notificationConfig.setMaxNbrOfRequestedNotificataions && (temp.getCount() > notificationConfig.maxNotifications)){
            final String[] variables = new String[1];
            variables[0] = "Max: " + notificationConfig.maxNotifications;
            __.error(this, "Too many notifications requested");
            ServiceError error = new ServiceError();
            error.setMessageId(sessionId);
            error.setText("Too many notifications requested");
            error.setVariables(variables);
            for(int i=0; i<temp.getAddresses().length; i++){
                xRunner.newZone().post(new statusErrorMethodObject(sessionId, temp.getAddresses()[i], error), 0);
            }
            throw new PolicyException("POL0005", "Too many notifications requested", variables);
        }

        //set timer to notify about status change
        int frequency = toMillis(temp.getFrequency());
        
        //check if minimum time between notifications is violated
        if(notificationConfig.setMinTimeBetweenNotifications && (frequency < notificationConfig.minNotificaionTime*1000)){
            // A request without a frequency converts to Integer.MAX_VALUE and so passes this
            // check.
            final String[] variables = new String[1];
            variables[0] = "Min time between notifications: " + notificationConfig.minNotificaionTime + " seconds";
            __.error(this, "Invalid frequency requested");
            ServiceError error = new ServiceError();
            error.setMessageId(sessionId);
            error.setText("Invalid frequency requested");
            error.setVariables(variables);
            for(int i=0; i<temp.getAddresses().length; i++){
                xRunner.newZone().post(new statusErrorMethodObject(sessionId, temp.getAddresses()[i], error), 0);
            }
            throw new PolicyException("POL0009", "Invalid frequency requested", variables);
        }
        
        //check if valid addresses should be used
        if(notificationConfig.useTableOfValidTerminals){
            // Counts the request addresses missing from the table: if all are missing the request
            // fails with SVC0004, if only some are, for example 1 of 3, it fails with SVC0006.
            int addressErrors = 0;
            URI[] temp2 = temp.getAddresses();
            for(int i=0; i<temp2.length; i++){
                if(!validAddresses.contains(temp2[i])){
                    addressErrors++;
                }
            }
            if(addressErrors != 0){
                if(addressErrors == temp2.length){
                    __.error(this, "No valid addresses");
                    ServiceError error = new ServiceError();
                    error.setMessageId(sessionId);
                    error.setText("No valid addresses");
                    for(int i=0; i<temp.getAddresses().length; i++){
                        xRunner.newZone().post(new statusErrorMethodObject(sessionId, temp.getAddresses()[i], error), 0);
                    }
                    throw new ServiceException("SVC0004", "No valid addresses", null);
                }
                else{//address between user and terminal invalid 
                    __.error(this, "Invalid group");
                    ServiceError error = new ServiceError();
                    error.setMessageId(sessionId);
                    error.setText("Invalid group");
                    for(int i=0; i<temp.getAddresses().length; i++){
                        xRunner.newZone().post(new statusErrorMethodObject(sessionId, temp.getAddresses()[i], error), 0);
                    }
                    throw new ServiceException("SVC0006", "Invalid group", null);
                }
            }
        }

        //check if busy criteria's in request 
        if(!notificationConfig.allowBusyCriteriaRequests){
            // A single Busy entry anywhere in the criteria is enough to refuse the whole request.
            Status[] temp2 = temp.getCriteria();
            for(int i=0; i<temp2.length; i++){
                if(temp2[i] == Status.Busy){
                    __.error(this, "Busy criteria not supported");
                    ServiceError error = new ServiceError();
                    error.setMessageId(sessionId);
                    error.setText("Busy criteria not supported");
                    for(int j=0; j < temp.getAddresses().length; j++){
                        xRunner.newZone().post(new statusErrorMethodObject(sessionId, temp.getAddresses()[j], error), 0);
                    }
                    throw new PolicyException("POL0200", "Busy criteria not supported", null);
                }
            }
        }
        
        // Registered once all checks have passed, so a refused request sends nothing more and
        // leaves its correlator free.
        sessions.put(sessionId, temp);

        //calculate timeout in milliseconds (long arithmetic, limited to the int range)
        int duration = toMillis(temp.getDuration());

        //set timer to cancel session, limited by the configured max session length
        if((duration < notificationConfig.maxSessionLength*1000)){
            // The cleaner runs at the shorter of the requested duration and the maximum: 30 Second
            // gives 30000 ms, while a missing duration converts to Integer.MAX_VALUE and is cut to
            // 60000 ms with the default maximum.
            xRunner.newZone().post(new SessionCleaner(sessionId), duration);
        }
        else{
            xRunner.newZone().post(new SessionCleaner(sessionId), notificationConfig.maxSessionLength*1000);
        }

        // checkImmediate sends the first notification at once; otherwise it comes one frequency
        // period later, and each StatusChanger then reschedules itself.
        if(temp.isCheckImmediate()){
            xRunner.newZone().post(new StatusChanger(sessionId, frequency), 0);
        }
        else{
            xRunner.newZone().post(new StatusChanger(sessionId, frequency), frequency);
        }   

        return new StartNotificationResponse();
    }

    /**
     * Converts a time amount to milliseconds in long arithmetic and clamps the result to the int
     * range. For example, 2 Hour gives 7200000, and 1 Year gives 31536000000, which is clamped to
     * 2147483647. A Millisecond metric or a null metric leaves the units unchanged, and negative
     * units return 0.
     */
    private static int toMillis(TimeMetric time) {
        if(time == null) // no duration given: no limit but the max session length
            return Integer.MAX_VALUE;
        long value = time.getUnits();
        TimeMetrics metric = time.getMetric();
        if(metric == TimeMetrics.Year)
            value*=(365L*24*60*60*1000);
        else if(metric == TimeMetrics.Month)
            value*=(30L*24*60*60*1000);
        else if(metric == TimeMetrics.Week)
            value*=(7L*24*60*60*1000);
        else if(metric == TimeMetrics.Day)
            value*=(24L*60*60*1000);
        else if(metric == TimeMetrics.Hour)
            value*=(60L*60*1000);
        else if(metric == TimeMetrics.Minute)
            value*=(60L*1000);
        else if(metric == TimeMetrics.Second)
            value*=1000L;
        // Clamping keeps the later int casts and the runner delays from overflowing for long
        // durations such as years.
        if(value > Integer.MAX_VALUE)
            return Integer.MAX_VALUE;
        if(value < 0)
            return 0;
        return (int) value;
    }


    /**
     * Removing the entry is enough to end the session: the pending StatusChanger and
     * SessionCleaner find no key and stop, so no statusEnd is sent for a session ended this way.
     * An unknown or already ended correlator gets SVC0002.
     */
    public EndNotificationResponse endNotification(final EndNotification endNotification) throws ServiceException, PolicyException
    {
        if(sessions.containsKey(endNotification.getCorrelator())){
            sessions.remove(endNotification.getCorrelator());
            return new EndNotificationResponse();
        }
        else{
            __.error(this, "Invalide session");
            throw new ServiceException("SVC0002", "Invalid input value", null);
        }
    }

    /**
     * Sends one status notification for the session to the address at index row of its request,
     * then updates the remaining count.
     */
    private class statusNotificationMethodObject extends XRunner.MethodObject {

        private String sessionId;
        private int row;
        
        public statusNotificationMethodObject(String correlationId, int row) {
            this.sessionId = correlationId;
            this.row = row;
        }

        public void exec() {
            StartNotification temp4 = sessions.get(sessionId);
            StatusNotificationResponse response = null;

            // Creates the shared port on first use if reconfigure left it null; a failure is only
            // logged.
            if (notificationPort == null) {
                try {
                    URL url = new URL("http://" 
                            + notificationConfig.hostName + ":"
                            + notificationConfig.portNumber
                            + notificationConfig.context);

                    notificationPort = TerminalStatusNotificationFactory.createPort(url, notificationConfig.userName, notificationConfig.password);

                } catch (Exception ex) {
                    __.error(this, "Failed to create terminal status notification port: " + ex.getClass().getName(), ex);
                }
            }

            final StatusNotification temp3 = new StatusNotification();
            temp3.setAddress(temp4.getAddresses()[row]);
            temp3.setCorrelator(sessionId);
            
            //pick a random status from the requested criteria
            int rand = (int)(Math.random()*temp4.getCriteria().length);
            // rand lies in 0 to criteria length minus 1, so each reported status is one of the
            // requested criteria.
            temp3.setCurrentStatus(temp4.getCriteria()[rand]);

            try{
                response = notificationPort.statusNotification(temp3);
            }catch(Exception e){
                __.error(this, "statusNotification threw exception: " + e.getClass().getName(), e);
            }

            // Response stays null when the call threw, so the success message is logged only for a
            // completed call.
            if(response != null)
            {
                __.debugClass(this, "statusNotification successfull with correlation number: " + sessionId);
            }
            
            // A count of 1 reaches zero here: the session stays removed and statusEnd is sent. A
            // higher count is stored back, reduced by one; a count of 0 (unlimited) stays 0.
            temp4 = sessions.remove(sessionId);
            int duration = temp4.getCount()-1;
            if(duration == 0){
                xRunner.newZone().post(new statusEndMethodObject(sessionId), 0);
            }
            else {
                if(duration > 0)
                    temp4.setCount(duration);
                sessions.put(sessionId, temp4);
            }
        }
    }

    /**
     * Sends a StatusError carrying the correlator and the ServiceError to one address;
     * startNotification posts one of these per requested address, all sharing the same error
     * object.
     */
    private class statusErrorMethodObject extends XRunner.MethodObject {

        private String messageId;
        private URI address;
        private ServiceError reason;
        
        public statusErrorMethodObject(String messageId, URI address, ServiceError reason) {
            this.messageId = messageId;
            this.address = address;
            this.reason = reason;
        }

        public void exec() {
            if (notificationPort == null) {
                try {
                    URL url = new URL("http://" 
                            + notificationConfig.hostName + ":"
                            + notificationConfig.portNumber
                            + notificationConfig.context);

                    notificationPort = TerminalStatusNotificationFactory.createPort(url, notificationConfig.userName, notificationConfig.password);

                } catch (Exception ex) {
                    __.error(this, "Failed to create terminal status notification port: " + ex.getClass().getName(), ex);
                }
            }
            StatusErrorResponse response = new StatusErrorResponse();
            final StatusError notification = new StatusError();
            notification.setCorrelator(messageId);
            notification.setAddress(address);
            notification.setReason(reason);

            try{
                response = notificationPort.statusError(notification);
            }catch(Exception e){
                __.error(this, "statusError threw exception: " + e.getClass().getName(), e);
            }

            if(response != null)
            {
                __.debugClass(this, "statusError successfull");
            }
        }
    }

    /**
     * Sends a StatusEnd carrying only the correlator; it is posted when the count reaches zero or
     * when SessionCleaner removes a still active session.
     */
    private class statusEndMethodObject extends XRunner.MethodObject {

        private String sessionId;
        
        public statusEndMethodObject(String correlationId) {
            this.sessionId = correlationId;
        }

        public void exec() {
            StatusEndResponse response = null;

            if (notificationPort == null) {
                try {
                    URL url = new URL("http://" 
                            + notificationConfig.hostName + ":"
                            + notificationConfig.portNumber
                            + notificationConfig.context);

                    notificationPort = TerminalStatusNotificationFactory.createPort(url, notificationConfig.userName, notificationConfig.password);

                } catch (Exception ex) {
                    __.error(this, "Failed to create terminal status notification port: " + ex.getClass().getName(), ex);
                }
            }

            StatusEnd temp3 = new StatusEnd();
            temp3.setCorrelator(sessionId);

            try{
                response = notificationPort.statusEnd(temp3);
            }catch(Exception e){
                __.error(this, "statusEnd threw exception: " + e.getClass().getName(), e);
            }

            if(response != null)
            {
                __.debugClass(this, "statusEnd successfull with correlation number: " + sessionId);
            }
        }
    }
    
    /**
     * Drives the periodic notifications: each run checks that the session still exists, posts one
     * notification and schedules the next StatusChanger after frequency milliseconds. The chain
     * stops once endNotification, SessionCleaner or a count reaching zero has removed the session.
     */
    private class StatusChanger extends XRunner.MethodObject {

        private String sessionId;
        private int frequency;
        
        public StatusChanger(String correlationId, int frequency){
            sessionId = correlationId;
            this.frequency = frequency;
        }

        public void exec() {

            if(sessions.containsKey(sessionId)){
                
                // Picks one request address at random for each period, so with several addresses
                // only one of them is notified per run.
                int rand = (int)(Math.random() * (sessions.get(sessionId).getAddresses().length));
                xRunner.newZone().post(new statusNotificationMethodObject(sessionId, rand), 0);
                xRunner.newZone().post(new StatusChanger(sessionId, frequency), frequency);

            }
        }
    }
    
    /**
     * Ends a session when its time is up; the containsKey check makes sure statusEnd is not posted
     * for a session that was already ended another way.
     */
    private class SessionCleaner extends XRunner.MethodObject{

        private String sessionId;
        
        public SessionCleaner(String correlationId){
            sessionId = correlationId;
        }

        public void exec() {
            if(sessions.containsKey(sessionId)){
                sessions.remove(sessionId);
                xRunner.newZone().post(new statusEndMethodObject(sessionId), 0);
            }

        }
    }
}
