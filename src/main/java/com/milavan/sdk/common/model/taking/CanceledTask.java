/*
 * Bean for a cancelled pickup order with plain getters and setters; toString prints all three
 * fields.
 */
package com.milavan.sdk.common.model.taking;

/**
 * A cancelled pickup order; mine is set when it was the courier's own.
 */
public class CanceledTask {
    /**
     * A numeric id, unlike the String orderId of Order.
     */
    private long orderId;
    private String cancelUserName;
    private boolean mine;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getCancelUserName() {
        return cancelUserName;
    }

    public void setCancelUserName(String cancelUserName) {
        this.cancelUserName = cancelUserName;
    }

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    @Override
    public String toString() {
        return "CanceledTask{orderId=" + orderId + ", cancelUserName=" + cancelUserName + ", mine=" + mine + '}';
    }
}
