// Stand-in for ZCache monitor: marks itself started.
package com.taobao.android.zcache_monitor;

public class ZMonitor {

    private static final ZMonitor sInstance = new ZMonitor();
    private boolean mInited;

    public static ZMonitor getInstance() {
        return sInstance;
    }

    public void init() {
        mInited = true;
    }
}
