package com.milavan.sdk.common.model;

/**
 * Push telling a courier that the account signed in elsewhere.
 */
public class KickedMsg {
    public String cnUserId;
    public String message;
}
