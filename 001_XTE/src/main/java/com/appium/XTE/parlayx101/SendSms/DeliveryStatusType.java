/*
 * Pairs one destination address with its delivery state; status queries return arrays of these,
 * and SmsSender reads only the deliveryStatus part, picking entries by array position.
 */
package com.appium.XTE.parlayx101.SendSms;

public class DeliveryStatusType {

    private EndUserIdentifier destinationAddress;
    private DeliveryStatus deliveryStatus;

    public void setDestinationAddress(EndUserIdentifier destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public EndUserIdentifier getDestinationAddress() {
        return this.destinationAddress;
    }

    public void setDeliveryStatus(DeliveryStatus deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public DeliveryStatus getDeliveryStatus() {
        return this.deliveryStatus;
    }
}
