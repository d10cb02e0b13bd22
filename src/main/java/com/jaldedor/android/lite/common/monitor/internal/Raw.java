/*
 * Raw channel that passes caller-formatted dimension, measure and extra strings straight to the
 * base commit under type raw, skipping map formatting.
 */
package com.jaldedor.android.lite.common.monitor.internal;

/**
 * 原始数据
 */
public class Raw extends BaseMonitorChannel {

    private static final String TYPE = "raw";

    public void commit(String module, String event, String dimensionMap, String measureMap, String extra) {
        commitEventInternal(TYPE, module, event, dimensionMap, measureMap, extra);
    }

}
