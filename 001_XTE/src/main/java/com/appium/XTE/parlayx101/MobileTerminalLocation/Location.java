/*
 * Sends mobile terminal location requests as a session initiator. The constructor registers a
 * LocationInitiator with SessionInitiatorMain, and reconfigure builds the remote
 * MobileTerminalLocation port from the host, port, context and credentials, then fills the two end
 * user identifiers and the accuracy. Starting a session posts a GetLocationObject to a new
 * Asynchronizer, whose exec calls getLocation with that shared state and logs the returned date,
 * position and accuracy. reconfigure must therefore succeed before a session starts, since mtl is
 * only set there.
 */
package com.appium.XTE.parlayx101.MobileTerminalLocation;

import com.appium.Basement.Synchronization.Asynchronizer;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEWSInitiator;
import com.appium.XTE.SessionInitiators.AbstractSessionInitiator;
import com.appium.XTE.SessionInitiators.SessionInitiatorMain;
import com.appium.XTE.TriggerInfo;
import com.appium.core.xee.XEE;

import java.net.URI;
import java.net.URL;

public class Location implements XTEWSInitiator {
    public static class LocationConfig {
        public String webServiceHost;
        public int webServicePort;
        public String webServiceContext;
        public String userName;
        @XEE.Password
        public String password;
        public String endUserIdentifierURI;
        public String requesterEndUserIdentifierURI;
        public Accuracy accuracy;
    }

    public static enum Accuracy {
        High, Medium, Low
    };

    private LocationConfig config;
    private MobileTerminalLocation mtl;
    private EndUserIdentifier aEndUserIdentifier;
    private EndUserIdentifier requester;
    private LocationAccuracy accuracy;

    /**
     * Accuracy starts at High and the identifiers start with no value; the remote port stays null
     * until reconfigure runs.
     */
    public Location(LocationConfig config) {
        this.config = config;
        aEndUserIdentifier = new EndUserIdentifier();
        requester = new EndUserIdentifier();
        accuracy = LocationAccuracy.High;

        uploadSessionInitiators();
    }

    public void reconfigure(LocationConfig config) {
        this.config = config;

        // get mtl
        try {
            // Host, port and context are joined into a plain http URL, with the port after a colon
            // and the context after a slash; a malformed result throws into the catch below.
            URL url = new URL("http://" + config.webServiceHost + ":"
                    + config.webServicePort + "/" + config.webServiceContext);

            mtl = MobileTerminalLocationFactory.createPort(url,
                    config.userName, config.password);
        } catch (Exception ex) {
            // On failure mtl is cleared, and the identifiers below are still updated.
            __.error(this,
                    "Unable to create MobileTerminalLocation using factory", ex);
            mtl = null;
        }

        // get end user identifiers
        try {
            // A URI syntax failure on the first identifier skips the second one, leaving its
            // previous value in place.
            aEndUserIdentifier.setValue(new URI(config.endUserIdentifierURI));
            requester.setValue(new URI(config.requesterEndUserIdentifierURI));
        } catch (Exception ex) {
            __.error(this, "Unable to set end user identifier uri", ex);
        }

        // get accuracy
        accuracy = new LocationAccuracy(config.accuracy.toString());
    }

    private void uploadSessionInitiators() {
        SessionInitiatorMain main = SessionInitiatorMain.getInstance();
        main.addSessionInitiators(new AbstractSessionInitiator[] { new LocationInitiator() });
    }

    public class LocationInitiator extends AbstractSessionInitiator {
        private Asynchronizer asynchronizer;

        public String getName() {
            return "Location";
        }

        public String getDescription() {
            return "This initiator generates Location traffic";
        }

        public XNodeConfigObject getConfigObject() {
            return null;
        }

        public void setTriggerInfo(TriggerInfo triggerInfo) {
            this.triggerInfo = triggerInfo;
        }

        public void initiateSession() {
            asynchronizer = new Asynchronizer();
            // GetLocationObject is an inner class, so the posted task reads the outer mtl,
            // identifiers and accuracy when it runs, not when it is posted.
            asynchronizer.post(new GetLocationObject(), 0);
        }
    }

    public class GetLocationObject extends MethodObject {

        public void exec() {
            try {

                // Any failure here, including the remote faults getLocation declares, is caught
                // and logged, so nothing propagates out of exec.
                LocationInfo lInfo = mtl.getLocation(aEndUserIdentifier,
                        requester, accuracy);

                __.debugClass(this, "Date/Time: " + lInfo.getDateTime() + " "
                        + "Latitude: " + lInfo.getLatitude() + " "
                        + "Longitude: " + lInfo.getLongitude() + " "
                        + "Accuracy: " + lInfo.getAccuracy());

            } catch (Exception ex) {
                __.error(this, "Unable to send getLocation", ex);
            }
        }
    }
}
