// Stand-in for Taobao APM: second launcher step; only records that it ran.
package com.taobao.monitor.adapter;

import android.app.Application;

import com.taobao.application.common.ApmManager;

import java.util.HashMap;

public class TBAPMAdapterLauncherPart2 {

    public void init(Application application, HashMap<String, Object> params) {
        ApmManager.putValue("launcherPart2Time", System.currentTimeMillis());
    }
}
