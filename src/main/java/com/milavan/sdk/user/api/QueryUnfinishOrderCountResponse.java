package com.milavan.sdk.user.api;

/**
 * Number of the courier's unfinished pickup orders.
 */
public class QueryUnfinishOrderCountResponse {
    public int count;
}
