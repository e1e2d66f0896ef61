/*
 * Drives SMS traffic against a ParlayX send service from an editable configuration. The
 * constructor registers an inner SendSmsInitiator; reconfigure picks the SmsFormat, builds the
 * port from host, port, context and credentials, and turns the receiver table into destAddressSet.
 * Each initiateSession posts one task per enabled send kind to a new XRunner zone, and a
 * successful send stores its request identifier in callId. updateDeliveryStatus fetches status for
 * callId into delivStat, which getUpdate reads by index, so all these methods and inner classes
 * share smsPort, format, destAddressSet, callId and delivStat.
 */
package com.appium.XTE.parlayx101.SendSms;

import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEWSInitiator;
import com.appium.XTE.SessionInitiators.AbstractSessionInitiator;
import com.appium.XTE.SessionInitiators.SessionInitiatorMain;
import com.appium.XTE.TriggerInfo;
import com.appium.core.xee.XEE;
import com.appium.core.xee.XRunner;

import java.net.URI;
import java.net.URL;

public class SmsSender implements XTEWSInitiator {

    public enum Format {
        Ems, SmartMessaging
    }

    public static class SmsConfig {
        @XEE.Mandatory public String hostName;
        @XEE.Mandatory public int portNumber = 9099;
        @XEE.Mandatory public String context = "/parlayx_sms_send_service";
        @XEE.Mandatory public String userName;
        @XEE.Password @XEE.Mandatory public String password;
        @XEE.Mandatory public String senderName;
        @XEE.Mandatory public String charging = "123ABC";
        /**
         * Read in reconfigure: Ems selects SmsFormat.Ems and any other value, null included,
         * selects SmartMessaging.
         */
        public Format format;
        /**
         * Each of the three flags enables one send kind in initiateSession; several may be set at
         * once, giving several sends per session.
         */
        @XEE.StructureChanging public boolean sendSms = false;
        @XEE.OnlyApplicableIf(field="sendSms", value="true") public String message = "message";
        @XEE.StructureChanging public boolean sendSmsLogo = false;
        @XEE.OnlyApplicableIf(field="sendSmsLogo", value="true") public String image = "appium.logo";
        @XEE.StructureChanging public boolean sendSmsRingTone = false;
        @XEE.OnlyApplicableIf(field="sendSmsRingTone", value="true") public String ringtone = "bipbopbopbop";
        /**
         * Converted by reconfigure into destAddressSet in table order, so row i becomes address i.
         */
        @XEE.XTable("Recievers") public aEndUserIdentifier[] recievers;

    }

    public static class aEndUserIdentifier {
        /**
         * Parsed with new URI in reconfigure; an entry that fails to parse is logged and the
         * previous address set stays in use.
         */
        public String endUserIdentifier = "tel:<number>";
        /**
         * Holds no value; the annotation points at getUpdate, which returns a delivery state
         * string for an index.
         */
        @XEE.Info(method="getUpdate")public Void deliveryStatus;
    }

    private SmsConfig smsConfig;

    private ArrayOfEndUserIdentifier destAddressSet;
    private SendSms smsPort;
    private SmsFormat format;
    /**
     * Request identifier from the latest successful send, null until one succeeds; status queries
     * use it.
     */
    private String callId;
    /**
     * Result of the last status query, or null when the latest update attempt failed or was
     * skipped.
     */
    private ArrayOfDeliveryStatusType delivStat;
    private XRunner xrunner;

    public SmsSender(SmsConfig smsConfig, XRunner xrunner) {
        this.smsConfig = smsConfig;
        this.xrunner = xrunner;
        format = SmsFormat.Ems;
        destAddressSet = new ArrayOfEndUserIdentifier();
        // Registration happens in the constructor, so each SmsSender adds one initiator bound to
        // its own state.
        uploadSessionInitiators();
    }

    public String getUpdate(int rec) {
        // Delivery status of the given receiver from the last status query
        String update = "not available";
        // Null before any successful query; an index past the returned array also yields "not
        // available", e.g. rec 2 with two statuses.
        if (delivStat != null) {
            try {
                update = delivStat.getArrayOfDeliveryStatusType()[rec].getDeliveryStatus().getValue();
            } catch (ArrayIndexOutOfBoundsException e) {
                update = "not available";
            }
        }
        return update;
    }

    @XEE.Button("Update Delivery Status")
    public void updateDeliveryStatus() {
        // Cleared first so a failed or skipped query makes getUpdate report "not available"
        // instead of an older result.
        delivStat = null;
        if (callId != null) {
            try {
                delivStat = smsPort.getSmsDeliveryStatus(callId);
            } catch (Exception e) {
                __.error(this, "getSmsDeliveryStatus threw exception" + e.getClass() + e.getMessage());
            }
        } else {
            __.debugClass(this, "Can't update delivery status. No call to get status from");
        }
    }

    public void reconfigure(SmsConfig smsConfig) {
        this.smsConfig = smsConfig;
        if (this.smsConfig.format == Format.Ems) {

            format = SmsFormat.Ems;
        } else {

            format = SmsFormat.SmartMessaging;
        }

        // A failure below leaves smsPort cleared, so no request goes to a previous endpoint.
        smsPort = null;
        try {
            URL url = new URL("http://" + this.smsConfig.hostName + ":" + this.smsConfig.portNumber + this.smsConfig.context);
            __.debugClass(this, url.toString());
            __.debugClass(this, this.smsConfig.hostName + this.smsConfig.portNumber + this.smsConfig.context);
            smsPort = SendSmsFactory.createPort(url, this.smsConfig.userName, this.smsConfig.password);
        } catch (NullPointerException e) {
            __.error(this, "Failed to create sms port, host: " + this.smsConfig.hostName + ", user: " + this.smsConfig.userName + "context: " + this.smsConfig.context);
        } catch (Exception e) {
            __.error(this, "Failed to create sms port: " + e.getClass().getName(), e);
        }

        try {
            // The array is built completely before being stored, so a null receiver table or a bad
            // URI leaves destAddressSet unchanged.
            EndUserIdentifier[] eui = new EndUserIdentifier[smsConfig.recievers.length];
            for (int i = 0; i < eui.length; i++) {
                eui[i] = new EndUserIdentifier();
                eui[i].setValue(new URI(smsConfig.recievers[i].endUserIdentifier));
            }
            destAddressSet.setArrayOfEndUserIdentifier(eui);
        } catch (NullPointerException e1) {
            __.error(this, "User identifier is not set in config", e1);
        } catch (Exception e1) {
            __.error(this, "Unable to set end user identifier uri", e1);
        }
    }

    /**
     * Inner class, so the session it starts uses the enclosing SmsSender's port, config and
     * callId.
     */
    public class SendSmsInitiator extends AbstractSessionInitiator {

        @Override
        public String getName() {
            return "Send SMS Initiator";
        }

        @Override
        public String getDescription() {
            return "This initiator generates SMS traffic";
        }

        public XNodeConfigObject getConfigObject() {
            return null;
        }

        @Override
        public void setTriggerInfo(TriggerInfo triggerInfo) {
            this.triggerInfo = triggerInfo;
        }


        @Override
        public void initiateSession() {

            // Creates the port lazily when reconfigure failed or was never called; if this fails
            // too, smsPort stays null and the posted sends below fail and are logged.
            if (smsPort == null) {
                try {

                    URL url = new URL("http://" + smsConfig.hostName + ":" + smsConfig.portNumber + smsConfig.context);
                    smsPort = SendSmsFactory.createPort(url, smsConfig.userName, smsConfig.password);
                } catch (NullPointerException e) {
                    __.error(this, "Failed to create sms port, host: " + smsConfig.hostName + ", user: " + smsConfig.userName);
                } catch (Exception e) {
                    __.error(this, "Failed to create call port: " + e.getClass().getName(), e);
                }
            }

            // Each enabled send goes to its own new zone, posted in the order text, logo, ring
            // tone.
            if (smsConfig.sendSms) {
                xrunner.newZone().post(new SendSmsMethodObject());
            }

            if (smsConfig.sendSmsLogo) {
                xrunner.newZone().post(new SendSmsLogoMethodObject());
            }

            if (smsConfig.sendSmsRingTone) {
                xrunner.newZone().post(new SendSmsRingToneMethodObject());
            }

            // Uses whatever callId holds now, which may come from an earlier session if the sends
            // just posted have not run yet.
            if (callId != null) {
                updateDeliveryStatus();
            }
        }
    }

    private void uploadSessionInitiators() {
        SessionInitiatorMain.getInstance().addSessionInitiators(new AbstractSessionInitiator[]{new SendSmsInitiator()});
    }

    /**
     * XRunner task for a text send; like the logo and ring-tone tasks, it overwrites callId only
     * when the call returns, so a null port or a remote fault is logged and keeps the previous
     * identifier.
     */
    private class SendSmsMethodObject extends XRunner.MethodObject {


        public void exec() {
            try {

                callId = smsPort.sendSms(destAddressSet, smsConfig.senderName, smsConfig.charging, smsConfig.message);
            } catch (Exception e) {
                __.error(this, "SendSms threw exception: " + e.getClass().getName(), e);
            }
        }
    }

    private class SendSmsLogoMethodObject extends XRunner.MethodObject {

        public void exec() {
            try {
                // Sends the configured image name with the format chosen in reconfigure.
                callId = smsPort.sendSmsLogo(destAddressSet, smsConfig.senderName, smsConfig.charging, smsConfig.image, format);
            } catch (Exception e) {
                __.error(this, "SendSmsLogo threw exception: " + e.getClass().getName(), e);
            }
        }
    }

    private class SendSmsRingToneMethodObject extends XRunner.MethodObject {


        public void exec() {
            try {

                // Same shape as the logo send, with the ring tone string in place of the image.
                callId = smsPort.sendSmsRingTone(destAddressSet, smsConfig.senderName, smsConfig.charging, smsConfig.ringtone, format);

            } catch (Exception e) {
                __.error(this, "SendSmsRingTone threw exception: " + e.getClass().getName(), e);
            }
        }
    }

}
