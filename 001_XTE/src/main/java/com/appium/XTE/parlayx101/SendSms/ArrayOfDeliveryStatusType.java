/*
 * Wraps the per-address results of SendSms.getSmsDeliveryStatus; SmsSender.getUpdate reads entries
 * from this array by index.
 */
package com.appium.XTE.parlayx101.SendSms;

public class ArrayOfDeliveryStatusType {

    private DeliveryStatusType[] ArrayOfDeliveryStatusType;

    public void setArrayOfDeliveryStatusType(DeliveryStatusType[] ArrayOfDeliveryStatusType) {
        this.ArrayOfDeliveryStatusType = ArrayOfDeliveryStatusType;
    }

    public DeliveryStatusType[] getArrayOfDeliveryStatusType() {
        return this.ArrayOfDeliveryStatusType;
    }
}
