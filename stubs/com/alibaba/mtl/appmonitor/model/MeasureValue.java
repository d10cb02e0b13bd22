// Stand-in for AppMonitor: one measured value.
package com.alibaba.mtl.appmonitor.model;

public class MeasureValue {

    private final double mValue;

    public MeasureValue(double value) {
        mValue = value;
    }

    public double getValue() {
        return mValue;
    }
}
