package com.milavan.sdk.common.weex.model;

import java.io.Serializable;

/**
 * Server time handed to script: formatted "yyyy-MM-dd HH:mm:ss" and as epoch milliseconds.
 */
public class CNWXDate implements Serializable {
    public String serverDate;
    public String serverTime;

    public CNWXDate(String serverDate, String serverTime) {
        this.serverDate = serverDate;
        this.serverTime = serverTime;
    }
}
