package com.milavan.sdk.common.model.taking;

/**
 * One pickup task of a new-order push.
 */
public class OrderTask {
    public String senderUserName;
    public String packageType;
}
