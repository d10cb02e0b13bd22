/*
 * Server environment passed to MBClient.init; its name is sent with each report batch.
 */
package com.milavan.android.mblib.model;

public enum MBEnvEnum {
    DAILY, PREPARE, ONLINE
}
