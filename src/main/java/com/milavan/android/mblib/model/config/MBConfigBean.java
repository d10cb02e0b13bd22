package com.milavan.android.mblib.model.config;

/**
 * One remote config entry: its value and the time window (ms, 0 = open) in which it applies.
 */
public class MBConfigBean {

    private final String confValues;
    private final long startTime;
    private final long endTime;

    public MBConfigBean(String confValues, long startTime, long endTime) {
        this.confValues = confValues;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getConfValues() {
        return confValues;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
