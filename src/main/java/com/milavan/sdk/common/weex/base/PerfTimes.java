/*
 * Keeps the lifecycle time stamps of a container start in one shared instance whose public fields
 * callers fill in as each phase begins and ends; buildAndPrint then turns them into durations.
 */
package com.milavan.sdk.common.weex.base;

import com.milavan.sdk.common.util.Log;

/**
 * Time stamps (ms) of the last container start, printed in debug builds once the page rendered.
 */
public class PerfTimes {
    /**
     * One shared holder with plain public longs and no locking, so a later start overwrites the
     * values of the one before.
     */
    public static final PerfTimes instance = new PerfTimes();

    public long onCreateStart;
    public long onCreateEnd;
    public long onStartStart;
    public long onStartEnd;
    public long onResumeStart;
    public long onResumeEnd;
    public long onViewCreated;
    public long onRenderSuccess;

    public String buildAndPrint() {
        // Each phase is its end minus its start, and viewCreated and renderSuccess count from
        // onCreateStart: onCreateStart 1000 and onRenderSuccess 1450 give renderSuccess=450ms. A
        // field never set stays 0, so its difference comes out negative or as a raw time stamp.
        String text = "onCreate=" + (onCreateEnd - onCreateStart)
                + "ms, onStart=" + (onStartEnd - onStartStart)
                + "ms, onResume=" + (onResumeEnd - onResumeStart)
                + "ms, viewCreated=" + (onViewCreated - onCreateStart)
                + "ms, renderSuccess=" + (onRenderSuccess - onCreateStart) + "ms";
        Log.d("PerfTimes", text);
        return text;
    }
}
