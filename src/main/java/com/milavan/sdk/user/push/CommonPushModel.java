package com.milavan.sdk.user.push;

/**
 * A task push: the order it is about and the notice to show.
 */
public class CommonPushModel {
    public String orderId;
    public String title;
    public String messageDetail;
}
