/*
 * Bean for a paid pickup order: its facts sit in the nested TaskInfoBean, reached through
 * getTaskInfo, which returns null until setTaskInfo ran.
 */
package com.milavan.sdk.common.model.taking;

/**
 * A paid pickup order.
 */
public class PaiedTask {
    private TaskInfoBean taskInfo;

    public TaskInfoBean getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(TaskInfoBean taskInfo) {
        this.taskInfo = taskInfo;
    }

    /**
     * Static nested, so it can be built and filled without a PaiedTask instance.
     */
    public static class TaskInfoBean {
        private long orderId;
        private int orderStatus;
        private String senderUserName;
        /**
         * The price is kept as text as given; nothing here parses it.
         */
        private String realPrice;

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getSenderUserName() {
            return senderUserName;
        }

        public void setSenderUserName(String senderUserName) {
            this.senderUserName = senderUserName;
        }

        public String getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(String realPrice) {
            this.realPrice = realPrice;
        }
    }
}
