package com.milavan.sdk.common.model;

import java.io.Serializable;

/**
 * A pickup order as the push gives it; service type 1 is an order that needs a reminder.
 */
public class Order implements Serializable {

    private String orderId;
    private long serviceType;
    private String senderId;
    public long takePackageSpendTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getServiceType() {
        return serviceType;
    }

    public void setServiceType(long serviceType) {
        this.serviceType = serviceType;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }
}
