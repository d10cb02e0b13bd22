package com.milavan.sdk.common.model;

import java.io.Serializable;

/**
 * A saved order row of the local database; CNOrderModule clears the table.
 */
public class OrderNew implements Serializable {
    public long id;
    public String orderId;
    public String orderJson;
}
