/*
 * Durable event types whose numeric code MBManager.startDurableEvent passes on, using 0 when no
 * type is given.
 */
package com.milavan.middleware.common.md.modal;

/**
 * 玩呗持续事件类型
 */

public enum MBDurarbleEventType {
    COLD_BOOT(10001), SCAN(10002), REQUEST(10003);

    private long code;

    MBDurarbleEventType(long code) {
        this.code = code;
    }

    public long getCode() {
        return code;
    }
}
